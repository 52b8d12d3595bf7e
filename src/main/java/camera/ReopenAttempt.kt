package camera

/** A scheduled try to open [controller]'s device again. */
class ReopenAttempt(val controller: CameraController)
