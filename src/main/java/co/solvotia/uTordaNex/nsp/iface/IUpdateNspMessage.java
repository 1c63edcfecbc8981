package co.solvotia.uTordaNex.nsp.iface;

import android.os.Bundle;

/**
 * Implemented by a screen that takes updates from the NSP messaging side as a Bundle.
 */
public interface IUpdateNspMessage {

    void updateNspApp(Bundle b);
}
