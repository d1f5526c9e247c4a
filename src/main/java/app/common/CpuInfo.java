package app.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;


/**
 * Measures the device's CPU once: the highest maximum frequency of its cores in kHz, stored as
 * "cpuspeed2" for AppConfig.isSlowCpu.
 */
public class CpuInfo {

    /** At or below this maximum frequency (kHz) the CPU counts as slow. */
    public static final long lowSpeedThreshold = 1800000L;

    public static void testCpu() {
        // Runs once per install, since any stored speed other than -1 means already measured. It
        // also does nothing before appContext is set.
        if (AppConfig.appContext == null
                || (long) PrefsUtils.get(AppConfig.appContext, "cpuspeed2", "cpuspeed2", -1L) != -1L) {
            return;
        }
        long max = -1;
        // Cores are counted from 0. An offline core's file may be unreadable, and that core is
        // skipped.
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // The file holds kHz, e.g. 2400000 for 2.4 GHz. readLine is null on an empty file,
                // hence the NullPointerException catch.
                max = Math.max(max, Long.parseLong(reader.readLine().trim()));
            } catch (IOException | NumberFormatException | NullPointerException e) {
                // a core without a readable frequency is skipped
            }
        }
        // When no core could be read nothing is stored, so the next call measures again.
        if (max > 0) {
            PrefsUtils.put(AppConfig.appContext, "cpuspeed2", "cpuspeed2", max);
        }
    }
}
