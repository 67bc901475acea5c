/*
 * Holds one garbage entry for HttpClientController.reportGarbage, which posts a list of them
 * through Gson. Gson uses each field's name as its JSON key, so renaming a field changes what the
 * server receives.
 */
package com.eldatix.clean.entity;

/**
 * One garbage entry of a scan as reported to the server; the size in KB.
 */
public class ReportInfo {

    private int litterType;
    /**
     * Left unset, this stays null, and Gson leaves null fields out of the JSON by default.
     */
    private String verCode;
    private String verName;
    private String litterName;
    private int type;
    private long litterSize;
    private String apkName;
    private String packName;

    public void setLitterType(int litterType) {
        this.litterType = litterType;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public void setLitterName(String litterName) {
        this.litterName = litterName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes KB, not bytes: 2,097,152 bytes of garbage is passed as 2048.
     */
    public void setLitterSize(long litterSize) {
        this.litterSize = litterSize;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }
}
