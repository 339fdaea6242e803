/*
 * Replacement for AnyLayer 2.x (per.goweii.anylayer): a dialog-like layer laid over the
 * activity's content, on a full-screen background of one colour, with the chained setup calls
 * that the app makes.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnyLayer {

    private final Activity activity;
    private int layoutId;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IDataBinder dataBinder;
    private LayerManager.OnVisibleChangeListener visibleChangeListener;
    private LayerManager.IAnim contentAnim;
    private final Map<Integer, LayerManager.OnLayerClickListener> clicks = new LinkedHashMap<>();

    private ViewGroup parent;
    private FrameLayout background;
    private View content;
    private Animator inAnimator;
    private boolean show = false;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    // Read when the key arrives, so a binder may still change it.
    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int id, LayerManager.OnLayerClickListener listener) {
        clicks.put(id, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int... ids) {
        for (int id : ids) {
            clicks.put(id, (anyLayer, v) -> anyLayer.dismiss());
        }
        return this;
    }

    public AnyLayer onVisibleChangeListener(LayerManager.OnVisibleChangeListener listener) {
        visibleChangeListener = listener;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) content.findViewById(id);
    }

    public void show() {
        show = true;
        parent = activity.findViewById(android.R.id.content);
        background = new FrameLayout(activity);
        background.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(activity).inflate(layoutId, background, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        // The content keeps its own touches; the rest of the background counts as outside.
        content.setClickable(true);
        background.addView(content);
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        background.setFocusableInTouchMode(true);
        // A layer shown before the window is attached loses focus when the activity's content is
        // moved (SwipeBackLayout in onPostCreate), so it takes it again once attached.
        background.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.requestFocus();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        background.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_DOWN && cancelableOnClickKeyBack) dismiss();
            return true;
        });
        parent.addView(background, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        background.requestFocus();

        if (dataBinder != null) dataBinder.bind(this);
        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> click : clicks.entrySet()) {
            LayerManager.OnLayerClickListener listener = click.getValue();
            content.findViewById(click.getKey()).setOnClickListener(v -> listener.onClick(this, v));
        }
        if (visibleChangeListener != null) visibleChangeListener.onShow(this);
        if (contentAnim != null) {
            // The animators read the content's size, so they start once it is laid out.
            content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    if (!show) return;
                    inAnimator = contentAnim.inAnim(v);
                    if (inAnimator != null) inAnimator.start();
                }
            });
        }
    }

    public void dismiss() {
        if (!show) return;
        show = false;
        if (inAnimator != null) inAnimator.cancel();
        Animator outAnimator = contentAnim == null ? null : contentAnim.outAnim(content);
        if (outAnimator == null) {
            remove();
            return;
        }
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove();
            }
        });
        outAnimator.start();
    }

    private void remove() {
        parent.removeView(background);
        if (visibleChangeListener != null) visibleChangeListener.onDismiss(this);
    }
}
