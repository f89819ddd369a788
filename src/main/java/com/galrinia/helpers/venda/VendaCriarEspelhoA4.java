/*
 * Fills the EspelhoCegoVenda report for a sale that is not a quote. It numbers the products and
 * sums the credit-payment fee on the sale as passed in, then re-reads the global company and sale
 * parameters. It reloads the sale from the repository, with or without client data, and computes
 * the received amount by location. The report is filled from a single CupomPDV plus quantity,
 * user, fee and logo parameters. A quote or a failed fill yields an empty JasperPrint.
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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VendaCriarEspelhoA4 {

    public JasperPrint criar(Venda venda) {

        // Starts empty, so this is returned for quotes and for handled failures.
        JasperPrint printer = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;

        vendaImpressao.processaSequenciaNumericaProdutos();

        // The fee is summed on the sale as passed in, before the reload below replaces
        // vendaImpressao.
        taxa = vendaImpressao.somaTaxaPagamentoCredito();

        // Both parameter sets are re-read on each call, so values taken from PARAMETRO_SISTEMA
        // below, such as the report logo path, are current.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        // For a quote nothing below runs and the empty JasperPrint is returned.
        if (!vendaImpressao.isOrcamento()) {

            // The reload query depends on whether the sale has a client. It runs outside the try,
            // so a failure there reaches the caller.
            if (vendaImpressao.getVendaComCliente()) {

                vendaImpressao = repository.comDependentesCliente(venda.getId());

            } else {

                vendaImpressao = repository.comDependentesSemCliente(venda.getId());
            }

            try {

                if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                } else {
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }

                List<CupomPDV> vendas = new ArrayList<>();

                // The quantity parameters below are read from this same cupom, so report
                // parameters and bean fields come from one source.
                CupomPDV cupom = new CupomPDV(vendaImpressao);

                vendas.add(cupom);

                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

                Map parametros = new HashMap<>();

                parametros.put("parameter1", "ORÇAMENTO");

                parametros.put("quantidadeTotal", cupom.getQuantidadeTotal());

                parametros.put("quantidadeDevolvida", cupom.getQuantidadeDevolvida());
                parametros.put("quantidadeComprada", cupom.getQuantidadeCompra());

                parametros.put("USUARIO_IMPRESSAO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());

                // taxa is the sum computed before the reload, not recomputed from the reloaded
                // sale.
                parametros.put("taxaJuros", taxa);

                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

                parametros.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

                VerificaArquivo verificaArquivo = new VerificaArquivo();

                // The lowercase logo key is added only when the file exists, in addition to LOGO
                // and LOGO_MARCA.
                if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                    parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
                }

                printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator
                        + "Relatorios" + File.separator + "venda" + File.separator + "espelho" + File.separator + "EspelhoCegoVenda.jasper",
                        parametros, jrds);

            } catch (Exception e) {
                // A failure shows a dialog, writes the PDV error log and records the ERP error,
                // then the empty JasperPrint is returned.
                DialogExcecao.show(e);
                ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }

        return printer;
    }

}
