package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.FormCadastroContatoZapiVenda;
import com.galrinia.formulario.util.FormConfirmaAberturaPrevia;
import com.galrinia.helpers.nfe.ValorNotaFiscalEmitidaMesAno;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaAcrescimoPDV;
import com.galrinia.helpers.venda.VendaAdicionarItemGradePDV;
import com.galrinia.helpers.venda.VendaAdicionarItemPesavelGradePDV;
import com.galrinia.helpers.venda.VendaAdicionarTaxaGarcom;
import com.galrinia.helpers.venda.VendaBuscarProduto;
import com.galrinia.helpers.venda.VendaBuscarProdutoLancamentoPDVComanda;
import com.galrinia.helpers.venda.VendaCaixaAndamentoUtil;
import com.galrinia.helpers.venda.VendaDescontoPDV;
import com.galrinia.helpers.venda.VendaInformarPagamentoPDV;
import com.galrinia.helpers.venda.VendaInformarPagamentoParcial;
import com.galrinia.helpers.venda.VendaProdutoNaoEncontradoPDV;
import com.galrinia.helpers.venda.VendaQuantidadePDV;
import com.galrinia.helpers.venda.VendaRemoverItemPDV;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcom;
import com.galrinia.helpers.venda.VendaRemoverValorTotal;
import com.galrinia.helpers.venda.VendaSetarDadosItem;
import com.galrinia.helpers.venda.VendaTotalizarItens;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.swing.table.ObjectTableModel;
import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.apache.commons.lang3.StringUtils;

/**
 * Sales dialog for table-based selling. The totals and most labels are static, so every instance
 * shares them and each opening or reset of one dialog changes what the others show.
 */
public class FormVendaTabela extends javax.swing.JDialog implements JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas {

    public VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository;

    private static TocaAudio tocaAudio = new TocaAudio();

    public Caixa caixaVenda;
    public Usuario usuarioVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    private JDialog janela;

    /**
     * Shared running totals. abrirVenda, setarVendaSalvaMesa and limparFormulario reset them to
     * 0.00.
     */
    public static BigDecimal totalizador = BigDecimal.ZERO;
    public static BigDecimal acrescimoVenda = BigDecimal.ZERO;
    public static BigDecimal descontoVenda = BigDecimal.ZERO;
    public Venda vendaOperacao;

    private boolean vendaVazia = true;

    public static JLabel jlTotal;
    public static JLabel labelLogoPDV;
    public static JLabel lbInformacaoProduto;
    public static JLabel lbMesa;
    public static JLabel lbNomeCliente;
    public static JPanel panelBobina;
    public static JPanel panelImagem;
    public static JFormattedTextField txtAcrescimo;
    public SJTextFieldPlaceholder txtCodigo;
    public static JFormattedTextField txtDescontoDinheiro;
    public static JLabel txtDescontoQuantidade;
    public static JLabel txtInformacaoTaxa;
    public JLabel txtModoDelivery;
    public static JSpinner txtQuantidade;
    public JLabel txtTotalNotasEmitidasDia;

