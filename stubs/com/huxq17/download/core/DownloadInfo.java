// Stand-in for the Pump downloader (com.huxq17.download, not served): one download's state.
package com.huxq17.download.core;

/** A snapshot of one download. */
public final class DownloadInfo {

    /** In the library's order (screens act on the ordinal). */
    public enum Status {
        STOPPED, WAIT, RUNNING, PAUSING, PAUSED, FAILED, FINISHED
    }

    private final String id;
    private final String url;
    private final String filePath;
    private final Status status;
    private final int progress;

    public DownloadInfo(String id, String url, String filePath, Status status, int progress) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.status = status;
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public Status getStatus() {
        return status;
    }

    /** 0..100. */
    public int getProgress() {
        return progress;
    }
}
