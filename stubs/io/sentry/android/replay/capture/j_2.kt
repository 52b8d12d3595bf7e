// Stand-in for the replay SDK's captured segment: a the replay event, b its recording.
package io.sentry.android.replay.capture

class j_2(@JvmField val a: Any, @JvmField val b: Any)
