/*
 * Screen where the user redraws the pattern saved on the previous step and picks a dot shape. Each
 * completed drawing is turned into a string, kept in password, and checked at once against the
 * stored patternPass, which only gives feedback. Tapping done repeats the check and, on a match,
 * starts LockerService, sets the confirm flag and closes. The five style buttons save a shape code
 * and relaunch the screen, because the shape is applied only while the views are set up. Leaving
 * by back, either the button or the system key, erases the stored pattern.
 */
package com.zalvabex.pattern.security.passcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;
import com.zalvabex.pattern.security.passcode.pattern.listener.PatternLockViewListener;
import com.zalvabex.pattern.security.passcode.pattern.utils.PatternLockUtils;
import com.zalvabex.pattern.security.passcode.service.LockerService;
import com.zalvabex.pattern.security.passcode.util.MyUtils;

import java.util.List;

public class ActivityConfirm extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ActivityConfirm.class.getSimpleName();
    private PatternLockView mLock;
    private ImageView mBack,mDone;
    private RelativeLayout style_1,style_2,style_3,style_4,style_5;
    private TextView mTitle;
    /**
     * Last completed pattern as a string, written by the listener's onComplete and read when done
     * is tapped. It stays empty until the first pattern is drawn.
     */
    private String patternPass;
    private String password = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm);
        init();
    }

    private void init() {
        // Dot count and shape both come from preferences, so this screen draws the same grid the
        // pattern was created on.
        int nodeCount = SharedPreferenceUtils.getDot(this);
        int style = SharedPreferenceUtils.getShape(this);
        mBack = findViewById(R.id.back);
        mDone = findViewById(R.id.done);
        style_1 = findViewById(R.id.style_1);
        style_2 = findViewById(R.id.style_2);
        style_3 = findViewById(R.id.style_3);
        style_4 = findViewById(R.id.style_4);
        style_5 = findViewById(R.id.style_5);
        mLock = findViewById(R.id.view_lock);
        mTitle = findViewById(R.id.txt_title);

        mTitle.setText(getResources().getString(R.string.confirm_pattern));
        // Read once per launch. A restart re-reads it along with the shape.
        patternPass = SharedPreferenceUtils.getPatternPass(this);
        mLock.setDotCount(nodeCount);
        // Shape 0 is drawn as shape 5, matching the switch below, where 0 and 5 both highlight
        // style_1 and a tap on style_1 stores 5.
        if (style == 0)  mLock.setDotShape(5);
        else mLock.setDotShape(style);

        // Dot sizes come from three screen-width bands. A width of 1440 or more gives 80 normal
        // and 100 selected, 1080 to 1439 gives 60 and 80, and for example 720 gives 40 and 60.
        if (MyUtils.getScreenWidth(this) >= 1440) {
            mLock.setDotNormalSize(80);
            mLock.setDotSelectedSize(100);
        } else if (MyUtils.getScreenWidth(this) >= 1080 && MyUtils.getScreenWidth(this) < 1440) {
            mLock.setDotNormalSize(60);
            mLock.setDotSelectedSize(80);
        } else {
            mLock.setDotNormalSize(40);
            mLock.setDotSelectedSize(60);
        }

        mLock.addPatternLockListener(mListener);

        // Highlights the button for the stored shape. The mapping is 0 or 5 to style_1, 1 to
        // style_2, 2 to style_3, 3 to style_4, and 4 or any other value to style_5 through
        // default.
        switch (style) {
            case 0:
            case 5:
                style_1.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                style_2.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_3.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_4.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_5.setBackground(getResources().getDrawable(R.drawable.button_size));
                break;
            case 1:
                style_1.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_2.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                style_3.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_4.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_5.setBackground(getResources().getDrawable(R.drawable.button_size));
                break;
            case 2:
                style_1.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_2.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_3.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                style_4.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_5.setBackground(getResources().getDrawable(R.drawable.button_size));
                break;
            case 3:

                style_1.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_2.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_3.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_4.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                style_5.setBackground(getResources().getDrawable(R.drawable.button_size));
                break;
            default:

                style_1.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_2.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_3.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_4.setBackground(getResources().getDrawable(R.drawable.button_size));
                style_5.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                break;
        }
        mBack.setOnClickListener(this);
        mDone.setOnClickListener(this);
        style_1.setOnClickListener(this);
        style_2.setOnClickListener(this);
        style_3.setOnClickListener(this);
        style_4.setOnClickListener(this);
        style_5.setOnClickListener(this);
    }

    /**
     * Short haptic pulse of 80 milliseconds on a failed attempt.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(80);
    }

    /**
     * Relaunches with the same intent so that init runs again and applies the newly saved shape to
     * the lock view.
     */
    private void restart() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Clearing the stored pattern means leaving without confirming keeps no half-set lock.
        SharedPreferenceUtils.setPatternPass(this, "");
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                SharedPreferenceUtils.setPatternPass(this, "");
                finish();
                break;
            case R.id.done:
                // A match starts the locker service and records that the pattern was confirmed,
                // which completes setup.
                if (password.equals(patternPass)){
                    LockerService.startService(this);
                    SharedPreferenceUtils.setConfirm(this,true);
                    finish();
                }else {
                        // On a mismatch the title shakes, the drawing is cleared and the device
                        // vibrates. password keeps the wrong value until the next pattern is
                        // completed.
                        final Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        mTitle.startAnimation(shake);
                        mLock.clearPattern();
                        vibrate();
                }
                break;
            // Button numbers and stored shape codes are offset. style_1 stores 5, and style_2 to
            // style_5 store 1 to 4, matching the highlight switch in init.
            case R.id.style_1:
                SharedPreferenceUtils.setShape(this,5);
                restart();
                break;
            case R.id.style_2:
                SharedPreferenceUtils.setShape(this,1);
                restart();
                break;
            case R.id.style_3:
                SharedPreferenceUtils.setShape(this,2);

                restart();
                break;
            case R.id.style_4:
                SharedPreferenceUtils.setShape(this,3);
                restart();
                break;
            case R.id.style_5:
                SharedPreferenceUtils.setShape(this,4);
                restart();
                break;
        }

    }

    /**
     * Only onComplete acts. Start, progress and clear events are ignored.
     */
    private PatternLockViewListener mListener = new PatternLockViewListener() {

        @Override

        public void onStarted() {

        }

        @Override

        public void onProgress(List<PatternLockView.Dot> progressPattern) {

        }

        @Override

        public void onComplete(List<PatternLockView.Dot> pattern) {

            // The dots are converted to a string with the view's own layout, the same form in
            // which patternPass was saved, so the two strings can be compared directly.
            password = PatternLockUtils.patternToString(mLock, pattern);
            Log.d(TAG, "onComplete");

            // A match only changes the title. The user must still tap done to start the service.
            if (patternPass.equals(password)){
                    mTitle.setText(getResources().getString(R.string.pass_correct));
            } else {
                final Animation shake = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake_anim);
                mTitle.startAnimation(shake);
                mTitle.setText(getResources().getString(R.string.pattern_incorrect));
                mLock.clearPattern();
                vibrate();
            }
        }

        @Override

        public void onCleared() {

        }

    };

}
