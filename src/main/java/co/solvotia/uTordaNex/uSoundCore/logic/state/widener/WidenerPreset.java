/*
 * Each preset writes two native floats, 0xD002 and 0xD001, then activates the stage; unlike the
 * other preset classes it never disables the stage first.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.widener;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

public class WidenerPreset extends NoiseProcessor {

    @Override
    public void applyPresetA() {
        // Values per preset for 0xD002 and 0xD001: A uses 1.2 and 0.7, B uses 0.8 and 1.3, C uses
        // 1.3 and 0.4.
        UsoundLibAdapter.getInstance().setNativeFloat(0xD002, 1.2F);
        UsoundLibAdapter.getInstance().setNativeFloat(0xD001, 0.7F);
        super.setActive(true);
    }

    @Override
    public void applyPresetB() {
        UsoundLibAdapter.getInstance().setNativeFloat(0xD002, 0.8F);
        UsoundLibAdapter.getInstance().setNativeFloat(0xD001, 1.3F);
        super.setActive(true);
    }

    @Override
    public void applyPresetC() {
        UsoundLibAdapter.getInstance().setNativeFloat(0xD002, 1.3F);
        UsoundLibAdapter.getInstance().setNativeFloat(0xD001, 0.4F);
        super.setActive(true);
    }
}
