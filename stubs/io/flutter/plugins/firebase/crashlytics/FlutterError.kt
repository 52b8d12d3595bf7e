// Stand-in for the crash plug-in's error that carries a Dart error to the crash reporter.
package io.flutter.plugins.firebase.crashlytics

class FlutterError(message: String?) : Exception(message)
