/*
 * Binds NoticeActivity's dot row, pager and back icon to views found by id, and wires the back
 * icon's clicks to the activity's onViewClicked. The one-argument constructor searches the
 * activity's whole window decor view. unbind clears the target first, so a second call throws. It
 * then nulls the bound fields and detaches the click listener kept in skillBackView.
 */
package com.melnelin.snf.pydb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.snf.pydb.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View skillBackView;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
    target.vp_skill = Utils.findRequiredViewAsType(source, R.id.vp_skill, "field 'vp_skill'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "field 'iv_skill_back' and method 'onViewClicked'");
    target.iv_skill_back = Utils.castView(view, R.id.iv_skill_back, "field 'iv_skill_back'", ImageView.class);
    skillBackView = view;
    // Clicks go through DebouncingOnClickListener, which drops clicks that arrive in quick
    // succession, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_point_group = null;
    target.vp_skill = null;
    target.iv_skill_back = null;

    skillBackView.setOnClickListener(null);
    skillBackView = null;
  }
}
