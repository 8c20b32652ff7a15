/*
 * Reads payment barcodes of several layouts and fills the instance fields with amount, token,
 * partner, sub product and ids. The layouts are 30-character codes starting with "37",
 * 46-character codes starting with "415", 48-character template-driven codes, codes of 50 or more
 * characters, and pipe-separated QR text. Each public check returns true on success and, when the
 * list exists, appends ValidationError values to errors on failure. Partner and sub product
 * lookups go through PartnerRepository or the given Partner's findCapture. Nothing is reset
 * between calls, so fields a later call does not write keep their earlier values.
 */
package payment

import android.text.TextUtils
import core.Partner
import o.SubProduct

open class BarcodeValidator {

    /**
     * Held in currency units. Parsers divide the cents read from the barcode by 100, so "01250"
     * becomes 12.5; only a typed amount in the 30-character path is stored as written.
     */
    var amount: Double? = null
    var code: String? = null
    var suffix: String? = null
    var partnerId: String? = null
    var additionalInfo: String? = null
    var barcodeValue: String? = null
    var part2: String? = null
    var part3: String? = null
    var reference: String? = null
    /**
     * Holds the payment code cut from the barcode; its position depends on the layout, such as
     * characters 20 to 37 of a 46-character code.
     */
    var token: String? = null
    var currentCapture: SubProduct? = null
    var amountText: String? = null
    /**
     * Stays "0" when no sub product is found, because each parser keeps the current value when
     * currentCapture is null.
     */
    var productId = "0"
    var serviceId = "0"
    var barcodeType: BarcodeType? = null
    var partner: Partner? = null
    /**
     * Null unless the two-argument constructor ran; every failure goes through errors?.add, so an
     * instance made with the empty constructor records nothing.
     */
    var errors: ArrayList<ValidationError>? = null

