package app.ui

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.news.EditCommentBottomSheet
import app.telrera.AvatarOrCoverBottomSheet
import com.quaranix.reisser.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J42, J36: a comment's sheet and the avatar or cover sheet, open while the screen is recreated (a rotation), close
 * instead of taking the app down: the system cannot hand a recreated sheet the actions its rows had.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecreatedSheetsTest {

    @Test
    fun sheetsOpenWhileTheScreenIsRecreatedClose() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup()
        val sheets = mapOf<String, DialogFragment>("comment" to EditCommentBottomSheet {}, "avatar" to AvatarOrCoverBottomSheet({}, {}, true, true))
        sheets.forEach { (tag, sheet) -> sheet.show(controller.get().supportFragmentManager, tag) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, controller.get().supportFragmentManager.fragments.size)

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Any>(), controller.get().supportFragmentManager.fragments)
    }
}
