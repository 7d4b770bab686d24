package unnamed;

/**
 * Callbacks that NaviBarServiceHelper runs on the screen in front; each screen overrides its own.
 */
public abstract class ActionClickListener {
    public void onCancelled() {
    }

    public void onSettingsOpened() {
    }

    public void onSettingsRequested() {
    }

    public void onClick() {
    }

    public void onLongClick() {
    }

    public void onSwipe() {
    }
}
