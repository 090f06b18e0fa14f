/*
 * Handles Firebase Cloud Messaging callbacks. When a received message carries a notification
 * payload, it posts a system notification that opens GameActivity, with the message's data pairs
 * as intent extras. Data-only messages produce nothing. New registration tokens are only logged.
 */
package com.elmebex.framework.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import app.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elmebex.framework.GameActivity
import com.elmebex.framework.InitProvider

class CloudMessageService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        // Messages without a notification block fall through and show nothing.
        if (message.notification != null) {
            val title = message.notification!!.title
            val text = message.notification!!.body

            val intent = Intent(this, GameActivity::class.java).apply {
                setPackage(packageName) // 关联到同一应用
            }
            // Each data key/value pair becomes a String extra, so GameActivity can read the
            // payload from its launch intent.
            message.data.forEach { (key, value) -> intent.putExtra(key, value) }
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, so a newer message's extras replace those in an earlier,
            // still-showing notification; the fixed notify id 0 below likewise replaces the
            // previous notification.
            val contentIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // Posted to channel id "default"; on API 26 and above that channel must already exist
            // for the notification to appear.
            val builder = NotificationCompat.Builder(this, "default")
            builder.setContentTitle(title)

            builder.setContentText(text)
            builder.setSmallIcon(R.drawable.ic_info)
            builder.setColor(InitProvider.application.resources.getColor(android.R.color.holo_red_dark))
            // Tapping the notification dismisses it as well as launching the activity.
            builder.setAutoCancel(true)
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)

            builder.setContentIntent(contentIntent)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                0,
                builder.build()
            )
        }
    }

    override fun onNewToken(token: String) {
        // The token is only written to the error log under tag "toast"; nothing here stores or
        // sends it.
        Log.e("toast", "=:" + token)
    }
}
