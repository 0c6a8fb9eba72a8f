/*
 * Drives the app's e-contract flows end to end under Robolectric. Each test logs in with its own
 * phone number, builds rented rooms through server calls and H5 pages, then taps real screens and
 * checks both what they show and what the server reports. The helpers at the bottom fall into two
 * groups: some set state without the UI (rentedRooms, firstParty, startContract, sign), others
 * drive screens and dialogs (openRoom, openContract, answer, refresh, shareOnWeChat).
 * status(roomId) is the shared record the assertions read back; its rentEleContractDto status is 0
 * once a contract is started, 1 once both parties have signed and 2 while a termination is
 * pending. Tests set up the first party before starting a contract, and sign the second party
 * before the first.
 */
package com.cyvetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvetor.android.AppHost;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.ContractDetailActivity;
import com.cyvetor.android.activity.OwnerInfoActivity;
import com.cyvetor.android.activity.PayRechargeActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.PreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * E-contracts of a rented room: starting one, the contract screen and its actions and the first
 * party's info.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {

    /** A fresh process: no screens of an earlier test left on the event bus. */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        // Clearing EventBus's static default instance makes the next EventBus.getDefault() build a
        // new bus, so subscribers registered by activities of earlier tests in the same JVM
        // receive nothing here.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void startsAnEContractForARentedRoom() {
        // Every test uses its own number, so the gift of three free contracts is granted to a
        // fresh account, and rooms and counts from other tests never mix in.
        login("13900040001");
        String roomId = rentedRooms("合同楼一", 1, "张租客", LocalDate.now()).get(0);
        RoomRentedActivity room = openRoom(roomId);

        // With no first party on file, tapping the e-contract row walks three dialogs in order:
        // the confirm-signing prompt, the first-use gift of 3 contracts, and the incomplete
        // landlord info prompt.
        room.findViewById(R.id.ll_contract).performClick();
        answer("该房间尚未签署电子合同，是否现在签署？");
        answer("恭喜您，首次使用获取平台赠送电子合同3份");
        answer("甲方信息不全,请补充");
        // Answering the last prompt opens the landlord form, tagged with from=detail so that
        // saving returns to the room rather than staying open.
        Activity owner = AppHost.follow(2_000);
        assertEquals(OwnerInfoActivity.class, owner.getClass());
        assertEquals("detail", owner.getIntent().getStringExtra("from"));
        // The form's fields appear only after the screen has loaded, so the test waits for them
        // before typing.
        assertTrue(AppHost.runUntil(() -> owner.findViewById(R.id.et_username) != null, 5_000));
        ((EditText) owner.findViewById(R.id.et_username)).setText("李房东");
        ((EditText) owner.findViewById(R.id.et_card)).setText("110101198001010011");
        ((EditText) owner.findViewById(R.id.et_phone)).setText("13900049001");
        // Saving with from=detail starts the room screen again; because that screen is single
        // task, the room already open below is the one that comes back.
        owner.findViewById(R.id.btn_sure).performClick();
        // back to the room's screen (single task: the one open below)
        assertEquals(RoomRentedActivity.class.getName(), waitStarted().getComponent().getClassName());
        // Reads the saved first party from the server to prove the form was submitted, not just
        // closed.
        assertEquals("李房东", AppHost.api("/fdym/auth/elecontract/firstpartyinfo").getAsJsonObject("data").get("personName").getAsString());

        // The second tap shows no gift dialog, only the confirm prompt. Confirming opens the
        // template chooser dialog, recognised by its recyclerView.
        room.findViewById(R.id.ll_contract).performClick();
        answer("该房间尚未签署电子合同，是否现在签署？");
        assertTrue(AppHost.runUntil(() -> showing() != null && showing().findViewById(R.id.recyclerView) != null, 5_000));
        // Flattens every text in the list so the standard lease template can be found by its name.
        String templates = texts(showing().findViewById(R.id.recyclerView));
        assertTrue(templates, templates.contains("标准房屋租赁合同"));
        // The chooser's right button takes the listed template and opens the preview in a web
        // screen.
        showing().findViewById(R.id.right).performClick();
        WebActivity web = (WebActivity) AppHost.follow(2_000);
        // The type "19" matches the one the contract screen later uses to preview an unsigned
        // contract.
        assertEquals("19", web.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        String url = AppHost.loadedUrl(web);
        // The preview URL carries the room, the chosen template and the session token. Loading it
        // is the step that starts the contract on the server.
        assertTrue(url, url.contains("/app/auth/H5/elecontract/previewtemplatehtml") && url.contains("roomId=" + roomId)
                && url.contains("templateId=") && url.contains("token=" + AppHost.token()));
        assertTrue(AppHost.page(url, Collections.<String, String>emptyMap()).contains("签署中"));
        JsonObject status = status(roomId);
        // Starting one contract uses one of the 3 gifted, so 3 − 1 leaves the "2" checked here.
        assertEquals("2", status.get("eleContractCheckTimes").getAsString());
        // Status 0 marks a contract that has been started but not signed by either party.
        assertEquals("0", status.getAsJsonObject("rentEleContractDto").get("status").getAsString());

        // The room screen only learns that a contract exists once roomdetailinfo reloads it. After
        // that, the same row opens the contract screen directly instead of prompting again.
        web.finish();
        room.roomdetailinfo();
        AppHost.run(1_000);
        room.findViewById(R.id.ll_contract).performClick();
        Activity detail = AppHost.follow(2_000);
        assertEquals(ContractDetailActivity.class, detail.getClass());
        // The contract screen is opened for the exact contract number the server assigned.
        assertEquals(status.getAsJsonObject("rentEleContractDto").get("contractNo").getAsString(),
                detail.getIntent().getStringExtra("contractNo"));
    }

    @Test
    public void stopsForAnIncompleteTenantOrWithoutQuota() {
        login("13900040002");
        // Setting the first party up front skips the landlord prompt, so the only thing missing is
        // the tenant.
        firstParty();
        // Three rented rooms, enough to use up all three gifted contracts.
        List<String> rented = rentedRooms("合同楼二", 3, "王租客", LocalDate.now());
        // A null tenant skips the signerinfo call, leaving this room without a second party.
        String noTenant = rentedRooms("合同楼三", 1, null, LocalDate.now()).get(0);

        RoomRentedActivity room = openRoom(noTenant);
        room.findViewById(R.id.ll_contract).performClick();
        answer("该房间尚未签署电子合同，是否现在签署？");
        answer("恭喜您，首次使用获取平台赠送电子合同3份");
        // An incomplete tenant stops the flow at a prompt. Unlike the landlord prompt, answering
        // it starts no screen.
        answer("租客信息不全，请补充");
        assertEquals(null, AppHost.nextStarted());

        // Each startContract takes one contract from the account's quota, so three rooms bring it
        // from 3 to 0.
        for (String id : rented) {
            startContract(id);
        }
        // The count is per account, so it can be read through a room that has no contract.
        assertEquals("0", status(noTenant).get("eleContractCheckTimes").getAsString());
        room.findViewById(R.id.ll_contract).performClick();
        answer("该房间尚未签署电子合同，是否现在签署？");
        // With the quota at 0, the quota prompt comes before the tenant check, even though this
        // room still has no tenant.
        answer("您的电子合同可用次数不足");
        Intent buy = waitStarted();
        assertEquals(PayRechargeActivity.class.getName(), buy.getComponent().getClassName());
        // The recharge screen receives from=detail, the same origin tag the landlord form gets.
        assertEquals("detail", buy.getStringExtra("from"));
    }

    @Test
    public void showsAContractAndPreviewsItsPdf() {
        login("13900040003");
        firstParty();
        // A one-floor building of one room, so the room is named after the building plus 101.
        String roomId = rentedRooms("合同楼四", 1, "赵租客", LocalDate.now()).get(0);
        String no = startContract(roomId);
        ContractDetailActivity detail = openContract(roomId);
        String screen = AppHost.screen(detail);
        // The summary shows the values rentedRooms set: a 12-month term and a rent of 1000, shown
        // with two decimals. Revoking is the action offered while the contract is unsigned.
        assertTrue(screen, screen.contains("当前合同号：" + no) && screen.contains("合同楼四101") && screen.contains("12个月")
                && screen.contains("1000.00元") && screen.contains("李房东") && screen.contains("赵租客") && screen.contains("撤销合同"));
        // tv_bstatus holds the second party's signing state.
        assertEquals("未签署", AppHost.text(detail, R.id.tv_bstatus));

        // not signed yet: the template's text
        detail.findViewById(R.id.rl_contract).performClick();
        WebActivity web = (WebActivity) AppHost.follow(5_000);
        assertEquals("19", web.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        assertTrue(AppHost.loadedUrl(web).contains("/fdym/auth/H5/elecontract/previewtemplatehtml"));
        web.finish();

        // Tenant side first, then landlord; refresh reloads the screen so the new state shows.
        sign(no, false);
        sign(no, true);
        refresh(detail);
        // tv_astatus holds the first party's signing state.
        assertEquals("已签署", AppHost.text(detail, R.id.tv_astatus));
        // Once fully signed, the action button switches from revoking to terminating.
        assertEquals("终止合同", AppHost.text(detail, R.id.rb_save));
        detail.findViewById(R.id.rl_contract).performClick();
        web = (WebActivity) AppHost.follow(5_000);
        // A signed contract's row opens the PDF by contract number, under type "-1", instead of
        // the template preview.
        assertEquals("-1", web.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        String pdf = AppHost.loadedUrl(web);
        assertEquals(AppHost.server().baseUrl() + "/fdym/contract/pdf?contractNo=" + no, pdf);
        // The PDF page reports the contract as in force.
        assertTrue(AppHost.page(pdf, Collections.<String, String>emptyMap()).contains("履行中"));
    }

    @Test
    public void revokesAnUnsignedContract() {
        login("13900040004");
        firstParty();
        String roomId = rentedRooms("合同楼五", 1, "钱租客", LocalDate.now()).get(0);
        String no = startContract(roomId);
        ContractDetailActivity detail = openContract(roomId);
        // An unsigned contract shows a signing deadline, after which it is revoked automatically.
        assertTrue(AppHost.text(detail, R.id.tv_date).contains("前完成签署，逾期系统自动撤销合同"));
        // On an unsigned contract rb_save revokes, and it asks for confirmation first.
        detail.findViewById(R.id.rb_save).performClick();
        answer("是否确认撤销合同！");
        // After revoking, the app returns to the room it came from, passing the roomId, shows a
        // toast and finishes the contract screen.
        Intent back = waitStarted();
        assertEquals(RoomRentedActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(roomId, back.getStringExtra("roomId"));
        assertTrue(ShadowToast.showedToast("合同已撤销"));
        assertTrue(detail.isFinishing());
        // A revoked contract no longer appears in the room's status at all.
        assertFalse(status(roomId).has("rentEleContractDto"));
        // Contract management counts the revoked contract as invalid: one revoke gives "1".
        assertEquals("1", AppHost.api("/fdym/auth/elecontract/managelist").getAsJsonObject("data").get("invalidNum").getAsString());
    }

    @Test
    public void terminatesAndCancelsTheTermination() {
        login("13900040005");
        firstParty();
        String roomId = rentedRooms("合同楼六", 1, "孙租客", LocalDate.now()).get(0);
        String no = startContract(roomId);
        sign(no, false);
        sign(no, true);
        ContractDetailActivity detail = openContract(roomId);

        assertEquals("终止合同", AppHost.text(detail, R.id.rb_save));
        detail.findViewById(R.id.rb_save).performClick();
        // The termination dialog opens at once, without a confirm prompt, and its date defaults to
        // today.
        Dialog end = showing();
        String date = ((TextView) end.findViewById(R.id.tv_date)).getText().toString();
        assertEquals(LocalDate.now().toString(), date);
        // Confirming opens the termination page with type "22". The chosen date is carried as
        // viewMonth.
        end.findViewById(R.id.right).performClick();
        WebActivity web = (WebActivity) AppHost.follow(2_000);
        assertEquals("22", web.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        String url = AppHost.loadedUrl(web);
        assertTrue(url, url.contains("/fdym/auth/H5/elecontract/terminationtemplatehtml") && url.contains("contractNo=" + no)
                && url.contains("viewMonth=" + date));
        // Loading the termination page is what puts the contract into state 2, which shows as
        // terminating on the page.
        assertTrue(AppHost.page(url, Collections.<String, String>emptyMap()).contains("终止中"));
        web.finish();
        assertEquals("2", status(roomId).getAsJsonObject("rentEleContractDto").get("status").getAsString());

        // While terminating, the action button offers to cancel the termination.
        refresh(detail);
        assertEquals("取消终止", AppHost.text(detail, R.id.rb_save));
        detail.findViewById(R.id.rb_save).performClick();
        answer("是否确认取消终止");
        // Cancelling reloads the screen by itself, with no refresh call. The button text turning
        // back is the signal to wait for.
        assertTrue(AppHost.runUntil(() -> "终止合同".equals(AppHost.text(detail, R.id.rb_save)), 5_000));
        // Cancelling returns the contract to state 1, signed.
        assertEquals("1", status(roomId).getAsJsonObject("rentEleContractDto").get("status").getAsString());
    }

    @Test
    public void reSignsAnExpiredContract() {
        login("13900040006");
        firstParty();
        // The lease started 13 months ago, so its 12-month term has already ended, which makes
        // renewal the action offered.
        String roomId = rentedRooms("合同楼七", 1, "周租客", LocalDate.now().minusMonths(13)).get(0);
        String old = startContract(roomId);
        sign(old, false);
        sign(old, true);
        ContractDetailActivity detail = openContract(roomId);
        assertEquals("续签合同", AppHost.text(detail, R.id.rb_save));

        detail.findViewById(R.id.rb_save).performClick();
        Dialog goOn = showing();
        // The renewal dialog proposes a 6-month term by default.
        assertEquals("6个月", ((TextView) goOn.findViewById(R.id.tv_period)).getText().toString());
        // Confirming the term leads to the same template chooser used when starting a contract.
        goOn.findViewById(R.id.right).performClick();
        assertTrue(AppHost.runUntil(() -> showing() != null && showing().findViewById(R.id.recyclerView) != null, 5_000));
        showing().findViewById(R.id.right).performClick();
        WebActivity web = (WebActivity) AppHost.follow(2_000);
        assertEquals("23", web.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        String url = AppHost.loadedUrl(web);
        // The renewal URL starts today with the 6-month period.
        assertTrue(url, url.contains("/fdym/auth/H5/elecontract/continuesign") && url.contains("roomId=" + roomId)
                && url.contains("rentDate=" + LocalDate.now()) && url.contains("period=6"));
        // Loading the page replaces the room's contract. The checks that follow read the new one.
        AppHost.page(url, Collections.<String, String>emptyMap());
        JsonObject renewed = status(roomId).getAsJsonObject("rentEleContractDto");
        // The renewal is a new contract, with its own number, state 0, 6 months and a start of
        // today.
        assertFalse(old.equals(renewed.get("contractNo").getAsString()));
        assertEquals("0", renewed.get("status").getAsString());
        assertEquals("6", renewed.get("period").getAsString());
        assertEquals(LocalDate.now().toString(), renewed.get("startDate").getAsString());
    }

    @Test
    public void sendsTheContractToTheTenantAndTheLandlordSigns() {
        login("13900040007");
        firstParty();
        String roomId = rentedRooms("合同楼八", 1, "吴租客", LocalDate.now()).get(0);
        String no = startContract(roomId);
        ContractDetailActivity detail = openContract(roomId);
        // Granted up front so the contract screen's permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The landlord's sign icon stays hidden until the tenant has signed.
        assertEquals(View.GONE, detail.findViewById(R.id.img_aq).getVisibility());
        // Tapping the landlord's status before the tenant signs is refused with a toast.
        detail.findViewById(R.id.tv_astatus).performClick();
        assertEquals("请等待乙方完成签署后再试", AppHost.lastToast());
        // The tenant's sign icon opens a share board. The link it shares is the second-party
        // signing page for this contract.
        detail.findViewById(R.id.img_bq).performClick();
        String link = shareOnWeChat(detail);
        assertEquals(AppHost.server().baseUrl() + "/fdym/sign/second?contractNo=" + no, link);
        // Opening the shared link signs for the tenant.
        assertTrue(AppHost.page(link, Collections.<String, String>emptyMap()).contains("签署成功"));

        refresh(detail);
        assertEquals("已签署", AppHost.text(detail, R.id.tv_bstatus));
        // Once the tenant has signed, the landlord's icon appears. For the landlord it opens the
        // signing page in a browser with ACTION_VIEW instead of sharing.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_aq).getVisibility());
        detail.findViewById(R.id.img_aq).performClick();
        Intent view = waitStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppHost.server().baseUrl() + "/fdym/sign/first?contractNo=" + no, view.getDataString());
        AppHost.page(view.getDataString(), Collections.<String, String>emptyMap());
        // Both signatures bring the contract to state 1.
        assertEquals("1", status(roomId).getAsJsonObject("rentEleContractDto").get("status").getAsString());
    }

    @Test
    public void aManagerSharesTheLandlordsLink() {
        login("13900040008");
        firstParty();
        String roomId = rentedRooms("合同楼九", 1, "郑租客", LocalDate.now()).get(0);
        String no = startContract(roomId);
        // Only the tenant signs, so the landlord's signature is still open when the manager acts.
        sign(no, false);
        // Creates a manager account under the landlord's number on the server.
        AppHost.server().createManager("13900040008", "13900040009", "冯管家");

        // the manager's own phone
        RuntimeEnvironment.getApplication().getSharedPreferences("cyvetor_preferences", 0).edit().clear().commit();
        login("13900040009");
        // The stored role "M" is what sets the manager's behaviour below.
        assertEquals("M", PreferencesUtil.get("role", ""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContractDetailActivity detail = openContract(roomId);
        // For a manager, tapping the landlord's status shares the first-party signing link instead
        // of opening it.
        detail.findViewById(R.id.tv_astatus).performClick();
        String link = shareOnWeChat(detail);
        assertEquals(AppHost.server().baseUrl() + "/fdym/sign/first?contractNo=" + no, link);
        assertEquals("电子合同房东签署", ShareAction.getLastShared().getMedia().getTitle());
    }

    @Test
    public void keepsTheLandlordsInfoAsACompany() {
        // No contracts are needed: the first-party form is reached from contract management.
        Activity main = login("13900040010");
        Activity contracts = openContracts(main);
        contracts.findViewById(R.id.ll_ainfo).performClick();
        Activity owner = AppHost.follow(2_000);
        // From settings the form is tagged from=setting. Saving then keeps it open, where
        // from=detail returned to the room.
        assertEquals("setting", owner.getIntent().getStringExtra("from"));
        // The form loads with a person as the first party type, and switching to company reveals
        // the company fields.
        assertTrue(AppHost.runUntil(() -> ((RadioButton) owner.findViewById(R.id.rb_per)).isChecked(), 5_000));
        ((RadioButton) owner.findViewById(R.id.rb_com)).setChecked(true);
        assertTrue(AppHost.runUntil(() -> owner.findViewById(R.id.et_companyName) != null, 5_000));
        // The checks run in order: company name, then credit code, then phone. The legal person's
        // name and ID card are filled before the phone check, so their own checks are passed.
        owner.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入公司名称", AppHost.lastToast());
        ((EditText) owner.findViewById(R.id.et_companyName)).setText("安居物业有限公司");
        owner.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入信用代码", AppHost.lastToast());
        ((EditText) owner.findViewById(R.id.et_code)).setText("91110000MA0000001X");
        ((EditText) owner.findViewById(R.id.et_username)).setText("陈法人");
        ((EditText) owner.findViewById(R.id.et_card)).setText("110101197001010033");
        owner.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入手机号", AppHost.lastToast());
        ((EditText) owner.findViewById(R.id.et_phone)).setText("13900049010");
        owner.findViewById(R.id.btn_sure).performClick();
        // A successful save is reported by toast and the form stays open.
        assertTrue(AppHost.runUntil(() -> ShadowToast.showedToast("保存成功"), 5_000));
        assertFalse(owner.isFinishing());
        JsonObject saved = AppHost.api("/fdym/auth/elecontract/firstpartyinfo").getAsJsonObject("data");
        // firstPartyType "1" is the company type; firstParty() sends "0" for a person.
        assertEquals("1", saved.get("firstPartyType").getAsString());
        assertEquals("安居物业有限公司", saved.get("companyName").getAsString());

        contracts.findViewById(R.id.ll_ainfo).performClick();
        Activity again = AppHost.follow(2_000);
        // Opening the form again loads the company details back from the server.
        assertTrue(AppHost.runUntil(() -> ((RadioButton) again.findViewById(R.id.rb_com)).isChecked()
                && again.findViewById(R.id.et_companyName) != null, 5_000));
        assertEquals("91110000MA0000001X", AppHost.text(again, R.id.et_code));
        assertEquals("陈法人", AppHost.text(again, R.id.et_username));
    }

    // ---- helpers ------------------------------------------------------------------------------

    static Activity login(String phone) {
        // Set on the server before AppHost.login, so the step is already in place when the app
        // reads the account. The returned activity serves as the main screen in
        // keepsTheLandlordsInfoAsACompany.
        AppHost.server().setGuideStep(phone, "6");
        return AppHost.login(phone);
    }

    /**
     * A one-floor building of n rooms (the add-building page's part), each rented out through the
     * renting wizard's server calls: lease from start for 12 months at 1000 a month, the tenant
     * (a person, when tenant is not null), then dorent. Returns the room ids.
     */
    static List<String> rentedRooms(String building, int n, String tenant, LocalDate start) {
        // LinkedHashMap keeps the form fields in the order they are put.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", AppHost.token());
        form.put("buildingName", building);
        form.put("floorCount", "1");
        form.put("roomsPerFloor", String.valueOf(n));
        // The building id is read from the page's HTML; only a run of digits counts.
        Matcher m = Pattern.compile("id=\"buildingId\">(\\d+)<").matcher(AppHost.page("https://h5.example/app/auth/H5/addbuilding", form));
        assertTrue(m.find());
        List<String> ids = new ArrayList<>();
        // Only one floor exists, so floor 0 holds all n rooms in the order the server lists them.
        for (JsonElement r : AppHost.api("/fdym/auth/floorlist", "buildingId", m.group(1), "type", "0").getAsJsonObject("data")
                .getAsJsonArray("floors").get(0).getAsJsonObject().getAsJsonArray("rooms")) {
            String id = r.getAsJsonObject().get("roomId").getAsString();
            ids.add(id);
            // rentDate is the start's day of month: a lease starting on the 15th sends "15".
            // expireDate is start plus 12 months, matching period 12.
            ok(AppHost.api("/fdym/auth/saverentinfo", "roomId", id, "guaranteeMonth", "1", "guaranteeDeposit", "1000",
                    "waterElectricGuarantee", "0", "rentDate", String.valueOf(start.getDayOfMonth()), "startDate", start.toString(),
                    "planRent", "1000", "period", "12", "expireDate", start.plusMonths(12).toString(), "produceFrequency", "1",
                    "waterStart", "0", "hotWaterStart", "0", "electricStart", "0", "coalgasStart", "0", "fees", "[]"));
            if (tenant != null) {
                // The tenant phone ends in the room id's last three characters, so rooms whose ids
                // differ there get different phones. Room ids must have at least three characters.
                ok(AppHost.api("/fdym/auth/elecontract/secondparty/signerinfo", "roomId", id, "type", "0", "personName", tenant,
                        "idCard", "110101199001010022", "phone", "13900049" + id.substring(id.length() - 3), "companyName", "",
                        "socialCreditCode", ""));
            }
            // dorent comes last, after the lease and the tenant are saved, to mark the room as
            // rented.
            ok(AppHost.api("/fdym/auth/dorent", "roomId", id));
        }
        return ids;
    }

    static void ok(JsonObject res) {
        // Code "0" counts as success; on failure, the whole response becomes the assertion
        // message.
        assertEquals(res.toString(), "0", res.get("code").getAsString());
    }

    static void firstParty() {
        // Type "0" records the first party as a person, with the same name, ID and phone the
        // landlord form test types.
        ok(AppHost.api("/fdym/auth/elecontract/updatefirstparty", "firstPartyType", "0", "personName", "李房东",
                "idCard", "110101198001010011", "phone", "13900049001", "companyName", "", "socialCreditCode", ""));
    }

    static JsonObject status(String roomId) {
        return AppHost.api("/fdym/auth/elecontract/status", "roomId", roomId).getAsJsonObject("data");
    }

    /** Signing started as the create page does it (standard template); returns the contract number. */
    static String startContract(String roomId) {
        // Takes the first template the room offers, the one the chooser lists first.
        String templateId = status(roomId).getAsJsonArray("roomTemplateList").get(0).getAsJsonObject().get("templateId").getAsString();
        Map<String, String> p = new LinkedHashMap<>();
        p.put("token", AppHost.token());
        p.put("roomId", roomId);
        p.put("templateId", templateId);
        // Loading the preview page with the token, room and template starts the contract, as the
        // create page does.
        AppHost.page("https://h5.example/app/auth/H5/elecontract/previewtemplatehtml", p);
        return status(roomId).getAsJsonObject("rentEleContractDto").get("contractNo").getAsString();
    }

    /** A party signs on its share page. */
    static void sign(String contractNo, boolean landlord) {
        // true signs as the first party (the landlord), false as the second (the tenant).
        AppHost.page("https://h5.example/fdym/sign/" + (landlord ? "first" : "second"), Collections.singletonMap("contractNo", contractNo));
    }

    /** The rented room's screen, opened with the intent the building's room list builds. */
    static RoomRentedActivity openRoom(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomRentedActivity.class);
        // rentStatus "1" sends the screen to its rented-room layout.
        intent.putExtra("rentStatus", "1");
        intent.putExtra("roomId", roomId);
        RoomRentedActivity room = AppHost.launch(RoomRentedActivity.class, intent);
        // A non-empty room name shows the details have loaded. A short extra run afterwards lets
        // the screen settle before any tap.
        assertTrue(AppHost.runUntil(() -> ((TextView) room.findViewById(R.id.tv_roomname)).length() > 0, 8_000));
        AppHost.run(300);
        return room;
    }

    /** The room's contract screen, reached from the room's e-contract row. */
    static ContractDetailActivity openContract(String roomId) {
        // Only works once a contract exists; otherwise the row prompts to start one instead of
        // opening the contract screen.
        openRoom(roomId).findViewById(R.id.ll_contract).performClick();
        ContractDetailActivity detail = (ContractDetailActivity) AppHost.follow(2_000);
        assertNotNull(detail);
        // The contract number filling in marks the detail request as done.
        assertTrue(AppHost.runUntil(() -> AppHost.text(detail, R.id.contractNo_no).length() > 0, 8_000));
        return detail;
    }

    /** Contract management, from the main screen's manager tab. */
    static Activity openContracts(Activity main) {
        main.findViewById(R.id.main_radio_btn_manager).performClick();
        // The manager tab builds its content only after being selected, so the test waits for the
        // row to exist.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.rl_contractManager) != null, 5_000));
        main.findViewById(R.id.rl_contractManager).performClick();
        Activity contracts = AppHost.follow(2_000);
        assertNotNull(contracts);
        return contracts;
    }

    /** Pulls the contract screen down to reload it. */
    static void refresh(ContractDetailActivity detail) {
        // A snapshot of the screen, compared below to see when the reload has landed.
        String before = AppHost.screen(detail);
        com.amos.smartrefresh.layout.SmartRefreshLayout layout = detail.findViewById(R.id.refreshLayout);
        // autoRefresh is retried until the layout accepts it and returns true.
        assertTrue(AppHost.runUntil(layout::autoRefresh, 5_000));
        // Not asserted: if nothing on screen changed, the refresh only costs the wait.
        AppHost.runUntil(() -> !AppHost.screen(detail).equals(before), 5_000);
        AppHost.run(300);
    }

    /** Taps WeChat on the share board the screen opened; returns the link shared. */
    static String shareOnWeChat(Activity activity) {
        // Waits for a board opened by this activity, so a board left open by another screen is
        // never used.
        assertTrue(AppHost.runUntil(() -> ShareAction.getLastOpened() != null && ShareAction.getLastOpened().getActivity() == activity, 5_000));
        ShareAction board = ShareAction.getLastOpened();
        // The first button is taken as WeChat; its click goes through the board's own listener.
        board.getShareboardListener().onclick(board.getButtons().get(0), null);
        assertEquals(activity, ShareAction.getLastShared().getActivity());
        return ShareAction.getLastShared().getMedia().toUrl();
    }

    /** Waits for the app's dialog with this text and taps its right button. */
    static void answer(String text) {
        // On timeout, the message shows the expected text and what the dialog showed.
        assertTrue(text + " / " + dialogText(), AppHost.runUntil(() -> dialogText().equals(text), 8_000));
        // The right button is the confirming one in every prompt these tests answer.
        showing().findViewById(R.id.view_dialog_btn_right).performClick();
    }

    static Dialog showing() {
        Dialog d = AppHost.lastDialog();
        // A dialog that was shown but has since closed counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    static String dialogText() {
        Dialog d = showing();
        // The message sits in tv_afterRentBuildercontent. A missing dialog or view yields "",
        // which no expected text equals.
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.tv_afterRentBuildercontent);
        return t == null ? "" : t.getText().toString();
    }

    static Intent waitStarted() {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it took from nextStarted.
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 8_000));
        return next[0];
    }

    /** The texts shown under v, one a line. */
    static String texts(View v) {
        if (v instanceof TextView) {
            // A TextView is a leaf: its text plus a newline.
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // The loop condition also covers views that are neither text nor group: they add "". A
        // group holding texts "A" and "B" gives "A\nB\n".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
