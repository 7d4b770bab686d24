/*
 * A callback that, on success, finishes the returned Session and releases the tag from the
 * tracker's session store; failures are ignored.
 */
package unnamed;

public final class ResultHandler implements ResultCallback {

    public final String tag;

    public final Tracker tracker;

    public ResultHandler(Tracker tracker, String tag) {
        this.tracker = tracker;
        this.tag = tag;
    }

    @Override
    public final void onSuccess(Object result) {
        ((Session) result).finish();
        Tracker.getSessionStore(tracker).release(tag);
    }

    @Override
    public final void onFailure(Throwable obj) {

    }
}
