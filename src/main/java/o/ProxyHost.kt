package o

import android.database.DataSetObservable

/** The one-argument function that o/ProxyConverter.java implements: an [ObjectFunction]. */
interface SingleArgCallback : ObjectFunction

/** A proxy whose [delegate] tells its observers of a change (o/ProxyConverter.java). */
class ProxyHost(@JvmField val delegate: DataSetObservable)
