/*
 * Each preset disables the stage, writes the same four floats to ids 0x4001 to 0x4004, then
 * reactivates it, so A, B and C are identical and match the helper in LimiterPresetA.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.limiter;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

public class LimiterPresetB extends LimiterProcessor {

    @Override
    public void applyPresetA() {
        super.setActive(false);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4001, 0.01f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4002, 50f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4003, -2f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4004, 0.0001f);
        super.setActive(true);
    }

    @Override
    public void applyPresetB() {
        // A verbatim copy of preset A; a value change must be repeated in all three methods to
        // keep them equal.
        super.setActive(false);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4001, 0.01f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4002, 50f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4003, -2f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4004, 0.0001f);
        super.setActive(true);
    }

    @Override
    public void applyPresetC() {
        // Same four writes again; ids and values match presets A and B exactly.
        super.setActive(false);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4001, 0.01f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4002, 50f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4003, -2f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x4004, 0.0001f);
        super.setActive(true);
    }
}
