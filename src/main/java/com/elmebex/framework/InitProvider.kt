/*
 * Performs process-wide startup from a content provider's onCreate, which Android runs before
 * Application.onCreate. It stores the Application in a static field for other code to use. It then
 * sets up analytics, remote config, activity callbacks, a messaging topic, a notification channel,
 * Umeng and AdMob, using values read from MetaDataStore. It also counts launches in AppSettings
 * and installs a crash handler. The query, insert, update, delete and getType methods serve no
 * data and return null or zero.
 */
package com.elmebex.framework

import app.R
import app.settings.AppSettings
import app.settings.FetchResultListener
import a.c.e.t.f0.m.n
import app.ads.exit.AdActivityLifecycleCallbacks
import app.ads.exit.CrashFilterHandler
import app.feedback.ActivityHolder
import app.feedback.MetaDataStore

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class InitProvider: ContentProvider() {
    companion object {
        /**
         * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var application: Application
    }

    override fun onCreate(): Boolean {
        // Throws if the provider has no context; the application context is cast to Application.
        application = context!!.applicationContext as Application

        FirebaseAnalytics.getInstance(application).setUserProperty(
            "channel",
            MetaDataStore.metaData.getString("channel", "default")
        )

        val config = FirebaseRemoteConfig.getInstance()
        // Remote values are fetched at most once per 3600 seconds, one hour. The XML defaults
        // apply until a fetch activates, and only fetch failures reach FetchResultListener.
        config.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build())
        config.setDefaultsAsync(R.xml.remote_config_defaults)
        config.fetchAndActivate()
            .addOnFailureListener(FetchResultListener)

        application.registerActivityLifecycleCallbacks(ActivityHolder.callbacks)

        FirebaseMessaging.getInstance().subscribeToTopic("all")

        // Notification channels exist only from Android O, API 26, so older versions skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = application.getSystemService(
                NotificationManager::class.java
            )
            val channel = NotificationChannel(
                "default",
                "default",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
            // If the manager is null, no channel is created.
            notificationManager?.createNotificationChannel(channel)
        }

        val umengAppKey = MetaDataStore.metaData.getString("umengAppKey", "")
        val umengChannel = MetaDataStore.metaData.getString("umengChannel", "")
        val channelName = MetaDataStore.metaData.getString("channel", "default")

        UMConfigure.init(
            application,
            umengAppKey,
            if(umengChannel.isEmpty()) "${channelName}_${n.versionCode(application)}" else umengChannel,
            UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setLogEnabled(false)

        MobileAds.initialize(application, MetaDataStore.metaData.getString("com.google.android.gms.ads.APPLICATION_ID", ""))

        // The first launch stores 1, and apply writes asynchronously.
        val playedTimes = AppSettings.store.prefs.getInt("played_times", 0) + 1
        AppSettings.store.prefs.edit().putInt("played_times", playedTimes).apply()

        application.registerActivityLifecycleCallbacks(AdActivityLifecycleCallbacks())
        // This sets the default uncaught exception handler for every thread of the process.
        Thread.setDefaultUncaughtExceptionHandler(CrashFilterHandler)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
