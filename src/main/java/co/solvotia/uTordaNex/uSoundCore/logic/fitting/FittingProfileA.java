/*
 * Applies fitting profiles to a native equalizer through UsoundLibAdapter. Profiles A, C and E
 * write five global native floats between enable-flag changes. Profiles B, D and F compute
 * targetLevels from inputLevels and clamp them to 10..90. FittingBase then interpolates and
 * rescales them into 26 outputs, and sendBandSettings writes frequency, type, width and two levels
 * for each of 13 bands. setInitialLevels must have been called for the level profiles to send
 * anything, since sendBandSettings skips when outputLevels is null.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.fitting;

import co.solvotia.uTordaNex.uSoundCore.iface.Log;
import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

import java.util.Arrays;

public class FittingProfileA extends FittingBase {

    /**
     * Thirteen bands, with the arrays below indexed in parallel by band; band i reads
     * outputLevels[i] and outputLevels[i + 13], so all 26 outputs are used.
     */
    private int   bandCount = 13;
    /**
     * The base address of band i is 8192 plus this offset; bases are 16 apart, from 8208 to 8400,
     * and sendBandSettings writes at base + 1..5.
     */
    private int[] bandOffsets = {16,32,48,64,80,96,112,128,144,160,176, 192,208};
    private int[] bandFrequencies = {250,250,400,630,1000,1500,2000,2500,3150,4000,5000,6300,6300};
    private int[] bandTypes = {9, 11,11,11,11,11,11,11,11,11,11,11, 10};
    private float[] bandWidths = {1.0440f,1.4140f,1.4140f,1.4140f,1.4140f,2.1450f,2.8710f,2.8710f,2.8710f,2.8710f,2.8710f,2.8710f,1.0440f};

    /**
     * Runs over all 14 targets; for example 95 becomes 90 and 4 becomes 10. With the floor at 10,
     * every output after normalizeLevels lies between 0 and 36 divided by its factor.
     */
    private void clampTargetLevels() {
        //keep the target levels within 10..90
        if(targetLevels!=null) {
            for (int i = 0; i < targetLevels.length; i++) {
                if (targetLevels[i] > 90f)
                    targetLevels[i] = 90f;
                else if (targetLevels[i] < 10f)
                    targetLevels[i] = 10f;
            }
        }
    }

    @Override
    public void applyProfileA() {
        // Ends with the flag still off, unlike profile C, which writes the same addresses with
        // 8406 at 1 and then enables; each address equals 8192 plus a bandOffsets entry plus 6,
        // for bands 0, 1, 10, 11 and 12.
        super.setEnabled(false);

        //global settings
        UsoundLibAdapter.getInstance().setNativeFloat(8214, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(8230, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(8374, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(8390, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(8406, 0f);


        super.setEnabled(false);
    }

    @Override
    public void applyProfileB() {
        //middle bands are lifted more than the outer ones

        if(targetLevels!=null) {
            // Bands i and i + 7 get the same lift, matching the two halves interpolateBands
            // builds; for example input 40 in band 4 gives 60, while bands 0 and 6 keep their
            // input.
            targetLevels[0] = inputLevels[0];
            targetLevels[7] = inputLevels[7];

            targetLevels[1] = inputLevels[1] + 5;
            targetLevels[8] = inputLevels[8] + 5;

            targetLevels[2] = inputLevels[2] + 10;
            targetLevels[9] = inputLevels[9] + 10;

            targetLevels[3] = inputLevels[3] + 15;
            targetLevels[10] = inputLevels[10] + 15;

            targetLevels[4] = inputLevels[4] + 20;
            targetLevels[11] = inputLevels[11] + 20;

            targetLevels[5] = inputLevels[5] + 10;
            targetLevels[12] = inputLevels[12] + 10;

            targetLevels[6] = inputLevels[6];
            targetLevels[13] = inputLevels[13];

        }
        // These steps run even when targetLevels is null, and each then returns without effect;
        // clamping must precede updateOutput so outputs stay in range.
        clampTargetLevels();
        updateOutput();
        sendBandSettings();
    }

    @Override
    public void applyProfileC() {
        // bands on

        super.setEnabled(false);

        //global settings
        UsoundLibAdapter.getInstance().setNativeFloat(8214, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(8230, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(8374, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(8390, 1f);
        UsoundLibAdapter.getInstance().setNativeFloat(8406, 1f);

        // Unlike profile A, the flag ends enabled, after all five writes.
        super.setEnabled(true);
    }

    @Override
    public void applyProfileD() {
        //lift all bands by 10
        if(targetLevels!=null) {
            // Every band is lifted by 10 before clamping; for example input 85 gives 95, which
            // clamps to 90.
            targetLevels[0] = inputLevels[0] + 10;
            targetLevels[7] = inputLevels[7] + 10;

            targetLevels[1] = inputLevels[1] + 10;
            targetLevels[8] = inputLevels[8] + 10;

            targetLevels[2] = inputLevels[2] + 10;
            targetLevels[9] = inputLevels[9] + 10;

            targetLevels[3] = inputLevels[3] + 10;
            targetLevels[10] = inputLevels[10] + 10;

            targetLevels[4] = inputLevels[4] + 10;
            targetLevels[11] = inputLevels[11] + 10;

            targetLevels[5] = inputLevels[5] + 10;
            targetLevels[12] = inputLevels[12] + 10;

            targetLevels[6] = inputLevels[6] + 10;
            targetLevels[13] = inputLevels[13] + 10;

        }
        clampTargetLevels();
        updateOutput();
        sendBandSettings();
    }

    @Override
    public void applyProfileE() {
        // bands off

        super.setEnabled(false);

        //global settings
        UsoundLibAdapter.getInstance().setNativeFloat(8214, 0f);
        UsoundLibAdapter.getInstance().setNativeFloat(8230, 0f);
        UsoundLibAdapter.getInstance().setNativeFloat(8374, 0f);
        UsoundLibAdapter.getInstance().setNativeFloat(8390, 0f);
        UsoundLibAdapter.getInstance().setNativeFloat(8406, 0f);

        // The flag is re-enabled even though all five values were set to 0.
        super.setEnabled(true);

    }

    @Override
    public void applyProfileF() {
        //bands become lower

        if((targetLevels!=null) && (inputLevels!=null)) {
            // Each input is scaled per band and then offset; for example input 60 in band 4 gives
            // 27 + 30 = 57, and input 20 in band 0 gives 6.8, which the clamp raises to 10.
            targetLevels[0] = inputLevels[0]  * 0.34f ;
            targetLevels[7] = inputLevels[7]  * 0.34f ;

            targetLevels[1] = inputLevels[1]  * 0.23f + 10;
            targetLevels[8] = inputLevels[8]  * 0.23f + 10;

            targetLevels[2] = inputLevels[2]  * 0.39f + 15 ;
            targetLevels[9] = inputLevels[9]  * 0.39f + 15 ;

            targetLevels[3] = inputLevels[3]  * 0.5f  + 20;
            targetLevels[10] = inputLevels[10] * 0.5f + 20;

            targetLevels[4] = inputLevels[4]  * 0.45f + 30 ;
            targetLevels[11] = inputLevels[11] * 0.45f + 30 ;

            targetLevels[5] = inputLevels[5]  * 0.34f + 15;
            targetLevels[12] = inputLevels[12] * 0.34f + 15;

            targetLevels[6] = inputLevels[6]  * 0.34f ;
            targetLevels[13] = inputLevels[13] * 0.34f ;

            // Unlike profiles B and D, clamp, update and send run only when both arrays exist.
            clampTargetLevels();
            updateOutput();
            sendBandSettings();
        }
    }


    public void sendBandSettings(){
        // Nothing is written while outputLevels is null. Otherwise the band writes are wrapped by
        // setting 4096 and 8192 to 1 first and back to 0 at the end, in reverse order.
        if((outputLevels!=null) &&
                (bandOffsets!=null) &&
                (bandTypes!=null) &&
                (bandWidths!=null)
                ) {

            UsoundLibAdapter.getInstance().setNativeFloat(4096, 1);
            UsoundLibAdapter.getInstance().setNativeFloat(8192, 1);

            // Logs all 26 rescaled outputs before they are written.
            Log.d("eq_rennorio: ", ""+ Arrays.toString(outputLevels));

            for(int i=0;i<bandCount;i++) {
                // For band 0 the base is 8208, so frequency goes to 8209, the level pair to 8210
                // and 8211, width to 8212 and type to 8213; outputLevels needs at least 26 entries
                // for i + bandCount to stay in range.
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 1, (float) bandFrequencies[i]);
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 5, (float) bandTypes[i]);
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 4, bandWidths[i]);
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 2, outputLevels[i]);
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 3, outputLevels[i + bandCount]);
            }

            UsoundLibAdapter.getInstance().setNativeFloat(8192, 0);
            UsoundLibAdapter.getInstance().setNativeFloat(4096, 0);
        }
    }
}