    /**
     * Does nothing while estadoPDV is true. An existing vendaOperacao is reused; a new Venda is
     * created only when none is set. Only limparFormulario clears estadoPDV, so a second call
     * stays a no-op until then.
     */
    public final void abrirVenda() {
        if (!estadoPDV) {
            Optional<Venda> vendaOpcional = Optional.ofNullable(vendaOperacao);
            // The totalizing chain ends in a null successor. It is built on every call but only
            // used when a new Venda is created.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

            if (!vendaOpcional.isPresent()) {
                vendaOperacao = new Venda(totalizaOperacao);
                vendaOperacao.novaVenda(caixaVenda, usuarioVenda);
            }

            txtInformacaoTaxa.setText("");
            lbInformacaoProduto.setText("");
            jlTotal.setEnabled(true);

            jlTotal.setText("0,00");
            txtAcrescimo.setText("0,00");
            txtDescontoDinheiro.setText("0,00");
            txtDescontoQuantidade.setText("");
            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
            // The second argument 0 is BigDecimal.ROUND_UP. It has no effect on zero; the call
            // only fixes the scale at two places.
            totalizador = BigDecimal.ZERO.setScale(2, 0);
            acrescimoVenda = BigDecimal.ZERO.setScale(2, 0);
            descontoVenda = BigDecimal.ZERO.setScale(2, 0);
            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                txtTotalNotasEmitidasDia.setText("TOTAL NF-e DIA * " + ValorNotaFiscalEmitidaMesAno.diaAtual() + " * ");
            } else {
                txtTotalNotasEmitidasDia.setText("");
            }

            try {
                // The flag is set before the item check, so the form counts as open even if
                // reading the item list throws. That error is only logged.
                estadoPDV = true;
                // The bobina panel is shown only when a reused sale already has items.
                if (vendaOperacao.getVendaProdutoList().isEmpty() == false) {
                    panelBobina.setVisible(true);
                }
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

            listarItensGrade();
            vendaVazia = true;
        }

    }

