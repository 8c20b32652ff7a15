/*
 * Turns the scanned code's fields into receipt rows when invoked, then hides the loader. It
 * resolves a service id, reseeds the shared TELEcomAppView.valuesMap with plate and payment
 * entries, merges the common labels with that service's labels, and gives each label a value from
 * the map or the code fields. Rows are appended to the caller's list.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class ReceiptLabelLoader(
    private val builder: ReceiptRowsBuilder,
    private val catalog: ProductCatalog?,
    private val list: ArrayList<ReceiptRow>
) : (TELEcomAppActivity) -> Unit {
    override fun invoke(result: TELEcomAppActivity) {
        // Uses the first transaction's service id; without one, looks the product up in the
        // catalog and parses its service id, falling back to 0.
        val invoice =
            builder.viewModel.paymentDetails.value?.paymentContainer?.firstSellingVContainer?.transactionInfo
                ?.transactions?.firstOrNull()?.serviceId
                ?: run {
                    val transaction =
                        builder.viewModel.paymentDetails.value?.paymentContainer?.firstSellingVContainer?.transactionInfo
                            ?.transactions?.firstOrNull()
                    val productId = transaction?.productId
                    val rateValue = catalog?.findProduct(productId.toString())?.serviceId
                    if (rateValue != null) Integer.parseInt(rateValue) else 0
                }
        // Without a scanned code no rows are built, but the loader is still hidden.
        val formattedFields = builder.viewModel.scannedCode.value?.code
        val rowsToBeAdded = ArrayList<ReceiptRow>()
        formattedFields?.let { codeFields ->
            val mergedLabels = ArrayList<Label>()
            val rowsList = ArrayList<Label>()
            val eletronicRatings = ArrayList<Label>()
            // valuesMap is shared state, so it is cleared and reseeded on each call before any
            // lookups read it.
            TELEcomAppView.valuesMap.clear()
            TELEcomAppView.valuesMap[TELEcomAppView.defaultFieldKey] = TELEcomAppView.defaultFieldValue
            val rateValue = TELEcomAppView.findEntry(
                TELEcomAppView.plateTypeKey, codeFields
            )
            rateValue?.let { ratingType ->
                var ratingTypeValue = ratingType.value
                // Known plate codes become their display value; any other code is stored
                // unchanged. The extra and flag entries are added only when a plate type is found.
                if (ratingTypeValue == PlateType.CAR.code) ratingTypeValue = PlateType.CAR.displayValue
                else if (ratingTypeValue == PlateType.MOPED.code) ratingTypeValue = PlateType.MOPED.displayValue
                else if (ratingTypeValue == PlateType.MOTO.code) ratingTypeValue = PlateType.MOTO.displayValue
                else if (ratingTypeValue == PlateType.QUADRICYCLE.code) ratingTypeValue = PlateType.QUADRICYCLE.displayValue
                else if (ratingTypeValue == PlateType.TRAILER.code) ratingTypeValue = PlateType.TRAILER.displayValue

                TELEcomAppView.valuesMap[TELEcomAppView.plateTypeKey] = ratingTypeValue
                TELEcomAppView.valuesMap[TELEcomAppView.plateExtraKey] =
                    TELEcomAppView.plateExtraValue
                TELEcomAppView.valuesMap[TELEcomAppView.plateFlagKey] =
                    TELEcomAppView.plateFlagValue
            }

            val iuvEntry =
                TELEcomAppView.findEntry(
                    TELEcomAppView.iuvKey,
                    codeFields
                )
            val fiscalCodeEntry =
                TELEcomAppView.findEntry(
                    TELEcomAppView.fiscalCodeKey,
                    codeFields
                )
            val billNumberEntry =
                TELEcomAppView.findEntry(
                    TELEcomAppView.billNumberKey,
                    codeFields
                )

            // The three payment entries are stored only together; if any is missing none of them
            // goes into the map.
            if (iuvEntry != null && fiscalCodeEntry != null && billNumberEntry != null) {
                TELEcomAppView.valuesMap[TELEcomAppView.iuvKey] = iuvEntry.value
                TELEcomAppView.valuesMap[TELEcomAppView.fiscalCodeKey] = fiscalCodeEntry.value
                TELEcomAppView.valuesMap[TELEcomAppView.billNumberKey] = billNumberEntry.value
            }
            rowsList.addAll(TELEcomAppActivity.instance.labels)
            invoice?.let {
                // Labels for this service id are added only when present and non-empty.
                TELEcomAppActivity.instance.serviceLabels[it]?.takeIf { labels -> labels.isNotEmpty() }
                    ?.let { labels -> eletronicRatings.addAll(labels) }
            }
            // service-specific labels replace the common ones with the same key
            rowsList.forEach { secondRatingTypeLabel: Label ->
                eletronicRatings.firstOrNull { secondRatingLabel: Label -> secondRatingTypeLabel.key == secondRatingLabel.key }
                    ?.let { label -> mergedLabels.add(label) }
                    ?: mergedLabels.add(secondRatingTypeLabel)
            }

            // Service labels with no common counterpart are appended after the merged list,
            // keeping their order. For example, common keys a, b and service keys b, c give a,
            // service b, c.
            val mutedList =
                eletronicRatings.filterNot { firstRatingLabel: Label ->
                    mergedLabels.any { secondRatingLabel: Label -> secondRatingLabel.key == firstRatingLabel.key }
                }
            mergedLabels.addAll(mutedList)

            mergedLabels.forEach { label ->
                val rowRatingKey = label.key
                val rowRatingKeyLabel = label.labelText

                val receiptRow = ReceiptRow(rowRatingKeyLabel!!, "")
                // The info icon is shown when either popup text is present.
                receiptRow.isIconIsVisible =
                    !label.popUpMessage.isNullOrBlank() || !label.popUpTitle.isNullOrBlank()
                receiptRow.popUpMessage = label.popUpMessage
                receiptRow.popUpTitle = label.popUpTitle

                // With useStoredValue, a key already in valuesMap wins over the code fields;
                // otherwise the value comes from the code field with that key, if any.
                if (label.useStoredValue && TELEcomAppView.valuesMap.containsKey(rowRatingKey!!)) {
                    receiptRow.value = TELEcomAppView.valuesMap[rowRatingKey]
                } else {
                    TELEcomAppView.findEntry(
                        rowRatingKey!!, codeFields
                    )?.let { saleRatingEntry ->
                        receiptRow.value = saleRatingEntry.value
                    }
                }

                // Rows left with a blank value are dropped, as are rows containsRow reports as
                // already collected.
                if (!receiptRow.value!!.isBlank() && !TELEcomAppView.containsRow(
                        rowsToBeAdded, receiptRow
                    )
                ) {
                    rowsToBeAdded.add(receiptRow)
                }
            }
        }
        list.addAll(rowsToBeAdded)
        LoaderController.hideLoader()
    }
}
