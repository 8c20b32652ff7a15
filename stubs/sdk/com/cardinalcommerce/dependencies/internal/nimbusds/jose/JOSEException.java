// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry): its bundled
// JOSE library's exception for a failed encryption, compression or signing step.
package com.cardinalcommerce.dependencies.internal.nimbusds.jose;

public class JOSEException extends Exception {
    public JOSEException(String message) {
        super(message);
    }

    public JOSEException(String message, Throwable cause) {
        super(message, cause);
    }
}
