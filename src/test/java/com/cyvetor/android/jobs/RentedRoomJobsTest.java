/*
 * Drives the rented-room screen end to end under Robolectric, against the server that AppHost
 * provides. Each test logs in its own landlord, builds and lets a room with plain HTTP calls, then
 * opens the room through the house tab's search and taps through its views, dialogs and follow-on
 * screens. Assertions check both what the screens show, through AppHost.screen and view lookups,
 * and what the server stored, through api, get and the small lookups built on them. The helpers
 * keep no state of their own but use the token of whichever user AppHost last logged in, so a
 * login must come before rentedRoom, api or get. Screens started for a result are followed with
 * AppHost.follow, and their results are handed back to the caller with returnResult.
 */
package com.cyvetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cyvetor.android.jobs.RentJobsTest.collect;
import static com.cyvetor.android.jobs.RentJobsTest.pick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvetor.android.AppHost;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.AddTempFeeActivity;
import com.cyvetor.android.activity.ImgListActivtiy;
import com.cyvetor.android.activity.OwnerInfoActivity;
import com.cyvetor.android.activity.PreviewImgActivity;
import com.cyvetor.android.activity.RenterInfoActivity;
import com.cyvetor.android.activity.RenterListActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.activity.SearchActivity;
import com.cyvetor.android.activity.TempFeeActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.CameraUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A rented room's screen (opened from the house tab's search) and what it leads to:
 * details, tenant, bound accounts and invitation, vouchers, renewal, rent change, checkout, log, rent
 * collection, past bills, temporary and recurring fees; screens that come back to it without extras.
 */
@RunWith(RobolectricTestRunner.class)
public class RentedRoomJobsTest {

    /**
     * Checks the lease details the room screen shows against what rent() stored. It then checks
     * that a duplicate recurring fee is refused, switches the tenant to a company, and reads that
     * change back from the server.
     */
    @Test
    public void roomScreenShowsTheLeaseEditsTheTenantAndAddsAFee() throws Exception {
        Activity main = AppHost.login("13900031001");
        // A twelve-month lease from today, so the dates asserted below are today and today plus
        // twelve months, and the rent day is today's day of the month.
        String roomId = rentedRoom("详", LocalDate.now(), 12);
        Activity room = openRoom(main, "详");
        assertEquals(RoomRentedActivity.class, room.getClass());
        // The planned rent is awaited first because the details load asynchronously; once it
        // shows, the rest of the screen is read from one snapshot.
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_planRent 1000元"), 10_000));
        String s = AppHost.screen(room);
        LocalDate t = LocalDate.now();
        // Each entry is a substring of the screen text, which lists views as "@id text". "1.0年"
        // follows from the 12-month period, and the two deposits are the 1000 and 200 that rent()
        // sent.
        for (String line : new String[]{"@tv_roomname 101", "@tv_room_users 住宅", "@tv_startEnd " + t + "至" + t.plusMonths(12),
                "@tv_period 1.0年", "@tv_rentDate 每月" + t.getDayOfMonth() + "号", "@tv_produceFrequency 1月/次",
                "@tv_guaranteeDeposit 1000元", "@tv_waterElectricGuarantee 200元", "@tv_personName 赵六", "@tv_phone 13900000000",
                "物业费", "@rb_update 修改租客信息"}) {
            assertTrue(line + " in\n" + s, s.contains(line));
        }
        // The electricity row of the meter list shows the previous reading that rent() set with
        // electricStart 100.
        View meter = row(room.findViewById(R.id.rv_meter), "电费");
        assertTrue(AppHost.text(meter, R.id.tv_preMeterRead).startsWith("100"));

        // another recurring fee goes into the room's fee list; a second one of that name is refused
        room.findViewById(R.id.rb_add).performClick();
        // The add button shows a dialog taking a fee name and an amount.
        Dialog fee = AppHost.lastDialog();
        ((EditText) fee.findViewById(R.id.et_date_value)).setText("停车费");
        ((EditText) fee.findViewById(R.id.et_rent_value)).setText("100");
        // The right button confirms, and the new fee appears as a row in the rv_other list.
        fee.findViewById(R.id.view_dialog_btn_right).performClick();
        assertNotNull(row(room.findViewById(R.id.rv_other), "停车费"));
        // The second round types into the same dialog object found above, with the same name and a
        // different amount, so the refusal must come from the repeated name.
        room.findViewById(R.id.rb_add).performClick();
        ((EditText) fee.findViewById(R.id.et_date_value)).setText("停车费");
        ((EditText) fee.findViewById(R.id.et_rent_value)).setText("80");
        fee.findViewById(R.id.view_dialog_btn_right).performClick();
        // The toast is checked right after the click, without waiting, so the duplicate is refused
        // without a server round trip.
        assertEquals("已存在费用无法再次添加", AppHost.lastToast());

        // the tenant becomes a company
        room.findViewById(R.id.rb_update).performClick();
        // follow waits up to two seconds for the next screen started from the room.
        Activity renter = AppHost.follow(2_000);
        assertEquals(RenterInfoActivity.class, renter.getClass());
        // The person form starts filled with the tenant name that rent() registered.
        assertEquals("赵六", AppHost.text(renter.findViewById(R.id.ll_one), R.id.et_personName));
        // img_percom switches the form to the company variant, which is shown in ll_two.
        renter.findViewById(R.id.img_percom).performClick();
        assertEquals(View.VISIBLE, renter.findViewById(R.id.ll_two).getVisibility());
        ((EditText) renter.findViewById(R.id.et_companyName)).setText("某某科技有限公司");
        ((EditText) renter.findViewById(R.id.et_socialCreditCode)).setText("91110000MA00000000");
        ((EditText) renter.findViewById(R.id.et_personName1)).setText("钱七");
        ((EditText) renter.findViewById(R.id.et_idCard1)).setText("110101198001011111");
        ((EditText) renter.findViewById(R.id.et_phone1)).setText("13900001111");
        // Saving sends the company fields; the screen only finishes once the server has answered.
        renter.findViewById(R.id.rb_sure).performClick();
        // Waiting for isFinishing shows that the save went through rather than being stopped by a
        // field check.
        assertTrue(AppHost.runUntil(renter::isFinishing, 10_000));
        // The room updates its tenant section only from the tenant screen's result, so the result
        // is passed back before the company name is awaited.
        returnResult(room, renter);
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_companyName 某某科技有限公司"), 10_000));
        assertTrue(AppHost.screen(room).contains("@tv_personName1 钱七"));
        // Reading the party info from the server shows that the change was stored. renterType is
        // now "1", where rent() registered a person with type "0".
        JSONObject info = api("/fdym/auth/elecontract/roomDetail/secondpartyinfo", "roomId", roomId);
        assertEquals("1", info.getString("renterType"));
        assertEquals("91110000MA00000000", info.getString("socialCreditCode"));
    }

