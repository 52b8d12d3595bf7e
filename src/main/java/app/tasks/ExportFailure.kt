package app.tasks

/** An export that failed, with its error [code]. */
class ExportFailure(val code: Int, cause: Throwable) : Exception(cause) {
    companion object {
        fun create(code: Int, cause: Throwable) = ExportFailure(code, cause)
    }
}
