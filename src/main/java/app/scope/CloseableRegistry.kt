package app.scope

class CloseableRegistry {
	/**
	 * Volatile so the unlocked check in register sees a close made on another thread.
	 */
	@Volatile
	private var isClosed = false
	private val lock = Any()
	private val keyed = LinkedHashMap<String, AutoCloseable>()
	private val closeables = LinkedHashSet<AutoCloseable>()

	fun register(closeable: AutoCloseable) {
		// Once closed, a newly registered resource is closed at once instead of being kept.
		if (isClosed) {
			closeQuietly(closeable)
		} else {
			synchronized(lock) { closeables.add(closeable) }
		}
	}

	/** Closes every registered resource once; whatever is registered after this is closed at once. */
	fun close() {
		synchronized(lock) {
			if (isClosed) return
			isClosed = true
			keyed.values.forEach { closeQuietly(it) }
			closeables.forEach { closeQuietly(it) }
			keyed.clear()
			closeables.clear()
		}
	}

	private companion object {
		// Closes the resource, wrapping any failure in a RuntimeException.
		fun closeQuietly(closeable: AutoCloseable?) {
			if (closeable != null) {
				try {
					closeable.close()
				} catch (e: Exception) {
					throw RuntimeException(e)
				}
			}
		}
	}
}
