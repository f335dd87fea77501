package com.mr.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mr.sthealth.R;

/**
 * Image button whose drawable is tinted from app:colorStateList by the view's state (pressed, ...).
 */
public class TintStateImage extends AppCompatImageView {

    public TintStateImage(Context context) {
        this(context, null);
    }

    public TintStateImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintStateImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintStateImage, defStyleAttr, 0);
        ColorStateList colors = a.getColorStateList(R.styleable.TintStateImage_colorStateList);
        a.recycle();
        if (colors != null) {
            // ImageView re-applies the tint to every new drawable and updates it on each state change.
            setImageTintList(colors);
        }
    }
}
