/*
 * Implements the checkable tab by keeping its own checked flag and repainting the background on
 * every change: white when checked, light grey 0xFFF0F0F0 otherwise. The constructor calls
 * setChecked(false), so a new tab starts grey and unchecked, and toggle flips the flag through the
 * same setter.
 */
package com.calroto.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;

/** A tab of the VerticalTabLayout: white when checked, grey otherwise. */
public class TabView extends CheckableFrameLayout {

    private boolean checked;

    public TabView(Context context) {
        super(context);
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(checked ? Color.WHITE : 0xFFF0F0F0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
