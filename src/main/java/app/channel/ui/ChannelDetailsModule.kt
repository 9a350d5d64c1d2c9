package app.channel.ui

import app.callbacks.ChannelDetailsViewModel
import app.callbacks.ChannelMemberActionsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity

val channelDetailsModule: tn.a_2 = jn.a_2.c(false, false, { module: tn.a_2 ->
  // All definitions live in the scope of ChannelSingleDetailsActivity.
  val scopeQualifier = vn.c_2(ChannelSingleDetailsActivity::class)
  val scopeDsl = rm.l_2(scopeQualifier, module.f)

  // View models: factory definitions flagged as view models.
  val detailsViewModel = qn.a_2(
    scopeDsl.a, ChannelDetailsViewModel::class, null, ChannelDetailsViewModelFactory,
    qn.c_2.Factory, emptyList(), qn.d_2(false, false, false, 4), null, 128
  )
  vd.g_2.a(scopeDsl.b, detailsViewModel)
  rc.a_2.g(detailsViewModel)

  val membersViewModel = qn.a_2(
    scopeDsl.a, ChannelMemberActionsViewModel::class, null, ChannelMembersViewModelFactory,
    qn.c_2.Factory, emptyList(), qn.d_2(false, false, false, 4), null, 128
  )
  vd.g_2.a(scopeDsl.b, membersViewModel)
  rc.a_2.g(membersViewModel)

  // Scoped single instances.
  val membersAdapter = qn.a_2(
    scopeDsl.a, ChannelMembersAdapter::class, null, ChannelMembersAdapterFactory,
    qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
  )
  vd.g_2.a(scopeDsl.b, membersAdapter)

  // Must equal the ChannelId name requested by ChannelDetailsViewModelFactory; change both
  // together.
  val channelIdQualifier = wc.a_2.e("ChannelId")
  val channelId = qn.a_2(
    scopeDsl.a, String::class, channelIdQualifier, ChannelIdProvider,
    qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
  )
  vd.g_2.a(scopeDsl.b, channelId)

  // The scope qualifier is added to the module only after every definition has been registered.
  module.e.add(scopeQualifier)
}, 3)
