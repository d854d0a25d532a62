/*
 * Recolours and refonts the messaging package named by MESSAGE_PACKAGE_NAME, using user settings
 * read from a file-backed preference store and applied through Xposed. handleLoadPackage runs on
 * each package load. It reloads the store into instance fields (colours, sizes, switches and the
 * storage path), and in this module's own package it makes MainActivity.isModuleActive return
 * true. handleInitPackageResources acts only for the messaging package: it builds font file paths,
 * swaps named colour and bool resources for stored values, and registers layout hooks. Those hooks
 * run later, on each inflation, and read fields set by both methods; handleInitPackageResources
 * reads prefs, so it depends on handleLoadPackage having created it.
 */
package com.galvorio.smessagescustom;

import android.app.AndroidAppHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coniy.fileprefs.FileSharedPreferences;

import de.robv.android.xposed.IXposedHookInitPackageResources;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Holds all state as plain instance fields. The two hook methods write them, and the anonymous
 * layout callbacks read them when a layout is inflated.
 */
public class Module implements IXposedHookLoadPackage, IXposedHookInitPackageResources {

    /**
     * Full font file paths, built in handleInitPackageResources as the storage root plus
     * "/.SMessagesCustomiser/" plus the stored font name. The layout callbacks turn them into
     * typefaces through font().
     */
    String MainContactNameFont;
    String MainMessageContentFont;
    String MainTimeFont;
    String MsgContactNameFont;
    String MsgEnterMessageFont;
    String MsgDateFont;
    String MsgTimeFont;
    String MsgPhoneNumberFont;
    String MsgRecipientTextFont;
    String SearchMsgHeaderTextFont;
    String SearchMsgContactsNamesFont;
    String SearchMsgTimeTextsFont;
    String SearchYourBubblesTextsFont;
    String SearchReceivedBubblesTextsFont;
    String SearchCntsHeaderTextFont;
    String SearchCntsContactsNamesFont;
    String SearchCntsPhoneNumbersFont;

    /**
     * MY_PACKAGE_NAME names both the preference store's owner and the package whose MainActivity
     * is hooked. MESSAGE_PACKAGE_NAME gates the resource work and qualifies every resource and id
     * lookup.
     */
    String MY_PACKAGE_NAME = "com.galvorio.smessagescustom";
    String MESSAGE_PACKAGE_NAME = "com.samsung.android.messaging";

    /**
     * Keys of colour entries in the user_settings store. handleLoadPackage reads each one once
     * into the int field of the same subject.
     */
    String PrefMainTitleColor= "MainTitleColor";
    String PrefMainSubtitleColor= "MainSubtitleColor";
    String PrefMainSearchColor= "MainSearchColor";
    String PrefMainContactNamesColor= "MainContactNamesColor";
    String PrefMainMsgContentColor= "MainMessagesContentColor";
    String PrefMainTimeColor= "MainTimeColor";
    String PrefMainTabSelectedColor= "MainTabSelectedColor";
    String PrefMainTabUnselectedColor= "MainTabUnselectedColor";
    String PrefMainFabBgColor= "MainFabBgColor";
    String PrefMainFabIconColor= "MainFabIconColor";

    String PrefMessagePreviousColor= "MessagePreviousColor";
    String PrefMessageContactNameColor= "MessageContactNameColor";
    String PrefMessagePhoneNumberColor= "MessagePhoneNumberColor";
    String PrefMessagePhoneIconColor= "MessagePhoneIconColor";
    String PrefMessageSearchIconColor= "MessageSearchIconColor";
    String PrefMessageDotsColor= "MessageDotsColor";
    String PrefMessageMsgContentColor= "MessageMsgContentColor";
    String PrefMessageMsgDateColor= "MessageMsgDateColor";
    String PrefMessageMsgHourColor= "MessageMsgHourColor";

