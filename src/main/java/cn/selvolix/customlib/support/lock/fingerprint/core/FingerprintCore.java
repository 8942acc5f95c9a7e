package cn.selvolix.customlib.support.lock.fingerprint.core;

import cn.selvolix.customlib.support.lock.ContextUtils;
import cn.selvolix.customlib.support.lock.SPManager;
import cn.selvolix.customlib.support.lock.fingerprint.BiometricPromptManager;

/**
 * Whether the fingerprint app lock is in force: the user switched it on and the device can
 * still authenticate with biometrics.
 */
public class FingerprintCore {
    private static final FingerprintCore INSTANCE = new FingerprintCore();

    private FingerprintCore() {
    }

    public static FingerprintCore getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return SPManager.getInstance().hasFingerPrint()
                && BiometricPromptManager.isHardwareAvailable(ContextUtils.getContext());
    }
}
