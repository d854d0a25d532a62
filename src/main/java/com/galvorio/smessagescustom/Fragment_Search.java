/*
 * Lets the user choose a text colour for eleven buttons and a font for eight of them, saving each
 * choice in the "user_settings" shared preferences and making that file world-readable after each
 * commit. onCreateView loads the saved colours onto the buttons, fills the eight font spinners
 * through setFontsDropdown, and wires the presses. A click opens the one shared colour picker, a
 * long press picks a random colour or font, and trash buttons delete font files. Fonts are files
 * in the .SMessagesCustomiser folder of external storage: getFont and onActivityResult copy a
 * picked .ttf there, and each successful copy or delete is followed by setFontsDropdown, which
 * rebuilds the list and restores selections by file name. All writes go through the single editor
 * made in onCreateView, so that method must run before any handler.
 */
package com.galvorio.smessagescustom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.coniy.fileprefs.FileSharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.Random;

import org.apache.commons.io.FileUtils;

public class Fragment_Search extends Fragment {

    /**
     * Both are set in onCreateView and stay null until then. Every handler and helper below puts
     * into this one editor and commits it.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Button KillButton;
    String MY_PACKAGE_NAME = "com.galvorio.smessagescustom";
    /**
     * One dialog shared by all eleven colour buttons. Each click installs its own
     * OnColorPickedListener before show(), so a pick reaches only the button that opened the
     * dialog.
     */
    ColorPickerDialog colorPickerDialog;
    /**
     * Output slot of RandomColorFunction. Each call overwrites it, so callers read it right after
     * the call and before the next one.
     */
    int randomColor;
    Spinner dropdown_MsgHeaderText, dropdown_MsgContactsNames, dropdown_MsgTimeTexts, dropdown_YourBubblesTexts, dropdown_ReceivedBubblesTexts;
    Spinner dropdown_CntsHeaderText, dropdown_CntsContactsNames, dropdown_CntsPhoneNumbers;
    /**
     * FileList supplies the folder's file names to setFontsDropdown, and realPath turns the picked
     * content URI into a file path in onActivityResult.
     */
    FileListClass FileList = new FileListClass();
    RealPathClass realPath = new RealPathClass();

    /**
     * Preference keys, assigned in onCreateView. The *Color keys hold ints, and the *Choice keys
     * receive the spinner index from DropdownCode. Renaming a *Color string leaves the old saved
     * value behind, and pref.getInt then falls back to white.
     */
    String PrefTopArrowColor, PrefTopCrossColor, PrefTopMicroColor;
    String PrefMsgHeaderTextColor, PrefMsgHeaderTextChoice;
    String PrefMsgContactsNamesColor, PrefMsgContactsNamesChoice;
    String PrefMsgTimeTextsColor, PrefMsgTimeTextsChoice;
    String PrefYourBubblesTextsColor, PrefYourBubblesTextsChoice;
    String PrefReceivedBubblesTextsColor, PrefReceivedBubblesTextsChoice;
    String PrefCntsHeaderTextColor, PrefCntsHeaderTextChoice;
    String PrefCntsContactsNamesColor, PrefCntsContactsNamesChoice;
    String PrefCntsPhoneNumbersColor, PrefCntsPhoneNumbersChoice;

    /**
     * The *InitialColor fields hold each button's colour as loaded at start or set by the Kill
     * long press, and are what the handlers pass to ButtonCode. The *Choice ints are the spinner
     * positions that setFontsDropdown computes through FontPosition.
     */
    int TopArrowInitialColor, TopCrossInitialColor, TopMicroInitialColor;
    int MsgHeaderTextInitialColor, MsgHeaderTextChoice;
    int MsgContactsNamesInitialColor, MsgContactsNamesChoice;
    int MsgTimeTextsInitialColor, MsgTimeTextsChoice;
    int YourBubblesTextsInitialColor, YourBubblesTextsChoice;
    int ReceivedBubblesTextsInitialColor, ReceivedBubblesTextsChoice;
    int CntsHeaderTextInitialColor, CntsHeaderTextChoice;
    int CntsContactsNamesInitialColor, CntsContactsNamesChoice;
    int CntsPhoneNumbersInitialColor, CntsPhoneNumbersChoice;

