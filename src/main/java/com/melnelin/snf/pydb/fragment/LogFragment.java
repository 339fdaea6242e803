/*
 * Hosts a two-page ViewPager whose current page is mirrored by two tab-style radio buttons, and
 * decides once, when the view is created, which upgrade, banner-ad and purchase views to show.
 * finishCreateView builds the pager from CycleFragment and NewLogFragment and sets visibilities
 * from the isPro preference and the ad rules. The page-change listener and onViewClicked apply the
 * same tab styling, so the tabs stay in step whether the user swipes or taps. Three click cases
 * share one timestamp that throttles taps. setAdGone and setAdAndProGone let the host hide ad
 * views later, even once the views are unbound.
 */
package com.melnelin.snf.pydb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.activity.HomeActivity;
import com.melnelin.snf.pydb.adapter.MyFragmentPagerAdapter;
import com.melnelin.snf.pydb.base.BaseFragment;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.NotchScreenTool;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class LogFragment extends BaseFragment {

    @BindView(R.id.vp_cycle)
    ViewPager vp_cycle;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.tv_cycle_pro)
    TextView tv_cycle_pro;

    @BindView(R.id.rbt_history_certificate)
    RadioButton rbt_history_certificate;
    @BindView(R.id.rbt_history_image)
    RadioButton rbt_history_image;

    @BindView(R.id.banner_container)
    FrameLayout banner_container;
    @BindView(R.id.csl_log_banner)
    ConstraintLayout csl_log_banner;
    @BindView(R.id.rl_pro)
    RelativeLayout rl_pro;
    @BindView(R.id.iv_care_ad)
    ConstraintLayout iv_care_ad;
    @BindView(R.id.tv_setting_price)
    TextView tv_setting_price;

    private MyFragmentPagerAdapter adapter;
    private List<Fragment> list;
    /**
     * Created with the fragment; their order in list fixes pager index 0 and 1, which
     * onPageSelected and setCurrentItem rely on.
     */
    private CycleFragment cycleFragment = new CycleFragment();
    private NewLogFragment newLogFragment = new NewLogFragment();

    //上一次点击时间
    private long currentTime = 0;

    @Override
    public void finishCreateView(Bundle state) {
        if (NotchScreenTool.isNotch(requireActivity())) {//适配刘海屏手机
            ll_top.setVisibility(View.VISIBLE);
        }
        list = new ArrayList<>();
        list.add(cycleFragment);
        list.add(newLogFragment);
        // The pages are attached through the activity's FragmentManager, not this fragment's child
        // manager.
        adapter = new MyFragmentPagerAdapter(requireActivity().getSupportFragmentManager(), list);
        vp_cycle.setAdapter(adapter);
        // Decision table: if isPro is set or ads are off, all four views are hidden. Otherwise
        // rl_pro and tv_cycle_pro are shown and iv_care_ad is hidden, and the banner appears only
        // when neither isDayPro nor isFirstLaunch holds. For example, not pro with ads on and
        // first launch gives no banner but a visible upgrade text.
        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (CommonUtil.isShowAd()) {
                rl_pro.setVisibility(View.VISIBLE);
                if (CommonUtil.isDayPro()) {
                    csl_log_banner.setVisibility(View.GONE);
                    tv_cycle_pro.setVisibility(View.VISIBLE);
                    iv_care_ad.setVisibility(View.GONE);
                } else if (CommonUtil.isFirstLaunch()) {
                    csl_log_banner.setVisibility(View.GONE);
                    tv_cycle_pro.setVisibility(View.VISIBLE);
                    iv_care_ad.setVisibility(View.GONE);
                } else {
                    csl_log_banner.setVisibility(View.VISIBLE);
                    // This is the only branch that loads a banner into banner_container, using the
                    // configured ad server and the adJson parameter, which defaults to "".
                    BFYAdMethod.showBannerAd(requireActivity(), true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), banner_container);
                    tv_cycle_pro.setVisibility(View.VISIBLE);
                    iv_care_ad.setVisibility(View.GONE);
                }
            } else {
                rl_pro.setVisibility(View.GONE);
                csl_log_banner.setVisibility(View.GONE);
                tv_cycle_pro.setVisibility(View.GONE);
                iv_care_ad.setVisibility(View.GONE);
            }
        } else {
            rl_pro.setVisibility(View.GONE);
            csl_log_banner.setVisibility(View.GONE);
            tv_cycle_pro.setVisibility(View.GONE);
            iv_care_ad.setVisibility(View.GONE);
        }
        // Whatever getPrice returns is appended to the yuan sign, so a return of "12" shows "¥12".
        tv_setting_price.setText("¥" + CommonUtil.getPrice());
        //ViewPager滑动监听
        vp_cycle.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the certificate tab and any other position highlights the
                // image tab; with two pages, the else branch means position 1.
                if (position == 0) {
                    rbt_history_certificate.setBackgroundResource(R.drawable.rg_history_s);
                    rbt_history_image.setBackgroundColor(Color.TRANSPARENT);
                    rbt_history_certificate.setTextColor(Color.WHITE);
                    rbt_history_image.setTextColor(getResources().getColor(R.color.care_red));
                } else {
                    rbt_history_image.setBackgroundResource(R.drawable.rg_history_s);
                    rbt_history_certificate.setBackgroundColor(Color.TRANSPARENT);
                    rbt_history_image.setTextColor(Color.WHITE);
                    rbt_history_certificate.setTextColor(getResources().getColor(R.color.care_red));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log;
    }

    @OnClick({R.id.rbt_history_certificate, R.id.rbt_history_image, R.id.tv_cycle_pro, R.id.iv_close_ad, R.id.iv_care_ad})
    public void onViewClicked(View view) {
        // The tab cases style the buttons first and then switch pages. The styling shows even when
        // the page is already current, in which case onPageSelected does not fire.
        switch (view.getId()) {
            case R.id.rbt_history_certificate:
                rbt_history_certificate.setBackgroundResource(R.drawable.rg_history_s);
                rbt_history_image.setBackgroundColor(Color.TRANSPARENT);
                rbt_history_certificate.setTextColor(Color.WHITE);
                rbt_history_image.setTextColor(getResources().getColor(R.color.care_red));
                // If this changes the page, onPageSelected fires and reapplies the same styles,
                // which is harmless.
                vp_cycle.setCurrentItem(0);
                break;
            case R.id.rbt_history_image:
                rbt_history_image.setBackgroundResource(R.drawable.rg_history_s);
                rbt_history_certificate.setBackgroundColor(Color.TRANSPARENT);
                rbt_history_image.setTextColor(Color.WHITE);
                rbt_history_certificate.setTextColor(getResources().getColor(R.color.care_red));
                vp_cycle.setCurrentItem(1);
                break;
            case R.id.tv_cycle_pro:
                // Example: with currentTime at 5000, a tap at 5600 gives 600 < 1000 and is ignored
                // without moving the window; a tap at 6100 is accepted and resets currentTime.
                if (!(System.currentTimeMillis() - currentTime < 1000)) {
                    currentTime = System.currentTimeMillis();
                    // Logs an analytics event and then calls HomeActivity; the cast throws
                    // ClassCastException if the fragment is hosted by any other activity.
                    CommonUtil.mobclickAnalytics(requireActivity(), "009_.2.0.0_ad9");
                    ((HomeActivity) requireActivity()).clearAllAdPro("视频结束后立马升级！", null, 0);
                }
                break;
            case R.id.iv_care_ad:
                if (!(System.currentTimeMillis() - currentTime < 1000)) {
                    currentTime = System.currentTimeMillis();
                    CommonUtil.mobclickAnalytics(requireActivity(), "014_.2.0.0_paid1");
                    ((HomeActivity) requireActivity()).buy();
                }
                break;
            case R.id.iv_close_ad:
                if (!(System.currentTimeMillis() - currentTime < 1000)) {
                    currentTime = System.currentTimeMillis();
                    // Closing hides only the banner container; rl_pro, tv_cycle_pro and iv_care_ad
                    // keep their visibility.
                    csl_log_banner.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the banner and the upgrade text but leaves iv_care_ad. The null checks cover calls
     * made before binding or after unbind has cleared the fields.
     */
    public void setAdGone() {
        if (csl_log_banner != null) {
            csl_log_banner.setVisibility(View.GONE);
        }
        if (tv_cycle_pro != null) {
            tv_cycle_pro.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setAdGone but also hides the purchase entry iv_care_ad.
     */
    public void setAdAndProGone() {
        if (csl_log_banner != null) {
            csl_log_banner.setVisibility(View.GONE);
        }
        if (tv_cycle_pro != null) {
            tv_cycle_pro.setVisibility(View.GONE);
        }
        if (iv_care_ad != null) {
            iv_care_ad.setVisibility(View.GONE);
        }
    }

}
