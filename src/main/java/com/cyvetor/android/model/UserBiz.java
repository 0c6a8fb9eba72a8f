/*
 * Wraps the app's server API as one blocking static call per endpoint, each returning a
 * ResponseBean. Every method starts from BaseBiz.getBaseParams with an endpoint path and adds its
 * request fields, most of them including the session token stored in preferences. Calls on paths
 * containing /enc/ also pass the map through BaseBiz.paramsEncrypt. The map then goes out through
 * the HttpOkBiz singleton, and most methods replace the response's string object with a bean
 * parsed by GsonUtil. The class keeps no state of its own; the only value shared between calls is
 * the stored token, which is read again on every request.
 */
package com.cyvetor.android.model;

import android.text.TextUtils;

import com.cyvetor.android.bean.AccountInfoBean;
import com.cyvetor.android.bean.AgentListBean;
import com.cyvetor.android.bean.BaseBean;
import com.cyvetor.android.bean.BatchMeterRoomBean;
import com.cyvetor.android.bean.BindManagerInfoBean;
import com.cyvetor.android.bean.BindingInfo;
import com.cyvetor.android.bean.BlankListBean;
import com.cyvetor.android.bean.CardBindStatus;
import com.cyvetor.android.bean.ContractManager;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.FragmentAccountBean;
import com.cyvetor.android.bean.HistoryRentDate;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.bean.MessageBean;
import com.cyvetor.android.bean.PartyInfo;
import com.cyvetor.android.bean.PayBean;
import com.cyvetor.android.bean.RentInfoBean;
import com.cyvetor.android.bean.RentedRoomBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.RoomInfoBean;
import com.cyvetor.android.bean.RoomMeterBean;
import com.cyvetor.android.bean.SearchBean;
import com.cyvetor.android.bean.UpdateBean;
import com.cyvetor.android.bean.UpdateFileInfo;
import com.cyvetor.android.bean.UserInfoBean;
import com.cyvetor.android.bean.Verificationidentity;
import com.cyvetor.android.bean.testBean;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.NetWorkUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.SystemUtil;
import com.cyvetor.android.utils.gson.GsonUtil;

import java.util.HashMap;

/**
 * Has no fields, and each call builds its own parameter map, so concurrent calls share only the
 * preferences store and the HttpOkBiz singleton.
 */
public class UserBiz {

    /**
     * 通过手机号获取短信验证码
     *
     * @param mobile-手机号
     * @param source
     */
    public static ResponseBean authCode(String mobile, String source) {
        // Besides the phone number, sends a device mark from SystemUtil.getUUID and the local IP
        // address; source is passed through unchanged.
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/enc/getauthcode");
        params.put("phone", mobile);
        params.put("mark", SystemUtil.getUUID());
        params.put("ip", NetWorkUtil.getLocalIpAddress());
        params.put("source", source);
        // The map returned by paramsEncrypt replaces params and is what gets sent. A field only
        // goes out if it is added before this line.
        params = BaseBiz.paramsEncrypt(params);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // The boolean from checkSuccess is not used here, and the response object is returned
        // unparsed, so callers read the outcome from the response itself.
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 登录
     *
     * @param account-手机号
     * @param SMSVerificationCode- 验证码
     */
    public static ResponseBean login(String account, String SMSVerificationCode) {
        // Sends the same mark and IP fields as authCode, with the SMS code under the key opt.
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/enc/login");
        params.put("mark", SystemUtil.getUUID());
        params.put("ip", NetWorkUtil.getLocalIpAddress());
        params.put("phone", account);
        params.put("opt", SMSVerificationCode);
        params = BaseBiz.paramsEncrypt(params);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // No success check comes before parsing, so the object is cast to String and parsed into
        // UserInfoBean whatever code the server returned.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), UserInfoBean.class));
        return responseBean;

    }

    /**
     * 获取用户月份流水
     *
     * @param date
     */
    public static ResponseBean getAccountMonths(String date) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/accounts");
        // Reads the stored token with an empty-string default; appending "" turns the returned
        // value into the String the map needs. The same pattern recurs in every authenticated call
        // below.
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Keeps the first six characters (year and month in a yyyyMMdd value) and replaces the day
        // with 01, so any day of a month asks for that month. A date shorter than six characters
        // throws StringIndexOutOfBoundsException here.
        String newDate = date.substring(0, 6) + "01";
        params.put("viewMonth", newDate);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // Parses into FragmentAccountBean without checking success first.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), FragmentAccountBean.class));
        return responseBean;
    }

