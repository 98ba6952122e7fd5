/*
 * Both tests open the credit screen, run a sensor look-up through its task fragment and compare
 * the reply that the screen stored (code, a space, then message) with the sensors in the SemServer
 * seed data.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import ar.edu.ixterio.semmobile.activity.comprarcredito.ComprarCreditoBancardActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.tasks.Task;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The sensor look-ups have no screen here: they run through a screen's SEMFragmentTask, which hands
 * the reply to that screen.
 */
public class SensorTaskTest extends SemTestBase {

    /**
     * claveValor alternates key and value, so an odd count throws at claveValor[i + 1]. The pairs
     * are put after usuario and urlSem, so a pair with either key replaces the session value.
     */
    private String buscar(Task task, Object... claveValor) {
        ComprarCreditoBancardActivity pantalla = abrir(ComprarCreditoBancardActivity.class,
                new Intent(context, ComprarCreditoBancardActivity.class));
        Map<String, Object> map = new HashMap<>();
        map.put("usuario", new SharedPreference(context).getUsuario());
        map.put("urlSem", new SharedPreference(context).getUrlSem());
        for (int i = 0; i < claveValor.length; i += 2) {
            map.put((String) claveValor[i], claveValor[i + 1]);
        }
        // A screen without a fragment under this tag yields null here, and start then fails.
        SEMFragmentTask fragment = (SEMFragmentTask) pantalla.getSupportFragmentManager().findFragmentByTag("cta_cte_fragment");
        fragment.start(task, map);
        esperarRespuesta(pantalla);
        // Confirms that the fragment ran the requested task, so the reply read below belongs to it
        // and not to some other call the screen made on opening.
        assertEquals(task, fragment.getmTask());
        return pantalla.getResponse().getErrorCode() + " " + pantalla.getResponse().getMessageError();
    }

    @Test
    public void findsASensorByItsCode() {
        assertEquals("1060 S-001: libre", buscar(Task.BUSCAR_SENSOR_POR_CODIGO, "externalSensorId", "S-001"));
    }

    @Test
    public void findsTheFreeSensorsAroundAPoint() {
        // The lines come nearest first, each with its distance in whole metres; onlyFree leaves
        // out occupied sensors.
        assertEquals("1060 S-003: libre, a 4 m\nS-001: libre, a 248 m", buscar(Task.BUSCAR_SENSOR_POR_COORDENADAS,
                "latitud", -25.28403, "longitud", -57.63602, "onlyFree", true));
    }
}
