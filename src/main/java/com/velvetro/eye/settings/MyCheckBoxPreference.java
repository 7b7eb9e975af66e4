/*
 * A checkbox preference that posts a CheckBoxUpdater onto its row view when bound (mode 0) and
 * again whenever its enabled state changes while bound (mode 1). It keeps the holder and its own
 * enabled flag in public fields for that updater, and clears the holder on detach.
 */
package com.velvetro.eye.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import core.CheckBoxUpdater;
import androidx.preference.PreferenceViewHolder;

public class MyCheckBoxPreference extends CheckBoxPreference {


    public PreferenceViewHolder holder;
    /**
     * Mirrors the last value passed to setEnabled.
     */
    public boolean enabled = true;

    public MyCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public MyCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBoxPreference(Context context) {
        super(context, null);
    }


    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.holder = holder;
        // Posting runs the update after binding returns, once the row view handles its queued
        // work.
        holder.itemView.post(new CheckBoxUpdater(this, 0));
    }

    @Override
    public final void onDetached() {
        super.onDetached();
        // Clearing the holder makes setEnabled skip posting once the view is detached.
        holder = null;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // The base class state is updated first, and then the mirrored flag, before the update is
        // posted.
        super.setEnabled(enabled);

        this.enabled = enabled;

        if(holder != null){
            holder.itemView.post(new CheckBoxUpdater(this, 1));
        }
    }
}
