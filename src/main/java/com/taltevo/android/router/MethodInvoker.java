package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

/**
 * A route's static entry point, called with the caller's Context and the route's extras.
 */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
