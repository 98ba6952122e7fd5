/*
 * Built directly by WebServiceClient for local failures, or filled by Gson through the no-argument
 * constructor; an errorCode absent from the JSON stays 0.
 */
package ar.edu.ixterio.semmobile.model;

/**
 * Reply of the SEM server: a code that the screens switch on and the server's message.
 */
public class ResponseHttp {

    private int errorCode;
    private String messageError;

    public ResponseHttp() {
    }

    public ResponseHttp(int errorCode, String messageError) {
        this.errorCode = errorCode;
        this.messageError = messageError;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessageError() {
        return messageError;
    }
}
