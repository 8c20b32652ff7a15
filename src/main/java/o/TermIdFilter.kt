package o

/**
 * Matches a term on its id alone, ignoring acceptanceDate.
 */
class TermIdFilter(private val id: String) : (UserProfile.TermAndCondition) -> Boolean {
    override fun invoke(p1: UserProfile.TermAndCondition): Boolean {
        return p1.id == id
    }
}
