/*
 * A TextView that applies the bold style to whatever typeface it was inflated with.
 */
package com.melnerix.ioscenter.navibar.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBold extends TextView {
    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
