/*
 * Stand-in for RxPermissions, which no registry here serves: just what the app calls. It asks for
 * the permissions through the activity (a headless fragment receives the answer) and gives one
 * combined Permission on an RxJava Observable.
 */
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class Permission(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean
)

class RxPermissions(private val activity: FragmentActivity) {

    fun requestEachCombined(vararg permissions: String): Observable<Permission> {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(Permission(permissions.joinToString(), true, false))
        }
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? RequestFragment
            ?: RequestFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        return fragment.request(permissions)
    }

    class RequestFragment : Fragment() {
        private val subject = PublishSubject.create<Permission>()

        fun request(permissions: Array<out String>): Observable<Permission> {
            @Suppress("DEPRECATION")
            requestPermissions(permissions, 42)
            return subject.take(1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            subject.onNext(Permission(
                permissions.joinToString(),
                grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED },
                permissions.any { shouldShowRequestPermissionRationale(it) }
            ))
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
