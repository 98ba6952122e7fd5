/*
 * Calls WebServiceClient.subscriptionCheckLastBancard with only urlSem and matricula from the map,
 * with no usuario, and returns the client's ResponseHttp.
 */
package ar.edu.ixterio.semmobile.tasks.abonos.bancard;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class SubscriptionCheckLastBancardTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        String urlSem = (String) hm.get("urlSem");
        // A null matricula from an absent key is forwarded without any check.
        String matricula = (String) hm.get("matricula");

        return (new WebServiceClient(context)).subscriptionCheckLastBancard(urlSem, matricula);
    }
}
