/*
 * Binds NewLogFragment's views once, in the constructor, by finding each required id under source
 * and storing the cast view in the fragment's field. unbind later clears those same fields and the
 * held fragment. A second unbind finds no target and throws.
 */
package com.melnelin.snf.pydb.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.snf.pydb.R;

/**
 * Butter Knife binding for NewLogFragment: fields only, the fragment sets its own click
 * listeners in finishCreateView.
 */
public class NewLogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private NewLogFragment target;

  /**
   * findRequiredViewAsType fails here when an id is missing from source or names a view of another
   * type. A layout change that drops or retypes one of these views therefore surfaces at binding
   * time, not later in the fragment.
   */
  public NewLogFragment_ViewBinding(NewLogFragment target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.tv_log_title = Utils.findRequiredViewAsType(source, R.id.tv_log_title, "field 'tv_log_title'", TextView.class);
    target.tv_period_select = Utils.findRequiredViewAsType(source, R.id.tv_period_select, "field 'tv_period_select'", TextView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.iv_last_month = Utils.findRequiredViewAsType(source, R.id.iv_last_month, "field 'iv_last_month'", ImageView.class);
    target.iv_next_month = Utils.findRequiredViewAsType(source, R.id.iv_next_month, "field 'iv_next_month'", ImageView.class);
    target.btn_today = Utils.findRequiredViewAsType(source, R.id.btn_today, "field 'btn_today'", Button.class);
    target.ll_group = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'll_group'", LinearLayout.class);
    target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
    target.iv_log_history = Utils.findRequiredViewAsType(source, R.id.iv_log_history, "field 'iv_log_history'", ImageView.class);
    target.tv_bottom_content = Utils.findRequiredViewAsType(source, R.id.tv_bottom_content, "field 'tv_bottom_content'", TextView.class);
  }

  @Override
  public void unbind() {
    NewLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of clearing twice.
    this.target = null;

    // After this the fragment holds no reference to any of the eleven bound views.
    target.mCalendarView = null;
    target.tv_log_title = null;
    target.tv_period_select = null;
    target.mCalendarLayout = null;
    target.iv_last_month = null;
    target.iv_next_month = null;
    target.btn_today = null;
    target.ll_group = null;
    target.ll_single = null;
    target.iv_log_history = null;
    target.tv_bottom_content = null;
  }
}
