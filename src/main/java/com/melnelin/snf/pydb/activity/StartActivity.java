/*
 * Checks at launch whether setup is complete, using three stored values: lastDate, cycleLength and
 * periodLength. If setup is incomplete, a date wheel and a horizontal bitmap picker collect
 * lastDate and cycleLength. Both are saved on Continue, before PeriodLengthActivity is started for
 * a result. A result code of 101 then closes this screen.
 */
package com.melnelin.snf.pydb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.base.BaseActivity;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;
import com.melnelin.snf.pydb.widget.BitmapScrollPicker;
import com.melnelin.snf.pydb.widget.ScrollPickerView;
import com.melnelin.snf.pydb.widget.WheelPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Launcher. With a stored setup it goes straight to HomeActivity; on a fresh install it asks for
 * the last period's first day and the cycle length, then hands over to PeriodLengthActivity.
 */
public class StartActivity extends BaseActivity {

    private WheelPicker wheelpicker;
    private TextView tv_cycle_length_day;
    // y-M-d of each wheel item, index for index with the labels shown.
    private List<String> days = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A null date or a zero length counts as unanswered, so any single missing value sends the
        // user through setup again.
        if (PreferenceUtil.getString("lastDate", null) != null
                && PreferenceUtil.getInt("cycleLength", 0) != 0
                && PreferenceUtil.getInt("periodLength", 0) != 0) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // Returning here skips building the pickers for an activity that is already finishing.
            return;
        }
        wheelpicker = findViewById(R.id.wheelpicker);
        tv_cycle_length_day = findViewById(R.id.tv_cycle_length_day);
        BitmapScrollPicker picker = findViewById(R.id.picker_03_horizontal);

        // The last 50 days, today last and selected.
        Date now = new Date();
        List<String> labels = new ArrayList<>();
        // i counts down from 49 to 0, so days[0] is 49 days ago and days[49] is today.
        for (int i = 49; i >= 0; i--) {
            String day = CommonUtil.getDateBefore(now, i);
            days.add(day);
            labels.add(CommonUtil.transTodayToEnglish(day));
        }
        wheelpicker.setData(labels);
        // Index 49 is today, the newest entry.
        wheelpicker.setSelectedItemPosition(days.size() - 1);

        // 33 items for 18 to 50 days, as in MyStatusActivity's cycle sheet.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < 33; i++) {
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        }
        picker.setData(bitmaps);
        picker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
            }

            @Override
            public void onScrollSelect(int position) {
                // Java evaluates position + 18 before adding the empty string, so position 10
                // shows "28" and position 32 shows "50".
                tv_cycle_length_day.setText(position + 18 + "");
            }
        });
        // The text is set directly as well; it matches position 10, since 18 + 10 = 28.
        picker.setSelectedPosition(10);
        tv_cycle_length_day.setText("28");

        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position indexes days, so the wheel labels and days must keep the same
                // length and order.
                PreferenceUtil.put("lastDate", days.get(wheelpicker.getCurrentItemPosition()));
                // The cycle length is parsed back from the displayed text, which is the only place
                // the picked value is held.
                PreferenceUtil.put("cycleLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                // The request code is 0; onActivityResult checks only the result code.
                startActivityForResult(new Intent(StartActivity.this, PeriodLengthActivity.class), 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PeriodLengthActivity returns 101 once it has started HomeActivity.
        if (resultCode == 101) {
            finish();
        }
    }
}
