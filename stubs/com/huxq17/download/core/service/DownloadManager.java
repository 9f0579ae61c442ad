// Stand-in for the Pump downloader (com.huxq17.download, not served): runs the downloads on worker threads.
package com.huxq17.download.core.service;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.huxq17.download.core.DownloadInfo;
import com.huxq17.download.core.DownloadListener;
import com.huxq17.download.core.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Copies each url (http(s), file, or file:///android_asset/) to its file, telling the listeners
 * of each state on the main thread. A paused download stops and starts over on resume.
 */
public final class DownloadManager implements IDownloadManager {

    private static final String ASSETS = "/android_asset/";
    private static DownloadManager instance;

    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<String, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager get() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadInfo info(String id) {
        return id == null ? null : infos.get(id);
    }

    public void subscribe(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unSubscribe(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void submit(DownloadRequest request) {
        DownloadInfo info = infos.get(request.getId());
        if (info != null && (info.getStatus() == DownloadInfo.Status.RUNNING || info.getStatus() == DownloadInfo.Status.WAIT)) {
            return;
        }
        requests.put(request.getId(), request);
        cancelled.remove(request.getId());
        File file = target(request);
        report(new DownloadInfo(request.getId(), request.getUrl(), file.getPath(), DownloadInfo.Status.WAIT, 0));
        executor.execute(() -> run(request, file));
    }

    @Override
    public void pause(String id) {
        DownloadInfo info = infos.get(id);
        if (info != null && (info.getStatus() == DownloadInfo.Status.RUNNING || info.getStatus() == DownloadInfo.Status.WAIT)) {
            cancelled.put(id, true);
            report(new DownloadInfo(id, info.getUrl(), info.getFilePath(), DownloadInfo.Status.PAUSING, info.getProgress()));
        }
    }

    @Override
    public void resume(String id) {
        DownloadRequest request = requests.get(id);
        if (request != null) {
            submit(request);
        }
    }

    private void run(DownloadRequest request, File file) {
        String id = request.getId();
        File part = new File(file.getPath() + ".part");
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot make " + parent);
            }
            long length;
            InputStream input;
            Uri uri = Uri.parse(request.getUrl());
            if ("file".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith(ASSETS)) {
                input = context().getAssets().open(uri.getPath().substring(ASSETS.length()));
                length = input.available();
            } else {
                URLConnection connection = new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(15_000);
                connection.setReadTimeout(15_000);
                length = connection.getContentLengthLong();
                input = connection.getInputStream();
            }
            try (InputStream in = input; OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                long done = 0;
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    if (cancelled.containsKey(id)) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    int progress = length > 0 ? (int) Math.min(99, done * 100 / length) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        report(new DownloadInfo(id, request.getUrl(), file.getPath(), DownloadInfo.Status.RUNNING, progress));
                    }
                }
            }
            if (cancelled.remove(id) != null) {
                part.delete();
                report(new DownloadInfo(id, request.getUrl(), file.getPath(), DownloadInfo.Status.PAUSED, 0));
                return;
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
            report(new DownloadInfo(id, request.getUrl(), file.getPath(), DownloadInfo.Status.FINISHED, 100));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            part.delete();
            cancelled.remove(id);
            report(new DownloadInfo(id, request.getUrl(), file.getPath(), DownloadInfo.Status.FAILED, 0));
        }
    }

    // The state is stored at once and the listeners hear of it on the main thread
    private void report(DownloadInfo info) {
        infos.put(info.getId(), info);
        main.post(() -> {
            for (DownloadListener listener : listeners) {
                listener.onDownloadInfo(info);
            }
        });
    }

    private File target(DownloadRequest request) {
        if (request.getFilePath() != null) {
            return new File(request.getFilePath());
        }
        String name = Uri.parse(request.getUrl()).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = Integer.toHexString(request.getUrl().hashCode());
        }
        return new File(new File(context().getFilesDir(), "pump"), Integer.toHexString(request.getUrl().hashCode()) + "_" + name);
    }

    // The library starts itself with the application; here the application is looked up
    private static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
