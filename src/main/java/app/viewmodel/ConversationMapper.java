/*
 * Turns each AudioStateHolder from the program configuration into its getIsConversationActive
 * flag, boxed as a Boolean, for MainViewModel's Transformations.map; one stateless INSTANCE is
 * shared.
 */
package app.viewmodel;

import androidx.arch.core.util.Function;

import co.solvotia.uTordaNex.uSoundCore.manager.AudioStateHolder;

final class ConversationMapper<I, O> implements Function {
    public static final ConversationMapper INSTANCE = new ConversationMapper();

    @Override
    public Object apply(Object state) {
        return Boolean.valueOf(this.isConversation((AudioStateHolder)state));
    }

    public final boolean isConversation(AudioStateHolder state) {
        return state.getIsConversationActive();
    }

    ConversationMapper() {
    }
}
