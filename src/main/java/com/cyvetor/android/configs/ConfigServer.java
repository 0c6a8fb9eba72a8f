/*
 * Gathers the server base addresses, response key names, status codes and the request path of each
 * backend call as string constants. Only SERVER_API_URL is computed, from a system property; the
 * rest are literals. Paths are relative and come in two forms, with and without a leading slash,
 * so whatever joins them to a base address must handle both. Status codes are strings, so
 * responses are compared with equals, not ==.
 */
package com.cyvetor.android.configs;

/**
 * 接口配置类
 */
public class ConfigServer {
    /**
     * 接口URL
     */
    public static final String SERVER_API_URL = System.getProperty("server.api.url", "https://api.landlord-app.example");
    /**
     * These two literals end with a slash, unlike SERVER_API_URL, and no property can override
     * them.
     */
    public static final String SERVER_API_URL_H5 = "http://h5.landlord-app.example/";
    public static final String SERVER_API_URL_ZX = "http://info.landlord-app.example/";
    /**
     * 30 * 1000 is 30000, which is thirty seconds if the consumer reads it as milliseconds.
     */
    public static final int SERVER_CONNECT_TIMEOUT = 30 * 1000;
    /**
     * 数据返回类型
     */
    public final static String RESULT_JSON_STATUS = "code";//状态码
    /**
     * With RESULT_JSON_STATUS above, these name the keys of a response object: the status is under
     * code, the payload under data and the message under msg.
     */
    public final static String RESULT_JSON_DATA = "data";//返回信息
    public final static String RESULT_JSON_INFO = "msg";//错误信息
    public static final String SERVER_LANGUAGE_KEY = "language";
    public static final String SERVER_METHOD_KEY = "method";
    /**
     * Page size kept as the text "10"; numeric use needs Integer.parseInt, which gives 10.
     */
    public static final String PAGE_COUNT = "10";
    /**
     * The four status values are distinct strings, and "0" alone means success, so any other code,
     * known or not, is not a success.
     */
    public static final String RESPONSE_STATUS_SUCCESS = "0";
    public static final String RESPONSE_STATUS_FAIL = "99999";
    /**
     * Token expiry "100" and token error "101" are separate from the general failure "99999", so
     * each can get its own handling.
     */
    public static final String RESPONSE_STATUS_TOKEN_EXPIRE = "100";
    public static final String RESPONSE_STATUS_TOKEN_ERROR = "101";
    //其他
    public static final String LOGOUT = "/fdym/auth/logout";//退出登录
    //版本
    public static final String METHOD_VERSION_CHECK = "/fdym/auth/getversion";
    public static final String METHOD_SEND_LOGIN_SMSVERIFICATIONCODE = "/fdym/enc/getauthcode";
    public static final String METHOD_LOGIN = "/fdym/enc/login";
    public static final String METHOD_UPDATEUSERINFO = "app/auth/user/updateUserInfo";
    public static final String METHOD_SAVEUSERFEEDBACK = "app/auth/user/saveUserFeedback";
    public static final String METHOD_GETUSERINFO = "app/auth/user/getUserInfo";
    public static final String METHOD_UPDATEBUILDINGINDEX = "/fdym/auth/building/updateBuildingIndex";
    public static final String METHOD_USERFOLLOWCOIN = "app/auth/user/userFollowCoin";
    public static final String METHOD_COIN_SYNUSERASSET = "app/auth/enc/coin/synUserAsset";
    public static final String METHOD_COIN_GETASSETINFO = "app/auth/coin/getAssetInfo";
    public static final String METHOD_COIN_GETTRADES = "app/auth/coin/getTrades";
    public static final String METHOD_COIN_GETUSERORDERHIS = "app/auth/coin/getUserOrderHis";
    public static final String METHOD_DELUSEREXCHANGE = "app/auth/coin/delUserExchange";
    public static final String METHOD_UPDATEUSERCOST = "app/auth/coin/updateUserCost";
    public static final String METHOD_GETECHANGELISTINFO = "app/coin/getEchangeListInfo";
    public static final String METHOD_ISEXISTSEXCHANGEBYUSER = "app/auth/coin/isExistsExchangeByUser";
    public static final String METHOD_GETINVITERS = "app/auth/user/getInviters";
    /**
     * Starts with /app/, unlike the other app/ paths above, so it joins to a base address
     * differently.
     */
    public static final String METHOD_APP_BANNER = "/app/banner";
    /**
     * 配置：提示是否立即跳转
     */
    public static final String PROMPTSETTING = "/fdym/auth/promptsetting";
    /**
     * Lower-case names like this one hold paths just as the upper-case ones do; the case of a name
     * carries no meaning.
     */
    public static final String inviterlist = "/fdym/auth/H5/inviterlist";

