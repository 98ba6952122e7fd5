/*
 * post returns this type when the reply parses; extra is null if the JSON has none.
 */
package ar.edu.ixterio.semmobile.model;

/**
 * A SEM server reply read from JSON, with the operation data in extra.
 */
public class ResponseWS extends ResponseHttp {

    private Extra extra;

    public Extra getExtra() {
        return extra;
    }
}
