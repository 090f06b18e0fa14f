/*
 * Hosts the game screen: onCreate loads the layout, binds the web view, preloads the exit ad, adds
 * a banner and may show a store dialog, then passes the launch intent to handleIntent.
 * handleIntent starts InitTask, whose result loads either a URL or a zip file into the web view,
 * and on first handling may show the splash ad. onNewIntent reuses handleIntent without restarting
 * the task. Back presses go first to the web view, then feed a hidden tap counter and toggle one
 * of two exit windows added straight to the window manager. exitAdManager and initTask are set
 * during onCreate and must exist before back handling, onPause or onDestroy use them; onDestroy
 * detaches the web view from system listeners before destroying it.
 */
package com.elmebex.framework.activity

import app.R
import lib.app.core.activity.ActivityDelegate
import lib.app.core.activity.ActivityHost
import lib.app.core.activity.InitTask
import lib.app.core.ads.AdLoadCallback
import app.ads.exit.BannerAdManager
import app.ads.exit.ExitAdWindow
import app.ads.exit.SplashAdManager
import app.ads.loader.ListenerAdapter
import lib.app.core.util.TapCounter
import app.dialog.AdsConfigProvider
import app.dialog.StoreLinkClickListener
import app.feedback.MetaDataStore
import lib.app.core.ui.NavBarCache
import app.web.CustomWebView
import lib.log.core.util.LogUtils
import a.c.e.t.f0.m.n
import lib.reflect.core.util.ReflectionInstance
import android.app.AlertDialog
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.elmebex.framework.InitProvider
import com.elmebex.framework.webview.ZipFileWebView
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min

class GameContent(host: ActivityHost) : ActivityDelegate(host) {

  /**
   * Nullable and read with safe calls in every method, so if the layout lacks the view id,
   * loading, back handling and lifecycle forwarding do nothing.
   */
  var webView: ZipFileWebView? = null
  /**
   * Created in onCreate; onBackPressed, onPause and onDestroy read it without checks, so they rely
   * on onCreate having run first.
   */
  lateinit var exitAdManager: ExitAdWindow
  /**
   * Assigned only when handleIntent runs with initialize true, which onCreate does; onDestroy
   * cancels it.
   */
  lateinit var initTask: InitTask

  override fun onCreate(savedInstanceState: Bundle?) {
    host.apply {
      window.decorView.setBackgroundResource(android.R.color.transparent)
      n.hideSystemBars(this)
      // 先加载布局
      setContentView(R.layout.activity_game)
      // findViewById needs the content view set just above, otherwise webView would be null.
      webView = findViewById(R.id.webview)
      exitAdManager = ExitAdWindow(this)
      val adLoader = exitAdManager.adLoader
      val adListener = exitAdManager.adListener
      // The listener is added only if absent, so the exit ad manager's listener is registered once
      // before the first request; onDestroy removes the same listener.
      if (!adLoader.listeners.contains(adListener)) {
        adLoader.listeners.add(adListener)
      }
      // Requests the exit ad up front so it can already be loaded when back is pressed.
      exitAdManager.adLoader.requestAd()
      // The banner position comes from the app metadata and defaults to 0 when the key is missing.
      BannerAdManager.addBanner(this, MetaDataStore.metaData.getInt("adMobBannerPosition", 0))
      // The dialog appears only when important data exists and its message is non-empty; the
      // positive button gets a StoreLinkClickListener built from the same data.
      AdsConfigProvider.importantData()?.takeIf { !it.message.isNullOrEmpty() }?.let { data ->
        AlertDialog.Builder(this).setTitle(data.title).setMessage(data.message)
          .setPositiveButton(data.buttonName, StoreLinkClickListener(this, data)).show()
      }
      // true marks the launch intent, so the init task runs and the splash may show; onNewIntent
      // passes false.
      handleIntent(intent, true)
    }
  }

