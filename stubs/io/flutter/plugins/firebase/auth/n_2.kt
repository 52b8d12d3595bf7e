// Stand-in for the auth plug-in's message naming the app a call is for.
package io.flutter.plugins.firebase.auth

class n_2(@JvmField val a: String)
