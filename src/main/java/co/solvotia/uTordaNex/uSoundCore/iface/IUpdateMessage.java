package co.solvotia.uTordaNex.uSoundCore.iface;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public interface IUpdateMessage {
    /**
     * The int codes below travel under this key and are told apart only by value. COUNTDOWN_STAGE
     * and the rennorio names are further keys.
     */
    String MESSAGE_CODE = "message";

    int STOP = 0;
    int PLAY = 1;
    int START_COUNTDOWN_VIEW = 2;
    int START_PLAY_VIEW = 3;
    int SAVE_RENNORIO = 4;
    int REQUEST_EARPHONES = 5;
    int HEADSET_CONNECTED = 6;
    int HEADSET_DISCONNECTED = 7;
    int CORE_CHANGE = 8;

    String COUNTDOWN_STAGE = "countdown_stage";
    String RENNORIO_LEFT = "rennorio_left";
    String RENNORIO_RIGHT = "rennorio_right";

    void updateApp(Bundle extras);
}