    String PrefMessageAttachColor= "MessageAttachColor";
    String PrefMessageEnterMsgColor= "MessageEnterMessageColor";
    String PrefMessageStickerColor= "MessageStickerColor";
    String PrefMessageRecordColor= "MessageRecordColor";
    String PrefMessageReceivedBubbleColor= "MessageReceivedBubbleColor";
    String PrefMessageYourBubbleColor= "MessageYourBubbleColor";
    String PrefMessageSendColor= "MessageSendColor";
    String PrefMessageRecipientTextColor= "MessageRecipientTextColor";
    String PrefMessageRecipientTextHintColor= "MessageRecipientTextHintColor";
    String PrefMessageAddRecipientColor= "MessageAddRecipientColor";
    String PrefTopArrowColor= "SearchTopArrowColor";
    String PrefTopCrossColor= "SearchTopCrossColor";
    String PrefTopMicroColor= "SearchTopMicroColor";
    String PrefMsgHeaderTextColor= "SearchMsgHeaderTextColor";
    String PrefMsgContactsNamesColor= "SearchMsgContactsNamesColor";
    String PrefMsgTimeTextsColor= "SearchMsgTimeTextsColor";
    String PrefYourBubblesTextsColor= "SearchYourBubblesTextsColor";
    String PrefReceivedBubblesTextsColor= "SearchReceivedBubblesTextsColor";
    String PrefCntsHeaderTextColor= "SearchCntsHeaderTextColor";
    String PrefCntsContactsNamesColor= "SearchCntsContactsNamesColor";
    String PrefCntsPhoneNumbersColor= "SearchCntsPhoneNumbersColor";

    /**
     * Keys of text size entries. Each is read with a default of 15 when the store has no value for
     * it.
     */
    String PrefMessageContactNameSize= "MsgContactNameSize";
    String PrefMessageMsgDateSize= "MsgDateSize";
    String PrefMessageMsgHourSize= "MsgHourSize";
    String PrefMessagePhoneNumberSize= "MsgPhoneNumberSize";
    String PrefMessageEnterMsgSize= "MsgEnterMessageSize";
    String PrefMessageRecipientTextSize= "MsgRecipientTextSize";
    String PrefMainContactNamesSize= "MainContactNameSize";
    String PrefMainMsgContentSize= "MainMessagesContentSize";
    String PrefMainTimeSize= "MainTimeSize";

    /**
     * Created and reloaded in handleLoadPackage. handleInitPackageResources reads font names from
     * it, so if it is still null the first getString throws and the catch ends all resource setup.
     */
    FileSharedPreferences prefs;

    /**
     * Key of the switch that, when true, makes the composer_fragment hook add an image background
     * to the conversation screen.
     */
    String PrefMessageCustomBgBool = "MessageCustombg";
    /**
     * Colours as packed ARGB ints, the form that the Color constants use and that setTextColor,
     * setColorFilter and setReplacement take.
     */
    int MainTitle;
    int MainSubtitle;
    int MainIcons;
    int MainContactNames;
    int MainMessagesContent;
    int MainMsgTime;
    int MainTabSelected;
    int MainTabUnselected;
    int MainFabBg;
    int MainFabIcon;

    int MsgPrevious;
    int MsgContactName;
    int MsgPhoneNumber;
    int MsgPhoneIcon;
    int MsgSearchIcon;
    int MsgDots;
    int MsgMessagesContent;
    int MsgMessagesDate;
    int MsgMessagesHour;

    int MsgAttach;
    int MsgEnterMessage;
    int MsgSticker;
    int MsgRecord;
    int MsgReceivedBubble;
    int MsgYourBubble;
    int SendMsg;
    int RecipientText;
    int RecipientTextHint;
    int AddRecipient;
    int TopArrow;
    int TopCross;
    int TopMicro;
    int MsgHeaderText;
    int MsgContactsNames;
    int MsgTimeTexts;
    int YourBubblesTexts;
    int ReceivedBubblesTexts;
    int CntsHeaderText;
    int CntsContactsNames;
    int CntsPhoneNumbers;

    /**
     * Text sizes read from the store; an absent entry gives 15.
     */
    int MainContactNamesSize;
    int MainMessagesContentSize;
    int MainTimeSize;
    int MsgContactNameSize;
    int MsgEnterMsgSize;
    int MsgMessagesDateSize;
    int MsgMessagesHourSize;
    int MsgPhoneNumberSize;
    int MsgRecipientTextSize;

    /**
     * Storage root as text, taken in handleLoadPackage. Only the background image path uses it;
     * the font paths call Environment directly.
     */
    String ExternalStoragePath;

    /**
     * Boxed Boolean, filled from a primitive getBoolean and unboxed by the if in the composer
     * hook.
     */
    Boolean MessagesCustomBgBoolean;

