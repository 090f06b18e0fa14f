/*
 * Asks the user whether to buy PRODUCT, the same id n.m0 checks. The buy button hands the purchase
 * to BillingService, and a toast appears only when the callback reports it unpaid.
 */
package app.billing

import android.app.Activity
import android.app.AlertDialog
import android.widget.Toast
import app.R
import com.android.vending.billing.BillingService

/** Offers to buy the ads away. */
class RemoveAdsDialog(private val activity: Activity) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.remove_ads)
            .setMessage(R.string.remove_ads_message)
            .setPositiveButton(R.string.buy) { _, _ ->
                BillingService.purchase(activity, PRODUCT) { paid ->
                    if (!paid) Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        const val PRODUCT = "remove_ads"
    }
}
