package app.timeline

import androidx.fragment.app.Fragment
import app.features.FeatureFlags
import app.model.TimelineItem
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/** Opens a timeline item's details by its item id, which the item holds as nullable; none opens with an empty id. */
internal fun AppNavigator.openTimelineDetails(itemId: String?) = openTimelineDetails(itemId.orEmpty())

/** Opens the list of who liked the target, over [fragment]. */
internal fun AppNavigator.openLikesDialog(fragment: Fragment, targetType: TargetTypeEnum, targetId: String) =
    showLikesDialogFromFragment(fragment, targetType, targetId)

internal fun TimelineItem.getTargetType(): TargetTypeEnum = targetType

internal fun TimelineItem.getRealTargetId(): String = realTargetId

/** Whether impressions are tracked: the analytics integration is licensed. */
internal fun FeatureFlags.isEnabled(): Boolean = isIntegrationEnabled()
