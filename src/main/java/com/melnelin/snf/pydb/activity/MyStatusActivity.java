/*
 * Shows and edits three cycle settings kept in PreferenceUtil: the last period date, the cycle
 * length and the period length. Tapping a row opens one bottom sheet through showBottomDialog,
 * which shows either a date wheel or a bitmap scroll picker. The date wheel reads parallel label
 * and value lists that initYear, initDate and setDate build from the stored earliest period up to
 * today. Confirming writes the preference, may roll the last date forward by whole cycles and
 * updates the newest HistogramBean record. addLogList then rebuilds the shared AppConstant period
 * and ovulation date lists, and AppConstant.isChangeStatus is raised.
 */
package com.melnelin.snf.pydb.activity;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.base.BaseActivity;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.util.AppConstant;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;
import com.melnelin.snf.pydb.wheelview.AbstractWheelTextAdapter;
import com.melnelin.snf.pydb.widget.BitmapScrollPicker;
import com.melnelin.snf.pydb.widget.ScrollPickerView;
import com.melnelin.snf.pydb.widget.WheelPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Activity whose rows open editors for the three settings. ButterKnife binds the views and the
 * click handler declared below, and a change is stored only through the confirm handler built
 * inside showBottomDialog.
 */
public class MyStatusActivity extends BaseActivity {

    @BindView(R.id.iv_status_back)
    ImageView iv_status_back;
    /**
     * Shows the stored last period date after passing it through
     * CommonUtil.settingTransTodayToEnglish; it is rewritten after each confirm in date mode and
     * in cycle mode, because both can move the stored date.
     */
    @BindView(R.id.tv_my_status_last)
    TextView tv_my_status_last;
    /**
     * Shows the cycle length followed by the localized days string; a confirm in cycle mode (flag
     * 1) rewrites it from the picker text.
     */
    @BindView(R.id.tv_my_status_cycle)
    TextView tv_my_status_cycle;
    /**
     * Shows the period length followed by the days string; only a confirm in period mode rewrites
     * it.
     */
    @BindView(R.id.tv_my_status_period)
    TextView tv_my_status_period;
    /**
     * Locale code from CommonUtil.localeLanguage, set in initView. setDate compares it with "zh"
     * to choose Chinese or English labels, so initView has to run before any date sheet builds its
     * list; the empty default selects the English labels.
     */
    private String localeLanguage = "";

    /**
     * Cycle length in days as addLogList reads it from the "cycleLength" preference; it divides
     * the lookahead span there and spaces the listed periods.
     */
    private int cycleLength;// 周期长度
    /**
     * Period length as addLogList reads it, taken from the "nowPeriodLength" key rather than
     * "periodLength".
     */
    private int periodLength;// 经期长度


