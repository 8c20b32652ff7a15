/*
 * Sets up a key exchange from a token and reports the outcome to a KeyExchangeListener. start
 * first runs a signature check and dispatches a report if the expected and actual values differ.
 * It then stores its inputs, derives a client and a server key from the token with PBKDF2, and
 * creates two random 160-bit exponents. It raises the inherited generator to each one modulo the
 * inherited modulus, builds two proof pairs, and posts them to the key-build endpoint. PIN and
 * credential callbacks continue the flow using the state that start stored. Success, failure and
 * abort all end in listener calls.
 */
package o;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encapsulates the complete process of performing a key exchange.
 */
class KeyExchangeSession extends KeyExchangeParticipant implements KeyExchangeCallback {

    /**
     * Holds the base64Signature passed to start; onPinEntered uses it to look up the stored salt.
     */
    private String pendingData = "";

    /**
     * Set by start; if it is null, start returns before any key derivation or request.
     */
    KeyExchangeListener listener = null;
    String token = "";
    private Context context = null;

    /**
     * Start.
     *
     * @param applicationContext the application context
     * @param base64Signature    the base 64 signature
     * @param token              the token
     * @param listener           the listener
     */
    final void start(Context applicationContext, String base64Signature, final String token, KeyExchangeListener listener) {
        // Falls back to the given context when no application context can be taken; only the
        // original argument is stored in the context field.
        Context appContext = applicationContext;
        if (applicationContext != null)
            appContext = applicationContext.getApplicationContext();

        if (appContext != null) {
            // A null signature is checked with length 0.
            SignatureCheck check = SignatureChecker.check(appContext,
                    (base64Signature != null ? base64Signature.length() : 0));
            int w = check.expectedValue();
            int h = check.actualValue();
            // A report is built and sent only when the check's actual and expected values differ.
            if (h != w) {
                List<String> ids = new ArrayList<>();
                ids.add(check.write());
                ids.add(check.details());

                CheckReport realtimeFaceDetectionReport =
                        new CheckReport(h, w, 8, ids);

                // Combines the report's write value shifted right by 32 bits with the constant 4
                // placed in the upper 32 bits.
                long extras = (realtimeFaceDetectionReport.write >> 32) | (((long) 4) << 32);
                ReportDispatcher.write().read(
                        -1805519138, extras, realtimeFaceDetectionReport.payload, null);
            }
        }

        // These fields are assigned before the listener check, so a call with a null listener
        // still replaces the stored signature, context and token.
        this.pendingData = base64Signature;
        this.context = applicationContext;
        this.listener = listener;

        this.token = token;

        if (this.listener == null) {
            return;
        }

        try {
            // Derive the client and server keys from the token
            String aesKClient = derive(KeyConstants.read() +
                    "_client", EncodingUtils.saltFrom(token, true));
            // Uses the same salt as the client key; the two keys differ only by the suffix added
            // to the constant.
            String aesKServer = derive(KeyConstants.read() +
                    "_server", EncodingUtils.saltFrom(token, true));

            // Copies the session data into the inherited participant fields and registers this
            // session as its callback.
            write = pendingData;
            exchangeToken = token;
            clientKey = aesKClient;
            serverKey = aesKServer;
            exchangeCallback = this;

            // Each exponent is a uniformly random non-negative value below 2^160. x1 stays local
            // and only its public value GX1 is kept in read, while secretX2 is kept in a field.
            final BigInteger x1 = new BigInteger(160, new SecureRandom());
            secretX2 = new BigInteger(160, new SecureRandom());
            final BigInteger GX1 = generator.modPow(
                    x1,
                    modulus);
            final BigInteger GX2 = generator.modPow(
                    secretX2,
                    modulus);
            this.read = GX1;

            // Returns a two-element array, sent below as the First and Last values; both proofs
            // are bound to the client key.
            final BigInteger[] sigX1 = KeyExchangeParticipant.read(
                    modulus,
                    order,
                    generator,
                    GX1, x1,
                    aesKClient);

            final BigInteger[] sigX2 = KeyExchangeParticipant.read(
                    modulus,
                    order,
                    generator,
                    GX2, secretX2,
                    aesKClient);

            NetworkClient client = new NetworkClient();
            // Both handlers wrap this session, so the server's reply comes back to it.
            KeyBuildListener onSuccess = new KeyBuildListener(this);
            KeyBuildErrorListener onError = new KeyBuildErrorListener(this);

            // Big integers are sent as decimal strings.
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            body.addProperty("gx1", GX1.toString());
            body.addProperty("gx2", GX2.toString());
            body.addProperty("sigx1First", sigX1[0].toString());
            body.addProperty("sigx1Last", sigX1[1].toString());
            body.addProperty("sigx2First", sigX2[0].toString());
            body.addProperty("sigx2Last", sigX2[1].toString());

            RequestSender.read(
                    client,
                    ApiConstants.BEARER_APPLICATION_TOKEN,
                    "/vertical/samplebrand/keymngr/device/key/build/1.0.0",
                    body,
                    new RequestSpec(KeyBuildResponse.class, null,
                            new KeyBuildSuccessConverter(onSuccess),
                            new KeyBuildErrorConverter(onError)),
                    null, null, 48, null
            );
        } catch (NoSuchAlgorithmException | InvalidKeySpecException ignored) {
            listener.onKeyExchangeFailed();
        }
    }

