/*
 * Pairs an integer kind with one target object and implements many unrelated callback interfaces,
 * each of which casts target to the one type it expects and does a single job. Those jobs are
 * sending a request over a binder, routing an activity result, reading or writing a cached Sentry
 * entity, logging a profile install result, recording ads webview init metrics and retries,
 * toggling emoji handling, or advancing a load state by compare-and-set. Constructors choose
 * target from kind or from the argument, and a method called on a holder whose target has another
 * type fails at its cast. view() replaces target before build() checks it.
 */
package app.holder

import app.settings.FinalState
import app.settings.InitialState
import app.settings.LoadState
import app.settings.RankedState
import app.settings.ResetState

import app.flow.FlowBuilders
import app.flow.MutableFlowState

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.view.View

import androidx.lifecycle.C_2
import androidx.lifecycle.s_2
import androidx.profileinstaller.ProfileInstallReceiver

import app.activityresult.ResultEnvelope
import app.activityresult.ResultListener
import app.adsconfig.AdsSettings
import app.adslog.AdsLog
import app.adsmetrics.MetricsRecorder
import app.adsruntime.AdsRuntime
import app.billing.BillingOutcome
import app.callbacks.TaskResultBinder
import app.channels.ResultChannel
import app.compat.ModernHelper
import app.di.ServiceComponentImpl
import app.edit.EditorHelper
import app.emoji.EmojiAwareKeyListener
import app.emoji.EmojiWatcher
import app.emojicore.EmojiRegistry
import app.errors.UnmatchedBranchException
import app.fragments.DialogHostFragment
import app.fragments.FragmentRegistry
import app.fragments.PendingLaunch
import app.handlers.ValueHandler
import app.profiling.InstallReporter
import app.remote.ClientCall
import app.requests.SignalRequest
import app.sdkcore.CoreRequest
import app.sdkcore.CoreResultBinder
import app.sdkcore.CoreServiceClient
import app.sdkcore.CoreServiceProxy
import app.signals.SignalServiceClient
import app.signals.SignalServiceProxy
import app.support.SharedHelper
import app.tasks.PendingTask
import app.tasks.SuccessHandler
import app.tasks.TaskSource
import app.units.PackedUnit
import app.units.UnitType
import app.widget.AppEditText

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.Cl
import com.google.android.gms.internal.ads.F7
import com.google.android.gms.internal.ads.K7
import com.google.android.gms.internal.ads.Yw
import com.google.android.gms.internal.play_billing.r_2

import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder

import io.sentry.G1_2
import io.sentry.I1_2
import io.sentry.I2_2
import io.sentry.ILogger
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.g2_2
import io.sentry.i2_2
import io.sentry.r0_2
import io.sentry.t2_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import app.ui2.BuilderChecks
import app.ui2.Guards

