package com.quaranix.messenger.android.databinding

/** fragment_content_app's data binding, as the content tab names it. */
typealias FragmentContentAppBinding = app.ui.binding.FragmentContentBinding

/** fragment_homepage's data binding, as the homepage tab names it. */
typealias FragmentHomepageBinding = app.ui.binding.HomepageFragmentBinding
