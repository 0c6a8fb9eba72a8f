/*
 * Drives the app's start-up, login, account, settings and update flows end to end under
 * Robolectric against the server that AppHost.server() returns, then checks the screens and also
 * the server's and the preferences' state afterwards. Most tests move between screens by taking
 * the next started intent from AppHost and launching it. The ad-return test keeps its own list of
 * ActivityControllers instead, so it can pause, stop and restart them. The helpers at the end find
 * dialogs and guide overlays by walking view trees, post key/value pairs to server paths and parse
 * the JSON answers, and move the app's stored background time back so that minutes away pass
 * without waiting. Tests that change the server's ad or version reset them in a finally block, so
 * later tests in the same JVM do not inherit the change.
 */
package com.cyvetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvetor.android.AppHost;
import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.BuildConfig;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.AboutActivity;
import com.cyvetor.android.activity.AdActivity;
import com.cyvetor.android.activity.HtmlActivity;
import com.cyvetor.android.activity.InvitationRegisterActivity;
import com.cyvetor.android.activity.LoadingActivity;
import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.activity.MainActivity1;
import com.cyvetor.android.activity.MineSettingActivity;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.activity.SettingActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.activity.WelcomeActivity;
import com.cyvetor.android.activity.WelcomeActivity1;
import com.cyvetor.android.configs.ConfigFile;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.service.UpdateService;
import com.cyvetor.android.stubserver.StubServer;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.PermissionUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.widget.GuideView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Start, login, account, settings and update jobs (and the earlier screens). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * One ACTION_MAIN intent is reused for every launcher-style start of a splash screen. No test
     * adds extras to it, so sharing it across tests keeps each launch identical.
     */
    private static final Intent MAIN = new Intent(Intent.ACTION_MAIN);

    @Test
    public void splashAdCountsDownAndOpensItsDetailPage() {
        // The server is taken from AppHost once and kept in a local, because this test changes its
        // ad answer and must reset it in the finally block.
        StubServer s = AppHost.server();
        String detail = s.baseUrl() + "/ad/detail.html";
        // The ad answer holds the image address, the detail page and a 5 s countdown. The finally
        // block restores 3, and 5 differs from it, which is how showAd can tell the server's
        // countdown from the other value.
        s.setAd(s.baseUrl() + "/files/ad.png", detail, 5);
        try {
            // fresh install: the ad answer is only stored, for the next launch
            AppHost.launch(WelcomeActivity1.class, MAIN);
            // On a fresh install the splash goes to the guide screen, whose btn_start leads on.
            // follow waits up to 8 s for that start and then launches the screen.
            Activity guide = AppHost.follow(8_000);
            // The ad answer arrives asynchronously, so the test polls the stored preference until
            // the detail address lands there and does not read it right away.
            assertTrue(AppHost.runUntil(() -> detail.equals(PreferencesUtil.get("Url", "")), 5_000));
            assertEquals(5, (int) PreferencesUtil.get("AdTime", 0));
            guide.findViewById(R.id.btn_start).performClick();
            // The login screen is kept here and used only after the first showAd, so that the
            // not-logged-in branch of the image tap is checked before any session exists.
            Activity login = AppHost.follow(2_000);

            // next launch, not logged in: image and countdown from the server's 5 s; a tap goes to the main screen
            WelcomeActivity1 w = showAd();
            w.findViewById(R.id.img_welcome).performClick();
            // Without a session, a tap on the ad image goes to the main screen instead of the
            // detail page.
            assertEquals(MainActivity1.class.getName(), AppHost.nextStarted().getComponent().getClassName());

            // A null code makes fillIn type the code the server issued, so this is a successful
            // login.
            signIn(login, "13900010001", null);
            // logged in: a tap opens the ad's detail page
            w = showAd();
            w.findViewById(R.id.img_welcome).performClick();
            Intent page = AppHost.nextStarted();
            assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
            // The type extra is compared as the literal "23" that the splash puts into the intent,
            // and the detail address travels as the string extra.
            assertEquals("23", page.getStringExtra(ConstantKey.INTENT_KEY_TYPE));
            assertEquals(detail, page.getStringExtra(ConstantKey.INTENT_KEY_STRING));
            // Launching HtmlActivity with the started intent proves that the page itself loads the
            // detail address, not just that the intent carries it.
            assertEquals(detail, AppHost.loadedUrl(AppHost.launch(HtmlActivity.class, page)));

            // skip leaves the countdown for the main screen
            w = showAd();
            w.findViewById(R.id.btn_finish).performClick();
            assertEquals(MainActivity1.class.getName(), AppHost.nextStarted().getComponent().getClassName());
            // Unlike the image taps above, skip also finishes the splash, so the user cannot come
            // back to the countdown.
            assertTrue(w.isFinishing());
        } finally {
            // Clears the ad so that later tests in the same JVM see no ad at all, whether or not
            // this test failed.
            s.setAd("", "", 3);
        }
    }

    @Test
    public void adShowsAgainWhenTheAppReturnsAfterTenMinutes() {
        StubServer s = AppHost.server();
        String detail = s.baseUrl() + "/ad/detail.html";
        s.setAd(s.baseUrl() + "/files/ad.png", detail, 3);
        try {
            // The controllers are kept in order of start, so background() can pause and stop every
            // screen, and the last entry is always the newest screen.
            List<ActivityController<? extends Activity>> open = new ArrayList<>();
            start(open, WelcomeActivity1.class, MAIN);
            Activity guide = follow(open, 8_000);
            guide.findViewById(R.id.btn_start).performClick();
            Activity login = follow(open, 2_000);
            fillIn(login, "13900010002", null);
            // fillIn only submits the login. This follow launches the main screen it starts, which
            // becomes the last entry in open.
            follow(open, 10_000);
            ActivityController<? extends Activity> main = open.get(open.size() - 1);
            assertEquals(MainActivity1.class, main.get().getClass());
            assertEquals(detail, PreferencesUtil.get("Url", ""));

            // 5 minutes in the background: no ad
            background(open);
            // Five minutes is under the ten-minute threshold this test checks, so the return below
            // must start nothing.
            away(Duration.ofMinutes(5));
            // restart().resume() is the return to the foreground, and the app decides at this
            // point whether to start the ad.
            main.restart().resume();
            // A null next intent means the return started no screen at all.
            assertNull(AppHost.nextStarted());

            // 11 minutes: the ad comes on top of the screen the user returns to
            background(open);
            // Eleven minutes pushes the stored background time past the threshold, so the same
            // return now starts the ad screen.
            away(Duration.ofMinutes(11));
            main.restart().resume();
            Intent ad = AppHost.nextStarted();
            assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
            // The ad intent is launched through start() and not AppHost, so background() later
            // pauses it together with the rest.
            Activity adScreen = start(open, AdActivity.class, ad);
            ImageView img = adScreen.findViewById(R.id.img_welcome);
            // The image only becomes visible once the ad has loaded, hence the polling rather than
            // a direct check.
            assertTrue(AppHost.runUntil(() -> img.getVisibility() == View.VISIBLE, 3_000));
            img.performClick();
            Intent page = AppHost.nextStarted();
            // From the ad screen the detail page opens in WebActivity, while the splash opened it
            // in HtmlActivity.
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(detail, page.getStringExtra(ConstantKey.INTENT_KEY_STRING));
            assertTrue(adScreen.isFinishing());

            // a return through a filtered screen (the launcher's splash) shows none
            background(open);
            away(Duration.ofMinutes(11));
            // The return here goes through the splash, launched and finished at once. The splash
            // is one of the filtered screens, so no ad intent is queued.
            start(open, WelcomeActivity1.class, MAIN).finish();
            assertNull(AppHost.nextStarted());
        } finally {
            s.setAd("", "", 3);
        }
    }

    @Test
    public void loginBySmsCodeKeepsTheSessionAndBackTwiceLeaves() {
        StubServer s = AppHost.server();
        String phone = "13900010003";
        AppHost.launch(WelcomeActivity1.class, MAIN);
        AppHost.follow(8_000).findViewById(R.id.btn_start).performClick();
        Activity login = AppHost.follow(2_000);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        login.findViewById(R.id.btn_code).performClick();
        // The server is polled until it has issued a code for this phone, which proves the request
        // reached it before the toast is checked.
        assertTrue(AppHost.runUntil(() -> s.lastSmsCode(phone) != null, 10_000));
        // A short run lets the success toast post after the server's answer.
        AppHost.run(100);
        assertEquals(login.getString(R.string.get_code_success), AppHost.lastToast());
        // After a successful send the code button is no longer clickable, so a second request
        // cannot be made at once.
        assertFalse(login.findViewById(R.id.btn_code).isClickable());

        // a wrong code is refused by the server and nothing is stored
        String right = s.lastSmsCode(phone);
        ((EditText) login.findViewById(R.id.edit_code)).setText(right.equals("000000") ? "111111" : "000000");
        ((CompoundButton) login.findViewById(R.id.rb_login)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(AppHost.lastToast()), 10_000));
        assertNull(AppHost.nextStarted());
        // The token preference stays empty after a refused login. The default is also "", so a
        // missing key passes too.
        assertEquals("", PreferencesUtil.get("token", ""));

        ((EditText) login.findViewById(R.id.edit_code)).setText(right);
        login.findViewById(R.id.btn_next).performClick();
        Activity main = AppHost.follow(10_000);
        assertEquals(MainActivity1.class, main.getClass());
        // After a good login the token, phone, role "O" and a non-empty push alias are stored. The
        // alias is also the one registered with the push library.
        String token = PreferencesUtil.get("token", "");
        assertEquals(phone, PreferencesUtil.get("phone", ""));
        assertEquals("O", PreferencesUtil.get("role", ""));
        assertTrue(((String) PreferencesUtil.get("jpushAlias", "")).length() > 0);
        assertEquals(PreferencesUtil.get("jpushAlias", ""), JPushInterface.getAlias());
        // The server accepts the stored token with code "0". After logout the same call returns
        // "101".
        assertEquals("0", call("/fdym/auth/getversion", "token", token).optString("code"));

        // back once warns, back again leaves
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.tips_exit_time), AppHost.lastToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginScreenChecksItsFieldsAndOpensTheAgreement() {
        AppHost.server();
        AppHost.launch(WelcomeActivity1.class, MAIN);
        AppHost.follow(8_000).findViewById(R.id.btn_start).performClick();
        Activity login = AppHost.follow(2_000);
        EditText phone = login.findViewById(R.id.edit_phone);
        EditText code = login.findViewById(R.id.edit_code);
        View ask = login.findViewById(R.id.btn_code);
        View next = login.findViewById(R.id.btn_next);

        // All of these checks run in the screen before any server call. An empty phone shows its
        // own toast.
        ask.performClick();
        assertEquals(login.getString(R.string.phone_empty), AppHost.lastToast());
        // Seven digits is too short, which shows a different toast from the empty phone.
        phone.setText("1390001");
        ask.performClick();
        assertEquals(login.getString(R.string.please_input_phone), AppHost.lastToast());
        AppHost.run(300);
        // After 300 ms no code exists on the server for the short number, so the check really
        // blocked the request.
        assertNull(AppHost.server().lastSmsCode("1390001"));

        phone.setText("");
        next.performClick();
        assertEquals(login.getString(R.string.account_empty_error), AppHost.lastToast());
        phone.setText("13900010004");
        next.performClick();
        assertEquals(login.getString(R.string.code_empty_error), AppHost.lastToast());
        code.setText("123456");
        ((CompoundButton) login.findViewById(R.id.rb_login)).setChecked(false);
        next.performClick();
        assertEquals(login.getString(R.string.activity_login4), AppHost.lastToast());
        // None of the refused attempts started any screen.
        assertNull(AppHost.nextStarted());

        // the agreement opens in the web screen at the code's address
        login.findViewById(R.id.tv_user_rule).performClick();
        Intent web = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra(ConstantKey.INTENT_KEY_TITLE));
        // The agreement address is fixed in the app's code and does not come from the test server.
        String url = "https://api.app-host.example/resources/html/usage.html";
        assertEquals(url, web.getStringExtra(ConstantKey.INTENT_KEY_STRING));
        Activity page = AppHost.launch(WebActivity.class, web);
        assertEquals(url, AppHost.loadedUrl(page));
        assertTrue(AppHost.screen(page).contains("用户协议"));
    }

    @Test
    public void newUserGuideFollowsTheServersStep() {
        StubServer s = AppHost.server();
        String phone = "13900010005";
        // Clearing the static cached step makes GuideUtil fetch it again, as on a new process.
        // Without this, a step left by an earlier test would be reused.
        GuideUtil.newUserGuidance = null; // a new process
        Activity main = AppHost.login(phone);
        String token = PreferencesUtil.get("token", "");
        // The overlay is added to the main screen's window only after the server answers, so the
        // test polls for it.
        assertTrue(AppHost.runUntil(() -> guide(main) != null, 8_000));

        // step 1 (house tab): a tap moves the server on and opens the house tab with step 2
        GuideView one = guide(main);
        one.performClick();
        // The test waits for a different GuideView instance, because the old overlay would
        // otherwise pass the check at once.
        assertTrue(AppHost.runUntil(() -> guide(main) != null && guide(main) != one, 8_000));
        assertTrue(((CompoundButton) main.findViewById(R.id.main_radio_btn_house)).isChecked());
        // The server's step is read back through the API, which confirms that the tap moved it to
        // "2".
        assertEquals("2", guideStep(token));

        // step 2 (add building): a tap moves the server on and starts adding a building
        guide(main).performClick();
        assertTrue(AppHost.runUntil(() -> guide(main) == null, 8_000));
        // After the step-2 tap the server reports "4", and adding a building asks for fine
        // location first.
        assertEquals("4", guideStep(token));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request's intent is taken off the queue so it is not mistaken for a later
        // start.
        AppHost.nextStarted(); // the permission request's screen

        // a finished guide shows nothing
        s.setGuideStep(phone, "6");
        GuideUtil.newUserGuidance = null;
        AppHost.launch(WelcomeActivity1.class, MAIN);
        Activity again = AppHost.follow(8_000);
        // The step is reloaded from the server into the static field. The 300 ms run then gives
        // any overlay a chance to appear before the check that none did.
        assertTrue(AppHost.runUntil(() -> "6".equals(GuideUtil.newUserGuidance), 8_000));
        AppHost.run(300);
        assertNull(guide(again));
    }

    @Test
    public void managerConfirmsTheLandlordsBindingAndSeesTheManagerTab() throws Exception {
        String owner = "13900010006";
        String manager = "13900010007";
        // The owner logs in through the server API only, so the app's own session stays free for
        // the manager.
        String ownerToken = serverLogin(owner);
        // The owner authorises the manager with an empty room list. Code "0" is the server's
        // success answer.
        assertEquals("0", call("/fdym/auth/authorizationadmin", "token", ownerToken, "phone", manager,
                "username", "王管家", "payment", "0", "roomIds", "").optString("code"));

        Activity main = AppHost.login(manager);
        // When the manager logs in, a binding dialog appears listing the landlords who added them.
        assertTrue(AppHost.runUntil(() -> bindingList() != null, 8_000));
        ListView list = bindingList();
        AppHost.run(200);
        View row = list.getChildAt(0);
        // The row label joins the owner's phone with itself by an underscore, as this server
        // returns it.
        assertEquals(owner + "_" + owner, ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        ((CompoundButton) row.findViewById(R.id.iv_bindManager)).setChecked(true);
        list.getRootView().findViewById(R.id.view_dialog_btn_right).performClick();
        assertTrue(AppHost.runUntil(() -> "绑定成功".equals(AppHost.lastToast()), 8_000));
        // On the owner's side the first agent is now the manager, with confirmFlag "1".
        JSONObject agent = call("/fdym/auth/agentlist", "token", ownerToken).getJSONObject("data")
                .getJSONArray("agentlist").getJSONObject(0);
        assertEquals(manager, agent.getString("phone"));
        assertEquals("1", agent.getString("confirmFlag"));

        // role "M": no form tab; the mine tab shows the manager label without the landlord entries
        assertEquals(View.GONE, main.findViewById(R.id.main_radio_btn_form).getVisibility());
        main.findViewById(R.id.main_radio_btn_mine).performClick();
        AppHost.run(200);
        assertEquals(manager, ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.major_function).getVisibility());
        assertEquals(R.drawable.my_guanliyuan_label,
                shadowOf(((ImageView) main.findViewById(R.id.user_type)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mineTabShowsTheUserContactPanelAndInvitation() {
        String phone = "13900010008";
        Activity main = AppHost.login(phone);
        main.findViewById(R.id.main_radio_btn_mine).performClick();
        AppHost.run(200);
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        // For a plain login the landlord entries are visible and the label is the landlord one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.major_function).getVisibility());
        assertEquals(R.drawable.my_fangdong_label,
                shadowOf(((ImageView) main.findViewById(R.id.user_type)).getDrawable()).getCreatedFromResId());

        // call
        View panel = main.findViewById(R.id.kefu_item);
        View backdrop = main.findViewById(R.id.bgWin);
        // Opening the contact panel shows both the panel and its backdrop.
        main.findViewById(R.id.view_call_us).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, backdrop.getVisibility());
        main.findViewById(R.id.call_kefu).performClick();
        // The call row asks for confirmation in a dialog. Only its confirm button starts
        // ACTION_DIAL to the number resource.
        confirm(main.getString(R.string.service_update_hint_download_call));
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.service_update_hint_download_phone_num), dial.getDataString());
        // Both views are hidden with INVISIBLE, not GONE, after the call is started.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, backdrop.getVisibility());
        // A short run of the looper follows each finished step before the panel is opened again.
        AppHost.run(100);
        // QQ number copied
        main.findViewById(R.id.view_call_us).performClick();
        main.findViewById(R.id.qq_kefu).performClick();
        confirm(main.getString(R.string.service_update_hint_download_copy_qq));
        // The clipboard holds the same string resource that the confirm dialog showed.
        assertEquals(main.getString(R.string.service_update_hint_download_copy_qq), clipboard(main));
        AppHost.run(100);
        // WeChat: the QR view, its number copied, closed
        main.findViewById(R.id.view_call_us).performClick();
        main.findViewById(R.id.weixin_kefu).performClick();
        // The WeChat row shows a QR view instead of a dialog, and tapping its image leads to the
        // copy dialog.
        assertEquals(View.VISIBLE, main.findViewById(R.id.qr_code).getVisibility());
        AppHost.run(100);
        main.findViewById(R.id.qr_img).performClick();
        confirm(main.getString(R.string.service_update_hint_download_copy_wx));
        assertEquals(main.getString(R.string.service_update_hint_download_copy_wx), clipboard(main));
        AppHost.run(100);
        main.findViewById(R.id.qr_code_close).performClick();
        // Closing the QR view hides both it and the backdrop.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.qr_code).getVisibility());
        assertEquals(View.INVISIBLE, backdrop.getVisibility());

        // the invitation page with the user's token, which the server accepts
        main.findViewById(R.id.view_invatation).performClick();
        Intent web = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The invitation page is opened with the type extra "14".
        assertEquals("14", web.getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        String url = AppHost.loadedUrl(AppHost.launch(WebActivity.class, web));
        // The loaded address ends with the inviter list path and the current token. The address is
        // the failure message, so a mismatch shows what loaded.
        assertTrue(url, url.endsWith("/fdym/auth/H5/inviterlist?token=" + PreferencesUtil.get("token", "")));
        // The server answers that address with code "0", so it accepts the token it was given.
        assertTrue(AppHost.page(url, new HashMap<>()).contains("\"code\":\"0\""));
        // an outside page under "/auth/" (a payment link) loads as given, without the session
        web.putExtra(ConstantKey.INTENT_KEY_STRING, "https://pay.example/gateway/auth/h5?orderId=1");
        assertEquals("https://pay.example/gateway/auth/h5?orderId=1", AppHost.loadedUrl(AppHost.launch(WebActivity.class, web)));
    }

    @Test
    public void settingsShowAboutAndLogOutEndsTheSession() {
        Activity main = AppHost.login("13900010009");
        String token = PreferencesUtil.get("token", "");
        main.findViewById(R.id.main_radio_btn_mine).performClick();
        AppHost.run(200);
        main.findViewById(R.id.view_setting).performClick();
        Activity settings = AppHost.follow(2_000);
        assertEquals(SettingActivity.class, settings.getClass());

        settings.findViewById(R.id.view_about).performClick();
        Activity about = AppHost.follow(2_000);
        assertEquals(AboutActivity.class, about.getClass());
        String text = AppHost.screen(about);
        // The version in the About text is built from BuildConfig.VERSION_NAME, so the check
        // follows the build.
        assertTrue(text, text.contains("关于我们") && text.contains("版本 " + BuildConfig.VERSION_NAME));
        // the risk notice row opens its page
        settings.findViewById(R.id.view_risk).performClick();
        Intent risk = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), risk.getComponent().getClassName());
        assertEquals(settings.getString(R.string.activity_setting1), risk.getStringExtra(ConstantKey.INTENT_KEY_TITLE));

        settings.findViewById(R.id.view_login_out).performClick();
        // Logging out needs a confirmation dialog whose text is the logout string resource.
        confirm(settings.getString(R.string.activity_setting4));
        Activity login = AppHost.follow(8_000);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("退出成功", AppHost.lastToast());
        assertTrue(settings.isFinishing());
        // The defaults are "x" here, so an empty result proves the keys were set to "" and not
        // removed.
        assertEquals("", PreferencesUtil.get("token", "x"));
        assertEquals("", PreferencesUtil.get("role", "x"));
        // Logout also sets managerClickFlag to "1".
        assertEquals("1", PreferencesUtil.get("managerClickFlag", ""));
        assertNull(JPushInterface.getAlias());
        // The server now refuses the old token with code "101", so the session ended on the server
        // side too.
        assertEquals("101", call("/fdym/auth/getversion", "token", token).optString("code"));
    }

    @Test
    public void newerVersionIsOfferedAndHandedToTheInstallerEqualIsSilent() throws Exception {
        StubServer s = AppHost.server();
        // A version code one above the installed build makes the server offer an update.
        s.setVersionCode(String.valueOf(BuildConfig.VERSION_CODE + 1));
        Activity main = AppHost.login("13900010010");
        Dialog offer = dialogWith("发现新版本，是否更新？", 8_000);
        assertNotNull(offer);
        offer.findViewById(R.id.dialog_confirm).performClick();
        // the install permission page first; its return installs
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, AppHost.nextStarted().getAction());
        ShadowActivity.IntentForResult perm = shadowOf(main).getNextStartedActivityForResult();
        // The request code 10012 is fed back with RESULT_OK, as if the user had allowed installs,
        // and that return starts the download service.
        assertEquals(10012, perm.requestCode);
        shadowOf(main).receiveResult(perm.intent, Activity.RESULT_OK, null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(s.baseUrl() + "/pkg/app-V3_0_0.apk", service.getStringExtra(ConstantKey.INTENT_KEY_APK_PATH));
        // the service downloads the package and opens the installer on it (ConfigFile's folders were
        // fixed by this JVM's first test, whose storage folder the sandbox then replaced)
        ShadowEnvironment.setExternalStorageDirectory(new File(ConfigFile.PATH_ROOT).getParentFile().toPath());
        // The service is built and given one start command by hand, with flags 0 and start id 1,
        // because the started-service intent alone runs no code here.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // peek leaves the installer intent in the queue so that nextStarted can take it next.
        assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 8_000));
        Intent install = AppHost.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package file is saved under the download folder with content, so the installer
        // points at a real download.
        assertTrue(new File(ConfigFile.PATH_DOWNLOAD, "app-V3_0_0.apk").length() > 0);

        s.setVersionCode(String.valueOf(BuildConfig.VERSION_CODE));
        try {
            // Shown dialogs are counted first, so that only dialogs opened after this launch are
            // examined below.
            int shown = ShadowDialog.getShownDialogs().size();
            AppHost.launch(WelcomeActivity1.class, MAIN);
            assertEquals(MainActivity1.class, AppHost.follow(8_000).getClass());
            // Two seconds give the version check time to answer before the dialogs are inspected.
            AppHost.run(2_000);
            for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
                assertFalse(texts(d.getWindow().getDecorView()).contains("发现新版本"));
            }
        } finally {
            // Restores the version code the server reports, for later tests in the same JVM.
            s.setVersionCode("156");
        }
    }

    @Test
    public void earlierScreensOpenAndDoWhatTheirCodeDoes() {
        AppHost.server();
        // WelcomeActivity: on a fresh install its countdown opens the guide; after that the main screen
        Activity welcome = AppHost.launch(WelcomeActivity.class, MAIN);
        // it is not among the screens the ad is kept from, so the app's first start puts the ad over it
        assertEquals(AdActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        Activity guide = AppHost.follow(4_000);
        // On a fresh install the guide is LoadingActivity, and the splash finishes once it has
        // been started.
        assertEquals(LoadingActivity.class, guide.getClass());
        assertTrue(welcome.isFinishing());
        welcome = AppHost.launch(WelcomeActivity.class, MAIN);
        // A second launch goes to the main screen within 1.5 s, because the first start has
        // already happened.
        assertTrue(AppHost.started(MainActivity1.class, 1_500));
        assertTrue(welcome.isFinishing());
        guide.findViewById(R.id.btn_start).performClick();
        // The guide opened earlier is used to reach login, so the screens below run with a
        // session.
        signIn(AppHost.follow(2_000), "13900010011", null);

        // MineSettingActivity: the trade password rows as on PassWordActivity
        Activity pwd = AppHost.launch(MineSettingActivity.class, new Intent());
        assertTrue(AppHost.screen(pwd).contains("交易密码"));
        pwd.findViewById(R.id.view_password_update).performClick();
        // Before a password is set, the update row only shows a toast. The short run lets the
        // toast show before the next tap.
        assertEquals("请先设置交易密码", AppHost.lastToast());
        AppHost.run(50);
        pwd.findViewById(R.id.view_password).performClick();
        // The set-password row opens a dialog, which the helper waits up to 1 s for.
        assertNotNull(dialogWith("设置密码", 1_000));

        // InvitationRegisterActivity: sharing only after the storage permission
        Activity invite = AppHost.launch(InvitationRegisterActivity.class, new Intent());
        assertTrue(AppHost.screen(invite).contains("邀请有礼"));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The storage permission is asked for as soon as the screen opens.
        assertEquals(storage[0], shadowOf(invite).getLastRequestedPermission().requestedPermissions[0]);
        invite.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE_PERMISSIONS, storage,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您已拒绝了文件存储权限", AppHost.lastToast());
        // performClick returns false when no listener runs, so while the permission is denied the
        // share button does nothing.
        assertFalse(invite.findViewById(R.id.bt_share).performClick());
        invite.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE_PERMISSIONS, storage,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted the button has a listener, and it opens a share board.
        assertTrue(invite.findViewById(R.id.bt_share).performClick());
        ShareAction board = ShareAction.getLastOpened();
        assertEquals(invite, board.getActivity());
        // The board offers three buttons, and the first one shares to the WEIXIN platform.
        assertEquals(3, board.getButtons().size());
        board.getShareboardListener().onclick(board.getButtons().get(0), null);
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("http://m.baidu.com", shared.getMedia().toUrl());
        // The toast after sharing starts with a fixed prefix, which the assertion checks instead
        // of the whole text.
        assertTrue(AppHost.lastToast().startsWith("失败"));
    }

    @Test
    public void guideOnTheBuildingScreenPointsAtItsFirstRoom() {
        StubServer s = AppHost.server();
        String phone = "13900010012";
        // The server starts this phone at step 4, past the main-screen steps, so the main screen
        // shows no overlay.
        s.setGuideStep(phone, "4");
        GuideUtil.newUserGuidance = null; // a new process
        Activity main = AppHost.login(phone);
        String token = PreferencesUtil.get("token", "");
        // A building with 2 floors of 2 rooms is created through the server's form. Its answer
        // naming a buildingId proves it exists.
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("buildingName", "一号楼");
        form.put("floorCount", "2");
        form.put("roomsPerFloor", "2");
        assertTrue(AppHost.page(s.baseUrl() + "/fdym/auth/H5/addbuilding", form).contains("buildingId"));

        main.findViewById(R.id.main_radio_btn_house).performClick();
        // The house tab loads the building list asynchronously, so the test waits until the list
        // exists and has a row.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getChildCount() > 0, 8_000));
        // At step 4 the list screen shows no guide, and the overlay appears only on the building's
        // detail screen.
        assertNull(guide(main));
        ((ListView) main.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.ll_item_click).performClick();
        Activity detail = AppHost.follow(4_000);
        assertTrue(AppHost.runUntil(() -> guide(detail) != null, 8_000));
        guide(detail).performClick();
        assertTrue(AppHost.runUntil(() -> guide(detail) == null, 8_000));
        // Tapping the detail screen's guide moves the server to step 5 and removes the overlay.
        assertEquals("5", guideStep(token));
        Intent room = AppHost.nextStarted();
        assertEquals(RoomRentActivity.class.getName(), room.getComponent().getClassName());
        // The guide opens the first room's rent screen with rentStatus "0" and a non-empty roomId.
        assertEquals("0", room.getStringExtra("rentStatus"));
        assertTrue(room.getStringExtra("roomId").length() > 0);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Launches the splash again and waits for the stored ad and its countdown. */
    private static WelcomeActivity1 showAd() {
        // Each call launches a new splash, so the ad must already be stored from an earlier
        // launch.
        WelcomeActivity1 w = AppHost.launch(WelcomeActivity1.class, MAIN);
        ImageView img = w.findViewById(R.id.img_welcome);
        TextView skip = w.findViewById(R.id.btn_finish);
        // The wait lasts until both the image is visible and the skip text ends with the countdown
        // suffix, which means the first tick has run.
        assertTrue(AppHost.runUntil(() -> img.getVisibility() == View.VISIBLE && skip.getText().toString().endsWith("秒跳过"), 4_000));
        // the server's 5 s: the first ticks show 4 then 3 (the default 3 s would show 2)
        String left = skip.getText().toString();
        assertTrue(left, left.equals("4秒跳过") || left.equals("3秒跳过"));
        return w;
    }

    /** Asks for the SMS code on the login screen, types code (the server's when null) and logs in. */
    private static void fillIn(Activity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        // After the code request the server is polled instead of the toast, so the code can be
        // read from it right away.
        login.findViewById(R.id.btn_code).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.server().lastSmsCode(phone) != null, 10_000));
        ((EditText) login.findViewById(R.id.edit_code)).setText(code == null ? AppHost.server().lastSmsCode(phone) : code);
        ((CompoundButton) login.findViewById(R.id.rb_login)).setChecked(true);
        // Only submits the login. Callers follow the screen it starts themselves.
        login.findViewById(R.id.btn_next).performClick();
    }

    /**
     * Logs in through fillIn, waits up to 10 s for the next screen and fails unless that screen is
     * the main one.
     */
    private static Activity signIn(Activity login, String phone, String code) {
        fillIn(login, phone, code);
        Activity main = AppHost.follow(10_000);
        assertEquals(MainActivity1.class, main.getClass());
        return main;
    }

    private static Activity start(List<ActivityController<? extends Activity>> open, Class<? extends Activity> cls, Intent intent) {
        // setup() takes the screen through create, start and resume, so it is in the foreground
        // when returned. Adding it to open lets background() reach it later.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        open.add(c);
        return c.get();
    }

    /**
     * The cast is unchecked because Class.forName returns a wildcard class. The intent's component
     * name is trusted to be an Activity.
     */
    @SuppressWarnings("unchecked")
    private static Activity follow(List<ActivityController<? extends Activity>> open, long ms) {
        // A one-element array lets the lambda store the intent it took off the queue, since a
        // lambda cannot assign a local.
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, ms));
        try {
            return start(open, (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
        } catch (ClassNotFoundException e) {
            // A class that cannot be found is rethrown unchecked, so the helper needs no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** The app leaves the screen: every started activity is paused and stopped. */
    private static void background(List<ActivityController<? extends Activity>> open) {
        // Every controller in open is paused and stopped in order of start, including screens that
        // have already finished.
        for (ActivityController<? extends Activity> c : open) {
            c.pause().stop();
        }
    }

    /**
     * The time away: the app keeps the wall-clock time it went to the background at (which the
     * test's looper clock does not move), so that moment is moved back by d.
     */
    private static void away(Duration d) {
        BaseApplication app = BaseApplication.getInstance();
        // backTime is read by reflection. A positive value shows that the app did record a
        // background moment, which background() must have caused.
        long back = ReflectionHelpers.getField(app, "backTime");
        assertTrue(back > 0);
        // For 11 minutes the stored moment moves back by 660000 ms, so on return the app sees more
        // than ten minutes gone.
        ReflectionHelpers.setField(app, "backTime", back - d.toMillis());
    }

    /** The guide overlay shown on the activity's window, or null. */
    private static GuideView guide(Activity a) {
        // Only the direct children of the window's decor view are searched, and the first
        // GuideView found is returned.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static String guideStep(String token) {
        // Asks the server with updateFlag "N" and returns data.newUserGuidance. If the answer has
        // no data object this throws a NullPointerException.
        return call("/fdym/auth/newUserGuidanceInfo", "token", token, "updateFlag", "N")
                .optJSONObject("data").optString("newUserGuidance");
    }

    /** The list of the binding dialog on screen, or null. */
    private static ListView bindingList() {
        // The binding dialog is recognised as a showing dialog that has a right button. Its list
        // may still be null if that dialog has no lv view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.view_dialog_btn_right) != null) {
                return d.findViewById(R.id.lv);
            }
        }
        return null;
    }

    /** The showing dialog whose texts contain text (waiting up to ms), or null. */
    private static Dialog dialogWith(String text, long ms) {
        Dialog[] found = new Dialog[1];
        // The result of runUntil is ignored, so this returns null when nothing matches within ms.
        // The array carries the match out of the lambda.
        AppHost.runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }, ms);
        return found[0];
    }

    /**
     * Waits up to 2 s for the dialog, fails with its text when it is missing, taps confirm and
     * runs 50 ms for the tap's effects.
     */
    private static void confirm(String text) {
        Dialog d = dialogWith(text, 2_000);
        assertNotNull("no dialog " + text, d);
        d.findViewById(R.id.dialog_confirm).performClick();
        AppHost.run(50);
    }

    private static String texts(View v) {
        // Collects the texts depth first. Every TextView, which includes buttons and edit fields,
        // adds its text and a newline, so the texts of two views do not run together.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String clipboard(Context c) {
        // Reads the first item of the primary clip. If nothing was copied the clip is null and
        // this throws.
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** POSTs the key/value pairs to the server's path and returns its JSON answer. */
    private static JSONObject call(String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        // Keys and values alternate. A trailing key without a value is dropped, so ("token", t,
        // "x") sends only token.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        try {
            // A body that is not JSON is rethrown unchecked as an IllegalStateException.
            return new JSONObject(AppHost.page(AppHost.server().baseUrl() + path, p));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A session for phone through the server's own login API (another user than the app's). */
    private static String serverLogin(String phone) throws Exception {
        // Requests a login code for the phone and then logs in with the code the server issued,
        // returning data.token.
        call("/fdym/enc/getauthcode", "phone", phone, "source", "loginAuth");
        return call("/fdym/enc/login", "phone", phone, "opt", AppHost.server().lastSmsCode(phone))
                .getJSONObject("data").getString("token");
    }
}
