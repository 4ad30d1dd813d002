/*
 * Starts the locker service when the screen turns off or the device finishes booting; a screen-on
 * broadcast matches a case but does nothing.
 */
package com.zalvabex.pattern.security.passcode.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LockScreenReceiver extends BroadcastReceiver {

    private static final String TAG = LockScreenReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: BOOT_COMPLETE");
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                LockerService.startService(context);
                break;
            case Intent.ACTION_SCREEN_ON:

                break;
        }
        // Boot is handled in a separate switch from the screen actions, and each matched action
        // calls startService once.
        switch (intent.getAction()) {
            case Intent.ACTION_BOOT_COMPLETED:
                LockerService.startService(context);
                break;
        }
    }

}
