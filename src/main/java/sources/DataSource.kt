package sources

/** Where settings are kept, by key. */
class DataSource {
    val values = HashMap<String, Any?>()
}
