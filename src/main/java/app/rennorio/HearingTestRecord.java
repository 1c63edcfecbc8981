/*
 * Gson model of one saved hearing test: a result array, a timestamp string and a two-element
 * location list, stored under the annotated names.
 */
package app.rennorio;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class HearingTestRecord {

    @SerializedName("mTestResult")
    private int[] results;
    @SerializedName("mTimeStamp")
    private String timestamp;
    @SerializedName("mLocation")
    private final ArrayList<Double> location;

    /**
     * Defaults are empty results, an empty timestamp and location (0.0, 0.0).
     */
    public HearingTestRecord() {
        this(-1, new int[0], "", CollectionsKt.arrayListOf(new Double[]{0.0, 0.0}));
    }

    /**
     * Location is copied value by value into a list this record owns, so initialLocation needs at
     * least two entries. Results and timestamp keep the caller's references.
     */
    public HearingTestRecord(int sampleRate, int[] testResult, String timeStamp, ArrayList<Double> initialLocation) {
        this.results = new int[0];
        this.timestamp = "";
        this.location = CollectionsKt.arrayListOf(new Double[]{0.0, 0.0});

        this.results = testResult;
        this.timestamp = timeStamp;
        this.location.set(0, initialLocation.get(0));
        this.location.set(1, initialLocation.get(1));
    }

    public final int[] getResults() {
        return this.results;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

}
