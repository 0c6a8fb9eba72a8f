/*
 * Drives the room-rental wizard end to end under Robolectric, logging in a fresh account per test,
 * creating a one-floor, three-room building through the add-building page, and reaching a room
 * through the house tab's search. Each test fills the wizard step by step, first submitting a
 * blank or bad field to assert the validation toast, then correcting it and moving on. The start
 * date chosen on the rent-terms step decides which step follows. After confirmation the tests read
 * the room back from the server over HTTP, so they check what was saved, not only what the screens
 * show. All helpers share AppHost's notion of the current dialog, toast, token and followed
 * activity, so each must be called while the screen it expects is in front.
 */
package com.cyvetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvetor.android.AppHost;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.activity.SearchActivity;
import com.cyvetor.android.fragment.building.RoomRentOne;
import com.cyvetor.android.fragment.building.RoomRentThree;
import com.cyvetor.android.fragment.building.RoomRentTwo;
import com.cyvetor.android.fragment.building.RoomRentTwoB;
import com.cyvetor.android.fragment.building.RoomRentTwoC;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Renting a vacant room out through the wizard, from the house tab's search: base info, rent
 * terms, then straight on (start today on the rent day), the arrears step (start in the past) or the
 * first-bill step (start in the future), the tenant, the confirmation; each step's required fields.
 */
@RunWith(RobolectricTestRunner.class)
public class RentJobsTest {

    @Test
    public void rentOutStartingTodayGoesStraightToTheTenant() throws Exception {
        Activity main = AppHost.login("13900030001");
        // The suffix is 0 to 9999, so repeated runs under the same login get a new building and
        // the search for its room text finds the new building's row rather than an older one.
        String building = "租A" + System.nanoTime() % 10000;
        addBuilding(building);
        Activity rent = openRoom(main, building + "101");
        assertEquals(RoomRentActivity.class, rent.getClass());

        // base info: the room number is required, then the layout picked and saved
        Fragment one = step(rent, RoomRentOne.class);
        // The room fields load asynchronously, so the test polls until the room number shows the
        // searched room before editing anything.
        assertTrue(AppHost.runUntil(() -> AppHost.text(one.getView(), R.id.et_roomNo).equals("101"), 10_000));
        assertEquals("1层", AppHost.text(one.getView(), R.id.et_floorName));
        ((EditText) one.getView().findViewById(R.id.et_roomNo)).setText(" ");
        one.getView().findViewById(R.id.rb_next).performClick();
        assertEquals("请输入楼房号", AppHost.lastToast());
        ((EditText) one.getView().findViewById(R.id.et_roomNo)).setText("101A");
        one.getView().findViewById(R.id.tv_roomType).performClick();
        // The values are wheel positions, not labels, as the assertion below shows.
        pick(1, 1, 1);
        assertEquals("2房1厅1卫", AppHost.text(one.getView(), R.id.tv_roomType));
        one.getView().findViewById(R.id.rb_next).performClick();

        // rent terms: the rent is required; electricity charged from reading 100; one extra fee
        Fragment two = step(rent, RoomRentTwo.class);
        View v2 = two.getView();
        assertTrue(AppHost.runUntil(() -> !AppHost.text(v2, R.id.tv_startDate).isEmpty(), 10_000));
        // The start date defaults to today, which is what sends this test straight from the rent
        // terms to the tenant.
        assertEquals(LocalDate.now().toString(), AppHost.text(v2, R.id.tv_startDate));
        ((EditText) v2.findViewById(R.id.et_planRent)).setText("");
        v2.findViewById(R.id.rb_next).performClick();
        assertEquals(rent.getString(R.string.rent_null), AppHost.lastToast());
        ((EditText) v2.findViewById(R.id.et_planRent)).setText("1500");
        // Entering the rent fills the guarantee deposit with the same amount; it is then raised to
        // three months, 4500 for a rent of 1500.
        assertEquals("1500", AppHost.text(v2, R.id.et_guaranteeDeposit));
        ((EditText) v2.findViewById(R.id.et_guaranteeDeposit)).setText("4500");
        View electric = row(v2.findViewById(R.id.rv_meterFees), "电费");
        ((CompoundButton) electric.findViewById(R.id.cb_name)).setChecked(true);
        v2.findViewById(R.id.rb_next).performClick();
        // Checking a meter fee without an amount or start reading blocks the step, so the values
        // are filled in only after the toast is seen.
        assertEquals("电费所有已选收费均不可为空或为0", AppHost.lastToast());
        ((EditText) electric.findViewById(R.id.et_feeAmt)).setText("1.5");
        ((EditText) electric.findViewById(R.id.et_startV)).setText("100");
        v2.findViewById(R.id.rb_add).performClick();
        Dialog fee = AppHost.lastDialog();
        ((EditText) fee.findViewById(R.id.et_date_value)).setText("卫生费");
        ((EditText) fee.findViewById(R.id.et_rent_value)).setText("20");
        fee.findViewById(R.id.view_dialog_btn_right).performClick();
        // Gives the dialog time to close and the other-fees list time to take the new row before
        // it is searched.
        AppHost.run(200);
        assertNotNull(row(v2.findViewById(R.id.rv_other), "卫生费"));
        v2.findViewById(R.id.rb_next).performClick();

        // today is the rent day: straight on to the tenant
        Activity rented = tenantAndConfirm(rent, "张三", "13912345678");
        assertEquals(RoomRentedActivity.class, rented.getClass());

        JSONObject room = roomDetail(rented.getIntent().getStringExtra("roomId")).getJSONObject("room");
        assertEquals("101A", room.getString("roomNo"));
        assertEquals("2房1厅1卫", room.getString("roomType"));
        assertEquals("1500.00", room.getString("planRent"));
        assertEquals("1", room.getString("rentStatus"));
        assertEquals("张三", room.getString("renter"));
        // Derived by the server from the deposit over the rent: 4500 / 1500 = 3.
        assertEquals("3", room.getString("guaranteeMonth"));
        // Passing the screen dump as the message shows what the room screen held if the rent never
        // appears within the timeout.
        assertTrue(AppHost.screen(rented), AppHost.runUntil(() -> AppHost.screen(rented).contains("@tv_planRent 1500"), 10_000));
        String screen = AppHost.screen(rented);
        assertTrue(screen, screen.contains("卫生费"));
        assertTrue(screen, screen.contains("@tv_roomname 101A"));
    }

