package camera

import io.flutter.plugins.camerax.a0_2
import messages.Messenger

/** The camera plug-in: its instance manager and the messenger to the caller. */
class CameraPlugin(@JvmField val instanceManager: a0_2, @JvmField val messenger: Messenger?)
