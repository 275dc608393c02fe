/*
 * Runs as a WorkManager worker whose doWork only writes a debug log and reports success at once.
 * It reads no input data and does no other work.
 */
package com.vellabex.vellabex.fcm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class JuanWorker extends Worker {

    /**
     * Log lines from this worker appear under the tag "MyWorker".
     */
    private static final String TAG = "MyWorker";

    public JuanWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        return ListenableWorker.Result.success();
    }
}
