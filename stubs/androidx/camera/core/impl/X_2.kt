// Stand-in for the camera library's live-data observer.
package androidx.camera.core.impl

interface X_2
