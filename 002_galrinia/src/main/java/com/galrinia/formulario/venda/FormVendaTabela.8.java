package com.galrinia.formulario.venda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.consulta.FormBuscaPreco;
import com.galrinia.formulario.venda.desconto.FormDescontoItem;
import com.galrinia.formulario.venda.desconto.FormDescontoTotal;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaAdicionarTaxaGarcom;
import com.galrinia.helpers.venda.VendaBuscarProdutoLancamentoPDVComanda;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaInformarObservacaoItem;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcom;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Point;
import java.math.BigDecimal;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sale dialog for the table-based point of sale. The sale being edited is kept in vendaOperacao,
 * and tableModel shows its items. Several components are static, so every instance shares them.
 */
public class FormVendaTabela extends javax.swing.JDialog implements JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormVendaTabela.class);

    private VendaImprimirCupomPDV vendaImprimirCupomPDV;
    private static TocaAudio tocaAudio = new TocaAudio();

    public Caixa caixaVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    private JDialog janela;
    public Venda vendaOperacao;
    private VendaRepository vendaRepository;
    public static JLabel labelLogoPDV;
    public static JLabel lbMesa;
    public static JPanel panelBobina;
    public static JPanel panelImagem;
    private JPanel panelLogoRevenda;
    private JPanel panelPesquisaProdutos;

    public final JScrollPane scrollPane = new JScrollPane();
    public static JTable tbProdutos;
    public SJTextFieldPlaceholder txtCodigo;
    private JLabel txtLogoRevenda;
    public static JSpinner txtQuantidade;
    public static JLabel txtValorTotal;

    private void informarObservacaoNoItem(){

        if(!isRegistroSelecionado()) {
            int selectedRow = tbProdutos.getSelectedRow();
            VendaProduto vendaProduto = tableModel.getValue(selectedRow);
            VendaInformarObservacaoItem.informar(vendaProduto);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    private void abrirGaveta() {
        try {
            vendaImprimirCupomPDV.abrirGaveta();
        } catch (Exception e) {
            log.error("Erro ao abrir gaveta", e);
            NotifyManager.aviso(FormVendaTabela.getInstancia(), e.getMessage());
        }
    }

    /**
     * The checks run in priority order. An open product search panel is closed first and nothing
     * else happens. An empty table closes the form at once. With items in an active sale, the user
     * must confirm, and a return of 0 counts as confirmation.
     */
    private void processarFechamentoJanela(){
        if (this.panelPesquisaProdutos.isVisible()){
            this.panelPesquisaProdutos.setVisible(Boolean.FALSE);
            this.txtCodigo.grabFocus();
            this.txtCodigo.selectAll();
        } else if (this.tableModel.getData().size() <= 0) {
            fecharFormVenda();
        } else if (this.estadoPDV){
            // A comanda that already has an id is only cleared and the form stays open. A comanda
            // without an id, like any other sale type, is cancelled and the form is closed.
            if (this.vendaOperacao.getTipoVenda().equals(ETipoVenda.COMANDA)){
                if (this.vendaOperacao.getId() != null){
                    int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Venda atual é de Comanda / Mesa, Deseja limpar dados ?");
                    if (retornoConfirmacaoAbreGaveta == 0){
                        this.cancelaVenda();
                    }
                } else {
                    int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                    if (retornoConfirmacaoAbreGaveta == 0){
                        this.cancelaVenda();
                        this.fecharFormVenda();
                    }
                }
            } else {
                int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                if (retornoConfirmacaoAbreGaveta == 0){
                    this.cancelaVenda();
                    this.fecharFormVenda();
                }
            }
        } else {
            fecharFormVenda();
        }
    }

    /**
     * The table is redrawn after the sale changes so the displayed items and totals follow the
     * removal.
     */
    private void removerTaxaDoGarcom(){
        if (MensagemUtil.mensagemConfirmacao("Remover cobrança de taxa do garçom ?") == 0){
            VendaRemoverTaxaGarcom.remover(vendaOperacao);
            tableModel.fireTableDataChanged();
        }
    }

    private void aplicarTaxaGarcom(){
        if (MensagemUtil.mensagemConfirmacao("Aplicar cobrança de taxa do garçom ?") == 0){
            VendaAdicionarTaxaGarcom.adicionar(vendaOperacao);
            tableModel.fireTableDataChanged();
        }
    }

    /**
     * A mesa of "0" means the sale has no table, so the product is launched directly. The
     * configuration flag sends Enter to the same path even when a table is set.
     */
    public void processarBuscaDeProduto() throws NegocioException {
        //OK - BUSCAR UM PRODUTO
        if ( vendaOperacao.getMesa().equals("0") ){
            buscaDeProdutoLancamento();
        } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaEnterChamarVendaAvulsa()) {
            buscaDeProdutoLancamento();
        } else {
            lancarProdutoComanda();
        }
    }

    /**
     * When description search is enabled, an empty field opens the loose-value sale form. Text
     * with letters searches by description. Anything else is treated as a code, with an optional
     * "quantity*" prefix.
     */
    private void buscaDeProdutoLancamento() throws NegocioException {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvBuscarProdutoPdvPelaDescricao()){
            if (this.txtCodigo.getText().trim().length() > 0){
                if (verificaSeTemLetras()){
                    setarDadosProdutosDescricao();
                } else {
                    if (txtCodigo.getText().contains("*")) {
                        // The text before "*" becomes the quantity, with the comma turned into a
                        // dot for Float.parseFloat. For example, "2,5*7891" sets the quantity to
                        // 2.5. A prefix that does not parse aborts the search with
                        // NegocioException after the user is warned.
                        String valor = txtCodigo.getText().substring(0,txtCodigo.getText().indexOf("*"));
                        valor = valor.replaceAll(",",".");

                        try {
                            txtQuantidade.setValue(Float.parseFloat(valor));
                        } catch (NumberFormatException e) {
                            log.error("Erro ao buscar produto", e);
                            NotifyManager.aviso("Quantidade informada é inválida<br/>" +
                                    "Favor validar o valor informado.");
                            throw new NegocioException("Quantidade do produto informado é inválida.");
                        }
                    }
                    Optional<JTextField> codigoDoProduto = Optional.ofNullable(this.txtCodigo);
                    if ( codigoDoProduto.get().getText().length() > 0 ) {
                        // A non-empty lbMesa other than "0" launches the product on the comanda.
                        // Otherwise the code is confirmed as an ordinary sale item.
                        if ( ((this.lbMesa.getText().length() > 0 && !this.lbMesa.getText().equalsIgnoreCase("0") ) ) ) {

                            lancarProdutoComanda();
                        } else {

                            confirmarCodigoProduto();
                        }
                    } else {
                        janela = FormValorVendaAvulsa.getInstancia();
                        chamarFormDialog(janela, true);
                    }
                    // Scrolls to the bottom so the newest item is visible.
                    int maxValue = scrollPane.getVerticalScrollBar().getMaximum();
                    scrollPane.getViewport().setViewPosition(new Point(0,maxValue));

                    // Once the sale has items, the logo is swapped for the receipt panel.
                    if (!this.vendaOperacao.getVendaProdutoList().isEmpty()){
                        this.panelImagem.setVisible(false);
                        this.labelLogoPDV.setVisible(false);
                        if (panelBobina.isVisible() == Boolean.FALSE){
                            panelBobina.setVisible(true);
                        }
                    }
                }
            } else {
                janela = FormValorVendaAvulsa.getInstancia();
                ChamarDialog.chamar(janela);
            }
        } else {
            Optional<JTextField> codigoDoProduto = Optional.ofNullable(this.txtCodigo);
            if ( codigoDoProduto.get().getText().length() > 0 ) {
                if ( ((this.lbMesa.getText().length() > 0 && !this.lbMesa.getText().equalsIgnoreCase("0") ) ) ) {

                    lancarProdutoComanda();
                } else {

                    confirmarCodigoProduto();
                }
            } else {
                janela = FormValorVendaAvulsa.getInstancia();
                chamarFormDialog(janela, true);
            }

            int maxValue = scrollPane.getVerticalScrollBar().getMaximum();
            scrollPane.getViewport().setViewPosition(new Point(0,maxValue));

            if (!this.vendaOperacao.getVendaProdutoList().isEmpty()){
                this.panelImagem.setVisible(false);
                this.labelLogoPDV.setVisible(false);
                if (panelBobina.isVisible() == Boolean.FALSE){
                    panelBobina.setVisible(true);
                }
            }
        }
    }

    /**
     * This only works when the configuration allows launching comanda products from the point of
     * sale. After each lookup, the waiter fee is checked again.
     */
    public void lancarProdutoComanda() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvLancarProdutosComanda()){
            if (verificaSeTemLetras()){
                setarDadosProdutosDescricao();
            } else {
                if (this.txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    // A blank code taken from a "*" entry clears the field and lookup is skipped.
                    if (StringUtils.isNotBlank(valor)) {
                        VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaRepository, this.vendaOperacao, valor);
                        verificarPagamentoTaxaGarcom();
                    } else {
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    // The code is upper-cased and its spaces removed before lookup. For example, "
                    // ab 12" becomes "AB12".
                    VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaRepository, this.vendaOperacao, this.txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
                    verificarPagamentoTaxaGarcom();
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Sistema não HABILITADO para lançar produto em comanda pelo PDV") ;
        }
    }

    /**
     * The search form is told about this window before it is shown, so the chosen sale can be
     * handed back here.
     */
    private void chamarVendasAndamento() {
        janela = FormPesquisaVendasAndamento.getInstancia();
        FormPesquisaVendasAndamento.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * The reseller logo panel is shown only when a reseller configuration with a point-of-sale
     * logo exists.
     */
    private void validaLogoRevenda() {
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null){
            if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null){
                panelLogoRevenda.setVisible(true);
                InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(), txtLogoRevenda);
            } else {
                panelLogoRevenda.setVisible(false);
            }
        } else {
            panelLogoRevenda.setVisible(false);
        }
    }

    /**
     * Returns a quantity of a product from a conditional sale. Only the first item whose code
     * matches is changed.
     */
    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (tableModel != null && !tableModel.getData().isEmpty() && !panelImagem.isVisible()) {
                for (VendaProduto item : tableModel.getData()) {
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        // A return smaller than the item's quantity reduces it and recalculates
                        // that item's discount. For example, 5 units with 2 returned leaves 3.
                        // Returning the full quantity or more removes the whole line.
                        if (item.getQuantidade().compareTo(quantidade) > 0) {
                            item.diminuirQuantidade(quantidade);
                            item.calculaDesconto();
                            tableModel.fireTableDataChanged();
                            informaTotal();
                            listarItensGrade();
                            tocaAudio.ok();
                        } else {
                            if (caixaVenda != null) {
                                // A cash register without an id is passed as 0.
                                vendaOperacao.removerProdutoDaVenda(item, Optional.ofNullable(caixaVenda.getId()).orElse(0L));
                            } else {
                                vendaOperacao.removerProdutoDaVenda(item);
                            }
                            tableModel.fireTableDataChanged();
                            informaTotal();
                            listarItensGrade();
                            tocaAudio.ok();
                        }
                        break;
                    }
                }

                // When the last item is returned, or when there were no items to return, the
                // conditional sale is finalized.
                if (tableModel.isEmpty()) {
                    finalizarCondicional();
                }
            } else {
                finalizarCondicional();
            }
            informaTotal();
            listarItensGrade();
        } catch (Exception e) {
            log.error("Erro ao devolver condicional", e);
            NotifyManager.aviso(this, "Produto não encontrado!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Closes the return dialog before asking whether the conditional sale should be finalized.
     * Confirming deletes the sale.
     */
    private void finalizarCondicional() {
        FormDevolucaoProdutoCondicional.getInstancia().fechar();
        MensagemUtil.mensagemGrande("Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }

    /**
     * The deletion runs on a SwingWorker. After a sale is deleted, a new one is opened.
     */
    private void excluirCondicional(){
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                FormRotina rotina = FormRotina.getInstancia();
                rotina.setVisible(true);
                if (Optional.ofNullable(vendaOperacao).isPresent()) {
                    vendaRepository.excluir(vendaOperacao);
                    rotina.setVisible(false);
                    abreVenda();
                } else {
                    rotina.fechar();
                    MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
                }
                return null;
            }
        };
        worker.execute();
    }

    @Override
    public Cliente retornaCliente() {
        return vendaOperacao.getCliente();

    }

    @Override
    public void notificarOk(String msg) {
        NotifyManager.sucesso(getInstancia(), msg);
    }


    private void chamarTelaDeCaixa() {
        janela = FormCaixaFormal.getInstancia();
        FormCaixaFormal.getInstancia().informarTela(this, caixaVenda, true, false);
        ChamarDialog.chamar(janela);
    }

    private void processarDesconto(){
        chamarTelaDesconto();
    }

    private void chamarTelaDesconto(){
        if (!this.tableModel.getData().isEmpty()){
            // BigDecimal.compareTo returns -1, 0 or 1, so the discount form opens only for a total
            // above zero. A zero total does nothing.
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO) == 1){
                janela = FormDescontoTotal.getInstancia();
                FormDescontoTotal.getInstancia().informarTela(this);
                FormDescontoTotal.getInstancia().informarVenda(vendaOperacao);
                ChamarDialog.chamar(janela);
            }
        } else {
            MensagemUtil.mensagemGrande("Lance itens para depois processar descontos");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    private void consultarProdutos() {
        janela = FormBuscaPreco.getInstancia();
        ChamarDialog.chamar(janela);
        focoCampoCodigo();
    }

    /**
     * Pausing works as a toggle. A sale with items is appended to
     * FormPrincipal.VENDAS_PAUSADAS_PDV and replaced by a fresh sale. An empty sale resumes the
     * paused sale at index 0, so paused sales come back oldest first.
     */
    private void pausarVenda() {
        // Each totalizer wraps the next one, and the innermost wrapper receives null.
        TotalizaOperacao totalizaOperacao =
                new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                new OperacaoComDescontoSemAcrescimo(null)));

        // When there is no current sale, nothing is paused or resumed.
        Optional<Venda> vendaOptional = Optional.ofNullable(this.vendaOperacao);
        if (vendaOptional.isPresent()){
            if (!this.vendaOperacao.getVendaProdutoList().isEmpty()){

                FormPrincipal.VENDAS_PAUSADAS_PDV.add(this.vendaOperacao);

                this.vendaOperacao = new Venda(totalizaOperacao);

                this.estadoPDV = Boolean.FALSE;
                this.limparFormulario();
                this.abrirVenda();
                txtCodigo.setEnabled(true);
                this.txtCodigo.grabFocus();
            } else {
                if (!FormPrincipal.VENDAS_PAUSADAS_PDV.isEmpty()){
                    this.vendaOperacao = FormPrincipal.VENDAS_PAUSADAS_PDV.get(0);
                    FormPrincipal.VENDAS_PAUSADAS_PDV.remove(0);
                    this.abrirVenda();
                    txtCodigo.setEnabled(true);
                    this.txtCodigo.grabFocus();

                    if (!this.vendaOperacao.getVendaProdutoList().isEmpty()){
                        if (panelBobina.isVisible() == Boolean.FALSE){
                            panelBobina.setVisible(true);
                            listarItensGrade();
                        } else {
                            listarItensGrade();
                        }
                        panelImagem.setVisible(Boolean.FALSE);
                    }

                    informaTotal();
                }
            }
        }
    }

    @Override
    public void informarTotalVenda() {
        if (this.vendaOperacao != null){
            this.vendaOperacao.calcularDescontoDosProdutos();
            this.vendaOperacao.calcularAcrescimosDosProdutos();
            txtValorTotal.setText(CampoUtil.converteBigDecimal2String((this.vendaOperacao.calculaTotal().subtract(this.vendaOperacao.getValorDesconto()).add(this.vendaOperacao.getValorAcrescimento()))));
        }
    }

    @Override
    public void atualizarListaDeItens() {
        this.tableModel.fireTableDataChanged();
    }

    @Override
    public void focoNoCampoCodigo() {
        this.txtCodigo.grabFocus();
        this.txtCodigo.selectAll();
    }

    private void processarDescontoDoItem(){
        int linha = tbProdutos.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected.
        if (linha > -1){
            if (MensagemUtil.confirmacao("Aplicar desconto no item da venda ?")){
                chamarDescontoItem(linha);
            }
        } else {
            NotifyManager.aviso(this,"Selecione um item para aplicar desconto!");
        }
    }

    /**
     * The item is assigned to the discount form before the form is shown, so it is available when
     * the form opens.
     */
    private void chamarDescontoItem(int linha){
        VendaProduto item = tableModel.getValue(linha);
        janela = FormDescontoItem.getInstancia(this);
        FormDescontoItem.getInstancia(this).informarTela(this);
        FormDescontoItem.getInstancia(this).vendaProduto = item;
        ChamarDialog.chamar(janela);
    }
    
}
