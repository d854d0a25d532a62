/*
 * Shows eighteen on/off switches and stores each state as a boolean under keys BoolsSwitch1 to
 * BoolsSwitch18 in the private preferences file user_settings. It also shows a button that runs
 * KillButton.KillAction. onCreateView first reads every stored value into its switch and only then
 * attaches listeners, so loading the values never goes through the write path. Every later change
 * goes through the shared editor field and then SharedPref_Commit, which commits and repeats the
 * makeWorldReadable call on the same file. Such a change is a toggle, a long press on a label, or
 * a confirmed reset from a long press on the kill button. The default of each key is written out
 * in three places that must agree: the initial reads, the reset dialog and the per-label
 * long-press handlers.
 */
package com.galvorio.smessagescustom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.coniy.fileprefs.FileSharedPreferences;
import com.suke.widget.SwitchButton;

import java.util.Objects;

/**
 * Keeps only the two preference fields as state; every view reference is a local of onCreateView,
 * captured by the anonymous listeners that outlive the method call.
 */
public class Fragment_Bools extends Fragment {

    /**
     * Opened in onCreateView from the hosting activity and null until then.
     */
    SharedPreferences pref;
    /**
     * A single editor shared by every handler in the fragment. Puts collect in it until the next
     * commit in SharedPref_Commit, so each commit writes whatever any handler has put since the
     * previous one. Calling SharedPref_Commit before onCreateView has run would hit this field
     * while it is still null.
     */
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the root and the
        // FragmentManager attaches it to the container.
        View view = inflater.inflate(R.layout.fragment_bools, container,false);

        // The ids switch1 to switch18 pair by number with textView1 to textView18 and with the
        // keys BoolsSwitch1 to BoolsSwitch18; every handler below relies on that numbering and
        // none checks which view it was given.
        SwitchButton Switch1      =	view.findViewById(R.id.switch1);
        SwitchButton Switch2      =	view.findViewById(R.id.switch2);
        SwitchButton Switch3      =	view.findViewById(R.id.switch3);
        SwitchButton Switch4      = 	view.findViewById(R.id.switch4);
        SwitchButton Switch5      = 	view.findViewById(R.id.switch5);
        SwitchButton Switch6      = 	view.findViewById(R.id.switch6);
        SwitchButton Switch7      = 	view.findViewById(R.id.switch7);
        SwitchButton Switch8      = 	view.findViewById(R.id.switch8);
        SwitchButton Switch9      = 	view.findViewById(R.id.switch9);
        SwitchButton Switch10     = 	view.findViewById(R.id.switch10);
        SwitchButton Switch11     = 	view.findViewById(R.id.switch11);
        SwitchButton Switch12     = 	view.findViewById(R.id.switch12);
        SwitchButton Switch13     = 	view.findViewById(R.id.switch13);
        SwitchButton Switch14     = 	view.findViewById(R.id.switch14);
        SwitchButton Switch15     = 	view.findViewById(R.id.switch15);
        SwitchButton Switch16     = 	view.findViewById(R.id.switch16);
        SwitchButton Switch17     = 	view.findViewById(R.id.switch17);
        SwitchButton Switch18     = 	view.findViewById(R.id.switch18);
        // Each label only has a long-press handler, and it resets just the switch with the same
        // number.
        TextView     TextView1    =  view.findViewById(R.id.textView1);
        TextView     TextView2    =  view.findViewById(R.id.textView2);
        TextView     TextView3    =  view.findViewById(R.id.textView3);
        TextView     TextView4    =  view.findViewById(R.id.textView4);
        TextView     TextView5    =  view.findViewById(R.id.textView5);
        TextView     TextView6    =  view.findViewById(R.id.textView6);
        TextView     TextView7    =  view.findViewById(R.id.textView7);
        TextView     TextView8    =  view.findViewById(R.id.textView8);
        TextView     TextView9    =  view.findViewById(R.id.textView9);
        TextView     TextView10   =  view.findViewById(R.id.textView10);
        TextView     TextView11   =  view.findViewById(R.id.textView11);
        TextView     TextView12   =  view.findViewById(R.id.textView12);
        TextView     TextView13   =  view.findViewById(R.id.textView13);
        TextView     TextView14   =  view.findViewById(R.id.textView14);
        TextView     TextView15   =  view.findViewById(R.id.textView15);
        TextView     TextView16   =  view.findViewById(R.id.textView16);
        TextView     TextView17   =  view.findViewById(R.id.textView17);
        TextView     TextView18   =  view.findViewById(R.id.textView18);

