// Stand-in for the Pump downloader (com.huxq17.download, not served): downloads for real, one file per url.
package com.huxq17.download;

import com.huxq17.download.core.DownloadInfo;
import com.huxq17.download.core.DownloadListener;
import com.huxq17.download.core.DownloadRequest;
import com.huxq17.download.core.service.DownloadManager;

/** The downloader's entry: requests, their states and the listeners told of them. */
public final class Pump {

    private Pump() {
    }

    public static DownloadRequest.DownloadGenerator newRequest(String url, String filePath) {
        return new DownloadRequest.DownloadGenerator(url, filePath);
    }

    /** The download of this id (its url unless set otherwise), or null if none was asked for. */
    public static DownloadInfo getDownloadInfoById(String id) {
        return DownloadManager.get().info(id);
    }

    public static void subscribe(DownloadListener listener) {
        DownloadManager.get().subscribe(listener);
    }

    public static void unSubscribe(DownloadListener listener) {
        DownloadManager.get().unSubscribe(listener);
    }
}
