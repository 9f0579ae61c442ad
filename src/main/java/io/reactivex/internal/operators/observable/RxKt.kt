// The app's own Rx helpers, kept in the package its imports name (they are not part of RxJava).
package io.reactivex.internal.operators.observable

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A value that may be missing, for streams, which carry no null.
 */
class Optional<T> private constructor(private val value: T?) {
    /**
     * Null when the stream carried no value.
     */
    fun element(): T? = value

    companion object {
        /**
         * The constructor is private, so this is the only way to build one; it accepts null for an
         * empty value.
         */
        fun <T> create(value: T?) = Optional(value)
    }
}

/**
 * Works on the io threads and delivers on the main thread.
 */
fun <T> Single<T>.withSchedulers(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * subscribeOn sets where the upstream subscription runs, and observeOn moves every item, error and
 * completion onto the main looper, so subscribers may touch views.
 */
fun <T> Observable<T>.withSchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Lets the first event of a burst through and drops the rest until the time has passed.
 */
fun <T> Observable<T>.debounceTakeFirst(time: Long, unit: TimeUnit): Observable<T> = throttleFirst(time, unit)
