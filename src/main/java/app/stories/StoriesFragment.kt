/*
 * Supplies the stories screen's view by inflating fragment_stories and doing no other setup.
 * attachToRoot is false, so the view is returned and the fragment framework adds it to the
 * container.
 */
package app.stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.features.BaseScreen
import com.quaranix.reisser.engage.android.R

/**
 * Represents a fragment for stories.
 */
class StoriesFragment : BaseScreen() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return inflater.inflate(R.layout.fragment_stories, container, false)
  }
}
