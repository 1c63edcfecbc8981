package co.solvotia.uTordaNex.uSoundCore.logic.state.variants;

/**
 * Each of these hooks, stop included, sets enabled to true; none of them clears it.
 */
public final class EnabledVariantB extends BaseProcessor {
    @Override
    public void enableOnStart(){
        super.setEnabled(true);
    }
    @Override
    public void enableOnResume(){
        super.setEnabled(true);
    }
    @Override
    public void enableOnStop(){
        super.setEnabled(true);
    }
}
