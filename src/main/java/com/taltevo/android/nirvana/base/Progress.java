/*
 * Builds one vertical, centered view holding a spinner, icon, text and button, and swaps it with a
 * content view so that only one of the two shows at a time. attach must run before any state
 * method, since each of them changes the visibility of the content it stores. loading shows the
 * spinner alone. The empty, network and error pages all go through show, which records the state
 * that the button's click later reads to pick which Callback method to call. loadingSuccess hides
 * the state view and brings the content back.
 */
package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A state view laid over a screen's content: loading, loaded, empty, no network or error. The
 * state page's button, when it has one, calls the Callback for that state.
 */
public class Progress {

    /**
     * Each method runs on a click of the state page's button, chosen by the page shown last.
     */
    public interface Callback {
        void todoAfterEmpty();

        void todoAfterError();

        void todoAfterNetworkBlocked();
    }

    /**
     * Only show sets state; until a page is shown it holds 0, the same as STATE_EMPTY.
     */
    private static final int STATE_EMPTY = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_NETWORK_BLOCKED = 2;

    private final Callback callback;
    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView textView;
    private final Button button;
    private View content;
    private int state;

    public Progress(Context context, Callback callback) {
        this.callback = callback;
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than empty or error falls to the network case, so a new state
                // needs its own branch here.
                if (state == STATE_EMPTY) {
                    Progress.this.callback.todoAfterEmpty();
                } else if (state == STATE_ERROR) {
                    Progress.this.callback.todoAfterError();
                } else {
                    Progress.this.callback.todoAfterNetworkBlocked();
                }
            }
        });
        // Child order sets the order on screen, from top to bottom: spinner, icon, text, then
        // button.
        stateView.addView(progressBar);
        stateView.addView(iconView);
        stateView.addView(textView);
        stateView.addView(button);
    }

    /**
     * Lays the state view over content inside container.
     */
    public void attach(ViewGroup container, View content) {
        this.content = content;
        // Added after the content, the state view fills the container and is drawn over the
        // earlier children; it starts hidden until a state method shows it.
        container.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateView.setVisibility(View.GONE);
    }

    /**
     * Hides the icon, text and button so that a page shown before does not stay under the spinner;
     * state keeps its last value.
     */
    public void loading() {
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

    public void loadingSuccess() {
        stateView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    public void loadingSuccessButEmpty(int icon, String text, String buttonText) {
        show(STATE_EMPTY, icon, text, buttonText);
    }

    public void networkblocked(int icon, String text, String buttonText) {
        show(STATE_NETWORK_BLOCKED, icon, text, buttonText);
    }

    public void error(int icon, String text, String buttonText) {
        show(STATE_ERROR, icon, text, buttonText);
    }

    private void show(int state, int icon, String text, String buttonText) {
        // Set before the views change, so a click that follows this call reaches the callback for
        // this page.
        this.state = state;
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(icon);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        // A page without button text has no button.
        button.setVisibility(buttonText == null ? View.GONE : View.VISIBLE);
        button.setText(buttonText);
    }
}
