/*
 * Flags devices by build manufacturer or model against two fixed lists of uppercase names.
 */
package app.rennorio;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceFilter {
    private static final List unsupportedModels = Collections.unmodifiableList(Arrays.asList("TC80RA1",
            "TC80RA6",
            "8MA-A3G",
            "PADU800",
            "M800",
            "A81F",
            "A81F (8\u2033 LTE)"));

    private static final List unsupportedManufacturers = Collections.unmodifiableList(Arrays.asList("CEIBAL",
            "JP COUTO",
            "POSITIVO-BGH",
            "HAIER",
            "IBIRAPITA",
            "ALPS"));

    /**
     * Build values are uppercased with Locale.ROOT, so matching against the uppercase entries
     * ignores case and doesn't vary with the device locale. A manufacturer match returns true
     * before the model is checked; for example, any HAIER device returns true.
     */
    public static boolean isUnsupportedDevice() {
        final String model = Build.MODEL;
        final String manufacturer = Build.MANUFACTURER;
        return unsupportedManufacturers.contains(manufacturer.toUpperCase(Locale.ROOT)) || unsupportedModels
                .contains(model.toUpperCase(Locale.ROOT));
    }

}
