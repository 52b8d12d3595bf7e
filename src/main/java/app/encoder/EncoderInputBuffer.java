/*
 * Carries one encoder input buffer's timestamp and end-of-stream mark, and lets it be submitted
 * exactly once.
 */
package app.encoder;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/** An encoder input buffer: filled, stamped, then submitted once; terminationFuture completes then. */
public final class EncoderInputBuffer {
    public final AtomicBoolean terminated = new AtomicBoolean();
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();
    public long presentationTimeUs;
    public boolean endOfStream;

    public void submit() {
        // getAndSet checks and marks in one atomic step, so of racing submits only the first
        // completes the future.
        if (terminated.getAndSet(true)) {
            throw new IllegalStateException("The buffer is submitted or canceled.");
        }
        terminationFuture.complete(null);
    }
}
