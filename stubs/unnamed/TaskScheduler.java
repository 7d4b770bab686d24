// Stand-in for an ad SDK internal: a scheduler whose a(owner) is told of a due task.
package unnamed;

public class TaskScheduler {
    public static TaskScheduler a(TaskScheduler owner) {
        return owner;
    }

    public void v(int index, long timestamp) {
    }
}
