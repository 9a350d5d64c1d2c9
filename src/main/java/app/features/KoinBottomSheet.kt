package app.features

import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.b_2

open class KoinBottomSheet : b_2(), xn.a_2 {

    private val scopeId: String by lazy { jn.a_2.a(this) }

    /**
     * Created on first x() call and keyed by scopeId.
     */
    private val scope: Scope by lazy {
        getKoin().c(scopeId, TypeQualifier(this::class), this)
    }

    override fun O0() {
        super.O0()
        getKoin().c.a("Close fragment scope: ${x()}")
        x().b()
    }

    override fun a1(view: View, savedInstanceState: Bundle?) {
        // Calling x() here creates the scope at view creation if nothing has yet.
        getKoin().c.a("Open fragment scope: ${x()}")
    }

    override fun getKoin(): nn.a_2 {
        return super.getKoin()
    }

    override fun x(): Scope = scope
}
