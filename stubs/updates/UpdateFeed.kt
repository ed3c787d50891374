// Stand-in for the app's release feed: the outside service that publishes the newest build (version and APK link). It answers whatever release was published to it, nothing until then.
package updates

import app.preferences.AvailableUpdate

object UpdateFeed {
    /** The newest published release, or null while none is published. */
    @Volatile
    var published: AvailableUpdate? = null

    fun fetchLatest(): AvailableUpdate? = published
}
