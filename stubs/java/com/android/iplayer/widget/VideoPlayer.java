// Stand-in for VideoPlayer (com.android.iplayer.widget), which no registry here serves: a small
// replacement written for this project. Only inflated from a layout; nothing plays through it.
package com.android.iplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoPlayer extends FrameLayout {

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
