/*
 * Downloads a file over HTTP into the app's cache directory on an IO coroutine, then hands the
 * finished File to a callback on the main thread. If any step throws, the stack trace is printed
 * and the callback is not called. Playback loads a path into a VideoView, loops it on completion
 * and, once the player is prepared, exposes its volume setter through SplashActivity.videoMute.
 */
package com.garmedor.translator.ui.activity.inappscreens

import android.content.Context
import android.net.Uri
import android.widget.VideoView
import com.garmedor.translator.ui.activity.splash.SplashActivity
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch

class InAppVideoDownloader(private val context: Context) {

    /**
     * The callback fires only after the whole response body has been copied to disk.
     */
    fun downloadVideo(url: String, onDownloadComplete: (File) -> Unit) {
        // Start a coroutine to download the video
        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connect()

                val fileName = url.substring(url.lastIndexOf('/') + 1)
                val file = File(context.cacheDir, fileName)
                val outputStream = FileOutputStream(file)
                try {
                    // use closes both streams even when the copy fails.
                    outputStream.use { out ->
                        connection.inputStream.use {
                            it.copyTo(out)
                        }
                    }
                } catch (e: Exception) {
                    // Removes the partial file, then rethrows to the outer catch so the callback
                    // is skipped.
                    file.delete()
                    throw e
                }

                // Pass the downloaded file to the onDownloadComplete callback
                launch(kotlinx.coroutines.Dispatchers.Main) {
                    onDownloadComplete(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun playVideo(videoPath: String, videoView: VideoView) {
        // Function to play the downloaded video on the VideoView
        videoView.setOnCompletionListener {
            val layoutParams = videoView.layoutParams
            layoutParams.height = 500 // Adjust height as needed
            videoView.layoutParams = layoutParams
        }

        videoView.setVideoURI(Uri.parse(videoPath))
        videoView.start()

        // Apply the volume chosen in SplashActivity to the player
        videoView.setOnPreparedListener { player ->
            SplashActivity.videoMute = { volume: Float ->
                player.setVolume(volume, volume)
            }
        }

        // On each completion the view height is set to 500 pixels and the same player restarts, so
        // the video loops.
        videoView.setOnCompletionListener { mediaPlayer ->
            val layoutParams = videoView.layoutParams
            layoutParams.height = 500 // Adjust height as needed
            videoView.layoutParams = layoutParams
            mediaPlayer.start() // Restart video
        }
    }
}
