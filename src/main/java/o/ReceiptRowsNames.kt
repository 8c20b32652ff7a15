package o

import account.BalanceFormatter
import app.UserData

// The bill preview's editable rows (o/ReceiptRowsBuilder.kt): the names it reads, on the built classes.

/** The amount as a large whole part and smaller cents, or [fallback] when it has no cents part. */
typealias AmountTextFormatter = BalanceFormatter

fun BalanceFormatter.Companion.formatAmount(amount: String, largeSize: Int, smallSize: Int, fallback: String): CharSequence =
    format(amount, largeSize, smallSize, fallback)

/** The payment being made: the bill with its payment container. */
val PaymentViewModel.paymentDetails get() = paymentStateLiveData

var ReceiptRow.isIconIsVisible: Boolean
    get() = iconIsVisible
    set(value) { iconIsVisible = value }

// The receipt rows' labels (o/ReceiptLabelLoader.kt): the names it reads, on the built classes.

/** The scanned bill's reference codes. */
val PaymentViewModel.scannedCode get() = responseLiveData

/** The partners' catalog; a product's service id is its sub product's. */
typealias ProductCatalog = PartnerRegistry

fun PartnerRegistry.findProduct(productId: String?): SubProduct? = findByProductId(productId)?.findProduct(productId)

/** The translations: the common labels and those of each service. */
internal typealias TELEcomAppActivity = ConfigHolder

internal val ConfigHolder.serviceLabels get() = labelsByGroup

val Label.labelText: String? get() = value
val Label.popUpMessage: String? get() = message
val Label.popUpTitle: String? get() = title
val Label.useStoredValue: Boolean get() = constant

/** The receipt's field keys, their fixed values and the values kept from the scanned code. */
typealias TELEcomAppView = ReceiptFields

val ReceiptFields.valuesMap get() = fieldMap
val ReceiptFields.defaultFieldKey get() = paypalKey
val ReceiptFields.defaultFieldValue get() = paypalLabel
val ReceiptFields.plateTypeKey get() = plateType
val ReceiptFields.plateExtraKey get() = beneficiaryName
val ReceiptFields.plateExtraValue get() = aciCode
val ReceiptFields.plateFlagKey get() = psp
val ReceiptFields.plateFlagValue get() = ratingCode
val ReceiptFields.iuvKey get() = iuv
val ReceiptFields.fiscalCodeKey get() = fiscalCode
val ReceiptFields.billNumberKey get() = billNumber

fun ReceiptFields.findEntry(key: String, map: HashMap<String, String>?) = ReceiptFields.FieldFinder.findEntry(key, map)

/** Whether [list] holds a row with the same label as [row]. */
fun ReceiptFields.containsRow(list: ArrayList<ReceiptRow>, row: ReceiptRow) = list.any { it.label == row.label }

/** A plate type: its code and the text shown for it. */
typealias PlateType = vehicle.VehicleType

val vehicle.VehicleType.code get() = id
val vehicle.VehicleType.displayValue get() = title

/** The logged-in user's name and surname. */
val UserSession.personalData: UserData? get() = user
