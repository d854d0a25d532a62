/*
 * Checks the colour buttons of the three colour pages. A colour picked with the red, green and
 * blue sliders is stored as an opaque int and shown as the button's text colour, and the dialog
 * reopens on it. A long press on a button stores a random colour from R.array.androidcolors. A
 * long press on the kill button fills every colour key of the page from that palette.
 */
package com.galvorio.smessagescustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ColourTest {

    /** One colour button of each colour page and the key that Module reads for it. */
    private static final int[] BUTTONS = {R.id.buttonMainMsgTime, R.id.buttonSendMsg, R.id.buttonSearchTime};
    /**
     * KEYS[i] is the key that BUTTONS[i] must write.
     */
    private static final String[] KEYS = {"MainTimeColor", "MessageSendColor", "SearchMsgTimeTextsColor"};
    /** The prefix of every colour key of a page, and how many colours the page has. */
    private static final String[] PREFIXES = {"Main", "Message", "Search"};
    /**
     * COUNTS[i] is how many keys that start with PREFIXES[i] and end in Color the page writes, 40
     * in all over the three pages.
     */
    private static final int[] COUNTS = {10, 19, 11};

    @Test
    public void pickedColourIsStoredAndShown() {
        MainActivity activity = App.start();
        for (int page = 0; page < 3; page++) {
            Button button = App.page(activity, page).getView().findViewById(BUTTONS[page]);
            // Slider values 0x12, 0x34 and 0x56 must combine with full alpha into 0xFF123456.
            App.pickColour(button, 0x12, 0x34, 0x56);

            assertEquals(0xFF123456, App.prefs(activity).getInt(KEYS[page], 0));
            assertEquals(0xFF123456, button.getCurrentTextColor());

            // The dialog opens again on the colour picked last for this button.
            button.performClick();
            List<SeekBar> sliders = App.sliders(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(Arrays.asList(0x12, 0x34, 0x56), Arrays.asList(sliders.get(0).getProgress(), sliders.get(1).getProgress(), sliders.get(2).getProgress()));
            // Dismissed without an answer, so the next page's pickColour finds its own dialog as
            // the latest one.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }

    /**
     * A miss fails with the colour in hex, so the stray value shows in the failure.
     */
    private static void assertFromPalette(int color, int[] palette) {
        for (int entry : palette) {
            if (entry == color) {
                return;
            }
        }
        throw new AssertionError(Integer.toHexString(color) + " is not in R.array.androidcolors");
    }

    @Test
    public void longPressesStoreRandomColours() {
        MainActivity activity = App.start();
        int[] palette = activity.getResources().getIntArray(R.array.androidcolors);
        for (int page = 0; page < 3; page++) {
            View view = App.page(activity, page).getView();
            Button button = view.findViewById(BUTTONS[page]);
            button.performLongClick();
            int color = App.prefs(activity).getInt(KEYS[page], 0);
            // The palette is read from resources, so the check holds whatever colours it lists.
            assertFromPalette(color, palette);
            assertEquals(color, button.getCurrentTextColor());

            // This long press must write every colour key of the page, not only this button's key.
            view.findViewById(R.id.buttonKill).performLongClick();
            int colours = 0;
            for (Map.Entry<String, ?> entry : App.prefs(activity).getAll().entrySet()) {
                if (entry.getKey().startsWith(PREFIXES[page]) && entry.getKey().endsWith("Color")) {
                    assertFromPalette((Integer) entry.getValue(), palette);
                    colours++;
                }
            }
            assertEquals(COUNTS[page], colours);
        }
        // With a single entry, every random pick would be the same colour, so the palette must
        // offer more than one.
        assertTrue(palette.length > 1);
    }
}
