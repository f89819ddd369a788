package com.galrinia.formulario.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import java.awt.HeadlessException;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

public class FormVendaTabela extends JDialog implements JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas {

    public boolean estadoPDV = false;
    private JDialog janela;
    private static FormVendaTabela formVenda;
    public Venda vendaOperacao;
    public static JPanel panelBobina;
    public static JFormattedTextField txtDescontoDinheiro;

    /**
     * Without the group's discount permission, the field becomes editable only after the
     * authorization dialog confirms; otherwise it is left unchanged.
     */
    private void informarDesconto() {
        if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarDesconto()) {
            boolean ok = ChamarDialog.confirmarAutorizacaoLiberarDesconto();
            if (ok) {
                txtDescontoDinheiro.setEditable(Boolean.TRUE);
                // The field is reset to zero and selected so typing replaces it.
                txtDescontoDinheiro.setText("0,00");
                txtDescontoDinheiro.requestFocus();
                txtDescontoDinheiro.selectAll();
            }
        } else {
            txtDescontoDinheiro.setEditable(Boolean.TRUE);
            txtDescontoDinheiro.setText("0,00");
            txtDescontoDinheiro.requestFocus();
            txtDescontoDinheiro.selectAll();
        }
    }

    //Método responsável por chamar o lançamento de uma venda com mesa; nessa tela apenas verifica se a venda pode ser salva
    public void salvarVendaComanda() throws HeadlessException {
        // In mobile mode a sale without an id is saved with mesa/comanda; one that already has an
        // id is dropped and a new sale opened.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvSalvarVendaComoMobile()) {
            if (vendaOperacao.getId() == null) {
                salvarVendaComMesaComanda();
            } else {
                vendaOperacao = null;
                abreVenda();
            }
        } else {
            // Only PDV sales, or MOBILE sales when the company allows launching comanda items in
            // the PDV, may be saved here; any other origin can only be closed.
            if (vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV) ||
                    (vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE) && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaLancarItemComandaPdv())) {
                // A mesa of "0" counts as no table informed, so the sale also needs at least one
                // product before it is saved.
                if (vendaOperacao.getVendaProdutoList().size() > 0 && !vendaOperacao.getMesa().equals("0")) {
                    salvarVendaComMesa();
                } else {
                    MensagemUtil.mensagemGrande("Para salvar uma venda, favor informar a mesa e no mínino um produto");
                }
            } else {
                MensagemUtil.mensagemGrande("Não é permitido salvar vendas que não é originadas do PDV, só é permitido o fechamento!");
            }
        }


    }

    public void buscarCliente() {
        if (estadoPDV) {
            if (panelBobina.isVisible() == Boolean.FALSE) {
                panelBobina.setVisible(Boolean.TRUE);
            }
            janela = FormPesquisaCliente.getInstancia(this);
            chamarFormDialog(janela, true);
        }
    }

    public void buscarProdutoPDV() throws HeadlessException {
        if (estadoPDV) {
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
                // The lanchonete window is a shared instance and is not reopened while visible.
                if (!FormVendaTabelaLanchonete.getInstancia().isVisible()) {
                    janela = FormVendaTabelaLanchonete.getInstancia();
                    chamarFormDialogEsquerda(janela, true);
                }
            } else {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaExibirJanelaPesquisaProdutoPequena()){
                    janela = FormPesquisaProdutoJanelaPequena.getInstancia();
                    chamarFormDialogEsquerda(janela, true);
                }else {
                    janela = FormPesquisaProduto.getInstancia();
                    // Only the full product search is told which window receives the chosen
                    // product.
                    FormPesquisaProduto.getInstancia().informarJanela(this);
                    chamarFormDialogEsquerda(janela, true);
                }

            }
        }
    }

    /**
     * Created on first call; every caller shares this instance and its vendaOperacao.
     */
    public static FormVendaTabela getInstancia() {
        if (formVenda == null) {
            formVenda = new FormVendaTabela();
        }
        return formVenda;
    }

}
