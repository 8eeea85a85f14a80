/*
 * Gives an IntentService one Volley queue of its own, built lazily by executeRequest and stopped
 * in onDestroy.
 */
package com.taltevo.android.services;

import android.app.IntentService;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * An IntentService whose requests answer on Volley's network thread, so onHandleIntent can block
 * on a RequestFuture without waiting for the main thread.
 */
public abstract class IntentServiceBase extends IntentService {

    private RequestQueue requestQueue;

    public IntentServiceBase(String name) {
        super(name);
    }

    public synchronized void executeRequest(Request<?> request) {
        // Built on first use, with no cache and one network thread; the delivery executor runs
        // callbacks inline on that thread instead of posting them to the main looper.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                    new ExecutorDelivery(Runnable::run));
            requestQueue.start();
        }
        requestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        // Takes the same lock as executeRequest, so a queue is never being built while it is
        // stopped.
        synchronized (this) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
        }
        super.onDestroy();
    }
}
