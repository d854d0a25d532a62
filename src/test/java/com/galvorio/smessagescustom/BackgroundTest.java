/*
 * Exercises the conversation background on the Conversation page. Turning the switch on stores
 * MessageCustombg and shows the button. The button opens an image chooser, and its result is saved
 * as bg.jpg in the customiser folder. A long press deletes that file and reports it, and turning
 * the switch off hides the button again. Native graphics mode lets BitmapFactory truly decode the
 * saved file.
 */
package com.galvorio.smessagescustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** The conversation background: a real JPEG file, through Robolectric's native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    @Test
    public void switchAndButtonSetAndRemoveTheBackground() throws Exception {
        // No folder yet: saving the background makes it.
        MainActivity activity = App.start();
        // Position 1 of the pager is the Conversation page.
        View page = App.page(activity, 1).getView();
        View button = page.findViewById(R.id.buttonCustomBg);
        // With nothing stored, the button starts hidden.
        assertEquals(View.GONE, button.getVisibility());

        page.findViewById(R.id.switchCustomBg).performClick();
        assertTrue(App.prefs(activity).getBoolean("MessageCustombg", false));
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("image/*", ((Intent) request.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The answer is a media store content URI; idle lets the page finish any work it posts
        // after handling the result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        App.idle();
        File background = new File(App.folder(), "bg.jpg");
        try (InputStream in = new FileInputStream(background)) {
            // decodeStream returns null for bytes that are not an image, so a bitmap here means a
            // real picture was saved.
            assertNotNull(BitmapFactory.decodeStream(in));
        }

        button.performLongClick();
        assertFalse(background.exists());
        assertEquals("Background was correctly removed :)", ShadowToast.getTextOfLatestToast());
        // The second long press finds no file, so it must report the removal error.
        button.performLongClick();
        assertEquals("Error to remove the background file :/", ShadowToast.getTextOfLatestToast());

        // The second click turns the switch off, storing false and hiding the button.
        page.findViewById(R.id.switchCustomBg).performClick();
        assertFalse(App.prefs(activity).getBoolean("MessageCustombg", true));
        assertEquals(View.GONE, button.getVisibility());
    }
}
