/*
 * Turns a payment notice, either a scanned barcode or manually typed fields, into a PaymentDetail
 * that carries the parsed values, error codes and validity. The map passed to parse is keyed by
 * AmountError values, and the same enum also supplies the error codes that are added to the
 * result. Each parse call builds a new PaymentDetail in validator. For a barcode it dispatches on
 * the barcode type. Otherwise it infers a ReadType from which keys are present and runs the
 * matching parseManual method, which appends errors and sets text and valid. The valid and
 * readType fields stay on the instance between calls.
 */
package o

import android.text.TextUtils
import java.math.BigInteger
import java.util.regex.Pattern

class NoticeCodeParser {

    /**
     * Replaced at the start of every parse call, and all private parsers read and write it, so
     * none of them may run before parse has assigned it.
     */
    private var validator: PaymentDetail? = null
    /**
     * Result of the last validation step. Several paths never assign it, and then it keeps the
     * value left by earlier work on this instance. parse copies the product, service and payment
     * ids only when it is true.
     */
    private var valid: Boolean = false

    /**
     * Groups of manual fields. parse tests for them in this same order and takes the first group
     * whose required keys are all present.
     */
    enum class ReadType {
        MANUAL_37,
        MANUAL_QR,
        MANUAL_415,
        MANUAL_DATA_MATRIX_OR_POSTAL_CODE,
        MANUAL_PAGO_BOLLO
    }

    /**
     * Set only on the manual path and kept as a field between calls.
     */
    private var readType: ReadType? = null

