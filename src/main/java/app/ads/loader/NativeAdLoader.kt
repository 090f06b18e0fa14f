/*
 * Builds one native ad loader for the placement with two callbacks. The native-ad callback keeps
 * the newest ad in holder, and the event callback logs under pos and forwards to listeners. Each
 * new ad destroys the one it replaces and restarts holder's one-hour timer, whose expiry destroys
 * the ad and clears it. requestAd asks for an ad only while holder is empty and no load is
 * pending, and the j callback asks again after forwarding.
 */
package app.ads.loader

import a.c.b.b.a.c_2
import a.c.b.b.a.d_2
import a.c.b.b.a.e_2
import a.c.b.b.a.u.j_2
import a.c.b.b.d.m.m
import a.c.b.b.g.a.ak2
import a.c.b.b.g.a.b5
import a.c.b.b.g.a.jb
import a.c.b.b.g.a.kj2
import a.c.b.b.g.a.kk2
import a.c.b.b.g.a.l5
import a.c.b.b.g.a.ok2
import a.c.b.b.g.a.wk2
import a.c.e.t.f0.m.n
import android.app.Application
import android.os.RemoteException
import android.text.format.DateUtils
import app.feedback.DelayedAction
import com.elmebex.framework.InitProvider
import com.google.android.gms.common.internal.Preconditions
import java.util.concurrent.CopyOnWriteArrayList

class NativeAdLoader(private val pos: String, placementId: String) {
	/**
	 * Copy-on-write, so a ListenerAdapter can remove itself from inside a forEach over this list,
	 * because each forEach walks a snapshot.
	 */
	internal val listeners = CopyOnWriteArrayList<c_2>()
	internal val holder = NativeAdHolder()
	private val adLoader: d_2

	init {
		// builds the ad loader for the placement with the native-ad and event listeners
		val application: Application = InitProvider.application
		Preconditions.checkNotNull(application, "context cannot be null")
		val manager: ak2 = ok2.j.b
		val loaderBuilder = kk2(manager, application, placementId, jb()).b(application, false) as wk2
		val nativeAdListener = j_2.a_2 { unifiedNativeAd ->
			n.logAdEvent(pos, "loaded", null, 4)
			val previous = holder.ad
			if (previous != null) {
				try {
					(previous as b5).a_6.destroy()
				} catch (e: RemoteException) {
					m.i4("", e)
				}
			}
			// Stopping before the swap and starting after it means the hour is counted from the
			// newest ad, not from the destroyed one.
			holder.timer.stop()
			holder.ad = unifiedNativeAd
			holder.timer.start()
			// Listeners run only after holder.ad is set, so ListenerAdapter hands them the new ad.
			listeners.forEach { it.F() }
		}
		try {
			loaderBuilder.i2(l5(nativeAdListener))
		} catch (e: RemoteException) {
			m.o4("Failed to add google native ad listener", e)
		}
		val adListener = object: c_2() {
			override fun s(errorCode: Int) {
				n.logAdError(pos, "failed", errorCode.toString())
				listeners.forEach { it.s(errorCode) }
			}

			override fun K() {
				n.logAdEvent(pos, "opened", null, 4)
				listeners.forEach { it.K() }
			}

			override fun q() {
				n.logAdEvent(pos, "clicked", null, 4)
				listeners.forEach { it.q() }
			}

			override fun j() {
				listeners.forEach { it.j() }
				requestAd()
			}
		}
		try {
			loaderBuilder.f2(kj2(adListener))
		} catch (e: RemoteException) {
			m.o4("Failed to set AdListener.", e)
		}
		var loader: d_2? = null
		try {
			loader = d_2(application, loaderBuilder.r3())
		} catch (e: RemoteException) {
			m.i4("Failed to build AdLoader.", e)
		}
		adLoader = loader!!
	}

	fun requestAd() {
		// Does nothing while an ad is held; once expiry or destroyAd clears it, the next call
		// requests again.
		if (holder.ad == null) {
			var loading: Boolean
			try {
				loading = adLoader.b.B()
			} catch (e: RemoteException) {
				// A failed pending-load check counts as not loading, so the request is still sent.
				m.o4("Failed to check if ad is loading.", e)
				loading = false
			}
			if (!loading) {
				n.logAdEvent(pos, "request", null, 4)
				try {
					adLoader.a(e_2.a_2().a())
				} catch (e: VerifyError) {
					e.printStackTrace()
				}
			}
		}
	}

	fun removeListener(listener: c_2) {
		listeners.remove(listener)
	}

	internal class NativeAdHolder {
		var ad: j_2? = null
		// a loaded ad is dropped after one hour
		val timer = DelayedAction(DateUtils.HOUR_IN_MILLIS, Runnable {
			destroyAd()
		})

		/**
		 * With no ad held it only stops the timer and leaves ad null.
		 */
		fun destroyAd() {
			timer.stop()
			val current = ad
			if (current != null) {
				try {
					(current as b5).a_6.destroy()
				} catch (e: RemoteException) {
					m.i4("", e)
				}
			}
			ad = null
		}
	}
}
