/*
 * Maps an AudioStateHolder to its getIsHomeActive flag, boxed as a Boolean, so MainViewModel can
 * derive homeActive; one stateless INSTANCE serves every call.
 */
package app.viewmodel;

import androidx.arch.core.util.Function;

import co.solvotia.uTordaNex.uSoundCore.manager.AudioStateHolder;

final class HomeMapper<I, O> implements Function {
    public static final HomeMapper INSTANCE = new HomeMapper();

    @Override
    public Object apply(Object state) {
        return Boolean.valueOf(this.isHome((AudioStateHolder)state));
    }

    public final boolean isHome(AudioStateHolder state) {
        return state.getIsHomeActive();
    }

    HomeMapper() {
    }
}