    /**
     * Returns the same PaymentDetail it creates, with errors appended when input is missing or
     * invalid. Callers read validity from that object, since valid itself is private.
     */
    fun parse(codes: HashMap<AmountError, String>, type: BarcodeType?, constraints: PaymentConstraints?): PaymentDetail {
        validator = PaymentDetail(type, constraints)

        if (codes[AmountError.BARCODE] != null) {
            val barcodeString = codes[AmountError.BARCODE].toString()

            // Strip the GS1 symbology identifier and group separators
            val cleanedBarcode = barcodeString.replace("]C1", "", true)
            // Both replacements ignore case. The stripped text drives the emptiness and length
            // checks, while several branches below still pass the unstripped barcode from the map.
            val rawBarcodeString = cleanedBarcode.replace("\u001D", "", true)

            // An empty barcode and a missing type are both reported before returning, so the
            // caller can see two errors at once.
            if (TextUtils.isEmpty(rawBarcodeString) || type == null) {
                if (TextUtils.isEmpty(rawBarcodeString)) {
                    validator!!.errors?.add(AmountError.BARCODE_IS_EMPTY)
                }
                if (type == null) {
                    validator!!.errors?.add(AmountError.CODE_TYPE_IS_EMPTY)
                }
                return validator!!
            }

            valid = when (type) {
                BarcodeType.QR_CODE -> {
                    // QR codes are validated from the unstripped barcode together with the raw
                    // amount entry, which may be null.
                    this.validator!!.validateWithAmount(codes[AmountError.BARCODE], codes[AmountError.AMOUNT])
                }
                BarcodeType.SHC_IT_QR_CODE, BarcodeType.EUDGC -> {
                    when {
                        // Only a stripped length of exactly 50 goes to check(). Any other length
                        // goes to validate(), which also receives the constraints. When an amount
                        // is given, PaymentDetail.build combines it with the barcode first.
                        rawBarcodeString.length != 50 -> {
                            when {
                                codes[AmountError.AMOUNT] != null -> validator!!.validate(PaymentDetail.build(type, codes[AmountError.BARCODE] as String, codes[AmountError.AMOUNT] as String), constraints)
                                else -> validator!!.validate(rawBarcodeString, constraints)
                            }
                        }
                        else -> {
                            when {
                                codes[AmountError.AMOUNT] != null -> validator!!.check(PaymentDetail.build(type, codes[AmountError.BARCODE] as String, codes[AmountError.AMOUNT] as String))
                                else -> validator!!.check(rawBarcodeString)
                            }
                        }
                    }
                }

                BarcodeType.DATA_MATRIX -> {
                    when {
                        // Exactly 46 characters matches the fixed layout that parseDataMatrix
                        // slices, so only that length is parsed locally.
                        rawBarcodeString.length == 46 -> parseDataMatrix(rawBarcodeString)
                        else -> when {
                            codes[AmountError.AMOUNT] != null -> validator!!.isValid(PaymentDetail.build(type, codes[AmountError.BARCODE] as String, codes[AmountError.AMOUNT] as String), constraints)
                            else -> validator!!.isValid(rawBarcodeString, constraints)
                        }
                    }
                }
                else -> valid
            }

            if (valid) {
                codes[AmountError.PRODUCT_ID]?.let { validator!!.productId = it }
                codes[AmountError.SERVICE_ID]?.let { validator!!.serviceId = it }
                codes[AmountError.PAYMENT_ID]?.let { validator!!.paymentId = it }

            } else if (rawBarcodeString != null) {
                // A failed 50-character barcode is checked again, and GENERIC_ERROR is added only
                // if check() also rejects it.
                if (rawBarcodeString.length == 50) {

                    if (!validator!!.check(rawBarcodeString)) {
                        validator!!.errors?.add(AmountError.GENERIC_ERROR)
                    }
                }
            }

        } else {
            // Only the first matching group is used. For example, a map holding CODE_37 and also
            // IUV with FISCAL_CODE is read as MANUAL_37.
            when {
                codes[AmountError.CODE_37] != null -> {
                    readType = ReadType.MANUAL_37
                }
                codes[AmountError.IUV] != null && codes[AmountError.FISCAL_CODE] != null -> {
                    readType = ReadType.MANUAL_QR
                }
                codes[AmountError.CODE_415] != null && codes[AmountError.CODE_8020] != null && codes[AmountError.CODE_3902] != null -> {
                    readType = ReadType.MANUAL_415
                }
                codes[AmountError.BILL_NUMBER] != null && codes[AmountError.BENEFICIARY] != null && codes[AmountError.CODE_TYPE] != null -> {
                    readType = ReadType.MANUAL_DATA_MATRIX_OR_POSTAL_CODE
                }
                codes[AmountError.PLATE] != null && codes[AmountError.PLATE_TYPE] != null && codes[AmountError.FISCAL_CODE] != null -> {
                    readType = ReadType.MANUAL_PAGO_BOLLO
                }
                else -> {
                    // None of the field groups is complete, so the result carries GENERIC_ERROR
                    // and no parser runs.
                    validator!!.errors?.add(AmountError.GENERIC_ERROR)
                    return validator!!
                }
            }

            when (readType) {
                ReadType.MANUAL_37 -> parseManual37(codes)
                ReadType.MANUAL_415 -> parseManual415(codes, constraints)
                ReadType.MANUAL_QR -> parseManualQr(codes, constraints)
                ReadType.MANUAL_DATA_MATRIX_OR_POSTAL_CODE -> parseManualDataMatrix(codes)
                ReadType.MANUAL_PAGO_BOLLO -> parseManualPagoBollo(codes)
                // Cannot be reached after the when above, because every branch either sets
                // readType or returns.
                null -> {}
            }
        }
        // On the barcode path this repeats the id copying done above. The manual parsers depend on
        // it alone.
        if (valid) {
            codes[AmountError.PRODUCT_ID]?.let { validator!!.productId = it }
            codes[AmountError.SERVICE_ID]?.let { validator!!.serviceId = it }
            codes[AmountError.PAYMENT_ID]?.let { validator!!.paymentId = it }
        }

        return validator!!
    }

