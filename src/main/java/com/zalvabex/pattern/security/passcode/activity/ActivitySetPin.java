/*
 * Collects a new four-digit PIN on the same keypad layout as the PIN check screen. Once the done
 * icon is pressed with all four digits entered, it stores the PIN and opens ActivityConfirmPin.
 * onClick sends digit keys to numClicked, backspace to numDel and the done icon to setPin, and all
 * three share the four slot strings. Leaving by the back icon or the back key empties the stored
 * PIN.
 */
package com.zalvabex.pattern.security.passcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;

public class ActivitySetPin extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ActivitySetPin";
    private ImageView icBack, icDone;
    private TextView txt, txtPin1, txtPin2, txtPin3, txtPin4;
    private LinearLayout num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numDel;
    /**
     * The entered digits, one per slot, with an empty string meaning free; slots fill from the
     * left and empty from the right, so the filled ones always form a prefix of the PIN.
     */
    private String str1, str2, str3, str4;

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

        txt.setText(getResources().getString(R.string.enter_pin));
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
        // Saving here waits for the done icon, so it stays visible and listens for clicks.
        icDone.setOnClickListener(this);

        str1 = "";
        str2 = "";
        str3 = "";
        str4 = "";

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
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

            case R.id.back:
                // Leaving discards any stored PIN, the same as onBackPressed.
                SharedPreferenceUtils.setPinCode(this,"");
                finish();
                break;

            case R.id.done:
                setPin();
                break;

        }

    }

    @Override
    public void onBackPressed() {
        SharedPreferenceUtils.setPinCode(this,"");
        super.onBackPressed();
    }

    /**
     * Fills the first empty slot; once all four are set, further digits are ignored until one is
     * deleted, so a fifth press leaves "1234" unchanged.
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
        }
    }

    /**
     * Clears the last filled slot; with nothing entered it clears the already empty first slot,
     * and nothing changes.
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

    private void setPin() {
        // Pressing done with fewer than four digits does nothing. With all four, the joined string
        // is stored before ActivityConfirmPin opens; for example, "0","4","1","9" gives "0419".
        if (!str1.equals("") && !str2.equals("") && !str3.equals("") && !str4.equals("")) {
            SharedPreferenceUtils.setPinCode(this, str1 + str2 + str3 + str4);
            Intent intent = new Intent(this, ActivityConfirmPin.class);
            startActivity(intent);
            finish();
        }
    }
}
