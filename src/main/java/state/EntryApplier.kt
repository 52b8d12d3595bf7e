package state

import pipeline.Stage

/** Applies entries to stages. */
class EntryApplier {
    /** Puts the entry into the stage's values; a null entry changes nothing. */
    fun applyEntry(stage: Stage, entry: Map.Entry<*, *>?) {
        if (entry != null) stage.values[entry.key] = entry.value
    }
}
