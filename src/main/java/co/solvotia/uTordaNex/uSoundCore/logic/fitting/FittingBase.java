/*
 * Holds one curve as three level arrays and turns it into equalizer values. Subclasses set
 * targetLevels from inputLevels, then updateOutput spreads the 14 targets over 26 outputs and
 * rescales them in place. setInitialLevels must run first because it allocates all three arrays;
 * before that, updateOutput does nothing. The six abstract profile hooks are where subclasses
 * write native settings or recompute targets.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.fitting;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

public abstract class FittingBase extends StateFlag {
    /**
     * Divisor for each of the 26 output levels; the 13 values repeat once, so outputs i and i + 13
     * are divided by the same factor.
     */
    private float[] fittingFactors = {
            1.8659f,
            2.086f,
            1.8731f,
            1.7832f,
            1.7079f,
            2.091f,
            2.612f,
            2.2792f,
            2.0822f,
            2.3306f,
            2.5248f,
            2.2333f,
            1.528f,
            1.8659f,
            2.086f,
            1.8731f,
            1.7832f,
            1.7079f,
            2.091f,
            2.612f,
            2.2792f,
            2.0822f,
            2.3306f,
            2.5248f,
            2.2333f,
            1.528f
    };

    /**
     * Levels given to setInitialLevels, 14 entries; null until that call.
     */
    float[] inputLevels;

    /**
     * Fourteen per-band targets that subclasses compute from inputLevels.
     */
    float[] targetLevels;
    /**
     * Twenty-six values rebuilt from targetLevels on each updateOutput call.
     */
    float[] outputLevels;

    /**
     * Rewrites each entry in place as (level - 10) * 0.45 / factor; for example 50 becomes 40,
     * then 18, then about 9.65 with factor 1.8659. The array must hold no more than 26 entries.
     */
    private void normalizeLevels(float[] levels) {
        if (fittingFactors != null) {
            //remove the 10 floor, scale and divide by the band's fitting factor
            for (int i = 0; i < levels.length; i++) {
                levels[i] = levels[i] - 10;
                levels[i] = levels[i] * 0.45f;
                levels[i] = levels[i] / fittingFactors[i];
            }
        }

    }

    //spreads the 14 target bands over the 26 output bands
    private void interpolateBands(float[] target, float[] output) {
        // Outputs 0..12 come from targets 0..6 and outputs 13..25 from targets 7..13 with the same
        // weights, and each weight pair sums to 1, so every output lies between its sources; for
        // example targets 20 and 30 give output[2] = 8 + 18 = 26.
        output[0] = target[0];
        output[1] = target[1];
        output[2] = target[1] * 0.4f + target[2] * 0.6f;
        output[3] = target[2] * 0.74f + target[3] * 0.26f;
        output[4] = target[3];
        output[5] = (target[3] + target[4]) * 0.5f;
        output[6] = target[4];
        output[7] = target[4] * 0.665f + target[5] * 0.335f;
        output[8] = target[5] * 0.575f + target[4] * 0.425f;
        output[9] = target[5];
        output[10] = target[5] * 0.665f + target[6] * 0.335f;
        output[11] = target[6] * 0.575f + target[5] * 0.425f;
        output[12] = target[6];

        output[13] = target[7];
        output[14] = target[8];
        output[15] = target[8] * 0.4f + target[9] * 0.6f;
        output[16] = target[9] * 0.74f + target[10] * 0.26f;
        output[17] = target[10];
        output[18] = (target[10] + target[11]) * 0.5f;
        output[19] = target[11];
        output[20] = target[11] * 0.665f + target[12] * 0.335f;
        output[21] = target[12] * 0.575f + target[11] * 0.425f;
        output[22] = target[12];
        output[23] = target[12] * 0.665f + target[13] * 0.335f;
        output[24] = target[13] * 0.575f + target[12] * 0.425f;
        output[25] = target[13];

    }

    void updateOutput(){
        // Interpolation must come first: it overwrites all 26 outputs, while normalizeLevels
        // changes them in place, so normalizing again without it would subtract 10 twice.
        if((targetLevels!=null) && (outputLevels!=null)) {
            interpolateBands(targetLevels, outputLevels);
            normalizeLevels(outputLevels);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setInitialLevels(int[] initialLevels){
        // Allocates fresh arrays on every call, dropping earlier targets; initialLevels may hold
        // at most 14 values or the copy throws, and slots past its length stay 0 in both
        // inputLevels and targetLevels.
        inputLevels = new float[14];
        targetLevels = new float[14];
        outputLevels = new float[26];

        for (int i=0; i<initialLevels.length; i++) {
            inputLevels[i]  = initialLevels[i];
            // Targets start at 10, which normalizeLevels maps to 0.
            targetLevels[i] = 10;
        }
    }

    /**
     * In the shown subclasses, A, C and E write global native settings and toggle the inherited
     * flag, while B, D and F recompute targets and push them.
     */
    public abstract void applyProfileA();

    public abstract void applyProfileB();

    public abstract void applyProfileC();

    public abstract void applyProfileD();

    public abstract void applyProfileE();

    public abstract void applyProfileF();

}
