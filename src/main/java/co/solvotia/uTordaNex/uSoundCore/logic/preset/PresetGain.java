/*
 * Each preset clears the inherited flag, writes four native floats at 20481 to 20484, and sets the
 * flag again, so the flag always ends on.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.preset;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

public class PresetGain extends CompressorProcessor {

    @Override
    public void applyPresetA() {
        super.setEnabled(false);
        UsoundLibAdapter.getInstance().setNativeFloat(20481, 5.0f);
        UsoundLibAdapter.getInstance().setNativeFloat(20482, 50f);
        UsoundLibAdapter.getInstance().setNativeFloat(20483, -10f);
        UsoundLibAdapter.getInstance().setNativeFloat(20484, 0.5f);
        super.setEnabled(true);
    }

    @Override
    public void applyPresetB() {
        super.setEnabled(false);
        // Identical to preset A in every value.
        UsoundLibAdapter.getInstance().setNativeFloat(20481, 5.0f);
        UsoundLibAdapter.getInstance().setNativeFloat(20482, 50f);
        UsoundLibAdapter.getInstance().setNativeFloat(20483, -10f);
        UsoundLibAdapter.getInstance().setNativeFloat(20484, 0.5f);
        super.setEnabled(true);
    }

    @Override
    public void applyPresetC() {
        super.setEnabled(false);
        UsoundLibAdapter.getInstance().setNativeFloat(20481, 5.0f);
        UsoundLibAdapter.getInstance().setNativeFloat(20482, 50f);
        // Only the last two values differ from presets A and B: -20 instead of -10, and 0.25
        // instead of 0.5.
        UsoundLibAdapter.getInstance().setNativeFloat(20483, -20f);
        UsoundLibAdapter.getInstance().setNativeFloat(20484, 0.25f);
        super.setEnabled(true);
    }
}
