// Replacement for com.github.tbruyelle:rxpermissions (not served here): asks the system for
// runtime permissions from a fragment and reports, as one Boolean, whether all were granted.
// Permissions already held are not asked again; the rest are asked through a headless child
// fragment that receives the system's answer.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val fragment: Fragment) {

    /** Emits true once every permission is granted, false when any is refused. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        val context = fragment.requireContext()
        val missing = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            Observable.just(true)
        } else {
            val result = PublishSubject.create<Boolean>()
            val requester = PermissionRequestFragment()
            requester.result = result
            fragment.childFragmentManager.beginTransaction().add(requester, PermissionRequestFragment.TAG).commitNow()
            requester.requestPermissions(missing.toTypedArray(), PermissionRequestFragment.REQUEST_CODE)
            result.take(1)
        }
    }
}

/** Headless fragment that receives one permission answer and removes itself. */
class PermissionRequestFragment : Fragment() {

    internal var result: PublishSubject<Boolean>? = null

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        result?.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        result = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    internal companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
