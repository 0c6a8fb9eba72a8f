/*
 * Runs the account-tab and manager-tab jobs end to end against the server. Each test logs in its
 * own phone number with AppHost.login and creates data by posting the H5 forms the web pages would
 * send. It then checks what the native screens show and which intents their clicks start. Intents
 * are caught with startedBy, which empties AppHost's queue, lets the screen run 900 ms, clicks and
 * waits for the next start; waitStarted, row and click come from WalletJobsTest. Server state is
 * read back through AppHost.api in unread, agents and rooms to confirm what a screen changed.
 */
package com.cyvetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cyvetor.android.jobs.WalletJobsTest.click;
import static com.cyvetor.android.jobs.WalletJobsTest.row;
import static com.cyvetor.android.jobs.WalletJobsTest.waitStarted;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvetor.android.AppHost;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.AuthorizeManagerActivity;
import com.cyvetor.android.activity.HtmlActivity;
import com.cyvetor.android.activity.MessageActivity;
import com.cyvetor.android.activity.MsgActivity;
import com.cyvetor.android.activity.UpdateManagerActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.widget.calendarview.calendar.CalendarDateView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/** The account tab's ledger, reports, messages, pushes and the manager tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabJobsTest {
    /**
     * The base of every page address the tabs put in INTENT_KEY_STRING; each case appends its path
     * to it.
     */
    private static final String H5 = "https://api.rental.example/fdym/auth/H5/";

    @Test
    public void ledgerShowsTheServersMonthPicksAMonthAndRefreshesOnReturnAndOnPush() {
        Activity main = AppHost.login("13900051001");
        Calendar now = Calendar.getInstance();
        // The ledger loads asynchronously. For a new owner with no buildings, a total of 0 rooms
        // marks that the first load is done.
        assertTrue(AppHost.runUntil(() -> "0".equals(AppHost.text(main, R.id.tv_totalNum)), 5_000));
        // The month label shows two digits, and the year label shows a slash before the year, both
        // for the current month.
        assertEquals(new SimpleDateFormat("MM").format(now.getTime()), AppHost.text(main, R.id.tv_fragment_account_month));
        assertEquals("/" + now.get(Calendar.YEAR), AppHost.text(main, R.id.tv_fragment_account_year));
        // tv_num is the unread badge. It stays hidden while nothing is unread and later shows 1
        // and then 2 as buildings add messages.
        assertEquals(View.GONE, main.findViewById(R.id.tv_num).getVisibility());

        // back from a page it opened, the tab reads the month again
        addBuilding("一号楼", 2, 3);
        Intent page = startedBy(main, R.id.tv_unreceivedAmt);
        assertEquals(H5 + "incomedetail", page.getStringExtra(ConstantKey.INTENT_KEY_STRING));
        // receiveResult plays the return from the page. The tab reloads on that result, so the new
        // counts appear only after it.
        shadowOf(main).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertTrue(AppHost.runUntil(() -> "6".equals(AppHost.text(main, R.id.tv_totalNum)), 5_000));
        assertEquals("6", AppHost.text(main, R.id.tv_emptyNum));
        assertEquals("1", AppHost.text(main, R.id.tv_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_three).getVisibility());

        // month picker: the month before
        Calendar prev = (Calendar) now.clone();
        prev.add(Calendar.MONTH, -1);
        click(main, R.id.ll_fragment_account_date);
        ViewGroup picker = (ViewGroup) AppHost.lastDialog().getWindow().getDecorView();
        // The picker dialog holds two NumberPickers in depth-first order, year first and then
        // month.
        NumberPicker year = find(picker, NumberPicker.class, 0), month = find(picker, NumberPicker.class, 1);
        year.setValue(prev.get(Calendar.YEAR));
        month.setValue(prev.get(Calendar.MONTH) + 1);
        findText(picker, "确定").performClick();
        String mm = new SimpleDateFormat("MM").format(prev.getTime());
        assertTrue(AppHost.runUntil(() -> mm.equals(AppHost.text(main, R.id.tv_fragment_account_month)), 5_000));
        assertEquals("/" + prev.get(Calendar.YEAR), AppHost.text(main, R.id.tv_fragment_account_year));

        // a push (the broadcast the manifest declares for the receiver) refreshes the ledger
        addBuilding("二号楼", 1, 3);
        // The action and the package category match the receiver's filter in the manifest, so
        // sendBroadcast reaches it as a real push would.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .addCategory("com.cyvetor.android"));
        // The second building of 1 by 3 rooms raises the total to 9 and the unread count to 2. The
        // refresh keeps the month chosen in the picker.
        assertTrue(AppHost.runUntil(() -> "9".equals(AppHost.text(main, R.id.tv_totalNum)), 5_000));
        assertEquals("2", AppHost.text(main, R.id.tv_num));
        assertEquals(mm, AppHost.text(main, R.id.tv_fragment_account_month));

        // the summary pages and the info popups
        ViewPager pages = main.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        AppHost.run(200);
        // The dots mark the current page by width: after the move to page 1, the second dot is
        // wider than the first.
        assertTrue(main.findViewById(R.id.img_dote2).getLayoutParams().width > main.findViewById(R.id.img_dote1).getLayoutParams().width);
        click(main, R.id.img_received);
        // Each info icon opens a PopupWindow, and Robolectric's application shadow returns the one
        // opened last.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView());
        // Dismissing this popup first means the next getLatestPopupWindow returns the second
        // icon's popup.
        pop.dismiss();
        pages.setCurrentItem(0);
        AppHost.run(200);
        click(main, R.id.img_currFactMoneyTotal);
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(((TextView) pop.getContentView().findViewById(R.id.tv_last2)).getText().length() > 0);
    }

    @Test
    public void drillsIntoIncomeArrearsRoomStatesAndADay() {
        Activity main = AppHost.login("13900051002");
        assertTrue(AppHost.runUntil(() -> "0".equals(AppHost.text(main, R.id.tv_totalNum)), 5_000));
        Calendar now = Calendar.getInstance();
        String month = new SimpleDateFormat("yyyyMM").format(now.getTime());
        Calendar prev = (Calendar) now.clone();
        prev.add(Calendar.MONTH, -1);
        // Each row gives a view id name, the page path after H5, the INTENT_KEY_TYPE and the
        // expected viewMonth, with null where no month is passed. The last-month case expects the
        // month before: with the current month at 03 it expects 02 of the same year.
        String[][] cases = {
                {"tv_unreceivedAmt", "incomedetail", "3", month},
                {"rl_prepay", "incomedetailovercollected", "17", null},
                {"rl_lastFactMoneyTotal", "report", "17", new SimpleDateFormat("yyyyMM").format(prev.getTime())},
                {"rl_currFactMoneyTotal", "report", "17", month},
                {"iv_history", "report/transBatch", "17", month},
                {"ll_total", "accountroomoverview/empty", "17", null},
                {"rl_empty", "accountroomoverview/empty", "17", null},
                {"rl_received", "accountroomoverview/reception", "3", month},
                {"rl_unreceived", "accountroomoverview/noreception", "3", month},
                {"rl_noBill", "accountroomoverview/noBill", "3", month},
                {"iv_detail", "incomedetail", "3", month}};
        for (String[] c : cases) {
            // Ids are looked up by name at run time so the table can hold them as strings, and the
            // name labels any failed assertion.
            int id = main.getResources().getIdentifier(c[0], "id", main.getPackageName());
            Intent i = startedBy(main, id);
            assertEquals(c[0], H5 + c[1], i.getStringExtra(ConstantKey.INTENT_KEY_STRING));
            assertEquals(c[0], c[2], i.getStringExtra(ConstantKey.INTENT_KEY_TYPE));
            assertEquals(c[0], c[3], i.getStringExtra("viewMonth"));
            assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        }
        // a day of the calendar: that day's detail
        CalendarDateView calendar = main.findViewById(R.id.calendarDateView);
        // Every month has a day 15, so the visible page always holds its cell.
        View day = dayCell(calendar, "15");
        day.performClick();
        Intent d = waitStarted(5_000);
        assertEquals(H5 + "detailincome", d.getStringExtra(ConstantKey.INTENT_KEY_STRING));
        // viewDate is the yyyyMM month with the day appended, and viewType is exp.
        assertEquals(month + "15", d.getStringExtra("viewDate"));
        assertEquals("exp", d.getStringExtra("viewType"));
        Activity web = AppHost.launch(WebActivity.class, d);
        String url = shadowOf(find(web.getWindow().getDecorView(), android.webkit.WebView.class, 0)).getLastLoadedUrl();
        // The WebView's loaded address must carry both the date and the session token as query
        // parameters.
        assertTrue(url, url.contains("viewDate=" + month + "15") && url.contains("token=" + AppHost.token()));
    }

    @Test
    public void aManagerGetsNoDrillDownIntoMoneyNorTheReportsTab() {
        // Makes the second number a manager of the first before that manager logs in.
        AppHost.server().createManager("13900051002", "13900051003", "王五");
        Activity m = AppHost.login("13900051003");
        assertTrue(AppHost.runUntil(() -> "0".equals(AppHost.text(m, R.id.tv_totalNum)), 5_000));
        assertEquals(View.GONE, m.findViewById(R.id.iv_history).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.main_radio_btn_form).getVisibility());
        // Draining first means any intent left afterwards came from the three clicks, and none is
        // expected.
        AppHost.drain();
        m.findViewById(R.id.tv_unreceivedAmt).performClick();
        m.findViewById(R.id.rl_currFactMoneyTotal).performClick();
        m.findViewById(R.id.rl_lastFactMoneyTotal).performClick();
        AppHost.run(300);
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void reportsTabOpensItsFourReports() {
        Activity main = AppHost.login("13900051004");
        click(main, R.id.main_radio_btn_form);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        String month = new SimpleDateFormat("yyyyMM").format(Calendar.getInstance().getTime());
        // The transaction list is the only report without a viewMonth; the other three take the
        // current month.
        String[][] reports = {{"report", "月度实收构成表", month}, {"report/payOfRent", "交租跟进表(租金)", month},
                {"report/webill", "交租跟进表(水电)", month}, {"report/transBatch", "收支流水明细表", null}};
        for (int i = 0; i < 4; i++) {
            // Each pass drains first, so waitStarted returns the start caused by this row's click.
            AppHost.drain();
            row(list, i).performClick();
            Intent r = waitStarted(5_000);
            assertEquals(H5 + reports[i][0], r.getStringExtra(ConstantKey.INTENT_KEY_STRING));
            assertEquals(reports[i][1], r.getStringExtra(ConstantKey.INTENT_KEY_TITLE));
            assertEquals(reports[i][2], r.getStringExtra("viewMonth"));
            assertEquals("17", r.getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        }
    }

    @Test
    public void messagesByCategoryAreMarkedReadAndTheBadgeFollows() {
        String phone = "13900051005";
        Activity main = AppHost.login(phone);
        addBuilding("三号楼", 1, 2);
        // bindCard adds a money message, and the building adds an operation message, one in each
        // category.
        WalletJobsTest.bindCard(phone);
        // a push marks the main screen's badge
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory("com.cyvetor.android"));
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.rl_three).getVisibility() == View.VISIBLE, 5_000));
        // and, from the tab's first display on, refreshes the ledger
        assertTrue(AppHost.runUntil(() -> "2".equals(AppHost.text(main, R.id.tv_totalNum)), 5_000));
        Intent start = startedBy(main, R.id.iv_message);
        Activity msg = AppHost.launch(MsgActivity.class, start);
        RecyclerView list = msg.findViewById(R.id.recyclerView);
        // The money category opens first with its single message. Viewing it sets the server's
        // money unread count to 0, while the operation count stays at 1.
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1, 5_000));
        assertEquals("银行卡绑定成功", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", AppHost.text(msg, R.id.tv_zj));
        assertEquals("1", AppHost.text(msg, R.id.tv_cz));
        // Each category tab shows its own count; the third category has none, so its count view is
        // invisible.
        assertEquals(View.INVISIBLE, msg.findViewById(R.id.tv_zt).getVisibility());
        assertTrue(AppHost.runUntil(() -> unread().get("moneyNewsCount").getAsInt() == 0, 5_000));
        assertEquals(1, unread().get("operateNewsCount").getAsInt());

        // Switching to the operation tab shows the building message and marks it read in turn. The
        // third tab has nothing, so the empty view shows.
        click(msg, R.id.rb_cz);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1
                && "新增楼栋".equals(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString()), 5_000));
        assertTrue(AppHost.runUntil(() -> unread().get("operateNewsCount").getAsInt() == 0, 5_000));
        click(msg, R.id.rb_zt);
        assertTrue(AppHost.runUntil(() -> msg.findViewById(R.id.nodata).getVisibility() == View.VISIBLE, 5_000));

        // back on the account tab: the count and the badge on the main screen go
        shadowOf(main).receiveResult(start, Activity.RESULT_CANCELED, null);
        // Back on the main screen, the badge turns invisible and tv_num goes, following the
        // server's counts.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.rl_three).getVisibility() == View.INVISIBLE, 5_000));
        assertEquals(View.GONE, main.findViewById(R.id.tv_num).getVisibility());
    }

    @Test
    public void pushOpenedShowsMessagesAndTheEarlierMessageScreenMarksAllRead() {
        String phone = "13900051006";
        AppHost.login(phone);
        addBuilding("四号楼", 1, 1);
        AppHost.drain();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.cyvetor.android"));
        // NOTIFICATION_OPENED makes the receiver start MsgActivity, which is caught as the next
        // started intent.
        Intent opened = waitStarted(5_000);
        assertEquals(MsgActivity.class.getName(), opened.getComponent().getClassName());

        // The older MessageActivity lists the same operation message. Leaving it by the title's
        // back image sets the server's unread operation count to 0.
        Activity old = AppHost.launch(MessageActivity.class, new Intent());
        ListView list = old.findViewById(R.id.listview);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getCount() == 1, 5_000));
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content)).getText()
                .toString().contains("四号楼"));
        assertEquals(1, unread().get("operateNewsCount").getAsInt());
        findText(old.getWindow().getDecorView(), null).performClick();
        assertTrue(AppHost.runUntil(old::isFinishing, 5_000));
        assertEquals(0, unread().get("operateNewsCount").getAsInt());
    }

    @Test
    public void managerTabShowsTheBannerTheInsurancePageAndManagesSubManagers() {
        String owner = "13900051007";
        // Three banner image addresses give the banner's pager three pages.
        AppHost.server().setBanner(Arrays.asList("http://127.0.0.1/b1.png", "http://127.0.0.1/b2.png", "http://127.0.0.1/b3.png"));
        Activity main = AppHost.login(owner);
        addBuilding("五号楼", 1, 2);
        click(main, R.id.main_radio_btn_manager);
        Banner banner = main.findViewById(R.id.banner);
        ViewPager bannerPages = find(banner, ViewPager.class, 0);
        assertTrue(AppHost.runUntil(() -> bannerPages.getAdapter() != null && bannerPages.getAdapter().getCount() == 3, 5_000));

        // the insurance page
        Activity html = AppHost.launch(HtmlActivity.class, startedBy(main, R.id.rl_bx));
        assertEquals("安居保", html.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TITLE));
        String url = shadowOf(find(html.getWindow().getDecorView(), android.webkit.WebView.class, 0)).getLastLoadedUrl();
        // The address starts with the insurance path, followed by the token as the first query
        // parameter.
        assertTrue(url, url.startsWith("https://api.service.example/fdym/auth/H5/fdinsurance?token=" + AppHost.token()));

        // add a manager over all rooms of the building
        ActivityController<AuthorizeManagerActivity> ctl = Robolectric.buildActivity(AuthorizeManagerActivity.class,
                startedBy(main, R.id.view_auth_manager)).setup();
        Activity managers = ctl.get();
        ListView rows = find(managers.getWindow().getDecorView(), ListView.class, 0);
        assertEquals(0, rows.getAdapter().getCount());
        AppHost.drain();
        findText(managers.getWindow().getDecorView(), "新增").performClick();
        Activity add = AppHost.launch(UpdateManagerActivity.class, waitStarted(5_000));
        ListView tree = add.findViewById(R.id.lv);
        assertTrue(AppHost.runUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 1, 5_000));
        click(add, R.id.btn_next);
        assertEquals("管理员姓名不能为空", AppHost.lastToast());
        ((EditText) add.findViewById(R.id.et_username)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900051008");
        ((EditText) add.findViewById(R.id.et_payment)).setText("3000");
        // Checking the building's box selects all its rooms; rooms() below confirms both rooms of
        // the 1 by 2 building.
        find(tree.getAdapter().getView(0, null, tree), CheckBox.class, 0).performClick();
        AppHost.run(900);
        click(add, R.id.btn_next);
        assertTrue(AppHost.runUntil(add::isFinishing, 5_000));
        JsonObject agent = agents().get(0).getAsJsonObject();
        assertEquals("赵六", agent.get("username").getAsString());
        // rooms counts the rooms marked confirm "1" across the agent's building tree, which here
        // is 2.
        assertEquals(2, rooms(agent.get("id").getAsString()));

        // back on the list; open the manager, change the salary: his rooms stay; then delete him
        ctl.pause().stop().restart().start().resume();
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getCount() == 1, 5_000));
        AppHost.drain();
        // Clicking the row opens the edit screen for that manager, filled in with his phone and
        // with his building already checked.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity edit = AppHost.launch(UpdateManagerActivity.class, waitStarted(5_000));
        assertEquals("13900051008", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
        ListView tree2 = edit.findViewById(R.id.lv);
        assertTrue(AppHost.runUntil(() -> tree2.getAdapter() != null, 5_000));
        assertTrue(find(tree2.getAdapter().getView(0, null, tree2), CheckBox.class, 0).isChecked());
        ((EditText) edit.findViewById(R.id.et_payment)).setText("3500");
        AppHost.run(900);
        click(edit, R.id.btn_next);
        assertTrue(AppHost.runUntil(edit::isFinishing, 5_000));
        agent = agents().get(0).getAsJsonObject();
        assertEquals("3500", agent.get("payment").getAsString());
        // Changing only the salary leaves both rooms authorized.
        assertEquals(2, rooms(agent.get("id").getAsString()));

        // Relaunching with the same intent opens the edit screen for the same manager again.
        // Deleting him then leaves the agent list empty.
        Activity edit2 = AppHost.launch(UpdateManagerActivity.class, edit.getIntent());
        AppHost.run(900);
        click(edit2, R.id.btn_del);
        assertTrue(AppHost.runUntil(edit2::isFinishing, 5_000));
        assertEquals(0, agents().size());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static String post(String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        p.put("token", AppHost.token());
        // Every form carries the current token, and the rest are name/value pairs. An odd trailing
        // name is skipped, because the loop needs i + 1 within range.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return AppHost.page(AppHost.server().baseUrl() + path, p);
    }

    /** Plays the add-building page's part. */
    private static void addBuilding(String name, int floors, int perFloor) {
        assertTrue(post("/fdym/auth/H5/addbuilding", "buildingName", name, "floorCount", String.valueOf(floors),
                "roomsPerFloor", String.valueOf(perFloor)).contains("buildingId"));
    }

    private static JsonObject unread() {
        // The unread counts sit in the first element of unReadNewsCount, read here for news type
        // 2, page 1.
        return AppHost.api("/fdym/auth/getnewslist", "newsType", "2", "pageNumber", "1").getAsJsonObject("data")
                .getAsJsonArray("unReadNewsCount").get(0).getAsJsonObject();
    }

    private static JsonArray agents() {
        return AppHost.api("/fdym/auth/agentlist").getAsJsonObject("data").getAsJsonArray("agentlist");
    }

    /** Rooms the server shows as authorized to the agent. */
    private static int rooms(String agentId) {
        int n = 0;
        JsonObject data = AppHost.api("/fdym/auth/userdetail", "agentId", agentId).getAsJsonObject("data");
        for (JsonElement b : data.getAsJsonArray("buildingList")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floorList")) {
                for (JsonElement r : f.getAsJsonObject().getAsJsonArray("roomList")) {
                    // A room counts only when confirm is the string "1"; any other value adds 0.
                    n += "1".equals(r.getAsJsonObject().get("confirm").getAsString()) ? 1 : 0;
                }
            }
        }
        return n;
    }

    private static Intent startedBy(Activity a, int id) {
        AppHost.drain();
        // Drains earlier starts so waitStarted returns the one from this click, and runs 900 ms so
        // earlier loads finish before the click.
        AppHost.run(900);
        a.findViewById(id).performClick();
        return waitStarted(5_000);
    }

    /** The view showing text (or, with null, the first clickable image: a title's back button). */
    private static View findText(View v, String text) {
        // With null, the first clickable ImageView in depth-first order is taken; otherwise the
        // first TextView whose text matches exactly.
        return AppHost.first(v, f -> text == null ? f instanceof android.widget.ImageView && f.isClickable()
                : f instanceof TextView && text.equals(((TextView) f).getText().toString()));
    }

    /** The n-th view of class cls under v, depth first. */
    private static <T extends View> T find(View v, Class<T> cls, int n) {
        java.util.List<T> all = new java.util.ArrayList<>();
        collect(v, cls, all);
        // Returns null rather than throwing when fewer than n + 1 views match; n = 1 needs at
        // least two matches.
        return all.size() > n ? all.get(n) : null;
    }

    private static <T extends View> void collect(View v, Class<T> cls, java.util.List<T> out) {
        // Pre-order: a group is added before its children, so indexes follow the order of the
        // layout tree.
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    /** The cell of day in the month the calendar shows. */
    private static View dayCell(CalendarDateView calendar, String day) {
        AppHost.run(200);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) calendar.getChildAt(i);
            // The calendar lays out month pages side by side. The shown page is the one whose left
            // edge equals the scroll offset, so neighbouring months' days are skipped.
            if (page.getLeft() != calendar.getScrollX()) {
                continue;
            }
            for (int c = 0; c < page.getChildCount(); c++) {
                View cell = page.getChildAt(c);
                // Only clickable cells count, so a matching label on a cell that cannot be clicked
                // is passed over.
                if (cell.isClickable() && day.equals(((TextView) cell.findViewById(R.id.tv_item_calendar_time)).getText().toString())) {
                    return cell;
                }
            }
        }
        // If no visible cell matches, the test fails and names the day.
        throw new AssertionError("no cell for day " + day);
    }
}
