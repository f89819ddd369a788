/*
 * Fills the CupomDevolucaoTroca Jasper report for one return or exchange record. It passes the
 * company's voucher day limit and white logo as parameters and returns the filled JasperPrint.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaCriarCupomTrocaDevolucao {

    private static final Logger log = LoggerFactory.getLogger(VendaCriarCupomTrocaDevolucao.class);

    public JasperPrint criar(VendaDevolucao registro) {

        // This empty JasperPrint is what gets returned when filling fails, since the JRException
        // is only logged.
        JasperPrint printer = new JasperPrint();

        try {

            // The record itself is the report's only bean.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(registro));

            Map parametros = new HashMap<>();

            parametros.put("parameter1", "TROCA/DEVOLUCAO");
            // The validity text is built from the company limit: a limit of 30 gives "TICKET
            // VÁLIDO POR 30 DIAS".
            parametros.put("PRAZO", "TICKET VÁLIDO POR " + FormPrincipal.EMPRESA.getLimiteDiasValeTroca() + " DIAS");
            parametros.put("TITULO_CUPOM", "CUPOM DE TROCA / DEVOLUCAO");
            parametros.put("logo", FormPrincipal.EMPRESA.getLogoMarcaBranca());

            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "CupomDevolucaoTroca.jasper",
                    parametros, jrds);

        } catch (JRException e) {
            // Only JRException is caught here; runtime exceptions, such as a null company, reach
            // the caller.
            log.error("Erro ao criar cupom de troca ou devolução", e);
        }

        return printer;
    }
}
