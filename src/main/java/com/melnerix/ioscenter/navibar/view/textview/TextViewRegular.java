/*
 * A TextView that rebuilds its inflated typeface with the normal style, dropping any bold or
 * italic that the layout set.
 */
package com.melnerix.ioscenter.navibar.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewRegular extends TextView {
    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }
}