    /**
     * Order matters in this method. pref and editor come first because every listener and
     * setFontsDropdown use them, and the spinners must be found before setFontsDropdown fills
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        // The file is opened as private, and the makeWorldReadable call right after widens read
        // access. Every later commit in this class repeats that call.
        pref = getActivity().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        editor = pref.edit();
        FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");

        colorPickerDialog = ColorPickerDialog.createColorPickerDialog(getContext(), ColorPickerDialog.DARK_THEME);

        PrefTopArrowColor = "SearchTopArrowColor";
        PrefTopCrossColor = "SearchTopCrossColor";
        PrefTopMicroColor = "SearchTopMicroColor";

        PrefMsgHeaderTextColor = "SearchMsgHeaderTextColor";
        PrefMsgContactsNamesColor = "SearchMsgContactsNamesColor";
        PrefMsgTimeTextsColor = "SearchMsgTimeTextsColor";
        PrefYourBubblesTextsColor = "SearchYourBubblesTextsColor";
        PrefReceivedBubblesTextsColor = "SearchReceivedBubblesTextsColor";

        PrefCntsHeaderTextColor = "SearchCntsHeaderTextColor";
        PrefCntsContactsNamesColor = "SearchCntsContactsNamesColor";
        PrefCntsPhoneNumbersColor = "SearchCntsPhoneNumbersColor";

        PrefMsgHeaderTextChoice = "SearchMsgMsgHeaderTextChoice";
        PrefMsgContactsNamesChoice = "SearchMsgContactsNamesChoice";
        PrefMsgTimeTextsChoice = "SearchMsgTimeTextsChoice";
        PrefYourBubblesTextsChoice = "SearchYourBubblesTextsChoice";
        PrefReceivedBubblesTextsChoice = "SearchReceivedBubblesTextsChoice";

        PrefCntsHeaderTextChoice = "SearchCntsHeaderTextChoice";
        PrefCntsContactsNamesChoice = "SearchCntsContactsNamesChoice";
        PrefCntsPhoneNumbersChoice = "SearchCntsPhoneNumbersChoice";


        // The three top buttons take only a colour. The other eight also take a font, chosen in
        // the spinner whose listener names that button.
        final Button TopArrow = view.findViewById(R.id.buttonSearchTopArrow);
        final Button TopCross = view.findViewById(R.id.buttonSearchTopCross);
        final Button TopMicro = view.findViewById(R.id.buttonSearchTopMicro);

        final Button MsgHeaderText = view.findViewById(R.id.buttonSearchMessagesHeaderText);
        final Button MsgContactsNames = view.findViewById(R.id.buttonSearchContactsNames);
        final Button MsgTimeTexts = view.findViewById(R.id.buttonSearchTime);
        final Button YourBubblesTexts = view.findViewById(R.id.buttonSearchYourBubblesTexts);
        final Button ReceivedBubblesTexts = view.findViewById(R.id.buttonSearchReceivedBubblesTexts);

        final Button CntsHeaderText = view.findViewById(R.id.buttonSearchContactsHeaderText);
        final Button CntsContactsNames = view.findViewById(R.id.buttonSearchContactsNames2);
        final Button CntsPhoneNumbers = view.findViewById(R.id.buttonSearchPhoneNumbers);

        // Each trash button deletes the file currently selected in the spinner it is paired with
        // below.
        ImageButton trashMsgHeaderText = view.findViewById(R.id.trash1);
        ImageButton trashMsgContactsNames = view.findViewById(R.id.trash2);
        ImageButton trashMsgTimeTexts = view.findViewById(R.id.trash3);
        ImageButton trashYourBubblesTexts = view.findViewById(R.id.trash4);
        ImageButton trashReceivedBubblesTexts = view.findViewById(R.id.trash5);
        ImageButton trashCntsHeaderText = view.findViewById(R.id.trash6);
        ImageButton trashCntsContactsNames = view.findViewById(R.id.trash7);
        ImageButton trashCntsPhoneNumbers = view.findViewById(R.id.trash8);

        KillButton = view.findViewById(R.id.buttonKill);

        // Every element shows white until a colour has been saved.
        TopArrowInitialColor = pref.getInt(PrefTopArrowColor, Color.WHITE);
        TopCrossInitialColor = pref.getInt(PrefTopCrossColor, Color.WHITE);
        TopMicroInitialColor = pref.getInt(PrefTopMicroColor, Color.WHITE);

        MsgHeaderTextInitialColor = pref.getInt(PrefMsgHeaderTextColor, Color.WHITE);
        MsgContactsNamesInitialColor = pref.getInt(PrefMsgContactsNamesColor, Color.WHITE);
        MsgTimeTextsInitialColor = pref.getInt(PrefMsgTimeTextsColor, Color.WHITE);
        YourBubblesTextsInitialColor = pref.getInt(PrefYourBubblesTextsColor, Color.WHITE);
        ReceivedBubblesTextsInitialColor = pref.getInt(PrefReceivedBubblesTextsColor, Color.WHITE);

        CntsHeaderTextInitialColor = pref.getInt(PrefCntsHeaderTextColor, Color.WHITE);
        CntsContactsNamesInitialColor = pref.getInt(PrefCntsContactsNamesColor, Color.WHITE);
        CntsPhoneNumbersInitialColor = pref.getInt(PrefCntsPhoneNumbersColor, Color.WHITE);

        TopArrow.setTextColor(TopArrowInitialColor);
        TopCross.setTextColor(TopCrossInitialColor);
        TopMicro.setTextColor(TopMicroInitialColor);

        MsgHeaderText.setTextColor(MsgHeaderTextInitialColor);
        MsgContactsNames.setTextColor(MsgContactsNamesInitialColor);
        MsgTimeTexts.setTextColor(MsgTimeTextsInitialColor);
        YourBubblesTexts.setTextColor(YourBubblesTextsInitialColor);
        ReceivedBubblesTexts.setTextColor(ReceivedBubblesTextsInitialColor);

        CntsHeaderText.setTextColor(CntsHeaderTextInitialColor);
        CntsContactsNames.setTextColor(CntsContactsNamesInitialColor);
        CntsPhoneNumbers.setTextColor(CntsPhoneNumbersInitialColor);

        // These lookups must come before setFontsDropdown, which fails without effect while the
        // spinners are null.
        dropdown_MsgHeaderText = view.findViewById(R.id.dropdown_SearchMessagesHeaderText);
        dropdown_MsgContactsNames = view.findViewById(R.id.dropdown_SearchContactsNames);
        dropdown_MsgTimeTexts = view.findViewById(R.id.dropdown_SearchTime);
        dropdown_YourBubblesTexts = view.findViewById(R.id.dropdown_SearchYourBubblesTexts);
        dropdown_ReceivedBubblesTexts = view.findViewById(R.id.dropdown_SearchReceivedBubblesTexts);

        dropdown_CntsHeaderText = view.findViewById(R.id.dropdown_SearchContactsHeaderText);
        dropdown_CntsContactsNames = view.findViewById(R.id.dropdown_SearchContactsNames2);
        dropdown_CntsPhoneNumbers = view.findViewById(R.id.dropdown_SearchPhoneNumbers);

        // setFontsDropdown catches its own exceptions. It runs before the item listeners are
        // attached, but a spinner reports its selection when it is laid out, so the listeners
        // below still apply the restored typefaces.
        try {
            setFontsDropdown();
        } catch (Exception e) {}

        KillButton.setOnClickListener(v -> {
            KillButton kill = new KillButton();
            kill.KillAction(getContext());
        });

        //DROPDOWNS
        dropdown_MsgHeaderText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, final int position, long id)
            {
                // Selection path: isRandom is false, so the chosen entry is loaded as a typeface
                // from the font folder and saved under the font key, and position 0 resets the
                // default typeface. The key string must match the one setFontsDropdown passes to
                // FontPosition, or the choice is not restored.
                DropdownCode(false,"SearchMsgHeaderTextFont", PrefMsgHeaderTextChoice, position, parentView,MsgHeaderText,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        //DROPDOWNS
        dropdown_MsgContactsNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, final int position, long id)
            {
                DropdownCode(false,"SearchMsgContactsNamesFont", PrefMsgContactsNamesChoice, position, parentView,MsgContactsNames,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        //DROPDOWNS
        dropdown_MsgTimeTexts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, final int position, long id)
            {
                // The font key here is "SearchMsgTimeFont", not one ending in TimeTexts;
                // setFontsDropdown uses the same spelling, and both must change together.
                DropdownCode(false,"SearchMsgTimeFont", PrefMsgTimeTextsChoice, position, parentView,MsgTimeTexts,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        //DROPDOWNS
        dropdown_YourBubblesTexts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, final int position, long id)
            {
                DropdownCode(false, "SearchYourBubblesTextsFont", PrefYourBubblesTextsChoice, position, parentView,YourBubblesTexts,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        //DROPDOWNS
        dropdown_ReceivedBubblesTexts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, final int position, long id)
            {
                DropdownCode(false, "SearchReceivedBubblesTextsFont", PrefReceivedBubblesTextsChoice, position, parentView,ReceivedBubblesTexts,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });


        //DROPDOWNS
        dropdown_CntsHeaderText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, final int position, long id)
            {
                DropdownCode(false, "SearchCntsHeaderTextFont", PrefCntsHeaderTextChoice, position, parentView,CntsHeaderText,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        //DROPDOWNS
        dropdown_CntsContactsNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, final int position, long id)
            {
                DropdownCode(false, "SearchCntsContactsNamesFont", PrefCntsContactsNamesChoice, position, parentView,CntsContactsNames,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        //DROPDOWNS
        dropdown_CntsPhoneNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, final int position, long id)
            {
                DropdownCode(false, "SearchCntsPhoneNumbersFont", PrefCntsPhoneNumbersChoice, position, parentView,CntsPhoneNumbers,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });


        //AUTO RANDOMISE AVEC LONG CLIC
        dropdown_MsgHeaderText.setOnLongClickListener(v -> {
            // Long press picks a random font. Position, parent and button are unused in that
            // branch, so 0 and null are passed, and the spinner itself supplies the list.
            // Returning true consumes the press.
            DropdownCode(true, "SearchMsgHeaderTextFont", PrefMsgHeaderTextChoice, 0, null, null, dropdown_MsgHeaderText);
            return true;
        });

        //AUTO RANDOMISE AVEC LONG CLIC
        dropdown_MsgContactsNames.setOnLongClickListener(v -> {
            DropdownCode(true, "SearchMsgContactsNamesFont", PrefMsgContactsNamesChoice, 0, null, null, dropdown_MsgContactsNames);
            return true;
        });

        //AUTO RANDOMISE AVEC LONG CLIC
        dropdown_MsgTimeTexts.setOnLongClickListener(v -> {
            DropdownCode(true, "SearchMsgTimeFont", PrefMsgTimeTextsChoice, 0, null, null, dropdown_MsgTimeTexts);
            return true;
        });

        //AUTO RANDOMISE AVEC LONG CLIC
        dropdown_YourBubblesTexts.setOnLongClickListener(v -> {
            DropdownCode(true, "SearchYourBubblesTextsFont", PrefYourBubblesTextsChoice, 0, null, null, dropdown_YourBubblesTexts);
            return true;
        });

        //AUTO RANDOMISE AVEC LONG CLIC
        dropdown_ReceivedBubblesTexts.setOnLongClickListener(v -> {
            DropdownCode(true, "SearchReceivedBubblesTextsFont", PrefReceivedBubblesTextsChoice, 0, null, null, dropdown_ReceivedBubblesTexts);
            return true;
        });


        //AUTO RANDOMISE AVEC LONG CLIC
        dropdown_CntsHeaderText.setOnLongClickListener(v -> {
            DropdownCode(true, "SearchCntsHeaderTextFont", PrefCntsHeaderTextChoice, 0, null, null, dropdown_CntsHeaderText);
            return true;
        });

        //AUTO RANDOMISE AVEC LONG CLIC
        dropdown_CntsContactsNames.setOnLongClickListener(v -> {
            DropdownCode(true, "SearchCntsContactsNamesFont", PrefCntsContactsNamesChoice, 0, null, null, dropdown_CntsContactsNames);
            return true;
        });

        //AUTO RANDOMISE AVEC LONG CLIC
        dropdown_CntsPhoneNumbers.setOnLongClickListener(v -> {
            DropdownCode(true, "SearchCntsPhoneNumbersFont", PrefCntsPhoneNumbersChoice, 0, null, null, dropdown_CntsPhoneNumbers);
            return true;
        });


        //trash
        trashMsgHeaderText.setOnClickListener(v -> deleteItem(getContext(), dropdown_MsgHeaderText));

        //trash
        trashMsgContactsNames.setOnClickListener(v -> deleteItem(getContext(), dropdown_MsgContactsNames));

        //trash
        trashMsgTimeTexts.setOnClickListener(v -> deleteItem(getContext(), dropdown_MsgTimeTexts));

        //trash
        trashYourBubblesTexts.setOnClickListener(v -> deleteItem(getContext(), dropdown_YourBubblesTexts));

        //trash
        trashReceivedBubblesTexts.setOnClickListener(v -> deleteItem(getContext(), dropdown_ReceivedBubblesTexts));


        //trash
        trashCntsHeaderText.setOnClickListener(v -> deleteItem(getContext(), dropdown_CntsHeaderText));

        //trash
        trashCntsContactsNames.setOnClickListener(v -> deleteItem(getContext(), dropdown_CntsContactsNames));

        //trash
        trashCntsPhoneNumbers.setOnClickListener(v -> deleteItem(getContext(), dropdown_CntsPhoneNumbers));


        //Bouttons
        TopArrow.setOnClickListener(v -> {
            // The listener is replaced before show(), so this pick goes to TopArrow. The dialog
            // opens at the button's current text colour. ButtonCode then resets the dialog's
            // starting colour to TopArrowInitialColor, read when the pick arrives.
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, TopArrowInitialColor, color, TopArrow , PrefTopArrowColor));
            colorPickerDialog.setInitialColor(TopArrow.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        TopCross.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, TopCrossInitialColor, color, TopCross , PrefTopCrossColor));
            colorPickerDialog.setInitialColor(TopCross.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        TopMicro.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, TopMicroInitialColor, color, TopMicro , PrefTopMicroColor));
            colorPickerDialog.setInitialColor(TopMicro.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        MsgHeaderText.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, MsgHeaderTextInitialColor, color, MsgHeaderText , PrefMsgHeaderTextColor));
            colorPickerDialog.setInitialColor(MsgHeaderText.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        MsgContactsNames.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, MsgContactsNamesInitialColor, color, MsgContactsNames , PrefMsgContactsNamesColor));
            colorPickerDialog.setInitialColor(MsgContactsNames.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        MsgTimeTexts.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, MsgTimeTextsInitialColor, color, MsgTimeTexts , PrefMsgTimeTextsColor));
            colorPickerDialog.setInitialColor(MsgTimeTexts.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        YourBubblesTexts.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, YourBubblesTextsInitialColor, color, YourBubblesTexts , PrefYourBubblesTextsColor));
            colorPickerDialog.setInitialColor(YourBubblesTexts.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        ReceivedBubblesTexts.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, ReceivedBubblesTextsInitialColor, color, ReceivedBubblesTexts , PrefReceivedBubblesTextsColor));
            colorPickerDialog.setInitialColor(ReceivedBubblesTexts.getCurrentTextColor());
            colorPickerDialog.show();
        });


        //Bouttons
        CntsHeaderText.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, CntsHeaderTextInitialColor, color, CntsHeaderText , PrefCntsHeaderTextColor));
            colorPickerDialog.setInitialColor(CntsHeaderText.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        CntsContactsNames.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, CntsContactsNamesInitialColor, color, CntsContactsNames , PrefCntsContactsNamesColor));
            colorPickerDialog.setInitialColor(CntsContactsNames.getCurrentTextColor());
            colorPickerDialog.show();
        });

        //Bouttons
        CntsPhoneNumbers.setOnClickListener(v -> {
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false, CntsPhoneNumbersInitialColor, color, CntsPhoneNumbers , PrefCntsPhoneNumbersColor));
            colorPickerDialog.setInitialColor(CntsPhoneNumbers.getCurrentTextColor());
            colorPickerDialog.show();
        });


        //RANDOMISATION Bouttons
        TopArrow.setOnLongClickListener(v -> {
            // isRandom true makes ButtonCode ignore the 0 passed as the colour and draw one from
            // R.array.androidcolors instead.
            ButtonCode(true, TopArrowInitialColor, 0, TopArrow, PrefTopArrowColor);
            return true;
        });

        //RANDOMISATION Bouttons
        TopCross.setOnLongClickListener(v -> {
            ButtonCode(true, TopCrossInitialColor, 0, TopCross, PrefTopCrossColor);
            return true;
        });

        //RANDOMISATION Bouttons
        TopMicro.setOnLongClickListener(v -> {
            ButtonCode(true, TopMicroInitialColor, 0, TopMicro, PrefTopMicroColor);
            return true;
        });

        //RANDOMISATION Bouttons
        MsgHeaderText.setOnLongClickListener(v -> {
            ButtonCode(true, MsgHeaderTextInitialColor, 0, MsgHeaderText, PrefMsgHeaderTextColor);
            return true;
        });

        //RANDOMISATION Bouttons
        MsgContactsNames.setOnLongClickListener(v -> {
            ButtonCode(true, MsgContactsNamesInitialColor, 0, MsgContactsNames, PrefMsgContactsNamesColor);
            return true;
        });

        //RANDOMISATION Bouttons
        MsgTimeTexts.setOnLongClickListener(v -> {
            ButtonCode(true, MsgTimeTextsInitialColor, 0, MsgTimeTexts, PrefMsgTimeTextsColor);
            return true;
        });

        //RANDOMISATION Bouttons
        YourBubblesTexts.setOnLongClickListener(v -> {
            ButtonCode(true, YourBubblesTextsInitialColor, 0, YourBubblesTexts, PrefYourBubblesTextsColor);
            return true;
        });

        //RANDOMISATION Bouttons
        ReceivedBubblesTexts.setOnLongClickListener(v -> {
            ButtonCode(true, ReceivedBubblesTextsInitialColor, 0, ReceivedBubblesTexts, PrefReceivedBubblesTextsColor);
            return true;
        });

        //RANDOMISATION Bouttons
        CntsHeaderText.setOnLongClickListener(v -> {
            ButtonCode(true, CntsHeaderTextInitialColor, 0, CntsHeaderText, PrefCntsHeaderTextColor);
            return true;
        });

        //RANDOMISATION Bouttons
        CntsContactsNames.setOnLongClickListener(v -> {
            ButtonCode(true, CntsContactsNamesInitialColor, 0, CntsContactsNames, PrefCntsContactsNamesColor);
            return true;
        });

        //RANDOMISATION Bouttons
        CntsPhoneNumbers.setOnLongClickListener(v -> {
            ButtonCode(true, CntsPhoneNumbersInitialColor, 0, CntsPhoneNumbers, PrefCntsPhoneNumbersColor);
            return true;
        });

        //RANDOMISATION DE TOUT LES BOUTONS
        KillButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Randomises all eleven colours. Each element gets its own draw, so two can match
                // by chance. The assignment inside setTextColor also updates the *InitialColor
                // field that later picks pass to ButtonCode.
                RandomColorFunction();
                TopArrow.setTextColor(TopArrowInitialColor = randomColor);
                editor.putInt(PrefTopArrowColor, TopArrowInitialColor);

                RandomColorFunction();
                TopCross.setTextColor(TopCrossInitialColor = randomColor);
                editor.putInt(PrefTopCrossColor, TopCrossInitialColor);

                RandomColorFunction();
                TopMicro.setTextColor(TopMicroInitialColor = randomColor);
                editor.putInt(PrefTopMicroColor, TopMicroInitialColor);

                RandomColorFunction();
                MsgHeaderText.setTextColor(MsgHeaderTextInitialColor = randomColor);
                editor.putInt(PrefMsgHeaderTextColor, MsgHeaderTextInitialColor);

                RandomColorFunction();
                MsgContactsNames.setTextColor(MsgContactsNamesInitialColor = randomColor);
                editor.putInt(PrefMsgContactsNamesColor, MsgContactsNamesInitialColor);

                RandomColorFunction();
                MsgTimeTexts.setTextColor(MsgTimeTextsInitialColor = randomColor);
                editor.putInt(PrefMsgTimeTextsColor, MsgTimeTextsInitialColor);

                RandomColorFunction();
                YourBubblesTexts.setTextColor(YourBubblesTextsInitialColor = randomColor);
                editor.putInt(PrefYourBubblesTextsColor, YourBubblesTextsInitialColor);

                RandomColorFunction();
                ReceivedBubblesTexts.setTextColor(ReceivedBubblesTextsInitialColor = randomColor);
                editor.putInt(PrefReceivedBubblesTextsColor, ReceivedBubblesTextsInitialColor);

                RandomColorFunction();
                CntsHeaderText.setTextColor(CntsHeaderTextInitialColor = randomColor);
                editor.putInt(PrefCntsHeaderTextColor, CntsHeaderTextInitialColor);

                RandomColorFunction();
                CntsContactsNames.setTextColor(CntsContactsNamesInitialColor = randomColor);
                editor.putInt(PrefCntsContactsNamesColor, CntsContactsNamesInitialColor);

                RandomColorFunction();
                CntsPhoneNumbers.setTextColor(CntsPhoneNumbersInitialColor = randomColor);
                editor.putInt(PrefCntsPhoneNumbersColor, CntsPhoneNumbersInitialColor);

                // This one commit writes all eleven putInt calls above, and makeWorldReadable
                // follows it as it does after every commit in this class.
                editor.commit();
                FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
                return true;
            }
        });

        return view;
    }


    /**
     * Picks one entry of the R.array.androidcolors resource uniformly at random and leaves it in
     * randomColor instead of returning it. With ten colours, nextInt(10) gives an index from 0 to
     * 9. An empty array would make nextInt(0) throw IllegalArgumentException. A new Random is made
     * on each call.
     */
    public void RandomColorFunction()
    {
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        randomColor = androidColors[new Random().nextInt(androidColors.length)];
    }


