package app

// The partner catalogue's types under the names that CatalogDeserializer gives them.
typealias PaymentPartner = core.Partner
typealias ProductItem = o.SubProduct
typealias GsOneTemplate = o.AccountRange
typealias CatalogCache = o.PartnerRegistry
typealias JsonHelper = o.JsonReaders
typealias PaymentConfigLoader = PartnerDeserializer
typealias PartnerConnectivityManager = TakePictureLauncher
typealias ConnectionSettings = AnalysisDefaults
typealias ConnectCallback = PartnerResultCallback
typealias VendorList = o.VendorRegistry
typealias VendorItem = PaymentMethod
