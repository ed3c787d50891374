/*
 * Implements several callback interfaces with one class. It turns profile-install result codes
 * into log lines, compares two version numbers, and writes and reads a versioned binary report
 * made of a time plus stack frames. For h, the strategy value chosen at construction decides what
 * is requested from the registry and built. The companion holds two nullable shared instances.
 */
package app.install

import android.content.Context
import android.util.Log
import com.google.android.gms.internal.play_billing.B1_2
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.OutputStream
import java.io.Serializable
import app.install.o_2
import app.install.s_2

class InstallHelper(
    val strategy: Int
) : x4.c_2, V2.d_2, Y3.e_2, e2.b_2, h4.I_2, io.sentry.cache.tape.f_2, p2.c_2, t.r0_2 {

    companion object {
        @JvmField
        var instanceA: InstallHelper? = null

        @JvmField
        var instanceB: InstallHelper? = null
    }

    override fun a(): Any = h4.a()

    override fun apply(result: Any?): Any? = (result as B1_2).b()

    override fun d(timeout: Long, primary: t.r_2, secondary: t.r_2, fallback: t.r_2): t.r_2 = fallback

    override fun e(
        timeout: Long,
        sync: t.r_2,
        async: t.r_2,
        fallback: t.r_2
    ): t.r_2 {
        // 0 * 1000000L is zero, so any negative timeout picks sync and zero or more picks async;
        // for example, -1 gives sync and 0 gives async.
        return if (timeout < 0 * 1000000L) sync else async
    }

    override fun f(resultCode: Int, diagnostic: Serializable?) {
        val label = when (resultCode) {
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
        // Codes 6, 7 and 8 are logged as errors, with diagnostic cast to Throwable. Every other
        // code goes to debug, including unknown codes, which log an empty label.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", label, diagnostic as Throwable?)
        } else {
            Log.d("ProfileInstaller", label)
        }
    }

    override fun g(anrData: Comparable<*>, out: OutputStream) {
        val report = anrData as io.sentry.android.core.anr.f_2
        val data = DataOutputStream(out)
        // Closing through use also closes out, because it sits beneath the DataOutputStream, and
        // both are flushed first.
        data.use { _ ->
            report.a(data)
            data.flush()
            out.flush()
        }
    }

    /**
     * Strategies 1 and 2 both request J4.g_2 from the registry; any other value passes O4.i_2 and
     * J4.d_2 to O4.h.
     */
    override fun h(registry: x4.u_2): Any = when (strategy) {
        1 -> {
            registry.a(J4.g_2::class.java)
            K4.a(0)
        }
        2 -> {
            registry.a(J4.g_2::class.java)
            synchronized(s_2::class.java) {
                // (1 or 2) is 3, so both bits are set and the missing-properties branch is not
                // taken.
                val flags = (1 or 2).toByte()
                if (flags.toInt() != 3) {
                    val sb = StringBuilder()
                    if ((flags.toInt() and 1) == 0) sb.append(" enableFirelog")
                    if ((flags.toInt() and 2) == 0) sb.append(" firelogEventType")
                    throw IllegalStateException("Missing required properties:$sb")
                }
                val options = o_2()
                synchronized(s_2::class.java) {
                    // The shared s_2.a_2 is created lazily under the class lock, so concurrent
                    // callers create it at most once before options are passed to it.
                    if (s_2.a_2 == null) {
                        s_2.a_2 = k4.r_2(0)
                    }
                    s_2.a_2.c(options)
                }
            }
            H4.a(0)
        }
        else -> {
            val p0 = registry.a(O4.i_2::class.java)
            val p1 = registry.a(J4.d_2::class.java)
            O4.h(p0, p1)
        }
    }

    override fun i(): Int = 0

    override fun j(context: Context, name: String, versions: Y3.c_2): Y3.d_2 {
        val result = Y3.d_2()
        result.a = versions.c(context, name)
        var order = 1
        val secondVersion = versions.b(context, name, true)
        result.b = secondVersion
        val firstVersion = result.a
        // When both versions are 0, c is 0. Otherwise c is 1 only when the first version is lower;
        // for example, 2 against 5 gives 1, and 5 against 5 gives -1.
        if (firstVersion == 0 && secondVersion == 0) {
            result.c = 0
            return result
        }
        if (firstVersion >= secondVersion) {
            order = -1
        }
        result.c = order
        return result
    }

    override fun k(): Int = 0

    override fun l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Reads a serialized report; null for another format version, a bad frame count or truncated data
    override fun m(bytes: ByteArray): Any? {
        val dis = DataInputStream(ByteArrayInputStream(bytes))
        try {
            // The layout is a short version, a long time in ms and an int frame count. Each frame
            // then has two UTF strings, a boolean, a UTF file name and an int line.
            val version = dis.readShort().toInt()
            if (version != 1) return null

            val timeMs = dis.readLong()
            val count = dis.readInt()
            // Counts outside 0..1000 are rejected before Array(count) allocates anything.
            if (count < 0 || count > 1000) return null

            return io.sentry.android.core.anr.f_2(
                timeMs,
                Array(count) {
                    val className = dis.readUTF()
                    val methodName = dis.readUTF()
                    val noFileName = dis.readBoolean()
                    // The file name is read even when the flag marks it absent, so the line number
                    // that follows is read from the right offset.
                    var fileName: String? = dis.readUTF()
                    if (noFileName) {
                        fileName = null
                    }
                    val lineNumber = dis.readInt()
                    StackTraceElement(className, methodName, fileName, lineNumber)
                }
            )
        } catch (e: EOFException) {
            // Data that ends early gives null, but other IOExceptions, such as a malformed UTF
            // string, still propagate to the caller.
            return null
        }
    }
}