    public static final String METHOD_GETVALIDATE_IMGCODE = "app/user/getValidateImgCode";
    public static final String copybuilding = "/fdym/auth/copybuilding";
    public static final String copyroom = "/fdym/auth/copyroom";
    public static final String BUILDINGLIST = "/fdym/auth/buildinglist";
    public static final String clearbuildings = "/fdym/auth/clearbuildings";
    public static final String delbuilding = "/fdym/auth/delbuilding";
    public static final String accountinfo = "/fdym/auth/accountinfo";
    public static final String getAccountMonths = "/fdym/auth/accounts";
    public static final String getBindInfo = "/fdym/auth/getbindinginfo";
    /**
     * 房东修改用户信息
     */
    public static final String updateManagerInfo = "/fdym/auth/userdetail";
    /**
     * 修改支付密码
     */
    public static final String password = "/fdym/auth/enc/password";
    /**
     * 房东提现
     */
    public static final String withdraw = "/fdym/auth/enc/withdraw";
    public static final String apppay = "/fdym/auth/apppay";

    public static final String status = "/fdym/auth/eleContract/status";

    public static final String getAgentList = "/fdym/auth/agentlist";
    public static final String getCard = "/fdym/auth/getcardbyuserid";

    public static final String addUserCard = "/fdym/auth/addusercard";
    /**
     * 删除代理人
     */
    public static final String deleteuser = "/fdym/auth/deleteuser";
    public static final String addroom = "/fdym/auth/addroom";
    public static final String roomdetail = "/fdym/auth/roomdetail";
    public static final String saveroom = "/fdym/auth/saveroom";
    public static final String delroom = "/fdym/auth/delroom";
    public static final String receiverent = "/fdym/auth/receiverent";
    public static final String receiverentdetail = "/fdym/auth/receiverentdetail";
    /**
     * 续租
     */
    public static final String continuerent = "/fdym/auth/continuerent";
    /**
     * 授权管理员
     */
    public static final String authorizationadmin = "/fdym/auth/authorizationadmin";
    public static final String getroommeterread = "/fdym/auth/getroommeterread";
    /**
     * 设置绑定与解绑
     */
    public static final String setBinding = "/fdym/auth/binding";
    /**
     * 租客水电抄表记录列表
     */
    public static final String meterrecordlist = "/fdym/auth/meterrecordlist";
    /**
     * 租客水电抄表
     */
    public static final String generatehydropowerbills = "/fdym/auth/generatehydropowerbills";
    /**
     * 查询房源列表
     */
    public static final String searchroomlist = "/fdym/auth/searchroomlist";
    /**
     * 房间账单列表（写字楼，当前账期）
     */
    public static final String floorlist = "/fdym/auth/floorlist";
    /**
     * 消息列表
     */
    public static final String getNewsList = "/fdym/auth/getnewslist";

    public static final String setallnewsread = "/fdym/auth/setallnewsread";
    public static final String getpiccaptcha = "/fdym/auth/getpiccaptcha";
    public static final String ownerDelBindingRoom = "/fdym/auth/enc/roombinding/ownerDelBindingRoom";
    public static final String bindingInfo = "/fdym/auth/roombinding/bindingInfo";

    public static final String modifyplanrent = "/fdym/auth/modifyplanrent";

    /**
     * The constant after the next comment, getRenterTimes, maps to getleftchecktimes, so search by
     * the path text when tracing that call.
     */
    public static final String getCardBindStatus = "/fdym/auth/getCardBindStatus";
    /**
     * 获取房客余额查询次数
     */
    public static final String getRenterTimes = "/fdym/auth/getleftchecktimes";


}
