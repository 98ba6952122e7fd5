/*
 * toString returns nombre, so adapters or spinners that show Abono objects display the plan name;
 * it is Serializable because PagoAbono holds one.
 */
package ar.edu.ixterio.semmobile.model.abono;

import java.io.Serializable;

/**
 * A subscription plan; it shows as its name.
 */
public class Abono implements Serializable {

    private Integer id;
    private String nombre;

    public Abono(Integer id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