    //Tout les boutons
    private void ButtonCode(Boolean isRandom, int InitialColorName, int Color, Button ButtonName, String SharedPreferenceColorName)
    {

        // Common end of every single-colour change: the colour is shown on the button, stored
        // under the key and committed. The int parameter named Color shadows
        // android.graphics.Color, so Color.WHITE cannot be used in this body. After a pick, the
        // dialog's starting colour becomes the value passed in. For a random call, the passed
        // colour (0 from every caller) is replaced by randomColor, which also becomes the dialog's
        // starting colour.
        if(isRandom == false){
            colorPickerDialog.setInitialColor(InitialColorName);
        } else {
            RandomColorFunction();
            Color = randomColor;
            colorPickerDialog.setInitialColor(Color);
        }

        ButtonName.setTextColor(Color);
        editor.putInt(SharedPreferenceColorName, Color);
        editor.commit();
        FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
    }


    /**
     * Moves the bar to Progress and stores the same int under the given key, then commits and
     * reapplies world-readable access, the same write sequence ButtonCode uses.
     */
    private void SeekbarCode(SeekBar SeekbarName, int Progress, String SharedPreferencesName)
    {
        SeekbarName.setProgress(Progress);
        editor.putInt(SharedPreferencesName,Progress);
        editor.commit();
        FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
    }


