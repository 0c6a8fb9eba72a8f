/*
 * Robolectric tests that drive the meter-reading and building screens by clicks and keypad
 * presses, then check the outcome both on screen and through direct API calls. Each test first
 * builds its data through requests: a session from a phone number (a different one per test), a
 * building, and rooms rented with all four meters started at a chosen value. The screens load
 * their lists when opened, so that data must exist before they start. Waits go through
 * AppHost.runUntil with a timeout because saves and list reloads finish later. reading() then asks
 * the meter-record list what was actually stored.
 */
package com.cyvetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cyvetor.android.jobs.BuildingJobsTest.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyvetor.android.AppHost;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.BuildingDetailsActivity;
import com.cyvetor.android.activity.DialplateActivity;
import com.cyvetor.android.activity.DialplateActivity1;
import com.cyvetor.android.activity.RoomMeterActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.fragment.building.AllRoomFragment;
import com.cyvetor.android.fragment.building.AllRoomFragment1;
import com.cyvetor.android.fragment.building.ExpireFragment;
import com.cyvetor.android.fragment.building.OverdueFragment;
import com.cyvetor.android.fragment.building.UnRentingFragment;
import com.cyvetor.android.fragment.dialplate.CoalGasStartFragment;
import com.cyvetor.android.fragment.dialplate.ElectricStartFragment;
import com.cyvetor.android.fragment.dialplate.HotWaterStartFragment;
import com.cyvetor.android.fragment.dialplate.WaterStartFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** Meter readings and the building and meter screens nothing in the app starts any more. */
@RunWith(RobolectricTestRunner.class)
public class MeterJobsTest {

