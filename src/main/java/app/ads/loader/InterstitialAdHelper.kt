/*
 * Keeps one ad object built from the application and given the placement id, with a single
 * callback that logs each event under pos and forwards it to every entry in listeners. When the j
 * callback runs, it forwards first and then calls requestIfNotLoaded, so a new ad is asked for at
 * once. A request goes out only when nothing is loaded and no load is pending, and remote errors
 * count as false.
 */
package app.ads.loader

import a.c.b.b.a.c_2
import a.c.b.b.a.e_2
import a.c.b.b.a.l
import a.c.b.b.d.m.m
import a.c.b.b.g.a.ym2
import a.c.e.t.f0.m.n
import android.os.RemoteException
import com.elmebex.framework.InitProvider

class InterstitialAdHelper(private val pos: String, placementId: String) {
	val ad = l(InitProvider.application)
	val listeners = ArrayList<c_2>()
	/**
	 * Set by the s callback; nothing in this class resets it.
	 */
	var failed = false

	init {
		ad.c(placementId)
		ad.b(object : c_2() {
			override fun j() {
				listeners.forEach { it.j() }
				requestIfNotLoaded()
			}

			override fun s(errorCode: Int) {
				n.logAdError(pos, "failed", errorCode.toString())
				failed = true
				listeners.forEach { it.s(errorCode) }
			}

			override fun K() {
				n.logAdEvent(pos, "opened", null, 4)
				listeners.forEach { it.K() }
			}

			override fun F() {
				n.logAdEvent(pos, "loaded", null, 4)
				listeners.forEach { it.F() }
			}

			override fun q() {
				n.logAdEvent(pos, "clicked", null, 4)
				listeners.forEach { it.q() }
			}
		})
	}

	fun isLoaded(): Boolean {
		val impl: ym2 = ad.a_6
		var loaded = false
		try {
			if (impl.e != null) loaded = impl.e.v0()
		} catch (e: RemoteException) {
			m.t4("#007 Could not call remote method.", e)
		}
		return loaded
	}

	fun requestIfNotLoaded() {
		if (!isLoaded()) {
			// skip the request while a load is already in progress
			val impl: ym2 = ad.a_6
			var loading = false
			try {
				if (impl.e != null) loading = impl.e.B()
			} catch (e: RemoteException) {
				m.t4("#007 Could not call remote method.", e)
			}
			if (!loading) try {
				n.logAdEvent(pos, "request", null, 4)
				// Any exception from building or sending the request is printed and swallowed, so
				// callers see no failure.
				ad.a(e_2.a_2().a())
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}
}
