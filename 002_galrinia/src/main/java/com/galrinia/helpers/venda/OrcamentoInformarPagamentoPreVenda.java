/*
 * Marks a sale as a quote (ETipoVenda.ORCAMENTO) and opens the pre-sale payment dialog for it.
 * informar skips a null sale and asks for confirmation before going on when the total is zero.
 * processarFaturamentoVenda stamps the sale with the current cash register, the RETAGUARDA
 * location and the ANDAMENTO state. It then loads the singleton FormPagamentoPreVenda with the
 * amount due, the sale and its payments, and shows it. The amount due depends on getMesa(): when
 * it is "0" the whole total is due, otherwise what was already paid in partial payments is
 * subtracted.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import javax.swing.JOptionPane;

public class OrcamentoInformarPagamentoPreVenda {

    public static void informar(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {

        // A null sale makes the whole method do nothing: no type change and no dialog.
        Optional<Venda> vendaOpcional = Optional.ofNullable(venda);

        if (vendaOpcional.isPresent()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();

            venda.setTipoVenda(ETipoVenda.ORCAMENTO);

            // compareTo is used rather than equals, so a total of 0.00 or 0 with any scale counts
            // as zero.
            if (venda.getValorTotal().compareTo(BigDecimal.ZERO) == 0) {
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possível fechar a venda.<br/>Só é possível fechar venda com valor ZERADO quando existem itens bonificado");
                // The sale is processed only when the user presses OK; any other answer leaves it
                // as a quote with no dialog shown.
                if (MensagemUtil.mensagemConfirmacao("Confirma finalizar a venda com valor ZERADO ?") == JOptionPane.OK_OPTION) {
                    processarFaturamentoVenda(venda, calculadora, tela, telaCliente);
                }
            } else {
                processarFaturamentoVenda(venda, calculadora, tela, telaCliente);
            }
        }
    }

    private static void processarFaturamentoVenda(Venda venda, CalculaPorcentagem calculadora, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        // getMesa() must not be null here. For any value other than "0", the payment list is
        // replaced by the partial payments that VendaTotalPagamentosParciaisMesa returns for this
        // sale.
        if (!venda.getMesa().equals("0")) {
            venda.setVendaPagamentoList(VendaTotalPagamentosParciaisMesa.pagamentosDaVenda(venda));
        }

        venda.setCaixa(FormPrincipal.CAIXA);
        venda.setLocalVenda(ELocalVenda.RETAGUARDA);
        venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO); // não está pago
        venda.setUsuario(venda.getUsuario());

        // getInstancia() hands back the same dialog object on every call here, so janela and the
        // later getInstancia() calls share one state.
        FormPagamentoPreVenda janela = FormPagamentoPreVenda.getInstancia();
        FormPagamentoPreVenda.getInstancia().informarTela(tela,telaCliente);

        if(venda.getMesa().equals("0")){
            // The text field keeps two decimals, cut down rather than rounded, with a comma
            // separator. For example total 100.00, discount 10.00 and surcharge 5.005 give 95.005,
            // then 95.00, shown as "95,00".
            FormPagamentoPreVenda.getInstancia().informarValor(venda.totalVendaTotalizada());
            FormPagamentoPreVenda.txtTotal.setText(venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        }else {
            // The amount still due is the total minus the partial payments already made. For
            // example 120.00 - 50.00 shows "70,00".
            FormPagamentoPreVenda.getInstancia().informarValor(venda.getValorTotal().subtract(VendaTotalPagamentosParciaisMesa.total(venda)));
            FormPagamentoPreVenda.txtTotal.setText(venda.getValorTotal().subtract(VendaTotalPagamentosParciaisMesa.total(venda)).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        }

        // The sale is attached only after the totals are set. listarPagamentos and the clear below
        // act on this same object.
        janela.vendaFechamento = venda;
        FormPagamentoPreVenda.getInstancia().listarPagamentos();

        if(venda.getMesa().equals("0")){
            // For mesa "0" the sale's payment list is emptied after listing, so entry starts from
            // no payments. Table sales keep the partial payments loaded above.
            janela.vendaFechamento.getVendaPagamentoList().clear();
        }

        // Change is first worked out from a paid amount of zero.
        janela.calcularTroco(BigDecimal.ZERO);
        janela.verificarClienteFormaPagamentoVendedorPadrao();
        FormPagamentoPreVenda.getInstancia().selecionarValor();

        ChamarDialog.chamar(janela,false);
    }
}
