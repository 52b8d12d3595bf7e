// Stand-in for the database plug-in: holds its client instance.
package io.flutter.plugins.firebase.firestore

class t_2(@JvmField val a: i_2)
