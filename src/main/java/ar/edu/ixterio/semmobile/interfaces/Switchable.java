/*
 * Contract with one method that takes the Fragment to switch to.
 */
package ar.edu.ixterio.semmobile.interfaces;

import androidx.fragment.app.Fragment;

public interface Switchable {

    void switchFragment(Fragment fragment);
}
