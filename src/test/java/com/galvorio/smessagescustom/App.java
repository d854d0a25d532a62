package com.galvorio.smessagescustom;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: starts the app as Android does and opens its pages. */
final class App {

    static final String[] PAGE_NAMES = {"Main", "Conversation", "Search", "Bools"};

    private App() {
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Swipes to the page and returns it once it is shown. */
    static Fragment page(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
    }

    /** Lets the main thread run as a user's pause would: frames, layouts, posted tasks. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Picks a colour in the dialog that the button opens, with its red, green and blue sliders. */
    static void pickColour(View button, int red, int green, int blue) {
        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> sliders = sliders(dialog);
        sliders.get(0).setProgress(red);
        sliders.get(1).setProgress(green);
        sliders.get(2).setProgress(blue);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The red, green and blue sliders of a colour dialog. */
    static List<SeekBar> sliders(AlertDialog dialog) {
        List<SeekBar> sliders = new ArrayList<>();
        seekBars(dialog.getWindow().getDecorView(), sliders);
        return sliders;
    }

    private static void seekBars(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                seekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), ".SMessagesCustomiser");
    }

    /** A real TrueType font, from the fonts Robolectric ships, under the given name. */
    static File font(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (InputStream in = App.class.getResourceAsStream("/fonts/AndroidClock.ttf")) {
            FileUtils.copyInputStreamToFile(in, file);
        }
        return file;
    }
}
