package o

/** A country (its code and name, e.g. "0086", "ITALIA") is a place of the geography, as in package app. */
typealias Country = app.GeoArea