    @Test
    public void rentOutWithAPastStartAsksForArrearsAndDeposits() throws Exception {
        Activity main = AppHost.login("13900030002");
        String building = "租B" + System.nanoTime() % 10000;
        addBuilding(building);
        Activity rent = openRoom(main, building + "102");
        Fragment one = step(rent, RoomRentOne.class);
        assertTrue(AppHost.runUntil(() -> AppHost.text(one.getView(), R.id.et_roomNo).equals("102"), 10_000));
        ((EditText) one.getView().findViewById(R.id.et_floorName)).setText("");
        one.getView().findViewById(R.id.rb_next).performClick();
        assertEquals("请输入楼层名", AppHost.lastToast());
        ((EditText) one.getView().findViewById(R.id.et_floorName)).setText("1层");
        one.getView().findViewById(R.id.rb_next).performClick();

        // Two months back puts the start in the past, which routes the wizard to the arrears step.
        LocalDate start = LocalDate.now().minusMonths(2);
        View v2 = step(rent, RoomRentTwo.class).getView();
        assertTrue(AppHost.runUntil(() -> !AppHost.text(v2, R.id.tv_startDate).isEmpty(), 10_000));
        ((EditText) v2.findViewById(R.id.et_planRent)).setText("1000");
        ((EditText) v2.findViewById(R.id.et_waterElectricGuarantee)).setText("");
        v2.findViewById(R.id.rb_next).performClick();
        assertEquals(rent.getString(R.string.water_null), AppHost.lastToast());
        ((EditText) v2.findViewById(R.id.et_waterElectricGuarantee)).setText("300");
        v2.findViewById(R.id.rl_startDate).performClick();
        pick(start.getYear(), start.getMonthValue(), start.getDayOfMonth());
        assertEquals(start.toString(), AppHost.text(v2, R.id.tv_startDate));
        v2.findViewById(R.id.rl_rentDate).performClick();
        // The rent-day wheel is zero-based, so for a start on the 15th the value 14 shows 每月15号;
        // the assertion ties the rent day to the start day.
        pick(start.getDayOfMonth() - 1);
        assertEquals("每月" + start.getDayOfMonth() + "号", AppHost.text(v2, R.id.tv_rentDate));
        v2.findViewById(R.id.rb_next).performClick();

        // start in the past: deposits received and the unpaid periods with their amounts
        View vb = step(rent, RoomRentTwoB.class).getView();
        // The expected deposit equals the rent of 1000, because the deposit field followed the
        // rent on the previous step.
        assertTrue(AppHost.runUntil(() -> AppHost.text(vb, R.id.tv_guaranteeDeposit).equals("应收1000元"), 10_000));
        assertEquals("应收300元", AppHost.text(vb, R.id.tv_waterElectricGuarantee));
        ((EditText) vb.findViewById(R.id.et_receiveGuaranteeDeposit)).setText("");
        vb.findViewById(R.id.rb_next).performClick();
        assertEquals("房屋应收押金不能为空！", AppHost.lastToast());
        ((EditText) vb.findViewById(R.id.et_receiveGuaranteeDeposit)).setText("800");
        vb.findViewById(R.id.rb_n).performClick();
        Dialog periods = AppHost.lastDialog();
        RecyclerView prv = periods.findViewById(R.id.recyclerView);
        AppHost.run(200);
        // With a start two months back the dialog lists three periods: the start month, the month
        // after it, and the current one.
        assertEquals(3, prv.getAdapter().getItemCount());
        // the month before this one is unpaid too
        layout(prv);
        // The dialog's rows need a layout pass first; the second row is the month after the start,
        // and the expiry text below is expected to begin with that month.
        prv.getChildAt(1).performClick();
        periods.findViewById(R.id.bt_sure).performClick();
        LocalDate lastMonth = start.plusMonths(1);
        assertTrue(AppHost.text(vb, R.id.tv_expire_date), AppHost.text(vb, R.id.tv_expire_date).startsWith(lastMonth.toString() + "至"));
        // Choosing an unpaid period reveals the bill-fee section, whose rent amount is then
        // required.
        assertEquals(View.VISIBLE, vb.findViewById(R.id.ll_three).getVisibility());
        vb.findViewById(R.id.rb_next).performClick();
        assertEquals("租金金额不能为空！", AppHost.lastToast());
        RecyclerView fees = vb.findViewById(R.id.rv_billfees);
        layout(fees);
        ((EditText) row(fees, "租金").findViewById(R.id.et_feeAmt)).setText("2000");
        // The total is compared without a trailing .00 so both formats of the amount pass.
        assertEquals("2000", AppHost.text(vb, R.id.tv_total).replace(".00", ""));
        vb.findViewById(R.id.rb_next).performClick();

        Activity rented = tenantAndConfirm(rent, "李四", "13987654321");
        assertEquals(RoomRentedActivity.class, rented.getClass());
        JSONObject room = roomDetail(rented.getIntent().getStringExtra("roomId")).getJSONObject("room");
        assertEquals(start.toString(), room.getString("startDate"));
        assertEquals("800.00", room.getString("receiveGuaranteeDeposit"));
        // owed: the two open periods (2000) and the deposit still missing (200); the first is paid
        assertEquals("2", room.getString("rentStatus"));
        String bills = get("/app/auth/H5/bill?token=" + AppHost.token() + "&roomId=" + room.getString("roomId"));
        assertTrue(bills, bills.contains("<p id=\"open\">2200.00</p>"));
    }