    companion object {
        /**
         * Commas become dots first, so "12,50" and "12.50" are judged alike. Exactly one separator
         * means a decimal with 1 or 2 fraction digits. No separator means a whole number. Anything
         * else, such as "1.2.3", is rejected. Zero and negative amounts are always rejected and the
         * ceiling is 9999.99.
         */
        fun validateAmount(amountStr: String?): Boolean {
            val amount = amountStr?.replace(",", ".")
            if (amount.isNullOrEmpty()) return false
            val amountSplit = amount.split(".", ",")
            return if (amountSplit.size == 2) {
                isValidDecimalAmount(amountSplit, amount)
            } else {
                isValidIntegerAmount(amountSplit, amount)
            }
        }

        private fun isValidDecimalAmount(amountSplit: List<String>, amount: String) = when {
            amountSplit[1].isNotEmpty() && amountSplit[1].length <= 2 -> {
                amount.toDoubleOrNull()?.let { !(it > 9999.99) && it > 0.0 } == true
            }
            else -> {
                false
            }
        }

        /**
         * toIntOrNull returns null for digits that overflow Int and for non-numeric text, so such
         * input fails instead of throwing.
         */
        private fun isValidIntegerAmount(amountSplit: List<String>, amount: String): Boolean {
            return when {
                amountSplit.size == 1 -> {
                    amount.toIntOrNull()?.let { !(it > 9999) && it > 0 } == true
                }
                else -> {
                    false
                }
            }
        }

        /**
         * Writes an amount back into a barcode as cents, at the position each layout reads it
         * from; with an empty barcode or amount the barcode comes back unchanged. Example for ITF:
         * "12.5" formats to "1250", pads to "001250" and replaces characters 20 to 25.
         */
        fun replaceAmount(barcodeType: BarcodeType, barcode: String, amount: String): String {
            if (!TextUtils.isEmpty(barcode) && !TextUtils.isEmpty(amount)) {
                val replacedAount = when (barcodeType) {
                    BarcodeType.ITF -> {
                        val ammStr = formatAmount(amount).padStart(6, '0')
                        barcode.replaceRange(20, 26, ammStr).toString()
                    }
                    BarcodeType.CODE_128, BarcodeType.DATA_MATRIX -> {
                        // A 50-character code keeps its amount in characters 36 to 45, the span
                        // parseBarcode reads, so it gets ten zero-padded digits; other lengths
                        // take six digits at the end.
                        if (barcode.length == 50) {
                            val c = formatAmount(amount).padStart(10, '0')
                            barcode.replaceRange(36, 46, c).toString()
                        } else {
                            val ammStr = formatAmount(amount).padStart(6, '0')
                            barcode.replaceRange(barcode.length - 6, barcode.length, ammStr).toString()
                        }
                    }
                    BarcodeType.QR_CODE -> {
                        // Field 4 is the amount field validateQrCode reads. Trailing empty fields
                        // are dropped before joining, so they are missing from the result.
                        val splitBarcode = barcode.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        splitBarcode[4] = formatAmount(amount)
                        splitBarcode.joinToString(separator = "|")
                    }
                }
                return replacedAount
            }
            return barcode
        }

        /**
         * Turns a typed amount into whole cents as text: "12." gives "1200", "12.5" gives "1250",
         * "12.50" gives "1250" and "12" gives "1200". Fractions of three or more digits are kept
         * as typed, so "12.345" gives "12345". toInt throws NumberFormatException when the text
         * left after removing separators is not digits or overflows Int; replaceAmount only calls
         * this with non-empty text.
         */
        fun formatAmount(amount: String): String {
            return when {
                !TextUtils.isEmpty(amount) -> {
                    val amountSplit = amount.split(".", ",")
                    if (amountSplit.size == 2) {
                        if (amountSplit[1].isEmpty()) {
                            (amount.replace("[,.]".toRegex(), "").toInt() * 100).toString()
                        } else if (amountSplit[1].length == 1) {
                            (amount.replace("[,.]".toRegex(), "").toInt() * 10).toString()
                        } else amount.replace("[,.]".toRegex(), "").toInt().toString()
                    } else (amount.replace("[,.]".toRegex(), "").toInt() * 100).toString()
                }
                else -> amount.replace("[,.]".toRegex(), "").toInt().toString()
            }
        }
    }

    constructor() {
    }

    /**
     * Only this constructor creates errors; the barcode type set here decides which format
     * parseBarcode evaluates.
     */
    constructor(barcodeBase : BarcodeType?, partnerDto: Partner?) : this() {
        barcodeType = barcodeBase
        partner = partnerDto
        errors = ArrayList()
    }

    /**
     * Accepts exactly 30 characters beginning with "37"; any other length or prefix reports
     * BARCODE_ERROR_LENGTH. amountStr is an optional typed amount that overrides the one in the
     * barcode.
     */
    fun validateLength30Barcode(barcode : String?, amountStr : String?) : Boolean {
        return when {
            TextUtils.isEmpty(barcode) -> {
                errors?.add(ValidationError.BARCODE_IS_EMPTY)
                false
            }

            else -> {
                val isSuccess: Boolean = if (barcode!!.length == 30 && barcode.startsWith("37")) {
                    parse34Barcode(amountStr, barcode)
                } else {
                    errors?.add(ValidationError.BARCODE_ERROR_LENGTH)
                    false
                }
                isSuccess
            }
        }
    }

    private fun parse34Barcode(amountStr: String?, barcode: String): Boolean {
        // The two characters after "37", prefixed with "0", form a three-character code, e.g.
        // "37AB..." gives "0AB". It is matched against sub products and used for the partner
        // lookup.
        val codStr = "0" + barcode.substring(2, 4)
        // Characters 4 up to the last two become the token, 24 characters for a 30-character code.
        val partIva = barcode.substring(4, barcode.length - 2)
        return when {
            TextUtils.isEmpty(partIva) -> {
                errors?.add(ValidationError.GENERIC_ERROR)
                false
            }
            else -> {
                // For a 30-character code this is characters 21 to 25, five digits in cents.
                val amount = barcode.substring(barcode.length - 9, barcode.length - 4)
                val separateAmount =
                    if (!TextUtils.isEmpty(amountStr)) {
                        amountStr!!.replace(",", ".")
                    } else {
                        amount
                    }
                setPartnerFields(amountStr, barcode, separateAmount, codStr, partIva)
            }
        }
    }

