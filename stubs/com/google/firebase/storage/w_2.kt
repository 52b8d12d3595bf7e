// Stand-in for the storage SDK's upload task body: k() does the transfer (here the given [transfer]),
// a() then marks the task finished.
package com.google.firebase.storage

class w_2(private val transfer: Runnable) {
    @JvmField var finished = false

    fun k() = transfer.run()

    fun a() {
        finished = true
    }
}
