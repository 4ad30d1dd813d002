/*
 * Runs a sticky background service that, on each screen-off broadcast, disables the system
 * keyguard and covers the screen with a full-screen overlay holding either a pattern grid or a
 * four-digit PIN pad. addLockView reads the saved pattern, PIN and confirm flag to choose a panel.
 * addPattern or addPin removes any earlier panel, adds the new one through WindowManager, then
 * wires it up in initLock or initPin. Both panels share the window fields, the background list and
 * one handler that redraws time and date every second. A correct entry removes the panel and stops
 * that handler; a wrong one shakes the label, vibrates and clears the entry.
 */
package com.zalvabex.pattern.security.passcode.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;
import com.zalvabex.pattern.security.passcode.pattern.listener.PatternLockViewListener;
import com.zalvabex.pattern.security.passcode.pattern.utils.PatternLockUtils;
import com.zalvabex.pattern.security.passcode.util.DateUtils;
import com.zalvabex.pattern.security.passcode.util.MyUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class LockerService extends Service implements View.OnClickListener {

    private static final String TAG = LockerService.class.getSimpleName();

    /**
     * Non-null exactly while the receiver is registered; register and unregister use the null
     * check as their guard.
     */
    private LockerReceiver lockerReceiver;
    private Context mContext;

    /**
     * Clock, date and status labels, looked up again from each newly inflated panel, so they
     * always point at the current panel's views.
     */
    private TextView txtTime, txtDate, txtLock;

    private WindowManager mWindowManager;
    /**
     * Rebuilt for every panel; addPin and addPattern set the size, type and flags before addView.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * The panel most recently added. Both add methods try to remove it before inflating a
     * replacement, so at most one panel is meant to be attached.
     */
    private View mPanel;
    private ImageView root;
    private PatternLockView lockView;
    /**
     * Refreshed from preferences on every screen-off in addLockView. onComplete compares the drawn
     * pattern against patternPass.
     */
    private String patternPass, pinCode;

    //PIN_UI
    private LinearLayout num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numDel;
    private TextView pin1, pin2, pin3, pin4;
    /**
     * Each slot is "" when unfilled. setPinCode fills them left to right and numDel clears them
     * right to left, so the filled slots are always a prefix of the four.
     */
    private String digit1, digit2, digit3, digit4;

    // One keyguard lock and one clock for the service's whole life, so each can be undone.
    private KeyguardManager.KeyguardLock mKeyGuardLock;
    private final UpdateHandler updateHandler = new UpdateHandler();

    /**
     * Built-in backgrounds, indexed by the saved background id (0 to 14). Index 8 is the fallback
     * when no id and no custom image are saved.
     */
    private List<Integer> mListBackground = Arrays.asList(
            R.drawable.bg_1,
            R.drawable.bg_2,
            R.drawable.bg_3,
            R.drawable.bg_4,
            R.drawable.bg_5,
            R.drawable.bg_6,
            R.drawable.bg_7,
            R.drawable.bg_8,
            R.drawable.bg_9,
            R.drawable.bg_10,
            R.drawable.bg_11,
            R.drawable.bg_12,
            R.drawable.bg_13,
            R.drawable.bg_14,
            R.drawable.bg_15
    );


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ONCREATE");
        // The application context inflates both panels and is used to read the PIN in setPinCode.
        mContext = getApplicationContext();
        // The receiver is registered once per service instance and unregistered in onDestroy, so
        // screen-off handling lasts exactly as long as the service.
        registerLockerReceiver();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and registers a fresh receiver.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
    }

    /**
     * Callers such as the boot and screen-off receiver go through here. Any exception from
     * startService is printed and swallowed, so the calling broadcast receiver never crashes.
     */
    public static void startService(Context context) {
        try {
            Intent intent = new Intent(context, LockerService.class);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startService(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dynamically registered receiver. It is needed because screen on and off broadcasts are only
     * delivered to receivers registered in code.
     */
    private class LockerReceiver extends BroadcastReceiver {
        public LockerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceiveSERVICE: LOCKER");
            // The isEmpty check covers a null action before equals. Power-connected and screen-on
            // broadcasts reach this method but fall through without effect.
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_SCREEN_OFF)) {
                Log.d(TAG, "onReceiveAAA: AAAAA");
                addLockView();
            }
        }
    }

    private void registerLockerReceiver() {
        // Prevents a second registration of the same receiver if this runs again.
        if (lockerReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);

        lockerReceiver = new LockerReceiver();
        registerReceiver(lockerReceiver, filter);
    }

    private void unregisterLockerReceiver() {
        if (lockerReceiver == null) {
            return;
        }
        // Clearing the field lets a later registerLockerReceiver run again instead of returning
        // early.
        unregisterReceiver(lockerReceiver);
        lockerReceiver = null;
    }

    /**
     * The keyguard lock is created on the first screen-off and reused afterwards, so every disable
     * and reenable goes through the same lock object. The keyguard is disabled before the saved
     * credentials are checked. If neither a pattern nor a PIN is set, or the confirm flag is
     * false, no panel is added after disabling it.
     */
    private void addLockView() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (mKeyGuardLock == null) {
            mKeyGuardLock = keyguardManager.newKeyguardLock("keyguard");
        }
        mKeyGuardLock.disableKeyguard();

        patternPass = SharedPreferenceUtils.getPatternPass(this);
        pinCode = SharedPreferenceUtils.getPinCode(this);
        boolean isConfirm = SharedPreferenceUtils.isConfirm(this);
        // A saved pattern takes precedence. If both a pattern and a PIN are set and confirmed,
        // only the pattern panel appears.
        if (!patternPass.equals("") && isConfirm) {
            addPattern();

        } else if (!pinCode.equals("") && isConfirm) {
            addPin();
        }
    }

    /**
     * Must run after addPin has assigned mPanel, because every lookup here reads from that panel.
     */
    private void initPin() {
        root = mPanel.findViewById(R.id.root);

        int id = SharedPreferenceUtils.getBackground(this);
        String uriBackground = SharedPreferenceUtils.getBackgroundUri(this);
        Log.d(TAG, "initPin: " + uriBackground + " - " + id);

        // Example: id -1 with an empty URI loads mListBackground.get(8). Id -1 with a URI loads
        // the user's image. Id 3 loads bg_4. Any other id is used directly as the list index.
        if (id == -1) {
            if (uriBackground.equals("")) {
                Glide.with(this).load(mListBackground.get(8)).into(root);
            } else {
                Glide.with(this).load(Uri.parse(uriBackground)).into(root);
            }
        } else {
            Glide.with(this).load(mListBackground.get(id)).into(root);
        }

        txtTime = mPanel.findViewById(R.id.txt_time);
        txtDate = mPanel.findViewById(R.id.txt_date);
        txtLock = mPanel.findViewById(R.id.txt_lock);

        updateTimeUI();

        // Resets the entry so every new panel starts with all four slots empty.
        digit1 = "";
        digit2 = "";
        digit3 = "";
        digit4 = "";

        pin1 = mPanel.findViewById(R.id.pin_1);
        pin2 = mPanel.findViewById(R.id.pin_2);
        pin3 = mPanel.findViewById(R.id.pin_3);
        pin4 = mPanel.findViewById(R.id.pin_4);
        pin1.setText("");
        pin2.setText("");
        pin3.setText("");
        pin4.setText("");

        num0 = mPanel.findViewById(R.id.num_0);
        num1 = mPanel.findViewById(R.id.num_1);
        num2 = mPanel.findViewById(R.id.num_2);
        num3 = mPanel.findViewById(R.id.num_3);
        num4 = mPanel.findViewById(R.id.num_4);
        num5 = mPanel.findViewById(R.id.num_5);
        num6 = mPanel.findViewById(R.id.num_6);
        num7 = mPanel.findViewById(R.id.num_7);
        num8 = mPanel.findViewById(R.id.num_8);
        num9 = mPanel.findViewById(R.id.num_9);
        numDel = mPanel.findViewById(R.id.num_del);

        // The service itself is the listener; onClick routes each tap by view id.
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        numDel.setOnClickListener(this);
    }

    private void updateTimeUI() {
        // The Handler binds to the Looper of the thread that creates the service, the main thread.
        // A new panel restarts the one clock loop instead of adding another.
        updateHandler.removeMessages(1);
        // The first redraw comes one second after the panel is built. Until then the labels keep
        // the text the layout gave them.
        updateHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Builds the pattern panel after addPattern has assigned mPanel. It uses the same background
     * choice as initPin, then configures the lock view from the saved dot count, shape and screen
     * width.
     */
    private void initLock() {
        root = mPanel.findViewById(R.id.root);

        int id = SharedPreferenceUtils.getBackground(this);
        String uriBackground = SharedPreferenceUtils.getBackgroundUri(this);
        Log.d(TAG, "initPin: " + MyUtils.getScreenWidth(this));

        if (id == -1) {
            if (uriBackground.equals("")) {
                Glide.with(this).load(mListBackground.get(8)).into(root);
            } else {
                Glide.with(this).load(Uri.parse(uriBackground)).into(root);
            }
        } else {
            Glide.with(this).load(mListBackground.get(id)).into(root);
        }

        txtTime = mPanel.findViewById(R.id.txt_time);
        txtDate = mPanel.findViewById(R.id.txt_date);
        txtLock = mPanel.findViewById(R.id.txt_lock);

        lockView = mPanel.findViewById(R.id.view_lock);

        updateTimeUI();

        int dotCount = SharedPreferenceUtils.getDot(LockerService.this);
        int shape = SharedPreferenceUtils.getShape(LockerService.this);
        lockView.setDotCount(dotCount);

        // A saved shape of 5 is drawn as shape 0; every other value is passed through unchanged.
        if (shape == 5) {
            lockView.setDotShape(0);
        } else {
            lockView.setDotShape(shape);
        }

        // Dot sizes step with the screen width MyUtils reports. A width of 1440 or more gives 80
        // normal and 100 selected. A width of 1080 to 1439 gives 60 and 80. A width such as 720
        // gives 40 and 60.
        if (MyUtils.getScreenWidth(this) >= 1440) {
            lockView.setDotNormalSize(80);
            lockView.setDotSelectedSize(100);

        } else if (MyUtils.getScreenWidth(this) >= 1080 && MyUtils.getScreenWidth(this) < 1440) {
            lockView.setDotNormalSize(60);
            lockView.setDotSelectedSize(80);

        } else {
            lockView.setDotNormalSize(40);
            lockView.setDotSelectedSize(60);
        }

        lockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            // PatternLockUtils turns the drawn dots into a string, which must equal the saved
            // patternPass exactly. On a match the overlay is removed and the clock messages are
            // dropped so the handler stops touching the detached views.
            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String drawnPattern = PatternLockUtils.patternToString(lockView, pattern);
                Log.d(TAG, "onComplete");
                if (patternPass.equals(drawnPattern)) {
                    mWindowManager.removeView(mPanel);
                    updateHandler.removeMessages(1);
                } else {
                    Animation myAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                    txtLock.startAnimation(myAnimation);
                    lockView.clearPattern();
                    txtLock.setText(getResources().getString(R.string.pattern_incorrect));
                    vibrate();
                }
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * Created on the thread that creates the service, so handleMessage runs on that thread and may
     * set the labels directly.
     */
    private class UpdateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick builds fresh formatters and a calendar in the default locale. The date
            // line is the full weekday name, a comma, then the full month name and a two-digit
            // day.
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
            Calendar calendar = GregorianCalendar.getInstance();

            // Only message 1 redraws and reposts itself; any other message is ignored and ends
            // there.
            if (msg.what == 1) {
                txtTime.setText(DateUtils.getHourString(LockerService.this.getApplicationContext(), System.currentTimeMillis()));
                txtDate.setText(dayFormat.format(calendar.getTime()) + ", " + monthDayFormat.format(calendar.getTime()));
                // Reposting keeps the loop going once per second. removeMessages(1), called in
                // updateTimeUI and on a correct unlock, is what stops it.
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Called after each wrong pattern or PIN as haptic feedback.
     */
    private void vibrate(){
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 80 milliseconds
        v.vibrate(80);
    }

    /**
     * mWindowManager is null only before the first panel is ever shown. After that the previous
     * panel is removed first, and a failed removal, such as a panel already taken down by a
     * correct unlock, is caught and printed.
     */
    private void addPin() {
        if (mWindowManager != null) {
            try {
                mWindowManager.removeView(mPanel);
                Log.e("ERROR_LOCK", "remove subview");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mPanel = LayoutInflater.from(mContext).inflate(R.layout.pin_lock, null);

        mPanel.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        mParams = new WindowManager.LayoutParams();
        // The window is sized to the full screen dimensions from MyUtils, centred, translucent and
        // fixed to portrait.
        mParams.width = MyUtils.getScreenWidth(mContext);
        mParams.height = MyUtils.getScreenHeight(mContext);
        mParams.gravity = Gravity.CENTER;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // On Android O and later, app overlays must use TYPE_APPLICATION_OVERLAY. Older versions
        // use TYPE_SYSTEM_ERROR, which sits above ordinary app windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // These flags let the panel cover the whole screen, including the status and navigation
        // areas, appear over the lock screen and dim what lies behind it.
        mParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        // If addView fails, the error is logged and the system keyguard is enabled again, so the
        // device stays locked. The panel is still wired up while off screen.
        try {
            mWindowManager.addView(mPanel, mParams);
            Log.e("ERROR_LOCK", "No error");
        } catch (Exception ex) {
            Log.e("ERROR_LOCK", ex.toString());
            mKeyGuardLock.reenableKeyguard();
        }
        // Returning false consumes no key, so keys keep their normal handling.
        mPanel.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // Wires up the keypad and starts the clock after addView, whichever way addView went.
        initPin();
    }

    /**
     * Follows the same steps as addPin but inflates the pattern layout, logs the HOME key and
     * finishes with initLock.
     */
    private void addPattern() {
        if (mWindowManager != null) {
            try {
                mWindowManager.removeView(mPanel);
                Log.e("ERROR_LOCK", "remove subview");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mPanel = LayoutInflater.from(mContext).inflate(R.layout.pattern_lock, null);

        mPanel.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        mParams = new WindowManager.LayoutParams();
        mParams.width = MyUtils.getScreenWidth(mContext);
        mParams.height = MyUtils.getScreenHeight(mContext);
        mParams.gravity = Gravity.CENTER;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        mParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        // Handles failure the same way as addPin: the error is logged and the system keyguard is
        // enabled again.
        try {
            mWindowManager.addView(mPanel, mParams);
            Log.e("ERROR_LOCK", "No error");
        } catch (Exception ex) {
            Log.e("ERROR_LOCK", ex.toString());
            mKeyGuardLock.reenableKeyguard();
        }
        mPanel.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // HOME is only logged; the listener still returns false, so the key is not
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_HOME) {
                    Log.d(TAG, "onKey: HOME");
                }
                return false;
            }
        });
        initLock();
    }

    //PIN_EVENT
    @Override
    public void onClick(View v) {
        // Each digit button maps to its own character and the delete button to numDel; taps on any
        // other view are ignored.
        switch (v.getId()) {
            case R.id.num_0:
                setPinCode("0");
                break;
            case R.id.num_1:
                setPinCode("1");
                break;
            case R.id.num_2:
                setPinCode("2");
                break;
            case R.id.num_3:
                setPinCode("3");
                break;
            case R.id.num_4:
                setPinCode("4");
                break;
            case R.id.num_5:
                setPinCode("5");
                break;
            case R.id.num_6:
                setPinCode("6");
                break;
            case R.id.num_7:
                setPinCode("7");
                break;
            case R.id.num_8:
                setPinCode("8");
                break;
            case R.id.num_9:
                setPinCode("9");
                break;
            case R.id.num_del:
                numDel();
                break;
        }
    }

    //PIN_FUNCTION
    private void setPinCode(String number) {
        if (digit1.equals("")) {
            pin1.setText("*");
            digit1 = number;
        } else if (digit2.equals("")) {
            pin2.setText("*");
            digit2 = number;
        } else if (digit3.equals("")) {
            pin3.setText("*");
            digit3 = number;
        } else if (digit4.equals("")) {
            pin4.setText("*");
            digit4 = number;

            String pin = digit1 + digit2 + digit3 + digit4;
            // The PIN is read from preferences again here rather than from the pinCode field set
            // in addLockView.
            if (pin.equals(SharedPreferenceUtils.getPinCode(mContext))) {
                // On a match the digits stay filled while the panel is removed and the clock
                // messages are dropped.
                mWindowManager.removeView(mPanel);
                updateHandler.removeMessages(1);
            } else {
                // On a mismatch all four slots are cleared, so the next tap starts again at the
                // first slot.
                pin1.setText("");
                pin2.setText("");
                pin3.setText("");
                pin4.setText("");

                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";
                Animation myAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                txtLock.startAnimation(myAnimation);
                txtLock.setText(getResources().getString(R.string.pattern_incorrect));
                vibrate();
            }
        }
    }

    /**
     * Clears the last filled slot. With digit1 and digit2 set, only digit2 is cleared. With
     * nothing entered, the final branch clears slot 1, which is already empty, so nothing changes.
     */
    private void numDel() {

        if (!digit4.equals("")) {
            pin4.setText("");
            digit4 = "";
        } else if (!digit3.equals("")) {
            pin3.setText("");
            digit3 = "";
        } else if (!digit2.equals("")) {
            pin2.setText("");
            digit2 = "";
        } else {
            pin1.setText("");
            digit1 = "";
        }
    }
}
