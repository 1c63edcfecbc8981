/*
 * Same shape as the mild preset, except that C writes -80 instead of -60 to 32771; A and B only
 * disable processing.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.preset;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

/**
 * Preset Strong
 */

public class GainPresetStrong extends EqualizerProcessor {
	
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

        // 32769 and 32770 get the same 5 and 30 as in the mild preset.
        UsoundLibAdapter.getInstance().setNativeFloat(32771, -80.0f);
		UsoundLibAdapter.getInstance().setNativeFloat(32769, 5.0f);
		UsoundLibAdapter.getInstance().setNativeFloat(32770, 30.0f);

        super.setEnabled(true);
	}

}
