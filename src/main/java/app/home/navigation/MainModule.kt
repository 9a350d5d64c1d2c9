package app.home.navigation

import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import app.download3.markAsViewModel
import com.quaranix.messenger.android.views.CoyoLoadingDialog

object MainModule {

    /**
     * The module is built from ModuleConfig, which registers the view model and the MainFragment
     * scope below.
     */
    val module = module(false, false, ModuleConfig.instance, 3)

    private object ModuleConfig {

        // The dialog is a Single inside MainFragment's scope, so each such scope gets its own
        // dialog tied to that fragment's activity, while view models are recreated per request.
        val instance: Module.() -> Unit = {

            // MainViewModel: a new instance on every request, registered as a view model
            val viewModelOptions = a(false, false)
            val viewModelDefinition = qn.a_2(
                c,
                MainViewModel::class,
                null,
                { parameters -> MainViewModel(get(), get(), get(), get(), get(), get(), get()) },
                Kind.Factory,
                emptyList(),
                viewModelOptions,
                null,
                128
            )
            vd.g_2.a(f, viewModelDefinition)
            markAsViewModel(viewModelDefinition)

            // CoyoLoadingDialog: one instance per MainFragment scope
            val scopeQualifier = TypeQualifier(MainFragment::class)
            val scopeDsl = ScopeDSL(scopeQualifier, f)
            val dialogOptions = qn.d_2(false, false, false, 4)
            val dialogDefinition = qn.a_2(
                scopeDsl.a,
                CoyoLoadingDialog::class,
                null,
                LoadingDialogDefinition.instance,
                Kind.Singleton,
                emptyList(),
                dialogOptions,
                null,
                128
            )
            vd.g_2.a(scopeDsl.b, dialogDefinition)
            e.add(scopeQualifier)
        }
    }
}
