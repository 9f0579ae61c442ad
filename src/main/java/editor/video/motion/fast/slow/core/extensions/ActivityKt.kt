/*
 * Launches system intents: recording a video into a new public file, picking an audio file, and
 * opening the app's store listing. The request codes declared at the end are the ones passed to
 * startActivityForResult, so result handlers must match on them.
 */
@file:JvmName("ActivityKt")

package editor.video.motion.fast.slow.core.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.storage.Directory

import java.io.File

fun Activity.video(): File {
    val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    val videoFile = Directory.Public.videoFile()
    // From Android N, file URIs cannot be handed to other apps, so a FileProvider content URI is
    // built; its authority is the package name, which must match the provider declared in the
    // manifest.
    var videoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        FileProvider.getUriForFile(this, packageName, videoFile);
    else
        Uri.fromFile(videoFile);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivityForResult(Intent.createChooser(intent, getString(R.string.select)), REQUEST_CAMERA_VIDEO)
    // The file is returned at once but is only filled after the camera app finishes and the result
    // arrives under REQUEST_CAMERA_VIDEO.
    return videoFile
}

fun Fragment.selectAudio() {
    val intent = Intent()
    intent.type = "audio/*"
    intent.action = Intent.ACTION_GET_CONTENT
    startActivityForResult(Intent.createChooser(intent, getString(R.string.select)), REQUEST_AUDIO_CHOOSER)
}

/**
 * The market scheme needs an app that handles it; without one startActivity throws
 * ActivityNotFoundException.
 */
fun Activity.openStore() {
    val uri = Uri.parse("market://details?id=${packageName}")
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}

const val REQUEST_CAMERA_VIDEO = 1888
const val REQUEST_AUDIO_CHOOSER = 1022
