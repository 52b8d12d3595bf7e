package util

import user.UserTaskResult

/** Gets the result of a load, or its failure. */
interface ResultCallback {
    fun onLoaded(value: Any?)
    fun onFailed(t: Throwable)

    companion object {
        /** The token result as the map handed back to the caller. */
        @JvmStatic
        fun toDetails(result: UserTaskResult): Map<String, Any?> = mapOf("token" to result.token, "refreshed" to result.refreshed)
    }
}
