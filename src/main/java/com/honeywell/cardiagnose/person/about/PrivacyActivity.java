/*
 * Shows the privacy text and collects the user's agreement before closing with a result. The text
 * is loaded from a Chinese or English asset file, depending on the device locale. Agreement is
 * accepted only after the text counts as read. That happens either when a touch finds the scroll
 * near the bottom, or after a first tap on the agree button scrolls there. In person mode the
 * agree button is hidden, so the screen only displays the text.
 */
package com.honeywell.cardiagnose.person.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.utils.LocalUtil;
import com.honeywell.cardiagnose.utils.click.AntiShake;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.agree)
    Button agree;
    /**
     * Set once the user has scrolled near the end or tapped agree once; never reset while the
     * activity lives.
     */
    boolean isRead;
    /**
     * Taken from the "PERSON" intent extra; it defaults to false when the intent or the extra is
     * absent.
     */
    boolean isPersonMode;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.privacy_title));
        if (LocalUtil.isZh(this)) {
            privacy.setText(readAssetsTxt("privacy"));
        } else {
            privacy.setText(readAssetsTxt("privacy_en"));
        }
        Intent intent = getIntent();
        if (intent != null) {
            isPersonMode = intent.getBooleanExtra("PERSON", false);
        } else {
            isPersonMode = false;
        }

        if (isPersonMode) {
            agree.setVisibility(View.GONE);
        }

        scrollView.setOnTouchListener((v, event) -> {
            // Counts as read once the remaining scroll range is below scrollY plus 1500 px. With a
            // 5000 px child in a 1000 px viewport the range is 4000, so any scrollY above 2500
            // qualifies.
            if (scrollView.getChildAt(0).getHeight() - scrollView.getHeight() < scrollView.getScrollY() + 1500) {
                isRead = true;
                agree.setSelected(true);
            }
            // Returning false leaves the touch to the ScrollView, so scrolling still works.
            return false;
        });
    }

    /**
     * Reads the whole asset named fileName plus ".txt" as UTF-8 in one read sized by available();
     * on an IOException it logs the error and returns a fixed error message instead of throwing.
     */
    public String readAssetsTxt(String fileName){
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = getAssets().open(fileName + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return  text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "读取错误，请检查文件名";
    }

    @OnClick(R.id.agree)
    public void onViewClicked() {
        if (AntiShake.check(agree.getId())){ //判断是否多次点击
            return;
        }
        // The first tap on an unread text only jumps to the bottom and marks it read; a second tap
        // then returns result 1001 and closes.
        if (isRead) {
            setResult(1001);
            finish();
        } else {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            isRead = true;
            agree.setSelected(true);
        }
    }
}
