/*
 * When run, gets a target from the owner through TaskScheduler.a and calls v on it with the index
 * and timestamp captured at construction.
 */
package unnamed;

public final class DelayedTask implements Runnable {

    public final TaskScheduler owner;

    public final int index;

    public final long timestamp;

    public DelayedTask(TaskScheduler owner, int index, long timestamp) {
        this.owner = owner;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        TaskScheduler.a(this.owner).v(this.index, this.timestamp);
    }
}
