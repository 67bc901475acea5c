package com.eldatix.clean.entity;

/**
 * An app the virus scan found risky, stored in a JSON list: its name, package and the risk found.
 */
public class ApkInfo {

    private String appName;
    private String packName;
    private String virusName;

    /**
     * The three fields are set only here and never change afterwards.
     */
    public ApkInfo(String appName, String packName, String virusName) {
        this.appName = appName;
        this.packName = packName;
        this.virusName = virusName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackName() {
        return packName;
    }

    public String getVirusName() {
        return virusName;
    }
}
