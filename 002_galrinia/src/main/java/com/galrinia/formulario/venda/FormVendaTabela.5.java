package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.util.FormConfirmaAberturaPrevia;
import com.galrinia.helpers.venda.VendaAdicionarTaxaGarcom;
import com.galrinia.helpers.venda.VendaBuscarProduto;
import com.galrinia.helpers.venda.VendaBuscarProdutoLancamentoPDVComanda;
import com.galrinia.helpers.venda.VendaInformarPagamentoPDV;
import com.galrinia.helpers.venda.VendaInformarPagamentoParcial;
import com.galrinia.helpers.venda.VendaQuantidadePDV;
import com.galrinia.helpers.venda.VendaRemoverItemPDV;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcom;
import com.galrinia.helpers.venda.VendaSetarDadosItem;
import com.galrinia.helpers.venda.VendaTotalizarItens;
import com.galrinia.helpers.venda.VerificaItemDescontoQuantidade;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.Vendedor;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.apache.commons.lang3.StringUtils;

public class FormVendaTabela extends javax.swing.JDialog implements JanelaDeVenda , TelaComPesquisaCliente, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa , RecebeItemGourmet {
    private static TocaAudio tocaAudio = new TocaAudio();

    public Caixa caixaVenda;
    private static DateFormat FORMATO;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    private JDialog janela;
    private DefaultListModel bobina;
    /**
     * Static, so every instance of this form shares these totals.
     */
    public static BigDecimal totalizador = BigDecimal.ZERO;
    public static BigDecimal acrescimoVenda = BigDecimal.ZERO;
    public static BigDecimal descontoVenda = BigDecimal.ZERO;
    public Venda vendaOperacao;
    private VendaRepository vendaRepository;
    public static javax.swing.JLabel jlDescricao;

    public static javax.swing.JLabel labelLogoPDV;
    public static javax.swing.JLabel lbInformacaoProduto;
    public static javax.swing.JLabel lbMesa;
    public static javax.swing.JLabel lbNomeCliente;
    public static javax.swing.JLabel lblHora;
    public static javax.swing.JPanel panelBobina;

