package com.melnelin.snf.pydb.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.melnelin.snf.pydb.R;

/**
 * Small loading dialog: a spinner above the message. Touching outside does not close it.
 */
public class WaitDialog extends Dialog {

    private TextView tv_wait_message;

    public WaitDialog(Context context, String message) {
        super(context);
        // Must come before setContentView; Android refuses to request a window feature once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        // The layout draws its own dark box, so the window itself stays transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Expects dialog_wait to hold tv_wait_message; otherwise the next line throws a
        // NullPointerException.
        tv_wait_message = findViewById(R.id.tv_wait_message);
        tv_wait_message.setText(message);
        setCanceledOnTouchOutside(false);
    }
}
