/*
 * Gives a bottom sheet dialog its own Koin scope, created lazily under the id from getScopeId with
 * this fragment as its source. The scope is closed in onDestroy.
 */
package app.features

import org.koin.core.component.getScopeId
import org.koin.core.component.KoinScopeComponent
import org.koin.core.Koin
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class KoinBottomSheet : BottomSheetDialogFragment(), KoinScopeComponent {

    private val scopeId: String by lazy { getScopeId() }

    /**
     * Created on first use and keyed by scopeId.
     */
    override val scope: Scope by lazy {
        // The type qualifier is the concrete subclass, so each subclass resolves its own scope
        // definitions.
        getKoin().createScope(scopeId, TypeQualifier(this::class), this)
    }

    /**
     * Reading scope here creates it if nothing has yet, so a scope always exists to close.
     */
    override fun onDestroy() {
        super.onDestroy()
        getKoin().logger.debug("Close fragment scope: $scope")
        scope.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reading scope here creates it at view creation if nothing has yet.
        getKoin().logger.debug("Open fragment scope: $scope")
    }

    override fun getKoin(): Koin {
        return super.getKoin()
    }

}
