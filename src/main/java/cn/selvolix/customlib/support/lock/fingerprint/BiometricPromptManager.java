/*
 * Runs one fingerprint authentication at a time for an Activity and reports every outcome through
 * an OnBiometricIdentifyCallback. authenticate picks the system API by version and sends both
 * callback sets into the shared onError, onFailed and onSucceeded helpers. It keeps the current
 * CancellationSignal, so a new authenticate call or cancelAuthenticate can stop the running scan.
 * After cancel the activity and callback are gone, the helpers report nothing and
 * isBiometricPromptEnable returns false.
 */
package cn.selvolix.customlib.support.lock.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * Fingerprint check for the app lock: the system BiometricPrompt from API 28, FingerprintManager
 * on API 23-27. Without usable hardware (or an enrolled finger) it reports not enabled and
 * {@link #authenticate} answers with onError.
 */
@SuppressWarnings("deprecation")
public class BiometricPromptManager {
    /** Error code passed to onError when biometrics cannot be used on this device. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    /**
     * Cleared by cancel; a null activity makes isBiometricPromptEnable false, and authenticate
     * then reports ERROR_NOT_AVAILABLE.
     */
    private Activity mActivity;
    private CancellationSignal mCancellationSignal;
    private OnBiometricIdentifyCallback mCallback;
    /**
     * Counts mismatches of the current authentication and is reset to zero each time authenticate
     * starts.
     */
    private int mFailedCount;

    private BiometricPromptManager(Activity activity) {
        mActivity = activity;
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public static boolean isAboveApi23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAboveApi28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * True when the device has biometric hardware with at least one enrolled finger.
     */
    public static boolean isHardwareAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // From API 29 one BiometricManager check covers both hardware and enrollment; API 23-28
        // fall back to FingerprintManager, and older versions are never available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager bm = context.getSystemService(BiometricManager.class);
            return bm != null && bm.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        }
        if (isAboveApi23()) {
            FingerprintManager fm = context.getSystemService(FingerprintManager.class);
            return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
        }
        return false;
    }

    public boolean isBiometricPromptEnable() {
        return mActivity != null && isHardwareAvailable(mActivity);
    }

    public void authenticate(OnBiometricIdentifyCallback callback) {
        mCallback = callback;
        // The callback and counter are set before the availability check so the error below goes
        // to this call's callback.
        mFailedCount = 0;
        if (!isBiometricPromptEnable()) {
            callback.onError(ERROR_NOT_AVAILABLE, "设备不支持指纹识别");
            return;
        }
        // A scan still running from an earlier call is stopped before the new signal is made, so
        // only one authentication is active.
        cancelAuthenticate();
        mCancellationSignal = new CancellationSignal();
        if (isAboveApi28()) {
            Executor executor = mActivity.getMainExecutor();
            BiometricPrompt prompt = new BiometricPrompt.Builder(mActivity)
                    .setTitle("指纹验证")
                    .setNegativeButton("使用密码", executor, (dialog, which) -> {
                        if (mCallback != null) {
                            mCallback.onUsePassword();
                        }
                    })
                    .build();
            prompt.authenticate(mCancellationSignal, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Cancellation by the system or by the user goes to onCancel; every other
                    // error code goes to onError with its message.
                    onError(errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED
                            || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    onFailed();
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    onSucceeded();
                }
            });
        } else {
            // fm is not null here because isHardwareAvailable already checked it on these
            // versions; the null crypto object means no key is bound to the scan.
            FingerprintManager fm = mActivity.getSystemService(FingerprintManager.class);
            fm.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    onError(errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED, errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    onFailed();
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    onSucceeded();
                }
            }, null);
        }
    }

    private void onError(boolean canceled, int code, CharSequence reason) {
        if (mCallback == null) {
            return;
        }
        if (canceled) {
            mCallback.onCancel();
        } else {
            // A null reason becomes an empty string, so the callback never receives null.
            mCallback.onError(code, reason == null ? "" : reason.toString());
        }
    }

    private void onFailed() {
        if (mCallback != null) {
            // The pre-increment makes the first mismatch report 1, the second 2, and so on within
            // one authenticate call.
            mCallback.onFailed(++mFailedCount, "指纹不匹配，请重试");
        }
    }

    private void onSucceeded() {
        if (mCallback != null) {
            mCallback.onSucceeded();
        }
    }

    /** Stops a running authentication, if any. */
    public void cancelAuthenticate() {
        // Only an active, not yet cancelled signal is cancelled; clearing the field afterwards
        // makes a second call do nothing.
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
        mCancellationSignal = null;
    }

    /** Drops the activity and callback so nothing is reported after the screen is gone. */
    public void cancel() {
        cancelAuthenticate();
        mCallback = null;
        mActivity = null;
    }

    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded();

        void onFailed(int failedCount, CharSequence tip);

        void onError(int code, String reason);

        void onCancel();
    }
}