        // A short tap runs the kill action; a long press asks before resetting all eighteen
        // values.
        Button       killButton   = view.findViewById(R.id.buttonKill);

        // requireNonNull throws NullPointerException if the fragment is not attached to an
        // activity when its view is created. The file is opened with MODE_PRIVATE, and the
        // makeWorldReadable call that follows is applied to the same file name.
        pref = Objects.requireNonNull(getActivity()).getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        // A new editor is taken each time the view is recreated, and it replaces the previous one
        // in the field.
        editor = pref.edit();


        //On rend le fichier de préférences lisible par tous
        FileSharedPreferences.makeWorldReadable("com.galvorio.smessagescustom", "user_settings");

        // The second argument is used when the key is absent, for example on a first launch. It is
        // true for switches 1 to 8, 11 and 14 to 18, and false for 9, 10, 12 and 13, so a fresh
        // install shows switch 9 off and switch 11 on. Changing a default here needs the same
        // change in the reset dialog and in the matching label handler.
        Switch1.setChecked(pref.getBoolean("BoolsSwitch1" , true ));
        Switch2.setChecked(pref.getBoolean("BoolsSwitch2" , true ));
        Switch3.setChecked(pref.getBoolean("BoolsSwitch3" , true ));
        Switch4.setChecked(pref.getBoolean("BoolsSwitch4" , true ));
        Switch5.setChecked(pref.getBoolean("BoolsSwitch5" , true ));
        Switch6.setChecked(pref.getBoolean("BoolsSwitch6" , true ));
        Switch7.setChecked(pref.getBoolean("BoolsSwitch7" , true ));
        Switch8.setChecked(pref.getBoolean("BoolsSwitch8" , true ));
        Switch9.setChecked(pref.getBoolean("BoolsSwitch9" , false));
        Switch10.setChecked(pref.getBoolean("BoolsSwitch10", false));
        Switch11.setChecked(pref.getBoolean("BoolsSwitch11", true));
        Switch12.setChecked(pref.getBoolean("BoolsSwitch12", false));
        Switch13.setChecked(pref.getBoolean("BoolsSwitch13", false));
        Switch14.setChecked(pref.getBoolean("BoolsSwitch14", true));
        Switch15.setChecked(pref.getBoolean("BoolsSwitch15", true));
        Switch16.setChecked(pref.getBoolean("BoolsSwitch16", true));
        Switch17.setChecked(pref.getBoolean("BoolsSwitch17", true));
        Switch18.setChecked(pref.getBoolean("BoolsSwitch18", true));

