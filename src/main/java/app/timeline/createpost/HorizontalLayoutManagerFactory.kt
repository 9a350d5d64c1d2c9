package app.timeline.createpost

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * Horizontal, non-reversed list; the context is looked up under the CreateTimelineItemActivity
 * class key.
 */
val horizontalLayoutManagerFactory = { it: xn.b_2, params: un.a_2 ->
	LinearLayoutManager(
		it.c<Context>(CreateTimelineItemActivity::class, null, null),
		LinearLayoutManager.HORIZONTAL,
		false
	)
}
