/*
 * Builds the settings page for the main screen's colours, text sizes and fonts, loading each saved
 * value into its control and writing every change back to the "user_settings" preferences through
 * one shared editor, each time followed by commit and FileSharedPreferences.makeWorldReadable. Ten
 * buttons show their colour as their text colour; a tap opens the one shared picker dialog and a
 * long press takes a random colour from a resource array. Three seek bars set sizes from 0 to 150,
 * and a long press resets one to 15. Three spinners share one list of the font files in the
 * .SMessagesCustomiser folder on external storage, framed by "Default" and "--Add a font--";
 * choosing the last entry, or any font that fails to load, opens a system file chooser whose pick
 * is copied into that folder before the list is rebuilt. setFontsDropdown must give the spinners
 * their adapter before FontPosition can read a saved font back.
 */
package com.galvorio.smessagescustom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.coniy.fileprefs.FileSharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.Random;

import org.apache.commons.io.FileUtils;

/**
 * Everything the callbacks need is kept in fields: the preference key strings read from resources,
 * the values loaded at start, the spinners, the shared picker dialog and one shared preferences
 * editor.
 */
public class Fragment_MainView extends Fragment {

    //Values Preferences
    SharedPreferences pref;
    /**
     * Created once in onCreateView and reused by every handler, so a put left pending by one
     * handler is written by whichever commit runs next.
     */
    SharedPreferences.Editor editor;
    //Colors values
    int Title,Subtitle,Icons, ContactNames, MessagesContent, Time, TabSelected, TabUnselected, FabBg, FabIcon, randomColor;
    //SeekBars sizes
    int ContactNamesSize, MessagesContentSize, TimeSize;
    //Spinners selected index
    int ContactNamesChoice, MessagesContentChoice, TimeChoice;
    //Colors Preferences Title's
    String PrefTitleColor,PrefSubtitleColor, PrefSearchColor, PrefContactNamesColor, PrefMessagesContentColor, PrefTimeColor, PrefTabSelectedColor, PrefTabUnselectedColor, PrefFabBgColor, PrefFabIconColor;
    //SeekBars Preferences value's
    String PrefContactNamesSize,PrefMessagesContentSize,PrefTimeSize;
    //Spinners Preferences value's
    String PrefContactNamesChoice, PrefMessagesContentChoice, PrefTimeChoice;

    /**
     * Passed with the preferences name "user_settings" to FileSharedPreferences.makeWorldReadable
     * right after the file is opened and after every commit.
     */
    String MY_PACKAGE_NAME = "com.galvorio.smessagescustom";
    //used to get size of the files list
    int ItemsNumber;
    //in case of first launch app values gives yes
    boolean isFirstTime;

    //Color Picker dialog
    ColorPickerDialog colorPickerDialog;

    //Dropdowns
    Spinner dropdown_ContactNames, dropdown_MessagesContent, dropdown_Time;
    //kill Button
    Button KillButton;

    //Files and Paths classes
    FileListClass FileList = new FileListClass();
    /**
     * Used in onActivityResult to turn the chooser's Uri into a path string, which is then tested
     * for ".ttf" and opened as a File.
     */
    RealPathClass realPath = new RealPathClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it.
        final View view = inflater.inflate(R.layout.fragment_main, container, false);

