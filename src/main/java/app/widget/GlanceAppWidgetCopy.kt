package app.widget

// A hand-expanded copy of Glance's GlanceAppWidget internals (update and deletion through its
// session runner). Glance keeps those internals non-public, so this file can't compile against the
// served androidx.glance:glance-appwidget and stays out of the build (build.leftOut); the widget
// itself is WidgetUpdater, a real GlanceAppWidget.

import android.content.Context
import android.os.Build
import android.util.Log
import app.core.AppWidgetFlags
import app.core.DeleteAction
import app.core.SessionRegistry
import app.core.TraceLogger
import app.core.UpdateAction
import app.core.UpdateRequest
import app.error.ErrorHandler
import app.error.ErrorReportSender
import app.session.DefaultRunner
import app.session.SessionRunner
import app.support.ErrorMessages
import java.util.concurrent.CancellationException

class GlanceAppWidgetCopy {
    val runner: SessionRunner = DefaultRunner
    val stateStore: SessionRegistry = SessionRegistry
    val errorReporter: ErrorHandler? = ErrorHandler

    suspend fun update(context: Context, appWidgetId: Int) {
        // The trace is written only on API 29+ and only while the tracing flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppWidgetFlags.tracingEnabled.get()) {
            TraceLogger.trace("GlanceAppWidget::update", 0)
        }
        runner.run(
            UpdateAction(
                UpdateRequest(appWidgetId),
                context,
                this,
                null
            )
        )
    }

    suspend fun runDeletion(context: Context, appWidgetId: Int) {
        // The deletion action runs before onDelete, so the callback runs after it.
        runner.run(DeleteAction(UpdateRequest(appWidgetId), null))
        var failed = false
        try {
            onDelete(context, appWidgetId)
        } catch (ex: CancellationException) {
            // Cancellation is not reported.
        } catch (t: Throwable) {
            // A failing callback is only logged, so deletion is not aborted.
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", t)
            failed = true
        } finally {
            // This runs on every path, including success and cancellation, but reports only when the
            // callback failed and a handler is set.
            if (failed) errorReporter?.let {
                ErrorReportSender.report(context, it, ErrorMessages.forWidget(appWidgetId))
            }
        }
    }

    // Deletion callback; does nothing by default.
    private suspend fun onDelete(context: Context, appWidgetId: Int) {
    }
}
