/*
 * Events that ObservableList emits when elements are added, cleared or removed.
 */
package app.list

sealed class ListChange {
    class Inserted<T>(val item: T) : ListChange()

    object Cleared : ListChange()

    class Removed<T>(val item: T) : ListChange()
}
