/*
 * Shows a swipeable set of seven notice pages, each built from an image, a title and a content
 * string resource, with a row of dots marking the current page. init fills the page list and hands
 * it to NoticeAdapter on the ViewPager. It then adds one dot per list entry, so page and dot
 * indices match one to one. A page-change listener keeps exactly one dot enabled by remembering
 * the last selected index in prePosition. The back icon closes the screen.
 */
package com.melnelin.snf.pydb.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.adapter.NoticeAdapter;
import com.melnelin.snf.pydb.base.BaseActivity;
import com.melnelin.snf.pydb.bean.CameraSkillBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.ll_point_group)
    LinearLayout ll_point_group;
    @BindView(R.id.vp_skill)
    ViewPager vp_skill;
    @BindView(R.id.iv_skill_back)
    ImageView iv_skill_back;
    private List<Fragment> list;
    private NoticeAdapter mySkillAdapter;
    /**
     * Index of the dot currently enabled. It starts at 0 because init enables only the first dot,
     * and onPageSelected relies on the two agreeing.
     */
    private int prePosition = 0;
    /**
     * Page data shared by the adapter and the dot row. init appends to it without clearing it, so
     * it is filled once per activity instance.
     */
    private List<CameraSkillBean> lists = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        loadAdView();
        init();
    }

    private void loadAdView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        // Each index picks one fixed set of resources. Index 4 is the only page that also gets
        // setAllTrue(true).
        for (int i = 0; i < 7; i++) {
            CameraSkillBean cameraSkillBean = new CameraSkillBean();
            if (i == 0) {
                cameraSkillBean.setFirstPhoto(R.mipmap.notice_one);
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_first_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_first_content));
            } else if (i == 1) {
                cameraSkillBean.setFirstPhoto(R.mipmap.notice_two);
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_second_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_second_content));
            } else if (i == 2) {
                cameraSkillBean.setFirstPhoto(R.mipmap.notice_three);
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_third_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_third_content));
            } else if (i == 3) {
                cameraSkillBean.setFirstPhoto(R.mipmap.notice_four);
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_fouth_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_fouth_content));
            } else if (i == 4) {
                cameraSkillBean.setFirstPhoto(R.mipmap.notice_five);
                cameraSkillBean.setAllTrue(true);
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_fifth_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_fifth_content));
            } else if (i == 5) {
                cameraSkillBean.setFirstPhoto(R.mipmap.notice_six);
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_sixth_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_sixth_content));
            } else if (i == 6) {
                cameraSkillBean.setFirstPhoto(R.mipmap.notice_seven);
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_seventh_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_seventh_content));
            }
            lists.add(cameraSkillBean);
        }
        mySkillAdapter = new NoticeAdapter(lists, this);
        vp_skill.setAdapter(mySkillAdapter);
        // Dots are counted from the same list the adapter receives, so changing the page count
        // above needs no change here.
        for (int i = 0; i < lists.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.point_selector);
            // Sizes and margins are raw pixels, as LayoutParams takes them: each dot is 15 by 15,
            // with a 30 px gap before every dot but the first.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(15, 15);
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                linearLayoutParams.leftMargin = 30;
            }
            linearLayoutParams.bottomMargin = 3;

            imageView.setLayoutParams(linearLayoutParams);
            ll_point_group.addView(imageView);
        }

        vp_skill.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Disabling the old dot before enabling the new one keeps one dot on even when
                // position equals prePosition. Example: moving from page 0 to page 2 disables dot
                // 0, enables dot 2 and stores 2.
                ll_point_group.getChildAt(prePosition).setEnabled(false);
                ll_point_group.getChildAt(position).setEnabled(true);
                prePosition = position;
                Log.e("1901", "position: " + position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notice;
    }

    /**
     * Only the back icon is routed here, and it just finishes the activity.
     */
    @OnClick({R.id.iv_skill_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
