package ar.edu.ixterio.semmobile.model;

import android.text.TextUtils;

/**
 * Configuración de la URL donde se aloja el ChatBot
 */
public class BotExternoConfig {

    private boolean enabled;
    private String primaryURL;
    private String secondaryURL;

    /**
     * Obtiene la URL primaria donde se aloja el ChatBot
     */
    public String getPrimaryUrl() {
        // An empty string is returned as null, so callers need only a null check.
        return TextUtils.isEmpty(primaryURL) ? null : primaryURL;
    }

    /**
     * Obtiene la URL secundaria donde se aloja el ChatBot
     */
    public String getSecondaryURL() {
        // Same as the primary URL: an empty value comes back as null.
        return TextUtils.isEmpty(secondaryURL) ? null : secondaryURL;
    }

    /**
     * Determina si el Chatbot esta habilitado o no
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Setea si el Chatbot esta habilitado o no
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Setea la URL Primaria del Chatbot
     */
    public void setPrimaryURL(String primaryURL) {
        this.primaryURL = primaryURL;
    }

    /**
     * Setea la URL Secundaria del Chatbot
     */
    public void setSecondaryURL(String secondaryURL) {
        this.secondaryURL = secondaryURL;
    }

    /***
     * Determina si la URL Primaria tiene un valor o no
     */
    public boolean tienePrimaryUrl() {
        // True exactly when getPrimaryUrl() would return a non-null value.
        return !TextUtils.isEmpty(primaryURL);
    }

    /***
     * Determina si la URL Secundaria tiene un valor o no
     */
    public boolean tieneSecondaryUrl() {
        // True exactly when getSecondaryURL() would return a non-null value.
        return !TextUtils.isEmpty(secondaryURL);
    }
}
