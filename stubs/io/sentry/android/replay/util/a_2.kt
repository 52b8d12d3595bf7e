// Stand-in for the replay SDK's small holder of the object (a) a task works on.
package io.sentry.android.replay.util

class a_2(@JvmField val a: Any)
