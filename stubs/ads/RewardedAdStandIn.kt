// Stand-in for the rewarded video ad (Google Mobile Ads, not served here): a plain stand-in that lets the app's code run; each show completes at once and earns its reward.
package ads.standin

import android.app.Activity

class RewardedAdStandIn {
    /** Shows the ad on [activity]; [onReward] runs once the ad has been watched to the end. */
    fun show(activity: Activity, onReward: () -> Unit, onFailed: (String) -> Unit) {
        if (activity.isFinishing) onFailed("The ad could not be shown.") else onReward()
    }
}
