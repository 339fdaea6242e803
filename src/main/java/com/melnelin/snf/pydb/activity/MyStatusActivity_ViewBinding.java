/*
 * Binds MyStatusActivity's back button, its three status texts and the native_container frame.
 * Clicks on the back button and the three rows all go to the activity's onViewClicked, which
 * receives the tapped view. Unbind clears the fields, then the listeners, and throws if it is
 * called a second time.
 */
package com.melnelin.snf.pydb.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.snf.pydb.R;

/**
 * Butter Knife binding for MyStatusActivity; the three rows are bound for their clicks only.
 */
public class MyStatusActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  private MyStatusActivity target;

  /**
   * Kept, like the row views below, only so unbind can remove the listener.
   */
  private View ivStatusBackView;

  private View rlLastView;

  private View rlCycleView;

  private View rlPeriodView;

  /**
   * Looks views up in the decor view, so the activity's content must be set before this runs.
   */
  public MyStatusActivity_ViewBinding(MyStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyStatusActivity_ViewBinding(final MyStatusActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once as a View and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_status_back, "field 'iv_status_back' and method 'onViewClicked'");
    target.iv_status_back = Utils.castView(view, R.id.iv_status_back, "field 'iv_status_back'", ImageView.class);
    ivStatusBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_my_status_last = Utils.findRequiredViewAsType(source, R.id.tv_my_status_last, "field 'tv_my_status_last'", TextView.class);
    target.tv_my_status_cycle = Utils.findRequiredViewAsType(source, R.id.tv_my_status_cycle, "field 'tv_my_status_cycle'", TextView.class);
    target.tv_my_status_period = Utils.findRequiredViewAsType(source, R.id.tv_my_status_period, "field 'tv_my_status_period'", TextView.class);
    // The activity field named container is bound from the native_container id; the field name and
    // the id differ.
    target.container = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'container'", FrameLayout.class);
    // Bound for the click only: the activity has no field for these.
    view = Utils.findRequiredView(source, R.id.rl_last, "method 'onViewClicked'");
    rlLastView = view;
    // All four listeners call the same onViewClicked with the tapped view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cycle, "method 'onViewClicked'");
    rlCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_period, "method 'onViewClicked'");
    rlPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so this.target can be nulled before the activity's fields are cleared.
    MyStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status_back = null;
    target.tv_my_status_last = null;
    target.tv_my_status_cycle = null;
    target.tv_my_status_period = null;
    // container is cleared with the text fields, before any listener is detached.
    target.container = null;

    // Detaching the listeners drops their references to the target.
    ivStatusBackView.setOnClickListener(null);
    ivStatusBackView = null;
    rlLastView.setOnClickListener(null);
    rlLastView = null;
    rlCycleView.setOnClickListener(null);
    rlCycleView = null;
    rlPeriodView.setOnClickListener(null);
    rlPeriodView = null;
  }
}
