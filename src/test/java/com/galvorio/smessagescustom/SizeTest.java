/*
 * On the first two pages, checks each size slider's maximum, that moving it rewrites its label and
 * stores the value in preferences, and that a long click resets both to 15.
 */
package com.galvorio.smessagescustom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeTest {

    @Test
    public void slidersShowStoreAndResetSizes() {
        MainActivity activity = App.start();
        String[] labels = {"Contact names : ", "Phone number : "};
        String[] keys = {"MainContactNameSize", "MsgPhoneNumberSize"};
        int[] labelIds = {R.id.textView7, R.id.textView2};
        int[] sliderIds = {R.id.seekBar1, R.id.seekBar2};
        int[] maxima = {150, 500};
        // The arrays are indexed by page: page 0 holds contact names (maximum 150), page 1 holds
        // the phone number (maximum 500).
        for (int page = 0; page < 2; page++) {
            View view = App.page(activity, page).getView();
            SeekBar slider = view.findViewById(sliderIds[page]);
            TextView label = view.findViewById(labelIds[page]);
            assertEquals(maxima[page], slider.getMax());

            slider.setProgress(120);
            assertEquals(labels[page] + 120, label.getText().toString());
            assertEquals(120, App.prefs(activity).getInt(keys[page], 0));

            // The long click resets the size to 15 in the label and in the stored preference.
            slider.performLongClick();
            assertEquals(labels[page] + 15, label.getText().toString());
            assertEquals(15, App.prefs(activity).getInt(keys[page], 0));
        }
    }
}
