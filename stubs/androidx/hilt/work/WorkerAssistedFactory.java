// Stand-in for androidx.hilt:hilt-work, which no registry reachable here serves: the factory that
// the app's DI wiring registers for each worker class, written from the app's own calls.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context appContext, WorkerParameters workerParams);
}
