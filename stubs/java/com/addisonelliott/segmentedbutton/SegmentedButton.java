// Stand-in for SegmentedButton (com.addisonelliott.segmentedbutton), which no registry here serves:
// a small replacement written for this project. One segment of a SegmentedButtonGroup.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SegmentedButton extends AppCompatButton {

    public SegmentedButton(Context context) {
        super(context);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
