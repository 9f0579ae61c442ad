/*
 * A static switch, off unless code sets it at run time, plus the fixed log file name.
 */
package logs.file.writer.core.config;

/**
 * Whether the app writes its log file (debugging builds only); settings then offer to share it.
 */
public final class LogConfig {

    public static boolean enabled = false;

    /** The log file's name in the app's files folder. */
    public static final String FILE = "logs.txt";

    private LogConfig() {
    }
}
