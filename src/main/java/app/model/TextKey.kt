/*
 * Sealed root of list items typed on String; every subclass must sit in this package and module.
 */
package app.model

import app.list.ListItem

sealed class TextKey : ListItem<String>()
