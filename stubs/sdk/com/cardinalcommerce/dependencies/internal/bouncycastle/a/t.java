// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry): its bundled
// crypto library's exception for a cipher text that does not decrypt (too short, a failed MAC check).
package com.cardinalcommerce.dependencies.internal.bouncycastle.a;

public class t extends Exception {
    public t(String message) {
        super(message);
    }
}
