/*
 * Serializable so it can travel in fragment arguments, and stored as JSON by SharedPreference. The
 * constructor leaves both warning messages null, so only deserialized copies can carry them.
 */
package ar.edu.ixterio.semmobile.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The municipality the user works with, and the address of its SEM server.
 */
public class Municipio implements Serializable {

    private String nombre;
    private String urlSem;
    private String simboloMoneda;
    private String mensajeAvisoCargaCredito;
    private String mensajeAvisoPagoVoluntario;

    public Municipio(String nombre, String urlSem, String simboloMoneda) {
        this.nombre = nombre;
        this.urlSem = urlSem;
        this.simboloMoneda = simboloMoneda;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUrlSem() {
        return urlSem;
    }

    public String getSimboloMoneda() {
        return simboloMoneda;
    }

    public String getMensajeAvisoCargaCredito() {
        return mensajeAvisoCargaCredito;
    }

    public String getMensajeAvisoPagoVoluntario() {
        return mensajeAvisoPagoVoluntario;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so a warning shows only when its
     * text has at least one character.
     */
    public boolean tieneAvisoCarga() {
        return !TextUtils.isEmpty(mensajeAvisoCargaCredito);
    }

    public boolean tieneAvisoPagoVoluntario() {
        return !TextUtils.isEmpty(mensajeAvisoPagoVoluntario);
    }
}
