// Stand-in for DocumentView (com.otaliastudios.printer), which no registry here serves: a small
// replacement written for this project. A vertical page: white background and a margin, unless the
// layout gives its own.
package com.otaliastudios.printer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DocumentView extends LinearLayout {

    public DocumentView(Context context) {
        this(context, null);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }
    }
}
