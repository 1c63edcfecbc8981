/*
 * Each of the three preset hooks only calls the inherited setEnabled with false; none writes a
 * native value.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.preset;

public class PresetBypass extends CompressorProcessor {

    @Override
    public void applyPresetA() {
        super.setEnabled(false);
    }

    @Override
    public void applyPresetB() {
        super.setEnabled(false);
    }

    @Override
    public void applyPresetC() {
        super.setEnabled(false);
    }
}
