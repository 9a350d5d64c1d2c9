/*
 * Shows one login button per authentication provider in a RecyclerView. The view holder sets the
 * button text and click handling, and the adapter then restyles the same button by matching the
 * provider slug. Microsoft-like slugs get Microsoft colors and logo, Google-like slugs get Google
 * colors and logo, and all others get white text only.
 */
package app.onboarding

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.setCompoundDrawableResource
import app.repository2.TranslationsRepository
import app.ui.binding.AuthProviderItemBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.reisser.engage.android.R

class AuthProviderAdapter(
    private val onAuthProviderClick: AuthProviderListener,
    private val translationsRepository: TranslationsRepository,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs both getItemCount and onBindViewHolder, so each adapter position indexes directly into
     * this list.
     */
    var providers: List<AuthProvider> = emptyList()


    override fun getItemCount(): Int {
        return providers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            AuthProviderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Gives the binding the lifecycle owner of the view tree so lifecycle-aware values in the
        // layout can update; this is null if the parent has none.
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        return AuthProviderViewHolder(binding, onAuthProviderClick, translationsRepository)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AuthProviderViewHolder.
        holder as AuthProviderViewHolder
        val authProvider = providers[position]

        holder.bind(authProvider)

        holder.authProviderButton.apply {
            val slug = authProvider.slug
            // Matching is by case-sensitive substring, so a slug such as office-365 takes this
            // branch, and this check runs before the Google one.
            if (slug.contains("microsoft") || slug.contains("office") || slug.contains("365")) {
                // ColorStateList picks the first matching state set, so the pressed color wins
                // over the enabled one while the button is held.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_enabled),
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.microsoft365pressed),
                        ContextCompat.getColor(context, R.color.microsoft365),
                    ),
                )
                setTextColor(context.getColor(R.color.main_text_color))
                setCompoundDrawableResource(
                    R.drawable.ic_microsoft_logo,
                    R.dimen.onboard_auth_button_size,
                )
            } else if (slug.contains("gsuite") || slug.contains("g-suite") || slug.contentEquals("google")) {
                // Reached for slugs containing gsuite or g-suite, or equal to google exactly;
                // google-workspace, for example, falls to the else branch.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_enabled),
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.google_auth_pressed),
                        ContextCompat.getColor(context, R.color.google_auth_normal),
                    ),
                )
                setTextColor(context.getColor(R.color.white))
                setCompoundDrawableResource(
                    R.drawable.ic_auth_google,
                    R.dimen.onboard_auth_button_size,
                )
            } else {
                setTextColor(context.getColor(R.color.white))
            }
        }
    }
}
