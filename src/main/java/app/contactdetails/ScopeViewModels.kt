package app.contactdetails

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * The view model of [clazz] held in the store that [owner] gives; Koin makes it from this scope
 * when the store does not hold one yet, so screens sharing a store share the instance.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Scope.getViewModel(
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?
): T {
    val viewModelOwner = owner()
    val parameter = ViewModelParameter(clazz, qualifier, state, parameters, viewModelOwner.storeOwner, viewModelOwner.stateRegistry)
    return ViewModelProvider(viewModelOwner.storeOwner.viewModelStore, pickFactory(parameter)).get(clazz.java)
}
