/*
 * Exposes JavaScript methods that change the ringer through AudioManager, plus a mode in which a
 * broadcast receiver for phone-state and outgoing-call actions is registered on the application
 * context. The single phoneCallReceiver field is the shared state: non-null means the mode is on,
 * and enable, disable, the status query and host destroy all read or clear it. Each number the
 * receiver reports comes back through onIncomingCallReceived and is emitted as a device event
 * named by KEY_INCOMING_CALL_NUMBER. Failures go out as "QuaraZoUtilsError" events carrying a code
 * and message. On each host resume the module may request READ_PHONE_STATE.
 */
package com.quarazo.quarazo_utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

/**
 * React Native module "RNQuaraZoUtils" that mutes the ringer and forwards incoming call numbers to
 * JavaScript.
 */
public class RNQuaraZoUtilsModule extends ReactContextBaseJavaModule implements LifecycleEventListener, PhoneStateReceiver.OnIncomingCallListener {
    /**
     * Also exported through getConstants, so JavaScript can subscribe to this event name without
     * hardcoding it.
     */
    public static final String KEY_INCOMING_CALL_NUMBER = "QUARAZO_INCOMING_CALL_NUMBER";
    /**
     * Request code passed to requestPermissions so the activity can match the permission result to
     * this request.
     */
    public static final int QUARAZO_PERMISSIONS_REQUEST_READ_PHONE_STATE = 101;

    /**
     * Non-null exactly while the receiver is registered; it serves as the on/off flag of the
     * cancellation mode.
     */
    private PhoneStateReceiver phoneCallReceiver = null;

    public RNQuaraZoUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Lifecycle registration is what makes onHostResume run the permission check and
        // onHostDestroy unregister the receiver.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "RNQuaraZoUtils";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // Key and value are the same string, so the JavaScript constant equals the emitted event
        // name.
        constants.put(KEY_INCOMING_CALL_NUMBER, KEY_INCOMING_CALL_NUMBER);
        return constants;
    }

    @ReactMethod
    public void enablePhoneCancellationMode() {
        Activity activity = getCurrentActivity();
        // Only the activity's presence is checked here; the receiver itself is registered on the
        // application context.
        if (activity == null) {
            emitError("QuaraZoUtilsError", -1, "Activity is undefined");
        } else {
            startPhoneCallRejection();
        }
    }

    @ReactMethod
    public void disablePhoneCancellationMode() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            emitError("QuaraZoUtilsError", -1, "Activity is undefined");
        } else {
            stopPhoneCallRejection();
        }
    }

    /**
     * Resolves true when the mode is on and rejects with PHONE_CALLS_ALLOWED when it is off, so
     * callers must read a rejection as "disabled" rather than as a failure.
     */
    @ReactMethod
    public void isPhoneCancellationEnabled(Promise promise) {
        if (phoneCallReceiver != null) {
            promise.resolve(true);
        } else {
            promise.reject("PHONE_CALLS_ALLOWED", "Phone calls allowed");
        }
    }

    @ReactMethod
    public void resetRinger() {
        AudioManager audioManager = null;
        if (getReactApplicationContext() != null) {
            audioManager = (AudioManager) getReactApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    @ReactMethod
    public void muteRinger() {
        AudioManager audioManager = null;
        if (getReactApplicationContext() != null) {
            audioManager = (AudioManager) getReactApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // From Android M (API 23) the ring stream is muted with ADJUST_MUTE; older versions
            // fall back to setStreamMute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_RING, true);
            }
        }
    }

    @ReactMethod
    public void unMuteRinger() {
        AudioManager audioManager = null;
        if (getReactApplicationContext() != null) {
            audioManager = (AudioManager) getReactApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // An exception from the unmute adjustment is reported as a QuaraZoUtilsError event
                // instead of reaching the bridge.
                try {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                } catch (Exception e) {
                    emitError("QuaraZoUtilsError", -1, e.getMessage());
                }
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_RING, false);
            }
        }
    }

    /**
     * Sends a device event whose payload map holds "code" and "error"; every caller here passes
     * code -1.
     */
    private void emitError(String eventName, int code, String error) {
        WritableMap params = Arguments.createMap();
        params.putInt("code", code);
        params.putString("error", error);
        // Code and message go in the payload.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }


    /**
     * Requests READ_PHONE_STATE only when it is not granted and no rationale is due; when a
     * rationale should be shown, nothing is requested.
     */
    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), android.Manifest.permission.READ_PHONE_STATE)) {
            final String[] permissions = {android.Manifest.permission.READ_PHONE_STATE};
            ActivityCompat.requestPermissions(getCurrentActivity(), permissions, QUARAZO_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }

    private void startPhoneCallRejection() {
        // The null guard makes enabling idempotent, so a repeated call never registers a second
        // receiver.
        if (phoneCallReceiver == null) {
            phoneCallReceiver = new PhoneStateReceiver();
            phoneCallReceiver.addIncomingCallListener(this);
            // The listener is attached before registration, so the first delivered broadcast
            // already has someone to notify.
            getReactApplicationContext().registerReceiver(phoneCallReceiver, createPhoneCallStateIntentFilter());
        }
    }

    /**
     * Matches phone-state changes and outgoing-call broadcasts.
     */
    IntentFilter createPhoneCallStateIntentFilter() {
        IntentFilter result = new IntentFilter();
        result.addAction("android.intent.action.PHONE_STATE");
        result.addAction("android.intent.action.NEW_OUTGOING_CALL");
        return result;
    }

    private void stopPhoneCallRejection() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // null guard also keeps repeated disables harmless.
        if (phoneCallReceiver != null) {
            getReactApplicationContext().unregisterReceiver(phoneCallReceiver);
            phoneCallReceiver.removeIncomingCallListener(this);
            // Clearing the field turns the mode off for isPhoneCancellationEnabled and lets a
            // later enable register afresh.
            phoneCallReceiver = null;
        }
    }

    @Override
    public void onHostResume() {
        checkPermissions();
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters when the host is destroyed so the receiver does not outlive the React
        // context.
        stopPhoneCallRejection();
    }

    @Override
    public void onIncomingCallReceived(String phoneNumber) {
        // The number is emitted as a plain string payload, unlike the map that emitError sends.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(KEY_INCOMING_CALL_NUMBER, phoneNumber);
    }
}
