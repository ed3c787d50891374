package com.obrotec.app.widget

// A hand-expanded copy of Glance's GlanceAppWidgetReceiver. It calls Glance internals (goAsync and
// the widget's update/resize/deleted/triggerAction) that the served androidx.glance:glance-appwidget
// keeps non-public, so this file stays out of the build (build.leftOut); NvwWidgetReceiver is a
// real GlanceAppWidgetReceiver.

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import receivers.goAsync
import app.widget.WidgetUpdater
import java.util.concurrent.CancellationException

class GlanceAppWidgetReceiverCopy : AppWidgetProvider() {

	val coroutineContext = Dispatchers.Default

	val glanceAppWidget = WidgetUpdater()

	// Refreshes the widget's link to this receiver in the background
	private fun CoroutineScope.updateManager(context: Context) {
		// Launched as a child so the widget call that follows runs without waiting for it.
		launch {
			glanceAppWidget.updateReceiver(context, this@GlanceAppWidgetReceiverCopy)
		}
	}

	override fun onAppWidgetOptionsChanged(
		context: Context,
		appWidgetManager: AppWidgetManager,
		appWidgetId: Int,
		newOptions: Bundle
	) {
		goAsync(coroutineContext) {
			updateManager(context)
			glanceAppWidget.resize(context, appWidgetId, newOptions)
		}
	}

	override fun onDeleted(context: Context, appWidgetIds: IntArray) {
		goAsync(coroutineContext) {
			updateManager(context)
			appWidgetIds.forEach { glanceAppWidget.deleted(context, it) }
		}
	}

	/**
	 * Any error, including a missing extra, is logged rather than thrown; cancellation is dropped
	 * silently.
	 */
	override fun onReceive(context: Context, intent: Intent) {
		try {
			when (intent.action) {
				"ACTION_TRIGGER_LAMBDA" -> {
					val actionKey = intent.getStringExtra("EXTRA_ACTION_KEY")
						?: error("Intent is missing ActionKey extra")
					// -1 marks an absent id, so an extra that is really -1 is rejected too.
					val appWidgetId = intent.getIntExtra("EXTRA_APPWIDGET_ID", -1)
					if (appWidgetId == -1) error("Intent is missing AppWidgetId extra")
					goAsync(coroutineContext) {
						updateManager(context)
						glanceAppWidget.triggerAction(context, appWidgetId, actionKey)
					}
				}
				// Locale changes and the Glance debug action refresh the ids the intent lists, or
				// else every widget bound to this receiver.
				Intent.ACTION_LOCALE_CHANGED, "androidx.glance.appwidget.action.DEBUG_UPDATE" -> {
					val appWidgetManager = AppWidgetManager.getInstance(context)
					val componentName = ComponentName(
						context.packageName,
						this.javaClass.canonicalName ?: error("no canonical name"),
					)
					val appWidgetIds = if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
						intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!
					} else {
						appWidgetManager.getAppWidgetIds(componentName)
					}
					onUpdate(context, appWidgetManager, appWidgetIds)
				}
				else -> super.onReceive(context, intent)
			}
		} catch (e: CancellationException) {
			// Ignore
		} catch (e: Throwable) {
			Log.e("GlanceAppWidget", "Error in Glance App Widget", e)
		}
	}

	override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
		goAsync(coroutineContext) {
			updateManager(context)
			appWidgetIds.forEach { glanceAppWidget.update(context, it) }
		}
	}
}
