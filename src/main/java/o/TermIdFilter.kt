/*
 * Predicate that matches a term whose id equals the given id.
 */
package o

class TermIdFilter(private val id: String) : (UserProfile.TermAndCondition) -> Boolean {
    override fun invoke(term: UserProfile.TermAndCondition): Boolean {
        return term.id == id
    }
}
