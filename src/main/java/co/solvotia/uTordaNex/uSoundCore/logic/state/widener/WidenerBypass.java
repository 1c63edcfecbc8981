/*
 * Each preset switch on this NoiseProcessor subclass only disables the stage and writes no native
 * parameter.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.widener;

public class WidenerBypass extends NoiseProcessor {

    @Override
    public void applyPresetA() {
        super.setActive(false);
    }

    @Override
    public void applyPresetB() {
        super.setActive(false);
    }

    @Override
    public void applyPresetC() {
        super.setActive(false);
    }

}
