package ui

import android.content.res.Resources
import android.net.Uri

/**
 * Resolves a relative link ("/pages/x") against the instance: [base] is either a bare domain or a
 * base url with its scheme. Links that already carry a scheme stay as they are.
 */
fun String.toAbsoluteUrl(base: String?): String {
    if (Uri.parse(this).scheme != null || base.isNullOrBlank()) return this
    val root = (if (base.contains("://")) base else "https://$base").trimEnd('/')
    return if (startsWith("/")) root + this else "$root/$this"
}

/** A null flag counts as false. */
fun booleanOrFalse(value: Boolean?): Boolean = value ?: false

/** The file name a content or file uri ends in, or null when its path is empty. */
fun Uri.getFileName(): String? = lastPathSegment?.substringAfterLast('/')

/** The entry name of a resource ("settings_title"), the key custom translations are stored under. */
fun Resources.getResourceKey(resId: Int): String = getResourceEntryName(resId)

fun getResourceEntryName(resources: Resources, resId: Int): String = resources.getResourceKey(resId)
