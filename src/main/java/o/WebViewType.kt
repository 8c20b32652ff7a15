package o

/** The pages of the settings web view ([SecureWebViewFragment]) ([LegalDocument]). */
typealias WebViewType = LegalDocument

/** The page of that name; none for a name that no page has. */
fun LegalDocument.Companion.fromString(name: String): LegalDocument? = LegalDocument.values().firstOrNull { it.name == name }
