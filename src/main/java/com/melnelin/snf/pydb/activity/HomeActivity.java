/*
 * Runs the app's main screen: it keeps four tab fragments in one container and drives the dialogs
 * and reward-video flows that grant ad-free, unlock or pro status. On start, initFragment rolls
 * the stored last-period date forward by whole cycles, saving one HistogramBean per skipped cycle
 * on later launches. It then shows the log fragment, and for users who should see ads it schedules
 * splash, pop and promo dialogs. Reward flows share loadingAnyLayer, adAnyLayer, smasher and
 * countDownTimer: a loading layer is shown and removed after a fixed delay, showRewardVideoAd
 * plays the video, and its callback writes preference flags, tells the fragments to hide ads and
 * plays a celebration overlay that a delayed runnable hides again. isClickClose and isButtonClick
 * stop repeated automatic promos and double taps.
 */
package com.melnelin.snf.pydb.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.fadai.particlesmasher.ParticleSmasher;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.base.BaseActivity;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.fragment.CareFragment;
import com.melnelin.snf.pydb.fragment.LogFragment;
import com.melnelin.snf.pydb.fragment.NewLogFragment;
import com.melnelin.snf.pydb.fragment.NewsFragment;
import com.melnelin.snf.pydb.fragment.SettingFragment;
import com.melnelin.snf.pydb.listener.RewardCallBack;
import com.melnelin.snf.pydb.util.AppConstant;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.OSUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;
import com.melnelin.snf.pydb.widget.DialogHelper;
import com.melnelin.snf.pydb.widget.LightningView;
import com.melnelin.snf.pydb.widget.WaitDialog;
import com.plattysoft.leonids.ParticleSystem;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Builds on BaseActivity, which supplies the getLayout, initView and initAnylayerShow hooks,
 * addScaleTouch and the swipe-back layout used below.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Tab indexes are also positions in the list built by getFragments. The order there must stay
     * 0 news, 1 log, 2 care, 3 setting, or toggleFragment and onViewClicked will show the wrong
     * page.
     */
    private static final int NEWSFRAGMENT = 0;
    /**
     * Index of the fragment currently on screen. toggleFragment hides the fragment at this index
     * before showing the next one, so the index must point to a fragment already in the container.
     */
    int lastSelectedPosition = 0;
    private static final int LOGFRAGMENT = 1;
    private static final int CAREFRAGMENT = 2;
    private static final int SETTINGFRAGMENT = 3;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.iv_notice)
    ImageView iv_notice;
    @BindView(R.id.iv_comic)
    ImageView iv_comic;
    @BindView(R.id.cl_show_ad_over_tips)
    ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    /**
     * Light sweep that showAdOverTipsDialog starts and the delayed cleanup in the ad-free flows
     * stops after 3 s.
     */
    @BindView(R.id.lv_light)
    LightningView lv_light;
    @BindView(R.id.rl_main_log)
    RelativeLayout rl_main_log;
    // Fragment 容器
    private ArrayList<Fragment> fragments;
    /**
     * Set in initFragment. toggleFragment uses it without a null check, so no tab switch may run
     * before initFragment.
     */
    private FragmentManager fm;
    // 新闻 Fragment
    private NewsFragment newsFragment = new NewsFragment();
    // 日志 Fragment
    private LogFragment logFragment = new LogFragment();
    // 设置 Fragment
    private SettingFragment settingFragment = new SettingFragment();
    /**
     * getFragments creates this on every call, but it is not added to the tab list.
     */
    private NewLogFragment newLogFragment;
    /**
     * Filled in initView from CommonUtil.localeLanguage.
     */
    private String localeLanguage = "";
    @BindView(R.id.rbt_main_log)
    RadioButton rbt_main_log;
    @BindView(R.id.rbt_main_cycle)
    RadioButton rbt_main_cycle;
    @BindView(R.id.rbt_main_care)
    RadioButton rbt_main_care;
    @BindView(R.id.rbt_main_setting)
    RadioButton rbt_main_setting;
    @BindView(R.id.tv_main_tip)
    TextView tv_main_tip;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private IntentFilter intentFilter;
    private BroadcastReceiver mReceiver;
    /**
     * Created eagerly like the other tab fragments, so the reward and unlock callbacks always have
     * an instance to call setAdGone, setAdAndProGone or setUnlockGone on, whether or not its tab
     * has been added yet.
     */
    CareFragment careFragment = new CareFragment();

    /**
     * Spinner shown while a reward video loads. showDialog and hideDialog check isShowing first,
     * so calls made while it is already in the target state do nothing.
     */
    private WaitDialog mWaitDialog;

    /**
     * Latest promo dialog from showAdToProDialog or showAdToProDialog2. A new promo overwrites the
     * reference, and the reward callbacks dismiss whichever one is stored if it is still shown.
     */
    private AnyLayer adAnyLayer;
    /**
     * Load timeout for the current reward video. Each showRewardVideoAd call replaces it, and it
     * is cancelled when the ad starts showing or when the activity is destroyed.
     */
    private CountDownTimer countDownTimer;

    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Last purchase action requested: 1 after buy, 2 after restore, 0 before either.
     * onRequestPermissionsResult reads it to replay that action once the phone-state permission is
     * granted.
     */
    private int clickButton = 0;
    private int mAdError = 0;

    @BindView(R.id.cl_show_ad_over_tips2)
    ConstraintLayout cl_show_ad_over_tips2;
    @BindView(R.id.ll_tips2)
    LinearLayout ll_tips2;
    @BindView(R.id.iv_tips2)
    ImageView iv_tips2;

    /**
     * Set on the first tap of the notice or settings icon and cleared in onResume. A second tap
     * before the started screen returns is ignored, so only one copy is launched.
     */
    private boolean isButtonClick = false;//防误触
    /**
     * Becomes true once unlockCareData or clearAllAd runs. From then on, every automatic
     * showAdToProDialog(true) scheduled in initView is skipped. No code in this class sets it back
     * to false.
     */
    private boolean isClickClose = false;//防误触

    /**
     * Recreated before each celebration overlay. The delayed cleanup calls reShowView on the same
     * instance to bring back the view it smashed.
     */
    ParticleSmasher smasher;
    /**
     * Holds the layer from the latest showIDProductionDialog call so the delayed runnables can
     * dismiss it.
     */
    AnyLayer loadingAnyLayer;
    @BindView(R.id.iv_policy_tips)
    ImageView iv_policy_tips;

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    /**
     * Keeps the base class behaviour, then starts the update check through setBaseConfig.
     */
    @Override
    protected void initAnylayerShow() {
        super.initAnylayerShow();
        setBaseConfig();
    }

    /**
     * initFragment runs first, so the stored cycle dates are rolled forward and the first tab is
     * shown. Only then are the share prompt, the ads and the promo dialog scheduled.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initFragment();

        mWaitDialog = DialogHelper.getWaitDialog(this, "loading...");

        // Turns swipe-back off on this screen, so leaving by the back key goes through the
        // double-press check in onKeyDown.
        getSwipeBackLayout().setEnableGesture(false);

        localeLanguage = CommonUtil.localeLanguage();

        // Runs 200 ms after setup. Only the share result opens a dialog here; any other window
        // type returned is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BFYMethod.showScoreOrShare(HomeActivity.this, null, new BFYMethodListener.GetActiveWindowResult() {
                    @Override
                    public void onResult(ShowActiveWindowType showActiveWindowType) {
                        if (showActiveWindowType == ShowActiveWindowType.ShowActiveWindowTypeShare) {
                            // 弹出分享框
                            showHomeShareDialog();
                        }
                    }
                });
            }
        }, 200);

        // Ads run only when isShowAdOrPro is true and isDayPro is false. Each ad type is then
        // gated by its own remote config key, which must equal "on" exactly.
        if (CommonUtil.isShowAdOrPro() && !CommonUtil.isDayPro()) {
            //开屏广告
            if (BFYConfig.getOtherParamsForKey("newSplashType", "").equals("on")){
                BFYAdMethod.MainShowEyeData(HomeActivity.this);
            }

            //首页弹窗广告
            if (BFYConfig.getOtherParamsForKey("PopAd","").equals("on")){
                // Completing the pop ad and closing it lead to the same step: the automatic promo
                // dialog, unless a reward flow has already set isClickClose.
                BFYAdMethod.showHomePopAd(HomeActivity.this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""),false,"on", new HomePopAdCallback() {
                    @Override
                    public void onShowHomePopAd() {

                    }

                    @Override
                    public void onCompleteHomePopAd() {
                        if (!isClickClose) {
                            showAdToProDialog(true);
                        }
                    }

                    @Override
                    public void onClickClose() {
                        if (!isClickClose) {
                            showAdToProDialog(true);
                        }
                    }

                    @Override
                    public void getPopAdSuccess() {

                    }
                });
            } else {
                // When the pop ad is off, the automatic promo is tried after 3 seconds instead.
                // showAdToProDialog(true) may still return early on its daily checks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isClickClose) {
                            showAdToProDialog(true);
                        }
                    }
                }, 3000);
            }
        }
    }

    //配置项目全局配置
    private void setBaseConfig() {
        goUpdate();
    }

    /*******************************更新*****************************************/

    /**
     * @description: 检查并弹出更新提示框
     */
    private void goUpdate() {
        //检测是否需要更新
        BFYMethod.getUpdateType(true, false, new BFYMethodListener.GetUpdateResult() {
            @Override
            public void onResult(ShowUpdateType showUpdateType) {
                // ShowUpdateTypeNone opens nothing. Any other type opens the dialog, and it is
                // forced only for ShowUpdateTypeForceUpdate.
                if (showUpdateType != ShowUpdateType.ShowUpdateTypeNone) {
                    showUpdateDialog(showUpdateType == ShowUpdateType.ShowUpdateTypeForceUpdate);
                }
            }
        });
    }

    /**
     * @param is_force 是否强更
     * @description: 更新提示框
     * @事件 goUpdate
     */
    private void showUpdateDialog(boolean is_force) {
        // Bottom dialog that outside taps do not close. A forced update hides the cancel button
        // and ignores the back key, and its update button leaves the dialog up, so the user cannot
        // get past it. A normal update dismisses on either button.
        AnyLayer.with(HomeActivity.this)
                .contentView(R.layout.dialog_update)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.black33))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        Button btn_update_cancel = anyLayer.getView(R.id.btn_update_cancel_zh);//取消
                        Button btn_update = anyLayer.getView(R.id.btn_update_zh);//更新
                        addScaleTouch(btn_update_cancel);
                        addScaleTouch(btn_update);
                        if (is_force) {
                            btn_update_cancel.setVisibility(View.GONE);
                            anyLayer.cancelableOnClickKeyBack(false);
                        }
                    }
                })
                .onClick(R.id.btn_update_cancel_zh, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.btn_update_zh, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        BFYMethod.updateApk(HomeActivity.this);
                        if (!is_force) {
                            anyLayer.dismiss();
                        }
                    }
                })
                .show();
    }

    //初始化Fragment
    private void initFragment() {
        // Reads the stored date and lengths once. The local lastDate keeps the value read here
        // even after the preference is rewritten below, and the history loop relies on that.
        String lastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);

        // First-launch branch: rolls lastDate forward without saving history, copies periodLength
        // into nowPeriodLength, and sets isNotFirstInto so later launches take the other branch.
        if (!PreferenceUtil.getBoolean("isNotFirstInto", false)) {
            int gapCount = CommonUtil.getGapCount(lastDate);
            // Example with cycleLength 28 and gapCount 60: 60 is at least 56, so lastDate moves by
            // (60 / 28) * 28 = 56 days. Integer division keeps only the whole cycles.
            if (gapCount >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                PreferenceUtil.put("lastDate",
                        CommonUtil.getDateAfter(lastDate,
                                //两次相隔次数
                                (CommonUtil.getGapCount(lastDate) /
                                        //周期长度
                                        PreferenceUtil.getInt("cycleLength", 0)) *
                                        //周期长度
                                        PreferenceUtil.getInt("cycleLength", 0)));
            } else {
                // Between one and two cycles, for example gapCount 30 with cycleLength 28,
                // lastDate moves by exactly one cycle. A gapCount below 28 leaves it unchanged.
                if (gapCount >= PreferenceUtil.getInt("cycleLength", 0)) {
                    PreferenceUtil.put("lastDate",
                            CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength", 0)));
                }
            }
            PreferenceUtil.put("nowPeriodLength", periodLength);
            PreferenceUtil.put("isNotFirstInto", true);
        } else {
            // Later launches use the same roll-forward, but also save one HistogramBean for each
            // cycle they skip over.
            int gapCount = CommonUtil.getGapCount(lastDate);
            if (gapCount >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                PreferenceUtil.put("lastDate",
                        CommonUtil.getDateAfter(lastDate,
                                //两次相隔次数
                                (CommonUtil.getGapCount(lastDate) /
                                        //周期长度
                                        PreferenceUtil.getInt("cycleLength", 0)) *
                                        //周期长度
                                        PreferenceUtil.getInt("cycleLength", 0)));
                // Loops over the whole cycles skipped. With gapCount 60 and cycleLength 28, j runs
                // 0 and 1 and saves months at lastDate and at lastDate plus 28, both counted from
                // the date read before the update.
                for (int j = 0; j < (CommonUtil.getGapCount(lastDate) /
                        //周期长度
                        PreferenceUtil.getInt("cycleLength", 0)); j++) {

                    String realLastDate = CommonUtil.getDateAfter(lastDate,
                            //周期长度
                            PreferenceUtil.getInt("cycleLength", 0) * j);
                    Log.e("2006", "realLastDate: " + realLastDate);

                    HistogramBean bean = new HistogramBean();
                    bean.setMonth(realLastDate);
                    bean.setCycle(cycleLength);
                    bean.setPeriod(periodLength);
                    bean.save();

                }
            } else {
                // One-cycle case: the preference now holds the next cycle start, and the single
                // saved bean records the old lastDate with the stored cycle and period lengths.
                if (gapCount >= PreferenceUtil.getInt("cycleLength", 0)) {
                    PreferenceUtil.put("lastDate",
                            CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength", 0)));
                    HistogramBean bean = new HistogramBean();
                    bean.setMonth(lastDate);
                    bean.setCycle(cycleLength);
                    bean.setPeriod(periodLength);
                    bean.save();
                }
            }
        }

        // The return value of getDateBefore is not kept. The two logs print the gap to a fixed
        // date string and the values read at the top of this method.
        CommonUtil.getDateBefore(new Date(), 7);
        Log.e("1902", "2099-12-31: " + CommonUtil.getGapCount("2099-12-31"));
        Log.e("1902", "lastDate: " + lastDate + " ,cycleLength: " + cycleLength + " ,periodLength: " + periodLength);

        // The list must exist before the first transaction. The start page is the log fragment at
        // index 1, and the radio button checked for it is rbt_main_cycle, the same pairing
        // onViewClicked uses.
        fragments = getFragments();
        fm = getSupportFragmentManager();
        //第一次运行，设置首页为起始页
        rl_main_log.setVisibility(View.GONE);
        lastSelectedPosition = LOGFRAGMENT;
        FragmentTransaction transaction = fm.beginTransaction();
        // replace is used only for this first page. Later switches go through toggleFragment,
        // which hides and shows fragments instead of replacing them.
        transaction.replace(R.id.tb, fragments.get(lastSelectedPosition));
        transaction.commit();
        toggleState(false, true, false, false);
    }

    /**
     * Acts only on a single READ_PHONE_STATE request with a nonempty result array. Any other
     * request gets only the base class handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length != 0 && permissions.length == 1
                && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays the action recorded in clickButton. A value of 0 does nothing, and a
                // refusal shows the no-permission toast.
                if (clickButton == 1) {
                    buy();
                } else if (clickButton == 2) {
                    restore();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back needs two presses within 2000 ms to finish. Example: mExitTime starts at 0, so the
     * first press always shows the toast and stores the time; a second press 1.5 s later finishes,
     * while one 2.5 s later shows the toast again. The back key is always consumed and never
     * reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //更改样式
    private void toggleState(boolean isLog, boolean isCycle, boolean isCare, boolean isSetting) {
        rbt_main_log.setChecked(isLog);
        rbt_main_cycle.setChecked(isCycle);
        rbt_main_care.setChecked(isCare);
        rbt_main_setting.setChecked(isSetting);
    }

    /**
     * Settings is started for a result with request code 0, but this method only passes the result
     * to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The list order defines the tab indexes used everywhere. The four tab entries are the same
     * field instances on every call; only newLogFragment is created fresh, and it is not added to
     * the list.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fList = new ArrayList<>();

        newLogFragment = new NewLogFragment();
        fList.add(newsFragment);// 0
        fList.add(logFragment);// 1
        fList.add(careFragment);// 2
        fList.add(settingFragment);// 3
        return fList;
    }

    /**
     * 显示指定Fragment
     */
    private void selectFragment(int position) {
        // Ignores calls made before initFragment has built the list, and positions at or beyond
        // its size.
        if (fragments == null) return;
        if (position < fragments.size()) {
            toggleFragment(position);
        }
    }

    //日志tab完成一个任务弹窗
    private void showCompleteTaskDialog() {
        // Bottom dialog that outside taps do not close. Closing by the close icon or by the share
        // button both end in onDismiss, which clears the showAdComplete flag that the ad-free
        // reward sets.
        AnyLayer.with(HomeActivity.this)
                .contentView(R.layout.dialog_complete_task)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.black33))
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        Button btnShare = anyLayer.getView(R.id.btn_share);//点击分享按钮
                        addScaleTouch(btnShare);
                    }
                })
                .onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
                    @Override
                    public void onShow(AnyLayer anyLayer) {

                    }

                    @Override
                    public void onDismiss(AnyLayer anyLayer) {

                        PreferenceUtil.put("showAdComplete" , false);
                    }
                })
                .onClick(R.id.btn_share, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sets isClickClose so the automatic promo no longer appears, shows the loading layer with
     * content, and completes the unlock 3 s later. No reward video is played in this path.
     */
    public void unlockCareData(String content , int taskCode) {
        isClickClose = true;
        showIDProductionDialog(content);
        new Handler().postDelayed(new UnlockCareDataRunnable(taskCode), 3000);
    }

    /**
     * Finishes a data unlock after the loading delay. taskCode 1 or 5 picks an analytics event,
     * and 5 picks one tip text while any other code gets the other.
     */
    class UnlockCareDataRunnable implements Runnable {
        private final int taskCode;

        UnlockCareDataRunnable(int taskCode) {
            this.taskCode = taskCode;
        }

        @Override
        public void run() {
            if (taskCode == 1){
                CommonUtil.mobclickAnalytics(HomeActivity.this, "008_.2.0.0_ad8");
            } else if (taskCode == 5){
                CommonUtil.mobclickAnalytics(HomeActivity.this, "022_.2.1.0_ad17");
            }
            // The loading layer is dismissed before the finishing check, so it is closed even when
            // the activity is closing. The UI work that follows is skipped in that case.
            if (loadingAnyLayer != null && loadingAnyLayer.isShow()) {
                loadingAnyLayer.dismiss();
            }
            if (isFinishing()) return;

            careFragment.setUnlockGone();
            if (taskCode == 5){
                tv_main_tip.setText("成功解锁个人优化数据");
            } else {
                tv_main_tip.setText("成功解锁身体状态数据");
            }
            // Stores isUnlockCare so the unlock outlasts a restart; the overlay that follows is
            // only visual.
            PreferenceUtil.put("isUnlockCare" , true);
            smasher = new ParticleSmasher(HomeActivity.this);
            showAdOverTipsDialog2();
            // Overlay timing: a 500 ms scale-in, a smash 500 ms after that, and at 2000 ms the
            // smashed view is restored and the overlay hidden, so the next celebration starts from
            // an intact view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (smasher != null && ll_tips2 != null) {
                        smasher.reShowView(ll_tips2);
                    }
                    if (cl_show_ad_over_tips2 != null) {
                        cl_show_ad_over_tips2.setVisibility(View.INVISIBLE);
                        ll_tips2.clearAnimation();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Scales ll_tips from 30% to full size over 500 ms and bursts particles from iv_tips after 100
     * ms. 500 ms after the scale ends, it smashes ll_tips, but only if the overlay is still
     * visible and smasher is set.
     */
    final void showAdOverTipsDialog1() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        animator1.setDuration(500);
        animator2.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.start();

        new Handler().postDelayed(() -> {
            if (cl_show_ad_over_tips == null) return;
            // At most 130 particles at once, each living 450 ms, and oneShot fires 100 of them
            // from iv_tips. The null check stops the burst if the view binding is gone by then.
            new ParticleSystem(HomeActivity.this, 130, R.drawable.circle_white_8, 450)
                    .setSpeedRange(0.2f, 0.35f)
                    .setScaleRange(0.8f , 1.3f)//设置缩放范围
                    .setAcceleration(0.0001f , 90)//随机起始角度与加速度大小
                    .setRotationSpeedRange(90 , 180)//旋转角度
                    .setFadeOut(200 , new AccelerateInterpolator())
                    .oneShot(iv_tips , 100);
        } , 100);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(()->{
                    if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                        if (smasher != null) {
                            smasher.with(ll_tips)
                                    .setStyle(1)
                                    .setHorizontalMultiple(1.3f)
                                    .setVerticalMultiple(6f)
                                    .start();
                        }
                    }
                } , 500);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Plays a reward video with task code 8. Its callback closes the promo, stores today as
     * buyTime in yyyy-MM-dd form and grants pro through showGoPro.
     */
    public void adToPro(){
        showRewardVideoAd(new RewardCallBack() {
            @Override
            public void onRewardSuccessShow() {
                if (adAnyLayer != null && adAnyLayer.isShow()){
                    adAnyLayer.dismiss();
                }
                String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                PreferenceUtil.put("buyTime" , currentTime);
                showGoPro();
            }
        } , 8);
    }

    /**
     * Automatic calls return early when isShowDialogDayPro or isFirstLaunch is true. A call with
     * false skips both checks and always shows the dialog. The close icon only dismisses; the main
     * button starts adToPro without closing the dialog, and adToPro's callback closes it.
     */
    public void showAdToProDialog(boolean isAuto){
        if (isAuto && CommonUtil.isShowDialogDayPro()) return;
        //每天优先一次
        if (isAuto && CommonUtil.isFirstLaunch()) return;

        CommonUtil.mobclickAnalytics(HomeActivity.this , "001_.2.0.0_ad1");

        adAnyLayer = AnyLayer.with(HomeActivity.this);
        adAnyLayer.contentView(R.layout.dialog_ad_to_pro_2)
                .backgroundColorInt(ContextCompat.getColor(this , R.color.update_bg))
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createAlphaInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createAlphaOutAnim(contentView);
                    }
                })
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.btn_update, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        adToPro();
                    }
                }).show();
    }

    /**
     * Always applies both daily checks, unlike a manual showAdToProDialog. It offers three
     * actions: close, hide for today, or watch a video to remove ads.
     */
    public void showAdToProDialog2(){
        //每天优先一次
        if (CommonUtil.isShowDialogDayPro()) return;
        if (CommonUtil.isFirstLaunch()) return;

        CommonUtil.mobclickAnalytics(HomeActivity.this , "001_.2.0.0_ad1");

        adAnyLayer = AnyLayer.with(HomeActivity.this);
        adAnyLayer.contentView(R.layout.dialog_ad_to_pro)
                .backgroundColorInt(ContextCompat.getColor(this , R.color.update_bg))
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createAlphaInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createAlphaOutAnim(contentView);
                    }
                })
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        CommonUtil.mobclickAnalytics(HomeActivity.this , "003_.2.0.0_ad3");
                    }
                })
                .onClick(R.id.tv_today_no_ad, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        CommonUtil.mobclickAnalytics(HomeActivity.this , "002_.2.0.0_ad2");
                        // Stores today's date string under showDialogFreeDay before closing.
                        PreferenceUtil.put("showDialogFreeDay" ,CommonUtil.getDateToString(System.currentTimeMillis()));
                    }
                })
                .onClick(R.id.btn_update, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        //网络不可用
                        if (!OSUtil.isNetworkAvailable(HomeActivity.this)) {
                            Toast.makeText(HomeActivity.this,getString(R.string.net_error),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CommonUtil.mobclickAnalytics(HomeActivity.this , "004_.2.0.0_ad4");

                        //进入免广时间段
                        if (CommonUtil.isShowAdDialogToast()){
                            clearAllAd("视频结束后立即发放特权！", anyLayer ,2);
                        } else {
                            showRewardVideoAd(new RewardCallBack() {
                                @Override
                                public void onRewardSuccessShow() {
                                    if (anyLayer != null) {
                                        anyLayer.dismiss();
                                    }
                                    CommonUtil.mobclickAnalytics(HomeActivity.this , "006_.2.0.0_ad6");
                                    // showAdComplete and freeMonth record the ad-free reward. Each
                                    // tab fragment is told to hide its ads, and the settings tab
                                    // its pro entry.
                                    PreferenceUtil.put("showAdComplete" , true);
                                    PreferenceUtil.put("freeMonth" , CommonUtil.getDateToString(System.currentTimeMillis()));
                                    if (logFragment != null){
                                        logFragment.setAdGone();
                                    }
                                    if (careFragment != null){
                                        careFragment.setAdGone();
                                    }
                                    if (settingFragment != null){
                                        settingFragment.setProGone();
                                    }
                                    if (adAnyLayer != null && adAnyLayer.isShow()) adAnyLayer.dismiss();
                                    tv_main_tip.setText("成功领取无广告特权");
                                    smasher = new ParticleSmasher(HomeActivity.this);
                                    showAdOverTipsDialog();
                                    // After 3 s this undoes showAdOverTipsDialog: it restores the
                                    // tip view, hides the overlay and stops the light sweep.
                                    new Handler().postDelayed(()->{
                                        if (smasher != null) {
                                            smasher.reShowView(ll_tips);
                                        }
                                        if (cl_show_ad_over_tips != null) {
                                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                            ll_tips.clearAnimation();
                                        }
                                        if (lv_light != null){
                                            lv_light.stopAnimation();
                                        }
                                    } , 3000);
                                }
                            } , 2);
                        }
                    }
                }).show();
    }

    /**
     * Full-black layer that the back key and outside taps cannot close. It rotates its content
     * with a linear interpolator so the rotation keeps a steady speed. Each call replaces
     * loadingAnyLayer, which the callers' delayed runnables later dismiss.
     */
    private void showIDProductionDialog(String content) {
        loadingAnyLayer = AnyLayer.with(HomeActivity.this);
        loadingAnyLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createBottomInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createBottomOutAnim(contentView);
                    }
                })
                .bindData(anyLayer -> {
                    LinearLayout iv_id_production = anyLayer.getView(R.id.ll_dialog_production);

                    Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.rotate); //获取资源动画
                    LinearInterpolator lin = new LinearInterpolator();//设置插值器
                    animation.setInterpolator(lin);//将插值器设置为匀速旋转，这样才能保证动画连贯播放
                    iv_id_production.startAnimation(animation); //开始动画

                    TextView tvIdContent = anyLayer.getView(R.id.tv_id_content);
                    tvIdContent.setText(content);
                }).show();
    }

    /**
     * Shows the loading layer and, 2100 ms later, dismisses it and starts adToPro unless the
     * activity is finishing. Unlike clearAllAd, it does not set isClickClose.
     */
    public void clearAllAdPro(String content , AnyLayer layer ,int taskCode) {

        showIDProductionDialog(content);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingAnyLayer != null && loadingAnyLayer.isShow()) {
                    loadingAnyLayer.dismiss();
                }

                if (HomeActivity.this.isFinishing()) return;

                adToPro();
            }
        } , 2100);
    }

    /**
     * Sets isClickClose, shows the loading layer for 3 s, then plays the reward video with
     * taskCode. The callback closes layer, sets the tip text for taskCode 2 or 0 (other codes keep
     * the previous text), saves the ad-free flags and runs the same celebration as
     * showAdToProDialog2.
     */
    public void clearAllAd(String content , AnyLayer layer ,int taskCode) {
        isClickClose = true;
        showIDProductionDialog(content);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingAnyLayer != null && loadingAnyLayer.isShow()) {
                    loadingAnyLayer.dismiss();
                }
                if (HomeActivity.this.isFinishing()) return;

                showRewardVideoAd(() -> {
                    if (layer != null) {
                        layer.dismiss();
                    }
                    if (taskCode == 2){
                        tv_main_tip.setText("成功领取无广告特权");
                        CommonUtil.mobclickAnalytics(HomeActivity.this , "006_.2.0.0_ad6");
                    } else if (taskCode == 0){
                        tv_main_tip.setText("成功去除应用内所有广告1周");
                        CommonUtil.mobclickAnalytics(HomeActivity.this , "012_.2.0.0_ad12");
                    }
                    PreferenceUtil.put("showAdComplete" , true);
                    PreferenceUtil.put("freeMonth" , CommonUtil.getDateToString(System.currentTimeMillis()));
                    if (logFragment != null){
                        logFragment.setAdGone();
                    }
                    if (careFragment != null){
                        careFragment.setAdGone();
                    }
                    if (settingFragment != null){
                        settingFragment.setProGone();
                    }
                    if (adAnyLayer != null && adAnyLayer.isShow()) adAnyLayer.dismiss();

                    smasher = new ParticleSmasher(HomeActivity.this);
                    showAdOverTipsDialog();
                    new Handler().postDelayed(()->{
                        if (smasher != null) {
                            smasher.reShowView(ll_tips);
                        }
                        if (cl_show_ad_over_tips != null) {
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                        if (lv_light != null){
                            lv_light.stopAnimation();
                        }
                    } , 3000);
                }, taskCode);
            }
        } , 3000);
    }

    /**
     * Scale-in plus the light sweep only. No particle burst or smash is scheduled here; the
     * callers hide the overlay and stop the sweep after 3 s.
     */
    private void showAdOverTipsDialog() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        animator1.setDuration(500);
        animator2.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.start();
        lv_light.startAnimation();
    }

    private void showAdOverTipsDialog2() {
        // Returns without animating when the overlay view is not bound.
        if (cl_show_ad_over_tips2 == null) return;

        cl_show_ad_over_tips2.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ll_tips2, "scaleX", 0.3f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ll_tips2, "scaleY", 0.3f, 1f);
        animator1.setDuration(500);
        animator2.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips2 == null) return;
                new ParticleSystem(HomeActivity.this, 130, R.drawable.circle_white_8, 450)
                        .setSpeedRange(0.2f, 0.35f)
                        .setScaleRange(0.8f , 1.3f)//设置缩放范围
                        .setAcceleration(0.0001f , 90)//随机起始角度与加速度大小
                        .setRotationSpeedRange(90 , 180)//旋转角度
                        .setFadeOut(200 , new AccelerateInterpolator())
                        .oneShot(iv_tips2 , 100);
            }
        } , 100);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(()->{
                    if (cl_show_ad_over_tips2 != null && cl_show_ad_over_tips2.getVisibility() == View.VISIBLE) {
                        if (smasher != null) {
                            // Smashes only a view that has been laid out with a nonzero width and
                            // height.
                            if (ll_tips2 != null && ll_tips2.getWidth() > 0 && ll_tips2.getHeight() > 0) {
                                smasher.with(ll_tips2)
                                        .setStyle(1)
                                        .setHorizontalMultiple(1.3f)
                                        .setVerticalMultiple(6f)
                                        .start();
                            }
                        }
                    }
                } , 500);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
    }

    private void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) mWaitDialog.show();
    }

    /**
     * Shows the wait dialog and starts a 4 s timeout whose one-second ticks only log. If the ad
     * has not started by then, the dialog closes with a retry toast. When the ad shows, the timer
     * is cancelled and the dialog closed on the UI thread.
     */
    final void showRewardVideoAd(RewardCallBack callBack, int taskCode) {
        showDialog();

        //广告加载超过4秒自动关闭加载框
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                hideDialog();
                Toast.makeText(HomeActivity.this, getString(R.string.try_again) , Toast.LENGTH_SHORT).show();
            }
        };
        countDownTimer.start();

        BFYAdMethod.showRewardVideoAd(this, true,
                BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
                    @Override
                    public void onCloseRewardVideo(boolean isSuccessPlayToEnd) {
                        // The callback runs 500 ms after any close of the video;
                        // isSuccessPlayToEnd is not checked here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onRewardSuccessShow();
                            }
                        }, 500);
                    }

                    @Override
                    public void onErrorRewardVideo(boolean isShowToast, String showAdType, int adPosition, boolean isSetNum) {
                        // Errors without the toast flag are ignored. Otherwise two analytics
                        // events are sent: a fixed one, and ad_error with a key chosen by
                        // showAdType and the ad position as its value.
                        if (!isShowToast) return;
                        CommonUtil.mobclickAnalytics(HomeActivity.this,  "013_.2.0.0_ad13");
                        Map<String, Object> map = new HashMap<>();
                        map.put(showAdType.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(adPosition));
                        MobclickAgent.onEventObject(HomeActivity.this , "ad_error" ,map);
                    }

                    @Override
                    public void onShowRewardVideo() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // taskCode 2, 0 and 4 each log their own show event. Every code,
                                // these included, also logs the common reward-load event.
                                if (taskCode == 2){
                                    CommonUtil.mobclickAnalytics(HomeActivity.this, "005_.2.0.0_ad5");
                                } else if (taskCode == 0){
                                    CommonUtil.mobclickAnalytics(HomeActivity.this, "011_.2.0.0_ad11");
                                } else if (taskCode == 4){
                                    CommonUtil.mobclickAnalytics(HomeActivity.this, "020_.2.1.0_ad15");
                                }
                                CommonUtil.tencentAnalytics(HomeActivity.this, "reward_load_success_of_first_task");
                                countDownTimer.cancel();
                                hideDialog();
                            }
                        });
                    }

                    @Override
                    public void onGetReward(boolean isShowVideoAd, int verify, String s1, int num, String extraInfo) {

                    }
                });
    }

    /**
     * Cancels the timeout so its onFinish cannot show a toast or touch the dialog after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    //评分弹窗
    private void showScoreDialog() {
        // Centered dialog: the positive button opens scoring and the negative one opens the
        // feedback page, and both then dismiss.
        AnyLayer.with(HomeActivity.this)
                .contentView(R.layout.dialog_score)
                .gravity(Gravity.CENTER)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.black33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(anyLayer -> {
                    Button btnNotNow = anyLayer.getView(R.id.btn_not_now);
                    Button btnReceived = anyLayer.getView(R.id.btn_well_received);
                    addScaleTouch(btnNotNow);
                    addScaleTouch(btnReceived);
                })
                .onClick(R.id.btn_well_received, (anyLayer, view) -> {
                    BFYMethod.score(HomeActivity.this);
                    anyLayer.dismiss();
                })
                .onClick(R.id.btn_not_now, (anyLayer, view) -> {
                    BFYMethod.openUrl(HomeActivity.this, UrlType.UrlTypeFeedBack);
                    anyLayer.dismiss();
                })
                .show();
    }

    //分享弹窗
    private void showHomeShareDialog() {
        // Opened only from initView when showScoreOrShare returns the share type. The share button
        // starts sharing and then closes the dialog.
        AnyLayer.with(HomeActivity.this)
                .contentView(R.layout.dialog_invited)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.black33))
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        Button btnShare = anyLayer.getView(R.id.btn_share);//点击分享按钮
                        addScaleTouch(btnShare);
                    }
                })
                .onClick(R.id.btn_share, (anyLayer, view) -> {
                    BFYMethod.share(HomeActivity.this);
                    anyLayer.dismiss();
                })
                .show();
    }

    /**
     * 切换 Fragment ，使用 .hide() 和 .show() 的方式，隐藏之前的 Fragment 而不是销毁
     * 该切换方法只适用于不需要在切换回来后还需要实时刷新状态的Fragment
     *
     * @param position fragment in fragments 的位置
     */
    private void toggleFragment(int position) {
        // Hides the previous fragment, then shows the target if it is already added, or adds it to
        // the tb container on first use, so each tab keeps its state between switches.
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            transaction.hide(fragments.get(lastSelectedPosition)).show(fragment);
        } else {
            transaction.hide(fragments.get(lastSelectedPosition)).add(R.id.tb, fragment);
        }
        //完成本次事务
        transaction.commitAllowingStateLoss();
        //更新最后点击的位置
        lastSelectedPosition = position;

        // The chosen tab is stored as lastPosition only while AppConstant.isRecreate is false.
        if (!AppConstant.isRecreate) {
            PreferenceUtil.put("lastPosition", lastSelectedPosition);
        }
    }

    /**
     * Lets the notice and settings icons be tapped again after returning. The policy dot is shown
     * whenever the stored PrivacyPolicy value differs from the remote config value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isButtonClick = false;

        if (!PreferenceUtil.getString("PrivacyPolicy" , "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))){
            iv_policy_tips.setVisibility(View.VISIBLE);
        } else {
            iv_policy_tips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records action code 1 for onRequestPermissionsResult to replay.
     */
    public void buy() {
        clickButton = 1;
    }

    /**
     * Records action code 2 for onRequestPermissionsResult to replay.
     */
    public void restore() {
        clickButton = 2;
    }

    /**
     * Time of the last back press that showed the exit toast. The starting value of 0 makes the
     * first press always show the toast.
     */
    private long mExitTime = 0;

    private String getGoodsCode() {
        return "lovely_pro";
    }

    /**
     * Prompts only when notifications are off, and the back key cannot close it. Opening settings
     * and cancelling both dismiss it; cancelling also records the current time through
     * setFirstSetNotificationDate.
     */
    private void notification() {
        if (!CommonUtil.isNotification(this)) {
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_jupsh_layout)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                    .onClick(R.id.btn_update, (anyLayer, view) -> {
                        CommonUtil.toSetting(this);
                        anyLayer.dismiss();

                    }).onClick(R.id.btn_update_cancel, (anyLayer, view) -> {
                CommonUtil.setFirstSetNotificationDate(new Date().getTime());
                anyLayer.dismiss();
            }).show();
        }
    }

    /**
     * Sets isPro and tells each tab fragment to hide both its ads and its pro entries. It then
     * plays the second overlay, which is restored and hidden after 2 s.
     */
    private void showGoPro(){
        PreferenceUtil.put("isPro" , true);

        if (logFragment != null){
            logFragment.setAdAndProGone();
        }
        if (careFragment != null){
            careFragment.setAdAndProGone();
        }
        if (settingFragment != null){
            settingFragment.setProAndAdGone();
        }

        smasher = new ParticleSmasher(this);
        showAdOverTipsDialog2();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (smasher != null && ll_tips2 != null) {
                    smasher.reShowView(ll_tips2);
                }
                if (cl_show_ad_over_tips2 != null) {
                    cl_show_ad_over_tips2.setVisibility(View.INVISIBLE);
                    ll_tips2.clearAnimation();
                }
            }
        } , 2000);
    }

    /**
     * rbt_main_log opens the news fragment at index 0, and rbt_main_cycle opens the log fragment
     * at index 1. Only the care and cycle tabs update the title. iv_tips2 is bound here but falls
     * to default, so tapping it does nothing.
     */
    @OnClick({R.id.iv_tips2 ,R.id.iv_notice, R.id.iv_setting, R.id.rl_main_setting, R.id.rbt_main_log, R.id.rbt_main_cycle, R.id.rbt_main_care, R.id.iv_comic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_notice:
                // The debounce flag is set before the screen starts, so a second tap before
                // onResume returns early.
                if (isButtonClick) return;
                isButtonClick = true;
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            case R.id.iv_setting:
                if (isButtonClick) return;
                isButtonClick = true;
                startActivityForResult(new Intent(this, SettingActivity.class) ,0);
                break;
            case R.id.rl_main_setting:
                toggleFragment(SETTINGFRAGMENT);
                toggleState(false, false, false, true);
                lastSelectedPosition = SETTINGFRAGMENT;
                break;
            case R.id.rbt_main_care:
                toggleFragment(CAREFRAGMENT);
                toggleState(false, false, true, false);
                lastSelectedPosition = CAREFRAGMENT;
                tv_home_title.setText(getResources().getString(R.string.period_care));
                break;
            case R.id.rbt_main_cycle:
                toggleFragment(LOGFRAGMENT);
                toggleState(false, true, false, false);
                lastSelectedPosition = LOGFRAGMENT;
                tv_home_title.setText(getResources().getString(R.string.period_cycle));
                break;
            case R.id.rbt_main_log:
                CommonUtil.mobclickAnalytics(this, "018_.2.0.0_section1");
                toggleFragment(NEWSFRAGMENT);
                toggleState(true, false, false, false);
                lastSelectedPosition = NEWSFRAGMENT;
                break;
            default:
                break;
        }
    }

}
