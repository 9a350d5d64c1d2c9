package homepage

import androidx.recyclerview.widget.LinearLayoutManager
import app.common2.systemDpToPx
import app.homepage.widgets.WidgetAdapter
import app.webbridge.WebBridge
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration

/** The definitions [appModule] registers in a homepage tab's scope, whose source is its HomepageFragment. */

/** The tab's view model, for the landing page the tab was opened with. */
object HomepageViewModelFactory : (Scope, ParametersHolder) -> HomepageViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = HomepageViewModel(
        scope.get<HomepageFragment>().arguments?.getString("homepageId"),
        scope.get(),
        scope.get(named("ApiDispatcher")),
        scope.get()
    )
}

/** The spacing between the attachments inside a widget. */
object AttachmentSpacingFactory : (Scope, ParametersHolder) -> SpacingDecoration {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SpacingDecoration(systemDpToPx(8), 0)
}

/** The widget list's adapter; the fragment takes the links, the web content and the poll votes. */
object WidgetAdapterFactory : (Scope, ParametersHolder) -> WidgetAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WidgetAdapter {
        val fragment = scope.get<HomepageFragment>()
        return WidgetAdapter(
            scope.get(),
            fragment.homeModule,
            fragment.featureModule,
            scope.get(),
            scope.get(),
            scope.get(named("MainDispatcher")),
            scope.get(),
            false,
            fragment.snackbarHelper,
            fragment,
            scope.get<SpacingDecoration>(named("AttachmentSpacing")),
            fragment,
            fragment
        )
    }
}

object LinearLayoutManagerFactory : (Scope, ParametersHolder) -> LinearLayoutManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LinearLayoutManager =
        SmootherScrollingLinearLayoutManager(scope.get<HomepageFragment>().requireContext())
}

/** The divider between the widgets. */
object ColleaguesDecorationFactory : (Scope, ParametersHolder) -> ColleaguesDecoration {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ColleaguesDecoration(systemDpToPx(12), true)
}

/** The bridge the rich-text widgets' web pages talk to the app through. */
object WebBridgeFactory : (Scope, ParametersHolder) -> WebBridge {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WebBridge(scope.get(named("JsonAdapterScriptMessage")), scope.get())
}
