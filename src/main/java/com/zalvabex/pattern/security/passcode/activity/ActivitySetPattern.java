/*
 * Lets the user draw a new unlock pattern on a grid whose size comes from the stored dot count,
 * then saves it and opens ActivityConfirm. init reads the count, scales the dot sizes to the
 * screen width, highlights the matching size button and attaches a PatternLockView listener whose
 * onComplete does the saving. Tapping a size button stores the new count and restarts the screen,
 * so init runs again with that count. Leaving by the back icon or the back key empties the stored
 * pattern.
 */
package com.zalvabex.pattern.security.passcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;
import com.zalvabex.pattern.security.passcode.pattern.listener.PatternLockViewListener;
import com.zalvabex.pattern.security.passcode.pattern.utils.PatternLockUtils;
import com.zalvabex.pattern.security.passcode.util.MyUtils;

import java.util.List;

public class ActivitySetPattern extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ActivitySetPattern";
    private PatternLockView mLock;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * Size buttons for dot counts 3 to 6; the one matching the stored count gets the highlighted
     * drawable.
     */
    private RelativeLayout lock3, lock4, lock5, lock6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_lock);

        init();


    }

    private void init() {

        int dot = SharedPreferenceUtils.getDot(this);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.txt_title);
        mLock = findViewById(R.id.view_lock);

        // Dot sizes scale with screen width in three bands. A width of 1440 or more gives 80
        // normal and 100 selected, 1080 up to 1439 gives 60 and 80, and anything narrower, such as
        // 720, gives 40 and 60.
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

        lock3 = findViewById(R.id.lock_3);
        lock4 = findViewById(R.id.lock_4);
        lock5 = findViewById(R.id.lock_5);
        lock6 = findViewById(R.id.lock_6);

        // Exactly one button is highlighted. The default branch covers 6 and also any stored count
        // outside 3 to 5; such a count highlights lock_6, while setDotCount below still receives
        // the stored value.
        switch (dot) {
            case 3:
                lock3.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                lock4.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock5.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock6.setBackground(getResources().getDrawable(R.drawable.button_size));
                break;

            case 4:
                lock3.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock4.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                lock5.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock6.setBackground(getResources().getDrawable(R.drawable.button_size));
                break;
            case 5:
                lock3.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock4.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock5.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                lock6.setBackground(getResources().getDrawable(R.drawable.button_size));
                break;
            default:
                lock3.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock4.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock5.setBackground(getResources().getDrawable(R.drawable.button_size));
                lock6.setBackground(getResources().getDrawable(R.drawable.button_size_click));
                break;
        }

        mLock.setDotCount(dot);
        mLock.setDotShape(5);

        mLock.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String patternPass = PatternLockUtils.patternToString(mLock, pattern);
                Log.d(TAG, "onComplete: " + pattern.size());
                // A pattern touching fewer than four dots is cleared without saving, so the user
                // must draw again. Four or more dots are stored as the string from
                // patternToString, and the confirm screen opens.
                if (pattern.size() < 4) {
                    mLock.clearPattern();
                } else {
                    SharedPreferenceUtils.setPatternPass(getApplicationContext(), patternPass);
                    Intent i = new Intent(ActivitySetPattern.this, ActivityConfirm.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onCleared() {

            }
        });

        mBack.setOnClickListener(this);
        lock3.setOnClickListener(this);
        lock4.setOnClickListener(this);
        lock5.setOnClickListener(this);
        lock6.setOnClickListener(this);

    }

    /**
     * Finishes this instance and starts it again with the same intent, so the new instance's init
     * reads the dot count that onClick has just saved.
     */
    private void restart() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Leaving without completing a pattern empties any saved pattern.
        SharedPreferenceUtils.setPatternPass(this, "");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                SharedPreferenceUtils.setPatternPass(this, "");
                // The back icon also sets RESULT_FIRST_USER for a caller that started this screen
                // for a result; the back key leaves the result unset.
                setResult(RESULT_FIRST_USER);
                finish();
                break;

            case R.id.lock_3:
                SharedPreferenceUtils.setDot(this, 3);
                restart();
                break;

            case R.id.lock_4:
                SharedPreferenceUtils.setDot(this, 4);
                restart();
                break;

            case R.id.lock_5:
                SharedPreferenceUtils.setDot(this, 5);
                restart();
                break;

            case R.id.lock_6:
                SharedPreferenceUtils.setDot(this, 6);
                restart();
                break;


        }

    }
}