        // The keys for colours, sizes and spinner indexes come from string resources; the
        // font-name keys used further down ("MainContactNamesFont" and the others) are literal
        // strings instead.
        PrefTitleColor = view.getResources().getString(R.string.pref_main_title_color);
        PrefSubtitleColor = view.getResources().getString(R.string.pref_main_subtitle_color);
        PrefSearchColor = view.getResources().getString(R.string.pref_main_search_color);
        PrefContactNamesColor = view.getResources().getString(R.string.pref_main_contact_names_color);
        PrefMessagesContentColor = view.getResources().getString(R.string.pref_main_messages_content_color);
        PrefTimeColor = view.getResources().getString(R.string.pref_main_time_color);
        PrefTabSelectedColor = view.getResources().getString(R.string.pref_main_tab_selected_color);
        PrefTabUnselectedColor = view.getResources().getString(R.string.pref_main_tab_unselected_color);
        PrefFabBgColor = view.getResources().getString(R.string.pref_main_fab_bg_color);
        PrefFabIconColor = view.getResources().getString(R.string.pref_main_fab_icon_color);
        PrefContactNamesSize = view.getResources().getString(R.string.pref_main_contact_name_size);
        PrefMessagesContentSize = view.getResources().getString(R.string.pref_main_messages_content_size);
        PrefTimeSize = view.getResources().getString(R.string.pref_main_time_size);
        PrefContactNamesChoice = view.getResources().getString(R.string.pref_main_contact_names_choice);
        PrefMessagesContentChoice = view.getResources().getString(R.string.pref_main_messages_content_choice);
        PrefTimeChoice = view.getResources().getString(R.string.pref_main_time_choice);

        //Buttons
        final Button TitleButton = view.findViewById(R.id.buttonMainActionbarTitle);
        final Button SubtitleButton = view.findViewById(R.id.buttonMainActionbarSubtitle);
        final Button IconsButton = view.findViewById(R.id.buttonMainActionbarIcons);
        final Button ContactNamesButton = view.findViewById(R.id.buttonMainContactName);
        final Button MessagesContentButton = view.findViewById(R.id.buttonMainMessagesContent);
        final Button TimeButton = view.findViewById(R.id.buttonMainMsgTime);
        final Button TabSelectedButton = view.findViewById(R.id.buttonMainTabSelected);
        final Button TabUnselectedButton = view.findViewById(R.id.buttonMainTabUnselected);
        final Button FabBgButton = view.findViewById(R.id.buttonMainFabBg);
        final Button FabIconButton = view.findViewById(R.id.buttonMainFabIcon);

        //Trash buttons and SeekBars
        final ImageButton trashContactNames = view.findViewById(R.id.trash1);
        final ImageButton trashMessagesContent = view.findViewById(R.id.trash2);
        final ImageButton trashTime = view.findViewById(R.id.trash3);
        final SeekBar SeekBarContactNames = view.findViewById(R.id.seekBar1);
        final SeekBar SeekbarMessagesContent = view.findViewById(R.id.seekBar2);
        final SeekBar SeekBarTime = view.findViewById(R.id.seekBar3);
	
        //TextViews
        final TextView TextViewContactNames = view.findViewById(R.id.textView7);
        final TextView TextViewMessagesContent = view.findViewById(R.id.textView8);
        final TextView TextViewTime = view.findViewById(R.id.textView9);

        //Dropdowns init
        dropdown_ContactNames = view.findViewById(R.id.dropdown_MainContactName);
        dropdown_MessagesContent = view.findViewById(R.id.dropdown_MainMessagesContent);
        dropdown_Time = view.findViewById(R.id.dropdown_MainMsgTime);

