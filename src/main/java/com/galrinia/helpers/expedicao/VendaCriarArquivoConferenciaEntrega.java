/*
 * Builds the delivery-check coupon report for a sale that is not a quote. The passed-in sale is
 * first renumbered and its credit payment fees are summed. If it has no item verifier, it is given
 * the logged-in user. A fully loaded copy is then fetched by id through one of three repository
 * queries, chosen by whether the sale has a customer and whether it is cancelled. That copy gets
 * its final received amount computed for its sales origin, is wrapped in a CupomPDV, and fills the
 * report together with company data, the fee total and an optional logo.
 */
package com.galrinia.helpers.expedicao;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;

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

public class VendaCriarArquivoConferenciaEntrega {

    public JasperPrint criar(Venda venda) {
        JasperPrint print = new JasperPrint();

        VendaRepository repository = new VendaRepository();

        // vendaImpressao starts as the same object as venda, so the renumbering and fee sum below
        // act on the caller's sale, not on a copy.
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        vendaImpressao.processaSequenciaNumericaProdutos();

        taxa = vendaImpressao.somaTaxaPagamentoCredito();

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        if (venda.getUsuarioVerificadorItemEntrega() == null) {
            venda.setUsuarioVerificadorItemEntrega(FormPrincipal.USUARIO_AUTENTICADO);
        }
        
        // For a quote nothing is filled, and the blank JasperPrint from the start is returned.
        if (!vendaImpressao.isOrcamento()) {
            if (vendaImpressao.getVendaComCliente()) {
                if (venda.isVendaCancelada()) {
                    vendaImpressao = repository.comDependentesClienteCancelada(venda.getId());
                } else {
                    vendaImpressao = repository.comDependentesCliente(venda.getId());
                }
            } else {
                vendaImpressao = repository.comDependentesSemCliente(venda.getId());
            }

            try {
                // PDV sales and pre-sales compute the final received amount with different
                // methods; any origin other than PDV takes the pre-sale path.
                if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                } else {
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }

                List<CupomPDV> vendas = new ArrayList<>();

                CupomPDV cupom = new CupomPDV(vendaImpressao);

                vendas.add(cupom);                
                
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                                
                Map parametros = new HashMap();
                parametros.put("parameter1", "ORÇAMENTO");
                parametros.put("TITULO_CUPOM", "CUPOM DE CONFÊNCIA DE ITENS");
                // taxa was summed from the caller's sale before it was reloaded, so the fee shown
                // comes from that object.
                parametros.put("taxaJuros", taxa);
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

                parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                
                VerificaArquivo verificaArquivo = new VerificaArquivo();
                
                if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                    parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
                }                

                print = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "expedicao" + File.separator + "CupomConferencia.jasper", parametros, jrds);

            } catch (JRException e) {
                DialogExcecao.show(e);
            }
        }

        return print;
    }
}