    // Layout: 3-char prefix, 18-char code, 12-char beneficiary, 10-digit amount in cents, 3-char suffix
    private fun parseDataMatrix(rawBarcodeString: String): Boolean {
        // The slices need all 46 characters. For example, an amount slice of "0000001250" becomes
        // 12.5 below after division by 100.
        val tenDigitCode = rawBarcodeString.substring(3, 21)
        val tenDigitText = rawBarcodeString.substring(21, 33)
        val amount17 = rawBarcodeString.substring(33, 43)
        val checkDigit = rawBarcodeString.substring(43, 46)

        if (TextUtils.isEmpty(rawBarcodeString)) {
            validator!!.errors?.add(AmountError.BARCODE_IS_EMPTY)
            return false
        } else if (TextUtils.isEmpty(amount17)) {
            validator!!.errors?.add(AmountError.AMOUNT_IS_EMPTY)
            return false
        } else if (amount17.toDoubleOrNull() == null) {
            validator!!.errors?.add(AmountError.AMOUNT_NOT_VALID)
            return false
        } else if (amount17.toDouble() != 0.0) {
            validator!!.amount = amount17.toDouble() / 100
            validator!!.readId = tenDigitCode
            validator!!.beneficiary = tenDigitText
            validator!!.suffix = checkDigit
            validator!!.text = rawBarcodeString

            // Constraints found by the beneficiary slice replace the ones that were passed to
            // parse for this result.
            validator!!.constraints = PaymentConstraintsRepository.Instance.findByBeneficiary(tenDigitText, null)

            validator!!.capture = validator!!.constraints?.findService(tenDigitText, null)

            // The ids from the matched service win. If no service is found, the existing ids are
            // kept.
            validator!!.productId = validator!!.capture?.productId ?: validator!!.productId
            validator!!.serviceId = validator!!.capture?.serviceId ?: validator!!.serviceId
            return true
        } else {
            validator!!.errors?.add(AmountError.AMOUNT_REQUIRED)
            return false
        }
    }

    private fun parseManual37(codes: HashMap<AmountError, String>) {
        val code37 = codes[AmountError.CODE_37]
        val amount = codes[AmountError.AMOUNT]
        val code = "37$code37"

        if (TextUtils.isEmpty(code37)) {
            validator!!.errors?.add(AmountError.CODE_37_IS_EMPTY)
        }
        // The typed code must be 28 characters long so that, with the "37" prefix, it reaches 30.
        // An empty entry fails both this check and the empty check.
        if (code.length != 30) {
            validator!!.errors?.add(AmountError.CODE_37_ERROR_LENGTH)
        }
        if (TextUtils.isEmpty(amount)) {
            validator!!.errors?.add(AmountError.AMOUNT_IS_EMPTY)
        }
        // errors?.size == 0 is false when the list is null, so in that case none of the later
        // steps run and valid is not assigned.
        if (validator!!.errors?.size == 0) {
            val code_17 = code.substring(5, 26)
            // Only characters 5 to 27 must be digits. The first five, including the "37" prefix,
            // and the last two are never checked here.
            if (!code.substring(5, 28).all { it in '0'..'9' }) {
                validator!!.errors?.add(AmountError.FILL_ALL_FIELDS)
            } else if (!TextUtils.isEmpty(code_17)) {
                // The two check digits must equal the code modulo 93
                val check = BigInteger(code_17).remainder(BigInteger("93"))
                val lastTwoChar = code.substring(26, 28)
                // Worked case: if characters 5 to 25 are "000000000000000000100", then 100 mod 93
                // is 7, so characters 26 and 27 must be "07".
                val contr = check == BigInteger(lastTwoChar)
                if (!contr) {
                    validator!!.errors?.add(AmountError.FILL_ALL_FIELDS)
                }
            }
            if (validator!!.errors?.size == 0) {
                // The amount is only checked for validity here and is not written into the code
                // text.
                if (PaymentDetail.isAmountValid(amount)) {
                    validator!!.text = code
                } else {
                    validator!!.errors?.add(AmountError.AMOUNT_NOT_VALID)
                }
            }
        }
        if (validator!!.errors?.size == 0) {
            // validateWithAmount receives the amount string exactly as entered.
            valid = validator!!.validateWithAmount(validator!!.text, codes[AmountError.AMOUNT])
        }
    }

