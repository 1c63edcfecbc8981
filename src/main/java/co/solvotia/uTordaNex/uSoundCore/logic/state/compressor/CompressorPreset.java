/*
 * Each preset disables the stage, writes four floats to native ids 0x6001 to 0x6004 through the
 * UsoundLibAdapter singleton, then reactivates it. Ids 0x6001 and 0x6002 are always 10, and the
 * presets differ only at 0x6003 and 0x6004.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.compressor;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

public class CompressorPreset extends GainProcessor {

    @Override
    public void applyPresetA() {
        // The stage is turned off before any parameter is written, and every preset turns it back
        // on at the end.
        super.setActive(false);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6001, 10F);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6002,10F);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6003, -40F);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6004, 1.3f);
        super.setActive(true);
    }

    @Override
    public void applyPresetB() {
        super.setActive(false);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6001, 10F);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6002,10F);
        // Differs from preset A only here: -45 instead of -40, and 1.5 instead of 1.3 on the next
        // line.
        UsoundLibAdapter.getInstance().setNativeFloat(0x6003, -45F);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6004, 1.5f);
        super.setActive(true);
    }

    @Override
    public void applyPresetC() {
        super.setActive(false);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6001, 10F);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6002,10F);
        // Preset C equals preset A except that 0x6003 is -35 rather than -40.
        UsoundLibAdapter.getInstance().setNativeFloat(0x6003, -35F);
        UsoundLibAdapter.getInstance().setNativeFloat(0x6004, 1.3f);
        super.setActive(true);
    }

}
