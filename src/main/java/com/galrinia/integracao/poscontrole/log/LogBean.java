/*
 * Feign logger printing every log line to stdout, prefixed with "LogBean : " and the config key.
 */
package com.galrinia.integracao.poscontrole.log;

import feign.Logger;

public class LogBean extends Logger {

	@Override
	protected void log(String configKey, String format, Object... args) {
		System.out.println(String.format("LogBean : " + configKey + format, args));
	}

}