        //Taking Length of the files in app folder
        try
        {
            // ItemsNumber is the count of entries GetFiles returns for the font folder and bounds
            // the random font pick. Any exception here, including one from setFontsDropdown, is
            // swallowed and the rest of the screen is still built.
            ItemsNumber = FileList.GetFiles(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser/").length;
            // On a first onCreateView pref is not loaded yet, so inside setFontsDropdown the
            // FontPosition lookup throws into its catch after the adapters are already set; the
            // lookups below are repeated once pref has been read.
            setFontsDropdown();
        }
        catch (Exception e)
        {
        }

        KillButton = view.findViewById(R.id.buttonKill);

        //Values Preferences init
        pref = Objects.requireNonNull(getActivity()).getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        editor = pref.edit();
        FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");

        // One dialog serves all ten colour buttons; each button swaps in its own listener before
        // showing it.
        colorPickerDialog = ColorPickerDialog.createColorPickerDialog(getContext(), ColorPickerDialog.DARK_THEME);

        isFirstTime = pref.getBoolean("FirstTimeValue", true);
        // Colours default to Color.WHITE when nothing is saved yet, so on a fresh install every
        // button label starts white.
        Title = pref.getInt(PrefTitleColor, Color.WHITE);
        Subtitle = pref.getInt(PrefSubtitleColor, Color.WHITE);
        Icons = pref.getInt(PrefSearchColor, Color.WHITE);
        ContactNames = pref.getInt(PrefContactNamesColor, Color.WHITE);
        MessagesContent = pref.getInt(PrefMessagesContentColor, Color.WHITE);
        Time = pref.getInt(PrefTimeColor, Color.WHITE);
        TabSelected = pref.getInt(PrefTabSelectedColor, Color.WHITE);
        TabUnselected = pref.getInt(PrefTabUnselectedColor, Color.WHITE);
        FabBg = pref.getInt(PrefFabBgColor, Color.WHITE);
        FabIcon = pref.getInt(PrefFabIconColor, Color.WHITE);
        ContactNamesChoice = FontPosition(dropdown_ContactNames, "MainContactNamesFont");
        MessagesContentChoice = FontPosition(dropdown_MessagesContent, "MainMessagesContentFont");
        TimeChoice = FontPosition(dropdown_Time, "MainTimeFont");
        // The default of 15 must match the reset value used by the seek bars' long-press handlers
        // below.
        ContactNamesSize = pref.getInt(PrefContactNamesSize, 15);
        MessagesContentSize = pref.getInt(PrefMessagesContentSize, 15);
        TimeSize = pref.getInt(PrefTimeSize, 15);

        // Each button's text colour is the visible copy of its saved colour and is what the picker
        // is primed with when that button is tapped.
        TitleButton.setTextColor(Title);
        SubtitleButton.setTextColor(Subtitle);
        IconsButton.setTextColor(Icons);
        ContactNamesButton.setTextColor(ContactNames);
        MessagesContentButton.setTextColor(MessagesContent);
        TimeButton.setTextColor(Time);
        TabSelectedButton.setTextColor(TabSelected);
        TabUnselectedButton.setTextColor(TabUnselected);
        FabBgButton.setTextColor(FabBg);
        FabIconButton.setTextColor(FabIcon);
        dropdown_ContactNames.setSelection(ContactNamesChoice);
        dropdown_MessagesContent.setSelection(MessagesContentChoice);
        dropdown_Time.setSelection(TimeChoice);
        // setMax runs before setProgress because SeekBar clamps progress to its max, which is 100
        // by default: a saved 140 would otherwise come back as 100. The size listeners are
        // attached only further down, so these startup calls write nothing to the preferences.
        SeekbarMessagesContent.setMax(150);
        SeekbarMessagesContent.setProgress(MessagesContentSize);
        SeekBarContactNames.setMax(150);
        SeekBarContactNames.setProgress(ContactNamesSize);
        SeekBarTime.setMax(150);
        SeekBarTime.setProgress(TimeSize);

        // Each label reads as the resource text, " : " and the size, so a saved 15 ends in " :
        // 15".
        String ContactNamesTxt = getResources().getText(R.string.contact_names)+" : "+ContactNamesSize;
        TextViewContactNames.setText(ContactNamesTxt);
        String MessagesContentTxt = getResources().getText(R.string.messages_content)+" : "+MessagesContentSize;
        TextViewMessagesContent.setText(MessagesContentTxt);
        String TimeTxt = getResources().getText(R.string.time_date)+" : "+TimeSize;
        TextViewTime.setText(TimeTxt);

        // Spinner reports its selection after layout, so besides user picks this also runs once
        // with the restored index, which is how the saved font reaches the button's typeface.
        dropdown_ContactNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                DropdownCode(false, "MainContactNamesFont", PrefContactNamesChoice,position,parentView,ContactNamesButton, null);
            }
            public void onNothingSelected(AdapterView<?> parentView) { /* do nothing*/ }
        });

        dropdown_MessagesContent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                DropdownCode(false, "MainMessagesContentFont", PrefMessagesContentChoice,position,parentView,MessagesContentButton, null);
            }
            public void onNothingSelected(AdapterView<?> parentView) { /* do nothing*/ }
        });

        dropdown_Time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                DropdownCode(false, "MainTimeFont", PrefTimeChoice, position, parentView, TimeButton, null);
            }
            public void onNothingSelected(AdapterView<?> parentView) { /* do nothing*/ }
        });

        // A long press picks a random font from the folder; with an empty folder DropdownCode
        // falls back to opening the font chooser.
        dropdown_ContactNames.setOnLongClickListener(v -> {
            DropdownCode(true, "MainContactNamesFont", PrefContactNamesChoice,0,null,null, dropdown_ContactNames);
            return true;
        });

        dropdown_MessagesContent.setOnLongClickListener(v -> {
            DropdownCode(true, "MainMessagesContentFont", PrefMessagesContentChoice, 0, null, null, dropdown_MessagesContent);
            return true;
        });

        dropdown_Time.setOnLongClickListener(v -> {
            DropdownCode(true, "MainTimeFont", PrefTimeChoice, 0, null, null, dropdown_Time);
            return true;
        });

        // Delegates to KillButton.KillAction with the fragment's context.
        KillButton.setOnClickListener(v -> {
            KillButton killButton = new KillButton();
            killButton.KillAction(getContext());
        });
        
        // fromUser is not checked, so this runs for drags and for setProgress from code alike.
        // Each step commits synchronously, so one drag from 15 to 40 can write up to 25 times.
        SeekBarContactNames.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                String ContactNamesTxt = getResources().getString(R.string.contact_names)+" : "+SeekBarContactNames.getProgress();
                TextViewContactNames.setText(ContactNamesTxt);
                //Setting values to SharedPreferences
                editor.putInt(PrefContactNamesSize, progress);
                editor.commit();
                FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar){}
            @Override public void onStopTrackingTouch(SeekBar seekBar){}
        });

        SeekbarMessagesContent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                String MessagesContentTxt = getResources().getString(R.string.messages_content)+" : "+SeekbarMessagesContent.getProgress();
                TextViewMessagesContent.setText(MessagesContentTxt);
                //Setting values to SharedPreferences
                editor.putInt(PrefMessagesContentSize, progress);
                editor.commit();
                FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        SeekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                String TimeTxt = getResources().getString(R.string.time_date)+" : "+SeekBarTime.getProgress();
                TextViewTime.setText(TimeTxt);
                //Setting values to SharedPreferences
                editor.putInt(PrefTimeSize, progress);
                editor.commit();
                FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Each trash button deletes the file named by its own spinner's current item, after a
        // confirmation dialog.
        trashContactNames.setOnClickListener(v -> deleteItem(getContext(),dropdown_ContactNames));
        trashMessagesContent.setOnClickListener(v -> deleteItem(getContext(),dropdown_MessagesContent));
        trashTime.setOnClickListener(v -> deleteItem(getContext(),dropdown_Time));

        TitleButton.setOnClickListener(v -> {
            // The listener is replaced on every click, so a colour picked in the shared dialog
            // always goes to the button that opened it last.
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> {
                ButtonCode(false,Title,color,TitleButton, PrefTitleColor);
            });
            colorPickerDialog.setInitialColor(TitleButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        SubtitleButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Subtitle,color,SubtitleButton, PrefSubtitleColor));
            colorPickerDialog.setInitialColor(SubtitleButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        IconsButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Icons,color,IconsButton, PrefSearchColor));
            colorPickerDialog.setInitialColor(IconsButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        ContactNamesButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,ContactNames,color,ContactNamesButton, PrefContactNamesColor));
            colorPickerDialog.setInitialColor(ContactNamesButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        MessagesContentButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,MessagesContent,color,MessagesContentButton, PrefMessagesContentColor));
            colorPickerDialog.setInitialColor(MessagesContentButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        TimeButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Time,color,TimeButton, PrefTimeColor));
            colorPickerDialog.setInitialColor(TimeButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        TabSelectedButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,TabSelected,color,TabSelectedButton, PrefTabSelectedColor));
            colorPickerDialog.setInitialColor(TabSelectedButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        TabUnselectedButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,TabUnselected,color,TabUnselectedButton, PrefTabUnselectedColor));
            colorPickerDialog.setInitialColor(TabUnselectedButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        FabBgButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,FabBg,color,FabBgButton, PrefFabBgColor));
            colorPickerDialog.setInitialColor(FabBgButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        FabIconButton.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,FabIcon,color,FabIconButton, PrefFabIconColor));
            colorPickerDialog.setInitialColor(FabIconButton.getCurrentTextColor());
            //Display dialog
            colorPickerDialog.show();
        });

        FabBgButton.setOnLongClickListener(v -> {
            ButtonCode(true,FabBg,0,FabBgButton, PrefFabBgColor);
            return true;
        });

        FabIconButton.setOnLongClickListener(v -> {
            ButtonCode(true,FabIcon,0,FabIconButton, PrefFabIconColor);
            return true;
        });

        //Getting RANDOM COLOR ON LONG CLICK BUTTON
        TitleButton.setOnLongClickListener(v -> {
            // The 0 is never read: on the random path ButtonCode replaces it with a colour from
            // the resource array before using it.
            ButtonCode(true,Title,0,TitleButton, PrefTitleColor);
            return true;
        });

        SubtitleButton.setOnLongClickListener(v -> {
            ButtonCode(true,Subtitle,0,SubtitleButton, PrefSubtitleColor);
            return true;
        });

        IconsButton.setOnLongClickListener(v -> {
            ButtonCode(true,Icons,0,IconsButton, PrefSearchColor);
            return true;
        });

        ContactNamesButton.setOnLongClickListener(v -> {
            ButtonCode(true,ContactNames,0,ContactNamesButton, PrefContactNamesColor);
            return true;
        });

        MessagesContentButton.setOnLongClickListener(v -> {
            ButtonCode(true,MessagesContent,0,MessagesContentButton, PrefMessagesContentColor);
            return true;
        });

        TimeButton.setOnLongClickListener(v -> {
            ButtonCode(true,Time,0,TimeButton, PrefTimeColor);
            return true;
        });

        TabSelectedButton.setOnLongClickListener(v -> {
            ButtonCode(true,TabSelected,0,TabSelectedButton, PrefTabSelectedColor);
            return true;
        });

        TabUnselectedButton.setOnLongClickListener(v -> {
            ButtonCode(true, TabUnselected,0,TabUnselectedButton, PrefTabUnselectedColor);
            return true;
        });

        FabBgButton.setOnLongClickListener(v -> {
            ButtonCode(true,FabBg,0,FabBgButton, PrefFabBgColor);
            return true;
        });

        FabIconButton.setOnLongClickListener(v -> {
            ButtonCode(true,FabIcon, 0 ,FabIconButton, PrefFabIconColor);
            return true;
        });

        // Resets the size to 15, the default read at start. When the progress actually changes,
        // setProgress also fires the change listener, which refreshes the label and writes the
        // value a second time.
        SeekBarContactNames.setOnLongClickListener(v -> {
            SeekbarCode(SeekBarContactNames, 15, PrefContactNamesSize);
            return true;
        });

        SeekbarMessagesContent.setOnLongClickListener(v -> {
            SeekbarCode(SeekbarMessagesContent, 15, PrefMessagesContentSize);
            return true;
        });

        SeekBarTime.setOnLongClickListener(v -> {
            SeekbarCode(SeekBarTime, 15, PrefTimeSize);
            return true;
        });

        // A long press on the kill button randomises all ten colours. The puts are batched and
        // written by the single commit at its end.
        KillButton.setOnLongClickListener(v -> {
            //random color for every item of the page
            RandomColorFunction();
            // Each RandomColorFunction call overwrites randomColor, so it is read here before the
            // next call; the field is updated too so it stays equal to the button's colour.
            TitleButton.setTextColor(randomColor);
            Title = randomColor;
            editor.putInt(PrefTitleColor,Title);

            RandomColorFunction();
            SubtitleButton.setTextColor(randomColor);
            Subtitle = randomColor;
            editor.putInt(PrefSubtitleColor,Subtitle);

            RandomColorFunction();
            IconsButton.setTextColor(randomColor);
            Icons = randomColor;
            editor.putInt(PrefSearchColor,Icons);

            RandomColorFunction();
            ContactNamesButton.setTextColor(randomColor);
            ContactNames = randomColor;
            editor.putInt(PrefContactNamesColor,ContactNames);

            RandomColorFunction();
            MessagesContentButton.setTextColor(randomColor);
            MessagesContent = randomColor;
            editor.putInt(PrefMessagesContentColor,MessagesContent);

            RandomColorFunction();
            TimeButton.setTextColor(randomColor);
            Time = randomColor;
            editor.putInt(PrefTimeColor,Time);

            RandomColorFunction();
            TabUnselectedButton.setTextColor(randomColor);
            TabUnselected = randomColor;
            editor.putInt(PrefTabUnselectedColor,TabUnselected);

            RandomColorFunction();
            TabSelectedButton.setTextColor(randomColor);
            TabSelected = randomColor;
            editor.putInt(PrefTabSelectedColor,TabSelected);

            RandomColorFunction();
            FabBgButton.setTextColor(randomColor);
            FabBg = randomColor;
            editor.putInt(PrefFabBgColor,FabBg);

            RandomColorFunction();
            FabIconButton.setTextColor(randomColor);
            FabIcon = randomColor;
            editor.putInt(PrefFabIconColor,FabIcon);

            editor.commit();
            FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
            return true;
        });

        return view;
    }

    //Picking a random color from the colors array
    public void RandomColorFunction() {
        // Colours come from the androidcolors integer array resource. The pick is left in the
        // randomColor field rather than returned, so callers read that field right after calling.
        // With 8 colours the index is 0 to 7; an empty array would make nextInt throw.
        int[] colorsSet = getResources().getIntArray(R.array.androidcolors);
        randomColor = colorsSet[new Random().nextInt(colorsSet.length)];
    }

    //Function to change button's color
    private void ButtonCode(Boolean isRandom, int InitialColorName, int Color, Button ButtonName, String SharedPreferenceColorName) {
        // Color here is the int parameter, which hides android.graphics.Color inside this method.
        // On the non-random path it is the value the picker delivered; on the random path the
        // incoming value is discarded.
        if (!isRandom)
        {
            // Setting an initial color
            colorPickerDialog.setInitialColor(InitialColorName);
        }
        else
        {
            //getting a random color
            RandomColorFunction();
            Color = randomColor;
            // Each button's click primes the dialog again with that button's colour.
            colorPickerDialog.setInitialColor(Color);
        }
        // Both paths end the same way: label colour, put under the given key, commit, then
        // makeWorldReadable.
        ButtonName.setTextColor(Color);
        //Saving the color to the preferences
        editor.putInt(SharedPreferenceColorName,Color);
        editor.commit();
        FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
    }

    //Function to modify SeekBars
    private void SeekbarCode(SeekBar SeekbarName, int Progress, String SharedPreferencesName) {
        // setProgress only notifies the change listener when the value differs, so the put and
        // commit here store the value even when the bar already sat at Progress and no callback
        // fires.
        SeekbarName.setProgress(Progress);
        //Setting values to SharedPreferences
        editor.putInt(SharedPreferencesName,Progress);
        editor.commit();
        FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
    }

    //Function to apply the font chosen in a spinner, or a random one
    private void DropdownCode(Boolean isRandom, String FontName, String ChoiceName, int Position, final AdapterView<?> ParentView, Button ButtonName, Spinner DropdownName)
    {
        // Recounted on every call so the random bound reflects fonts added or deleted since the
        // last count.
        ItemsNumber = FileList.GetFiles(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser/").length;

        try {
            // ParentView and ButtonName are read only on the non-random path and DropdownName only
            // on the random path, so each caller passes null for the ones its path skips.
            if (!isRandom)
            {
                // Index 0 is "Default": the empty string is stored as the font name, which
                // FontPosition maps back to 0, and the button gets the system default typeface.
                if (Position == 0) {
                    //SETTING VALUE TO THE PREFERENCE
                    editor.putString(FontName, "");
                    ButtonName.setTypeface(Typeface.DEFAULT);
                }
                else
                {
                    //SETTING THE CHOOSEN FONT TO THE APP USING TYPEFACE
                    File FontFile = new File(Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + ParentView.getItemAtPosition(Position).toString());
                    // The last entry, "--Add a font--", has no file behind it. createFromFile then
                    // throws before anything is put, and the catch below opens the picker.
                    Typeface font = Typeface.createFromFile(FontFile);
                    ButtonName.setTypeface(font);
                    //SETTING VALUE TO THE PREFERENCE
                    editor.putString(FontName, ParentView.getItemAtPosition(Position).toString());
                }
                //SETTING VALUE TO THE PREFERENCE
                editor.putInt(ChoiceName, Position);
            }
            else
            {
                Random r = new Random();
                // With an empty font folder ItemsNumber is 0 and nextInt(0) throws
                // IllegalArgumentException, which lands in the catch below and opens the font
                // picker. Otherwise the index is drawn from 1 to ItemsNumber, the entries after
                // "Default". With 3 font files the spinner holds 5 entries (Default, 3 fonts,
                // --Add a font--) and the index is 1, 2 or 3.
                int RandomFontPosition = r.nextInt(ItemsNumber) + 1;
                // The button's typeface is not set on this path: setSelection makes the spinner
                // call its item listener, whose non-random call loads the file and applies it.
                // Reselecting the index already shown fires no callback, and then nothing needs to
                // change.
                DropdownName.setSelection(RandomFontPosition);
                editor.putInt(ChoiceName, RandomFontPosition); //SETTING SELECTED INDEX TO THE PREFERENCE
                editor.putString(FontName, DropdownName.getItemAtPosition(RandomFontPosition).toString());
            }
            // One commit covers the puts of either path; on the catch path nothing is committed.
            editor.commit();
            FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
        }
        catch (Exception e)
        {
            //no usable font (e.g. "--Add a font--" selected): ask the user for one
            getFont();
        }
    }

    //getting ttf file
    public void getFont() {
        // The request code 1 passed below is the only case onActivityResult handles.
        Intent intent;
        // Above Android 9 (API 28) the chooser filters on the font/ttf MIME type; on older
        // versions it asks for application/octet-stream.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent = new Intent();
            intent.setType("font/ttf");
        } else
        {
            intent = new Intent();
            intent.setType("application/octet-stream");
        }
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Font (TTF)"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 1:
                // data is null when the chooser is dismissed. The resulting NullPointerException
                // reaches the outer catch and shows the picker error. The .ttf check is a
                // case-sensitive substring test on the file's real path, so ".TTF" is rejected.
                try
                {
                    //getting the path of the selected file
                    Uri FontFChooser = data.getData();
                    //taking the real full path
                    String FontFile = realPath.getPathFromURI(getContext(), Objects.requireNonNull(FontFChooser));
                    //Check if the font is true type
                    if(Objects.requireNonNull(FontFile).contains(".ttf")) {
                        //Creating file from path
                        File file1 = new File(FontFile);
                        //Creating file from directory destination
                        File file2 = new File(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser");
                        //copying it to the app directory
                        try {
                            // After copying, the lists are rebuilt so the new file, kept under its
                            // own file name, appears among the spinner entries.
                            FileUtils.copyFileToDirectory(file1, file2); setFontsDropdown();
                        }
                        catch (IOException e)
                        {
                            Toast.makeText(getContext(), "CAN NOT COPY FONT FILE, CHECK THE APP PERMISSIONS !",Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Toast.makeText(getContext(), "Please select a .ttf font file",Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    // Shown for any other failure here, such as a dismissed chooser or a Uri for
                    // which no path string is found.
                    Toast.makeText(getContext(), R.string.filepickererror,Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    //Getting list of fonts to dropdown
    public void setFontsDropdown() {
        // Any failure, such as a missing folder or spinners not created yet, is swallowed and the
        // remaining steps are skipped.
        try {
            // All three spinners share this one adapter, built from the names GetFiles finds in
            // the font folder.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, FileList.getFileNames(FileList.GetFiles(Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser")));
            // add runs before insert, so "Default" sits at 0, the files at 1 to n and "--Add a
            // font--" at n+1; with 2 font files the list is Default, first font, second font,
            // --Add a font--, the last at index 3.
            spinnerArrayAdapter.add("--Add a font--");
            spinnerArrayAdapter.insert("Default",0);
            dropdown_ContactNames.setAdapter(spinnerArrayAdapter);
            dropdown_MessagesContent.setAdapter(spinnerArrayAdapter);
            dropdown_Time.setAdapter(spinnerArrayAdapter);

            //Getting values from preferences
            ContactNamesChoice = FontPosition(dropdown_ContactNames, "MainContactNamesFont");
            MessagesContentChoice = FontPosition(dropdown_MessagesContent, "MainMessagesContentFont");
            TimeChoice = FontPosition(dropdown_Time, "MainTimeFont");

            // setAdapter resets each spinner's selection, so the saved fonts are looked up again and
            // re-applied after it.
            dropdown_Time.setSelection(TimeChoice);
            dropdown_MessagesContent.setSelection(MessagesContentChoice);
            dropdown_ContactNames.setSelection(ContactNamesChoice);

            // Refreshed here too so the random bound matches the list just built.
            ItemsNumber = FileList.GetFiles(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser/").length;
        }
        catch (Exception ignored) { }
    }

    // The saved font's place in the current list, found by its file name: adding or deleting a
    // font moves the files after it, so a stored index may point at another entry. "Default",
    // and a font that is gone, give 0.
    @SuppressWarnings("unchecked")
    private int FontPosition(Spinner Dropdown, String FontName) {
        // The cast relies on the ArrayAdapter<String> set by setFontsDropdown; a spinner with no
        // adapter yet, or pref not loaded yet, makes this throw NullPointerException.
        return Math.max(((ArrayAdapter<String>) Dropdown.getAdapter()).getPosition(pref.getString(FontName, "")), 0);
    }

    //Function to delete an item
    public void deleteItem(Context context, Spinner Dropdown) {
        // The path is fixed when the trash button is tapped, so moving the spinner while the
        // dialog is open does not change which file goes. On "Default" or "--Add a font--" there
        // is normally no file of that name, and forceDelete then throws FileNotFoundException, an
        // IOException, so the error toast shows.
        final String DropdownSelectedItem = Dropdown.getSelectedItem().toString();
        final File filetoremove;
        filetoremove = new File(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser/" + DropdownSelectedItem);

        //Asking confirmation for deleting a file
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setMessage("Are you sure you want to delete " + Dropdown.getSelectedItem() + " file definitely ?")
                .setPositiveButton("Yes", (dialog, id) -> {
                    try {
                        FileUtils.forceDelete(filetoremove);
                        // Rebuilding moves every font after the deleted one up one place;
                        // FontPosition finds each saved font again by name, and a spinner whose
                        // font was deleted shows "Default".
                        setFontsDropdown();
                        Toast.makeText(context, "The file was removed with success ^_^", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "An error occured to remove the file :/", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton("No", (dialog, id) -> {
                    // User cancelled the dialog
                    dialog.cancel();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the pager shows this page again the font list is rebuilt, so files added or removed
        // meanwhile appear. If this runs before onCreateView the spinners are still null and
        // setFontsDropdown's catch absorbs the failure.
        if (isVisibleToUser) {
            setFontsDropdown();
        }
    }
}
