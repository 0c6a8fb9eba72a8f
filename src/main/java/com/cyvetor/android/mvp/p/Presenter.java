/*
 * Issues the app's server requests for rooms, rent bills, contracts, fees, messages, bank cards
 * and stored files, and hands each result to the attached view. Most methods follow one path: take
 * the base parameter map from the parent presenter, add the stored token and the call's own
 * fields, show a loading state, run the IServives call on an io thread, then on the main thread
 * clear the loading state and cast getView() to the interface that method expects. A few methods
 * reshape the response with flatMap before delivery. The upload and delete methods chain several
 * requests, and upload shares the putFileRes field between its steps. Every observer is passed to
 * register, and a view must be attached before any call, since both the set-up and the callbacks
 * use getView().
 */
package com.cyvetor.android.mvp.p;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
import com.cyvetor.android.bean.ImgBean;
import com.cyvetor.android.bean.ListFilesRes;
import com.cyvetor.android.bean.MainBeanRes;
import com.cyvetor.android.bean.MsgRes;
import com.cyvetor.android.bean.OneInfoRes;
import com.cyvetor.android.bean.PayResultRes;
import com.cyvetor.android.bean.PdfRes;
import com.cyvetor.android.bean.PromptSetting;
import com.cyvetor.android.bean.PromptSettingRes;
import com.cyvetor.android.bean.PromtSetFromat;
import com.cyvetor.android.bean.PutFileCallBackRes;
import com.cyvetor.android.bean.PutFileRes;
import com.cyvetor.android.bean.RentTempRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.RoomDetailRes;
import com.cyvetor.android.bean.SecondRentInfoRes;
import com.cyvetor.android.bean.SecondRentedInfoRes;
import com.cyvetor.android.bean.SelfInfoRes;
import com.cyvetor.android.bean.SigninPendingRes;
import com.cyvetor.android.bean.SinginPendingFlatRes;
import com.cyvetor.android.bean.SpondownerRes;
import com.cyvetor.android.bean.SpondrenterRes;
import com.cyvetor.android.bean.TempListRes;
import com.cyvetor.android.bean.TwoInfoRes;
import com.cyvetor.android.bean.UpdateFileInfoRes;
import com.cyvetor.android.bean.VerificationidentityRes;
import com.cyvetor.android.bean.XzPeriodRes;
import com.cyvetor.android.model.BaseBiz;
import com.cyvetor.android.mvp.BaseObserver;
import com.cyvetor.android.mvp.BasePresenter;
import com.cyvetor.android.mvp.IBaseView;
import com.cyvetor.android.mvp.http.Api;
import com.cyvetor.android.mvp.http.ProgressCallback;
import com.cyvetor.android.mvp.http.PutFileRequestBody;
import com.cyvetor.android.mvp.m.IServives;
import com.cyvetor.android.mvp.v.ICardView;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.mvp.v.IContractStatusInfoView;
import com.cyvetor.android.mvp.v.IFDPsermissionsView;
import com.cyvetor.android.mvp.v.IFilesView;
import com.cyvetor.android.mvp.v.IGuideView;
import com.cyvetor.android.mvp.v.IOwner;
import com.cyvetor.android.mvp.v.IPdfView;
import com.cyvetor.android.mvp.v.IPsermissionsView;
import com.cyvetor.android.mvp.v.IRenter;
import com.cyvetor.android.mvp.v.ISecondRentInfoView;
import com.cyvetor.android.mvp.v.IServicePayView;
import com.cyvetor.android.mvp.v.ITempListView;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.mvp.v.IdelView;
import com.cyvetor.android.mvp.v.IupView;
import com.cyvetor.android.mvp.v.IupdateFileInfoView;
import com.cyvetor.android.mvp.v.IxzView;
import com.cyvetor.android.mvp.v.IyzmView;
import com.cyvetor.android.utils.ImagesUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.MD5Tools;
import com.cyvetor.android.utils.PreferencesUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Extends BasePresenter with IBaseView as its view type. Each method narrows that view by casting
 * to a more specific interface inside its callbacks. So one presenter can serve screens that
 * implement different interfaces, as long as each screen only calls the methods whose casts it
 * satisfies. A wrong pairing fails with a ClassCastException on the main thread when the response
 * arrives, not when the method is called.
 */
public class Presenter extends BasePresenter<IBaseView> {
    /**
     * Built once per presenter from the Retrofit instance held by Api. Every request method here,
     * including each chained step of del and up, goes through this one proxy. That is why up and
     * del can issue their follow-up requests from inside flatMap and concatMap without building
     * anything new.
     */
    protected IServives service = Api.getInstance().getmRetrofit().create(IServives.class);


