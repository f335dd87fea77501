// Stand-in for ScrollGalleryView (com.veinhorn.scrollgalleryview), which no registry here serves: a
// small replacement written for this project. Only inflated from layouts; nothing calls into it.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollGalleryView extends LinearLayout {

    public ScrollGalleryView(Context context) {
        super(context);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
