/*
 * Runs the main settings screen of a lock app. It switches between a pattern lock and a PIN lock,
 * opens the wallpaper and change-password screens, and offers rate and share actions. The stored
 * pattern and PIN strings from SharedPreferenceUtils decide which switch icon shows as on, and an
 * empty string means that lock is not set. onCreate asks for the overlay permission, starts the ad
 * SDK and banner, then calls init. onResume rereads both stored values and calls init again, so
 * the icons match changes made in the screens this activity launched. All clicks go through
 * onClick, and back press shows DialogRate first.
 */
package com.zalvabex.pattern.security.passcode.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.dialog.DialogRate;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.util.Ads;
import com.zalvabex.pattern.security.passcode.util.Utils;
import com.zer.android.newsdk.ZAndroidSDK;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code sent with the overlay-permission settings intent started in onCreate.
     */
    private static final int REQ_CODE_PERMISSION_DRAW_OVERLAY = 1234;
    private ImageView mPattern;
    private ImageView mPin;
    private ImageView mWallpaper;
    private ImageView mPassword;
    private RelativeLayout rlRate;
    private RelativeLayout rlShare;
    /**
     * Cached stored pattern and PIN, where empty means that lock is off; they are read in
     * onCreate, in onResume and at the end of init.
     */
    private String strPattern, strPin;
    private SharedPreferences preferences;
    private RelativeLayout layoutAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences = getSharedPreferences("pattern_lock", Context.MODE_PRIVATE);
        strPattern = SharedPreferenceUtils.getPatternPass(this);
        strPin = SharedPreferenceUtils.getPinCode(this);

        // Check Permission Draw Overlay
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canDrawOverlays exists only from API 23, hence the version guard; when the
            // permission is missing, the system settings page for this package opens.
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQ_CODE_PERMISSION_DRAW_OVERLAY);
            }
        }

        layoutAds = findViewById(R.id.layout_ads);
        ZAndroidSDK.init(this);
        // The banner container is hidden on error and shown on load or open, so a failed ad leaves
        // no empty space on screen.
        Ads.loadBannerAd(this, layoutAds, new Ads.OnAdsListener() {
            @Override
            public void onError() {
                layoutAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                layoutAds.setVisibility(View.VISIBLE);
            }
        });

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screens launched from here can change the stored pattern or PIN while this activity
        // is paused, so both are reread before init redraws the icons.
        strPattern = SharedPreferenceUtils.getPatternPass(this);
        strPin = SharedPreferenceUtils.getPinCode(this);
        init();
    }

    @Override
    public void onBackPressed() {
        // Back press does not leave at once; only the dialog's later button runs the superclass
        // back handling, while rate opens the rating flow and keeps this activity.
        DialogRate dialogRate = new DialogRate(MainActivity.this, new DialogRate.OnButtonClicked() {
            @Override
            public void laterClicked() {
                MainActivity.super.onBackPressed();
            }

            @Override
            public void rateClicked() {
                Utils.rateApp(MainActivity.this);
            }
        });

        // Window features must be requested before the dialog sets its content, which happens in
        // its onCreate when show runs, so no-title is requested before show.
        dialogRate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRate.show();
    }

    /**
     * Runs on create and on every resume, looking up the views and rebinding the same listener
     * each time. Each icon follows the cached string at call time: for example, a stored pattern
     * of "" gives ic_off and any non-empty pattern gives ic_on.
     */
    private void init() {
        mPattern = findViewById(R.id.lock_pattern);
        mPin = findViewById(R.id.lock_pin);
        mWallpaper = findViewById(R.id.next_wallpaper);
        mPassword = findViewById(R.id.next_password);
        rlRate = findViewById(R.id.rl_rate);
        rlShare = findViewById(R.id.rl_share);

        Log.d(TAG, "init");
        mPattern.setOnClickListener(this);
        mPin.setOnClickListener(this);
        mWallpaper.setOnClickListener(this);
        mPassword.setOnClickListener(this);
        rlRate.setOnClickListener(this);
        rlShare.setOnClickListener(this);

        if (strPattern.equals("")) {
            mPattern.setImageResource(R.drawable.ic_off);
        } else {
            mPattern.setImageResource(R.drawable.ic_on);
        }

        if (strPin.equals("")) {
            mPin.setImageResource(R.drawable.ic_off);
        } else {
            mPin.setImageResource(R.drawable.ic_on);
        }

        strPattern = SharedPreferenceUtils.getPatternPass(this);
        strPin = SharedPreferenceUtils.getPinCode(this);
    }

    /**
     * Handles the pattern switch. If a pattern is stored, the icon goes off, and only when the
     * confirm flag is set does ActivityPassword open in "remove" mode. If no pattern is stored,
     * the pattern icon goes on and the PIN icon goes off, since only one lock is shown as active.
     * With no PIN either, the confirm flag is reset and ActivitySetPattern opens; with a PIN
     * stored, ActivityPin opens in "change_lock" mode.
     */
    private void setupLockPattern() {
        Log.d(TAG, "setupLockPattern");
        if (!SharedPreferenceUtils.getPatternPass(this).equals("")) {
            mPattern.setImageResource(R.drawable.ic_off);
            if (SharedPreferenceUtils.isConfirm(this)) {
                Intent intent = new Intent(this, ActivityPassword.class);
                intent.putExtra("app", "remove");
                startActivity(intent);
            }
        } else {
            mPattern.setImageResource(R.drawable.ic_on);
            mPin.setImageResource(R.drawable.ic_off);
            if (SharedPreferenceUtils.getPinCode(this).equals("")) {
                SharedPreferenceUtils.setPinCode(this, "");
                SharedPreferenceUtils.setConfirm(this, false);
                startActivity(new Intent(this, ActivitySetPattern.class));
            } else {
                Intent intent = new Intent(this, ActivityPin.class);
                intent.putExtra("app", "change_lock");
                startActivity(intent);
            }
        }
    }

    /**
     * Mirror of setupLockPattern for the PIN switch. A stored PIN leads to ActivityPin in
     * "remove_pin" mode when the confirm flag is set. With neither lock stored, the confirm flag,
     * pattern and PIN are all cleared before ActivitySetPin opens. With a pattern stored,
     * ActivityPassword opens in "change_lock" mode.
     */
    private void setupPinCode() {
        if (!SharedPreferenceUtils.getPinCode(this).equals("")) {
            mPin.setImageResource(R.drawable.ic_off);
            if (SharedPreferenceUtils.isConfirm(this)) {
                Intent intent = new Intent(this, ActivityPin.class);
                intent.putExtra("app", "remove_pin");
                startActivity(intent);
            }
        } else {
            mPin.setImageResource(R.drawable.ic_on);
            mPattern.setImageResource(R.drawable.ic_off);
            if (SharedPreferenceUtils.getPatternPass(this).equals("")) {
                SharedPreferenceUtils.setConfirm(this, false);
                SharedPreferenceUtils.setPatternPass(this, "");
                SharedPreferenceUtils.setPinCode(this, "");
                startActivity(new Intent(this, ActivitySetPin.class));
            } else {
                Intent intent = new Intent(this, ActivityPassword.class);
                intent.putExtra("app", "change_lock");
                startActivity(intent);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 3001 and 3002 both tell ZAndroidSDK about a grant, and only when the first result
        // is granted. An empty grantResults array, as from a cancelled request, does nothing.
        switch (requestCode) {
            case 3001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ZAndroidSDK.onPermissionGranted(this);
                }
                break;
            case 3002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ZAndroidSDK.onPermissionGranted(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; rate and wallpaper show an interstitial ad before their own
        // action.
        switch (v.getId()) {
            case R.id.rl_rate:
                Ads.showInterstitialAd(this);
                Utils.rateApp(this);
                break;
            case R.id.rl_share:
                // The shared text is the store listing address built from this app's package name.
                String shareBodyText = "http://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "app");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                break;
            case R.id.lock_pattern:
                setupLockPattern();
                break;
            case R.id.lock_pin:
                setupPinCode();
                break;
            case R.id.next_wallpaper:
                Ads.showInterstitialAd(this);
                startActivity(new Intent(this, BackgroundActivity.class));
                break;
            case R.id.next_password:
                // A stored pattern takes precedence: ActivityPassword opens in "change_pattern"
                // mode. Otherwise a stored PIN opens ActivityPin in "change_pin" mode, and with
                // neither stored the tap does nothing.
                if (!SharedPreferenceUtils.getPatternPass(this).equals("")) {
                    Intent intent = new Intent(this, ActivityPassword.class);
                    intent.putExtra("app", "change_pattern");
                    startActivity(intent);
                } else {
                    if (!SharedPreferenceUtils.getPinCode(this).equals("")) {
                        Intent i = new Intent(this, ActivityPin.class);
                        i.putExtra("app", "change_pin");
                        startActivity(i);
                    }
                }
                break;
        }
    }
}
