/*
 * One-shot listener: s passes null, F passes the holder's current ad, and both then detach it from
 * owner.
 */
package app.ads.loader

import a.c.b.b.a.c_2
import a.c.b.b.a.u.j_2

class ListenerAdapter(private val owner: NativeAdLoader, private val callback: (j_2?) -> Unit) : c_2() {
	override fun s(errorCode: Int) {
		callback(null)
		owner.removeListener(this)
	}

	override fun F() {
		callback(owner.holder.ad)
		owner.removeListener(this)
	}
}
