package com.galrinia.formulario.venda;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormUltimosProdutosLancadosMesa;
import com.galrinia.formulario.venda.acrescimo.FormAcrescimoTotal;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaRegistrarItemRemovido;
import com.galrinia.helpers.venda.VerificaItemDescontoQuantidade;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogInformacao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sales dialog built around a product grid. It implements several callback interfaces through
 * which other screens push products, totals, the cashier and sale updates into this form.
 */
public class FormVendaTabela extends JDialog implements JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto,
        PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormVendaTabela.class);
    /**
     * Static, so the sale mode and the pending waiter are shared by every instance of this dialog.
     */
    public static Boolean MODO_VENDA = false;
    public static String garcomPedido = null;
    public Caixa caixaVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    private JDialog janela;
    public Venda vendaOperacao; // VENDA QUE ESTÁ SENDO IMPLEMENTADA
    private VendaRepository vendaRepository;
    VendaProduto vendaProduto;
    //COMPONENTES
    public static JLabel jlDescricao;
    public static JLabel labelLogoPDV;
    public static JLabel lbImagemProduto;
    public static JLabel lbInformacaoProduto;
    public static  JPanel panelBobina;
    public static JPanel panelImagem;
    public static JTable  tbProdutos;
    public SJTextFieldPlaceholder txtCodigo;
    public static  JSpinner txtQuantidade;
    public static  JLabel txtValorTotal;

    private void removerItemDaGrade() throws HeadlessException {

        int confirmacao = MensagemUtil.mensagemConfirmacao("Remover produto selecionado ?");

        if (confirmacao == JOptionPane.YES_OPTION) {

            String mesa = vendaOperacao.getMesa();
            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbProdutos.getSelectedRow());

            // Mesa "0" means the sale has no table. A non-null id means the item is already
            // stored, so this branch recomputes totals and records the removal.
            if (!"0".equals(mesa) && vendaProdutoSelecionada.getId() != null) {

                NotifyManager.aviso(getInstancia(), "Venda já gravada na base de dados, confirme suas credenciais");

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);

                }

                vendaOperacao.processaSequenciaPDV();
                vendaOperacao.totalizaItens();
                // Keeps the processed total in step with the new total after totalizaItens.
                vendaOperacao.setValorTotalProcessado(vendaOperacao.getValorTotal());
                // The removed-items list is emptied after the removal, and the removed item is
                // then logged separately through VendaRegistrarItemRemovido.
                vendaOperacao.getItensRemovidos().clear();
                // A null caixaVenda is mapped to cashier id 0 here, the same fallback used for a
                // cashier whose id is null.
                VendaRegistrarItemRemovido.registrar(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda).map(Caixa::getId).orElse(0L));

                // The waiter fee is recalculated only when the sale pays it, and always after the
                // item is gone so the fee follows the reduced total.
                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                // The grid is refreshed before the total label is updated. Both come after every
                // change to the sale.
                listarItensGrade();
                informaTotal();
                MensagemUtil.mensagemGrande("Produto " + vendaProdutoSelecionada.getSequenciaCupom() + " removido com sucesso...");
                txtCodigo.requestFocus();

            } else if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {

                vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                vendaProdutoSelecionada.setVenda(vendaOperacao);

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
                }

                vendaOperacao.processaSequenciaPDV();

                VerificaItemDescontoQuantidade.verificar(vendaOperacao);

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                txtCodigo.requestFocus();

            } else {

                NotifyManager.aviso(getInstancia(), "Venda vinculada a comanda mobile, confirme suas credenciais");

                vendaProdutoSelecionada.setVenda(vendaOperacao);

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
                }

                vendaOperacao.processaSequenciaPDV();
                // The mobile branch saves twice: once right after the removal and resequencing,
                // and again after the discount and waiter-fee recalculation. The second save is
                // the one that stores those recalculated values.
                vendaRepository.salvar(vendaOperacao);
                VerificaItemDescontoQuantidade.verificar(vendaOperacao);

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                vendaRepository.salvar(vendaOperacao);
                txtCodigo.requestFocus();
            }

            txtCodigo.requestFocus();

        } else {

            txtCodigo.requestFocus();
        }
    }

    /**
     * Same three-way flow as the no-argument version, but it acts on the given item instead of the
     * selected row.
     */
    private void removerItemDaGrade(VendaProduto item) throws HeadlessException {

        int confirmacao = MensagemUtil.mensagemConfirmacao("Remover produto selecionado ?");

        if (confirmacao == JOptionPane.YES_OPTION) {

            String mesa = vendaOperacao.getMesa();
            VendaProduto vendaProdutoSelecionada = item;

            if (!"0".equals(mesa) && vendaProdutoSelecionada.getId() != null) {

                NotifyManager.aviso(getInstancia(), "Venda já gravada na base de dados, confirme suas credenciais");

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);

                }

                vendaOperacao.processaSequenciaPDV();
                vendaOperacao.totalizaItens();
                vendaOperacao.setValorTotalProcessado(vendaOperacao.getValorTotal());
                vendaOperacao.getItensRemovidos().clear();
                VendaRegistrarItemRemovido.registrar(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda).map(Caixa::getId).orElse(0L));

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                MensagemUtil.mensagemGrande("Produto " + vendaProdutoSelecionada.getSequenciaCupom() + " removido com sucesso...");
                txtCodigo.requestFocus();

            } else if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {

                vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                vendaProdutoSelecionada.setVenda(vendaOperacao);

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
                }

                vendaOperacao.processaSequenciaPDV();

                VerificaItemDescontoQuantidade.verificar(vendaOperacao);

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                txtCodigo.requestFocus();

            } else {

                NotifyManager.aviso(getInstancia(), "Venda vinculada a comanda mobile, confirme suas credenciais");

                vendaProdutoSelecionada.setVenda(vendaOperacao);

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
                }

                vendaOperacao.processaSequenciaPDV();
                vendaRepository.salvar(vendaOperacao);
                VerificaItemDescontoQuantidade.verificar(vendaOperacao);

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                vendaRepository.salvar(vendaOperacao);
                txtCodigo.requestFocus();
            }

            txtCodigo.requestFocus();

        } else {

            txtCodigo.requestFocus();
        }
    }

    /**
     * Zero is rejected with a message. Otherwise only the first item whose coupon sequence matches
     * is removed. When nothing matches, the only effect is the focus change.
     */
    public void removerProdutoInformandoSequencia(Integer sequencia){

        if(!sequencia.equals(0)){

            for (VendaProduto vendaProduto : tableModel.getData()) {

                if(vendaProduto.getSequenciaCupom().equals(sequencia)){

                    removerProduto(vendaProduto);

                    break;
                }
            }

            txtCodigo.requestFocus();

        }else{

            MensagemUtil.mensagemGrande("<html><h2>Informe um valor válido!</h2></html>");
        }
    }

    public void reimprimirProduto() {

        // itemSelecionado returns true when the selection is empty, so this branch runs only when
        // a row is selected.
        if (!itemSelecionado()) {

            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbProdutos.getSelectedRow());

            // If either print-on-close setting is on, the order is printed through
            // VendaImprimirCupomPedido. Otherwise the sale reprints the item itself.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento() || FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()){

                VendaImprimirCupomPedido.imprimirPedidos(vendaProdutoSelecionada);

            }else{

                vendaOperacao.reimprimirPedidoProduto(vendaProdutoSelecionada);
            }

            txtCodigo.requestFocus();
            txtCodigo.selectAll();

        } else {
            txtCodigo.requestFocus();
            txtCodigo.selectAll();
        }
    }

    private void showGarcomProduto() {

        if (!itemSelecionado()) {

            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbProdutos.getSelectedRow());
            // Shows the operator recorded on the selected item. Without a selection it does
            // nothing.
            MensagemUtil.mensagemGrande("<html><h1>" + vendaProdutoSelecionada.getOperador() + "</h1></html>");
            txtCodigo.requestFocus();
            txtCodigo.selectAll();

        }

    }

    // Retorna true quando nenhuma linha da grade está selecionada
    private boolean itemSelecionado() {

        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Reads input as quantity*code, for example "3*789" writes 3 to the quantity spinner and
     * returns "789". With no '*', indexOf gives -1, so the whole text is returned and also written
     * to the spinner. With "2*3*789", only the first '*' splits, so "2" goes to the spinner and
     * "3*789" is returned.
     */
    private String pegaCodigoProduto() {

        // Only plain spaces are removed and letters are uppercased before the split.
        String codigo = txtCodigo.getText().toUpperCase().replaceAll(" ", "");
        String[] quantidade = codigo.split("\\*");
        int posicao = codigo.indexOf("*");
        String codigoValidado = codigo.substring(posicao + 1, codigo.length());
        //SETAR QUANTIDADE NO CAMPO Spinner
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(quantidade[0]);
        quantidade = null;
        codigo = null;
        return codigoValidado;

    }

    private void exibirItemPedido() {

        if (!itemSelecionado()) {

            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbProdutos.getSelectedRow());
            // The observation is appended between "**" markers only when it is not blank.
            DialogInformacao.show(vendaProdutoSelecionada.getDescricao() + (StringUtils.isNotBlank(vendaProdutoSelecionada.getObservacao()) ? " ** " + vendaProdutoSelecionada.getObservacao() + " **" : ""));

        }

    }

    private void aplicarDesconto() {

        try {

            txtCodigo.grabFocus();
            txtCodigo.selectAll();

        } catch (NumberFormatException e) {

            NotifyManager.aviso(getInstancia(), "Informe um valor correto!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
            log.error("Erro ao aplicar descontos", e);
        }
    }

    private void aplicarAcrescimos() {

        try {

            txtCodigo.grabFocus();
            txtCodigo.selectAll();

        } catch (NumberFormatException e) {

            NotifyManager.aviso(getInstancia(), "Informe um valor correto!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
            log.error("Erro ao aplicar acréscimo", e);

        }
    }

    private void exibirUltimosPedidosLancadosNasMesas() {

        janela = FormUltimosProdutosLancadosMesa.getInstancia();
        FormUltimosProdutosLancadosMesa.getInstancia();
        FormUltimosProdutosLancadosMesa.setarProdutos();
        ChamarDialog.chamarModalEsqueda(janela, true);

    }

    /**
     * Only a sale that has been stored (non-null id) can be removed. A sale with no id gets a
     * warning, and a null sale is ignored.
     */
    private void removerMesaDeixandoLivre() {

        if (vendaOperacao != null) {

            if(vendaOperacao.getId() != null){

                if (MensagemUtil.mensagemConfirmacao("Remover a venda ?") == JOptionPane.YES_OPTION) {
                    // VERIFICA QUAL FOI A MESA
                    removerVendaEmAndamentoComMesa();

                }
            } else{

                NotifyManager.aviso(getInstancia(), "Venda ainda não gravada, não é permitido remover");
            }
        }

    }

    private void removerVendaEmAndamentoComMesa() {

        // A sale on mesa "0" has no table and is never deleted here.
        if (!vendaOperacao.getMesa().equalsIgnoreCase("0")) {

            // After the stored sale is deleted, the form is cleared and a new sale is opened at
            // once.
            vendaRepository.excluir(vendaOperacao);
            limparFormulario();
            abrirVenda();
            NotifyManager.sucesso(getInstancia(), "Venda com Mesa  removida");

        } else {

            NotifyManager.aviso(getInstancia(), "Venda não possui mesa vinculada");
        }

    }

    private void gerarValeCompra() {

        janela = FormGerarValeCompra.getInstancia();
        FormGerarValeCompra.getInstancia().caixa = caixaVenda;
        ChamarDialog.chamar(janela);
    }

    @Override
    public void setarPedidoLojaIntegrada(Venda venda) {

        setarOrcamento(venda);

    }

    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {

        setarDadosItem(produto, quantidade);

    }

    @Override
    public void limparVendaCaixaAndamento() {

        //EVENTO DA INTERFACE
    }

    private void processarAcrescimo() {

        chamarTelaAcrescimo();

    }

    private void chamarTelaAcrescimo() {

        if (!tableModel.getData().isEmpty()) {

            // Only a strictly positive total opens the surcharge dialog. A zero or negative total
            // does nothing and leaves the focus where it is.
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {

                janela = FormAcrescimoTotal.getInstancia();
                // The dialog is given this screen and the current sale before it is shown, so it
                // can act on both.
                FormAcrescimoTotal.getInstancia().informarTela(this);
                FormAcrescimoTotal.getInstancia().informarVenda(vendaOperacao);
                ChamarDialog.chamar(janela);
            }

        } else {

            NotifyManager.aviso(getInstancia(), "Lance itens para depois processar acréscimos");
            focoCampoCodigo();
        }

    }

    @Override
    public void removeDescontos() {

        vendaOperacao.removerDescontoItens();
    }

    @Override
    public void atualizarDados(Venda venda) {

        // Replaces the current sale with the one given, then redraws the grid and total from it.
        vendaOperacao = venda;
        listarItensGrade();
        informaTotal();
    }

    @Override
    public void informarTecnicoItem(Usuario usuario) {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean existeCliente() {

        // False when there is no sale as well as when the sale has no customer.
        return vendaOperacao != null && vendaOperacao.getCliente() != null;
    }

    @Override
    public void retornarTelaDeVendas() {

        txtCodigo.grabFocus();
        NotifyManager.sucesso(getInstancia(), "Retornando para tela de lançamentos");
    }

    @Override
    public void informarUltimoTroco(String msg) {

        jlDescricao.setText(msg);
    }

    @Override
    public void informarCaixa(Caixa caixa) {
        // The cashier set here is the one removal uses to attribute items. limparCaixa sets it
        // back to null.
        this.caixaVenda = caixa;
    }

    @Override
    public void limparCaixa() {

        caixaVenda = null;
    }

    @Override
    public boolean estadoDoPdv() {

        return estadoPDV;
    }

    @Override
    public boolean modoVenda() {

        return MODO_VENDA;
    }

    @Override
    public void processaTotalNaTela() {

        // The pending waiter is cleared before the grid and total are redrawn.
        garcomPedido = null;
        listarItensGrade();
        informaTotal();

    }

    @Override
    public JLabel labelImagemDoItem() {

        return lbImagemProduto;
    }

    @Override
    public String garcomDoPedido() {

        return garcomPedido;

    }

    @Override
    public void informarDescricao(String descricao) {

        // Each new description resets the quantity field to 1.
        jlDescricao.setText(descricao);
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");

    }

    @Override
    public void informarInfoItem(String infoItem) {

        lbInformacaoProduto.setText(infoItem);
    }

    @Override
    public void limpaTamanhoInformado() {

        //EVENTO IMPLEMENTADO NA INTERFACE
    }

    @Override
    public void focarNoCodigo() {

        // Clears the code field before giving it focus.
        txtCodigo.setText(null);
        txtCodigo.requestFocus();

    }

    @Override
    public void exibirListaItem() {

        panelImagem.setVisible(false);
        labelLogoPDV.setVisible(false);

        // Switches the right side to the receipt list by hiding the image and logo panels.
        if (!panelBobina.isVisible()) {

            panelBobina.setVisible(true);
        }
    }

    @Override
    public Caixa retornaCaixa() {

        return caixaVenda;
    }

    @Override
    public String retornaTotal() {

        return txtValorTotal.getText();
    }

    private void focoCampoCodigo() {

        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }
}