    /**
     * Covers the list of bound accounts: a wrong trade password keeps both bindings, the right one
     * removes one, and the invitation link reaches the share board.
     */
    @Test
    public void boundTenantsAreListedUnboundBehindThePasswordAndInvited() throws Exception {
        Activity main = AppHost.login("13900031002");
        String roomId = rentedRoom("绑", LocalDate.now(), 12);
        // Sets the trade password that the unbind pad below checks against.
        UserBiz.password("1", "123456", "", "");   // the trade password, as the password screen sets it
        // Two bindings are created on the server directly, each filling one of the two id fields,
        // so the room starts with two bound accounts.
        AppHost.server().addRoomBinding(roomId, "微信租客", "wx-open-1", null);
        AppHost.server().addRoomBinding(roomId, "支付宝租客", null, "ali-2");
        Activity room = openRoom(main, "绑");
        // img_isbind is shown selected once the room's details report bindings.
        assertTrue(AppHost.runUntil(() -> room.findViewById(R.id.img_isbind).isSelected(), 10_000));

        room.findViewById(R.id.tv_bind).performClick();
        Activity list = AppHost.follow(2_000);
        assertEquals(RenterListActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // One row for each binding made above.
        assertTrue(AppHost.runUntil(() -> rv.getAdapter().getItemCount() == 2, 10_000));
        // tv_jb on a row starts the unbind of that account and first asks for confirmation.
        row(rv, "支付宝租客").findViewById(R.id.tv_jb).performClick();
        Dialog ask = AppHost.lastDialog();
        // The list is allowed to settle before confirming, so the confirm dialog and the password
        // pad act on a list that is not reloading.
        settle(list);
        ask.findViewById(R.id.view_dialog_btn_right).performClick();
        Dialog pwd = AppHost.lastDialog();
        // Typing a wrong six-digit code gets a refusal toast, and the server still holds both
        // bindings.
        type(pwd, "654321");
        assertTrue(AppHost.runUntil(() -> "支付密码错误".equals(AppHost.lastToast()), 10_000));
        assertEquals(2, bindings(roomId).length());
        // Six presses of delete clear the six digits typed, so the correct code can be entered on
        // the same pad.
        for (int i = 0; i < 6; i++) {
            pwd.findViewById(R.id.rl_delete).performClick();
        }
        type(pwd, "123456");
        // The pad closes and the list reloads to one row only after the server has removed the
        // binding.
        assertTrue(AppHost.runUntil(() -> !pwd.isShowing() && rv.getAdapter().getItemCount() == 1, 10_000));
        assertNotNull(row(rv, "微信租客"));
        assertEquals(1, bindings(roomId).length());
        // The remaining binding is the one that was not chosen.
        assertEquals("微信租客", bindings(roomId).getJSONObject(0).getString("nickname"));

        // the invitation goes to the share board; WeChat cannot be reached here
        list.findViewById(R.id.img_bind1).performClick();
        // getLastOpened returns the share board that the list screen opened.
        ShareAction board = ShareAction.getLastOpened();
        assertEquals(list, board.getActivity());
        // The board's first button is checked by its keyword before being tapped.
        assertEquals("WEIXIN", board.getButtons().get(0).mKeyword);
        // Calling the board's listener directly stands for a tap on its first button.
        board.getShareboardListener().onclick(board.getButtons().get(0), null);
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The shared link ends with the invitation path and this room's id, so accepting the
        // invitation binds to this room.
        assertTrue(shared.getMedia().toUrl().endsWith("/fdym/wx/roombinding/inviteBindingRoom?roomId=" + roomId));
        // The share itself fails in this environment, and the screen reports the failure with a
        // toast that starts with this prefix.
        assertTrue(AppHost.lastToast().startsWith("失败"));
    }

    /**
     * Adds vouchers from the gallery and the camera, previews and transforms one, deletes one, and
     * checks that the room's voucher count follows the server.
     */
    @Test
    public void vouchersArePickedPhotographedUploadedPreviewedAndDeleted() throws Exception {
        Activity main = AppHost.login("13900031003");
        String roomId = rentedRoom("凭", LocalDate.now(), 12);
        // Uploaded vouchers are listed under the lease's rentId, not under the room id, so the
        // rentId is fetched first.
        String rentId = api("/fdym/auth/roomdetailinfo", "roomId", roomId).getJSONObject("room").getString("rentId");
        // Storage and camera permissions are granted beforehand, so both the gallery path and the
        // camera path start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Activity room = openRoom(main, "凭");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_planRent"), 10_000));
        room.findViewById(R.id.rl_img).performClick();
        // The voucher count area on the room opens the image list screen.
        Activity imgs = AppHost.follow(2_000);
        assertEquals(ImgListActivtiy.class, imgs.getClass());
        RecyclerView rv = imgs.findViewById(R.id.recyclerView);
        // Gives the image list time to load before its last tile is read.
        AppHost.run(500);

        // pick two images from the gallery
        tile(rv, rv.getAdapter().getItemCount() - 1).performClick();
        AppHost.lastDialog().findViewById(R.id.photo).performClick();
        // The gallery picker is started for a result; Robolectric records the intent instead of
        // running the picker.
        ShadowActivity.IntentForResult pickReq = shadowOf(imgs).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pickReq.intent.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(image("a.png", Bitmap.CompressFormat.PNG, "image/png"));
        picked.add(image("b.jpg", Bitmap.CompressFormat.JPEG, "image/jpeg"));
        // 1004 is the result code the screen accepts from the picker, and the items travel under
        // "extra_result_items". One PNG and one JPEG cover both formats.
        shadowOf(imgs).receiveResult(pickReq.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        // Each picked image is uploaded, so the server's file list grows to two.
        assertTrue(AppHost.runUntil(() -> files(rentId).length() == 2, 10_000));
        // Waiting a further second lets the upload chain finish before the next add tile is used.
        AppHost.run(1_000); // the server has both files a moment before the app's upload chain hears so and ends

        // take a photo: the camera writes to the FileProvider address it was given (the app's folder
        // is kept in a constant: this JVM's first test's storage)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new File(com.cyvetor.android.configs.ConfigFile.PATH_ROOT).getParentFile().toPath());
        // The add tile is again the last item, now after two images.
        tile(rv, rv.getAdapter().getItemCount() - 1).performClick();
        AppHost.lastDialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camReq = shadowOf(imgs).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camReq.intent.getAction());
        // The camera is given a content URI as its output, not a plain file path.
        assertEquals("content", ((android.net.Uri) camReq.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // CameraUtil.fileName is the file behind that URI, so writing a JPEG there stands for the
        // camera saving its photo.
        write(new File(CameraUtil.fileName), Bitmap.CompressFormat.JPEG);
        // RESULT_OK with no data is what the camera returns after writing to EXTRA_OUTPUT, and it
        // starts the upload of that file.
        shadowOf(imgs).receiveResult(camReq.intent, Activity.RESULT_OK, null);
        assertTrue(AppHost.runUntil(() -> files(rentId).length() == 3, 10_000));
        // Three images plus the add tile make four adapter items.
        assertEquals(4, rv.getAdapter().getItemCount());

        // preview: rotate and mirror the first
        AppHost.run(300);
        // Tile 0 is the first uploaded image, and the preview opens on it with all three images in
        // its pager.
        tile(rv, 0).performClick();
        Activity preview = AppHost.follow(2_000);
        assertEquals(PreviewImgActivity.class, preview.getClass());
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        // Page labels count from one, so the first of three reads "1/3".
        assertEquals("1/3", AppHost.text(page, R.id.tv_position));
        // Each right tap adds 90 degrees and each left tap takes away 90. Right, left, left gives
        // 90 - 90 - 90 = -90.
        page.findViewById(R.id.right).performClick();
        assertEquals(90f, page.findViewById(R.id.photoView).getRotation(), 0.1f);
        page.findViewById(R.id.left).performClick();
        page.findViewById(R.id.left).performClick();
        assertEquals(-90f, page.findViewById(R.id.photoView).getRotation(), 0.1f);
        // The image must have loaded before it is mirrored.
        assertTrue(AppHost.runUntil(() -> ((ImageView) page.findViewById(R.id.photoView)).getDrawable() != null, 10_000));
        // jx mirrors the image and back closes the preview screen.
        page.findViewById(R.id.jx).performClick();
        page.findViewById(R.id.back).performClick();
        assertTrue(preview.isFinishing());

        // delete mode: select the second image and delete it
        clickText(imgs.findViewById(R.id.title_view), "删除");
        assertEquals(View.VISIBLE, imgs.findViewById(R.id.rl_del).getVisibility());
        // The server's second file id is kept, to check afterwards that this exact file is the one
        // removed.
        String gone = files(rentId).getJSONObject(1).getString("fileId");
        // img_del marks the second tile, and tv_del deletes the marked images.
        tile(rv, 1).findViewById(R.id.img_del).performClick();
        imgs.findViewById(R.id.tv_del).performClick();
        // Two images plus the add tile remain after the deletion.
        assertTrue(AppHost.runUntil(() -> rv.getAdapter().getItemCount() == 3, 10_000));
        assertTrue(AppHost.runUntil(() -> files(rentId).length() == 2, 10_000));
        // The removed id is searched for with its quotes, so a longer id that contains it cannot
        // match.
        assertFalse(files(rentId).toString().contains("\"" + gone + "\""));

        // back to the room: its voucher count is reloaded
        imgs.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(imgs.isFinishing());
        // The image list's result is passed back so that the room reloads its details.
        returnResult(room, imgs);
        // The room's count comes from the server: three uploads less one deletion leaves 2.
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_num 2张"), 10_000));
    }

    /**
     * Renews a one-month lease by ten months, then raises the rent from a period after the renewal
     * and checks the bills the server then produces.
     */
    @Test
    public void leaseIsRenewedByTenMonthsAndAFutureRentAdjusted() throws Exception {
        Activity main = AppHost.login("13900031004");
        // The lease starts on the first of this month and lasts one month, so it has one bill and
        // expires one month after the start.
        LocalDate start = LocalDate.now().withDayOfMonth(1);
        String roomId = rentedRoom("续", start, 1);
        Activity room = openRoom(main, "续");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_planRent 1000元"), 10_000));
        LocalDate expire = start.plusMonths(1);

        // a one-month lease has no future period to adjust yet
        menu(room, R.id.tv_tz);
        // With one bill there is no later period to change, so the rent-change entry gives only a
        // toast.
        assertTrue(AppHost.runUntil(() -> "当前已是最后账单,请先续租再调租".equals(AppHost.lastToast()), 10_000));

        // renew; a duration must be picked; "10个月" adds ten months
        menu(room, R.id.tv_xz);
        Dialog renew = AppHost.lastDialog();
        // The renewal dialog starts with the current rent of 1000 filled in.
        assertEquals("1000", AppHost.text(renew.getWindow().getDecorView(), R.id.et_monery_value));
        // Confirming before choosing a duration is refused with a toast.
        renew.findViewById(R.id.view_dialog_btn_right).performClick();
        assertEquals("请选择日期", AppHost.lastToast());
        renew.findViewById(R.id.view_select_date).performClick();
        // pick(9) chooses the entry that the dialog then shows as "10个月".
        pick(9);
        assertEquals("10个月", AppHost.text(renew.getWindow().getDecorView(), R.id.tv_date_value));
        renew.findViewById(R.id.view_dialog_btn_right).performClick();
        assertTrue(AppHost.runUntil(() -> "续租成功".equals(AppHost.lastToast()), 10_000));
        // The server moves the expiry ten months past the old expiry, which is start plus one
        // month.
        assertEquals(expire.plusMonths(10).toString(), api("/fdym/auth/roomdetailinfo", "roomId", roomId).getJSONObject("room").getString("expireDate"));
        // The room screen shows where the renewal begins (the old expiry) and how long it runs.
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_continueRent (" + expire + "续租10个月)"), 10_000));

        // the periods still to come are offered; rent and period are required
        menu(room, R.id.tv_tz);
        // The rent-change dialog appears only after the coming periods are fetched, so the wait
        // looks for its rent field.
        assertTrue(AppHost.runUntil(() -> AppHost.lastDialog().isShowing() && AppHost.lastDialog().findViewById(R.id.et_rent_value) != null, 10_000));
        Dialog adjust = AppHost.lastDialog();
        // Rent is checked before the period: an empty rent gives the rent toast first, and once
        // rent is typed the missing date gives the date toast.
        adjust.findViewById(R.id.view_dialog_btn_right).performClick();
        assertEquals("请填写租金", AppHost.lastToast());
        ((EditText) adjust.findViewById(R.id.et_rent_value)).setText("1200");
        adjust.findViewById(R.id.view_dialog_btn_right).performClick();
        assertEquals("请选择日期", AppHost.lastToast());
        adjust.findViewById(R.id.view_select_date).performClick();
        // pick(1) chooses the second coming period, which starts one month after the old expiry.
        pick(1);
        String from = AppHost.text(adjust.getWindow().getDecorView(), R.id.tv_date_value);
        assertEquals(expire.plusMonths(1).toString(), from);
        adjust.findViewById(R.id.view_dialog_btn_right).performClick();
        assertTrue(AppHost.runUntil(() -> "租金已调整".equals(AppHost.lastToast()), 10_000));
        String bills = get("/app/auth/H5/historybill", "roomId", roomId, "rentId", rentId(roomId));
        // Each bill is the rent plus the property fee of 50. The first renewed period keeps 1000 +
        // 50 = 1050.00, and from the chosen period on it is 1200 + 50 = 1250.00.
        assertTrue(bills, bills.contains(expire + "至" + expire.plusMonths(1).minusDays(1) + "</td><td>1050.00"));
        assertTrue(bills, bills.contains(from + "至" + expire.plusMonths(2).minusDays(1) + "</td><td>1250.00"));
    }

    /**
     * Collects rent through the bill page, then opens past bills and the operation log, each in
     * the web screen, checking the address it loads and the server's page.
     */
    @Test
    public void rentIsCollectedPastBillsViewedAndTheLogShown() throws Exception {
        Activity main = AppHost.login("13900031005");
        // Starting on the first of last month puts the start before today, so rent() sends
        // clearOffStatus "0" and the room begins with rentStatus "2", as asserted below.
        LocalDate start = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        String roomId = rentedRoom("收", start, 12);
        assertEquals("2", api("/fdym/auth/roomdetailinfo", "roomId", roomId).getJSONObject("room").getString("rentStatus"));
        Activity room = openRoom(main, "收");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_planRent 1000元"), 10_000));

        // collecting rent opens the bill page of the room; the page settles what is due
        room.findViewById(R.id.rb_rent).performClick();
        // web confirms the screen was started with type "12" and the collection title, and returns
        // the address it loaded.
        String url = web(room, "12", "收租");
        assertTrue(url, url.contains("/app/auth/H5/bill?token=" + AppHost.token()) && url.contains("roomId=" + roomId));
        // Loading the page as the web view would makes the server settle the bill. The open amount
        // then reads 0.00 and the room's rentStatus turns "1".
        String page = AppHost.page(url, new java.util.HashMap<>());
        assertTrue(page, page.contains("<p id=\"open\">0.00</p>"));
        assertEquals("1", api("/fdym/auth/roomdetailinfo", "roomId", roomId).getJSONObject("room").getString("rentStatus"));

        // one lease: its bills open straight away; coming back leaves the room screen open
        menu(room, R.id.tv_lszd);
        // With a single lease the room goes straight to the bills page, type "13", for that
        // lease's rentId, with no choice of lease.
        url = web(room, "13", "历史账单");
        String rentId = rentId(roomId);
        assertTrue(url, url.contains("/app/auth/H5/historybill?token=" + AppHost.token()) && url.contains("rentId=" + rentId));
        // The loaded address already carries the token, so get adds none and uses the path as it
        // is.
        String history = get(url.substring(url.indexOf("/app/")));
        // The first bill holds only the 1000 from the bill template; the second adds the property
        // fee of 50, making 1050.00. Both show as collected.
        assertTrue(history, history.contains("1000.00</td><td>已收</td></tr><tr><td>" + start.plusMonths(1) + "至"));
        assertTrue(history, history.contains("1050.00</td><td>已收</td></tr><tr><td>" + start.plusMonths(2) + "至"));
        // The web screen was started for a result; a cancelled result here leaves the room open,
        // unlike after checkout.
        ShadowActivity.IntentForResult req = shadowOf(room).getNextStartedActivityForResult();
        shadowOf(room).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        assertFalse(room.isFinishing());

        // the room's operation log
        menu(room, R.id.tv_czjl);
        // The log page, type "16", lists both the letting and the collection done above.
        url = web(room, "16", "操作记录");
        assertTrue(url, url.contains("/app/auth/H5/useroperationlog?token=" + AppHost.token()) && url.contains("roomId=" + roomId));
        String log = get(url.substring(url.indexOf("/app/")));
        assertTrue(log, log.contains("出租成功") && log.contains("收租成功"));
    }

    /**
     * Checks out a room with no contract, then lets it again and chooses the first lease from the
     * past-bills dialog.
     */
    @Test
    public void checkoutEndsTheTenancyAndLaterLeasesOfferTheirBills() throws Exception {
        Activity main = AppHost.login("13900031006");
        String roomId = rentedRoom("退", LocalDate.now(), 12);
        // The first lease's id is kept, to recognise its bills after the room is let a second
        // time.
        String firstRent = rentId(roomId);
        Activity room = openRoom(main, "退");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_planRent 1000元"), 10_000));

        // no contract: checkout opens the checkout page; the page ends the lease; back closes the room
        menu(room, R.id.tv_tuz);
        // Without a contract in force, checkout goes straight to the checkout web page, type "11".
        String url = web(room, "11", "退房");
        assertTrue(url, url.contains("/app/auth/H5/checkout?token=" + AppHost.token()) && url.contains("roomId=" + roomId));
        // Loading the page as the web view would ends the lease, after which the room search shows
        // rentStatus "0".
        assertTrue(AppHost.page(url, new java.util.HashMap<>()).contains("已退房"));
        assertEquals("0", search("退101").getString("rentStatus"));
        ShadowActivity.IntentForResult req = shadowOf(room).getNextStartedActivityForResult();
        shadowOf(room).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result from the checkout page closes the room screen, unlike the past-bills
        // page.
        assertTrue(room.isFinishing());

        // rented again: past bills offer both leases
        rent(roomId, LocalDate.now(), 6);
        // The room is opened again through search, as a new screen for the new lease.
        Activity again = openRoom(main, "退");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(again).contains("@tv_planRent 1000元"), 10_000));
        // With two leases, the past-bills entry opens a dialog that lists them instead of a page.
        menu(again, R.id.tv_lszd);
        assertTrue(AppHost.runUntil(() -> AppHost.lastDialog() != null && AppHost.lastDialog().isShowing()
                && AppHost.lastDialog().findViewById(R.id.recyclerView) != null, 10_000));
        Dialog leases = AppHost.lastDialog();
        RecyclerView rv = leases.findViewById(R.id.recyclerView);
        // One item for each lease: the first, ended by checkout, and the current one.
        assertEquals(2, rv.getAdapter().getItemCount());
        // The row marked as a past lease is chosen, and the right button confirms the choice.
        row(rv, "历史租约").performClick();
        leases.findViewById(R.id.right).performClick();
        url = web(again, "13", "历史账单");
        // The bills page opened from the dialog belongs to the first lease.
        assertTrue(url, url.contains("rentId=" + firstRent));
    }

    /**
     * Works the temporary fee list: a fee already in force cannot be cancelled, adding a fee
     * spills onto a second page, and cancelling a later fee brings the count back.
     */
    @Test
    public void temporaryFeesArePagedAddedAndCancelled() throws Exception {
        Activity main = AppHost.login("13900031007");
        String roomId = rentedRoom("临", LocalDate.now(), 12);
        // Fee i costs i and takes effect i % 10 days from today: fee 1 tomorrow, fee 9 in nine
        // days, fee 10 (10 % 10 = 0) today.
        for (int i = 1; i <= 10; i++) {   // the last one is in force from today
            api("/fdym/auth/addbeyondfee", "roomId", roomId, "feeCode", "其它", "feeAmt", String.valueOf(i), "payed", "未支付",
                    "effectiveDate", LocalDate.now().plusDays(i % 10).toString());
        }
        Activity room = openRoom(main, "临");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_planRent 1000元"), 10_000));
        menu(room, R.id.tv_lssf);
        Activity fees = AppHost.follow(2_000);
        assertEquals(TempFeeActivity.class, fees.getClass());
        RecyclerView rv = fees.findViewById(R.id.recyclerView);
        // The first page shows ten rows, which is all ten fees.
        assertTrue(AppHost.runUntil(() -> rv.getAdapter().getItemCount() == 10, 10_000));

        // a fee in force cannot be cancelled (long-press asks, the server refuses)
        settle(fees);
        // "10.00" is the fee that takes effect today; a long press asks for cancellation and the
        // server refuses it.
        row(rv, "10.00").performLongClick();
        AppHost.lastDialog().findViewById(R.id.view_dialog_btn_right).performClick();
        assertTrue(AppHost.runUntil(() -> "费用已生效，不能删除".equals(AppHost.lastToast()), 10_000));

        // add one (amount required); the list reloads: 11 fees on two pages
        settle(fees);
        // The title's add text opens the add screen, whose start date defaults to today.
        clickText(fees.findViewById(R.id.title_view), "新增");
        Activity add = AppHost.follow(2_000);
        assertEquals(AddTempFeeActivity.class, add.getClass());
        assertEquals(LocalDate.now().toString(), AppHost.text(add.getWindow().getDecorView(), R.id.tv_start));
        // Saving with no amount is refused with a toast before anything is sent.
        add.findViewById(R.id.rb_save).performClick();
        assertEquals("请输入请输入金额", AppHost.lastToast());
        add.findViewById(R.id.tv_type).performClick();
        // pick(1) chooses the second fee type here and the second payment state below; the saved
        // row shows them as "修理费" and "已支付".
        pick(1);
        add.findViewById(R.id.tv_pay).performClick();
        pick(1);
        ((EditText) add.findViewById(R.id.et_feeAmt)).setText("66");
        ((EditText) add.findViewById(R.id.et_remark)).setText("换门锁");
        add.findViewById(R.id.rb_save).performClick();
        assertTrue(AppHost.runUntil(add::isFinishing, 10_000));
        // After the add screen finishes, the list reloads its first page, still ten rows, and the
        // new fee is among them.
        assertTrue(AppHost.runUntil(() -> rv.getAdapter().getItemCount() == 10 && row(rv, "换门锁") != null, 10_000));
        View added = row(rv, "换门锁");
        assertEquals("修理费", AppHost.text(added, R.id.tv_feeName));
        assertEquals("已支付", AppHost.text(added, R.id.tv_payed));
        // Eleven fees at ten a page leave one on page 2.
        JSONArray page2 = api("/fdym/auth/listbeyondfee", "roomId", roomId, "pageIndex", "2").getJSONArray("beyongFeeList");
        assertEquals(1, page2.length());
        settle(fees);
        ((com.amos.smartrefresh.layout.SmartRefreshLayout) fees.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(AppHost.runUntil(() -> rv.getAdapter().getItemCount() == 11, 10_000));

        // cancel one not yet in force
        settle(fees);
        // row() matches substrings, so this loop compares tv_feeAmt exactly and keeps the matching
        // child. Fee 1 takes effect tomorrow, so it can still be cancelled.
        View first = null;
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            first = "1.00".equals(AppHost.text(rv.getChildAt(i), R.id.tv_feeAmt)) ? rv.getChildAt(i) : first;
        }
        assertNotNull(first);
        // img_state starts the cancellation, and the dialog confirms it.
        first.findViewById(R.id.img_state).performClick();
        Dialog ask = AppHost.lastDialog();
        ask.findViewById(R.id.view_dialog_btn_right).performClick();
        // Back to ten fees: ten on page 1 and none on page 2.
        assertTrue(AppHost.runUntil(() -> rv.getAdapter().getItemCount() == 10, 10_000));
        assertEquals(10, api("/fdym/auth/listbeyondfee", "roomId", roomId, "pageIndex", "1").getJSONArray("beyongFeeList").length());
        assertEquals(0, api("/fdym/auth/listbeyondfee", "roomId", roomId, "pageIndex", "2").getJSONArray("beyongFeeList").length());
    }

    @Test
    public void screensStartedWithoutExtrasComeBackToTheOpenRoom() throws Exception {
        Activity main = AppHost.login("13900031008");
        String roomId = rentedRoom("回", LocalDate.now(), 12);
        Activity room = openRoom(main, "回");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_planRent 1000元"), 10_000));
        // The launch mode read from the manifest explains how a start without extras lands in the
        // open screen.
        ActivityInfo info = room.getPackageManager().getActivityInfo(room.getComponentName(), PackageManager.GET_META_DATA);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        // the contract flow asks for the landlord's details; saving them returns to the room
        room.findViewById(R.id.ll_contract).performClick();
        AppHost.lastDialog().findViewById(R.id.view_dialog_btn_right).performClick();   // 去签署
        // Each dialog in the chain is told apart by its tv_afterRentBuildercontent text: first the
        // free-contract grant for a first use, then the request for the landlord's details.
        assertTrue(AppHost.runUntil(() -> "恭喜您，首次使用获取平台赠送电子合同3份".equals(dialogText()), 10_000));
        AppHost.lastDialog().findViewById(R.id.view_dialog_btn_right).performClick();
        assertTrue(AppHost.runUntil(() -> "甲方信息不全,请补充".equals(dialogText()), 10_000));
        AppHost.lastDialog().findViewById(R.id.view_dialog_btn_right).performClick();
        Activity owner = AppHost.follow(2_000);
        assertEquals(OwnerInfoActivity.class, owner.getClass());
        // Lets the form load any stored values before they are overwritten.
        AppHost.run(1_000);
        View form = owner.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_username)).setText("房东甲");
        ((EditText) form.findViewById(R.id.et_card)).setText("110101197001010000");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900031008");
        form.findViewById(R.id.btn_sure).performClick();
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] back = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (back[0] = AppHost.nextStarted()) != null, 10_000));
        assertEquals(RoomRentedActivity.class.getName(), back[0].getComponent().getClassName());
        // The returning intent names the room screen but carries no roomId.
        assertTrue(back[0].getExtras() == null || !back[0].getExtras().containsKey("roomId"));
        assertTrue(owner.isFinishing());
        // singleTask: the open room screen receives the intent instead of a new one being made
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(room, back[0]);
        // The room screen handles the new intent on the main looper, so it is run briefly before
        // checking.
        AppHost.run(300);
        assertFalse(room.isFinishing());
        // The open room keeps the roomId of the intent that created it, so it still shows this
        // room's lease.
        assertEquals(roomId, room.getIntent().getStringExtra("roomId"));
        assertTrue(AppHost.screen(room).contains("@tv_planRent 1000元"));
    }

    /**
     * With a contract in force, the landlord is asked to confirm checkout, while a manager on his
     * own phone only gets a message and nothing changes.
     */
    @Test
    public void checkoutWithAContractInForceAsksTheLandlordAndOnlyTellsAManager() throws Exception {
        Activity main = AppHost.login("13900031009");
        String roomId = rentedRoom("约", LocalDate.now(), 12);
        // the contract in force: started on its page, then signed by the tenant and the landlord on theirs
        JSONObject status = api("/fdym/auth/elecontract/status", "roomId", roomId);
        String templateId = status.getJSONArray("roomTemplateList").getJSONObject(0).getString("templateId");
        // Opening the preview page with a template creates the contract; its number is then read
        // from the status.
        AppHost.page("/app/auth/H5/elecontract/previewtemplatehtml", form("token", AppHost.token(), "roomId", roomId, "templateId", templateId));
        String no = api("/fdym/auth/elecontract/status", "roomId", roomId).getJSONObject("rentEleContractDto").getString("contractNo");
        // The tenant signs first, as the second party, then the landlord, as the first party,
        // which puts the contract in force.
        AppHost.page("/fdym/sign/second", form("contractNo", no));
        AppHost.page("/fdym/sign/first", form("contractNo", no));

        Activity room = openRoom(main, "约");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(room).contains("@tv_planRent 1000元"), 10_000));
        // While a contract is in force, the tenant cannot be edited from the room.
        assertEquals(View.GONE, room.findViewById(R.id.rb_update).getVisibility());
        menu(room, R.id.tv_tuz);
        // The landlord's checkout first asks for confirmation, and confirming then continues to
        // the checkout page as in the plain case.
        assertEquals("当前房间存在履行中的电子合同，退租将使合同转为历史合同，确定退租？", dialogText());
        AppHost.lastDialog().findViewById(R.id.view_dialog_btn_right).performClick();
        assertTrue(web(room, "11", "退房").contains("roomId=" + roomId));

        // the room's manager, on a phone of his own, is only told to ask the landlord
        AppHost.server().createManager("13900031009", "13900031010", "管家");
        // Clearing the app's preferences drops the landlord's session, so the next login starts
        // fresh as the manager.
        RuntimeEnvironment.getApplication().getSharedPreferences("cyvetor_preferences", 0).edit().clear().commit();
        Activity managerMain = AppHost.login("13900031010");
        // "M" is the role stored after a manager logs in.
        assertEquals("M", PreferencesUtil.get("role", ""));
        Activity managed = openRoom(managerMain, "约");
        assertTrue(AppHost.runUntil(() -> AppHost.screen(managed).contains("@tv_planRent 1000元"), 10_000));
        menu(managed, R.id.tv_tuz);
        // The manager gets only a message telling him to contact the landlord.
        assertEquals("当前房间存在履行中的电子合同，请联系房东进行退租操作", dialogText());
        AppHost.lastDialog().findViewById(R.id.view_dialog_btn_right).performClick();
        AppHost.run(300);
        // Confirming starts no screen, and the room stays rented with rentStatus "1".
        assertEquals(null, AppHost.nextStarted());
        assertEquals("1", search("约101").getString("rentStatus"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static java.util.Map<String, String> form(String... kv) {
        // Pairs kv as key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        java.util.Map<String, String> m = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A building named name with a room 101 rented from start for months at 1000 a month; returns the room id. */
    private static String rentedRoom(String name, LocalDate start, int months) throws Exception {
        // The building is created through the web page, which needs the token in its form, with
        // one floor of two rooms; room 101 is then found by searching the name followed by "101".
        java.util.Map<String, String> p = new java.util.HashMap<>();
        p.put("token", AppHost.token());
        p.put("buildingName", name);
        p.put("floorCount", "1");
        p.put("roomsPerFloor", "2");
        assertTrue(AppHost.page("/app/auth/H5/addbuilding", p).contains("buildingId"));
        String roomId = search(name + "101").getString("roomId");
        rent(roomId, start, months);
        return roomId;
    }

    /** Rents the room as the wizard's requests do: terms (electricity from 100, property fee 50), tenant, confirm. */
    private static void rent(String roomId, LocalDate start, int months) throws Exception {
        // Sends back every fee the server offers, switching on electricity at 1.5 and the property
        // fee at 50 and passing the others unchanged.
        JSONArray fees = new JSONArray();
        JSONObject data = api("/fdym/auth/queryrentinfo", "roomId", roomId);
        for (String key : new String[]{"meterFees", "otherFees"}) {
            JSONArray a = data.getJSONArray(key);
            for (int i = 0; i < a.length(); i++) {
                JSONObject f = a.getJSONObject(i);
                if (f.getString("feeName").equals("电费")) {
                    f.put("isUsed", "1").put("feeAmt", "1.5");
                } else if (f.getString("feeName").equals("物业费")) {
                    f.put("isUsed", "1").put("feeAmt", "50");
                }
                fees.put(f);
            }
        }
        // rentDate is the start's day of the month, and produceFrequency 1 bills every month; the
        // meter starts (electricity 100, the others 0) become the first readings.
        api("/fdym/auth/saverentinfo", "roomId", roomId, "startDate", start.toString(), "rentDate", String.valueOf(start.getDayOfMonth()),
                "period", String.valueOf(months), "produceFrequency", "1", "planRent", "1000", "guaranteeMonth", "1",
                "guaranteeDeposit", "1000", "waterElectricGuarantee", "200", "electricStart", "100", "waterStart", "0",
                "hotWaterStart", "0", "coalgasStart", "0", "fees", fees.toString());
        // The first bill runs from the start to the day before one month later, so a start on the
        // 1st ends on the last day of that month. clearOffStatus is "0" when the start is before
        // today and "1" otherwise.
        api("/fdym/auth/saverentbilltempinfo", "roomId", roomId, "billStartDate", start.toString(),
                "billEndDate", start.plusMonths(1).minusDays(1).toString(), "feeBillTempList", "[{\"feeAmt\":\"1000\"}]",
                "guaranteeDeposit", "1000", "receiveGuaranteeDeposit", "1000", "waterElectricGuarantee", "200",
                "receiveWaterElectricGuarantee", "200", "clearOffStatus", start.isBefore(LocalDate.now()) ? "0" : "1");
        // The tenant is registered as a person, with type "0".
        api("/fdym/auth/elecontract/secondparty/signerinfo", "roomId", roomId, "type", "0", "personName", "赵六",
                "idCard", "110101199001010000", "phone", "13900000000");
        // dorent confirms the let; after this the room is rented.
        api("/fdym/auth/dorent", "roomId", roomId);
    }

    /**
     * The rentId of the room's current lease, which changes once the room is let again.
     */
    private static String rentId(String roomId) throws Exception {
        return api("/fdym/auth/roomdetailinfo", "roomId", roomId).getJSONObject("room").getString("rentId");
    }

    /**
     * Fails unless exactly one room matches, so each test's building name must be unique among the
     * user's rooms.
     */
    private static JSONObject search(String q) throws Exception {
        JSONArray rooms = api("/fdym/auth/searchroomlist", "param", q).getJSONArray("rooms");
        assertEquals(1, rooms.length());
        return rooms.getJSONObject(0);
    }

    /**
     * The room's bound accounts, each with a nickname.
     */
    private static JSONArray bindings(String roomId) throws Exception {
        return api("/fdym/auth/roombinding/bindingInfo", "roomId", roomId).getJSONArray("userNickNameList");
    }

    /**
     * Files of target type "C" for the lease. Checked exceptions become assertion errors, so the
     * method can be called inside runUntil lambdas.
     */
    private static JSONArray files(String rentId) {
        try {
            return new JSONObject(get("/fdym/auth/listfiles", "targetType", "C", "rentId", rentId)).getJSONObject("data").getJSONArray("fileList");
        } catch (IOException | org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs an endpoint with the user's token; checks the answer's code and returns its data. */
    private static JSONObject api(String path, String... kv) throws Exception {
        // The token is added first, and the kv pairs follow in order; an odd count fails at the
        // last key.
        FormBody.Builder form = new FormBody.Builder().add("token", AppHost.token());
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url(AppHost.server().baseUrl() + path).post(form.build()).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            JSONObject j = new JSONObject(r.body().string());
            // Any code other than "0" fails the test, with the path and the whole answer in the
            // message.
            assertEquals(path + " " + j, "0", j.getString("code"));
            // optJSONObject gives null when data is missing or is not an object; an empty object
            // is returned then, so callers always receive an object.
            return j.optJSONObject("data") == null ? new JSONObject() : j.getJSONObject("data");
        }
    }

    /** GET with the user's token, as the web screen loads a page. */
    private static String get(String path, String... kv) throws IOException {
        StringBuilder url = new StringBuilder(AppHost.server().baseUrl() + path);
        // A path that already has a query is used as given, since the addresses the web screen
        // loaded carry the token; any other path gets the token as its first parameter.
        url.append(path.contains("?") ? "" : "?token=" + AppHost.token());
        for (int i = 0; i < kv.length; i += 2) {
            // Each further pair is appended with '&' exactly as given.
            url.append('&').append(kv[i]).append('=').append(kv[i + 1]);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url.toString()).build()).execute()) {
            return r.body().string();
        }
    }

    /** House tab → search → the room's row: the room screen. */
    private static Activity openRoom(Activity main, String building) {
        // The house tab is selected and given 300 ms to show before its search button is tapped.
        main.findViewById(R.id.main_radio_btn_house).performClick();
        AppHost.run(300);
        main.findViewById(R.id.tv_btn).performClick();
        Activity search = AppHost.follow(2_000);
        assertEquals(SearchActivity.class, search.getClass());
        EditText et = search.findViewById(R.id.et_search);
        et.setText(building + "101");
        // IME_ACTION_SEARCH stands for the keyboard's search key, which starts the query.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView lv = search.findViewById(R.id.lv_search);
        assertTrue(AppHost.runUntil(() -> lv.getAdapter().getCount() > 0, 10_000));
        // The first row is built straight from the adapter instead of being found among laid-out
        // children, and a click on its ll_parent opens the room.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_parent).performClick();
        Activity room = AppHost.follow(2_000);
        // The search screen is finished once the room screen has been followed.
        search.finish();
        return room;
    }

    /** Waits until the screen's list is neither refreshing nor loading more (as a user waits for the spinner). */
    private static void settle(Activity a) {
        // The refresh layout is looked up by id on the given screen.
        com.scwang.smart.refresh.layout.SmartRefreshLayout l = a.findViewById(R.id.refreshLayout);
        // The list must be idle at two checks, each followed by 600 ms of running, not just at
        // one.
        for (int i = 0; i < 2; i++) {
            assertTrue(AppHost.runUntil(() -> l.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None, 10_000));
            AppHost.run(600);
        }
    }

    /** Opens the room's "more" menu and taps one of its entries. */
    private static void menu(Activity room, int id) {
        room.findViewById(R.id.rb_more).performClick();
        // Robolectric's latest popup window is the menu that rb_more just showed.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(id).performClick();
        pop.dismiss();   // the touch outside it that closes the menu
    }

    /** The web screen the room started: checks its kind and title; returns the address it loaded. */
    private static String web(Activity room, String type, String title) {
        // Waits up to five seconds, longer than other follows, for the web screen.
        Activity web = AppHost.follow(5_000);
        assertNotNull("no web screen", web);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals(type, web.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TYPE));
        assertEquals(title, web.getIntent().getStringExtra(ConstantKey.INTENT_KEY_TITLE));
        List<WebView> views = new ArrayList<>();
        // collect, shared with RentJobsTest, gathers the WebViews; the first one's last loaded URL
        // is the address the screen opened.
        collect(web.getWindow().getDecorView(), WebView.class, views);
        String url = shadowOf(views.get(0)).getLastLoadedUrl();
        // Finishing the web screen leaves the room's for-result request in place for tests that
        // read it with getNextStartedActivityForResult.
        web.finish();
        return url;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        // Robolectric's receiveResult finds the request code by matching this intent against the
        // caller's for-result starts, then delivers the finished screen's result code and data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static String dialogText() {
        Dialog d = AppHost.lastDialog();
        // Returns null when no dialog is showing or the dialog has no such text view.
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_afterRentBuildercontent);
        return t == null ? null : t.getText().toString();
    }

    /** Types digits on the trade password pad. */
    private static void type(Dialog pad, String digits) {
        // Indexed by digit, so c - '0' picks the key: "654321" presses six, five, four, three,
        // two, one. A non-digit character falls outside the array.
        int[] keys = {R.id.tv_zore_key, R.id.tv_one_key, R.id.tv_two_key, R.id.tv_three_key, R.id.tv_four_key,
                R.id.tv_five_key, R.id.tv_six_key, R.id.tv_seven_key, R.id.tv_eight_key, R.id.tv_nine_key};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
    }

    /** An image file in the app's files, as the picker returns it. */
    private static ImageItem image(String name, Bitmap.CompressFormat format, String mime) throws IOException {
        // The file is written under the app's files directory and described by path, name and mime
        // type, the fields the screen reads from picked items.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        write(f, format);
        ImageItem item = new ImageItem();
        item.path = f.getAbsolutePath();
        item.name = name;
        item.mimeType = mime;
        return item;
    }

    /**
     * Creates the parent directories, then writes a 40 by 30 bitmap filled with one colour,
     * compressed at quality 90 in the given format.
     */
    private static void write(File f, Bitmap.CompressFormat format) throws IOException {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(format, 90, out);
        }
    }

    /**
     * Clicks the first TextView, in traversal order, whose text equals the given text exactly, and
     * fails with an AssertionError when none matches.
     */
    private static void clickText(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView t : texts) {
            if (text.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Forces a layout pass, exactly 1080 wide and at most 20000 high, so the RecyclerView creates
     * child views for its items; tile and row read rows through these children.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    private static View tile(RecyclerView rv, int position) {
        layout(rv);
        // findViewByPosition returns null for a position that was not laid out.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** The row of a list whose texts include label, or null. */
    private static View row(RecyclerView rv, String label) {
        // Rows are matched by substring against every TextView in them; the first matching child
        // wins, and null means no laid-out row matched.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collect(rv.getChildAt(i), TextView.class, texts);
            for (TextView t : texts) {
                if (t.getText().toString().contains(label)) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }
}
