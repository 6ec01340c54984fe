package com.honeywell.cardiagnose.person.about;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.retrofit.services.LocalServer;

/**
 * Download help for the terminal's companion app: three short help sections and a link. Tapping
 * the link (its text is the address) swaps the help text for the page in the embedded WebView.
 */
public class GuardinstorDownActivity extends BaseActivity {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.help_title)
    TextView mHelpTitle;
    @BindView(R.id.help_title2)
    TextView mHelpTitle2;
    @BindView(R.id.help_info2)
    TextView mHelpInfo2;
    @BindView(R.id.help_tite3)
    TextView mHelpTite3;
    @BindView(R.id.help_info3)
    TextView mHelpInfo3;
    @BindView(R.id.help_webview)
    TextView mHelpWebview;
    @BindView(R.id.help_end)
    TextView mHelpEnd;
    @BindView(R.id.help_view)
    LinearLayout mHelpView;
    @BindView(R.id.mWebview)
    WebView mMWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guardinstor_down);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.guardinstor_down_title));
        mMWebview.setVisibility(View.GONE);
    }

    @OnClick(R.id.help_webview)
    public void onViewClicked() {
        mHelpView.setVisibility(View.GONE);
        mMWebview.setVisibility(View.VISIBLE);
        mMWebview.loadUrl(LocalServer.url(mHelpWebview.getText().toString()));
    }
}
