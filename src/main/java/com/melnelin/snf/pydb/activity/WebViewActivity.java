/*
 * Loads the page named by the "url" extra into a WebView and shows the "title" extra above it.
 * WebChromeClient progress updates drive the progress bar, and the back button closes the screen.
 */
package com.melnelin.snf.pydb.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.base.BaseActivity;

/**
 * Shows the page given by the "url" extra under the "title" extra; the bar follows the load.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * BaseActivity binds these before calling initView, so they are non-null there.
     */
    @BindView(R.id.pb_web_base)
    ProgressBar pbWebBase;
    @BindView(R.id.web_base)
    WebView webBase;
    @BindView(R.id.tv_web_title)
    TextView tv_web_title;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_web_title.setText(getIntent().getStringExtra("title"));
        // Links open inside this view instead of a browser.
        webBase.setWebViewClient(new WebViewClient());
        webBase.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWebBase.setProgress(newProgress);
                // At 100 the bar is hidden, and nothing here shows it again if a later page loads.
                if (newProgress == 100) {
                    pbWebBase.setVisibility(View.GONE);
                }
            }
        });
        webBase.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.iv_feedback_back)
    public void onViewClicked(View view) {
        finish();
    }
}
