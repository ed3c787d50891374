/*
 * Adapts a single untyped `peer` object to many unrelated callback interfaces. Nearly every method
 * casts `peer` to the type it needs, so only the methods that match the object actually stored are
 * usable, and a wrong pairing fails with a ClassCastException. The groups of methods cover: a
 * multimap kept in an OpenHashMap; scroll metrics read from a ListState; line metrics read from a
 * text Layout; a WebView message listener that starts and finishes sessions; delayed submenu
 * tasks; Play Billing results; and Sentry hooks. `peer` is the only state, and it is set by a
 * constructor or replaced by `view`.
 */
package app.bridge

import app.ui.compose.ListLayoutInfo
import app.ui.compose.ListItemInfo
import app.ui.compose.ListState

import app.holder.DelayedTask
import app.holder.Payload
import app.holder.PeerFactory
import app.holder.ValueHolder

import app.ui.callbacks.ValueFactory

import app.core.Controller

import app.text.Strings

import app.runtime.IntState
import app.runtime.StringHelper

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView

import androidx.work.impl.WorkDatabase

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.Cs
import com.google.android.gms.internal.ads.Hs
import com.google.android.gms.internal.ads.I5_2
import com.google.android.gms.internal.ads.Ls
import com.google.android.gms.internal.ads.TC
import com.google.android.gms.internal.ads.Yw
import com.google.android.gms.internal.ads.b5_2
import com.google.android.gms.internal.ads.mj
import com.google.android.gms.internal.ads.yx

import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder

import app.billing.OkPurchaseResult
import app.billing.ErrorPurchaseResult
import app.billing.client.BillingOutcome
import app.billing.client.PurchasesListener
import app.inject.Handle
import app.inject.LazySource
import app.inject.Source

import app.api.RemoteCall
import app.client.ApiClient
import app.service.ParcelWriter
import app.service.ResultBinder
import app.service.ServiceClient
import app.service.ServiceProxy
import app.request.ServiceRequest
import app.tasks.TaskCompletion

import app.ads.SessionRegistry
import app.channel.ResultEmitter
import app.collection.OpenHashMap
import app.collection.OpenHashSet
import app.compat.Api28Impl
import app.di.ViewWithFragmentComponentImpl
import app.menu.MenuEntry
import app.menu.MenuModel
import app.menu.NestedMenuPopup
import app.menu.ShownMenu
import app.result.LaunchResult
import app.result.LaunchResultCallback
import app.scroll.ScrollPositionSource
import app.state.HandleReceiver
import app.util.Lists
import app.web.WebMessageData
import app.webkit.BoundaryProxies
import app.widget.ItemHoverListener
import app.widget.StateListener

import io.sentry.F1_2
import io.sentry.G1_2
import io.sentry.I1_2
import io.sentry.I2_2
import io.sentry.ILogger
import io.sentry.V_2
import io.sentry.i2_2
import io.sentry.k1_2
import io.sentry.protocol.w_2

import java.io.File
import java.lang.reflect.InvocationHandler
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

import app.ui2.Requirements

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * `peer` is public and mutable; `view` overwrites it, so any later call that expects the previous
 * object will fail its cast.
 */
class PeerAdapter(@JvmField var peer: Any?) : ViewWithFragmentComponentBuilder, WebMessageListenerBoundaryInterface, ScrollPositionSource, Yw, LaunchResultCallback, PurchasesListener, RemoteCall, HandleReceiver, Source, V_2, I1_2, io.sentry.android.replay.util.j, ItemHoverListener, StateListener {
    /**
     * Builds a parcel from the service proxy, writes the callback binder and then the request into
     * it, and sends it with code 1; the TaskCompletion is reached only through the ResultBinder.
     */
    override fun call(client: Any?, source: Any?) {
        val apiClient: ApiClient = client as ServiceClient
        val taskCompletion = source as TaskCompletion
        val callback = ResultBinder(taskCompletion, 1)
        val proxy: I5_2 = apiClient.getService() as ServiceProxy
        val request = peer as ServiceRequest
        val parcel = proxy.O()
        parcel.writeStrongBinder(callback)
        ParcelWriter.writeTyped(parcel, request)
        proxy.Y(parcel, 1)
    }

