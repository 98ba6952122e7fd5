/*
 * SEMUtil.getTipoContribuyente indexes values() by spinner position, so reordering or adding
 * constants must match the spinner's entries.
 */
package ar.edu.ixterio.semmobile.model;

/**
 * Taxpayer types in the order of the document-type spinner; nombre is sent as "taxPayerType".
 */
public enum TipoContribuyente {
    NINGUNO("NINGUNO"),
    RUC_PERSONA_FISICA("RUC_PERSONA_FISICA"),
    RUC_PERSONA_JURIDICA("RUC_PERSONA_JURIDICA"),
    CEDULA("CEDULA");

    private final String nombre;

    TipoContribuyente(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }
}
