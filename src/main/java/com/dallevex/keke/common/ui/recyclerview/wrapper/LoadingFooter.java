/*
 * Inflates the footer layout into itself and maps each State to visibility and text in setState.
 * The constructor calls setState with Normal, so a new footer starts hidden. The current state is
 * kept, so callers can read it back with getState.
 */
package com.dallevex.keke.common.ui.recyclerview.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.keke.common.R;

/**
 * List footer for paging: nothing (Normal), a spinner (Loading), an end note (TheEnd) or a
 * tap-to-retry note (NetWorkError).
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;
    private final View progress;
    private final TextView text;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER);
        // attachToRoot true adds the layout's children to this view, which the findViewById calls
        // then search.
        LayoutInflater.from(context).inflate(R.layout.keke_list_loading_footer, this, true);
        progress = findViewById(R.id.keke_footer_progress);
        text = (TextView) findViewById(R.id.keke_footer_text);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            // Only Loading shows the progress view; the other visible states hide it and show text
            // alone.
            case Loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                text.setText(R.string.keke_footer_loading);
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                text.setText(R.string.keke_footer_end);
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                text.setText(R.string.keke_footer_network_error);
                break;
            // Normal hides the whole footer with GONE, so it takes no space in the list; the
            // progress view and text keep whatever they last showed.
            default:
                setVisibility(GONE);
                break;
        }
    }
}
