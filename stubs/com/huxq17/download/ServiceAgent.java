// Stand-in for the Pump downloader (com.huxq17.download, not served): its service lookup.
package com.huxq17.download;

import com.huxq17.download.core.service.DownloadManager;
import com.huxq17.download.core.service.IDownloadManager;

public final class ServiceAgent {

    private ServiceAgent() {
    }

    /** The one service here is the download manager. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == IDownloadManager.class) {
            return (T) DownloadManager.get();
        }
        throw new IllegalArgumentException("No service " + service.getName());
    }
}
