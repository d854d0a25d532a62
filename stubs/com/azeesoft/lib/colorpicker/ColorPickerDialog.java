/*
 * Stand-in for the colour picker library (com.azeesoft.lib.colorpicker), which no registry
 * serves: only the members this project calls. A small dialog with red, green and blue sliders
 * over a preview; it opens on the initial colour and hands the colour picked to the listener.
 */
package com.azeesoft.lib.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog {

    public static final int DARK_THEME = AlertDialog.THEME_DEVICE_DEFAULT_DARK;

    public interface OnColorPickedListener {
        void onColorPicked(int color, String hexVal);
    }

    private final Context context;
    private final int theme;
    private int initialColor = Color.WHITE;
    private OnColorPickedListener listener;

    private ColorPickerDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public static ColorPickerDialog createColorPickerDialog(Context context, int theme) {
        return new ColorPickerDialog(context, theme);
    }

    public void setInitialColor(int color) {
        initialColor = color;
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        final int[] color = {initialColor};
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(color[0]);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 150);
        // Red, green, then blue: each slider sets one byte of the colour.
        for (int shift = 16; shift >= 0; shift -= 8) {
            final int channel = shift;
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setProgress((color[0] >> channel) & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    color[0] = (color[0] & ~(0xFF << channel)) | (progress << channel);
                    preview.setBackgroundColor(color[0]);
                }

                @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override public void onStopTrackingTouch(SeekBar seekBar) {}
            });
            layout.addView(bar);
        }
        new AlertDialog.Builder(context, theme)
                .setView(layout)
                .setPositiveButton("OK", (dialog, which) -> {
                    if (listener != null) {
                        listener.onColorPicked(color[0], String.format("#%08X", color[0]));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
