package app.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.remoteconfig.FileUtil;

/**
 * The app's own log file (crash.log under the storage root's ".log/" folder), which the feedback
 * mail attaches. Each call appends one line with the time.
 */
public class StorageHelper {

    /**
     * Joined straight after the storage root's absolute path, so the folder resolves to that root
     * plus "/.log/".
     */
    public static String getLogFolderName() {
        return "/";
    }

    private File logFile() {
        File dir = new File(FileUtil.getDir("").getAbsolutePath() + getLogFolderName() + ".log/");
        // Called on every write, so a folder removed while the app runs is made again before the
        // next line.
        dir.mkdirs();
        return new File(dir, "crash.log");
    }

    public void init() {
        logFile();
    }

    /**
     * Synchronized so concurrent lines on one instance do not interleave. The writer appends, and
     * a failed write only prints its stack trace, so that line is lost.
     */
    public synchronized void writeLog(String text) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        try (FileWriter writer = new FileWriter(logFile(), true)) {
            writer.write(time + " " + text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
