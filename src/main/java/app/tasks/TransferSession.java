package app.tasks;

/** A file transfer and the worker that carries it out. */
public final class TransferSession {
    public final TransferWorker worker;

    public TransferSession(TransferWorker worker) {
        this.worker = worker;
    }
}
