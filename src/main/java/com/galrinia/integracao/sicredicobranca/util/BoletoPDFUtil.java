/*
 * Writes a charge's stored boleto bytes to a PDF file in the application's Temp folder and returns
 * that file's path. Any IOException is rethrown as a NegocioException that carries the cause's
 * message.
 */
package com.galrinia.integracao.sicredicobranca.util;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class BoletoPDFUtil {
    public static String visualizar(CobrancaIntegracao cobranca){
        try {
            // The file is named after the typeable line, so the same charge always maps to the
            // same path.
            String file = PathAplicacao.path() + File.separator + "Temp" + File.separator + cobranca.getLinhaDigitavel() + ".pdf";
            byte[] anexo = cobranca.getByteBoleto();
            File arq = new File(file);
            // FileUtils creates the Temp folder if it is missing and replaces any file already at
            // that path.
            FileUtils.writeByteArrayToFile(arq, anexo);
            System.out.println("PDF do boleto criado com sucesso em " + file);
            return file;
        } catch (IOException ex) {
            throw new NegocioException("Não foi possível criar o boleto.\n" + ex.getMessage());
        }
    }

}
