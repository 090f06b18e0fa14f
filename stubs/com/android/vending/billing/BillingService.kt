// Stand-in for the store's billing service (not reachable here): no purchase can be made, so
// every purchase answers unpaid. Only a test's own call may record a purchase.
package com.android.vending.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

object BillingService {
    private val purchased = HashSet<String>()

    fun isPurchased(product: String): Boolean = product in purchased

    /** Answers on the main looper whether the product was paid for: here, never. */
    fun purchase(activity: Activity, product: String, onResult: (Boolean) -> Unit) {
        Log.i("BillingService", "purchase $product: billing unavailable")
        Handler(Looper.getMainLooper()).post { onResult(false) }
    }

    /** For tests only. */
    fun setPurchasedForTest(product: String, paid: Boolean) {
        if (paid) purchased.add(product) else purchased.remove(product)
    }
}
