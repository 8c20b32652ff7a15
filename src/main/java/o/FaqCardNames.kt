package o

// The card FAQ's texts (o/CardInfo.kt) under the name that their reader, o/FaqCardDeserializer.kt, gives them.
typealias FaqCard = CardInfo

/** A card FAQ from its reader's fields; the reader fills every slot of [lista]. */
fun FaqCard(testoModalitaRichiesta: String?, testoCarta: String?, immagineCarta: String?, lista: Array<String?>) =
    CardInfo(testoModalitaRichiesta, testoCarta, immagineCarta, lista.requireNoNulls())
