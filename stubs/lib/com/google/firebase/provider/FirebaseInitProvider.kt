// Stand-in for Firebase's FirebaseInitProvider (Firebase is not part of this build): started by
// Android with the app, before the Application, as the library's own provider is. Firebase
// Messaging's auto-init then gives the installation a registration token, once, and hands it to the
// app's messaging service (onNewToken), as the library does on a device. No push server reaches
// this machine: the token is a random one, kept with the app's data like the library's.
package com.google.firebase.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Base64
import com.google.firebase.messaging.FirebaseMessagingService
import java.security.SecureRandom

class FirebaseInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = context ?: return false
        val store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        if (store.getString(KEY_TOKEN, null) == null) {
            val token = newToken()
            store.edit().putString(KEY_TOKEN, token).apply()
            deliver(context, token)
        }
        return true
    }

    /** Starts the app's messaging service (the one filtering MESSAGING_EVENT) with the new token. */
    private fun deliver(context: Context, token: String) {
        val filter = Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(context.packageName)
        val service = context.packageManager.resolveService(filter, 0)?.serviceInfo ?: return
        context.startService(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
            .setClassName(context, service.name).putExtra(FirebaseMessagingService.EXTRA_TOKEN, token))
    }

    private fun newToken(): String {
        val id = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val secret = ByteArray(96).also { SecureRandom().nextBytes(it) }
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        return Base64.encodeToString(id, flags) + ":" + Base64.encodeToString(secret, flags)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private companion object {
        const val KEY_TOKEN = "registration_token"
    }
}
