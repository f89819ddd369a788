/*
 * Prepares and opens the pre-sale payment dialog for a sale being closed as a quote. informar
 * marks the sale as ORCAMENTO and asks for confirmation when the total is zero. It then hands over
 * to processarFaturamentoVenda, which sets the cash register, local and state, and fills the
 * static fields and the singleton of FormPagamentoPreVenda. A mesa value other than "0" switches
 * the amounts to what remains after the table's partial payments.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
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

    /**
     * A null sale does nothing. A zero total first shows a warning and proceeds only on YES; any
     * other total proceeds directly.
     */
    public static void informar(Venda venda, TelaDeVendas tela){
        Optional<Venda> vendaOpcional = Optional.ofNullable(venda);

        if(vendaOpcional.isPresent()) {
            var calculadora = new CalculaPorcentagem();
            venda.setTipoVenda(ETipoVenda.ORCAMENTO);

            if(venda.getValorTotal().compareTo(BigDecimal.ZERO) == 0){
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possível fechar a venda.<br/>Só é possível fechar venda com valor ZERADO quando existem itens bonificado");
                if(MensagemUtil.mensagemConfirmacao("Confirma finalizar a venda com valor ZERADO ?") == JOptionPane.YES_OPTION){
                    processarFaturamentoVenda(venda,calculadora,tela);
                }
            }else{
                processarFaturamentoVenda(venda,calculadora,tela);
            }
        }
    }

    private static void processarFaturamentoVenda(Venda venda, CalculaPorcentagem calculadora, TelaDeVendas tela) {
        // getMesa must not be null. For a table sale, the payment list is replaced by that table's
        // partial payments.
        if(!venda.getMesa().equals("0")){
            venda.setVendaPagamentoList(VendaTotalPagamentosParciaisMesa.pagamentosDaVenda(venda));
        }

        venda.setCaixa(FormPrincipal.CAIXA);
        venda.setLocalVenda(ELocalVenda.RETAGUARDA);
        venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        venda.setUsuario(venda.getUsuario());

        FormPagamentoPreVenda janela = FormPagamentoPreVenda.getInstancia();
        FormPagamentoPreVenda.getInstancia().informarTela(tela);

        // For mesa "0" the amount to pay is totalVendaTotalizada, and the label shows total minus
        // discount plus surcharge, truncated to 2 places with a comma. Example: 100.00 − 10.00 +
        // 2.555 = 92.555, shown as "92,55".
        if(venda.getMesa().equals("0")){
            FormPagamentoPreVenda.txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
            FormPagamentoPreVenda.lbTotal.setText(venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        }else{
            // For a table sale, both fields show the total minus the partial payments already
            // made, e.g. 150.00 − 50.00 gives "100,00".
            FormPagamentoPreVenda.txtValorPago.setText(venda.getValorTotal().subtract(VendaTotalPagamentosParciaisMesa.total(venda)).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
            FormPagamentoPreVenda.lbTotal.setText(venda.getValorTotal().subtract(VendaTotalPagamentosParciaisMesa.total(venda)).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        }

        FormPagamentoPreVenda.txtVlrAcres.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
        FormPagamentoPreVenda.txtVlrDesc.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));

        // Percentages are computed against the gross total by CalculaPorcentagem and keep the dot
        // as the decimal separator, unlike the value fields.
        FormPagamentoPreVenda.txtPAcres.setText(calculadora.porcentagemValorTotal(venda.getValorTotal(), venda.getValorAcrescimento()).setScale(2, RoundingMode.HALF_UP).toString());
        FormPagamentoPreVenda.txtPorDesc.setText(calculadora.porcentagemValorTotal(venda.getValorTotal(), venda.getValorDesconto()).setScale(2, RoundingMode.HALF_UP).toString());

        // The sale is handed to the window before listarPagamentos so the listing reads this sale.
        // The list is emptied afterwards only for mesa "0"; table sales keep the partial payments
        // set above.
        janela.vendaFechamento = venda;
        FormPagamentoPreVenda.getInstancia().listarPagamentos();

        if(venda.getMesa().equals("0")){
            janela.vendaFechamento.getVendaPagamentoList().clear();
        }

        janela.calcularTroco(BigDecimal.ZERO);

        if(venda.getVendaComCliente()){
            janela.setaDadosClienteVenda();
        }else{
            FormPagamentoPreVenda.lbCliente.setText(venda.getNomeCliente());
        }

        FormPagamentoPreVenda.lbValorVendaSemDescontoAcrescimos.setText("R$ VENDA " + venda.getValorTotal().setScale(2, RoundingMode.DOWN).toString());

        janela.verificarItensBonificacao();
        janela.verificarClienteFormaPagamentoVendedorPadrao();
        FormPagamentoPreVenda.txtValorPago.grabFocus();
        FormPagamentoPreVenda.txtValorPago.selectAll();

        // The dialog is opened only after every field, client and default has been set.
        ChamarDialog.chamar(janela,false);
    }




}
