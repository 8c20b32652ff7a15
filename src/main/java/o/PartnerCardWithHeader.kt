package o

/**
 * A row of [PartnerAdapter]: a header (a category's name) or a partner under it, with its payment
 * channel ([action]), its logo and, for the archive's partner filter, its id and whether it is ticked.
 */
data class PartnerCardWithHeader(
    val partnerName: String?,
    val isHeader: Boolean,
    val action: String? = null,
    val imageUrl: String? = null,
    val partnerId: String? = null,
    var isVisible: Boolean = true,
    var isSelected: Boolean = false
)
