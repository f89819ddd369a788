/*
 * Fills a sale contract report from one CupomPDV built from the sale. The first two contract text
 * parts come from the coupon and the last two from company settings, along with the title, company
 * data, an optional logo and the total written in words. A setting picks the single-sheet or the
 * multi-page template. Errors are shown, logged and recorded, and the empty JasperPrint is then
 * returned.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CurrencyWriter;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang3.StringUtils;

public class VendaCriarArquivoImpressaoContrato {

    public JasperPrint criar(Venda venda) {
        JasperPrint printer = new JasperPrint();
        try {
            List<CupomPDV> vendas = new ArrayList<>();
            CupomPDV cupom = new CupomPDV(venda);
            vendas.add(cupom);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoTitulo());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("CONTRATO_PARTE1", cupom.contratoParte1());
            parametros.put("CONTRATO_PARTE2", cupom.contratoParte2());
            parametros.put("CONTRATO_PARTE3", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoParte3());
            parametros.put("CONTRATO_PARTE4", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoParte4());

            // CurrencyWriter renders the processed total as words, and StringUtils.capitalize
            // changes only the first character to upper case, leaving the rest of the text as
            // written.
            parametros.put("VALOR_EXTENSO", StringUtils.capitalize((CurrencyWriter.getInstance().write(venda.getValorTotalProcessado()))));
            // The single-sheet setting picks ContratoVendaFolhaUnica.jasper; otherwise
            // ContratoVenda.jasper is filled.
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"
                    + File.separator + "cupom"
                    + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoFolhaUnica() ? "ContratoVendaFolhaUnica.jasper" : "ContratoVenda.jasper"),
                    parametros,
                    jrds);
        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return printer;
    }

}
