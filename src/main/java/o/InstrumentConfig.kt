package o

/** Holds the payment [Instrument] type that an [IxmetorFilter] filters by. */
class InstrumentConfig {
    class Instrument : java.io.Serializable
}
