package co.solvotia.uTordaNex.nsp.iface;

import co.solvotia.uTordaNex.nsp.network.NetworkBridge;

/**
 * Hands the performance data that the native engine reports (through LibuacHelper) to the NSP
 * side, as NetworkBridge.sendPerformance.
 */
public final class PerformanceReporter {

    private static final PerformanceReporter instance = new PerformanceReporter();

    private PerformanceReporter() {
    }

    public static PerformanceReporter getInstance() {
        return instance;
    }

    /**
     * Sent through the NetworkBridge the app has already bound to a context; before the app first
     * asks for one there is nothing to send with, and the data is dropped.
     */
    public void reportPerformance(String performanceData) {
        NetworkBridge bridge = NetworkBridge.peekInstance();
        if (bridge != null) {
            bridge.sendPerformance(performanceData);
        }
    }
}
