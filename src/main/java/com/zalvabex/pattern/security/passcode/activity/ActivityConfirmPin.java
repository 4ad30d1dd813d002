/*
 * Screen where the user re-enters the four-digit PIN chosen on the previous step. Each digit tap
 * fills the next empty slot and shows an asterisk. Once the fourth slot is filled, the four digits
 * are joined and compared with the stored PIN. A match starts LockerService, sets the confirm flag
 * and closes. A mismatch empties every slot, shakes the message and vibrates. Backing out erases
 * the stored PIN.
 */
package com.zalvabex.pattern.security.passcode.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.service.LockerService;

public class ActivityConfirmPin extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ActivityConfirmPin.class.getSimpleName();
    private TextView txtPin1,txtPin2,txtPin3,txtPin4;
    private TextView txt;
    private LinearLayout num0,num1,num2,num3,num4,num5,num6,num7,num8,num9,numDel;
    /**
     * One digit per slot, with "" meaning empty. Slots fill left to right, so a non-empty slot
     * implies all earlier ones are filled.
     */
    private String str1,str2,str3,str4;
    private ImageView icBack,icDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pin);
        init();

}

    private void init() {
        txtPin1 = findViewById(R.id.pin_1);
        txtPin2 = findViewById(R.id.pin_2);
        txtPin3 = findViewById(R.id.pin_3);
        txtPin4 = findViewById(R.id.pin_4);
        txt = findViewById(R.id.txt);

        txt.setText(getResources().getString(R.string.confirm_pin));
        txtPin1.setText("");
        txtPin2.setText("");
        txtPin3.setText("");
        txtPin4.setText("");
        num0 = findViewById(R.id.num_0);
        num1 = findViewById(R.id.num_1);
        num2 = findViewById(R.id.num_2);
        num3 = findViewById(R.id.num_3);
        num4 = findViewById(R.id.num_4);
        num5 = findViewById(R.id.num_5);
        num6 = findViewById(R.id.num_6);
        num7 = findViewById(R.id.num_7);
        num8 = findViewById(R.id.num_8);
        num9 = findViewById(R.id.num_9);

        numDel = findViewById(R.id.num_backspace);

        icBack = findViewById(R.id.back);
        icDone = findViewById(R.id.done);
        // The done icon is hidden because the check runs automatically on the fourth digit.
        icDone.setVisibility(View.GONE);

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
        icBack.setOnClickListener(this);
        // Slots must start as "" rather than null, since numClicked and numDel call equals on
        // them.
        str1 = "";
        str2 = "";
        str3 = "";
        str4 = "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Clears the stored PIN so that abandoning confirmation leaves no PIN set.
                SharedPreferenceUtils.setPinCode(this, "");
                finish();
                break;
            case R.id.num_0:
                numClicked("0");
                break;
            case R.id.num_1:
                numClicked("1");
                break;
            case R.id.num_2:
                numClicked("2");
                break;
            case R.id.num_3:
                numClicked("3");
                break;
            case R.id.num_4:
                numClicked("4");
                break;
            case R.id.num_5:
                numClicked("5");
                break;
            case R.id.num_6:
                numClicked("6");
                break;
            case R.id.num_7:
                numClicked("7");
                break;
            case R.id.num_8:
                numClicked("8");
                break;
            case R.id.num_9:
                numClicked("9");
                break;
            case R.id.num_backspace:
                numDel();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        SharedPreferenceUtils.setPinCode(this, "");
        super.onBackPressed();
    }

    /**
     * Writes the digit into the first empty slot. For example, after 1 and 2, tapping 3 fills str3
     * and pin_3.
     */
    private void numClicked(String digit) {
        if (str1.equals("")) {
            txtPin1.setText("*");
            str1 = digit;
        } else if (str2.equals("")) {
            txtPin2.setText("*");
            str2 = digit;
        } else if (str3.equals("")) {
            txtPin3.setText("*");
            str3 = digit;
        } else if (str4.equals("")) {
            txtPin4.setText("*");
            str4 = digit;
            String passWord = SharedPreferenceUtils.getPinCode(getApplicationContext());
            // With a stored PIN of "1234", the taps 1, 2, 3, 4 build "1234" and match.
            if ((str1 + str2 + str3 + str4).equals(passWord)) {
                LockerService.startService(this);
                SharedPreferenceUtils.setConfirm(this,true);
                finish();
            } else {
                // Every slot is emptied so that the next tap starts again at slot one.
                txtPin1.setText("");
                txtPin2.setText("");
                txtPin3.setText("");
                txtPin4.setText("");
                str1 = "";
                str2 = "";
                str3 = "";
                str4 = "";
                final Animation shake = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake_anim);
                txt.startAnimation(shake);
                txt.setText(getResources().getString(R.string.pattern_incorrect));
                vibrate();
            }
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(80);
    }

    /**
     * Removes the right-most filled slot. When all slots are already empty, the final branch only
     * re-clears slot one, which changes nothing.
     */
    private void numDel() {
        if (!str4.equals("")) {
            str4 = "";
            txtPin4.setText("");
        } else if (!str3.equals("")) {
            str3 = "";
            txtPin3.setText("");
        } else if (!str2.equals("")) {
            str2 = "";
            txtPin2.setText("");
        } else {
            str1 = "";
            txtPin1.setText("");
        }
    }

}
