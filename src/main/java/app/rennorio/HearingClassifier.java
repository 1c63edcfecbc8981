/*
 * Grades one ear's four middle thresholds into a hearing label and turns their average into a loss
 * value.
 */
package app.rennorio;

public class HearingClassifier {

    private int countInRange(int[] rennorio) {
        int inRange = 0;
        for (int value: rennorio) {
            if (value > 25 && value < 55)
                inRange++;
        }
        return inRange;
    }

    private int countAtOrBelow25(int[] rennorio) {
        int belowRef = 0;
        for (int value: rennorio) {
            if (value <= 25)
                belowRef++;
        }
        return belowRef;
    }

    private int countAtOrBelow55(int[] rennorio) {
        int belowSev = 0;
        for (int value: rennorio) {
            if (value <= 55)
                belowSev++;
        }
        return belowSev;
    }

    /**
     * Uses indices 2–5 only, which are 500–4000 Hz in RennorioResult's layout. The input needs
     * at least 6 values.
     */
    public String classify(int[] rennorio) {

        int[] averaged = {rennorio[2], rennorio[3], rennorio[4], rennorio[5]};

        int hearing = 0;
        // Example with {45, 50, 60, 40}: none is at or below 25 and only three are at or below 55,
        // so the result is severe. A value of 25 or less lies outside (25, 55), so the mild branch
        // catches any mix with one to three values at or below 25.
        if (countAtOrBelow25(averaged) == 4) {
            hearing = 0;
        } else if (countInRange(averaged) <= 3 && countAtOrBelow25(averaged) >= 1) {
            hearing = 1;
        } else if (countAtOrBelow55(averaged) == 4) {
            hearing = 2;
        }else {
            hearing = 3;
        }

        switch (hearing) {
            case 0: return "normal";
            case 1: return "mild";
            case 2: return "moderate";
            case 3: return "severe";
        }
        return "";
    }

    /**
     * Integer division truncates the average before scaling: 195/4 is 48, 48−25 is 23, and 23×1.5
     * is 34.5, cast to 34. Averages under 25 clamp to 0.
     */
    public int getLossDegree(int[] rennorio) {
        //(prom - ref) * 1.5
        int lossDb = (int) (((rennorio[2] + rennorio[3] + rennorio[4] + rennorio[5]) / 4 - 25) * 1.5);
        return lossDb > 0 ? lossDb : 0;
    }

}
