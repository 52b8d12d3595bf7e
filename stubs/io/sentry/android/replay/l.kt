// Stand-in for the replay SDK's cached frame: its file and timestamp.
package io.sentry.android.replay

import java.io.File

class l(@JvmField val a: File, @JvmField val b: Long)
