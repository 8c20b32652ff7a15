package app;

/** Told of the signature of a request that {@link Signer} signs (its field is the only use there is). */
interface SignerListener {
}