    /** Frames come one vsync apart as on a device: the reading screens re-focus their field on every layout. */
    @Before
    public void paceFrames() {
        // With the choreographer paused, frame callbacks run only when the looper clock moves past
        // the 16 ms delay, so lists lay out only during the run and runUntil waits below.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Lets the screens' requests still under way finish here rather than in the next test. */
    @After
    public void drain() {
        AppHost.run(1500);
    }

    /** A building's batch reading, tab by tab, with the keypad's next, last and ok; readings saved and shown again. */
    @Test
    public void batchMeterReadingForBuilding() {
        // Both rooms are rented with every meter at "0", so the water list shows the empty-field
        // hint for each row until something is typed.
        Activity main = start("13900021001");
        String id = addBuilding("抄表楼", 1, 3);
        rentMetered(roomId("抄表楼", "101"), "0");
        rentMetered(roomId("抄表楼", "102"), "0");
        Activity dp = openReadings(main);
        assertEquals(id, dp.getIntent().getStringExtra("buildingId"));
        assertEquals("抄表楼", dp.getIntent().getStringExtra("name"));
        View water = fragment(dp, WaterStartFragment.class).getView();
        assertEquals("抄表楼", AppHost.text(water, R.id.tv_name));
        assertEquals(Arrays.asList("101", "102"), texts(water, R.id.tv_roomName));
        assertEquals(Arrays.asList("请输入读数", "请输入读数"), texts(water, R.id.t_fee1));

        ListView rows = water.findViewById(R.id.listView);
        child(rows, 0).findViewById(R.id.v_fee1).performClick();
        View keys = keypad();
        // tv_del on the empty field does nothing, then 1 and 2 give "12"; ll_next saves room 101
        // and moves the keypad on to room 102.
        press(keys, R.id.tv_del, R.id.tv_one, R.id.tv_two, R.id.ll_next);
        assertTrue(AppHost.runUntil(() -> "12".equals(reading("0", "101")), 6000));
        // After del and 8, ll_last saves 8 for room 102 and steps back to 101, whose field still
        // holds "12".
        press(keys, R.id.tv_del, R.id.tv_eight, R.id.ll_last);
        assertTrue(AppHost.runUntil(() -> "8".equals(reading("0", "102")), 6000));
        assertEquals("保存成功", AppHost.lastToast());
        // Pressing 3 appends to the "12" left in room 101, so the saved value becomes "123";
        // tv_sure saves and closes the keypad.
        press(keys, R.id.tv_three, R.id.tv_sure);
        assertTrue(AppHost.runUntil(() -> "123".equals(reading("0", "101")), 6000));
        assertTrue(AppHost.runUntil(() -> !keypadWindow().isShowing(), 3000));
        assertEquals(Arrays.asList("123", "8"), texts(water, R.id.et_fee1));
        assertEquals(Arrays.asList("修改读数", "修改读数"), texts(water, R.id.t_fee1));

        // a last reading above the current one is refused by the server
        child(rows, 1).findViewById(R.id.v_fee0).performClick();
        // v_fee0 is the last-reading field of room 102: entering 20 against its current 8 is
        // refused, and room 102's current reading stays 8.
        press(keys, R.id.tv_del, R.id.tv_two, R.id.tv_zore, R.id.tv_sure);
        assertTrue(AppHost.runUntil(() -> "本次读数不能小于上次读数".equals(AppHost.lastToast()), 6000));
        assertEquals("8", reading("0", "102"));

        ViewPager pager = dp.findViewById(R.id.view_pager);
        // Each pair is a tab's radio button and the pager page it must select: hot water 1,
        // electric 2, coal gas 3.
        int[][] tabs = {{R.id.rb_title_hot_water, 1}, {R.id.rb_title_coalGas, 3}, {R.id.rb_title_electric, 2}};
        for (int[] t : tabs) {
            dp.findViewById(t[0]).performClick();
            AppHost.run(200);
            assertEquals(t[1], pager.getCurrentItem());
        }
        // The 2元 matches the feeAmt "2" that rentMetered gives every fee.
        assertEquals("热水费：2元", AppHost.text(fragment(dp, HotWaterStartFragment.class).getView(), R.id.tv_desc));
        assertEquals("燃气费：2元", AppHost.text(fragment(dp, CoalGasStartFragment.class).getView(), R.id.tv_desc));
        View electric = fragment(dp, ElectricStartFragment.class).getView();
        assertEquals(Arrays.asList("101", "102"), texts(electric, R.id.tv_roomName));
        child(electric.findViewById(R.id.listView), 1).findViewById(R.id.v_fee1).performClick();
        press(keypad(), R.id.tv_del, R.id.tv_three, R.id.tv_five, R.id.tv_sure);
        // Type "1" holds the electric readings; checking water type "0" for 101 next shows the
        // electric entry left the water value at 123.
        assertTrue(AppHost.runUntil(() -> "35".equals(reading("1", "102")), 6000));
        assertEquals("123", reading("0", "101"));
        dp.finish();

        // A new screen instance must show the values saved above, so they come from the server and
        // not from the finished screen.
        Activity again = openReadings(main);
        assertEquals(Arrays.asList("123", "8"), texts(fragment(again, WaterStartFragment.class).getView(), R.id.et_fee1));
        // tapping another room's field saves the room being typed in first
        ListView rowsAgain = fragment(again, WaterStartFragment.class).getView().findViewById(R.id.listView);
        child(rowsAgain, 0).findViewById(R.id.v_fee1).performClick();
        // Del drops the last digit of "123" and 4 is appended, giving "124", which tapping row 1
        // saves without any next or ok key.
        press(keypad(), R.id.tv_del, R.id.tv_four);
        child(rowsAgain, 1).findViewById(R.id.v_fee1).performClick();
        assertTrue(AppHost.runUntil(() -> "124".equals(reading("0", "101")), 6000));
    }

    /** One room's current reading corrected from the rented-room screen; its checks first. */
    @Test
    public void correctOneRoomsReading() {
        Activity main = start("13900021002");
        addBuilding("单间楼", 1, 1);
        String room = roomId("单间楼", "101");
        // Every meter starts at 10, which becomes the previous reading the dialog shows and the
        // lower bound for the new one.
        rentMetered(room, "10");
        Activity bd = openBuilding(main, 0);
        child(fragment(bd, AllRoomFragment1.class).getView().findViewById(R.id.lv_content), 0)
                .findViewById(R.id.ll_item_click).performClick();
        Activity rented = AppHost.follow(3000);
        assertEquals(RoomRentedActivity.class, rented.getClass());
        RecyclerView meters = rented.findViewById(R.id.rv_meter);
        // Four rows are expected, one per fee created by rentMetered.
        assertTrue(AppHost.runUntil(() -> meters.getChildCount() == 4, 6000));
        View water = null;
        // Keeps the last row whose name is the cold-water fee; water stays null if none matches,
        // and the assert message then lists the names found.
        for (int i = 0; i < meters.getChildCount(); i++) {
            water = AppHost.text(meters.getChildAt(i), R.id.tv_name).equals("冷水费") ? meters.getChildAt(i) : water;
        }
        assertNotNull(texts(meters, R.id.tv_name).toString(), water);
        assertEquals("10", AppHost.text(water, R.id.tv_currMeterRead));
        water.findViewById(R.id.tv_currMeterRead).performClick();
        AppHost.run(200);
        EditText pre = dialog().findViewById(R.id.et_preMeterRead), cur = dialog().findViewById(R.id.et_currMeterRead);
        assertEquals("10", pre.getText().toString());
        // The checks are tried in turn: empty, below the last reading (9 < 10), not a number
        // ("abc"); only "25" passes and is saved.
        cur.setText("");
        clickInDialog("确定");
        assertEquals("当期读数不能为空", AppHost.lastToast());
        cur.setText("9");
        clickInDialog("确定");
        assertEquals("当期读数不能小于上次读数", AppHost.lastToast());
        cur.setText("abc");
        clickInDialog("确定");
        assertEquals("请输入准确的读数", AppHost.lastToast());
        cur.setText("25");
        clickInDialog("确定");
        assertTrue(AppHost.runUntil(() -> "25".equals(reading("0", "101")), 6000));
        // The row text refreshes after the save, so it is polled as well.
        assertTrue(AppHost.runUntil(() -> texts(meters, R.id.tv_currMeterRead).contains("25"), 3000));
    }

    /**
     * The older building screen, which the house list opens on its own item click (the rows' content
     * takes taps on a device), with its four tab fragments; its floor pane opens the batch reading.
     */
    @Test
    public void olderBuildingScreenFromListItemClick() {
        Activity main = start("13900021003");
        // The tab labels below show four rooms for this building, with only 101 rented.
        String id = addBuilding("老详情楼", 2, 2);
        rentMetered(roomId("老详情楼", "101"), "0");
        ListView lv = houseList(main);
        lv.performItemClick(child(lv, 0), 0, 0);
        Intent open = AppHost.nextStarted();
        assertEquals(BuildingDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("buildingId"));
        assertEquals("老详情楼", open.getStringExtra("buildingName"));
        Activity bd = AppHost.launch(BuildingDetailsActivity.class, open);
        View all = fragment(bd, AllRoomFragment.class).getView();
        // Polled because the fragment fills its list after its request returns.
        assertTrue(AppHost.runUntil(() -> texts(all, R.id.tv_room_name).equals(Arrays.asList("101", "102")), 6000));
        assertEquals("全部(4)", AppHost.text(bd.getWindow().getDecorView(), R.id.rb_title_all));
        assertEquals("已租(1)", AppHost.text(bd.getWindow().getDecorView(), R.id.rb_title_renter));
        ViewPager pager = bd.findViewById(R.id.view_pager);
        int[][] tabs = {{R.id.rb_title_renter, 1}, {R.id.rb_title_unrenter, 2}, {R.id.rb_title_timeover, 3}, {R.id.rb_title_all, 0}};
        for (int[] t : tabs) {
            bd.findViewById(t[0]).performClick();
            AppHost.run(200);
            assertEquals(t[1], pager.getCurrentItem());
        }
        // 已租, 未租, 逾期
        assertEquals(Arrays.asList("101"), texts(fragment(bd, UnRentingFragment.class).getView(), R.id.tv_room_name));
        assertEquals(Arrays.asList("102"), texts(fragment(bd, OverdueFragment.class).getView(), R.id.tv_room_name));
        assertEquals(new ArrayList<String>(), texts(fragment(bd, ExpireFragment.class).getView(), R.id.tv_room_name));
        // A second instance built from the same intent has to load its lists on its own, so it is
        // polled rather than read at once.
        Activity again = recreated(BuildingDetailsActivity.class, open);
        assertTrue(AppHost.runUntil(() -> texts(fragment(again, UnRentingFragment.class).getView(), R.id.tv_room_name)
                .equals(Arrays.asList("101")), 6000));

        // The edit button opens a web page, not a native screen; the path and the buildingId extra
        // are what identify it.
        find(bd.getWindow().getDecorView(), "编辑").performClick();
        Intent edit = AppHost.nextStarted();
        assertEquals("/app/auth/H5/buildingdetail", Uri.parse(edit.getStringExtra(ConstantKey.INTENT_KEY_STRING)).getPath());
        assertEquals(id, edit.getStringExtra("buildingId"));
        // tv_record in the all-rooms pane starts DialplateActivity with the same name and
        // buildingId extras that batchMeterReadingForBuilding reads.
        all.findViewById(R.id.tv_record).performClick();
        Intent record = AppHost.nextStarted();
        assertEquals(DialplateActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("老详情楼", record.getStringExtra("name"));
        assertEquals(id, record.getStringExtra("buildingId"));
    }

    /**
     * DialplateActivity1 (batch reading in one pane per tab) and RoomMeterActivity (one room at a
     * time, previous/next room, the server's 1002-1005 answers), started with the extras they read.
     */
    @Test
    @Config(qualifiers = "h640dp") // a phone's height: the pane's rows on screen
    public void olderMeterScreens() {
        start("13900021004");
        String id = addBuilding("表楼", 1, 3);
        String r1 = roomId("表楼", "101"), r2 = roomId("表楼", "102"), r3 = roomId("表楼", "103");
        // Room 101 starts at 100 so that the later entries of 50 and 250 fall below and above
        // twice the last reading.
        rentMetered(r1, "100");
        rentMetered(r2, "0");
        rentMetered(r3, "0");

        Intent batch = new Intent(RuntimeEnvironment.getApplication(), DialplateActivity1.class);
        batch.putExtra("buildingId", id);
        batch.putExtra("name", "表楼");
        Activity dp = AppHost.launch(DialplateActivity1.class, batch);
        assertEquals("表楼", AppHost.text(dp.getWindow().getDecorView(), R.id.tv_name));
        View pane = dp.findViewById(R.id.main_FL);
        // The wait's result is not asserted; if it times out, the asserts that follow fail
        // instead.
        AppHost.runUntil(() -> texts(pane, R.id.tv_roomName).size() > 0, 6000);
        // The adapter holds all three rooms, but only the first two names are compared.
        assertEquals(3, ((ListView) pane.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(Arrays.asList("101", "102"), texts(pane, R.id.tv_roomName).subList(0, 2));
        dp.findViewById(R.id.rb_title_electric).performClick();
        AppHost.run(500);
        ListView rows = dp.findViewById(R.id.main_FL).findViewById(R.id.listView);
        assertTrue(AppHost.runUntil(() -> rows.getChildCount() >= 2, 6000));
        child(rows, 1).findViewById(R.id.v_fee1).performClick();
        press(keypad(), R.id.tv_del, R.id.tv_four, R.id.tv_sure);
        // the electric tab reads electric meters, the gas tab gas meters
        assertTrue(AppHost.runUntil(() -> "4".equals(reading("1", "102")), 6000));
        assertEquals("0", reading("0", "102"));
        // 未抄表 lists the rooms still without a reading, 全部 all of them again
        press(dp.findViewById(R.id.main_FL), R.id.screen_tv, R.id.screen_layout2);
        assertTrue(AppHost.runUntil(() -> Arrays.asList("103").equals(texts(rows, R.id.tv_roomName)), 6000));
        press(dp.findViewById(R.id.main_FL), R.id.screen_tv, R.id.screen_layout1);
        assertTrue(AppHost.runUntil(() -> texts(rows, R.id.tv_roomName).size() == 3, 6000));
        dp.findViewById(R.id.rb_title_coalGas).performClick();
        AppHost.run(500);
        // The coal-gas tab swaps the fragment held in main_FL instead of paging, so the check
        // looks up the fragment by that container.
        assertTrue(((FragmentActivity) dp).getSupportFragmentManager().findFragmentById(R.id.main_FL) instanceof CoalGasStartFragment);

        Intent one = new Intent(RuntimeEnvironment.getApplication(), RoomMeterActivity.class);
        one.putExtra("roomName", "101");
        // Type "0" shows the water meter, and nextRoomId is the room the screen opens on.
        one.putExtra("type", "0");
        one.putExtra("nextRoomId", r1);
        Activity meter = AppHost.launch(RoomMeterActivity.class, one);
        View screen = meter.getWindow().getDecorView();
        assertEquals("水表", AppHost.text(screen, R.id.tv_meter_type));
        assertEquals("101", AppHost.text(screen, R.id.tv_room_num));
        AppHost.run(1000);
        EditText input = meter.findViewById(R.id.et_input);
        // The input is prefilled with room 101's current reading once the screen's request has
        // returned.
        assertEquals("100", input.getText().toString());
        // a reading below the last one (100): the screen asks, the server answers 1005 and keeps the room
        press(screen, R.id.btn_num_delete, R.id.btn_num_delete, R.id.btn_num_delete, R.id.btn_num_five, R.id.btn_num_zero);
        meter.findViewById(R.id.tv_room_next).performClick();
        AppHost.run(200);
        assertNotNull(find(dialog(), "当前读数小于上期读数，请确认是否正确"));
        clickInDialog("确认");
        // The server's refusal comes back as a toast prefixed with the room name, and the screen
        // stays on 101 with "100" restored.
        assertTrue(AppHost.runUntil(() -> "101本次读数不能小于上次读数".equals(AppHost.lastToast()), 6000));
        assertEquals("100", reading("0", "101"));
        assertEquals("101", AppHost.text(screen, R.id.tv_room_num));
        assertEquals("100", input.getText().toString());
        // more than twice the last one: the screen asks again
        press(screen, R.id.btn_num_delete, R.id.btn_num_delete, R.id.btn_num_delete, R.id.btn_num_two, R.id.btn_num_five,
                R.id.btn_num_zero);
        // 250 − 100 gives the usage of 150, and 150 × the fee of 2 gives 300元; 250 is above 2 ×
        // 100, hence the next dialog.
        assertEquals("用量：150", AppHost.text(screen, R.id.tv_users_num));
        assertEquals("费用：300元", AppHost.text(screen, R.id.tv_users_fee));
        meter.findViewById(R.id.tv_room_next).performClick();
        AppHost.run(200);
        assertNotNull(find(dialog(), "当前读数大于上期读数一倍以上，请确认是否正确"));
        clickInDialog("确认");
        assertTrue(AppHost.runUntil(() -> "102".equals(AppHost.text(screen, R.id.tv_room_num)), 6000));
        assertEquals("250", reading("0", "101"));
        // Moving to 102 clears the input, since 102's reading is 0.
        assertEquals("", input.getText().toString());
        press(screen, R.id.btn_num_delete, R.id.btn_num_seven);
        meter.findViewById(R.id.tv_room_next).performClick();
        assertTrue(AppHost.runUntil(() -> "103".equals(AppHost.text(screen, R.id.tv_room_num)), 6000));
        assertEquals("7", reading("0", "102"));
        // 103 is the last room, so next only shows a toast.
        meter.findViewById(R.id.tv_room_next).performClick();
        assertTrue(AppHost.runUntil(() -> "已是最后一个房间".equals(AppHost.lastToast()), 6000));
        // Going back shows each room's saved value again: 7 for 102, then 250 for 101.
        meter.findViewById(R.id.tv_room_last).performClick();
        assertTrue(AppHost.runUntil(() -> "102".equals(AppHost.text(screen, R.id.tv_room_num)), 6000));
        assertEquals("7", input.getText().toString());
        meter.findViewById(R.id.tv_room_last).performClick();
        assertTrue(AppHost.runUntil(() -> "101".equals(AppHost.text(screen, R.id.tv_room_num)), 6000));
        assertEquals("250", input.getText().toString());
        // On the first room, last raises a dialog that has to be accepted before the first-room
        // toast shows.
        meter.findViewById(R.id.tv_room_last).performClick();
        AppHost.run(200);
        clickInDialog("确认");
        assertTrue(AppHost.runUntil(() -> "已是第一个房间".equals(AppHost.lastToast()), 6000));

        // the only room of a building is both first and last (1004)
        String single = addBuilding("独栋", 1, 1);
        String only = roomId("独栋", "101");
        rentMetered(only, "0");
        one.putExtra("nextRoomId", only);
        Activity lone = AppHost.launch(RoomMeterActivity.class, one);
        AppHost.run(1000);
        press(lone.getWindow().getDecorView(), R.id.btn_num_six);
        lone.findViewById(R.id.tv_room_next).performClick();
        assertTrue(AppHost.runUntil(() -> "6".equals(reading("0", "101", single)), 6000));
        // With no other room, a successful next leaves the screen on 101.
        assertEquals("101", AppHost.text(lone.getWindow().getDecorView(), R.id.tv_room_num));
    }

    /**
     * Opens the first listed building, taps its reading button and returns the DialplateActivity
     * once the water tab has rows. The extra 200 ms lets those rows lay out before callers take
     * children.
     */
    private static Activity openReadings(Activity main) {
        Activity bd = openBuilding(main, 0);
        fragment(bd, AllRoomFragment1.class).getView().findViewById(R.id.tv_record).performClick();
        Activity dp = AppHost.follow(3000);
        assertEquals(DialplateActivity.class, dp.getClass());
        AppHost.runUntil(() -> texts(fragment(dp, WaterStartFragment.class).getView(), R.id.tv_roomName).size() > 0, 6000);
        AppHost.run(200);
        return dp;
    }

    private static PopupWindow keypadWindow() {
        // Robolectric's record of the most recently shown popup; it can be null before any popup
        // has shown, and it can belong to an earlier tap, which keypad() guards against by
        // checking isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The reading keypad that tapping a field opens. */
    private static View keypad() {
        // Gives the tap's popup time to show before it is looked up.
        AppHost.run(200);
        PopupWindow w = keypadWindow();
        assertTrue(w != null && w.isShowing());
        return w.getContentView();
    }

    /**
     * Clicks each id in the given order under the given root (keypad, screen or pane), running 100
     * ms after each so one key's effect is done before the next.
     */
    private static void press(View keys, int... ids) {
        for (int id : ids) {
            keys.findViewById(id).performClick();
            AppHost.run(100);
        }
    }

    /** The current reading of one meter type of a room of the first building, as the server lists it. */
    private static String reading(String type, String roomNo) {
        // Uses the first building on page 1 of the list; with no buildings, get(0) on the empty
        // JsonArray throws an IndexOutOfBoundsException.
        String id = AppHost.api("/fdym/auth/buildinglist", "pageNumber", "1").getAsJsonObject("data").getAsJsonArray("buildings")
                .get(0).getAsJsonObject().get("buildingId").getAsString();
        return reading(type, roomNo, id);
    }

    /**
     * Reads only page 1 of the meter-record list for one meter type; type "0" is water and "1"
     * electric in these tests.
     */
    private static String reading(String type, String roomNo, String buildingId) {
        for (JsonElement e : AppHost.api("/fdym/auth/meterrecordlist", "buildingId", buildingId, "type", type, "pageNumber", "1")
                .getAsJsonObject("data").getAsJsonArray("roomList")) {
            // The first row whose room name matches wins; null comes back when the room is not on
            // that page, which makes a runUntil condition stay false instead of throwing.
            if (e.getAsJsonObject().get("roomName").getAsString().equals(roomNo)) {
                return e.getAsJsonObject().get("currMeterRead").getAsString();
            }
        }
        return null;
    }

    /** Rents the room out from today through the rent wizard's own requests, all four meters charged from start. */
    private static void rentMetered(String roomId, String start) {
        JsonArray fees = new JsonArray();
        // Each of the four fees costs 2 and is switched on, which is where the 2元 labels and the
        // 300元 fee come from.
        for (String name : new String[]{"冷水费", "热水费", "电费", "燃气费"}) {
            JsonObject f = new JsonObject();
            f.addProperty("feeName", name);
            f.addProperty("feeAmt", "2");
            f.addProperty("isUsed", "1");
            fees.add(f);
        }
        // The lease starts today: startDate is ISO yyyy-MM-dd from LocalDate.toString, and
        // rentDate is today's day of the month.
        LocalDate today = LocalDate.now();
        check(AppHost.api("/fdym/auth/saverentinfo", "roomId", roomId, "startDate", today.toString(), "period", "12",
                "rentDate", String.valueOf(today.getDayOfMonth()), "produceFrequency", "1", "planRent", "1000", "fees", fees.toString(),
                "waterStart", start, "hotWaterStart", start, "electricStart", start, "coalgasStart", start));
        check(AppHost.api("/fdym/auth/dorent", "roomId", roomId));
    }
}
