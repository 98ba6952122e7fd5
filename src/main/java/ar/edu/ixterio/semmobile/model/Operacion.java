/*
 * A plain holder filled by Gson from the list inside a Transaccion; both values stay unparsed
 * strings.
 */
package ar.edu.ixterio.semmobile.model;

/**
 * One step of a movement: when it happened and what it was.
 */
public class Operacion {

    private String fechaHora;
    private String tipoOperacion;

    public String getFechaHora() {
        return fechaHora;
    }

    public String getTipoOperacion() {
        return tipoOperacion;
    }
}