    private fun parseManual415(codes: HashMap<AmountError, String>, constraints: PaymentConstraints?) {
        val code415 = codes[AmountError.CODE_415]
        val code8020 = codes[AmountError.CODE_8020]
        val code3902 = codes[AmountError.CODE_3902]
        val amount = codes[AmountError.AMOUNT]

        if (TextUtils.isEmpty(code415)) {
            validator!!.errors?.add(AmountError.CODE_415_IS_EMPTY)
        }
        if (TextUtils.isEmpty(code8020)) {
            validator!!.errors?.add(AmountError.CODE_8020_IS_EMPTY)
        }
        if (TextUtils.isEmpty(code3902)) {
            validator!!.errors?.add(AmountError.CODE_3902_IS_EMPTY)
        }
        if (TextUtils.isEmpty(amount)) {
            validator!!.errors?.add(AmountError.AMOUNT_IS_EMPTY)
        }

        if (validator!!.errors?.size == 0) {
            // With the required lengths of 13, 18 and 6, the result is 3+13+4+18+4+6 = 48
            // characters.
            val barcode415 = "415$code415" + "8020" + code8020 + "3902" + code3902

            if (code415 == null || code415.length != 13) {
                validator!!.errors?.add(AmountError.CODE_415_ERROR_LENGTH)
            }
            if (code8020 == null || code8020.length != 18) {
                validator!!.errors?.add(AmountError.CODE_8020_ERROR_LENGTH)
            }
            if (code3902 == null || code3902.length != 6) {
                validator!!.errors?.add(AmountError.CODE_3902_ERROR_LENGTH)
            }
            if (validator!!.errors?.size == 0) {
                if (!PaymentDetail.isAmountValid(amount)) {
                    validator!!.errors?.add(AmountError.AMOUNT_NOT_VALID)
                } else {
                    // As with code 37, the amount is validated but not placed into the assembled
                    // text.
                    validator!!.text = barcode415
                }
            }
        }

        if (validator!!.errors?.size == 0) {
            // This path uses validate() with the constraints given to parse.
            valid = validator!!.validate(validator!!.text, constraints)
        }
    }

    private fun parseManualQr(codes: HashMap<AmountError, String>, constraints: PaymentConstraints?) {
        var amount: String?
        val iuv = codes[AmountError.IUV]
        val cf = codes[AmountError.FISCAL_CODE]
        amount = codes[AmountError.AMOUNT]

        // TextUtils.isEmpty is also true for null, so the !! in the else branch is reached only
        // when the value is non-null. The same holds for the fiscal code check below.
        if (TextUtils.isEmpty(iuv)) {
            validator!!.errors?.add(AmountError.IUV_IS_EMPTY)
        } else if (iuv!!.length < 15 || iuv.length > 18) {
            validator!!.errors?.add(AmountError.IUV_ERROR_LENGTH)
        }

        if (TextUtils.isEmpty(cf)) {
            validator!!.errors?.add(AmountError.FISCAL_CODE_IS_EMPTY)
        } else if (cf!!.length < 11 || cf.length > 13) {
            validator!!.errors?.add(AmountError.FISCAL_CODE_ERROR_LENGTH)
        }

        if (TextUtils.isEmpty(amount)) {
            validator!!.errors?.add(AmountError.AMOUNT_IS_EMPTY)
        }

        if (validator!!.errors?.size == 0) {
            if (PaymentDetail.isAmountValid(amount)) {
                // The formatted amount goes into the QR text, but build() below receives the
                // amount as originally entered.
                amount = PaymentDetail.formatAmount(amount!!)

                val qrCode = "PAGOPA|002|$iuv|$cf|$amount"
                validator!!.text = qrCode
            } else {
                validator!!.errors?.add(AmountError.AMOUNT_NOT_VALID)
            }
        }
        if (validator!!.errors?.size == 0) {
            val barcodeFormat = BarcodeType.QR_CODE
            // The QR text is rebuilt with the amount from the map before isValid checks it against
            // the constraints.
            validator!!.text = PaymentDetail.build(barcodeFormat, validator!!.text!!, codes[AmountError.AMOUNT]!!)
            valid = validator!!.isValid(validator!!.text, constraints)
        }
    }

