package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.cliente.PontoClienteByVenda;
import com.galrinia.helpers.impressora.matricial.ImpressoraMatricialSemAcessarBanco;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IniciarGoogleMaps;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.HeadlessException;

import javax.swing.JOptionPane;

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
    
    /**
     * A quote's printout: printed at once when the station prints quotes automatically, otherwise
     * previewed. With receipts off, it is previewed only if previewing is on and the operator
     * confirms.
     */
    private static void impressaoOrcamento(Venda venda) throws HeadlessException {
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom() && FormPrincipal.PARAMETRO_SISTEMA.getImprimirOrcamentoAutomaticamente()) {
            VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
            if (a4(venda)) {
                vendaImprimirOrcamento.imprimirA4(venda);
            } else {
                vendaImprimirOrcamento.imprimir(venda);
            }
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom() || (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()
                && MensagemUtil.confirmacao("Visualizar cupom da venda ?"))) {
            visualizar(venda);
        }
    }

    /**
     * The order on the matrix printer when the operator asks for it. Otherwise the sale or quote is
     * previewed.
     */
    private static void impressaoMatricial(Venda venda) {
        if (MensagemUtil.mensagemConfirmacao("Imprimir pedido ?") == JOptionPane.YES_OPTION) {
            ImpressoraMatricialSemAcessarBanco impressora = new ImpressoraMatricialSemAcessarBanco();
            impressora.imprimir(venda);
        } else {
            ProcessandoRotina.exibir();
            visualizar(venda);
        }
    }

    /**
     * The back office previews in A4 unless it prints receipts, and every other location uses the
     * roll.
     */
    private static boolean a4(Venda venda) {
        return venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA) && !FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom();
    }

    private static void visualizar(Venda venda) {
        if (venda.isOrcamento()) {
            VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
            if (a4(venda)) {
                vendaImprimirOrcamento.chamarA4(venda);
            } else {
                vendaImprimirOrcamento.chamarBobina(venda);
            }
        } else {
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            if (a4(venda)) {
                vendaImprimirCupomPDV.visualizarA4(venda);
            } else {
                vendaImprimirCupomPDV.visualizarBobina(venda);
            }
        }
    }

    /**
     * The matrix order takes the receipt's place when the station asks for it: always for a quote
     * and in the back office, elsewhere only when receipts print. The company must allow it too.
     */
    public static void finalizar(FormRotina rotina, Venda venda) throws Exception {
        if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial() && (venda.isOrcamento()
                || venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA) || FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom())) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                impressaoMatricial(venda);
            } else {
                MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
            }
        } else if (venda.isOrcamento()) {
            impressaoOrcamento(venda);
        } else if (venda.isPagamentoCredito()) {
            impressaoCrediario(rotina, venda);
        } else {
            impressaoAvista(rotina, venda);
        }

        // imprime fichas dos produtos, caso a configuração esteja habilitada.
        if (venda.fechada() && FormPrincipal.EMPRESA.isVenda_imprimir_ficha_pdv()) {
            VendaImprimirFichaProduto.imprimirPdv(venda);
        }

        // A sale, not a quote or proposal: the back office opens the way to the customer on the
        // map, and the customer earns points, each when the station turns it on.
        if (!venda.getTipoVenda().equals(ETipoVenda.ORCAMENTO) && !venda.getTipoVenda().equals(ETipoVenda.PROPOSTA)) {
            if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                if (venda.getVendaComCliente()) {
                    IniciarGoogleMaps.iniciarGoogleMaps(venda.getCliente());
                } else {
                    IniciarGoogleMaps.iniciarGoogleMaps();
                }
            }
            if (FormPrincipal.PARAMETRO_SISTEMA.getAtivarModuloPontoNaVenda()) {
                PontoClienteByVenda pontos = new PontoClienteByVenda();
                pontos.criarPontos(venda);
            }
        }
    }

}
