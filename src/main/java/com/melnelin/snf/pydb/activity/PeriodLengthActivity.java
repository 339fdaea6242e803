/*
 * Lets the user pick a period length of 1 to 15 days on a horizontal bitmap picker and saves it.
 * The picker holds fifteen identical bitmaps, and each scroll selection writes position plus one
 * into tv_cycle_length_day. That label is the single source the continue button later parses and
 * stores as periodLength. Setup also shows the saved last period date and cycle length in a line
 * whose wording depends on the locale language. Continue then opens HomeActivity and returns
 * result 101.
 */
package com.melnelin.snf.pydb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.base.BaseActivity;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;
import com.melnelin.snf.pydb.widget.BitmapScrollPicker;
import com.melnelin.snf.pydb.widget.ScrollPickerView;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

public class PeriodLengthActivity extends BaseActivity {

    @BindView(R.id.picker_03_horizontal)
    BitmapScrollPicker mPickerHorizontal;
    @BindView(R.id.tv_cycle_length_day)
    TextView tv_cycle_length_day;
    @BindView(R.id.iv_skill_back)
    ImageView iv_skill_back;
    @BindView(R.id.tv_period_cycle)
    TextView tv_period_cycle;

    /**
     * Set on the first continue tap, it blocks repeat taps until the screen resumes again.
     */
    private boolean isButtonClick = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The item count sets the selectable range: fifteen bitmaps give positions 0 to 14, shown
        // as 1 to 15 days.
        CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        mPickerHorizontal.setData(bitmaps);
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
            }

            @Override
            public void onScrollSelect(int position) {
                Log.e("1902", "onScrollSelect: " + position);
                // Checked for null because unbind sets this field to null, and a scroll callback
                // can still arrive afterwards.
                if (tv_cycle_length_day != null) {
                    tv_cycle_length_day.setText((position + 1) + "");
                }
            }
        });
        // Position 4 is preselected and the label is set to match by hand (4 + 1 = 5), so the
        // label is correct before any scroll callback arrives.
        mPickerHorizontal.setSelectedPosition(4);
        tv_cycle_length_day.setText("5");
        Calendar instance = Calendar.getInstance();
        // Month gets 1 added because Calendar months start at 0. No part is zero-padded, so this
        // equals lastDate only when the stored string uses the same unpadded form.
        String today = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1) + "-" + instance.get(Calendar.DAY_OF_MONTH);
        String lastDate = PreferenceUtil.getString("lastDate", null);
        // Both values fall back to defaults when nothing has been saved yet: lastDate to null and
        // cycleLength to 0, shown as a 0-day cycle.
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        // Only the cycle wording differs between the branches. The Chinese branch puts the length
        // inside a Chinese phrase, while the others append it as "N days cycle".
        if (CommonUtil.localeLanguage().equals("zh")) {
            if (today.equals(lastDate)) {
                tv_period_cycle.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date) + ", " + "周期为" + cycleLength + "天");
            } else {
                tv_period_cycle.setText(CommonUtil.transTodayContainWeekToEnglish(this, lastDate) + " " + getResources().getString(R.string.period_date) + ", " + "周期为" + cycleLength + "天");
            }
        } else {
            if (today.equals(lastDate)) {
                tv_period_cycle.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date) + ", " + cycleLength + " days cycle");
            } else {
                tv_period_cycle.setText(CommonUtil.transTodayContainWeekToEnglish(this, lastDate) + " " + getResources().getString(R.string.period_date) + ", " + cycleLength + " days cycle");
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume, so returning to this screen makes continue usable again.
        isButtonClick = false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_period_length;
    }

    @OnClick({R.id.iv_skill_back, R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
            case R.id.btn_continue:
                if (isButtonClick) {
                    return;
                }
                isButtonClick = true;
                // The label only ever holds position + 1 or the initial 5, so parseInt gets a
                // number from 1 to 15.
                PreferenceUtil.put("periodLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                startActivity(new Intent(this, HomeActivity.class));
                // Result 101 is set before finish so the calling activity receives it.
                setResult(101);
                finish();
                break;
        }
    }
}
