/*
 * Every preset switch on this GainProcessor subclass just turns the stage off with
 * setActive(false) and writes no native parameter.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.compressor;

public class CompressorBypass extends GainProcessor {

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
