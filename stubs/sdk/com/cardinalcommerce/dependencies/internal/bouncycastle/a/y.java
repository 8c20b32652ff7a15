// Stand-in for a class of the Cardinal Mobile SDK (3-D Secure), which no registry serves: its internal
// copy of Bouncy Castle's "output buffer too short" error, handed on to the served Bouncy Castle class.
package com.cardinalcommerce.dependencies.internal.bouncycastle.a;

public class y extends org.bouncycastle.crypto.OutputLengthException {
    public y(String message) {
        super(message);
    }
}
