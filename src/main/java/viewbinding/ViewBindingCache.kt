package viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Looks up, once per binding class, its static inflate method: the three-parameter form
 * (inflater, parent, attachToParent) of a normal layout, else the two-parameter form of a merge
 * layout.
 */
object ViewBindingCache {
    private val inflateMethods = ConcurrentHashMap<Class<*>, Method>()

    fun getInflateMethod(bindingClass: Class<*>): Method =
        inflateMethods.getOrPut(bindingClass) {
            try {
                bindingClass.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
            }
        }
}
