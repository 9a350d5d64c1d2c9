// Replacement for com.github.hoc081098:ViewBindingDelegate (not served here): the viewBinding
// delegates the app calls. A fragment's binding is made from its view on first read and dropped
// when the view is destroyed; an activity's binding is made from its content view on first read.
package com.hoc081098.viewbindingdelegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(bind)

fun <T : ViewBinding> Activity.viewBinding(bind: (View) -> T): ReadOnlyProperty<Activity, T> =
    object : ReadOnlyProperty<Activity, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Activity, property: KProperty<*>): T =
            binding ?: bind(thisRef.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).also { binding = it }
    }

private class FragmentViewBindingDelegate<T : ViewBinding>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val viewOwner = thisRef.viewLifecycleOwner
        return bind(thisRef.requireView()).also { made ->
            binding = made
            viewOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    if (binding === made) binding = null
                }
            })
        }
    }
}