    // Boolean Switches
    private boolean BoolsSwitch1;
    private boolean BoolsSwitch2;
    private boolean BoolsSwitch3;
    private boolean BoolsSwitch4;
    private boolean BoolsSwitch5;
    private boolean BoolsSwitch6;
    private boolean BoolsSwitch7;
    private boolean BoolsSwitch8;
    private boolean BoolsSwitch9;
    private boolean BoolsSwitch10;
    private boolean BoolsSwitch11;
    private boolean BoolsSwitch12;
    private boolean BoolsSwitch13;
    private boolean BoolsSwitch14;
    private boolean BoolsSwitch15;
    private boolean BoolsSwitch16;
    private boolean BoolsSwitch17;
    private boolean BoolsSwitch18;

    /**
     * The typeface of a font path built in handleInitPackageResources. "Default" stores an empty
     * font name, which leaves the folder itself as the path: it gives Typeface.DEFAULT, as the
     * pages show it, and no file is read.
     */
    private static Typeface font(String path) {
        return path.endsWith("/") ? Typeface.DEFAULT : Typeface.createFromFile(path);
    }

    @Override
    public void handleLoadPackage(final XC_LoadPackage.LoadPackageParam lpparam) {
        // Re-created and reloaded on every package load, so the fields reflect the settings last
        // saved to the user_settings file owned by MY_PACKAGE_NAME.
        prefs = new FileSharedPreferences(MY_PACKAGE_NAME, "user_settings");
        prefs.reload();

        // Most colours default to white. The FAB background, received bubble, record, send and
        // recipient entries default to blue, and your own bubble defaults to gray.
        MainTitle =prefs.getInt(PrefMainTitleColor,  Color.WHITE);
        MainSubtitle =prefs.getInt(PrefMainSubtitleColor,  Color.WHITE);
        // The menu icon colour is read from the MainSearchColor key and feeds both
        // sesl_action_bar_text_color_menu resources.
        MainIcons =prefs.getInt(PrefMainSearchColor,  Color.WHITE);
        MainContactNames =prefs.getInt(PrefMainContactNamesColor,  Color.WHITE);
        MainMessagesContent =prefs.getInt(PrefMainMsgContentColor,  Color.WHITE);
        MainMsgTime =prefs.getInt(PrefMainTimeColor,  Color.WHITE);
        MainTabSelected =prefs.getInt(PrefMainTabSelectedColor,  Color.WHITE);
        MainTabUnselected =prefs.getInt(PrefMainTabUnselectedColor,  Color.WHITE);
        MainFabBg =prefs.getInt(PrefMainFabBgColor,  Color.BLUE);
        MainFabIcon =prefs.getInt(PrefMainFabIconColor,  Color.WHITE);

        // Used later only by the composer background hook, to find bg.jpg.
        ExternalStoragePath = Environment.getExternalStorageDirectory().toString();

        MsgPrevious =prefs.getInt(PrefMessagePreviousColor,  Color.WHITE);
        MsgContactName =prefs.getInt(PrefMessageContactNameColor,  Color.WHITE);
        MsgPhoneNumber =prefs.getInt(PrefMessagePhoneNumberColor,  Color.WHITE);
        MsgPhoneIcon =prefs.getInt(PrefMessagePhoneIconColor,  Color.WHITE);
        MsgSearchIcon =prefs.getInt(PrefMessageSearchIconColor,  Color.WHITE);
        MsgDots =prefs.getInt(PrefMessageDotsColor,  Color.WHITE);
        MsgMessagesContent =prefs.getInt(PrefMessageMsgContentColor,  Color.WHITE);
        MsgMessagesDate =prefs.getInt(PrefMessageMsgDateColor,  Color.WHITE);
        MsgMessagesHour =prefs.getInt(PrefMessageMsgHourColor,  Color.WHITE);

        MsgAttach =prefs.getInt(PrefMessageAttachColor,  Color.WHITE);
        MsgEnterMessage =prefs.getInt(PrefMessageEnterMsgColor,  Color.WHITE);
        MsgSticker =prefs.getInt(PrefMessageStickerColor,  Color.WHITE);
        MsgReceivedBubble =prefs.getInt(PrefMessageReceivedBubbleColor,  Color.BLUE);
        MsgYourBubble =prefs.getInt(PrefMessageYourBubbleColor,  Color.GRAY);
        MsgRecord =prefs.getInt(PrefMessageRecordColor,  Color.BLUE);
        SendMsg =prefs.getInt(PrefMessageSendColor,  Color.BLUE);
        RecipientText =prefs.getInt(PrefMessageRecipientTextColor,  Color.BLUE);
        RecipientTextHint =prefs.getInt(PrefMessageRecipientTextHintColor,  Color.BLUE);
        AddRecipient =prefs.getInt(PrefMessageAddRecipientColor,  Color.BLUE);
        TopArrow =prefs.getInt(PrefTopArrowColor,  Color.WHITE);
        TopCross =prefs.getInt(PrefTopCrossColor,  Color.WHITE);
        TopMicro =prefs.getInt(PrefTopMicroColor,  Color.WHITE);
        MsgHeaderText =prefs.getInt(PrefMsgHeaderTextColor,  Color.WHITE);
        MsgContactsNames =prefs.getInt(PrefMsgContactsNamesColor,  Color.WHITE);
        MsgTimeTexts =prefs.getInt(PrefMsgTimeTextsColor,  Color.WHITE);
        YourBubblesTexts =prefs.getInt(PrefYourBubblesTextsColor,  Color.WHITE);
        ReceivedBubblesTexts =prefs.getInt(PrefReceivedBubblesTextsColor,  Color.WHITE);
        CntsHeaderText =prefs.getInt(PrefCntsHeaderTextColor,  Color.WHITE);
        CntsContactsNames =prefs.getInt(PrefCntsContactsNamesColor,  Color.WHITE);
        CntsPhoneNumbers =prefs.getInt(PrefCntsPhoneNumbersColor,  Color.WHITE);

        MainContactNamesSize =prefs.getInt(PrefMainContactNamesSize,  15);
        MainMessagesContentSize =prefs.getInt(PrefMainMsgContentSize,  15);
        MainTimeSize =prefs.getInt(PrefMainTimeSize,  15);
        MsgContactNameSize =prefs.getInt(PrefMessageContactNameSize,  15);
        MsgEnterMsgSize =prefs.getInt(PrefMessageEnterMsgSize,  15);
        MsgMessagesDateSize =prefs.getInt(PrefMessageMsgDateSize,  15);
        MsgMessagesHourSize =prefs.getInt(PrefMessageMsgHourSize,  15);
        MsgPhoneNumberSize =prefs.getInt(PrefMessagePhoneNumberSize,  15);
        MsgRecipientTextSize =prefs.getInt(PrefMessageRecipientTextSize,  15);

        //Booleans Switch Options
        BoolsSwitch1 = prefs.getBoolean("BoolsSwitch1", true);
        BoolsSwitch2 = prefs.getBoolean("BoolsSwitch2", true);
        BoolsSwitch3 = prefs.getBoolean("BoolsSwitch3", true);
        BoolsSwitch4 = prefs.getBoolean("BoolsSwitch4", true);
        BoolsSwitch5 = prefs.getBoolean("BoolsSwitch5", true);
        BoolsSwitch6 = prefs.getBoolean("BoolsSwitch6", true);
        BoolsSwitch7 = prefs.getBoolean("BoolsSwitch7", true);
        BoolsSwitch8 = prefs.getBoolean("BoolsSwitch8", true);

        // Switches 9, 10, 12 and 13 default to false and all the others to true. Each switch feeds
        // one bool resource in handleInitPackageResources, in numbered order from
        // abc_action_bar_embed_tabs to theme_status_bar_icon_color.
        BoolsSwitch9 = prefs.getBoolean("BoolsSwitch9", false);
        BoolsSwitch10 = prefs.getBoolean("BoolsSwitch10", false);
        BoolsSwitch11 = prefs.getBoolean("BoolsSwitch11", true);
        BoolsSwitch12 = prefs.getBoolean("BoolsSwitch12", false);
        BoolsSwitch13 = prefs.getBoolean("BoolsSwitch13", false);
        BoolsSwitch14 = prefs.getBoolean("BoolsSwitch14", true);
        BoolsSwitch15 = prefs.getBoolean("BoolsSwitch15", true);
        BoolsSwitch16 = prefs.getBoolean("BoolsSwitch16", true);
        BoolsSwitch17 = prefs.getBoolean("BoolsSwitch17", true);
        BoolsSwitch18 = prefs.getBoolean("BoolsSwitch18", true);

        MessagesCustomBgBoolean = prefs.getBoolean(PrefMessageCustomBgBool, false);

        // Only in this module's own package, isModuleActive is replaced outright: its body never
        // runs and every call returns true while the hook is in place.
        if (lpparam.packageName.equals(MY_PACKAGE_NAME)) {
            XposedHelpers.findAndHookMethod(MY_PACKAGE_NAME + ".MainActivity", lpparam.classLoader, "isModuleActive", XC_MethodReplacement.returnConstant(true));
        }
    }

