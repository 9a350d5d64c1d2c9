package com.quaranix.messenger.android.feature

import android.app.Application
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * J52 (share a photo): files handed out through the app's file provider, as the manifest registers
 * it, are typed by their content when their name does not tell the type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageTypeFileProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val authority = context.packageName + ".fileprovider"

    private fun uriOf(name: String, bytes: ByteArray) =
        FileProvider.getUriForFile(context, authority, File(context.filesDir, name).also { it.writeBytes(bytes) })

    @Test
    fun filesAreTypedByTheirContentWhenTheirNameDoesNotTell() {
        // The PNG signature and the start of its header chunk (8-bit RGB).
        val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 0x49, 0x48, 0x44, 0x52,
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0)
        assertEquals("image/png", context.contentResolver.getType(uriOf("attachment.bin", png)))
        assertEquals("text/plain", context.contentResolver.getType(uriOf("notes.txt", "not an image".toByteArray())))
    }
}
