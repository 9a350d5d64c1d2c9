package app.home.navigation

import app.download3.markAsViewModel
import com.quaranix.messenger.android.views.CoyoLoadingDialog

object MainModule {

    /**
     * The module is built from ModuleConfig, which registers the view model and the MainFragment
     * scope below.
     */
    val module = jn.a_2.c(false, false, ModuleConfig.instance, 3)

    private object ModuleConfig {

        // The dialog is a Single inside MainFragment's scope, so each such scope gets its own
        // dialog tied to that fragment's activity, while view models are recreated per request.
        val instance: tn.a_2.() -> Unit = {

            // MainViewModel: a new instance on every request, registered as a view model
            val viewModelOptions = a(false, false)
            val viewModelDefinition = qn.a_2(
                c,
                MainViewModel::class,
                null,
                { parameters -> MainViewModel(get(), get(), get(), get(), get(), get(), get()) },
                qn.c_2.Factory,
                emptyList(),
                viewModelOptions,
                null,
                128
            )
            vd.g_2.a(f, viewModelDefinition)
            markAsViewModel(viewModelDefinition)

            // CoyoLoadingDialog: one instance per MainFragment scope
            val scopeQualifier = vn.c_2(MainFragment::class)
            val scopeDsl = rm.l_2(scopeQualifier, f)
            val dialogOptions = qn.d_2(false, false, false, 4)
            val dialogDefinition = qn.a_2(
                scopeDsl.a,
                CoyoLoadingDialog::class,
                null,
                LoadingDialogDefinition.instance,
                qn.c_2.Single,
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
