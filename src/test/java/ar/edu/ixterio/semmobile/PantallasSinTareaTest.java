/*
 * Tests screens and a worker that run no request task; each builds its component directly and
 * inspects it through Robolectric shadows. The Bancard checkout reads its process id from
 * SharedPreference and reacts to the URLs its WebViewClient sees starting. The web container loads
 * its url extra. The movement detail fills its fields and list from a JSON extra. The worker posts
 * a notification and runs synchronously through a test WorkManager.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import ar.edu.ixterio.semmobile.activity.DetalleMovimientoActivity;
import ar.edu.ixterio.semmobile.activity.MainActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.BancardWebActivity;
import ar.edu.ixterio.semmobile.activity.web.ContenedorWebActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.ParametroBancard;
import ar.edu.ixterio.semmobile.worker.NotificationEmStartedWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens and work that run without a server task: the gateway's checkout, the web container, a
 * movement's detail and the parking-started notification.
 */
public class PantallasSinTareaTest extends SemTestBase {

    @Test
    public void bancardCheckoutLoadsTheStoredProcessAndReturnsToTheMainScreen() {
        // BancardWebActivity reads this stored process id when it opens and puts it in the URL it
        // loads.
        ParametroBancard bancard = new ParametroBancard();
        bancard.setProcessId("9f2c");
        new SharedPreference(context).guardarBancard(bancard);
        BancardWebActivity activity = Robolectric.buildActivity(BancardWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.bancard_webview);
        // The page comes from the session's SEM url with the process id as query value, and the
        // title is the municipio name from the session.
        assertEquals(server.getUrl() + "/getHTML?processIDValue=9f2c", shadowOf(web).getLastLoadedUrl());
        assertEquals("Asunción", activity.getTitle().toString());

        // The page-start callbacks are invoked by hand, since the shadow WebView does not
        // navigate.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The checkout page itself triggers nothing.
        client.onPageStarted(web, server.getUrl() + "/getHTML?processIDValue=9f2c", null);
        assertFalse(activity.isFinishing());
        // A success=false URL under voluntaryPaymentBancard shows the fine-payment error toast.
        client.onPageStarted(web, server.getUrl() + "/voluntaryPaymentBancard?success=false", null);
        assertEquals("Error en pago voluntario", ShadowToast.getTextOfLatestToast());
        // A success=true URL shows the success toast, opens MainActivity and finishes the
        // checkout.
        client.onPageStarted(web, server.getUrl() + "/credito?success=true", null);
        assertEquals("Su pago fue realizado con éxito", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), siguientePantalla().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webContainerShowsTheGivenPageUnderTheMunicipiosName() {
        Intent intent = new Intent(context, ContenedorWebActivity.class).putExtra("url", server.getUrl() + "/macroclick/checkout?id=7");
        ContenedorWebActivity activity = Robolectric.buildActivity(ContenedorWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(server.getUrl() + "/macroclick/checkout?id=7", shadowOf(web).getLastLoadedUrl());
        assertEquals("Asunción", activity.getTitle().toString());
        // Calling onPageFinished by hand is what hides the progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, server.getUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void movementDetailFillsEveryField() {
        // The movement is -3500.0 against a prior balance of 12000.0, with two operations in time
        // order.
        String json = "{\"codigo\":\"TX-77\",\"descripcion\":\"Estacionamiento\",\"zona\":\"Centro\",\"matricula\":\"ABC123\","
                + "\"monto\":-3500.0,\"saldoPrevio\":12000.0,\"operaciones\":[{\"fechaHora\":\"15/12/2026 10:00\","
                + "\"tipoOperacion\":\"Inicio\"},{\"fechaHora\":\"15/12/2026 11:00\",\"tipoOperacion\":\"Fin\"}]}";
        Intent intent = new Intent(context, DetalleMovimientoActivity.class).putExtra("transaccion", json);
        DetalleMovimientoActivity activity = Robolectric.buildActivity(DetalleMovimientoActivity.class, intent).setup().get();

        assertEquals("Nro. de control: TX-77", texto(activity, R.id.tv_numero_control));
        // Amounts use the session's Gs. prefix with dot grouping and comma decimals: -3500.0
        // becomes Gs. -3.500,00.
        assertEquals("Gs. -3.500,00", texto(activity, R.id.tv_monto));
        // The negative amount is drawn in #C62828, while the positive prior balance below is not.
        assertEquals(Color.parseColor("#C62828"), ((TextView) activity.findViewById(R.id.tv_monto)).getCurrentTextColor());
        assertEquals("Gs. 12.000,00", texto(activity, R.id.tv_saldo_previo));
        assertTrue(((TextView) activity.findViewById(R.id.tv_saldo_previo)).getCurrentTextColor() != Color.parseColor("#C62828"));
        assertEquals("Estacionamiento", texto(activity, R.id.tv_operacion));
        assertEquals("ABC123", texto(activity, R.id.tv_patente));
        // A zona value in the JSON makes its row visible.
        assertTrue(visible(activity, R.id.layout_zona));
        assertEquals("Centro", texto(activity, R.id.tv_zona));
        RecyclerView operaciones = activity.findViewById(R.id.rv_operaciones);
        assertEquals(2, operaciones.getAdapter().getItemCount());
        // The RecyclerView creates no child rows until it is measured and laid out, so it is sized
        // to 360 by 400 by hand before the first row is read.
        operaciones.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        operaciones.layout(0, 0, 360, 400);
        assertEquals("Inicio", ((TextView) operaciones.getChildAt(0).findViewById(R.id.tv_tipo_operacion)).getText().toString());
    }

    @Test
    public void workManagerPostsTheParkingStartedNotification() throws Exception {
        // The SynchronousExecutor runs enqueued work on the calling thread, so the result future
        // is complete when get returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(NotificationEmStartedWorker.class);
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState());

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The notification is looked up by the id under which the worker posts it.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("my_channel_id_02", notification.getChannelId());
        assertEquals("Estacionamiento iniciado", shadowOf(notification).getContentTitle().toString());
        assertEquals(R.drawable.ic_notification_sem, notification.getSmallIcon().getResId());
        // Tapping the notification opens MainActivity with the gcm extra set.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Alarma_SEM", tap.getStringExtra("gcm"));
    }
}
