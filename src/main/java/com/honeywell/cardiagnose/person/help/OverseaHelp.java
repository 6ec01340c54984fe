/*
 * Shows the help page in a WebView. onCreate loads ZH_URL when LocalUtil.isZh is true and URL
 * otherwise, passing either one through LocalServer.url before loading.
 */
package com.honeywell.cardiagnose.person.help;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.retrofit.services.LocalServer;
import com.honeywell.cardiagnose.utils.LocalUtil;

public class OverseaHelp extends BaseActivity {

  public static final String URL = "https://oversea.service.example/html/oversea-app/help.html";
  public static final String DEBUG_URL = "http://203.0.113.10:8082/html/oversea-app/help.html";
  public static final String ZH_URL = "https://service.example/html/app/help.html";
  public static final String ZH_DEBUG_URL = "http://203.0.113.10:8087/html/app/help.html";

  @BindView(R.id.load_view)
  public WebView mLoadView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store);

    // Binding must come before any use of mLoadView; until then the field is null.
    ButterKnife.bind(this);

    setTitleText(getResources().getString(R.string.main_help_string));

    // JavaScript is turned on for the page, and SINGLE_COLUMN layout narrows its content to fit
    // the screen width.
    mLoadView.getSettings().setJavaScriptEnabled(true);
    mLoadView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    if (LocalUtil.isZh(this)){
      mLoadView.loadUrl(LocalServer.url(ZH_URL));
    }else{
      mLoadView.loadUrl(LocalServer.url(URL));
    }
  }
}
