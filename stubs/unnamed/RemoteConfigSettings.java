// Stand-in for Firebase Remote Config's settings (not served).
package unnamed;

public class RemoteConfigSettings {
    public final long fetchTimeoutInSeconds;

    public RemoteConfigSettings(long fetchTimeoutInSeconds) {
        this.fetchTimeoutInSeconds = fetchTimeoutInSeconds;
    }

    public static class RemoteConfigSettingsBuilder {
        private long fetchTimeoutInSeconds = 60;

        public RemoteConfigSettingsBuilder setFetchTimeoutInSeconds(long seconds) {
            // Negative seconds are stored as given in this stub, unlike Firebase, which throws
            // IllegalArgumentException.
            fetchTimeoutInSeconds = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(fetchTimeoutInSeconds);
        }
    }
}
