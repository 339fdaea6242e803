/*
 * Settings screen that shows the saved cycle length, period length and last period date, refreshed
 * from preferences on every resume. It links to status, feedback, sharing, about, more apps and
 * restore. All row taps except the back icon share one 1000 ms gate kept in currentTime. When
 * AppConstant.isRecreate is true, the back icon, the back key and a settling swipe all set result
 * 101 before the screen closes. A banner of more-app pictures comes from BFYConfig's cache or,
 * failing that, from a request.
 */
package com.melnelin.snf.pydb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.base.BaseActivity;
import com.melnelin.snf.pydb.util.AppConstant;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;
import com.melnelin.snf.pydb.widget.MoreAppViewHolder;
import com.ms.banner.Banner;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import per.goweii.anylayer.AnyLayer;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_setting_back)
    ImageView iv_setting_back;
    @BindView(R.id.rl_status)
    RelativeLayout rl_status;
    @BindView(R.id.tv_setting_cycle)
    TextView tv_setting_cycle;
    @BindView(R.id.tv_setting_last_period)
    TextView tv_setting_last_period;
    @BindView(R.id.tv_setting_period)
    TextView tv_setting_period;

    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rl_setting_feedback;
    @BindView(R.id.rl_setting_invited)
    RelativeLayout rl_setting_invited;
    @BindView(R.id.rl_setting_score)
    RelativeLayout rl_setting_score;
    @BindView(R.id.tv_setting_price)
    TextView tv_setting_price;
    @BindView(R.id.banner_container)
    FrameLayout container;
    private String mDateStr;
    private ArrayList<String> real_date = new ArrayList<>();
    private ArrayList<String> arry_date = new ArrayList<>();
    @BindView(R.id.tv_setting_bottom)
    TextView tv_setting_bottom;
    @BindView(R.id.banner_more)
    Banner banner_more;
    @BindView(R.id.tv_restore)
    TextView tv_restore;
    @BindView(R.id.rl_setting_more)
    ConstraintLayout rl_setting_more;
    private int nowDateId = 0;
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * Holds 0 until buy or restore runs, then 1 or 2. onRequestPermissionsResult reads it to
     * choose which of them to run again once the permission is granted.
     */
    private int clickButton = 0;
    /**
     * Time of the last accepted row tap, shared by all gated rows. A tap on one row therefore also
     * blocks a different row for 1000 ms.
     */
    private long currentTime = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        BFYMethod.setShowMoreApp(rl_setting_more);
        loadAdView();
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // Once the swipe settles, result 101 is set when AppConstant.isRecreate is true,
                // matching the back button and the back key, so the caller sees the same result
                // however the screen is closed.
                if (SwipeBackLayout.STATE_SETTLING == state) {
                    if (AppConstant.isRecreate) {
                        setResult(101);
                    }
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
        // Footer label: the fixed text "Period V" followed by the installed version name.
        tv_setting_bottom.setText("Period V" + CommonUtil.getVersionName(this));

        /**
         * 本地有缓存的话，就不需要去拉接口了
         */
        if (BFYConfig.getMoreAppPics() != null) {
            setMoreApp(BFYConfig.getMoreAppPics());
        } else {
            // Only a successful request's result is passed on.
            BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
                @Override
                public void onResult(boolean success, ArrayList<String> images) {
                    if (success) {
                        setMoreApp(images);
                    }
                }
            });
        }

    }

    private void setMoreApp(ArrayList<String> pics) {
        MoreAppViewHolder holder = new MoreAppViewHolder();
        // The offscreen limit equals the picture count, so every page stays loaded. A null list
        // here would throw.
        banner_more.setPages(pics, holder).setOffscreenPageLimit(pics.size()).setBannerStyle(0).start();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears both lists first so repeated calls don't stack entries. It then lists the two
     * language names in each, with the current locale's language first.
     */
    private void initData() {
        arry_date.clear();
        real_date.clear();
        if ("zh".equals(CommonUtil.localeLanguage())) {
            arry_date.add("简体中文");
            arry_date.add("English");
            real_date.add("简体中文");
            real_date.add("English");
        } else {
            arry_date.add("English");
            arry_date.add("简体中文");
            real_date.add("English");
            real_date.add("简体中文");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String lastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);
        // Read on each resume rather than once, so values saved by other screens, such as the
        // periodLength key the period length screen writes, show up when the user comes back.
        // Unsaved numbers show as 0.
        tv_setting_last_period.setText(CommonUtil.settingTransTodayToEnglish(lastDate));
        tv_setting_cycle.setText(cycleLength + "");
        tv_setting_period.setText(periodLength + "");
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same exit as the back icon. Without isRecreate, no result is set
        // here.
        if (AppConstant.isRecreate) {
            setResult(101);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only a single-permission request that has a result. Anything else, including the
        // empty result of an interrupted request, is ignored.
        if (grantResults.length == 0 || permissions.length != 1) {
            return;
        }
        switch (permissions[0]) {
            case Manifest.permission.READ_PHONE_STATE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // clickButton 1 reruns buy and 2 reruns restore. 0 means neither was tried, so
                    // a grant does nothing.
                    if (clickButton == 1) {
                        buy();
                    } else if (clickButton == 2) {
                        restore();
                    }
                } else {
                    // A denial is reported with a toast, whatever clickButton holds.
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void buy() {
        // Only records that buy was requested, for the permission handler above.
        clickButton = 1;
    }

    /**
     * Shows the pro dialog, saves isPro as true, hides restore and closes with result 102, a code
     * distinct from the 101 used for the recreate case.
     */
    private void showGoPro() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black33))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.btn_update, (layer, v) -> {
                    layer.dismiss();
                })
                .show();
        PreferenceUtil.put("isPro", true);
        tv_restore.setVisibility(View.GONE);
        setResult(102);
        finish();
    }

    public void restore() {
        // Only records 2, the value the permission handler maps back to restore.
        clickButton = 2;
    }

    private String getPrice() {
        return CommonUtil.getPrice();
    }

    private String getGoodsCode() {
        return "lovely_pro";
    }

    private String getGoodsName() {
        return "PRO高级版";
    }

    private void loadAdView() {
    }

    /**
     * The back icon exits at once, while every other row first passes the shared 1000 ms gate.
     * Example: after an accepted tap on feedback, a tap on invite 400 ms later returns without
     * acting. One 1200 ms later goes through to BFYMethod.share and resets the timer.
     */
    @OnClick({R.id.iv_setting_back, R.id.rl_status, R.id.rl_setting_feedback, R.id.rl_setting_invited, R.id.rl_setting_score, R.id.rl_setting_more, R.id.tv_restore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_back:
                if (AppConstant.isRecreate) {
                    setResult(101);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.rl_status:
                // This is a return, not a break: a rejected tap leaves currentTime unchanged, so
                // the gate always measures from the last accepted tap.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(this, MyStatusActivity.class));
                break;
            case R.id.rl_setting_feedback:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                break;

            case R.id.rl_setting_invited:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.share(this);
                break;
            case R.id.rl_setting_score:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_setting_more:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp);
                break;

            case R.id.tv_restore:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                restore();
                break;

        }
    }
}
