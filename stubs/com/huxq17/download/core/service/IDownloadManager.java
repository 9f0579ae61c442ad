// Stand-in for the Pump downloader (com.huxq17.download, not served): the download service.
package com.huxq17.download.core.service;

public interface IDownloadManager {

    void pause(String id);

    /** Starts a paused, stopped or failed download again. */
    void resume(String id);
}
