/*
 * Runs as a WorkManager job that posts one custom-layout notification built from config values
 * held on SplashActivity. The work cancels a notification with the same id if a matching app
 * process is running. It then builds a back stack that opens SplashActivity with extras, downloads
 * the icon with Picasso and fills a RemoteViews layout. Finally it ensures the channel exists on
 * Oreo and newer and posts under id 1. The job reports success whenever posting ends without an
 * exception.
 */
package com.garmedor.translator.data.remote.remoteconfig

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.squareup.picasso.Picasso

class DailyNotificationWithWorkManager(var context: Context, workerParams: WorkerParameters) :
    Worker(
        context,
        workerParams
    ) {
    private val CHANNEL_ID = "my_channel_id"
    private val NOTIFICATION_ID = 1
    private val NOTIFICATION_NAME = "All Language Translator"
    private val NOTIFICATION_Title = "Language Translator"
    override fun doWork(): Result {
        // The fixed id means each run replaces the previous daily notification rather than adding
        // another one.
        sendCustomNotification(NOTIFICATION_ID)
        return Result.success()
    }


    private fun sendCustomNotification(id: Int) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.runningAppProcesses
        for (i in tasks) {
            // Clear a previously shown notification while the app process is running
            if (i.processName == "com.text.translate.vioce.translator.dictionary.translation.languages.new") {
                val notificationManager = NotificationManagerCompat.from(context)
                if (notificationManager.areNotificationsEnabled()) {
                    notificationManager.cancel(NOTIFICATION_ID)
                }
            }
        }
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("isFromNotification", true)
        intent.putExtra("position", 0)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val stackBuilder = TaskStackBuilder.create(
            context
        )
        // addParentStack adds the parent activities declared for SplashActivity in the manifest,
        // so Back from it walks that declared hierarchy.
        stackBuilder.addParentStack(SplashActivity::class.java)
        stackBuilder.addNextIntent(intent)
        val resultPendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        stackBuilder.getPendingIntent(
            0,
            PendingIntent.FLAG_IMMUTABLE
        )

        // get() downloads synchronously, which is possible because a Worker runs doWork off the
        // main thread; a failed download throws out of doWork before the success result is
        // returned.
        val icon = Picasso.get()
            .load(SplashActivity.config.daily_notification_icon.value)
            .get()
        // Title, description and icon URL are all read from the config object held by
        // SplashActivity.
        val notificationText = SplashActivity.config.daily_notification_description.value
        val notificationTitle = SplashActivity.config.daily_notification_title.value


        // The custom layout carries the visible title, text and icon, while the title and text set
        // on the builder below are plain fallbacks alongside it.
        val contentView = RemoteViews(
            context.packageName,
            R.layout.daily_notification_view
        )
        contentView.setTextViewText(R.id.tv_short_desc_daily, notificationText)
        contentView.setTextViewText(R.id.tv_title_daily, notificationTitle)
        contentView.setImageViewBitmap(R.id.iv_icon_daily, icon)

        val notification = NotificationCompat
            .Builder(context, CHANNEL_ID)
            .setContentTitle(
                NOTIFICATION_Title
            )
            .setContentText(context.resources.getString(R.string.app_name))
            .setSmallIcon(R.drawable.splashicon)
            .setContentIntent(resultPendingIntent)
            .setContent(contentView)
            .setAutoCancel(true)
            .build()

        // Channels exist only from Oreo on; creating one whose id already exists keeps the user's
        // settings, so the sound, lights and vibration set here apply only when the channel is
        // first made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val channel =
                NotificationChannel(
                    CHANNEL_ID, NOTIFICATION_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setSound(soundUri, audioAttributes)
            manager.createNotificationChannel(channel)
        }
        manager.notify(id, notification)

    }

}
