// Stand-in for the platform-view controller: e(flag) sets the flag it keeps in a.
package io.flutter.plugin.platform

class p_2 {
    @JvmField var a = true

    fun e(flag: Boolean) {
        a = flag
    }
}
