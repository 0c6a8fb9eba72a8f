/*
 * Each test logs in against the shared stub server through UserBiz (signIn, reissueCode), drives
 * one layer, and checks what reached the callbacks, screens, preferences or broadcasts. The
 * Presenter test captures results with Recorder. The executor test wraps each call in outcome,
 * which also asserts on which thread the request and the callbacks ran. Because the stub server
 * lives for the whole JVM, each test uses its own phone number, and freshActivityStack clears
 * screens and queued intents left behind by earlier steps.
 */
package com.cyvetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvetor.android.activity.ContractActivity;
import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.MainBeanRes;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.UserInfoBean;
import com.cyvetor.android.configs.BroadcastFilters;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.BaseBiz;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.AppManagerUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.code.DES3Coder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the app's two request paths rest on: the Presenter path (Retrofit, BaseObserver, the
 * view's onStauts and mvp.BaseActivity's session end) and the BaseTask path (RequestExecutor,
 * UserBiz over HttpOkBiz), the request encryption, and the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraRulesTest {

    @Test
    public void presenterResultsReachTheViewByCodeAndSessionCodesEndTheSession() {
        String token = signIn("13900060001");
        Presenter presenter = new Presenter();
        Recorder ok = new Recorder();
        presenter.attachView(ok);
        presenter.buildinglist("1");
        // runUntil pumps the main looper so the result can be delivered; done() becomes true on
        // either showData or onStauts.
        assertTrue(AppHost.runUntil(ok::done, 10_000));
        assertEquals("0", ((MainBeanRes) ok.data).getCode());
        // On success, onStauts is never called and loading is switched back off.
        assertNull(ok.status);
        assertFalse(ok.loading);

        // A code other than "0" reaches onStauts with the server's code and msg, not showData.
        Recorder refused = new Recorder();
        presenter.attachView(refused);
        presenter.roomdetailinfo("no-such-room");
        assertTrue(AppHost.runUntil(refused::done, 10_000));
        assertNull(refused.data);
        assertEquals("1", refused.status.getCode());
        assertEquals("房间不存在", refused.status.getMsg());
        assertFalse(refused.loading);

        // A detached view gets nothing: detachView disposes the request still under way.
        Recorder closed = new Recorder();
        presenter.attachView(closed);
        presenter.buildinglist("1");
        // Detaches right after the request starts; running a full second gives any late delivery
        // time to arrive, so done() staying false shows nothing reached the view.
        presenter.detachView();
        AppHost.run(1_000);
        assertFalse(closed.done());

        // A screen's default onStauts shows any other code's msg and keeps the session.
        freshActivityStack();
        ContractActivity screen = AppHost.launch(ContractActivity.class, new Intent());
        AppHost.run(500);
        // The handler is called directly with the code-1 Res captured above.
        screen.onStauts(refused.status);
        assertEquals("房间不存在", AppHost.lastToast());
        // started() consumes intents; finding no login screen within 500 ms means the session was
        // kept.
        assertFalse(AppHost.started(LoginActivity.class, 500));
        assertEquals(token, PreferencesUtil.get("token", ""));

        // "100" (no token) and "101" (a token the server does not know) end the session.
        for (String stale : new String[]{"", "0123456789abcdef"}) {
            freshActivityStack();
            PreferencesUtil.put("token", stale);
            // Role is set so that its clearing can be observed.
            PreferencesUtil.put("role", "O");
            AppHost.launch(ContractActivity.class, new Intent());
            assertTrue(AppHost.started(LoginActivity.class, 10_000));
            // The "unset" default shows the key still exists but holds "", rather than having been
            // removed.
            assertEquals("", PreferencesUtil.get("token", "unset"));
            assertEquals("", PreferencesUtil.get("role", "unset"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_token_error), AppHost.lastToast());
        }
    }

    @Test
    public void requestExecutorRoutesServerCodesOnTheMainThread() {
        final String token = signIn("13900060002");
        List<String> two = rooms(token, "两间楼", 2);
        List<String> one = rooms(token, "一间楼", 1);

        assertEquals("onSuccess 0", outcome(() -> UserBiz.getBuildinglist("1")));
        // The meter-reading steps: first and last room of two, the only room, a refused reading.
        HashSet<String> ends = new HashSet<>(Arrays.asList(
                outcome(() -> UserBiz.getroommeterread("0", two.get(0), "", "", "0", "0", "0")),
                outcome(() -> UserBiz.getroommeterread("0", two.get(1), "", "", "0", "0", "0"))));
        assertEquals(new HashSet<>(Arrays.asList("onSuccess 1003", "onSuccess 1002")), ends);
        assertEquals("onSuccess 1004", outcome(() -> UserBiz.getroommeterread("0", one.get(0), "", "", "0", "0", "0")));
        // Passes -1 and a second room id; even this refusal arrives through onSuccess, with status
        // 1005.
        assertEquals("onSuccess 1005", outcome(() -> UserBiz.getroommeterread("0", two.get(1), two.get(0), "", "-1", "0", "0")));
        assertTrue(lastInfo, lastInfo.endsWith("本次读数不能小于上次读数"));

        // A wrong code gives a server status of "1", which is routed to onFail together with the
        // server's message.
        assertEquals("onFail 1", outcome(() -> UserBiz.login("13900060002", "000000")));
        assertEquals("验证码错误", lastInfo);
        // An exception thrown by the request reaches onFail as status 99999, with the exception's
        // message as info.
        assertEquals("onFail 99999", outcome(() -> {
            throw new IllegalStateException("no network");
        }));
        assertEquals("no network", lastInfo);
        // A null response is reported the same way, as 99999.
        assertEquals("onFail 99999", outcome(() -> null));
        // None of the failures above broadcast token expiry.
        assertTrue(expiryBroadcasts().isEmpty());

        PreferencesUtil.put("token", "");
        assertEquals("onFail 100", outcome(UserBiz::getAgentList));
        // Appending one character makes the token unknown to the server, which gives 101 rather
        // than 100.
        PreferencesUtil.put("token", token + "0");
        assertEquals("onFail 101", outcome(UserBiz::getAgentList));
        List<Intent> expired = expiryBroadcasts();
        // One expiry broadcast each for the 100 and 101 replies.
        assertEquals(2, expired.size());
        // The broadcast is limited to the app's own package.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), expired.get(0).getPackage());
    }

    @Test
    public void paramsEncryptRoundTripsOnlyWithThePrivateKey() throws Exception {
        // The "ip" entry is null; the expected map leaves it out, so null values never appear in
        // the encrypted JSON.
        HashMap<String, String> params = BaseBiz.getBaseParams("/fdym/enc/login");
        params.put("phone", "13900060003");
        params.put("opt", "123456");
        params.put("ip", null);
        // The same params are encrypted once with a private key set and once with null, which is
        // sent as an empty keyId.
        for (String key : new String[]{"13900060003", null}) {
            ConstantKey.initPrivateKey(key);
            String keyId = key == null ? "" : key;
            HashMap<String, String> sent = BaseBiz.paramsEncrypt(params);
            assertEquals(new HashSet<>(Arrays.asList("method", "keyId", "params")), sent.keySet());
            assertEquals("/fdym/enc/login", sent.get("method"));
            assertEquals(keyId, sent.get("keyId"));
            String plain = DES3Coder.decrypt(sent.get("params"), keyId);
            Map<String, String> expected = new HashMap<>(params);
            expected.remove("ip");
            assertEquals(expected, toMap(new JSONObject(plain)));
            // Decrypting with another key must give different text or fail, which decryptOrNull
            // reports as null.
            assertNotEquals(plain, decryptOrNull(sent.get("params"), key == null ? "13900060003" : ""));
            assertNotEquals(plain, decryptOrNull(sent.get("params"), "13900060004"));
        }
    }

    @Test
    public void userBizParsesTheReplyIntoItsBean() {
        AppHost.server();
        // The server decrypts with the keyId sent, also a key left by an earlier session.
        ConstantKey.initPrivateKey("13900069999");
        assertEquals("0", UserBiz.authCode("13900060005", "loginAuth").getStatus());
        String code = AppHost.server().lastSmsCode("13900060005");
        assertNotNull(code);
        ResponseBean login = UserBiz.login("13900060005", code);
        assertEquals("0", login.getStatus());
        UserInfoBean user = (UserInfoBean) login.getObject();
        assertEquals("O", user.getRole());
        assertEquals(32, user.getToken().length());

        PreferencesUtil.put("token", user.getToken());
        ResponseBean list = UserBiz.getBuildinglist("1");
        assertEquals("0", list.getStatus());
        MainFragmentBean page = (MainFragmentBean) list.getObject();
        // A newly registered user has no buildings, so the first page reports a total of "0".
        assertEquals("0", page.getPageTotal());
        assertTrue(page.getBuildings().isEmpty());

        // A refused call keeps the server's code and msg; there is no data to parse.
        ResponseBean again = UserBiz.login("13900060005", code);
        assertEquals("1", again.getStatus());
        assertEquals("验证码错误", again.getInfo());
        assertNull(again.getObject());
    }

    @Test
    public void preferencesReturnTheTypeTheyStored() {
        PreferencesUtil.put("s", "text");
        PreferencesUtil.put("i", 7);
        PreferencesUtil.put("b", true);
        PreferencesUtil.put("l", 5L);
        assertEquals("text", PreferencesUtil.get("s", ""));
        // Each value comes back with the type it was stored with: Integer, Boolean or Long.
        assertEquals(Integer.valueOf(7), PreferencesUtil.get("i", 0));
        assertEquals(Boolean.TRUE, PreferencesUtil.get("b", false));
        assertEquals(Long.valueOf(5L), PreferencesUtil.get("l", 0L));
        assertEquals("none", PreferencesUtil.get("missing", "none"));

        // The user as LoginActivity stores it comes back as a UserInfoBean.
        signIn("13900060006");
        UserInfoBean user = (UserInfoBean) UserBiz.login("13900060006", reissueCode("13900060006")).getObject();
        // The stored bean is expected under SP_KEY_USER_INFO and is read back as an object.
        BaseApplication.getInstance().setUserInfoBean(user);
        Object stored = PreferencesUtil.get(ConstantKey.SP_KEY_USER_INFO, null);
        assertTrue(stored instanceof UserInfoBean);
        assertEquals(user.getToken(), ((UserInfoBean) stored).getToken());
        assertEquals("O", ((UserInfoBean) stored).getRole());

        // A plain value stored later under the same key comes back plain; null removes the key.
        PreferencesUtil.put(ConstantKey.SP_KEY_USER_INFO, "plain");
        assertEquals("plain", PreferencesUtil.get(ConstantKey.SP_KEY_USER_INFO, null));
        // The private key is set first so that the effect of setUserInfoBean(null) on it can be
        // seen: it becomes "".
        ConstantKey.initPrivateKey("13900060006");
        BaseApplication.getInstance().setUserInfoBean(null);
        assertNull(PreferencesUtil.get(ConstantKey.SP_KEY_USER_INFO, null));
        assertEquals("", ConstantKey.getPrivateKey());
    }

    /** A view attached to the app's Presenter that keeps what reaches it. */
    private static final class Recorder implements IView<Object> {
        Object data;
        Res status;
        boolean loading;

        /**
         * setLoading alone does not count; done means showData or onStauts has been called.
         */
        boolean done() {
            return data != null || status != null;
        }

        @Override
        public void showData(Object o) {
            data = o;
        }

        @Override
        public void onStauts(Res res) {
            status = res;
        }

        @Override
        public void setLoading(boolean isLoading) {
            loading = isLoading;
        }

        @Override
        public void showProgress() {
        }

        @Override
        public void showProgress(boolean cancelable) {
        }

        @Override
        public void dismissProgress() {
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    /** Logs phone in through UserBiz (as LoginActivity does) and stores the token; returns it. */
    private static String signIn(String phone) {
        // Assumes the login succeeds; a refusal would leave getObject() null and throw here.
        String token = ((UserInfoBean) UserBiz.login(phone, reissueCode(phone)).getObject()).getToken();
        PreferencesUtil.put("token", token);
        return token;
    }

    private static String reissueCode(String phone) {
        AppHost.server();
        UserBiz.authCode(phone, "loginAuth");
        // Returns the code the stub server logged for this phone after authCode.
        return AppHost.server().lastSmsCode(phone);
    }

    /** Screens of earlier tests are still on the app's stack (Robolectric never destroys them). */
    private static void freshActivityStack() {
        // Closes the screens and drops queued intents, so a later started() sees only what
        // follows.
        AppManagerUtil.getAppManager().finishAllActivity();
        AppHost.drain();
    }

    /** Creates a one-floor building through the add-building page; returns its room ids. */
    private static List<String> rooms(String token, String name, int count) {
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("buildingName", name);
        form.put("floorCount", "1");
        form.put("roomsPerFloor", String.valueOf(count));
        // The page's HTML answer carries the new building's id inside a <p id="buildingId">; the
        // group takes the text up to the next '<'.
        Matcher m = Pattern.compile("<p id=\"buildingId\">([^<]+)</p>").matcher(AppHost.page("/app/auth/H5/addbuilding", form));
        assertTrue(m.find());
        // The id is used to list the building's floors, and the rooms of its only floor give the
        // ids.
        FloorDetailsBean floors = (FloorDetailsBean) UserBiz.floorlist(m.group(1), "0", "1", "").getObject();
        List<String> ids = new ArrayList<>();
        for (FloorDetailsBean.FloorsBean.RoomsBean room : floors.getFloors().get(0).getRooms()) {
            ids.add(room.getRoomId());
        }
        assertEquals(count, ids.size());
        return ids;
    }

    /** The info (server msg) of the last outcome. */
    private static String lastInfo;

    /**
     * Runs request as a screen's BaseTask through RequestExecutor; returns which callback got it
     * with the status and info, failing if the request ran on the main thread or a callback did not.
     */
    private static String outcome(final Callable<ResponseBean> request) {
        // One-element arrays let the anonymous task write its results back.
        final String[] seen = new String[1];
        final boolean[] requestOnMain = new boolean[1];
        RequestExecutor.addTask(new BaseTask<Object>() {
            @Override
            public ResponseBean sendRequest() {
                // Records whether sendRequest ran on the main looper; outcome asserts afterwards
                // that it did not.
                requestOnMain[0] = Looper.myLooper() == Looper.getMainLooper();
                try {
                    return request.call();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onSuccess(ResponseBean<Object> result) {
                seen[0] = said("onSuccess", result);
            }

            @Override
            public void onFail(ResponseBean result) {
                seen[0] = said("onFail", result);
            }
        });
        // Waits while pumping the looper so callbacks posted to the main thread can run.
        assertTrue(AppHost.runUntil(() -> seen[0] != null, 10_000));
        assertFalse(requestOnMain[0]);
        return seen[0];
    }

    private static String said(String callback, ResponseBean result) {
        // Every callback must run on the main thread.
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
        lastInfo = result.getInfo();
        // For example, "onFail 101".
        return callback + " " + result.getStatus();
    }

    private static List<Intent> expiryBroadcasts() {
        List<Intent> out = new ArrayList<>();
        // The shadow keeps every broadcast sent, and only those with the token-expired action are
        // kept here.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BroadcastFilters.ACTION_TONKEN_EXPIRED.equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    private static String decryptOrNull(String cipher, String key) {
        try {
            return DES3Coder.decrypt(cipher, key);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private static Map<String, String> toMap(JSONObject json) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            // getString turns numbers into text, so the result compares with a map of strings.
            out.put(k, json.getString(k));
        }
        return out;
    }
}
