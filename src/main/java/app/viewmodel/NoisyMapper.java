/*
 * Maps an AudioStateHolder to its getIsNoisyActive flag, boxed as a Boolean, so MainViewModel can
 * derive noisyActive; one stateless INSTANCE serves every call.
 */
package app.viewmodel;

import androidx.arch.core.util.Function;

import co.solvotia.uTordaNex.uSoundCore.manager.AudioStateHolder;

final class NoisyMapper<I, O> implements Function {
    public static final NoisyMapper INSTANCE = new NoisyMapper();

    @Override
    public Object apply(Object state) {
        return Boolean.valueOf(this.isNoisy((AudioStateHolder)state));
    }

    public final boolean isNoisy(AudioStateHolder state) {
        return state.getIsNoisyActive();
    }

    NoisyMapper() {
    }
}
