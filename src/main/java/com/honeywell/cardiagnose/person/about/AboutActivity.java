package com.honeywell.cardiagnose.person.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

/**
 * About screen: the app version and a link to the privacy text, shown read-only.
 */
public class AboutActivity extends BaseActivity {

    TextView mVersionText;
    TextView mPrivacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleText(getString(R.string.about_title));
        mVersionText = findViewById(R.id.about_version);
        mPrivacyText = findViewById(R.id.about_privacy);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        mVersionText.setText(getString(R.string.version_name) + version);
        // PERSON hides the agree button: here the text is only read.
        mPrivacyText.setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class).putExtra("PERSON", true)));
    }
}
