/*
 * A function object that builds a new Koin ViewModelOwner with the same fragment for both
 * arguments.
 */
package app.wiki

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentStoreOwnerProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner(fragment, fragment)
}
