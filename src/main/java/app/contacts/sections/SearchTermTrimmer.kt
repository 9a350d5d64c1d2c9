/*
 * Mapper that strips leading and trailing whitespace from each search word.
 */
package app.contacts.sections

object SearchTermTrimmer: (String) -> String {
    override fun invoke(term: String): String {
        return term.trim()
    }
}
