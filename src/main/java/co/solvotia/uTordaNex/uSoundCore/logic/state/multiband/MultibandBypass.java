/*
 * Every preset on this FeedbackProcessor subclass only turns the stage off and writes no per-band
 * native parameters.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.multiband;

public final class MultibandBypass extends FeedbackProcessor {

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
