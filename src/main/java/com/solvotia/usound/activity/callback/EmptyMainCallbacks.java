/*
 * BackPressListener whose onCallback always throws a NullPointerException when called.
 */
package com.solvotia.usound.activity.callback;

import com.solvotia.usound.activity.MainActivity;

public class EmptyMainCallbacks implements MainActivity.BackPressListener {

    public void onCallback() {
        throw null;
    }
}
