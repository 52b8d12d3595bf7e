package app.crash;

import java.util.concurrent.atomic.AtomicBoolean;

/** The uncaught-exception handler; handlingException is set while it handles one. */
public class UncaughtHandler {
    public final AtomicBoolean handlingException = new AtomicBoolean();
}
