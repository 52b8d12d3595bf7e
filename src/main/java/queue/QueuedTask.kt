/*
 * Wraps a Runnable as one entry of TaskQueue's pending list.
 */
package queue

class QueuedTask(val action: Runnable)
