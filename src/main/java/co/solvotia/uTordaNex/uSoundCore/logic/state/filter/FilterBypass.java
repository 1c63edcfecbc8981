/*
 * All three presets on this EchoProcessor subclass only call setActive(false), so native
 * parameters keep whatever values they already had.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.filter;

public class FilterBypass extends EchoProcessor {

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