    @Test
    public void rentOutWithAFutureStartAsksForTheFirstBill() throws Exception {
        Activity main = AppHost.login("13900030003");
        String building = "租C" + System.nanoTime() % 10000;
        addBuilding(building);
        // back on the first step leaves the wizard instead of emptying it
        Activity left = openRoom(main, building + "102");
        // Only waits for the first step to show; nothing is entered before going back.
        step(left, RoomRentOne.class);
        left.onBackPressed();
        assertTrue(left.isFinishing());
        // A different room is used for the rental itself, since the left-behind room 102 is not
        // rented.
        Activity rent = openRoom(main, building + "103");
        Fragment one = step(rent, RoomRentOne.class);
        assertTrue(AppHost.runUntil(() -> AppHost.text(one.getView(), R.id.et_roomNo).equals("103"), 10_000));
        one.getView().findViewById(R.id.rb_next).performClick();

        // One month ahead puts the start in the future, which routes the wizard to the first-bill
        // step.
        LocalDate start = LocalDate.now().plusMonths(1);
        View v2 = step(rent, RoomRentTwo.class).getView();
        assertTrue(AppHost.runUntil(() -> !AppHost.text(v2, R.id.tv_startDate).isEmpty(), 10_000));
        ((EditText) v2.findViewById(R.id.et_planRent)).setText("900");
        ((EditText) v2.findViewById(R.id.et_guaranteeDeposit)).setText("");
        v2.findViewById(R.id.rb_next).performClick();
        assertEquals(rent.getString(R.string.deposit_null), AppHost.lastToast());
        ((EditText) v2.findViewById(R.id.et_guaranteeDeposit)).setText("900");
        ((EditText) v2.findViewById(R.id.et_waterElectricGuarantee)).setText("100");
        v2.findViewById(R.id.rl_startDate).performClick();
        pick(start.getYear(), start.getMonthValue(), start.getDayOfMonth());
        v2.findViewById(R.id.rb_next).performClick();

        // start in the future: the first bill, over the shown (checked) period unless the second is picked
        View vc = step(rent, RoomRentTwoC.class).getView();
        assertTrue(AppHost.runUntil(() -> AppHost.text(vc, R.id.tv_guaranteeDeposit).equals("900"), 10_000));
        assertEquals("100", AppHost.text(vc, R.id.tv_waterElectricGuarantee));
        // The first bill period is preselected; its label is read as the period end date and
        // reused in the history check.
        assertTrue(((RadioButton) vc.findViewById(R.id.rb_billPeriod0)).isChecked());
        String end0 = AppHost.text(vc, R.id.rb_billPeriod0);
        RecyclerView fees = vc.findViewById(R.id.rv_billfees);
        layout(fees);
        ((EditText) row(fees, "租金").findViewById(R.id.et_feeAmt)).setText("1800");
        // Worked: rent 1800 plus deposit 900 plus water-electric guarantee 100 gives 2800.
        assertEquals("2800", AppHost.text(vc, R.id.tv_total).replace(".00", ""));
        vc.findViewById(R.id.rb_next).performClick();

        Activity rented = tenantAndConfirm(rent, "王五", "13911112222");
        JSONObject room = roomDetail(rented.getIntent().getStringExtra("roomId")).getJSONObject("room");
        assertEquals(start.toString(), room.getString("startDate"));
        // nothing is due yet; the history page of the lease shows the first bill as entered
        assertEquals("1", room.getString("rentStatus"));
        String bills = get("/app/auth/H5/historybill?token=" + AppHost.token() + "&roomId=" + room.getString("roomId")
                + "&rentId=" + room.getString("rentId"));
        // The history row is matched on start date, end date, amount and the 未收 status cell
        // together.
        assertTrue(bills, bills.contains(start + "至" + end0 + "</td><td>2800.00</td><td>未收"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The tenant step: a person's name and phone, then the confirm dialog; returns the room screen. */
    private static Activity tenantAndConfirm(Activity rent, String name, String phone) {
        // The half-second pause lets the tenant step finish loading before its fields are filled.
        View v3 = step(rent, RoomRentThree.class).getView();
        AppHost.run(500);
        ((EditText) v3.findViewById(R.id.et_personName)).setText(name);
        ((EditText) v3.findViewById(R.id.et_idCard)).setText("110101199001011234");
        ((EditText) v3.findViewById(R.id.et_phone)).setText(phone);
        v3.findViewById(R.id.rb_next).performClick();
        Dialog sure = AppHost.lastDialog();
        assertEquals("确认出租", ((TextView) sure.findViewById(R.id.view_dialog_btn_right)).getText().toString());
        sure.findViewById(R.id.view_dialog_btn_right).performClick();
        // Confirming starts the save; the next activity is awaited for up to eight seconds, and
        // the wizard must be finishing by then.
        Activity rented = AppHost.follow(8_000);
        assertNotNull("the room screen did not open", rented);
        assertTrue(rent.isFinishing());
        return rented;
    }

    /** Plays the add-building page: one floor of three rooms; returns the building id. */
    private static String addBuilding(String name) {
        // The page is posted with the user's token, so the building belongs to the logged-in
        // account and shows up in that account's search.
        Map<String, String> p = new HashMap<>();
        p.put("token", AppHost.token());
        p.put("buildingName", name);
        p.put("floorCount", "1");
        p.put("roomsPerFloor", "3");
        String html = AppHost.page("/app/auth/H5/addbuilding", p);
        int i = html.indexOf("<p id=\"buildingId\">");
        assertTrue(html, i >= 0);
        // 19 is the length of the opening tag searched for above, so the substring is the text
        // between that tag and the next closing p tag.
        return html.substring(i + 19, html.indexOf("</p>", i));
    }

    /** House tab → search → the room's row: the screen the row opens. */
    private static Activity openRoom(Activity main, String text) {
        main.findViewById(R.id.main_radio_btn_house).performClick();
        // Lets the house tab settle before its search button is clicked.
        AppHost.run(500);
        main.findViewById(R.id.tv_btn).performClick();
        Activity search = AppHost.follow(2_000);
        assertEquals(SearchActivity.class, search.getClass());
        EditText et = search.findViewById(R.id.et_search);
        et.setText(text);
        // The search runs from the keyboard action, not from a button, so the editor action is
        // fired directly.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView lv = search.findViewById(R.id.lv_search);
        assertTrue(AppHost.runUntil(() -> lv.getAdapter().getCount() > 0, 10_000));
        // The first row is built from the adapter rather than read from the list's children, so it
        // exists whether or not the list has been laid out.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(text, ((TextView) row.findViewById(R.id.tv_search)).getText().toString());
        row.findViewById(R.id.ll_parent).performClick();
        return AppHost.follow(2_000);
    }

    /** Waits until the wizard shows a fragment of the given class. */
    private static Fragment step(Activity rent, Class<? extends Fragment> cls) {
        // A one-slot array carries the found fragment out of the lambda, which can only capture
        // effectively final locals.
        Fragment[] f = new Fragment[1];
        assertTrue("no step " + cls.getSimpleName() + "; toast: " + AppHost.lastToast(), AppHost.runUntil(() -> {
            f[0] = ((FragmentActivity) rent).getSupportFragmentManager().findFragmentById(R.id.main_FL);
            // A matching fragment without a view is not accepted yet, because callers look up
            // fields on its view at once.
            return cls.isInstance(f[0]) && f[0].getView() != null;
        }, 10_000));
        return f[0];
    }

    /** Confirms the picker dialog showing now with the given wheel values (visible wheels, in order). */
    static void pick(int... values) {
        Dialog d = AppHost.lastDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            // Wheels are filled in the order collect finds them, so values must follow the visible
            // wheels' layout order; too many values fail with an index error.
            wheels.get(i).setValue(values[i]);
        }
        List<TextView> texts = new ArrayList<>();
        collect(d.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            // The confirm button is found by its text, so a picker without a visible 确定 view fails
            // with the error below.
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no confirm button");
    }

    static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        // An invisible or gone view is skipped along with its whole subtree, so hidden wheels or
        // buttons never enter the list.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Parents are added before their children, giving a depth-first order that matches the
        // on-screen order of the views.
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    private static void layout(RecyclerView rv) {
        // A full-width pass of 1080 with up to 4000 in height binds as many rows as fit, so rows
        // further down are never searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    /** The row of a list whose texts include label. */
    private static View row(RecyclerView rv, String label) {
        layout(rv);
        // Only bound children are searched, and a label must equal a row's text exactly, not just
        // be contained in it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collect(rv.getChildAt(i), TextView.class, texts);
            for (TextView t : texts) {
                if (label.contentEquals(t.getText())) {
                    return rv.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The room's detail as the server holds it, read with the user's token. */
    private static JSONObject roomDetail(String roomId) throws IOException, org.json.JSONException {
        JSONObject j = new JSONObject(get("/fdym/auth/roomdetailinfo?token=" + AppHost.token() + "&roomId=" + roomId));
        // A code of 0 is the only accepted result; any other fails with the whole reply as the
        // message.
        assertEquals(j.toString(), "0", j.getString("code"));
        return j.getJSONObject("data");
    }

    /** GET of a path on the replacement server (a page as the web screen loads it, or an endpoint). */
    private static String get(String path) throws IOException {
        // A new client is made for each call; the response is closed by try-with-resources after
        // its body has been read in full.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(AppHost.server().baseUrl() + path).build()).execute()) {
            return r.body().string();
        }
    }
}
