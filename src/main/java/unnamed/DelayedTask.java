package unnamed;

public final class DelayedTask implements Runnable {

    public final wj0 owner;

    public final int index;

    public final long timestamp;

    public DelayedTask(wj0 owner, int index, long timestamp) {
        this.owner = owner;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        wj0.a(this.owner).v(this.index, this.timestamp);
    }
}
