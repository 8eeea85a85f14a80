package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;

import java.util.HashMap;
import java.util.Map;

/**
 * The route table. A route URL ("host/path?key=value", with or without a scheme) is opened by
 * typing its query values as the route declares and starting its class or calling its invoker.
 */
public class Router {

    private static final String TAG = "Router";

    private static final class Route {
        final Class<?> target;
        final MethodInvoker invoker;
        final ExtraTypes extraTypes;

        Route(Class<?> target, MethodInvoker invoker, ExtraTypes extraTypes) {
            this.target = target;
            this.invoker = invoker;
            this.extraTypes = extraTypes;
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    /**
     * Maps path to a class or an invoker; a later mapping of the same path replaces the earlier.
     */
    public static synchronized void map(String path, Class<?> target, MethodInvoker invoker, ExtraTypes extraTypes) {
        ROUTES.put(path, new Route(target, invoker, extraTypes));
    }

    /**
     * Opens a route URL; false, with nothing opened, when no route has its path.
     */
    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        String path = (uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath());
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Route route;
        synchronized (Router.class) {
            route = ROUTES.get(path);
        }
        if (route == null) {
            ELog.e(TAG, "no route for " + url);
            return false;
        }
        Bundle bundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            putExtra(bundle, route.extraTypes, key, uri.getQueryParameter(key));
        }
        if (route.invoker != null) {
            route.invoker.invoke(inTask(context), bundle);
        } else {
            BaseFragmentActivity.launch(context, route.target, bundle);
        }
        return true;
    }

    /**
     * An invoker's launcher starts its screen from the context it is given, which needs a task of
     * its own when it is no activity.
     */
    private static Context inTask(Context context) {
        if (context instanceof Activity) {
            return context;
        }
        return new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }

    private static void putExtra(Bundle bundle, ExtraTypes types, String key, String value) {
        String extraKey = types.transfer(key);
        switch (types.getType(key)) {
            case ExtraTypes.INT:
                bundle.putInt(extraKey, Integer.parseInt(value));
                break;
            case ExtraTypes.LONG:
                bundle.putLong(extraKey, Long.parseLong(value));
                break;
            case ExtraTypes.BOOLEAN:
                bundle.putBoolean(extraKey, Boolean.parseBoolean(value));
                break;
            case ExtraTypes.BYTE:
                bundle.putByte(extraKey, Byte.parseByte(value));
                break;
            default:
                bundle.putString(extraKey, value);
                break;
        }
    }
}
