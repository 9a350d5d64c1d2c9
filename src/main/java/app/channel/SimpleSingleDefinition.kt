/*
 * Returns a new WidgetDao on every call and reads nothing from scope or parameters.
 */
package app.channel

internal object SimpleSingleDefinition : Function2<xn.b_2, un.a_2, WidgetDao> {
    override fun invoke(scope: xn.b_2, parameters: un.a_2): WidgetDao {
        return WidgetDao()
    }
}
