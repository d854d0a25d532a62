/*
 * Drives the module as the Xposed framework would, and prints the outcome instead of asserting it.
 * run loads the module twice. The first load, for this app's package, records a replacement for
 * isModuleActive in XposedHelpers.hookedMethods, which run then calls. The second load, for the
 * messaging package, comes before initResources, which fills an XResources with replacements and
 * layoutHooks. For each hooked layout, inflate builds a view tree, runs the layout's hook on it,
 * and print walks the result.
 */
package com.galvorio.smessagescustom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.XResources;
import android.graphics.Typeface;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.robv.android.xposed.IXposedHookInitPackageResources;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * The module's host example: it plays the Xposed framework's part, under Robolectric, and no
 * more. It creates the class that assets/xposed_init names, hands it this app's package and the
 * messaging app's, then builds each hooked layout with the views its hook looks up, runs the
 * hook and prints what the module set. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Every id lookup and every layout hook key is qualified with this package.
     */
    static final String MESSAGING = "com.samsung.android.messaging";

    /** The views of the messaging app's hooked layouts, by id name: "*" marks an image button. */
    private static final Map<String, String> LAYOUTS = Map.ofEntries(
            Map.entry("search_list_item_message_send", "search_name list_time search_status_message search_alphabet_header_text"),
            Map.entry("search_list_item_message_receive", "search_name list_time search_status_message search_alphabet_header_text"),
            Map.entry("search_list_item_general", "search_alphabet_header_text search_name search_status_message"),
            Map.entry("search_list_item_conversation", "search_alphabet_header_text search_name list_time search_status_message"),
            Map.entry("sesl_search_view", "search_src_text"),
            Map.entry("search_layout", "home_as_up* cancel_button* mic_button*"),
            Map.entry("card_view_list_item", "list_avatar_name text_content list_time"),
            Map.entry("recipients_panel_layout", "recipients_editor_to"),
            Map.entry("composer_fragment", "composer_up_panel composer_title composer_title_number composer_up* composer_call_button* composer_search_button* composer_setting_button*"),
            Map.entry("bubble_list_date_layout", "bubble_list_date"),
            Map.entry("bubble_info_side_view", "base_list_item_info_date"),
            Map.entry("attach_button_layout", ""),
            Map.entry("message_editor_fragment", "message_edit_text"),
            Map.entry("input_voice_buttons_layout", "record_button1*"));

    /**
     * Resolves an id by name within the messaging package of res; inflate gives each built view
     * such an id so that the hook's lookups find it.
     */
    static int id(XResources res, String name) {
        return res.getIdentifier(name, "id", MESSAGING);
    }

    /**
     * Builds the layout as the messaging app would inflate it, inside a parent, and runs its hook
     * on it. The composer's root is composer_root_view; attach_button_layout is one image button.
     */
    static View inflate(Context context, XResources res, String layout) {
        // The root is placed in a parent, as an inflated layout would be.
        FrameLayout parent = new FrameLayout(context);
        View root;
        // attach_button_layout is the one layout whose root is a single image button with no
        // children.
        if (layout.equals("attach_button_layout")) {
            root = new ImageButton(context);
        } else {
            RelativeLayout group = new RelativeLayout(context);
            // The tag is both the id name and the printed label; the composer's root uses
            // composer_root_view instead of its layout name.
            group.setTag(layout.equals("composer_fragment") ? "composer_root_view" : layout);
            group.setId(id(res, (String) group.getTag()));
            for (String name : LAYOUTS.get(layout).split(" ")) {
                // Names ending in * become image buttons, names ending in panel plain views, and
                // all others text views: composer_up_panel is a View, composer_up* an ImageButton.
                View view = name.endsWith("*") ? new ImageButton(context) : name.endsWith("panel") ? new View(context) : new TextView(context);
                // The * is stripped so that the id and the tag match the name the hook looks up.
                view.setId(id(res, name.replace("*", "")));
                view.setTag(name.replace("*", ""));
                group.addView(view);
            }
            root = group;
        }
        parent.addView(root);
        XC_LayoutInflated.LayoutInflatedParam param = new XC_LayoutInflated.LayoutInflatedParam();
        param.view = root;
        param.res = res;
        // The hook is keyed as package:layout/name; run passes only names taken from layoutHooks
        // keys, so a hook exists for each one.
        res.layoutHooks.get(MESSAGING + ":layout/" + layout).handleLayoutInflated(param);
        return root;
    }

    static Object load(String packageName, ClassLoader classLoader) throws Exception {
        String className;
        // Only the first line of xposed_init is read, trimmed, as the module's class name.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("xposed_init")))) {
            className = in.readLine().trim();
        }
        // Each load makes a new instance, so the two loads share only static state and what
        // XposedHelpers records.
        Object module = Class.forName(className).getDeclaredConstructor().newInstance();
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = packageName;
        param.classLoader = classLoader;
        ((IXposedHookLoadPackage) module).handleLoadPackage(param);
        return module;
    }

    static XResources initResources(Object module) {
        XC_InitPackageResources.InitPackageResourcesParam param = new XC_InitPackageResources.InitPackageResourcesParam();
        param.packageName = MESSAGING;
        // The module fills this XResources with replacements and layout hooks, and run then reads
        // both.
        param.res = new XResources();
        ((IXposedHookInitPackageResources) module).handleInitPackageResources(param);
        return param.res;
    }

    /**
     * Gives - for no typeface, Default for Typeface.DEFAULT, and otherwise the family name
     * Robolectric recorded for the typeface.
     */
    static String font(TextView view) {
        return view.getTypeface() == null ? "-" : view.getTypeface() == Typeface.DEFAULT ? "Default"
                : shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    private static void print(View view, String indent) {
        String text = view.getClass().getSimpleName() + " " + (view.getTag() == null ? "" : view.getTag());
        if (view instanceof TextView) {
            // Colours print as eight hex digits with alpha first, such as #FF123456.
            text += String.format(" colour #%08X font %s", ((TextView) view).getCurrentTextColor(), font((TextView) view));
        } else if (view instanceof ImageView && ((ImageView) view).getColorFilter() != null) {
            text += String.format(" tint #%08X", ((PorterDuffColorFilter) ((ImageView) view).getColorFilter()).getColor());
        }
        System.out.println(indent + text);
        // Children print two spaces deeper than their parent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void run() throws Exception {
        // Cleared so that the lookup below finds the hook this load records, not one left from an
        // earlier test in the same run.
        XposedHelpers.hookedMethods.clear();
        load(RuntimeEnvironment.getApplication().getPackageName(), MainActivity.class.getClassLoader());
        XC_MethodReplacement hook = XposedHelpers.hookedMethods.get(MainActivity.class.getMethod("isModuleActive"));
        // Calling the recorded replacement shows what isModuleActive returns when the module is
        // active.
        System.out.println("MainActivity.isModuleActive() in the app's own package: " + hook.call(new MainActivity()));

        Object module = load(MESSAGING, getClass().getClassLoader());
        XResources res = initResources(module);
        System.out.println("Resource replacements in " + MESSAGING + ":");
        // Integer values print as hex colours and any other value as its own string.
        res.replacements.forEach((name, value) -> System.out.println("  " + name + " = "
                + (value instanceof Integer ? String.format("#%08X", value) : value)));
        for (String layout : res.layoutHooks.keySet()) {
            System.out.println("Layout " + layout + ", hooked:");
            // The part after the slash is the layout name that inflate expects:
            // com.samsung.android.messaging:layout/card_view_list_item gives card_view_list_item.
            print(inflate(RuntimeEnvironment.getApplication(), res, layout.substring(layout.indexOf('/') + 1)), "  ");
        }
    }
}
