/*
 * Fans incoming-call numbers out to listeners that callers register on a receiver instance.
 * Callers must add listeners before broadcasts arrive. Only intents whose state extra equals the
 * ringing state reach them.
 */
package com.quarazo.quarazo_utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** Hands each ringing call's number to the listeners. */
public class PhoneStateReceiver extends BroadcastReceiver {
    public interface OnIncomingCallListener {
        void onIncomingCallReceived(String phoneNumber);
    }

    /**
     * A plain list, so a listener added twice is called twice per ring, and remove drops only its
     * first occurrence.
     */
    private final List<OnIncomingCallListener> listeners = new ArrayList<>();

    public void addIncomingCallListener(OnIncomingCallListener listener) {
        listeners.add(listener);
    }

    public void removeIncomingCallListener(OnIncomingCallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so an intent with no state extra gives false instead of
        // throwing. Idle, off-hook and stateless intents are ignored.
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            for (OnIncomingCallListener listener : listeners) {
                // The number is read again for each listener, and it is null when the intent
                // carries no number extra.
                listener.onIncomingCallReceived(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            }
        }
    }
}
