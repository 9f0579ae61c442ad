package com.lordevio.ui.tools.waveform.data.cache;

import android.content.Context;
import android.net.Uri;

import com.lordevio.ui.tools.waveform.data.WaveformData;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The waveforms read so far, by track Uri: the timeline views draw what is here and ask for a
 * load when a track is set.
 */
public final class WaveformCache {

    private static final int MAX_ENTRIES = 16;

    private static final Map<String, WaveformData> cache = new LinkedHashMap<String, WaveformData>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, WaveformData> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private WaveformCache() {
    }

    /** The waveform of the track if it was read already, otherwise null. */
    public static WaveformData get(Uri uri) {
        if (uri == null) {
            return null;
        }
        synchronized (cache) {
            return cache.get(uri.toString());
        }
    }

    /** Reads the track's waveform on the io scheduler (once; later calls answer from the cache). */
    public static Single<WaveformData> load(Context context, Uri uri) {
        WaveformData cached = get(uri);
        if (cached != null) {
            return Single.just(cached);
        }
        Context app = context.getApplicationContext();
        return Single.fromCallable(() -> {
            WaveformData data = WaveformData.read(app, uri, WaveformData.DEFAULT_SLICES);
            synchronized (cache) {
                cache.put(uri.toString(), data);
            }
            return data;
        }).subscribeOn(Schedulers.io());
    }
}
