package workers

import scheduling.Scheduler

/** A [work] item that [scheduler] runs. */
class Worker(val scheduler: Scheduler, val work: Runnable)
