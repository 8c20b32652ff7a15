package paymentsection

// The holder screen's names for the in-shop recharge's types: the payment section graph's view
// model, the holder form and the kind of recharge.
typealias RechargeViewModel = o.ImageCaptureViewModel
typealias HolderFieldsBinder = o.RechargeHolderDataView
typealias RechargeSummaryBinder = o.RechargeSummaryView
typealias RechargeType = o.RechargeType
