/*
 * Wraps one drawable so that it darkens while pressed. Its single state entry uses an empty state
 * set, which matches every state. onStateChange multiplies the image by gray when the pressed
 * state is present and clears the filter otherwise.
 */
package com.elvetec.newcare.graphics;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorDrawable extends StateListDrawable {
    public SelectorDrawable(Drawable drawable) {
        addState(new int[]{}, drawable);
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean isClicked = false;
        for (int state : states) {
            if (state == android.R.attr.state_pressed) {
                isClicked = true;
            }
        }

        if (isClicked) {
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
        return super.onStateChange(states);
    }
}
