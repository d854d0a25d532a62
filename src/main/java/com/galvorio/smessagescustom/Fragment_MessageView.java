/*
 * Builds a settings screen for styling a conversation view, backed by the private "user_settings"
 * preferences. It loads colors, text sizes, fonts and a background switch, shows them on buttons,
 * seek bars and spinners, and writes every change back at once with commit followed by
 * makeWorldReadable. Colors come from one shared ColorPickerDialog, whose listener is replaced on
 * each button click, or from a random palette on long-press. Fonts are .ttf files in the
 * .SMessagesCustomiser folder on external storage: setFontsDropdown lists them into one adapter
 * shared by six spinners, and each choice is stored both as a file name and as a position. Chooser
 * results come back through onActivityResult, where request code 0 means a background image and
 * any other code means a font.
 */
package com.galvorio.smessagescustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.coniy.fileprefs.FileSharedPreferences;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Random;

import org.apache.commons.io.FileUtils;

public class Fragment_MessageView extends Fragment {

	/**
	 * Package name passed to makeWorldReadable together with the "user_settings" file name after
	 * each commit in this class.
	 */
	String MY_PACKAGE_NAME = "com.galvorio.smessagescustom";

	/**
	 * Assigned in onCreateView only after the first setFontsDropdown call, so the font lookups
	 * inside that first call cannot read it yet.
	 */
	SharedPreferences pref;
	/**
	 * One editor serves every listener, and each handler commits right after its puts, so no
	 * change waits for a later save.
	 */
	SharedPreferences.Editor editor;

	/**
	 * Preference keys read from string resources when the view is built. The color, size and
	 * choice keys are handed to ButtonCode, SeekbarCode and DropdownCode to name the entry each
	 * one writes.
	 */
	String PrefPreviousColor;
	String PrefContactNameColor;
	String PrefPhoneNumberColor;
	String PrefPhoneIconColor;
	String PrefSearchIconColor;
	String PrefDotsColor;
	String PrefMsgContentColor;
	String PrefMsgDateColor;
	String PrefMsgHourColor;
	String PrefAttachColor;
	String PrefEnterMsgColor;
	String PrefStickerColor;
	String PrefRecordColor;
	String PrefReceivedBubbleColor;
	String PrefYourBubbleColor;
	String PrefSendColor;
	String PrefRecipientTextColor;
	String PrefRecipientTextHintColor;
	String PrefCustomBg;
	String PrefAddRecipientColor;
	String PrefContactNameSize;
	String PrefMsgDateSize;
	String PrefMsgHourSize;
	String PrefPhoneNumberSize;
	String PrefEnterMsgSize;
	String PrefRecipientTextSize;
	/**
	 * The Choice keys store a spinner position. The font file name goes under separate literal
	 * keys such as "MessageContactNameFont", and those names are what FontPosition reads when
	 * restoring a selection.
	 */
	String PrefContactNameChoice;
	String PrefMsgDateChoice;
	String PrefMsgHourChoice;
	String PrefEnterMsgChoice;
	String PrefRecipientTextChoice;
	String PrefPhoneNumberChoice;

	/**
	 * Colors loaded at start and passed to ButtonCode when a color is picked. ButtonCode never
	 * assigns them; only the KillButton long-press writes these fields after loading.
	 */
	int Previous;
	int ContactName;
	int PhoneNumber;
	int PhoneIcon;
	int SearchIcon;
	int Dots;
	int MessageContent;
	int MessageDate;
	int MessageHour;
	int Attach;
	int EnterMessage;
	int Sticker;
	int ReceivedBubble;
	int YourBubble;
	int Record;
	int Send;
	int RecipientText;
	int RecipientTextHint;
	int AddRecipient;
	/**
	 * Sizes loaded at start to seed the seek bars and labels; moving a bar stores the new size in
	 * preferences but leaves these fields as loaded.
	 */
	int ContactNameSize;
	int MessageDateSize;
	int MessageHourSize;
	int PhoneNumberSize;
	int EnterMsgSize;
	int RecipientTextSize;
	/**
	 * Spinner positions found by FontPosition from the stored font names; setFontsDropdown
	 * recomputes them whenever it rebuilds the list.
	 */
	int MsgEnterMessageChoice;
	int MsgContactNameChoice;
	int MsgRecipientTextChoice;
	int MsgPhoneNumberChoice;
	int MsgHourChoice;
	int MsgDateChoice;
	/**
	 * Length of the array GetFiles returns for the font folder. DropdownCode's random draw picks a
	 * position from 1 up to this count.
	 */
	int ItemsNumber;
	/**
	 * Output slot of RandomColorFunction: each call overwrites it, and every caller reads it right
	 * after the call.
	 */
	int randomColor;
	/**
	 * Restored background switch state; it decides whether the background picker button is shown.
	 */
	boolean CustomBgBool;

	/**
	 * Held as fields because setFontsDropdown rebuilds their shared adapter outside onCreateView,
	 * including from setUserVisibleHint.
	 */
	Spinner dropdown_PhoneNumber;
	Spinner dropdown_ContactName;
	Spinner dropdown_MsgHour;
	Spinner dropdown_MsgDate;
	Spinner dropdown_MsgRecipientText;
	Spinner dropdown_EnterMsg;

