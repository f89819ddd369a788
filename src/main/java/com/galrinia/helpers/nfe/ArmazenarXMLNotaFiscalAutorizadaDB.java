/*
 * Saves an invoice's XML to the database as an ArmazemNotaFiscaleletronica record linked to the
 * invoice id, through ArmazemNotaFiscalEletronicaController.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.controller.ArmazemNotaFiscalEletronicaController;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class ArmazenarXMLNotaFiscalAutorizadaDB {

    private final Logger log = Logger.getLogger(ArmazenarXMLNotaFiscalAutorizadaDB.class.getName());

    public void executa(NotaFiscal nota, String xml) {
        try {
            log.info("Armazenando XML da NFE");
            ArmazemNotaFiscaleletronica armazemNotaFiscaleletronica = new ArmazemNotaFiscaleletronica();
            armazemNotaFiscaleletronica.setXml(xml);
            armazemNotaFiscaleletronica.setNotaFiscal(nota.getId());
            ArmazemNotaFiscalEletronicaController controller = new ArmazemNotaFiscalEletronicaController();
            controller.salvar(armazemNotaFiscaleletronica);
            return;
        }
        catch (Exception e) {
            // Any failure, including a null invoice, is logged with its stack trace and rethrown
            // as NegocioException. Its message has the cause's message appended, so callers see a
            // business error rather than the original exception type.
            log.error("ERRO AO ARMAZENAR NOTA FISCAL");
            log.error(ExceptionUtils.getStackTrace(e));
            throw new NegocioException("Erro ao salvar XML da NFe na base de dados\n" + e.getMessage());
        }
    }
}