    @Override
    public void handleInitPackageResources(XC_InitPackageResources.InitPackageResourcesParam resparam) {

        // Every other package returns here with no resources touched.
        if (!resparam.packageName.equals(MESSAGE_PACKAGE_NAME)) return;

        // Order matters: any exception in this block skips every replacement and hook after it;
        // the catch logs it.
        try {
            // Example: a stored name "a.ttf" gives <storage>/.SMessagesCustomiser/a.ttf. An absent
            // key gives "" and so the bare folder path ending in "/", which font() maps to
            // Typeface.DEFAULT.
            MainContactNameFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MainContactNamesFont", "");
            MainMessageContentFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MainMessagesContentFont", "");
            MainTimeFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MainTimeFont", "");

            MsgContactNameFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MessageContactNameFont", "");
            MsgEnterMessageFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MessageEnterMessageFont", "");
            MsgDateFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MessageMsgDateFont", "");
            MsgTimeFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MessageMsgHourFont", "");
            MsgPhoneNumberFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MessagePhoneNumberFont", "");
            MsgRecipientTextFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("MessageRecipientTextFont", "");

            SearchMsgHeaderTextFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("SearchMsgHeaderTextFont", "");
            SearchMsgContactsNamesFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("SearchMsgContactsNamesFont", "");
            // This path reads key SearchMsgTimeFont, while its field and the colour key use the
            // TimeTexts wording.
            SearchMsgTimeTextsFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("SearchMsgTimeFont", "");
            SearchYourBubblesTextsFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("SearchYourBubblesTextsFont", "");
            SearchReceivedBubblesTextsFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("SearchReceivedBubblesTextsFont", "");
            SearchCntsHeaderTextFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("SearchCntsHeaderTextFont", "");
            SearchCntsContactsNamesFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("SearchCntsContactsNamesFont", "");
            SearchCntsPhoneNumbersFont = Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + prefs.getString("SearchCntsPhoneNumbersFont", "");

            // Each replacement makes lookups of that named colour in the messaging package return
            // the stored int instead of the package's own value.
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_bubble_color_bg_sent_mms", MsgYourBubble);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_bubble_color_bg_received", MsgReceivedBubble);
            // MsgSticker feeds two resources: the sticker tray sound background and the off-state
            // button icon tint.
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "sticker_tray_sound_bg_color", MsgSticker);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_button_icon_tint_color_off", MsgSticker);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_tab_selected_text_color", MainTabSelected);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_tab_unselected_text_color", MainTabUnselected);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_send_button_bg_color", SendMsg);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_fab_bg_tint_color", MainFabBg);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_fab_src_icon_tint_color", MainFabIcon);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_recipient_editor_text_color", RecipientText);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_editor_hint_text_color", RecipientTextHint);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "theme_recipient_panel_icon_tint_color", AddRecipient);

            // The dark and light action bar variants get the same three colours, so title,
            // subtitle and menu look alike under either.
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "sesl_action_bar_text_color_subtitle_dark", MainSubtitle);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "sesl_action_bar_text_color_menu_dark", MainIcons);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "sesl_action_bar_text_color_title_dark", MainTitle);

            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "sesl_action_bar_text_color_subtitle_light", MainSubtitle);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "sesl_action_bar_text_color_menu_light", MainIcons);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "color", "sesl_action_bar_text_color_title_light", MainTitle);

            // Bool resources take the switch values read in handleLoadPackage, one switch per
            // resource in numbered order.
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "abc_action_bar_embed_tabs", BoolsSwitch1);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "abc_config_closeDialogWhenTouchOutside", BoolsSwitch2);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "config_default_display_order_primary", BoolsSwitch3);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "config_default_sort_order_primary", BoolsSwitch4);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "config_display_order_user_changeable", BoolsSwitch5);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "config_editor_field_order_primary", BoolsSwitch6);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "config_sort_order_user_changeable", BoolsSwitch7);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "isLightNavigationBar", BoolsSwitch8);

            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "night_mode", BoolsSwitch9);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "sesl_action_bar_text_item_mode", BoolsSwitch10);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "sesl_config_closeDialogWhenTouchOutside", BoolsSwitch11);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "sesl_config_showMenuShortcutsWhenKeyboardPresent", BoolsSwitch12);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "sesl_desktop_mode", BoolsSwitch13);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "sesl_seekbar_sliding_animation", BoolsSwitch14);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "theme_about_navigation_bar_icon_color", BoolsSwitch15);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "theme_navigation_bar_icon_color", BoolsSwitch16);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "theme_navigation_bar_icon_color_2", BoolsSwitch17);
            resparam.res.setReplacement(MESSAGE_PACKAGE_NAME, "bool", "theme_status_bar_icon_color", BoolsSwitch18);

            // Layout hooks only register here. Their callbacks run after each later inflation of
            // the named layout, outside this try, so an id that resolves to no view makes
            // findViewById return null and the call on it throws inside the callback. Every view
            // is found by resolving its id name in the messaging package.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "search_list_item_message_send", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {

                    // Sent-message search rows: the name, time and header take the message search
                    // settings, and the message text takes your own bubble text colour and font.
                    TextView Item = liparam.view.findViewById(liparam.res.getIdentifier("search_name", "id", MESSAGE_PACKAGE_NAME));
                    Item.setTextColor(MsgContactsNames);
                    Item.setTypeface(font(SearchMsgContactsNamesFont));

                    TextView Time = liparam.view.findViewById(liparam.res.getIdentifier("list_time", "id", MESSAGE_PACKAGE_NAME));
                    Time.setTextColor(MsgTimeTexts);
                    Time.setTypeface(font(SearchMsgTimeTextsFont));

                    TextView Content = liparam.view.findViewById(liparam.res.getIdentifier("search_status_message", "id", MESSAGE_PACKAGE_NAME));
                    Content.setTextColor(YourBubblesTexts);
                    Content.setTypeface(font(SearchYourBubblesTextsFont));

                    TextView Header = liparam.view.findViewById(liparam.res.getIdentifier("search_alphabet_header_text", "id", MESSAGE_PACKAGE_NAME));
                    Header.setTextColor(MsgHeaderText);
                    Header.setTypeface(font(SearchMsgHeaderTextFont));

                }
            });
            // Received-message search rows use the same ids as the sent rows. Only the message
            // text differs, taking the received bubble text colour and font.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "search_list_item_message_receive", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {

                    TextView Item = liparam.view.findViewById(liparam.res.getIdentifier("search_name", "id", MESSAGE_PACKAGE_NAME));
                    Item.setTextColor(MsgContactsNames);
                    Item.setTypeface(font(SearchMsgContactsNamesFont));

                    TextView Time = liparam.view.findViewById(liparam.res.getIdentifier("list_time", "id", MESSAGE_PACKAGE_NAME));
                    Time.setTextColor(MsgTimeTexts);
                    Time.setTypeface(font(SearchMsgTimeTextsFont));

                    TextView Content = liparam.view.findViewById(liparam.res.getIdentifier("search_status_message", "id", MESSAGE_PACKAGE_NAME));
                    Content.setTextColor(ReceivedBubblesTexts);
                    Content.setTypeface(font(SearchReceivedBubblesTextsFont));

                    TextView Header = liparam.view.findViewById(liparam.res.getIdentifier("search_alphabet_header_text", "id", MESSAGE_PACKAGE_NAME));
                    Header.setTextColor(MsgHeaderText);
                    Header.setTypeface(font(SearchMsgHeaderTextFont));

                }
            });
            // Contact search rows take the Cnts settings. Here search_status_message holds the
            // phone number, so it gets the phone number colour and font.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "search_list_item_general", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {

                    TextView Item = liparam.view.findViewById(liparam.res.getIdentifier("search_alphabet_header_text", "id", MESSAGE_PACKAGE_NAME));
                    Item.setTextColor(CntsHeaderText);
                    Item.setTypeface(font(SearchCntsHeaderTextFont));

                    TextView ContactName = liparam.view.findViewById(liparam.res.getIdentifier("search_name", "id", MESSAGE_PACKAGE_NAME));
                    ContactName.setTextColor(CntsContactsNames);
                    ContactName.setTypeface(font(SearchCntsContactsNamesFont));

                    TextView Number = liparam.view.findViewById(liparam.res.getIdentifier("search_status_message", "id", MESSAGE_PACKAGE_NAME));
                    Number.setTextColor(CntsPhoneNumbers);
                    Number.setTypeface(font(SearchCntsPhoneNumbersFont));

                }
            });
            // Conversation search rows have the message rows' ids and take the message search
            // settings; their message text takes the received one.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "search_list_item_conversation", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    TextView Item = liparam.view.findViewById(liparam.res.getIdentifier("search_alphabet_header_text", "id", MESSAGE_PACKAGE_NAME));
                    Item.setTextColor(MsgHeaderText);
                    Item.setTypeface(font(SearchMsgHeaderTextFont));

                    TextView ContactName = liparam.view.findViewById(liparam.res.getIdentifier("search_name", "id", MESSAGE_PACKAGE_NAME));
                    ContactName.setTextColor(MsgContactsNames);
                    ContactName.setTypeface(font(SearchMsgContactsNamesFont));

                    TextView Time = liparam.view.findViewById(liparam.res.getIdentifier("list_time", "id", MESSAGE_PACKAGE_NAME));
                    Time.setTextColor(MsgTimeTexts);
                    Time.setTypeface(font(SearchMsgTimeTextsFont));

                    TextView Msg = liparam.view.findViewById(liparam.res.getIdentifier("search_status_message", "id", MESSAGE_PACKAGE_NAME));
                    Msg.setTextColor(ReceivedBubblesTexts);
                    Msg.setTypeface(font(SearchReceivedBubblesTextsFont));
                }
            });
            // The search field takes the contact name's colour, with the contact name's font.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "sesl_search_view", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    TextView Item = liparam.view.findViewById(liparam.res.getIdentifier("search_src_text", "id", MESSAGE_PACKAGE_NAME));
                    Item.setTextColor(MsgContactName);
                    Item.setTypeface(font(MsgContactNameFont));
                }
            });
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "search_layout", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    // Taken as an ImageButton here, while the other two buttons are taken as
                    // ImageViews. The id must resolve to a view of the declared type.
                    ImageButton Item = liparam.view.findViewById(liparam.res.getIdentifier("home_as_up", "id", MESSAGE_PACKAGE_NAME));
                    Item.setColorFilter(TopArrow);
                    ImageView Cross = liparam.view.findViewById(liparam.res.getIdentifier("cancel_button", "id", MESSAGE_PACKAGE_NAME));
                    Cross.setColorFilter(TopCross);
                    ImageView Micro = liparam.view.findViewById(liparam.res.getIdentifier("mic_button", "id", MESSAGE_PACKAGE_NAME));
                    Micro.setColorFilter(TopMicro);
                }
            });
            // Rows of the main conversation list take the Main colours and fonts for the avatar
            // name, message preview and time.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "card_view_list_item", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    TextView Name = liparam.view.findViewById(liparam.res.getIdentifier("list_avatar_name", "id", MESSAGE_PACKAGE_NAME));
                    Name.setTextColor(MainContactNames);
                    Name.setTypeface(font(MainContactNameFont));

                    TextView MsgContent = liparam.view.findViewById(liparam.res.getIdentifier("text_content", "id", MESSAGE_PACKAGE_NAME));
                    MsgContent.setTextColor(MainMessagesContent);
                    MsgContent.setTypeface(font(MainMessageContentFont));

                    TextView Time = liparam.view.findViewById(liparam.res.getIdentifier("list_time", "id", MESSAGE_PACKAGE_NAME));
                    Time.setTextColor(MainMsgTime);
                    Time.setTypeface(font(MainTimeFont));
                }
            });
            // Only the typeface is set here. The recipient text colour comes from the
            // theme_recipient_editor_text_color replacement above.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "recipients_panel_layout", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    TextView Name = liparam.view.findViewById(liparam.res.getIdentifier("recipients_editor_to", "id", MESSAGE_PACKAGE_NAME));
                    Name.setTypeface(font(MsgRecipientTextFont));
                }
            });
            // Conversation header: the title and number text get colour and font, and four header
            // buttons are tinted by setColorFilter.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "composer_fragment", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    TextView Composer = liparam.view.findViewById(liparam.res.getIdentifier("composer_title", "id", MESSAGE_PACKAGE_NAME));
                    Composer.setTextColor(MsgContactName);
                    Composer.setTypeface(font(MsgContactNameFont));

                    TextView Number = liparam.view.findViewById(liparam.res.getIdentifier("composer_title_number", "id", MESSAGE_PACKAGE_NAME));
                    Number.setTextColor(MsgPhoneNumber);
                    Number.setTypeface(font(MsgPhoneNumberFont));

                    // Each button is taken as an ImageButton, so each id must resolve to a view of
                    // that type or the assignment throws ClassCastException.
                    ImageButton Arrow = liparam.view.findViewById(liparam.res.getIdentifier("composer_up", "id", MESSAGE_PACKAGE_NAME));
                    Arrow.setColorFilter(MsgPrevious);

                    ImageButton Phone = liparam.view.findViewById(liparam.res.getIdentifier("composer_call_button", "id", MESSAGE_PACKAGE_NAME));
                    Phone.setColorFilter(MsgPhoneIcon);

                    ImageButton Search = liparam.view.findViewById(liparam.res.getIdentifier("composer_search_button", "id", MESSAGE_PACKAGE_NAME));
                    Search.setColorFilter(MsgSearchIcon);

                    ImageButton Dots = liparam.view.findViewById(liparam.res.getIdentifier("composer_setting_button", "id", MESSAGE_PACKAGE_NAME));
                    Dots.setColorFilter(MsgDots);

                    // Background image, added only when the MessageCustombg switch is on. With it
                    // off, the layout keeps its own background.
                    if (MessagesCustomBgBoolean)
                    {
                        // composer_root_view must be a RelativeLayout, both for this assignment
                        // and for the BELOW rule further down to take effect.
                        RelativeLayout BgLayout = liparam.view.findViewById(liparam.res.getIdentifier("composer_root_view", "id", MESSAGE_PACKAGE_NAME));
                        // Read from bg.jpg in the same hidden folder as the fonts, on every
                        // inflation of this layout.
                        Drawable bg = Drawable.createFromPath(ExternalStoragePath + "/.SMessagesCustomiser/bg.jpg");
                        // The new view is built with the current application as its context, taken
                        // from AndroidAppHelper.
                        ImageView imageview = new ImageView(AndroidAppHelper.currentApplication());
                        imageview.setImageDrawable(bg);
                        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The params start from a copy of the root's own width and height, so the
                        // image spans the root's size. The BELOW rule then places it under
                        // composer_up_panel, so the header stays uncovered.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BgLayout.getLayoutParams());
                        params.addRule(RelativeLayout.BELOW, liparam.res.getIdentifier("composer_up_panel", "id",  MESSAGE_PACKAGE_NAME));
                        imageview.setLayoutParams(params);
                        // Index 2 puts the image after the root's first two children in drawing
                        // order: those two draw beneath it and the children that followed them
                        // draw over it.
                        BgLayout.addView(imageview, 2);
                    }

                }
            });
            // Date separators between message groups take the date colour and font.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "bubble_list_date_layout", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    TextView Date = liparam.view.findViewById(liparam.res.getIdentifier("bubble_list_date", "id", MESSAGE_PACKAGE_NAME));
                    Date.setTextColor(MsgMessagesDate);
                    Date.setTypeface(font(MsgDateFont));
                }
            });
            // The time beside each bubble uses MsgTimeFont, which is read from key
            // MessageMsgHourFont.
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "bubble_info_side_view", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    TextView Hour = liparam.view.findViewById(liparam.res.getIdentifier("base_list_item_info_date", "id", MESSAGE_PACKAGE_NAME));
                    Hour.setTextColor(MsgMessagesHour);
                    Hour.setTypeface(font(MsgTimeFont));
                }
            });
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "attach_button_layout", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    // The inflated root is itself the button, so it is cast instead of looked up;
                    // a root of any other type throws ClassCastException.
                    ImageButton Attach = (ImageButton) liparam.view;
                    Attach.setColorFilter(MsgAttach);
                }
            });
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "message_editor_fragment", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    TextView Text = liparam.view.findViewById(liparam.res.getIdentifier("message_edit_text", "id", MESSAGE_PACKAGE_NAME));
                    Text.setTextColor(MsgEnterMessage);
                    // The hint gets the same colour as the typed text, so both show the one stored
                    // value.
                    Text.setHintTextColor(MsgEnterMessage);
                    Text.setTypeface(font(MsgEnterMessageFont));
                }
            });
            resparam.res.hookLayout(MESSAGE_PACKAGE_NAME, "layout", "input_voice_buttons_layout", new XC_LayoutInflated() {
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) {
                    // The voice record button takes the MsgRecord tint, which defaults to blue.
                    ImageButton Record = liparam.view.findViewById(liparam.res.getIdentifier("record_button1", "id", MESSAGE_PACKAGE_NAME));
                    Record.setColorFilter(MsgRecord);
                }
            });

        } catch (Exception ex) {
            // Only the stack trace is printed. Replacements and hooks made before the failure stay
            // in place, and all the ones after it are skipped.
            ex.printStackTrace();
        }
    }
}
