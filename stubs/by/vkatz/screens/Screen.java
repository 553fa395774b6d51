/*
 * Stand-in for Screen of the by.vkatz library, which can't be had here: written from the app's
 * calls, with only the members that it uses.
 */
package by.vkatz.screens;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/** One screen of a ScreensActivity: its view comes from createView() and initView() sets it up. */
public abstract class Screen extends Fragment {

    public abstract View createView();

    public void initView(View view) {
    }

    /** Keeps value (a String, an Int or any Serializable) under key; returns this screen. */
    public Screen withData(String key, Serializable value) {
        if (getArguments() == null) setArguments(new Bundle());
        getArguments().putSerializable(key, value);
        return this;
    }

    public Object getData(String key) {
        return getArguments() == null ? null : getArguments().get(key);
    }

    /** The activity that shows this screen, null when detached. */
    public ScreensActivity getParent() {
        return (ScreensActivity) getActivity();
    }

    /** Returns true when the screen handled Back itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }
}
