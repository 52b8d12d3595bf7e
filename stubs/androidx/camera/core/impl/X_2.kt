// Stand-in for the camera library's live-data observer.
package androidx.camera.core.impl

import androidx.lifecycle.Observer

interface X_2 : Observer<Any?>
