/*
 * Connects LogFragment's annotated fields and click handler to views in the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, stores it on the
 * fragment, and attaches click listeners that forward to onViewClicked for five ids. unbind clears
 * the fragment's fields and detaches those listeners; it may run once, and a second call throws
 * IllegalStateException.
 */
package com.melnelin.snf.pydb.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.snf.pydb.R;

public class LogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private LogFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View tvCycleProView;

  private View rbtHistoryCertificateView;

  private View rbtHistoryImageView;

  private View ivCareAdView;

  /**
   * iv_close_ad has no field on the fragment, so this is its only retained reference.
   */
  private View ivCloseAdView;

  public LogFragment_ViewBinding(LogFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or has another type; the description string
    // names the field in that error.
    target.vp_cycle = Utils.findRequiredViewAsType(source, R.id.vp_cycle, "field 'vp_cycle'", ViewPager.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    View view;
    // One lookup serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cycle_pro, "field 'tv_cycle_pro' and method 'onViewClicked'");
    target.tv_cycle_pro = Utils.castView(view, R.id.tv_cycle_pro, "field 'tv_cycle_pro'", TextView.class);
    tvCycleProView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked applies its own 1000
    // ms throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_history_certificate, "field 'rbt_history_certificate' and method 'onViewClicked'");
    target.rbt_history_certificate = Utils.castView(view, R.id.rbt_history_certificate, "field 'rbt_history_certificate'", RadioButton.class);
    rbtHistoryCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_history_image, "field 'rbt_history_image' and method 'onViewClicked'");
    target.rbt_history_image = Utils.castView(view, R.id.rbt_history_image, "field 'rbt_history_image'", RadioButton.class);
    rbtHistoryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", FrameLayout.class);
    target.csl_log_banner = Utils.findRequiredViewAsType(source, R.id.csl_log_banner, "field 'csl_log_banner'", ConstraintLayout.class);
    target.rl_pro = Utils.findRequiredViewAsType(source, R.id.rl_pro, "field 'rl_pro'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_care_ad, "field 'iv_care_ad' and method 'onViewClicked'");
    target.iv_care_ad = Utils.castView(view, R.id.iv_care_ad, "field 'iv_care_ad'", ConstraintLayout.class);
    ivCareAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_setting_price = Utils.findRequiredViewAsType(source, R.id.tv_setting_price, "field 'tv_setting_price'", TextView.class);
    // Bound for clicks only, since the fragment declares no field for the close button.
    view = Utils.findRequiredView(source, R.id.iv_close_ad, "method 'onViewClicked'");
    ivCloseAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LogFragment target = this.target;
    // A repeated unbind is reported instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    // Nulling the fields is why setAdGone and setAdAndProGone check for null.
    target.vp_cycle = null;
    target.ll_top = null;
    target.tv_cycle_pro = null;
    target.rbt_history_certificate = null;
    target.rbt_history_image = null;
    target.banner_container = null;
    target.csl_log_banner = null;
    target.rl_pro = null;
    target.iv_care_ad = null;
    target.tv_setting_price = null;

    // Detaching the listeners stops clicks from reaching the fragment after unbind.
    tvCycleProView.setOnClickListener(null);
    tvCycleProView = null;
    rbtHistoryCertificateView.setOnClickListener(null);
    rbtHistoryCertificateView = null;
    rbtHistoryImageView.setOnClickListener(null);
    rbtHistoryImageView = null;
    ivCareAdView.setOnClickListener(null);
    ivCareAdView = null;
    ivCloseAdView.setOnClickListener(null);
    ivCloseAdView = null;
  }
}
