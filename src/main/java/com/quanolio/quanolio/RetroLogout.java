/*
 * Holds a server id and profile id fixed by the constructor, and exposes only a status and an
 * error message, which nothing here assigns.
 */
package com.quanolio.quanolio;

public class RetroLogout {
    private String serverId;
    private String profileId;
    private String status;
    private String errorMsg;

    public RetroLogout(String serverId, String profileId) {
        this.serverId = serverId;
        this.profileId = profileId;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
