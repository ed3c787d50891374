/*
 * Completes the owning consent request first, then passes the result held in the handler's request
 * id to its manager.
 */
package app.consent

import ads.consent.ConsentResultHandler

class ConsentRunnable(private val handler: ConsentResultHandler, private val owner: ConsentRequest, private val kind: Int) : Runnable {
	// Every kind runs the same steps.
	override fun run() {
		owner.complete()
		handler.manager.invoke(handler.requestId.second.result())
	}
}
