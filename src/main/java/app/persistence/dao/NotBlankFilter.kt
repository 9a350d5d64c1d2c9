/*
 * Function object that returns true for strings with any non-whitespace character.
 */
package app.persistence.dao

object NotBlankFilter : (String) -> Boolean by { !it.isBlank() }
