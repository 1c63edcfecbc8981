package co.solvotia.uTordaNex.uSoundCore.iface;

import androidx.annotation.Keep;

/**
 * The sound programs. Ordinals are stored as active_profile and index uaway_program_titles, so the
 * order must stay.
 */
@Keep
public enum EProgram {
    CONVERSATION_CONFIG,
    HOME_CONFIG,
    NOISY_CONFIG
}
