/*
 * Provides one shared default Message instance, from Message.getDefaultInstance().
 */
package defaults

object DefaultInstances {
    val DEFAULT_INSTANCE: Message = Message.getDefaultInstance()
}
