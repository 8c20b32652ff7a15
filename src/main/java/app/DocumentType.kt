package app

/** The documents that the remote recognition takes: two-sided (identity card, driving licence) or one page. */
enum class DocumentType {
    FRONTE_RETRO,
    PATENTE_CRED,
    CARTA_ID,
    PASSAPORTO,
    PERMESSO_SOGGIORNO
}
