/*
 * Pairs each consent flag with a string id and a type code; ids are text, so any match must use a
 * string such as "5", not the number 5.
 */
package o

//Profiling Flag
enum class ConsentFlag(
    val id: String,
    val type: String
) {

    /**
     * The two _OLD entries hold ids 1 and 2; no entry uses ids 3 or 4.
     */
    FLAG_ARTICLE_OLD(
        id = "1",
        type = "FLG_ARTICLE_OLD"
    ),
    FLAG_TERMS_OLD(
        id = "2",
        type = "FLG_TERMS_OLD"
    ),
    FLAG_ARTICLE(
        id = "5",
        type = "FLG_ARTICLE"
    ),
    FLAG_TERMS(
        id = "6",
        type = "FLG_TERMS"
    ),
    FLAG_MARKETING(
        id = "7",
        type = "FLG_MKTG"
    ),
    FLAG_MARKETING_PARTNER(
        id = "8",
        type = "FLG_MKTG_PARTNER"
    ),
    FLAG_PROFILE(
        id = "9",
        type = "FLG_PROFIL"
    ),
    FLAG_PROFILE_PARTNER(
        id = "10",
        type = "FLG_PROFIL_PARTNER"
    ),
}
