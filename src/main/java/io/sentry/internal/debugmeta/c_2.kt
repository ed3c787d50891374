/*
 * A single class type serves many unrelated roles, and the constructor used decides which one.
 * Each constructor sets the integer kind and fills the two untyped slots first and second. Every
 * method then casts those slots back to the types its own role expects, so only the methods that
 * match the constructor can be used; any other call fails at the cast. The roles are a Sentry
 * debug-meta loader and level-filtering logger, a transport backend registry read from manifest
 * metadata, a billing event logger feeding a sink, WorkManager preference queries, a lock-guarded
 * entry map, Compose layout-node helpers, a view-to-window matrix mapper, text boundary searches
 * and a consent form presenter. Some slots are filled lazily, such as the backend map and the byte
 * array, or replaced later, such as the billing metadata and the database value.
 */
package io.sentry.internal.debugmeta

import A3.z_2
import C0.N
import E0.e0_2
import E0.f_2
import E0.i_2
import E0.n_2
import E0.r0_2
import F0.W_2
import F0.s0_2
import I.v_2
import M1.E_2
import M1.o_2
import M2.g_2
import P0.e_2
import R4.q_2
import U.Q_2
import U.f0_2
import U2.A_2
import W.d_2
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.BaseBundle
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.Preference
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.play_billing.B1_2
import com.google.android.gms.internal.play_billing.E1_2
import com.google.android.gms.internal.play_billing.H1_2
import com.google.android.gms.internal.play_billing.I1_2
import com.google.android.gms.internal.play_billing.i1
import com.google.android.gms.internal.play_billing.j1_2
import com.google.android.gms.internal.play_billing.l1_2
import com.google.android.gms.internal.play_billing.n1_2
import com.google.android.gms.internal.play_billing.p1_2
import com.google.android.gms.internal.play_billing.q1_2
import com.google.android.gms.internal.play_billing.r_2
import com.google.android.gms.internal.play_billing.s1_2
import com.google.android.gms.internal.play_billing.t1_2
import com.google.android.gms.internal.play_billing.u1_2
import com.google.android.gms.internal.play_billing.x1_2
import com.google.android.gms.internal.play_billing.z1_2
import app.lambdas2.p_2
import h4.H_2
import h4.I_2
import h4.h
import h4.k_2
import h4.u_2
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.IOException
import java.io.PrintWriter
import java.lang.reflect.InvocationTargetException
import java.net.MalformedURLException
import java.net.URI
import java.text.BreakIterator
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Properties
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import app.ui2.B7
import app.ui2.a7
import app.ui2.h7
import app.ui2.l7
import n0.G_2
import q2.K_2
import q3.w0_2

/**
 * The class implements several unrelated interfaces so that one instance type can be handed to
 * each consumer. An instance only works through the interface its kind was built for.
 */
