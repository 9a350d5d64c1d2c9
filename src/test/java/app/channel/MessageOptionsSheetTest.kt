/*
 * Shows an ItemOptionBottomSheet with two options in a Robolectric activity and checks that the
 * rows appear in list order with their labels. It then clicks the second row and checks that only
 * that option's callback ran and that the sheet is no longer added to the fragment manager.
 */
package app.channel

import android.app.Application
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaranix.reisser.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J27: the message options sheet lists the options in order; picking one runs it and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageOptionsSheetTest {

    @Test
    fun pickingAnOptionRunsOnlyThatOptionAndClosesTheSheet() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the built but not yet created activity, so it is in place before
        // setup runs onCreate.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val picked = mutableListOf<String>()
        val sheet = ItemOptionBottomSheet().apply {
            options = listOf(
                ItemOption(R.string.shared_copy_to_clipboard, R.drawable.ic_copy_message_text, clickCallback = { picked += "copy" }),
                ItemOption(R.string.shared_delete, R.drawable.ic_delete_message, R.style.BottomSheetOption_Delete) { picked += "delete" }
            )
        }
        sheet.show(activity.supportFragmentManager, "options")
        // show commits the fragment transaction asynchronously, so the main looper is idled to
        // create the dialog and its views before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val rows = sheet.dialog!!.findViewById<LinearLayout>(R.id.bottomSheetOptions)
        assertEquals(2, rows.childCount)
        assertEquals("Delete", rows.getChildAt(1).findViewById<TextView>(R.id.optionText).text.toString())

        rows.getChildAt(1).performClick()
        // Idling again lets any work the click posted, such as the dismissal, finish before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle()

        // A list holding only "delete" shows that the click on the second row did not also run the
        // first row's callback.
        assertEquals(listOf("delete"), picked)
        assertFalse(sheet.isAdded)
    }
}
