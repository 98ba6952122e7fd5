/*
 * Reads and writes session values as Gson JSON strings, one key each, in a private preferences
 * file. Each getter parses a fresh object, so changing a returned object does not change what is
 * stored until it is saved again. Writes use apply, which persists in the background.
 */
package ar.edu.ixterio.semmobile.data;

import android.content.Context;
import android.content.SharedPreferences;

import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ParametroBancard;
import ar.edu.ixterio.semmobile.model.ParametroMacroClick;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.util.JsonUtils;

/**
 * The app's stored session, kept as JSON in one SharedPreferences file. The login stores the user
 * under "usuario" and the municipio under "municipio".
 */
public class SharedPreference {

    public static final String PREFERENCES = "sem_preferences";
    public static final String KEY_USUARIO = "usuario";
    public static final String KEY_MUNICIPIO = "municipio";
    private static final String KEY_BANCARD = "bancard";
    private static final String KEY_MACROCLICK = "macroclick";

    private final SharedPreferences preferences;

    public SharedPreference(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * A key never written gives a null string, which Gson turns into a null result instead of
     * throwing.
     */
    private <T> T leer(String key, Class<T> clase) {
        return JsonUtils.gson().fromJson(preferences.getString(key, null), clase);
    }

    /**
     * Saving null stores the JSON text null, which leer reads back as null.
     */
    private void guardar(String key, Object valor) {
        preferences.edit().putString(key, JsonUtils.gson().toJson(valor)).apply();
    }

    public Usuario getUsuario() {
        return leer(KEY_USUARIO, Usuario.class);
    }

    public Municipio getMunicipio() {
        return leer(KEY_MUNICIPIO, Municipio.class);
    }

    /**
     * Needs a stored municipio: with none, getMunicipio returns null and this call throws
     * NullPointerException.
     */
    public String getUrlSem() {
        return getMunicipio().getUrlSem();
    }

    public String getUrlMunicipio() {
        return getUrlSem();
    }

    public void guardarBancard(ParametroBancard bancard) {
        guardar(KEY_BANCARD, bancard);
    }

    public ParametroBancard getBancard() {
        return leer(KEY_BANCARD, ParametroBancard.class);
    }

    public void guardarMacroClick(ParametroMacroClick macroClick) {
        guardar(KEY_MACROCLICK, macroClick);
    }

    /**
     * Forgets the user and any payment in progress; the municipio stays for the next login.
     */
    public void cerrarSesion() {
        // All three removals go in one edit, so they are applied together.
        preferences.edit().remove(KEY_USUARIO).remove(KEY_BANCARD).remove(KEY_MACROCLICK).apply();
    }
}
