/*
 * Checks the Bools page. Each switch click stores its BoolsSwitch key. A long press on a switch's
 * label restores that one setting. A long press on the kill button asks before resetting all
 * eighteen switches.
 */
package com.galvorio.smessagescustom;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BoolsTest {

    /**
     * Long-pressing kill opens a confirmation dialog; BUTTON_NEGATIVE keeps the settings and
     * BUTTON_POSITIVE resets them.
     */
    private static void resetAll(View page, int button) {
        page.findViewById(R.id.buttonKill).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        App.idle();
    }

    @Test
    public void switchesAreStoredAndReset() {
        MainActivity activity = App.start();
        SharedPreferences prefs = App.prefs(activity);
        View page = App.page(activity, 3).getView();
        page.findViewById(R.id.switch9).performClick();
        page.findViewById(R.id.switch1).performClick();
        assertEquals(true, prefs.getBoolean("BoolsSwitch9", false));
        // Switch 1 starts on, so its click stores false; switch 9 starts off, so its click stores
        // true.
        assertEquals(false, prefs.getBoolean("BoolsSwitch1", true));

        // textView1 is switch 1's label; its long press stores switch 1's default, true.
        page.findViewById(R.id.textView1).performLongClick();
        assertEquals(true, prefs.getBoolean("BoolsSwitch1", false));

        resetAll(page, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(true, prefs.getBoolean("BoolsSwitch9", false));
        resetAll(page, AlertDialog.BUTTON_POSITIVE);
        assertEquals(18, prefs.getAll().keySet().stream().filter(key -> key.startsWith("BoolsSwitch")).count());
        for (int n = 1; n <= 18; n++) {
            // Only switches 9, 10, 12 and 13 default to off; each read falls back to the opposite
            // value, so a missing key fails.
            boolean on = n != 9 && n != 10 && n != 12 && n != 13;
            assertEquals("switch " + n, on, prefs.getBoolean("BoolsSwitch" + n, !on));
        }
        // The switch shows the reset: a click turns it on again.
        page.findViewById(R.id.switch9).performClick();
        assertEquals(true, prefs.getBoolean("BoolsSwitch9", false));
    }
}