    public void visualizarPreviaVenda(){
        // Opens only when the configuration allows it and a sale exists. Otherwise nothing
        // happens.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAbrirVendaComMesaExibirPrevia()){
            if(Optional.ofNullable(vendaOperacao).isPresent()) {
                janela = FormConfirmaAberturaPrevia.getInstancia();
                FormConfirmaAberturaPrevia.getInstancia().venda = this.vendaOperacao;
                ChamarDialog.chamar(janela);
            }
        }
    }
    public void visualizarPreviaVendaMenu() {
        // Unlike visualizarPreviaVenda, this ignores the configuration and warns when there is no
        // sale.
        if (Optional.ofNullable(vendaOperacao).isPresent()) {
            janela = FormConfirmaAberturaPrevia.getInstancia();
            Venda vendaPrevia = this.vendaOperacao;
            FormConfirmaAberturaPrevia.getInstancia().venda = vendaPrevia;
            ChamarDialog.chamar(janela);
            vendaPrevia = null;
        } else {
            NotifyManager.aviso(getInstancia(), "Nenhuma venda lançada para pré-visualizar");
        }
    }

    private JPanel panelNomeCliente;
    public static javax.swing.JFormattedTextField txtAcrescimo;
    public com.galrinia.util.SJTextFieldPlaceholder txtCodigo;
    private javax.swing.JFormattedTextField txtDescontoDinheiro;
    public javax.swing.JLabel txtModoDelivery;
    public static javax.swing.JSpinner txtQuantidade;
    public static javax.swing.JLabel txtValorTotal;
    private void verificaLogoMarcaPersonalizada(){
        // The company logo comes first. logo_pdv.png in the application folder is the fallback,
        // and with neither the label is left unchanged.
        if(FormPrincipal.EMPRESA.getLogoMarcaPDV() != null){
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(),labelLogoPDV,300,520);
        }else {
            if(VerificaArquivo.arquivoExiste(PathAplicacao.path()+ File.separator + "logo_pdv.png")){
                labelLogoPDV.setIcon(
                        ManipularFile.redimencionaImagem(
                                new File(PathAplicacao.path() + File.separator + "logo_pdv.png"),300,520
                        )
                );
            }
        }
    }
    /**
     * Resets the screen and the shared NFC-e client fields in FormPrincipal. Code entry stays
     * disabled until a new sale enables it.
     */
    public void limparFormulario() {
        txtModoDelivery.setText("");
        txtAcrescimo.setText("0,00");
        txtDescontoDinheiro.setText("0,00");
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
        lbInformacaoProduto.setText("AGUARDANDO PRODUTOS!");
        // Rounding mode 0 has no effect on zero. It only fixes the scale at 2, giving 0.00.
        totalizador = BigDecimal.ZERO.setScale(2, 0);
        acrescimoVenda = BigDecimal.ZERO.setScale(2, 0);
        descontoVenda = BigDecimal.ZERO.setScale(2, 0);
        txtCodigo.setEditable(false);
        txtCodigo.setEnabled(false);
        panelBobina.setVisible(false);
        vendaOperacao = null;
        this.lbNomeCliente.setText("");
        this.panelNomeCliente.setVisible(false);
        this.estadoPDV = Boolean.FALSE;
        this.lbMesa.setText("");
        this.lbMesa.setVisible(Boolean.FALSE);
        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = "";
    }

    public Produto buscarProduto(String codigo) {
        return VendaBuscarProduto.buscar(vendaRepository, this, vendaOperacao, codigo);
    }

    @Override
    public void setarDadosItemLanchonete(Produto produto, BigDecimal quantidade) {
        txtCodigo.setText(produto.getCodigo());
        // Mesa "0" adds the item directly. Any other value goes through the comanda lookup.
        // vendaOperacao and its mesa must be non-null here.
        if (vendaOperacao.getMesa().equals("0")) {
            VendaSetarDadosItem.setar(vendaRepository, this, vendaOperacao, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
        } else {
            // This reads back the code set just above, in upper case with spaces removed, so that
            // line must run first.
            VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaRepository, vendaOperacao, txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
            verificarPagamentoTaxaGarcom();
        }
        tocaAudio.ok();
    }

    private void verificarPagamentoTaxaGarcom() {
        // The fee is handled only once it has been marked paid. It is removed silently before
        // being added again, so only one fee entry is left.
        if (this.vendaOperacao.getPagoTaxaGarcom()) {
            VendaRemoverTaxaGarcom.removerSilecioso(vendaOperacao);
            VendaAdicionarTaxaGarcom.adicionar(vendaOperacao);
            listarItensGrade();
            informaTotal();
        }

    }



    public void setarDadosItem(Produto produto, BigDecimal quantidade) {
        VendaSetarDadosItem.setar(vendaRepository, this, vendaOperacao, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
        tocaAudio.ok();
    }

    public void removeItem(VendaProduto item) {
        // Removing the last item is refused. Instead the whole sale is cancelled, and only if the
        // prompt returns 0. Otherwise the item stays.
        if (tableModel.getData().size() == 1) {
            NotifyManager.aviso(getInstancia(), "Venda com somente 1 item, será cancelado o processo da venda");
            if (MensagemUtil.mensagemConfirmacao("Cancelar toda operação") == 0) {
                cancelaVenda();
            }
        } else {
            VendaRemoverItemPDV.remover(item);
        }

    }

    public BigDecimal quantidade() {
        return VendaQuantidadePDV.quantidade();
    }

    public void cancelaVenda() {
        // Clearing comes first because it sets vendaOperacao to null before a new sale is opened.
        limparFormulario();
        abreVenda();
    }

    public void informarPagamento() {
        if (tableModel.isEmpty()) {
            NotifyManager.aviso(getInstancia(), "Sem itens para pagamento..");
        } else {
            vendaOperacao.setCaixa(caixaVenda);
            vendaOperacao.setLiberarAdicionarItem(false);
            vendaOperacao.setLiberarRemoverItem(false);
            vendaOperacao.setVendaProdutoList(tableModel.getData());
            vendaOperacao.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            // The prefix is added only when "BONIFICACAO" is absent, so repeated calls never stack
            // it. It is stripped again when the item is no longer a bonus.
            vendaOperacao.getVendaProdutoList().stream().forEach(vp->{
                if(vp.getBonificacao()){
                    if(!vp.getDescricao().contains("BONIFICACAO")){
                        vp.setDescricao("BONIFICACAO - "+vp.getDescricao());
                    }
                }else if(vp.getDescricao().contains("BONIFICACAO - ")){
                    vp.setDescricao(vp.getDescricao().replaceAll("BONIFICACAO - ",""));
                }
            });
            /*manterFormaPagamentoParaFinalizacao*/
            if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()){
                vendaOperacao.removerPagamentos();
            }else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()){
                vendaOperacao.removerPagamentos();
            }
            // The prompt appears only when all three flags are on. A client who is not a final
            // consumer gets tipoDocumento 2 without being asked.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()
                    && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()
                    && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFeInvoicy()){
                if(vendaOperacao.getCliente() != null) {
                    if(!vendaOperacao.getCliente().getConsumidorFinal()) {
                        FormPrincipal.tipoDocumento = 2;
                    }else{
                        chamarTelaTipoNFeNFCe();
                    }
                }else{
                    chamarTelaTipoNFeNFCe();
                }
            }
            // Only sales with mesa "0" get a new date here. Table sales keep theirs, and a null
            // mesa is skipped.
            if(vendaOperacao.getMesa() != null && vendaOperacao.getMesa().equals("0")) {
                vendaOperacao.setDtVenda(new Date());
            }
            if (ETipoVenda.ORCAMENTO.equals(vendaOperacao.getTipoVenda())){
                vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            }
            // Returning here leaves the changes above on vendaOperacao in place: it stays FECHADA,
            // and its payments may already be removed.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.isVendaInformarVendedor() && !vendaOperacao.isOrdemDeServico()) {
                Optional<Vendedor> vendedor = FormPesquisaVendedor.getInstancia(this);
                if(!vendedor.isPresent()){
                    NotifyManager.aviso(this,"Selecione um vendedor!");
                    return;
                }
                vendaOperacao.informarVendedor(vendedor.orElse(null));
            }
            // Without a client, this configuration only shows a warning and payment is not
            // entered.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getVender_somente_com_cliente()){
                if(vendaOperacao.getCliente() != null) {
                    VendaInformarPagamentoPDV.informar(vendaOperacao, this, this);
                }else{
                    NotifyManager.aviso(getInstancia(),"Selecione um cliente!");
                }
            }else{
                VendaInformarPagamentoPDV.informar(vendaOperacao, this, this);
            }
        }
    }

    private void chamarTelaTipoNFeNFCe() {
        janela = FormConfirmaTipoNotaPDV.getInstancia();
        FormConfirmaTipoNotaPDV.getInstancia().informarTela(this, this);
        ChamarDialog.chamar(janela);
    }

    public void informarPagamentoParcial() {
        // Partial payment needs a sale already saved (id set) with a table client.
        if ((vendaOperacao.getId() != null) && (vendaOperacao.getMesaCliente() != null)) {
            vendaOperacao.setDtVenda(new Date());
            VendaInformarPagamentoParcial.informar(getInstancia(), vendaOperacao);
        } else {
            NotifyManager.aviso(getInstancia(), "Pagamento parcial é permitido somente para vendas em andamento com mesas");
        }
    }

    public BigDecimal totalizaItens() {
        return VendaTotalizarItens.totalizar(vendaOperacao);
    }

    public final List<VendaProduto> listar() {
        List<VendaProduto> registros = vendaOperacao.getVendaProdutoList();
        // This sorts the sale's own list in place and returns that same list. A null
        // sequenciaCupom makes the comparator throw.
        registros.sort(Comparator.comparing(VendaProduto::getSequenciaCupom));
        return registros;
    }

    @Override
    public void chamarIdentificadorDaVenda() {
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela);
        if(vendaOperacao.getClienteVenda()  != null){
            // Name and CPF/CNPJ are copied only when not blank, so blank input keeps the earlier
            // global values.
            if(StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getNome())){
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getClienteVenda().getNome();
                this.lbNomeCliente.setText(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
                this.panelNomeCliente.setVisible(true);
            }
            if(StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getCpfCnpj())){
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = vendaOperacao.getClienteVenda().getCpfCnpj();
            }
            // Only a sale that already has an id is saved here.
            if(vendaOperacao.getId() != null)
                vendaRepository.salvar(vendaOperacao);
        }
    }

    public void listarItensGrade() {
        // The table is emptied before the sorted list is loaded.
        tableModel.clear();
        tableModel.setData(listar());
    }
    public void informaTotal() {
        // Both recalculations run before the discount and total are read below, so the fields show
        // current values.
        vendaOperacao.calcularDescontoDosProdutos();
        vendaOperacao.calcularAcrescimosDosProdutos();
        txtDescontoDinheiro.setText(CampoUtil.D2(vendaOperacao.getValorDesconto()));
        // Total is items minus discount plus waiter fee plus surcharge, rounded HALF_DOWN to 2
        // places, with a comma as decimal sign. Example: 10.005 shows as "10,00".
        txtValorTotal.setText(
                vendaOperacao.calculaTotal().
                        subtract(vendaOperacao.getValorDesconto()).
                        add(vendaOperacao.getTotalValorPagamentoGarcom()).
                        add(vendaOperacao.getValorAcrescimento()).
                        setScale(2, RoundingMode.HALF_DOWN).
                        toString().replace(".", ",")
        );
    }

    public void verificarDescontoQuantidade() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda())
            VerificaItemDescontoQuantidade.verificarSemAplicar(vendaOperacao);
    }

    @Override
    public void setarCliente(Cliente cliente) {
        // A null cliente throws here. Description and client name both come from the ClienteVenda
        // built from it.
        lbNomeCliente.setText(" CLIENTE : " + cliente.getNomeFantasia());
        vendaOperacao.setCliente(cliente);
        panelNomeCliente.setVisible(true);
        ClienteVenda clienteVenda = new ClienteVenda();
        clienteVenda = cliente.criarClienteVenda();
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setDescricao(clienteVenda.getNome());
        vendaOperacao.setNomeCliente(clienteVenda.getNome());
        vendaOperacao.setCliente(cliente);
    }

    public BigDecimal valorTotalProduto(Produto p) {
        // Uses the quantity shown in the spinner now, not the item's stored quantity.
        return p.getPrecoVenda().multiply(quantidade());
    }

    public static javax.swing.JLabel getJlDescricao() {
        return jlDescricao;
    }

    public static void setJlDescricao(javax.swing.JLabel jlDescricao) {
        FormVendaTabela.jlDescricao = jlDescricao;
    }

    public static javax.swing.JLabel getLbNomeCliente() {
        return lbNomeCliente;
    }

    public static void setLbNomeCliente(javax.swing.JLabel lbNomeCliente) {
        FormVendaTabela.lbNomeCliente = lbNomeCliente;
    }



    public JFormattedTextField getTxtAcrescimo() {
        return txtAcrescimo;
    }

    public void setTxtAcrescimo(JFormattedTextField txtAcrescimo) {
        FormVendaTabela.txtAcrescimo = txtAcrescimo;
    }



    public JSpinner getTxtQuantidade() {
        return txtQuantidade;
    }

    public void setTxtQuantidade(JSpinner txtQuantidade) {
        FormVendaTabela.txtQuantidade = txtQuantidade;
    }

    public DefaultListModel getBobina() {
        return bobina;
    }

    public void setBobina(DefaultListModel bobina) {
        this.bobina = bobina;
    }

    private JLabel getLblHora() {
        // Created on first use, so setHora works even before a label is assigned.
        if (lblHora == null) {
            lblHora = new javax.swing.JLabel();
        }
        return lblHora;
    }

    public void setHora(Date data) {
        getLblHora().setText(FORMATO.format(data));
    }

    // Extrai o codigo do produto (posicoes 1 a 6) da etiqueta de balanca Filizola
    private String quebraCodigoPesavelFilizola(String codigo) {
        // Integer.valueOf drops leading zeros, so "000123" becomes "123". The code needs at least
        // 7 characters and digits only, or substring or valueOf throws.
        int codigoConvertido = Integer.valueOf(codigo.substring(1, 7));
        return String.valueOf(codigoConvertido);
    }

    // Extrai o peso (posicoes 7 a 11, em gramas) da etiqueta de balanca Filizola e converte para quilos
    private BigDecimal retornaQuatidadeProdutoPesavelFilizola(String codigo) {
        // Example: digits "01250" lose their first zero to give "1250", divided by 1000.0 that is
        // 1.25, and setScale(3, 0) rounds up to 1.250 kg. The code needs at least 12 characters
        // and digits only, or substring or BigDecimal throws.
        return new BigDecimal(codigo.substring(7, 12).replaceFirst("0", "")).divide(new BigDecimal("1000.0")).setScale(3,0);
    }


    private void removerProduto() {
        if (!itemSelecionado()) {
            removerItemDaGrade();
        }
    }

    private void removerProduto(VendaProduto item) {
        removerItemDaGrade(item);
    }

}
