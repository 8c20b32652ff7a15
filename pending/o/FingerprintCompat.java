/*
 * Wraps the platform FingerprintManager so callers can check for fingerprint hardware and enrolled
 * fingerprints, and start authentication, without checking the API level themselves. Every public
 * entry point first asks getFingerprintManager for a manager. That yields null below API 23, or
 * above 23 when the device lacks the fingerprint feature, and in that case the entry point returns
 * false or does nothing. CryptoObjectHolder carries at most one Cipher, Signature or Mac and is
 * converted to and from the platform CryptoObject, while wrapCallback forwards each platform
 * authentication event to an AuthCallback.
 */
package o;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

@Deprecated
public class FingerprintCompat {
    private final Context context;

    /**
     * Result handed to AuthCallback.onSuccess; its crypto object is null when the platform result
     * carried none or carried one with no primitive set.
     */
    public static final class AuthenticationResult {
        private final CryptoObjectHolder cryptoObject;

        public AuthenticationResult(CryptoObjectHolder cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public final CryptoObjectHolder getCryptoObject() {
            return this.cryptoObject;
        }
    }

    /**
     * Each constructor stores one crypto primitive and leaves the other two null, so the getters
     * show which kind the holder wraps.
     */
    public static class CryptoObjectHolder {
        private final Cipher cipher;
        private final Mac mac;
        private final Signature signature;

        public CryptoObjectHolder(Signature signature) {
            this.signature = signature;
            this.cipher = null;
            this.mac = null;
        }

        public CryptoObjectHolder(Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoObjectHolder(Mac mac) {
            this.mac = mac;
            this.cipher = null;
            this.signature = null;
        }

        public Signature getSignature() {
            return this.signature;
        }

        public Cipher getCipher() {
            return this.cipher;
        }

        public Mac getMac() {
            return this.mac;
        }
    }

    /**
     * Every method has an empty body, so a subclass overrides only the events it needs; the int
     * and text arguments arrive unchanged from the platform callback.
     */
    public static abstract class AuthCallback {
        public void onFailed() {
        }

        public void onHelp(int i, CharSequence charSequence) {
        }

        public void onError(int i, CharSequence charSequence) {
        }

        public void onSuccess(AuthenticationResult authenticationResult) {
        }
    }

    public static FingerprintCompat from(Context context) {
        return new FingerprintCompat(context);
    }

    private FingerprintCompat(Context context) {
        this.context = context;
    }

    public boolean hasEnrolledFingerprints() {
        FingerprintManager fingerprintManager;
        // The API check short-circuits before getFingerprintManager runs, and a missing manager
        // reports false instead of throwing.
        if (Build.VERSION.SDK_INT < 23 || (fingerprintManager = getFingerprintManager(this.context)) == null) {
            return false;
        }
        if (fingerprintManager.hasEnrolledFingerprints()) {
            return true;
        }
        return false;
    }

    public boolean isHardwareDetected() {
        FingerprintManager fingerprintManager;
        if (Build.VERSION.SDK_INT < 23 || (fingerprintManager = getFingerprintManager(this.context)) == null) {
            return false;
        }
        if (fingerprintManager.isHardwareDetected()) {
            return true;
        }
        return false;
    }

    /**
     * Below API 23, or when no manager is available, this returns without invoking any callback,
     * so a caller must not wait for one. The int is passed to the platform as its flags argument,
     * and the handler is handed on with the wrapped callback.
     */
    public void authenticate(CryptoObjectHolder cryptoObjectHolder, int i, CancellationToken cancellationToken, AuthCallback authCallback, Handler handler) {
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = getFingerprintManager(this.context);
            if (fingerprintManager != null) {
                CancellationSignal cancellationSignal;
                if (cancellationToken != null) {
                    // The token must supply a platform CancellationSignal, which the cast
                    // requires; a null token passes no signal, so this call gives no way to cancel
                    // the scan.
                    cancellationSignal = (CancellationSignal) cancellationToken.getPlatformSignal();
                } else {
                    cancellationSignal = null;
                }
                fingerprintManager.authenticate(toCryptoObject(cryptoObjectHolder), cancellationSignal, i, wrapCallback(authCallback), handler);
            }
        }
    }

    /**
     * API 23 gets the service without the feature check; above 23 the android.hardware.fingerprint
     * system feature must be present, otherwise null. Because 23 is handled first, the <= 23 test
     * only catches lower levels.
     */
    private static FingerprintManager getFingerprintManager(Context context) {
        if (Build.VERSION.SDK_INT == 23) {
            return context.getSystemService(FingerprintManager.class);
        }
        if (Build.VERSION.SDK_INT <= 23 || !context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            return null;
        }
        return context.getSystemService(FingerprintManager.class);
    }

    /**
     * Tests cipher, then signature, then mac, and wraps the first non-null one; a holder built
     * from a null argument has all three null and yields null.
     */
    private static android.hardware.fingerprint.FingerprintManager.CryptoObject toCryptoObject(CryptoObjectHolder cryptoObjectHolder) {
        if (cryptoObjectHolder == null) {
            return null;
        }
        if (cryptoObjectHolder.getCipher() != null) {
            return new android.hardware.fingerprint.FingerprintManager.CryptoObject(cryptoObjectHolder.getCipher());
        }
        if (cryptoObjectHolder.getSignature() != null) {
            return new android.hardware.fingerprint.FingerprintManager.CryptoObject(cryptoObjectHolder.getSignature());
        }
        if (cryptoObjectHolder.getMac() != null) {
            return new android.hardware.fingerprint.FingerprintManager.CryptoObject(cryptoObjectHolder.getMac());
        }
        return null;
    }

    /**
     * Reverse of toCryptoObject, with the same cipher, signature, mac order, applied to the crypto
     * object of a successful result.
     */
    static CryptoObjectHolder fromCryptoObject(android.hardware.fingerprint.FingerprintManager.CryptoObject cryptoObject) {
        if (cryptoObject == null) {
            return null;
        }
        if (cryptoObject.getCipher() != null) {
            return new CryptoObjectHolder(cryptoObject.getCipher());
        }
        if (cryptoObject.getSignature() != null) {
            return new CryptoObjectHolder(cryptoObject.getSignature());
        }
        if (cryptoObject.getMac() != null) {
            return new CryptoObjectHolder(cryptoObject.getMac());
        }
        return null;
    }

    /**
     * authCallback is dereferenced on every event, so a null callback fails on the first event the
     * platform delivers.
     */
    private static FingerprintManager.AuthenticationCallback wrapCallback(AuthCallback authCallback) {
        return new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int i, CharSequence charSequence) {
                authCallback.onError(i, charSequence);
            }

            @Override
            public void onAuthenticationHelp(int i, CharSequence charSequence) {
                authCallback.onHelp(i, charSequence);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
                // The platform result is reduced to its crypto object and converted back into a
                // holder before it reaches the AuthCallback.
                authCallback.onSuccess(new AuthenticationResult(FingerprintCompat.fromCryptoObject(authenticationResult.getCryptoObject())));
            }

            @Override
            public void onAuthenticationFailed() {
                authCallback.onFailed();
            }
        };
    }
}
