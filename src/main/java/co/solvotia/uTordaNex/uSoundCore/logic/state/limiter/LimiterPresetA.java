/*
 * All three presets on this LimiterProcessor subclass run one shared helper, so they always leave
 * identical settings.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.limiter;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

public class LimiterPresetA extends LimiterProcessor {

    /**
     * Disables the stage, writes fixed floats to ids 0x4001 to 0x4004, then reactivates it.
     * Changing a value here changes every preset at once.
     */
    private void applyLimiterSettings() {
        super.setActive(false);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4001, 0.01f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4002, 50f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4003, -2f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4004, 0.0001f);
        super.setActive(true);
    }

    @Override
    public void applyPresetA() {
        applyLimiterSettings();
    }

    @Override
    public void applyPresetB() {
        applyLimiterSettings();
    }

    @Override
    public void applyPresetC() {
        applyLimiterSettings();
    }
}
