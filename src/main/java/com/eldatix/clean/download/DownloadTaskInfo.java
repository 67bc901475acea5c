/*
 * Carries one app download: the offer's fields, set by whoever builds the task, and the live
 * state, progress and length that DownloadManager writes from its pool threads while the UI reads
 * them after each EventBus post. Those three are volatile so a reader on another thread sees the
 * latest write, and their setters are package-private, so only code in this package changes them.
 */
package com.eldatix.clean.download;

/**
 * One app download: what the card offered (url, app, package, version, class, source, size) and,
 * once DownloadManager runs it, its state and bytes received of the file's length.
 */
public class DownloadTaskInfo {

    private String downUrl;
    private String appName;
    private String packName;
    private String icon;
    private String verName;
    private String versionName;
    private String verCode;
    private String classCode;
    private String source;
    private String size;
    private String fileName;
    private String packageName;
    /**
     * NOEXIST until DownloadManager queues the task as WAITING.
     */
    private volatile DownloadState state = DownloadState.NOEXIST;
    /**
     * Bytes held so far; a 206 reply keeps the bytes already on disk, while a 200 reply starts
     * again from 0.
     */
    private volatile long progress;
    /**
     * Bytes held plus the content length the server reported, or 0 when it reported none, which
     * keeps the percent at 0; for example 300 held and 700 sent make 1000, so 300 bytes read as
     * 30%.
     */
    private volatile long fileLength;
    /** Set by stopDownload; the running download sees it and stops. */
    volatile boolean stopped;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public DownloadState getState() {
        return state;
    }

    void setState(DownloadState state) {
        this.state = state;
    }

    public long getProgress() {
        return progress;
    }

    void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
