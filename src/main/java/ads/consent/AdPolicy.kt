package ads.consent

import ads.standin.RewardedAdStandIn
import android.app.Activity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Shows the rewarded ad that grants extra free logs. */
class AdPolicy(private val rewardedAd: RewardedAdStandIn) {
    /** Null once the ad was watched to the end and its reward earned, else why it failed. */
    suspend fun showRewarded(activity: Activity): String? = suspendCancellableCoroutine { cont ->
        rewardedAd.show(activity, { cont.resume(null) }, { cont.resume(it) })
    }
}
