// Stand-in for the lib.core utility library (not served): log4j writes to rolling files in the given folder.
package lib.core.log.config;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public final class LogConfigurator {

    private LogConfigurator() {
    }

    /**
     * @param logDir     folder of the log files
     * @param useConsole also log to the console
     */
    public static void configure(String logDir, boolean useConsole) {
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        root.setLevel(Level.DEBUG);
        Layout layout = new PatternLayout("%d %-5p [%t] %c{1} - %m%n");
        new File(logDir).mkdirs();
        try {
            RollingFileAppender file = new RollingFileAppender(layout, new File(logDir, "app.log").getPath());
            file.setMaxFileSize("1MB");
            file.setMaxBackupIndex(5);
            root.addAppender(file);
        } catch (IOException e) {
            System.err.println("log file: " + e);
        }
        if (useConsole) {
            root.addAppender(new ConsoleAppender(layout));
        }
    }
}