    private fun parseManualDataMatrix(codes: HashMap<AmountError, String>) {
        val codeType = codes[AmountError.CODE_TYPE]
        val type: FormType?

        if (codeType == FormType.TYPE_674.code) {
            type = FormType.TYPE_674
        } else if (codeType == FormType.TYPE_896.code) {
            type = FormType.TYPE_896
        } else {
            type = null
        }

        val billNumber = codes[AmountError.BILL_NUMBER]
        val beneficiary = codes[AmountError.BENEFICIARY]
        val amount = codes[AmountError.AMOUNT]

        if (TextUtils.isEmpty(billNumber)) {
            validator!!.errors?.add(AmountError.BILL_NUMBER_IS_EMPTY)
        }
        if (TextUtils.isEmpty(beneficiary)) {
            validator!!.errors?.add(AmountError.BENEFICIARY_IS_EMPTY)
        }
        if (type == null) {
            validator!!.errors?.add(AmountError.CODE_TYPE_IS_EMPTY)
        }
        if (TextUtils.isEmpty(amount)) {
            validator!!.errors?.add(AmountError.AMOUNT_IS_EMPTY)
        }

        if (validator!!.errors?.size == 0) {
            // The !! operators cannot fail here, because an empty error list means the emptiness
            // checks above passed.
            if (billNumber!!.length != 18) {
                validator!!.errors?.add(AmountError.BILL_NUMBER_ERROR_LENGTH)
            }
            if (beneficiary!!.length > 12) {
                validator!!.errors?.add(AmountError.BENEFICIARY_ERROR_LENGTH)
            }
            if (type!!.code.length != 3) {
                validator!!.errors?.add(AmountError.CODE_TYPE_ERROR_LENGTH)
            }

            if (validator!!.errors?.size == 0) {

                // The last two digits must equal the first sixteen modulo 93
                val part1 = billNumber.substring(0, 16).toLongOrNull() ?: -1L
                val part2 = billNumber.substring(16).toLongOrNull() ?: -1L
                // This computes part1 mod 93. A non-numeric part gives -1, which fails the 0..92
                // range. For example, "0000000000000100" gives 7, so the bill number must end in
                // "07".
                val check = part1 - 93 * (part1 / 93)

                if (check != part2 || check !in 0..92) {
                    validator!!.errors?.add(AmountError.BILL_NUMBER_NOT_VALID)
                } else {

                    if (!PaymentDetail.isAmountValid(amount)) {
                        validator!!.errors?.add(AmountError.AMOUNT_NOT_VALID)
                    } else {
                        // The bill number already has exactly 18 characters, so only the
                        // beneficiary is padded. For example, "12345" becomes "000000012345".
                        val form_code_value = billNumber.padStart(18, '0')
                        val form_beneficiary = beneficiary.padStart(12, '0')

                        // The amount is split on either a dot or a comma. For example, "12.5"
                        // gives cents "50" and the import value "0000001250", while "12" gives
                        // "0000001200".
                        val parts = amount?.split(".", ",")
                        if (parts != null) {
                            if (parts.size == 2 && !TextUtils.isEmpty(parts[1])) {
                                val cents = parts[1].padEnd(2, '0')
                                val import_value = (parts[0] + cents).padStart(10, '0')
                                validator!!.text = "18$form_code_value" +
                                        "12$form_beneficiary" +
                                        "10$import_value" +
                                        "3" + type.code
                            } else if (parts.size == 1) {
                                val import_value = "${parts[0]}00".padStart(10, '0')
                                validator!!.text = "18$form_code_value" +
                                        "12$form_beneficiary" +
                                        "10$import_value" +
                                        "3" + type.code
                            } else {
                                validator!!.errors?.add(AmountError.AMOUNT_NOT_VALID)
                            }
                        }

                    }
                }
            }
        }

        if (validator!!.errors?.size == 0) {
            // The assembled text consists of length-prefixed fields: 2+18+2+12+2+10+1+3 = 50
            // characters. It is then passed through build() with the raw amount and accepted or
            // rejected by check().
            val dataMatrix = PaymentDetail.build(BarcodeType.DATA_MATRIX, validator!!.text!!, codes[AmountError.AMOUNT]!!)
            validator!!.text = dataMatrix
            valid = validator!!.check(validator!!.text)
        }
    }

