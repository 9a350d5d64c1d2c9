/*
 * Creates a WikiArticleListAdapter whose click listener is the scope's WikiArticleFragment, with a
 * translations repository resolved by type.
 */
package app.wiki

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WikiArticleListAdapterDefinition : (Scope, ParametersHolder) -> WikiArticleListAdapter
{
    override fun invoke(scope: Scope, params: ParametersHolder) = WikiArticleListAdapter(
        onClickWiki = scope.get<WikiArticleFragment>(),
        translationsRepository = scope.get()
    )
}
