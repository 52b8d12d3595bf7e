// Stand-in for the error-reporting SDK's exception record: type (a), message (b), module (c),
// thread id (d), stack trace (e) and mechanism (f).
package io.sentry.protocol;

public final class s_2 {
    public String a, b, c;
    public Long d;
    public y_2 e;
    public j_2 f;
}
