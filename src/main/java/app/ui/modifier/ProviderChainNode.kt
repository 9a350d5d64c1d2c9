package app.ui.modifier

internal class ProviderChainNode(wrapped: ModifierNode, modifier: ModifierLocalConsumer) :
    DelegatingModifierNode<ModifierLocalConsumer>(wrapped, modifier) {

    override val providedValues: Set<ProvidedKey>
        get() {
            // A set, so a key provided by several nodes in the chain appears only once.
            val set = mutableSetOf<ProvidedKey>()
            // Collect from the wrapped nodes down to the layout node's inner node.
            var node: ModifierNode? = wrapped
            while (node != null) {
                set.addAll(node.providedValues)
                // The inner node's values are added before the loop stops, so the inner node
                // itself is included.
                if (node == layoutNode.innerNode) break
                node = node.next
            }
            return set
        }

    override fun onAttach() {
        super.onAttach()
        // Register this node with the layout node, creating the list on first use.
        (layoutNode.providerChainNodes ?: PlaceholderArray(arrayOfNulls<ProviderChainNode>(16), 0).also {
            layoutNode.providerChainNodes = it
        }).add(this)
    }
}