    /**
     * The constant is turned into the PBKDF2 password, and the password argument is used as the
     * salt. Both branches use 1000 iterations and a 256-bit output, but they encode the result
     * differently.
     */
    private static String derive(String constant, String password) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Uses the platform PBKDF2WithHmacSHA512 on API 26 and above, and the bundled generator on
        // older versions.
        if (Build.VERSION.SDK_INT > 25) {
            //get instance of secretKeyFactory
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512");

            //create a password Based key specification object
            PBEKeySpec pbeKeySpec = new PBEKeySpec(
                    EncodingUtils.passwordFrom(constant, true).toCharArray(),
                    password.getBytes(),
                    1000,
                    256);

            //generate secret key from specified pbeKeySpec using
            //the secretKeyFactory object
            SecretKey secretKey = secretKeyFactory.generateSecret(pbeKeySpec);

            return String.valueOf(HexEncoder.write(secretKey.getEncoded()));
        } else {
            Pbkdf2Generator hmac = new Pbkdf2Generator(new HashDigest());
            hmac.init(
                    EncodingUtils.passwordFrom(constant, Boolean.TRUE).getBytes(),
                    password.getBytes(),
                    1000);

            DerivedKey aesKey = (DerivedKey) hmac.deriveKey(256);
            // The 32 derived bytes are encoded with EncodingUtils using its read setting, not with
            // the hex encoder of the other branch.
            return new String(EncodingUtils.encode(aesKey.key, EncodingUtils.read));
        }
    }

    @Override
    public void onPinEntered(String pin) {
        // Every failure path below reports through this store's callback rather than the listener
        // directly.
        PinKeyStore pendingEmail = new PinKeyStore(this.context, this);
        byte[] salt = PinKeyStore.read(this.pendingData);

        // No stored salt, so no key can be derived
        if (salt.length == 0) {
            pendingEmail.callback.write();
            return;
        }

        try {
            SecretKey secret;
            char[] secName = pin.toCharArray();

            // Older versions derive the key here with 10000 iterations and wrap it as an AES key;
            // newer versions leave the derivation to PinKeyStore.
            if (Build.VERSION.SDK_INT > 25) {
                secret = PinKeyStore.write(secName, salt);
            } else {
                Pbkdf2Generator hmac = new Pbkdf2Generator(new HashDigest());
                hmac.init(
                        secName != null ? PasswordBytes.fromChars(secName) : new byte[0],
                        salt,
                        10000);
                DerivedKey aesKey = (DerivedKey) hmac.deriveKey(256);
                secret = new SecretKeySpec(aesKey.key, "AES");
            }

            if (secret == null) {
                pendingEmail.callback.write();
                return;
            }
            // Hands the derived key to the store to continue the exchange.
            pendingEmail.read(secret);
        } catch (Exception e) {
            pendingEmail.callback.write();
        }
    }

    @Override
    public void onCredentialsEntered(String email, String password) {
        // The check is given one handler for success and one for failure, both bound to this
        // session.
        OnTransferCallbacks.INSTANCE.write(
                new CredentialCheck(this, email, password),
                new CredentialCheckFailure(this)
        );
    }

    /**
     * Reached on failure; it assumes start has set a non-null listener.
     */
    @Override
    public void write() {
        listener.onKeyExchangeFailed();
    }

    @Override
    public void write(ExchangedKey exchangedKey) {
        listener.onKeyExchanged(exchangedKey);
    }

    /**
     * An abort is reported to the listener the same way as a failure.
     */
    @Override
    public void onAborted() {
        listener.onKeyExchangeFailed();
    }
}