        // Each short click builds a new KillButton and passes the fragment's context. getContext()
        // returns null once the fragment is detached, and that value is passed on as is.
        killButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KillButton kill = new KillButton();
                kill.KillAction(getContext());
            }
        });

        // A long press changes nothing by itself; it opens a confirmation dialog, and only the Yes
        // branch writes anything.
        killButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The builder takes getContext() with the dark device-default theme, so the
                // fragment must still be attached when the long press arrives.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setMessage("Are you sure to reset all these values ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // Yes puts every switch and every key back to the same defaults the
                            // getBoolean calls use when loading.
                            public void onClick(DialogInterface dialog, int id) {
                                // The switch listeners are already registered by now. Whether
                                // setChecked also fires them, each putting and committing its own
                                // key, depends on SwitchButton. The explicit puts below store the
                                // defaults either way.
                                Switch1.setChecked(true);
                                Switch2.setChecked(true);
                                Switch3.setChecked(true);
                                Switch4.setChecked(true);
                                Switch5.setChecked(true);
                                Switch6.setChecked(true);
                                Switch7.setChecked(true);
                                Switch8.setChecked(true);
                                Switch9.setChecked(false);
                                Switch10.setChecked(false);
                                Switch11.setChecked(true);
                                Switch12.setChecked(false);
                                Switch13.setChecked(false);
                                Switch14.setChecked(true);
                                Switch15.setChecked(true);
                                Switch16.setChecked(true);
                                Switch17.setChecked(true);
                                Switch18.setChecked(true);

                                // All eighteen puts stay pending in the shared editor, and the
                                // single commit that follows writes the whole reset to the file at
                                // once.
                                editor.putBoolean("BoolsSwitch1", true);
                                editor.putBoolean("BoolsSwitch2", true);
                                editor.putBoolean("BoolsSwitch3", true);
                                editor.putBoolean("BoolsSwitch4", true);
                                editor.putBoolean("BoolsSwitch5", true);
                                editor.putBoolean("BoolsSwitch6", true);
                                editor.putBoolean("BoolsSwitch7", true);
                                editor.putBoolean("BoolsSwitch8", true);
                                editor.putBoolean("BoolsSwitch9", false);
                                editor.putBoolean("BoolsSwitch10", false);
                                editor.putBoolean("BoolsSwitch11", true);
                                editor.putBoolean("BoolsSwitch12", false);
                                editor.putBoolean("BoolsSwitch13", false);
                                editor.putBoolean("BoolsSwitch14", true);
                                editor.putBoolean("BoolsSwitch15", true);
                                editor.putBoolean("BoolsSwitch16", true);
                                editor.putBoolean("BoolsSwitch17", true);
                                editor.putBoolean("BoolsSwitch18", true);

                                SharedPref_Commit();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            // No only closes the dialog, so neither the switches nor the stored
                            // values change.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // The dialog is built fresh on every long press and shown right away; nothing
                // keeps a reference to it after that.
                AlertDialog alert = builder.create();
                alert.show();

                // Returning true consumes the long press, so no click (and no kill) follows when
                // the finger lifts.
                return true;
            }
        });

        // Each switch gets its own listener that puts the new state under its own key and commits
        // at once. Because SharedPreferences.commit is synchronous, every toggle is a disk write
        // on the UI thread. These listeners are attached only after the initial setChecked calls
        // above, so loading the stored values does not pass through them.
        SwitchButton.OnCheckedChangeListener Switch1_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch1", isChecked);
                SharedPref_Commit();
            }
        };
        // From here on, any change to switch 1, by the user or by code, goes through this
        // listener.
        Switch1.setOnCheckedChangeListener( Switch1_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch2_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch2", isChecked);
                SharedPref_Commit();
            }
        };
        Switch2.setOnCheckedChangeListener( Switch2_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch3_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch3", isChecked);
                SharedPref_Commit();
            }
        };
        Switch3.setOnCheckedChangeListener( Switch3_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch4_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch4", isChecked);
                SharedPref_Commit();
            }
        };
        Switch4.setOnCheckedChangeListener( Switch4_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch5_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch5", isChecked);
                SharedPref_Commit();
            }
        };
        Switch5.setOnCheckedChangeListener( Switch5_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch6_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch6", isChecked);
                SharedPref_Commit();
            }
        };
        Switch6.setOnCheckedChangeListener( Switch6_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch7_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch7", isChecked);
                SharedPref_Commit();
            }
        };
        Switch7.setOnCheckedChangeListener( Switch7_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch8_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch8", isChecked);
                SharedPref_Commit();
            }
        };
        Switch8.setOnCheckedChangeListener( Switch8_CheckedChangeListener );

        // Switch 9 is stored the same way as the others. Its default of false only matters when
        // loading, on reset and on a long press of its label, not in this listener.
        SwitchButton.OnCheckedChangeListener Switch9_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch9", isChecked);
                SharedPref_Commit();
            }
        };
        Switch9.setOnCheckedChangeListener( Switch9_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch10_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch10", isChecked);
                SharedPref_Commit();
            }
        };
        Switch10.setOnCheckedChangeListener( Switch10_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch11_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch11", isChecked);
                SharedPref_Commit();
            }
        };
        Switch11.setOnCheckedChangeListener( Switch11_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch12_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch12", isChecked);
                SharedPref_Commit();
            }
        };
        Switch12.setOnCheckedChangeListener( Switch12_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch13_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch13", isChecked);
                SharedPref_Commit();
            }
        };
        Switch13.setOnCheckedChangeListener( Switch13_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch14_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch14", isChecked);
                SharedPref_Commit();
            }
        };
        Switch14.setOnCheckedChangeListener( Switch14_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch15_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch15", isChecked);
                SharedPref_Commit();
            }
        };
        Switch15.setOnCheckedChangeListener( Switch15_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch16_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch16", isChecked);
                SharedPref_Commit();
            }
        };
        Switch16.setOnCheckedChangeListener( Switch16_CheckedChangeListener );

        SwitchButton.OnCheckedChangeListener Switch17_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch17", isChecked);
                SharedPref_Commit();
            }
        };
        Switch17.setOnCheckedChangeListener( Switch17_CheckedChangeListener );

        // This is the last switch. Adding a nineteenth would need a view id, a listener like this
        // one with its own key, a label handler, and a default in all three places.
        SwitchButton.OnCheckedChangeListener Switch18_CheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editor.putBoolean("BoolsSwitch18", isChecked);
                SharedPref_Commit();
            }
        };
        Switch18.setOnCheckedChangeListener( Switch18_CheckedChangeListener );

        // A long press on label 1 restores only switch 1 to its default of true. It updates the
        // view and the stored key and then commits.
        TextView1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch1.setChecked(true);
                editor.putBoolean("BoolsSwitch1", true);
                SharedPref_Commit();
                // Returning false leaves the long press unconsumed, unlike the kill button's
                // handler, which returns true.
                return false;
            }
        });

        TextView2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch2.setChecked(true);
                editor.putBoolean("BoolsSwitch2", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch3.setChecked(true);
                editor.putBoolean("BoolsSwitch3", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch4.setChecked(true);
                editor.putBoolean("BoolsSwitch4", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch5.setChecked(true);
                editor.putBoolean("BoolsSwitch5", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView6.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch6.setChecked(true);
                editor.putBoolean("BoolsSwitch6", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView7.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch7.setChecked(true);
                editor.putBoolean("BoolsSwitch7", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView8.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch8.setChecked(true);
                editor.putBoolean("BoolsSwitch8", true);
                SharedPref_Commit();
                return false;
            }
        });

        // Labels 9, 10, 12 and 13 reset their switches to false instead of true, mirroring the
        // defaults those keys get when loading.
        TextView9.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // If the switch was already off, this leaves the view as it is, but the put and
                // commit below still rewrite the key.
                Switch9.setChecked(false);
                editor.putBoolean("BoolsSwitch9", false);
                SharedPref_Commit();
                return false;
            }
        });

        TextView10.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch10.setChecked(false);
                editor.putBoolean("BoolsSwitch10", false);
                SharedPref_Commit();
                return false;
            }
        });

        TextView11.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch11.setChecked(true);
                editor.putBoolean("BoolsSwitch11", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView12.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch12.setChecked(false);
                editor.putBoolean("BoolsSwitch12", false);
                SharedPref_Commit();
                return false;
            }
        });

        TextView13.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch13.setChecked(false);
                editor.putBoolean("BoolsSwitch13", false);
                SharedPref_Commit();
                return false;
            }
        });

        TextView14.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch14.setChecked(true);
                editor.putBoolean("BoolsSwitch14", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView15.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch15.setChecked(true);
                editor.putBoolean("BoolsSwitch15", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView16.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch16.setChecked(true);
                editor.putBoolean("BoolsSwitch16", true);
                SharedPref_Commit();
                return false;
            }
        });

        TextView17.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Switch17.setChecked(true);
                editor.putBoolean("BoolsSwitch17", true);
                SharedPref_Commit();
                return false;
            }
        });

        // This is the last label handler, and like the others it affects only its own number, here
        // key BoolsSwitch18.
        TextView18.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // True is both the load default and the reset value for switch 18, so these three
                // places agree for this key.
                Switch18.setChecked(true);
                editor.putBoolean("BoolsSwitch18", true);
                SharedPref_Commit();
                return false;
            }
        });


        // All listeners hold references to views inside this returned root, so they stay tied to
        // this inflation of the layout.
        return view;
    }

    /**
     * Writes every pending edit of the shared editor and then repeats makeWorldReadable. Every
     * write path in the fragment goes through here, so the same call made in onCreateView also
     * follows each commit of the file. It needs onCreateView to have set the editor first.
     */
    public void SharedPref_Commit(){
        // commit writes synchronously before returning, so the values are on disk before the next
        // line runs.
        editor.commit();
        // This uses the same package and file name as the call in onCreateView, so it applies to
        // the file that was just committed.
        FileSharedPreferences.makeWorldReadable("com.galvorio.smessagescustom", "user_settings");
    }
}