    /**
     * Stores a plain value under a key that has one value and an OpenHashSet under a key that has
     * several, so a single value needs no set allocation.
     */
    fun addValue(key: Any?, value: Any?) {
        val map = peer as OpenHashMap
        val index = map.findInsertIndex(key)
        // A negative index encodes the free slot for a missing key.
        val absent = index < 0
        // `map.values[index]` is read only when the key exists, because a negative index is not a
        // valid slot.
        val existing: Any? = if (absent) null else map.values[index]
        var newValue = value
        // If a set is present the value is added to it; if a different single value is present
        // both go into a new set; if the identical object is present the entry stays unchanged.
        if (existing != null) {
            if (existing is OpenHashSet) {
                existing.add(value)
                newValue = existing
            } else if (existing !== value) {
                val set = OpenHashSet()
                set.add(existing)
                set.add(value)
                newValue = set
            } else {
                newValue = existing
            }
        }
        if (absent) {
            // `inv()` turns the encoded index back into a slot number; for example, -5 gives slot
            // 4. The key and value are then written there directly.
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = newValue
            return
        }
        map.values[index] = newValue
    }

    fun dispose() {
        (peer as Controller).delegate.dispose()
    }

    /**
     * Returns true only when `value` was actually removed, and drops the key once no value
     * remains, so an empty set is never left behind.
     */
    fun removeValue(key: Any?, value: Any?): Boolean {
        val map = peer as OpenHashMap
        val existing = map.get(key) ?: return false
        if (existing is OpenHashSet) {
            val removed = existing.remove(value)
            // The key is removed only if this call emptied the set; an unsuccessful remove leaves
            // the set as it is.
            if (removed && existing.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        if (existing == value) {
            map.remove(key)
            return true
        }
        return false
    }

    /**
     * Walks every occupied slot of the map and removes `scope` from it, deleting entries whose set
     * becomes empty or whose single value is `scope` itself.
     */
    fun removeScope(scope: Any?) {
        val map = peer as OpenHashMap
        val metadata = map.metadata
        // The metadata array holds one 64-bit word per group of eight slots; if `lastIndex` is
        // negative there are no groups to scan.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var slotBits = metadata[group]
                // Skip groups in which no slot is occupied.
                if (((slotBits.inv() shl 7) and slotBits and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                    // Yields 8 for every group before the last one and 7 for the last: when
                    // `group` equals `lastIndex`, `(0).inv() ushr 31` is 1.
                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                    for (slotInGroup in 0 until slotCount) {
                        // The low byte of `slotBits` is the current slot's control byte; a value
                        // below 128 is treated as occupied, and shifting by 8 moves on to the next
                        // slot.
                        if ((slotBits and 0xffL) < 128L) {
                            val slot = (group shl 3) + slotInGroup
                            val value = map.values[slot]
                            val emptied: Boolean
                            if (value is OpenHashSet) {
                                value.remove(scope)
                                emptied = value.isEmpty()
                            } else {
                                emptied = value === scope
                            }
                            if (emptied) {
                                map.removeValueAt(slot)
                            }
                        }
                        slotBits = slotBits shr 8
                    }
                    // A count of 7 only happens for the last group, so the scan ends there.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (group == lastIndex) {
                    return
                }
                group++
            }
        }
    }

    /**
     * Delegates to the stored LazySource and throws IllegalStateException when no source was set.
     */
    override fun get(): Any? {
        val source = peer as LazySource?
        if (source == null) {
            throw IllegalStateException()
        }
        return source.get()
    }

    override fun getRowCount(): Int {
        return (peer as ListState).layoutInfo().totalItemsCount
    }

    /**
     * Builder step that must come before `build`, which reads the view back from `peer`.
     */
    override fun view(view: View): ViewWithFragmentComponentBuilder {
        this.peer = view
        return this
    }

    /**
     * Checks that a View was supplied and returns a new component; the view itself is not passed
     * into the component here.
     */
    override fun build(): ViewWithFragmentComponent {
        Requirements.requireSet(peer as View, View::class.java)
        return ViewWithFragmentComponentImpl()
    }

    override fun c(): Int {
        return (peer as Layout).lineCount
    }

    override fun x(i: Int): Int {
        return (peer as Layout).getLineBottom(i)
    }

    override fun onEventCode(i: Int) {
    }

    /**
     * Used as the pixel scroll offset of the first visible item by `getLineOffset`.
     */
    override fun getBufferSize(): Int {
        return ((peer as ListState).scrollPosition.offset as IntState).value()
    }

    /**
     * Declares the two web-message features this listener reports.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Removes callbacks posted with `menu` as their token, which matches the token used in
     * `onWebViewReady`.
     */
    override fun cancelPending(menu: MenuModel, item: MenuEntry) {
        (peer as NestedMenuPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Unwraps the message and its ports from their boundary proxies, converts the payload into
     * WebMessageData, and treats the text as JSON that starts or finishes a session.
     */
    override fun onPostMessage(webView: WebView, message: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler) {
        val messageBoundary = BoundaryProxies.cast(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = messageBoundary.ports
        // Port holders are built but not used further in this method.
        val portHolders = arrayOfNulls<ValueHolder>(ports.size)
        for (i in ports.indices) {
            val portHandler = ports[i]
            val holder = ValueHolder(2, false)
            holder.value = BoundaryProxies.cast(WebMessagePortBoundaryInterface::class.java, portHandler) as WebMessagePortBoundaryInterface
            portHolders[i] = holder
        }
        val data: WebMessageData?
        if (WebFeatures.PAYLOAD.isSupported()) {
            val payloadBoundary = BoundaryProxies.cast(WebMessagePayloadBoundaryInterface::class.java, messageBoundary.messagePayload) as WebMessagePayloadBoundaryInterface
            val type = payloadBoundary.type
            if (type != 0) {
                if (type != 1) {
                    data = null
                } else {
                    val asArrayBuffer = payloadBoundary.asArrayBuffer
                    data = WebMessageData()
                    Objects.requireNonNull(asArrayBuffer)
                    data.text = null
                    data.type = 1
                }
            } else {
                data = WebMessageData(0, payloadBoundary.asString, false)
            }
        } else {
            data = WebMessageData(0, messageBoundary.data, false)
        }
        if (data != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface = BoundaryProxies.cast(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // Obtains the peer object for the reply proxy, creating it through PeerFactory when it
            // is missing.
            val replyPeer = replyBoundary.getOrCreatePeer(PeerFactory(replyBoundary, 1)) as ReplyProxy
            val listener = peer as Ls
            val dataType = data.type
            // Only string payloads continue; an ArrayBuffer payload reaches this check with type 1
            // and throws IllegalStateException.
            if (dataType != 0) {
                throw IllegalStateException("Wrong data accessor type detected. " + (if (dataType != 0) (if (dataType != 1) "Unknown" else "ArrayBuffer") else "String") + " expected, but got " + "String")
            }
            val json = data.text
            try {
                val jsonObject = JSONObject(json)
                val method = jsonObject.getString("method")
                val sessionId = jsonObject.getJSONObject("data").getString("adSessionId")
                // `startSession` registers the id; `finishSession` calls `a()` on the stored
                // session and removes it; any other method, or an unknown id, is ignored.
                val isStart = method == "startSession"
                val registry = listener.q as SessionRegistry
                if (!isStart) {
                    if (method == "finishSession") {
                        val session = (registry.sessions as HashMap<Any?, Any?>)[sessionId] as Hs?
                        if (session != null) {
                            session.a()
                            (registry.sessions as HashMap<Any?, Any?>).remove(sessionId)
                            return
                        }
                        return
                    }
                    return
                }
                // A JSONException from a missing field or malformed text is logged, not rethrown.
                SessionRegistry.startSession(registry, sessionId)
            } catch (e: JSONException) {
                Cs.r("Error parsing JS message in JavaScriptSessionService.", e)
            }
        }
    }

    /**
     * Clears every pending callback on the popup's handler, finds `menu` among the shown menus,
     * and schedules a DelayedTask 200 ms later with the next shown menu, or null if `menu` is the
     * last.
     */
    override fun onWebViewReady(menu: MenuModel, item: MenuEntry) {
        val popup = peer as NestedMenuPopup
        val handler = popup.handler
        // A null token removes all callbacks and messages, not just those for `menu`.
        handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.shownMenus
        val size = shownMenus.size
        var i = 0
        var index = -1
        while (true) {
            if (i >= size) {
                break
            }
            if (menu === (shownMenus[i] as ShownMenu).menu) {
                index = i
                break
            }
            i += 1
        }
        // A menu that is not currently shown schedules nothing.
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        val task = DelayedTask(this, if (nextIndex < shownMenus.size) shownMenus[nextIndex] as ShownMenu else null, item, menu, 8, false)
        // Post with the menu as token so that cancelPending can drop it.
        popup.handler.postAtTime(task, menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Index of the first visible item, or 0 when no item is visible.
     */
    override fun getFirstOffset(): Int {
        val first = Lists.firstOrNull((peer as ListState).layoutInfo().visibleItems as List<*>) as ListItemInfo?
        return if (first != null) first.index else 0
    }

    /**
     * When the ellipsized width lies strictly between 0 and the layout width, the left edge is
     * reported as 0; otherwise the line's own left edge is used.
     */
    override fun B(i: Int): Float {
        val layout = peer as Layout
        if (layout.ellipsizedWidth <= 0 || layout.ellipsizedWidth >= layout.width) {
            return layout.getLineLeft(i)
        }
        return 0.0f
    }

    /**
     * Returns the exact offset of a visible item; for an item outside the view it estimates a
     * position from the average item size plus spacing.
     */
    override fun getLineOffset(offset: Int): Float {
        val layoutInfo: ListLayoutInfo = (peer as ListState).layoutInfo()
        // The early return also guards the division by the item count below.
        if ((layoutInfo.visibleItems as List<*>).isEmpty()) {
            return 0.0f
        }
        var found: Any? = null
        for (next in layoutInfo.visibleItems as List<*>) {
            if ((next as ListItemInfo).index == offset) {
                found = next
                break
            }
        }
        val item = found as ListItemInfo?
        if (item != null) {
            return item.offset.toFloat()
        }
        var totalItemSize = 0
        for (next in layoutInfo.visibleItems as List<*>) {
            totalItemSize += (next as ListItemInfo).size
        }
        val size = (layoutInfo.visibleItems as List<*>).size
        // For example, visible sizes of 100, 100 and 100 with a spacing of 10 give an item span of
        // 110; integer division truncates the average.
        val itemSpan = totalItemSize / size + layoutInfo.mainAxisSpacing
        // With `offset` 7, a first scroll index of 2 and a scroll offset of 30, the estimate is (7
        // − 2) × 110 − 30 = 520.
        return ((offset - getTotalCount()) * itemSpan).toFloat() - getBufferSize()
    }

    /**
     * Forwards the response code and extras to the activity's ResultReceiver and always finishes
     * the activity, even when the receiver is null.
     */
    override fun onActivityResult(result: Any?) {
        val launchResult = result as LaunchResult
        val activity = peer as ProxyBillingActivityV2
        val intent: Intent? = launchResult.data
        var extras: Bundle? = if (intent == null) null else intent.extras
        val resultCode = launchResult.resultCode
        // Any result code other than RESULT_OK (-1) creates the extras bundle if needed and
        // records error details in it.
        if (resultCode != -1) {
            if (extras == null) {
                extras = Bundle()
            }
            com.google.android.gms.internal.play_billing.r_2.h("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: $resultCode")
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: $resultCode")
        }
        // The response code sent to the receiver is derived from the intent; a non-zero code is
        // logged after sending.
        val responseCode = com.google.android.gms.internal.play_billing.r_2.e(intent, "ProxyBillingActivityV2").a_2
        val receiver: ResultReceiver? = activity.S
        if (receiver != null) {
            receiver.send(responseCode, extras)
        } else {
            com.google.android.gms.internal.play_billing.r_2.h("ProxyBillingActivityV2", "Launch external link flow result receiver is null")
        }
        if (responseCode != 0) {
            com.google.android.gms.internal.play_billing.r_2.h("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: $responseCode")
        }
        activity.finish()
    }

    override fun j(item: io.sentry.protocol.k_2): w_2 {
        return (peer as F1_2).u(item)
    }

    override fun onLevel(i: Int) {
    }

    override fun l(): Int? {
        val layout = peer as Layout
        if (layout.text !is Spanned) {
            return null
        }
        val text = layout.text as Spanned
        val spans = text.getSpans(0, layout.text.length, ForegroundColorSpan::class.java)
        // Pick the colour of the longest foreground span.
        var longest = Int.MIN_VALUE
        // `longest` starts at Int.MIN_VALUE, so even a zero-length span can win; on equal lengths
        // the earlier span is kept. Spans whose start or end is -1 are skipped.
        var color: Int? = null
        for (span in spans) {
            val spanStart = (layout.text as Spanned).getSpanStart(span)
            val spanEnd = (layout.text as Spanned).getSpanEnd(span)
            if (spanStart != -1 && spanEnd != -1) {
                val length = spanEnd - spanStart
                if (length > longest) {
                    color = span.foregroundColor
                    longest = length
                }
            }
        }
        if (color != null) {
            // Forces full alpha; for example, 0x00112233 becomes 0xFF112233.
            return color or 0xff000000.toInt()
        }
        return null
    }

    override fun k(item: io.sentry.protocol.k_2): w_2 {
        return (peer as F1_2).k(item)
    }

    override fun m(i: Int): Int {
        return (peer as Layout).getLineTop(i)
    }

    override fun n(item: io.sentry.protocol.k_2): w_2 {
        return (peer as F1_2).u(item)
    }

    /**
     * Wraps the payload and passes it to `m1` while holding the target's monitor.
     */
    override fun o(result: Any?) {
        val target: TC = peer as mj
        val payload = result as Payload
        synchronized(target) {
            target.m1(b5_2(payload, 18))
        }
    }

    /**
     * Scroll index of the first visible item; `getLineOffset` subtracts it from the requested
     * offset.
     */
    override fun getTotalCount(): Int {
        return ((peer as ListState).scrollPosition.index as IntState).value()
    }

    /**
     * Passes the error message, which may be null, to `m1` under the same lock as `o`.
     */
    override fun u(error: Throwable) {
        val target: TC = peer as mj
        val message = error.message
        synchronized(target) {
            target.m1(yx(message, 7))
        }
    }

    /**
     * Emits a result only while the emitter is active; code 0 is treated as success and carries
     * the purchases.
     */
    override fun onPurchaseResult(billingResult: BillingOutcome, purchases: List<*>) {
        val emitter = peer as ResultEmitter
        if (emitter.isActive()) {
            if (billingResult.code == 0) {
                emitter.emit(OkPurchaseResult(purchases))
                return
            }
            var message = billingResult.message
            // A blank message is replaced by text that includes the numeric code, so the error
            // result always carries something readable.
            if (Strings.isBlank(message)) {
                message = StringHelper.concat("Google Play purchase query failed (code ", billingResult.code, ").")
            }
            emitter.emit(ErrorPurchaseResult(message))
        }
    }

    override fun setPosition(i: Int) {
        (peer as ListState).scrollToItem(i)
    }

    override fun receive(handle: Handle) {
        (peer as AtomicReference<Any?>).set(handle)
    }

    /**
     * Mirrors `B`: within the ellipsized range the right edge is the ellipsized width; otherwise
     * it is the line's own right edge.
     */
    override fun d(i: Int): Float {
        val layout = peer as Layout
        if (layout.ellipsizedWidth <= 0 || layout.ellipsizedWidth >= layout.width) {
            return layout.getLineRight(i)
        }
        return layout.ellipsizedWidth.toFloat()
    }

    /**
     * Builds an outbox-processing object only when an outbox path is set and passes the `I1_2.w`
     * check; in every other case it logs an error and returns null.
     */
    override fun e(scopes: G1_2, options: I2_2): androidx.credentials.playservices.b_2? {
        io.sentry.util.b_2.s(scopes, "Scopes are required")
        io.sentry.util.b_2.s(options, "SentryOptions is required")
        val outboxPath = (peer as io.sentry.android.core.p_2).q.outboxPath
        if (outboxPath != null && I1_2.w(outboxPath, options.logger)) {
            // The processor is configured from the options' reader, serializer, logger, flush
            // timeout and queue size.
            val envelopesProcessor = k1_2(scopes, options.envelopeReader, options.serializer, options.logger, options.flushTimeoutMillis, options.maxQueueSize)
            val logger: ILogger = options.logger
            val currentOutbox = File(outboxPath)
            return androidx.credentials.playservices.b_2(logger, outboxPath, envelopesProcessor, currentOutbox)
        } else {
            options.logger.e(i2_2.ERROR, "No outbox dir path is defined in options.")
            return null
        }
    }

    constructor(workDatabase: WorkDatabase) : this(workDatabase as Any)

    constructor() : this(null)

    /**
     * The `arity` argument chooses what `peer` holds: 15 creates the OpenHashMap used by the
     * multimap methods, 25 creates an `f_2`, and any other value picks an implementation based on
     * whether the SDK level is at least 28.
     */
    constructor(arity: Int) : this(null) {
        when (arity) {
            15 -> this.peer = OpenHashMap()
            25 -> this.peer = io.sentry.util.f_2(ValueFactory(27))
            else -> this.peer = if (Build.VERSION.SDK_INT >= 28) Api28Impl(8) else io.sentry.hints.j(8)
        }
    }
}
