/*
 * Shows a rating prompt with later and rate buttons. Each button closes the dialog and then
 * reports the press to the callback given at construction. The layout and click handlers are set
 * in onCreate, which runs when the dialog is first shown.
 */
package com.zalvabex.pattern.security.passcode.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalvabex.pattern.security.passcode.R;

public class DialogRate extends AlertDialog {
    private OnButtonClicked onButtonClicked;

    public DialogRate(@NonNull Context context, OnButtonClicked onButtonClicked) {
        super(context);
        this.onButtonClicked = onButtonClicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);

        findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means that when MainActivity's later handler
                // finishes the activity, the dialog is already closed.
                dismiss();
                onButtonClicked.laterClicked();
            }
        });

        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
               onButtonClicked.rateClicked();
            }
        });
    }

    public interface OnButtonClicked {
        void laterClicked();
        void rateClicked();
    }
}
