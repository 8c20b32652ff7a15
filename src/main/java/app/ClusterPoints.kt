package app

import o.Signature

/** One group of the contract's signature points. */
class ClusterPoints(var signatures: ArrayList<Signature>? = null)
