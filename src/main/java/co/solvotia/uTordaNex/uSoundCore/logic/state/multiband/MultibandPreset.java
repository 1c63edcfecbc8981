/*
 * Configures three bands of a native multiband stage through UsoundLibAdapter. Each preset
 * disables the stage, writes one band profile into sections 0x600 and 0x500, then the level tables
 * into sections 0x200 and 0x300, and reactivates it. The level tables are shared, and the three
 * profiles differ only in the high-frequency table, whose last entry is 8000, 20000 or 5500. Every
 * table is an instance field indexed in parallel with bandOffsets.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.multiband;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

public final class MultibandPreset extends FeedbackProcessor {

    // Parameter ids are composed as band offset + 0xC000 block base + section + slot.
    private final int[] bandOffsets = { 0x10, 0x20, 0x30 };
    /**
     * Every per-band table must hold at least as many entries as bandOffsets, because each loop
     * runs to bandOffsets.length and would throw ArrayIndexOutOfBoundsException on a shorter one.
     */
    private final int[] lowFreqsA   = { 20, 315, 3150 };
    private final int[] highFreqsA  = { 315, 3150, 8000 };
    private final int[] lowFreqsC   = { 20, 315, 3150 };
    private final int[] highFreqsC  = { 315, 3150, 5500 };
    private final int[] lowFreqsB   = { 20, 315, 3150 };
    private final int[] highFreqsB  = { 315, 3150, 20000 };
    /**
     * Band 0 writes 0 to 0xC614 (0x10 + 0xC000 + 0x600 + 4), while bands 1 and 2 write 1.
     */
    private final int[] enableFlags = { 0, 1, 1 };
    private final int[] linkFlags   = { 1, 1, 1 };
    private final int[] rateIndices = { 3, 3, 3 };
    private final int[] releaseIndices = { 7, 7, 7 };
    /**
     * Every profile method sends qFactorsA to slot 2 of section 0x600 and qFactorsB to slot 2 of
     * section 0x500.
     */
    private final float[] qFactorsA   = { 0.6645f, 0.6645f, 0.6645f };
    private final float[] qFactorsB   = { 0.6645f, 0.6645f, 0.6645f };

    /**
     * Written by applyBandLevelsA to slots 5 to 8 of section 0x300.
     */
    private final float[] attackTimesA  = { 20f, 10f, 5f };
    private final float[] limitLevels   = { 50f, 50f, 50f };
    private final float[] gainOffsetsA  = {-10f,-14f,-16f };
    private final float[] kneeWidths    = { 0.5f, 0.5f, 0.5f };

    /**
     * Written by applyBandLevelsB to slots 5 to 8 of section 0x200.
     */
    private final float[] attackTimesB  = { 5f, 5f, 5f };
    private final float[] releaseTimesB = { 50f, 50f, 50f };
    private final float[] gainOffsetsB  = { -20f, -23f,-26 };
    private final float[] ratioB = { -1.3f, -1.3f, -1.3f };

    private final void applyBandLevelsA() {
        // Slots stay below 0x10 and band offsets below 0x100, so no two bands or sections produce
        // the same id; keep that true when adding slots or bands.
        for (int i = 0; i < bandOffsets.length; i++) {
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x300 + 5, attackTimesA[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x300 + 6, limitLevels[i]);
            // For band 1 this is 0x20 + 0xC000 + 0x300 + 7 = 0xC327, which receives -14.
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x300 + 7, gainOffsetsA[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x300 + 8, kneeWidths[i]);
        }
    }

    private final void applyBandProfileA() {
        for (int i = 0; i < bandOffsets.length; i++) {
            // Integer tables are cast to float, and values this small convert exactly; band 2
            // writes 3150 here to 0xC631.
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 1, (float) lowFreqsA[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 2, qFactorsA[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 3, (float) rateIndices[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 4, (float) enableFlags[i]);
            // Band 2 writes the high entry 8000 to 0xC531.
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 1, (float) highFreqsA[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 2, qFactorsB[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 3, (float) releaseIndices[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 4, (float) linkFlags[i]);
        }
    }

    private final void applyBandLevelsB() {
        for (int i = 0; i < bandOffsets.length; i++) {
            // Band 0 writes 5 to 0xC215; section 0x200 never overlaps 0x300, so applyBandLevelsA
            // cannot overwrite these ids.
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x200 + 5, attackTimesB[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x200 + 6, releaseTimesB[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x200 + 7, gainOffsetsB[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x200 + 8, ratioB[i]);
        }
    }

    private final void applyBandProfileB() {
        for (int i = 0; i < bandOffsets.length; i++) {
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 1, (float) lowFreqsB[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 2, qFactorsA[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 3, (float) rateIndices[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 4, (float) enableFlags[i]);
            // Same ids as applyBandProfileA; band 2 writes 20000 here instead of 8000.
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 1, (float) highFreqsB[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 2, qFactorsB[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 3, (float) releaseIndices[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 4, (float) linkFlags[i]);
        }
    }

    private final void applyBandProfileC() {
        for (int i = 0; i < bandOffsets.length; i++) {
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 1, (float) lowFreqsC[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 2, qFactorsA[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 3, (float) rateIndices[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x600 + 4, (float) enableFlags[i]);
            // Band 2 writes 5500 here instead of 8000; everything else matches the other profiles.
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 1, (float) highFreqsC[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 2, qFactorsB[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 3, (float) releaseIndices[i]);
            UsoundLibAdapter.getInstance().setNativeFloat(bandOffsets[i] + 0xC000 + 0x500 + 4, (float) linkFlags[i]);
        }
    }

    @Override
    public void applyPresetA() {
        super.setActive(false);
        // The profile and both level groups write disjoint ids, so neither group overwrites
        // another; the order only sets the sequence of native calls.
        applyBandProfileA();
        applyBandLevelsB();
        applyBandLevelsA();
        super.setActive(true);
    }

    @Override
    public void applyPresetB() {
        super.setActive(false);
        applyBandProfileB();
        applyBandLevelsB();
        applyBandLevelsA();
        super.setActive(true);
    }

    @Override
    public void applyPresetC() {
        super.setActive(false);
        applyBandProfileC();
        applyBandLevelsB();
        applyBandLevelsA();
        super.setActive(true);
    }

}