    private fun setPartnerFields(amountStr: String?, barcode: String, amount: String, codStr: String, partIva: String): Boolean {
        return when {
            TextUtils.isEmpty(amount) -> return false
            else -> {
                // First sub product whose code (chars 3..6) or id matches the partner code; its partner becomes current
                var capture: SubProduct? = null
                partnerSearch@ for (partnerDto in PartnerRepository.partnersList.orEmpty()) {
                    for (product in partnerDto.subProductList.orEmpty()) {
                        val productCode = product.productCode ?: continue
                        // The length check keeps substring(3, 6) within the product code.
                        if (productCode.length > 6 && (productCode.substring(3, 6) == codStr || product.productId == codStr)) {
                            partner = partnerDto
                            capture = product
                            break@partnerSearch
                        }
                    }
                }
                currentCapture = capture

                // The detected format is only evaluated, not stored
                val barcodeFormat = BarcodeFormat.BARCODE_37
                token = partIva
                // A zero amount, typed or read, fails with AMOUNT_REQUIRED after token and
                // currentCapture are already set.
                if (amount.toDouble() == 0.0) {
                    amountRequired()
                    return false
                }
                // A typed amount is already in currency units ("12.50" stays 12.5), while the
                // barcode digits are cents ("01250" becomes 12.5).
                this.amount = if (!TextUtils.isEmpty(amountStr)) {
                    amount.toDouble()
                } else {
                    amount.toDouble() / 100
                }
                code = codStr

                this.productId = currentCapture?.productId ?: this.productId
                this.serviceId = currentCapture?.serviceId ?: this.serviceId

                // With a typed amount the barcode is rewritten as ITF, so "12.50" becomes "001250"
                // at characters 20 to 25.
                barcodeValue = if (!TextUtils.isEmpty(amountStr)) {
                    replaceAmount(BarcodeType.ITF, barcode, amount)
                } else {
                    barcode
                }

                // This lookup by codStr replaces the partner chosen in the loop above.
                partner = PartnerRepository.findPartner(codStr, null)
                true
            }
        }
    }

    /**
     * A PAGO_PA partner with a "415" prefix always takes the 46-character path, even at length 48.
     * Other non-empty barcodes must be 48 characters and are resolved by template.
     */
    fun validateBarcode(barcode : String?, partne : Partner?) : Boolean {
        return when {
            TextUtils.isEmpty(barcode) -> {
                errors?.add(ValidationError.BARCODE_IS_EMPTY)
                false
            }
            else -> {
                if (partne != null && partne.action == Partner.Action.PAGO_PA && barcode!!.startsWith("415")) {
                    return parse46Barcode(barcode, partne)
                }
                val success = if (barcode!!.length == 48) {
                    findPartnerTemplate(barcode)
                } else {
                    errors?.add(ValidationError.GENERIC_ERROR)
                    false
                }
                success
            }
        }
    }

