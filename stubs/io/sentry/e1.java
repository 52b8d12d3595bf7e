// Stand-in for the error-reporting SDK's holder of two values (b, c), with the shared pointer-icon
// table (e) kept once built.
package io.sentry;

import app.collections.CompactMap;

public final class e1 {
    public static CompactMap<String, Integer> e;
    public final Object b, c;

    public e1(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
