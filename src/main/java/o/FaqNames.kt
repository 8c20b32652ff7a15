package o

// The FAQ screens' pieces under the names their callers use.
typealias TabFactory = FaqController
typealias TabType = FaqType
typealias FaqTabAdapter = CardTabsAdapter
typealias FaqAdapter = GuideAdapter
