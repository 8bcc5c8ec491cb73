/*
 * Launches MainActivity under Robolectric and drives RNQuaraZoUtilsModule directly, reading what
 * reaches JavaScript from log lines tagged ReactNativeJS. Field initializers run again for each
 * test method, so each test gets its own resumed activity, the module fetched from the host's
 * React context, and a Promise that records the result in answer. Broadcasts go through the
 * application, and the main looper is idled before any assertion.
 */
package com.quarazo;

import static android.media.AudioManager.*;
import static android.telephony.TelephonyManager.*;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;

import com.facebook.react.bridge.Promise;
import com.quarazo.quarazo_utils.RNQuaraZoUtilsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start and resume, so the activity is already the context's current
     * activity before the module is looked up.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainApplication app = (MainApplication) controller.get().getApplication();
    /**
     * The lookup is keyed by exact class, so it finds the module only because the package
     * registers an instance of exactly this class.
     */
    private final RNQuaraZoUtilsModule module =
            app.getReactNativeHost().getCurrentReactContext().getNativeModule(RNQuaraZoUtilsModule.class);
    private String answer;
    private final Promise promise = new Promise() {
        @Override
        public void resolve(Object value) {
            // Concatenating with an empty string turns Boolean true into "true" and null into
            // "null", so the assertions compare plain strings.
            answer = "" + value;
        }

        @Override
        public void reject(String code, String message) {
            answer = code;
        }
    };

    private String js() {
        // The list prints as "[]" when nothing was logged, which the check after destroy relies
        // on.
        return ShadowLog.getLogsForTag("ReactNativeJS").toString();
    }

    private void send(Intent intent) {
        // Every broadcast carries the number 5550100, so only the state extra decides whether a
        // number is forwarded.
        app.sendBroadcast(intent.putExtra(EXTRA_INCOMING_NUMBER, "5550100"));
        ShadowLooper.idleMainLooper();
    }

    private void call(String state) {
        send(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state));
    }

    @Test
    public void launchRunsTheAppAndAsksForPhoneState() {
        assertTrue(js().contains("Running application ReactNativeReduxExample"));
        assertTrue(js().contains("RNQuaraZoUtils = {QUARAZO_INCOMING_CALL_NUMBER=QUARAZO_INCOMING_CALL_NUMBER}"));
        assertTrue(shadowOf(controller.get().getWindow()).getFlag(FLAG_KEEP_SCREEN_ON));
        PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Joining the permission and the request code lets one assertion check both, for example
        // "android.permission.READ_PHONE_STATE 101".
        assertEquals("android.permission.READ_PHONE_STATE 101", request.requestedPermissions[0] + " " + request.requestCode);

        shadowOf(app).grantPermissions(request.requestedPermissions);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void backLeavesTheActivityOpen() {
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void phoneCancellationModeForwardsRingingCallsOnly() {
        module.enablePhoneCancellationMode();
        call(EXTRA_STATE_RINGING);
        assertTrue(js().contains("emit[QUARAZO_INCOMING_CALL_NUMBER, 5550100]"));
        module.isPhoneCancellationEnabled(promise);
        assertEquals("true", answer);

        // From here to the "[]" check the log must stay empty. That covers the idle, off-hook and
        // outgoing-call broadcasts, ringing while disabled, re-enabling, destroying, and ringing
        // after destroy.
        ShadowLog.clear();
        call(EXTRA_STATE_IDLE);
        call(EXTRA_STATE_OFFHOOK);
        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        module.disablePhoneCancellationMode();
        call(EXTRA_STATE_RINGING);
        module.isPhoneCancellationEnabled(promise);
        // The disabled state comes back through reject, with PHONE_CALLS_ALLOWED as the code.
        assertEquals("PHONE_CALLS_ALLOWED", answer);

        module.enablePhoneCancellationMode();
        // Destroying clears the context's current activity.
        controller.pause().stop().destroy();
        call(EXTRA_STATE_RINGING);
        assertEquals("[]", js());
        module.enablePhoneCancellationMode();
        // With no activity, enabling emits a QuaraZoUtilsError event carrying code -1 instead of
        // changing state.
        assertTrue(js().contains("emit[QuaraZoUtilsError, {code=-1, error=Activity is undefined}]"));
    }

    @Test
    public void ringerIsMutedUnmutedAndReset() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        module.muteRinger();
        assertTrue(audio.isStreamMute(STREAM_RING));
        module.unMuteRinger();
        assertFalse(audio.isStreamMute(STREAM_RING));

        audio.setRingerMode(RINGER_MODE_SILENT);
        module.resetRinger();
        assertEquals(RINGER_MODE_NORMAL, audio.getRingerMode());
        // Swaps in an audio service whose volume adjustment throws, so unMuteRinger must report
        // the exception message as an error event.
        shadowOf(app).setSystemService("audio", new AudioManager() {
            @Override
            public void adjustStreamVolume(int stream, int direction, int flags) {
                throw new SecurityException("DND");
            }
        });
        module.unMuteRinger();
        assertTrue(js().contains("error=DND"));
    }
}
