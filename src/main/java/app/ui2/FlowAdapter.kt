/*
 * Wraps a SharedFlowSource in a FlowWrapper through an inline extension.
 */
package app.ui2

import flow.FlowWrapper
import flow.SharedFlowSource

internal inline fun SharedFlowSource.adapt(): FlowWrapper =
	FlowWrapper(this)
