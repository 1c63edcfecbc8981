package co.solvotia.uTordaNex.uSoundCore.logic.state.variants;

/**
 * Each of these presets sets enabled to true; none of them clears it.
 */
public final class EnabledVariantC extends BaseProcessor {
    @Override
    public void applyPresetA(){
        super.setEnabled(true);
    }
    @Override
    public void applyPresetB(){
        super.setEnabled(true);
    }
    @Override
    public void applyPresetC(){
        super.setEnabled(true);
    }
}
