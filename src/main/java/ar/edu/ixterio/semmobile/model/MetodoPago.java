/*
 * ConfirmarCompraAbonoActivity picks its Macroclick fragment for MACROCLICK and Bancard otherwise.
 */
package ar.edu.ixterio.semmobile.model;

/**
 * Payment gateways a subscription can be bought through.
 */
public enum MetodoPago {
    BANCARD,
    MACROCLICK
}
