// Stand-in for the colour picker library, which no registry here serves: a small working replacement.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
