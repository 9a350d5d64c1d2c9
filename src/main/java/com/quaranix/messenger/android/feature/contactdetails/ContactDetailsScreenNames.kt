package com.quaranix.messenger.android.feature.contactdetails

import androidx.lifecycle.MutableLiveData
import app.channel.store.SessionPrefs
import app.common2.TrackedLiveData
import app.contactdetails.ContactDetailsViewModel
import app.contactdetails.trackInteraction
import base.BaseActivity
import kotlin.coroutines.CoroutineContext

// The profile screen's names for what the view model and the session hold.

/** The picked avatar, shown before it is saved. */
internal val ContactDetailsViewModel.draftImage: MutableLiveData<String?> get() = avatarDraft

internal val ContactDetailsViewModel.cancelRequested: MutableLiveData<Boolean> get() = isSaving

internal val ContactDetailsViewModel.saveRequested: TrackedLiveData<Boolean> get() = dismissEvent

internal fun ContactDetailsViewModel.isOwnContact(): Boolean = isOwnContact

/** Where profile visits are tracked. */
internal val ContactDetailsViewModel.ioContext: CoroutineContext get() = dbDispatcher

internal suspend fun ContactDetailsViewModel.trackProfileVisit() = trackInteraction(this)

internal fun SessionPrefs.currentUserSlug(): String? = currentUserSlug

internal fun BaseActivity.getSettings(): SessionPrefs = settings
