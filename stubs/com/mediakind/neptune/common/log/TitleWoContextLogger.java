// Stand-in for the host's logger: logs through the logger it wraps, with that logger's level and appenders.
package com.mediakind.neptune.common.log;

import org.apache.log4j.Logger;

public class TitleWoContextLogger extends Logger {
    public TitleWoContextLogger(Logger logger) {
        super(logger.getName());
        repository = logger.getLoggerRepository();
        parent = logger;
    }
}
