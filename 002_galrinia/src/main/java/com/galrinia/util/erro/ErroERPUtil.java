/*
 * Records an error in two places: at error level through the SLF4J logger, and through
 * ManipularFile.gravaLogErroPdv, which gets the same text plus the stack frames.
 */
package com.galrinia.util.erro;

import com.galrinia.util.ManipularFile;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErroERPUtil {
	private static final Logger log = LoggerFactory.getLogger(ErroERPUtil.class);

	public void gravar(Exception e, String mensagem) {
		log.error(mensagem + " - " + ExceptionUtils.getStackTrace(e));
		ManipularFile.gravaLogErroPdv(mensagem + " - " + ExceptionUtils.getStackTrace(e), e.getStackTrace());
	}

	public void gravar(Exception e) {
		log.error(ExceptionUtils.getStackTrace(e));
		ManipularFile.gravaLogErroPdv(ExceptionUtils.getStackTrace(e), e.getStackTrace());
	}

	public void gravar(Throwable e) {
		log.error(ExceptionUtils.getStackTrace(e));
		ManipularFile.gravaLogErroPdv(ExceptionUtils.getStackTrace(e), e.getStackTrace());
	}

	/**
	 * A plain message has no stack frames, so null is passed as the second argument.
	 */
	public void gravar(String e) {
		log.error(e);
		ManipularFile.gravaLogErroPdv(e, null);
	}

}
