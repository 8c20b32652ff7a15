package o

/** The point that [MeteringForwarder] hands on; no caller reads anything of it. */
class MeteringPoint
