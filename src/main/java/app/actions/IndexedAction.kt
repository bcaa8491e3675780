package app.actions

import app.announcer.support.BillingState
import app.paywall.PremiumDialogFragment
import app.startup.BillingManager

/**
 * Click action picked by kind; 9 is the paywall's continue button: it starts the Play purchase of
 * the selected plan (lifetime = the one-time product, monthly / yearly = the subscriptions).
 */
class IndexedAction(private val kind: Int, private val target: Any) : () -> Unit {

    override fun invoke() {
        val fragment = target as PremiumDialogFragment
        val activity = fragment.activity ?: return
        val billing = BillingState.billingClient ?: return
        when (fragment.selectedPlan) {
            "Monthly" -> billing.buy(activity, "monthly-sub")
            "Yearly" -> billing.buy(activity, "yearly-sub")
            else -> BillingManager.g.value.firstOrNull()?.let { billing.buy(activity, it) }
        }
    }
}
