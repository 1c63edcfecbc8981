/*
 * Each preset disables the stage and writes the same eight native ids (0x3011, 0x3014 to 0x3016,
 * 0x3021, 0x3024 to 0x3026) through UsoundLibAdapter. The values match across presets except at
 * 0x3011, which is 7000, 16000 or 5500, and at 0x3016, which preset B sets to 0 instead of 1.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.filter;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

public class FilterPreset extends EchoProcessor {

    @Override
    public void applyPresetA() {
        super.setActive(false);
        // The int literals 4 and 5 widen to float, so they store the same values as the 4f and 5f
        // in preset C.
        UsoundLibAdapter.getInstance().setNativeFloat(0x3015, 4);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3025, 5);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3014, 0.5f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3024, 0.6645f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3011, 7000f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3021,20f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3026,0f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3016,1f);
        super.setActive(true);
    }

    @Override
    public void applyPresetB() {
        super.setActive(false);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3015, 4);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3025, 5);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3014, 0.5f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3024, 0.6645f);
        // Only 0x3011 (16000) and 0x3016 (0) differ from preset A.
        UsoundLibAdapter.getInstance().setNativeFloat(0x3011, 16000f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3021,20f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3026,0f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3016,0f);
        super.setActive(false);
    }

    @Override
    public void applyPresetC() {
        super.setActive(false);
        // Same ids and values as preset A apart from 0x3011, just written in ascending id order.
        UsoundLibAdapter.getInstance().setNativeFloat(0x3011, 5500f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3014, 0.5f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3015, 4f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3016, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3021, 20f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3024,0.6645f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3025, 5f);
        UsoundLibAdapter.getInstance().setNativeFloat(0x3026, 0f);
        super.setActive(true);
    }

}
