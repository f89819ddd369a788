package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaCaixaAndamentoUtil;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcom;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.swing.table.ObjectTableModel;
import java.awt.EventQueue;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.commons.lang3.StringUtils;

public class FormVendaTabela extends JDialog implements
	JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas {
    public VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository;
    public ProdutoTabelaDePreco TABELA_DE_PRECO;
    public Integer quantidadeCouvert = 1;
    private static Long idOrcamento = 0L;
    public Caixa caixaVenda;
    public Usuario usuarioVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    private JDialog janela;
    private static FormVendaTabela formVenda;
    ProdutoRepository pRepository;
    public Venda vendaOperacao;
    private VendaRepository vendaRepository;
    VendaProduto vendaProduto;
    public static JLabel labelLogoPDV;
    public static JLabel lbMesa;
    public static JLabel lbNomeCliente;
    public static JPanel panelBobina;
    public static JPanel panelImagem;
    private JPanel panelPesquisaProdutos;
    public static JTable tbProdutos;
    private JTable tbProdutosPesquisa;
    public static JFormattedTextField txtAcrescimo;
    public SJTextFieldPlaceholder txtCodigo;
    public static JLabel txtInformacaoTaxa;
    public JLabel txtModoDelivery;
    public static JLabel txtTabelaDeVenda;

    // Atualiza a hora exibida na tela a cada segundo
    private class ClockRunnable implements Runnable {

	@Override
	public void run() {
	    while (true) {
		try {
		    EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
			    setHora(new Date());
			}

			private void verificaFocusCodigo() {
			    if (getInstancia().vendaOperacao.getVendaProdutoList().isEmpty()) {
				getInstancia().txtCodigo.requestFocus();
			    }
			}
		    });
		    Thread.sleep(1000);
		} catch (InterruptedException e) {
		    break;
		}
	    }
	}
    }

    /**
     * Only a saved sale (id set) can be removed. Users without the group permission need an
     * authorization dialog first.
     */
    private void removerMesaDeixandoLivre() {
	if (vendaOperacao != null) {
	    if (vendaOperacao.getId() != null) {
		if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverVendaMesaAberta()) {
		    if (MensagemUtil.mensagemConfirmacao("Remover a venda ?") == JOptionPane.YES_OPTION) {
			removerVendaEmAndamentoComMesa();
		    }
		} else {
		    if (ChamarDialog.confirmarAutorizacaoLiberarRemoverVendaComMesaAndamento()) {
			if (MensagemUtil.mensagemConfirmacao("Remover a venda ?") == JOptionPane.YES_OPTION) {
			    removerVendaEmAndamentoComMesa();
			}
		    }
		}
	    } else {
		MensagemUtil.mensagemGrande("Venda ainda não gravada, não é permitido remover");
	    }
	}
    }

    /**
     * Even after the earlier checks, a further authorization is asked before deleting.
     */
    private void removerVendaEmAndamentoComMesa() {
	if (!vendaOperacao.getMesa().equalsIgnoreCase("0")) {
	    if (ChamarDialog.confirmarAutorizacao()) {
		vendaRepository.excluir(vendaOperacao);
		limparFormulario();
		abrirVenda();
		MensagemUtil.mensagemGrande("Venda com Mesa  removida");
	    }
	} else {
	    MensagemUtil.mensagemGrande("Venda não possui mesa vinculada");
	}
    }

    public void fecharFormVenda() {
	if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirMenuSuperior()) {
	    FormMenuPDV.getInstancia().setVisible(false);
	}
	// Static and instance references are dropped before dispose, so no handle to the closed dialog
	// stays.
	janela = null;
	formVenda = null;
	// Entry mode stays on only when the company configuration keeps it.
	if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaModoVendaEntrada()) {
	    FormPrincipal.VENDA_MODO_ENTRADA = false;
	}
	dispose();
	FormPrincipal.VENDA_ATIVA = false;
	FormPrincipal.getInstancia().requestFocus();
    }

    @Override
    public void setarOrcamento(Venda venda) {
	FormPrincipal.VENDA_PARALIZADA = null;
	Long id = venda.getId();
	usuarioVenda = venda.getUsuario();
	// idOrcamento is static, so it is shared by every instance of this form.
	idOrcamento = id;
	vendaOperacao = venda;
	vendaOperacao.setOriginadaDeOrcamento(true);
	vendaOperacao.criarClienteDaVenda();
	vendaOperacao.setValorDesconto(BigDecimal.ZERO);
	vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
	// Discount and surcharge are zeroed before each item recalculates its own discount, so totals
	// come only from the item rows.
	vendaOperacao.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
	if (StringUtils.isNotBlank(venda.getNomeCliente())) {
	    lbNomeCliente.setVisible(true);
	    lbNomeCliente.setText(venda.getNomeCliente());
	    FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = venda.getNomeCliente();
	}
	if (venda.getVendaComCliente()) {
	    this.setarDadosDoCliente(venda.getCliente());
	}
	// The description stands in for the customer name only when there is no linked customer and it
	// is not "CONSUMIDOR FINAL", in any letter case.
	if (venda.getDescricao() != null) {
	    if (venda.getCliente() == null) {
		if (!venda.getDescricao().equalsIgnoreCase("CONSUMIDOR FINAL")) {
		    lbNomeCliente.setVisible(true);
		    lbNomeCliente.setText(venda.getDescricao());
		    FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = venda.getDescricao();
		}
	    }
	}
	// Runs before listarItensGrade and informaTotal, which read the processed items.
	vendaOperacao.processaSequenciaPDV();
	try {
	    this.estadoPDV = true;
	    if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
		panelImagem.setVisible(false);
		labelLogoPDV.setVisible(false);
		if (panelBobina.isVisible() == false) {
		    panelBobina.setVisible(true);
		}
	    }
	} catch (Exception ex) {
	    ErroERPUtil erroERPUtil = new ErroERPUtil();
	    erroERPUtil.gravar(ex);
	}
	if (vendaOperacao.getModoDeliver()) {
	    txtModoDelivery.setText("Venda Delivery");
	}
	panelBobina.setVisible(true);
	listarItensGrade();
	informaTotal();
	// Mesa "0" means no table, so getMesa must be non-null here.
	if (!vendaOperacao.getMesa().equals("0")) {
	    lbMesa.setText("** MESA [ " + vendaOperacao.getMesa() + " ] **");
	    lbMesa.setVisible(true);
	}
    }

    private void gerarValeCompra() {
	if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaGerarValeCompra()) {
	    janela = FormGerarValeCompra.getInstancia();
	    FormGerarValeCompra.getInstancia().caixa = caixaVenda;
	    ChamarDialog.chamar(janela, true);
	} else {
	    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
	}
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
	if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {
	    VendaCaixaAndamentoUtil.limpar(vendaCaixaAndamentoRepository);
	}
    }

    private void buscarVendaPausada() {
	janela = FormPesquisaVendaPausada.getInstancia();
	ChamarDialog.chamar(janela, true);
    }

    private void salvarVendaComMesa() {
	// Payments are dropped because the sale is stored still in progress, and items are taken from
	// the grid as currently shown.
	vendaOperacao.removerPagamentos();
	vendaOperacao.setVendaProdutoList(tableModel.getData());
	// A MOBILE sale keeps its place and type. A null or any other place becomes PDV and AVISTA.
	if (vendaOperacao.getLocalVenda() != null) {
	    if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {
		vendaOperacao.setLocalVenda(ELocalVenda.PDV);
		vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
	    }
	} else {
	    vendaOperacao.setLocalVenda(ELocalVenda.PDV);
	    vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
	}
	vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
	vendaOperacao.totalizaItens();
	// With no table yet, this only opens the table-number dialog and saves nothing here.
	if (vendaOperacao.getMesa().equals("0")) {
	    janela = FormInformarNumeroMesaPDV.getInstancia();
	    chamarFormDialog(janela, true);
	} else {
	    // The table number is stored as the customer name.
	    vendaOperacao.setNomeCliente(vendaOperacao.getMesa());
	    if (!vendaOperacao.getModoDeliver()) {
		// The first branch prints only when pending orders are not being monitored. Otherwise the
		// second may print without saving, and getLocalVenda is non-null here after the steps
		// above.
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()
			&& !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaMonitorarPedidosNaoImpressos()) {
		    VendaImprimirFichaProduto.imprimirPendentes(vendaOperacao);
		} else if (FormPrincipal.EMPRESA_CONFIGURACAO
			    .getVendaPdvComandaImprimirFichaSalvarVendaPdv()
			&& vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV)) {
		    VendaImprimirFichaProduto.imprimirPendentesSemSalvar(vendaOperacao);
		}
	    }
	    vendaRepository.salvar(vendaOperacao);
	    // Cleared before abreVenda so the next sale starts from a new object.
	    vendaOperacao = null;
	    abreVenda();
	}

    }

    public void salvarVendaComMesaComanda() {
	vendaOperacao.salvarComoComandaMobile();
	vendaOperacao.setVendaProdutoList(tableModel.getData());
	vendaOperacao.totalizaItens();
	// The waiter fee is taken off without prompting before the comanda is saved.
	VendaRemoverTaxaGarcom.removerSilecioso(vendaOperacao);
	vendaRepository.salvar(vendaOperacao);
	vendaOperacao = null;
	abreVenda();
    }

    public void processarGradeProduto(VendaProduto item) {
	JDialog janelaP = FormVendaInformarGradeProdutoPDV.getInstancia();
	FormVendaInformarGradeProdutoPDV.setarProdutoRecebimento(item);
	ChamarDialog.chamar(janelaP, true);
    }

    public void processarLoteProduto(VendaProduto item) {
	JDialog janelaP = FormVendaInformarLoteProdutoPDV.getInstancia();
	FormVendaInformarLoteProdutoPDV.selecionarLoteProduto(item);
	ChamarDialog.chamar(janelaP, true);
    }

    private boolean isProdutoSelecionado() {
	ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
	return selecao.isSelectionEmpty();
    }

    private boolean isProdutoBuscaSelecionado() {
	ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
	return selecao.isSelectionEmpty();
    }

    private void confirmarProdutoPesquisa() {
	try {
	    if (!isProdutoSelecionado()) {
		new Produto();
		// Only reached when a row is selected, since isProdutoSelecionado returns true when the
		// selection is empty.
		if (tableModelProdutoPesquisa.getRowCount() > 0) {
		    Optional<String> valor = Optional
			    .ofNullable(tbProdutosPesquisa.getValueAt(tbProdutosPesquisa.getSelectedRow(), 0).toString());
		    if (valor.isPresent()) {
			// Column 0 is copied trimmed and upper-cased into the code field.
			txtCodigo.setText(valor.get().trim().toUpperCase());
			txtCodigo.grabFocus();
			txtCodigo.selectAll();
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
    }

    public void setarDadosProdutosDescricao() {
	panelPesquisaProdutos.setVisible(true);
	List<ViewProdutoBuscarVenda> produtos = listarProdutosDescricao();
	this.tableModelProdutoPesquisa.setData(produtos);
	tbProdutosPesquisa.requestFocus();
	this.tbProdutosPesquisa.getSelectionModel().clearSelection();
	// Selecting row 0 lets the first result be confirmed straight away. On an empty list, focus
	// returns to the code field.
	this.tbProdutosPesquisa.getSelectionModel().setSelectionInterval(0, 0);
	if (produtos != null && produtos.isEmpty()) {
	    txtCodigo.grabFocus();
	    txtCodigo.selectAll();
	}
    }

    private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
	List<ViewProdutoBuscarVenda> list = new LinkedList<>();
	try {
	    // The configuration chooses the starting-text search variant. If the query fails the list
	    // stays empty.
	    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
		list = pRepository.produtosPorDescricaoInicioView(txtCodigo.getText());
	    } else {
		list = pRepository.produtosPorDescricaoView(txtCodigo.getText());
	    }
	} catch (Exception e) {
	    ErroERPUtil erroERPUtil = new ErroERPUtil();
	    erroERPUtil.gravar(e);
	}
	int tamanho = list.size();
	if (tamanho == 0) {
	    txtCodigo.grabFocus();
	    txtCodigo.selectAll();
	}
	// 20 pixels per row against 310 means lists of up to 15 rows (15 * 20 = 300) take this branch
	// and 16 rows (320) do not.
	if ((tamanho * 20) < 310) {
	    panelPesquisaProdutos.setVisible(true);
	    panelPesquisaProdutos.setSize(1020, tamanho);
	    panelPesquisaProdutos.repaint();
	} else {
	    panelPesquisaProdutos.setVisible(true);
	}
	return list;
    }

    private void bonificarItem() {
	if (!itemSelecionado()) {
	    int confirmacao = MensagemUtil.mensagemConfirmacao("Incluir item como bonificação da venda ?");
	    if (confirmacao == JOptionPane.YES_OPTION) {
		if (ChamarDialog.confirmarAutorizacao()) {
		    VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());
		    // Each call toggles the state, so bonifying an already bonified item removes it. Every
		    // toggle needs authorization.
		    if (item.getBonificacao()) {
			item.setBonificacao(false);
			MensagemUtil.mensagemGrande("Item já estava bonificado, foi retirado da bonificação");
		    } else {
			item.bonificar();
			MensagemUtil.mensagemGrande("Item bonificado com sucesso...");
		    }
		    tableModel.fireTableDataChanged();
		} else {
		    MensagemUtil.mensagemGrande("Processo não autorizado");
		}
	    }
	    txtCodigo.grabFocus();
	    txtCodigo.selectAll();
	} else {
	    MensagemUtil.mensagemGrande("Selecione um item da grade");
	}
    }

    private boolean isRegistroSelecionado() {
	ListSelectionModel selecao = tbProdutos.getSelectionModel();
	return selecao.isSelectionEmpty();
    }

    private void informacoesPorcentagemOperador() {
	if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
	    if (!isRegistroSelecionado()) {
		VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());
		// Bonified items cannot receive the operator percentage.
		if (!item.getBonificacao()) {
		    if (ChamarDialog.confirmarAutorizacao()) {
			JDialog formJanelaPorcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
			FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(item);
			ChamarDialog.chamar(formJanelaPorcentagem, true);
			tableModel.fireTableDataChanged();
		    }
		} else {
		    MensagemUtil.mensagemGrande("Bonificação não pode ser informada % de operador");
		}
		txtCodigo.grabFocus();
		txtCodigo.selectAll();
	    } else {
		MensagemUtil.mensagemGrande("Selecione um item da grade");
	    }
	} else {
	    MensagemUtil.mensagemGrande("Rotina desabilitada, informe o administrador do sistema :)");
	}
    }

    void setarTabelaDePreco(ProdutoTabelaDePreco produtoTabelaDePreco) {
	// Null clears both the table and its label.
	if (produtoTabelaDePreco != null) {
	    this.TABELA_DE_PRECO = produtoTabelaDePreco;
	    txtTabelaDeVenda.setText("TABELA DE PREÇO [ * " + this.TABELA_DE_PRECO.getNome() + " * ]");
	} else {
	    this.TABELA_DE_PRECO = null;
	    txtTabelaDeVenda.setText("");
	    MensagemUtil.mensagemGrande("Não foi selecionado tabela de preço");
	}
    }

    private void exibirFoto() {
	if (!isProdutoSelecionado()) {
	    if (tableModelProdutoPesquisa.getRowCount() > 0) {
		ViewProdutoBuscarVenda registro = (ViewProdutoBuscarVenda) tableModelProdutoPesquisa
			.getValue(tbProdutosPesquisa.getSelectedRow());
		VendaExibirImagemProduto.exibir(registro);
	    }
	}

    }

    private void exibirFotoGrade() {
	if (!itemSelecionado()) {
	    VendaProduto registro = tableModel.getValue(tbProdutos.getSelectedRow());
	    VendaExibirImagemProduto.exibir(registro);
	    txtCodigo.grabFocus();
	    txtCodigo.selectAll();
	}

    }

    public void adicionarTaxaDeCouvert() {
	if (vendaOperacao != null) {
	    // The cover charge is applied at most once per sale while getCobradoCouvert is true.
	    if (!vendaOperacao.getCobradoCouvert()) {
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertInformarQuantidade()) {
		    // The dialog is modal and runs before quantidadeCouvert is read by cobrarCouvert.
		    janela = FormVendaPDVQuantidadeCouvert.getInstancia();
		    ChamarDialog.chamar(janela, true);
		    vendaOperacao.cobrarCouvert(quantidadeCouvert);
		} else {
		    vendaOperacao.cobrarCouvert();
		}
		// Text already present is kept and joined with " | ", giving for example "Entrega … | 2
		// Couvert …".
		if (txtInformacaoTaxa.getText().length() > 0) {
		    txtInformacaoTaxa.setText(txtInformacaoTaxa.getText() + " | " + this.quantidadeCouvert
			    + " Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()));
		} else {
		    txtInformacaoTaxa.setText(this.quantidadeCouvert + " Couvert "
			    + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()));
		}
		// Reset so the next charge defaults to one cover.
		this.quantidadeCouvert = 1;
		informaTotal();
	    }
	}
    }

    public void adicionarTaxaDeEntrega() {
	if (vendaOperacao != null) {
	    // The delivery fee is charged only once per sale.
	    if (!vendaOperacao.getCobradoEntrega()) {
		vendaOperacao.cobrarEntrega();
		if (txtInformacaoTaxa.getText().length() > 0) {
		    txtInformacaoTaxa.setText(txtInformacaoTaxa.getText() + " | Entrega "
			    + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()));
		} else {
		    txtInformacaoTaxa.setText(
			    "Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()));
		}
		informaTotal();
	    }
	}
    }

    public void removerTaxaCouvert() {
	if (vendaOperacao != null) {
	    if (vendaOperacao.getCobradoCouvert()) {
		vendaOperacao.removerTaxaCouvert();
		// The label is rebuilt, keeping only the delivery fee when it is still charged.
		txtInformacaoTaxa.setText("");
		if (vendaOperacao.getCobradoEntrega()) {
		    txtInformacaoTaxa.setText(
			    "Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()));
		}
		informaTotal();
	    }
	}
    }

    private void liberarAcrescimos() {
	// The field is unlocked by the discount permission. Without it, a discount authorization is
	// required.
	if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarDesconto()) {
	    // The text uses a decimal comma to match the field's format.
	    txtAcrescimo.setText("0,00");
	    txtAcrescimo.requestFocus();
	    txtAcrescimo.selectAll();
	} else {
	    if (ChamarDialog.confirmarAutorizacaoLiberarDesconto()) {
		txtAcrescimo.setText("0,00");
		txtAcrescimo.requestFocus();
		txtAcrescimo.selectAll();
	    }
	}
    }

}
