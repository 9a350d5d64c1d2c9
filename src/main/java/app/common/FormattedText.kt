/*
 * Pairs an Int string resource id with any number of String format arguments.
 */
package app.common

class FormattedText(val stringResId: Int, vararg val formatArguments: String)
