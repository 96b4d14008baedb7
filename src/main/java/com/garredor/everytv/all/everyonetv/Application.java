/*
 * Keeps a static handle to the running Application and one Volley queue for the whole app, so
 * other code can submit requests through addToRequestQueue once onCreate has run.
 */
package com.garredor.everytv.all.everyonetv;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Application extends android.app.Application {
    private static Application instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    /**
     * This is null until Android has run onCreate on this class.
     */
    public static Application getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
