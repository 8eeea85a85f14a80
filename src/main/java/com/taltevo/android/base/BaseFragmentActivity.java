package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Base of every screen: the home button, menu clicks passed on once per quick burst, the app's
 * request queue and a progress dialog.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    private static RequestQueue sRequestQueue;

    private boolean homeButtonFinish = true;
    private boolean dispatchingMildSelected;
    private long lastOptionsItemTime = -MildClickListener.MIN_CLICK_DELAY;
    private ProgressDialog progressDialog;

    /**
     * Starts an activity with the given extras.
     */
    public static void launch(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /**
     * Starts intent; from a context that is no activity it opens in a new task.
     */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportHomeButtonFinish(true);
    }

    /**
     * Shows home-as-up; when finish is true, home closes the screen.
     */
    public void setSupportHomeButtonFinish(boolean finish) {
        homeButtonFinish = finish;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (dispatchingMildSelected) {
            // called back from onOptionsItemMildSelected: the plain handling
            if (item.getItemId() == android.R.id.home && homeButtonFinish) {
                finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastOptionsItemTime < MildClickListener.MIN_CLICK_DELAY) {
            return true;
        }
        lastOptionsItemTime = now;
        dispatchingMildSelected = true;
        try {
            return onOptionsItemMildSelected(item);
        } finally {
            dispatchingMildSelected = false;
        }
    }

    /**
     * A menu click that passed the burst filter; subclasses hand what they don't handle to
     * super.onOptionsItemSelected.
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    public void executeRequest(Request<?> request) {
        synchronized (BaseFragmentActivity.class) {
            if (sRequestQueue == null) {
                // answers are delivered on the main thread
                sRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
                sRequestQueue.start();
            }
        }
        sRequestQueue.add(request);
    }

    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideSoftInputFromWindow() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
