/*
 * Loads one rewarded ad at a time for the placement and shows it on an activity, logging under pos
 * and fanning events out to loadCallbacks and showCallbacks. load and show share the object's
 * lock. load creates a fresh ad object only when none is loaded and none is pending. show reports
 * a success flag and a code through ShowCallback, and with autoLoad it can wait behind a load.
 */
package app.ads.loader

import a.c.b.b.a.d0.a_2
import a.c.b.b.a.d0.b_2
import a.c.b.b.a.d0.c_2
import a.c.b.b.a.d0.d_2
import a.c.b.b.a.e_2
import a.c.b.b.d.m.m
import a.c.b.b.g.a.dj
import a.c.b.b.g.a.oj2
import a.c.b.b.g.a.wi
import a.c.b.b.g.a.yi
import a.c.e.t.f0.m.n
import android.app.Activity
import android.os.RemoteException
import com.elmebex.framework.InitProvider
import com.google.android.gms.dynamic.ObjectWrapper
import java.util.concurrent.CopyOnWriteArrayList

class RewardedAdLoader(private val pos: String, private val placementId: String) {
	var ad: b_2? = null
	var loading = false
	val loadCallbacks = CopyOnWriteArrayList<d_2>()
	val showCallbacks = CopyOnWriteArrayList<c_2>()

	@Synchronized
	fun load() {
		if (!isLoaded && !loading) {
			// Each load replaces the previous ad object, and either load callback clears loading
			// so another try is allowed.
			ad = b_2(InitProvider.application, placementId)
			loading = true
			ad?.apply {
				val request = e_2.a_2().a()
				val loadCallback = object : d_2() {
					override fun b() {
						n.logAdEvent(pos, "loaded", null, 4)
						loading = false
						loadCallbacks.forEach { it.b() }
					}

					override fun a(errorCode: Int) {
						n.logAdError(pos, "failed", errorCode.toString())
						loading = false
						loadCallbacks.forEach { it.a(errorCode) }
					}
				}
				val impl: wi = this.a_6
				try {
					impl.a_6.C7(oj2.a(impl.b, request.a), dj(loadCallback))
				} catch (e: RemoteException) {
					m.t4("#007 Could not call remote method.", e)
				}
			}
		}
	}

	val isLoaded: Boolean
		get() {
			// False before any load and when the remote check throws.
			val current = ad ?: return false
			val impl: wi = current.a_6
			var loaded: Boolean
			try {
				loaded = impl.a_6.isLoaded()
			} catch (e: RemoteException) {
				m.t4("#007 Could not call remote method.", e)
				loaded = false
			}
			return loaded
		}

	@Synchronized
	fun show(activity: Activity?, callback: ShowCallback?, autoLoad: Boolean) {
		if (activity == null || activity.isDestroyed || activity.isFinishing) {
			// Result codes: -3 unusable activity, -2 not loaded without autoLoad, -1 closed
			// without reward, 0 rewarded, otherwise the show error code.
			callback?.onResult(false,-3)
		}else if (isLoaded) {
			val current = ad
			if (current != null) {
				val showCallback = object : c_2() {
					// Set by d and read when a runs: d then a gives onResult(true, 0), while a
					// alone gives (false, -1).
					var rewarded = false

					override fun c() {
						n.logAdEvent(pos, "opened", null, 4)
						showCallbacks.forEach { it.c() }
					}

					override fun a() {
						showCallbacks.forEach { it.a() }
						callback?.onResult(rewarded, if (rewarded) 0 else -1)
					}

					override fun b(errorCode: Int) {
						n.logAdError(pos, "show_failed", errorCode.toString())
						showCallbacks.forEach { it.b(errorCode) }
						callback?.onResult(false, errorCode)
					}

					override fun d(item: a_2) {
						n.logAdEvent(pos, "earned", null, 4)
						showCallbacks.forEach { it.d(item) }
						rewarded = true
					}
				}
				val impl: wi = current.a_6
				try {
					impl.a_6.l3(yi(showCallback))
					impl.a_6.N4(ObjectWrapper.wrap(activity))
				} catch (e: RemoteException) {
					m.t4("#007 Could not call remote method.", e)
				}
			}
		} else if (autoLoad) {
			// One-shot: it retries show with autoLoad false, so an ad that is still not loaded
			// ends in -2 instead of looping, and then it removes itself.
			val listener: d_2 = object : d_2() {
				override fun b() {
					show(activity, callback, false)
					loadCallbacks.remove(this)
				}

				override fun a(errorCode: Int) {
					callback?.onResult(false, errorCode)
					loadCallbacks.remove(this)
				}
			}
			if (!loadCallbacks.contains(listener)) loadCallbacks.add(listener)
			// If a load is already pending this call does nothing, and the listener waits for that
			// load's callback.
			this.load()
		} else {
			callback?.onResult(false,-2)
		}
	}

	interface ShowCallback {
		fun onResult(success: Boolean, errorCode: Int)
	}
}
