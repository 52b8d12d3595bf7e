// Stand-in for a plug-in value that the app-start task's second constructor takes only as a marker.
package io.flutter.plugins.firebase.firestore

class r_2
