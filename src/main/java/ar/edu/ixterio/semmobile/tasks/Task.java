/*
 * Each constant holds one FunctionTask instance, created when the enum class loads and shared by
 * every run of that task. Any field in an implementation is therefore shared across runs.
 * SEMAsyncTask reaches the work through getFunctionTask. A constant is also what a screen passes
 * to SEMFragmentTask.start, and to TaskCallbacks.realizarOperacion to repeat a run.
 */
package ar.edu.ixterio.semmobile.tasks;

import ar.edu.ixterio.semmobile.tasks.abonos.bancard.SubscriptionCancelBancardTask;
import ar.edu.ixterio.semmobile.tasks.abonos.bancard.SubscriptionCheckLastBancardTask;
import ar.edu.ixterio.semmobile.tasks.abonos.bancard.SubscriptionStartBancardTask;
import ar.edu.ixterio.semmobile.tasks.abonos.macroclick.SubscriptionCancelMacroclickTask;
import ar.edu.ixterio.semmobile.tasks.abonos.macroclick.SubscriptionCheckLastMacroclickTask;
import ar.edu.ixterio.semmobile.tasks.abonos.macroclick.SubscriptionStartMacroclickTask;
import ar.edu.ixterio.semmobile.tasks.account.EliminarCuentaTask;
import ar.edu.ixterio.semmobile.tasks.account.SolicitarCodigoEliminarCuentaTask;

/**
 * The operations a screen can start, each run by its FunctionTask.
 */
public enum Task {
    ELIMINAR_CUENTA_TASK(new EliminarCuentaTask()),
    SOLICITAR_CODIGO_ELIMINAR_CUENTA_TASK(new SolicitarCodigoEliminarCuentaTask()),
    /**
     * The Bancard credit, voluntary payment and sensor task classes are used without an import, so
     * they sit in this same package.
     */
    INICIAR_CARGA_BANCARD(new IniciarCargaCreditoBancardTask()),
    CANCELAR_TRANSACCION_BANCARD(new CancelarOperacionPendienteBancardTask()),
    CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD(new ConsultarUltimaCargaCreditoBancardTask()),
    INICIAR_PAGO_VOLUNTARIO_BANCARD(new IniciarPagoVoluntarioBancardTask()),
    CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD(new ConsultarUltimoPagoVoluntarioBancardTask()),
    /**
     * Subscription tasks come as start, check-last and cancel triples, one triple per gateway.
     */
    SUBSCRIPTION_START_BANCARD_TASK(new SubscriptionStartBancardTask()),
    SUBSCRIPTION_CHECK_LAST_BANCARD_TASK(new SubscriptionCheckLastBancardTask()),
    SUBSCRIPTION_CANCEL_BANCARD_TASK(new SubscriptionCancelBancardTask()),
    SUBSCRIPTION_START_MACROCLICK_TASK(new SubscriptionStartMacroclickTask()),
    SUBSCRIPTION_CHECK_LAST_MACROCLICK_TASK(new SubscriptionCheckLastMacroclickTask()),
    SUBSCRIPTION_CANCEL_MACROCLICK_TASK(new SubscriptionCancelMacroclickTask()),
    BUSCAR_SENSOR_POR_CODIGO(new BuscarSensorPorCodigoTask()),
    BUSCAR_SENSOR_POR_COORDENADAS(new BuscarSensorPorCoordenadasTask());

    private final FunctionTask functionTask;

    Task(FunctionTask functionTask) {
        this.functionTask = functionTask;
    }

    public FunctionTask getFunctionTask() {
        return functionTask;
    }
}
