/*
 * Cancels through WebServiceClient.subscriptionCancelBancard using urlSem, matricula and
 * transactionId from the map; unlike SubscriptionCancelMacroclickTask, it neither reads nor sends
 * a usuario.
 */
package ar.edu.ixterio.semmobile.tasks.abonos.bancard;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class SubscriptionCancelBancardTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        String urlSem = (String) hm.get("urlSem");
        String matricula = (String) hm.get("matricula");
        String transactionId = (String) hm.get("transactionId");
        // urlSem comes first here to match this client method's signature, not the usuario-first
        // order of other calls.
        return (new WebServiceClient(context)).subscriptionCancelBancard(urlSem, matricula, transactionId);
    }
}
