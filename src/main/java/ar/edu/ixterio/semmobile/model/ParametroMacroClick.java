/*
 * Copies the two values out of an Extra so SharedPreference can store them as JSON; it has no
 * getters.
 */
package ar.edu.ixterio.semmobile.model;

/**
 * What a started Macroclick payment needs later: its transaction id and checkout address.
 */
public class ParametroMacroClick {

    private String transactionId;
    private String url;

    public ParametroMacroClick(final Extra extra) {
        transactionId = extra.getTransactionId();
        url = extra.getUrl();
    }
}
