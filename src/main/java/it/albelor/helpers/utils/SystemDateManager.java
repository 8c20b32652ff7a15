package it.albelor.helpers.utils;

import it.albelor.helpers.models.ExpirationType;

/**
 * Keeps the last trusted timestamp and the session-expiry rule: when more than the expiration
 * time has passed since that timestamp, or the device date lies before it, the session is marked
 * expired in the preferences (SESSION_EXPIRED_WATCHER, read by the login and UserData).
 */
public final class SystemDateManager {
    private static final String SESSION_EXPIRED_KEY = "SESSION_EXPIRED_WATCHER";
    private static final SystemDateManager INSTANCE = new SystemDateManager();

    private ExpirationType expirationType = ExpirationType.MIN_5;
    private long serverSavedTimestamp = System.currentTimeMillis();

    private SystemDateManager() {
    }

    public static SystemDateManager getInstance() {
        return INSTANCE;
    }

    public void setExpirationType(ExpirationType expirationType) {
        this.expirationType = expirationType;
    }

    /** The last validated time, in milliseconds since the epoch. */
    public long getServerSavedTimestamp() {
        return serverSavedTimestamp;
    }

    public void setServerSavedTimestamp(long serverSavedTimestamp) {
        this.serverSavedTimestamp = serverSavedTimestamp;
    }

    /**
     * Checks the device date against the saved timestamp, then saves the current time.
     *
     * @return false when the session was found expired
     */
    public boolean validate() {
        long now = System.currentTimeMillis();
        long elapsed = now - serverSavedTimestamp;
        boolean expired = elapsed < 0 || elapsed > expirationType.getMillis();
        if (expired) {
            SharedPreferencesManager.getDefaultInstance().write(SESSION_EXPIRED_KEY, "true");
        }
        serverSavedTimestamp = now;
        return !expired;
    }
}
