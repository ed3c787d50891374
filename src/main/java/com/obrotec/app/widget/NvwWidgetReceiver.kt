/*
 * App-widget broadcast receiver whose widget content and updates come from a WidgetUpdater
 * instance.
 */
package com.obrotec.app.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.widget.WidgetUpdater

class NvwWidgetReceiver : GlanceAppWidgetReceiver() {

	override val glanceAppWidget: GlanceAppWidget = WidgetUpdater()
}
