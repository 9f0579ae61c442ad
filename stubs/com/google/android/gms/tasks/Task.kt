// Stands for Google Play services' Task, as the Firebase stand-ins return it: already finished, with its
// result or its failure.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T>(private val failure: Exception?, private val result: T? = null) {
    /**
     * Here listeners are called at once on the calling thread; Play services posts them to the
     * main thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> =
        apply { if (failure == null) listener.onSuccess(result as T) }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply { failure?.let { listener.onFailure(it) } }
}
