/*
 * Lets SEMAsyncTask mark its owner idle when a task ends or is cancelled.
 */
package ar.edu.ixterio.semmobile.fragment;

/**
 * A fragment that runs one task at a time and is told when it ends.
 */
public interface FragmentTask {

    void setRunning(Boolean running);
}
