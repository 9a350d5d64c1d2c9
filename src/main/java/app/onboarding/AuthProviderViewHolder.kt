/*
 * Binds one authentication provider to a login button, setting its translated label and a click
 * listener that carries the provider.
 */
package app.onboarding

import androidx.recyclerview.widget.RecyclerView
import app.home.notifications.SwitchingClickListener
import app.repository2.TranslationsRepository
import app.ui.binding.AuthProviderItemBinding
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.reisser.engage.android.R
import com.google.android.material.button.MaterialButton

class AuthProviderViewHolder(
    val binding: AuthProviderItemBinding,
    val onAuthProviderClick: AuthProviderListener,
    val translationsRepository: TranslationsRepository,
) : RecyclerView.ViewHolder(binding.root) {

    val authProviderButton: MaterialButton = binding.authProviderButton

    fun bind(authProvider: AuthProvider) {
        binding.setButtonText(translationsRepository.getLiveString(R.string.auth_login_via, authProvider.name))

        // Applies the binding at once instead of on the next frame, so a reused row does not
        // briefly show the previous provider's text.
        binding.executePendingBindings()


        authProviderButton.setOnClickListener(SwitchingClickListener(this, authProvider))
    }

    companion object {
        private const val VIEW_TYPE = 0
    }
}
