/*
 * Declares the app's HTTP endpoints for Retrofit, each returning an RxJava Observable that emits
 * the converted response. Most calls are POSTs that send their Map as a URL-encoded form body. The
 * GET calls send their Map as query parameters. Two calls take a full URL for DELETE and PUT and
 * emit the raw Retrofit Response. Paths have no leading slash, so Retrofit resolves them against
 * the base URL's path. When GsonResponseBodyConverter is the converter in use, a typed result is
 * only emitted if the response code is "0"; otherwise the Observable errors with ResultException.
 */
package com.cyvetor.android.mvp.m;

import com.cyvetor.android.bean.AccountBeanRes;
import com.cyvetor.android.bean.AccountInfoBeanRes;
import com.cyvetor.android.bean.AdRes;
import com.cyvetor.android.bean.AgentListBeanRes;
import com.cyvetor.android.bean.AinfoRes;
import com.cyvetor.android.bean.BatchMeterRoomBeanRes;
import com.cyvetor.android.bean.BeyondFeeRes;
import com.cyvetor.android.bean.BindManagerInfoBeanRes;
import com.cyvetor.android.bean.BindingInfoRes;
import com.cyvetor.android.bean.BlankListBeanRes;
import com.cyvetor.android.bean.CardBindStatusRes;
import com.cyvetor.android.bean.ContractInfo;
import com.cyvetor.android.bean.ContractInfoRes;
import com.cyvetor.android.bean.ContractLeversRes;
import com.cyvetor.android.bean.ContractManagerRes;
import com.cyvetor.android.bean.ContractPriceRes;
import com.cyvetor.android.bean.ContractRoomHistoryRes;
import com.cyvetor.android.bean.DelFileRes;
import com.cyvetor.android.bean.GuideInfoRes;
import com.cyvetor.android.bean.HistoryRentDateRes;
import com.cyvetor.android.bean.ListFilesRes;
import com.cyvetor.android.bean.MainBeanRes;
import com.cyvetor.android.bean.MsgRes;
import com.cyvetor.android.bean.OneInfoRes;
import com.cyvetor.android.bean.PayResultRes;
import com.cyvetor.android.bean.PdfRes;
import com.cyvetor.android.bean.PromptSettingRes;
import com.cyvetor.android.bean.PutFileCallBackRes;
import com.cyvetor.android.bean.PutFileRes;
import com.cyvetor.android.bean.RentTempRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.RoomDetailRes;
import com.cyvetor.android.bean.SecondRentInfoRes;
import com.cyvetor.android.bean.SecondRentedInfoRes;
import com.cyvetor.android.bean.SelfInfoRes;
import com.cyvetor.android.bean.SigninPendingRes;
import com.cyvetor.android.bean.SpondownerRes;
import com.cyvetor.android.bean.SpondrenterRes;
import com.cyvetor.android.bean.TempListRes;
import com.cyvetor.android.bean.TwoInfoRes;
import com.cyvetor.android.bean.UpdateFileInfoRes;
import com.cyvetor.android.bean.VerificationidentityRes;
import com.cyvetor.android.bean.XzPeriodRes;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IServives {
    @HTTP(method = "POST",path ="fdym/auth/querybaseinfo",hasBody = true )
    @FormUrlEncoded
    Observable<OneInfoRes> querybaseinfo(@FieldMap Map<String,String> queries);
    /**
     * With a bare Res result, the converter hands Res.class straight to Gson, so this call emits
     * only the envelope.
     */
    @HTTP(method = "POST",path ="fdym/auth/savebaseinfo",hasBody = true )
    @FormUrlEncoded
    Observable<Res> savebaseinfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/queryrentinfo",hasBody = true )
    @FormUrlEncoded
    Observable<TwoInfoRes> queryrentinfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/saverentinfo",hasBody = true )
    @FormUrlEncoded
    Observable<Res> saverentinfo(@FieldMap Map<String,String> queries);
    /**
     * Query counterpart of saverentbilltempinfo: this one returns a typed RentTempRes, while the
     * save returns only the Res envelope.
     */
    @HTTP(method = "POST",path ="fdym/auth/queryrentbilltempinfo",hasBody = true )
    @FormUrlEncoded
    Observable<RentTempRes> queryrentbilltempinfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/saverentbilltempinfo",hasBody = true )
    @FormUrlEncoded
    Observable<Res> saverentbilltempinfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/dorent",hasBody = true )
    @FormUrlEncoded
    Observable<Res> dorent(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getRentContractItemList",hasBody = true )
    @FormUrlEncoded
    Observable<HistoryRentDateRes> getRentContractItemList(@FieldMap Map<String,String> queries);
    /**
     * No file content travels through this call; like every form call here it sends only string
     * fields, and putUpLoad is the only method that carries a RequestBody.
     */
    @HTTP(method = "POST",path ="fdym/auth/putfile",hasBody = true )
    @FormUrlEncoded
    Observable<PutFileRes> putfile(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/updatefileinfo",hasBody = true )
    @FormUrlEncoded
    Observable<UpdateFileInfoRes> updatefileinfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/listfiles",hasBody = true )
    @FormUrlEncoded
    Observable<ListFilesRes> listfiles(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/deletefile",hasBody = true )
    @FormUrlEncoded
    Observable<DelFileRes> deletefile(@FieldMap Map<String,String> queries);
    /**
     * The path contains an enc/ segment, as do servicepay and ownerDelBindingRoom. On the client
     * side it is an ordinary form POST, and the map is sent the same way as elsewhere.
     */
    @HTTP(method = "POST",path ="fdym/auth/enc/delUserCard",hasBody = true )
    @FormUrlEncoded
    Observable<Res> delUserCard(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getmodifyplanrentperiod",hasBody = true )
    @FormUrlEncoded
    Observable<XzPeriodRes> getmodifyplanrentperiod(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/meterrecordlist",hasBody = true )
    @FormUrlEncoded
    Observable<BatchMeterRoomBeanRes> meterrecordlist(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getroommeterread",hasBody = true )
    @FormUrlEncoded
    Observable<Res> getroommeterread(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getnewslist",hasBody = true )
    @FormUrlEncoded
    Observable<MsgRes> getnewslist(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/setNewsRead",hasBody = true )
    @FormUrlEncoded
    Observable<Res> setNewsRead(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/addusercard",hasBody = true )
    @FormUrlEncoded
    Observable<Res> addusercard(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getcardbyuserid",hasBody = true )
    @FormUrlEncoded
    Observable<BlankListBeanRes> getcardbyuserid(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/roombinding/bindingInfo",hasBody = true )
    @FormUrlEncoded
    Observable<BindingInfoRes> bindingInfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/accounts",hasBody = true )
    @FormUrlEncoded
    Observable<AccountBeanRes> accounts(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/accountinfo",hasBody = true )
    @FormUrlEncoded
    Observable<AccountInfoBeanRes> accountinfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/promptsetting",hasBody = true )
    @FormUrlEncoded
    Observable<PromptSettingRes> promptsetting(@FieldMap Map<String,String> queries);
    /**
     * Declared as ResponseBody, so the converter returns the body untouched and makes no Res code
     * check. The subscriber receives the open body and must read and close it.
     */
    @HTTP(method = "POST",path ="fdym/auth/getpiccaptcha",hasBody = true )
    @FormUrlEncoded
    Observable<ResponseBody> getpiccaptcha(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/agentlist",hasBody = true )
    @FormUrlEncoded
    Observable<AgentListBeanRes> agentlist(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getbindinginfo",hasBody = true )
    @FormUrlEncoded
    Observable<BindManagerInfoBeanRes> getbindinginfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getecontractsignlefttimes",hasBody = true )
    @FormUrlEncoded
    Observable<ContractPriceRes> getecontractsignlefttimes(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getCardBindStatus",hasBody = true )
    @FormUrlEncoded
    Observable<CardBindStatusRes> getCardBindStatus(@FieldMap Map<String,String> queries);
    /**
     * proactivelyPayingRent returns only Res, while proactivelyPayingRentInfo returns SelfInfoRes;
     * both follow the same form-POST pattern.
     */
    @HTTP(method = "POST",path ="fdym/auth/proactivelyPayingRent",hasBody = true )
    @FormUrlEncoded
    Observable<Res> proactivelyPayingRent(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/proactivelyPayingRentInfo",hasBody = true )
    @FormUrlEncoded
    Observable<SelfInfoRes> proactivelyPayingRentInfo(@FieldMap Map<String,String> queries);
    /**
     * With a String result, the converter still requires code "0". It then emits the whole
     * response text unparsed, because String is neither Imark, Ijson nor Res.
     */
    @HTTP(method = "POST",path ="fdym/auth/enc/servicepay",hasBody = true )
    @FormUrlEncoded
    Observable<String> servicepay(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/getbankpayresult",hasBody = true )
    @FormUrlEncoded
    Observable<PayResultRes> getbankpayresult(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/enc/roombinding/ownerDelBindingRoom",hasBody = true )
    @FormUrlEncoded
    Observable<Res> ownerDelBindingRoom(@FieldMap Map<String,String> queries);
    /**
     * addbeyondfee and delbeyondfee return only Res; of the three beyondfee calls, only
     * listbeyondfee has a typed result.
     */
    @HTTP(method = "POST",path ="fdym/auth/addbeyondfee",hasBody = true )
    @FormUrlEncoded
    Observable<Res> addbeyondfee(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/delbeyondfee",hasBody = true )
    @FormUrlEncoded
    Observable<Res> delbeyondfee(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/listbeyondfee",hasBody = true )
    @FormUrlEncoded
    Observable<BeyondFeeRes> listbeyondfee(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/buildinglist",hasBody = true )
    @FormUrlEncoded
    Observable<MainBeanRes> buildinglist(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/newUserGuidanceInfo",hasBody = true )
    @FormUrlEncoded
    Observable<GuideInfoRes> newUserGuidanceInfo(@FieldMap Map<String,String> queries);
    /**
     * putfilecallback returns a typed result, while deletefilecallback returns only Res.
     */
    @HTTP(method = "POST",path ="fdym/auth/putfilecallback",hasBody = true )
    @FormUrlEncoded
    Observable<PutFileCallBackRes> putfilecallback(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/deletefilecallback",hasBody = true )
    @FormUrlEncoded
    Observable<Res> deletefilecallback(@FieldMap Map<String,String> queries);
    /**
     * This is the only path here outside the fdym/ prefix. It still resolves against the same base
     * URL, so the server behind that base must serve it.
     */
    @HTTP(method = "POST",path ="api/community/index/lists",hasBody = true )
    @FormUrlEncoded
    Observable<Res> list(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/building/updateBuildingIndex",hasBody = true )
    @FormUrlEncoded
    Observable<Res> updateBuildingIndex(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/roomdetailinfo",hasBody = true )
    @FormUrlEncoded
    Observable<RoomDetailRes> roomdetailinfo(@FieldMap Map<String,String> queries);
    /**
     * The two secondpartyinfo paths differ only in the rent versus roomDetail segment and map to
     * different result types. The method names secondpartyinfo and secondpartyinfoed must
     * therefore not be swapped.
     */
    @HTTP(method = "POST",path ="fdym/auth/elecontract/rent/secondpartyinfo",hasBody = true )
    @FormUrlEncoded
    Observable<SecondRentInfoRes> secondpartyinfo(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/elecontract/roomDetail/secondpartyinfo",hasBody = true )
    @FormUrlEncoded
    Observable<SecondRentedInfoRes> secondpartyinfoed(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/elecontract/secondparty/signerinfo",hasBody = true )
    @FormUrlEncoded
    Observable<Res> signerInfo(@FieldMap Map<String,String> queries);
    /**
     * updatefirstparty and cancelending return only the envelope, so a caller learns of success
     * from the absence of a ResultException.
     */
    @HTTP(method = "POST",path ="fdym/auth/elecontract/updatefirstparty",hasBody = true )
    @FormUrlEncoded
    Observable<Res> updatefirstparty(@FieldMap Map<String,String> queries);
    @HTTP(method = "POST",path ="fdym/auth/elecontract/cancelending",hasBody = true )
    @FormUrlEncoded
    Observable<Res> cancelending(@FieldMap Map<String,String> queries);
    @HTTP(method = "GET",path ="fdym/auth/elecontract/verificationidentity")
    Observable<VerificationidentityRes> verificationidentity(@QueryMap Map<String,String> queries);
    @HTTP(method = "GET",path ="fdym/auth/elecontract/status")
    Observable<ContractInfoRes> status(@QueryMap Map<String,String> queries);
    @HTTP(method = "GET",path ="fdym/auth/elecontract/templatelist")
    Observable<TempListRes> templatelist(
            @QueryMap Map<String,String> queries);
    @HTTP(method = "GET",path ="fdym/auth/elecontract/previewpdf")
    Observable<PdfRes> previewpdf(
            @QueryMap Map<String,String> queries
    );
    /**
     * The result type is ContractInfo rather than a Res-named class. Which converter branch parses
     * it depends on whether ContractInfo implements Imark or Ijson.
     */
    @HTTP(method = "GET",path ="fdym/auth/elecontract/detailinfo")
    Observable<ContractInfo> detailinfo(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/firstpartyinfo")
    Observable<AinfoRes> firstpartyinfo(
            @QueryMap Map<String,String> queries
    );
    /**
     * Unlike the other GET paths, this one sits directly under fdym/ rather than fdym/auth/.
     */
    @HTTP(method = "GET",path ="fdym/advertising/picture")
    Observable<AdRes> picture(
            @QueryMap Map<String,String> queries
    );
    /**
     * signin, ending and invalid all parse into SigninPendingRes and differ only by path.
     */
    @HTTP(method = "GET",path ="fdym/auth/elecontract/manage/signin")
    Observable<SigninPendingRes> signin(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/manage/ending")
    Observable<SigninPendingRes> ending(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/manage/invalid")
    Observable<SigninPendingRes> invalid(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/managelist")
    Observable<ContractManagerRes> managelist(
            @QueryMap Map<String,String> queries
    );
    /**
     * notgenerate, performinfo and historyall likewise share ContractLeversRes.
     */
    @HTTP(method = "GET",path ="fdym/auth/elecontract/notgenerate")
    Observable<ContractLeversRes> notgenerate(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/performinfo")
    Observable<ContractLeversRes> performinfo(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/historyall")
    Observable<ContractLeversRes> historyall(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/roomhistory")
    Observable<ContractRoomHistoryRes> roomhistory(
            @QueryMap Map<String,String> queries
    );
    /**
     * transpondrentersign and transpondownersign differ by one path word and by result type.
     */
    @HTTP(method = "GET",path ="fdym/auth/elecontract/transpondrentersign")
    Observable<SpondrenterRes> transpondrentersign(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/transpondownersign")
    Observable<SpondownerRes> transpondownersign(
            @QueryMap Map<String,String> queries
    );
    /**
     * deletetemplate and failure both use GET with query parameters and return only the Res
     * envelope.
     */
    @HTTP(method = "GET",path ="fdym/auth/elecontract/deletetemplate")
    Observable<Res> deletetemplate(
            @QueryMap Map<String,String> queries
    );
    @HTTP(method = "GET",path ="fdym/auth/elecontract/failure")
    Observable<Res> failure(
            @QueryMap Map<String,String> queries
    );
    @DELETE
    Observable<Response<ResponseBody>> deleteLoad(@Url String url);
    /**
     * The RequestBody is sent as given to the supplied URL. Like deleteLoad, this call reports
     * non-2xx statuses through the emitted Response instead of failing the Observable.
     */
    @PUT
    Observable<Response<ResponseBody>> putUpLoad(@Url String url,@Body RequestBody requestBody);
}
