// Stand-in for the measurement library's log sink: zza logs a message at a level with its arguments.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzr {
    void zza(int level, String message, List args, boolean forService, boolean forClient);
}
