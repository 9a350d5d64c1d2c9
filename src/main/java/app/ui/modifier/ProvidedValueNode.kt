/*
 * Answers a modifier-local lookup with its own provider's value when the key matches, and
 * otherwise defers to the delegating parent.
 */
package app.ui.modifier

internal class ProvidedValueNode<T>(wrapped: ModifierNode, modifier: ModifierLocalProvider<T>) :
    DelegatingModifierNode<ModifierLocalProvider<T>>(wrapped, modifier) {

    @Suppress("UNCHECKED_CAST")
    override fun <V : Any> getModifierLocal(modifierLocal: ModifierLocal<V>): V {
        return if (modifier.key == modifierLocal) {
            modifier.value as V
        } else {
            super.getModifierLocal(modifierLocal)
        }
    }
}
