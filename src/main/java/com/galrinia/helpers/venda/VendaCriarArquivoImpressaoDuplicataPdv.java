/*
 * Fills the duplicate sale receipt report for a sale and returns the filled JasperPrint for the
 * caller to show or print. The sale's final received value is computed first. The sale is then
 * wrapped in a single CupomPDV bean, and company data from FormPrincipal's global configuration,
 * plus an optional logo path, go in as report parameters.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VendaCriarArquivoImpressaoDuplicataPdv {

    /**
     * Returns an empty JasperPrint when filling fails with JRException, after showing the error
     * and logging it; any other exception reaches the caller.
     */
    public JasperPrint criar(Venda venda) {

        JasperPrint jp = new JasperPrint();
        VendaRepository dao = new VendaRepository();
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        try {
            // PDV sales use the PDV received-value rule and every other location uses the pre-sale
            // rule; this runs before the CupomPDV is built from the sale.
            if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                vendaImpressao.calcularValorRecebidoFinalPDV();
            } else {
                vendaImpressao.calcularValorRecebidoFinalPreVenda();
            }

            CupomPDV cupom = new CupomPDV(vendaImpressao);

            List<CupomPDV> vendas = new ArrayList<>();
            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            parametros.put("parameter1", "VENDA");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
            // taxaJuros is always passed as zero here.
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is set only when logo-cupom.png exists under the application's
            // Relatorios folder, so the report is filled without it otherwise.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }
            jp = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "Duplicata.jasper", parametros, jrds);
        } catch (JRException e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return jp;
    }
}
