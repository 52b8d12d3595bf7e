// Stand-in for the camera library's observable-value observer: gets each new value.
package androidx.camera.core.impl

fun interface d0_2 {
    fun a(value: Any?)
}
