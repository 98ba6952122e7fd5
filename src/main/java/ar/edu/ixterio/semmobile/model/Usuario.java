/*
 * Serializable for fragment arguments and stored as JSON by SharedPreference; WebServiceClient
 * reads only getUsuario from it.
 */
package ar.edu.ixterio.semmobile.model;

import java.io.Serializable;

/**
 * The signed-in user: the phone number is the user name.
 */
public class Usuario implements Serializable {

    private String usuario;
    private String email;

    public Usuario(String usuario, String email) {
        this.usuario = usuario;
        this.email = email;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getEmail() {
        return email;
    }
}
