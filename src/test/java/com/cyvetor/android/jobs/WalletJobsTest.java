/*
 * Robolectric tests that drive the wallet, bank card, trade password, withdraw and quota purchase
 * screens against the server that AppHost exposes. Each test logs in with its own phone number, so
 * the balance, captcha and SMS records the server keeps per phone never mix between tests. Each
 * test reaches a screen from the main activity's mine tab, fills fields and clicks views, then
 * checks view text, toasts, dialogs, started intents, preferences and the server's state. The
 * helpers share one order of calls: drain, let the app run, click, then follow or poll for what
 * the click started.
 */
package com.cyvetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyvetor.android.AppHost;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.DelBindActivity;
import com.cyvetor.android.activity.InfomationActivity;
import com.cyvetor.android.activity.MainActivity1;
import com.cyvetor.android.activity.ManagerBankActivity;
import com.cyvetor.android.activity.PassWordActivity;
import com.cyvetor.android.activity.PayOrderActivity;
import com.cyvetor.android.activity.PayRechargeActivity;
import com.cyvetor.android.activity.PayResultActivity;
import com.cyvetor.android.activity.WalletActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.activity.base.BlanceActivity;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.widget.TitleView;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Wallet, bank card, trade password, withdraw and e-contract quota, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Indexed by digit value, so typePad maps a character with c - '0'; for example '7' gives
     * index 7, the seven key. Only the characters '0' to '9' give a valid index.
     */
    private static final int[] KEYS = {R.id.tv_zore_key, R.id.tv_one_key, R.id.tv_two_key, R.id.tv_three_key,
            R.id.tv_four_key, R.id.tv_five_key, R.id.tv_six_key, R.id.tv_seven_key, R.id.tv_eight_key, R.id.tv_nine_key};

    @Test
    public void walletShowsTheServersBalanceHidesItAndOpensTheHistory() {
        String phone = "13900050001";
        // The balance is set before login so that the account data the app fetches after login
        // already carries it.
        AppHost.server().setBalance(phone, "1234.50");
        Activity main = AppHost.login(phone);
        Activity wallet = wallet(main);
        assertEquals("1234.50", AppHost.text(wallet, R.id.tv_money));
        assertEquals("1234.50", AppHost.text(wallet, R.id.tv_canmoney));
        // A fresh account has bought no contract quota, so the remaining count reads zero.
        assertEquals("剩余份数：0份", AppHost.text(wallet, R.id.tv_time));
        // the title sits below the translucent status bar
        int[] at = new int[2];
        // Child 1 of the first TitleView is the view whose window position is checked; its top
        // must not be above the status bar height.
        AppHost.find(wallet.getWindow().getDecorView(), TitleView.class).getChildAt(1).getLocationInWindow(at);
        assertTrue(at[1] >= ScreenDetailUtil.getStatusBarHeight(wallet));

        // The eye icon toggles: the first click masks the amount with asterisks and the second
        // click restores the server's value.
        click(wallet, R.id.iv_see);
        assertEquals("****", AppHost.text(wallet, R.id.tv_money));
        click(wallet, R.id.iv_see);
        assertEquals("1234.50", AppHost.text(wallet, R.id.tv_money));

        Activity web = open(wallet, R.id.view_Transaction);
        assertEquals(WebActivity.class, web.getClass());
        Intent i = web.getIntent();
        assertEquals("https://api.rental.example/fdym/auth/H5/accounttradedetail", i.getStringExtra(ConstantKey.INTENT_KEY_STRING));
        assertEquals("2", i.getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        // The month extra is compared with the device's current month in yyyyMM form.
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        assertEquals(month, i.getStringExtra("viewMonth"));
        String url = shadowOf(AppHost.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        // The WebView's last URL must carry both the session token and the month, so the page is
        // requested for this user and period.
        assertTrue(url, url.contains("token=" + AppHost.token()) && url.contains("viewMonth=" + month));
    }

    @Test
    public void bindsACardWithThePictureCaptchaThenUnbindsItWithIdAndPassword() {
        String phone = "13900050002";
        Activity main = AppHost.login(phone);
        // The password is set on the server before the card screen opens, because unbinding later
        // asks for it.
        setPassword("135790");
        AppHost.run(300);
        mine(main);
        Activity bank = open(main, R.id.view_card);
        assertEquals(ManagerBankActivity.class, bank.getClass());
        // Opening the card screen requests a picture captcha, so the server records one for this
        // phone.
        assertTrue(AppHost.runUntil(() -> AppHost.server().lastCaptcha(phone) != null, 5_000));
        assertTrue(((android.widget.RadioButton) bank.findViewById(R.id.rb_add)).isChecked());

        type(bank, R.id.et_username, "张三");
        click(bank, R.id.rl_type);
        // Picker value 2 selects the unified social credit code type; the server later stores
        // idType "2" for it.
        pick(AppHost.lastDialog(), 2);
        assertEquals("统一社会信用代码", AppHost.text(bank, R.id.tv_type));
        type(bank, R.id.et_card, "91330100MA2B3C4D5E");
        type(bank, R.id.et_bank, "6222020202020202");
        String first = AppHost.server().lastCaptcha(phone);
        // This always types a code that differs from the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        type(bank, R.id.et_yzm, first.equals("0000") ? "1111" : "0000");
        click(bank, R.id.btn_sure);
        assertTrue(AppHost.runUntil(() -> "图形验证码错误".equals(AppHost.lastToast()), 5_000));
        // the failed try loads a new picture
        assertTrue(AppHost.runUntil(() -> AppHost.server().lastCaptcha(phone) != null, 5_000));

        // The code is read again because the failed try replaced the captcha the server holds.
        type(bank, R.id.et_yzm, AppHost.server().lastCaptcha(phone));
        click(bank, R.id.btn_sure);
        // The unbind link only appears once the screen shows the bound card, so both conditions
        // are awaited together.
        assertTrue(AppHost.runUntil(() -> bank.findViewById(R.id.tv_del) != null
                && "6222020202020202".equals(AppHost.text(bank, R.id.tv_bank)), 5_000));
        assertEquals("张三", AppHost.text(bank, R.id.tv_name));
        assertEquals("统一社会信用代码", AppHost.text(bank, R.id.tv_type));
        assertEquals("91330100MA2B3C4D5E", AppHost.text(bank, R.id.tv_card));
        // The bound card is read back from the server to confirm the selected id type and the card
        // number were sent.
        JsonObject card = AppHost.api("/fdym/auth/getcardbyuserid", "acctType", "1").getAsJsonObject("data");
        assertEquals("2", card.get("idType").getAsString());
        assertEquals("6222020202020202", card.get("bankCard").getAsString());

        // opened again with a card bound: the card's tab
        Activity again = open(main, R.id.view_card);
        assertTrue(AppHost.runUntil(() -> ((android.widget.RadioButton) again.findViewById(R.id.rb_info)).isChecked()
                && "6222020202020202".equals(AppHost.text(again, R.id.tv_bank)), 5_000));

        // unbind: id number first, then the trade password
        Activity del = open(again, R.id.tv_del);
        assertEquals(DelBindActivity.class, del.getClass());
        assertEquals("统一社会信用代码", AppHost.text(del, R.id.tv_type));
        assertEquals("91330100MA2B3C4D5E", AppHost.text(del, R.id.tv_card));
        click(del, R.id.rb_sure);
        // An empty id number is rejected before any server call, so the toast can be asserted at
        // once.
        assertEquals("请输入原证件号码", AppHost.lastToast());
        type(del, R.id.et_idcardm, "WRONG");
        click(del, R.id.rb_sure);
        // A wrong id number is rejected by the server, so the test polls until its message
        // arrives.
        assertTrue(AppHost.runUntil(() -> "证件号码不正确".equals(AppHost.lastToast()), 5_000));
        type(del, R.id.et_idcardm, "91330100MA2B3C4D5E");
        click(del, R.id.rb_sure);
        // The password pad dialog is recognised by its digit keys, which tells it apart from any
        // earlier dialog.
        assertTrue(AppHost.runUntil(() -> AppHost.lastDialog() != null && AppHost.lastDialog().isShowing()
                && AppHost.lastDialog().findViewById(R.id.tv_one_key) != null, 5_000));
        Dialog pad = AppHost.lastDialog();
        typePad(pad, "111111");
        assertTrue(AppHost.runUntil(() -> "支付密码错误".equals(AppHost.lastToast()), 5_000));
        // A wrong password clears the pad's field, so the next six digits start from empty.
        assertEquals("", ((EditText) pad.findViewById(R.id.et_pwd)).getText().toString());
        typePad(pad, "135790");
        Activity next = AppHost.follow(5_000);
        assertEquals(MainActivity1.class, next.getClass());
        // After unbinding, the bound-card preference and the server's status for account type 1
        // both report no card.
        assertEquals("false", PreferencesUtil.get("bindedcard", ""));
        assertEquals("0", AppHost.api("/fdym/auth/getCardBindStatus").getAsJsonObject("data").get("acctType1").getAsString());
    }

    @Test
    public void setsChangesAndResetsTheTradePassword() {
        String phone = "13900050003";
        Activity main = AppHost.login(phone);
        mine(main);
        Activity pwd = open(main, R.id.view_password);
        assertEquals(PassWordActivity.class, pwd.getClass());
        click(pwd, R.id.view_password_update);
        // Changing the password before one exists only shows a toast and opens no dialog.
        assertEquals("请先设置交易密码", AppHost.lastToast());

        click(pwd, R.id.view_password);
        Dialog set = AppHost.lastDialog();
        assertEquals("设置密码", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        dialogType(set, R.id.et_input_setpassword, "123456");
        dialogType(set, R.id.et_input_confirm, "123457");
        set.findViewById(R.id.view_dialog_btn_right).performClick();
        // Mismatched entries are caught before any request, and the same dialog stays open for
        // correction.
        assertEquals("两次密码不一致，请重新输入", AppHost.lastToast());
        dialogType(set, R.id.et_input_confirm, "123456");
        // The drain comes before the click whose started activity follow reads, the same order
        // open uses.
        AppHost.drain();
        set.findViewById(R.id.view_dialog_btn_right).performClick();
        Activity back = AppHost.follow(5_000);
        assertEquals(MainActivity1.class, back.getClass());
        assertEquals("支付密码设置成功", AppHost.lastToast());
        assertEquals("true", PreferencesUtil.get("setpassword", ""));
        click(pwd, R.id.view_password);
        // Once the preference says a password exists, the set entry refuses a second one.
        assertEquals("已存在交易密码，无法设置。", AppHost.lastToast());

        // change: the server checks the old one
        click(pwd, R.id.view_password_update);
        Dialog change = AppHost.lastDialog();
        dialogType(change, R.id.et_input_oldpassword, "654321");
        dialogType(change, R.id.et_input_newpassword, "222222");
        dialogType(change, R.id.et_input_confirm_newpassword, "222222");
        change.findViewById(R.id.view_dialog_btn_right).performClick();
        // The old password is checked by the server, so the test polls for its message instead of
        // asserting at once.
        assertTrue(AppHost.runUntil(() -> "原支付密码错误".equals(AppHost.lastToast()), 5_000));
        click(pwd, R.id.view_password_update);
        change = AppHost.lastDialog();
        dialogType(change, R.id.et_input_oldpassword, "123456");
        dialogType(change, R.id.et_input_newpassword, "222222");
        dialogType(change, R.id.et_input_confirm_newpassword, "222222");
        change.findViewById(R.id.view_dialog_btn_right).performClick();
        assertEquals(MainActivity1.class, AppHost.follow(5_000).getClass());

        // reset with an SMS code
        click(pwd, R.id.view_password_forget);
        Dialog reset = AppHost.lastDialog();
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        reset.findViewById(R.id.btn_code).performClick();
        // The code button stops being clickable once the SMS request went out, which marks that
        // the server has a code for this phone.
        assertTrue(AppHost.runUntil(() -> !reset.findViewById(R.id.btn_code).isClickable(), 5_000));
        dialogType(reset, R.id.et_input_forget_password, "333333");
        dialogType(reset, R.id.et_input_forget_comfirm_password, "333333");
        dialogType(reset, R.id.edit_code, AppHost.server().lastSmsCode(phone));
        reset.findViewById(R.id.view_dialog_btn_right).performClick();
        assertEquals(MainActivity1.class, AppHost.follow(5_000).getClass());
        // the server now holds 333333
        assertEquals("0", AppHost.api("/fdym/auth/enc/password", "type", "2", "oldPassword", "333333", "password", "333333")
                .get("code").getAsString());
    }

    @Test
    public void withdrawsAfterCardAndPasswordPromptsAndShowsTheServersRefusals() {
        String phone = "13900050004";
        AppHost.server().setBalance(phone, "500.00");
        Activity main = AppHost.login(phone);
        Activity wallet = wallet(main);
        // The wait lets the wallet finish loading the account state that the withdraw click
        // checks.
        AppHost.run(900);
        click(wallet, R.id.view_balance);
        // With no card bound, the withdraw click asks whether to go and set a card instead of
        // opening the withdraw screen.
        assertTrue(dialogText(AppHost.lastDialog()).contains("未设置提现银行卡，无法提现，是否去设置？"));
        clickText(AppHost.lastDialog(), "是");
        assertEquals(ManagerBankActivity.class, AppHost.follow(5_000).getClass());

        // card bound (elsewhere); back on the main screen the account info is read again
        bindCard(phone);
        main = AppHost.launch(MainActivity1.class, new Intent());
        assertTrue(AppHost.runUntil(() -> "true".equals(PreferencesUtil.get("bindedcard", "")), 5_000));
        AppHost.run(900);
        // The same wallet instance is clicked again; with a card now bound, the next missing
        // requirement is the trade password.
        click(wallet, R.id.view_balance);
        assertTrue(dialogText(AppHost.lastDialog()).contains("未设置交易密码，无法提现，是否去设置？"));
        clickText(AppHost.lastDialog(), "是");
        assertEquals(PassWordActivity.class, AppHost.follow(5_000).getClass());

        setPassword("246810");
        AppHost.launch(MainActivity1.class, new Intent());
        assertTrue(AppHost.runUntil(() -> "true".equals(PreferencesUtil.get("setpassword", "")), 5_000));
        AppHost.run(900);
        Activity blance = open(wallet, R.id.view_balance);
        assertEquals(BlanceActivity.class, blance.getClass());

        // The amount checks run in this order: empty, below 1, then above the 500.00 balance,
        // which 600 exceeds.
        click(blance, R.id.btn_next);
        assertEquals("提现金额不能为空", AppHost.lastToast());
        type(blance, R.id.et_input, "0.5");
        click(blance, R.id.btn_next);
        assertEquals("提现金额不能小于1元", AppHost.lastToast());
        type(blance, R.id.et_input, "600");
        click(blance, R.id.btn_next);
        assertEquals("金额不足", AppHost.lastToast());

        type(blance, R.id.et_input, "100");
        // The normal-arrival option is chosen before the amount is confirmed; the dialog title for
        // it ends with a space.
        click(blance, R.id.rl_normal);
        click(blance, R.id.btn_next);
        Dialog confirm = AppHost.lastDialog();
        assertEquals("普通到账 ", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) confirm.findViewById(R.id.tv_achiece_money_show)).getText().toString().contains("提现金额100元"));
        // Requesting the SMS code in the confirm dialog makes the server record a code that all
        // three tries reuse.
        confirm.findViewById(R.id.btn_code).performClick();
        assertTrue(AppHost.runUntil(() -> !confirm.findViewById(R.id.btn_code).isClickable(), 5_000));
        String code = AppHost.server().lastSmsCode(phone);
        // a wrong password, then a wrong code: the server's messages, the balance stays
        dialogType(confirm, R.id.et_input_forget_password, "111111");
        dialogType(confirm, R.id.edit_code, code);
        confirm.findViewById(R.id.view_dialog_btn_right).performClick();
        assertTrue(AppHost.runUntil(() -> "支付密码错误".equals(AppHost.lastToast()), 5_000));
        // A failed confirm closes the dialog, so each retry reopens it with the next button.
        assertFalse(confirm.isShowing());
        click(blance, R.id.btn_next);
        Dialog confirm2 = AppHost.lastDialog();
        dialogType(confirm2, R.id.et_input_forget_password, "246810");
        // As with the captcha, this picks a code that is always different from the real one.
        dialogType(confirm2, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        confirm2.findViewById(R.id.view_dialog_btn_right).performClick();
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(AppHost.lastToast()), 5_000));
        // Neither failed try moved money on the server.
        assertEquals("500.00", AppHost.server().balance(phone));

        click(blance, R.id.btn_next);
        Dialog confirm3 = AppHost.lastDialog();
        dialogType(confirm3, R.id.et_input_forget_password, "246810");
        dialogType(confirm3, R.id.edit_code, code);
        AppHost.drain();
        confirm3.findViewById(R.id.view_dialog_btn_right).performClick();
        Activity result = AppHost.follow(5_000);
        assertEquals(InfomationActivity.class, result.getClass());
        assertEquals("1", result.getIntent().getStringExtra("flag"));
        String shown = AppHost.screen(result);
        assertTrue(shown, shown.contains("提现成功") && shown.contains("实时到账申请成功"));
        // 500.00 minus the 100 withdrawn leaves 400.00 on the server, and the app later copies it
        // into the balance preference.
        assertEquals("400.00", AppHost.server().balance(phone));
        assertTrue(AppHost.runUntil(() -> "400.00".equals(PreferencesUtil.get("balance", "")), 5_000));
        click(result, R.id.btn_next);
        assertEquals(MainActivity1.class, AppHost.follow(2_000).getClass());
    }

    @Test
    public void buysQuotaFromTheBalanceWhileAlipayAndWechatStayUnpaid() {
        String phone = "13900050005";
        AppHost.server().setBalance(phone, "100.00");
        Activity main = AppHost.login(phone);
        setPassword("112233");
        Activity wallet = wallet(main);
        // Only the intent is captured here; the screen is built through a controller so the test
        // can pause, resume and feed it a result.
        Intent start = startedBy(wallet, R.id.rl_time);
        assertEquals("wallet", start.getStringExtra("from"));
        ActivityController<PayRechargeActivity> ctl = Robolectric.buildActivity(PayRechargeActivity.class, start).setup();
        PayRechargeActivity pay = ctl.get();
        RecyclerView packs = pay.findViewById(R.id.recyclerView);
        // The list of packs comes from the server, and three entries are expected.
        assertTrue(AppHost.runUntil(() -> packs.getAdapter().getItemCount() == 3, 5_000));
        RecyclerView methods = pay.findViewById(R.id.recyclerView1);
        assertTrue(AppHost.runUntil(() -> row(methods, 0) != null
                && ((TextView) row(methods, 0).findViewById(R.id.tv_title1)).getText().toString().equals("(可用余额:100.00元)"), 5_000));
        assertEquals("售价  50.00元", ((TextView) row(packs, 0).findViewById(R.id.tv_price)).getText().toString());

        // balance: behind the trade password
        click(pay, R.id.rb_topay);
        Dialog pad = AppHost.lastDialog();
        typePad(pad, "999999");
        assertTrue(AppHost.runUntil(() -> "支付密码错误".equals(AppHost.lastToast()), 5_000));
        // A wrong password on the pad leaves the balance untouched.
        assertEquals("100.00", AppHost.server().balance(phone));
        typePad(pad, "112233");
        Intent res = waitStarted(5_000);
        assertEquals(PayResultActivity.class.getName(), res.getComponent().getClassName());
        Activity result = AppHost.launch(PayResultActivity.class, res);
        assertTrue(AppHost.screen(result).contains("支付成功"));
        assertTrue(AppHost.screen(result).contains("成功增加电子合同数:10份"));
        // One pack costs 50.00, so 100.00 becomes 50.00 and the contract quota goes up by 10.
        assertEquals("50.00", AppHost.server().balance(phone));
        JsonObject left = AppHost.api("/fdym/auth/getecontractsignlefttimes").getAsJsonObject("data");
        assertEquals("10", left.get("leftNum").getAsString());
        result.findViewById(R.id.tv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // The result is handed to the pay screen by hand, which makes it reload and show the 50.00
        // left.
        shadowOf(pay).receiveResult(res, Activity.RESULT_OK, null);
        assertTrue(AppHost.runUntil(() -> ((TextView) row(methods, 0).findViewById(R.id.tv_title1)).getText().toString()
                .equals("(可用余额:50.00元)"), 5_000));

        // Alipay: its web page, then the order screen's result check: unpaid
        row(methods, 1).performClick();
        // The short run lets the row selection take effect before pay is clicked.
        AppHost.run(200);
        click(pay, R.id.rb_topay);
        Intent web = waitStarted(5_000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String payUrl = web.getStringExtra(ConstantKey.INTENT_KEY_STRING);
        assertTrue(payUrl, payUrl.startsWith(AppHost.server().baseUrl() + "/fdym/pay/h5?orderId="));
        // Fetching the pay page directly shows the server still treats the order as unpaid.
        assertTrue(AppHost.page(payUrl, new HashMap<>()).contains("订单未支付"));
        // Pausing and resuming the pay screen stands for coming back from the web page, after
        // which it starts the order screen.
        ctl.pause().resume();
        Intent orderIntent = waitStarted(2_000);
        assertEquals(PayOrderActivity.class.getName(), orderIntent.getComponent().getClassName());
        Activity order = AppHost.launch(PayOrderActivity.class, orderIntent);
        // The order id is the text after the first '=' of the pay URL; for example
        // "...h5?orderId=abc" gives "abc".
        assertEquals(payUrl.substring(payUrl.indexOf('=') + 1), AppHost.text(order, R.id.tv_orderId));
        assertEquals("50.00", AppHost.text(order, R.id.tv_payAmt));
        click(order, R.id.rb_status);
        Activity status = AppHost.follow(5_000);
        assertEquals(PayResultActivity.class, status.getClass());
        // Checking an unpaid order shows the waiting state, and the balance stays at 50.00.
        assertTrue(AppHost.screen(status).contains("等待返回结果"));
        assertEquals("50.00", AppHost.server().balance(phone));

        // WeChat: the mini program cannot be had here
        row(methods, 2).performClick();
        AppHost.run(200);
        click(pay, R.id.rb_topay);
        // The WeChat path stops at a toast and starts nothing, so the quota stays at the 10 bought
        // earlier.
        assertEquals("微信版本过低", AppHost.lastToast());
        assertNull(AppHost.nextStarted());
        assertEquals("10", AppHost.api("/fdym/auth/getecontractsignlefttimes").getAsJsonObject("data").get("leftNum").getAsString());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static void setPassword(String pwd) {
        // Type "1" sets a new trade password through the API; code "0" means the server accepted
        // it.
        assertEquals("0", AppHost.api("/fdym/auth/enc/password", "type", "1", "password", pwd).get("code").getAsString());
    }

    /**
     * The captcha page is fetched first so the server records a captcha for this phone, which
     * addusercard then sends back. It binds an id type "0" card for account type 1.
     */
    static void bindCard(String phone) {
        AppHost.page(AppHost.server().baseUrl() + "/fdym/auth/getpiccaptcha", Collections.singletonMap("token", AppHost.token()));
        assertEquals("0", AppHost.api("/fdym/auth/addusercard", "userName", "李四", "idType", "0", "idCard", "110101199001011234",
                "bankCard", "6222000011112222", "picAuthCode", AppHost.server().lastCaptcha(phone), "acctType", "1")
                .get("code").getAsString());
    }

    /**
     * Switches to the mine tab, where the wallet, card and password entries live.
     */
    private static void mine(Activity main) {
        main.findViewById(R.id.main_radio_btn_mine).performClick();
        AppHost.run(300);
    }

    /**
     * It waits until the balance preference is non-empty, which shows the app has stored the
     * logged-in account, before it opens the wallet from the mine tab.
     */
    private static Activity wallet(Activity main) {
        assertTrue(AppHost.runUntil(() -> !"".equals(PreferencesUtil.get("balance", "")), 5_000));
        mine(main);
        Activity wallet = open(main, R.id.view_account);
        assertEquals(WalletActivity.class, wallet.getClass());
        return wallet;
    }

    /**
     * Drains before the click, so the intent returned is the one this click started.
     */
    private static Intent startedBy(Activity a, int id) {
        AppHost.drain();
        click(a, id);
        return waitStarted(5_000);
    }

    /**
     * A one-slot array holds the result, because the lambda cannot assign a local. Polling stops
     * at the first non-null nextStarted, and the test fails with "nothing started" if the time
     * runs out.
     */
    static Intent waitStarted(long ms) {
        Intent[] next = new Intent[1];
        assertTrue("nothing started", AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, ms));
        return next[0];
    }

    /**
     * Drains and waits before the click so that follow returns the activity started by this click,
     * then waits again so the new screen can load before the caller reads it.
     */
    private static Activity open(Activity a, int id) {
        AppHost.drain();
        AppHost.run(900);
        a.findViewById(id).performClick();
        Activity next = AppHost.follow(5_000);
        assertNotNull("nothing opened", next);
        AppHost.run(300);
        return next;
    }

    /**
     * Clicks and then gives the app time to post toasts or dialogs before the caller asserts.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.run(300);
    }

    /**
     * The text is set directly rather than typed key by key, so any text watchers see one change.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void dialogType(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    /**
     * Presses one pad key per digit, then waits once so the pad can submit after the last digit.
     */
    private static void typePad(Dialog pad, String digits) {
        for (char c : digits.toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }
        AppHost.run(200);
    }

    /** Sets the picker dialog's first wheel to value and confirms. */
    private static void pick(Dialog d, int value) {
        // The dialog's first NumberPicker found is used; setValue does not fire the value-change
        // listener, so the dialog has to read the value when 确定 is pressed.
        NumberPicker wheel = AppHost.find(d.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(value);
        clickText(d, "确定");
    }

    /**
     * Finds a view whose text matches exactly, fails with that text as the message if there is
     * none, and clicks it.
     */
    private static void clickText(Dialog d, String text) {
        View v = findText(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        AppHost.run(300);
    }

    /**
     * Joins every text in the dialog, one per line, so a caller can check part of a message with
     * contains.
     */
    private static String dialogText(Dialog d) {
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Walks the tree depth first; buttons and edit fields are TextViews, so their text is included
     * too.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static View findText(View v, String text) {
        // The match is exact and on the string form of the text, so spans or extra spaces stop a
        // match.
        return AppHost.first(v, f -> f instanceof TextView && text.equals(((TextView) f).getText().toString()));
    }

    /** The row view at pos of a list, laid out first. */
    static View row(RecyclerView rv, int pos) {
        // Measuring 1080 wide and at most 1920 high, then laying out, makes the RecyclerView bind
        // rows even though no window draws it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // A position that did not fit in the layout, or is past the adapter's end, has no holder
        // and gives null, which the polling callers wait out.
        return h == null ? null : h.itemView;
    }
}
