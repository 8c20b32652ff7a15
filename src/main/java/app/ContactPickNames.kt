package app

/** The fast charge screen, as its contact picker (ContactPickClickListener) names it. */
typealias FastChargeFragment = o.FastChargeFragment

// The contact's numbers screen's names.
typealias StateListener = o.PhoneSelectionListener
typealias PhoneNumberList = o.ContactPhoneNumberAggregator
typealias PhoneNumber = o.ContactPhone
typealias PhoneNumberAdapter = o.PhoneNumberAdapter