	/**
	 * One dialog for all nineteen color buttons. Each click installs its own listener before show,
	 * so a pick always goes to the button opened last.
	 */
	ColorPickerDialog colorPickerDialog;
	/**
	 * Fields because listeners and CustomBgChecked reach these buttons after onCreateView has
	 * returned.
	 */
	Button KillButton;
	Button CustomBackground;
	/**
	 * Lists the font folder: its arrays give the random-font count and, through getFileNames, the
	 * spinner entries.
	 */
	FileListClass FileList = new FileListClass();
	/**
	 * Turns a picked font's content URI into a file path before it is copied into the font folder.
	 */
	RealPathClass realPath = new RealPathClass();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds the screen in one pass: look up keys and views, build the font lists, load
		// preferences, show them, then attach listeners. The switch and seek bars are set before
		// their listeners exist, so restoring them writes nothing back.
		View rootView = inflater.inflate(R.layout.fragment_conversation_view, container, false);
		
		
		// Each key is a string resource value, so changing a resource value moves that setting to
		// a new key and earlier saved values stop being read.
		PrefPreviousColor = rootView.getResources().getString(R.string.pref_message_previous_color);
		PrefContactNameColor = rootView.getResources().getString(R.string.pref_message_contact_name_color);
PrefPhoneNumberColor = rootView.getResources().getString(R.string.pref_message_phone_number_color);
PrefPhoneIconColor = rootView.getResources().getString(R.string.pref_message_phone_icon_color);
PrefSearchIconColor = rootView.getResources().getString(R.string.pref_message_search_icon_color);
PrefDotsColor = rootView.getResources().getString(R.string.pref_message_dots_color);
PrefMsgContentColor = rootView.getResources().getString(R.string.pref_message_msg_content_color);
PrefMsgDateColor = rootView.getResources().getString(R.string.pref_message_msg_date_color);
PrefMsgHourColor = rootView.getResources().getString(R.string.pref_message_msg_hour_color);
PrefAttachColor = rootView.getResources().getString(R.string.pref_message_attach_color);
PrefEnterMsgColor = rootView.getResources().getString(R.string.pref_message_enter_msg_color);
PrefStickerColor = rootView.getResources().getString(R.string.pref_message_sticker_color);
PrefRecordColor = rootView.getResources().getString(R.string.pref_message_record_color);
PrefReceivedBubbleColor = rootView.getResources().getString(R.string.pref_message_received_bubble_color);
PrefYourBubbleColor = rootView.getResources().getString(R.string.pref_message_your_bubble_color);
PrefSendColor = rootView.getResources().getString(R.string.pref_message_send_color);
PrefRecipientTextColor = rootView.getResources().getString(R.string.pref_message_recipient_text_color);
PrefRecipientTextHintColor = rootView.getResources().getString(R.string.pref_message_recipient_hint_text_color);
PrefAddRecipientColor = rootView.getResources().getString(R.string.pref_message_add_recipient_color);
PrefContactNameSize = rootView.getResources().getString(R.string.pref_message_contact_name_size);
PrefMsgDateSize = rootView.getResources().getString(R.string.pref_message_msg_date_size);
PrefMsgHourSize = rootView.getResources().getString(R.string.pref_message_msg_hour_size);
PrefPhoneNumberSize = rootView.getResources().getString(R.string.pref_message_phone_number_size);
PrefEnterMsgSize = rootView.getResources().getString(R.string.pref_message_enter_msg_size);
PrefRecipientTextSize = rootView.getResources().getString(R.string.pref_message_recipient_text_size);
PrefContactNameChoice = rootView.getResources().getString(R.string.pref_message_contact_name_choice);
PrefMsgDateChoice = rootView.getResources().getString(R.string.pref_message_msg_date_choice);
PrefMsgHourChoice = rootView.getResources().getString(R.string.pref_message_msg_hour_choice);
PrefPhoneNumberChoice = rootView.getResources().getString(R.string.pref_message_phone_number_choice);
PrefEnterMsgChoice = rootView.getResources().getString(R.string.pref_message_enter_msg_choice);
PrefRecipientTextChoice = rootView.getResources().getString(R.string.pref_message_recipient_text_choice);
PrefCustomBg = rootView.getResources().getString(R.string.pref_message_custom_bg_boolean);

		Button PreviousButton = rootView.findViewById(R.id.buttonMessagePrevious);
		Button ContactNameButton = rootView.findViewById(R.id.buttonMessageContactName);
		Button PhoneNumberButton =rootView.findViewById(R.id.buttonMessagePhoneNumber);
		Button PhoneIconButton = rootView.findViewById(R.id.buttonMessagePhoneIcon);
		Button SearchIconButton = rootView.findViewById(R.id.buttonMessageSearchIcon);
		Button DotsButton = rootView.findViewById(R.id.buttonMessageDots);
		Button MessageContentButton = rootView.findViewById(R.id.buttonMessageMsgContent);
		Button MessageDateButton = rootView.findViewById(R.id.buttonMessageMsgDate);
		Button MessageHourButton = rootView.findViewById(R.id.buttonMessageMsgHour);
		Button AttachButton = rootView.findViewById(R.id.buttonMessageAttach);
		Button EnterMessageButton = rootView.findViewById(R.id.buttonMessageEnterMsg);
		Button StickerButton = rootView.findViewById(R.id.buttonMessageSticker);
		Button RecordButton = rootView.findViewById(R.id.buttonRecord);
		Button ReceivedBubbleButton = rootView.findViewById(R.id.buttonReceivedBubble);
		Button YourBubbleButton = rootView.findViewById(R.id.buttonYourBubble);
		Button SendButton = rootView.findViewById(R.id.buttonSendMsg);
		Button RecipientTextButton = rootView.findViewById(R.id.buttonRecipient);
		Button RecipientTextHintButton = rootView.findViewById(R.id.buttonRecipientHint);
		Button AddRecipientButton = rootView.findViewById(R.id.buttonAddRecipient);
		CustomBackground = rootView.findViewById(R.id.buttonCustomBg);


		// Trash buttons each delete the font file selected in the spinner of the same row; the
		// pairing is made by the listeners further down.
		ImageButton trashContactName = rootView.findViewById(R.id.trash1);
		ImageButton trashPhoneNumber = rootView.findViewById(R.id.trash2);
		ImageButton trashDate = rootView.findViewById(R.id.trash3);
		ImageButton trashHour = rootView.findViewById(R.id.trash4);
		ImageButton trashEnterMessage = rootView.findViewById(R.id.trash5);
		ImageButton trashNewConvRecipient = rootView.findViewById(R.id.trash6);


		// Size bars, labels and trash buttons share one numbering: contact name, phone number,
		// date, hour, entered message, recipient.
		SeekBar SeekBarContactName = rootView.findViewById(R.id.seekBar1);
		SeekBar SeekbarPhoneNumber = rootView.findViewById(R.id.seekBar2);
		SeekBar SeekBarDate = rootView.findViewById(R.id.seekBar3);
		SeekBar SeekBarHour = rootView.findViewById(R.id.seekBar4);
		SeekBar SeekbarEnterMsg = rootView.findViewById(R.id.seekBar5);
		SeekBar SeekBarNewConvRecipient = rootView.findViewById(R.id.seekBar6);

		TextView TextViewContactName = rootView.findViewById(R.id.textView1);
		TextView TextViewPhoneNumber = rootView.findViewById(R.id.textView2);
		TextView TextViewDate = rootView.findViewById(R.id.textView3);
		TextView TextViewHour = rootView.findViewById(R.id.textView4);
		TextView TextViewEnterMsg = rootView.findViewById(R.id.textView5);
		TextView TextViewNewConvRecipient = rootView.findViewById(R.id.textView6);

		// Toggles whether a custom background is used; its state shows or hides the background
		// picker button.
		SwitchButton CustomBgSwitch = rootView.findViewById(R.id.switchCustomBg);

