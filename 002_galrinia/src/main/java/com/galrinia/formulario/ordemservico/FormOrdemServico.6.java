package com.galrinia.formulario.ordemservico;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.formulario.venda.FormDevolucaoProdutoCondicional;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.HeadlessException;
import java.awt.Point;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Dialog that builds a service order on a Venda record (registroOS). It adds items by code,
 * description or price search and removes them, with or without a cash register.
 */
public class FormOrdemServico extends JDialog implements TelaLancaItem, PesquisaVendaAndamento, JanelaDeVenda,
        TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {

    /**
     * Base price of the current item, used when a percentage discount is applied. It starts at
     * zero.
     */
    private BigDecimal PRECO_ITEM = BigDecimal.ZERO;
    private ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa;
    private JDialog janela;
    private static FormOrdemServico formulario;
    private Caixa caixaVenda;
    private Usuario usuarioVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    public Venda registroOS;
    private ProdutoRepository produtoRepository;
    private final VendaRepository vendaRepository;

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JTable tbRegistrosPecas;
    private JTable tbRegistrosPesquisaItem;
    public JTextField txtCodigo;
    public JTextArea txtDefeito;
    /**
     * These fields are static, so every instance of the form shares them.
     */
    public static JTextField txtDesconto;
    public static JTextField txtPreco;
    public static JTextField txtQuantidade;

    // End of variables declaration//GEN-END:variables
    public BigDecimal valorTotalProduto(Produto p) {
        // Unit sale price times the current quantity. For example, 2.50 × 3 = 7.50.
        return p.getPrecoVenda().multiply(quantidade());
    }

    private void removerProduto() {
        confirmarRemocaoDeItem();
    }

    private void confirmarRemocaoDeItem() throws HeadlessException {
        int confirmacao = MensagemUtil.mensagemConfirmacao("Prosseguir com remoção de produtos selecionados ?");
        if (confirmacao == 0) { // Sim
            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
            if (caixaVenda != null) {

                // With an open cash register its id is passed along, and a null id is sent as 0.
                registroOS.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

            } else {
                registroOS.removerProdutoDaVenda(vendaProdutoSelecionada);
            }
            informaTotal();
            listarItensGrade();
            txtCodigo.requestFocus();
        } else {
            txtCodigo.requestFocus();
        }
    }

    /**
     * Removes the item without confirmation and refreshes the table, the total and the grid.
     */
    public void removerProdutoSemPerguntar(VendaProduto vendaProdutoSelecionada) {
        if (caixaVenda != null) {
            registroOS.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

        } else {
            registroOS.removerProdutoDaVenda(vendaProdutoSelecionada);
        }
        atualizarValorAposDiminuirQtdeCondicional();
    }

    public void atualizarValorAposDiminuirQtdeCondicional() {
        tableModel.fireTableDataChanged();
        informaTotal();
        listarItensGrade();
    }

    public void removerProdutoCondicional(final VendaProduto vendaProduto) {
        registroOS.setOsDefeito(txtDefeito.getText());
        registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        registroOS.removerProdutoDaVendaCondicional(vendaProduto);
        // The type is set to ORCAMENTO only after the conditional item is removed, and before the
        // save, so the stored record carries the new type.
        registroOS.setTipoVenda(ETipoVenda.ORCAMENTO);
        vendaRepository.salvar(registroOS);
        // The order is reloaded after saving, first with its client dependents and then without a
        // client. If both lookups return null, registroOS stays the instance that was just saved.
        Optional<Venda> vendaVerificar = Optional.ofNullable(vendaRepository.comDependentesCliente(registroOS.getId()));
        if (vendaVerificar.isPresent()) {
            registroOS = vendaVerificar.get();
        } else {
            var vendaVerificarComItens = Optional.ofNullable(vendaRepository.comDependentesSemCliente(registroOS.getId()));
            if (vendaVerificarComItens.isPresent()) {
                registroOS = vendaVerificarComItens.get();
            }
        }
        informaTotal();
        listarItensGrade();
    }

    public void fecharFormVenda() {
        dispose();
        // Clearing the static reference and VENDA_ATIVA marks that no sale window is open.
        janela = null;
        formulario = null;
        FormPrincipal.VENDA_ATIVA = false;
        FormPrincipal.getInstancia().requestFocus();
    }

    public void confirmarBuscaDeProduto() {
        Optional<JTextField> codigoDoProduto = Optional.ofNullable(this.txtCodigo);
        if (codigoDoProduto.get().getText().length() > 0) {
            if (!verificaSeTemLetras()) {
                if (estadoPDV == true) {
                    buscarProduto(txtCodigo.getText().toUpperCase());
                } else {
                    // The typed quantity is read before abrirVenda and written back after it, so
                    // buscarProduto uses the value the operator typed.
                    var quantidade = txtQuantidade.getText();
                    if (registroOS == null) { // Nenhuma venda aberta
                        this.abrirVenda();
                    }
                    txtQuantidade.setText(quantidade);
                    buscarProduto(txtCodigo.getText().toUpperCase().toUpperCase());
                }
            }
            // The discount field goes back to "0,00" after any non-empty code, even when the code
            // contains letters and no search runs.
            txtDesconto.setText("0,00");
        }

        // Scrolls the item grid to its bottom so the last item added is visible.
        int maxValue = jScrollPane1.getVerticalScrollBar().getMaximum();
        jScrollPane1.getViewport().setViewPosition(new Point(0, maxValue));
        listarItensGrade();
        informarTotalVenda();
        txtCodigo.grabFocus();
        txtCodigo.selectAll();

        // The launched-items card is shown after every search attempt, whether or not a product
        // was found.
        showCardTelaListaItem("cardItensLancadas");
    }


    public void setarDadosVendedor(final Usuario usuario) {
        this.usuarioVenda = usuario;
        this.registroOS.setUsuario(this.usuarioVenda);
        txtCodigo.grabFocus();
    }


    private void chamarUltimasVendas() {

    }

    private BigDecimal pegaDescontoProduto() {
        try {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) { // Tela pre venda com campo para informar desconto
                BigDecimal desconto = BigDecimal.ZERO;
                FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
                BigDecimal valorComDesconto = BigDecimal.ZERO;
                desconto = CampoUtil.DF3(txtDesconto);
                // A positive discount is applied to PRECO_ITEM, not to the value in txtPreco. If
                // the discounted value would be zero or less, the full PRECO_ITEM is kept and a
                // warning is shown.
                if (desconto.compareTo(BigDecimal.ZERO) == 1) { // Se o valor de desconto digitado e maior que zero
                    valorComDesconto = CalculaPorcentagem.desconto(PRECO_ITEM, desconto);
                    if (valorComDesconto.compareTo(BigDecimal.ZERO) < 1) { // Se o valor com desconto for menor ou igual a zero
                        valorComDesconto = PRECO_ITEM; //não aplica nada
                        NotifyManager.aviso(FormOrdemServico.getInstancia(), "Desconto não pode ser maior ou igual o valor do item!");
                    }
                } else { // Significa que valor do desconto digitado e menor ou igual a zero
                    valorComDesconto = CampoUtil.DF3(txtPreco);
                    desconto = BigDecimal.ZERO;
                }
                // The value is truncated, not rounded. With 2 places configured, 9.999 becomes
                // 9.99.
                return valorComDesconto.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            } else { // Tela pre venda sem campo de desconto: usa o preço informado
                BigDecimal desconto = BigDecimal.ZERO;
                desconto = CampoUtil.DF3(txtPreco);
                return desconto.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            }
        } catch (NumberFormatException e) {
            // Unparseable input is logged and the price becomes zero.
            ManipularFile.gravaLogErroPdv("Valor do produto invalido na pre-venda " + e.getMessage(), Thread.currentThread().getStackTrace());
            return BigDecimal.ZERO;
        }
    }

    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            // Dots are treated as thousand separators and the comma as the decimal mark. "1.234,5"
            // becomes 1234.500. HALF_DOWN rounds 0.0005 to 0.000 and 0.0006 to 0.001. Invalid text
            // gives zero.
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public String converteBigDecimal4String(final BigDecimal valor) {
        // No thousand separators are added: 1234.50 becomes "1234,50". BigDecimal.toString may
        // produce exponent notation, such as "1E+3", and that is kept as is.
        return String.valueOf(valor).replace(".", ",");
    }

    private BigDecimal pegaAcrescimosProduto() {
        try {
            BigDecimal desconto = BigDecimal.ZERO;
            return desconto;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private void chamarDevolucaoCondicinal() {
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    public void chamarCaixa() {
        if (FormPrincipal.USUARIO_AUTENTICADO != null) {
            // The sale form is closed before the cash register dialog opens. Nothing happens
            // without an authenticated user.
            fecharFormVenda();
            janela = FormCaixaFormal.getInstancia();
            FormCaixaFormal.getInstancia().informarTela(this, caixaVenda, false, false);
            ChamarDialog.chamar(janela, true);
        }
    }

    private List<ViewProdutoBuscarVenda> listarProdutos() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            try {
                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                    list = produtoRepository.produtosPorIdOrCodigoOrReferenciaViewIgual(txtCodigo.getText());
                } else {
                    list = produtoRepository.produtosPorCodigoViewIgual(txtCodigo.getText());
                }
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }
        int tamanho = list.size();
        // On an empty result, focus returns to the code field with its text selected, so the next
        // typing replaces it.
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        return list;
    }

    private List<ViewProdutoBuscarVenda> listarProdutosPorPreco() {
        List<ViewProdutoBuscarVenda> listaDoBanco = new LinkedList<>();
        try {
            try {

                String valor = RetornaTexto.getMensagem("Informe o preço de venda", "0,00",
                        "Processar busca de produtos",
                        "Cancelar operação");
                BigDecimal valorVenda = CampoUtil.retornaBigDecimalFormatado2Casas(valor);
                System.out.println("Valor informado : " + CampoUtil.converteBigDecimal2String(valorVenda));
                if (valorVenda.compareTo(BigDecimal.ZERO) == 1) {
                    listaDoBanco = produtoRepository.findAllByPrecoVenda(valorVenda);

                } else {
                    MensagemUtil.mensagemGrande("Informe um valor correto para pesquisa!");
                    txtCodigo.grabFocus();
                    txtCodigo.selectAll();
                    // Only a positive price runs the search. This exception is caught and logged
                    // just below, so a zero or invalid price leaves the method returning an empty
                    // list.
                    throw new NegocioException("Valor de venda informado incorreto para pesquisa!");
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }

        return listaDoBanco;
    }

    /* Lista produtos pelo código, id ou descrição informados */
    private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
        List<ViewProdutoBuscarVenda> listaDoBanco = new LinkedList<>();
        List<ViewProdutoBuscarVenda> listaProcessada = new LinkedList<>();
        try {
            try {
                String valorFiltro = txtCodigo.getText().trim();
                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
                        listaDoBanco = produtoRepository.findAllByCodigoOrIdOrDescricaoInicio(valorFiltro);
                    } else {
                        listaDoBanco = produtoRepository.findAllByCodigoOrIdOrDescricao(valorFiltro);
                    }
                    // When the lookup may also match by id, an exact id match wins over everything
                    // else, then an exact code match, and only then the whole result list. Typing
                    // "15" keeps only product id 15 even if other products carry "15" in their
                    // code or description. Both comparisons ignore case.
                    if (listaDoBanco.stream().filter(r -> r.getId().toString().equalsIgnoreCase(valorFiltro)).count() > 0) {
                        listaProcessada = listaDoBanco.stream().filter(r -> r.getId().toString().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());
                    } else if (listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).count() > 0) {
                        listaProcessada = listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());

                    } else {

                        listaProcessada = listaDoBanco;
                    }
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
                        listaDoBanco = produtoRepository.findAllByCodigoOrDescricaoInicio(valorFiltro);
                    } else {
                        listaDoBanco = produtoRepository.findAllByCodigoOrDescricao(valorFiltro);
                    }
                    if (listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).count() > 0) {
                        listaProcessada = listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());
                    } else {
                        listaProcessada = listaDoBanco;
                    }
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }
        int tamanho = listaProcessada.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        return listaProcessada;
    }

    private List<ViewProdutoBuscarVenda> listarProdutosDescricaoQualquerParte() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            try {
                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                    list = produtoRepository.findAllByCodigoOrIdOrDescricaoAll(txtCodigo.getText());
                } else {
                    list = produtoRepository.findAllByCodigoOrDescricaoAll(txtCodigo.getText());
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }
        int tamanho = list.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        return list;
    }

    public void setarDadosProdutosDescricao() {

        // The search card is shown before the data is loaded, so the results appear in that table.
        showCardLancamento("cardItensPesquisa");
        List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
        produtos = listarProdutosDescricao();

        tableModelProdutoPesquisa.setData(produtos);
        tbRegistrosPesquisaItem.requestFocus();
        tbRegistrosPesquisaItem.getSelectionModel().clearSelection();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaSelecionarItemDaBuscaPorCodigo()) {
            ViewProdutoBuscarVenda item = null;
            //Percorre a lista para buscar o item
            for (ViewProdutoBuscarVenda itemV : tableModelProdutoPesquisa.getData()) {
                if (itemV.getCodigo().equalsIgnoreCase(txtCodigo.getText().trim())) {
                    item = itemV;
                    break;
                }
            }
            // When no row's code equals the typed text, item stays null and indexOf gives -1, so
            // the first row is selected.
            int row = tableModelProdutoPesquisa.getData().indexOf(item);
            if (row < 0) { //Se não existe nenhum,selecinar o primeiro item da tabela
                tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(0, 0);
            } else { //Encontrou um item no dado
                tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(row, row);
            }

        } else {
            tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(0, 0);
        }

        // An empty result sends focus back to the code field with its text selected.
        if (produtos.size() == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

    }


    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbRegistrosPesquisaItem.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private boolean isProdutoLancadoSelecionado() {
        ListSelectionModel selecao = tbRegistrosPecas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void confirmarProdutoPesquisa() {
        try {
            try {
                if (!isProdutoSelecionado()) {
                    Produto p = new Produto();
                    if (tableModelProdutoPesquisa.getRowCount() > 0) {
                        // Column 1 of the selected search row is used as the barcode for the
                        // product lookup.
                        Optional<String> valor = Optional.ofNullable(tbRegistrosPesquisaItem.getValueAt(tbRegistrosPesquisaItem.getSelectedRow(), 1).toString());
                        if (valor.isPresent()) {
                            valor.get().trim();
                            p = produtoRepository.buscarPorCodidoBarras(valor.get());

                            //Verificar parametro se produto com estoque zerado pode vender
                            if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) { //Caso não permita vender produto zerado
                                // e o tipo de produto for simple faça
                                if (ETipoProduto.SIMPLES.equals(p.getTipoProduto())) {
                                    // se tiver estoque para venda faça a validação
                                    if (p.getTipoItem().equals(ETipoItem.PRODUTO) && p.getTipoProduto().equals(ETipoProduto.SIMPLES)) {
                                        if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                                            adicionarItemGrade(p);
                                        } else {
                                            MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                                        }
                                    } else {
                                        adicionarItemGrade(p);
                                    }

                                } else {
                                    adicionarItemGrade(p);
                                }
                            } else {
                                adicionarItemGrade(p);
                            }
                        }

                    } else {
                        txtCodigo.grabFocus();
                        txtCodigo.selectAll();
                    }
                }
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }

    }

}
