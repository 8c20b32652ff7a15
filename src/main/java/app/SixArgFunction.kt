/*
 * Declares a function type taking six contravariant parameters and returning R.
 */
package app

interface SixArgFunction <in P1, in P2, in P3, in P4, in P5, in P6, out R>: Function<R> {
    public fun invoke(label: P1, idc: P2, vendorType: P3, idLocalizedString: P4, showFingerPrint: P5, index: P6): R
}
