// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served). This device gives no id: InitSdk
// answers "device not supported" (1008612). InitCert checks that the PEM text parses as an X.509
// certificate.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20025;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    private static long globalTimeout;

    public static boolean InitCert(Context context, String pem) {
        if (pem == null || pem.isEmpty()) {
            return false;
        }
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
            return true;
        } catch (CertificateException e) {
            return false;
        }
    }

    public static void setGlobalTimeout(long timeoutMillis) {
        globalTimeout = timeoutMillis;
    }

    public static int InitSdk(Context context, boolean logOn, boolean getOaid, boolean getVaid, boolean getAaid,
                              IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