    private fun parse46Barcode(barcode: String, partnerDto: Partner): Boolean {
        return when {
            barcode.length != 46 -> {
                errors?.add(ValidationError.BARCODE_ERROR_LENGTH)
                false
            }
            else -> {
                // Layout: characters 3 to 15 hold the partner id, 20 to 37 the token and 42 to 45
                // the amount in cents, e.g. "1250" becomes 12.5.
                val amountStr = barcode.substring(42)
                val tempPartnerId = barcode.substring(3, 16)
                // The id must start with 8 followed by a digit from 0 to 3.
                val validatePartnerId = Regex("^8[0-3].*$").matches(tempPartnerId)
                when {
                    TextUtils.isEmpty(amountStr) || !validatePartnerId -> {
                        errors?.add(ValidationError.GENERIC_ERROR)
                        false
                    }
                    else -> {
                        // partnerId and token are set before the zero check, so they remain after
                        // an AMOUNT_REQUIRED failure.
                        partnerId = tempPartnerId
                        token = barcode.substring(20, 38)
                        if (amountStr.toDouble() == 0.0) {
                            amountRequired()
                            return false
                        }
                        amount = amountStr.toDouble() / 100

                        partner = partnerDto
                        // The detected format is only evaluated, not stored
                        val barcodeFormat = BarcodeFormat.BARCODE_415
                        barcodeValue = barcode
                        // The capture is looked up with the partner id as the second argument, as
                        // findPartnerTemplate also does.
                        currentCapture = partnerDto.findCapture(null, tempPartnerId)
                        this.productId = currentCapture?.productId ?: this.productId
                        this.serviceId = currentCapture?.serviceId ?: this.serviceId
                        true
                    }
                }
            }
        }
    }

    /**
     * Each template gives the character ranges of partner id, payment code and amount. The first
     * template whose id range equals its accountCode and resolves to a partner decides the result.
     * From then on, a missing capture, an empty amount or a zero amount returns false without
     * trying more templates. Templates whose id finds no partner are skipped. If none succeeds,
     * PARTNER_NOT_FOUND is added.
     */
    private fun findPartnerTemplate(barcode: String): Boolean {
        for (template in PartnerRepository.templateGSOneHashMap?.values.orEmpty()) {
            val partnerID = barcode.substring(template.startPartnerID, template.endPartnerID)
            if (partnerID == template.accountCode) {
                val partnerDto = PartnerRepository.findPartner(null, partnerID)
                if (partnerDto != null) {
                    val capture = partnerDto.findCapture(null, partnerID)
                    if (capture != null) {
                        val paymentCode = barcode.substring(template.startPaymentID, template.endPaymentID)
                        val amountStr = barcode.substring(template.startAmountID, template.endAmountID)
                        if (!TextUtils.isEmpty(amountStr)) {
                            currentCapture = capture
                            // currentCapture is set before the zero check, so it stays set when
                            // AMOUNT_REQUIRED is reported.
                            val isAmountValid = if (amountStr.toDouble() == 0.0) {
                                amountRequired()
                                false
                            } else {
                                amount = amountStr.toDouble() / 100
                                true
                            }
                            if (isAmountValid) {
                                token = paymentCode
                                this.productId = currentCapture?.productId ?: this.productId
                                this.serviceId = currentCapture?.serviceId ?: this.serviceId
                                this.partnerId = partnerID
                                partner = partnerDto
                                // The detected format is only evaluated, not stored
                                val barcodeFormat = BarcodeFormat.BARCODE_415
                                barcodeValue = barcode
                                return true
                            }
                        }
                    }
                    return false
                }
            }
        }
        errors?.add(ValidationError.PARTNER_NOT_FOUND)
        return false
    }

