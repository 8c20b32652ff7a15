// Stand-in for a class of the Cardinal Mobile SDK (3-D Secure), which no registry serves: its internal
// copy of Bouncy Castle's "data length" error, handed on to the served Bouncy Castle class.
package com.cardinalcommerce.dependencies.internal.bouncycastle.a;

public class m extends org.bouncycastle.crypto.DataLengthException {
    public m(String message) {
        super(message);
    }
}
