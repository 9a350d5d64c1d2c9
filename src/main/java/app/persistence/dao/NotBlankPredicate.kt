/*
 * Returns false for empty or whitespace-only strings and true otherwise.
 */
package app.persistence.dao

object NotBlankPredicate : (String) -> Boolean by { !it.isBlank() }
