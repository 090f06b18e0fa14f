/*
 * Hosts the game activity and adds a banner ad and splash ads around it. onCreate and onNewIntent
 * both pass their intent to handleIntent, which opens any targetActivity extra and may show a
 * splash ad. onResume may also show a splash ad, and focus changes hide the system bars again.
 */
package com.nortatia.building

import a.c.e.t.f0.m.n
import app.ads.exit.BannerAdManager
import app.ads.exit.SplashAdManager
import app.dialog.AdsConfigProvider
import app.feedback.MetaDataStore
import android.content.Intent
import android.os.Bundle
import com.mojang.minecraftpe.MainActivity
import kotlin.system.exitProcess

class GameActivity: MainActivity() {
    fun handleIntent(intent : Intent, launch : Boolean) {
        // the target activity extra is dropped once it has been opened
        if(n.openTarget(this, intent.getStringExtra("targetActivity")))
            intent.removeExtra("targetActivity")

        // launch is true only when called from onCreate and false from onNewIntent.
        if (!n.skipSplashOnLaunch(this))
            SplashAdManager.show(this, AdsConfigProvider.splashConfig(), launch)
    }

    override fun finish() {
        super.finish()
        // Ending the process here means closing this activity terminates the whole app.
        exitProcess(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.setBackgroundResource(android.R.color.transparent)

        super.onCreate(savedInstanceState)

        n.hideSystemBars(this)
        BannerAdManager.addBanner(this, MetaDataStore.metaData.getInt("adMobBannerPosition", 0))

        handleIntent(intent, true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent, false)
    }

    override fun onResume() {
        super.onResume()

        if(!n.skipSplashOnResume(this))
            SplashAdManager.show(this, AdsConfigProvider.splashConfig(), false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        n.hideSystemBars(this)
    }
}