  /**
   * initialize decides whether the game content is loaded and the splash ad is considered; target
   * handling happens on every call.
   */
  fun handleIntent(intent: Intent, initialize: Boolean) {
    // When n.openTarget reports it has handled the target, the extra is removed so a later call
    // with the same intent does not act on it again.
    if (n.openTarget(host, intent.getStringExtra("targetActivity"))) {
      intent.removeExtra("targetActivity")
    }

    if (initialize) {
      // The callback maps the task result: null reports failure, a first value of 0 means the
      // second is a URL, and any other first value means the second is a path to a zip loaded
      // through ZipFileWebView.
      initTask = InitTask(object : InitTask.Callback {
        override fun onResult(result: Pair<Int, String>?) {
          if (result == null) {
            // On failure the user sees a short toast and the GameInitError event goes to both
            // analytics services, with an empty map or a null extra as payload.
            Toast.makeText(InitProvider.application, "Error !!!", Toast.LENGTH_SHORT).show()
            MobclickAgent.onEventObject(InitProvider.application, "GameInitError", mutableMapOf<String, Any>())
            FirebaseAnalytics.getInstance(InitProvider.application).logEvent("GameInitError", Bundle().apply {
              putString("extra", null)
            })
          } else {
            if (result.first == 0) {
              // For example a result of (0, url) loads the URL directly, while (1, path) opens
              // File(path) as a zip.
              webView?.loadUrl(result.second)
            } else {
              webView?.let { ZipFileWebView.loadZip(it, File(result.second)) }
            }
          }
        }
      })
      // The task is stored in initTask before it starts, so onDestroy can cancel it.
      initTask.execute()

      // The splash ad is shown only on the first handling, and is skipped when
      // n.skipSplashOnLaunch allows it.
      if (n.skipSplashOnLaunch(host)) return
      SplashAdManager.show(host, AdsConfigProvider.splashConfig(), true)
    }
  }

  override fun onNewIntent(intent: Intent) {
    // New intents only get target handling; the game is not reloaded and no splash is shown.
    handleIntent(intent, false)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    // Reapplied on every focus change, whether focus is gained or lost.
    n.hideSystemBars(host)
  }

