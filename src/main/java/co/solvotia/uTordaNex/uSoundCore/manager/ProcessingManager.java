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

/**
 * Holds one processor object per stage, chosen once by the constructor's version, and applies a
 * preset to all of them when the program changes.
 */
public class ProcessingManager {

    private EProgram program = EProgram.CONVERSATION_CONFIG;

    private FittingBase conversation;
    private NoiseProcessor noise;
    private EchoProcessor echo;
    private GainProcessor gain;
    private EqualizerProcessor equalizer;
    private CompressorProcessor compressor;
    private LimiterProcessor limiter;
    private EqualizerBase volume;
    private FeedbackProcessor feedback;
    private BaseProcessor baseProcessor;

    private int[] bandLevels;


    /**
     * A version of 2 selects the second set of processor classes. Any other value, including the 3
     * from getConfigVersion, selects the first set. Both sets use a plain EqualizerBase for
     * volume.
     */
    public ProcessingManager(int version) {
        if (version != 2) {

            conversation = new FittingProfileA();
            noise =  new WidenerBypass();
            echo =  new FilterPreset();
            gain =  new CompressorPreset();
            equalizer =  new GainPresetStrong();
            compressor =  new PresetGain();
            limiter = new LimiterPresetA();
            volume = new EqualizerBase();
            feedback = new MultibandBypass();
            baseProcessor = new EnabledVariantB();
        } else {
            conversation = new FittingProfileB();
            noise =  new WidenerPreset();
            echo =  new FilterBypass();
            gain =  new CompressorBypass();
            equalizer =  new GainPresetMild();
            compressor =  new PresetBypass();
            limiter = new LimiterPresetB();
            volume = new EqualizerBase();
            feedback = new MultibandPreset();
            baseProcessor = new EnabledVariantC();
        }
    }

    /**
     * The constructor always sets conversation, so in practice this guard never skips. The other
     * processors are assumed to be set along with it.
     */
    private void applyConversationConfig() {
        if(conversation != null) {
            conversation.applyProfileB();
            compressor.applyPresetA();
            conversation.applyProfileA();
            gain.applyPresetA();
            echo.applyPresetA();
            limiter.applyPresetA();
            noise.applyPresetA();
            equalizer.applyBuiltinAudio();
            volume.setupLowBands();
            feedback.applyPresetA();
            baseProcessor.enableOnStart();
        }
    }

    /**
     * This is the same call sequence as applyConversationConfig, using the second preset of each
     * stage.
     */
    private void applyHomeConfig() {
        if(conversation != null) {
            conversation.applyProfileD();
            compressor.applyPresetB();
            conversation.applyProfileC();
            gain.applyPresetB();
            echo.applyPresetB();
            limiter.applyPresetB();
            noise.applyPresetB();
            equalizer.applyWiredHeadset();
            volume.setupMidBands();
            feedback.applyPresetB();
            baseProcessor.enableOnResume();
        }
    }

    /**
     * This is the same call sequence again, using the third preset of each stage.
     */
    private void applyNoisyConfig() {
        if(conversation != null) {
            conversation.applyProfileF();
            compressor.applyPresetC();
            conversation.applyProfileE();
            gain.applyPresetC();
            echo.applyPresetC();
            limiter.applyPresetC();
            noise.applyPresetC();
            equalizer.applyUsbAudio();
            volume.setupHighBands();
            feedback.applyPresetC();
            baseProcessor.enableOnStop();
        }
    }

    // picks the native mode from the larger sum of the two 7-band halves
    private void updateLevelFromBands() {
        // Without band levels the native mode is left unchanged.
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

        if (level > 238 && level <= 245) {
            level = 4;
        } else if (level >= 273)
            level = 1;else level = 7;

        UsoundLibAdapter.getInstance().setNativeMode(level);
    }

    public EProgram getProgram() {
        return program;
    }

    /**
     * Stored values map as follows: low goes to volume B, mid to volume C and high to volume A.
     * Each setter writes its value back truncated to int. The volume stage is left disabled
     * afterwards.
     */
    public void loadSettings(Context context) {
        setVolumeB(context, EqPreferences.INSTANCE.getLowValue(context));
        setVolumeC(context, EqPreferences.INSTANCE.getMidValue(context));
        setVolumeA(context, EqPreferences.INSTANCE.getHighValue(context));
        EqPreferences.INSTANCE.syncInitialParams(context);
        volume.setEnabled(false);
    }

    /**
     * The level is saved as an int, so 3.7 is stored as 3 while the processor gets 3.7. Nothing
     * happens when volume is null.
     */
    public void setVolumeA(Context context, float level) {
        if(volume!=null) {

            volume.setOutputLevel(level);
            EqPreferences.INSTANCE.setHighValue(context, (int)level);

        }

    }

    /**
     * The program is stored before its preset is applied. A program without a case here is stored
     * but applies nothing.
     */
    public void setProgram(EProgram program) {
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

    /**
     * Keeps the caller's array itself, not a copy. The native mode is updated from the bands
     * before the fitting profile gets them. Passing null clears hasBandLevels and leaves the
     * native mode as it was.
     */
    public void setBandLevels(int[] values) {
        bandLevels = values;
        updateLevelFromBands();
        if (conversation != null) {
            conversation.setInitialLevels(values);
        }

    }

    public float getVolumeA(){
        if(volume != null) {
            return volume.getOutputLevel();
        }
        return 0;
    }

    /**
     * Clears all saved equalizer values, then reapplies them to the volume stage through
     * loadSettings.
     */
    public void resetSettings(Context context) {
        EqPreferences.INSTANCE.resetAll(context);
        loadSettings(context);
    }

    /**
     * The level is saved as an int, like setVolumeA.
     */
    public void setVolumeB(Context context, float level) {
        if(volume!=null) {

            volume.setBandOneLevel(level);
            EqPreferences.INSTANCE.setLowValue(context, (int)level);

        }

    }

    public float getVolumeB(){
        if(volume != null) {
            return volume.getBandOneLevel();
        }
        return 0;
    }

    public void setVolumeC(Context context, float level) {
        if(volume!=null) {

            volume.setBandTwoLevel(level);
            EqPreferences.INSTANCE.setMidValue(context, (int)level);

        }

    }

    public float getVolumeC(){
        if(volume != null) {
            return volume.getBandTwoLevel();
        }
        return 0;
    }

    public int getConfigVersion() {
        return 3;
    }

    public boolean hasBandLevels(){
        return bandLevels != null;
    }
}
