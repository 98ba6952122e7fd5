/*
 * Keeps the current SEMAsyncTask and a running flag in a fragment instance that survives activity
 * recreation. onAttach and onDetach move the task's callbacks to the new host, and start creates a
 * new SEMAsyncTask for each run.
 */
package ar.edu.ixterio.semmobile.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * A headless fragment, retained across configuration changes, that runs its host activity's tasks
 * one at a time and reports them to whichever activity hosts it at the time.
 */
public class SEMFragmentTask extends Fragment implements FragmentTask {

    private SEMAsyncTask mAsyncTask;
    private boolean running;
    private Task mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mAsyncTask != null) {
            // The host activity must implement TaskCallbacks, or this cast throws
            // ClassCastException.
            mAsyncTask.setCallbacks((TaskCallbacks) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAsyncTask != null) {
            mAsyncTask.setCallbacks(null);
        }
    }

    /**
     * Needs the fragment attached, since requireActivity throws otherwise; the map is copied so
     * later changes by the caller do not reach the running task.
     */
    public void start(Task task, Map<String, Object> params) {
        mTask = task;
        running = true;
        mAsyncTask = new SEMAsyncTask(this, requireActivity());
        mAsyncTask.setCallbacks((TaskCallbacks) requireActivity());
        mAsyncTask.executeTask(task, new HashMap<>(params));
    }

    public boolean isRunning() {
        return running;
    }

    public Task getmTask() {
        return mTask;
    }

    @Override
    public void setRunning(Boolean running) {
        this.running = running;
    }
}
