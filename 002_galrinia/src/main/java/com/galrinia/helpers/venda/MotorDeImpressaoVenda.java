package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Venda;
import com.galrinia.util.MensagemUtil;

import java.awt.HeadlessException;

public class MotorDeImpressaoVenda {

    /**
     * When cupom printing is enabled, the receipt prints. Otherwise it is previewed only if
     * previewing is enabled and the operator confirms.
     */
    private static void impressaoAvista(FormRotina rotina, Venda venda) throws HeadlessException {
        // imprime um cupom não fiscal ao finalizar a venda, somente
        // se a configuração  PARAMETRO_SISTEMA.getHabilitarImpressaoCupom(),
        // como também o pagamento for a vista tenha sido selecionado.
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            vendaImprimirCupomPDV.imprimir(venda);
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()
                && MensagemUtil.confirmacao("Visualizar cupom da venda ?")) {
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            // For back-office sales, the VendaRetaguardaImprimirCupom flag selects the roll
            // layout; otherwise A4 is used. For PDV sales, CupomPdvA4 selects A4.
            if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                    vendaImprimirCupomPDV.visualizarBobina(venda);
                } else {
                    vendaImprimirCupomPDV.visualizarA4(venda);
                }
            } else {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvA4()) {
                    vendaImprimirCupomPDV.visualizarA4(venda);
                } else {
                    vendaImprimirCupomPDV.visualizarBobina(venda);
                }
            }
        }
    }

    /**
     * When printing is enabled, the credit receipt prints. It asks first only when
     * VendaCreditoConfirmarImpressao is on.
     */
    private static void impressaoCrediario(FormRotina rotina, Venda venda) throws Exception {
        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        // pergunta ao finalizar a venda se deseja imprimir o comprovante da
        // venda
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoConfirmarImpressao()) {
                if (MensagemUtil.confirmacao("Imprimir comprovante ?")) {
                    vendaImprimirCupomPDV.imprimirSemPerguntar(venda);
                }
            } else {
                vendaImprimirCupomPDV.imprimirSemPerguntar(venda);
            }
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()) {
            if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                    vendaImprimirCupomPDV.visualizarBobina(venda);
                } else {
                    vendaImprimirCupomPDV.visualizarA4(venda);
                }
            } else {
                vendaImprimirCupomPDV.visualizarBobina(venda);
            }
        }
    }

    public static void finalizar(Venda venda) throws Exception {
        // rotina is null here, so the A4 preview receives a null rotina.
        finalizar(null, venda);
    }
    
    public static void finalizar(FormRotina rotina, Venda venda) throws Exception {
        if (venda.isPagamentoCredito()) {
            impressaoCrediario(rotina, venda);
        } else {
            impressaoAvista(rotina, venda);
        }

        // imprime fichas dos produtos, caso a configuração esteja habilitada.
        if (venda.fechada() && FormPrincipal.EMPRESA.isVenda_imprimir_ficha_pdv()) {
            VendaImprimirFichaProduto.imprimirPdv(venda);
        }
    }

}
