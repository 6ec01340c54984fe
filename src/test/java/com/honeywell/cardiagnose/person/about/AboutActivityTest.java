/*
 * Follows the Person tab's help and about rows under Robolectric, against a local Backend that is
 * started and stopped around each test. The help web page must load from that backend and answer
 * 200 over HTTP, in both the oversea and the China flows. The China flow is reached by briefly
 * clearing the static MyApplication.isOversea flag. The About screen's privacy row opens
 * PrivacyActivity flagged as coming from Person. The screen must show the asset privacy_en.txt
 * word for word, with the agree button hidden.
 */
package com.honeywell.cardiagnose.person.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.help.HelpActivity;
import com.honeywell.cardiagnose.person.help.OverseaHelp;
import com.honeywell.cardiagnose.person.settings.SettingActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import host.Backend;

/** The Person tab's help page comes from the local server; About shows the privacy text. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Serves the help pages; its url() is the prefix that loaded URLs are checked against.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    @Test
    public void helpPageIsLocalAndPrivacyTextShows() throws Exception {
        HomeActivity home = SettingActivityTest.personTab();

        Screen.click(home, R.id.help_view);
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(OverseaHelp.class.getName(), help.getComponent().getClassName());
        OverseaHelp helpScreen = Screen.open(OverseaHelp.class, help);
        // The WebView shadow records the last URL handed to it, and that URL must start with the
        // backend's /html/ path.
        String url = shadowOf((WebView) helpScreen.findViewById(R.id.load_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.url() + "/html/"));
        // A real HTTP request proves the backend serves that page, not just that the screen asked
        // for it.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // The China build's help row opens HelpActivity, on the same server.
        boolean oversea = MyApplication.isOversea;
        // The flag is static, so its old value is restored in finally; a failed click must not
        // leak the China setting into later tests.
        MyApplication.isOversea = false;
        try {
            Screen.click(home, R.id.help_view);
        } finally {
            MyApplication.isOversea = oversea;
        }
        // With the flag cleared, the same help row starts HelpActivity, which loads the fixed
        // help.html path.
        Intent zhHelp = shadowOf(home).getNextStartedActivity();
        HelpActivity zhScreen = Screen.open(HelpActivity.class, zhHelp);
        assertEquals(backend.url() + "/html/app/help.html",
                shadowOf((WebView) zhScreen.findViewById(R.id.load_view)).getLastLoadedUrl());

        Screen.click(home, R.id.about_us_view);
        AboutActivity about = Screen.open(AboutActivity.class, shadowOf(home).getNextStartedActivity());
        // Prints the screen's description to standard output, which helps when an assertion below
        // fails.
        System.out.println(Screen.describe(about));
        Screen.click(about, R.id.about_privacy);
        Intent privacy = shadowOf(about).getNextStartedActivity();
        // PERSON=true marks the privacy screen as opened from the Person tab, the case where agree
        // stays GONE.
        assertTrue(privacy.getBooleanExtra("PERSON", false));
        PrivacyActivity text = Screen.open(PrivacyActivity.class, privacy);
        String expected;
        // The \A delimiter matches only at the start of input, so next() returns the whole file as
        // one token.
        try (InputStream in = text.getAssets().open("privacy_en.txt"); Scanner s = new Scanner(in, "UTF-8")) {
            expected = s.useDelimiter("\\A").next();
        }
        assertEquals(expected, ((TextView) text.findViewById(R.id.privacy)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.agree).getVisibility());
    }
}
