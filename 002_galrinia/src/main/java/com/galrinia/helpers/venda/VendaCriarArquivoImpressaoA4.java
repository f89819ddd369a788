/*
 * Fills the A4 sale report: it computes the final received value on the given Venda according to
 * its sale location, wraps the sale in a CupomPDV as the only bean and fills CupomVenda.jasper
 * with the title, company name and CNPJ. Errors are logged and shown as a notice instead of a
 * dialog, and the blank JasperPrint is returned.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.notification.NotifyManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cria o objeto de impressao da venda no formato de folha A4
 */
public class VendaCriarArquivoImpressaoA4 {

    private static final Logger log = LoggerFactory.getLogger(VendaCriarArquivoImpressaoA4.class);


    public JasperPrint criar(Venda venda) {
        log.info("Criando arquivo de impressão A4");
        JasperPrint printer = new JasperPrint();
        Venda vendaImpressao = venda;
        // This step runs before the try block, so an exception here reaches the caller instead of
        // the notice.
        vendaImpressao.processaSequenciaNumericaProdutos();

        try {
            if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                vendaImpressao.calcularValorRecebidoFinalPDV();
            } else {
                vendaImpressao.calcularValorRecebidoFinalPreVenda();
            }

            // The one-argument constructor is always used, with no table handling as in the
            // receipt.
            CupomPDV cupom = new CupomPDV(vendaImpressao);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList((cupom)));
            Map parametros = new HashMap();
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "CupomVenda.jasper", parametros, jrds);

        } catch (Exception e) {
            log.error("Erro ao criar arquivo de impressão A4",e);
           NotifyManager.aviso("Erro ao criar arquivo de impressão A4");
        }
        return printer;
    }
}
