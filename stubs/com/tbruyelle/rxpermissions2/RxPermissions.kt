// Stands for RxPermissions 2 (com.github.tbruyelle:rxpermissions, not served): asks for the missing
// permissions through a headless fragment and emits one Permission per name asked.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        val granted = Observable.fromIterable(permissions.filter { it !in missing }.map { Permission(it, true, false) })
        // Names already granted are emitted first and the asked-for ones after, whereas
        // RxPermissions emits them in the order the names were given.
        if (missing.isEmpty()) granted else {
            val fragment = fragment()
            granted.concatWith(fragment.results.take(1).flatMapIterable { it }
                .doOnSubscribe { fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE) })
        }
    }

    private fun fragment(): RxPermissionsFragment {
        val manager = activity.supportFragmentManager
        return manager.findFragmentByTag(TAG) as? RxPermissionsFragment
            ?: RxPermissionsFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    }

    class RxPermissionsFragment : Fragment() {
        val results: PublishSubject<List<Permission>> = PublishSubject.create()

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            results.onNext(permissions.indices.map {
                Permission(permissions[it], grantResults[it] == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(permissions[it]))
            })
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
