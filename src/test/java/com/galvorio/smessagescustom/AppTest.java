/*
 * Checks the app as a whole under Robolectric. Starting it requests the storage permissions, warns
 * that the module is inactive and shows four pages in a set order. The kill button on every page
 * stops the messaging app. Settings written to user_settings show again after a second start. Each
 * test starts MainActivity through App.start, so the pager creates the pages as it would on a
 * device.
 */
package com.galvorio.smessagescustom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startShowsTheFourPagesAndTellsTheModuleIsNotActive() {
        // isModuleActive returns false in a test run, so the latest toast must be module_inactive.
        MainActivity activity = App.start();
        assertEquals(activity.getString(R.string.module_inactive), ShadowToast.getTextOfLatestToast());
        // assertArrayEquals also checks the order of the request that onCreate makes: read before
        // write.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // pages and views are paired by index: views[i] is an id that the page at position i must
        // contain, which checks the pager's mapping of positions 0 to 3.
        Class<?>[] pages = {Fragment_MainView.class, Fragment_MessageView.class, Fragment_Search.class, Fragment_Bools.class};
        int[] views = {R.id.dropdown_MainMsgTime, R.id.switchCustomBg, R.id.dropdown_SearchPhoneNumbers, R.id.switch18};
        for (int i = 0; i < 4; i++) {
            Fragment page = App.page(activity, i);
            assertEquals(pages[i], page.getClass());
            // getView is null until a fragment has built its view; App.page runs the main looper
            // first so that it has.
            assertNotNull(page.getView().findViewById(views[i]));
        }
    }

    @Test
    public void killButtonOfEveryPageStopsTheMessagingApp() {
        MainActivity activity = App.start();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (int i = 0; i < 4; i++) {
            // Resetting first means the toast read below can only be one that this page's click
            // showed.
            ShadowToast.reset();
            App.page(activity, i).getView().findViewById(R.id.buttonKill).performClick();
            // getBackgroundPackage holds the package last given to killBackgroundProcesses.
            assertEquals("com.samsung.android.messaging", shadowOf(activityManager).getBackgroundPackage());
            assertEquals("The messaging app was stopped: open it again to see the changes", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void storedSettingsShowAgainAfterARestart() {
        // commit writes synchronously, so the second start below reads these values from the same
        // user_settings file.
        App.prefs(App.start()).edit().putInt("MainContactNameSize", 120).putInt("MainTitleColor", 0xFF123456)
                .putBoolean("BoolsSwitch9", true).putBoolean("MessageCustombg", true).commit();
        MainActivity activity = App.start();
        View main = App.page(activity, 0).getView();
        // 120 must come back both as the seek bar's progress and in its label.
        assertEquals(120, ((SeekBar) main.findViewById(R.id.seekBar1)).getProgress());
        assertEquals("Contact names : 120", ((TextView) main.findViewById(R.id.textView7)).getText().toString());
        // 0xFF123456 is opaque #123456, shown as the title button's text colour.
        assertEquals(0xFF123456, ((TextView) main.findViewById(R.id.buttonMainActionbarTitle)).getCurrentTextColor());
        // A stored MessageCustombg of true makes the background button visible on the Conversation
        // page.
        assertEquals(View.VISIBLE, App.page(activity, 1).getView().findViewById(R.id.buttonCustomBg).getVisibility());
        // A click turns the restored switch off: it was on.
        App.page(activity, 3).getView().findViewById(R.id.switch9).performClick();
        // The fallback is true, so false can only come from what the click stored.
        assertEquals(false, App.prefs(activity).getBoolean("BoolsSwitch9", true));
    }
}
