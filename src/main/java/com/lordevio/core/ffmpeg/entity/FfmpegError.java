/*
 * Holds errors that the processing screen handles on their own. CommandHandler sends
 * CODEC_SHUT_DOWN's code when a Filter step fails.
 */
package com.lordevio.core.ffmpeg.entity;

import vivi.video.camera.R;

/**
 * Errors of a processing step that the processing screen treats on their own; the code is the
 * message shown.
 */
public enum FfmpegError {
    CODEC_SHUT_DOWN(R.string.error_codec_shut_down);

    private final int code;

    FfmpegError(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
