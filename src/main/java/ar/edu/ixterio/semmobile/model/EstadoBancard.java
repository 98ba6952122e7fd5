/*
 * Each nombre equals its constant's name, so matching a server estado against getNombre is the
 * same as matching against name().
 */
package ar.edu.ixterio.semmobile.model;

/**
 * States of a Bancard operation; nombre is the word the SEM server sends in estado.
 */
public enum EstadoBancard {
    PENDING("PENDING"),
    PAID("PAID"),
    CANCELLED("CANCELLED"),
    DEVUELTA("DEVUELTA"),
    EXPIRED("EXPIRED");

    private final String nombre;

    EstadoBancard(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }
}
