package com.taltevo.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: creates the Application, points it at a REST server,
 * opens a route URL through Router and prints the activity that opened and the texts on its
 * screen. Not a test; run it as the README says:
 * StartApp BASE_URL ROUTE_URL
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("startapp.baseUrl", args[0]);
        System.setProperty("startapp.route", args[1]);
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        LocalPreferences.saveString(app, LocalPreferences.KEY_REST_BASE_URL, System.getProperty("startapp.baseUrl"));
        String route = System.getProperty("startapp.route");
        if (!Router.open(app, route)) {
            System.out.println("no route: " + route);
            return;
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        // an action route opens no screen of this app: it shows a toast or hands on an intent
        if (intent == null || intent.getComponent() == null) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println(intent == null ? "toast: " + ShadowToast.getTextOfLatestToast() : "started: " + intent);
            return;
        }
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        // let the screen's requests answer
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("opened: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        for (String text : screenTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown TextViews below view, in layout order. */
    public static List<String> screenTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(screenTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
