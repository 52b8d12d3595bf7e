// Stand-in for the fragment library's record of a launched request: the fragment's who (a) and the
// request code (b).
package androidx.fragment.app;

public final class L_2 {
    public final String a;
    public final int b;

    public L_2(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
