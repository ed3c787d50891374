/*
 * Static helpers for Java callers: string joining, hash mixing of primitive values, single-entry
 * class maps, parcel and writer plumbing, and composer call sequences. The object has no fields,
 * so the methods share no state. Several do mutate the builder, parcel, composer or writer passed
 * to them.
 */
package app.util2

import android.os.Parcel
import app.ads.UrlLoadCallback
import app.binder.ServiceInterface
import app.binder.ServiceStub
import app.color.ColorValue
import app.compose.Composer
import app.response.Response
import app.support.LimitValidator
import app.support.Limiter
import app.ui2.Options
import app.writer.ArrayHolder
import io.sentry.ILogger
import io.sentry.l_2
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Intrinsics
import ui.layout.LayoutHolder

object Helpers {

    @JvmStatic
    fun configureRequest(key: Int, composer: Composer, index: Int, layout: LayoutHolder): Unit {
        // The group is started before the layout is applied at the index.
        composer.startGroup(key)
        composer.applyAt(index, layout)
    }

    @JvmStatic
    fun flushAndSend(target: l_2, timestamp: Long): Unit {
        target.P().j()
        target.e0(timestamp)
    }

    @JvmStatic
    fun readInterface(parcel: Parcel): ServiceInterface? {
        val service: ServiceInterface? = ServiceStub.asInterface(parcel.readStrongBinder())
        // The parcel is recycled here, so callers must not read from it after this call.
        parcel.recycle()
        return service
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeMapValue(map: HashMap<String, Any?>, key: String, writer: ArrayHolder, name: String, logger: ILogger): Unit {
        // An absent key gives null, and that null is still written under name.
        val value: Any? = map.get(key)
        writer.name(name)
        writer.value(logger, value)
    }

    // Throws the standard "parameter is null" exception when the flag is zero.
    @JvmStatic
    fun checkNotNullParam(flag: Int, paramName: String): Unit {
        if (flag == 0) {
            Intrinsics.checkNotNullParameter(null, paramName)
        }
    }

    @JvmStatic
    fun hashFloat(value: Float, offset: Int, multiplier: Int): Int {
        // Float.hashCode uses the float's bit pattern, and the Int arithmetic wraps on overflow
        // rather than failing.
        val hash: Int = value.hashCode()
        return ((hash + offset) * multiplier)
    }

    @JvmStatic
    fun freezeMap(map: HashMap<String, Any?>): Unit {
        val copy: HashMap<String, Any?> = HashMap(map)
        Collections.unmodifiableMap(copy)
    }

    @JvmStatic
    fun appendFormattedDate(value: Long, builder: StringBuilder, suffix: String): Unit {
        builder.append(ColorValue.describe(value))
        builder.append(suffix)
    }

    @JvmStatic
    fun concatFloatString(prefix: String, value: Float, suffix: String): String {
        // Floats print in Kotlin form: ("a", 1f, "b") gives "a1.0b".
        return ((prefix + value) + suffix)
    }

    @JvmStatic
    fun buildWithBinder(value: Int, callback: UrlLoadCallback): Response {
        // The extra is added before the response is built.
        callback.addExtra(Options(value))
        return callback.buildResponse()
    }

    @JvmStatic
    fun builderIntString(prefix: String, value: Int, suffix: String): StringBuilder {
        // Returns the builder itself, so callers can keep appending.
        return ((StringBuilder(prefix).append(value)).append(suffix))
    }

    @JvmStatic
    fun hashBoolean(offset: Int, multiplier: Int, value: Boolean): Int {
        // Boolean.hashCode is 1231 for true and 1237 for false. With offset 0 and multiplier 31,
        // true gives 38161.
        val hash: Int = value.hashCode()
        return ((offset + hash) * multiplier)
    }

    @JvmStatic
    fun readWithFlags(key: Int, composer: Composer, flag: Boolean): Any? {
        // The flag is written, then the key, then a value is read, in that order.
        composer.writeFlag(flag)
        composer.writeKey(key)
        return composer.readValue()
    }

    @JvmStatic
    fun validateAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Unit {
        // Each value is checked separately, in argument order.
        LimitValidator.validate(first)
        LimitValidator.validate(second)
        LimitValidator.validate(third)
        LimitValidator.validate(fourth)
        LimitValidator.validate(fifth)
    }

    @JvmStatic
    fun singletonMapLimiter(type: Class<*>, limiter: Limiter): HashMap<Class<*>, Limiter> {
        // A mutable HashMap, so callers can add further entries.
        val map: HashMap<Class<*>, Limiter> = HashMap<Class<*>, Limiter>()
        map.put(type, limiter)
        return map
    }

    @JvmStatic
    fun singletonMapOptions(type: Class<*>, options: Options): HashMap<Class<*>, Options> {
        val map: HashMap<Class<*>, Options> = HashMap<Class<*>, Options>()
        map.put(type, options)
        return map
    }

    @JvmStatic
    fun hashLong(offset: Int, multiplier: Int, value: Long): Int {
        // Long.hashCode folds the high and low 32 bits by XOR, so small values such as 5 hash to
        // themselves.
        val hash: Int = value.hashCode()
        return ((offset + hash) * multiplier)
    }

    @JvmStatic
    fun joinTwo(first: String, second: String): String {
        return (first + second)
    }

    @JvmStatic
    fun joinThree(first: String, second: String, third: String): String {
        return ((first + second) + third)
    }

    @JvmStatic
    fun joinFour(first: String, second: String, third: String, fourth: String): String {
        return ((((first + second) + third) + fourth))
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeConcurrentMapValue(map: ConcurrentHashMap<String, Any?>, key: String, writer: ArrayHolder, name: String, logger: ILogger): Unit {
        // An absent key gives null, and that null is still written under name.
        val value: Any? = map.get(key)
        writer.name(name)
        writer.value(logger, value)
    }

    @JvmStatic
    fun appendFloatChar(builder: StringBuilder, value: Float, suffix: Char): String {
        // Appends to the caller's builder and returns its whole contents, including any text
        // already in it.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun concatTwo(first: String, second: String): String {
        return ((StringBuilder(first).append(second)).toString())
    }

    @JvmStatic
    fun concatIntString(value: Int, prefix: String): String {
        // The prefix comes first despite the parameter order: (7, "n") gives "n7".
        return ((StringBuilder(prefix).append(value)).toString())
    }

    @JvmStatic
    fun builderThree(first: String, second: String, third: String): StringBuilder {
        return ((StringBuilder(first).append(second)).append(third))
    }

    @JvmStatic
    fun createOptions(map: HashMap<Class<*>, Options>, value: Int): Options {
        val copy: HashMap<Class<*>, Options> = HashMap(map)
        Collections.unmodifiableMap(copy)
        return Options(value)
    }

    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String {
        return (((StringBuilder(first).append(second)).append(third)).toString())
    }

    @JvmStatic
    fun createLimiter(map: HashMap<Class<*>, Limiter>, value: Int): Limiter {
        val copy: HashMap<Class<*>, Limiter> = HashMap(map)
        Collections.unmodifiableMap(copy)
        return Limiter(value)
    }

}
