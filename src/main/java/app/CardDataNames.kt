package app

// The news item's reader (app/CardDataDeserializer.kt) under the names of the news detail's types.
/** A news or promotion: its image, title, description and buttons. */
typealias CardData = o.NewsPromotionDetail
typealias CardButton = NewsButton
typealias JsonUtils = JsonFieldReader
