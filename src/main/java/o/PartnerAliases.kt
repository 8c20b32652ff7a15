package o

// The registry's collaborators under the names that PartnerRegistry gives them: the partner
// catalogue's reader is app.CatalogDeserializer, and the business areas are its NetworkType.
typealias PartnerDataReader = app.CatalogDeserializer
typealias NetworkType = app.CatalogDeserializer.NetworkType
// A partner's product (FastChargeFragment's rows) is its SubProduct.
typealias Product = SubProduct
