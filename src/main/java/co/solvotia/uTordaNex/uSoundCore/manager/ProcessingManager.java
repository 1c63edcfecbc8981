/*
 * Builds one of two fixed chains of audio-processing stages and then drives them together.
 * setProgram pushes a matching preset into every stage. The equalizer levels are set on the stage
 * and persisted through EqPreferences. A 14-value band array picks a native engine mode through
 * UsoundLibAdapter. The constructor's version argument chooses the stage implementations once, and
 * every later call works on those same objects, while the getters read the stored program, the
 * band array and the equalizer.
 */
package co.solvotia.uTordaNex.uSoundCore.manager;

import android.content.Context;

import co.solvotia.uTordaNex.uSoundCore.iface.EProgram;
import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;
import co.solvotia.uTordaNex.uSoundCore.logic.fitting.FittingBase;
import co.solvotia.uTordaNex.uSoundCore.logic.fitting.FittingProfileA;
import co.solvotia.uTordaNex.uSoundCore.logic.fitting.FittingProfileB;
import co.solvotia.uTordaNex.uSoundCore.logic.preset.CompressorProcessor;
import co.solvotia.uTordaNex.uSoundCore.logic.preset.PresetBypass;
import co.solvotia.uTordaNex.uSoundCore.logic.preset.PresetGain;
import co.solvotia.uTordaNex.uSoundCore.logic.state.variants.BaseProcessor;
import co.solvotia.uTordaNex.uSoundCore.logic.state.variants.EnabledVariantB;
import co.solvotia.uTordaNex.uSoundCore.logic.state.variants.EnabledVariantC;
import co.solvotia.uTordaNex.uSoundCore.logic.state.compressor.GainProcessor;
import co.solvotia.uTordaNex.uSoundCore.logic.state.compressor.CompressorBypass;
import co.solvotia.uTordaNex.uSoundCore.logic.state.compressor.CompressorPreset;
import co.solvotia.uTordaNex.uSoundCore.logic.state.filter.EchoProcessor;
import co.solvotia.uTordaNex.uSoundCore.logic.state.filter.FilterBypass;
import co.solvotia.uTordaNex.uSoundCore.logic.state.filter.FilterPreset;
import co.solvotia.uTordaNex.uSoundCore.logic.state.preset.EqualizerProcessor;
import co.solvotia.uTordaNex.uSoundCore.logic.state.preset.GainPresetMild;
import co.solvotia.uTordaNex.uSoundCore.logic.state.preset.GainPresetStrong;
import co.solvotia.uTordaNex.uSoundCore.logic.state.equalizer.EqPreferences;
import co.solvotia.uTordaNex.uSoundCore.logic.state.equalizer.EqualizerBase;
import co.solvotia.uTordaNex.uSoundCore.logic.state.limiter.LimiterProcessor;
import co.solvotia.uTordaNex.uSoundCore.logic.state.limiter.LimiterPresetA;
import co.solvotia.uTordaNex.uSoundCore.logic.state.limiter.LimiterPresetB;
import co.solvotia.uTordaNex.uSoundCore.logic.state.widener.NoiseProcessor;
import co.solvotia.uTordaNex.uSoundCore.logic.state.widener.WidenerBypass;
import co.solvotia.uTordaNex.uSoundCore.logic.state.widener.WidenerPreset;
import co.solvotia.uTordaNex.uSoundCore.logic.state.multiband.FeedbackProcessor;
import co.solvotia.uTordaNex.uSoundCore.logic.state.multiband.MultibandBypass;
import co.solvotia.uTordaNex.uSoundCore.logic.state.multiband.MultibandPreset;

public class ProcessingManager {

    /**
     * Only records the initial program; no preset is applied until setProgram is called, even for
     * this default.
     */
    private EProgram program = EProgram.CONVERSATION_CONFIG;

