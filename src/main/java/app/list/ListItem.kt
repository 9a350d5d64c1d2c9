package app.list

/**
 * @param S [ListItem.content] の戻り値型
 */
abstract class ListItem<out S> {
    /**
     * DiffItemCallback uses this as item identity. Two null contents count as the same item.
     */
    abstract fun content(): S?
}
