/* Stand-in for com.flask.colorpicker (not served): told the colour of each touched swatch. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
