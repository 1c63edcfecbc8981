package core.app.build.config;

/**
 * The build's debug flag. Log writes to android.util.Log only while it is true.
 */
public final class DebugFlags {
    public static boolean enabled = true;

    private DebugFlags() {
    }
}
