package app.ui.compose

import kotlin.jvm.internal.PropertyReference0Impl

// Bound property reference. Index 0 and 1 read the receiver state's value;
// any other index gives the receiver's simple class name.
class ReceiverProperty(
    flags: Int,
    val index: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    /**
     * Indexes 0 and 1 need a State receiver; any other type fails the cast.
     */
    override fun get(): Any? = when (index) {
        0 -> (receiver as androidx.compose.runtime.State<*>).value
        1 -> (receiver as androidx.compose.runtime.State<*>).value
        else -> receiver.javaClass.simpleName
    }
}
