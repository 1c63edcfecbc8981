/*
 * Adds a precondition to ScreenKeepAlive.start: the base start runs only when UsoundLibAdapter
 * reports the program ready. Otherwise it returns -1 without requesting focus, starting the engine
 * or sending an earphones request.
 */
package co.solvotia.uTordaNex.uSoundCore.manager.c;

import android.content.Context;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;
import co.solvotia.uTordaNex.uSoundCore.logic.SoundEngine;
import co.solvotia.uTordaNex.uSoundCore.manager.AudioFocusManager;

public class ConditionalScreenKeepAlive extends ScreenKeepAlive {

    public ConditionalScreenKeepAlive(SoundEngine engine, Context context, AudioFocusManager focusManager) {
        super(engine, context, focusManager);
    }

    @Override
    public int start(Object...params) {
        if(UsoundLibAdapter.getInstance().isProgramReady()) {
            return super.start(params);
        }
        return -1;
    }
}
