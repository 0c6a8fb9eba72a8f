/*
 * Drives the server's rules through the app's own request code rather than raw HTTP. UserBiz calls
 * meet the token gate and the login, the real LoginActivity and MessageActivity show how screens
 * react, and Presenter.buildinglist shows paging. State is shared through PreferencesUtil, where
 * the app keeps token, role and phone, so each step sets or reads the token there before the next
 * request. SMS codes are read back from the server with lastSmsCode, because no phone receives
 * them.
 */
package com.cyvetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.activity.MainActivity1;
import com.cyvetor.android.activity.MessageActivity;
import com.cyvetor.android.bean.MainBeanRes;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.UserInfoBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.AppManagerUtil;
import com.cyvetor.android.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The replacement server's rules as the app's own request code meets them. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    @Test
    public void theTokenGateAnswers100And101AndTheScreenEndsTheSession() {
        // Starting the server first points the app's requests at it before any UserBiz call.
        AppHost.server();
        PreferencesUtil.put("token", "");
        // An empty token is answered with 100, and a well-formed token the server never issued is
        // answered with 101.
        assertEquals("100", UserBiz.getAgentList().getStatus());
        PreferencesUtil.put("token", "0123456789abcdef");
        assertEquals("101", UserBiz.getAgentList().getStatus());

        // A screen on the BaseTask path (its list loads on start) ends the session on either code.
        for (String stale : new String[]{"", "0123456789abcdef"}) {
            // Closing every activity on each pass keeps screens from the previous pass out of the
            // check that LoginActivity started.
            AppManagerUtil.getAppManager().finishAllActivity();
            PreferencesUtil.put("token", stale);
            // A role is stored too, so the test sees that ending the session clears both keys and
            // not only the token.
            PreferencesUtil.put("role", "O");
            AppHost.launch(MessageActivity.class, new Intent());
            assertTrue(AppHost.started(LoginActivity.class, 10_000));
            // The "unset" default separates a missing key from one stored as empty; both keys must
            // be stored as empty strings.
            assertEquals("", PreferencesUtil.get("token", "unset"));
            assertEquals("", PreferencesUtil.get("role", "unset"));
        }

        // The token of a login passes the gate.
        UserBiz.authCode("13900061001", "loginAuth");
        // authCode with "loginAuth" makes the server issue a code, and lastSmsCode reads it back
        // so the login can succeed.
        UserInfoBean user = (UserInfoBean) UserBiz.login("13900061001", AppHost.server().lastSmsCode("13900061001")).getObject();
        PreferencesUtil.put("token", user.getToken());
        // Status 0 shows that a token from a real login passes the gate that both earlier tokens
        // failed.
        assertEquals("0", UserBiz.getAgentList().getStatus());
    }

    @Test
    public void loginRefusesAWrongSmsCodeThenTakesTheRightOne() {
        AppHost.server();
        Activity login = AppHost.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13900061002");
        login.findViewById(R.id.btn_code).performClick();
        // The code button's request runs asynchronously, so the test polls for up to 10 s until
        // the server has recorded a code for this number.
        assertTrue(AppHost.runUntil(() -> AppHost.server().lastSmsCode("13900061002") != null, 10_000));
        String code = AppHost.server().lastSmsCode("13900061002");

        // The screen's own checks come first: an empty code, then the unaccepted agreement.
        login.findViewById(R.id.btn_next).performClick();
        // Clicking next with no code shows the empty-code toast before any request is made.
        assertEquals(login.getString(R.string.code_empty_error), AppHost.lastToast());
        ((EditText) login.findViewById(R.id.edit_code)).setText(code.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.btn_next).performClick();
        // With a code entered but the agreement unchecked, the screen stops at its agreement
        // toast, still without asking the server.
        assertEquals(login.getString(R.string.activity_login4), AppHost.lastToast());

        // A wrong code: the server's message, no session, the screen stays.
        ((android.widget.CompoundButton) login.findViewById(R.id.rb_login)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        // The server's error text arrives as a toast after the reply, so the test polls for it.
        // The lines below then check that no main screen starts, no token is stored and the login
        // screen stays open.
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(AppHost.lastToast()), 10_000));
        assertFalse(AppHost.started(MainActivity1.class, 300));
        assertEquals("", PreferencesUtil.get("token", ""));
        assertFalse(login.isFinishing());

        // The right code (still valid after the wrong one) opens the main screen with a session.
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        login.findViewById(R.id.btn_next).performClick();
        // Success is checked from several sides. The main screen starts, the login screen
        // finishes, and the phone is stored both in preferences and as ConstantKey.getPrivateKey.
        assertTrue(AppHost.started(MainActivity1.class, 10_000));
        assertTrue(login.isFinishing());
        assertEquals("13900061002", PreferencesUtil.get("phone", ""));
        assertEquals("13900061002", ConstantKey.getPrivateKey());
        String token = PreferencesUtil.get("token", "");
        // The token the login screen stored is 32 characters long, and a request made with it is
        // accepted.
        assertEquals(32, token.length());
        assertEquals("0", UserBiz.getAgentList().getStatus());
        // The code is spent: the same code again is refused.
        assertEquals("1", UserBiz.login("13900061002", code).getStatus());
    }

    @Test
    public void theBuildingListPagesTenAtATime() {
        AppHost.server();
        UserBiz.authCode("13900061003", "loginAuth");
        String token = ((UserInfoBean) UserBiz.login("13900061003", AppHost.server().lastSmsCode("13900061003")).getObject()).getToken();
        PreferencesUtil.put("token", token);
        // Twelve buildings are added through the H5 form with one token. A reply page counts as an
        // added building only if it carries the buildingId field.
        for (int i = 1; i <= 12; i++) {
            Map<String, String> form = new HashMap<>();
            form.put("token", token);
            form.put("buildingName", "楼" + i);
            form.put("floorCount", "1");
            form.put("roomsPerFloor", "2");
            assertTrue(AppHost.page("/app/auth/H5/addbuilding", form).contains("id=\"buildingId\""));
        }

        Set<String> names = new HashSet<>();
        // At ten per page, twelve buildings give pageTotal 2: page 1 holds 10, page 2 holds the
        // other 2, and page 3 is empty.
        MainFragmentBean first = page("1");
        assertEquals("2", first.getPageTotal());
        assertEquals(10, first.getBuildings().size());
        MainFragmentBean second = page("2");
        assertEquals("2", second.getPageTotal());
        assertEquals(2, second.getBuildings().size());
        for (MainFragmentBean p : new MainFragmentBean[]{first, second}) {
            for (MainFragmentBean.BuildingsBean b : p.getBuildings()) {
                names.add(b.getBuildingName());
            }
        }
        // Twelve distinct names across both pages show that the pages do not overlap and that none
        // of the buildings is left out.
        assertEquals(12, names.size());
        assertTrue(page("3").getBuildings().isEmpty());
        // Another owner sees none of them.
        UserBiz.authCode("13900061004", "loginAuth");
        PreferencesUtil.put("token", ((UserInfoBean) UserBiz.login("13900061004", AppHost.server().lastSmsCode("13900061004")).getObject()).getToken());
        // A second owner's token sees a page total of 0, so buildings are kept per owner. The
        // stored token is also checked to have changed.
        assertEquals("0", page("1").getPageTotal());
        assertNotEquals(token, PreferencesUtil.get("token", ""));
    }

    /** One page of buildings through the app's Presenter (Retrofit and BaseObserver). */
    private static MainFragmentBean page(String number) {
        // A one-element array lets the anonymous view store its result from the callback, because
        // an inner class cannot assign a local variable.
        final Object[] got = new Object[1];
        Presenter presenter = new Presenter();
        presenter.attachView(new IView<MainBeanRes>() {
            @Override
            public void showData(MainBeanRes res) {
                got[0] = res;
            }

            @Override
            public void onStauts(Res res) {
                // Either callback fills the slot, so a status reply also ends the wait below; the
                // cast on return then decides whether the reply is a page.
                got[0] = res;
            }

            // The progress methods do nothing, because the test waits on the slot rather than on
            // any dialog.
            @Override
            public void setLoading(boolean isLoading) {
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
                // Returns the application because no activity stands behind this view.
                return RuntimeEnvironment.getApplication();
            }
        });
        presenter.buildinglist(number);
        // buildinglist answers asynchronously, so the test waits up to 10 s for either callback.
        assertTrue(AppHost.runUntil(() -> got[0] != null, 10_000));
        return ((MainBeanRes) got[0]).getData();
    }
}