class MultiHolder : Yw, C_2, ResultListener, ViewComponentBuilder, ClientCall, SuccessHandler, r0_2, I1_2,
    t2_2, io.sentry.cache.tape.f_2<io.sentry.e_2>, InstallReporter {

    /**
     * Selects the branch taken in run and onResult. In the one-argument and editor constructors it
     * also selects which target object is created. It is fixed after construction.
     */
    @JvmField
    val kind: Int

    /**
     * The object every method casts and delegates to. Within this class it is reassigned only by
     * view(); otherwise a constructor sets it once. It is null only after the (Int, Boolean)
     * constructor or when null is passed in.
     */
    @JvmField
    var target: Any?

    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
        // The flag is ignored and target starts null, so any method that casts target to a
        // non-null type fails until view() sets it.
        this.kind = kind
        target = null
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(@Suppress("UNUSED_PARAMETER") owner: Any?, kind: Int, target: Any?) {
        // owner is ignored; the result is the same as the (target, kind) constructor.
        this.kind = kind
        this.target = target
    }

    constructor(directory: String) {
        // Fixes kind at 21 and wraps the path in a File object without touching the file system.
        kind = 21
        target = File(directory)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 3, 12, 26 and 28 each get their own fresh object. Any other kind, such as 5, gets
        // whatever FlowBuilders.create returns for InitialState.DEFAULT, which getState and
        // setState later cast to MutableFlowState.
        target = when (kind) {
            3 -> AtomicBoolean(false)
            12 -> {
                val array = SparseArray<Any>(10)
                array
            }
            26 -> PendingTask()
            28 -> ConcurrentHashMap<Any, Any>().also { AtomicInteger(0) }
            else -> FlowBuilders.create(InitialState.DEFAULT)
        }
    }

    constructor(context: View) {
        // Kind is fixed at 27. On API 30 and above the helper is a ModernHelper whose view field
        // is also set; below that it is a SharedHelper. Both are built with the same argument 28.
        kind = 27
        target = if (Build.VERSION.SDK_INT >= 30) {
            val helper = ModernHelper(context, 28)
            helper.view = context
            helper
        } else {
            SharedHelper(context, 28)
        }
    }

    constructor(editText: AppEditText, kind: Int) {
        this.kind = kind
        // Kind 23 nests a second holder of kind 5 around the same editText. That inner holder
        // takes the else branch and holds an EditorHelper, which setEnabled unwraps through two
        // levels of target. Every other kind holds an EditorHelper directly.
        target = when (kind) {
            23 -> MultiHolder(editText, 5)
            else -> EditorHelper(editText)
        }
    }

    override fun run(client: Any?, source: Any?) {
        // Kind 13 uses the signal service and any other kind uses the core service. In both cases
        // the result binder is built on source so the reply reaches that task.
        when (kind) {
            13 -> {
                val signalClient = client as SignalServiceClient
                val taskSource = source as TaskSource
                val callback = TaskResultBinder(taskSource, 0)
                val proxy = signalClient.service as SignalServiceProxy
                // Pooled parcels must be recycled; the finally block returns both even if transact
                // or readException throws.
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                parcel.writeStrongBinder(callback)
                val request = target as SignalRequest
                // The 1 written before the request body follows the AIDL convention that a
                // non-null parcelable is preceded by a non-zero marker.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                val reply = Parcel.obtain()
                try {
                    // Transaction code 1 with flags 0 is a blocking call, and readException
                    // rethrows any exception the remote side wrote into the reply.
                    proxy.remote.transact(1, parcel, reply, 0)
                    reply.readException()
                } finally {
                    parcel.recycle()
                    reply.recycle()
                }
            }
            else -> {
                // Because every kind except 13 lands here, target must be a CoreRequest. Only the
                // callback binder and the payload string are written to the parcel, in that order.
                val coreClient = client as CoreServiceClient
                val taskSource = source as TaskSource
                val request = target as CoreRequest
                val callback = CoreResultBinder(taskSource)
                val proxy = coreClient.service as CoreServiceProxy
                val parcel = proxy.O()
                parcel.writeStrongBinder(callback)
                parcel.writeString(request.payload)
                proxy.Y(parcel, 2)
            }
        }
    }

    /**
     * Requires a Parcel target; writeUnitLong writes through this method and writeFloat.
     */
    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    override fun b(value: Any?) {
        // A null value is ignored. Otherwise the method throws only when the fragment held in
        // target has showsDialog set.
        if ((value as s_2?) != null) {
            val fragment = target as DialogHostFragment
            if (fragment.showsDialog) {
                throw IllegalStateException(
                    "Fragment $fragment did not return a View from onCreateView() or this was called before onCreateView()."
                )
            }
        }
    }

    override fun build(): ViewComponent {
        // Checks the View stored by view() before returning a new component, which is not given
        // that view.
        BuilderChecks.requireInstance(target as View?, View::class.java)
        return ServiceComponentImpl()
    }

    override fun c(): Boolean {
        return g2_2.d().c((target as SentryAndroidOptions).fatalLogger)
    }

    /**
     * Forwards the success value unchanged to the ValueHandler held in target.
     */
    override fun onSuccess(value: Any?) {
        (target as ValueHandler).invoke(value)
    }

    override fun e(scopes: G1_2?, options: I2_2?): androidx.credentials.playservices.b_2? {
        io.sentry.util.b_2.s(scopes, "Scopes are required")
        io.sentry.util.b_2.s(options, "SentryOptions is required")
        // Throws if options is null, since every later step reads its logger, serializer and
        // limits.
        options!!
        val cacheDirPath = (target as io.sentry.android.core.p_2).q.cacheDirPath
        // The cache path comes from target's options, not from the options argument. When that
        // path is null or I1_2.w returns false for it, an error is logged through options.logger
        // and null is returned.
        if (cacheDirPath != null && I1_2.w(cacheDirPath, options.logger)) {
            // The sender takes the serializer, logger, flush timeout and queue size from the
            // options argument. It is then handed, with the path and a File for that path, to the
            // returned object.
            val envelopeSender = io.sentry.C_2(
                scopes,
                options.serializer,
                options.logger,
                options.flushTimeoutMillis,
                options.maxQueueSize
            )
            val logger: ILogger = options.logger
            val file = File(cacheDirPath)
            return androidx.credentials.playservices.b_2(logger, cacheDirPath, envelopeSender, file)
        }
        options.logger.e(i2_2.ERROR, "No cache dir path is defined in options.")
        return null
    }

    override fun onInstallResult(resultCode: Int, data: Serializable?) {
        // Codes without a name here, such as 9, log an empty message.
        val message = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level with data cast to a Throwable; all others log at
        // debug. The code is stored on the receiver in every case.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    @Throws(IOException::class)
    override fun g(entity: io.sentry.e_2, outputStream: OutputStream) {
        // Closing the writer in use also closes outputStream. The charset is the one the cache
        // class defines.
        BufferedWriter(OutputStreamWriter(outputStream, io.sentry.cache.g_2.f)).use { writer ->
            (target as io.sentry.cache.g_2).a_2.serializer.c(entity, writer)
        }
    }

    override fun onResult(value: Any?) {
        // Kind 7 routes results to fragments; every other kind treats target as the billing proxy
        // activity.
        when (this.kind) {
            7 -> {
                val activityResult = value as ResultEnvelope
                val fm = target as FragmentRegistry
                // Pending launches are matched first in, first out. A result that arrives with
                // nothing pending is logged and dropped.
                val record = fm.pendingLaunches.pollFirst() as PendingLaunch?
                if (record == null) {
                    Log.w("FragmentManager", "No IntentSenders were started for $this")
                } else {
                    val who = record.who
                    // The fragment is looked up by its stored who key. If the fragment is gone
                    // since the launch, the result is dropped with a warning.
                    val f = fm.store.findByWho(who)
                    if (f == null) {
                        Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $who")
                    } else {
                        val resultCode = activityResult.code
                        f.deliverResult(record.requestCode, resultCode, activityResult.data)
                    }
                }
            }
            else -> {
                val result = value as ResultEnvelope
                val proxyActivity = target as ProxyBillingActivityV2
                val data: Intent? = result.data
                var extras: Bundle? = data?.extras
                val resultCode = result.code
                // Any code other than -1 (Activity.RESULT_OK) adds error details to extras,
                // creating a Bundle if the intent had none. On -1, extras may stay null when sent.
                if (resultCode != -1) {
                    if (extras == null) {
                        extras = Bundle()
                    }
                    r_2.h(
                        "ProxyBillingActivityV2",
                        "External offer flow finished with resultCode: $resultCode"
                    )
                    extras.putInt("INTERNAL_LOG_ERROR_REASON", 134)
                    extras.putString(
                        "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                        "External offer flow finished with error resultCode: $resultCode"
                    )
                }
                // responseCode is derived from data alone, independent of resultCode, so the two
                // can disagree. A nonzero value is logged below.
                val responseCode = r_2.e(data, "ProxyBillingActivityV2").a_2
                // Without a receiver nothing is sent, but the activity is still finished.
                val receiver: ResultReceiver? = proxyActivity.R
                if (receiver != null) {
                    receiver.send(responseCode, extras)
                } else {
                    r_2.h(
                        "ProxyBillingActivityV2",
                        "External offer flow result receiver is null"
                    )
                }
                if (responseCode != 0) {
                    r_2.h(
                        "ProxyBillingActivityV2",
                        "External offer flow finished with billing responseCode: $responseCode"
                    )
                }
                // Runs on every path, so the proxy activity closes whether or not the result was
                // delivered.
                proxyActivity.finish()
            }
        }
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    // Writes a one-byte unit type tag (0, 1 or 2), then the value unless the type is 0.
    fun writeUnitLong(packed: Long) {
        // Example: a packed value whose type matches 4294967296L writes tag 1 and then its float.
        // One whose type matches 0L writes tag 0 and nothing more. A type matching none of the
        // three also writes tag 0 but still writes the float.
        val type = PackedUnit.typeOf(packed)
        val isUnspecified = UnitType.matches(type, 0L)
        var tag = 0
        if (!isUnspecified) {
            if (UnitType.matches(type, 4294967296L)) {
                tag = 1
            } else if (UnitType.matches(type, 8589934592L)) {
                tag = 2
            }
        }
        writeByte(tag.toByte())
        if (!UnitType.matches(PackedUnit.typeOf(packed), 0L)) {
            writeFloat(PackedUnit.valueOf(packed))
        }
    }

    // Passes the breadcrumb through the next filter, then marks HTTP breadcrumbs in the hint.
    fun filterBreadcrumb(breadcrumb: io.sentry.e_2, hint: io.sentry.I_2?): io.sentry.e_2? {
        var crumb: io.sentry.e_2? = breadcrumb
        // target is the next filter in a chain. When there is none, the breadcrumb is checked only
        // here.
        val next = target as t2_2?
        if (next != null) {
            crumb = (next as MultiHolder).filterBreadcrumb(breadcrumb, hint)
        }
        // A null from the next filter drops the breadcrumb and skips the HTTP check.
        if (crumb != null) {
            // Either field equal to "http" counts. The hint must then be non-null, or the !!
            // throws.
            if (crumb.t != "http" && crumb.v != "http") {
                return crumb
            }
            hint!!.b("sentry:replayNetworkDetails")
        }
        return crumb
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun m(bytes: ByteArray): io.sentry.e_2? {
        val cache = target as io.sentry.cache.g_2
        // Any failure in reading or parsing, not only IOException, is logged through the cache's
        // logger and turned into null. use closes the reader on both paths.
        try {
            BufferedReader(InputStreamReader(ByteArrayInputStream(bytes), io.sentry.cache.g_2.f)).use { reader ->
                return cache.a_2.serializer.a(reader, io.sentry.e_2::class.java)
            }
        } catch (e: Throwable) {
            cache.a_2.logger.l(i2_2.ERROR, e, "Error reading entity from scope cache")
            return null
        }
    }

    /**
     * setState only ever stores values cast to LoadState, so this cast holds for states written
     * through it.
     */
    fun getState(): LoadState = (target as MutableFlowState).value as LoadState

    override fun o(value: Any?) {
        AdsLog.info("Initialized webview successfully for SDKCore.")
        val flag: F7 = K7.n9
        // Only when flag K7.n9 is on does this record the sgs metric and set initialized, which
        // stops further retries in u.
        if (AdsSettings.shared.flags.read(flag) as Boolean) {
            val source = target as WebViewSignalSource
            val metrics: Cl = source.metrics
            val pairs = arrayOf<Pair<*, *>>(
                Pair("se", "query_g"),
                Pair("ad_format", "BANNER"),
                Pair("rtype", 6.toString()),
                Pair("scar", "true"),
                Pair("sgi_rn", source.attemptCount.get().toString())
            )
            MetricsRecorder.record(metrics, "sgs", *pairs)
            source.initialized.set(true)
        }
    }

    // Builds one entry per thread, adding the calling thread if it is missing; null for an empty map.
    fun collectThreads(
        threads: MutableMap<Any?, Any?>,
        mechanismThreadIds: ArrayList<Any?>?,
        suppressCrashed: Boolean,
        attachStackTrace: Boolean
    ): ArrayList<io.sentry.protocol.E_2>? {
        // Captured once, so the crashed test and the entry added for the caller refer to the same
        // thread.
        val current = Thread.currentThread()
        if (!threads.isEmpty()) {
            val result = ArrayList<io.sentry.protocol.E_2>()
            if (!threads.containsKey(current)) {
                // Adds the caller with its stack taken now. This changes the map the caller passed
                // in.
                threads[current] = current.stackTrace
            }
            for (entry in threads.entries) {
                val key = entry.key as Thread
                // A thread is marked crashed if it is the caller or its id is in
                // mechanismThreadIds, and never when suppressCrashed is true. For example, the
                // calling thread with suppressCrashed false is crashed.
                val crashed = key === current && !suppressCrashed ||
                    mechanismThreadIds != null && mechanismThreadIds.contains(key.id) && !suppressCrashed
                @Suppress("UNCHECKED_CAST")
                val frames = entry.value as Array<StackTraceElement>?
                val thread = entry.key as Thread
                val sentryThread = io.sentry.protocol.E_2()
                sentryThread.r = thread.name
                sentryThread.q = thread.priority
                sentryThread.p = thread.id
                sentryThread.v = thread.isDaemon
                sentryThread.s = thread.state.name
                sentryThread.t = crashed
                if (attachStackTrace) {
                    // Frames come from the SharedHelper in target. A null or empty result leaves
                    // that thread without a stack trace.
                    val stackFrames = (target as SharedHelper).toFrames(frames, false)
                    if (stackFrames != null && !stackFrames.isEmpty()) {
                        val stackTrace = io.sentry.protocol.C_2(stackFrames)
                        stackTrace.r = true
                        sentryThread.x = stackTrace
                    }
                }
                result.add(sentryThread)
            }
            return result
        }
        return null
    }

    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        // NumberKeyListener and EmojiAwareKeyListener instances are returned unchanged and null
        // stays null. Any other listener is wrapped once in EmojiAwareKeyListener.
        if (listener !is NumberKeyListener) {
            if (listener is EmojiAwareKeyListener) {
                return listener
            }
            if (listener == null) {
                return null
            }
            if (listener is NumberKeyListener) {
                return listener
            }
            return EmojiAwareKeyListener(listener)
        }
        return listener
    }

    fun onBillingResult(billingResult: BillingOutcome) {
        val channel = target as ResultChannel
        // Results that arrive while the channel is not pending are dropped.
        if (channel.isPending()) {
            channel.deliver(billingResult)
        }
    }

    fun setEnabled(isEnabled: Boolean) {
        // target must be the inner holder built by the kind 23 editor constructor, whose own
        // target is the EditorHelper. Any other shape fails one of the casts.
        val watcher = ((target as MultiHolder).target as EditorHelper).watcher as EmojiWatcher
        // Nothing happens when the watcher is already in the requested state.
        if (watcher.enabled != isEnabled) {
            if (watcher.loadListener != null) {
                val registry = EmojiRegistry.get()
                val listener = watcher.loadListener
                Guards.requireValue(listener, "initCallback cannot be null")
                val lock = registry.lock
                // The listener is removed under the registry's write lock, which the finally block
                // releases even if remove throws.
                lock.writeLock().lock()
                try {
                    registry.callbacks.remove(listener)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = isEnabled
            // Only enabling refreshes the text, using the registry's current load state; disabling
            // just stores the flag.
            if (isEnabled) {
                val loadState = EmojiRegistry.get().loadState()
                EmojiWatcher.refresh(watcher.editText, loadState)
            }
        }
    }

    // Replaces the current state unless it is final or ranks at least as high as the new one.
    fun setState(newState: LoadState) {
        var flow: MutableFlowState
        var current: Any?
        var next: LoadState
        // Loops until compareAndSet succeeds. If another thread changes the value between the read
        // and the write, the loop rereads it and decides again.
        do {
            flow = target as MutableFlowState
            current = flow.value
            next = current as LoadState
            // ResetState or the default state is replaced outright. A RankedState is replaced only
            // by a higher rank: with current rank 2, a new rank 3 switches but a new rank 2 keeps
            // the current state. A FinalState is always kept, and writing the same value back ends
            // the loop. Any other state type throws.
            if (next !is ResetState && next != InitialState.DEFAULT) {
                when (next) {
                    is RankedState -> if (newState.rank > next.rank) next = newState
                    is FinalState -> {}
                    else -> throw UnmatchedBranchException()
                }
            } else {
                next = newState
            }
        } while (!flow.compareAndSet(current, next))
    }

    override fun u(e: Throwable) {
        // Reports the error, records an sgf metric with the failure message and the current
        // attempt count, and logs, all before deciding whether to retry.
        AdsRuntime.current.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e)
        val source = target as WebViewSignalSource
        val metrics: Cl = source.metrics
        val attempts: AtomicInteger = source.attemptCount
        val pairs = arrayOf<Pair<*, *>>(
            Pair("sgf_reason", e.message),
            Pair("se", "query_g"),
            Pair("ad_format", "BANNER"),
            Pair("rtype", 6.toString()),
            Pair("scar", "true"),
            Pair("sgi_rn", attempts.get().toString())
        )
        MetricsRecorder.record(metrics, "sgf", *pairs)
        AdsLog.failure("Failed to initialize webview for loading SDKCore. ", e)
        val retryFlag: F7 = K7.n9
        val settings = AdsSettings.shared
        // Retries only when flag K7.n9 is on and o has not yet marked the source initialized.
        if (settings.flags.read(retryFlag) as Boolean && !source.initialized.get()) {
            // getAndIncrement compares the count from before this attempt. With a limit of 3,
            // counts 0, 1 and 2 retry and 3 stops, while each qualifying failure still increments
            // the count.
            val attempt = attempts.getAndIncrement()
            val maxAttemptsFlag: F7 = K7.o9
            if (attempt < settings.flags.read(maxAttemptsFlag) as Int) {
                source.retryInitialization()
            }
        }
    }

    override fun view(view: View): ViewComponentBuilder {
        // Replaces whatever target the constructor set and returns this, so build can follow in a
        // chain.
        target = view
        return this
    }
}
