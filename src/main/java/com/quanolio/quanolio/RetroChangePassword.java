/*
 * Holds a server id with the current and new password, all set once by the constructor. Status and
 * errorMsg have no setter here, so their getters return null unless the fields are filled some
 * other way.
 */
package com.quanolio.quanolio;

public class RetroChangePassword {
    private String serverId;
    private String currentPassword;
    private String newPassword;
    private String status;
    private String errorMsg;

    public RetroChangePassword(String serverId, String currentPassword, String newPassword) {
        this.serverId = serverId;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
