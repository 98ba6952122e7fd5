/*
 * Filled by Gson, with every field optional. monto and saldoPrevio are boxed Doubles that read as
 * null when absent, and operaciones is null rather than empty when the JSON has no list.
 */
package ar.edu.ixterio.semmobile.model;

import java.util.List;

/**
 * One account movement, as the movement list hands it to the detail screen in JSON.
 */
public class Transaccion {

    private String codigo;
    private String descripcion;
    private String zona;
    private String matricula;
    private Double monto;
    private Double saldoPrevio;
    private List<Operacion> operaciones;

    public String getCodigo() {
        return codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getZona() {
        return zona;
    }

    public String getMatricula() {
        return matricula;
    }

    public Double getMonto() {
        return monto;
    }

    public Double getSaldoPrevio() {
        return saldoPrevio;
    }

    public List<Operacion> getOperaciones() {
        return operaciones;
    }
}
