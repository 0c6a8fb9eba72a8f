/*
 * Drives the app's building, floor and room screens end to end under Robolectric against the
 * replacement server, as a logged-in landlord would. Each test logs in its own phone number
 * through start. It sets up data by posting the web pages' forms and the rent wizard's API calls,
 * then acts on views and dialogs. Finally it checks both what the screens show and what the server
 * now lists. The helpers follow one pattern: run the looper after each action so requests and
 * their callbacks land, re-show the house tab to force a reload, and read rows through the adapter
 * rather than from the screen.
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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.cyvetor.android.AppHost;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.BuildingDetailsActivity1;
import com.cyvetor.android.activity.PassWordActivity;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.activity.SearchActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.fragment.building.AllRoomFragment1;
import com.cyvetor.android.fragment.building.ExpireFragment1;
import com.cyvetor.android.fragment.building.OverdueFragment1;
import com.cyvetor.android.fragment.building.UnRentingFragment1;
import com.cyvetor.android.service.BDmapLocationService;
import com.cyvetor.android.utils.PreferencesUtil;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** Buildings, floors and rooms, from the house tab of a logged-in landlord. */
@RunWith(RobolectricTestRunner.class)
public class BuildingJobsTest {

    /**
     * Frames come one vsync (16 ms) apart as on a device: a dragged row and a focused reading field
     * ask for the next frame from within a frame, which an unpaced clock would run forever.
     */
    @Before
    public void paceFrames() {
        // With the choreographer paused and a 16 ms frame delay, frames run only while AppHost.run
        // moves the looper clock forward, one per 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Lets the screens' requests still under way finish here rather than in the next test. */
    @After
    public void drain() {
        // Running the looper for 1.5 s makes callbacks from this test's pending requests fire now,
        // not inside the next test.
        AppHost.run(1500);
    }

    /** The list with each building's income summary, ten a page, more on pull-up, news on pull-down. */
    @Test
    public void browseBuildingsWithIncomePagedAndRefreshed() {
        // Each test uses a different phone number, so its buildings on the shared server do not
        // mix with another test's.
        Activity main = start("13900020001");
        // Eleven buildings with one floor of two rooms each. That is one more than a page of ten,
        // so the pull-up later adds exactly one row.
        for (int i = 1; i <= 11; i++) {
            addBuilding(String.format("楼%02d", i), 1, 2);
        }
        // 楼01 is let with its first bill unpaid, 楼02 with it paid, and 楼03 stays vacant. These
        // give the three income cases the rows check.
        rent(roomId("楼01", "101"), LocalDate.now(), 12, false);
        rent(roomId("楼02", "101"), LocalDate.now(), 12, true);
        ListView lv = houseList(main);
        assertEquals(10, lv.getAdapter().getCount());
        View r1 = row(lv, 0), r2 = row(lv, 1), r3 = row(lv, 2);
        assertEquals("楼01", AppHost.text(r1, R.id.tv_buildingName));
        assertEquals("共2间", AppHost.text(r1, R.id.tv_roomNum));
        assertEquals("空置1间", AppHost.text(r1, R.id.tv_totalRoom_key));
        // A let room owes 1000. 楼01 has paid nothing, so its outstanding amount equals the plan
        // and progress is 0. 楼02 has collected 1000, so progress is 100.
        assertEquals("应收1000.00元", AppHost.text(r1, R.id.tv_planTotalAmt));
        assertEquals("0.00元", AppHost.text(r1, R.id.tv_factTotalAmt));
        assertEquals("1000.00元", AppHost.text(r1, R.id.tv_unTotalAmt));
        assertEquals(0, ((ProgressBar) r1.findViewById(R.id.pb_progressbar)).getProgress());
        assertEquals("1000.00元", AppHost.text(r2, R.id.tv_factTotalAmt));
        assertEquals("0.00元", AppHost.text(r2, R.id.tv_unTotalAmt));
        assertEquals(100, ((ProgressBar) r2.findViewById(R.id.pb_progressbar)).getProgress());
        assertEquals("应收0.00元", AppHost.text(r3, R.id.tv_planTotalAmt));
        assertEquals("空置2间", AppHost.text(r3, R.id.tv_totalRoom_key));

        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // The pull-up loads page two, so the count grows from 10 to 11 and the last row is 楼11.
        pull(refresh, false);
        assertTrue(AppHost.runUntil(() -> lv.getAdapter().getCount() == 11, 6000));
        assertEquals("楼11", AppHost.text(row(lv, 10), R.id.tv_buildingName));

        // A rent made on the server after the first load shows only after a pull-down, which
        // reloads page one and drops back to ten rows.
        rent(roomId("楼03", "102"), LocalDate.now(), 12, false);
        pull(refresh, true);
        // Also waits for row 3 to show the new rent, which the stale data did not have, so the old
        // page cannot pass for the reloaded one.
        assertTrue(AppHost.runUntil(() -> lv.getAdapter().getCount() == 10
                && AppHost.text(row(lv, 2), R.id.tv_planTotalAmt).equals("应收1000.00元"), 6000));
        assertEquals("空置1间", AppHost.text(row(lv, 2), R.id.tv_totalRoom_key));
    }

    /** Long-press the list, confirm, drag a building down in the sort dialog, save: the new order stays. */
    @Test
    public void reorderBuildings() {
        Activity main = start("13900020002");
        addBuilding("甲", 1, 1);
        addBuilding("乙", 1, 1);
        addBuilding("丙", 1, 1);
        ListView lv = houseList(main);
        assertEquals(Arrays.asList("甲", "乙", "丙"), names(lv));
        // a press-and-hold on a row's (clickable) content
        View first = child(lv, 0);
        // A quarter of the way across and at mid-height of the first row, on the row's clickable
        // content.
        float x = first.getWidth() / 4f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Clears earlier start requests, so the nextStarted check below sees only what this press
        // and release cause.
        AppHost.drain();
        // Only a DOWN is sent. A second of looper time then passes with the finger held, which
        // lets the long press fire and show the question.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        AppHost.run(1_000);
        assertNotNull(find(dialog(), "是否调整楼栋顺序"));
        // The UP reuses the down time t, so it ends the same gesture.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppHost.run(200);
        // A release after a long press must not also count as a click that opens the building.
        assertNull("the release opened a screen over the question", AppHost.nextStarted());
        clickInDialog("确定");
        AppHost.run(500);
        RecyclerView rv = dialog().findViewById(R.id.recyclerView);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Moves the first row over the second. The dialog's list reorders at once, before saving.
        drag(rv, 0, 1);
        assertEquals(Arrays.asList("乙", "甲"), texts(rv, R.id.tv_buildingName).subList(0, 2));
        clickInDialog("保存");
        assertTrue(AppHost.runUntil(() -> names(lv).equals(Arrays.asList("乙", "甲", "丙")), 6000));
        // The server keeps the new order, and houseList re-shows the tab so the next check reads
        // the order from a fresh load.
        assertEquals(Arrays.asList("乙", "甲", "丙"), serverBuildings());
        assertEquals(Arrays.asList("乙", "甲", "丙"), names(houseList(main)));
    }

    /** A pull down (refresh) or up (more) on the list, once the last one has settled. */
    private static void pull(SmartRefreshLayout refresh, boolean down) {
        // Waits up to 3 s for an earlier refresh or load to end; the assertion fails if the layout
        // does not start the new one.
        AppHost.runUntil(() -> refresh.getState() == RefreshState.None, 3000);
        assertTrue(down ? refresh.autoRefresh() : refresh.autoLoadMore());
    }

    /** Drags the row at from (long-press, then move) over the row at to and lets go. */
    private static void drag(RecyclerView rv, int from, int to) {
        // from and to are child positions, so both rows must be laid out on screen.
        View a = rv.getChildAt(from), b = rv.getChildAt(to);
        // The finger ends 2 px above the target row's bottom, so the drag passes well over that
        // row.
        float x = a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f, end = b.getBottom() - 2;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The DOWN gives the list the gesture's start point, and performLongClick triggers the
        // long-press handling without waiting for it.
        a.performLongClick();
        // Ten MOVE steps 40 ms apart cover the distance in even tenths. From y = 50 to end = 198,
        // each step adds 14.8 px. Running the looper between steps lets frames lay out the moving
        // rows.
        for (int i = 1; i <= 10; i++) {
            AppHost.run(40);
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 10, 0));
        }
        AppHost.run(100);
        // Releases at the end point, then gives the drop 500 ms to settle.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        AppHost.run(500);
    }

    /**
     * Adding a building for one owner: location off (prompt: settings or go on), permissions refused, then granted
     * (the location service finds the city), the type picker, the add-building page at the URL the
     * app builds; the building made there shows after a pull.
     */
    @Test
    public void addBuildingThroughLocationAndType() {
        Activity main = start("13900020003");
        addBuilding("旧楼", 1, 1);
        ListView lv = houseList(main);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // With location off, the add button first asks whether to open the location settings.
        shadowOf(lm).setLocationEnabled(false);
        View add = main.findViewById(R.id.iv_add_build);

        add.performClick();
        AppHost.run(200);
        assertNotNull(find(dialog(), "是否开启定位服务以便快速定位您的房产位置?"));
        clickInDialog("是");
        // The yes button starts the system's location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppHost.nextStarted().getAction());

        add.performClick();
        AppHost.run(200);
        // The no button goes on without location to the type picker.
        clickInDialog("否");
        assertNotNull(dialog().findViewById(R.id.tv_type1));
        // Picking type 2 without a located city starts the web screen with 全国 as the city.
        dialog().findViewById(R.id.tv_type2).performClick();
        Intent web = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets type 7 and the add-building URL, with the building type and the city
        // as extras.
        assertEquals("7", web.getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        assertEquals("/app/auth/H5/addbuilding", Uri.parse(web.getStringExtra(ConstantKey.INTENT_KEY_STRING)).getPath());
        assertEquals("2", web.getStringExtra("buildingType"));
        assertEquals("全国", web.getStringExtra("city"));

        // With location and GPS on, the next tap asks for permissions instead of showing the
        // prompt.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        add.performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Every result is refused. The type picker still opens afterwards, and its close button
        // dismisses it.
        main.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppHost.run(200);
        assertNotNull(dialog().findViewById(R.id.tv_type1));
        dialog().findViewById(R.id.close).performClick();
        assertFalse(AppHost.lastDialog().isShowing());

        // This time the permissions are granted and the location library is given a fixed result
        // in 杭州市. The finally block clears it, so no other test receives it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        BDLocation here = new BDLocation();
        here.setLocType(161);
        here.setCountry("中国");
        here.setProvince("浙江省");
        here.setCity("杭州市");
        LocationClient.setTestLocation(here);
        try {
            add.performClick();
            // The tap only asks for the location service to start. The test builds and starts the
            // service itself with the intent the app sent, and the service stores the city in
            // preferences.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(BDmapLocationService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildService(BDmapLocationService.class, service).create().startCommand(0, 1);
            AppHost.run(300);
        } finally {
            LocationClient.setTestLocation(null);
        }
        assertEquals("杭州市", PreferencesUtil.get("city", ""));
        // With the city known, the URL for the picked type carries the token, building type 1 and
        // the city.
        dialog().findViewById(R.id.tv_type1).performClick();
        Activity page = AppHost.follow(2000);
        assertEquals(WebActivity.class, page.getClass());
        String url = AppHost.loadedUrl(page);
        Uri u = Uri.parse(url);
        assertEquals(AppHost.token(), u.getQueryParameter("token"));
        assertEquals("1", u.getQueryParameter("buildingType"));
        assertEquals("杭州市", u.getQueryParameter("city"));
        // Posting the page's form with the URL's own parameters creates the building. The answer
        // contains the buildingId element when this succeeds.
        assertTrue(submitPage(url, "buildingName", "新楼", "floorCount", "2", "roomsPerFloor", "3").contains("id=\"buildingId\""));
        page.finish();

        // The new building appears only after a pull-down. Two floors of three rooms give 共6间.
        pull(main.findViewById(R.id.refreshLayout), true);
        assertTrue(AppHost.runUntil(() -> names(lv).equals(Arrays.asList("旧楼", "新楼")), 6000));
        assertEquals("共6间", AppHost.text(row(lv, 1), R.id.tv_roomNum));
        assertEquals(Arrays.asList("旧楼", "新楼"), serverBuildings());
    }

    /** Adding a building for a manager of several landlords: the owner picker, then the page for the chosen owner. */
    @Test
    public void addBuildingForOneOfSeveralOwners() {
        // One manager is linked to two owners, so the add button first shows an owner picker.
        String manager = "13900020004", owner1 = "13900020014", owner2 = "13900020024";
        AppHost.server().createManager(owner1, manager, "管家");
        AppHost.server().createManager(owner2, manager, "管家");
        Activity main = start(manager);
        main.findViewById(R.id.iv_add_build).performClick();
        AppHost.run(300);
        View picker = dialog();
        List<String> rows = texts(picker, R.id.tv_username);
        // Each owner's row reads phone_phone, in the order the owners were linked.
        assertEquals(Arrays.asList(owner1 + "_" + owner1, owner2 + "_" + owner2), rows);
        clickInDialog("确定");
        assertEquals("请选择房东", AppHost.lastToast());
        // Confirming with nothing chosen shows a toast and keeps the picker open. The next line
        // checks the second owner's radio button directly before confirming again.
        ListView owners = picker.findViewById(R.id.lv);
        ((RadioButton) child(owners, 1).findViewById(R.id.rb_add_building)).setChecked(true);
        AppHost.run(200);
        clickInDialog("确定");
        Activity page = AppHost.follow(2000);
        Uri u = Uri.parse(AppHost.loadedUrl(page));
        assertEquals("/fdym/auth/H5/addbuilding", u.getPath());
        // Finds owner2's user id in the owners array of the building list; if several entries
        // match, the loop keeps the last.
        String owner2Id = null;
        for (JsonElement e : AppHost.api("/fdym/auth/buildinglist", "pageNumber", "1").getAsJsonObject("data").getAsJsonArray("owners")) {
            owner2Id = e.getAsJsonObject().get("phone").getAsString().equals(owner2) ? e.getAsJsonObject().get("userId").getAsString() : owner2Id;
        }
        assertEquals(owner2Id, u.getQueryParameter("ownerId"));
        submitPage(u.toString(), "buildingName", "代管楼", "floorCount", "1", "roomsPerFloor", "2");
        page.finish();
        ListView lv = houseList(main);
        // The building made for owner2 shows in the manager's list and on the server.
        assertEquals(Arrays.asList("代管楼"), names(lv));
        assertEquals(Arrays.asList("代管楼"), serverBuildings());
    }

    /** Edit a building on its web page (from the row and from its detail screen), copy it, delete the copy. */
    @Test
    public void editCopyAndDeleteBuilding() {
        Activity main = start("13900020005");
        String id = addBuilding("甲楼", 1, 2);
        ListView lv = houseList(main);
        // The row's edit link opens the detail page for this building id.
        child(lv, 0).findViewById(R.id.tv_edit).performClick();
        Activity page = AppHost.follow(2000);
        Uri u = Uri.parse(AppHost.loadedUrl(page));
        assertEquals("/fdym/auth/H5/buildingdetail", u.getPath());
        assertEquals(id, u.getQueryParameter("buildingId"));
        // The page's answer echoes the new name, and the list shows it after a pull-down.
        assertTrue(submitPage(u.toString(), "buildingName", "甲楼改").contains("甲楼改"));
        page.finish();
        pull(main.findViewById(R.id.refreshLayout), true);
        assertTrue(AppHost.runUntil(() -> names(lv).equals(Arrays.asList("甲楼改")), 6000));

        Activity bd = openBuilding(main, 0);
        assertNotNull(find(bd.getWindow().getDecorView(), "甲楼改"));
        // The detail screen's edit button starts the same page, with the building id as an extra.
        find(bd.getWindow().getDecorView(), "编辑").performClick();
        Intent edit = AppHost.nextStarted();
        assertEquals("/fdym/auth/H5/buildingdetail", Uri.parse(edit.getStringExtra(ConstantKey.INTENT_KEY_STRING)).getPath());
        assertEquals(id, edit.getStringExtra("buildingId"));
        bd.finish();

        // houseList re-shows the tab, so list is a fresh reference after the detail screen.
        ListView list = houseList(main);
        // Copying adds 甲楼改(复制) with the same two rooms.
        child(list, 0).findViewById(R.id.tv_copy).performClick();
        assertTrue(AppHost.runUntil(() -> names(list).equals(Arrays.asList("甲楼改", "甲楼改(复制)")), 6000));
        assertEquals("复制成功", AppHost.lastToast());
        assertEquals("共2间", AppHost.text(row(list, 1), R.id.tv_roomNum));
        // Lets the reload that follows the copy end before the delete is pressed.
        AppHost.runUntil(() -> refreshState(main) == RefreshState.None, 3000);

        child(list, 1).findViewById(R.id.txtv_delete).performClick();
        AppHost.run(200);
        assertNotNull(find(dialog(), "删除后不可恢复，确认删除？"));
        // Cancel leaves both buildings on the server.
        clickInDialog("取消");
        assertEquals(2, serverBuildings().size());
        child(list, 1).findViewById(R.id.txtv_delete).performClick();
        AppHost.run(200);
        clickInDialog("确认");
        // Confirm deletes the copy. The wait's result is not asserted here because the next line
        // checks the same list.
        AppHost.runUntil(() -> names(list).equals(Arrays.asList("甲楼改")), 6000);
        assertEquals(Arrays.asList("甲楼改"), names(list));
        assertEquals("删除成功", AppHost.lastToast());
        assertEquals(Arrays.asList("甲楼改"), serverBuildings());
    }

    /** A building's rooms by floor and by state: all, rented, vacant, overdue; a row opens its room. */
    @Test
    public void roomsByFloorAndState() {
        Activity main = start("13900020007");
        addBuilding("详情楼", 2, 3);
        // 101 is leased from two months ago with no bill paid, which makes it the one overdue
        // room, as the ExpireFragment1 list shows later. 102 has its first bill paid and 201
        // starts today, so three of the six rooms are let.
        rent(roomId("详情楼", "101"), LocalDate.now().minusMonths(2), 12, false);
        rent(roomId("详情楼", "102"), LocalDate.now().minusDays(2), 1, true);
        rent(roomId("详情楼", "201"), LocalDate.now(), 12, false);
        Activity bd = openBuilding(main, 0);
        assertEquals(BuildingDetailsActivity1.class, bd.getClass());
        assertEquals("全部(6)", AppHost.text(bd.getWindow().getDecorView(), R.id.rb_title_all));
        assertEquals("已租(3)", AppHost.text(bd.getWindow().getDecorView(), R.id.rb_title_renter));
        assertEquals("未租(3)", AppHost.text(bd.getWindow().getDecorView(), R.id.rb_title_unrenter));
        assertEquals("逾期(1)", AppHost.text(bd.getWindow().getDecorView(), R.id.rb_title_timeover));

        View all = fragment(bd, AllRoomFragment1.class).getView();
        // The all tab starts on floor 1, showing rent 1000 for the two let rooms and 0 for the
        // vacant 103.
        assertEquals(Arrays.asList("1层", "2层"), texts(all, R.id.lv_left_item_text));
        assertEquals(Arrays.asList("101", "102", "103"), texts(all, R.id.tv_room_name));
        assertEquals(Arrays.asList("¥1000.00", "¥1000.00", "¥0.00"), texts(all, R.id.tv_money));
        ListView floors = all.findViewById(R.id.lv_base);
        // Tapping floor 2 in the left list reloads the right list with that floor's rooms only.
        floors.performItemClick(child(floors, 1), 1, 1);
        assertTrue(AppHost.runUntil(() -> texts(all, R.id.tv_room_name).equals(Arrays.asList("201", "202", "203")), 6000));
        assertEquals(Arrays.asList("2层"), texts(all, R.id.tv_floor_name));

        android.support.v4.view.ViewPager pager = bd.findViewById(R.id.view_pager);
        // Pairs of tab button id and the pager page that button must select.
        int[][] tabs = {{R.id.rb_title_renter, 1}, {R.id.rb_title_unrenter, 2}, {R.id.rb_title_timeover, 3}, {R.id.rb_title_all, 0}};
        for (int[] t : tabs) {
            bd.findViewById(t[0]).performClick();
            AppHost.run(200);
            assertEquals(t[1], pager.getCurrentItem());
        }
        // each tab lists the rooms its label names: 已租, 未租, 逾期
        View rented = fragment(bd, UnRentingFragment1.class).getView();
        // UnRentingFragment1 lists the let rooms on floor 1, which are 101 and 102.
        assertEquals(Arrays.asList("101", "102"), texts(rented, R.id.tv_room_name));
        ListView rentedFloors = rented.findViewById(R.id.lv_base);
        rentedFloors.performItemClick(child(rentedFloors, 1), 1, 1);
        assertTrue(AppHost.runUntil(() -> texts(rented, R.id.tv_room_name).equals(Arrays.asList("201")), 6000));
        // OverdueFragment1 lists the vacant rooms. Both floors stay in its left list, and floor 1
        // has only 103.
        View vacant = fragment(bd, OverdueFragment1.class).getView();
        assertEquals(Arrays.asList("1层", "2层"), texts(vacant, R.id.lv_left_item_text));
        assertEquals(Arrays.asList("103"), texts(vacant, R.id.tv_room_name));
        assertEquals(Arrays.asList("101"), texts(fragment(bd, ExpireFragment1.class).getView(), R.id.tv_room_name));
        // A screen re-created from saved state must load its tabs again; its let tab shows floor
        // 1, 101 and 102.
        Activity again = recreated(BuildingDetailsActivity1.class, bd.getIntent());
        assertTrue(AppHost.runUntil(() -> texts(fragment(again, UnRentingFragment1.class).getView(), R.id.tv_room_name)
                .equals(Arrays.asList("101", "102")), 6000));

        // This tab was switched to floor 2 above, so its first row is 201.
        ListView rooms = rented.findViewById(R.id.lv_content);
        child(rooms, 0).findViewById(R.id.ll_item_click).performClick();
        Intent open = AppHost.nextStarted();
        assertEquals(RoomRentedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(roomId("详情楼", "201"), open.getStringExtra("roomId"));
        ListView vacantRooms = vacant.findViewById(R.id.lv_content);
        // A vacant row's update button opens the renting screen for 103.
        child(vacantRooms, 0).findViewById(R.id.tv_update).performClick();
        open = AppHost.nextStarted();
        assertEquals(RoomRentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(roomId("详情楼", "103"), open.getStringExtra("roomId"));

        // a floor without rooms lists none, first shown or chosen after a floor that has some
        addBuilding("空层楼", 2, 1);
        // Deleting 101 leaves floor 1 empty while floor 2 keeps 201.
        check(AppHost.api("/fdym/auth/delroom", "roomId", roomId("空层楼", "101")));
        Activity empty = openBuilding(main, names(houseList(main)).indexOf("空层楼"));
        View emptyAll = fragment(empty, AllRoomFragment1.class).getView();
        assertEquals(new ArrayList<String>(), texts(emptyAll, R.id.tv_room_name));
        ListView emptyFloors = emptyAll.findViewById(R.id.lv_base);
        // Choosing floor 2 and then floor 1 again checks that going back to the empty floor clears
        // the list.
        emptyFloors.performItemClick(child(emptyFloors, 1), 1, 1);
        assertTrue(AppHost.runUntil(() -> texts(emptyAll, R.id.tv_room_name).equals(Arrays.asList("201")), 6000));
        emptyFloors.performItemClick(child(emptyFloors, 0), 0, 0);
        assertTrue(AppHost.runUntil(() -> texts(emptyAll, R.id.tv_room_name).isEmpty(), 6000));
    }

    /** Add a room to a floor (asks when the building is full), copy one, delete one; a let room stays. */
    @Test
    @Config(qualifiers = "h640dp") // a phone's height: the floor's five rooms all on screen
    public void addCopyAndDeleteRooms() {
        Activity main = start("13900020008");
        String id = addBuilding("房间楼", 1, 2);
        rent(roomId("房间楼", "102"), LocalDate.now(), 12, false);
        Activity bd = openBuilding(main, 0);
        View all = fragment(bd, AllRoomFragment1.class).getView();
        assertEquals(Arrays.asList("101", "102"), texts(all, R.id.tv_room_name));

        // The building was made with two rooms per floor, so adding a third asks first. Choosing
        // no leaves the server unchanged.
        all.findViewById(R.id.tv_add_room).performClick();
        AppHost.run(200);
        assertNotNull(find(dialog(), "目前的房间数已达到楼房设定的房间总数，是否继续增加？"));
        clickInDialog("否");
        assertEquals(Arrays.asList("101", "102"), serverRooms(id, "1"));
        all.findViewById(R.id.tv_add_room).performClick();
        AppHost.run(200);
        clickInDialog("是");
        // Choosing yes adds 103, and the floor's count reads 3间.
        assertTrue(AppHost.runUntil(() -> texts(all, R.id.tv_room_name).equals(Arrays.asList("101", "102", "103")), 6000));
        assertEquals("添加成功", AppHost.lastToast());
        assertEquals("3间", AppHost.text(all, R.id.tv_floor_num));

        // the building's room total raised on its web page: no question asked any more
        submitPage("https://x.example/fdym/auth/H5/buildingdetail?token=" + AppHost.token() + "&buildingId=" + id, "buildingName", "房间楼", "roomTotal", "10");
        ListView rooms = all.findViewById(R.id.lv_content);
        // The pull-down reloads the tab so it sees the raised room total of 10.
        pull(all.findViewById(R.id.refreshLayout), true);
        AppHost.run(1500);
        Dialog before = AppHost.lastDialog();
        all.findViewById(R.id.tv_add_room).performClick();
        assertTrue(AppHost.runUntil(() -> texts(all, R.id.tv_room_name).size() == 4, 6000));
        // Either no new dialog was made, or it is not showing, so the add went through without the
        // question.
        assertTrue(before == AppHost.lastDialog() || !AppHost.lastDialog().isShowing());

        // Copying 101 brings the floor to five rooms, 101 to 105, on screen and on the server.
        child(rooms, 0).findViewById(R.id.tv_copy).performClick();
        assertTrue(AppHost.runUntil(() -> texts(all, R.id.tv_room_name).equals(Arrays.asList("101", "102", "103", "104", "105")), 6000));
        assertEquals(Arrays.asList("101", "102", "103", "104", "105"), serverRooms(id, "1"));

        // Row 4 is 105, which is vacant and gets deleted. Row 1 is 102, which is let, so the app
        // shows a refusal and the server keeps it.
        child(rooms, 4).findViewById(R.id.txtv_delete).performClick();
        assertTrue(AppHost.runUntil(() -> texts(all, R.id.tv_room_name).equals(Arrays.asList("101", "102", "103", "104")), 6000));
        assertEquals("删除成功", AppHost.lastToast());
        child(rooms, 1).findViewById(R.id.txtv_delete).performClick();
        assertTrue(AppHost.runUntil(() -> "已出租的房间不能删除".equals(AppHost.lastToast()), 6000));
        assertEquals(Arrays.asList("101", "102", "103", "104"), serverRooms(id, "1"));
    }

    /** Search rooms by building and number; a vacant result opens the renting screen, a let one the rented screen. */
    @Test
    public void searchRoomsAndOpenOne() {
        Activity main = start("13900020011");
        addBuilding("搜索楼", 1, 2);
        addBuilding("别的楼", 1, 1);
        rent(roomId("搜索楼", "102"), LocalDate.now(), 12, false);
        main.findViewById(R.id.tv_btn).performClick();
        Activity search = AppHost.follow(2000);
        assertEquals(SearchActivity.class, search.getClass());
        EditText field = search.findViewById(R.id.et_search);
        // A term with no match gives a toast. onEditorAction with the search action takes the same
        // path as the keyboard's key.
        field.setText("没有这楼");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.runUntil(() -> "暂时没有搜索到符合条件的房间".equals(AppHost.lastToast()), 6000));
        field.setText("搜索楼");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.lv_search);
        // Results show the building name plus the room number, for the matching building only.
        assertTrue(AppHost.runUntil(() -> texts(results, R.id.tv_search).equals(Arrays.asList("搜索楼101", "搜索楼102")), 6000));

        // 101 is vacant and opens the renting screen with its id. 102 is let and opens the rented
        // screen.
        child(results, 0).findViewById(R.id.ll_parent).performClick();
        Activity vacant = AppHost.follow(2000);
        assertEquals(RoomRentActivity.class, vacant.getClass());
        assertEquals(roomId("搜索楼", "101"), vacant.getIntent().getStringExtra("roomId"));
        child(results, 1).findViewById(R.id.ll_parent).performClick();
        Activity rented = AppHost.follow(2000);
        assertEquals(RoomRentedActivity.class, rented.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.screen(rented).contains("102"), 6000));
    }

    /** Clearing all buildings asks for the trade password; without one it leads to setting one first. */
    @Test
    public void clearAllBuildingsBehindTradePassword() {
        Activity main = start("13900020012");
        addBuilding("清空楼", 1, 1);
        // The mine tab's views appear only after the switch, so the wait checks for the clear
        // entry to exist.
        main.findViewById(R.id.main_radio_btn_mine).performClick();
        AppHost.runUntil(() -> main.findViewById(R.id.view_clear_house) != null, 3000);
        main.findViewById(R.id.view_clear_house).performClick();
        AppHost.run(200);
        clickInDialog("确认清空");
        // Without a trade password the confirm asks to set one first, and 是 opens the password
        // screen.
        assertNotNull(find(dialog(), "当前账户没有交易密码，请先设置交易密码再操作"));
        clickInDialog("是");
        Activity pwd = AppHost.follow(2000);
        assertEquals(PassWordActivity.class, pwd.getClass());
        pwd.findViewById(R.id.view_password).performClick();
        AppHost.run(200);
        ((EditText) dialog().findViewById(R.id.et_input_setpassword)).setText("123456");
        ((EditText) dialog().findViewById(R.id.et_input_confirm)).setText("123456");
        clickInDialog("确定");
        // Setting the password leads to a new screen, used as the main screen from here on; the
        // setpassword preference records it.
        Activity again = AppHost.follow(4000);
        assertEquals("true", PreferencesUtil.get("setpassword", ""));

        again.findViewById(R.id.main_radio_btn_mine).performClick();
        AppHost.runUntil(() -> again.findViewById(R.id.view_clear_house) != null, 3000);
        // A wrong password leaves the building on the server. The right one clears all buildings,
        // and the house tab then lists none.
        clearHouses(again, "654321");
        assertTrue(AppHost.runUntil(() -> "支付密码错误".equals(AppHost.lastToast()), 6000));
        assertEquals(Arrays.asList("清空楼"), serverBuildings());

        clearHouses(again, "123456");
        assertTrue(AppHost.runUntil(() -> "已清空所有楼栋".equals(AppHost.lastToast()), 6000));
        assertEquals(0, serverBuildings().size());
        again.findViewById(R.id.main_radio_btn_house).performClick();
        AppHost.run(2000);
        assertEquals(0, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
    }

    // ---- helpers -------------------------------------------------------------------------

    /** The mine tab's 清空房产信息, confirmed, with this trade password. */
    private static void clearHouses(Activity main, String password) {
        main.findViewById(R.id.view_clear_house).performClick();
        AppHost.run(200);
        clickInDialog("确认清空");
        ((EditText) dialog().findViewById(R.id.et_input_password)).setText(password);
        clickInDialog("确定");
    }

    /** Logs in (guide finished) and opens the house tab. */
    static Activity start(String phone) {
        // Marks the guide as finished on the server before the login.
        AppHost.server().setGuideStep(phone, "6");
        Activity main = AppHost.login(phone);
        houseList(main);
        return main;
    }

    /** Shows the house tab anew (its fragment loads the list when it is created) once the load has settled. */
    static ListView houseList(Activity main) {
        // Switching to another tab and back re-creates the house fragment, which loads the list
        // when it is created.
        main.findViewById(R.id.main_radio_btn_account).performClick();
        AppHost.run(300);
        main.findViewById(R.id.main_radio_btn_house).performClick();
        // First waits for a load to start, then for it to end. If the load ended before it was
        // seen, the first wait just runs out after 3 s.
        AppHost.runUntil(() -> refreshState(main) != RefreshState.None, 3000);
        AppHost.runUntil(() -> refreshState(main) == RefreshState.None, 6000);
        return main.findViewById(R.id.listview);
    }

    static RefreshState refreshState(Activity main) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout r = main.findViewById(R.id.refreshLayout);
        // Returns None when the tab's layout is not in the view tree, for example while another
        // tab shows.
        return r == null ? RefreshState.None : r.getState();
    }

    /** The list's child i once its layout has made it. */
    static View child(ViewGroup list, int i) {
        // Waits up to 3 s for layout, and returns null if the list never gets that many children.
        AppHost.runUntil(() -> list.getChildCount() > i, 3000);
        return list.getChildAt(i);
    }

    /** Row i of the list as its adapter draws it (the screen shows only the first rows). */
    static View row(ListView lv, int i) {
        // A new view from the adapter, not the one on screen, so rows past the visible ones can be
        // read too.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The names of the buildings the list holds, in order. */
    static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(AppHost.text(row(lv, i), R.id.tv_buildingName));
        }
        return out;
    }

    static Activity openBuilding(Activity main, int row) {
        ListView lv = houseList(main);
        row(lv, row).findViewById(R.id.ll_item_click).performClick();
        Activity bd = AppHost.follow(3000);
        // Waits until some room number shows, then runs 300 ms more so the other tabs can settle.
        AppHost.runUntil(() -> !texts(bd.findViewById(android.R.id.content), R.id.tv_room_name).isEmpty(), 6000);
        AppHost.run(300);
        return bd;
    }

    /** The screen as the system re-creates it (a rotation, or the process restored) once its tabs have loaded. */
    static <T extends Activity> T recreated(Class<T> cls, Intent intent) {
        // The first screen runs for a second so its tabs load, then saves its state and is torn
        // down as the system would. The second screen is built from that bundle.
        Bundle state = new Bundle();
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        AppHost.run(1000);
        screen.saveInstanceState(state).pause().stop().destroy();
        return Robolectric.buildActivity(cls, intent).setup(state).get();
    }

    /** The fragment of this class the screen shows (its pager adds them on the first frames). */
    static Fragment fragment(Activity a, Class<?> cls) {
        Fragment[] found = new Fragment[1];
        AppHost.runUntil(() -> {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // Keeps the last matching fragment that has a view, because the pager can hold
                // fragments for more than one page.
                found[0] = cls.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        }, 3000);
        assertNotNull("no " + cls.getSimpleName(), found[0]);
        return found[0];
    }

    /** Texts of the visible TextViews with this id under root, in order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    static void collect(View v, int id, List<String> out) {
        // A view that is not visible is skipped together with everything under it, so hidden rows
        // and tabs are not counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The visible view under root showing exactly this text. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches only the whole text, not part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the button showing text in the dialog on top. */
    static void clickInDialog(String text) {
        View v = find(dialog(), text);
        assertNotNull("no " + text + " in the dialog", v);
        v.performClick();
        // The 200 ms after each click lets the dialog's action and any dialog that follows it run.
        AppHost.run(200);
    }

    static View dialog() {
        Dialog d = AppHost.lastDialog();
        // Fails unless the latest dialog is still showing, so a dismissed dialog is never
        // searched.
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Plays a web page's part: the page's form posted to the URL the web screen loaded, with fields. */
    static String submitPage(String url, String... fields) {
        Uri u = Uri.parse(url);
        Map<String, String> p = new LinkedHashMap<>();
        // The URL's query parameters go first, then the fields, which overwrite any parameter of
        // the same name. Only scheme, host and path are passed on, and AppHost.page uses just the
        // path.
        for (String k : u.getQueryParameterNames()) {
            p.put(k, u.getQueryParameter(k));
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            p.put(fields[i], fields[i + 1]);
        }
        return AppHost.page(u.getScheme() + "://" + u.getAuthority() + u.getPath(), p);
    }

    /** Plays the add-building page's part: its form posted with the user's token; returns the new id. */
    static String addBuilding(String name, int floors, int rooms) {
        String html = submitPage("https://x.example/app/auth/H5/addbuilding?token=" + AppHost.token(), "buildingName", name,
                "floorCount", String.valueOf(floors), "roomsPerFloor", String.valueOf(rooms));
        // Pulls the text of the buildingId paragraph out of the returned HTML. If that element is
        // missing, replaceAll finds no match and the whole page comes back.
        return html.replaceAll("(?s).*<p id=\"buildingId\">([^<]*)</p>.*", "$1");
    }

    static String roomId(String building, String roomNo) {
        // Searches by building name plus number, then picks the exact match, since the search can
        // also return other rooms.
        for (JsonElement e : AppHost.api("/fdym/auth/searchroomlist", "param", building + roomNo).getAsJsonObject("data").getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("buildingName").getAsString().equals(building) && r.get("roomNo").getAsString().equals(roomNo)) {
                return r.get("roomId").getAsString();
            }
        }
        throw new AssertionError("no room " + building + roomNo);
    }

    /** Rents the room out through the rent wizard's own requests (lease with meter fees, first bill, rent). */
    static void rent(String roomId, LocalDate start, int months, boolean firstBillPaid) {
        // Four meter fees of 2 each, all in use, sent as one JSON string.
        JsonArray fees = new JsonArray();
        for (String name : new String[]{"冷水费", "热水费", "电费", "燃气费"}) {
            JsonObject f = new JsonObject();
            f.addProperty("feeName", name);
            f.addProperty("feeAmt", "2");
            f.addProperty("isUsed", "1");
            fees.add(f);
        }
        // A lease of 1000 a month, billed every month, with the rent day set to the start date's
        // day of the month.
        check(AppHost.api("/fdym/auth/saverentinfo", "roomId", roomId, "startDate", start.toString(), "period", String.valueOf(months),
                "rentDate", String.valueOf(start.getDayOfMonth()), "produceFrequency", "1", "planRent", "1000",
                "fees", fees.toString()));
        if (firstBillPaid) {
            // Settles the first bill period (clearOffStatus 1) before the rent is done.
            JsonObject period = AppHost.api("/fdym/auth/queryrentbilltempinfo", "roomId", roomId).getAsJsonObject("data")
                    .getAsJsonArray("billPeriodList").get(0).getAsJsonObject();
            check(AppHost.api("/fdym/auth/saverentbilltempinfo", "roomId", roomId, "billStartDate", period.get("billStartDate").getAsString(),
                    "billEndDate", period.get("billEndDate").getAsString(), "feeBillTempList", "[]", "clearOffStatus", "1"));
        }
        check(AppHost.api("/fdym/auth/dorent", "roomId", roomId));
    }

    static void check(JsonObject answer) {
        // The whole answer is the failure message, so a code other than 0 shows the server's
        // reply.
        assertEquals(answer.toString(), "0", answer.get("code").getAsString());
    }

    /** The building names the server lists for the user, in order. */
    static List<String> serverBuildings() {
        List<String> out = new ArrayList<>();
        // Reads page 1 of the list only.
        for (JsonElement e : AppHost.api("/fdym/auth/buildinglist", "pageNumber", "1").getAsJsonObject("data").getAsJsonArray("buildings")) {
            out.add(e.getAsJsonObject().get("buildingName").getAsString());
        }
        return out;
    }

    /** The room numbers of one floor of a building as the server lists them. */
    static List<String> serverRooms(String buildingId, String floor) {
        List<String> out = new ArrayList<>();
        JsonArray floors = AppHost.api("/fdym/auth/floorlist", "buildingId", buildingId, "type", "0", "pageNumber", "1", "floor", floor)
                .getAsJsonObject("data").getAsJsonArray("floors");
        // Reads the rooms of the first floor entry in the answer, in the order the server gives
        // them.
        for (JsonElement e : floors.get(0).getAsJsonObject().getAsJsonArray("rooms")) {
            out.add(e.getAsJsonObject().get("roomNo").getAsString());
        }
        return out;
    }
}