class c_2 :
    IDebugMetaLoader,
    s0_2,
    M2.c_2,
    e_2,
    A_2,
    p_2,
    t4.b_2,
    I_2,
    ILogger {

    /**
     * This is the primary slot. Depending on the constructor it holds an ILogger, a Context, a
     * lock object, a database, a float array, billing metadata or a byte array.
     */
    var first: Any? = null
    /**
     * This is the secondary slot, such as a class loader, options, a sink, a map, a supplier or a
     * lazily loaded map. Some methods reassign it after construction.
     */
    var second: Any? = null
    /**
     * The role tag is set once by each constructor. The int constructor and the Context
     * constructor branch on it, and toString gives special output for 1 and 18.
     */
    val kind: Int
    /**
     * Stores both slots exactly as given; note that second comes before first in the argument
     * order.
     */
    constructor(kind: Int, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }
    /**
     * Sets only the tag and leaves both slots null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }
    /**
     * Like the first generic constructor, but first leads the argument list.
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Billing logger role, kind 15. The sink in second receives a transport named
     * PLAY_BILLING_LIBRARY with the "proto" encoding, and first holds the metadata attached to
     * every entry. If building the transport throws, the sink's q flag is set instead and
     * construction still succeeds.
     */
    constructor(context: Context, metadata: u1_2) {
        kind = 15
        val sink = O4.e_2(1)
        try {
            Y2.p_2.b(context)
            sink.r = Y2.p_2.a().c(W2.a.e).g("PLAY_BILLING_LIBRARY", V2.b_2("proto"), k4.u_2(8))
        } catch (e: Throwable) {
            sink.q = true
        }
        second = sink
        first = metadata
    }

    /**
     * Kind 10 keeps name in second and source in first; extra is not stored.
     */
    constructor(name: String, source: H3.b_2, extra: k4.u_2) {
        kind = 10
        second = name
        first = source
    }

    /**
     * Kind 22 checks url with the message "url is required" and then converts it to a URL. A
     * malformed URL becomes an IllegalArgumentException that wraps the cause, so callers see one
     * exception type.
     */
    constructor(url: String, headers: HashMap<*, *>) {
        kind = 22
        io.sentry.util.b_2.s(url, "url is required")
        try {
            first = URI.create(url).toURL()
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Failed to compose the Sentry's server URL.", e)
        }
        second = headers
    }

    /**
     * Debug-meta role, kind 0. first is the logger that loadDebugMeta reports to, and second is
     * derived from this class's own loader and is later searched as a ClassLoader.
     */
    constructor(logger: ILogger) {
        kind = 0
        val classLoader = c_2::class.java.classLoader
        first = logger
        second = io.sentry.util.b_2.d(classLoader)
    }

    /**
     * Kind 9 keeps the database in first and a helper built from it in second; insertPreference
     * writes through that helper.
     */
    constructor(db: WorkDatabase_Impl) {
        kind = 9
        first = db
        second = M2.b_2(db, 1)
    }

    /**
     * Kind 2 keeps the node and wraps value in second, and currentValue later reads it back.
     */
    constructor(node: LayoutNode, value: N) {
        kind = 2
        first = node
        second = U.d_2.L(value, Q_2.u)
    }

    /**
     * Allocates the containers each kind needs. Any kind not listed, including kind 1, gets a
     * comparator-ordered set in second, which addNode, removeNode and the kind 1 toString rely on.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 3 gets a holder backed by a 16-slot layout-node array.
            3 -> first = d_2(arrayOfNulls<LayoutNode>(16))
            4 -> {
                // Kind 4 uses first only as a lock object guarding the insertion-ordered map in
                // second. removeEntry, getWorkSpecsById, getOrCreateEntry and containsEntry all
                // synchronize on it.
                first = Any()
                second = LinkedHashMap<g_2, E2.o_2>()
            }
            11 -> {
                // Kind 11 gets two weak-keyed maps, each wrapped for synchronization. An entry
                // disappears once its key is otherwise unreachable, so notifyPendingResults only
                // completes results that are still referenced elsewhere.
                first = Collections.synchronizedMap(WeakHashMap<BasePendingResult<*>, Boolean>())
                second = Collections.synchronizedMap(WeakHashMap<r4.g_2, Boolean>())
            }
            12 -> {
                val availability = L3.e_2.d
                // Kind 12 pairs an empty SparseIntArray with the availability object.
                first = SparseIntArray()
                second = availability
            }
            14 -> {
                first = J4.b_2(9)
                second = H1.r_2()
            }
            // Kind 26 needs only a bare lock object.
            26 -> first = Any()
            else -> {
                first = B7.a(i_2.r)
                val comparator = e0_2(1)
                second = r0_2(comparator)
            }
        }
    }

    /**
     * Kind 18 keeps the owner in first for toString. second is the ViewModel fetched through the
     * store's provider, and a store asked again with the same class returns the same instance,
     * which dumpLoaders reads.
     */
    constructor(owner: LifecycleOwner, store: ViewModelStore) {
        kind = 18
        first = owner
        second = ViewModelProvider(store, h2.b_2.c).get(h2.b_2::class)
    }

    /**
     * Kind 8 keeps a copy-on-write list, checked after every notify call, in first. The holder
     * whose v field receives the forwarded calls goes in second.
     */
    constructor(fragmentManager: E_2) {
        kind = 8
        first = CopyOnWriteArrayList<Any?>()
        second = fragmentManager
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            28 -> {
                // Kind 28 starts the counter at -1 before the client is built.
                second = AtomicLong(-1L)
                // forces class initialisation
                O3.p_2.q
                // The client combines the context, the "mlkit:vision" options, the settings and
                // the availability object.
                val options = O3.p_2("mlkit:vision")
                Q3.b_2.k
                val availability = M3.f_2.c
                val settings = Q3.b_2.k
                first = Q3.b_2(context, null, settings, options, availability)
            }
            else -> {
                // Any other kind just keeps the context; createBackendFactory relies on this, and
                // the backend map in second starts as null.
                second = null
                first = context
            }
        }
    }

    /**
     * Kind 24 leaves first null, so getBytesValue calls the supplier on first use.
     */
    constructor(supplier: Callable<*>) {
        kind = 24
        second = supplier
    }

    /**
     * Kind 5 keeps a reusable scratch float array for mapPointToWindow in first and a two-int
     * buffer for getLocationInWindow in second.
     */
    constructor(matrix: FloatArray) {
        kind = 5
        first = matrix
        second = IntArray(2)
    }

    /**
     * Each notify method forwards to the method of the same name on the l of holder.v's o(),
     * always passing true. It then runs checkListeners with the caller's flag, and forwards
     * nothing when v is null.
     */
    fun notifyAddedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyAddedListeners(true) }

    fun notifyChangedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyChangedListeners(true) }

    fun notifyRemovedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyRemovedListeners(true) }

    fun notifyStartedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyStartedListeners(true) }

    /**
     * Follows the same forward-then-check order as notifyListeners, but inline, reading holder.t.q
     * first.
     */
    fun notifyStoppedListeners(flag: Boolean) {
        val holder = second as E_2
        holder.t.q
        holder.v?.let { it.o().l.notifyStoppedListeners(true) }
        checkListeners(flag)
    }

    fun notifyResetListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyResetListeners(true) }

    fun notifyAbandonedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyAbandonedListeners(true) }

    fun notifyFinishedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyFinishedListeners(true) }

    fun notifyDetachedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyDetachedListeners(true) }

    /**
     * Same inline pattern as notifyStoppedListeners.
     */
    fun notifyAttachedListeners(flag: Boolean) {
        val holder = second as E_2
        holder.t.q
        holder.v?.let { it.o().l.notifyAttachedListeners(true) }
        checkListeners(flag)
    }

    fun notifyPausedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyPausedListeners(true) }

    fun notifyResumedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyResumedListeners(true) }

    fun notifyDestroyedListeners(flag: Boolean): Unit =
        notifyListeners(flag) { it.o().l.notifyDestroyedListeners(true) }

    /**
     * Forwarding happens before checkListeners, so when the list is non-empty the exception comes
     * only after holder.v has already been notified.
     */
    private fun notifyListeners(flag: Boolean, block: (o_2) -> Unit) {
        val holder = second as E_2
        holder.v?.let(block)
        checkListeners(flag)
    }

    // Any registered listener makes the dispatch fail.
    private fun checkListeners(flag: Boolean) {
        // Only the first element is inspected. A non-null element throws ClassCastException and a
        // null element throws NullPointerException whatever the flag is; an empty list returns
        // normally.
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    /**
     * Writes one block per loader held by the ViewModel and writes nothing when it holds none.
     * With prefix "  ", the header is "  Loaders:", each entry starts with "    #" and its field
     * lines start with six spaces.
     */
    fun dumpLoaders(prefix: String, writer: PrintWriter) {
        val manager = second as h2.b_2
        if (manager.a.r_3 > 0) {
            writer.print(prefix); writer.println("Loaders:")
            val nested = "$prefix    "

            // The loop runs to r_3 and takes the id at index i from p and the info at the same
            // index from q_3.
            for (i in 0 until manager.a.r_3) {
                val loaderInfo = manager.a.q_3[i] as h2.a

                writer.print(prefix); writer.print("  #"); writer.print(manager.a.p[i]); writer.print(": "); writer.println(loaderInfo.toString())
                writer.print(nested); writer.print("mId="); writer.print(0); writer.print(" mArgs="); writer.println(null as Any?)
                writer.print(nested); writer.print("mLoader="); writer.println(loaderInfo.l)

                val loader = loaderInfo.l
                val loaderPrefix = "$nested  "
                writer.print(loaderPrefix); writer.print("mId="); writer.print(0); writer.print(" mListener="); writer.println(loader.a_2)
                // The state and task lines are printed only when one of their values is set, so an
                // idle loader shows just the id and listener line.
                if (loader.b || loader.e) {
                    writer.print(loaderPrefix); writer.print("mStarted="); writer.print(loader.b)
                    writer.print(" mContentChanged="); writer.print(loader.e)
                    writer.print(" mProcessingChange="); writer.println(false)
                }
                if (loader.c || loader.d) {
                    writer.print(loaderPrefix); writer.print("mAbandoned="); writer.print(loader.c)
                    writer.print(" mReset="); writer.println(loader.d)
                }
                if (loader.g != null) {
                    writer.print(loaderPrefix); writer.print("mTask="); writer.print(loader.g)
                    writer.print(" waiting="); writer.println(false)
                }
                if (loader.h != null) {
                    writer.print(loaderPrefix); writer.print("mCancellingTask="); writer.print(loader.h)
                    writer.print(" waiting="); writer.println(false)
                }

                val callbacks = loaderInfo.n
                if (callbacks != null) {
                    writer.print(nested); writer.print("mCallbacks="); writer.println(callbacks)
                    val callbacksPrefix = "$nested  "
                    writer.print(callbacksPrefix); writer.print("mDeliveredData="); writer.println(callbacks.q)
                }
                writer.print(nested); writer.print("mData=")
                val data = loaderInfo.e
                // The LiveData NOT_SET sentinel is printed as null rather than as the sentinel
                // object.
                val value = if (data !== LiveData.NOT_SET) data else null
                val builder = StringBuilder(64)
                a7.a(value, builder)
                // The formatter writes value into the builder, and the closing brace is appended
                // afterwards.
                writer.println(builder.append("}").toString())
                writer.print(nested); writer.print("mStarted="); writer.println(loaderInfo.c > 0)
            }
        }
    }

    /**
     * Maps name to a class name and instantiates that class through its no-argument constructor.
     * It returns null for an unknown name, or for one that is null, and returns null with a logged
     * warning when a reflective step fails with one of the caught exceptions.
     */
    fun createBackendFactory(name: String?): CctBackendFactory? {
        // For a Context-built instance, second starts as null, so discovery runs on the first
        // call. Its result is cached afterwards even when empty, so the manifest is not read
        // again.
        if (second as Map<String, String>? == null) {
            second = discoverTransportFactories()
        }

        val className = (second as Map<String, String>)[name] ?: return null

        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    /**
     * Reads the metadata bundle declared on the TransportBackendDiscovery service. A missing
     * PackageManager, missing service info or missing package each log a warning and produce an
     * empty map.
     */
    private fun discoverTransportFactories(): Map<String, String> {
        val ctx = first as Context
        var bundle: BaseBundle?

        try {
            val pm: PackageManager? = ctx.packageManager
            if (pm == null) {
                Log.w("BackendRegistry", "Context has no PackageManager.")
                bundle = null
            } else {
                val serviceInfo = pm.getServiceInfo(ComponentName(ctx, TransportBackendDiscovery::class.java), PackageManager.GET_META_DATA)
                if (serviceInfo != null) {
                    bundle = serviceInfo.metaData
                } else {
                    Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                    bundle = null
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("BackendRegistry", "Application info not found.")
            bundle = null
        }

        if (bundle == null) {
            Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
            return Collections.emptyMap()
        }

        val result = HashMap<String, String>()
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            // Only String values under keys with the "backend:" prefix count, and each value is a
            // comma-separated list of names. For example, key "backend:foo" with value "a, ,b"
            // yields a→foo and b→foo, with the blank part skipped; a later key reusing a name
            // overwrites the earlier mapping.
            if (value is String && key.startsWith("backend:")) {
                val parts = value.split(",")
                for (part in parts) {
                    val trimmed = part.trim()
                    if (trimmed.isNotEmpty()) {
                        result[trimmed] = key.substring(8)
                    }
                }
            }
        }
        return result
    }

    /**
     * Loads the bytes from the supplier on first use and caches them in first. If there is no
     * supplier or it returns null, an empty array comes back and the next call asks the supplier
     * again; exceptions from call propagate to the caller.
     */
    fun getBytesValue(): ByteArray {
        if (first as ByteArray? == null) {
            val supplier = second as Callable<*>?
            if (supplier != null) {
                first = supplier.call() as ByteArray?
            }
        }
        val result = first as ByteArray?
        return result ?: ByteArray(0)
    }

    val currentValue: N
        get() = (second as f0_2).value as N

    /**
     * Runs under the lock in first and returns the removed entry, or null when id was absent.
     */
    fun removeEntry(id: g_2): E2.o_2? {
        synchronized(first!!) {
            val entries = second as LinkedHashMap<g_2, E2.o_2>
            return entries.remove(id)
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing from the map while
     * iterating its entries would break the iterator. The result keeps insertion order and is
     * empty when nothing matches.
     */
    fun getWorkSpecsById(workSpecId: String): List<E2.o_2> {
        synchronized(first!!) {
            val entries = second as LinkedHashMap<g_2, E2.o_2>
            val matched = LinkedHashMap<g_2, E2.o_2>()
            for (entry in entries.entries) {
                if (entry.key.a == workSpecId) matched[entry.key] = entry.value
            }
            for (key in matched.keys) {
                entries.remove(key)
            }
            return matched.values.toList()
        }
    }

    /**
     * The node must be attached. Otherwise a message is reported through M4.b_2.c and a
     * NullPointerException is thrown.
     */
    fun removeNode(node: LayoutNode): Boolean {
        if (!node.E()) {
            M4.b_2.c("DepthSortedSet.remove called on an unattached node")
            throw NullPointerException()
        }
        return (second as r0_2).remove(node)
    }

    /**
     * The lookup and the insert happen under one lock, so concurrent callers with the same id
     * share a single entry.
     */
    fun getOrCreateEntry(id: g_2): E2.o_2 {
        synchronized(first!!) {
            val entries = second as LinkedHashMap<g_2, E2.o_2>
            var entry = entries[id]
            if (entry == null) {
                entry = E2.o_2(id)
                entries[id] = entry
            }
            return entry
        }
    }

    /**
     * Recurses up to the topmost view whose parent is not a View, so ancestors are folded into
     * matrix before this view. At each level tmp is loaded from the negated scroll and then from
     * the position, and each is passed to W_2.y with matrix. For example, scrollY 30 and top 100
     * contribute -30 and then 100.
     */
    fun mapPointToWindow(view: View, matrix: FloatArray) {
        val parent = view.parent
        val tmp = first as FloatArray
        if (parent is View) {
            mapPointToWindow(parent, matrix)
            val offsetX = -view.scrollX.toFloat()
            val offsetY = -view.scrollY.toFloat()
            G_2.d(tmp)
            G_2.h(tmp, offsetX, offsetY)
            W_2.y(matrix, tmp)
            val offsetX2 = view.left.toFloat()
            val offsetY2 = view.top.toFloat()
            G_2.d(tmp)
            G_2.h(tmp, offsetX2, offsetY2)
            W_2.y(matrix, tmp)
        } else {
            // The top view takes its position from getLocationInWindow instead of left and top,
            // because nothing above it remains to add.
            val windowOffset = second as IntArray
            view.getLocationInWindow(windowOffset)
            val offsetX = -view.scrollX.toFloat()
            val offsetY = -view.scrollY.toFloat()
            G_2.d(tmp)
            G_2.h(tmp, offsetX, offsetY)
            W_2.y(matrix, tmp)
            val offsetX2 = windowOffset[0].toFloat()
            val offsetY2 = windowOffset[1].toFloat()
            G_2.d(tmp)
            G_2.h(tmp, offsetX2, offsetY2)
            W_2.y(matrix, tmp)
        }
        val viewMatrix = view.matrix
        // The view's own matrix is applied only when it is not the identity, which skips one step
        // for untransformed views.
        if (!viewMatrix.isIdentity) {
            n0.N.u(viewMatrix, tmp)
            W_2.y(matrix, tmp)
        }
    }

    fun notifyPendingResults(flag: Boolean, status: Status) {
        // Each map is copied under its own monitor, and the results are completed only after both
        // locks are released.
        val apiMap = synchronized(first!!) {
            HashMap(first as Map<BasePendingResult<*>, Boolean>)
        }

        val appMap = synchronized(second!!) {
            HashMap(second as Map<r4.g_2, Boolean>)
        }

        // With flag set every entry is completed; otherwise only entries stored with true are
        // completed.
        for ((pending, pendingFlag) in apiMap) {
            if (flag || pendingFlag) {
                pending.c(status)
            }
        }

        for ((pending, pendingFlag) in appMap) {
            if (flag || pendingFlag) {
                // Entries of the second map receive a value that M3.d_2 builds from status, rather
                // than status itself.
                pending.c(M3.d_2(status))
            }
        }
    }

    override fun a_4(): v_2 {
        return v_2(
            (first as I0.a).p as Application,
            23,
            (second as H_2).a_4() as h4.d_2
        )
    }

    companion object {
        // Delivers global-position callbacks to the node and then to all of its children.
        @JvmStatic
        fun dispatchOnPositionedCallbacks(node: LayoutNode) {
            // Callbacks run only when delegate.c is 5, e and d are false, W is false and G()
            // holds. Clearing V and visiting the children happen whatever those conditions are.
            val delegate = node.N
            if (delegate.c == 5 && !delegate.e && !delegate.d && !node.W && node.G()) {
                val head = node.M.u as g0.p_2
                // The walk follows u_3 from the head while s_3 still has bit 0x100, and it
                // descends into a node only when that node's r has the bit.
                if ((head.s_3 and 0x100) != 0) {
                    var modifierNode: g0.p_2? = head
                    while (modifierNode != null) {
                        if ((modifierNode.r and 0x100) != 0) {
                            var current: g0.p_2? = modifierNode
                            var stack: d_2<g0.p_2>? = null
                            // This is a depth-first visit without recursion. An E0.p_2 node gets
                            // k0 called with f_2.t(current, 256), and an n_2 node looks through
                            // its D children that carry the bit.
                            while (current != null) {
                                if (current is E0.p_2) {
                                    current.k0(f_2.t(current, 256))
                                } else if ((current.r and 0x100) != 0 && current is n_2) {
                                    var child: g0.p_2? = current.D
                                    var count = 0
                                    while (child != null) {
                                        if ((child.r and 0x100) != 0) {
                                            // With children A (bit set), B (no bit) and C (bit
                                            // set), A first becomes current. When C is reached, A
                                            // and then C are added to a 16-slot d_2 and current
                                            // becomes null.
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = d_2(arrayOfNulls<g0.p_2>(16))
                                                }
                                                if (current != null) {
                                                    stack.b(current)
                                                    current = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.u_3
                                    }
                                    // When exactly one child qualified, the loop continues with it
                                    // directly. In every other case the next current comes from
                                    // f_2.f(stack), and the walk ends when that is null.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = f_2.f(stack)
                            }
                        }
                        if ((modifierNode.s_3 and 0x100) == 0) {
                            break
                        }
                        modifierNode = modifierNode.u_3
                    }
                }
            }
            // V is cleared on every node visited, whether or not its callbacks ran.
            node.V = false
            val children = node.w()
            val size = children.r
            if (size > 0) {
                val content = children.p
                var index = 0
                // A do-while is used here because the size check above guarantees at least one
                // child.
                do {
                    dispatchOnPositionedCallbacks(content[index] as LayoutNode)
                } while (++index < size)
            }
        }
    }

    fun setDatabaseValue(value: w0_2) {
        // Replaces second under the lock held in first, so first must be non-null or the call
        // throws.
        synchronized(first!!) { second = value }
    }

    /**
     * Logs event with the current metadata. Any Throwable is caught and reported under
     * BillingLogger, so no exception reaches the caller.
     */
    fun logEvent(event: j1_2?) {
        try {
            logEventInternal(event, first as u1_2)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The metadata rebuilt with _code is stored back into first, so later log calls carry it too.
     * A non-zero _id is applied only to this call's copy, and 0 means no id is added.
     */
    fun logEventWithCode(event: j1_2?, _code: Int, _id: Long) {
        try {
            val userBuilder = (first as u1_2).l() as t1_2
            userBuilder.c()
            u1_2.C(userBuilder.q as u1_2, _code)
            var metadata = userBuilder.a() as u1_2
            first = metadata

            if (_id != 0L) {
                val timedBuilder = metadata.l() as t1_2
                timedBuilder.f(_id)
                metadata = timedBuilder.a() as u1_2
            }

            logEventInternal(event, metadata)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Rebuilds the event so that its u() part carries _flag, and leaves the stored metadata
     * unchanged. As elsewhere, _id 0 means the metadata is used as is.
     */
    fun logEventWithFlag(event: j1_2, _id: Long, _flag: Boolean) {
        try {
            val eventBuilder = event.l() as i1
            val flagsBuilder = event.u().l() as x1_2
            flagsBuilder.c()
            z1_2.q(flagsBuilder.q as z1_2, _flag)
            eventBuilder.c()
            j1_2.p(eventBuilder.q as j1_2, flagsBuilder.a() as z1_2)
            val flaggedEvent = eventBuilder.a() as j1_2

            val target = if (_id == 0L) {
                first as u1_2
            } else {
                val timedBuilder = (first as u1_2).l() as t1_2
                timedBuilder.f(_id)
                timedBuilder.a() as u1_2
            }
            logEventInternal(flaggedEvent, target)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The code change persists in first, while the flag and _id affect only this call's entry.
     */
    fun logEventWithCodeAndFlag(
        event: j1_2,
        _code: Int,
        _id: Long,
        _flag: Boolean,
    ) {
        try {
            val userBuilder = (first as u1_2).l() as t1_2
            userBuilder.c()
            u1_2.C(userBuilder.q as u1_2, _code)
            first = userBuilder.a() as u1_2

            val eventBuilder = event.l() as i1
            val flagsBuilder = event.u().l() as x1_2
            flagsBuilder.c()
            z1_2.q(flagsBuilder.q as z1_2, _flag)
            eventBuilder.c()
            j1_2.p(eventBuilder.q as j1_2, flagsBuilder.a() as z1_2)
            val finalEvent = eventBuilder.a() as j1_2

            val target = if (_id == 0L) {
                first as u1_2
            } else {
                val timedBuilder = (first as u1_2).l() as t1_2
                timedBuilder.f(_id)
                timedBuilder.a() as u1_2
            }
            logEventInternal(finalEvent, target)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Wraps settings with the current metadata and passes the entry to the O4.e_2 held in second,
     * as every entry-building method here does.
     */
    fun logSettingsEvent(settings: p1_2?) {
        try {
            val logBuilder = B1_2.r()
            logBuilder.d(first as u1_2)
            logBuilder.c()
            B1_2.u(logBuilder.q as B1_2, settings)
            val entry = logBuilder.a() as B1_2
            (second as O4.e_2).d(entry)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The action always gets type 4 and IN_APP_BILLING_RESULT_UPDATE_ACTION. The result's a_2 code
     * and c message are attached only when result is non-null, so a null result still logs the
     * action.
     */
    fun logPurchaseResult(result: U2.d_2?, _id: Long) {
        try {
            val actionBuilder = s1_2.p()
            actionBuilder.c()
            s1_2.u(actionBuilder.q as s1_2, 4)
            val action = q1_2.IN_APP_BILLING_RESULT_UPDATE_ACTION
            actionBuilder.c()
            s1_2.q(actionBuilder.q as s1_2, action)
            if (result != null) {
                val resultBuilder = n1_2.q()
                val code = result.a_2
                resultBuilder.c()
                n1_2.p(resultBuilder.q as n1_2, code)
                val message = result.c
                resultBuilder.c()
                n1_2.s(resultBuilder.q as n1_2, message)
                actionBuilder.c()
                s1_2.r(actionBuilder.q as s1_2, resultBuilder.a() as n1_2)
            }

            val logBuilder = B1_2.r()
            // _id follows the same rule as the other methods: 0 keeps the stored metadata, and any
            // other value goes into a per-call copy only.
            val metadata = if (_id == 0L) {
                first as u1_2
            } else {
                val timedBuilder = (first as u1_2).l() as t1_2
                timedBuilder.f(_id)
                timedBuilder.a() as u1_2
            }
            logBuilder.d(metadata)
            logBuilder.c()
            B1_2.v(logBuilder.q as B1_2, actionBuilder.a() as s1_2)
            val entry = logBuilder.a() as B1_2
            (second as O4.e_2).d(entry)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The action has type 2 and carries error. No _id parameter is taken, so the stored metadata
     * is used unchanged.
     */
    fun logErrorEvent(error: E1_2?) {
        try {
            val logBuilder = B1_2.r()
            logBuilder.d(first as u1_2)
            val actionBuilder = s1_2.p()
            actionBuilder.c()
            s1_2.s(actionBuilder.q as s1_2)
            actionBuilder.c()
            s1_2.u(actionBuilder.q as s1_2, 2)
            actionBuilder.c()
            s1_2.t(actionBuilder.q as s1_2, error)
            logBuilder.c()
            B1_2.v(logBuilder.q as B1_2, actionBuilder.a() as s1_2)
            val entry = logBuilder.a() as B1_2
            (second as O4.e_2).d(entry)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    fun logStatusEvent(status: H1_2?) {
        try {
            val sink = second as O4.e_2
            val logBuilder = B1_2.r()
            logBuilder.d(first as u1_2)
            logBuilder.c()
            B1_2.p(logBuilder.q as B1_2, status)
            sink.d(logBuilder.a() as B1_2)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    fun logDetailsEvent(details: I1_2?) {
        // A null details argument returns before the try, so nothing is logged.
        if (details == null) return
        try {
            val logBuilder = B1_2.r()
            logBuilder.d(first as u1_2)
            logBuilder.c()
            B1_2.q(logBuilder.q as B1_2, details)
            (second as O4.e_2).d(logBuilder.a() as B1_2)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * A null event is dropped without logging. The entry builder receives metadata as given, even
     * when it is null.
     */
    fun logEventInternal(event: j1_2?, metadata: u1_2?) {
        if (event == null) return
        try {
            val logBuilder = B1_2.r()
            logBuilder.d(metadata)
            logBuilder.c()
            B1_2.s(logBuilder.q as B1_2, event)
            val entry = logBuilder.a() as B1_2
            (second as O4.e_2).d(entry)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Unlike the other log methods, this one takes its metadata from the parameter instead of from
     * first.
     */
    fun logTypedEvent(eventCode: l1_2?, userInfo: u1_2?) {
        try {
            val logBuilder = B1_2.r()
            logBuilder.d(userInfo)
            logBuilder.c()
            B1_2.t(logBuilder.q as B1_2, eventCode)
            (second as O4.e_2).d(logBuilder.a() as B1_2)
        } catch (e: Throwable) {
            r_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Applies G_2.d to matrix and then folds in the whole view chain through mapPointToWindow.
     */
    override fun b(view: View, matrix: FloatArray) {
        G_2.d(matrix)
        mapPointToWindow(view, matrix)
    }

    /**
     * Steps back through boundaries until one starts with a non-whitespace character, and returns
     * -1 when none is left. For "ab  cd" with boundaries 0, 2, 4 and 6, starting at 4 gives 2,
     * where the character is a space, and then 0 ('a'), so the result is 0.
     */
    override fun c(i: Int): Int {
        var result = i
        do {
            val iterator = second as P0.f_2
            iterator.b(result)
            result = (iterator.e as BreakIterator).preceding(result)
            if (result == -1) return -1
        } while (Character.isWhitespace((first as CharSequence)[result]))
        return result
    }

    /**
     * Steps forward until the character just before the boundary is not whitespace. For "ab  cd"
     * starting at 2, the walk reaches 4 (preceded by a space) and then 6 (preceded by 'd'), so the
     * result is 6.
     */
    override fun d(i: Int): Int {
        var result = i
        do {
            val iterator = second as P0.f_2
            iterator.b(result)
            result = (iterator.e as BreakIterator).following(result)
            if (result == -1) return -1
        } while (Character.isWhitespace((first as CharSequence)[result - 1]))
        return result
    }

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val receiver = first as ILogger?
        if (receiver != null && isEnabled(level)) {
            receiver.log(level, message, *args)
        }
    }

    /**
     * Returns true only when debug is on and the level's ordinal is at least the ordinal of
     * diagnosticLevel. A null level is always rejected.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = second as SentryOptions
        val logLevel = options.diagnosticLevel
        return if (level == null) false else
            options.isDebug && level.ordinal >= logLevel.ordinal
    }

    /**
     * Loads every sentry-debug-meta.properties the class loader can see, one Properties object per
     * resource. A RuntimeException skips only that file, while an IOException, including one
     * thrown while opening or reading a file, ends the search and keeps what was already loaded.
     * It returns null rather than an empty list when nothing was loaded.
     */
    override fun loadDebugMeta(): List<Properties>? {
        val handler = first as ILogger
        val list = ArrayList<Properties>()
        try {
            val urls = (second as ClassLoader).getResources("sentry-debug-meta.properties")
            while (urls.hasMoreElements()) {
                val url = urls.nextElement()
                try {
                    url.openStream().use { stream ->
                        val props = Properties()
                        props.load(stream)
                        list.add(props)
                        handler.log(SentryLevel.INFO, "Debug Meta Data Properties loaded from %s", url)
                    }
                } catch (e: RuntimeException) {
                    handler.log(SentryLevel.ERROR, e, "%s file is malformed.", url)
                }
            }
        } catch (e: IOException) {
            handler.log(SentryLevel.ERROR, e, "Failed to load %s", "sentry-debug-meta.properties")
        }

        if (list.isEmpty()) {
            handler.log(SentryLevel.INFO, "No %s file was found.", "sentry-debug-meta.properties")
            return null
        }
        return list
    }

    /**
     * Both a missing row and an SQL NULL column give null. The cursor and the statement are
     * released in finally even when reading throws.
     */
    override fun getLongValue(key: String?): Long? {
        val statement = K_2.d(1, "SELECT long_value FROM Preference where `key`=?")
        if (key == null) statement.C(1) else statement.s(1, key)
        val db = (first as WorkDatabase_Impl)
        db.b()
        val cursor = l7.b(db, statement, false)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            statement.h()
        }
    }

    /**
     * Hands the query, with the Preference table name, to db.e.b, and that call produces the
     * returned LiveData; nothing is read here.
     */
    override fun getObservableLongValue(key: String?): LiveData<Long?> {
        val statement = K_2.d(1, "SELECT long_value FROM Preference where `key`=?")
        if (key == null) statement.C(1) else statement.s(1, key)
        val db = (first as WorkDatabase_Impl)
        return db.e.b(arrayOf("Preference"), false, z_2(1, this, statement, false))
    }

    override fun h(a: d0.c_2, b: Any?): Any? {
        return (first as H5.e_2).invoke(a, b)
    }

    /**
     * Returns the first boundary after i that starts a non-whitespace character, and -1 at the end
     * of the text. For "ab  cd" starting at 0, boundary 2 is a space and 4 is 'c', so the result
     * is 4; starting at 4 the walk reaches 6, the length, so the result is -1.
     */
    override fun i(i: Int): Int {
        var result = i
        while (true) {
            val iterator = second as P0.f_2
            iterator.b(result)
            result = (iterator.e as BreakIterator).following(result)
            if (result == -1) return -1
            val text = first as CharSequence
            if (result == text.length) break
            if (!Character.isWhitespace(text[result])) return result
        }
        return -1
    }

    /**
     * db.p runs only if writing through the helper in second succeeds, while db.f runs in finally
     * either way.
     */
    override fun insertPreference(preference: Preference) {
        val db = (first as WorkDatabase_Impl)
        db.b()
        db.c()
        try {
            (second as M2.b_2).v(preference)
            db.p()
        } finally {
            db.f()
        }
    }

    /**
     * Steps back until the character before the boundary is not whitespace, and a boundary of 0
     * counts as not found. For "ab  cd" starting at 6, boundary 4 follows a space and 2 follows
     * 'b', so the result is 2.
     */
    override fun j(i: Int): Int {
        var result = i
        do {
            val iterator = second as P0.f_2
            iterator.b(result)
            result = (iterator.e as BreakIterator).preceding(result)
            if (result == -1 || result == 0) return -1
        } while (Character.isWhitespace((first as CharSequence)[result - 1]))
        return result
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        val receiver = first as ILogger?
        if (receiver != null && isEnabled(level)) {
            receiver.log(level, throwable, message, *args)
        }
    }

    /**
     * Has the same attached-node precondition as removeNode.
     */
    fun addNode(node: LayoutNode) {
        if (!node.E()) {
            M4.b_2.c("DepthSortedSet.add called on an unattached node")
            throw NullPointerException()
        }
        (second as r0_2).add(node)
    }

    fun containsEntry(id: g_2): Boolean {
        synchronized(first!!) {
            return (second as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        val receiver = first as ILogger?
        if (receiver != null && isEnabled(level)) {
            receiver.log(level, message, throwable)
        }
    }

    override fun toString(): String {
        // Kind 1 shows the ordered set. Kind 18 gives "LoaderManager{" followed by the hex
        // identity, " in ", the owner as formatted by a7.a, and "}}".
        return when (kind) {
            1 ->
                (second as r0_2).toString()
            18 ->
                (StringBuilder(128).apply {
                    append("LoaderManager{")
                    append(Integer.toHexString(System.identityHashCode(this@c_2)))
                    append(" in ")
                    a7.a((first as LifecycleOwner), this)
                    append("}}")
                }).toString()
            else ->
                super.toString()
        }
    }

    override fun y(form: h) {
        u_2.a()
        // Only the first caller wins the compareAndSet on form.h. Every later caller gets h4.L
        // built with 3 and a message chosen by form.l, and callback.a() runs instead of showing
        // the form.
        val atomic = form.h.compareAndSet(false, true)
        val callback = second as q_2
        if (!atomic) {
            h4.L(
                3,
                if (form.l) "Privacy options form is being loading. Please try again later."
                else "ConsentForm#show can only be invoked once.",
            ).a()
            callback.a()
            return
        }

        val webView = form.g
        val postTask = k_2(webView.q, 0)
        webView.p.post(postTask)

        // Before the dialog exists, a lifecycle callback for this activity is registered on form.a
        // and stored in form.k, and form.b.a is given the activity.
        val activity = first as Activity
        val lifecycleCallback = h4.f_2(form, activity)
        form.a.registerActivityLifecycleCallbacks(lifecycleCallback)
        form.k.set(lifecycleCallback)
        form.b.a = activity

        // setCancelable(false) means the back key cannot dismiss the dialog.
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(form.g)
            setCancelable(false)
        }

        val window = dialog.window
        // Without a window, the same error path as the repeated call runs, and callback is never
        // stored in form.j.
        if (window == null) {
            h4.L(3, "Activity with null windows is passed in.").a()
            callback.a()
            return
        }

        window.setLayout(-1, -1)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setFlags(16777216, 16777216)
        h7.a(window, false)

        // The callback is stored only after every failure check has passed. The dialog is then
        // shown and kept in form.f, and the UMP_messagePresented message is sent through form.g.
        form.j.set(callback)
        dialog.show()
        form.f = dialog
        form.g.a("UMP_messagePresented", "")
    }
}
