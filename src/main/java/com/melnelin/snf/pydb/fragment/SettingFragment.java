/*
 * Runs a settings screen that shows the stored last period date, cycle length and period length.
 * It hides or shows the upgrade, restore and banner areas according to a stored pro flag and
 * CommonUtil's ad checks. It also fills an image banner of other apps unless the user has closed
 * it. The shown values and the policy tip are refreshed in onResume. Clicks go through one
 * handler, where each case except closing the banner starts with a shared one-second debounce, and
 * several cases cast the host to HomeActivity, so the fragment must be hosted there.
 */
package com.melnelin.snf.pydb.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.activity.AboutActivity;
import com.melnelin.snf.pydb.activity.HomeActivity;
import com.melnelin.snf.pydb.activity.MyStatusActivity;
import com.melnelin.snf.pydb.activity.NoticeActivity;
import com.melnelin.snf.pydb.base.BaseFragment;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;
import com.melnelin.snf.pydb.widget.MoreAppViewHolder;
import com.ms.banner.Banner;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.tv_setting_last_period)
    TextView tv_setting_last_period;
    @BindView(R.id.tv_setting_cycle)
    TextView tv_setting_cycle;
    @BindView(R.id.tv_setting_period)
    TextView tv_setting_period;
    @BindView(R.id.iv_setting_back)
    ImageView iv_setting_back;
    @BindView(R.id.rl_status)
    RelativeLayout rl_status;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rl_setting_feedback;
    @BindView(R.id.rl_setting_score)
    RelativeLayout rl_setting_score;
    @BindView(R.id.rl_setting_invited)
    RelativeLayout rl_setting_invited;

    @BindView(R.id.tv_setting_price)
    TextView tv_setting_price;
    @BindView(R.id.tv_setting_bottom)
    TextView tv_setting_bottom;
    @BindView(R.id.iv_policy_tips)
    ImageView iv_policy_tips;

    @BindView(R.id.rl_setting_more)
    ConstraintLayout rl_setting_more;
    @BindView(R.id.csl_setting_pro)
    ConstraintLayout csl_setting_pro;

    @BindView(R.id.iv_more_app_ad)
    ImageView iv_more_app_ad;
    @BindView(R.id.iv_more_app_close)
    ImageView iv_more_app_close;

    @BindView(R.id.csl_log_banner)
    ConstraintLayout csl_log_banner;
    @BindView(R.id.tv_restore)
    TextView tv_restore;
    @BindView(R.id.banner_container)
    FrameLayout container;

    @BindView(R.id.banner_more)
    Banner banner_more;

    private ArrayList<String> real_date = new ArrayList<>();
    private ArrayList<String> arry_date = new ArrayList<>();
    private String mDateStr;
    private int nowDateId = 0;
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private int clickButton = 0;
    /**
     * Time in milliseconds of the last accepted click, shared by all debounced buttons, so a click
     * on one button also blocks a different button for the next second.
     */
    private long currentTime = 0;

    @Override
    public void finishCreateView(Bundle state) {
        BFYMethod.setShowMoreApp(rl_setting_more);
        // The upgrade box and restore link stay visible only when the user is not pro and
        // CommonUtil.isShowAd() is true; in every other case both are hidden.
        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (!CommonUtil.isShowAd()) {
                csl_setting_pro.setVisibility(View.GONE);
                tv_restore.setVisibility(View.GONE);
            }
        } else {
            csl_setting_pro.setVisibility(View.GONE);
            tv_restore.setVisibility(View.GONE);
        }
        // csl_log_banner is hidden in both branches; only the container's visibility depends on
        // isShowAdOrPro, and the container keeps its layout state when that returns true.
        if (CommonUtil.isShowAdOrPro()) {
            csl_log_banner.setVisibility(View.GONE);
        } else {
            csl_log_banner.setVisibility(View.GONE);
            container.setVisibility(View.GONE);

        }
        // The price is shown with a '¥' prefix before whatever CommonUtil.getPrice returns; the
        // footer appends the app's version name.
        tv_setting_price.setText("¥" + CommonUtil.getPrice());
        tv_setting_bottom.setText("Period V" + CommonUtil.getVersionName(requireActivity()));

        // The stored ban, set when the user closes the banner, hides it on every later creation;
        // otherwise the pictures cached in BFYConfig are used first, and a request is made only
        // when that cache is null.
        if (!PreferenceUtil.getBoolean("banShowMoreAppBanner", false)) {
            if (BFYConfig.getMoreAppPics() != null) {
                setMoreApp(BFYConfig.getMoreAppPics());
            } else {
                BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
                    @Override
                    public void onResult(boolean state, ArrayList<String> imagePics) {
                        // The state flag is ignored, and a null list leaves the banner unfilled.
                        if (imagePics != null) {
                            setMoreApp(imagePics);
                        }
                    }
                });
            }
        } else {
            banner_more.setVisibility(View.GONE);
            iv_more_app_close.setVisibility(View.GONE);
            iv_more_app_ad.setVisibility(View.GONE);

        }
    }

    /**
     * Public hooks for the host to hide the paid areas; the null checks skip the work when the
     * bound views are not set.
     */
    public void setProGone() {
        if (csl_log_banner != null) {
            csl_log_banner.setVisibility(View.GONE);
        }
    }

    public void setProAndAdGone() {
        // Only csl_setting_pro and tv_restore are checked, so csl_log_banner is expected to be
        // bound whenever they are.
        if (csl_setting_pro != null && tv_restore != null) {
            csl_setting_pro.setVisibility(View.GONE);
            tv_restore.setVisibility(View.GONE);
            csl_log_banner.setVisibility(View.GONE);
        }
    }

    private void setMoreApp(ArrayList<String> imagePics) {
        // The pictures can arrive in a request callback, so the banner is filled only while the
        // fragment is attached.
        if (!isAdded()) {
            return;
        }
        MoreAppViewHolder holder = new MoreAppViewHolder();
        banner_more.setPages(imagePics, holder).setBannerStyle(0).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tip icon shows when the locally stored PrivacyPolicy value differs from the remote
        // config value for the same key; INVISIBLE keeps its layout space when they match.
        if (!PreferenceUtil.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            iv_policy_tips.setVisibility(View.VISIBLE);
        } else {
            iv_policy_tips.setVisibility(View.INVISIBLE);
        }
        // Reread on every resume; unset lengths show as 0, and an unset date is passed to the
        // converter as null.
        String lastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);
        tv_setting_last_period.setText(CommonUtil.settingTransTodayToEnglish(lastDate));
        tv_setting_cycle.setText(cycleLength + "");
        tv_setting_period.setText(periodLength + "");

    }

    @OnClick({R.id.tv_restore, R.id.iv_setting_back, R.id.rl_status, R.id.rl_setting_tips,
            R.id.rl_setting_feedback, R.id.rl_setting_invited, R.id.rl_setting_score, R.id.rl_setting_more,
            R.id.rl_setting_language, R.id.iv_close_ad, R.id.csl_setting_pro, R.id.iv_more_app_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_restore:
                // A click within 1000 ms of the last accepted one returns without effect and
                // without updating currentTime, so rapid taps are measured from the first accepted
                // tap.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                ((HomeActivity) requireActivity()).restore();

                break;
            case R.id.iv_more_app_close:
                // Saving the ban makes finishCreateView hide the banner on later creations too;
                // this case has no debounce.
                PreferenceUtil.put("banShowMoreAppBanner", true);
                banner_more.setVisibility(View.GONE);
                iv_more_app_close.setVisibility(View.GONE);
                iv_more_app_ad.setVisibility(View.GONE);
                break;

            case R.id.csl_setting_pro:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();

                ((HomeActivity) requireContext()).showAdToProDialog(false);
                break;
            case R.id.rl_status:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), MyStatusActivity.class));
                break;
            case R.id.rl_setting_feedback:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // Feedback and more-apps pages open through BFYMethod.openUrl, which needs the
                // host cast to BFYBaseActivity.
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlType.UrlTypeFeedBack);
                break;
            case R.id.rl_setting_score:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
            case R.id.rl_setting_invited:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.share(requireActivity());

                break;
            case R.id.rl_setting_more:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlType.UrlTypeMoreApp);
                break;
            case R.id.rl_setting_tips:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), NoticeActivity.class));
                break;
            case R.id.iv_close_ad:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // Logs an analytics event, then asks the host to clear all ads, passing a fixed
                // message, null and 1.
                CommonUtil.mobclickAnalytics(requireActivity(), "007_.2.0.0_ad7");
                ((HomeActivity) requireActivity()).clearAllAd("视频结束后立马去除所有广告！", null, 1);
                break;
        }
    }
}
