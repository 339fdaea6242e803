package com.melnelin.snf.pydb.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Old wheel view, kept only for the fields that still name it; nothing lays it out.
 */
public class WheelView extends View {

    /**
     * Draws nothing and has no wheel behaviour.
     */
    public WheelView(Context context) {
        super(context);
    }

    /**
     * Inflating from a layout needs this constructor.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
