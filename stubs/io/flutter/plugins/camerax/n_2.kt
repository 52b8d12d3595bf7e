// Stand-in for the camera plug-in's channel reply adapter: hands the decoded answer to its reply handler.
package io.flutter.plugins.camerax

class n_2(@JvmField val reply: a_2, @JvmField val kind: Int) {
    fun a(message: Any?) = reply.a(message)
}
