package app.timeline.createpost

import android.content.Context
import app.linkpreview.LinkPreviewsHelper
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * The context is looked up under the CreateTimelineItemActivity class key.
 */
val linkPreviewsHelperDefinition = { it: xn.b_2, params: un.a_2 ->
	LinkPreviewsHelper(
		context = it.c<Context>(CreateTimelineItemActivity::class, null, null)
	)
}
