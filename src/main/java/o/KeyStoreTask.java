package o;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;

/**
 * The device key store of o/SignatureTask.java: one RSA key pair made on first use and kept for the
 * process, its public key, and signatures of a request's values with its private key.
 */
abstract class KeyStoreTask {
    private static KeyPair keys;
    Context context;

    void init(Context context) {
        this.context = context;
    }

    /** The key pair, made once; null when the platform can't make one. */
    static synchronized KeyPair loadKeys() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                return null;
            }
        }
        return keys;
    }

    PublicKey getPublicKey() {
        KeyPair pair = loadKeys();
        return pair != null ? pair.getPublic() : null;
    }

    /** Signs the request's values, joined by "|", with SHA256withRSA; the signature in Base64. */
    String sign(SignatureRequest request) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(loadKeys().getPrivate());
        signature.update(request.text().getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
