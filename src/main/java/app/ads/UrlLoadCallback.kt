/*
 * Keeps a url and a state slot whose types depend on the constructor, and reads both back through
 * casts. addExtra and buildResponse use state as a lazily created HashMap keyed by class, and
 * buildResponse passes the url string with a copy of that map to c_2. f instead uses state as a
 * q_2: it logs the failure with the url, then calls c(null). buildResponse needs a String url and
 * a null or HashMap state.
 */
package app.ads

import C.C_2
import C.o_2
import com.google.android.gms.internal.ads.G3_2
import com.google.android.gms.internal.ads.J3_2
import com.google.android.gms.internal.ads.ba
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import app.ui2.B_2
import app.ui2.E_2
import q2.I_2
import t3.q_2
import z4.c_2

/**
 * Shared holder of two values whose meaning depends on the constructor used.
 */
internal class UrlLoadCallback : G3_2 {
    internal constructor(url: String) : super() {
        this.url = url
    }

    internal constructor(url: C.c_2, state: o_2, extra: C_2) : super() {
        this.url = url
        this.state = state
    }

    internal constructor(state: ba, url: ba) : super() {
        this.state = state
        this.url = url
    }

    internal constructor(url: I_2) : super() {
        this.url = url
        state = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }

    internal constructor(url: String, state: q_2) : super() {
        this.url = url
        this.state = state
    }

    private val url: Any
    private var state: Any? = null

    public fun buildResponse(): c_2 {
        // The map is copied and then wrapped, so later addExtra calls cannot change a map already
        // handed out. A null state gives an empty map.
        val map = state.let { s ->
            if (s == null) Collections.emptyMap<Any, Any>()
            else Collections.unmodifiableMap(HashMap(s as HashMap<Any, Any>))
        }
        return c_2(url as String, map)
    }

    public fun addExtra(extra: B_2) {
        if (state == null) {
            state = HashMap<Any, Any>()
        }
        (state as HashMap<Any, Any>)[E_2::class.java] = extra
    }

    public override fun f(j3: J3_2) {
        val errorMessage = j3.toString()
        val url = url as String
        u3.i_2.i("Failed to load URL: $url\n$errorMessage")
        (state as q_2).c(null)
    }
}
