/*
 * Logs in, switches to the report tab and checks the text the adapter bound into each row. It then
 * taps the second row and follows the intent that starts into WebActivity. Rows are read one at a
 * time through row, which scrolls each into view first. Started intents queue up in AppHost, so
 * the queue is emptied before the tap and the next entry is the tap's own.
 */
package com.cyvetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.configs.ConstantKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The list stand-in (BaseQuickAdapter) carrying an app adapter on a job's path: the report tab's
 * ReportAdapter binds its rows over item_reportlist, and a tap on a row reaches the tab's listener,
 * which opens that report.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInRulesTest {

    @Test
    public void reportRowsAreBoundAndATapOpensThatReport() {
        Activity main = AppHost.login("13900062001");
        main.findViewById(R.id.main_radio_btn_form).performClick();
        AppHost.run(300);
        RecyclerView reports = main.findViewById(R.id.recyclerView);
        // Rows exist only after layout and binding, so the test waits for the first child before
        // counting items.
        assertTrue(AppHost.runUntil(() -> reports.getChildCount() > 0, 5_000));
        assertEquals(4, reports.getAdapter().getItemCount());
        assertEquals(Arrays.asList("月度实收构成表", "交租跟进表(租金)", "交租跟进表(水电)", "收支流水明细表"), texts(reports, R.id.tv));
        assertEquals(Arrays.asList("每月实际收入汇总", "实时查看租金缴纳进度", "实时查看水电缴纳进度", "快速统计盈收流水"),
                texts(reports, R.id.tv_remark));

        // Empties the queue of started intents; the loop body is empty because nextStarted removes
        // an entry on each call.
        while (AppHost.nextStarted() != null) {
            // what the start and the login asked for
        }
        row(reports, 1).performClick();
        Intent next = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("交租跟进表(租金)", next.getStringExtra(ConstantKey.INTENT_KEY_TITLE));
        assertTrue(next.getStringExtra(ConstantKey.INTENT_KEY_STRING).endsWith("/fdym/auth/H5/report/payOfRent"));
        // The report month is the current month written as four-digit year and two-digit month.
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()), next.getStringExtra("viewMonth"));
        Activity web = AppHost.launch(WebActivity.class, next);
        assertTrue(AppHost.screen(web).contains("交租跟进表(租金)"));
    }

    /** The row at position, scrolled into view (the list shows about two rows at a time). */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.run(100);
        // If the row still has no holder after the 100 ms run, findViewHolderForAdapterPosition
        // returns null and this line throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Iterates by adapter count rather than child count, so rows off screen are included by
        // scrolling to each in turn.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }
}
