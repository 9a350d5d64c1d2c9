/*
 * One row of a section: field key, translated label, value, optional icon and type, with
 * visibility, immutability and choice options.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactFieldType

data class DetailsInfo(
    @JvmField
    val key: String,
    val label: String,
    val value: String,
    val icon: Int?,
    val type: ContactFieldType,
    val visible: Boolean,
    val immutable: Boolean,
    val options: Map<String, String>?
)
