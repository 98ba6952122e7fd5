/*
 * Serializable so it can pass as the "pagoAbono" extra and fragment argument; its Abono must stay
 * Serializable too, or writing it fails.
 */
package ar.edu.ixterio.semmobile.model;

import ar.edu.ixterio.semmobile.model.abono.Abono;

import java.io.Serializable;

/**
 * A subscription chosen for a plate, with the day and hour it starts ("yyyy-MM-dd HH:mm").
 */
public class PagoAbono implements Serializable {

    private String matricula;
    /**
     * Kept as text; nothing here checks the format.
     */
    private String inicio;
    private Abono abono;

    public PagoAbono(String matricula, String inicio, Abono abono) {
        this.matricula = matricula;
        this.inicio = inicio;
        this.abono = abono;
    }

    public String getMatricula() {
        return matricula;
    }

    public String getInicio() {
        return inicio;
    }

    public Abono getAbono() {
        return abono;
    }
}
