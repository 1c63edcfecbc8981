/*
 * A class with one shared instance and no state or behavior.
 */
package com.solvotia.usound.utility;

public final class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();

    private SingletonHolder() {
    }
}
