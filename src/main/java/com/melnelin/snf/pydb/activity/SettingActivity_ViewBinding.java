/*
 * Fills SettingActivity's fields for the back button, the status and menu rows, the cycle, period
 * and price texts, the banner_container frame, the Banner and the restore text. Clicks on seven of
 * these views go to the activity's onViewClicked. Each click-bound view is also kept in a private
 * field so unbind can remove its listener. The constructor needs the layout already set, and
 * unbind works once: a second call throws.
 */
package com.melnelin.snf.pydb.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.snf.pydb.R;
import com.ms.banner.Banner;

/**
 * Butter Knife binding for SettingActivity, on the activity_setting layout it shares with
 * SettingFragment.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  private SettingActivity target;

  /**
   * This and the View fields below exist only so unbind can detach each listener.
   */
  private View ivSettingBackView;

  private View rlStatusView;

  private View rlSettingFeedbackView;

  private View rlSettingInvitedView;

  private View rlSettingScoreView;

  private View tvRestoreView;

  private View rlSettingMoreView;

  /**
   * Searches the decor view, so the activity must have set its content view first.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description strings appear only in the exception thrown when an id is missing or has the
    // wrong class.
    view = Utils.findRequiredView(source, R.id.iv_setting_back, "field 'iv_setting_back' and method 'onViewClicked'");
    target.iv_setting_back = Utils.castView(view, R.id.iv_setting_back, "field 'iv_setting_back'", ImageView.class);
    ivSettingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView checks the class, so rl_status must be a RelativeLayout in the layout.
    view = Utils.findRequiredView(source, R.id.rl_status, "field 'rl_status' and method 'onViewClicked'");
    target.rl_status = Utils.castView(view, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    rlStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only text fields with no listener; the activity fills them with the stored cycle and
    // period values.
    target.tv_setting_cycle = Utils.findRequiredViewAsType(source, R.id.tv_setting_cycle, "field 'tv_setting_cycle'", TextView.class);
    target.tv_setting_last_period = Utils.findRequiredViewAsType(source, R.id.tv_setting_last_period, "field 'tv_setting_last_period'", TextView.class);
    target.tv_setting_period = Utils.findRequiredViewAsType(source, R.id.tv_setting_period, "field 'tv_setting_period'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "field 'rl_setting_feedback' and method 'onViewClicked'");
    target.rl_setting_feedback = Utils.castView(view, R.id.rl_setting_feedback, "field 'rl_setting_feedback'", RelativeLayout.class);
    rlSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "field 'rl_setting_invited' and method 'onViewClicked'");
    target.rl_setting_invited = Utils.castView(view, R.id.rl_setting_invited, "field 'rl_setting_invited'", RelativeLayout.class);
    rlSettingInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "field 'rl_setting_score' and method 'onViewClicked'");
    target.rl_setting_score = Utils.castView(view, R.id.rl_setting_score, "field 'rl_setting_score'", RelativeLayout.class);
    rlSettingScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_setting_price = Utils.findRequiredViewAsType(source, R.id.tv_setting_price, "field 'tv_setting_price'", TextView.class);
    // The activity field named container is bound from the banner_container id.
    target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
    target.tv_setting_bottom = Utils.findRequiredViewAsType(source, R.id.tv_setting_bottom, "field 'tv_setting_bottom'", TextView.class);
    // banner_more must be declared as the com.ms.banner Banner class, or the typed lookup throws.
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    // tv_restore is a TextView that is also a click target, so it is found, cast and kept for
    // unbind like the rows.
    view = Utils.findRequiredView(source, R.id.tv_restore, "field 'tv_restore' and method 'onViewClicked'");
    target.tv_restore = Utils.castView(view, R.id.tv_restore, "field 'tv_restore'", TextView.class);
    tvRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_setting_more is cast to ConstraintLayout, unlike the RelativeLayout rows above; the
    // layout must use that class.
    view = Utils.findRequiredView(source, R.id.rl_setting_more, "field 'rl_setting_more' and method 'onViewClicked'");
    target.rl_setting_more = Utils.castView(view, R.id.rl_setting_more, "field 'rl_setting_more'", ConstraintLayout.class);
    rlSettingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first while the activity's fields are still
    // reachable.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound, before any listener is detached.
    target.iv_setting_back = null;
    target.rl_status = null;
    target.tv_setting_cycle = null;
    target.tv_setting_last_period = null;
    target.tv_setting_period = null;
    target.rl_setting_feedback = null;
    target.rl_setting_invited = null;
    target.rl_setting_score = null;
    target.tv_setting_price = null;
    target.container = null;
    target.tv_setting_bottom = null;
    target.banner_more = null;
    target.tv_restore = null;
    target.rl_setting_more = null;

    // Detaching the listeners drops their references to the target.
    ivSettingBackView.setOnClickListener(null);
    // After detaching each listener, the stored view reference is dropped as well.
    ivSettingBackView = null;
    rlStatusView.setOnClickListener(null);
    rlStatusView = null;
    rlSettingFeedbackView.setOnClickListener(null);
    rlSettingFeedbackView = null;
    rlSettingInvitedView.setOnClickListener(null);
    rlSettingInvitedView = null;
    rlSettingScoreView.setOnClickListener(null);
    rlSettingScoreView = null;
    tvRestoreView.setOnClickListener(null);
    tvRestoreView = null;
    rlSettingMoreView.setOnClickListener(null);
    rlSettingMoreView = null;
  }
}