    private fun parseManualPagoBollo(codes: HashMap<AmountError, String>) {
        val plateType = codes[AmountError.PLATE_TYPE]
        val plate = codes[AmountError.PLATE]
        val fiscalCode = codes[AmountError.FISCAL_CODE]

        if (plate == null || plate.isBlank()) {
            validator!!.errors?.add(AmountError.PLATE_IS_EMPTY)
        }
        if (plateType == null || plateType.isBlank()) {
            validator!!.errors?.add(AmountError.PLATE_TYPE_IS_EMPTY)
        }

        // The fiscal code is optional here; only a non-blank value must be 11 to 13 characters, or
        // 16 (a person's).
        if (!(fiscalCode == null || fiscalCode.isBlank()) &&
                !(fiscalCode!!.length in 11..13 || fiscalCode.length == 16)) {
            validator!!.errors?.add(AmountError.FISCAL_CODE_ERROR_LENGTH)
        }

        // The plate type is matched by its code. An unknown or missing code yields null, which is
        // reported below.
        val plateTypeResult = PlateType.values().firstOrNull {
            it.code == plateType
        }

        when (plateTypeResult) {
            PlateType.CAR, PlateType.MOTORCYCLE, PlateType.MOPED -> {
                // Cars, motorcycles and mopeds need a plate of at least three characters made only
                // of ASCII letters and digits.
                if (plate != null && (plate.length < 3 || !Pattern.compile("[A-Za-z0-9]+").matcher(plate).matches())) {
                    validator!!.errors?.add(AmountError.PLATE_IS_INVALID)
                }

            }
            PlateType.TRAILER, PlateType.SEMITRAILER -> {
                // These checks run only when both values are non-null. A non-null blank fiscal
                // code skips the length check above but fails both patterns here, which adds
                // FISCAL_INVALID.
                if (plate != null && fiscalCode != null) {
                    val (plt, fc) = listOf(plate, fiscalCode)

                    if (plt.length < 3) {
                        validator!!.errors?.add(AmountError.PLATE_IS_INVALID)
                    }

                    // Accept either a personal fiscal code or an 11-digit VAT number
                    if (!Pattern.compile("^[A-Za-z]{6}[0-9]{2}[A-Za-z]{1}[0-9]{2}[A-Za-z]{1}[0-9]{3}[A-Za-z]{1}\$").matcher(fc).matches() && !Pattern.compile("^[0-9]{11}\$").matcher(fc).matches()) {
                        validator!!.errors?.add(AmountError.FISCAL_INVALID)
                    }

                }

            }
            null -> {
                validator!!.errors?.add(AmountError.INVALID_PLATE_TYPE)
            }
            else -> {
            }
        }

        // These fields are set whether or not errors were recorded. This parser never assigns
        // valid.
        validator!!.serviceId = "269"
        validator!!.plate = plate
        validator!!.plateType = plateType
        validator!!.fiscalCode = fiscalCode
    }
}
