package com.melnelin.snf.pydb.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Base of the app's activities: sets the layout, binds its views with ButterKnife, then calls
 * initView and initAnylayerShow in that order.
 */
public abstract class BaseActivity extends BFYBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must happen before initView, so the
        // @BindView fields are filled when initView runs.
        setContentView(getLayout());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initAnylayerShow();
    }

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Runs after initView; subclasses that override it call super.
     */
    protected void initAnylayerShow() {
    }

    /**
     * Shrinks the view a little while it is pressed; the touch still reaches its click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            // Returning false lets the event go on to the view's click handling.
            return false;
        });
    }
}
