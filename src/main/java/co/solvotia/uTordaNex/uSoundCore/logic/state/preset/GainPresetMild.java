/*
 * Presets A and B only disable processing. Preset C disables it, writes three native parameters
 * with -60 at 32771, and then re-enables it.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.preset;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

/**
 * Preset Mild
 */

public class GainPresetMild extends EqualizerProcessor {
	
	@Override
	public void applyPresetA(){
        super.setEnabled(false);
	}

    @Override
	public void applyPresetB(){
        super.setEnabled(false);
	}

    @Override
	public void applyPresetC(){
        super.setEnabled(false);

        // The three writes sit between the disable and enable calls, so processing is off while
        // they change.
        UsoundLibAdapter.getInstance().setNativeFloat(32771, -60.0f);
		UsoundLibAdapter.getInstance().setNativeFloat(32769, 5.0f);
		UsoundLibAdapter.getInstance().setNativeFloat(32770, 30.0f);

        super.setEnabled(true);
	}


}
