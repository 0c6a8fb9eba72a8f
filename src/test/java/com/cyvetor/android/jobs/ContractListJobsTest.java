/*
 * Drives the contract-management screen of the manager tab under Robolectric: each test logs in a
 * new landlord, builds rented rooms and contracts through server calls, opens the screen and
 * checks what its counts, lists, templates and reminder settings show and start. Setup goes
 * through the local rentedRooms wrapper before any startContract, since it also fills in
 * first-party info and calls the status request. login, startContract, sign, openContracts, ok,
 * dialogText and answer come from ContractJobsTest's static import. The row helpers read
 * RecyclerView holders by adapter position; they give null or "" until a row is laid out, so the
 * waits keep polling instead of failing.
 */
package com.cyvetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cyvetor.android.jobs.ContractJobsTest.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvetor.android.AppHost;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.ContractDetailActivity;
import com.cyvetor.android.activity.ContractInvalidActivity;
import com.cyvetor.android.activity.ContractPendingActivity;
import com.cyvetor.android.activity.ContractRoomHistoryActivity;
import com.cyvetor.android.activity.ContractTempSettingActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.activity.UrgePaymentActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.configs.ConstantKey;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Contract management (ContractActivity, from the manager tab): counts and quota, the lists,
 * templates, and the payment reminders of the same tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractListJobsTest {

    /** A fresh process: no screens of an earlier test left on the event bus. */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        // Nulling EventBus's static default instance makes the next getDefault build a new bus, so
        // screens an earlier test registered no longer receive events here; it has to run before
        // login starts any activity.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void showsTheCountsAndTheQuotaAndHidesTheOwnersBlocksFromAManager() {
        // Three rooms in three contract states: room 0 only started, room 1 signed by one side
        // (false), room 2 signed by both. Each of the a, b and l counts below therefore reads "1".
        Activity main = login("13900040101");
        List<String> rooms = rentedRooms("管理楼一", 3, LocalDate.now());
        startContract(rooms.get(0));
        sign(startContract(rooms.get(1)), false);
        String performing = startContract(rooms.get(2));
        sign(performing, false);
        sign(performing, true);

        Activity contracts = openContracts(main);
        // The counts arrive asynchronously, so this waits up to 5 s for the remaining-quota text
        // and then reads the other counts directly.
        assertTrue(AppHost.runUntil(() -> AppHost.text(contracts, R.id.tv_contractTime).equals("剩余0份"), 5_000));
        assertEquals("1", AppHost.text(contracts, R.id.tv_atime));
        assertEquals("1", AppHost.text(contracts, R.id.tv_btime));
        assertEquals("1", AppHost.text(contracts, R.id.tv_ltime));
        // With no invalidated contract tv_stime stays GONE, while the landlord still sees the
        // rl_setting block.
        assertEquals(View.GONE, contracts.findViewById(R.id.tv_stime).getVisibility());
        assertEquals(View.VISIBLE, contracts.findViewById(R.id.rl_setting).getVisibility());

        AppHost.server().createManager("13900040101", "13900040102", "褚管家");
        // the manager's own phone
        RuntimeEnvironment.getApplication().getSharedPreferences("cyvetor_preferences", 0).edit().clear().commit();
        // After the preferences are cleared, login starts with no saved session, so the manager's
        // phone gets its own session for the same landlord's data.
        Activity seen = openContracts(login("13900040102"));
        assertTrue(AppHost.runUntil(() -> AppHost.text(seen, R.id.tv_contractTime).equals("剩余0份"), 5_000));
        assertEquals("1", AppHost.text(seen, R.id.tv_ltime));
        // For a manager both rl_setting and rl_content are hidden, though the counts are the
        // landlord's.
        assertEquals(View.GONE, seen.findViewById(R.id.rl_setting).getVisibility());
        assertEquals(View.GONE, seen.findViewById(R.id.rl_content).getVisibility());
        // With no quota left, tapping ll_pay as a manager only shows the dialog; a null
        // nextStarted proves no purchase screen was launched.
        seen.findViewById(R.id.ll_pay).performClick();
        assertEquals("请通知房东补充电子合同次数后再试", dialogText());
        assertEquals(null, AppHost.nextStarted());
    }

    @Test
    public void listsContractsAwaitingASignatureAndOpensOne() {
        Activity main = login("13900040103");
        List<String> rooms = rentedRooms("管理楼二", 3, LocalDate.now());
        // renter is left unsigned, owner is signed by one side, and ending is signed by both and
        // then terminated, so tv_btime reaches "2" from renter plus ending.
        String renter = startContract(rooms.get(0));
        String owner = startContract(rooms.get(1));
        sign(owner, false);
        String ending = startContract(rooms.get(2));
        sign(ending, false);
        sign(ending, true);
        terminate(ending);
        Activity contracts = openContracts(main);
        assertTrue(AppHost.runUntil(() -> AppHost.text(contracts, R.id.tv_btime).equals("2"), 5_000));

        contracts.findViewById(R.id.ll_b).performClick();
        Activity pending = AppHost.follow(2_000);
        assertEquals(ContractPendingActivity.class, pending.getClass());
        // Position 0 holds the tv_day text and position 1 the contract row, which is why one
        // contract gives an item count of 2.
        assertTrue(AppHost.runUntil(() -> rowText(pending, 0, R.id.tv_day).equals("7"), 8_000));
        assertEquals("管理楼二101", rowText(pending, 1, R.id.tv_name));
        assertEquals(2, rows(pending).getAdapter().getItemCount());
        ((RadioButton) pending.findViewById(R.id.rb_dzz)).setChecked(true);
        // The rb_dzz tab swaps the list to the terminated contract of room 103, whose tv_day reads
        // "0"; rb_dqs switches back to room 101.
        assertTrue(AppHost.runUntil(() -> rowText(pending, 1, R.id.tv_name).equals("管理楼二103"), 8_000));
        assertEquals("0", rowText(pending, 0, R.id.tv_day));
        ((RadioButton) pending.findViewById(R.id.rb_dqs)).setChecked(true);
        assertTrue(AppHost.runUntil(() -> rowText(pending, 1, R.id.tv_name).equals("管理楼二101"), 8_000));
        // The row click starts ContractDetailActivity with the contract number as the "contractNo"
        // extra, checked against the number startContract returned.
        rows(pending).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = AppHost.nextStarted();
        assertEquals(ContractDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(renter, detail.getStringExtra("contractNo"));

        // The ll_a list holds only the one-side-signed contract of room 102.
        contracts.findViewById(R.id.ll_a).performClick();
        Activity first = AppHost.follow(2_000);
        assertTrue(AppHost.runUntil(() -> rowText(first, 1, R.id.tv_name).equals("管理楼二102"), 8_000));
        assertEquals(2, rows(first).getAdapter().getItemCount());
        rows(first).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(owner, AppHost.nextStarted().getStringExtra("contractNo"));
    }

    @Test
    public void listsInvalidContractsAndOpensOne() {
        Activity main = login("13900040104");
        String roomId = rentedRooms("管理楼三", 1, LocalDate.now()).get(0);
        String no = startContract(roomId);
        // The failure request invalidates the just-started contract, which makes the tv_stime
        // count "1".
        ok(AppHost.api("/fdym/auth/elecontract/failure", "contractNo", no));
        Activity contracts = openContracts(main);
        assertTrue(AppHost.runUntil(() -> AppHost.text(contracts, R.id.tv_stime).equals("1"), 5_000));
        contracts.findViewById(R.id.ll_s).performClick();
        Activity invalid = AppHost.follow(2_000);
        assertEquals(ContractInvalidActivity.class, invalid.getClass());
        assertTrue(AppHost.runUntil(() -> rowText(invalid, 1, R.id.tv_name).equals("管理楼三101"), 8_000));
        rows(invalid).findViewHolderForAdapterPosition(1).itemView.performClick();
        // An invalid contract opens in the detail screen with its number shown and the rb_save
        // button hidden.
        ContractDetailActivity detail = (ContractDetailActivity) AppHost.follow(2_000);
        assertTrue(AppHost.runUntil(() -> AppHost.text(detail, R.id.contractNo_no).equals("当前合同号：" + no), 8_000));
        assertEquals(View.GONE, detail.findViewById(R.id.rb_save).getVisibility());
    }

    @Test
    public void listsPerformingContractsAsATreeAndOpensTheRoom() {
        Activity main = login("13900040105");
        List<String> rooms = rentedRooms("管理楼四", 2, LocalDate.now());
        // Only room 102 gets a contract signed by both, so the performing tree lists just that
        // room under building and floor.
        String no = startContract(rooms.get(1));
        sign(no, false);
        sign(no, true);
        Activity contracts = openContracts(main);
        contracts.findViewById(R.id.ll_l).performClick();
        Activity tree = AppHost.follow(2_000);
        assertRoomOpens(tree, "管理楼四", "102", rooms.get(1));
        // Opening a room from the tree also finishes the tree screen.
        assertTrue(tree.isFinishing());
    }

    @Test
    public void listsRentedRoomsWithoutAContractAndOpensOne() {
        Activity main = login("13900040106");
        List<String> rooms = rentedRooms("管理楼五", 2, LocalDate.now());
        // Room 102 has a started contract, so the ll_w tree offers only room 101.
        startContract(rooms.get(1));
        Activity contracts = openContracts(main);
        contracts.findViewById(R.id.ll_w).performClick();
        Activity tree = AppHost.follow(2_000);
        assertRoomOpens(tree, "管理楼五", "101", rooms.get(0));
    }

    @Test
    public void browsesTheContractHistoryOfARoom() {
        Activity main = login("13900040107");
        String roomId = rentedRooms("管理楼六", 1, LocalDate.now()).get(0);
        String no = startContract(roomId);
        // The first contract is invalidated and a second is started on the same room.
        ok(AppHost.api("/fdym/auth/elecontract/failure", "contractNo", no));
        startContract(roomId);
        Activity contracts = openContracts(main);
        contracts.findViewById(R.id.ll_li).performClick();
        Activity tree = AppHost.follow(2_000);
        ListView list = expandTree(tree, "管理楼六");
        // Position 2 is the room node once expandTree has opened the building and its floor.
        list.performItemClick(null, 2, 2);
        Activity history = AppHost.follow(2_000);
        assertEquals(ContractRoomHistoryActivity.class, history.getClass());
        assertEquals(roomId, history.getIntent().getStringExtra("roomId"));
        assertEquals("管理楼六1层101房", AppHost.text(history, R.id.tv_name));
        // Exactly one history row is expected, and its name text must be non-empty before the
        // whole screen text is read.
        assertTrue(AppHost.runUntil(() -> rows(history).getAdapter().getItemCount() == 1 && rowText(history, 0, R.id.tv_name).length() > 0, 8_000));
        String row = AppHost.screen(history);
        // The screen text must hold today's date, the tenant name rentedRooms passes in, and
        // "房东撤销".
        assertTrue(row, row.contains(LocalDate.now().toString()) && row.contains("管租客") && row.contains("房东撤销"));
    }

    @Test
    public void managesContractTemplates() {
        Activity main = login("13900040108");
        Activity contracts = openContracts(main);
        contracts.findViewById(R.id.ll_st).performClick();
        Activity temps = AppHost.follow(2_000);
        assertEquals(ContractTempSettingActivity.class, temps.getClass());
        // A new landlord starts with two tiles: the built-in standard template at 0 and the add
        // tile at 1.
        assertTrue(AppHost.runUntil(() -> rows(temps).getAdapter().getItemCount() == 2, 5_000));
        assertEquals("标准房屋租赁合同", rowText(temps, 0, R.id.tv_name));

        // add: the last tile opens the template page
        clickRow(temps, 1);
        // The add tile opens WebActivity titled "新增合同模板"; its loaded URL carries the token, and
        // posting a templateName to that URL creates a template.
        WebActivity web = (WebActivity) AppHost.follow(2_000);
        assertEquals("新增合同模板", web.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TITLE));
        String url = AppHost.loadedUrl(web);
        assertTrue(url, url.contains("/fdym/auth/H5/elecontract/updatesignfilehtml") && url.contains("token="));
        AppHost.page(url, Collections.singletonMap("templateName", "商铺租赁合同"));
        web.finish();
        temps.finish();
        contracts.findViewById(R.id.ll_st).performClick();
        Activity again = AppHost.follow(2_000);
        // After the add, the new template sits at position 1 and the add tile stays last, making
        // three rows.
        assertTrue(AppHost.runUntil(() -> rows(again).getAdapter().getItemCount() == 3, 5_000));
        assertEquals("商铺租赁合同", rowText(again, 1, R.id.tv_name));

        // view
        clickRow(again, 1);
        WebActivity view = (WebActivity) AppHost.follow(2_000);
        // Viewing an existing template passes type "21", and the page at the loaded URL shows the
        // template name.
        assertEquals("21", view.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        assertTrue(AppHost.page(AppHost.loadedUrl(view), Collections.<String, String>emptyMap()).contains("商铺租赁合同"));

        // delete: only the landlord's own template has the delete mark
        again.findViewById(R.id.img_del).performClick();
        // The tap on img_del just above switches the rows into delete mode; 300 ms lets them
        // rebind before the marks are checked, and the built-in row at 0 never shows one.
        AppHost.run(300);
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.img_del).getVisibility());
        row(again, 1).findViewById(R.id.img_del).performClick();
        answer("确定删除该合同模板？");
        assertTrue(AppHost.runUntil(() -> rows(again).getAdapter().getItemCount() == 2, 5_000));
        // After deleting, only one template is left on the server, while the screen shows two rows
        // (that template plus the add tile).
        assertEquals(1, AppHost.api("/fdym/auth/elecontract/templatelist").getAsJsonArray("data").size());

        // at most 16 templates: the add tile then only tells so
        for (int i = 0; i < 15; i++) {
            // Fifteen more templates bring the count to 16, so the next screen shows 16 templates
            // plus the add tile: 17 rows.
            AppHost.page(url, Collections.singletonMap("templateName", "模板" + i));
        }
        again.finish();
        contracts.findViewById(R.id.ll_st).performClick();
        Activity full = AppHost.follow(2_000);
        assertTrue(AppHost.runUntil(() -> rows(full).getAdapter().getItemCount() == 17, 5_000));
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled to the add tile at 16 before clicking it.
        rows(full).scrollToPosition(16);
        AppHost.run(300);
        clickRow(full, 16);
        assertEquals("已达到模板上限，请删除多余模板后再试", dialogText());
        assertEquals(null, AppHost.nextStarted());
    }

    @Test
    public void savesTheAutomaticRemindersAndSendsOneNow() {
        Activity main = login("13900040109");
        // Renting from two months back leaves the room overdue, which the second tab's count
        // relies on.
        rentedRooms("管理楼七", 1, LocalDate.now().minusMonths(2));
        main.findViewById(R.id.main_radio_btn_manager).performClick();
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.view_pay_setting) != null, 5_000));
        main.findViewById(R.id.view_pay_setting).performClick();
        Activity urge = AppHost.follow(2_000);
        assertEquals(UrgePaymentActivity.class, urge.getClass());
        // as the server holds it: every three days, three days ahead, and by SMS
        assertTrue(AppHost.runUntil(() -> urge.findViewById(R.id.img_dx) != null && urge.findViewById(R.id.img_dx).isSelected(), 5_000));
        AppHost.run(300);
        assertTrue(urge.findViewById(R.id.img_wx).isSelected());
        assertEquals("三天一次", selected(urge, R.id.rv_one));
        assertEquals("提前三天", selected(urge, R.id.rv_two));

        // Row 0 of rv_one and row 2 of rv_two are chosen, and tapping fr_dx turns SMS off; the
        // reopened screen shows these as "一天一次" and "提前七天".
        rowOf(urge, R.id.rv_one, 0).performClick();
        rowOf(urge, R.id.rv_two, 2).performClick();
        urge.findViewById(R.id.fr_dx).performClick();
        urge.findViewById(R.id.rb_save).performClick();
        Map<String, String> expected = new HashMap<>();
        expected.put("0", "0");
        expected.put("2", "2");
        // The saved map must equal exactly type "0" → "0" and type "2" → "2", so no other reminder
        // type may remain saved.
        assertTrue(AppHost.runUntil(() -> expected.equals(reminders()), 5_000));

        urge.finish();
        // Waits 1 s so the finished screen has gone before the same entry is tapped again.
        AppHost.run(1_000);
        main.findViewById(R.id.view_pay_setting).performClick();
        Activity back = AppHost.follow(2_000);
        assertTrue(AppHost.runUntil(() -> back.findViewById(R.id.rv_one) != null && "一天一次".equals(selected(back, R.id.rv_one)), 5_000));
        assertEquals("提前七天", selected(back, R.id.rv_two));
        assertFalse(back.findViewById(R.id.img_dx).isSelected());

        // the second tab: remind the tenants of overdue rooms now
        ((RadioButton) back.findViewById(R.id.rb_self)).setChecked(true);
        assertTrue(AppHost.runUntil(() -> back.findViewById(R.id.tv_info) != null
                && AppHost.text(back, R.id.tv_info).equals("当前欠租房间1间，尚未发送催租提醒"), 5_000));
        // On the second tab rb_save sends the reminder at once; the info line then shows a
        // last-reminder time and the toast counts one tenant.
        back.findViewById(R.id.rb_save).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.text(back, R.id.tv_info).startsWith("当前欠租房间1间，上次提醒："), 5_000));
        assertTrue(ShadowToast.showedToast("已向1位欠租租客发送交租提醒"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * A one-floor building of n rooms (the add-building page's part), each rented out through the
     * renting wizard's server calls (lease from start for 12 months at 1000 a month, the tenant,
     * dorent); the landlord's first-party info is filled in and the three free contracts taken.
     * Returns the room ids.
     */
    private static List<String> rentedRooms(String building, int n, LocalDate start) {
        // The tenant name "管租客" is what the history test later finds in the screen text.
        List<String> ids = ContractJobsTest.rentedRooms(building, n, "管租客", start);
        ok(AppHost.api("/fdym/auth/elecontract/updatefirstparty", "firstPartyType", "0", "personName", "蒋房东",
                "idCard", "110101198001010011", "phone", "13900049101", "companyName", "", "socialCreditCode", ""));
        // The status response is not checked with ok; only the call is made, for the first room.
        AppHost.api("/fdym/auth/elecontract/status", "roomId", ids.get(0));
        return ids;
    }

    /** The reminder settings the server holds, by type. */
    private static Map<String, String> reminders() {
        Map<String, String> saved = new HashMap<>();
        // The request is sent with actionType "0" and an empty tipConfigs array, and each returned
        // config maps its type to its configValue; a repeated type keeps the last value.
        for (JsonElement e : AppHost.api("/fdym/auth/promptsetting", "actionType", "0", "tipConfigs", "[]").getAsJsonObject("data").getAsJsonArray("tipConfigs")) {
            saved.put(e.getAsJsonObject().get("type").getAsString(), e.getAsJsonObject().get("configValue").getAsString());
        }
        return saved;
    }

    /** Termination as of today, as the termination page starts it. */
    private static void terminate(String contractNo) {
        // A LinkedHashMap keeps the form fields in the order they are put, with the session token
        // first and viewMonth set to today.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("token", AppHost.token());
        p.put("contractNo", contractNo);
        p.put("viewMonth", LocalDate.now().toString());
        AppHost.page("https://h5.example/fdym/auth/H5/elecontract/terminationtemplatehtml", p);
    }

    /** Expands the tree's building and its floor; returns the list (building, floor, rooms). */
    private static ListView expandTree(Activity tree, String building) {
        ListView list = tree.findViewById(R.id.listView);
        // The collapsed tree must show one node, the building, so these fixed positions assume the
        // landlord owns a single building.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 8_000));
        assertEquals(building, ((com.cyvetor.android.test.treelist.Node) list.getAdapter().getItem(0)).getName());
        // Clicking the building puts its floor "1层" at position 1; clicking the floor then lists
        // its rooms from position 2.
        list.performItemClick(null, 0, 0);
        assertEquals("1层", ((com.cyvetor.android.test.treelist.Node) list.getAdapter().getItem(1)).getName());
        list.performItemClick(null, 1, 1);
        return list;
    }

    private static void assertRoomOpens(Activity tree, String building, String roomNo, String roomId) {
        ListView list = expandTree(tree, building);
        // A count of 3 (building, floor, one room) means only the expected room passed the list's
        // filter.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(roomNo, ((com.cyvetor.android.test.treelist.Node) list.getAdapter().getItem(2)).getName());
        list.performItemClick(null, 2, 2);
        Intent room = AppHost.nextStarted();
        assertEquals(RoomRentedActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(roomId, room.getStringExtra("roomId"));
        // The intent from the tree is launched by hand, and the wait holds until the room screen
        // shows the room number.
        RoomRentedActivity opened = AppHost.launch(RoomRentedActivity.class, room);
        assertTrue(AppHost.runUntil(() -> AppHost.text(opened, R.id.tv_roomname).equals(roomNo), 8_000));
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    private static View row(Activity a, int position) {
        RecyclerView.ViewHolder h = rows(a).findViewHolderForAdapterPosition(position);
        // Null until the RecyclerView has laid out a holder for that position.
        return h == null ? null : h.itemView;
    }

    private static String rowText(Activity a, int position, int id) {
        View row = row(a, position);
        TextView t = row == null ? null : (TextView) row.findViewById(id);
        // Gives "" instead of throwing when the row or view is missing, so runUntil lambdas can
        // simply compare.
        return t == null ? "" : t.getText().toString();
    }

    private static void clickRow(Activity a, int position) {
        // Waits for the holder to exist because the row may not be bound yet.
        assertTrue(AppHost.runUntil(() -> row(a, position) != null, 5_000));
        row(a, position).performClick();
    }

    private static View rowOf(Activity a, int list, int position) {
        // Unlike row, there is no null check: the row must already be laid out or this throws.
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The title of the list's selected row, or null. */
    private static String selected(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Only the attached children are scanned, so a selected row scrolled off screen gives
        // null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (row.findViewById(R.id.img).isSelected()) {
                return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
            }
        }
        return null;
    }
}