    //Tous les Spinners
    private void DropdownCode(Boolean isRandom, String FontName, String ChoiceName, int Position, AdapterView<?> ParentView, Button ButtonName, Spinner DropdownName)
    {
        // The random range is taken from the list, which leaves bg.jpg out: with three font files
        // the adapter holds five entries, and randomPosition is 1, 2 or 3.
        try
        {
            // isRandom false comes from an item listener, with ParentView and ButtonName set.
            // isRandom true comes from a long press, with only DropdownName set. Each branch reads
            // only its own arguments.
            if(isRandom == false) {
                // Position 0 is the "Default" entry. The empty name stored here is not in the
                // list, so FontPosition maps it back to 0.
                if (Position == 0) {
                    editor.putString(FontName, "");
                    ButtonName.setTypeface(Typeface.DEFAULT);
                } else {
                    // The stored string is the file name inside .SMessagesCustomiser, and the
                    // typeface is loaded from that same folder, first, so that an entry with no
                    // file puts nothing.
                    ButtonName.setTypeface(Typeface.createFromFile(Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser/" + ParentView.getItemAtPosition(Position).toString()));
                    editor.putString(FontName, ParentView.getItemAtPosition(Position).toString());
                }
                // The index is saved next to the name; setFontsDropdown finds the position again
                // by the name.
                editor.putInt(ChoiceName, Position);
            } else {
                Random r = new Random();
                // With no font file the range is 0, and nextInt(0) throws
                // IllegalArgumentException. The catch below then opens the font picker instead.
                int randomPosition = r.nextInt(DropdownName.getCount() - 2) + 1;
                // No typeface is set here. When this changes the selection, the item listener runs
                // the isRandom false branch and loads the file for the button.
                DropdownName.setSelection(randomPosition);
                editor.putInt(ChoiceName, randomPosition);
                // getItemAtPosition reads the adapter from setFontsDropdown, and the name stored
                // here is what FontPosition matches later.
                editor.putString(FontName, DropdownName.getItemAtPosition(randomPosition).toString());
            }
            // A throw anywhere above skips this commit and the world-readable call, so a failed
            // load writes nothing from this call.
            editor.commit();
            FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
        } catch (Exception e) {
            // Loading the font failed (e.g. "--Add a font--" selected): let the user pick one
            getFont();
        }
    }


    /**
     * Opens a system chooser for a content pick. API levels above P (28) ask for font/ttf, and
     * older ones ask for application/octet-stream. Because the fragment's own
     * startActivityForResult is used, the result comes back to this fragment's onActivityResult,
     * which does not check request code 1 or the result code.
     */
    public void getFont()
    {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent.setType("font/ttf");
        } else {
            intent.setType("application/octet-stream");
        }

        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Font (TTF)"), 1);
    }

    //Recherche de fichier
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every path below ends in either a setFontsDropdown call or a toast.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A cancelled pick delivers null data, and the resulting NullPointerException lands in
            // the outer catch, which shows filepickererror. contains() matches ".ttf" anywhere in
            // the file's real path, not only at its end.
            String fontPath = realPath.getPathFromURI(getContext(), Objects.requireNonNull(data.getData()));
            // A null path from getPathFromURI throws here as well and reaches the same outer
            // catch.
            if(Objects.requireNonNull(fontPath).contains(".ttf"))
            {
                File srcFile = new File(fontPath);
                Log.e("PATH : ", fontPath);
                // This is the folder that setFontsDropdown lists and DropdownCode loads typefaces
                // from. The copied file's name becomes its spinner entry.
                File destDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser");
                try {
                    FileUtils.copyFileToDirectory(srcFile, destDir);
                    // The list is rebuilt at once so the new name appears in all eight spinners.
                    // Existing selections survive because they are found by name, not by index.
                    setFontsDropdown();
                } catch (IOException e1) {
                    Toast.makeText(getContext(),"CAN NOT COPY FONT FILE, CHECK THE APP PERMISSIONS !", Toast.LENGTH_LONG).show();
                    e1.printStackTrace();
                }
            } else {
                Toast.makeText(getContext(), "Please select a .ttf font file", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.filepickererror, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds the font list from .SMessagesCustomiser and restores each spinner's saved font by its
     * name. When none is stored, or its file is gone, it uses 0 ("Default").
     */
    public void setFontsDropdown()
    {
        try
        {
            // requireNonNull makes a detached fragment throw here, and the empty catch at the end
            // turns that into no change at all.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, FileList.getFileNames(FileList.GetFiles(Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser")));
            // Example: files bg.jpg and a.ttf, listed in that order, give [bg.jpg, a.ttf, --Add a
            // font--], then [Default, bg.jpg, a.ttf, --Add a font--], and after the removal
            // [Default, a.ttf, --Add a font--]. Default is always index 0, and the add entry is
            // always last.
            spinnerArrayAdapter.add("--Add a font--");
            spinnerArrayAdapter.insert("Default", 0);
            // bg.jpg lives in the same folder but is not a font, so it is dropped from the list.
            spinnerArrayAdapter.remove("bg.jpg");//remove background jpg

            // One adapter instance is shared by all eight spinners, so the list is built once and
            // every spinner shows the same entries.
            dropdown_MsgHeaderText.setAdapter(spinnerArrayAdapter);
            dropdown_MsgContactsNames.setAdapter(spinnerArrayAdapter);
            dropdown_MsgTimeTexts.setAdapter(spinnerArrayAdapter);
            dropdown_YourBubblesTexts.setAdapter(spinnerArrayAdapter);
            dropdown_ReceivedBubblesTexts.setAdapter(spinnerArrayAdapter);

            dropdown_CntsHeaderText.setAdapter(spinnerArrayAdapter);
            dropdown_CntsContactsNames.setAdapter(spinnerArrayAdapter);
            dropdown_CntsPhoneNumbers.setAdapter(spinnerArrayAdapter);

            // Computed only after every spinner holds the adapter, because FontPosition reads the
            // adapter back from the spinner.
            MsgHeaderTextChoice = FontPosition(dropdown_MsgHeaderText, "SearchMsgHeaderTextFont");
            MsgContactsNamesChoice = FontPosition(dropdown_MsgContactsNames, "SearchMsgContactsNamesFont");
            MsgTimeTextsChoice = FontPosition(dropdown_MsgTimeTexts, "SearchMsgTimeFont");
            YourBubblesTextsChoice = FontPosition(dropdown_YourBubblesTexts, "SearchYourBubblesTextsFont");
            ReceivedBubblesTextsChoice = FontPosition(dropdown_ReceivedBubblesTexts, "SearchReceivedBubblesTextsFont");

            CntsHeaderTextChoice = FontPosition(dropdown_CntsHeaderText, "SearchCntsHeaderTextFont");
            CntsContactsNamesChoice = FontPosition(dropdown_CntsContactsNames, "SearchCntsContactsNamesFont");
            CntsPhoneNumbersChoice = FontPosition(dropdown_CntsPhoneNumbers, "SearchCntsPhoneNumbersFont");

            // Selections are restored by file name, not by stored index, so adding or deleting a
            // file listed earlier does not shift them. Restoring a selection runs the item
            // listener set in onCreateView, and that listener reapplies each button's typeface.
            dropdown_MsgHeaderText.setSelection(MsgHeaderTextChoice);
            dropdown_MsgContactsNames.setSelection(MsgContactsNamesChoice);
            dropdown_MsgTimeTexts.setSelection(MsgTimeTextsChoice);
            dropdown_YourBubblesTexts.setSelection(YourBubblesTextsChoice);
            dropdown_ReceivedBubblesTexts.setSelection(ReceivedBubblesTextsChoice);

            dropdown_CntsHeaderText.setSelection(CntsHeaderTextChoice);
            dropdown_CntsContactsNames.setSelection(CntsContactsNamesChoice);
            dropdown_CntsPhoneNumbers.setSelection(CntsPhoneNumbersChoice);
        } catch (Exception e) {}
    }


    // The saved font's place in the current list, found by its file name: adding or deleting a
    // font moves the files after it, so a stored index may point at another entry. "Default",
    // and a font that is gone, give 0.
    @SuppressWarnings("unchecked")
    private int FontPosition(Spinner Dropdown, String FontName)
    {
        // With [Default, a.ttf, b.ttf, --Add a font--], a stored "b.ttf" gives 2, while a stored
        // "" gives -1 and so 0. The cast holds because setFontsDropdown sets only
        // ArrayAdapter<String> adapters.
        return Math.max(((ArrayAdapter<String>) Dropdown.getAdapter()).getPosition(pref.getString(FontName, "")), 0);
    }

    /**
     * Asks for confirmation, then deletes the folder file named by the spinner's current entry and
     * rebuilds the list. The File is built before the dialog opens, so changing the selection
     * while it is shown does not change what Yes deletes. With "Default" or "--Add a font--"
     * selected, no such file exists. forceDelete then throws FileNotFoundException, an
     * IOException, and the error toast shows.
     */
    public void deleteItem(final Context context, final Spinner Dropdown)
    {
        final String DropdownSelectedItem = Dropdown.getSelectedItem().toString();
        final File filetoremove = new File(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser/" + DropdownSelectedItem);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setMessage("Are you sure you want to delete " + Dropdown.getSelectedItem() + " file definitely ?")
                .setPositiveButton("Yes", (dialog, id) -> {
                    try
                    {
                        FileUtils.forceDelete(filetoremove);

                        // Spinners that showed the deleted font get 0 from FontPosition, since the
                        // name is gone from the list. Their listeners then store an empty name and
                        // set the default typeface.
                        setFontsDropdown();
                        Toast.makeText(context, "The file was removed with success ^_^", Toast.LENGTH_LONG).show();

                    } catch (IOException e) {e.printStackTrace(); Toast.makeText(context, "An error occured to remove the file :/", Toast.LENGTH_LONG).show();}

                })
                .setNegativeButton("No", (dialog, id) -> {
                    dialog.cancel();
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each time the fragment is reported visible, the font list is rebuilt from the folder. If
     * this runs before onCreateView, the spinners are still null, and setFontsDropdown throws
     * inside its own try and changes nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setFontsDropdown();
        }
    }

}
