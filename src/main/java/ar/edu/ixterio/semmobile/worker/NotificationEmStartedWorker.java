/*
 * Runs as a WorkManager job that posts the notification from NotificationUtils off the main
 * thread. It reports success, or failure if any exception is thrown while building or posting it.
 */
package ar.edu.ixterio.semmobile.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ar.edu.ixterio.semmobile.util.NotificationUtils;

public class NotificationEmStartedWorker extends Worker {
    private Context context;
    private WorkerParameters mWorkerParams;

    public NotificationEmStartedWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        this.context = context;
        this.mWorkerParams = workerParams;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            NotificationUtils.notificarEstacionamientoIniciado(context);
            // Return success
            return Result.success();

        } catch (Exception e) {
            // Failure marks the work as finished without retry, and the exception is only printed.
            e.printStackTrace();
            // Return failure
            return Result.failure();
        }
    }
}
