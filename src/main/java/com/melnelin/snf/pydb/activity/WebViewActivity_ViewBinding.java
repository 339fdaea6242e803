/*
 * Binds the web activity's progress bar, web view and title text from a view tree, and sends
 * clicks on the back image to the activity's onViewClicked. The constructor fills the target's
 * fields; unbind reverses this by nulling them and removing the click listener.
 */
package com.melnelin.snf.pydb.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.snf.pydb.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear it; once it is null, the binding counts as released.
     */
    private WebViewActivity target;

    private View view7f080114;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.pbWebBase = Utils.findRequiredViewAsType(source, R.id.pb_web_base, "field 'pbWebBase'", ProgressBar.class);
        target.webBase = Utils.findRequiredViewAsType(source, R.id.web_base, "field 'webBase'", WebView.class);
        target.tv_web_title = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tv_web_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_feedback_back, "method 'onViewClicked'");
        view7f080114 = view;
        // The debouncing listener drops clicks that come in quick succession before passing one
        // on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second call to unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbWebBase = null;
        target.webBase = null;
        target.tv_web_title = null;

        view7f080114.setOnClickListener(null);
        view7f080114 = null;
    }
}
