// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry): its bundled
// crypto library's exception for an output buffer too short for a cipher's result.
package com.cardinalcommerce.dependencies.internal.bouncycastle.a;

public class y extends m {
    public y(String message) {
        super(message);
    }
}
