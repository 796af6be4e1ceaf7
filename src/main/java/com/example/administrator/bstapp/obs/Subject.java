/*
 * Process-wide publisher. getInstance lazily creates the single Subject, and screens register with
 * addNetListener. Listeners stay in the list until removeNetListener, and netWorkChanged calls
 * each one in the order they were added.
 */
package com.example.administrator.bstapp.obs;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a comment target from the list adapters to the screens that registered for it.
 */
public class Subject {

    private static Subject instance;
    private List<NetWorkListener> listeners = new ArrayList<>();

    public static synchronized Subject getInstance() {
        if (instance == null) {
            instance = new Subject();
        }
        return instance;
    }

    public void addNetListener(NetWorkListener listener) {
        listeners.add(listener);
    }

    public void removeNetListener(NetWorkListener listener) {
        // remove drops only the first equal entry, so a listener added twice needs two removals.
        listeners.remove(listener);
    }

    public void netWorkChanged(String target, int type) {
        for (NetWorkListener listener : listeners) {
            listener.netChanged(target, type);
        }
    }
}
