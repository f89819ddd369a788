/*
 * Builds a printable non-fiscal receipt, filled from the CupomNaoFiscal.jasper report, for a sale
 * that is a quote or is in delivery mode. Both methods follow the same path. A delivery sale with
 * no number first gets one from the company delivery counter. The sale's received value is then
 * computed by the PDV or the pre-sale routine, wrapped in a single CupomPDV record, and filled
 * with parameters read from the static FormPrincipal.EMPRESA and EMPRESA_CONFIGURACAO state. criar
 * reloads the sale and its dependents through VendaRepository, while criarSemIrNoBanco prints the
 * object it was given and sends more parameters.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.EmpresaImprementaContadorDelivery;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrcamentoCriarArquivoImpressao {

    private static final Logger log = LoggerFactory.getLogger(OrcamentoCriarArquivoImpressao.class);

    /**
     * Returns an empty JasperPrint when the sale is neither a quote nor a delivery, or when any
     * step inside the try fails; otherwise returns the filled receipt.
     */
    public JasperPrint criar(Venda venda) {
        // Stays 0 unless this call issues a new delivery number, which lets the PEDIDO parameter
        // below tell a freshly issued number from one already stored.
        int pedido = 0;

        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda vendaImpressao = venda;

        // atualizar() runs before the counter is read, so the number given is the counter value
        // after that update; once a nonzero number is stored on the sale, later calls skip this
        // block.
        if (venda.getModoDeliver() && venda.getNumeroDelivery() == 0) {
            EmpresaImprementaContadorDelivery.atualizar();
            venda.setNumeroDelivery(FormPrincipal.EMPRESA.getContadorDelivery());
            pedido = venda.getNumeroDelivery();
        }

        BigDecimal taxa = BigDecimal.ZERO;
        taxa = vendaImpressao.somaTaxaPagamentoCredito();

        if (vendaImpressao.isOrcamento() || vendaImpressao.getModoDeliver()) {

            // The reload is chosen by the in-memory sale's client flag and looked up by its id;
            // the result replaces vendaImpressao only for printing.
            if (vendaImpressao.getVendaComCliente()) {
                vendaImpressao = repository.orcamentoComDependentesCliente(venda.getId());
            } else {
                vendaImpressao = repository.comDependentesSemCliente(venda.getId());
            }

            // Fallback chain: the reload with dependents, then peloIdLimpo, then, at the next null
            // check, the object passed in, so printing still proceeds when both lookups return
            // null.
            if (vendaImpressao == null) {
                vendaImpressao = repository.peloIdLimpo(venda.getId());
            }

            try {

                if (vendaImpressao == null) {
                    vendaImpressao = venda;
                }

                //VERIFICA SE É VENDA DO PDV
                if (vendaImpressao.getLocalVenda() != null && vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                } else {
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }

                CupomPDV cupom = null;

                cupom = new CupomPDV(vendaImpressao);


                // The report is fed exactly one record, the cupom built from the sale.
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(cupom));
                Map parametros = new HashMap();

                parametros.put("TITULO_DELIVERY", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupomDelivery());
                // A newly issued number, e.g. 16, is sent as is; with pedido 0 the number already
                // stored on the sale, e.g. 15, is sent instead.
                parametros.put("PEDIDO", pedido == 0 ? venda.getNumeroDelivery() : pedido);
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());

                String frase = "Orçamento válido até ";
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

                String nomeRelatorioOrcamento = "CupomNaoFiscal.jasper";
                // The template path is resolved under the application path as
                // Relatorios/venda/cupom/CupomNaoFiscal.jasper.
                documento = JasperFillManager
                        .fillReport(
                                PathAplicacao.path() + File.separator
                                        + "Relatorios" + File.separator
                                        + "venda" + File.separator
                                        + "cupom" + File.separator
                                        + nomeRelatorioOrcamento
                                , parametros, jrds);

            } catch (Exception e) {
                // On failure the error is logged and shown to the user, and the empty JasperPrint
                // created at the start is returned.
                log.error("Erro ao criar arquivo de impressão", e);
                DialogExcecao.show(e);
            }
        }

        return documento;
    }


    /**
     * Prints from the Venda passed in without the dependents reload that criar performs, and adds
     * COMPROVANTE_ENTREGA, validade, taxaJuros and logo to the parameters that criar sends.
     */
    public JasperPrint criarSemIrNoBanco(Venda venda) {
        log.info("Criando arquivo de impressão");
        int pedido = 0;
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda vendaImpressao = venda;

        if (venda.getModoDeliver() && venda.getNumeroDelivery() == 0) {
            EmpresaImprementaContadorDelivery.atualizar();
            venda.setNumeroDelivery(FormPrincipal.EMPRESA.getContadorDelivery());
            pedido = venda.getNumeroDelivery();
        }

        BigDecimal taxa = BigDecimal.ZERO;
        // The credit payment fee total is taken from the passed sale and sent to the report as
        // taxaJuros.
        taxa = vendaImpressao.somaTaxaPagamentoCredito();


        if (vendaImpressao.isOrcamento() || vendaImpressao.getModoDeliver()) {

            if (vendaImpressao == null) {
                vendaImpressao = repository.peloIdLimpo(venda.getId());
            }

            try {

                if (vendaImpressao == null) {
                    vendaImpressao = venda;
                }

                //VERIFICA SE É VENDA DO PDV
                if (vendaImpressao.getLocalVenda() != null && vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                } else {
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }


                CupomPDV cupom = new CupomPDV(vendaImpressao);

                MensagemUtil.mensagemGrande(cupom.getProdutos().size() + "");

                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(cupom));
                Map parametros = new HashMap();

                parametros.put("TITULO_DELIVERY", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupomDelivery());
                parametros.put("PEDIDO", pedido == 0 ? venda.getNumeroDelivery() : pedido);
                parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());

                String frase = "Orçamento válido até ";
                // The validity date is the sale date plus the configured number of waiting days,
                // so a sale on day D with 10 waiting days reads valid until D+10.
                frase += DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo()));
                parametros.put("validade", frase);
                parametros.put("taxaJuros", taxa);
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                // The logo is expected at <application path>/Relatorios/logo-cupom.png.
                parametros.put("logo", PathAplicacao.path() + File.separator
                        + "Relatorios" + File.separator
                        + "logo-cupom.png");

                String nomeRelatorioOrcamento = "CupomNaoFiscal.jasper";
                documento = JasperFillManager
                        .fillReport(
                                PathAplicacao.path() + File.separator
                                        + "Relatorios" + File.separator
                                        + "venda" + File.separator
                                        + "cupom" + File.separator
                                        + nomeRelatorioOrcamento
                                , parametros, jrds);

            } catch (Exception e) {
                // Unlike criar, failures here are only logged, with no dialog, and an empty
                // JasperPrint is returned.
                log.error("Erro ao criar arquivo de impressão", e);
            }
        }

        return documento;
    }
}
