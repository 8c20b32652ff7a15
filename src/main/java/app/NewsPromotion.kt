/*
 * An immutable news promotion in which only the id is required. It is Serializable so it can go
 * into a Bundle or Intent.
 */
package app

import java.io.Serializable

data class NewsPromotion(
    val id: String,
    val title: String?,
    val description: String?,
    val imgUrl: String?
):Serializable
