package o

import java.io.Serializable

/**
 * A partner as the partner card shows it (the payment screens hand the selected partner to it):
 * id, payment type, logo, name, summary and description (its third value every caller leaves null).
 */
data class PartnerCard(
    val id: String?,
    val paymentType: String?,
    val detail: String?,
    val imagePath: String?,
    val partnerName: String?,
    val summary: String?,
    val description: String?
) : Serializable
