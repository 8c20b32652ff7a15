package o

/** Holds the payment [Instrument] type that an [IxmetorFilter] filters by; no file names a member of either. */
class InstrumentConfig {
    class Instrument : java.io.Serializable
}