  override fun onBackPressed() {
    // The web view gets the first chance; when it returns true, nothing else in this method runs.
    if (webView?.onBackPressed() == true) {
      return
    }

    val currentTime = System.currentTimeMillis()
    // Presses more than 1000 ms apart reset the count to 0; closer presses add one. Ten presses,
    // each within a second of the previous one, bring the count to 9 and show the info toast,
    // after which the count restarts at 0.
    if (currentTime - TapCounter.lastPressTime > 1000) {
      TapCounter.pressCount = 0
    } else {
      TapCounter.pressCount++
    }
    TapCounter.lastPressTime = currentTime
    if (TapCounter.pressCount >= 9) {
      TapCounter.pressCount = 0
      // The toast lists package, version name, version code, channel and build time; version name
      // falls back to an empty string and code to 0 when package info is null, channel to default
      // and build time to empty.
      Toast.makeText(
        InitProvider.application,
        StringBuilder().also { builder ->
          builder.append("debug:").append(false).append('\n')
          builder.append("package:").append(InitProvider.application.packageName).append('\n')
          builder.append("version:").append(
            n.packageInfo(InitProvider.application.packageName).let { info -> if (info == null) "" else info.versionName }
          ).append('\n')
          builder.append("code:").append(n.packageInfo(InitProvider.application.packageName)?.versionCode ?: 0).append('\n')
          builder.append("channel:").append(MetaDataStore.metaData.getString("channel", "default")).append('\n')
          builder.append("buildTime").append(MetaDataStore.metaData.getString("build_time", "empty")).append('\n')
        }.toString(),
        Toast.LENGTH_LONG
      ).show()
    }

    // Both branches share the same show logic: when n.m0() is true the separate exitWindow is
    // toggled with no ad loading, otherwise exitAdManager itself is toggled and then filled with
    // an ad.
    if (n.m0()) {
      exitAdManager.exitWindow.also { window ->
        if (window.isShowing) {
          window.dismiss()
        } else {
          // isShowing is set before addView, so the next back press sees the window as shown and
          // dismisses it.
          window.isShowing = true
          val orientation = window.activity.resources.configuration.orientation
          if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 导航栏高度只计算一次
            if (NavBarCache.navigationBarHeight == null) {
              // Double-checked locking: the null test is repeated inside the lock so concurrent
              // callers compute the height only once.
              synchronized(NavBarCache::class.java) {
                if (NavBarCache.navigationBarHeight == null) {
                  val resources = InitProvider.application.resources
                  // An identifier of 0 means the platform dimension was not found, so the padding
                  // falls back to 0.
                  val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                  NavBarCache.navigationBarHeight =
                    if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                }
              }
            }
            // In portrait the bottom padding keeps the window content above the navigation bar;
            // landscape uses no padding.
            window.rootView.setPadding(0, 0, 0, NavBarCache.navigationBarHeight!!)
          } else {
            window.rootView.setPadding(0, 0, 0, 0)
          }

          val wmLayoutParams =
            WindowManager.LayoutParams().also { params ->
              params.format = PixelFormat.TRANSLUCENT
              params.type = WindowManager.LayoutParams.TYPE_APPLICATION
              // FLAG_NOT_FOCUSABLE leaves key focus with the activity, so back presses still reach
              // onBackPressed while the window shows, and FLAG_DIM_BEHIND with dimAmount 0.5 dims
              // the game behind it by half.
              params.flags =
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                  WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                  WindowManager.LayoutParams.FLAG_FULLSCREEN or
                  WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                  WindowManager.LayoutParams.FLAG_DIM_BEHIND
              params.windowAnimations = R.style.animTranslate
              val p = Point()
              (InitProvider.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(p)
              // The width is the shorter screen side even in landscape. On a 1080x2340 display the
              // window is 1080 px wide in either orientation.
              // 取窄边作为宽度
              params.width = min(p.x, p.y)
              params.height = WindowManager.LayoutParams.WRAP_CONTENT
              // Anchored to the bottom centre and only as tall as its content.
              params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
              params.dimAmount = 0.5f
            }
          // Added through the activity's window manager; the application one above is used only to
          // measure the display.
          window.activity.windowManager.addView(window.rootView, wmLayoutParams)
        }
      }
    } else {
      exitAdManager.also { window ->
        if (window.isShowing) {
          window.dismiss()
        } else {
          // Same layout steps as the exitWindow branch; only the ad loading after addView differs.
          window.isShowing = true
          val orientation = window.activity.resources.configuration.orientation
          if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 导航栏高度只计算一次
            if (NavBarCache.navigationBarHeight == null) {
              synchronized(NavBarCache::class.java) {
                if (NavBarCache.navigationBarHeight == null) {
                  val resources = InitProvider.application.resources
                  val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                  NavBarCache.navigationBarHeight =
                    if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                }
              }
            }
            window.rootView.setPadding(0, 0, 0, NavBarCache.navigationBarHeight!!)
          } else {
            window.rootView.setPadding(0, 0, 0, 0)
          }

          val wmLayoutParams =
            WindowManager.LayoutParams().also { params ->
              params.format = PixelFormat.TRANSLUCENT
              params.type = WindowManager.LayoutParams.TYPE_APPLICATION
              params.flags =
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                  WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                  WindowManager.LayoutParams.FLAG_FULLSCREEN or
                  WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                  WindowManager.LayoutParams.FLAG_DIM_BEHIND
              params.windowAnimations = R.style.animTranslate
              val p = Point()
              (InitProvider.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(p)
              // 取窄边作为宽度
              params.width = min(p.x, p.y)
              params.height = WindowManager.LayoutParams.WRAP_CONTENT
              params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
              params.dimAmount = 0.5f
            }
          window.activity.windowManager.addView(window.rootView, wmLayoutParams)

          // The loading view is shown and the template view hidden before any ad is delivered.
          window.loadingView.visibility = View.VISIBLE
          window.templateView.visibility = View.GONE
          val adLoader = window.adLoader
          val callback = AdLoadCallback(window)
          val ad = adLoader.holder.ad
          // A cached ad in the holder goes straight to the callback; otherwise a ListenerAdapter
          // wrapping the callback is registered and a new request is made.
          if (ad == null) {
            val listener = ListenerAdapter(adLoader, callback)
            if (!adLoader.listeners.contains(listener)) {
              adLoader.listeners.add(listener)
            }
            adLoader.requestAd()
          } else {
            callback.onAdLoaded(ad)
          }
        }
      }
    }
  }

