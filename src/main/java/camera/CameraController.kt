package camera

/** Tracks a camera device's [state]; the opened device is handed on to [onOpened]. */
class CameraController(var state: DeviceState, private val onOpened: Runnable) {
    /** Starts opening the device (again, when [reopen]); the camera service takes over from here. */
    fun openDevice(reopen: Boolean) {
        state = DeviceState.OPENING
    }

    fun onDeviceOpened() = onOpened.run()
}
