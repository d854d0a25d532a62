/*
 * Checks the font dropdowns of the Main, Conversation and Search pages against real TrueType files
 * in the customiser folder. Each dropdown lists Default, then the folder's files sorted by name,
 * then --Add a font--. A choice stores the file name and its position, and a long press picks one
 * of the files. Choosing --Add a font-- opens a chooser, and the .ttf it returns is copied into
 * the folder. The trash button deletes the selected file. The arrays are paired by page index, and
 * every test walks the three pages in order through App.page.
 */
package com.galvorio.smessagescustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Fonts: real TrueType files, loaded by Robolectric's native graphics as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontTest {

    /** Each page with one of its dropdowns, that dropdown's trash button and its font key. */
    private static final int[] DROPDOWNS = {R.id.dropdown_MainMsgTime, R.id.dropdown_MessageRecipient, R.id.dropdown_SearchTime};
    /**
     * trash3 serves both Main and Search, because each page's view holds its own ids.
     */
    private static final int[] TRASHES = {R.id.trash3, R.id.trash6, R.id.trash3};
    private static final String[] KEYS = {"MainTimeFont", "MessageRecipientTextFont", "SearchMsgTimeFont"};
    /**
     * CHOICES[i] stores the position selected in DROPDOWNS[i], beside the file name stored under
     * KEYS[i].
     */
    private static final String[] CHOICES = {"MainTimeChoice", "MsgRecipientTextChoice", "SearchMsgTimeTextsChoice"};
    /** Another dropdown of each page, and its font key. */
    private static final int[] OTHERS = {R.id.dropdown_MainContactName, R.id.dropdown_MessageContactName, R.id.dropdown_SearchMessagesHeaderText};
    private static final String[] OTHER_KEYS = {"MainContactNamesFont", "MessageContactNameFont", "SearchMsgHeaderTextFont"};

    /** A media store that names a file by its number and gives its path in _data. */
    public static class MediaFiles extends RealPathClassTest.MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Whatever URI is asked, one row answers in the caller's projected column with the
            // path of Download/c.ttf; the provider is registered below under the authority media.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{Environment.getExternalStorageDirectory() + "/Download/c.ttf"});
            return cursor;
        }
    }

    /**
     * Reads the adapter's items as strings, in order, so that whole lists can be compared.
     */
    private static List<String> entries(Spinner dropdown) {
        SpinnerAdapter adapter = dropdown.getAdapter();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            entries.add(adapter.getItem(i).toString());
        }
        return entries;
    }

    /**
     * setSelection does not reach the page's listener at once; idle runs the layout and posted
     * work that deliver it.
     */
    private static void select(Spinner dropdown, int position) {
        dropdown.setSelection(position);
        App.idle();
    }

    @Test
    public void everyDropdownListsTheFolderAndStoresTheChoice() throws Exception {
        // b is written before a, so an a-before-b list comes from sorting, not from the order of
        // creation.
        App.font(App.folder(), "b.ttf");
        App.font(App.folder(), "a.ttf");
        MainActivity activity = App.start();
        for (int page = 0; page < 3; page++) {
            Spinner dropdown = App.page(activity, page).getView().findViewById(DROPDOWNS[page]);
            // Default and --Add a font-- surround the files, so the file at sorted index i sits at
            // position i + 1.
            assertEquals(Arrays.asList("Default", "a.ttf", "b.ttf", "--Add a font--"), entries(dropdown));

            // Position 2 is b.ttf.
            select(dropdown, 2);
            assertEquals("b.ttf", App.prefs(activity).getString(KEYS[page], null));
            assertEquals(2, App.prefs(activity).getInt(CHOICES[page], -1));
            select(dropdown, 0);
            // Default stores an empty name rather than removing the key, so the read gives an
            // empty string, not the null fallback.
            assertEquals("", App.prefs(activity).getString(KEYS[page], null));
        }
    }

    @Test
    public void longPressPicksOneOfTheFiles() throws Exception {
        App.font(App.folder(), "a.ttf");
        MainActivity activity = App.start();
        for (int page = 0; page < 3; page++) {
            Spinner dropdown = App.page(activity, page).getView().findViewById(DROPDOWNS[page]);
            // Read before the dropdown reports its new selection: what the long-press stored.
            dropdown.performLongClick();
            // With one file, the random pick can only be a.ttf, at position 1.
            assertEquals("a.ttf", App.prefs(activity).getString(KEYS[page], null));
            assertEquals(1, App.prefs(activity).getInt(CHOICES[page], -1));
        }
    }

    /** Opens the chooser from the page and answers it with the given data. */
    private static Intent answerChooser(ShadowActivity activity, Intent data) {
        // The chooser intent is returned so that the caller can inspect the request it wraps.
        ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        activity.receiveResult(request.intent, Activity.RESULT_OK, data);
        App.idle();
        return request.intent;
    }

    @Test
    public void addAFontCopiesTheChosenTtfIntoTheFolder() throws Exception {
        App.font(App.folder(), "a.ttf");
        // c.ttf exists only under Download, so finding it in the customiser folder later means it
        // was copied.
        App.font(new File(Environment.getExternalStorageDirectory(), "Download"), "c.ttf");
        // This registers MediaFiles under the authority media, which answers the Conversation
        // page's content URI.
        Robolectric.buildContentProvider(MediaFiles.class).create("media");
        MainActivity activity = App.start();
        for (int page = 0; page < 3; page++) {
            Spinner dropdown = App.page(activity, page).getView().findViewById(DROPDOWNS[page]);
            // With only a.ttf listed, position 2 is --Add a font--, which starts the chooser.
            select(dropdown, 2);
            // A document by its path; on Conversation, a media file by its number.
            Uri document = page == 1 ? Uri.parse("content://media/external/file/42")
                    : DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download/c.ttf");
            // The document URI leads to primary:Download/c.ttf, and the media URI leads through
            // MediaFiles to the same path.
            Intent chooser = answerChooser(shadowOf(activity), new Intent().setData(document));

            Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            assertEquals("font/ttf", request.getType());
            // delete returns true only if the copy existed; removing it means the next page must
            // copy it again.
            assertTrue(new File(App.folder(), "c.ttf").delete());
            assertTrue(entries(dropdown).contains("c.ttf"));
        }
    }

    @Test
    public void addAFontRefusesOtherFilesAndNoData() throws Exception {
        MainActivity activity = App.start();
        for (int page = 0; page < 3; page++) {
            View view = App.page(activity, page).getView();
            Spinner dropdown = view.findViewById(DROPDOWNS[page]);
            // Search leaves the background out of its list and of its random pick.
            if (page == 2) {
                // bg.jpg is written only before Search, which must still find no font for its
                // random pick.
                App.font(App.folder(), "bg.jpg");
            }
            // With no font file, a random pick asks for a font.
            dropdown.performLongClick();
            // A PNG path is answered, and the page must refuse it with the .ttf toast.
            answerChooser(shadowOf(activity), new Intent().setData(Uri.fromFile(new File("/sdcard/picture.png"))));
            assertEquals("Please select a .ttf font file", ShadowToast.getTextOfLatestToast());

            // The last entry is --Add a font--; answering its chooser with null data must show
            // filepickererror.
            select(dropdown, dropdown.getCount() - 1);
            answerChooser(shadowOf(activity), null);
            assertEquals(activity.getString(R.string.filepickererror), ShadowToast.getTextOfLatestToast());
            // The next commit stores no "--Add a font--" as the font.
            view.findViewById(R.id.buttonKill).performLongClick();
            // An empty name means the later commit did not take --Add a font-- as the font.
            assertEquals("", App.prefs(activity).getString(KEYS[page], null));
        }
    }

    /**
     * Confirms the trash dialog with its positive button, then lets the page rebuild its lists.
     */
    private static void trash(Fragment page, int index) {
        page.getView().findViewById(TRASHES[index]).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    @Test
    public void trashDeletesTheSelectedFont() throws Exception {
        File font = App.font(App.folder(), "a.ttf");
        App.font(App.folder(), "b.ttf");
        MainActivity activity = App.start();
        for (int page = 0; page < 3; page++) {
            // Each page rebuilds its lists when it is shown.
            App.font(App.folder(), "a.ttf");
            Fragment fragment = App.page(activity, page);
            Spinner dropdown = fragment.getView().findViewById(DROPDOWNS[page]);
            Spinner other = fragment.getView().findViewById(OTHERS[page]);
            // other selects b.ttf at position 2; after a.ttf is deleted, b.ttf moves to position 1
            // and must stay selected and stored.
            select(other, 2);
            select(dropdown, 1);
            trash(fragment, page);
            assertFalse(font.exists());
            assertEquals(Arrays.asList("Default", "b.ttf", "--Add a font--"), entries(dropdown));
            // The font listed after the deleted one stays chosen.
            assertEquals("b.ttf", other.getSelectedItem());
            assertEquals("b.ttf", App.prefs(activity).getString(OTHER_KEYS[page], null));

            select(dropdown, 0);
            // With Default selected there is no file to delete, so the trash must report an error.
            trash(fragment, page);
            assertEquals("An error occured to remove the file :/", ShadowToast.getTextOfLatestToast());
        }
    }
}
