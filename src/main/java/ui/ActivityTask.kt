package ui

import android.app.Activity

/** An [action] to run on [activity]'s UI thread. */
class ActivityTask(val activity: Activity, val action: Runnable) {
    companion object {
        fun dispatch(task: ActivityTask) = task.activity.runOnUiThread(task.action)
    }
}