    private FittingBase fitting;
    private NoiseProcessor widener;
    private EchoProcessor filter;
    private GainProcessor expander;
    private EqualizerProcessor noiseGate;
    private CompressorProcessor compressor;
    private LimiterProcessor limiter;
    private EqualizerBase equalizer;
    private FeedbackProcessor multiband;
    private BaseProcessor baseProcessor;

    /**
     * Set only by setBandLevels; it stays null until then, which is what hasBandLevels reports.
     */
    private int[] bandLevels;


    /**
     * A version of 2 selects the second set of processor classes. Any other value, including the 3
     * from getConfigVersion, selects the first set. Both sets use a plain EqualizerBase for
     * equalizer.
     */
    public ProcessingManager(int version) {
        if (version != 2) {

            fitting = new FittingProfileA();
            widener =  new WidenerBypass();
            filter =  new FilterPreset();
            expander =  new CompressorPreset();
            noiseGate =  new GainPresetStrong();
            compressor =  new PresetGain();
            limiter = new LimiterPresetA();
            equalizer = new EqualizerBase();
            multiband = new MultibandBypass();
            baseProcessor = new EnabledVariantB();
        } else {
            fitting = new FittingProfileB();
            widener =  new WidenerPreset();
            filter =  new FilterBypass();
            expander =  new CompressorBypass();
            noiseGate =  new GainPresetMild();
            compressor =  new PresetBypass();
            limiter = new LimiterPresetB();
            equalizer = new EqualizerBase();
            multiband = new MultibandPreset();
            baseProcessor = new EnabledVariantC();
        }
    }

    /**
     * The constructor always sets fitting, so in practice this guard never skips. The other
     * processors are assumed to be set along with it.
     */
    private void applyConversationConfig() {
        if(fitting != null) {
            // The three apply methods call the stages in the same order with different presets.
            // Fitting is called twice around the compressor: B then A here, D then C for home, F
            // then E for noisy. Then come expander, filter, limiter, widener, noise gate,
            // equalizer, multiband and the base processor.
            fitting.applyProfileB();
            compressor.applyPresetA();
            fitting.applyProfileA();
            expander.applyPresetA();
            filter.applyPresetA();
            limiter.applyPresetA();
            widener.applyPresetA();
            noiseGate.applyPresetA();
            equalizer.setupLowBands();
            multiband.applyPresetA();
            baseProcessor.applyPresetA();
        }
    }

    private void applyHomeConfig() {
        if(fitting != null) {
            fitting.applyProfileD();
            compressor.applyPresetB();
            fitting.applyProfileC();
            expander.applyPresetB();
            filter.applyPresetB();
            limiter.applyPresetB();
            widener.applyPresetB();
            noiseGate.applyPresetB();
            equalizer.setupMidBands();
            multiband.applyPresetB();
            baseProcessor.applyPresetB();
        }
    }

    private void applyNoisyConfig() {
        if(fitting != null) {
            fitting.applyProfileF();
            compressor.applyPresetC();
            fitting.applyProfileE();
            expander.applyPresetC();
            filter.applyPresetC();
            limiter.applyPresetC();
            widener.applyPresetC();
            noiseGate.applyPresetC();
            equalizer.setupHighBands();
            multiband.applyPresetC();
            baseProcessor.applyPresetC();
        }
    }

    // picks the native mode from the larger sum of the two 7-band halves
    private void updateLevelFromBands() {
        // A non-null array needs at least 14 entries, or the loops throw
        // ArrayIndexOutOfBoundsException; a null array leaves the native mode unchanged.
        if (bandLevels == null) return;
        int level = 0;
        int leftSide = 0;
        int rightSide = 0;
        for (int i = 0; i < 7; i++){
            leftSide += bandLevels[i];
        }
        for (int i = 7; i < 14; i++){
            rightSide += bandLevels[i];
        }

        level = Math.max(leftSide, rightSide);

        // Worked cases: if the first half sums to 240 and the second to 230, the larger sum 240
        // lies in 239..245 and gives mode 4. A sum of 273 or more gives 1, and anything else, such
        // as 250, 238 or a negative sum, gives 7.
        if (level > 238 && level <= 245) {
            level = 4;
        } else if (level >= 273)
            level = 1;else level = 7;

        // Sent on every setBandLevels call with a non-null array, even when the mode has not
        // changed.
        UsoundLibAdapter.getInstance().setNativeMode(level);
    }

