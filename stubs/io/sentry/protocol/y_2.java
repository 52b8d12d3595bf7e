// Stand-in for the error-reporting SDK's stack trace: its frames (a) and whether it is a snapshot (c).
package io.sentry.protocol;

import java.util.List;

public final class y_2 {
    public final List a;
    public Boolean c;

    public y_2(List a) {
        this.a = a;
    }
}
