/*
 * Wraps one Task run in an AsyncTask. executeTask stores the task and a parameter map and starts
 * it. onPreExecute and the end callbacks forward to TaskCallbacks on the main thread, while
 * doInBackground runs the FunctionTask on a worker thread.
 */
package ar.edu.ixterio.semmobile.fragment;

import android.content.Context;
import android.os.AsyncTask;

import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;

import java.util.HashMap;

/**
 * Runs a Task's FunctionTask off the main thread and reports to its callbacks on the main thread.
 * Its FragmentTask is no longer running by the time the callbacks hear the end, so they may start
 * the next task.
 */
public class SEMAsyncTask extends AsyncTask<Void, Integer, ResponseHttp> {

    private final FragmentTask fragmentTask;
    private final Context context;
    /**
     * Not final: the owning fragment swaps it on attach and clears it on detach, and while it is
     * null the end is only recorded on the FragmentTask.
     */
    private TaskCallbacks callbacks;
    private Task task;
    private HashMap<String, Object> params;

    public SEMAsyncTask(FragmentTask fragmentTask, Context context) {
        this.fragmentTask = fragmentTask;
        // The application context outlives any activity, so the worker thread holds no screen.
        this.context = context.getApplicationContext();
    }

    public void setCallbacks(TaskCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * An AsyncTask runs only once, so every run needs a new instance.
     */
    public void executeTask(Task task, HashMap<String, Object> params) {
        this.task = task;
        this.params = params;
        execute();
    }

    @Override
    protected void onPreExecute() {
        if (callbacks != null) {
            callbacks.onPreExecute();
        }
    }

    @Override
    protected ResponseHttp doInBackground(Void... ignored) {
        return task.getFunctionTask().execute(params, context);
    }

    @Override
    protected void onPostExecute(ResponseHttp response) {
        fragmentTask.setRunning(false);
        if (callbacks != null) {
            callbacks.onPostExecute(response);
        }
    }

    @Override
    protected void onCancelled() {
        fragmentTask.setRunning(false);
        if (callbacks != null) {
            callbacks.onCancelled();
        }
    }
}
