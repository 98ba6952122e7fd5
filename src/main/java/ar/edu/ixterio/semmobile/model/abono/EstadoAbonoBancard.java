/*
 * Four plain status constants with no fields, data or behaviour attached.
 */
package ar.edu.ixterio.semmobile.model.abono;

public enum EstadoAbonoBancard {
    PENDIENTE,
    REALIZADA,
    RECHAZADA,
    CANCELADA

}
