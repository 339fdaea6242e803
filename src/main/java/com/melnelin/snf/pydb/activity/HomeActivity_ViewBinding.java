/*
 * Connects HomeActivity's view fields to the views with matching ids in its layout. Clicks on
 * eight of those views go to the activity's single onViewClicked, which receives the tapped view.
 * The constructor keeps each click-bound view in a private field so unbind can later detach its
 * listener. Unbind clears the activity's fields first and the listeners second, and it can run
 * only once because it nulls target as its first effect.
 */
package com.melnelin.snf.pydb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.widget.LightningView;

/**
 * Butter Knife binding for HomeActivity: finds its views, routes the clicks to onViewClicked and
 * undoes both on unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings; unbind sets it to null, and a second unbind detects that
   * null and throws.
   */
  private HomeActivity target;

  /**
   * This and the other private View fields below hold a click-bound view only so unbind can remove
   * its listener; the activity never sees them.
   */
  private View ivSettingView;

  private View ivNoticeView;

  private View ivComicView;

  private View rbtMainLogView;

  private View rbtMainCycleView;

  private View rbtMainCareView;

  private View ivTips2View;

  private View rlMainSettingView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups throw for missing ids.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so activity_home must contain all of these ids with these classes.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each click-bound view: it is found once as a plain View, cast for the activity
    // field, then kept for unbind.
    View view;
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
    // The description string is used only in the exception message when the id is missing or the
    // view has the wrong class.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onViewClicked'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingView = view;
    // Butter Knife's DebouncingOnClickListener blocks further debounced clicks until the main
    // thread re-enables them, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'iv_notice' and method 'onViewClicked'");
    target.iv_notice = Utils.castView(view, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comic, "field 'iv_comic' and method 'onViewClicked'");
    target.iv_comic = Utils.castView(view, R.id.iv_comic, "field 'iv_comic'", ImageView.class);
    ivComicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get a field but no listener: the activity reads or changes them, and clicks on
    // them are not routed here.
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    // lv_light must be declared in the layout as the app's LightningView, or the typed lookup
    // throws a class mismatch error.
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
    target.rl_main_log = Utils.findRequiredViewAsType(source, R.id.rl_main_log, "field 'rl_main_log'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rbt_main_log, "field 'rbt_main_log' and method 'onViewClicked'");
    target.rbt_main_log = Utils.castView(view, R.id.rbt_main_log, "field 'rbt_main_log'", RadioButton.class);
    rbtMainLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_main_cycle, "field 'rbt_main_cycle' and method 'onViewClicked'");
    target.rbt_main_cycle = Utils.castView(view, R.id.rbt_main_cycle, "field 'rbt_main_cycle'", RadioButton.class);
    rbtMainCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_main_care, "field 'rbt_main_care' and method 'onViewClicked'");
    target.rbt_main_care = Utils.castView(view, R.id.rbt_main_care, "field 'rbt_main_care'", RadioButton.class);
    rbtMainCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike rbt_main_log, rbt_main_cycle and rbt_main_care, rbt_main_setting is bound here
    // without a click listener.
    target.rbt_main_setting = Utils.findRequiredViewAsType(source, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
    target.cl_show_ad_over_tips2 = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips2, "field 'cl_show_ad_over_tips2'", ConstraintLayout.class);
    target.ll_tips2 = Utils.findRequiredViewAsType(source, R.id.ll_tips2, "field 'll_tips2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tips2, "field 'iv_tips2' and method 'onViewClicked'");
    target.iv_tips2 = Utils.castView(view, R.id.iv_tips2, "field 'iv_tips2'", ImageView.class);
    ivTips2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only image field, bound like the tips views above with no listener.
    target.iv_policy_tips = Utils.findRequiredViewAsType(source, R.id.iv_policy_tips, "field 'iv_policy_tips'", ImageView.class);
    // Bound for the click only: the activity has no field for these.
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    rlMainSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method null this.target first and still reach the activity's fields
    // below.
    HomeActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views from a layout that may be torn
    // down.
    target.tv_home_title = null;
    target.iv_setting = null;
    target.iv_notice = null;
    target.iv_comic = null;
    target.cl_show_ad_over_tips = null;
    target.iv_tips = null;
    target.ll_tips = null;
    target.lv_light = null;
    target.rl_main_log = null;
    target.rbt_main_log = null;
    target.rbt_main_cycle = null;
    target.rbt_main_care = null;
    target.rbt_main_setting = null;
    target.tv_main_tip = null;
    target.cl_show_ad_over_tips2 = null;
    target.ll_tips2 = null;
    target.iv_tips2 = null;
    target.iv_policy_tips = null;

    // Detaching the listeners drops their references to the target.
    ivSettingView.setOnClickListener(null);
    // Once its listener is detached, the stored reference to each view is dropped as well.
    ivSettingView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    ivComicView.setOnClickListener(null);
    ivComicView = null;
    rbtMainLogView.setOnClickListener(null);
    rbtMainLogView = null;
    rbtMainCycleView.setOnClickListener(null);
    rbtMainCycleView = null;
    rbtMainCareView.setOnClickListener(null);
    rbtMainCareView = null;
    ivTips2View.setOnClickListener(null);
    ivTips2View = null;
    rlMainSettingView.setOnClickListener(null);
    rlMainSettingView = null;
  }
}
