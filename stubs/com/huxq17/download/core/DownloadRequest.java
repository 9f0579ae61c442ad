// Stand-in for the Pump downloader (com.huxq17.download, not served): a request and its builder.
package com.huxq17.download.core;

import com.huxq17.download.core.service.DownloadManager;

public final class DownloadRequest {

    final String id;
    final String url;
    final String filePath;

    DownloadRequest(String id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** Null: a file named after the url in the app's download folder. */
    public String getFilePath() {
        return filePath;
    }

    public static final class DownloadGenerator {
        private final String url;
        private final String filePath;
        private String id;

        public DownloadGenerator(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
            this.id = url;
        }

        public DownloadGenerator setId(String id) {
            this.id = id;
            return this;
        }

        /** Downloads always start over here: no partial file is kept. */
        public DownloadGenerator disableBreakPointDownload() {
            return this;
        }

        public void submit() {
            DownloadManager.get().submit(new DownloadRequest(id, url, filePath));
        }
    }
}
