/*
 * A predicate that is true for any Resource that is not Loading.
 */
package app.news

import app.repository2.Resource

internal object NonLoadingFilter : (Resource<*>) -> Boolean {
    override fun invoke(resource: Resource<*>): Boolean = resource !is Resource.Loading
}
