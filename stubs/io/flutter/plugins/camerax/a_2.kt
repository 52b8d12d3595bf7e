// Stand-in for the camera plug-in's reply handler of a caller-side call: keeps the reply.
package io.flutter.plugins.camerax

class a_2(@JvmField val kind: Int) {
    @JvmField @Volatile var reply: Any? = null

    fun a(value: Any?) {
        reply = value
    }
}
