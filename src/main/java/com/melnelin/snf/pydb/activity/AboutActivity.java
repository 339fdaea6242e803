/*
 * Shows the app version and wires two rows. Back closes the screen. The policy row stores the
 * remotely configured policy value locally, then opens the bundled policy page in WebViewActivity.
 */
package com.melnelin.snf.pydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.base.BaseActivity;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;

/**
 * App name, version and the privacy-policy row.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tv_about_version = findViewById(R.id.tv_about_version);
        // The version name gets a "V" prefix, so a version name of 1.2 shows as "V1.2".
        tv_about_version.setText("V" + CommonUtil.getVersionName(this));
        findViewById(R.id.iv_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_about_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembering the remote policy value clears the dot on Home and in the settings.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                // WebViewActivity reads its page from the "url" extra and its heading from the
                // "title" extra, so these key names must match the ones it reads.
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "file:///android_asset/privacy_policy.html");
                intent.putExtra("title", "Privacy policy");
                startActivity(intent);
            }
        });
    }
}