		dropdown_ContactName = rootView.findViewById(R.id.dropdown_MessageContactName);
		dropdown_PhoneNumber = rootView.findViewById(R.id.dropdown_MessagePhoneNumber);
		dropdown_MsgDate = rootView.findViewById(R.id.dropdown_MessageMsgDate);
		dropdown_MsgHour = rootView.findViewById(R.id.dropdown_MessageMsgHour);
		dropdown_EnterMsg = rootView.findViewById(R.id.dropdown_MessageEnterMsg);
		dropdown_MsgRecipientText = rootView.findViewById(R.id.dropdown_MessageRecipient);

		// When the view is first built, pref is still null, so setFontsDropdown sets the adapters
		// but its stored-font lookup fails inside its own catch; the stored fonts are selected
		// further down once pref is loaded. Any exception from listing the folder skips the font
		// lists here and leaves ItemsNumber unchanged.
		try
		{
			ItemsNumber = FileList.GetFiles(Environment.getExternalStorageDirectory().getPath()+"/.SMessagesCustomiser/").length;
			setFontsDropdown();
		}catch (Exception e){}

		// Click runs KillButton.KillAction; long-press randomises every color instead, as set up
		// near the end.
		KillButton = rootView.findViewById(R.id.buttonKill);


		// requireNonNull throws if the fragment is not attached. makeWorldReadable follows the
		// open here and follows each commit in this class, since commit rewrites the file.
		pref = Objects.requireNonNull(getActivity()).getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        editor = pref.edit();
        FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");

		// Created once with the dark theme and reused; only its listener and initial color change
		// per click.
		colorPickerDialog = ColorPickerDialog.createColorPickerDialog(getContext(),ColorPickerDialog.DARK_THEME);


		// Unset colors show white. Received bubble and send default to Color.GRAY and Color.BLUE
		// instead.
		Previous = pref.getInt(PrefPreviousColor, Color.WHITE);
		// Each color falls back to white when its key has never been written.
		ContactName = pref.getInt(PrefContactNameColor, Color.WHITE);
		PhoneNumber = pref.getInt(PrefPhoneNumberColor, Color.WHITE);
		PhoneIcon = pref.getInt(PrefPhoneIconColor, Color.WHITE);
		SearchIcon = pref.getInt(PrefSearchIconColor, Color.WHITE);
		Dots = pref.getInt(PrefDotsColor, Color.WHITE);
		MessageContent = pref.getInt(PrefMsgContentColor, Color.WHITE);
		MessageDate = pref.getInt(PrefMsgDateColor, Color.WHITE);
		MessageHour = pref.getInt(PrefMsgHourColor, Color.WHITE);
		Attach = pref.getInt(PrefAttachColor, Color.WHITE);
		EnterMessage = pref.getInt(PrefEnterMsgColor, Color.WHITE);
		Sticker = pref.getInt(PrefStickerColor, Color.WHITE);
		ReceivedBubble = pref.getInt(PrefReceivedBubbleColor,Color.GRAY);
		YourBubble = pref.getInt(PrefYourBubbleColor, Color.WHITE);
		Record = pref.getInt(PrefRecordColor, Color.WHITE);
		Send = pref.getInt(PrefSendColor, Color.BLUE);
		RecipientText = pref.getInt(PrefRecipientTextColor, Color.WHITE);
		RecipientTextHint = pref.getInt(PrefRecipientTextHintColor, Color.WHITE);
		AddRecipient = pref.getInt(PrefAddRecipientColor, Color.WHITE);
		// With pref now set, these lookups restore the fonts that the first setFontsDropdown call
		// could not select.
		MsgContactNameChoice = FontPosition(dropdown_ContactName, "MessageContactNameFont");
		MsgDateChoice = FontPosition(dropdown_MsgDate, "MessageMsgDateFont");
		MsgPhoneNumberChoice = FontPosition(dropdown_PhoneNumber, "MessagePhoneNumberFont");
		MsgEnterMessageChoice = FontPosition(dropdown_EnterMsg, "MessageEnterMessageFont");
		MsgHourChoice = FontPosition(dropdown_MsgHour, "MessageMsgHourFont");
		MsgRecipientTextChoice = FontPosition(dropdown_MsgRecipientText, "MessageRecipientTextFont");
		// Unset sizes start at 15, except the phone number at 25; the long-press reset below uses
		// 15 for all six bars.
		ContactNameSize = pref.getInt(PrefContactNameSize, 15);
		PhoneNumberSize = pref.getInt(PrefPhoneNumberSize, 25);
		EnterMsgSize = pref.getInt(PrefEnterMsgSize, 15);
		MessageDateSize = pref.getInt(PrefMsgDateSize, 15);
		MessageHourSize = pref.getInt(PrefMsgHourSize, 15);
		RecipientTextSize = pref.getInt(PrefRecipientTextSize, 15);
		CustomBgBool = pref.getBoolean(PrefCustomBg, false);


		PreviousButton.setTextColor(Previous);
		ContactNameButton.setTextColor(ContactName);
		PhoneNumberButton.setTextColor(PhoneNumber);
		PhoneIconButton.setTextColor(PhoneIcon);
		SearchIconButton.setTextColor(SearchIcon);
		DotsButton.setTextColor(Dots);
		MessageContentButton.setTextColor(MessageContent);
		MessageDateButton.setTextColor(MessageDate);
		MessageHourButton.setTextColor(MessageHour);
		AttachButton.setTextColor(Attach);
		EnterMessageButton.setTextColor(EnterMessage);
		StickerButton.setTextColor(Sticker);
		ReceivedBubbleButton.setTextColor(ReceivedBubble);
		YourBubbleButton.setTextColor(YourBubble);
		RecordButton.setTextColor(Record);
		SendButton.setTextColor(Send);
		RecipientTextButton.setTextColor(RecipientText);
		RecipientTextHintButton.setTextColor(RecipientTextHint);
		AddRecipientButton.setTextColor(AddRecipient);
		// A spinner reports its selection to the listener attached below during layout, so each
		// row's restored font is applied to its button through DropdownCode.
		dropdown_ContactName.setSelection(MsgContactNameChoice);
		dropdown_EnterMsg.setSelection(MsgEnterMessageChoice);
		dropdown_MsgDate.setSelection(MsgDateChoice);
		dropdown_MsgHour.setSelection(MsgHourChoice);
		dropdown_MsgRecipientText.setSelection(MsgRecipientTextChoice);
		dropdown_PhoneNumber.setSelection(MsgPhoneNumberChoice);

		// Set before the switch listener exists, so restoring the state writes nothing;
		// CustomBgChecked is called directly to apply the visibility.
		CustomBgSwitch.setChecked(CustomBgBool);
		CustomBgChecked(CustomBgBool);

