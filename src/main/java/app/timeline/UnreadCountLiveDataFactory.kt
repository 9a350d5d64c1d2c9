package app.timeline

import androidx.lifecycle.MutableLiveData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The app-wide count of new timeline posts, shown as the new-posts banner. */
object UnreadCountLiveDataFactory : Function2<Scope, ParametersHolder, MutableLiveData<Int>> {

    override fun invoke(scope: Scope, params: ParametersHolder): MutableLiveData<Int> = MutableLiveData(0)
}
