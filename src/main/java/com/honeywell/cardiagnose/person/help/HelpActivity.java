package com.honeywell.cardiagnose.person.help;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.retrofit.services.LocalServer;

/**
 * Help page of the China build (OverseaHelp is the other builds'): the domestic help page in a
 * WebView, in the same layout as OverseaHelp.
 */
public class HelpActivity extends BaseActivity {

    WebView mLoadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        setTitleText(getResources().getString(R.string.main_help_string));
        mLoadView = findViewById(R.id.load_view);
        mLoadView.getSettings().setJavaScriptEnabled(true);
        mLoadView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLoadView.loadUrl(LocalServer.url(OverseaHelp.ZH_URL));
    }
}