		// Max is raised before each progress is set: under the default max of 100, a stored size
		// such as 250 would be clamped to 100. Every bar spans 0 to 500.
		SeekbarEnterMsg.setMax(500);
		SeekbarEnterMsg.setProgress(EnterMsgSize);
		SeekBarContactName.setMax(500);
		SeekBarContactName.setProgress(ContactNameSize);
		SeekBarDate.setMax(500);
		SeekBarDate.setProgress(MessageDateSize);
		SeekBarHour.setMax(500);
		SeekBarHour.setProgress(MessageHourSize);
		SeekBarNewConvRecipient.setMax(500);
		SeekBarNewConvRecipient.setProgress(RecipientTextSize);
		SeekbarPhoneNumber.setMax(500);
		SeekbarPhoneNumber.setProgress(PhoneNumberSize);

		// Labels show the restored size as "name : size"; the seek bar listeners rewrite them as
		// the bars move.
		TextViewContactName.setText(getResources().getText(R.string.contact_name) + " : " + ContactNameSize);
		TextViewDate.setText(getResources().getText(R.string.message_date) + " : " + MessageDateSize);
		TextViewEnterMsg.setText(getResources().getText(R.string.enter_message_text) + " : " + EnterMsgSize);
		TextViewHour.setText(getResources().getText(R.string.message_hour) + " : " + MessageHourSize);
		TextViewNewConvRecipient.setText(getResources().getText(R.string.new_conv_recipient_text)+ " : " + RecipientTextSize);
		TextViewPhoneNumber.setText(getResources().getText(R.string.phone_number) + "  : " + PhoneNumberSize);

		// Stores the new state at once and shows or hides the picker button; any saved bg.jpg
		// stays on disk either way.
		CustomBgSwitch.setOnCheckedChangeListener((view, isChecked) -> {
			editor.putBoolean(PrefCustomBg, isChecked);
			editor.commit();
			FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
			CustomBgChecked(isChecked);
		});

