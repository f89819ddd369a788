package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJGridBagLayoutUtil;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardComanda;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.formulario.venda.FormConfirmaTipoNotaPDV;
import com.galrinia.formulario.venda.FormPesquisaVendasAndamento;
import com.galrinia.helpers.venda.VendaBuscarProdutoGourmet;
import com.galrinia.helpers.venda.VendaGourmetInformarComanda;
import com.galrinia.helpers.venda.VendaGourmetInformarPagamento;
import com.galrinia.helpers.venda.VendaImprimirFichaPedidoComandaPDV;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcomGourmet;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.Vendedor;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.notification.NotifyManager;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gourmet point-of-sale dialog that opens sales, attaches comandas or tables, lists open comandas
 * as cards and leads to payment.
 */
public class FormGourmet extends javax.swing.JDialog implements PesquisaProduto,
                                                                TelaComPesquisaCliente,
                                                                PesquisaVendaAndamento,
                                                                TelaDeVendas,
                                                                TelaComCaixa,
                                                                RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormGourmet.class);
    private boolean comandaInFoco = false;
    private final VendaRepository vendaRepository;
    private TocaAudio tocaAudio = new TocaAudio();
    private JDialog janela;
    public Venda vendaOperacao;
    private CardLayout clTabs;
    private CardLayout clSidebarVenda;
    public static int SIDEBAR_WIDTH;
    private SwingWorker workerComanda;
    private JButton jbProdutos;
    private JPanel jpSidebarCenter;
    private JPanel jpTabComandas;
    private JPanel jpTabs;
    private JScrollPane jsTabComandas;
    public com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat txtComanda;
    private JLabel txtNomeCliente;
    public SJTextFieldPlaceholder txtPesquisa;
    public SJTextFieldPlaceholder txtQuantidade;

    @Override
    public void salvarVendaComanda() throws HeadlessException {

        // Does nothing, not even refocusing, when the comanda feature is off or no sale is open.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda() && vendaOperacao != null) {
            if (MensagemUtil.confirmacao("SALVAR COMANDA / MESA ?")) {
                // Mesa "0" means no comanda is attached. With an empty item list or mesa "0"
                // nothing is saved. The mesa branch is tested first, so the empty-list warning
                // only appears once a mesa is set.
                if (!vendaOperacao.getVendaProdutoList().isEmpty() && !"0".equalsIgnoreCase(vendaOperacao.getMesa())) {

                    // Saving and printing run off the Swing thread; done() returns focus to the
                    // search field after either success or failure.
                    SwingWorker worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {
                            try {
                                salvarVendaComMesa();
                                tocaAudio.ok();
                                NotifyManager.sucesso("Comanda salva...");
                            } catch (Exception e) {
                                log.error("Erro ao salvar comanda", e);
                                NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                            }
                            return null;
                        }

                        @Override
                        protected void done() {
                            focoPesquisar();
                        }
                    };
                    worker.execute();
                } else if (vendaOperacao.getMesa().equals("0")) {
                    String comanda = RetornaTexto.getMensagemNumero("COMANDA / MESA");
                    Mesa mesa = VendaGourmetInformarComanda.buscar(comanda);
                    if (mesa != null) {
                        vendaOperacao.setMesa(String.valueOf(mesa.getNumero()));
                        vendaOperacao.setMesaCliente(mesa);
                        this.txtComanda.setText(String.valueOf(mesa.getNumero()));
                        NotifyManager.sucesso("Comanda localizada...");
                    }
                    focoPesquisar();
                } else if (vendaOperacao.getVendaProdutoList().isEmpty()) {
                    NotifyManager.aviso(this, "Para salvar uma venda, favor informar  no mínino um produto");
                }
            } else {
                focoPesquisar();
            }
        }
    }

    /**
     * Order matters: it is marked as a mobile comanda and totalled, then the waiter fee is removed
     * without prompting, and only then is it saved and the screen cleared.
     */
    public void salvarVendaComMesaComanda() {
        vendaOperacao.salvarComoComandaMobile();
        vendaOperacao.totalizaItens();
        VendaRemoverTaxaGarcomGourmet.removerSilecioso(vendaOperacao);
        this.vendaRepository.salvar(vendaOperacao);
        limparFormulario();
    }

    private void salvarVendaComMesa() {
        // A saved comanda stays open, so any payments already entered are dropped before it is
        // stored.
        vendaOperacao.removerPagamentos();
        if (this.vendaOperacao.getLocalVenda() != null) {
            if (!this.vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                this.vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                this.vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            }
        } else {
            this.vendaOperacao.setLocalVenda(ELocalVenda.PDV);
            this.vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
        }
        // The sale is always stored as COMANDA in ANDAMENTO, whatever tipo the branch above set;
        // that branch only decides the local, and a MOBILE local is kept.
        this.vendaOperacao.setTipoVenda(ETipoVenda.COMANDA);
        this.vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        this.vendaOperacao.totalizaItens();
        this.vendaOperacao.setMesa(vendaOperacao.getMesa());
        this.vendaOperacao.totalizaVenda();
        /*Salva o nome da comanda na descrição*/
        if (this.vendaOperacao.getMesa() != null) {
            this.vendaOperacao.setDescricao(this.vendaOperacao.getMesa());
        } else {
            vendaOperacao.criarClienteDaVenda();
        }
        // Set after totalizaVenda so the processed value matches the freshly computed total.
        this.vendaOperacao.setValorTotalProcessado(vendaOperacao.getValorTotal());

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvLancamentoVendaComandaImprimirPedido()) {
            // Only items flagged for order printing and not yet printed get a ticket. Each is
            // marked printed before the save below, so saving the same comanda again does not
            // reprint it.
            vendaOperacao.getVendaProdutoList().stream()
                    .filter(vp -> vp.getProduto().getImprimirPedido() && vp.getImpressoPedido() == false)
                    .forEach(vp -> {
                        VendaImprimirFichaPedidoComandaPDV.imprimirFicha(vp);
                        vp.setImpressoPedido(true);
                    });
        }
        this.vendaRepository.salvar(vendaOperacao);
        limparFormulario();
    }

    private void informarComanda() {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {
                    String comanda = txtPesquisa.getText().trim();

                    // Blank search text opens the comanda lookup instead of searching by number.
                    if (StringUtils.isNotBlank(comanda)) {
                        // A sale can hold only one comanda; a second one is refused.
                        if (vendaOperacao != null) {
                            tocaAudio.error();
                            NotifyManager.aviso(FormGourmet.getInstancia(), "Operação já está com uma comanda / mesa !");
                            focoPesquisar();
                        } else {
                            Mesa mesa = VendaGourmetInformarComanda.buscar(comanda);
                            if (mesa != null) {
                                // The sale must exist before the mesa is attached to it.
                                abreVenda();
                                informarMesaComanda(mesa);
                                tocaAudio.ok();
                            }
                        }
                    } else {
                        buscarComanda();
                    }
                    focoPesquisar();
                } catch (Exception e) {
                    log.error("Erro ao informar comanda", e);
                    NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                }
                return null;
            }

            private void informarMesaComanda(Mesa mesa) {
                vendaOperacao.setMesa(String.valueOf(mesa.getNumero()));
                vendaOperacao.setMesaCliente(mesa);
                txtComanda.setText(String.valueOf(mesa.getNumero()));

            }

        };
        worker.execute();
    }

    public void consultarComandasAbertas() {
        List<ViewVendaPendente> registros = this.vendaRepository.vendasAndamentoComMesa();
        // The panel is emptied before rebuilding, so the duplicate check below only sees cards
        // from this query.
        jpTabComandas.removeAll();
        jpTabComandas.revalidate();
        jpTabComandas.repaint();
        if (!registros.isEmpty()) {
            registros.forEach(reg -> {
                // Several pending sales can share a mesa; only the first one listed gets a card.
                if (!mesaJaExisteNoPainel(reg.getMesa())) {
                    addComandaDashboard(reg);
                }
            });
        }
    }

    private boolean mesaJaExisteNoPainel(String mesa) {
        // Itera sobre todos os componentes do painel
        for (Component component : this.jpTabComandas.getComponents()) {
            // Verifica se o componente é do tipo SJPanelCardComanda
            if (component instanceof SJPanelCardComanda) {
                // Only comanda cards are compared; other components in the panel are ignored.
                SJPanelCardComanda card = (SJPanelCardComanda) component;
                // Verifica se a mesa do card é igual à mesa passada como parâmetro
                if (card.getMesa().equals(mesa)) {
                    return true; // Mesa já existe no painel
                }
            }
        }
        return false; // Mesa não encontrada
    }

    private void addComandaDashboard(ViewVendaPendente comanda) {
        // Taken before the add, so the new card's grid index equals the number of cards already
        // present. With 3 columns, index 4 falls in the second row.
        int listaComandas = jpTabComandas.getComponentCount();
        SJPanelCardComanda card = new SJPanelCardComanda(getInstancia(), getInstancia(), comanda, this.vendaRepository);
        card.setAdicionar(() -> {
            lancarComandaNaTela(comanda.getId());
        });
        int colunas = SJGridBagLayoutUtil.getColunasPorSidebarPercentualProdutos(SIDEBAR_WIDTH, 175);
        GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaComandas, colunas);
        jpTabComandas.add(card, c);
        jpTabComandas.revalidate();
        jpTabComandas.repaint();
        // Deferred so the scroll bar's maximum reflects the new layout, keeping the last card
        // visible.
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jsTabComandas.getVerticalScrollBar();
            vertical.setValue(vertical.getMaximum());
        });
    }

    private void lancarComandaNaTela(Long comanda) {
        // Only one comanda load runs at a time; a new click interrupts the previous one.
        if (workerComanda != null && !workerComanda.isDone()) {
            workerComanda.cancel(true); // cancela o worker anterior antes de iniciar uma nova busca
        }
        workerComanda = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {
                    if (vendaOperacao == null) {

                        limparFormulario();
                        processarLancamentoDaComanda(comanda);
                    } else {
                        // Declining keeps the current sale on screen unchanged.
                        if (MensagemUtil.confirmacao("EXISTE UMA OPERAÇÃO EM ANDAMENTO, LANÇAR A COMANDA SELECIONADA ?")) {

                            limparFormulario();
                            processarLancamentoDaComanda(comanda);
                        }
                    }
                    if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
                        exibirCard("panelProdutos");
                    }
                    focoPesquisar();
                } catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    log.error("Erro ao lançar comanda", e);
                    NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                }
                return null;
            }

        };
        workerComanda.execute();
    }

    private void processarLancamentoDaComanda(Long comanda) {

        // The sale opened here is replaced by the stored one, which is then tied to the current
        // cash register.
        abreVenda();
        vendaOperacao = this.vendaRepository.peloIdLimpo(comanda);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        preencherTelaComanda(vendaOperacao);

    }

    // preenche os dados da venda
    private void preencherTelaComanda(Venda registro) {
        if (registro != null) {
            vendaOperacao = registro;
            // Items are redrawn in coupon sequence order, not list order.
            registro.getVendaProdutoList().stream()
                    .sorted(Comparator.comparing(VendaProduto::getSequenciaCupom))
                    .forEach(this::redesenharProdutoLancado);

            txtComanda.setText(registro.getMesa());
            if (registro.getCliente() != null) {
                setarCliente(registro.getCliente());
            } else {
                String nomeCliente = registro.getNomeCliente();
                // The "CONSUMIDOR FINAL" placeholder name is not shown as a client.
                if (!"CONSUMIDOR FINAL".equalsIgnoreCase(nomeCliente)) {
                    txtNomeCliente.setText(nomeCliente);
                }
            }

            focoPesquisar();
            tocaAudio.ok();
            clSidebarVenda.show(jpSidebarCenter, "finalizar");
            setFocusTab(jbProdutos);
            clTabs.show(jpTabs, "tabProdutos");
        } else {
            tocaAudio.error();
            NotifyManager.aviso(this, "NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + registro.getMesa());
            focoPesquisar();
        }
    }

    private void listarComandas(ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {
                    // Marks the comanda tab as active; listarComandasOff refreshes the cards
                    // without this flag or a tab switch.
                    comandaInFoco = true;
                    consultarComandasAbertas();
                } catch (Exception e) {
                    log.error("Erro ao listar comandas", e);
                    NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                // evt may be null when called without a button, in which case no tab button gets
                // focus.
                if (evt != null) {
                    setFocusTab((JButton) evt.getSource());
                }
                clTabs.show(jpTabs, "tabComandas");
            }

        };

        worker.execute();
    }

    private void listarComandasOff(ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    consultarComandasAbertas();
                } catch (Exception e) {
                    log.error("Erro ao listar comandas", e);
                    NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                }
                return null;
            }
        };

        worker.execute();
    }

    // chama a tela para pesquisa e lançamento de produto avulso
    private void buscarProdutoAvulso() {
        // The first item opens the sale.
        if (vendaOperacao == null) {
            abreVenda();
        }
        // em lançamento de venda sem orçamento, ao lançar o primeiro item, deve-se identificar o cliente
        if (vendaOperacao.getVendaProdutoList().isEmpty() && vendaOperacao.naoIdentificadoCliente() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaIdentificarClienteInicioVenda()) {
            chamarIdentificadorDaVenda();
        }
        VendaProduto registro = VendaBuscarProdutoGourmet.buscarAvulsa(this.vendaRepository, vendaOperacao);
        if (registro != null) {
            tocaAudio.ok();
            redesenharProdutoLancado(registro);
        }
        focoPesquisar();
    }

    // adiciona o orcamento selecionado
    @Override
    public void setarOrcamento(Venda venda) {
        // The screen is cleared first so items from the previous sale are not drawn together with
        // the budget's items.
        limparFormulario();
        preencherTelaComanda(venda);
        informarTotalVenda();
        focoPesquisar();
    }

    // chama a tela de pesquisa de venda em andamento
    private void chamarVendasAndamento() {
        this.janela = FormPesquisaVendasAndamento.getInstancia();
        FormPesquisaVendasAndamento.getInstancia().informarTela(this);
        FormPesquisaVendasAndamento.getInstancia().txtDelivery.setSelected(true);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    // remove o cliente da venda em andamento
    private void removerClienteDaVenda() {
        if (vendaOperacao != null) {
            // verifica e exibe mensagem de confirmação
            if (vendaOperacao.getCliente() != null) {
                if (MensagemUtil.confirmacao("REMOVER CLIENTE DA VENDA ?")) {
                    // remove o cliente da venda
                    vendaOperacao.setCliente(null);
                    // The client is replaced by the default name, and criarClienteDaVenda rebuilds
                    // the client data from it.
                    vendaOperacao.setNomeCliente("CONSUMIDOR FINAL");
                    vendaOperacao.criarClienteDaVenda();
                    // apresenta o nome do cliente
                    txtNomeCliente.setText(vendaOperacao.getNomeCliente());

                }
            } else {
                NotifyManager.aviso(this, "VENDA SEM CLIENTE LANÇADO");
            }
        }
        focoPesquisar();
    }

    public void informarPagamento() {
        if (vendaOperacao == null) {
            NotifyManager.aviso(this, "Sem venda em andamento, inicie a venda para iniciar o pagamento!");
            txtPesquisa.grabFocus();
            txtPesquisa.selectAll();
            return;
        }
        // Document type 1 is the default; it changes to 2 below only for a client that is not a
        // final consumer.
        FormPrincipal.tipoDocumento = 1;
        vendaOperacao.setModoDeliver(false);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        vendaOperacao.criarClienteDaVenda();
        vendaOperacao.setLiberarAdicionarItem(false);
        vendaOperacao.setLiberarRemoverItem(false);
        // altera o estado para "Fechada"
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        // identifica os itens que são bonificação e altera a descrição para que fique visível na impressão do cupom
        vendaOperacao.getVendaProdutoList().stream().forEach(vp -> {
            if (vp.getBonificacao()) {
                if (!vp.getDescricao().contains("BONIFICACAO")) {
                    vp.setDescricao("BONIFICACAO - " + vp.getDescricao());
                }
            } else if (vp.getDescricao().contains("BONIFICACAO - ")) {
                vp.setDescricao(vp.getDescricao().replaceAll("BONIFICACAO - ", ""));
            }
        });

        vendaOperacao.limparPagamentos();

        // A sale without a comanda takes the closing moment as its sale date.
        if (vendaOperacao.getMesa() != null && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
            vendaOperacao.setDtVenda(new Date());
        }
        // The note type is asked only when configured and when both NFC-e and NF-e emission are
        // enabled.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()
                && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()
                && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFeInvoicy()) {
            if (vendaOperacao.getCliente() != null) {
                if (!vendaOperacao.getCliente().getConsumidorFinal()) {
                    FormPrincipal.tipoDocumento = 2;
                } else {
                    chamarTelaTipoNota();
                }
            } else {
                chamarTelaTipoNota();
            }
        }
// em vendas iniciadas como orçamento, ao concluir a venda, deverá ser alterado o tipo da venda
        if (ETipoVenda.ORCAMENTO.equals(vendaOperacao.getTipoVenda())) {
            vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
        }
        if (FormPrincipal.EMPRESA_CONFIGURACAO.isVendaInformarVendedor() && !vendaOperacao.isOrdemDeServico()) {
            Optional<Vendedor> vendedor = FormPesquisaVendedor.getInstancia(this);
            // Without a seller nothing further happens, but the sale keeps the changes made above,
            // such as FECHADA and the item locks.
            if (!vendedor.isPresent()) {
                NotifyManager.aviso(this, "Selecione um vendedor!");
                return;
            }
            vendaOperacao.informarVendedor(vendedor.orElse(null));
        }
        // exibe tela de pagamento
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVender_somente_com_cliente()) {
            if (vendaOperacao.getCliente() != null) {
                VendaGourmetInformarPagamento.informar(vendaOperacao);
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione um cliente!");
            }
        } else {
            VendaGourmetInformarPagamento.informar(vendaOperacao);
        }
    }

    private void chamarTelaTipoNota() {
        janela = FormConfirmaTipoNotaPDV.getInstancia();
        FormConfirmaTipoNotaPDV.getInstancia().informarTela(this, this);
        ChamarDialog.chamar(janela, true);
    }

    private void diminuirQuantidade() {
        BigDecimal qtdeAntegorio = CampoUtil.DF2Extado(txtQuantidade.getText().trim());
        BigDecimal qtde = BigDecimal.ZERO;
        qtde = qtdeAntegorio.subtract(BigDecimal.ONE);
        // The quantity never drops below 1. For example, 3 becomes 2, while 1 stays 1.
        if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
            txtQuantidade.setText(FormatterUtil.currency(BigDecimal.ONE, FormatterUtil.DF2));
        } else {
            txtQuantidade.setText(FormatterUtil.currency(qtde, FormatterUtil.DF2));
        }
        focoPesquisar();
    }

}
