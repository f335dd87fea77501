// Stand-in for DocumentTextView (com.otaliastudios.printer), which no registry here serves: a small
// replacement written for this project. A plain text view on a DocumentView page.
package com.otaliastudios.printer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DocumentTextView extends AppCompatTextView {

    public DocumentTextView(Context context) {
        super(context);
    }

    public DocumentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