    /**
     * Returns the layout resource for this screen, overriding BaseActivity.getLayout.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_my_status;
    }

    /**
     * Fills the three status rows from preferences, caches the locale for label building and may
     * load a native ad. The values are read into locals here; the cycleLength and periodLength
     * fields are written only by addLogList.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        String lastDateStr = PreferenceUtil.getString("lastDate", null);
        // When nothing is stored the lengths default to 0, so the rows then show 0 followed by the
        // days string.
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);

        tv_my_status_last.setText(CommonUtil.settingTransTodayToEnglish(lastDateStr));
        tv_my_status_cycle.setText(cycleLength + " " + getResources().getString(R.string.days));
        tv_my_status_period.setText(periodLength + " " + getResources().getString(R.string.days));
        localeLanguage = CommonUtil.localeLanguage();

        // The ad is requested only when CommonUtil.isShowAdOrPro returns true; it goes into the
        // bound native_container, with the server from BFYConfig and the "adJson" parameter, which
        // defaults to an empty string.
        if (CommonUtil.isShowAdOrPro()) {
            BFYAdMethod.showNativeAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container, 0, new NativeAdCallback() {
                // All three callbacks have empty bodies, so a shown, clicked or failed ad changes
                // nothing on this screen.
                @Override
                public void OnShow() {
                }

                @Override
                public void OnClick() {
                }

                @Override
                public void OnError(boolean isChoose, String error, int code) {
                }
            });
        }

    }


    /**
     * Adds no cleanup of its own beyond the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the bottom sheet for one setting: flag 0 edits the last period date, 1 the cycle
     * length, and any other value the period length. One layout, layout_popwindow, serves all
     * modes; bind shows either the date wheel block or the length picker block and wires a confirm
     * button that stores the choice, refreshes the row, rebuilds the date lists and dismisses. The
     * inner listeners capture flag, so it fixes the mode for the sheet's whole life.
     */
    private void showBottomDialog(int flag) {
        // Touches outside do not close the sheet; only iv_pop_close, csl_pop_top or the confirm
        // button dismiss it, over a black_33 dimmed background.
        AnyLayer.with(this)
                .contentView(R.layout.layout_popwindow)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black_33))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.iv_pop_close, R.id.csl_pop_top)
                .contentAnim(new LayerManager.IAnim() {
                    // Slides the sheet in from the bottom on show and back out to the bottom on
                    // dismiss.
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    // Runs with the sheet's inflated views. In the length modes
                    // tv_cycle_length_day is both the displayed value and the text the confirm
                    // handler parses, so it must hold digits only.
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_pop_title = anyLayer.getView(R.id.tv_pop_title);
                        LinearLayout ll_cycle_and_period = anyLayer.getView(R.id.ll_cycle_and_period);
                        LinearLayout date_view_layout = anyLayer.getView(R.id.date_view_layout);
                        TextView tv_cycle_length_day = anyLayer.getView(R.id.tv_cycle_length_day);
                        ImageView iv_pop_close = anyLayer.getView(R.id.iv_pop_close);
                        ImageView iv_pop_select = anyLayer.getView(R.id.iv_pop_select);
                        // Date mode: the wheel lists the days from the stored earliest period up
                        // to today, and the length block is hidden.
                        if (flag == 0) {
                            tv_pop_title.setText(getResources().getString(R.string.last_period_date));
                            date_view_layout.setVisibility(View.VISIBLE);
                            ll_cycle_and_period.setVisibility(View.GONE);
                            WheelPicker picker;
                            picker = anyLayer.getView(R.id.wheelpicker);
                            // initData has to run before setData: it clears and refills arry_date
                            // and real_date, so reopening the sheet does not append a second copy
                            // of every day.
                            initData();
                            picker.setData(arry_date);
                            // The lists end with today, so the last index preselects today.
                            // mDateStr is set to match because the listener fires only on a
                            // scroll; confirming without scrolling would otherwise keep the value
                            // from an earlier sheet or stay null.
                            picker.setSelectedItemPosition(arry_date.size() - 1);
                            mDateStr = real_date.get(arry_date.size() - 1);
                            picker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(WheelPicker picker, Object data, int position) {
                                    // real_date runs parallel to arry_date, so the wheel position
                                    // picks the value string behind the visible label, such as
                                    // 3月7日, or the same with the year in front for days from an
                                    // earlier year.
                                    mDateStr = real_date.get(position);
                                    Log.e("1912", "onItemSelected: " + mDateStr);
                                }
                            });
                        } else if (flag == 1) {
                            // Cycle mode: the horizontal bitmap picker is used, and only the
                            // number of items matters, because every item is the same item_length
                            // bitmap.
                            tv_pop_title.setText(getResources().getString(R.string.care_cycle));
                            date_view_layout.setVisibility(View.GONE);
                            ll_cycle_and_period.setVisibility(View.VISIBLE);
                            BitmapScrollPicker bitmapScrollPicker = anyLayer.getView(R.id.picker_03_horizontal);
                            // The 33 identical bitmaps added below give positions 0 to 32, which
                            // the listener maps to 18 to 50 days.
                            List<Bitmap> cyclesHorizontalDatas = new CopyOnWriteArrayList<>();
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmapScrollPicker.setData(cyclesHorizontalDatas);
                            bitmapScrollPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
                                @Override
                                public void onSelected(ScrollPickerView scrollPickerView, int position) {

                                }

                                // Fires while scrolling; the offset 18 turns position 0 into 18
                                // days and position 32 into 50 days.
                                @Override
                                public void onScrollSelect(int position) {
                                    Log.e("1902", "onScrollSelect: " + position);
                                    tv_cycle_length_day.setText(position + 18 + "");
                                }
                            });
                            // Position 10 maps to 10 + 18 = 28. The label is written directly as
                            // well, so it holds 28 even if no scroll event arrives before the user
                            // confirms.
                            bitmapScrollPicker.setSelectedPosition(10);
                            tv_cycle_length_day.setText("28");
                        } else {
                            // Period mode: the same picker and label with 15 items, mapped to 1 to
                            // 15 days.
                            tv_pop_title.setText(getResources().getString(R.string.care_period));
                            date_view_layout.setVisibility(View.GONE);
                            ll_cycle_and_period.setVisibility(View.VISIBLE);
                            BitmapScrollPicker bitmapScrollPicker = anyLayer.getView(R.id.picker_03_horizontal);
                            List<Bitmap> cyclesHorizontalDatas = new CopyOnWriteArrayList<>();
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            cyclesHorizontalDatas.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmapScrollPicker.setData(cyclesHorizontalDatas);
                            bitmapScrollPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
                                @Override
                                public void onSelected(ScrollPickerView scrollPickerView, int position) {

                                }

                                @Override
                                public void onScrollSelect(int position) {
                                    Log.e("1902", "onScrollSelect: " + position);
                                    // Offset 1: position 0 means 1 day and position 14 means 15
                                    // days.
                                    tv_cycle_length_day.setText(position + 1 + "");
                                }
                            });
                            // Position 4 maps to 4 + 1 = 5, which matches the preset label on the
                            // next line.
                            bitmapScrollPicker.setSelectedPosition(4);
                            tv_cycle_length_day.setText("5");
                        }

                        // Confirm button: branches on the same flag, and afterwards each mode
                        // rebuilds the date lists, raises the change flag and dismisses the sheet.
                        iv_pop_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (flag == 0) {
                                    // Flag 0 takes the last record returned by findAll, and flag 1
                                    // below takes the same newest record through findLast.
                                    List<HistogramBean> allData = DataSupport.findAll(HistogramBean.class);
                                    HistogramBean entity = null;

                                    // An empty table leaves entity null, so control falls through
                                    // to the branch that works on preferences alone.
                                    if (allData.size() > 0) {
                                        entity = allData.get(allData.size() - 1);
                                    }
                                    if (entity != null) {
                                        String month = entity.getMonth();
                                        // dateAfter lies 18 days after the newest record's month
                                        // date, the same 18 that is the lowest value the cycle
                                        // picker offers.
                                        String dateAfter = CommonUtil.getDateAfter(month, 18);
                                        // When getGapCount returns a negative gap from dateAfter
                                        // to the chosen date, dateAfter is stored instead of the
                                        // choice; otherwise the chosen date, turned into
                                        // year-month-day form by strTimeToDateFormat, is stored.
                                        if (CommonUtil.getGapCount(dateAfter, strTimeToDateFormat(mYearStr, mDateStr)) < 0) {
                                            PreferenceUtil.put("lastDate", dateAfter);
                                        } else {
                                            PreferenceUtil.put("lastDate", strTimeToDateFormat(mYearStr, mDateStr));
                                        }
                                        // The record's cycle becomes the day gap from its month
                                        // date to lastDate. lastDate is read back from
                                        // preferences, so the gap reflects whichever date was
                                        // stored just above.
                                        entity.setCycle(CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)));
                                        entity.save();
                                    } else {
                                        // 距离 输入日期 跟 现在日期 的天数

                                        Log.e("1902", "juli: " + CommonUtil.getGapCount(strTimeToDateFormat(mYearStr, mDateStr)));

                                        // With cycleLength 28, a chosen day 60 days back rolls
                                        // forward 56 days to 4 days ago, a day 30 days back rolls
                                        // forward 28 days to 2 days ago, and a day 10 days back is
                                        // stored as it is. With cycleLength 0 the first test holds
                                        // for any non-negative gap, and the date is stored
                                        // unchanged.
                                        if (CommonUtil.getGapCount(strTimeToDateFormat(mYearStr, mDateStr)) >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                                            //输入的日期与今天的间隔大于等于两个周期时，设置最后一次经期日期为输入日期+两个周期
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(strTimeToDateFormat(mYearStr, mDateStr), PreferenceUtil.getInt("cycleLength", 0) * 2));
                                        } else if (CommonUtil.getGapCount(strTimeToDateFormat(mYearStr, mDateStr)) >= PreferenceUtil.getInt("cycleLength", 0)) {
                                            //输入的日期与今天的间隔大于等于一个周期，且小于两个周期时，设置最后一次经期日期为输入日期+一个周期
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(strTimeToDateFormat(mYearStr, mDateStr), PreferenceUtil.getInt("cycleLength", 0)));
                                        } else {
                                            // Gap below one cycle: the chosen date is stored
                                            // exactly as picked.
                                            PreferenceUtil.put("lastDate", strTimeToDateFormat(mYearStr, mDateStr));
                                        }
                                    }
                                    // The row is refreshed from the stored preference, not from
                                    // mDateStr, so a rolled-forward date is what the user sees.
                                    tv_my_status_last.setText(CommonUtil.settingTransTodayToEnglish(PreferenceUtil.getString("lastDate", null)));
                                } else if (1 == flag) {
                                    // parseInt receives only digit strings, because this sheet
                                    // writes nothing else into tv_cycle_length_day; the new length
                                    // is saved before the checks below read it back.
                                    PreferenceUtil.put("cycleLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                                    tv_my_status_cycle.setText(tv_cycle_length_day.getText().toString() + " " + getResources().getString(R.string.days));

                                    HistogramBean entity = DataSupport.findLast(HistogramBean.class);
                                    // With a record, lastDate moves forward by at most one cycle,
                                    // and the record's cycle is recomputed and saved only when
                                    // that move happens.
                                    if (entity != null) {
                                        String month = entity.getMonth();
                                        String dateAfter = CommonUtil.getDateAfter(month, 18);
                                        // Reads the freshly saved length: with lastDate 30 days
                                        // back and a new length of 28, the gap of 30 is at least
                                        // 28, so lastDate moves 28 days forward to 2 days back.
                                        if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0)) {
                                            //最后一次经期日期与今天的间隔大于等于一个周期时，顺延一个周期
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0)));
                                            entity.setCycle(CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)));
                                            entity.save();
                                        }
                                    } else {
                                        // Without a record the date can move two cycles: with
                                        // length 28, a lastDate 60 days back moves 56 days
                                        // forward, one 40 days back moves 28 days, and one 20 days
                                        // back stays put.
                                        if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                                            //最后一次经期日期与今天的间隔大于等于两个周期时，顺延两个周期
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0) * 2));
                                        } else if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0)) {
                                            //最后一次经期日期与今天的间隔大于等于一个周期，且小于两个周期时，顺延一个周期
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0)));
                                        }
                                    }
                                    // A cycle change can move the stored date, so the last-date
                                    // row is refreshed here as well.
                                    tv_my_status_last.setText(CommonUtil.settingTransTodayToEnglish(PreferenceUtil.getString("lastDate", null)));
                                } else {
                                    // Period mode writes the value under two keys. addLogList
                                    // reads "nowPeriodLength" for the first listed period and for
                                    // the ovulation window, and "periodLength" for later periods,
                                    // so both are updated together.
                                    PreferenceUtil.put("periodLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                                    PreferenceUtil.put("nowPeriodLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                                    tv_my_status_period.setText(tv_cycle_length_day.getText().toString() + " " + getResources().getString(R.string.days));
                                }

                                // Runs for every mode and only after the preferences are written,
                                // because addLogList reads all of its inputs back from
                                // PreferenceUtil.
                                addLogList();


                                // Static flag in AppConstant marking that the status changed; it
                                // is set after the shared lists have been rebuilt.
                                AppConstant.isChangeStatus = true;

                                // Closes the sheet once everything is stored; the close icon and
                                // top area dismiss it without running any of this.
                                anyLayer.dismiss();


                            }
                        });
                    }
                })
                .show();

    }


    /**
     * 最后一次 大姨妈日期
     */
    private String mDateStr;
    private String mMinuteStr;
    private String mHourStr;
    /**
     * Current year with the 年 suffix, set by initYear; strTimeToDateFormat turns it into the year
     * prefix for current-year values.
     */
    private String mYearStr;
    /**
     * Value strings parallel to arry_date: month-day form such as 3月7日 for the current year, and
     * year-month-day form for days from an earlier year. Index i in both lists describes the same
     * day.
     */
    private ArrayList<String> real_date = new ArrayList<>();


    /**
     * Rebuilds AppConstant.dates (period days) and AppConstant.datesOfOvulation from the stored
     * lastDate and the cycle and period lengths, over a fixed span ahead of today. Both lists are
     * cleared first, so the result reflects only the current preferences.
     */
    private void addLogList() {
        //开始添加大姨妈表，排卵期表
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        periodLength = PreferenceUtil.getInt("nowPeriodLength", 0);
        AppConstant.dates.clear();
        AppConstant.datesOfOvulation.clear();
        Log.e("1903", "dateSize: " + AppConstant.dates.size());
        // Number of cycles to list: the absolute gap to the day 124 days after today, divided by
        // cycleLength in integer division. A gap of 124 with a length of 28 gives 124 / 28 = 4
        // cycles, the first starting at lastDate itself. cycleLength must not be 0 here, since
        // integer division by 0 throws ArithmeticException.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
            String dateStr;
            String endDateStr;
            // The end of the first cycle's period uses "nowPeriodLength", and later cycles use
            // "periodLength".
            if (i == 0) {
                // Cycle i starts cycleLength * i days after lastDate; with a length of 28 the
                // starts are lastDate plus 0, 28, 56 and 84 days.
                dateStr = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                // The end date is start + length - 1, so a 5-day period starting on the 3rd ends
                // on the 7th.
                endDateStr = CommonUtil.getDateAfter(dateStr, PreferenceUtil.getInt("nowPeriodLength", 0) - 1);
            } else {
                dateStr = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                endDateStr = CommonUtil.getDateAfter(dateStr, PreferenceUtil.getInt("periodLength", 0) - 1);
            }
            // getDays expands the start and end dates into day strings, which are appended to the
            // shared list.
            List<String> datas = CommonUtil.getDays(dateStr, endDateStr);
            AppConstant.dates.addAll(datas);
        }
        // The gap between cycle and period length selects the ovulation rule; a gap of 9 or less
        // adds no ovulation days at all.
        if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
            // 排卵期从经期结束后开始，至下一次经期开始前第10天
            for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
                // Gap of 10 to 19: the window opens on the first day after the period, day
                // periodLength of cycle i.
                String dateStr = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength * i));
                // The window ends 10 days before the next period: with a cycle of 28 and a period
                // of 15, it starts on day 15 and ends on day 15 + 28 - 15 - 9 - 1 = 18, while the
                // next period starts on day 28.
                String endDateStr = CommonUtil.getDateAfter(dateStr, cycleLength - periodLength - 9 - 1);
                List<String> datas = CommonUtil.getDays(dateStr, endDateStr);
                AppConstant.datesOfOvulation.addAll(datas);
            }
        } else if (cycleLength - periodLength > 19) {
            // 排卵期为下一次经期开始前第19天至前第10天
            for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
                // Gap above 19: the start offset periodLength + (cycle - period - 19) reduces to
                // cycle - 19, so a cycle of 28 with a period of 5 starts the window on day 9 of
                // each cycle.
                String dateStr = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                        periodLength + ((cycleLength - periodLength - 19) + (cycleLength * i)));
                // Adding 9 days ends the window on day 18 in that example, 10 days before the next
                // period on day 28.
                String endDateStr = CommonUtil.getDateAfter(dateStr, 9);
                List<String> datas = CommonUtil.getDays(dateStr, endDateStr);
                AppConstant.datesOfOvulation.addAll(datas);
            }
        }
    }

    /**
     * Visible labels for the date wheel, filled by setDate; the last entry is today, shown with
     * the R.string.today label.
     */
    private ArrayList<String> arry_date = new ArrayList<>();
    private ArrayList<String> arry_hour = new ArrayList<>();
    private ArrayList<String> arry_minute = new ArrayList<>();
    /**
     * Year labels built by initYear.
     */
    private ArrayList<String> arry_year = new ArrayList<>();
    /**
     * Index of today's entry in arry_date, updated by setDate.
     */
    private int nowDateId = 0;
    private int nowHourId = 0;
    private int nowMinuteId = 0;
    /**
     * Index of the current year in arry_year; initYear always places it at 30.
     */
    private int nowYearId = 0;

    /**
     * Prepares the date wheel: initYear sets mYearStr, which strTimeToDateFormat later puts in
     * front of current-year values, and initDate rebuilds the day lists.
     */
    private void initData() {
        initYear();
        initDate();
    }

    /**
     * Builds 100 year labels from curYear - 30 to curYear + 69, each with the 年 suffix; the
     * current year falls at i = 30, so mYearStr always holds the current year.
     */
    private void initYear() {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        // Cleared first, so opening the sheet again does not grow the list past 100 entries.
        arry_year.clear();
        for (int i = 0; i <= 99; i++) {
            int year = curYear - 30 + i;
            arry_year.add(year + "年");
            if (curYear == year) {
                nowYearId = arry_year.size() - 1;
            }
        }
        mYearStr = arry_year.get(nowYearId);
    }

    /**
     * Clears both parallel lists together before setDate refills them, which keeps their indexes
     * aligned.
     */
    private void initDate() {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        arry_date.clear();
        real_date.clear();
        setDate(curYear);
    }

    /**
     * Returns the weekday name for a year-month-day string: the Chinese name when
     * CommonUtil.localeLanguage is "zh", and a three-letter English abbreviation otherwise.
     */
    public String getWeek(String date) {//取星期

        // Callers pass unpadded parts such as month 3 and day 7; these still parse, because
        // SimpleDateFormat accepts fewer digits for numeric fields when parsing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // On a parse failure the calendar keeps the current time, so the result is today's
            // weekday rather than an error.
            e.printStackTrace();
        }
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday; each value matches
        // exactly one branch below, and any other value returns the empty string.
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        String week = "";
        if (i == 1) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期日";
            } else {
                week += "Sun";
            }
        }
        if (i == 2) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期一";
            } else {
                week += "Mon";
            }
        }
        if (i == 3) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期二";
            } else {
                week += "Tue";
            }
        }
        if (i == 4) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期三";
            } else {
                week += "Wed";
            }
        }
        if (i == 5) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期四";
            } else {
                week += "Thu";
            }
        }
        if (i == 6) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期五";
            } else {
                week += "Fri";
            }
        }
        if (i == 7) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期六";
            } else {
                week += "Sat";
            }
        }
        return week;
    }

    /**
     * Fills arry_date and real_date with every selectable day, oldest first, ending with today;
     * year is the current year. The start comes from the "earlistPeriod" preference, which must be
     * stored as year-month-day: an empty or malformed value makes the split indexing or
     * Integer.parseInt throw.
     */
    private void setDate(int year) {
        // Leap-year result for the current year, used only by the February branches.
        boolean runNian = isRunNian(year);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, matching the month counters in
        // the loops.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The same preference is split three times; a stored value with month 11 and day 20 yields
        // monthForDb 11 and dayForDb 20.
        int yearForDb = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[0]);
        int monthForDb = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[1]);
        int dayForDb = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[2]);

        // Earliest date in an earlier year: its remaining days up to 31 December are added first,
        // labelled and valued with yearForDb. Only months 10 to 12 have branches, so this part
        // covers at most October to December; month 11, day 20 adds November 20 to 30 and all of
        // December, 11 + 31 = 42 entries.
        if (yearForDb != year) {
            for (int i = monthForDb; i <= 12; i++) {
                // October has 31 days.
                if (i == 10) {
                    if (i == monthForDb) {
                        // When the earliest date falls in October, the list starts at dayForDb;
                        // day 25 gives the 25th to the 31st, 7 entries.
                        for (int j = dayForDb; j <= 31; j++) {
                            if (localeLanguage.equals("zh")) {
                                // Chinese label: month, day and weekday name. getWeek receives
                                // yearForDb, so the weekday belongs to that earlier year.
                                arry_date.add("10月" + j + "日 " + getWeek(yearForDb + "-" + i + "-" + j));
                            } else {
                                // English label: the weekday abbreviation, then ".Oct." and the
                                // day number.
                                arry_date.add(getWeek(yearForDb + "-" + i + "-" + j) + ".Oct." + j);
                            }
                            // Values from the earlier-year part carry the year in front, which
                            // strTimeToDateFormat detects by the 年 marker.
                            real_date.add(yearForDb + "年" + i + "月" + j + "日");
                            if (i == month && j == day) {
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                    } else {
                        // October after an earlier starting month: the whole month from day 1, 31
                        // entries.
                        for (int j = 1; j <= 31; j++) {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("10月" + j + "日 " + getWeek(yearForDb + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(yearForDb + "-" + i + "-" + j) + ".Oct." + j);
                            }
                            real_date.add(yearForDb + "年" + i + "月" + j + "日");
                            if (i == month && j == day) {
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                    }
                } else if (i == 11) {
                    // November has 30 days; when the earliest date falls in it, the list runs from
                    // dayForDb to the 30th.
                    if (i == monthForDb) {
                        for (int j = dayForDb; j <= 30; j++) {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("11月" + j + "日 " + getWeek(yearForDb + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(yearForDb + "-" + i + "-" + j) + ".Nov." + j);
                            }
                            real_date.add(yearForDb + "年" + i + "月" + j + "日");
                            if (i == month && j == day) {
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                    } else {
                        // Whole November, 30 entries.
                        for (int j = 1; j <= 30; j++) {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("11月" + j + "日 " + getWeek(yearForDb + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(yearForDb + "-" + i + "-" + j) + ".Nov." + j);
                            }
                            real_date.add(yearForDb + "年" + i + "月" + j + "日");
                            if (i == month && j == day) {
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                    }
                } else if (i == 12) {
                    // December, 31 days, starting from dayForDb when the earliest date falls in
                    // it.
                    if (i == monthForDb) {
                        for (int j = dayForDb; j <= 31; j++) {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("12月" + j + "日 " + getWeek(yearForDb + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(yearForDb + "-" + i + "-" + j) + ".Dec." + j);
                            }
                            real_date.add(yearForDb + "年" + i + "月" + j + "日");
                            if (i == month && j == day) {
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                    } else {
                        // Whole December, which closes the earlier-year part of the list.
                        for (int j = 1; j <= 31; j++) {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("12月" + j + "日 " + getWeek(yearForDb + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(yearForDb + "-" + i + "-" + j) + ".Dec." + j);
                            }
                            real_date.add(yearForDb + "年" + i + "月" + j + "日");
                            if (i == month && j == day) {
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                    }
                }
            }
        }
        // Current-year part, from January up to the current month. Past months (i != month) are
        // filtered against monthForDb; the current month is added from day 1 to today whatever the
        // stored date is.
        for (int i = 1; i <= month; i++) {
            if (i != month) {
                // Earliest month 12: January is added here in full, because the i >= monthForDb
                // test below is false for every month before 12.
                if (i == 1 && monthForDb == 12) {
                    for (int j = 1; j <= 31; j++) {
                        if (localeLanguage.equals("zh")) {
                            arry_date.add("1月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                        } else {
                            arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jan." + j);
                        }
                        real_date.add(i + "月" + j + "日");
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                }
                // Other past months are added only when they do not come before monthForDb,
                // comparing the month alone. With an earliest month of 2, day 10, and today in
                // April, this adds February 10 onward and all of March.
                if (i >= monthForDb) {
                    if (i == 1) {
                        if (i == monthForDb) {
                            // January as the earliest month: from dayForDb to the 31st.
                            for (int j = dayForDb; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("1月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jan." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("1月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jan." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 2) {
                        // February as the earliest month starts at dayForDb and ends on the 29th
                        // or 28th, depending on runNian.
                        if (i == monthForDb) {
                            if (runNian) {
                                // Leap year: ends on the 29th, so dayForDb 10 gives 20 entries.
                                for (int j = dayForDb; j <= 29; j++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add("2月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Feb." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                    if (i == month && j == day) {
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            } else {
                                // Common year: ends on the 28th, so dayForDb 10 gives 19 entries.
                                for (int j = dayForDb; j <= 28; j++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add("2月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Feb." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                    if (i == month && j == day) {
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                        } else {
                            if (runNian) {
                                // Whole February in a leap year, 29 entries.
                                for (int j = 1; j <= 29; j++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add("2月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Feb." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                    if (i == month && j == day) {
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            } else {
                                // Whole February in a common year, 28 entries.
                                for (int j = 1; j <= 28; j++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add("2月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Feb." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                    if (i == month && j == day) {
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                        }
                    } else if (i == 3) {
                        // March has 31 days; starting on dayForDb 31 gives a single entry.
                        if (i == monthForDb) {
                            for (int j = dayForDb; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("3月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Mar." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("3月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Mar." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 4) {
                        if (i == monthForDb) {
                            // April has 30 days; dayForDb 30 gives a single entry, and 1 gives the
                            // whole month.
                            for (int j = dayForDb; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("4月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Apr." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("4月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Apr." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 5) {
                        if (i == monthForDb) {
                            // May, 31 days, from dayForDb.
                            for (int j = dayForDb; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("5月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".May." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("5月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".May." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 6) {
                        if (i == monthForDb) {
                            // June has 30 days, so the loop stops at the 30th.
                            for (int j = dayForDb; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("6月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jun." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("6月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jun." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 7) {
                        if (i == monthForDb) {
                            // July, 31 days, from dayForDb.
                            for (int j = dayForDb; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("7月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jul." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("7月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jul." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 8) {
                        if (i == monthForDb) {
                            // August, 31 days, from dayForDb.
                            for (int j = dayForDb; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("8月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Aug." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("8月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Aug." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 9) {
                        if (i == monthForDb) {
                            // September has 30 days; dayForDb 21 gives 10 entries.
                            for (int j = dayForDb; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("9月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Sep." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("9月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Sep." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 10) {
                        if (i == monthForDb) {
                            // October in the current year, 31 days; unlike the earlier-year part,
                            // these values carry no year.
                            for (int j = dayForDb; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("10月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Oct." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("10月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Oct." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 11) {
                        if (i == monthForDb) {
                            // November in the current year, 30 days.
                            for (int j = dayForDb; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("11月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Nov." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("11月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Nov." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    } else if (i == 12) {
                        if (i == monthForDb) {
                            for (int j = dayForDb; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("12月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Dec." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("12月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Dec." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                    }
                }
            } else {
                // Current month: days 1 to today, so no future day can be picked.
                if (i == 1) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            // Today's entry shows the R.string.today label instead of a date,
                            // while its real_date value is still the plain month-day string.
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("1月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jan." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        // When the loop ends, nowDateId points at today, the last entry added.
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 2) {
                    // Both February branches stop at today's day, so the list ends on today in
                    // leap and common years alike.
                    if (runNian) {
                        for (int j = 1; j <= day; j++) {
                            if (i == month && j == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + j + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("2月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Feb." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                            }
                            if (i == month && j == day) {
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                    } else {
                        for (int j = 1; j <= day; j++) {
                            if (i == month && j == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + j + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("2月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Feb." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                            }
                            if (i == month && j == day) {
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                    }
                } else if (i == 3) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("3月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Mar." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 4) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("4月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Apr." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 5) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("5月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".May." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 6) {
                    // June as the current month: days 1 to today, with today's entry labelled
                    // R.string.today.
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("6月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jun." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 7) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("7月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Jul." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 8) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("8月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Aug." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 9) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("9月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Sep." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 10) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("10月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Oct." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 11) {
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("11月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Nov." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                } else if (i == 12) {
                    // December as the current month: days 1 to today; after this entry the list is
                    // complete.
                    for (int j = 1; j <= day; j++) {
                        if (i == month && j == day) {
                            arry_date.add(getResources().getString(R.string.today));
                            real_date.add(i + "月" + j + "日");
                        } else {
                            if (localeLanguage.equals("zh")) {
                                arry_date.add("12月" + j + "日 " + getWeek(year + "-" + i + "-" + j));
                            } else {
                                arry_date.add(getWeek(year + "-" + i + "-" + j) + ".Dec." + j);
                            }
                            real_date.add(i + "月" + j + "日");
                        }
                        if (i == month && j == day) {
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a year label and a picker value into a year-month-day string without zero padding, the
     * form stored as lastDate. It handles three cases: the today label, a value that already
     * carries its year, and a month-day value that takes the year from yearStr.
     */
    private String strTimeToDateFormat(String yearStr, String dateStr) {
        // The today label maps to the current month and day; yearStr Y年 on 7 March gives Y-3-7.
        if (getResources().getString(R.string.today).equals(dateStr)) {
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return yearStr.replace("年", "-") + month + "-" + day;
        } else {
            // Earlier-year values such as Y年11月20日 become Y-11-20, and yearStr is not used.
            if (dateStr.contains("年")) {
                return (dateStr.replace("年", "-").replace("月", "-").replace("日", ""));
            } else {
                // Current-year values: yearStr Y年 becomes the prefix Y-, and 3月7日 becomes 3-7,
                // giving Y-3-7.
                return (yearStr.replace("年", "-") + dateStr.replace("月", "-").replace("日", ""));
            }
        }
    }

    /**
     * Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400. && binds
     * tighter than ||, which gives that grouping without parentheses.
     */
    private boolean isRunNian(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * ButterKnife routes clicks from the back icon and the three rows here; each row opens the
     * sheet with its own mode flag.
     */
    @OnClick({R.id.iv_status_back, R.id.rl_last, R.id.rl_cycle, R.id.rl_period})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_status_back:
                finish();
                break;
            case R.id.rl_last:
                showBottomDialog(0);
                break;
            case R.id.rl_cycle:
                showBottomDialog(1);
                break;
            case R.id.rl_period:
                showBottomDialog(2);
                break;
        }
    }

    /**
     * Holder for the native ad that initView may request.
     */
    @BindView(R.id.native_container)
    FrameLayout container;
    /**
     * Text sizes for the highlighted item and for the other items in setTextViewStyle.
     */
    private final int MAX_TEXT_SIZE = 30;
    private final int MIN_TEXT_SIZE = 26;
    /**
     * Formats today as zero-padded yyyy-MM-dd for the lookahead date computed in addLogList.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Highlights the wheel item whose text equals currentText, at MAX_TEXT_SIZE in btn_border
     * colour, and sets every other item to MIN_TEXT_SIZE in btn_border99. Each view from
     * adapter.getTestViews must be a TextView, or the cast throws ClassCastException; an empty
     * list changes nothing.
     */
    public void setTextViewStyle(String currentText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String currentText2 = textView.getText().toString();
            // Exact match against the view's whole label, so a label with extra text is styled as
            // not selected.
            if (currentText.equals(currentText2)) {
                textView.setTextSize(MAX_TEXT_SIZE);
                textView.setTextColor(getResources().getColor(R.color.btn_border));
            } else {
                textView.setTextSize(MIN_TEXT_SIZE);
                textView.setTextColor(getResources().getColor(R.color.btn_border99));
            }
        }

    }


    /**
     * 月历中 的适配器
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {

        /**
         * Items shown by the wheel; the list is stored by reference, so later changes to it show
         * up in getItemsCount and getItemText.
         */
        ArrayList<String> list;

        /**
         * Passes item_birth_year as the item layout and tempValue as the text view inside it to
         * AbstractWheelTextAdapter, together with the current index and the two size limits.
         */
        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Delegates unchanged to the base adapter.
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // The count comes straight from the list, so it changes when the list does.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating "" turns the element into a String, so a null element shows as the
            // text null.
            return list.get(index) + "";
        }

    }
}
