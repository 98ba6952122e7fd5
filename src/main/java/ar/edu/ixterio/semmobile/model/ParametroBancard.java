package ar.edu.ixterio.semmobile.model;

/**
 * The type Parametro bancard.
 */
public class ParametroBancard {

    private String processId;

    /**
     * Instantiates a new Parametro bancard.
     */
    public ParametroBancard() {
        // Constructor de clase.
    }

    /**
     * Instantiates a new Parametro bancard.
     *
     * @param extra the extra
     */
    public ParametroBancard(final Extra extra) {
        // Copies only the process id from the Extra. A null extra throws NullPointerException, and
        // later changes to extra are not reflected.
        processId = extra.getProcessId();
    }

    /**
     * Gets process id.
     *
     * @return the process id
     */
    public String getProcessId() {
        return processId;
    }

    /**
     * Sets process id.
     *
     * @param processId the process id
     */
    public void setProcessId(final String processId) {
        this.processId = processId;
    }
}