    /**
     * 版本更新
     */
    public static ResponseBean versionCheck() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/getversion");
        params.put("type", "1");
        params.put("token", PreferencesUtil.get("token", "") + "");
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // Only a successful response is converted to UpdateBean through
        // BaseBean.setResponseObject. On failure the object is left as the server sent it.
        if (BaseBiz.checkSuccess(responseBean)) {
            BaseBean.setResponseObject(responseBean, UpdateBean.class);
        }
        return responseBean;
    }


    private static ResponseBean isTokenEmpty(String token) {
        if (TextUtils.isEmpty(token)) {
            return new ResponseBean("101", "", "");
        }
        return null;
    }

    /**
     * 获取图形验证码
     */
    public static ResponseBean getImgcode() {
        // Sends the device UUID under deviceNo rather than mark, and returns the raw response with
        // no success check or parsing.
        HashMap<String, String> params = BaseBiz.getBaseParams("app/user/getValidateImgCode");
        params.put("deviceNo", SystemUtil.getUUID());
        return HttpOkBiz.getInstance().sendPost(params);
    }

    /**
     * 经纪人合同列表
     */
    public static ResponseBean managelist() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/elecontract/managelist");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Sent as GET, like secondPartyInfo and verificationidentity; the other requests in this
        // class use POST.
        ResponseBean responseBean = HttpOkBiz.getInstance().sendGet(params);
        BaseBiz.checkSuccess(responseBean);
        // Parsing runs whether or not checkSuccess passed, so on failure json2Bean gets whatever
        // object the error response carries. Most of the methods below follow this same
        // check-then-parse order.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), ContractManager.class));
        return responseBean;
    }

    /**
     * 获取经纪人列表
     */
    public static ResponseBean getAgentList() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/agentlist");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Unlike managelist, no checkSuccess call comes before parsing into AgentListBean.
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), AgentListBean.class));
        return responseBean;
    }

    /**
     * 获取自己的绑定信息
     */
    public static ResponseBean getBindInfo() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/getbindinginfo");
        params.put("token", PreferencesUtil.get("token", "") + "");

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // As in getAgentList, the response is parsed into BindManagerInfoBean with no success
        // check.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), BindManagerInfoBean.class));
        return responseBean;
    }

    /**
     * 设置绑定经纪人
     *
     * @param userId
     */
    public static ResponseBean setBinding(String userId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/binding");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The single argument is sent under the plural key userIds exactly as given.
        params.put("userIds", userId);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 经纪人资料
     *
     * @param agentId
     */
    public static ResponseBean updateManagerInfo(String agentId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/userdetail");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Appending "" turns a null agentId into the text "null" rather than leaving the value
        // null.
        params.put("agentId", agentId + "");
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // Parsing into testBean happens only when checkSuccess returns true; a failed response
        // keeps its original object.
        if (BaseBiz.checkSuccess(responseBean)) {
            responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), testBean.class));
        }
        return responseBean;
    }

    /**
     * 消息列表
     *
     * @param pageNumber
     */
    public static ResponseBean getNewsList(String pageNumber) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/getnewslist");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The page number is passed as a string and is not validated or converted here.
        params.put("pageNumber", pageNumber);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), MessageBean.class));
        return responseBean;
    }

    /**
     * 查询用户当前是否绑定银行卡
     */
    public static ResponseBean getCardBindStatus() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/getCardBindStatus");
        params.put("token", PreferencesUtil.get("token", "") + "");
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // The object becomes a CardBindStatus even when the check fails, so callers should look at
        // the response code before trusting its fields.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), CardBindStatus.class));
        return responseBean;
    }

    /**
     * 用户银行卡列表
     */
    public static ResponseBean getCard() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/getcardbyuserid");
        params.put("token", PreferencesUtil.get("token", "") + "");
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // The card list is parsed into BlankListBean.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), BlankListBean.class));
        return responseBean;
    }

    /**
     * 添加用户银行卡
     */
    public static ResponseBean addUserCard(String userId, String userName, String bankCard, String idCard, String idType, String picAuthCode) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/addusercard");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Only userId is null-guarded, becoming an empty string. The other card fields are put
        // exactly as given, including the picture code.
        params.put("userId", userId == null ? "" : userId);
        params.put("userName", userName);
        params.put("bankCard", bankCard);
        params.put("idCard", idCard);
        params.put("idType", idType);
        params.put("picAuthCode", picAuthCode);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // No bean is parsed; the caller gets the response as checked, with its object untouched.
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 登出接口
     */
    public static ResponseBean logout() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/logout");
        // Sends only the stored token. The token is not cleared here, so any local sign-out
        // cleanup happens in the caller.
        params.put("token", PreferencesUtil.get("token", "") + "");
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 改变楼栋排序
     */
    public static ResponseBean updateBuildingIndex(String buildingsJson) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/building/updateBuildingIndex");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The new building order goes as one pre-serialized JSON string; building that string is
        // the caller's job.
        params.put("buildingsJson", buildingsJson);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 楼栋列表
     *
     * @param pageNumber
     */
    public static ResponseBean getBuildinglist(String pageNumber) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/buildinglist");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("pageNumber", pageNumber);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // Paging is driven by the caller's pageNumber, and the page comes back as a
        // MainFragmentBean.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), MainFragmentBean.class));
        return responseBean;
    }

    /**
     * 授权管理员
     */
    public static ResponseBean authorizationadmin(String userId, String username, String phone, String payment, String roomIds) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/authorizationadmin");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("userId", userId);
        params.put("username", username);
        params.put("phone", phone);
        params.put("payment", payment);
        // Room ids travel as one string, so any joining of several ids is done by the caller.
        params.put("roomIds", roomIds);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 乙方信息
     */
    public static ResponseBean secondPartyInfo(String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/elecontract/secondpartyinfo");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        // Uses GET and parses the renter-side party data into PartyInfo.
        ResponseBean responseBean = HttpOkBiz.getInstance().sendGet(params);
        BaseBiz.checkSuccess(responseBean);
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), PartyInfo.class));
        return responseBean;
    }

    /**
     * 更新扫脸地址，targetType为C时按合同id，否则按用户id
     */
    public static ResponseBean updatefileinfo(String targetType, String relatedId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/updatefileinfo");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("targetType", targetType);
        // Calling equals on targetType throws NullPointerException if it is null. Exactly one id
        // key is sent: rentId for "C", userId for any other value, including a lower-case "c".
        if (targetType.equals("C")) {
            params.put("rentId", relatedId);
        } else {
            params.put("userId", relatedId);
        }
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // The updated file information is parsed into UpdateFileInfo.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), UpdateFileInfo.class));
        return responseBean;
    }

    /**
     * 删除该用户和该用户所有楼栋
     */
    public static ResponseBean deleteuser(String userId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/deleteuser");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Sends only the token and userId; whatever the server removes is decided by the server.
        params.put("userId", userId);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 复制该楼栋
     */
    public static ResponseBean copybuilding(String buildingId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/copybuilding");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Returns the checked response without parsing; the server's copy result is left in the
        // raw object.
        params.put("buildingId", buildingId);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 房间列表
     *
     * @param pageNumber
     */
    public static ResponseBean floorlist(String buildingId, String type, String pageNumber, String floor) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/floorlist");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("buildingId", buildingId);
        params.put("type", type);
        params.put("pageNumber", pageNumber);
        // The floor filter is sent alongside type and pageNumber. All four values are strings
        // passed through unchanged.
        params.put("floor", floor);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), FloorDetailsBean.class));
        return responseBean;
    }

    /**
     * 批量添加房间
     *
     * @param floor
     */
    public static ResponseBean addroom(String buildingId, String floor) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/addroom");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("buildingId", buildingId);
        params.put("floor", floor);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // Parses into the same FloorDetailsBean as floorlist, so one screen model can serve both
        // the room list and the result of adding rooms.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), FloorDetailsBean.class));
        return responseBean;
    }

    /**
     * 收租
     */
    public static ResponseBean receiverent(String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/receiverent");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Only the room id is sent; amounts and dates for the collection are not part of this
        // request.
        params.put("roomId", roomId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 房间详情
     */
    public static ResponseBean roomdetail(String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/roomdetail");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // Same endpoint as rentedroomdetail, but the response is parsed into RoomInfoBean instead
        // of RentedRoomBean.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), RoomInfoBean.class));
        return responseBean;
    }

    /**
     * 删除楼栋
     */
    public static ResponseBean delbuilding(String userId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/delbuilding");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The argument named userId is what gets sent under the key buildingId.
        params.put("buildingId", userId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 查询房间
     */
    public static ResponseBean searchroomlist(String param) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/searchroomlist");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The search text goes as a single free-form param value, and the result is parsed into
        // SearchBean.
        params.put("param", param);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), SearchBean.class));
        return responseBean;
    }

    /**
     * 多表    水电筛选列表
     *
     * @param pageNumber 页码
     */
    public static ResponseBean meterrecordlist(String buildingId, String type, String pageNumber) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/meterrecordlist");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("buildingId", buildingId);
        params.put("type", type);
        params.put("pageNumber", pageNumber);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // The filtered meter list is parsed into BatchMeterRoomBean, the same type the
        // four-argument getroommeterread returns.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), BatchMeterRoomBean.class));
        return responseBean;
    }

    /**
     * 单表   批量录入电表详情
     *
     * @param preMeterRead  上月电表读数
     * @param currMeterRead 本月电表读数
     */
    public static ResponseBean getroommeterread(String roomId, String preMeterRead, String currMeterRead, String type) {
        // Shares its endpoint with the seven-argument overload but sends the readings unformatted
        // under different keys, and parses a BatchMeterRoomBean instead of a RoomMeterBean.
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/getroommeterread");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("preMeterRead", preMeterRead);
        params.put("currMeterRead", currMeterRead);
        params.put("type", type);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), BatchMeterRoomBean.class));
        return responseBean;
    }

    /**
     * 多表   批量录入提交方法
     *
     * @param type 类型，为"2"时按"3"提交
     */
    public static ResponseBean generatehydropowerbills(String buildingId, String type) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/generatehydropowerbills");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("buildingId", buildingId);
        // Calling equals on type throws NullPointerException if type is null. A type of "2" is
        // sent as "3" and every other value unchanged; for example "1" is sent as "1", while "2"
        // becomes "3".
        params.put("type", type.equals("2") ? "3" : type);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 多表   批量录入详情
     *
     * @param type        类型，为"2"时读数与度数传0，金额取meterRead
     * @param nextRoomId  下一房间的id
     * @param curRoomId   当前房间id
     * @param recordDate  账单日期
     * @param meterRead   读数
     * @param degrees     度数
     * @param amount      金额
     */
    public static ResponseBean getroommeterread(String type, String nextRoomId, String curRoomId, String recordDate,
                                                String meterRead, String degrees, String amount) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/getroommeterread");
        // The two room ids, current and next, are sent together in one request; both go as given
        // without being checked here.
        params.put("token", PreferencesUtil.get("token", "") + "");

        params.put("type", type);
        params.put("nextRoomId", nextRoomId);
        params.put("curRoomId", curRoomId);
        params.put("recordDate", recordDate);
        //储存金额值
        params.put("amount", FormatNum.format(amount));
        // Calling equals on type throws NullPointerException if type is null.
        if (type.equals("2")) {
            params.put("meterRead", "0");
            params.put("degrees", "0");
            // For type "2", meterRead carries the money value. Given meterRead "12.5", degrees
            // "30" and amount "99", the request sends meterRead "0", degrees "0" and amount
            // FormatNum.format("12.5"); the 99 and 30 are dropped.
            params.put("amount", FormatNum.format(meterRead));
        } else {
            // For any other type the reading and degrees are formatted and sent, and amount keeps
            // the value set above.
            params.put("meterRead", FormatNum.format(meterRead));
            params.put("degrees", FormatNum.format(degrees));
        }

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // The result is parsed into RoomMeterBean.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), RoomMeterBean.class));
        return responseBean;
    }

    /**
     * 保存公司租客信息
     *
     * @param rentId
     * @param companyName      公司名称
     * @param socialCreditCode 社会信用代码
     * @param personName       代表人姓名
     * @param idCard           代表人身份证号码
     * @param phone            代表人手机号码
     */
    public static ResponseBean saveCom(String roomId, String rentId, String companyName, String socialCreditCode, String personName, String idCard, String phone) {
        // Posts to the same renter endpoint as saveper. The company fields companyName,
        // socialCreditCode and personName are what set this request apart.
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/elecontract/secondparty/renter");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("rentId", rentId);
        params.put("companyName", companyName);
        params.put("socialCreditCode", socialCreditCode);
        params.put("personName", personName);
        // The representative's ID number goes under the key idCard; saveper sends the individual's
        // under idcard, so the key casing differs between the two calls.
        params.put("idCard", idCard);
        params.put("phone", phone);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 保存个人租客信息
     *
     * @param rentId
     * @param renter      租客姓名
     * @param idCard      租客身份证号
     * @param renterPhone 租客电话
     */
    public static ResponseBean saveper(String roomId, String rentId, String renter, String idCard, String renterPhone) {
        // Same path as saveCom, with renter and renterPhone in place of the company fields.
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/elecontract/secondparty/renter");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("rentId", rentId);
        params.put("renter", renter);
        params.put("idcard", idCard);
        params.put("renterPhone", renterPhone);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 保存/编辑房间信息
     */
    public static ResponseBean saveroom(HashMap<String, String> submitParams) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/saveroom");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // putAll runs after the token is added, so any key in submitParams, including token or a
        // base parameter, replaces the value already in the map.
        params.putAll(submitParams);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // Saving returns a RentInfoBean parsed from the response.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), RentInfoBean.class));
        return responseBean;
    }

    /**
     * 复制房间
     */
    public static ResponseBean copyroom(String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/copyroom");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Copying needs only the room id; the result is returned unparsed.
        params.put("roomId", roomId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 删除房间
     */
    public static ResponseBean delroom(String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/delroom");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Only the room id identifies the room to delete.
        params.put("roomId", roomId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 修改未来的计划租金
     */
    public static ResponseBean modifyplanrent(String rentMoney, String startDate, String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/modifyplanrent");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // Money and start date are sent as the caller formatted them; no FormatNum call is applied
        // here.
        params.put("rentMoney", rentMoney);
        params.put("startDate", startDate);
        params.put("roomId", roomId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;

    }

    /**
     * 续租
     */
    public static ResponseBean continuerent(String continueMonth, String roomId, String rentMoney) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/continuerent");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The number of months to continue is sent as a string alongside the room and the rent
        // amount.
        params.put("continueMonth", continueMonth);
        params.put("roomId", roomId);
        params.put("rentMoney", rentMoney);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 修改/设置/找回 密码
     *
     * @param type        操作类型
     * @param password    新密码
     * @param oldPassword 旧密码
     * @param opt         验证码
     */
    public static ResponseBean password(String type, String password, String oldPassword, String opt) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/enc/password");
        // The token is added before paramsEncrypt, so it is part of the encrypted map.
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("type", type);
        params.put("password", password);
        params.put("oldPassword", oldPassword);
        params.put("opt", opt);
        // Every field, including both passwords and the code, must be in the map before this call
        // to be part of what is sent.
        params = BaseBiz.paramsEncrypt(params);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 账户信息
     */
    public static ResponseBean accountinfo() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/accountinfo");
        params.put("token", PreferencesUtil.get("token", "") + "");

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // Account details are parsed into AccountInfoBean.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), AccountInfoBean.class));
        return responseBean;
    }

    /**
     * 提现
     *
     * @param type        提现类型
     * @param password    用户登录密码/支付密码
     * @param amount      提现金额
     * @param opt         短信验证码
     */
    public static ResponseBean withdraw(String type, String password, String amount, String opt) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/enc/withdraw");
        // acctType is fixed to the same constant on every call; only type, password, amount and
        // opt come from the caller.
        params.put("acctType", "1");
        params.put("type", type);
        params.put("password", password);
        params.put("amount", amount);
        params.put("opt", opt);
        // The token is added last but still before paramsEncrypt, so it is encrypted with the
        // other fields.
        params.put("token", PreferencesUtil.get("token", "") + "");
        params = BaseBiz.paramsEncrypt(params);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;

    }

    /**
     * 购买风险体检次数
     *
     * @param amount-交易金额
     * @param orderDesc-订单描述
     */
    public static ResponseBean buyRiskTimes(String amount, String orderDesc) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/apppay");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("amount", amount);
        params.put("orderDesc", orderDesc);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // Parses the payment result into PayBean without checking success, so a failed call still
        // yields a PayBean with whatever fields the response carried.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), PayBean.class));
        return responseBean;
    }


    /**
     * 一键已读
     */
    public static ResponseBean setMsgReaded() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/setallnewsread");
        params.put("token", PreferencesUtil.get("token", "") + "");
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        // Neither checked nor parsed; the caller gets the raw response.
        return responseBean;
    }

    /**
     * 清空所有楼栋
     *
     * @param password-密码
     */
    public static ResponseBean clearbuildings(String password) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/clearbuildings");
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The password goes in this map with no paramsEncrypt step, and the response is returned
        // without a check or parsing.
        params.put("password", password);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        return responseBean;
    }

    /**
     * 房间详情
     *
     * @param roomId-房间id
     */
    public static ResponseBean rentedroomdetail(String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/roomdetail");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // Hits /fdym/auth/roomdetail like roomdetail but maps the same response into
        // RentedRoomBean for the rented-room view.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), RentedRoomBean.class));
        return responseBean;
    }


    /**
     * 房东解绑房间 or 租客解绑房间
     *
     * @param targetId
     * @param clientType
     * @param roomId
     * @param password
     */
    public static ResponseBean ownerDelBindingRoom(String targetId, String clientType, String roomId, String password) {
        // clientType is sent as given; it and targetId are what separate the landlord case from
        // the tenant case.
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/enc/roombinding/ownerDelBindingRoom");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("targetId", targetId);
        params.put("clientType", clientType);
        params.put("roomId", roomId);
        params.put("password", password);
        // Encrypted after all four fields and the token are in place, as required for the /enc/
        // path.
        params = BaseBiz.paramsEncrypt(params);
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }

    /**
     * 查询租期
     */
    public static ResponseBean getRentContractItemList(String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/getRentContractItemList");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // Lease periods are parsed into HistoryRentDate.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), HistoryRentDate.class));
        return responseBean;
    }

    /**
     * 单个房间绑定详情
     */
    public static ResponseBean bindingInfo(String roomId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/roombinding/bindingInfo");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);

        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        // The binding details are parsed into BindingInfo.
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), BindingInfo.class));
        return responseBean;
    }

    /**
     * 查看扫脸认证信息
     */
    public static ResponseBean verificationidentity(String rentId) {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/elecontract/verificationidentity");
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("rentId", rentId);

        // Uses GET and parses the identity check data into Verificationidentity.
        ResponseBean responseBean = HttpOkBiz.getInstance().sendGet(params);
        BaseBiz.checkSuccess(responseBean);
        responseBean.setObject(GsonUtil.getInstance().json2Bean((String) responseBean.getObject(), Verificationidentity.class));
        return responseBean;
    }

    /**
     * 邀请人列表
     */
    public static ResponseBean inviterlist() {
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/auth/H5/inviterlist");
        params.put("token", PreferencesUtil.get("token", "") + "");

        // The list is checked but not parsed; callers read the raw object.
        ResponseBean responseBean = HttpOkBiz.getInstance().sendPost(params);
        BaseBiz.checkSuccess(responseBean);
        return responseBean;
    }


}
