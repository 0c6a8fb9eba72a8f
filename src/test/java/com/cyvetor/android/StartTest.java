/*
 * Checks both start paths from WelcomeActivity1. Without a session it leads to a three-page guide
 * and, from its last page, to login. After AppHost.login it skips the guide and opens the main
 * screen on the account tab. AppHost.follow waits for the next activity the app starts and returns
 * it.
 */
package com.cyvetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.cyvetor.android.activity.LoadingActivity;
import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.activity.MainActivity1;
import com.cyvetor.android.activity.WelcomeActivity1;
import com.cyvetor.android.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start from the launcher, on a fresh install and when logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsTheGuideThenLogin() {
        AppHost.server();
        AppHost.launch(WelcomeActivity1.class, new Intent(Intent.ACTION_MAIN));
        Activity guide = AppHost.follow(8_000);
        assertEquals(LoadingActivity.class, guide.getClass());
        ViewPager pages = guide.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        // The last page (index 2) is selected, and the loop runs 100 ms so the pager's views exist
        // before its third child is clicked.
        pages.setCurrentItem(2);
        AppHost.run(100);
        pages.getChildAt(2).performClick();
        assertEquals(LoginActivity.class, AppHost.follow(2_000).getClass());
    }

    @Test
    public void loggedInStartGoesToTheMainScreenWithItsTabs() {
        Activity main = AppHost.login("13800000001");
        assertEquals(MainActivity1.class, main.getClass());
        // The stored phone and token are the session that the next start finds.
        assertEquals("13800000001", PreferencesUtil.get("phone", ""));
        assertTrue(((String) PreferencesUtil.get("token", "")).length() > 0);

        // A second launch from the launcher now lands directly on the main screen, without passing
        // through the guide.
        AppHost.launch(WelcomeActivity1.class, new Intent(Intent.ACTION_MAIN));
        Activity next = AppHost.follow(8_000);
        assertEquals(MainActivity1.class, next.getClass());
        for (int id : new int[]{R.id.main_radio_btn_house, R.id.main_radio_btn_account,
                R.id.main_radio_btn_manager, R.id.main_radio_btn_mine}) {
            assertTrue(next.findViewById(id) instanceof RadioButton);
        }
        // The account tab is the one checked on arrival, among the four tabs confirmed as radio
        // buttons.
        assertTrue(((RadioButton) next.findViewById(R.id.main_radio_btn_account)).isChecked());
    }
}
