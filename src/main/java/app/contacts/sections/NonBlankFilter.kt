/*
 * Predicate that keeps search words containing any non-whitespace character.
 */
package app.contacts.sections

object NonBlankFilter: (String) -> Boolean {
    override fun invoke(term: String): Boolean {
        return !term.isBlank()
    }
}
