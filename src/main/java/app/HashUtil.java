package app;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The challenge of {@link Signer}'s signatures: SHA-256 over g, r, y and the text, as a positive number. */
final class HashUtil {

    private HashUtil() {
    }

    static BigInteger hash(BigInteger g, BigInteger r, BigInteger y, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(g.toByteArray());
            digest.update(r.toByteArray());
            digest.update(y.toByteArray());
            digest.update(text.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
