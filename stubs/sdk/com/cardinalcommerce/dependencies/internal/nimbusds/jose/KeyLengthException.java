// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry): its bundled
// JOSE library's exception for a key of an unsupported length.
package com.cardinalcommerce.dependencies.internal.nimbusds.jose;

public class KeyLengthException extends JOSEException {
    public KeyLengthException(String message) {
        super(message);
    }
}
