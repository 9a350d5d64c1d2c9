package app.channel

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal object LinearLayoutManagerDefinition :
    Function2<xn.b_2, un.a_2, LinearLayoutManager> {
    override fun invoke(scope: xn.b_2, parameters: un.a_2): LinearLayoutManager {
        val context: Context = scope.c(Activity::class, null, null)
        // A horizontal layout, not reversed. The Activity in scope serves as Context.
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
