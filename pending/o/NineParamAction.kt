/*
 * Marks an Action producing R with nine extra type parameters and no members.
 */
package o

interface NineParamAction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : Action<R>