    /**
     * Sends a room's previous and current meter readings with a type. Both the success and the
     * status path go to ICommonView, so the calling screen must implement that interface.
     */
    public void getroommeterread(String roomId, String preMeterRead, String currMeterRead, String type) {
        // getBaseParams is declared to return a Map; this cast needs it to be a HashMap at run
        // time, or a ClassCastException is thrown before any request starts. The same cast opens
        // nearly every method below. The token on the next line is read from preferences on every
        // call with an empty default, and the concatenation turns whatever comes back into a
        // String.
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("preMeterRead", preMeterRead);
        params.put("currMeterRead", currMeterRead);
        params.put("type", type);
        // The loading flag and progress are set before subscribing. Each of the two callbacks
        // below clears both before touching the view, so a request that ends through either
        // callback does not leave the progress showing.
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).onStauts(res);
            }
        };
        // The HTTP call is subscribed on an io thread and observed on the Android main thread.
        // Observing on the main thread is what lets the callbacks update the view directly.
        service.getroommeterread(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        // The observer is handed to the parent presenter only after subscribing; every request
        // method in this class ends the same way.
        register(o);
    }

    /**
     * Loads one page of meter records for a building and type. Unlike most methods here, it sets
     * no loading flag or progress, so its callbacks have nothing to clear and go straight to
     * IView.
     */
    public void meterrecordlist(String buildingId, String type, String pageNumber) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("buildingId", buildingId);
        params.put("type", type);
        params.put("pageNumber", pageNumber);
        BaseObserver o = new BaseObserver<BatchMeterRoomBeanRes>() {
            @Override
            public void onSucess(BatchMeterRoomBeanRes res) {

                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {

                ((IView) getView()).onStauts(res);
            }
        };
        service.meterrecordlist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches an AdRes using only the base parameters and token. Like meterrecordlist, it runs
     * without a progress indicator and reports both outcomes through IView.
     */
    public void picture() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        BaseObserver o = new BaseObserver<AdRes>() {
            @Override
            public void onSucess(AdRes res) {

                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {

                ((IView) getView()).onStauts(res);
            }
        };
        service.picture(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches account information with no arguments beyond the token. The AccountInfoBeanRes goes
     * to IView.showData, and the status goes to IView.onStauts.
     */
    public void accountinfo() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();

        BaseObserver o = new BaseObserver<AccountInfoBeanRes>() {
            @Override
            public void onSucess(AccountInfoBeanRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.accountinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Success is cast to IView1 (showKData), while the status path is cast to IView. A screen
     * calling this must therefore implement both interfaces. The same split holds for
     * updateBuildingIndex, getbindinginfo, ownerDelBindingRoom, getRentContractItemList, dorent,
     * saverentbilltempinfo, saverentinfo and savebaseinfo.
     */
    public void agentlist() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();

        BaseObserver o = new BaseObserver<AgentListBeanRes>() {
            @Override
            public void onSucess(AgentListBeanRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.agentlist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Loads one page of buildings. pageNumber is text supplied by the caller and is sent
     * unchanged, so stepping through pages is the caller's job.
     */
    public void buildinglist(String pageNumber) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("pageNumber", pageNumber);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<MainBeanRes>() {
            @Override
            public void onSucess(MainBeanRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.buildinglist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Sends the building order as a JSON string built by the caller; this method neither parses
     * nor checks it. The screen needs both IView1 and IView, as with agentlist.
     */
    public void updateBuildingIndex(String buildingsJson) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("buildingsJson", buildingsJson);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.updateBuildingIndex(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the bound manager information (BindManagerInfoBeanRes) with only the token. Success
     * goes to IView1.showKData, and the status goes to IView.
     */
    public void getbindinginfo() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<BindManagerInfoBeanRes>() {
            @Override
            public void onSucess(BindManagerInfoBeanRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.getbindinginfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches account records for one month, always asking from the first day of that month.
     */
    public void accounts(String date) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        // The first six characters of date are kept and "01" is appended. An eight-character value
        // therefore keeps its first six characters and has its last two replaced by 01. A date
        // shorter than six characters throws StringIndexOutOfBoundsException, and a null date
        // throws NullPointerException. Either happens before the loading state is set.
        String newDate = date.substring(0, 6) + "01";
        params.put("viewMonth", newDate);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<AccountBeanRes>() {
            @Override
            public void onSucess(AccountBeanRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.accounts(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Removes a room binding for a target and client type. The password goes into the map without
     * the BaseBiz.paramsEncrypt step that servicepay and delUserCard apply. Success goes to IView1
     * and the status to IView.
     */
    public void ownerDelBindingRoom(String targetId, String clientType, String roomId, String password) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("targetId", targetId);
        params.put("clientType", clientType);
        params.put("roomId", roomId);
        params.put("password", password);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.ownerDelBindingRoom(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches binding information for one room and reports both outcomes through IView.
     */
    public void bindingInfo(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<BindingInfoRes>() {
            @Override
            public void onSucess(BindingInfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.bindingInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the planned rent periods for a room. Both paths are cast to IxzView: the result goes
     * to xzlist, and the status to onStauts.
     */
    public void getmodifyplanrentperiod(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();

        BaseObserver o = new BaseObserver<XzPeriodRes>() {
            @Override
            public void onSucess(XzPeriodRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IxzView) getView()).xzlist(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IxzView) getView()).onStauts(res);
            }
        };
        service.getmodifyplanrentperiod(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches second-party data for a room as a SecondRentedInfoRes, using a different endpoint
     * and result type from secondpartyinfo. Both paths go to ISecondRentInfoView.
     */
    public void secondpartyinfoed(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<SecondRentedInfoRes>() {
            @Override
            public void onSucess(SecondRentedInfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ISecondRentInfoView) getView()).showRentInfo(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ISecondRentInfoView) getView()).onStauts(res);
            }
        };
        service.secondpartyinfoed(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the rent contract items for a room (HistoryRentDateRes). Success goes to
     * IView1.showKData, and the status goes to IView.
     */
    public void getRentContractItemList(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<HistoryRentDateRes>() {
            @Override
            public void onSucess(HistoryRentDateRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.getRentContractItemList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches room details for one room; both paths go to IView.
     */
    public void roomdetailinfo(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<RoomDetailRes>() {
            @Override
            public void onSucess(RoomDetailRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.roomdetailinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Sends a rent action for one room with only the room id. Success goes to IView1 and the
     * status to IView.
     */
    public void dorent(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.dorent(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Uses the same signerInfo endpoint as signerInfo, but without companyName and
     * socialCreditCode. Those two keys are absent from the request rather than sent empty. Results
     * go to ICommonView.
     */
    public void signerInfo0(String roomId, String type, String personName, String idCard, String phone) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("type", type);
        params.put("personName", personName);
        params.put("idCard", idCard);
        params.put("phone", phone);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).onStauts(res);
            }
        };
        service.signerInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches file information for either a rent or a user, chosen by targetType. Both paths go to
     * IupdateFileInfoView.
     */
    public void updatefileinfo(String targetType, String relatedId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("targetType", targetType);
        // Only a targetType of exactly "C" sends relatedId as rentId. Any other value, including a
        // lowercase "c" or an empty string, sends it as userId. A null targetType throws
        // NullPointerException here. listfiles and up use the same rule.
        if (targetType.equals("C")) {
            params.put("rentId", relatedId);
        } else
            params.put("userId", relatedId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<UpdateFileInfoRes>() {
            @Override
            public void onSucess(UpdateFileInfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IupdateFileInfoView) getView()).showUpdateFileInfo(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IupdateFileInfoView) getView()).onStauts(res);
            }
        };
        service.updatefileinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Sends signer details including company fields to the signerInfo endpoint. Null arguments are
     * stored in the HashMap as they are; this method checks none of them.
     */
    public void signerInfo(String roomId, String type, String personName, String idCard, String phone, String companyName, String socialCreditCode) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("type", type);
        params.put("personName", personName);
        params.put("idCard", idCard);
        params.put("phone", phone);
        params.put("companyName", companyName);
        params.put("socialCreditCode", socialCreditCode);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).onStauts(res);
            }
        };
        service.signerInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the second-party input data for a room as a SecondRentInfoRes through IView. This is
     * separate from secondpartyinfoed, which uses another endpoint and view interface.
     */
    public void secondpartyinfo(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<SecondRentInfoRes>() {
            @Override
            public void onSucess(SecondRentInfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.secondpartyinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Saves a rent bill template for a room. feeBillTempList is a string the caller has already
     * serialised, and it is passed through as is. The deposit, date, term and clear-off values are
     * sent exactly as received. Success goes to IView1 and the status to IView.
     */
    public void saverentbilltempinfo(String roomId, String feeBillTempList,
                                     String guaranteeDeposit, String receiveGuaranteeDeposit, String waterElectricGuarantee,
                                     String receiveWaterElectricGuarantee, String billStartDate, String billEndDate, String termNo,
                                     String clearOffStatus) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("feeBillTempList", feeBillTempList);
        params.put("guaranteeDeposit", guaranteeDeposit);
        params.put("receiveGuaranteeDeposit", receiveGuaranteeDeposit);
        params.put("waterElectricGuarantee", waterElectricGuarantee);
        params.put("receiveWaterElectricGuarantee", receiveWaterElectricGuarantee);
        params.put("billStartDate", billStartDate);
        params.put("billEndDate", billEndDate);
        params.put("termNo", termNo);
        params.put("clearOffStatus", clearOffStatus);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.saverentbilltempinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Reads back the rent bill template saved by saverentbilltempinfo for one room, as a
     * RentTempRes through IView.
     */
    public void queryrentbilltempinfo(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<RentTempRes>() {
            @Override
            public void onSucess(RentTempRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.queryrentbilltempinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Saves the rent terms and starting meter readings for a room in one request. fees is a
     * pre-built string passed through unchanged. Success goes to IView1.showKData, and the status
     * goes to IView.
     */
    public void saverentinfo(String roomId, String guaranteeMonth, String guaranteeDeposit,
                             String waterElectricGuarantee, String rentDate, String startDate, String planRent,
                             String period, String expireDate, String produceFrequency, String waterStart,
                             String hotWaterStart, String electricStart, String coalGasStart, String fees) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("guaranteeMonth", guaranteeMonth);
        params.put("guaranteeDeposit", guaranteeDeposit);
        params.put("waterElectricGuarantee", waterElectricGuarantee);
        params.put("rentDate", rentDate);
        params.put("startDate", startDate);
        params.put("planRent", planRent);
        params.put("period", period);
        params.put("expireDate", expireDate);
        params.put("produceFrequency", produceFrequency);
        params.put("waterStart", waterStart);
        params.put("hotWaterStart", hotWaterStart);
        params.put("electricStart", electricStart);
        // The map key is spelled coalgasStart, with a lowercase g, while the parameter is
        // coalGasStart. Keys are sent exactly as written here.
        params.put("coalgasStart", coalGasStart);
        params.put("fees", fees);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.saverentinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Reads back the rent terms saved by saverentinfo for one room, as a TwoInfoRes through IView.
     */
    public void queryrentinfo(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<TwoInfoRes>() {
            @Override
            public void onSucess(TwoInfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.queryrentinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Saves a room's number, use and type. Success goes to IView1, and the status to IView.
     */
    public void savebaseinfo(String roomId, String roomNo, String roomUse, String roomType) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("roomNo", roomNo);
        params.put("roomUse", roomUse);
        params.put("roomType", roomType);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.savebaseinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Reads back the base room fields saved by savebaseinfo, as a OneInfoRes through IView.
     */
    public void querybaseinfo(String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<OneInfoRes>() {
            @Override
            public void onSucess(OneInfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.querybaseinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Reads or updates the new-user guidance state, depending on updateFlag. Both paths go to
     * IGuideView.
     */
    public void newUserGuidanceInfo(String updateFlag, String newUserGuidance) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("updateFlag", updateFlag);
        params.put("newUserGuidance", newUserGuidance);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<GuideInfoRes>() {
            @Override
            public void onSucess(GuideInfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                // The result is tagged before delivery. An updateFlag of exactly "N" gives methed
                // 1; any other value gives 2, so "Y" gives 2. A null updateFlag throws
                // NullPointerException inside the callback.
                if (updateFlag.equals("N")) {
                    res.setMethed(1);
                } else {
                    res.setMethed(2);
                }
                ((IGuideView) getView()).showGuide(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IGuideView) getView()).onStauts(res);
                // The status path computes the same tag, but only after onStauts has already been
                // called with res.
                if (updateFlag.equals("N")) {
                    res.setMethed(1);
                } else {
                    res.setMethed(2);
                }
            }
        };
        service.newUserGuidanceInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Starts a rent payment initiated by the user, sending only the token. Both outcomes go to
     * ICommonView.
     */
    public void proactivelyPayingRent() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).onStauts(res);
            }
        };
        service.proactivelyPayingRent(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the information for that user-initiated payment (SelfInfoRes) through IView.
     */
    public void proactivelyPayingRentInfo() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<SelfInfoRes>() {
            @Override
            public void onSucess(SelfInfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.proactivelyPayingRentInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Sends an action type and tip configs. The PromptSettingRes reply is converted into a
     * PromtSetFromat map before the view sees it, which is why the observer is typed on the
     * converted class and not on the raw response.
     */
    public void promptsetting(String actionType, String tipConfigs) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("actionType", actionType);
        params.put("tipConfigs", tipConfigs);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<PromtSetFromat>() {
            @Override
            public void onSucess(PromtSetFromat res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        // Both the request and the conversion run on io threads; only the final observeOn moves
        // delivery to the main thread.
        service.promptsetting(params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<PromptSettingRes, Observable<PromtSetFromat>>() {
                    @Override
                    public Observable<PromtSetFromat> apply(final PromptSettingRes res) throws Exception {
                        final PromtSetFromat promtSetFromat = new PromtSetFromat();
                        // Code and message are copied across so the converted object still carries
                        // them for the view's handling.
                        promtSetFromat.setCode(res.getCode());
                        promtSetFromat.setMsg(res.getMsg());
                        HashMap<String, PromptSetting> map = promtSetFromat.getMap();
                        // Null data, a null tip list or an empty tip list each yield a
                        // PromtSetFromat whose map gains no entries. None of these is an error.
                        if (res.getData() != null) {
                            List<PromptSettingRes.DataBean.TipConfigsBean> list = res.getData().getTipConfigs();
                            if (list != null && list.size() > 0) {
                                for (PromptSettingRes.DataBean.TipConfigsBean bean : list) {
                                    PromptSetting promptSetting = new PromptSetting(bean.getConfigValue(), bean.getType());
                                    // Entries are keyed by config type. If two configs share a
                                    // type, the later one replaces the earlier. For example,
                                    // configs of types A, B, A give two keys, with A holding the
                                    // third config's values.
                                    map.put(bean.getType(), promptSetting);
                                }
                            }
                        }
                        // The converted object is wrapped in an Observable that emits it once to
                        // the downstream observer.
                        return Observable.create(new ObservableOnSubscribe<PromtSetFromat>() {
                            @Override
                            public void subscribe(ObservableEmitter<PromtSetFromat> e) throws Exception {
                                e.onNext(promtSetFromat);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Queries a bank payment result by order id and reports the PayResultRes through IView.
     */
    public void getbankpayresult(String orderId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("orderId", orderId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<PayResultRes>() {
            @Override
            public void onSucess(PayResultRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.getbankpayresult(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Pays for a service with orderType fixed at "6". The observer receives the response as a raw
     * String, not as a parsed Res, and passes it to IServicePayView.showServicePayRes.
     */
    public void servicepay(String password, String orderDesc, final String payMethod, String payAmt) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("password", password);
        params.put("orderType", "6");
        params.put("orderDesc", orderDesc);
        params.put("payMethod", payMethod);
        params.put("payAmt", payAmt);
        // Every field must be in the map before this line, because params is replaced by the map
        // that paramsEncrypt returns, and that returned map is the one sent.
        params = BaseBiz.paramsEncrypt(params);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<String>() {
            @Override
            public void onSucess(String res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IServicePayView) getView()).showServicePayRes(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                // On the status path, methed records the pay method: "0" gives 0 and "3" gives 3.
                // Any other payMethod leaves methed at whatever the Res already held. A null
                // payMethod throws NullPointerException here.
                if (payMethod.equals("0")) {
                    res.setMethed(0);
                } else if (payMethod.equals("3")) {
                    res.setMethed(3);
                }
                ((IServicePayView) getView()).onStauts(res);
            }
        };
        service.servicepay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the contract-signing count and price data (ContractPriceRes) with only the token,
     * through IView.
     */
    public void getecontractsignlefttimes() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<ContractPriceRes>() {
            @Override
            public void onSucess(ContractPriceRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.getecontractsignlefttimes(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Deletes templates whose ids are joined by the caller into one string. On the status path,
     * methed 1 is set before ICommonView.onStauts.
     */
    public void deletetemplate(String templateIds) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("templateIds", templateIds);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((ICommonView) getView()).onStauts(res);
            }
        };
        service.deletetemplate(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Takes the view as a parameter instead of using getView(), so both outcomes go to that
     * IContractStatusInfoView even when it is not the presenter's attached view. Success goes to
     * showData1.
     */
    public void verificationidentity(String rentId, final IContractStatusInfoView Iview) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("rentId", rentId);
        Iview.setLoading(true);
        Iview.showProgress();
        BaseObserver o = new BaseObserver<VerificationidentityRes>() {
            @Override
            public void onSucess(VerificationidentityRes res) {
                Iview.setLoading(false);
                Iview.dismissProgress();
                Iview.showData1(res);
            }

            @Override
            public void onStauts(Res res) {
                Iview.setLoading(false);
                Iview.dismissProgress();
                Iview.onStauts(res);
            }
        };
        service.verificationidentity(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Also reports to the view passed in, with success going to showData. This keeps it apart from
     * verificationidentity's showData1 on the same interface. The request goes through
     * service.status.
     */
    public void contractInfo(String roomId, final IContractStatusInfoView Iview) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        Iview.setLoading(true);
        Iview.showProgress();
        BaseObserver o = new BaseObserver<ContractInfoRes>() {
            @Override
            public void onSucess(ContractInfoRes res) {
                Iview.setLoading(false);
                Iview.dismissProgress();
                Iview.showData(res);
            }

            @Override
            public void onStauts(Res res) {
                Iview.setLoading(false);
                Iview.dismissProgress();
                Iview.onStauts(res);
            }
        };
        service.status(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Loads the template list for ITempListView.getTempList. templatelist2 uses the same endpoint
     * but delivers through IView.showData.
     */
    public void templatelist() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<TempListRes>() {
            @Override
            public void onSucess(TempListRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ITempListView) getView()).getTempList(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ITempListView) getView()).onStauts(res);
            }
        };
        service.templatelist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches contract data for the not-generated list as a ContractLeversRes. The status is
     * tagged methed 1 before IView sees it, as in historyall and performinfo.
     */
    public void notgenerate() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<ContractLeversRes>() {
            @Override
            public void onSucess(ContractLeversRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.notgenerate(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Same flow as notgenerate against the historyall endpoint; the status again carries methed 1.
     */
    public void historyall() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<ContractLeversRes>() {
            @Override
            public void onSucess(ContractLeversRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.historyall(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Same flow as notgenerate against the performinfo endpoint, with methed 1 on the status path.
     */
    public void performinfo() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<ContractLeversRes>() {
            @Override
            public void onSucess(ContractLeversRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.performinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Loads one page of the invalid list and flattens its grouped items into one list with day
     * headers before delivery. The int page number is sent as its decimal text.
     */
    public void invalid(int pageNumber) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("pageNumber", pageNumber + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<SinginPendingFlatRes>() {
            @Override
            public void onSucess(SinginPendingFlatRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        // The request and the flattening run on io threads. The final observeOn delivers the flat
        // result on the main thread, and a failed mapping arrives there as an error.
        service.invalid(params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<SigninPendingRes, ObservableSource<SinginPendingFlatRes>>() {
                    @Override
                    public ObservableSource<SinginPendingFlatRes> apply(final SigninPendingRes res) throws Exception {
                        // getData() and getItemlist() must not be null. A null throws
                        // NullPointerException inside flatMap, which ends the stream with an error
                        // instead of data.
                        SigninPendingRes.DataBean result = res.getData();
                        SinginPendingFlatRes flatBean = new SinginPendingFlatRes();
                        flatBean.setPageSize(result.getPageSize());
                        flatBean.setTotalNum(result.getTotalNum());
                        // The data list is created only if the new SinginPendingFlatRes does not
                        // already provide one, so the loop always has a list to add to.
                        if (flatBean.getDataList() == null) {
                            flatBean.setDataList(new ArrayList<>());
                        }
                        // Each group adds a header item built with the argument 1 and carrying the
                        // group's days, followed by that group's own items. Groups with 2 and 3
                        // items give a list of 7: header, 2 items, header, 3 items. No groups give
                        // an empty list, with page size and total still set.
                        for (SigninPendingRes.DataBean.ItemlistBean bean : result.getItemlist()) {
                            SigninPendingRes.DataBean.ItemlistBean.DataListBean item0 = new SigninPendingRes.DataBean.ItemlistBean.DataListBean(1);
                            item0.setDays(bean.getDays());
                            flatBean.getDataList().add(item0);
                            flatBean.getDataList().addAll(bean.getDataList());
                        }
                        // The flattened object is emitted once to the observer.
                        return Observable.create(new ObservableOnSubscribe<SinginPendingFlatRes>() {
                            @Override
                            public void subscribe(ObservableEmitter<SinginPendingFlatRes> e) throws Exception {
                                e.onNext(flatBean);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Loads one page of contract history for a room, as a ContractRoomHistoryRes through IView.
     * The int page is sent as text.
     */
    public void roomhistory(String roomId, int pageNumber) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("pageNumber", pageNumber + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<ContractRoomHistoryRes>() {
            @Override
            public void onSucess(ContractRoomHistoryRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.roomhistory(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Loads one page of the ending list filtered by types. The reply is flattened into day headers
     * followed by items, exactly as in invalid.
     */
    public void ending(int pageNumber, String types) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("pageNumber", pageNumber + "");
        params.put("types", types);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<SinginPendingFlatRes>() {
            @Override
            public void onSucess(SinginPendingFlatRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.ending(params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<SigninPendingRes, ObservableSource<SinginPendingFlatRes>>() {
                    @Override
                    public ObservableSource<SinginPendingFlatRes> apply(final SigninPendingRes res) throws Exception {
                        // As in invalid, a null data block or item list throws
                        // NullPointerException inside flatMap and ends the stream with an error.
                        SigninPendingRes.DataBean result = res.getData();
                        SinginPendingFlatRes flatBean = new SinginPendingFlatRes();
                        flatBean.setPageSize(result.getPageSize());
                        flatBean.setTotalNum(result.getTotalNum());
                        if (flatBean.getDataList() == null) {
                            flatBean.setDataList(new ArrayList<>());
                        }
                        // Header-then-items order per group: two groups of 1 item each give
                        // header, item, header, item.
                        for (SigninPendingRes.DataBean.ItemlistBean bean : result.getItemlist()) {
                            SigninPendingRes.DataBean.ItemlistBean.DataListBean item0 = new SigninPendingRes.DataBean.ItemlistBean.DataListBean(1);
                            item0.setDays(bean.getDays());
                            flatBean.getDataList().add(item0);
                            flatBean.getDataList().addAll(bean.getDataList());
                        }
                        return Observable.create(new ObservableOnSubscribe<SinginPendingFlatRes>() {
                            @Override
                            public void subscribe(ObservableEmitter<SinginPendingFlatRes> e) throws Exception {
                                e.onNext(flatBean);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Loads one page of the signing list filtered by types. The reply is flattened the same way as
     * in invalid and ending.
     */
    public void signin(int pageNumber, String types) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("pageNumber", pageNumber + "");
        params.put("types", types);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<SinginPendingFlatRes>() {
            @Override
            public void onSucess(SinginPendingFlatRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.signin(params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<SigninPendingRes, ObservableSource<SinginPendingFlatRes>>() {
                    @Override
                    public ObservableSource<SinginPendingFlatRes> apply(final SigninPendingRes res) throws Exception {
                        // The same null rule as invalid applies: a missing data block or item list
                        // turns into a stream error.
                        SigninPendingRes.DataBean result = res.getData();
                        SinginPendingFlatRes flatBean = new SinginPendingFlatRes();
                        flatBean.setPageSize(result.getPageSize());
                        flatBean.setTotalNum(result.getTotalNum());
                        if (flatBean.getDataList() == null) {
                            flatBean.setDataList(new ArrayList<>());
                        }
                        // Each group again adds one header carrying its days before its own items,
                        // so n groups add n headers to the item count.
                        for (SigninPendingRes.DataBean.ItemlistBean bean : result.getItemlist()) {
                            SigninPendingRes.DataBean.ItemlistBean.DataListBean item0 = new SigninPendingRes.DataBean.ItemlistBean.DataListBean(1);
                            item0.setDays(bean.getDays());
                            flatBean.getDataList().add(item0);
                            flatBean.getDataList().addAll(bean.getDataList());
                        }
                        return Observable.create(new ObservableOnSubscribe<SinginPendingFlatRes>() {
                            @Override
                            public void subscribe(ObservableEmitter<SinginPendingFlatRes> e) throws Exception {
                                e.onNext(flatBean);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }


    /**
     * Fetches the contract management summary (ContractManagerRes) with only the token, through
     * IView.
     */
    public void managelist() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<ContractManagerRes>() {
            @Override
            public void onSucess(ContractManagerRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.managelist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Cancels an ending contract by number. Unlike the other IView1 callers, both the success and
     * the status path go to IView1.
     */
    public void cancelending(String contractNo) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("contractNo", contractNo);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).showKData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView1) getView()).onStauts(res);
            }
        };
        service.cancelending(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Requests a PDF preview for a contract number. Both paths go to IPdfView.
     */
    public void previewpdf(String contractNo) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("contractNo", contractNo);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<PdfRes>() {
            @Override
            public void onSucess(PdfRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IPdfView) getView()).showPdf(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IPdfView) getView()).onStauts(res);
            }
        };
        service.previewpdf(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Sends a failure action for a contract number and reports both outcomes through ICommonView.
     */
    public void failure(String contractNo) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("contractNo", contractNo);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).onStauts(res);
            }
        };
        service.failure(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Forwards a contract to the owner for signing. The SpondownerRes goes to IOwner.showOwner.
     */
    public void transpondownersign(String contractNo) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("contractNo", contractNo);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<SpondownerRes>() {
            @Override
            public void onSucess(SpondownerRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IOwner) getView()).showOwner(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IOwner) getView()).onStauts(res);
            }
        };
        service.transpondownersign(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Uses the same templatelist endpoint as templatelist, but delivers to IView.showData rather
     * than ITempListView.
     */
    public void templatelist2() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<TempListRes>() {
            @Override
            public void onSucess(TempListRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.templatelist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Forwards a contract to the renter for signing with a room and template. The SpondrenterRes
     * goes to IRenter.showRenter.
     */
    public void transpondrentersign(String roomId, String templateId, String contractNo) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);
        params.put("templateId", templateId);
        params.put("contractNo", contractNo);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<SpondrenterRes>() {
            @Override
            public void onSucess(SpondrenterRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IRenter) getView()).showRenter(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IRenter) getView()).onStauts(res);
            }
        };
        service.transpondrentersign(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }


    /**
     * Fetches contract details by number. The status is tagged methed 1 before IView sees it.
     */
    public void detailinfo(String contractNo) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("contractNo", contractNo);
        getView().setLoading(true);
        // Uses the showProgress(false) overload rather than the no-argument call used elsewhere;
        // dismissProgress still closes it in both callbacks.
        getView().showProgress(false);
        BaseObserver o = new BaseObserver<ContractInfo>() {
            @Override
            public void onSucess(ContractInfo res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.detailinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Updates the first party's personal and company fields. The Res reply goes to IView.showData,
     * and the status goes to IView.onStauts.
     */
    public void updatefirstparty(String firstPartyType, String personName, String idCard, String phone, String companyName, String socialCreditCode) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("firstPartyType", firstPartyType);
        params.put("personName", personName);
        params.put("idCard", idCard);
        params.put("phone", phone);
        params.put("companyName", companyName);
        params.put("socialCreditCode", socialCreditCode);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.updatefirstparty(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the first party's stored data (AinfoRes) with only the token, through IView.
     */
    public void firstpartyinfo() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<AinfoRes>() {
            @Override
            public void onSucess(AinfoRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.firstpartyinfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Adds an extra fee record for a room. The status path sets methed 1, while delbeyondfee and
     * setNewsRead set 2 on their status paths.
     */
    public void addbeyondfee(String roomId, String createdDate, String effectiveDate, String feeCode, String payed, String feeAmt, String remark) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("roomId", roomId);//	String	房间编号
        params.put("createdDate", createdDate);//String	发生日期
        params.put("effectiveDate", effectiveDate);//String	生效日期
        params.put("feeCode", feeCode);//String	费用名称
        // The payed label becomes a flag: the exact unpaid label gives "0", and any other text,
        // including an empty string, gives "1". A null payed throws NullPointerException before
        // the loading state is set.
        if (payed.equals("未支付")) {
            params.put("payed", "0");//String	是否支付
        } else {
            params.put("payed", "1");//String	是否支付
        }
        params.put("feeAmt", feeAmt);//String	金额
        params.put("remark", remark);//String	备注
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.addbeyondfee(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }


    /**
     * Deletes one extra fee by id. On the status path, methed 2 is set before
     * ICommonView.onStauts.
     */
    public void delbeyondfee(String feeId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("feeId", feeId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(2);
                ((ICommonView) getView()).onStauts(res);
            }
        };
        service.delbeyondfee(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Loads one page of extra fees for a room. The page goes under the pageIndex key, while the
     * other paged requests here use pageNumber. The status carries methed 1.
     */
    public void listbeyondfee(int pageNumber, String roomId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("pageIndex", pageNumber + "");
        params.put("roomId", roomId);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<BeyondFeeRes>() {
            @Override
            public void onSucess(BeyondFeeRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.listbeyondfee(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Marks messages of one newsType as read. On the status path, methed 2 is set before
     * ICommonView.onStauts.
     */
    public void setNewsRead(String type) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("newsType", type);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(2);
                ((ICommonView) getView()).onStauts(res);
            }
        };
        service.setNewsRead(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Loads one page of messages of the given newsType. The status carries methed 1.
     */
    public void getnewslist(int pageNumber, String type) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        params.put("pageNumber", pageNumber + "");
        params.put("newsType", type);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<MsgRes>() {
            @Override
            public void onSucess(MsgRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.getnewslist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Lists the stored files of a rent or user and converts them into ImgBean items for
     * IFilesView. relatedId is keyed by the "C" rule used in updatefileinfo.
     */
    public void listfiles(final String targetType, final String relatedId) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("targetType", targetType);
        if (targetType.equals("C")) {
            params.put("rentId", relatedId);
        } else
            params.put("userId", relatedId);
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<List<ImgBean>>() {
            @Override
            public void onSucess(List<ImgBean> res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IFilesView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IFilesView) getView()).onStauts(res);
            }
        };
        // No subscribeOn comes before flatMap, but the subscribeOn below still moves both the
        // request and the mapping to an io thread, since it governs the subscription of the whole
        // upstream.
        service.listfiles(params)
                .flatMap(new Function<ListFilesRes, ObservableSource<List<ImgBean>>>() {
                    @Override
                    public ObservableSource<List<ImgBean>> apply(ListFilesRes listFilesRes) throws Exception {
                        // getData() and getFileList() must not be null, or flatMap fails with
                        // NullPointerException. An empty file list gives an empty ImgBean list.
                        List<ListFilesRes.DataBean.FileListBean> list = listFilesRes.getData().getFileList();
                        List<ImgBean> imglist = new ArrayList<>();
                        // Server order is kept. Each file becomes an ImgBean with its URL and id,
                        // progress 100 and from "2".
                        for (int i = 0; i < list.size(); i++) {
                            ListFilesRes.DataBean.FileListBean source = list.get(i);
                            ImgBean imgBean = new ImgBean();
                            imgBean.setUrl(source.getFileUrl());
                            imgBean.setFileId(source.getFileId());
                            imgBean.setProgress(100);
                            imgBean.setFrom("2");
                            imglist.add(imgBean);
                        }
                        return Observable.just(imglist);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Asks for runtime permissions through RxPermissions. request emits true only when every
     * listed permission is granted. No loading state is set beforehand, yet both callbacks clear
     * the loading flag.
     */
    public void getFDPsermission(Activity activity, String... permissions) {
        BaseObserver o = new BaseObserver<Boolean>() {
            @Override
            public void onSucess(Boolean b) {
                getView().setLoading(false);
                // On a refusal, a Res is built locally with an empty code and a message saying the
                // permissions were not granted. It goes through onStauts, so the view handles it
                // like a server status.
                if (b) {
                    ((IFDPsermissionsView) getView()).getFDPsermissionsSucess();
                } else {
                    Res res = new Res();
                    res.setCode("");
                    res.setMsg("未授权权限，部分功能不能使用");
                    ((IFDPsermissionsView) getView()).onStauts(res);
                }
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                ((IFDPsermissionsView) getView()).onStauts(res);
            }
        };
        new RxPermissions(activity)
                .request(
                        permissions
                )
                .subscribe(
                        o
                );
        register(o);
    }

    /**
     * Same permission flow as getFDPsermission, but it reports to IPsermissionsView. Full grant
     * calls getPsermissionsSucess; any refusal produces the locally built Res.
     */
    public void getPermissions(Activity activity, String... permissions) {
        BaseObserver o = new BaseObserver<Boolean>() {
            @Override
            public void onSucess(Boolean b) {
                getView().setLoading(false);
                // A true value means all requested permissions were granted. With several
                // permissions, a single refusal is enough to take the else branch.
                if (b) {
                    ((IPsermissionsView) getView()).getPsermissionsSucess();
                } else {
                    Res res = new Res();
                    res.setCode("");
                    res.setMsg("未授权权限，部分功能不能使用");
                    ((IPsermissionsView) getView()).onStauts(res);
                }
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                ((IPsermissionsView) getView()).onStauts(res);
            }
        };
        new RxPermissions(activity)
                .request(
                        permissions
                )
                .subscribe(
                        o
                );
        register(o);
    }

    /**
     * Deletes a stored file in three steps. deletefile asks the server to release the record,
     * deleteLoad removes the stored object at the returned URL, and, only on a 204 reply,
     * deletefilecallback confirms with the same params. On success the original ImgBean goes back
     * with the result, so the view knows which image was removed.
     */
    public void del(final ImgBean imgBean) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IdelView) getView()).showDELData(res, imgBean);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IdelView) getView()).showDELError(res);
            }
        };
        // fileId is added after the observer is built. The same map, fileId included, is reused
        // for the final deletefilecallback.
        params.put("fileId", imgBean.getFileId());
        // request deletion, remove the stored object, then confirm with the server
        service.deletefile(params)
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .concatMap(new Function<DelFileRes, ObservableSource<Response<ResponseBody>>>() {
                    @Override
                    public ObservableSource<Response<ResponseBody>> apply(DelFileRes res) throws Exception {
                        // RxJava rejects a null from a concatMap mapper with a
                        // NullPointerException, so this branch ends the chain as an error that
                        // reaches showDELError and not showDELData.
                        if (res == null) {
                            return null;
                        }
                        // getData() must not be null here; the object delete goes to the file URL
                        // returned by deletefile.
                        return service.deleteLoad(res.getData().getFileUrl());
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .concatMap(new Function<Response<ResponseBody>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Response<ResponseBody> res) throws Exception {
                        res.headers();
                        // Only 204 counts as a completed object delete. A 200 or any other code
                        // takes the null return below and ends the chain as an error.
                        if (res.code() == 204) {
                            return service.deletefilecallback(params);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }


    /**
     * Holds the most recent putfile response so the callback step of up can read the file id,
     * category, path and URL from it. It is also readable through getPutFileRes.
     */
    private PutFileRes putFileRes;

    /**
     * Returns whatever the last putfile response stored: null until one arrives, and replaced by
     * each later up call.
     */
    public PutFileRes getPutFileRes() {
        return putFileRes;
    }

    /**
     * Uploads one image in three requests. putfile obtains an upload target. The compressed bytes
     * are then PUT to that target's fileUrl with progress reports. Only if the store answers 200
     * with a Content-MD5 equal to the local hash does putfilecallback record the file against the
     * rent or user id.
     */
    public void up(final ImgBean current, final String targetType, final String relatedId) {
        Bitmap bitmap = null;
        // The file is read and decoded on the calling thread before any request. A missing file is
        // only logged, leaving bitmap null when it is handed to compressImage.
        try {
            FileInputStream fis = new FileInputStream(current.getPath());
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final byte[] bytes = ImagesUtil.compressImage(bitmap, 1024);
        // The MD5 is taken over the exact bytes that will be uploaded and Base64-encoded. That is
        // the form of a Content-MD5 header, so the later string comparison works.
        final String md5content = MD5Tools.toBase64String(MD5Tools.calculateMd5(bytes));
        final String contentType = current.getMimeType();
        final String oriFileName = current.getName();
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<PutFileCallBackRes>() {
            @Override
            public void onSucess(PutFileCallBackRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IupView) getView()).showPUTData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IupView) getView()).showPUTError(res);
            }
        };
        // params is final because the callback step adds more keys to this same map before
        // putfilecallback. The last request therefore carries targetType, contentType, oriFileName
        // and the token as well.
        final HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("targetType", targetType);
        params.put("contentType", contentType);
        params.put("oriFileName", oriFileName);
        params.put("token", PreferencesUtil.get("token", "") + "");

        Observable sourceObservable = service.putfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //第一个请求
                .flatMap(new Function<PutFileRes, ObservableSource<Response<ResponseBody>>>() {
                    @Override
                    public ObservableSource<Response<ResponseBody>> apply(final PutFileRes res) throws Exception {
                        if (res == null)
                            return null;
                        // The response is kept on the presenter rather than passed down the chain.
                        // The callback step reads this field, so it sends the values of the latest
                        // putfile response this presenter has seen.
                        Presenter.this.putFileRes = res;
                        RequestBody putFileRequestBody = new PutFileRequestBody(bytes).getRequestBody(new ProgressCallback() {
                            @Override
                            public void onProgressChangeListener(long progress, long total) {
                                // 更新进度
                                LogUtil.d("进度：" + progress + "," + total);
                                // Progress is reported as a whole percent by integer division: 512
                                // of 2048 bytes gives 25, and 2047 of 2048 gives 99. A total of 0
                                // would throw ArithmeticException.
                                long pro = progress * 100 / total;
                                ((IupView) getView()).showProgress(pro);
                            }
                        }, contentType);
                        // getData() must not be null. The bytes go to the fileUrl returned by
                        // putfile, with the progress-reporting body built above.
                        return service.putUpLoad(res.getData().getFileUrl(),
                                putFileRequestBody);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        Function<Response<ResponseBody>, ObservableSource<?>> callbackFunction = new Function<Response<ResponseBody>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Response<ResponseBody> res) throws Exception {
                // If the code is not 200, the && stops before md5 is used. A 200 reply without a
                // Content-MD5 header gives null here, and equals then throws NullPointerException,
                // ending the stream with an error.
                String md5 = res.headers().get("Content-MD5");
                // only report the upload when the stored content matches the local MD5
                if (res.code() == 200 && md5.equals(md5content)) {
                    // Here the related id is keyed by the same "C" rule as in listfiles, but it is
                    // added only at this step, so the first putfile request never carries it.
                    if (targetType.equals("C")) {
                        params.put("rentId", relatedId);
                    } else
                        params.put("userId", relatedId);
                    params.put("fileId", putFileRes.getData().getFileId());
                    params.put("category", putFileRes.getData().getCategory());
                    params.put("filePath", putFileRes.getData().getFilePath());
                    params.put("fileUrl", putFileRes.getData().getFileUrl());
                    return service.putfilecallback(params);
                }
                // RxJava rejects this null, so a non-200 reply or a hash mismatch reaches
                // showPUTError as an error instead of reaching showPUTData.
                return null;
            }
        };
        // The callback flatMap is attached to a raw Observable, so its item type is unchecked
        // here. The observer expects the final reply to be a PutFileCallBackRes.
        sourceObservable.flatMap(callbackFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the bank card binding status with only the token, through IView.
     */
    public void getCardBindStatus() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<CardBindStatusRes>() {
            @Override
            public void onSucess(CardBindStatusRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.getCardBindStatus(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Adds a bank card. The fields are sent without the paramsEncrypt step that delUserCard uses.
     * Success goes to IView.showData, and the status carries methed 1.
     */
    public void addusercard(String userName, String idType, String idCard, String bankCard, String picAuthCode, String acctType) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("userName", userName);//用户名
        params.put("idType", idType);//证件类型
        params.put("idCard", idCard);//证件号码
        params.put("bankCard", bankCard);//银行卡号
        params.put("picAuthCode", picAuthCode);//图片验证码
        params.put("acctType", acctType);
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                res.setMethed(1);
                ((IView) getView()).onStauts(res);
            }
        };
        service.addusercard(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches a picture captcha as a raw ResponseBody without parsing it.
     */
    public void getpiccaptcha() {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<ResponseBody>() {
            @Override
            public void onSucess(ResponseBody res) {
                getView().setLoading(false);
                getView().dismissProgress();
                // The byte stream is opened on the main thread and passed to IyzmView. Nothing
                // here reads or closes it, so both are left to the view.
                InputStream is = res.byteStream();
                ((IyzmView) getView()).showData(is);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IyzmView) getView()).onStauts(res);
            }
        };
        service.getpiccaptcha(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Removes a bank card in the stage given by step. All four fields are added before the map is
     * replaced by its encrypted form. Both outcomes go to ICommonView.
     */
    public void delUserCard(String step, String idcard, String password) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("step", step);//步骤
        params.put("idCard", idcard);//身份证号
        params.put("password", password);//密码
        params.put("token", PreferencesUtil.get("token", "") + "");
        params = BaseBiz.paramsEncrypt(params);
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                // An empty password gives methed 1 and any other password gives 2. The same rule
                // runs on both paths, so ICommonView gets the same tag either way. A null password
                // throws NullPointerException in either callback.
                if (password.equals("")) {
                    res.setMethed(1);
                } else {
                    res.setMethed(2);
                }
                ((ICommonView) getView()).showCommon(res);
            }

            @Override
            public void onStauts(Res res) {
                // Here the tag is set before the loading state is cleared, the reverse of the
                // success path. Neither order touches res, so the view sees the same value.
                if (password.equals("")) {
                    res.setMethed(1);
                } else {
                    res.setMethed(2);
                }
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICommonView) getView()).onStauts(res);
            }
        };
        service.delUserCard(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Fetches the user's cards for one acctType and delivers the BlankListBeanRes to
     * ICardView.showCard.
     */
    public void getcardbyuserid(String acctType) {
        HashMap<String, String> params = (HashMap<String, String>) getBaseParams();
        params.put("acctType", acctType);
        params.put("token", PreferencesUtil.get("token", "") + "");
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<BlankListBeanRes>() {
            @Override
            public void onSucess(BlankListBeanRes res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICardView) getView()).showCard(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((ICardView) getView()).onStauts(res);
            }
        };
        service.getcardbyuserid(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }

    /**
     * Sends the caller's map as it is: no base parameters and no token are added here. The caller
     * must supply every field the list endpoint needs, and the reply goes to IView.
     */
    public void lists(Map<String, String> map) {
        getView().setLoading(true);
        getView().showProgress();
        BaseObserver o = new BaseObserver<Res>() {
            @Override
            public void onSucess(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).showData(res);
            }

            @Override
            public void onStauts(Res res) {
                getView().setLoading(false);
                getView().dismissProgress();
                ((IView) getView()).onStauts(res);
            }
        };
        service.list(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
        register(o);
    }
}
