// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry): its bundled
// crypto library's exception for input data of the wrong length (a cipher's "Input buffer too short").
package com.cardinalcommerce.dependencies.internal.bouncycastle.a;

public class m extends RuntimeException {
    public m(String message) {
        super(message);
    }
}
