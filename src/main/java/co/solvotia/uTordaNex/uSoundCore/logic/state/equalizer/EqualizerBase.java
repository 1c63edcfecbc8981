/*
 * Drives a three-band native equalizer through UsoundLibAdapter float parameters. One of the setup
 * methods writes the per-band parameters once, taking ranges from one of three tables. After that,
 * the band-level and output setters write values within ±10 into pairs of those same parameters
 * and skip writes whose whole-number step has not changed. setEnabled mirrors the inherited flag
 * into native parameter 61440.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.equalizer;

import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;
import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Three-band equalizer settings for the native processing.
 * 
 */

public final class EqualizerBase extends StateFlag {

	/**
	 * Cache limits for later use
	 */

    private final float bandOneLimit = 10.0f;
    private final float bandTwoLimit = 10.0f;
    private final float outputLimit = 10.0f;

    /**
     * Cached values to avoid repeated native calls
     */

    private int lastBandOneStep;
    private int lastBandTwoStep;
    private int lastOutputStep;

    /**
     * Whether the bands have been set up
     */

    private boolean bandsConfigured;

    /**
     * Offsets
     */

    private final int[] bandIds = new int[]{
            16,
            32,
            48};
    /**
     * These tables are indexed like bandIds. The three setup methods differ only in which of
     * midRanges, narrowRanges or lowRanges they write to parameter 1.
     */
    private final int[] midRanges = new int[]{
            200,
            1200,
            11500};
    private final int[] narrowRanges = new int[]{
            200,
            1200,
            3350};
    private final int[] lowRanges = new int[]{
            200,
            1200,
            4600};
    private final int[] qFactors = new int[]{
            0x0b,
            0x0b,
            0x0b};
    private final float[] dampingFactors = new float[]{
            0.4984f,
            0.6185f,
            0.6666f};

    /**
     * Configurators for band types.
     * Each parameter sits at band offset + 61440 + parameter index.
     */

    private final void configureLowBands(){
         // All three setup methods share bandsConfigured, so whichever runs first fixes the ranges
         // for this instance and the others then do nothing.
         if(!bandsConfigured){
        	 for(int i=0; i<bandIds.length; i++){
				 // Band 16 gets parameters 61457 through 61462. Parameters 2 and 3 start at 0, and
				 // the level setters later overwrite them, e.g. 16 + 61440 + 2 = 61458 for band
				 // one.
				 UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 1, lowRanges[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 5, qFactors[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 4, dampingFactors[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 2, 0.0f);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 3, 0.0f);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 6, 1.0f);
			}
			bandsConfigured = true;
		 }
	}

    private final void configureMidBands(){
         if(!bandsConfigured){
        	 for(int i=0; i<bandIds.length; i++){
				 UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 1, midRanges[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 5, qFactors[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 4, dampingFactors[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 2, 0.0f);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 3, 0.0f);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 6, 1.0f);
			}
			bandsConfigured = true;
		 }
	}

    private final void configureHighBands(){
         if(!bandsConfigured){
        	 for(int i=0; i<bandIds.length; i++){
				 UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 1, narrowRanges[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 5, qFactors[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 4, dampingFactors[i]);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 2, 0.0f);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 3, 0.0f);
				UsoundLibAdapter.getInstance().setNativeFloat(bandIds[i] + 61440 + 6, 1.0f);
			}
			bandsConfigured = true;
		 }
	}

    public final void setOutputLevel(float level){
        if(level >= -outputLimit && level <= outputLimit ){
			// Truncation toward zero sets the step: 3.7 and 3.2 both give 3, so after 3.7 is
			// written a later 3.2 is dropped and the native value stays 3.7.
			int newStep = (int)level;
			// The cached steps start at 0, so a first level from -0.99 to 0.99 is never sent.
			if(newStep != lastOutputStep){
				// 61490 and 61491 are parameters 2 and 3 of band 48, the third band.
				UsoundLibAdapter.getInstance().setNativeFloat(61490, level);
				UsoundLibAdapter.getInstance().setNativeFloat(61491, level);
				lastOutputStep = newStep;
			}
		}
	}

    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        // This reads getEnabled after the super call instead of using the argument, so the native
        // value follows the state StateFlag kept.
        UsoundLibAdapter.getInstance().setNativeFloat(61440, !getEnabled() ?
                (float)1 : (float)0); // bypass when disabled
    }

    public final float getOutputLevel(){
        // It reads the native value, not the cached step, so it returns the exact float last
        // written.
        return UsoundLibAdapter.getInstance().getNativeFloat(61490);
	}

    public final void setBandOneLevel(float level){
        // Values outside ±10, such as 10.5, are ignored without any error.
        if(level >= -bandOneLimit && level <= bandOneLimit ){
			int newStep = (int)level;
			if(newStep != lastBandOneStep){
				// Band one's level goes to parameters 2 and 3 of band 16 (61458, 61459), and the
				// getter reads only 61458.
				UsoundLibAdapter.getInstance().setNativeFloat(61458, level);
				UsoundLibAdapter.getInstance().setNativeFloat(61459, level);
				lastBandOneStep = newStep;
			}
		}
	}

    public final float getBandOneLevel(){
        return UsoundLibAdapter.getInstance().getNativeFloat(61458);
	}

    public final void setBandTwoLevel(float level){
        if(level >= -bandTwoLimit && level <= bandTwoLimit ){
			int newStep = (int)level;
			if(newStep != lastBandTwoStep){
				// Band 32 follows the same pattern with 61474 and 61475.
				UsoundLibAdapter.getInstance().setNativeFloat(61474, level);
				UsoundLibAdapter.getInstance().setNativeFloat(61475, level);
				lastBandTwoStep = newStep;
			}
		}
	}

    public final float getBandTwoLevel(){
        return UsoundLibAdapter.getInstance().getNativeFloat(61474);
	}

    /**
     * Set up the three bands with one of the range sets
     */

    public void setupLowBands(){
        this.configureLowBands();
    }

    public void setupMidBands(){
        this.configureMidBands();
    }

    public void setupHighBands(){
        this.configureHighBands();
    }

}
