/*
 * Applies fitting profiles to a native equalizer through UsoundLibAdapter, with the same band
 * table and global-setting profiles (A, C, E) as FittingProfileA. Its level profiles differ in
 * scaling: B and D multiply each input by 0.5 in bands 0-3 and 7-10 and by 0.35 in the rest before
 * adding an offset. F uses half of FittingProfileA's factors. Targets are then clamped to 10..90,
 * interpolated and rescaled by FittingBase, and written band by band in sendBandSettings.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.fitting;

import co.solvotia.uTordaNex.uSoundCore.iface.Log;
import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

import java.util.Arrays;

public class FittingProfileB extends FittingBase {

    /**
     * Band count for the parallel tables below; band i sends outputLevels[i] and outputLevels[i +
     * 13].
     */
    private int bandCount = 13;
    /**
     * Each band's parameters sit at 8192 + offset + 1..5; for example band 12 uses 8401 to 8405.
     */
    private int[] bandOffsets = {16,32,48,64,80,96,112,128,144, 160,176, 192, 208};
    private int[] bandFrequencies = {250,250,400,630,1000,1500,2000,2500,3150,4000,5000,6300,6300};
    private int[] bandTypes = {9, 11,11,11,11,11,11,11,11,11,11,11, 10};
    private float[] bandWidths = {1.0440f,1.4140f,1.4140f,1.4140f,1.4140f,2.1450f,2.8710f,2.8710f,2.8710f,2.8710f,2.8710f,2.8710f,1.0440f};

    /**
     * Clamps all 14 targets, so for example 3.4 becomes 10; because the floor is 10,
     * normalizeLevels never yields a negative output.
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
        // Writes the globals with 8406 at 0 and leaves the flag off at the end; each address is a
        // band base plus 6, for bands 0, 1, 10, 11 and 12.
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
        //scaled input levels, middle bands are lifted more than the outer ones

        if(targetLevels!=null) {
            // For example input 40 gives 20 in band 0, 35 in band 3 and 34 in band 4; bands i and
            // i + 7 always share a formula.
            targetLevels[0] = inputLevels[0]*0.5f;
            targetLevels[7] = inputLevels[7]*0.5f;

            targetLevels[1] = inputLevels[1]*0.5f + 5;
            targetLevels[8] = inputLevels[8]*0.5f + 5;

            targetLevels[2] = inputLevels[2]*0.5f + 10;
            targetLevels[9] = inputLevels[9]*0.5f + 10;

            targetLevels[3] = inputLevels[3]*0.5f + 15;
            targetLevels[10] = inputLevels[10]*0.5f + 15;

            targetLevels[4] = inputLevels[4]*0.35f + 20;
            targetLevels[11] = inputLevels[11]*0.35f + 20;

            targetLevels[5] = inputLevels[5]*0.35f + 10;
            targetLevels[12] = inputLevels[12]*0.35f + 10;

            targetLevels[6] = inputLevels[6]*0.35f ;
            targetLevels[13] = inputLevels[13]*0.35f ;

        }
        // These run regardless of the null check above; each later step checks its own arrays.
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

        // The flag ends on, after the same five addresses are written with 8406 at 1.
        super.setEnabled(true);
    }

    @Override
    public void applyProfileD() {
        //scaled input levels, all bands lifted by 10
        if(targetLevels!=null) {
            // The +10 offset is uniform but the scale is not: input 40 gives 30 in bands 0-3 and
            // 24 in bands 4-6.
            targetLevels[0] = inputLevels[0]*0.5f+ 10;
            targetLevels[7] = inputLevels[7]*0.5f + 10;

            targetLevels[1] = inputLevels[1]*0.5f + 10;
            targetLevels[8] = inputLevels[8]*0.5f + 10;

            targetLevels[2] = inputLevels[2]*0.5f + 10;
            targetLevels[9] = inputLevels[9]*0.5f + 10;

            targetLevels[3] = inputLevels[3]*0.5f + 10;
            targetLevels[10] = inputLevels[10]*0.5f + 10;

            targetLevels[4] = inputLevels[4]*0.35f + 10;
            targetLevels[11] = inputLevels[11]*0.35f + 10;

            targetLevels[5] = inputLevels[5]*0.35f + 10;
            targetLevels[12] = inputLevels[12]*0.35f + 10;

            targetLevels[6] = inputLevels[6]*0.35f + 10;
            targetLevels[13] = inputLevels[13]*0.35f + 10;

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

        // Re-enabled after all five globals are zeroed.
        super.setEnabled(true);

    }

    @Override
    public void applyProfileF() {
        //bands become lower

        if((targetLevels!=null) && (inputLevels!=null)) {
            // Each factor is half of FittingProfileA's; for example input 60 in band 4 gives 13.5
            // + 30 = 43.5, and any band 0 input up to 58 stays below 10 and clamps to 10.
            targetLevels[0] = inputLevels[0]  * 0.17f ;
            targetLevels[7] = inputLevels[7]  * 0.17f ;

            targetLevels[1] = inputLevels[1]  * 0.115f + 10;
            targetLevels[8] = inputLevels[8]  * 0.115f + 10;

            targetLevels[2] = inputLevels[2]  * 0.195f + 15 ;
            targetLevels[9] = inputLevels[9]  * 0.195f + 15 ;

            targetLevels[3] = inputLevels[3]  * 0.25f  + 20;
            targetLevels[10] = inputLevels[10] * 0.25f + 20;

            targetLevels[4] = inputLevels[4]  * 0.225f + 30 ;
            targetLevels[11] = inputLevels[11] * 0.225f + 30 ;

            targetLevels[5] = inputLevels[5]  * 0.17f + 15;
            targetLevels[12] = inputLevels[12] * 0.17f + 15;

            targetLevels[6] = inputLevels[6]  * 0.17f ;
            targetLevels[13] = inputLevels[13] * 0.17f ;

            // Only reached when both arrays exist, unlike profiles B and D.
            clampTargetLevels();
            updateOutput();
            sendBandSettings();
        }
    }


    public void sendBandSettings(){
        // Skips entirely while outputLevels is null, that is, before setInitialLevels. Otherwise
        // the band loop is bracketed by setting 4096 and 8192 to 1, then 8192 and 4096 back to 0.
        if((outputLevels!=null) &&
                (bandOffsets!=null) &&
                (bandTypes!=null) &&
                (bandWidths!=null)
                ) {
            UsoundLibAdapter.getInstance().setNativeFloat(4096, 1);
            UsoundLibAdapter.getInstance().setNativeFloat(8192, 1);

            // Logs the 26 rescaled outputs.
            Log.d("eq_rennorio: ", ""+ Arrays.toString(outputLevels));

            for(int i=0;i<bandCount;i++) {
                // Per band: frequency at +1, outputLevels[i] at +2, outputLevels[i + 13] at +3,
                // width at +4 and type at +5.
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 1, (float) bandFrequencies[i]);
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 5, (float) bandTypes[i]);
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 4, bandWidths[i]);
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 2, outputLevels[i]);
                UsoundLibAdapter.getInstance().setNativeFloat((8192 + bandOffsets[i]) + 3, outputLevels[i+bandCount]);
            }

            UsoundLibAdapter.getInstance().setNativeFloat(8192, 0);
            UsoundLibAdapter.getInstance().setNativeFloat(4096, 0);
        }
    }
}
