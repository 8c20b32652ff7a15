/*
 * Declares no members of its own; it has type parameters P1–P11 and result R.
 */
package o

interface fromKnots<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> : UseCaseAttachState.UseCaseAttachInfo<R>
