/*
 * Holds a two-ear, seven-band audiogram and moves it to and from BasePrefs under per-band keys,
 * with RENNORIO_SET marking that a stored one exists. The Context constructor reads those keys
 * only when the flag is set, and save writes them in the same layout and sets the flag last.
 * Classification and loss degree are delegated to a HearingClassifier on one ear's row, and
 * flattenValues lays the rows out left then right for SoundEngine.
 */
package app.rennorio;

import android.content.Context;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

/**
 * Rennorio values are loaded when instanced and allow for getting a classification and saving it.
 */
public class RennorioResult {

    /**
     * Row 0 is left and row 1 is right; column j is 125·2^j Hz. getValues and the ear getters
     * return this array directly, so callers share it.
     */
    private int[][] rennorioValues;
    private String testType;
    private String testDate;
    private HearingClassifier analyzer;

    /**
     * Initialize and load rennorio data, type and date available in preference
     * @param context
     */
    public RennorioResult(Context context) {
        // Stays all zeros when RENNORIO_SET is false.
        rennorioValues = new int[2][7];
        if (isRennorioSet(context)) {
            for (int i = 0; i < rennorioValues.length; i++) {
                int frequency = 125;
                for (int j = 0; j < rennorioValues[0].length; j++) {
                    // Keys look like "KEY_RENNORIO_L125" through "KEY_RENNORIO_R8000".
                    rennorioValues[i][j] = BasePrefs.getInt(context,
                            "KEY_RENNORIO_" + (i == 0 ? "L" : "R") + String.valueOf(frequency));
                    // Doubling gives 125, 250, …, 8000 over the seven columns. The inner loop is
                    // sized by row 0, so both rows need the same length.
                    frequency *= 2;
                }
            }
            testType = BasePrefs.getString(context, "KEY_RENNORIO_TYPE", null);
            testDate = BasePrefs.getString(context, "KEY_RENNORIO_DATE", null);
        }
        analyzer = new HearingClassifier();
    }


    /**
     * Keeps the caller's array as is; type and date stay null.
     */
    public RennorioResult(int[][] values) {

        rennorioValues = values;
        analyzer = new HearingClassifier();
    }


    public RennorioResult(int[][] values, String type, String testDate) {

        rennorioValues = values;
        testType = type;
        this.testDate = testDate;
        analyzer = new HearingClassifier();
    }

    public static boolean isRennorioSet(Context context) {
        return BasePrefs.getBoolean(context, "RENNORIO_SET");
    }

    /**
     * earType 1 selects the left row; any other value selects the right, and getLossDegree chooses
     * the same way.
     */
    public String classifyEar(int earType) {
        return analyzer.classify(earType == 1 ? getLeftValues() : getRightValues());
    }

    /**
     * RENNORIO_SET is written last, after all bands, type and date.
     */
    public void save(Context context) {
        for (int i = 0; i < rennorioValues.length; i++) {
            int frequency = 125;
            // Writes the same key layout the Context constructor reads, so a saved result can be
            // loaded back into a new instance.
            for (int j = 0; j < rennorioValues[0].length; j++) {
                BasePrefs.putInt(context,
                        "KEY_RENNORIO_" + (i == 0 ? "L" : "R") + String.valueOf(frequency),
                        rennorioValues[i][j]);
                frequency *= 2;
            }
        }
        BasePrefs.putString(context, "KEY_RENNORIO_TYPE", testType);
        BasePrefs.putString(context, "KEY_RENNORIO_DATE", testDate);
        BasePrefs.putBoolean(context, "RENNORIO_SET", true);
    }

    public int[][] getValues() {
        return rennorioValues;
    }

    public int getLossDegree(int earType) {
        return analyzer.getLossDegree(earType == 1 ? getLeftValues() : getRightValues());
    }

    /**
     * Left row, then right row: for 2×7 values the result has 14 entries, with the right ear
     * starting at index 7.
     */
    public int[] flattenValues() {
        int[] flattenedArray = new int[rennorioValues[0].length * 2];
        System.arraycopy(rennorioValues[0], 0, flattenedArray, 0, rennorioValues[0].length);
        System.arraycopy(rennorioValues[1], 0, flattenedArray, rennorioValues[0].length, rennorioValues[1].length);
        return flattenedArray;
    }

    public int[] getLeftValues() {
        return rennorioValues[0];
    }

    public int[] getRightValues() {
        return rennorioValues[1];
    }


}