    public EProgram getProgram() {
        return program;
    }

    /**
     * Stored values map as follows: low goes to band one, mid to band two and high to the output
     * level.
     * Each setter writes its value back truncated to int. The equalizer stage is left disabled
     * afterwards.
     */
    public void loadSettings(Context context) {
        // Each stored value is passed back through the public setters, so it reaches the equalizer
        // and is written to the preferences again as an int.
        setBandOneLevel(context, EqPreferences.INSTANCE.getLowValue(context));
        setBandTwoLevel(context, EqPreferences.INSTANCE.getMidValue(context));
        setOutputLevel(context, EqPreferences.INSTANCE.getHighValue(context));
        EqPreferences.INSTANCE.syncInitialParams(context);
        // Runs after the three setters and syncInitialParams, so the loaded levels are already in
        // the stage when it is switched off.
        equalizer.setEnabled(false);
    }

    /**
     * The level is saved as an int, so 3.7 is stored as 3 while the processor gets 3.7. Nothing
     * happens when equalizer is null.
     */
    public void setOutputLevel(Context context, float level) {
        if(equalizer!=null) {

            equalizer.setOutputLevel(level);
            EqPreferences.INSTANCE.setHighValue(context, (int)level);

        }

    }

    public void setProgram(EProgram program) {
        // Stored before the switch, so getProgram returns the new value even if applying it
        // throws. A null program is stored and then the switch throws NullPointerException. Any
        // constant other than the three listed only updates the field.
        this.program = program;

        switch (program) {
            case NOISY_CONFIG: {
                applyNoisyConfig();
                break;
            }
            case CONVERSATION_CONFIG: {
                applyConversationConfig();
                break;
            }
            case HOME_CONFIG: {
                applyHomeConfig();
                break;
            }
        }

    }

    public void setBandLevels(int[] values) {
        // Keeps the caller's array, not a copy. The native mode is computed before the fitting
        // stage receives the same array, and a null array skips the mode update but is still
        // passed to fitting.
        bandLevels = values;
        updateLevelFromBands();
        if (fitting != null) {
            fitting.setInitialLevels(values);
        }

    }

    public float getOutputLevel(){
        // Returns 0 only without an equalizer; both constructor branches create one, so callers
        // get the stage's own value.
        if(equalizer != null) {
            return equalizer.getOutputLevel();
        }
        return 0;
    }

    /**
     * Clears all saved equalizer values, then reapplies them to the equalizer stage through
     * loadSettings.
     */
    public void resetSettings(Context context) {
        EqPreferences.INSTANCE.resetAll(context);
        // Because loadSettings goes through the setters, whatever the preferences return after
        // resetAll is pushed into the equalizer and written back as ints.
        loadSettings(context);
    }

    /**
     * The level is saved as an int, like setOutputLevel.
     */
    public void setBandOneLevel(Context context, float level) {
        if(equalizer!=null) {

            equalizer.setBandOneLevel(level);
            EqPreferences.INSTANCE.setLowValue(context, (int)level);

        }

    }

    public float getBandOneLevel(){
        if(equalizer != null) {
            return equalizer.getBandOneLevel();
        }
        return 0;
    }

    public void setBandTwoLevel(Context context, float level) {
        if(equalizer!=null) {

            equalizer.setBandTwoLevel(level);
            EqPreferences.INSTANCE.setMidValue(context, (int)level);

        }

    }

    public float getBandTwoLevel(){
        if(equalizer != null) {
            return equalizer.getBandTwoLevel();
        }
        return 0;
    }

    public int getConfigVersion() {
        // A constant, independent of the version given to the constructor.
        return 3;
    }

    public boolean hasBandLevels(){
        return bandLevels != null;
    }
}
