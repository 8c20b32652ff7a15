/*
 * Turns a raw receipt map into an ordered list of label/value pairs for display. Label definitions
 * come from PostResultState.config(): default labels, plus optional per-tab overrides that replace
 * defaults with the same key and add any keys the defaults lack. Before matching, fillConstants
 * rebuilds the shared companion map `constants` with fixed values derived from the input.
 * applyReceiptAppendix may rename the settlement date key with a receipt-type suffix. Labels
 * marked fixed take their value from `constants`; the others take it from the map; labels whose
 * value ends up blank are dropped.
 */
package o

class ReceiptLabels {

    companion object {

        // Chiavi canoniche
        private val fiscalCodeKey = "fiscalCode"
        private val iuvKey = "iuv"
        private val billNumberPaKey = "billNumberPA"
        private val plateTypeKey = "plateType"
        private val beneficiaryNameKey = "beneficiaryName"
        private val pspKey = "psp"
        private val paypalKey = "paypal"
        private val receiptTypeKey = "receiptType"
        private val settlementDateKey = "settlementDate"

        private const val beneficiaryNameValue = "ACI"
        private const val pspValue = "RM9989"
        private const val paypalValue = "PayPal"

        // Valori fissi usati per le etichette marcate come fisse
        val constants = HashMap<String, String>()

        /**
         * A null tab uses only default labels. With autoSingolo true, the settlement date key is
         * never suffixed. A null map returns an empty list without touching `constants`.
         */
        fun labelsFor(tab: Int?, hashMap: HashMap<String, String>?, autoSingolo: Boolean): ArrayList<LabelValue> {
            if (hashMap == null) return ArrayList()

            val listRet = ArrayList<LabelValue>()
            val labels = ArrayList<ParsedLabel>()
            val labelsPerTab = ArrayList<ParsedLabel>()
            val parsed = ArrayList<ParsedLabel>()

            fillConstants(hashMap)
            val mappa = applyReceiptAppendix(hashMap, autoSingolo, false)

            labels.addAll(PostResultState.config().labels)
            if (tab != null) {
                // An empty override list for the tab counts the same as having none.
                PostResultState.config().byState[tab]?.takeIf { it.isNotEmpty() }?.let {
                    labelsPerTab.addAll(it)
                }
            }

            // Merge per chiave: tab > default
            labels.forEach { def ->
                parsed.add(labelsPerTab.firstOrNull { it.key == def.key } ?: def)
            }
            // Aggiungi eventuali chiavi del tab non presenti nel default
            parsed.addAll(labelsPerTab.filter { pt -> parsed.none { it.key == pt.key } })

            // Costruisci la lista di output
            for (pl in parsed) {
                // Every parsed label must have a non-null label and key, or the `!!` throws.
                val value = LabelValue(pl.label!!, "")
                // The info icon shows when at least one of popup message or title has text.
                value.iconIsVisible = !(pl.message.isNullOrBlank() && pl.title.isNullOrBlank())
                value.popUpMessage = pl.message
                value.popUpTitle = pl.title

                // A fixed label with no constant falls through to the map lookup instead.
                if (pl.isFixed && constants.containsKey(pl.key!!)) {
                    value.value = constants.get(pl.key!!)
                } else {
                    val entry = findEntry(pl.key!!, mappa)
                    if (entry != null) {
                        value.value = entry!!.value
                    }
                }

                // For example, a "psp" label with no plateType in the input gets no constant and
                // no map entry, so it stays "" and is omitted.
                if (!value.value.isBlank())
                    listRet.add(value)
            }
            return listRet
        }

        // --- Helpers ---

        /** Trova l’etichetta in base alla chiave canonica */
        fun findLabel(key: String): ParsedLabel? =
            PostResultState.config().labels.find { it.key == key }

        /** Find nella mappa con trim flessibile */
        private fun findEntry(k: String, map: Map<String, String>?): Map.Entry<String, String>? {
            map ?: return null
            for (e in map.entries) {
                // Only the map key is trimmed, so " iuv " matches "iuv", but a padded `k` never
                // matches. The first hit in HashMap iteration order wins.
                if (k == e.key.trim())
                    return e
            }
            return null
        }

        /**
         * `value` is matched against the receiptType entry; `appendix` is appended to the
         * settlement date key.
         */
        enum class ReceiptKind(var value: String, val appendix: String) {
            LIBERATORIA("liberatoria", "_l"),
            DISPOSIZIONE("disposizione", "_r")
        }

        // Aggiunge alla data di regolamento il suffisso del tipo di ricevuta
        private fun applyReceiptAppendix(map: HashMap<String, String>, autoSingolo: Boolean, tab: Boolean): java.util.HashMap<String, String> {

            if (!autoSingolo) {
                val entry = findEntry(receiptTypeKey, map)
                // Unknown receiptType values give null, which leaves the map unchanged.
                var type: ReceiptKind? = if (entry != null) when (entry.value) {
                    ReceiptKind.DISPOSIZIONE.value -> ReceiptKind.DISPOSIZIONE
                    ReceiptKind.LIBERATORIA.value -> ReceiptKind.LIBERATORIA
                    else -> {
                        null }
                } else null

                if (type != null) {
                    // A new map is built, so the caller's map keeps its original keys. For
                    // example, receiptType "disposizione" turns "settlementDate" into
                    // "settlementDate_r".
                    val fin = java.util.HashMap<String, String>()

                    for (e: Map.Entry<String, String> in map.entries) {
                        val out = e.key
                        val vin = e.value

                        // This comparison is exact, unlike the trimmed lookup, so a padded
                        // "settlementDate " key is copied without a suffix.
                        if (e.key == settlementDateKey) {
                            fin[out + type.appendix] = vin
                        } else {
                            fin[out] = vin
                        }
                    }
                    return fin
                }
            }
            return map
        }

        private fun fillConstants(mappa: HashMap<String, String>?) {
            constants.clear()
            // The PayPal constant is set on every call, even when the map is null.
            constants[paypalKey] = paypalValue
            if (mappa != null) {
                val entry = findEntry(plateTypeKey, mappa)
                if (entry != null) {
                    val src = entry.value
                    // Known vehicle ids become their titles; any other plateType value is kept as
                    // given.
                    val target: String = when (src) {
                        VehicleType.CAR.id -> VehicleType.CAR.title
                        VehicleType.MOPED.id -> VehicleType.MOPED.title
                        VehicleType.MOTO.id -> VehicleType.MOTO.title
                        VehicleType.QUADRICYCLE.id -> VehicleType.QUADRICYCLE.title
                        VehicleType.TRAILER.id -> VehicleType.TRAILER.title
                        else -> src
                    }

                    constants[plateTypeKey] = target
                    // Beneficiary and PSP constants are only added when a plateType entry exists.
                    constants[beneficiaryNameKey] = beneficiaryNameValue
                    constants[pspKey] = pspValue
                }
                val entryIuv = findEntry(iuvKey, mappa)
                val entryCf = findEntry(fiscalCodeKey, mappa)
                val entryVv = findEntry(billNumberPaKey, mappa)

                // The three payment identifiers are copied only as a set; if any one is missing,
                // none become constants.
                if ((entryIuv != null && entryCf != null) && entryVv != null) {
                    constants[iuvKey] = entryIuv.value
                    constants[fiscalCodeKey] = entryCf.value
                    constants[billNumberPaKey] = entryVv.value
                }
            }
        }
    }
}
