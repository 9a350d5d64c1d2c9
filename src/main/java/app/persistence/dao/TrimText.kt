/*
 * Function object that removes leading and trailing whitespace from a string.
 */
package app.persistence.dao

object TrimText : (String) -> String by { it.trim() }
