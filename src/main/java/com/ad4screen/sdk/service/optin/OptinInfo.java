package com.ad4screen.sdk.service.optin;

/**
 * A null Boolean field means "not set": OptinTask leaves it out of its request, and merge can then
 * fill it from another task.
 */
public class OptinInfo {
    /**
     * User key assign to the opt-in.
     */
    private String userKey;
    /**
     * Opt-in data.
     */
    private Boolean optinData;
    /**
     * Opt-in geolocation.
     */
    private Boolean optinGeoloc;
    /**
     * Source of the opt-in.
     */
    private String source;

    /**
     * Leaves every field null; OptinTask uses this when its stored JSON has no opt-in info.
     */
    public OptinInfo() {

    }

    /**
     * UserKey getter
     *
     * @return userKey {@link String}
     */
    public String getUserKey() {
        return userKey;
    }

    /**
     * OptinData getter
     *
     * @return optinData {@link Boolean}
     */
    public Boolean getOptinData() {
        return optinData;
    }

    /**
     * OptinGeoLoc getter
     *
     * @return optinGeoLoc
     */
    public Boolean getOptinGeoloc() {
        return optinGeoloc;
    }

    /**
     * Source getter
     *
     * @return source {@link String}
     */
    public String getSource() {
        return source;
    }

    /**
     * OptinTask always passes a null user key here.
     */
    public OptinInfo(String userKey, Boolean optinData, Boolean optinGeoloc, String source) {
        this.userKey = userKey;
        this.optinData = optinData;
        this.optinGeoloc = optinGeoloc;
        this.source = source;

    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setOptinGeoloc(Boolean optinGeoloc) {
        this.optinGeoloc = optinGeoloc;
    }

    public void setOptinData(Boolean optinData) {
        this.optinData = optinData;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