    /**
     * Loads a saved table sale in place of the current one, whatever the value of estadoPDV.
     * Unlike abrirVenda, it leaves the tax and discount-quantity labels as they are.
     */
    public final void setarVendaSalvaMesa(Venda venda) {
        vendaOperacao = venda;
        lbInformacaoProduto.setText("");
        jlTotal.setEnabled(true);

        jlTotal.setText("0,00");
        txtAcrescimo.setText("0,00");
        txtDescontoDinheiro.setText("0,00");
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
        totalizador = BigDecimal.ZERO.setScale(2, 0);
        acrescimoVenda = BigDecimal.ZERO.setScale(2, 0);
        descontoVenda = BigDecimal.ZERO.setScale(2, 0);
        txtCodigo.requestFocus();
        txtCodigo.setEditable(true);

        try {
            estadoPDV = true;
            if (vendaOperacao.getVendaProdutoList().isEmpty() == false) {
                panelImagem.setVisible((false));
                labelLogoPDV.setVisible((false));
                if (panelBobina.isVisible() == false) {
                    panelBobina.setVisible(true);
                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        listarItensGrade();
        informaTotal();

        // A mesa of "0" means the sale has no table, so the table label is shown only for other
        // values.
        if (!vendaOperacao.getMesa().equals("0")) {
            lbMesa.setText("** MESA [ " + vendaOperacao.getMesa() + " ] **");
            lbMesa.setVisible(Boolean.TRUE);
        }

        if (vendaOperacao.getCliente() != null) {
            setarDadosDoCliente(vendaOperacao.getCliente());
        }
    }

    /**
     * Shows the preview only when the configuration asks for it and a sale exists, and does
     * nothing otherwise. The menu version below shows a message instead. Both hand the live Venda
     * reference to the dialog.
     */
    public void visualizarPreviaVenda() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAbrirVendaComMesaExibirPrevia() && Optional.ofNullable(vendaOperacao).isPresent()) {
            janela = FormConfirmaAberturaPrevia.getInstancia();
            Venda vendaPrevia = vendaOperacao;
            FormConfirmaAberturaPrevia.getInstancia().venda = vendaPrevia;
            ChamarDialog.chamar(janela, true);
            vendaPrevia = null;
        }
    }

    public void visualizarPreviaVendaMenu() {
        if (Optional.ofNullable(vendaOperacao).isPresent()) {
            janela = FormConfirmaAberturaPrevia.getInstancia();
            Venda vendaPrevia = vendaOperacao;
            FormConfirmaAberturaPrevia.getInstancia().venda = vendaPrevia;
            ChamarDialog.chamar(janela, true);
            vendaPrevia = null;
        } else {
            MensagemUtil.mensagemGrande("Nenhuma venda lançada para pré-visualizar");
        }
    }

    /**
     * The company logo takes precedence. If it is absent, logo_pdv.png in the application path is
     * used. If neither exists, the label keeps its current icon.
     */
    private void verificaLogoMarcaPersonalizada() {
        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(), labelLogoPDV, 300, 520);
        } else {
            if (VerificaArquivo.arquivoExiste(PathAplicacao.path() + File.separator + "logo_pdv.png")) {
                labelLogoPDV.setIcon(ManipularFile.redimencionaImagem(new File(PathAplicacao.path() + File.separator + "logo_pdv.png"), 300, 520));
            }
        }

    }

    /**
     * Nulls vendaOperacao and clears estadoPDV, so the next abrirVenda starts a new Venda. Until
     * then, methods that read vendaOperacao have no sale to work on. It also clears the NFC-e
     * customer values held in FormPrincipal.
     */
    public void limparFormulario() {
        txtModoDelivery.setText("");
        txtAcrescimo.setText("0,00");
        txtDescontoDinheiro.setText("0,00");
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
        lbInformacaoProduto.setText("AGUARDANDO PRODUTOS!");

        totalizador = BigDecimal.ZERO.setScale(2, 0);
        acrescimoVenda = BigDecimal.ZERO.setScale(2, 0);
        descontoVenda = BigDecimal.ZERO.setScale(2, 0);
        txtCodigo.setEditable(false);
        txtCodigo.setEnabled(false);
        panelBobina.setVisible(false);
        vendaOperacao = null;
        lbNomeCliente.setText("");
        lbNomeCliente.setVisible(false);
        estadoPDV = Boolean.FALSE;
        lbMesa.setText("");
        lbMesa.setVisible(Boolean.FALSE);
        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = "";
    }

    public Produto buscarProduto(String codigo) {
        return VendaBuscarProduto.buscar(vendaOperacao, codigo);
    }

    /**
     * Without a table (mesa "0"), the item is added directly. With a table, it goes through the
     * comanda lookup using the code in upper case with spaces removed, and the waiter fee is then
     * rebuilt.
     */
    public void setarDadosItemLanchonete(Produto produto, BigDecimal quantidade) {
        ProcessandoRotina.exibir();
        txtCodigo.setText(produto.getCodigo());
        if (vendaOperacao.getMesa().equals("0")) {
            VendaSetarDadosItem.setar(vendaOperacao, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
            ProcessandoRotina.fechar();
        } else {
            VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaOperacao, txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
            verificarPagamentoTaxaGarcom();
            ProcessandoRotina.fechar();
        }

        tocaAudio.ok();
    }

    /**
     * A fee that was already charged is removed and added again, so it is rebuilt after the item
     * change. The grid and total are refreshed only in that case.
     */
    private void verificarPagamentoTaxaGarcom() {
        if (vendaOperacao.getPagoTaxaGarcom()) {
            VendaRemoverTaxaGarcom.removerSilecioso(vendaOperacao);
            VendaAdicionarTaxaGarcom.adicionar(vendaOperacao);
            listarItensGrade();
            informaTotal();
        }
    }

    public void setarDadosItem(Produto produto, BigDecimal quantidade) {
        ProcessandoRotina.exibir();
        VendaSetarDadosItem.setar(vendaOperacao, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
        ProcessandoRotina.fechar();
        tocaAudio.ok();
    }

    public void produtoNaoEncontrado() {
        VendaProdutoNaoEncontradoPDV.alertar();
    }

    /**
     * Returns the item sum plus valor and changes no state.
     */
    public BigDecimal adicionaTotal(BigDecimal valor) {
        return totalizaItens().add(valor);
    }

    public BigDecimal removeValorTotal(BigDecimal valor) {
        return VendaRemoverValorTotal.remover(vendaOperacao, valor);
    }

    /**
     * Removing the last item means cancelling the whole sale after confirmation. An item already
     * printed on an order slip needs a validated user whose group allows removal. The validated
     * user is cleared only after a successful removal.
     */
    public void removeItem(VendaProduto item) {
        if (tableModel.getData().size() == 1) {
            MensagemUtil.mensagemGrande("Venda com somente 1 item, será cancelado o processo da venda");
            // A return value of 0 (the first option) is taken as confirmation.
            if (MensagemUtil.mensagemConfirmacao("Cancelar toda operação") == 0) {
                cancelaVenda();
            }
        } else {
            if (item.getImpressoPedido()) {
                MensagemUtil.mensagemGrande("Item já foi impresso ficha, somente com autorização para remover");
                if (ChamarDialog.validarUsuario()) {
                    if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaRemoverItemVenda()) {
                        VendaRemoverItemPDV.remover(item);
                        ChamarDialog.limparUsuarioValidado();
                    } else {
                        MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                    }
                }
            } else {
                VendaRemoverItemPDV.remover(item);
            }

        }

    }

    public BigDecimal quantidade() {
        return VendaQuantidadePDV.quantidade();
    }

    /**
     * The stored in-progress sale is cleared only when the company keeps one. limparFormulario
     * must run before reopening, because it nulls the sale and clears estadoPDV.
     */
    public void cancelaVenda() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {
            VendaCaixaAndamentoUtil.limpar(vendaCaixaAndamentoRepository);
        }

        limparFormulario();
        abreVenda();
    }

    public void cadastrarContatoZapi() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiPromocaoFecharVendaSolicitarCadastro()) {
            if (vendaOperacao.getCliente() == null) {
                if (MensagemUtil.confirmacao("Cadastrar contato de WhatsApp?")) {
                    janela = FormCadastroContatoZapiVenda.getInstancia();
                    ChamarDialog.chamar(janela, true);
                }
            }
        }
    }

    /**
     * Order matters. The contact, couvert, delivery and extra-field dialogs all run before the
     * sale is locked and marked FECHADA. Couvert and delivery are asked only when not already
     * charged.
     */
    public void informarPagamento() {

        cadastrarContatoZapi();

        if (!vendaOperacao.getCobradoCouvert()) {
            confirmarTaxaCouvertArtistico();
        }

        if (!vendaOperacao.getCobradoEntrega()) {
            confirmarTaxaEntrega();
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaHabilitarCampoAdicional()) {
            janela = FormVendaCamposAdicionais.getInstancia();
            FormVendaCamposAdicionais.getInstancia().venda = vendaOperacao;
            ChamarDialog.chamar(janela, true);
        }

        vendaOperacao.setCaixa(caixaVenda);
        vendaOperacao.criarClienteDaVenda();

        vendaOperacao.setLiberarAdicionarItem(false);
        vendaOperacao.setLiberarRemoverItem(false);
        vendaOperacao.setVendaEntrada(FormPrincipal.VENDA_MODO_ENTRADA);
        // The grid data replaces the sale's item list, so the grid decides what is closed.
        vendaOperacao.setVendaProdutoList(tableModel.getData());
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.FECHADA);

        // The "BONIFICACAO - " prefix is added once to bonus items and stripped from the others,
        // so closing the same sale again never stacks it. A description that already contains
        // "BONIFICACAO" anywhere is left unprefixed.
        vendaOperacao.getVendaProdutoList().stream().forEach(vp -> {
            if (vp.getBonificacao()) {
                if (!vp.getDescricao().contains("BONIFICACAO")) {
                    vp.setDescricao("BONIFICACAO - " + vp.getDescricao());
                }
            } else {
                if (vp.getDescricao().contains("BONIFICACAO - ")) {
                    vp.setDescricao(vp.getDescricao().replaceAll("BONIFICACAO - ", ""));
                }
            }
        });

        // The discount is measured against the gross amount, which is the total plus the discount.
        // For a total of 90,00 and a discount of 10,00, the base is 100,00. A discount exactly at
        // the maximum passes.
        if (FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
            BigDecimal valorDesconto = calculadora.porcentagemValorTotal(vendaOperacao.getValorTotal().add(vendaOperacao.getValorDesconto()), vendaOperacao.getValorDesconto());
            if (valorDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0) {
                vendaOperacao.setCaixa(caixaVenda);
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
                    janela = FormConfirmaTipoNotaPDV.getInstancia();
                    ChamarDialog.chamar(janela, true);
                }
                VendaInformarPagamentoPDV.informar(vendaOperacao, this);
            } else {
                // Above the limit, no payment is taken. The message shows both the limit and the
                // actual percentage.
                MensagemUtil.mensagemGrande("O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.<br/>Verifique item a item o valor de desconto.<br/>Máximo permitido é " + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2).toString() + "%<br/>O valor do desconto é de " + valorDesconto.setScale(2).toString().replace(".", ",") + "%<br/>");
            }
        } else {

            // Only this branch drops existing payments, and only when the configuration does not
            // keep them for finalization.
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
                vendaOperacao.removerPagamentos();
            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
                janela = FormConfirmaTipoNotaPDV.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
            vendaOperacao.setCaixa(caixaVenda);
            VendaInformarPagamentoPDV.informar(vendaOperacao, this);

        }
        // The sale date is set to now only for sales without a table, after the payment dialog
        // returns. A null mesa is skipped.
        if (vendaOperacao.getMesa() != null) {
            if (vendaOperacao.getMesa().equals("0")) {
                vendaOperacao.setDtVenda(new Date());
            }
        }

    }

    /**
     * Asked only when the company has the delivery fee enabled. The dialog reads the sale through
     * its static field.
     */
    public void confirmarTaxaEntrega() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaAtiva()) {
            janela = FormVendaConfirmaTaxaDeEntrega.getInstancia();
            FormVendaConfirmaTaxaDeEntrega.getInstancia();
            FormVendaConfirmaTaxaDeEntrega.venda = vendaOperacao;
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Asked only when the couvert fee is enabled. The sale is passed through the dialog's static
     * field.
     */
    public void confirmarTaxaCouvertArtistico() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertAtiva()) {
            janela = FormVendaConfirmaTaxaDeCouvertArtistico.getInstancia();
            FormVendaConfirmaTaxaDeCouvertArtistico.getInstancia();
            FormVendaConfirmaTaxaDeCouvertArtistico.venda = vendaOperacao;
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Allowed only for a sale that has an id and a table customer. The sale date is set to now
     * before the partial payment is taken.
     */
    public void informarPagamentoParcial() {
        if (vendaOperacao.getId() != null && vendaOperacao.getMesaCliente() != null) {

            vendaOperacao.setDtVenda(new Date());
            VendaInformarPagamentoParcial.informar(vendaOperacao);
        } else {
            MensagemUtil.mensagemGrande("Pagamento parcial é permitido somente para vendas em andamento com mesas");
        }

    }

    public BigDecimal totalizaItens() {
        return VendaTotalizarItens.totalizar(vendaOperacao);
    }

    public final List<VendaProduto> listar() {
        return vendaOperacao.getVendaProdutoList();
    }

    /**
     * Copies the identified name and CPF/CNPJ into the FormPrincipal values used for NFC-e. A
     * blank value leaves the earlier one in place.
     */
    public void chamarIdentificadorDaVenda() {
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela, true);

        if (vendaOperacao.getClienteVenda() != null) {
            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getNome())) {
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getClienteVenda().getNome();
                lbNomeCliente.setText(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
                lbNomeCliente.setVisible(true);
            }
            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getCpfCnpj())) {
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = vendaOperacao.getClienteVenda().getCpfCnpj();
            }

        }

    }

    /**
     * The grid is cleared and then given the sale's own list from listar().
     */
    public void listarItensGrade() {
        tableModel.clear();
        tableModel.setData(listar());
    }

    public BigDecimal desconto() {
        return VendaDescontoPDV.desconto();
    }

    public BigDecimal acrescimo() {
        return VendaAcrescimoPDV.acrescimo();
    }

    /**
     * Grid items are added with zero discount and zero surcharge.
     */
    public void adcionaItemGrade(Produto p, BigDecimal quantidade) {
        VendaAdicionarItemGradePDV.adicionar(vendaOperacao, p, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
    }

    public void adcionaItemGradePesavel(Produto p, BigDecimal quantidade) {
        VendaAdicionarItemPesavelGradePDV.adicionar(vendaOperacao, p, quantidade);
    }

}
