/*
 * Feign logger that prints each log line to standard output, prefixed with "LogBean : " and the
 * config key.
 */
package com.galrinia.integracao.sicredicobranca.log;

import feign.Logger;

public class LogBean extends Logger {

	@Override
	protected void log(String configKey, String format, Object... args) {
		System.out.println(String.format("LogBean : " + configKey + format, args));

	}
}
