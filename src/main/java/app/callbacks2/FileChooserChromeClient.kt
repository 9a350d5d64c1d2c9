/*
 * Answers a web page's file input by requesting storage and camera permissions, then opening a
 * system chooser. The chooser offers a multi-select content picker and, when possible, a camera
 * capture into a new temp image. The fragment is held weakly, and whenever it or its activity is
 * gone, the page's callback receives null at once. The page's callback and the photo path are kept
 * in fields while the chooser is open. onShowFileChooser always returns true, meaning this client
 * takes over answering the callback.
 */
package app.callbacks2

import alerts.showError
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.quaranix.reisser.engage.android.R
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

    /**
     * The WeakReference keeps this client from holding the fragment alive.
     */
    class FileChooserChromeClient(val fragmentRef: WeakReference<Fragment>) : WebChromeClient() {
        /**
         * At most one pending callback; an earlier one is answered with null before it is
         * replaced.
         */
        var filePathCallback: ValueCallback<Array<Uri>>? = null
        /**
         * Absolute path of the temp image, with a "file:" prefix.
         */
        var cameraPhotoPath: String? = null
        @Throws(IOException::class)
        fun createImageFile(): File {
            // Names follow the pattern JPEG_yyyyMMdd_HHmmss_. createTempFile adds a unique part
            // and ".jpg" in the public Pictures directory, and throws IOException if the file
            // cannot be made.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
            return imageFile
        }

        @SuppressLint("CheckResult")
        override fun onShowFileChooser(
            webview: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {

            // Receives one combined grant result for all three permissions.
            val onPermissionResult: (Boolean) -> Unit = {
                if (it) {
                    if (this.filePathCallback != null) {
                        this.filePathCallback!!.onReceiveValue(null)
                    }
                    this.filePathCallback = filePathCallback
                    fragmentRef.get()?.activity?.apply {

                        var imageFile: File? = null
                        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                        // The camera is offered only when some activity can handle the capture
                        // intent.
                        if (takePictureIntent?.resolveActivity(packageManager) != null) {
                            try {
                                imageFile = createImageFile()
                                cameraPhotoPath = "file:" + imageFile.absolutePath
                                takePictureIntent?.putExtra("PhotoPath", cameraPhotoPath)
                            } catch (ex: IOException) {
                                Logger2.error(ex, "Unable to create Image File")
                            }
                            if (imageFile != null) {
                                cameraPhotoPath = "file:" + imageFile.absolutePath
                                takePictureIntent?.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile))
                            } else {
                                // No file to write the photo to, so the camera is not offered
                                takePictureIntent = null
                            }
                        }
                        var contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                        contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        // The read and write grant flags are added to the picker intent.
                        contentSelectionIntent.flags = contentSelectionIntent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        contentSelectionIntent.type = "*/*"
                        // An empty array means the chooser shows the content picker alone.
                        var intentArray: Array<Intent> = if (takePictureIntent != null) {
                            arrayOf(takePictureIntent)
                        } else {
                            arrayOf<Intent>()
                        }

                        var chooserIntent = Intent(Intent.ACTION_CHOOSER)
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

                        // Uses request code 1; the chooser result is delivered to the fragment.
                        fragmentRef.get()?.startActivityForResult(chooserIntent, 1)
                    } ?: run {
                        // There is no activity, so the stored callback is cleared and the page is
                        // answered with null.
                        this.filePathCallback = null
                        filePathCallback.onReceiveValue(null)
                    }
                } else {
                    // On denial the page gets null and the user sees an error, if the fragment
                    // still exists.
                    filePathCallback.onReceiveValue(null)
                    fragmentRef.get()?.apply {
                        requireContext().showError(R.string.camera_photos_permission_denied)
                    }
                }
            }

            fragmentRef.get()?.let { fragment ->
                val rxPermissions = RxPermissions(fragment)
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                // RxPermissions emits true only when all requested permissions are granted.
                val source = rxPermissions.request(*permissions)
                Objects.requireNonNull(source, "source is null")
                // Sources that are not already Observables are wrapped so they can be subscribed
                // the same way.
                val observable = if (source is Observable<*>) source else ObservableFromUnsafeSource(source)
                // Each result reaches onPermissionResult through a tag-0 CallbackDispatcher.
                // Errors go to RxJava's missing-error handler, and the returned Disposable is not
                // kept.
                observable.subscribe(
                    CallbackDispatcher(onPermissionResult),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
            } ?: filePathCallback.onReceiveValue(null)
            // Returns true even without a fragment, since the callback has already been answered
            // with null.
            return true
        }
    }
