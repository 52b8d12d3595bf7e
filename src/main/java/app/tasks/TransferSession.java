package app.tasks;

import app.time.ClockUtil;

/** A file transfer: its clock and the worker that carries it out. */
public final class TransferSession {
    public final ClockUtil clock = new ClockUtil();
    public final TransferWorker worker;

    public TransferSession(TransferWorker worker) {
        this.worker = worker;
    }
}