    /**
     * Needs at least 50 characters; anything after character 49 is left out of the parsed fields
     * but kept in barcodeValue.
     */
    fun parseBarcode(barcode : String?) : Boolean {
        return when {
            TextUtils.isEmpty(barcode) -> {
                errors?.add(ValidationError.BARCODE_IS_EMPTY)
                false
            }
            barcode!!.length < 50 -> {
                errors?.add(ValidationError.BARCODE_ERROR_LENGTH)
                false
            }
            else -> {
                // Fixed layout: characters 2 to 19 go to amountText, and 22 to 33 go to code and
                // the partner lookups. Characters 36 to 45 hold the amount in cents and 47 to 49
                // the suffix. Example: "0000001250" in 36 to 45 gives 12.5.
                val amountStr = barcode?.substring(2, 20)
                val tentpartnerId = barcode?.substring(22, 34)
                val code = barcode?.substring(36, 46)
                val suffix = barcode?.substring(47, 50)
                when {
                    TextUtils.isEmpty(code) -> {
                        errors?.add(ValidationError.AMOUNT_IS_EMPTY)
                        false
                    }
                    else -> {
                        // The detected format is only evaluated, not stored
                        val barcodeFormat = if (barcodeType == BarcodeType.DATA_MATRIX) {
                            BarcodeFormat.DATA_MATRIX
                        } else {
                            BarcodeFormat.POSTAL_BARCODE
                        }

                        if (code!!.toDouble() == 0.0) {
                            amountRequired()
                            return false
                        }
                        amount = code.toDouble() / 100

                        amountText = amountStr
                        this.code = tentpartnerId
                        this.suffix = suffix
                        barcodeValue = barcode
                        // Partner and capture are both looked up by the code from characters 22 to
                        // 33, passed as the first argument.
                        partner = PartnerRepository.findPartner(tentpartnerId, null)
                        currentCapture = partner?.findCapture(tentpartnerId, null)
                        this.productId = currentCapture?.productId ?: this.productId
                        this.serviceId = currentCapture?.serviceId ?: this.serviceId
                        true
                    }
                }
            }
        }
    }

    /**
     * Shared by every parser for a zero amount; each caller returns false right after.
     */
    private fun amountRequired() {
        errors?.add(ValidationError.AMOUNT_REQUIRED)
    }

    /**
     * partner is checked before the barcode, so a null partner reports only PARTNER_IS_REQUIRED.
     * Fields are separated by "|": fields 2 and 3 go to part2 and part3, and field 4 is the amount
     * in cents, e.g. "a|b|c|d|1250" gives 12.5.
     */
    fun validateQrCode(barcode : String?, partner: Partner?) : Boolean {
        return when {
            partner == null -> {
                errors?.add(ValidationError.PARTNER_IS_REQUIRED)
                false
            }
            TextUtils.isEmpty(barcode) -> {
                errors?.add(ValidationError.BARCODE_IS_EMPTY)
                false
            }
            else -> {
                try {
                    val splitBarcode = barcode!!.split("\\|".toRegex())
                    // Trailing empty fields are cut off, keeping everything up to the last
                    // non-empty one.
                    val splitPart = splitBarcode.subList(0, splitBarcode.indexOfLast { it.isNotEmpty() } + 1).toTypedArray()
                    when {
                        splitPart.size >= 4 -> {
                            // part3 and part2 are stored before the amount is checked, so they
                            // remain after a failure.
                            part3 = splitPart[3]
                            part2 = splitPart[2]
                            val amountStr = splitPart[4]
                            when {
                                TextUtils.isEmpty(amountStr) -> {
                                    errors?.add(ValidationError.AMOUNT_IS_EMPTY)
                                    false
                                }
                                else -> {
                                    this.partner = partner
                                    // The first sub product of the partner becomes the capture;
                                    // with no list the ids keep their values.
                                    partner.subProductList?.let { subProducts ->
                                        currentCapture = subProducts[0]
                                        this.productId = currentCapture?.productId ?: this.productId
                                        this.serviceId = currentCapture?.serviceId ?: this.serviceId
                                    }

                                    // The detected format is only evaluated, not stored
                                    val barcodeFormat = BarcodeFormat.QR_CODE
                                    if (amountStr.toDouble() == 0.0) {
                                        amountRequired()
                                        return false
                                    }
                                    amount = amountStr.toDouble() / 100

                                    barcodeValue = barcode
                                    true
                                }
                            }
                        }
                        else -> {
                            errors?.add(ValidationError.BARCODE_ERROR_LENGTH)
                            false
                        }
                    }
                } catch (ex: ArrayIndexOutOfBoundsException) {
                    errors?.add(ValidationError.GENERIC_ERROR)
                    false
                } catch (ex: NumberFormatException) {
                    errors?.add(ValidationError.GENERIC_ERROR)
                    false
                }
            }
        }
    }
}
