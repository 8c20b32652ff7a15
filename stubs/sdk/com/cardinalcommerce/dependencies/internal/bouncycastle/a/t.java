// Stand-in for a class of the Cardinal Mobile SDK (3-D Secure), which no registry serves: its internal
// copy of Bouncy Castle's "invalid cipher text" error, handed on to the served Bouncy Castle class.
package com.cardinalcommerce.dependencies.internal.bouncycastle.a;

public class t extends org.bouncycastle.crypto.InvalidCipherTextException {
    public t(String message) {
        super(message);
    }
}
