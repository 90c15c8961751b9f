/*
 * Stand-in for com.flask.colorpicker (not served): an AlertDialog holding the swatch grid
 * (ColorPickerView) and a "#RRGGBB" field; OK hands on the chosen colour.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final LinearLayout layout;
    public final ColorPickerView pickerView;
    public final EditText colorEdit;
    private OnColorSelectedListener listener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        pickerView = new ColorPickerView(context);
        colorEdit = new EditText(context);
        colorEdit.setVisibility(View.GONE);
        layout.addView(pickerView);
        layout.addView(colorEdit);
        pickerView.listener = color -> {
            colorEdit.setText(String.format("#%06X", 0xFFFFFF & color));
            if (listener != null) {
                listener.onColorSelected(color);
            }
        };
        colorEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    pickerView.selectedColor = Color.parseColor(s.toString());
                } catch (IllegalArgumentException e) {
                    // not a colour yet: the last one stays chosen
                }
            }
        });
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        pickerView.selectedColor = color;
        return this;
    }

    /** The grid is the one shape this stand-in draws. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // The type is ignored here; the library shapes its wheel by it.
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        pickerView.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener onClick) {
        builder.setPositiveButton(text, (dialog, which) ->
                onClick.onClick(dialog, pickerView.selectedColor, new Integer[]{pickerView.selectedColor}));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClick) {
        builder.setNegativeButton(text, onClick);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        colorEdit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEdit.setTextColor(color);
        return this;
    }

    public AlertDialog build() {
        builder.setView(layout);
        return builder.create();
    }
}
