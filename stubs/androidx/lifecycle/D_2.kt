// Stand-in for the lifecycle library's mutable live data, a kind of B_2.
package androidx.lifecycle

class D_2 : B_2()