  /**
   * Releases the web view first, then marks the exit ad manager destroyed, removes its listener
   * and cancels initTask.
   */
  override fun onDestroy() {
    webView?.let { view ->
      val context = view.context
      // 解除系统服务中仍持有该 WebView 的监听
      try {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val accessibilityInstance = ReflectionInstance(AccessibilityManager::class.java, manager)
        @Suppress("UNCHECKED_CAST")
        val listeners = accessibilityInstance.getValue("mAccessibilityStateChangeListeners")
          as CopyOnWriteArrayList<AccessibilityManager.AccessibilityStateChangeListener>
        for (listener in listeners) {
          try {
            val contentViewCoreInstance = ReflectionInstance(listener.javaClass, listener)
            if (contentViewCoreInstance.getValue("mContainerView") !== view) {
              continue
            }
          } catch (e: Exception) {
            continue
          }
          manager.removeAccessibilityStateChangeListener(listener)
          break
        }
      } catch (e: Exception) {
        // Any failure of the reflective lookup is logged, and cleanup continues with the next
        // step.
        LogUtils.logException("reflectDestroyWebView1: ", e, "WebViewUtils")
      }
      try {
        val application = context.applicationContext as Application
        val applicationInstance = ReflectionInstance(Application::class.java, application)
        @Suppress("UNCHECKED_CAST")
        val componentCallbacks = applicationInstance.getValue("mComponentCallbacks") as ArrayList<ComponentCallbacks>
        for (callbacks in componentCallbacks) {
          try {
            val componentInstance = ReflectionInstance(callbacks.javaClass, callbacks)
            val outer = componentInstance.getValue("this\$0")
            val contentViewCoreInstance = ReflectionInstance(outer.javaClass, outer)
            if (contentViewCoreInstance.getValue("mContainerView") !== view) {
              continue
            }
          } catch (e: Exception) {
            continue
          }
          application.unregisterComponentCallbacks(callbacks)
          break
        }
      } catch (e: Exception) {
        LogUtils.logException("reflectDestroyWebview2: ", e, "WebViewUtils")
      }
      // With the system-side references cleared, the view is detached, its key listener and
      // clients cleared, destroyed and dropped from CustomWebView.instances.
      n.removeFromParent(view)
      view.setOnKeyListener(null)
      view.setWebViewClient(null)
      view.setWebChromeClient(null)
      view.removeAllViews()
      view.destroy()
      CustomWebView.instances.remove(view)
    }
    exitAdManager.destroyed = true
    // Removes the listener that onCreate added to the loader.
    exitAdManager.adLoader.removeListener(exitAdManager.adListener)
    initTask.cancel(false)
  }

  override fun onPause() {
    webView?.onPause()

    // Both exit windows are dismissed whenever the activity pauses.
    exitAdManager.dismiss()
    exitAdManager.exitWindow.dismiss()
  }

  override fun onResume() {
    webView?.onResume()

    // Unlike handleIntent, the splash is requested on every resume unless n.skipSplashOnResume
    // returns true, and false is passed as the last argument where launch passes true.
    if (!n.skipSplashOnResume(host)) {
      SplashAdManager.show(host, AdsConfigProvider.splashConfig(), false)
    }
  }
}
