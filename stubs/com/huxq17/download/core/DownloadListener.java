// Stand-in for the Pump downloader (com.huxq17.download, not served): hears every download's changes.
package com.huxq17.download.core;

public interface DownloadListener {

    /** On the main thread, at each change of state and as the bytes come in. */
    void onDownloadInfo(DownloadInfo info);
}
