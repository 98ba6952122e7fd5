/*
 * Offers getters only, so its values come from Gson, which fills fields by name and leaves absent
 * ones null. Numbers are boxed Long, so a missing monto, idMulta or productPrice reads as null
 * rather than 0. SEMUtil.convertirMonto and convertirMontoMacroClick turn that null into zero.
 * estado is compared with EstadoBancard's nombre values.
 */
package ar.edu.ixterio.semmobile.model;

/**
 * Operation data that the SEM server sends with a reply. Which fields are set depends on the task.
 */
public class Extra {

    private String processId;
    private String estado;
    private String fecha;
    private String transactionId;
    private String preferenceId;
    private String tipo;
    private String tipoMulta;
    private String codigoMulta;
    private String inicioAbono;
    private String finAbono;
    private String zonaAbono;
    private String url;
    private Long monto;
    private Long idMulta;
    /**
     * Macroclick's price in cents, as SEMUtil.convertirMontoMacroClick divides it by 100.
     */
    private Long productPrice;

    public String getProcessId() {
        return processId;
    }

    public String getEstado() {
        return estado;
    }

    public String getFecha() {
        return fecha;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getPreferenceId() {
        return preferenceId;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTipoMulta() {
        return tipoMulta;
    }

    public String getCodigoMulta() {
        return codigoMulta;
    }

    public String getInicioAbono() {
        return inicioAbono;
    }

    public String getFinAbono() {
        return finAbono;
    }

    public String getZonaAbono() {
        return zonaAbono;
    }

    public String getUrl() {
        return url;
    }

    public Long getMonto() {
        return monto;
    }

    public Long getIdMulta() {
        return idMulta;
    }

    public Long getProductPrice() {
        return productPrice;
    }
}
