/*
 * SEMAsyncTask calls execute on its worker thread with a copy of the caller's map and the
 * application context.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.model.ResponseHttp;

import java.util.HashMap;

/**
 * One call to the SEM server, with its values taken from the map by key. Runs off the main thread.
 */
public interface FunctionTask {

    ResponseHttp execute(HashMap hm, Context context);
}
