package o

// The phone top-up's names for the types that other parts hold: an operator is a partner, its
// amounts are the partner's products, a top-up is a favourite recharge's item.
typealias ChargeOption = core.Partner
typealias PhoneRecharge = app.FavouriteRecharge.RechargeItem
typealias ImageCapture = SubProduct
typealias StageAdapter = ChargeValueAdapter
typealias ContactPhoneNumberAggregator = it.albelor.helpers.utils.Aggregation<ContactPhone>

/** Shows [html] as formatted text. */
fun android.widget.TextView.setHtmlText(html: String) {
    text = HtmlFormatter.fromHtml(html)
}
typealias PhoneNumberDialog = app.ContactPhoneNumberFragment
typealias PhoneNumberList = ContactPhoneNumberAggregator
typealias PhoneNumber = ContactPhone
typealias FavoriteRecharge = PhoneRecharge
typealias FavouriteRechargeItem = PhoneRecharge
typealias FavouriteRecharge = PhoneRecharge
typealias RechargeOperator = ChargeOption
typealias RechargeProduct = SubProduct
/** A chosen amount (a product), as the amounts' observer names it. */
typealias Operator = Product
typealias PhoneCardFragment = payment.PhoneCardFragment
