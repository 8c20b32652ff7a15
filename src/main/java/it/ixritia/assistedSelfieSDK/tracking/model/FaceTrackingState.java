package it.ixritia.assistedSelfieSDK.tracking.model;

/**
 * Holds the tracking ID, the timestamp and the stability of a tracked face.
 */
public class FaceTrackingState {
    /**
     * ID of the tracked face.
     */
    private int trackingId = -1;

    /**
     * Timestamp of the last update.
     */
    private long timestamp = 0;

    /**
     * True if the face is stable, false otherwise.
     */
    private boolean stable = false;

    /**
     * This function allows to retrieve the tracking ID of the current face being tracked.
     *
     * @return An int representing the tracking ID.
     */
    public int getTrackingId() {
        return trackingId;
    }

    /**
     * This function allows to set the timestamp in millis of the current face being tracked.
     *
     * @param timestamp A long representing the timestamp in millis
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * This function allows to set the tracking ID of the current face being tracked.
     *
     * @param trackingId An int representing the tracking ID
     */
    public void setTrackingId(int trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * This function allows to set the stable status of the current face being tracked.
     *
     * @param stable A boolean representing the stable status. True if the face is stable, false otherwise
     */
    public void setStable(boolean stable) {
        this.stable = stable;
    }

    /**
     * This function allows to know if the tracked face is stable.
     *
     * @return A boolean representing the stability of the tracked face.
     */
    public boolean isStable() {
        return stable;
    }

    /**
     * This function allows to retrieve the timestamp in millis of the current face being tracked.
     *
     * @return A long representing the timestamp in millis.
     */
    public long getTimestamp() {
        return timestamp;
    }
}
