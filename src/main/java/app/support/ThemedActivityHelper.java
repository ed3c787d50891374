/*
 * Serves as a multi-role helper whose kind and two untyped fields, context and extra, feed several
 * unrelated entry points. These cover theme application, pre-draw listener setup, result dispatch
 * to an executor, starting a request task and wrapping requests with a listener. Each method casts
 * context and extra to the types it needs, so an instance works only for the methods matching what
 * was stored there; any other call throws ClassCastException.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.internal.ads.F3_2;
import com.google.android.gms.internal.ads.qt;
import com.obrotec.app.MainActivity;

import adapters.RequestSource;
import adapters.WrappedRequest;
import app.actions.SplashCondition;
import app.ads.AdsRuntime;
import callbacks.RequestCallback;
import conditions.DefaultCondition;
import executors.HandlerExecutor;
import io.sentry.android.replay.A_2;
import io.sentry.l_2;
import reporting.AdsConfig;
import reporting.LogLevel;
import reporting.RequestTask;
import requests.RequestStatus;
import requests.UrlHandler;
import results.LoadResult;
import runnables.DispatchRunnable;
import work.StatusRunnable;
import wrappers.ResultListener;
import wrappers.ResultWrapper;

public class ThemedActivityHelper implements RequestSource, UrlHandler {
    // Selects which role this instance plays
    public final int kind;
    public Object context;
    public Object extra;

    /**
     * General constructor. With kind 5, toString prints context and extra as the lower and upper
     * bounds.
     */
    public ThemedActivityHelper(Object context, int kind, Object extra) {
        this.kind = kind;
        this.context = context;
        this.extra = extra;
    }
    /**
     * Leaves context and extra null, so methods that call through them throw NullPointerException
     * until they are set.
     */
    public ThemedActivityHelper() {
        this.kind = 1;
    }

    // Resolves the theme attributes of the activity, then switches to the follow-up theme
    public void applyThemeAttributes() {
        TypedValue themeValue = new TypedValue();

        MainActivity activity = (MainActivity) this.context;
        Resources.Theme theme = activity.getTheme();
        // Every resolveAttribute call writes into the same TypedValue, so each one overwrites the
        // data of the one before.
        theme.resolveAttribute(2130903366, themeValue, true);

        if (theme.resolveAttribute(2130903364, themeValue, true)) {
            theme.getDrawable(themeValue.resourceId);
        }
        theme.resolveAttribute(2130903293, themeValue, true);

        applyThemeResource(theme, themeValue);
    }

    public void dispatch(LoadResult cursor) {
        int status = cursor.status;

        HandlerExecutor handler = (HandlerExecutor) this.extra;
        RequestCallback callback = (RequestCallback) this.context;
        // Status 0 hands the result value to the callback through DispatchRunnable. Any other
        // status, for example 7, goes to StatusRunnable carrying that status. Both run on the
        // executor taken from extra.
        if (status == 0) {
            handler.execute(new DispatchRunnable(callback, 3, cursor.value));
            return;
        }
        handler.execute(new StatusRunnable(status, 9, callback));
    }
    public void attachPreDrawListener(SplashCondition networkRouter) {
        // This replaces whatever extra held before, such as the DefaultCondition from the
        // MainActivity constructor, and it is done before the listener is registered.
        this.extra = networkRouter;

        View content = ((MainActivity) this.context).findViewById(android.R.id.content);
        A_2 observer = new A_2(this, content, 1);

        ViewTreeObserver treeObserver = content.getViewTreeObserver();
        treeObserver.addOnPreDrawListener(observer);
    }

    @Override
    public RequestStatus handleRequest(String request) {
        LogLevel logLevel = AdsConfig.logLevel;

        AdsConfig config = AdsRuntime.instance.config;
        Context context = (Context) this.context;

        // The task is started and SUCCESS is returned at once, without waiting for or checking the
        // task's outcome.
        RequestTask cachedRequest = new RequestTask(context, (String) this.extra, request, null);
        cachedRequest.start();
        return RequestStatus.SUCCESS;
    }

    public void applyThemeResource(Resources.Theme theme, TypedValue themeValue) {
        if (theme.resolveAttribute(2130903264, themeValue, true)) {
            int themeId = themeValue.resourceId;
            // A resource id of 0 means no resource, so setTheme is skipped rather than called with
            // 0.
            if (themeId != 0) {
                MainActivity activity = (MainActivity) this.context;
                activity.setTheme(themeId);
            }
        }
    }

    @Override
    public WrappedRequest wrapRequest(qt request) {
        RequestSource delegate = (RequestSource) this.context;
        ResultListener onResult = (ResultListener) this.extra;

        // The delegate held in context wraps the request first. Its result is then wrapped again
        // together with the listener held in extra.
        return new ResultWrapper(delegate.wrapRequest(request), onResult);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 5:
                return "Bounds{lower=" + context + " upper=" + extra + "}";
            default:
                return super.toString();
        }
    }

    public ThemedActivityHelper(l_2 sentry) {
        this.kind = 0;
        this.extra = new F3_2();
        this.context = sentry;
        ByteArrayMapper.prepare();
    }

    public ThemedActivityHelper(MainActivity activity) {
        this.kind = 3;
        this.context = activity;
        this.extra = new DefaultCondition(2);
    }
}
