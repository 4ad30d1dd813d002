/*
 * Screen that asks for the current pattern before the lock is removed or replaced. The "app" extra
 * picks the title and what happens after a correct pattern. "remove" just closes, "change_pattern"
 * opens ActivitySetPattern, and any other value opens ActivitySetPin. Every correct entry first
 * erases the stored pattern and clears the confirm flag. A wrong entry shakes the title, clears
 * the drawing and vibrates.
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
import android.widget.TextView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;
import com.zalvabex.pattern.security.passcode.pattern.listener.PatternLockViewListener;
import com.zalvabex.pattern.security.passcode.pattern.utils.PatternLockUtils;
import com.zalvabex.pattern.security.passcode.util.MyUtils;

import java.util.List;

public class ActivityPassword extends AppCompatActivity {
    private static final String TAG = ActivityPassword.class.getSimpleName();
    private PatternLockView lock;
    private TextView title;
    /**
     * intentStr holds the "app" extra. It must be present, because init calls equals on it and a
     * missing extra would throw.
     */
    private String password, intentStr;
    private ImageView mBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_pass);
        init();
    }

    private void init() {
        int nodeCount = SharedPreferenceUtils.getDot(this);
        // The stored pattern is read once. It is cleared in preferences only after a correct
        // entry.
        password = SharedPreferenceUtils.getPatternPass(this);
        intentStr = getIntent().getStringExtra("app");
        mBack = findViewById(R.id.back);
        title = findViewById(R.id.txt_title);

        if (intentStr.equals("remove")){
            title.setText(getResources().getString(R.string.remove_pattern));
        }else {
            title.setText(getResources().getString(R.string.old_pattern));
        }

        lock = findViewById(R.id.view_lock);
        // Uses the saved dot count so that the grid matches the one the pattern was drawn on.
        lock.setDotCount(nodeCount);

        // Same three width bands as the confirm screen, for example 1080 to 1439 gives 60 normal
        // and 80 selected.
        if (MyUtils.getScreenWidth(this) >= 1440) {
            lock.setDotNormalSize(80);
            lock.setDotSelectedSize(100);
        } else if (MyUtils.getScreenWidth(this) >= 1080 && MyUtils.getScreenWidth(this) < 1440) {
            lock.setDotNormalSize(60);
            lock.setDotSelectedSize(80);
        } else {
            lock.setDotNormalSize(40);
            lock.setDotSelectedSize(60);
        }
        lock.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Converts the drawing with this view's layout and compares it with the saved
                // string.
                if (PatternLockUtils.patternToString(lock,pattern).equals(password))
                {
                    Log.d(TAG, "onComplete: "+intentStr);
                    // Resetting here means every success path leaves no stored pattern and an
                    // unconfirmed state before any new lock is set up.
                    SharedPreferenceUtils.setPatternPass(getApplicationContext(), "");
                    SharedPreferenceUtils.setConfirm(getApplicationContext(),false);
                    if (intentStr.equals("remove"))
                    {
                        finish();
                    }
                    else if (intentStr.equals("change_pattern"))
                    {
                        Intent intent = new Intent(ActivityPassword.this ,ActivitySetPattern.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(ActivityPassword.this ,ActivitySetPin.class);
                        startActivity(intent);
                        SharedPreferenceUtils.setConfirm(getApplicationContext(),false);
                        finish();
                    }
                }
                else {
                    final Animation shake = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake_anim);
                    title.startAnimation(shake);
                    title.setText(getResources().getString(R.string.pattern_incorrect));
                    lock.clearPattern();
                    vibrate();
                }

            }

            @Override
            public void onCleared() {

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without touching stored values, unlike the confirm screens, so the
                // existing pattern stays in place.
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(80);
    }
}
