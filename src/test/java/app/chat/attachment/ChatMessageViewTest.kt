/*
 * Sets the deleted-message icon on a ChatMessageView, then checks two things: the copy drawn in
 * the view has a colour filter, and a fresh copy of the same resource has none.
 */
package app.chat.attachment

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.quaranix.reisser.engage.android.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J23: a deleted message's icon is tinted in its own bubble only; the icon elsewhere keeps its colours. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatMessageViewTest {

    @Test
    fun deletedMessageIconTintStaysInItsView() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val view = ChatMessageView(activity, null)
        view.setDrawableStart(R.drawable.ic_message_deleted)

        assertNotNull(view.binding.rootView.compoundDrawables[0].colorFilter)
        // Drawables from one resource share state unless mutated, so a filter here would mean the
        // tint leaked out of the view.
        assertNull(ContextCompat.getDrawable(activity, R.drawable.ic_message_deleted)!!.colorFilter)
    }
}