		// Each spinner passes its literal font key, its choice key and the button that previews
		// the font. Only the non-random branch of DropdownCode runs here, so the spinner argument
		// is null.
		dropdown_ContactName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
				DropdownCode(false,"MessageContactNameFont", PrefContactNameChoice,i, adapterView, ContactNameButton, null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		dropdown_EnterMsg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
				DropdownCode(false, "MessageEnterMessageFont", PrefEnterMsgChoice,i, adapterView, EnterMessageButton, null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		dropdown_MsgDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
				DropdownCode(false,"MessageMsgDateFont", PrefMsgDateChoice,i, adapterView, MessageDateButton, null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		dropdown_MsgHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
				DropdownCode(false,"MessageMsgHourFont", PrefMsgHourChoice,i, adapterView, MessageHourButton, null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		dropdown_MsgRecipientText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
				DropdownCode(false, "MessageRecipientTextFont", PrefRecipientTextChoice,i, adapterView, RecipientTextButton,  null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		dropdown_PhoneNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
				DropdownCode(false,"MessagePhoneNumberFont", PrefPhoneNumberChoice, i,adapterView,PhoneNumberButton, null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Long-press picks a random font for the row. The random branch works on the spinner, so
		// ParentView and ButtonName are null; the typeface reaches the button when the changed
		// selection fires the listener above.
		dropdown_ContactName.setOnLongClickListener(view -> {
			DropdownCode(true,"MessageContactNameFont", PrefContactNameChoice, 0 , null,null, dropdown_ContactName);
			return true;
		});
		dropdown_EnterMsg.setOnLongClickListener(view -> {
			DropdownCode(true,"MessageEnterMessageFont", PrefEnterMsgChoice, 0, null, null, dropdown_EnterMsg);
			return true;
		});
		dropdown_MsgDate.setOnLongClickListener(view -> {
			DropdownCode(true,"MessageMsgDateFont", PrefMsgDateChoice, 0 , null,null, dropdown_MsgDate);
			return true;
		});
		dropdown_MsgHour.setOnLongClickListener(view -> {
			DropdownCode(true,"MessageMsgHourFont", PrefMsgHourChoice, 0 , null,null, dropdown_MsgHour);
			return true;
		});
		dropdown_MsgRecipientText.setOnLongClickListener(view -> {
			DropdownCode(true,"MessageRecipientTextFont", PrefRecipientTextChoice,0,null,null, dropdown_MsgRecipientText );
			return true;
		});
		dropdown_PhoneNumber.setOnLongClickListener(view -> {
			DropdownCode(true,"MessagePhoneNumberFont", PrefPhoneNumberChoice,0,null ,null, dropdown_PhoneNumber);
			return true;
		});


		KillButton.setOnClickListener(view -> {
			KillButton killButton = new KillButton();
			killButton.KillAction(getContext());
		});

		// Every step while dragging stores and commits the size at once. The label reads the bar's
		// current progress, the same value as the progress argument.
		SeekBarContactName.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				TextViewContactName.setText(getResources().getText(R.string.contact_name) + " : " + SeekBarContactName.getProgress());
				editor.putInt(PrefContactNameSize,progress);
				editor.commit();
				FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		// Same pattern as the contact-name bar, writing the date size key on every step.
		SeekBarDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				TextViewDate.setText(getResources().getText(R.string.message_date) + " : " + SeekBarDate.getProgress());
				editor.putInt(PrefMsgDateSize,progress);
				editor.commit();
				FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		SeekBarHour.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				TextViewHour.setText(getResources().getText(R.string.message_hour) + " : " + SeekBarHour.getProgress());
				editor.putInt(PrefMsgHourSize,progress);
				editor.commit();
				FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		SeekBarNewConvRecipient.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				TextViewNewConvRecipient.setText(getResources().getText(R.string.new_conv_recipient_text) + " : " + SeekBarNewConvRecipient.getProgress());
				editor.putInt(PrefRecipientTextSize,progress);
				editor.commit();
				FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		SeekbarEnterMsg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				TextViewEnterMsg.setText(getResources().getText(R.string.enter_message_text) + " : " + SeekbarEnterMsg.getProgress());
				editor.putInt(PrefEnterMsgSize,progress);
				editor.commit();
				FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		SeekbarPhoneNumber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				TextViewPhoneNumber.setText(getResources().getText(R.string.phone_number) + " : " + SeekbarPhoneNumber.getProgress());
				editor.putInt(PrefPhoneNumberSize,progress);
				editor.commit();
				FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		// Each trash button deletes the file its own spinner currently shows, after a confirmation
		// dialog.
		trashContactName.setOnClickListener(view -> deleteItem(getContext(), dropdown_ContactName));

		trashDate.setOnClickListener(view -> deleteItem(getContext(), dropdown_MsgDate));

		trashEnterMessage.setOnClickListener(view -> deleteItem(getContext(), dropdown_EnterMsg));

		trashHour.setOnClickListener(view -> deleteItem(getContext(), dropdown_MsgHour));

		trashNewConvRecipient.setOnClickListener(view -> deleteItem(getContext(), dropdown_MsgRecipientText));

		trashPhoneNumber.setOnClickListener(view -> deleteItem(getContext(), dropdown_PhoneNumber));

		// Opens the shared dialog on the button's current text color. The listener reads the field
		// when a color is picked, and ButtonCode stores the chosen color.
		PreviousButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Previous, color,PreviousButton,PrefPreviousColor));
			colorPickerDialog.setInitialColor(PreviousButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		ContactNameButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,ContactName, color,ContactNameButton,PrefContactNameColor));
			colorPickerDialog.setInitialColor(ContactNameButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		PhoneNumberButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,PhoneNumber, color,PhoneNumberButton,PrefPhoneNumberColor));
			colorPickerDialog.setInitialColor(PhoneNumberButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		PhoneIconButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,PhoneIcon, color,PhoneIconButton,PrefPhoneIconColor));
			colorPickerDialog.setInitialColor(PhoneIconButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		MessageContentButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,MessageContent, color,MessageContentButton,PrefMsgContentColor));
			colorPickerDialog.setInitialColor(MessageContentButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		MessageDateButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,MessageDate, color,MessageDateButton,PrefMsgDateColor));
			colorPickerDialog.setInitialColor(MessageDateButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		MessageHourButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,MessageHour, color,MessageHourButton, PrefMsgHourColor));
			colorPickerDialog.setInitialColor(MessageHourButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		DotsButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Dots, color,DotsButton, PrefDotsColor));
			colorPickerDialog.setInitialColor(DotsButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		SearchIconButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,SearchIcon, color,SearchIconButton,PrefSearchIconColor));
			colorPickerDialog.setInitialColor(SearchIconButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		AttachButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Attach, color,AttachButton,PrefAttachColor));
			colorPickerDialog.setInitialColor(AttachButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		EnterMessageButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,EnterMessage, color,EnterMessageButton,PrefEnterMsgColor));
			colorPickerDialog.setInitialColor(EnterMessageButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		StickerButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Sticker, color,StickerButton,PrefStickerColor));
			colorPickerDialog.setInitialColor(StickerButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		// Same path as the other color buttons; when unset, the received bubble starts from gray
		// and send from blue.
		ReceivedBubbleButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,ReceivedBubble, color,ReceivedBubbleButton,PrefReceivedBubbleColor));
			colorPickerDialog.setInitialColor(ReceivedBubbleButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		YourBubbleButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,YourBubble, color,YourBubbleButton,PrefYourBubbleColor));
			colorPickerDialog.setInitialColor(YourBubbleButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		RecordButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Record, color,RecordButton,PrefRecordColor));
			colorPickerDialog.setInitialColor(RecordButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		SendButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,Send, color,SendButton,PrefSendColor));
			colorPickerDialog.setInitialColor(SendButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		RecipientTextButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,RecipientText, color,RecipientTextButton,PrefRecipientTextColor));
			colorPickerDialog.setInitialColor(RecipientTextButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		RecipientTextHintButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,RecipientTextHint, color,RecipientTextHintButton,PrefRecipientTextHintColor));
			colorPickerDialog.setInitialColor(RecipientTextHintButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		AddRecipientButton.setOnClickListener(view -> {
			colorPickerDialog.setOnColorPickedListener((color, hexVal) -> ButtonCode(false,AddRecipient, color,AddRecipientButton,PrefAddRecipientColor));
			colorPickerDialog.setInitialColor(AddRecipientButton.getCurrentTextColor());
			colorPickerDialog.show();
		});

		// Click opens the image chooser with request code 0; the long-press below deletes the
		// saved bg.jpg.
		CustomBackground.setOnClickListener(view -> getImage());

		CustomBackground.setOnLongClickListener(view -> {

			// forceDelete throws when the file is missing, so a second long-press after a removal
			// shows the error toast.
			final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser/bg.jpg");
			try {
				FileUtils.forceDelete(file);
				Toast.makeText(getContext(), "Background was correctly removed :)", Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				Toast.makeText(getContext(), "Error to remove the background file :/", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			return true;
		});

		// Long-press gives the button a random palette color through ButtonCode's random branch,
		// where the 0 passed as the color is replaced. The Previous field keeps its old value.
		PreviousButton.setOnLongClickListener(view -> {
			ButtonCode(true,Previous, 0,PreviousButton,PrefPreviousColor);
			return true;
		});

		RecipientTextButton.setOnLongClickListener(view -> {
			ButtonCode(true,RecipientText, 0,RecipientTextButton,PrefRecipientTextColor);
			return true;
		});

		RecipientTextHintButton.setOnLongClickListener(view -> {
			ButtonCode(true,RecipientTextHint, 0,RecipientTextHintButton,PrefRecipientTextHintColor);
			return true;
		});

		AddRecipientButton.setOnLongClickListener(view -> {
			ButtonCode(true,AddRecipient, 0,AddRecipientButton,PrefAddRecipientColor);
			return true;
		});

		ContactNameButton.setOnLongClickListener(view -> {
			ButtonCode(true,ContactName, 0,ContactNameButton,PrefContactNameColor);
			return true;
		});

		PhoneNumberButton.setOnLongClickListener(view -> {
			ButtonCode(true,PhoneNumber, 0,PhoneNumberButton,PrefPhoneNumberColor);
			return true;
		});

		PhoneIconButton.setOnLongClickListener(view -> {
			ButtonCode(true,PhoneIcon, 0,PhoneIconButton,PrefPhoneIconColor);
			return true;
		});

		MessageContentButton.setOnLongClickListener(view -> {
			ButtonCode(true,MessageContent, 0,MessageContentButton,PrefMsgContentColor);
			return true;
		});

		MessageDateButton.setOnLongClickListener(view -> {
			ButtonCode(true,MessageDate, 0,MessageDateButton,PrefMsgDateColor);
			return true;
		});

		MessageHourButton.setOnLongClickListener(view -> {
			ButtonCode(true,MessageHour, 0,MessageHourButton,PrefMsgHourColor);
			return true;
		});

		AttachButton.setOnLongClickListener(view -> {
			ButtonCode(true,Attach, 0,AttachButton,PrefAttachColor);
			return true;
		});

		SearchIconButton.setOnLongClickListener(view -> {
			ButtonCode(true,SearchIcon, 0,SearchIconButton,PrefSearchIconColor);
			return true;
		});

		DotsButton.setOnLongClickListener(view -> {
			ButtonCode(true,Dots, 0,DotsButton,PrefDotsColor);
			return true;
		});

		EnterMessageButton.setOnLongClickListener(view -> {
			ButtonCode(true,EnterMessage, 0,EnterMessageButton,PrefEnterMsgColor);
			return true;
		});

		StickerButton.setOnLongClickListener(view -> {
			ButtonCode(true,Sticker, 0,StickerButton,PrefStickerColor);
			return true;
		});

		ReceivedBubbleButton.setOnLongClickListener(view -> {
			ButtonCode(true,ReceivedBubble, 0,ReceivedBubbleButton,PrefReceivedBubbleColor);
			return true;
		});

		YourBubbleButton.setOnLongClickListener(view -> {
			ButtonCode(true,YourBubble, 0,YourBubbleButton,PrefYourBubbleColor);
			return true;
		});

		RecordButton.setOnLongClickListener(view -> {
			ButtonCode(true,Record, 0,RecordButton,PrefRecordColor);
			return true;
		});

		SendButton.setOnLongClickListener(view -> {
			ButtonCode(true,Send, 0,SendButton,PrefSendColor);
			return true;
		});

		// Long-press resets the bar to 15. When that changes the value, setProgress fires
		// onProgressChanged, which already stores and commits it, so SeekbarCode stores the same
		// value a second time.
		SeekbarEnterMsg.setOnLongClickListener(view -> {
			SeekbarCode(SeekbarEnterMsg, 15, PrefEnterMsgSize);
			return true;
		});
		
		SeekbarPhoneNumber.setOnLongClickListener(view -> {
			SeekbarCode(SeekbarPhoneNumber, 15, PrefPhoneNumberSize);
			return true;
		});

		SeekBarContactName.setOnLongClickListener(view -> {
			SeekbarCode(SeekBarContactName, 15, PrefContactNameSize);
			return true;
		});
		
		SeekBarDate.setOnLongClickListener(view -> {
			SeekbarCode(SeekBarDate, 15, PrefMsgDateSize);
			return true;
		});

		SeekBarHour.setOnLongClickListener(view -> {
			SeekbarCode(SeekBarHour, 15, PrefMsgHourSize);
			return true;
		});

		SeekBarNewConvRecipient.setOnLongClickListener(view -> {
			SeekbarCode(SeekBarNewConvRecipient, 15, PrefRecipientTextSize);
			return true;
		});

		// Draws a separate palette color for each of the nineteen color settings, updating field,
		// button and editor in turn. Fonts and sizes are left alone.
		KillButton.setOnLongClickListener(view -> {

			RandomColorFunction();
			// This also updates the field; the next color dialog opens on the button's new color.
			Previous = randomColor;
			PreviousButton.setTextColor(Previous);
			editor.putInt(PrefPreviousColor,Previous);
			RandomColorFunction();
			ContactName = randomColor;
			ContactNameButton.setTextColor(ContactName);
			editor.putInt(PrefContactNameColor,ContactName);
			RandomColorFunction();
			PhoneIcon = randomColor;
			PhoneIconButton.setTextColor(PhoneIcon);
			editor.putInt(PrefPhoneIconColor,PhoneIcon);
			RandomColorFunction();
			PhoneNumber = randomColor;
			PhoneNumberButton.setTextColor(PhoneNumber);
			editor.putInt(PrefPhoneNumberColor,PhoneNumber);
			RandomColorFunction();
			SearchIcon = randomColor;
			SearchIconButton.setTextColor(SearchIcon);
			editor.putInt(PrefSearchIconColor,SearchIcon);
			RandomColorFunction();
			Dots = randomColor;
			DotsButton.setTextColor(Dots);
			editor.putInt(PrefDotsColor,Dots);
			RandomColorFunction();
			MessageContent = randomColor;
			MessageContentButton.setTextColor(MessageContent);
			editor.putInt(PrefMsgContentColor,MessageContent);
			RandomColorFunction();
			MessageDate = randomColor;
			MessageDateButton.setTextColor(MessageDate);
			editor.putInt(PrefMsgDateColor,MessageDate);
			RandomColorFunction();
			MessageHour = randomColor;
			MessageHourButton.setTextColor(MessageHour);
			editor.putInt(PrefMsgHourColor,MessageHour);
			RandomColorFunction();
			Attach = randomColor;
			AttachButton.setTextColor(Attach);
			editor.putInt(PrefAttachColor,Attach);
			RandomColorFunction();
			EnterMessage = randomColor;
			EnterMessageButton.setTextColor(EnterMessage);
			editor.putInt(PrefEnterMsgColor,EnterMessage);
			RandomColorFunction();
			Sticker = randomColor;
			StickerButton.setTextColor(Sticker);
			editor.putInt(PrefStickerColor,Sticker);
			RandomColorFunction();
			ReceivedBubble = randomColor;
			ReceivedBubbleButton.setTextColor(ReceivedBubble);
			editor.putInt(PrefReceivedBubbleColor,ReceivedBubble);
			RandomColorFunction();
			YourBubble = randomColor;
			YourBubbleButton.setTextColor(YourBubble);
			editor.putInt(PrefYourBubbleColor,YourBubble);
			RandomColorFunction();
			Record = randomColor;
			RecordButton.setTextColor(Record);
			editor.putInt(PrefRecordColor,Record);
			RandomColorFunction();
			Send = randomColor;
			SendButton.setTextColor(Send);
			editor.putInt(PrefSendColor,Send);
			RandomColorFunction();
			RecipientText = randomColor;
			RecipientTextButton.setTextColor(RecipientText);
			editor.putInt(PrefRecipientTextColor,RecipientText);
			RandomColorFunction();
			RecipientTextHint = randomColor;
			RecipientTextHintButton.setTextColor(RecipientTextHint);
			editor.putInt(PrefRecipientTextHintColor,RecipientTextHint);
			RandomColorFunction();
			AddRecipient = randomColor;
			AddRecipientButton.setTextColor(AddRecipient);
			editor.putInt(PrefAddRecipientColor,AddRecipient);

			// One commit writes all nineteen puts together.
			editor.commit();
			FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
			return true;
		});




		return rootView;
	}

	/**
	 * Lets the user pick any image type; the result returns with request code 0 and is saved by
	 * uriToBitmap.
	 */
	public void getImage()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0);
	}


	/**
	 * Decodes the picked image and writes it as bg.jpg at JPEG quality 100 in the customiser
	 * folder, made when missing, replacing any earlier file. A write failure closes the file and
	 * tells the user; decode failures are logged.
	 */
	private void uriToBitmap(Uri selectedFileUri) {
		try {
			// getBitmap decodes the whole picked image into memory before it is compressed.
			Bitmap image = MediaStore.Images.Media.getBitmap(Objects.requireNonNull(getContext()).getContentResolver(), selectedFileUri);
			// The same folder holds the fonts, and this bg.jpg path is the one the background
			// button's long-press deletes.
			String mydir = Environment.getExternalStorageDirectory().toString() + "/.SMessagesCustomiser";
			File file = new File(mydir, "bg.jpg");


			try (OutputStream fOut = FileUtils.openOutputStream(file)) {
				// The saved file is JPEG whatever format the picked image had.
				image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			} catch (Exception e) {
				Toast.makeText(getContext(), "CAN NOT SAVE THE BACKGROUND, CHECK THE APP PERMISSIONS !", Toast.LENGTH_LONG).show();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks uniformly from the androidcolors array resource and leaves the result in randomColor.
	 * An empty array would make nextInt throw.
	 */
	public void RandomColorFunction()
	{
		// The array is read from resources on each call, and a new Random is made each time.
		int[] androidcolors = getResources().getIntArray(R.array.androidcolors);
		Random r = new Random();
		randomColor = androidcolors[r.nextInt(androidcolors.length)];
	}

	/**
	 * Stores a color for one element. When isRandom is false it stores the picked Color. When
	 * isRandom is true it stores a fresh palette color and ignores the passed Color.
	 * InitialColorName only seeds the dialog; the field it came from is not updated here.
	 */
	private void ButtonCode(Boolean isRandom, int InitialColorName, int Color, Button ButtonName, String SharedPreferenceColorName)
	{
		// Non-random path: the picked Color passes through unchanged. The field value given to the
		// dialog here does not last, because the next click seeds the dialog from the button's
		// text color.
		if (!isRandom) {
			colorPickerDialog.setInitialColor(InitialColorName);
		}
		else {
			// Random path replaces the Color argument, which is why callers pass 0.
			RandomColorFunction();
			Color = randomColor;
			colorPickerDialog.setInitialColor(Color);
		}
		// The button's text color shows the stored value, and the next click reads it back as the
		// dialog's start color.
		ButtonName.setTextColor(Color);
		editor.putInt(SharedPreferenceColorName,Color);
		editor.commit();
		FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
	}

	/**
	 * Shared by all six long-press size resets, each passing 15 and its own size key.
	 */
	private void SeekbarCode(SeekBar SeekbarName, int Progress, String SharedPreferencesName)
	{
		SeekbarName.setProgress(Progress);
		editor.putInt(SharedPreferencesName,Progress);
		editor.commit();
		FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
	}

	/**
	 * Applies or randomises the font of one text element. Positions follow the shared adapter: 0
	 * is "Default", the font files come next, and the last entry opens the picker. Position 0
	 * stores an empty font name and uses Typeface.DEFAULT. Any other position stores the entry
	 * text, which is also the file name loaded from the fonts folder; setFontsDropdown finds it
	 * again by that name. The position is stored as well.
	 */
	private void DropdownCode(Boolean isRandom, String FontName, String ChoiceName, int Position, AdapterView<?> ParentView, Button ButtonName, Spinner DropdownName)
	{
		// Recounted on each call so the random draw matches the folder as it is now. This call is
		// outside the try, so an exception from listing the folder here is not caught.
		ItemsNumber = FileList.GetFiles(Environment.getExternalStorageDirectory().getPath()+"/.SMessagesCustomiser/").length;
		try {
			if (!isRandom) {
				if(Position == 0)
				{
					editor.putString(FontName, "");
					ButtonName.setTypeface(Typeface.DEFAULT);
				}
				else {
					// The typeface is set before any put, so an entry that cannot be loaded throws
					// before the name or position is written, and nothing is committed.
					ButtonName.setTypeface(Typeface.createFromFile(Environment.getExternalStorageDirectory()+"/.SMessagesCustomiser/" + ParentView.getItemAtPosition(Position).toString()));
					editor.putString(FontName, ParentView.getItemAtPosition(Position).toString());
				}
				// Position goes under the resource Choice key, while the file name goes under the
				// literal font key.
				editor.putInt(ChoiceName, Position);
			}
			else 
			{
				Random r = new Random();
				// nextInt needs a count above zero. With no font files it throws, and the catch
				// below opens the font picker instead. With 3 font files the draw is 1, 2 or 3,
				// the entries after "Default".
				int randomPosition = r.nextInt(ItemsNumber) + 1;
				// Selecting a new entry fires that row's item-selected listener, which loads the
				// typeface onto the button through the non-random branch.
				DropdownName.setSelection(randomPosition);
				editor.putInt(ChoiceName,randomPosition);
				// The name is read from the spinner's adapter, the same adapter all six spinners
				// share.
				editor.putString(FontName, DropdownName.getItemAtPosition(randomPosition).toString());
			}
			editor.commit();
			FileSharedPreferences.makeWorldReadable(MY_PACKAGE_NAME, "user_settings");
		}
		catch (Exception ignored)
		{
			// an unloadable entry (e.g. "--Add a font--") opens the font picker
			getFont();
		}
	}

	// The saved font's place in the current list, found by its file name: adding or deleting a
	// font moves the files after it, so a stored index may point at another entry. "Default",
	// and a font that is gone, give 0.
	@SuppressWarnings("unchecked")
	private int FontPosition(Spinner Dropdown, String FontName)
	{
		// getPosition gives -1 for a name that is not listed, and max turns that into 0. The
		// spinner must already hold the ArrayAdapter<String> from setFontsDropdown; a null adapter
		// makes this throw.
		return Math.max(((ArrayAdapter<String>) Dropdown.getAdapter()).getPosition(pref.getString(FontName, "")), 0);
	}

	public void getFont()
	{
		Intent intent = new Intent();
		// Above API level 28 the chooser filters to font/ttf. Older levels ask for generic binary
		// files, so the .ttf check in onActivityResult is what turns other files away.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			intent.setType("font/ttf");
		}
		else {
			intent.setType("application/octet-stream");
		}
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 routes the result to the font branch of onActivityResult.
		startActivityForResult(Intent.createChooser(intent, "Select Font (TTF)"), 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// check if the request code is same as what is passed  here it is 0
		if (requestCode == 0) {

			// A cancelled or failed image pick leaves the current background as it is.
			if (resultCode == Activity.RESULT_OK) {
				try {

					// Any exception from reading the URI or saving the image is caught and only
					// logged.
					Uri selectedFileUri = data.getData(); // URI from intent
					uriToBitmap(selectedFileUri);
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
		} else {
			// Every code other than 0 is handled as a font pick, and the result code is not
			// checked. A cancelled pick leaves data null, and the exception reaches the outer
			// catch and its error toast.
			try {
				// This is a substring test on the file's real path, so a URI that names the file by
				// its id is taken too.
				String FontPath = realPath.getPathFromURI(getContext(), Objects.requireNonNull(data.getData()));
				if (Objects.requireNonNull(FontPath).contains(".ttf")) {
					// The copy keeps the file name, which becomes the spinner entry and the name
					// stored for the font. A file with the same name already in the folder is
					// overwritten.
					File SrcFile = new File(FontPath);
					Log.e("PATH : ", FontPath);
					File DestDir = new File(Environment.getExternalStorageDirectory().getPath()+"/.SMessagesCustomiser");
					try {
						FileUtils.copyFileToDirectory(SrcFile, DestDir);
						// Rebuilds the shared list so the new font appears in all six spinners and
						// stored choices are found again.
						setFontsDropdown();
					} catch (IOException e) {
						Toast.makeText(getContext(), "CAN NOT COPY FONT FILE, CHECK THE APP PERMISSIONS !", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(getContext(), "Please select a .ttf font file", Toast.LENGTH_LONG).show();
				}
			}
			catch (Exception exception)
			{
				Toast.makeText(getContext(),R.string.filepickererror,Toast.LENGTH_LONG).show();
				exception.printStackTrace();
			}
		}
	}   
	/**
	 * Rebuilds the one adapter shared by all six font spinners. With files listed as a.ttf and
	 * b.ttf, the entries become [Default, a.ttf, b.ttf, --Add a font--]. Each choice is found
	 * again by its stored font name, so adding or removing a file does not move it.
	 */
	public void setFontsDropdown()
	{
		try {
			// Entries come from getFileNames over the folder listing. A context is required, and
			// any exception here falls into the catch below.
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<> (Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, FileList.getFileNames(FileList.GetFiles(Environment.getExternalStorageDirectory() + "/.SMessagesCustomiser")));
			// The picker entry goes last and "Default" first, giving the positions DropdownCode
			// and FontPosition rely on.
			spinnerArrayAdapter.add("--Add a font--");
			spinnerArrayAdapter.insert("Default",0);
			dropdown_ContactName.setAdapter(spinnerArrayAdapter);
			dropdown_MsgDate.setAdapter(spinnerArrayAdapter);
			dropdown_MsgHour.setAdapter(spinnerArrayAdapter);
			dropdown_EnterMsg.setAdapter(spinnerArrayAdapter);
			dropdown_MsgRecipientText.setAdapter(spinnerArrayAdapter);
			dropdown_PhoneNumber.setAdapter(spinnerArrayAdapter);
			// Setting an adapter resets each spinner's selection, so the stored fonts are looked up
			// again and reapplied.
			MsgContactNameChoice = FontPosition(dropdown_ContactName, "MessageContactNameFont");
			MsgDateChoice = FontPosition(dropdown_MsgDate, "MessageMsgDateFont");
			MsgEnterMessageChoice = FontPosition(dropdown_EnterMsg, "MessageEnterMessageFont");
			MsgHourChoice = FontPosition(dropdown_MsgHour, "MessageMsgHourFont");
			MsgPhoneNumberChoice = FontPosition(dropdown_PhoneNumber, "MessagePhoneNumberFont");
			MsgRecipientTextChoice = FontPosition(dropdown_MsgRecipientText, "MessageRecipientTextFont");
			// Each setSelection that changes a row's entry fires that row's listener, which
			// applies and stores the font again.
			dropdown_PhoneNumber.setSelection(MsgPhoneNumberChoice);
			dropdown_EnterMsg.setSelection(MsgEnterMessageChoice);
			dropdown_MsgRecipientText.setSelection(MsgRecipientTextChoice);
			dropdown_MsgHour.setSelection(MsgHourChoice);
			dropdown_MsgDate.setSelection(MsgDateChoice);
			dropdown_ContactName.setSelection(MsgContactNameChoice);
		}
		catch (Exception ignored)
		{

		}
		// Refreshed even when the list could not be rebuilt, since the spinners may not exist yet
		// when this runs from setUserVisibleHint.
		ItemsNumber = FileList.GetFiles(Environment.getExternalStorageDirectory().getPath()+"/.SMessagesCustomiser/").length;
	}

	/**
	 * The file path comes from the selected entry's text. Choosing "Default" or "--Add a font--"
	 * names a file that does not exist, so forceDelete ends in the error toast. After a delete the
	 * list is rebuilt and each choice is found again by its font name.
	 */
	public void deleteItem(Context context, Spinner Dropdown)
	{
		// Read when the trash button is clicked, so the file path is fixed before the user
		// confirms.
		String DropdownSelectedItem = Dropdown.getSelectedItem().toString();
		final File filetoremove = new File(Environment.getExternalStorageDirectory().getPath() + "/.SMessagesCustomiser/" + DropdownSelectedItem);
		// The dialog only confirms the deletion; "No" just closes it and touches nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage("Are you sure you want to delete " + Dropdown.getSelectedItem() +  " file definitely ?")
				.setPositiveButton("Yes", (dialog, id) -> {
					try {
						FileUtils.forceDelete(filetoremove);
						// If the rebuild cannot run, the success toast still shows, because
						// setFontsDropdown swallows its own errors.
						setFontsDropdown();
						Toast.makeText(context, "The file was removed with success ^_^", Toast.LENGTH_LONG).show();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(context, "An error occured to remove the file :/", Toast.LENGTH_LONG).show();
					}
				})
				.setNegativeButton("No", (dialog, id) -> dialog.cancel());
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Runs when this page's visibility changes. Rebuilding on becoming visible brings in fonts
		// copied or deleted while another page was shown.
		super.setUserVisibleHint(isVisibleToUser);

		// This can run before onCreateView, when the spinner fields are still null;
		// setFontsDropdown's catch absorbs that case.
		if (isVisibleToUser) {
			//onResume of the fragment
			setFontsDropdown();
		}
	}

	/**
	 * Called from onCreateView with the restored state and from the switch listener on each
	 * change.
	 */
	private void CustomBgChecked(Boolean Checked)
	{
		if (Checked)
		{
			CustomBackground.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
			CustomBackground.setVisibility(View.GONE);
		}
	}
}
