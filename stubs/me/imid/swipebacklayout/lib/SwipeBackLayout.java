/*
 * Replacement for SwipeBackLayout (me.imid.swipebacklayout): wraps the window's content; a drag
 * that starts at the left edge moves the content right, and a release past the threshold
 * finishes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub draws no shadow or scrim beside the moving content, unlike the library, which paints
 * both while a swipe is under way.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int EDGE_LEFT = 1;

    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int EDGE_SIZE_DP = 20;

    private final Activity mActivity;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private boolean mEnable = true;
    private boolean mEdgeTouched;
    private boolean mDragging;
    private float mDownX;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        mEdgeSize = (int) (EDGE_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    // Moves the decor view's child into this layout, which takes its place in the decor view.
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                mEdgeTouched = mDownX <= mEdgeSize;
                if (mEdgeTouched) {
                    for (SwipeListener listener : mListeners) listener.onEdgeTouch(EDGE_LEFT);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEdgeTouched && ev.getX() - mDownX > mTouchSlop) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || !mEdgeTouched) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = Math.min(Math.max(ev.getX() - mDownX, 0), getWidth());
                if (!mDragging && dx > mTouchSlop) mDragging = true;
                if (mDragging) {
                    getChildAt(0).setTranslationX(dx);
                    float percent = dx / getWidth();
                    for (SwipeListener listener : mListeners) {
                        listener.onScrollStateChange(STATE_DRAGGING, percent);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) release();
                mDragging = false;
                mEdgeTouched = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void release() {
        View content = getChildAt(0);
        float percent = content.getTranslationX() / getWidth();
        if (percent > SCROLL_THRESHOLD) {
            for (SwipeListener listener : mListeners) listener.onScrollOverThreshold();
            for (SwipeListener listener : mListeners) {
                listener.onScrollStateChange(STATE_SETTLING, percent);
            }
            // Finishes at once from where the finger left the content, unlike the library, which
            // first settles the content off screen with an animation and then finishes.
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        } else {
            // Snaps back at once here, where the library animates the content back to its place.
            content.setTranslationX(0);
            for (SwipeListener listener : mListeners) listener.onScrollStateChange(STATE_IDLE, 0);
        }
    }

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }
}
