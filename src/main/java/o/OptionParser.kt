/*
 * Turns a JSON options response into a single OptionEntry that carries an OptionSet of options.
 * parse unwraps an optional "result" object and gives up on an "error" object or on a missing or
 * short valueMask. It groups "list" items by valueMaskid into entries, keeping only ids whose mask
 * character is a nonzero digit. The "defaultList" items become OptionValue objects through
 * addEntries and kindOf. applyStatus then sets each entry's StatusCode and descriptor from its
 * detail and from the code, label and text maps, and the first entry left by filterValid is
 * returned with the options attached.
 */
package o

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.ixmetor.utility.startup.exceptions.StartUpFormatException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class OptionParser : SessionOptionUnpacker() {
    /**
     * Returns null for a null element, an "error" object, or a valueMask that is missing or
     * shorter than five characters. Otherwise it returns a non-null entry, whose status is NONE
     * when no list item survives. An element that is not a JSON object makes asJsonObject throw.
     */
    fun parse(element: JsonElement?): OptionEntry? {
        if (element == null) return null
        var entry: OptionEntry? = null
        // When the object has a "result" member, that nested object is used; otherwise the
        // top-level object is used, so both wrapped and bare payloads are accepted.
        var result = if (element.asJsonObject.has("result")) element.asJsonObject.let { if (it!=null && it.has("result")) it.getAsJsonObject("result") else null } else element.asJsonObject

        val error = result.let { if (it!=null && it.has("error")) it.getAsJsonObject("error") else null }
        // Any "error" member, whatever it contains, ends parsing with null before the mask is
        // read.
        error?.let { return null }

        val valueMask = getString(result, "valueMask")
        var list: JsonArray? = result.let { if (it!=null && it.has("list")) it.getAsJsonArray("list") else null }
        val defaultList = result.let { if (it!=null && it.has("defaultList")) it.getAsJsonArray("defaultList") else null }

        // A null valueMask skips this whole block, so entry stays null and null is returned.
        valueMask?.let {
            if (it.length>=5) {
                var valueList: ArrayList<OptionEntry> = ArrayList()
                list?.let { _list ->
                    if (_list.size()>0) {
                        for (i in 0 until _list.size()){
                            var ro = _list[i].asJsonObject
                            var valueMaskId = getString(ro, "valueMaskid")
                            val vm = valueMask.toCharArray()
                            // The mask holds one character per option id from 1 to 5. For mask
                            // "10100" and valueMaskid "3", r is vm[2], which is '1'; an absent id
                            // or one outside 1..5 gives ' '. A valueMaskid that is not an integer
                            // makes parseInt throw NumberFormatException out of parse.
                            var r = if (valueMaskId != null && Integer.parseInt(valueMaskId)>0 && Integer.parseInt(valueMaskId)<=5) vm[Integer.parseInt(valueMaskId)-1] else ' '

                            // Reports the control set when its two counts differ
                            with(RuntimeChecks.checkStack(valueMaskId?.length?:0, 0)) {
                                val left = expected()
                                val total = actual()
                                if (total != left) {
                                    val oia = arrayListOf<String>(
                                        this.source(),
                                        this.caller(),
                                        this.callee(),
                                        this.signature(),
                                        this.location(),
                                        this.trace()
                                    )
                                    val response = CheckReport(total, left, 1, oia)
                                    // Shifts the report code right by 32 bits and sets bit 32, and
                                    // the result is passed as the report flags.
                                    val flags = response.code shr 32 or 0x100000000L
                                    ThreatReporter.getInstance().report(-472926956, flags, response.payload, null)
                                }
                            }

                            // Only ids whose mask character is a nonzero digit are kept; with mask
                            // "10100", ids "2", "4" and "5" map to '0' and are dropped here.
                            if (valueMaskId != null && r != ' ' && Integer.parseInt(valueMaskId) > 0 && Integer.parseInt(valueMaskId) <= 5 && Character.isDigit(
                                    r) && Integer.parseInt(r.toString()) != 0)  {
                                // Items that share a valueMaskid collapse into one entry: the
                                // first item creates it and later items add their key and value to
                                // that entry's detail.
                                val index = indexOfKey(valueList, valueMaskId)

                                // indexOfKey returns VALUE_MASK_NEW for an empty list or an unseen
                                // id, so the first item for each id takes this branch.
                                if (index == MeteringConfig.VALUE_MASK_NEW.code){
                                    valueList.add(
                                        OptionEntry(
                                            valueMaskId,
                                            getString(ro, "key"),
                                            getString(ro, "value")
                                        ))
                                } else if (index >= 0) {
                                    try {
                                        valueList[index].detail.setKeyValue(getString(ro, "key"), getString(ro, "value"))
                                    } catch (ex: StartUpFormatException) {
                                        // A format error marks the whole entry ERROR and does not
                                        // stop the loop over the remaining items.
                                        valueList[index].status = StatusCode.ERROR
                                    }
                                }
                            }
                        }
                    }
                }

                // The defaults are collected before the status pass so they can be attached to
                // whichever entry is returned.
                val optionSet = OptionSet()
                defaultList?.let { _defaults ->
                    addEntries(_defaults, optionSet)
                }

                if (valueList.size==0) {
                    entry = OptionEntry().apply {
                        status = StatusCode.NONE
                        // Without defaults the fallback option is added; the set is attached either way.
                        if (optionSet.size > 0) {
                            options = optionSet
                        } else
                            options = optionSet.apply { add(
                                OptionValue(
                                    "afmLoginEvalDelay",
                                    "6",
                                    kindOf("afmLoginEvalDelay")
                                )
                            ) }
                    }
                } else {
                    // Statuses and descriptors are set on all grouped entries before filterValid
                    // builds the reduced list.
                    applyStatus(valueList)
                    valueList = filterValid(valueList)
                    if (valueList.size==0) {
                        entry = OptionEntry().apply {
                            status = StatusCode.NONE
                            // Unlike the branch for an empty list, no fallback option is added
                            // here, so the attached set may be empty.
                            options = optionSet
                        }
                    } else {
                        // Only the first remaining entry is returned; it receives the default
                        // options, and the other entries are dropped.
                        entry = valueList[0]
                        valueList[0].options = optionSet
                    }
                }
            } else return null
        }
        return entry
    }

    /**
     * Each element must be a JSON object; every item is added to selector in array order, and its
     * kind comes from its key.
     */
    private fun addEntries(array: JsonArray, selector: OptionSet) {
        for (i in 0 until array.size()) {
            val ro = array[i].asJsonObject

            val key = getString(ro, "key")
            val value = getString(ro, "value")
            val kind = kindOf(key)
            selector.add(OptionValue(key, value, kind))
        }
    }

    /**
     * Matches by case-insensitive prefix against the lowercased string form of TOP_PARTNER, then
     * WALLET_CARD; TOP_PARTNER is checked first, and any other key gives NONE. A null key throws
     * NullPointerException at the !! below.
     */
    private fun kindOf(key: String?): OptionKind {
        var kind = OptionKind.NONE
        if (key!!.lowercase(Locale.getDefault()).startsWith(OptionKind.TOP_PARTNER.toString().lowercase(Locale.getDefault()))) {
            kind = OptionKind.TOP_PARTNER
        } else if (key.lowercase(Locale.getDefault()).startsWith(OptionKind.WALLET_CARD.toString().lowercase(Locale.getDefault()))) {
            kind = OptionKind.WALLET_CARD
        }
        return kind
    }

    /**
     * Returns the index in [collection] of the entry whose key is [key].
     *
     * @return [MeteringConfig.VALUE_MASK_NEW] when [collection] is empty or has no such entry,
     * [MeteringConfig.VALUE_MASK_IGNORE] when [key] is null or blank
     */
    private fun indexOfKey(collection: ArrayList<OptionEntry>, key: String?): Int {
        if (collection.size==0)
            return MeteringConfig.VALUE_MASK_NEW.code

        // This check is reached only when collection is non-empty, so an empty list yields
        // VALUE_MASK_NEW even for a null or blank key.
        if (key == null || key.trim().isEmpty())
            return MeteringConfig.VALUE_MASK_IGNORE.code

        // Keys are compared by equality, so the first entry whose key equals key decides the
        // index.
        for (item in collection)
            if (item.key==key)
                return collection.indexOf(item)

        return MeteringConfig.VALUE_MASK_NEW.code
    }

    /**
     * Sets the status and descriptor fields of each entry according to its key, "1" to "5".
     * Entries with any other key get only the format check and the recovery actions.
     */
    private fun applyStatus(list: ArrayList<OptionEntry>) {
        // Without an option source nothing is changed, so every entry keeps the status it already
        // had, such as ERROR from parsing.
        if (optionSource() == null) return

        for (oi in list) {
            when (oi.key) {
                "1" -> {
                    val source = oi.detail
                    // Enabled with a code means blocked; disabled with both a date and extra text
                    // means an alert. Any other combination leaves status null and skips the
                    // descriptor updates.
                    val status = if (source.enabled == true && source.code != null)
                        StatusCode.DEVICE_NOT_SUPPORTED_BLOCKED
                    else if (source.enabled == false && source.date != null && source.extra != null)
                        StatusCode.DEVICE_NOT_SUPPORTED_ALERT
                    else
                        null

                    oi.status = status
                    // A code or label missing from the maps falls back to 0 or an empty string;
                    // the other cases repeat this pattern.
                    if (status != null) {
                        (oi.descriptor ?: OptionDescriptor()).code = if (codeMap().containsKey(status))
                            codeMap()[status]!!
                        else
                            0

                        (oi.descriptor ?: OptionDescriptor()).title = if (labelMap().containsKey(status))
                            labelMap()[status]
                        else ""

                        val descriptor = oi.descriptor ?: OptionDescriptor()
                        val detail = oi.detail
                        var text = ""
                        when (status) {
                            StatusCode.DEVICE_NOT_SUPPORTED_BLOCKED -> {
                                // The template for this status must exist, or !! throws; it is
                                // formatted with the detail's code.
                                text = String.format(textMap()[status]!!, detail.code)
                            }
                            StatusCode.DEVICE_NOT_SUPPORTED_ALERT -> {
                                // The date is split into an Italian-locale day/month/year part and
                                // an hours:minutes part, which are joined with a space to form the
                                // second format argument after the extra text.
                                val sd = detail.date?.let { SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(it) }
                                val st = detail.date?.let { SimpleDateFormat("HH:mm", Locale.ITALY).format(it) }
                                text = String.format(textMap()[status]!!, detail.extra, "$sd $st")
                            }
                            else -> {}
                        }
                        descriptor.message = text
                    }
                }
                "2" -> {
                    val source = oi.detail
                    // Both enabled and isOngoing must hold; otherwise the status is cleared to
                    // null.
                    if (source.enabled == true && isOngoing(oi)) {
                        oi.status = StatusCode.MAINTENANCE_ONGOING

                        (oi.descriptor ?: OptionDescriptor()).code = if (codeMap().containsKey(StatusCode.MAINTENANCE_ONGOING))
                            codeMap()[StatusCode.MAINTENANCE_ONGOING]!!
                        else
                            0

                        (oi.descriptor ?: OptionDescriptor()).title = if (labelMap().containsKey(StatusCode.MAINTENANCE_ONGOING))
                            labelMap()[StatusCode.MAINTENANCE_ONGOING]
                        else ""

                        (oi.descriptor ?: OptionDescriptor()).message = if (textMap().containsKey(StatusCode.MAINTENANCE_ONGOING))
                            textMap()[StatusCode.MAINTENANCE_ONGOING]
                        else ""
                    } else {
                        oi.status = null
                    }
                }
                "3" -> {
                    val source = oi.detail
                    // Only the enabled flag matters for a mandatory update; false or null clears
                    // the status.
                    if (source.enabled == true) {
                        oi.status = StatusCode.UPDATE_MANDATORY

                        (oi.descriptor ?: OptionDescriptor()).code = if (codeMap().containsKey(StatusCode.UPDATE_MANDATORY))
                            codeMap()[StatusCode.UPDATE_MANDATORY]!!
                        else
                            0

                        (oi.descriptor ?: OptionDescriptor()).title = if (labelMap().containsKey(StatusCode.UPDATE_MANDATORY))
                            labelMap()[StatusCode.UPDATE_MANDATORY]
                        else ""

                        (oi.descriptor ?: OptionDescriptor()).message = if (textMap().containsKey(StatusCode.UPDATE_MANDATORY))
                            textMap()[StatusCode.UPDATE_MANDATORY]
                        else ""
                    } else {
                        oi.status = null
                    }
                }
                "4" -> {
                    val source = oi.detail
                    // This status needs enabled to be false and both dates to be set. isOngoing is
                    // checked first, so an ongoing window wins over the start-before-end test, and
                    // a start later than the end gives null.
                    val status = if (source.enabled == false && source.startDate!=null && source.endDate!=null) {
                        if (isOngoing(oi))
                            StatusCode.MAINTENANCE_ONGOING
                        else if (source.startDate!!.time <= source.endDate!!.time)
                            StatusCode.MAINTENANCE_SCHEDULED
                        else
                            null
                    } else null

                    oi.status = status
                    when (status) {
                        StatusCode.MAINTENANCE_SCHEDULED -> {
                            (oi.descriptor ?: OptionDescriptor()).code = if (codeMap().containsKey(StatusCode.MAINTENANCE_SCHEDULED))
                                codeMap()[StatusCode.MAINTENANCE_SCHEDULED]!!
                            else
                                0

                            (oi.descriptor ?: OptionDescriptor()).title = if (labelMap().containsKey(StatusCode.MAINTENANCE_SCHEDULED))
                                labelMap()[StatusCode.MAINTENANCE_SCHEDULED]
                            else ""

                            val text = if (textMap().containsKey(StatusCode.MAINTENANCE_SCHEDULED))
                                textMap()[StatusCode.MAINTENANCE_SCHEDULED]
                            else ""

                            // The message template gets three arguments: the start day/month/year,
                            // the start hours:minutes and the end hours:minutes.
                            val sd = oi.detail.startDate?.let { SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(it) }
                            val st = oi.detail.startDate?.let { SimpleDateFormat("HH:mm", Locale.ITALY).format(it) }
                            val et = oi.detail.endDate?.let { SimpleDateFormat("HH:mm", Locale.ITALY).format(it) }

                            (oi.descriptor ?: OptionDescriptor()).message = String.format(text!!, sd, st, et)

                            notifyDetail(oi.detail)
                        }
                        StatusCode.MAINTENANCE_ONGOING -> {
                            oi.status = StatusCode.MAINTENANCE_ONGOING
                            // The entry is re-keyed to the ongoing-maintenance label and marked
                            // enabled. Because the "4" case needs enabled to be false, the
                            // recursive pass below cannot take this branch again for this entry.
                            oi.key = StatusCode.MAINTENANCE_ONGOING.label
                            oi.detail.enabled = true
                            // Re-evaluates the whole list with this entry switched to ongoing maintenance
                            applyStatus(list)
                            // By this point the recursive call has processed every entry in the
                            // list once, including entries this loop has not reached yet; this
                            // loop still visits those later entries again afterwards.
                            notifyDetail(oi.detail)
                        }
                        else -> {}
                    }
                }
                "5" -> {
                    val source = oi.detail
                    // An optional update is flagged only when enabled is exactly false; true or
                    // null clears the status.
                    if (source.enabled == false) {
                        oi.status = StatusCode.UPDATE_OPTIONAL

                        (oi.descriptor ?: OptionDescriptor()).code = if (codeMap().containsKey(StatusCode.UPDATE_OPTIONAL))
                            codeMap()[StatusCode.UPDATE_OPTIONAL]!!
                        else
                            0

                        (oi.descriptor ?: OptionDescriptor()).title = if (labelMap().containsKey(StatusCode.UPDATE_OPTIONAL))
                            labelMap()[StatusCode.UPDATE_OPTIONAL]
                        else ""

                        // The optional-update template is formatted with the detail's start date
                        // as its only argument.
                        val text = if (textMap().containsKey(StatusCode.UPDATE_OPTIONAL))
                            textMap()[StatusCode.UPDATE_OPTIONAL]
                        else ""
                        (oi.descriptor ?: OptionDescriptor()).message = String.format(text!!, oi.detail.startDate)
                    } else {
                        oi.status = null
                    }
                }
                else -> {}
            }

            // The format check runs for every entry, whether or not a status was set.
            try {
                checkFormat(oi)
            } catch (ex: StartUpFormatException) {
                // format problems do not stop the remaining entries
            }

            // A new action map replaces the entry's actions on each pass. Keys "3" and "5" get the
            // UPDATE value and a disabled detail gets GO_TO_APP, so a disabled "5" entry carries
            // both, while an enabled "1" entry gets an empty map.
            val map = HashMap<RecoveryAction, Int?>()
            if (oi.key=="3" || oi.key=="5"){
                // When the source has no settings, a new OptionSettings is used, and its values
                // map supplies an Int? that may be null.
                map[RecoveryAction.UPDATE] = (optionSource().settings ?: OptionSettings()).values[RecoveryAction.UPDATE]
            }
            if (oi.detail.enabled == false) {
                map[RecoveryAction.GO_TO_APP] = (optionSource().settings ?: OptionSettings()).values[RecoveryAction.GO_TO_APP]
            }
            (oi.descriptor ?: OptionDescriptor()).actions = map
        }
    }
}
