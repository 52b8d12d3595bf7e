package prefs

/** A handle on the app's preferences. */
class PrefsHandle
