/*
 * Encrypts the public key obtained through the inherited key-store helpers under a caller-supplied
 * AES key, signs a request for the logged-in user, and reports one outcome to a listener. Static
 * helpers pass a string to HashUtil.hash and derive an AES key from a password with PBKDF2, which
 * can produce the key given to execute. The context must be a BaseActivity, because signing reads
 * login data from an activity-scoped view model.
 */
package o;

import android.content.Context;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.LoginCredentials;
import com.ixmetor.albelor.base.BaseActivity;

import it.albelor.network.NetworkException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Random;

import javax.annotation.Nullable;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class SignatureTask extends KeyStoreTask {

    final SignatureListener listener;
    private final Context context;


    SignatureTask(Context context, SignatureListener onActionListener) {
        this.listener = onActionListener;
        this.context = context;
    }

    /**
     * Returns an empty array instead of throwing when the algorithm is unavailable, so callers
     * must handle a zero-length result.
     */
    static byte[] decode(String toBeDecoded) {
        try {
            return HashUtil.hash(toBeDecoded);
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }

    /**
     * Runs 10,000 PBKDF2-HMAC-SHA512 rounds over password and salt into 256 bits, an AES-256 key
     * size; returns null if the algorithm or key spec is rejected.
     */
    static SecretKey deriveKey(final char[] key, final byte[] key2) {
        try {
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512");
            PBEKeySpec keySpec = new PBEKeySpec(key, key2, 10000, 256);
            return guideline(keyFactory, keySpec);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Re-wraps the derived raw bytes under the name AES, since the factory's key carries the
     * PBKDF2 algorithm name.
     */
    private static @Nullable
    SecretKeySpec guideline(SecretKeyFactory keyFactory, KeySpec keySpec) {
        try {
            SecretKey SecretKey = keyFactory.generateSecret(keySpec);
            return new SecretKeySpec(SecretKey.getEncoded(), "AES");
        } catch (InvalidKeySpecException e) {
            return null;
        }
    }

    final void execute(SecretKey aesKey) {
        try {
            // init must precede loadKeys, and the public key is read only after loading succeeds;
            // each failure reports onFailure once and stops.
            init(context);
            if (loadKeys() == null) {
                listener.onFailure();
                return;
            }
            final PublicKey publicKey = getPublicKey();
            String credentials;

            if (publicKey == null) {
                listener.onFailure();
                return;
            } else if ((credentials = encrypt(publicKey, aesKey)) == null) {
                listener.onFailure();
                return;
            }
            String security = fetchSignature();
            // A null signature is handed to onSuccess as is.
            listener.onSuccess(credentials, security);

        } catch (NetworkException notSuccessfulResource) {
            // Missing login data, a missing username or any signing failure all arrive here.
            listener.onNetworkError();
        }
    }

    private @Nullable
    String fetchSignature() throws NetworkException {
        // A context that is not a BaseActivity fails here with ClassCastException.
        ProfileViewModel loginModel = new ViewModelProvider((BaseActivity) context).get(ProfileViewModel.class);

        // A newly created LiveData holds no value, so this path ends in the LoginData exception
        // below.
        if (loginModel.loginData == null)
            loginModel.loginData = new MutableLiveData<>();

        LoginCredentials value = loginModel.loginData.getValue();
        if (value == null)
            throw new NetworkException("LoginData must not be null");
        String username = value.username;
        if (username == null)
            throw new NetworkException("Username must not be null");

        try {
            // Only the username is set; any exception from signing, checked or not, becomes a
            // NetworkException.
            return super.sign(new SignatureRequest(true, username,  null,  null,   null));
        } catch (Exception e) {
            throw new NetworkException("XDIGITALSIGNATURE failure");
        }

    }

    private static @Nullable
    String encrypt(PublicKey publicKey, SecretKey secretKey) {
        if (publicKey == null)
            return null;

        Random random;
        // A fresh random 16-byte IV per call, since GCM must not reuse an IV under the same key.
        byte[] iv = new byte[16];
        Cipher cipher;
        byte[] encodedKey = publicKey.getEncoded();
        byte[] finalEncrypted;
        random = new SecureRandom();
        random.nextBytes(iv);
        final GCMParameterSpec parameterSpec = new GCMParameterSpec(128, iv);

        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);
            // With N bytes of Base64 text, the 128-bit GCM tag makes the output N + 16 bytes.
            final byte[] encrypted = cipher.doFinal(Base64.encodeToString(encodedKey, Base64.NO_WRAP).getBytes());

            // Layout is IV then ciphertext with tag: for N = 400, 16 + 416 = 432 bytes before
            // Base64; a decryptor takes the first 16 as the IV.
            finalEncrypted = new byte[iv.length + encrypted.length];

            System.arraycopy(iv, 0, finalEncrypted, 0, iv.length);
            System.arraycopy(encrypted, 0, finalEncrypted, iv.length, encrypted.length);

            return Base64.encodeToString(finalEncrypted, Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
            // Any setup or encryption failure yields null, which execute reports as onFailure.
            return null;
        }
    }

}
