/*
 * SEMAsyncTask calls onPreExecute before the worker starts and then exactly one of onPostExecute
 * or onCancelled, whenever a host is attached.
 */
package ar.edu.ixterio.semmobile.tasks;

import ar.edu.ixterio.semmobile.model.ResponseHttp;

/**
 * What a screen hears of a running task, on the main thread.
 */
public interface TaskCallbacks {

    void onPreExecute();

    void onProgressUpdate(int percent);

    void onCancelled();

    void onPostExecute(ResponseHttp response);

    /**
     * Starts again the operation that runs this task, as a retry does.
     */
    void realizarOperacion(Task task);

    void setResponse(ResponseHttp response);
}
