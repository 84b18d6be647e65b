/*
 * Carries a username and password set by the constructor, and exposes the account details a login
 * result holds: server and profile ids, contact data, AM and PM commission and prize values, plan
 * id and end, license key, timezone and role. Only username and password are assigned in this
 * class, so every other getter returns null until the fields are filled by other means.
 */
package com.quanolio.quanolio;

public class RetroLogin {
    private String username;
    private String password;
    private String status;
    private String errorMsg;
    private String serverId;
    private String profileId;
    private String fullname;
    private String mobile;
    private String email;
    private String amCommi;
    private String pmCommi;
    private String amPrize;
    private String pmPrize;
    private String planId;
    private String planEnd;
    private String licenseKey;
    private String timezone;
    private String roleId;

    public RetroLogin(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getServerId() {
        return serverId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * Unlike the other getters, this one returns a value the constructor set, so it is null only
     * if null was passed in.
     */
    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAmCommi() {
        return amCommi;
    }

    public String getPmCommi() {
        return pmCommi;
    }

    public String getAmPrize() {
        return amPrize;
    }

    public String getPmPrize() {
        return pmPrize;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanEnd() {
        return planEnd;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getRoleId() {
        return roleId;
    }
}
