/*
 * Binds PeriodLengthActivity's picker, day label, back icon and period line to views found by id.
 * It routes clicks on the back icon and the continue button to onViewClicked. The continue button
 * gets no field, only a listener, so its view is kept in continueView alone. unbind clears the
 * target first, so a second call throws. It then nulls the four fields and detaches both
 * listeners.
 */
package com.melnelin.snf.pydb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.widget.BitmapScrollPicker;

public class PeriodLengthActivity_ViewBinding implements Unbinder {
  private PeriodLengthActivity target;

  private View skillBackView;

  private View continueView;

  public PeriodLengthActivity_ViewBinding(PeriodLengthActivity target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PeriodLengthActivity_ViewBinding(final PeriodLengthActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has a different
    // type, rather than leaving a null field.
    target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_03_horizontal, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
    target.tv_cycle_length_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_length_day, "field 'tv_cycle_length_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "field 'iv_skill_back' and method 'onViewClicked'");
    target.iv_skill_back = Utils.castView(view, R.id.iv_skill_back, "field 'iv_skill_back'", ImageView.class);
    skillBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_period_cycle = Utils.findRequiredViewAsType(source, R.id.tv_period_cycle, "field 'tv_period_cycle'", TextView.class);
    // The description names only the method, since this view has no field to fill.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PeriodLengthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerHorizontal = null;
    target.tv_cycle_length_day = null;
    target.iv_skill_back = null;
    target.tv_period_cycle = null;

    skillBackView.setOnClickListener(null);
    skillBackView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
