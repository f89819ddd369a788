/*
 * Feign logger that forwards every Feign log line to SLF4J at info level.
 */
package com.galrinia.integracao.smartxml.log;

import feign.Logger;

import org.slf4j.LoggerFactory;

public class LogBean extends Logger {

    private static final org.slf4j.Logger log = LoggerFactory.getLogger(LogBean.class);

    @Override
    protected void log(String configKey, String format, Object... args) {
        // Prefixes "LogBean : " and the config key to the format string before applying the
        // arguments.
        log.info(String.format("LogBean : " + configKey + format, args));
    }
}
