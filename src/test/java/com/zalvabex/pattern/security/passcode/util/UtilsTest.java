/*
 * Tests two helpers. One checks that DateUtils.getHourString follows the system 12/24-hour setting
 * for the same moment. The other checks that Utils.rateApp, started from the main screen, opens
 * the app's web page when only a browser can handle the link.
 */
package com.zalvabex.pattern.security.passcode.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.zalvabex.pattern.security.passcode.Screens;
import com.zalvabex.pattern.security.passcode.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void hourStringFollowsTheTwelveOrTwentyFourHourSetting() {
        // 13:05 local time gives "13:05" with the 24-hour setting and "01:05" with the 12-hour
        // one, zero-padded.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, 4, 13, 5);
        long millis = calendar.getTimeInMillis();

        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("13:05", DateUtils.getHourString(context, millis));
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("01:05", DateUtils.getHourString(context, millis));
    }

    @Test
    public void rateOpensTheWebPageWhereNoStoreAppAnswers() {
        // Only this web URL is given an activity that handles it.
        String web = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an intent that nothing resolves fails instead of
        // being recorded.
        shadowOf(context).checkActivities(true);

        MainActivity main = Screens.openMain();
        Utils.rateApp(main);
        // The next started activity carries the web URL, so rateApp ends up opening the web page.
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
