// Stand-in for the camera library's surface processor registry, a kind of l0_2.
package androidx.camera.core.impl

class m0_2 : l0_2()
