/*
 * Koin factory that builds a CommentsAdapter from a scope holding a SubCommentsFragment. The
 * fragment fills four constructor slots, and every other argument is resolved from the scope by
 * its expected type.
 */
package app.news

import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommentsAdapterFactory : Function2<Scope, ParametersHolder, CommentsAdapter> {

  override fun invoke(scope: Scope, params: ParametersHolder): CommentsAdapter {
    val fragment = scope.get<SubCommentsFragment>()
    // Reading viewLifecycleOwner throws while the fragment has no view, so this factory only works
    // between the fragment's onCreateView and onDestroyView.
    return CommentsAdapter(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      fragment,
      fragment,
      fragment,
      fragment.viewLifecycleOwner,
      fragment,
      scope.get(),
      scope.get(),
      scope.get(),
    )
  }
}
