package framemetrics

import android.view.Window

/** Receives the frame metrics of the windows it is registered on. */
fun interface FrameMetricsListener : Window.OnFrameMetricsAvailableListener
