/*
 * Binds a settings screen's views to fields of a SettingFragment and sends their clicks to that
 * fragment, in the ButterKnife style. The constructor looks up each view by resource id in the
 * given root view, casts it to the field's type and stores it on the target. Twelve of the views
 * also get a debouncing click listener that calls target.onViewClicked, and this class keeps those
 * twelve views so it can take the listeners off later. unbind() reverses both steps and may run
 * only once per instance.
 */
package com.melnelin.snf.pydb.fragment;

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

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); unbind() sets it to null and later uses that null to
   * detect a second call.
   */
  private SettingFragment target;

  /**
   * One reference for each view given a click listener, kept only so unbind() can remove that
   * listener; views bound to a field but given no listener need no entry here.
   */
  private View settingBackView;
  private View rlStatusView;
  private View rlSettingFeedbackView;
  private View rlSettingScoreView;
  private View rlSettingInvitedView;
  private View rlSettingMoreView;
  private View cslSettingProView;
  private View tvRestoreView;
  private View ivMoreAppCloseView;
  private View rlSettingLanguageView;
  private View rlSettingTipsView;
  private View ivCloseAdView;

  /**
   * source is the root of the fragment's layout, and every lookup below is a required one:
   * ButterKnife's findRequiredView throws if the id is missing, so the layout must contain all of
   * these ids or binding fails.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found first as a plain View, then cast
    // with a message naming the field, so a view of the wrong type fails with a clear message.
    view = Utils.findRequiredView(source, R.id.iv_setting_back, "field 'iv_setting_back' and method 'onViewClicked'");
    target.iv_setting_back = Utils.castView(view, R.id.iv_setting_back, "field 'iv_setting_back'", ImageView.class);
    settingBackView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the main
    // thread's next pass, then calls doClick; every listener here calls the same onViewClicked, so
    // that method must tell views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_status, "field 'rl_status' and method 'onViewClicked'");
    target.rl_status = Utils.castView(view, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    rlStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display data are looked up and cast in one call and get no listener, so
    // unbind() only nulls their field.
    target.tv_setting_period = Utils.findRequiredViewAsType(source, R.id.tv_setting_period, "field 'tv_setting_period'", TextView.class);
    target.tv_setting_cycle = Utils.findRequiredViewAsType(source, R.id.tv_setting_cycle, "field 'tv_setting_cycle'", TextView.class);
    target.tv_setting_last_period = Utils.findRequiredViewAsType(source, R.id.tv_setting_last_period, "field 'tv_setting_last_period'", TextView.class);
    target.tv_setting_bottom = Utils.findRequiredViewAsType(source, R.id.tv_setting_bottom, "field 'tv_setting_bottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "field 'rl_setting_feedback' and method 'onViewClicked'");
    target.rl_setting_feedback = Utils.castView(view, R.id.rl_setting_feedback, "field 'rl_setting_feedback'", RelativeLayout.class);
    rlSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "field 'rl_setting_score' and method 'onViewClicked'");
    target.rl_setting_score = Utils.castView(view, R.id.rl_setting_score, "field 'rl_setting_score'", RelativeLayout.class);
    rlSettingScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "field 'rl_setting_invited' and method 'onViewClicked'");
    target.rl_setting_invited = Utils.castView(view, R.id.rl_setting_invited, "field 'rl_setting_invited'", RelativeLayout.class);
    rlSettingInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_more, "field 'rl_setting_more' and method 'onViewClicked'");
    target.rl_setting_more = Utils.castView(view, R.id.rl_setting_more, "field 'rl_setting_more'", ConstraintLayout.class);
    rlSettingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name container differs from its id banner_container; the error message uses the
    // field name.
    target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    cslSettingProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore, "field 'tv_restore' and method 'onViewClicked'");
    target.tv_restore = Utils.castView(view, R.id.tv_restore, "field 'tv_restore'", TextView.class);
    tvRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_setting_price = Utils.findRequiredViewAsType(source, R.id.tv_setting_price, "field 'tv_setting_price'", TextView.class);
    // Banner is a view class from the com.ms.banner library, cast like any other view.
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    target.csl_log_banner = Utils.findRequiredViewAsType(source, R.id.csl_log_banner, "field 'csl_log_banner'", ConstraintLayout.class);
    target.iv_policy_tips = Utils.findRequiredViewAsType(source, R.id.iv_policy_tips, "field 'iv_policy_tips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_app_close, "field 'iv_more_app_close' and method 'onViewClicked'");
    target.iv_more_app_close = Utils.castView(view, R.id.iv_more_app_close, "field 'iv_more_app_close'", ImageView.class);
    ivMoreAppCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_more_app_ad = Utils.findRequiredViewAsType(source, R.id.iv_more_app_ad, "field 'iv_more_app_ad'", ImageView.class);
    // This view and the next two get a listener but no fragment field, so onViewClicked is the
    // fragment's only contact with them, and the references kept here are the only ones this
    // binding holds.
    view = Utils.findRequiredView(source, R.id.rl_setting_language, "method 'onViewClicked'");
    rlSettingLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_tips, "method 'onViewClicked'");
    rlSettingTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_ad, "method 'onViewClicked'");
    ivCloseAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target before clearing it, so a second unbind() throws instead of dereferencing null
    // fields.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment no longer holds views from a layout
    // it has left.
    target.iv_setting_back = null;
    target.rl_status = null;
    target.tv_setting_period = null;
    target.tv_setting_cycle = null;
    target.tv_setting_last_period = null;
    target.tv_setting_bottom = null;
    target.rl_setting_feedback = null;
    target.rl_setting_score = null;
    target.rl_setting_invited = null;
    target.rl_setting_more = null;
    target.container = null;
    target.csl_setting_pro = null;
    target.tv_restore = null;
    target.tv_setting_price = null;
    target.banner_more = null;
    target.csl_log_banner = null;
    target.iv_policy_tips = null;
    target.iv_more_app_close = null;
    target.iv_more_app_ad = null;

    // Each anonymous listener captures target, so the views would keep the fragment reachable
    // through their listeners; removing each listener and dropping the stored view releases that
    // link, and all twelve stored views are handled the same way.
    settingBackView.setOnClickListener(null);
    settingBackView = null;
    rlStatusView.setOnClickListener(null);
    rlStatusView = null;
    rlSettingFeedbackView.setOnClickListener(null);
    rlSettingFeedbackView = null;
    rlSettingScoreView.setOnClickListener(null);
    rlSettingScoreView = null;
    rlSettingInvitedView.setOnClickListener(null);
    rlSettingInvitedView = null;
    rlSettingMoreView.setOnClickListener(null);
    rlSettingMoreView = null;
    cslSettingProView.setOnClickListener(null);
    cslSettingProView = null;
    tvRestoreView.setOnClickListener(null);
    tvRestoreView = null;
    ivMoreAppCloseView.setOnClickListener(null);
    ivMoreAppCloseView = null;
    rlSettingLanguageView.setOnClickListener(null);
    rlSettingLanguageView = null;
    rlSettingTipsView.setOnClickListener(null);
    rlSettingTipsView = null;
    ivCloseAdView.setOnClickListener(null);
    ivCloseAdView = null;
  }
}
