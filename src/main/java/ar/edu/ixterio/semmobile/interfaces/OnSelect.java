/*
 * Callback that receives one selected item as a Serializable.
 */
package ar.edu.ixterio.semmobile.interfaces;

import java.io.Serializable;

public interface OnSelect {

    void select(Serializable object);
}
