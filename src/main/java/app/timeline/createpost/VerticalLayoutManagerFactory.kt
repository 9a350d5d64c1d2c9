package app.timeline.createpost

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical, non-reversed list; the context is looked up under the generic Activity key.
 */
val verticalLayoutManagerFactory = { it: xn.b_2, params: un.a_2 ->
	LinearLayoutManager(
		it.c<Context>(Activity::class, null, null),
		LinearLayoutManager.VERTICAL,
		false
	)
}
