/*
 * Drives the app's pages through the App helpers to pick colours, flip switches and choose fonts,
 * then loads the module for the MESSAGING package through HostExample and checks what it wrote
 * into the XResources replacements and into layouts inflated with its hooks.
 * XposedHelpers.hookedMethods is a static map shared by every test in the JVM, so it is cleared
 * before it is checked. Each test makes its choices on the pages first and loads the module
 * afterwards; the last test loads it a second time after a toggle, so that the new inflation
 * reflects the switch's new state.
 */
package com.galvorio.smessagescustom;

import static com.galvorio.smessagescustom.HostExample.MESSAGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.content.res.XResources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.robv.android.xposed.XposedHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The module, loaded as Xposed loads it, reading back what the pages stored. */
@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    @Test
    public void moduleIsRegisteredAndMarksTheAppActive() throws Exception {
        MainActivity activity = App.start();
        // The manifest meta-data flag "xposedmodule" must be true for Xposed to offer the app as a
        // module.
        assertTrue(activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getBoolean("xposedmodule"));
        // Entries left by earlier tests would make the emptiness check below fail.
        XposedHelpers.hookedMethods.clear();
        // Loading for the messaging package must register no method hooks.
        HostExample.load(MESSAGING, getClass().getClassLoader());
        assertTrue(XposedHelpers.hookedMethods.isEmpty());

        HostExample.load(activity.getPackageName(), MainActivity.class.getClassLoader());
        // For the module's own package, isModuleActive is replaced; XC_MethodReplacement.call
        // ignores the activity passed and returns its constant, here true.
        assertEquals(true, XposedHelpers.hookedMethods.get(MainActivity.class.getMethod("isModuleActive")).call(activity));
    }

    @Test
    public void pickedColoursAndSwitchesReachTheResources() throws Exception {
        MainActivity activity = App.start();
        // The expected value on the next lines is alpha 0xFF with the picked red, green and blue
        // bytes 0x12, 0x34 and 0x56, that is 0xFF123456.
        App.pickColour(App.page(activity, 1).getView().findViewById(R.id.buttonSendMsg), 0x12, 0x34, 0x56);
        App.page(activity, 3).getView().findViewById(R.id.switch1).performClick();

        XResources res = HostExample.initResources(HostExample.load(MESSAGING, getClass().getClassLoader()));
        assertEquals(0xFF123456, res.replacements.get(MESSAGING + ":color/theme_send_button_bg_color"));
        // Keys follow XResources.setReplacement, "package:type/name"; the next three values are
        // settings this test leaves untouched, so they pin what the module writes for them.
        assertEquals(false, res.replacements.get(MESSAGING + ":bool/abc_action_bar_embed_tabs"));
        assertEquals(Color.BLUE, res.replacements.get(MESSAGING + ":color/theme_fab_bg_tint_color"));
        assertEquals(false, res.replacements.get(MESSAGING + ":bool/night_mode"));
        assertEquals(true, res.replacements.get(MESSAGING + ":bool/theme_status_bar_icon_color"));
    }

    /** With no font chosen and no folder, as a device loads fonts: every view of a row is styled. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hookedLayoutsTakeTheColoursWithoutAFontFolder() throws Exception {
        MainActivity activity = App.start();
        // Each page gets a different colour, so that each assertion shows which setting styled
        // which view.
        App.pickColour(App.page(activity, 0).getView().findViewById(R.id.buttonMainMessagesContent), 0x12, 0x34, 0x56);
        App.pickColour(App.page(activity, 1).getView().findViewById(R.id.buttonMessageContactName), 0x65, 0x43, 0x21);
        App.pickColour(App.page(activity, 2).getView().findViewById(R.id.buttonSearchMessagesHeaderText), 0x11, 0x22, 0x33);

        XResources res = HostExample.initResources(HostExample.load(MESSAGING, getClass().getClassLoader()));
        assertEquals(0xFF123456, text(HostExample.inflate(activity, res, "card_view_list_item"), res, "text_content").getCurrentTextColor());
        assertEquals(0xFF112233, text(HostExample.inflate(activity, res, "search_list_item_conversation"), res, "search_alphabet_header_text").getCurrentTextColor());
        // The conversation page's contact-name colour, 0x654321, is the one that ends up on the
        // search field's text.
        assertEquals(0xFF654321, text(HostExample.inflate(activity, res, "sesl_search_view"), res, "search_src_text").getCurrentTextColor());
    }

    /**
     * Spinner selection callbacks are posted to the main looper, so idling lets the listener run
     * before the test reads anything.
     */
    private static void choose(View page, int dropdown, int position) {
        ((Spinner) page.findViewById(dropdown)).setSelection(position);
        App.idle();
    }

    /**
     * The id comes from the hooked package's resources in res, not from this app's R.id.
     */
    private static TextView text(View layout, XResources res, String id) {
        return layout.findViewById(HostExample.id(res, id));
    }

    @Test
    public void hookedLayoutsTakeTheChosenColoursFontsAndBackground() throws Exception {
        // Both fonts must be in the folder before start, so that the dropdowns list them;
        // positions 1 and 2 come out as a.ttf and b.ttf in the assertions below.
        App.font(App.folder(), "a.ttf");
        App.font(App.folder(), "b.ttf");
        MainActivity activity = App.start();
        View main = App.page(activity, 0).getView();
        // The colour this long click leaves is read back from the stored MainContactNamesColor
        // rather than compared with a fixed number.
        main.findViewById(R.id.buttonMainContactName).performLongClick();
        choose(main, R.id.dropdown_MainContactName, 1);
        View conversation = App.page(activity, 1).getView();
        choose(conversation, R.id.dropdown_MessageRecipient, 2);
        // Turning on the custom background adds one child to the composer: 8 children instead of
        // 7.
        conversation.findViewById(R.id.switchCustomBg).performClick();
        choose(App.page(activity, 2).getView(), R.id.dropdown_SearchTime, 2);

        XResources res = HostExample.initResources(HostExample.load(MESSAGING, getClass().getClassLoader()));
        View card = HostExample.inflate(activity, res, "card_view_list_item");
        TextView name = text(card, res, "list_avatar_name");
        assertEquals(App.prefs(activity).getInt("MainContactNamesColor", 0), name.getCurrentTextColor());
        assertEquals("a.ttf", HostExample.font(name));
        assertEquals("b.ttf", HostExample.font(text(HostExample.inflate(activity, res, "recipients_panel_layout"), res, "recipients_editor_to")));
        assertEquals("b.ttf", HostExample.font(text(HostExample.inflate(activity, res, "search_list_item_message_send"), res, "list_time")));

        ViewGroup composer = (ViewGroup) HostExample.inflate(activity, res, "composer_fragment");
        assertEquals(8, composer.getChildCount());
        ImageView background = (ImageView) composer.getChildAt(2);
        // The added ImageView, at index 2, is laid out below composer_up_panel through
        // RelativeLayout's BELOW rule.
        assertEquals(HostExample.id(res, "composer_up_panel"),
                ((RelativeLayout.LayoutParams) background.getLayoutParams()).getRule(RelativeLayout.BELOW));

        conversation.findViewById(R.id.switchCustomBg).performClick();
        // The module is loaded again so that the new inflation reflects the switch turned back
        // off.
        res = HostExample.initResources(HostExample.load(MESSAGING, getClass().getClassLoader()));
        assertEquals(7, ((ViewGroup) HostExample.inflate(activity, res, "composer_fragment")).getChildCount());
    }
}
