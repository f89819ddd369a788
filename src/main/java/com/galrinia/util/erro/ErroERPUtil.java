/*
 * Writes error text or exception stack traces to a log4j logger at ERROR level. After each write
 * it closes the wait form and the processing indicator, so the interface is released after a
 * failure.
 */
package com.galrinia.util.erro;

import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.integracao.poscontrole.PosControleUtils;
import com.galrinia.util.ProcessandoRotina;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ErroERPUtil {
    
    private final Logger log;

    /**
     * Accepts only the PosControleUtils class token or null. The message is prefixed with
     * Package.toString(), which starts with the word package; a null token falls back to this
     * class's package.
     */
    public static void error(Class<PosControleUtils> aClass, String message){
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        
        if (aClass != null)
            erroERPUtil.gravar(aClass.getPackage().toString() + " | " + message);
        else
            erroERPUtil.gravar(ErroERPUtil.class.getPackage().toString() + " | " + message);
        
        FormAguarde.getInstancia().fechar();
        ProcessandoRotina.fechar();
    }
    
    public ErroERPUtil() {
        log = Logger.getLogger(getClass());
        log.setLevel(Level.ERROR);
    }

    public void gravar(Exception e) {
        log.error(ExceptionUtils.getStackTrace(e));
        FormAguarde.getInstancia().fechar();
        ProcessandoRotina.fechar();
    }
    
    public void gravar(String e) {
        log.error(e);
        FormAguarde.getInstancia().fechar();
        ProcessandoRotina.fechar();
    }

}
