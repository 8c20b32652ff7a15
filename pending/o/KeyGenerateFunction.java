/*
 * Handles a key-exchange round response by checking the peer's two public values and their proofs.
 * It then derives this side's next value with a proof of its exponent and posts both to the
 * key-generation endpoint, routing the reply to listeners built from the shared exchange
 * parameters.
 */
package o;

import com.google.gson.JsonObject;

import java.math.BigInteger;

public final class KeyGenerateFunction implements Callback {
    private KeyExchange params;

    public KeyGenerateFunction(KeyExchange keyExchange) {
        this.params = keyExchange;
    }

    @Override
    public final Object invoke(Object obj) {
        // All round fields are decimal strings; a non-numeric one makes new BigInteger throw
        // NumberFormatException out of invoke.
        KeyRoundResponse round = (KeyRoundResponse) obj;
        // Continue only when GX4 is not one and neither peer proof is rejected.
        if (!new BigInteger(round.GX4).equals(BigInteger.ONE) && !KeyExchange.isProofInvalid(this.params.modulus, this.params.order, this.params.generator, new BigInteger(round.GX3), new BigInteger[]{new BigInteger(round.SIGX3First), new BigInteger(round.SIGX3Last)}, this.params.peerId) && !KeyExchange.isProofInvalid(this.params.modulus, this.params.order, this.params.generator, new BigInteger(round.GX4), new BigInteger[]{new BigInteger(round.SIGX4First), new BigInteger(round.SIGX4Last)}, this.params.peerId)) {
            BigInteger secret = new BigInteger(this.params.secret);
            // The base is gx1 * GX3 * GX4 mod modulus, and the exponent x2 * secret is reduced mod
            // order before raising, so A = base^(x2*secret mod order) mod modulus.
            BigInteger mod = this.params.gx1.multiply(new BigInteger(round.GX3)).multiply(new BigInteger(round.GX4)).mod(this.params.modulus);
            BigInteger modPow = mod.modPow(this.params.x2.multiply(secret).mod(this.params.order), this.params.modulus);
            // The proof covers the same reduced exponent over the new base, bound to this side's
            // participantId rather than the peer's id.
            BigInteger[] sigX2s = KeyExchange.createProof(this.params.modulus, this.params.order, mod, modPow, this.params.x2.multiply(secret).mod(this.params.order), this.params.participantId);
            String str = this.params.token;
            KeyGenerateListener listener = new KeyGenerateListener(this.params, round);
            KeyGenerateErrorListener errorListener = new KeyGenerateErrorListener(this.params);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("token", str);
            jsonObject.addProperty("gA", (Number) mod);
            jsonObject.addProperty("A", (Number) modPow);
            jsonObject.addProperty("sigx2sFirst", sigX2s[0].toString());
            jsonObject.addProperty("sigx2sLast", sigX2s[1].toString());
            ApiClient.request(new KeyService(), ApiConstants.BEARER_APPLICATION_TOKEN, "/vertical/acme/keymngr/device/key/generate/1.0.0", jsonObject, new ResponseParser(KeyGenerateResponse.class, null, (Callback) new SuccessCallback(listener), (Callback) new ErrorCallback(errorListener)), null, null, 48, null);
        } else {
            // A rejected round sends no request and reports failure straight to the caller's
            // callback.
            this.params.callback.onFailure();
        }
        // Returns Empty.INSTANCE in both branches; the request's outcome arrives later through the
        // listeners.
        return Empty.INSTANCE;
    }
}
