/*
 * Bundles the Android context with the contact details view model.
 */
package app.contactdetails

import android.content.Context

class ContactDetailsHolder(
    val context: Context,
    val viewModel: ContactDetailsViewModel
)
