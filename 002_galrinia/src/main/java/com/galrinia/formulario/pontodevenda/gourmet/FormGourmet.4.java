package com.galrinia.formulario.pontodevenda.gourmet;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJGridBagLayoutUtil;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardProduto;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelSidebarCardProduto;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.venda.FormDevolucaoProdutoCondicional;
import com.galrinia.formulario.venda.FormVendaInformarPesoManual;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.CapturaPesoBalancaGourmet;
import com.galrinia.helpers.venda.VendaBuscarProdutoGourmet;
import com.galrinia.helpers.venda.VendaQuantidadeGourmet;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.notification.NotifyManager;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import javax.swing.BorderFactory;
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
 * Gourmet point-of-sale dialog. It keeps the current sale in vendaOperacao, shows product cards in
 * a dashboard grid and lists the items already launched in a sidebar (jpListaProdutos).
 */
public class FormGourmet extends javax.swing.JDialog implements PesquisaProduto, TelaComPesquisaCliente, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa,
        RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormGourmet.class);

    private boolean comandaInFoco = false;
    private final VendaRepository vendaRepository;

    private TocaAudio tocaAudio = new TocaAudio();
    private JDialog janela;
    public Venda vendaOperacao;

    private CardLayout clTabs;
    private CardLayout clSidebarVenda;
      
    /**
     * Both sizes are read once, when the class is loaded, so FormPrincipal.EMPRESA_CONFIGURACAO
     * must already be set by then, and later changes to it are not picked up. A value of zero or
     * less in either one means the cards keep their preferred size.
     */
    public static final int ALTURA_CARD_BOTAO_PRODUTO = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoAltura();
    public static final int LARGURA_CARD_BOTAO_PRODUTO = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoLargura();

    //Map para saber qual menu está em foco
    private Map<String, JButton> tabs = new HashMap<>();

    /**
     * Used as the available width when counting dashboard columns. It stays 0 until something
     * assigns it.
     */
    public static int SIDEBAR_WIDTH;
    
    private SwingWorker workerProduto;

    private JScrollPane jScrollPaneListaProdutos;
    private JPanel jpDashListaProdutos;
    public JPanel jpListaProdutos;
    private JPanel jpSidebarCenter;
    private JPanel jpTabs;
    private JScrollPane jsTabProdutos;
    public com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat txtComanda;
    private JLabel txtNomeCliente;
    public SJTextFieldPlaceholder txtPesquisa;
    public SJTextFieldPlaceholder txtQuantidade;

    private void jbProdutosActionPerformed(ActionEvent evt) {
        comandaInFoco = false;
        setFocusTab((JButton) evt.getSource());

        clTabs.show(jpTabs, "tabProdutos");
        focoPesquisar();
    }

    private void jbComandasActionPerformed(ActionEvent evt) {
        // Comandas can only be listed while the sidebar has no launched items, so a sale in
        // progress is not left behind.
        if (jpListaProdutos.getComponentCount() == 0) {
            listarComandas(evt);
        } else {
            NotifyManager.aviso(this, "EXISTEM PRODUTOS LANÇADOS, FAVOR FINALIZAR O LANÇAMENTO");
            focoPesquisar();
        }
    }

    private void btFecharVendaActionPerformed(ActionEvent evt) {
        informarPagamento();
    }

    private void btLimparFormularioActionPerformed(ActionEvent evt) {
        cancelarVenda();
    }

    private void btBuscarComandaActionPerformed(ActionEvent evt) {
        informarComanda();
    }

    private void btTecladoComandaActionPerformed(ActionEvent evt) {
    }

    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            // Enter on an empty search field starts a walk-in sale instead of a product search.
            if (txtPesquisa.getText().trim().isEmpty()) {
                buscarProdutoAvulso();
            } else {
                //Quantidade
                String codigo = txtPesquisa.getText().trim().toUpperCase();
                // Gets the last character of the code. The text was trimmed and found non-empty,
                // so the Optional is always present.
                Optional<Character> ultimoCaractere = codigo.chars()
                                .mapToObj( c -> (char)c)
                                .reduce((primeiro, segundo) -> segundo);      
                
                ultimoCaractere.ifPresent( c -> {
                    if (c == '*') {
                        // A trailing '*' marks a quantity rather than a product code. For example,
                        // "3*" puts "3" in the quantity field and clears the search, while "ABC"
                        // (or "abc", since the code is upper-cased) is searched as a product.
                        String vlr = codigo.substring(0, codigo.length()-1);
                        if (CalculosUtils.isNumeral(vlr)) {
                            txtQuantidade.setText(vlr);
                        } else {
                            NotifyManager.aviso(getInstancia(), "Quantidade informada é inválida!");
                        }
                        txtPesquisa.setText("");
                        
                        focoCampoCodigo();
                    } else {
                        buscarProdutoDireto();
                    }
                });
            }
        }
    }

    private void btProdutoActionPerformed(ActionEvent evt) {
        buscarProdutoPDV();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btClienteActionPerformed(ActionEvent evt) {
        buscarClienteDaVenda();
    }

    private void txtComandaActionPerformed(ActionEvent evt) {
        buscarComanda();
    }

    private void btGravarActionPerformed(ActionEvent evt) {
        salvarVendaComanda();
    }

    private void btIdentificarClienteActionPerformed(ActionEvent evt) {
        chamarIdentificadorDaVenda();
    }

    private void btVendaAvulsaActionPerformed(ActionEvent evt) {
        buscarProdutoAvulso();
    }

    private void btVendasAndamentoActionPerformed(ActionEvent evt) {
        chamarVendasAndamento();
    }

    private void btRemoverClienteActionPerformed(ActionEvent evt) {
        removerClienteDaVenda();
    }

    private void btSuprimentoActionPerformed(ActionEvent evt) {
        suprimento();
    }

    private void btSangriaActionPerformed(ActionEvent evt) {
        sangria();
    }

    private void btGavetaActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().abrirGaveta();
    }

    private void txtQuantidadeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoPesquisar();
        }
    }

    private void btGravar4ActionPerformed(ActionEvent evt) {
    
    }

    private void sJButton29ActionPerformed(ActionEvent evt) {
        aumentarQuantidade();
    }

    private void sJButton30ActionPerformed(ActionEvent evt) {
        diminuirQuantidade();
    }

    private void txtQuantidadeFocusGained(FocusEvent evt) {    
    }

    private void btTecladoQuantidadeActionPerformed(ActionEvent evt) {
    }

    private void txtQuantidadeKeyTyped(KeyEvent evt) {

        String caracteres = "0987654321,";
        // Only digits and the comma decimal separator get through. Every other typed character is
        // consumed.
        if (!caracteres.contains(evt.getKeyChar() + "")) {
            evt.consume();
        }
    }

    private void txtQuantidadeMouseWheelMoved(MouseWheelEvent evt) {

        // A negative rotation means the wheel moved up, which raises the quantity. Moving down
        // lowers it.
        if (evt.getWheelRotation() < 0) {
            aumentarQuantidade();

            txtQuantidade.requestFocus();
        } else {
            diminuirQuantidade();
            txtQuantidade.requestFocus();
        }
    }

    private void btBalancaActionPerformed(ActionEvent evt) {
        testarBalanca();
    }

    private void btNFCeAvulsaActionPerformed(ActionEvent evt) {
        janela = com.galrinia.formulario.pontodevenda.gourmet.FormNFCeAvulsa.getInstancia();
        com.galrinia.util.ChamarDialog.chamar(janela, true);
    }

    private void btObservacaoActionPerformed(ActionEvent evt) {
        informarObservacao();
    }

    private void txtQuantidadeActionPerformed(ActionEvent evt) {
    }

    private void btCaixaActionPerformed(ActionEvent evt) {
        chamarCaixa();
    }

    private void btTEFActionPerformed(ActionEvent evt) {
        menuSiTEF();
    }

    private void btPausarVendaActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Pausar / Recuperar venda ?")) {
            pausarVenda();
        }
    }

    private void btDevolverCondicionalActionPerformed(ActionEvent evt) {
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        com.galrinia.util.ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void btLimparClienteSelecionadoActionPerformed(ActionEvent evt) {
        // Clearing is null-safe. With no sale or no client, only the label is reset.
        if (vendaOperacao != null && vendaOperacao.getCliente() != null) {
            vendaOperacao.setCliente(null);
        }
        txtNomeCliente.setText("CONSUMIDOR FINAL");

    }

    private void btDescontoActionPerformed(ActionEvent evt) {
        processarDesconto();
    }

    private void btAcrescimosActionPerformed(ActionEvent evt) {
        processarAcrescimo();
    }

    private void formWindowOpened(WindowEvent evt) {
        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            // The thread is a daemon, so it never keeps the JVM alive after the application
            // closes.
            Thread imagemDestaqueThread = new Thread(new ImagemDestaqueRunnable(), "ImagemDestaque thread");
            imagemDestaqueThread.setDaemon(true);

            imagemDestaqueThread.start();
        }
    }

    private void btSitefMenuActionPerformed(ActionEvent evt) {
        chamarMenuSitef();
    }

    private void menuItemRemoverPagamentoSmartTEFActionPerformed(ActionEvent evt) {
    }

    private void menuItemRemoverPagamentoSmartTEFLocalActionPerformed(ActionEvent evt) {
    }

    private void btCadastrarNovoClienteActionPerformed(ActionEvent evt) {
        janela = FormCadastroCliente.getInstancia();
        FormCadastroCliente.getInstancia().cadastrarClientePdv();
        com.galrinia.util.ChamarDialog.chamar(janela);
    }

    private void formWindowClosed(WindowEvent evt) {
        comandaInFoco = false;
    }

    private void menuItemOrcamentoPadraoActionPerformed(ActionEvent evt) {
    }

    private void btAvancarCategoriasActionPerformed(ActionEvent evt) {
        exibirAnteriorCategoria();
    }

    private void btVoltarCategoriasActionPerformed(ActionEvent evt) {
        exibirProximaCategoria();  
    }
    
    /**
     * Styling runs on the event thread. The other tabs are matched by map key against the button's
     * name, so each key in tabs must equal its button's getName(). Otherwise the focused tab would
     * be reset as well.
     */
    private void setFocusTab(JButton tab) {
        SwingUtilities.invokeLater(() -> {
            //Set foco borda da aba
            final Color BG_FOCUSED = new Color(0, 139, 199);
            final Color BG_UNFOCUSED = new Color(242, 242, 242);
            final Color BORDER_UNFOCUSED = new Color(204, 204, 204);

            tab.setBorder(BorderFactory.createMatteBorder(3, 0, 0, 0, BG_FOCUSED));
            tab.setBackground(Color.WHITE);

            tabs.entrySet().stream().filter(t -> !t.getKey().equals(tab.getName())).forEach(t -> {
                t.getValue().setBorder(BorderFactory.createMatteBorder(2, 1, 1, 1, BORDER_UNFOCUSED));
                t.getValue().setBackground(BG_UNFOCUSED);
            });
            
            revalidate();
            repaint();
        });
    }

    public void addProdutoDashboard(final Produto produto) {
        // The count is taken before the add, so it is the new card's zero-based index. It sets
        // both the card's position in the grid and the index passed to the card.
        int listaProdutos = jpDashListaProdutos.getComponentCount();

        SJPanelCardProduto card = new SJPanelCardProduto();
        card.informarProduto(listaProdutos, produto);
        card.setName(""+produto.getId());
        
        int x = card.getPreferredSize().width;
        // When both configured sizes are positive, the configured width replaces the preferred
        // width in the column count.
        if (LARGURA_CARD_BOTAO_PRODUTO > 0 && ALTURA_CARD_BOTAO_PRODUTO > 0) x = LARGURA_CARD_BOTAO_PRODUTO;
        
        int colunas = SJGridBagLayoutUtil.getColunasPorSidebarPercentualProdutos(SIDEBAR_WIDTH, x);
        
        GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaProdutos,colunas);  
        if (LARGURA_CARD_BOTAO_PRODUTO > 0 && ALTURA_CARD_BOTAO_PRODUTO > 0) {
            c.fill = GridBagConstraints.CENTER;
            c.weightx = 1.0;
            c.weighty = 1.0;
        }
        
        
        card.setAdicionar( () -> addProdutoSidebar(card));
        
        
        jpDashListaProdutos.add(card, c);
        jpDashListaProdutos.revalidate();
        jpDashListaProdutos.repaint();

        // The reset to the top is deferred until after the pending layout pass, so it applies to
        // the updated scroll range.
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jsTabProdutos.getVerticalScrollBar();
            vertical.setValue(0);
        });
        informarTotalVenda();
    }
    
    public void addProdutoSidebar(SJPanelCardProduto card) {
        addProdutoSidebar(this, card.getProduto());
    }
    
    public void addProdutoSidebar(RecebeItemGourmet tela, Produto produto) {
        // A new click cancels a launch that is still running, with interruption. That worker then
        // ends through the CancellationException branch, which is only logged.
        if (workerProduto != null && !workerProduto.isDone()) workerProduto.cancel(true);
        
        workerProduto = new SwingWorker<Void,Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    //Abre uma nova venda quando ainda não existe
                    if (vendaOperacao == null) {
                        // The quantity must be read before novaVenda() runs, so that a quantity
                        // typed before the sale existed survives.
                        String quantidade = txtQuantidade.getText();

                        novaVenda();

                        //Restaura a quantidade digitada antes de iniciar a venda
                        txtQuantidade.setText(quantidade);

                        // tela must be a JDialog. Any other implementation fails the cast, and the
                        // generic catch below then shows the error as a notification.
                        confirmaLancamentoProdutoNaGrade((JDialog)tela);
                    } else {
                        confirmaLancamentoProdutoNaGrade((JDialog)tela);
                    }
                } catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    log.error("Erro ao adicionar produto na venda", e);
                    NotifyManager.aviso(e.getMessage());
                }
                
                return null;
            }
            
            private void confirmaLancamentoProdutoNaGrade(JDialog tela) {
                //Primeira verificação para lançar o produto
                if (produto.getProdutoPesavel())  {                   
                    if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()){                   
                    
                        // A weight of zero or less counts as a failed reading.
                        BigDecimal pesoDoItem = CapturaPesoBalancaGourmet.capturarPesoPDV(FormGourmet.getInstancia());
                        
                        if (pesoDoItem.compareTo(BigDecimal.ZERO) <= 0){
                            
                             tocaAudio.error();
                        
                            // The manual-weight dialog takes precedence over the quantity field.
                            // If neither option is enabled, the item is not launched and only the
                            // error sound plays.
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.isExibir_captura_quantidade_erro_balança()) {
                                                                        
                                // An empty Optional from the dialog is treated as a failed
                                // reading.
                                Optional<BigDecimal> pesomanual = FormVendaInformarPesoManual.getInstancia(tela);
                            
                                if (pesomanual.isPresent()) {                   
                                    processarLancamentoQuantidadePesoManual(pesomanual.get());                                   
                                } else {
                                    notificarErro();
                                }
                            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.isPegar_quantidade_campo_quantidade_erro_balanca()) { 
                                
                                BigDecimal quantidade = VendaQuantidadeGourmet.quantidade();
                                               
                                // Only a negative quantity is rejected here.
                                if (BigDecimal.ZERO.compareTo(quantidade) > 0 ) {                                                                          
                                    notificarErro();
                                } else {
                                    pesoDoItem = quantidade;
                                    // The weight reaches the launch only through the quantity
                                    // field, because confirmarLancamentoProduto takes no quantity
                                    // argument.
                                    txtQuantidade.setText(CampoUtil.converteBigDecimal3String(pesoDoItem));
                                    
                                    confirmarLancamentoProduto();
                                }                          
                            }
                        } else {
                            txtQuantidade.setText(CampoUtil.converteBigDecimal3String(pesoDoItem));
                            confirmarLancamentoProduto();
                        }

                    } else {
                        confirmarLancamentoProduto();
                    }
                } else {
                    confirmarLancamentoProduto();
                }
            }

            private void processarLancamentoQuantidadePesoManual(BigDecimal quantidade) {
                if (BigDecimal.ZERO.compareTo(quantidade) > 0 ) {
                    notificarErro();
                } else {
                    BigDecimal pesoDoItem = quantidade;
                    txtQuantidade.setText(CampoUtil.converteBigDecimal3String(pesoDoItem));

                    confirmarLancamentoProduto();
                }
            }
            
            private void confirmarLancamentoProduto() {
                //Exibe o painel de finalização da venda
                clSidebarVenda.show(jpSidebarCenter, "finalizar");

                List<Component> listaAtual = Arrays.asList(jpListaProdutos.getComponents());
                // The label is only changed when the sale's mesa is "0". A null mesa leaves it
                // untouched. listaAtual is captured before the new card is added, so the first
                // item shows "AGUARDANDO.." and the items after it show "VENDENDO".
                if (!listaAtual.isEmpty() && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
                    txtComanda.setText("VENDENDO");
                } else if (listaAtual.isEmpty() && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
                    txtComanda.setText("AGUARDANDO..");
                }

                Optional<SJPanelSidebarCardProduto> isExiste = listaAtual.stream()
                                                                         .map(c -> (SJPanelSidebarCardProduto)c)
                                                                         .filter( c -> c.getName().equalsIgnoreCase(""+produto.getId()))
                                                                         .findFirst();
                log.info("isExiste.isPresent() : "+isExiste.isPresent());

                registrarItemNaTela(tela, produto);
            }
        };
        
        workerProduto.execute();
    }
    
    private void registrarItemNaTela(RecebeItemGourmet tela, Produto produto) {   
        registrarItemNaTela(tela, null, produto);
    }
    
    private void registrarItemNaTela(RecebeItemGourmet tela, String descricao, Produto produto) {
        //Adiciona o produto ao objeto Venda
        VendaProduto vendaProduto = VendaBuscarProdutoGourmet.buscar(vendaRepository, tela, vendaOperacao, produto);
        // When this runs inside the worker, the exception is caught there and shown to the user as
        // a notification.
        if (vendaProduto == null) {
           throw new NegocioException("Erro ao lançar o item");
        }
        
        // A blank description leaves the description chosen when the item was built.
        if (StringUtils.isNotBlank(descricao)) vendaProduto.setDescricao(descricao);
        
        //Monta
        SJPanelSidebarCardProduto cardSidebar = new SJPanelSidebarCardProduto(vendaProduto);
        cardSidebar.setName(""+produto.getId());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0; // Sempre na mesma coluna
        // The row is the count taken before the add, so each new card is appended below the last
        // one.
        gbc.gridy = jpListaProdutos.getComponentCount(); // Posição vertical
        gbc.anchor = GridBagConstraints.NORTHWEST; // Alinha no canto superior esquerdo
        gbc.insets = new Insets(0,0,0,0); // Sem margens

        jpListaProdutos.add(cardSidebar, gbc);
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();

        // Scrolling to the bottom is deferred until after layout, so the newest item is visible.
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jScrollPaneListaProdutos.getVerticalScrollBar();            
            vertical.setValue(vertical.getMaximum());            
        });

        informarTotalVenda();
        tocaAudio.ok();
        focoPesquisar();
    }
    
    private void notificarErro() {
        tocaAudio.error();
        NotifyManager.aviso(this, "Houve um problema ao capturar o peso da balança");
        focoPesquisar();
    }
    
    /**
     * Always appends a new card at the end of the list. It does not touch any card already shown
     * for the same item.
     */
    public void redesenharProdutoLancado(VendaProduto item) {
        //Atualiza os valores do produto escolhido e retorna para a grade do PDV
        item.calcularValorTotalProdutoQuantidade();
        
        //Exibe o painel de finalização da venda
        clSidebarVenda.show(jpSidebarCenter, "finalizar");

        Arrays.asList(jpListaProdutos.getComponents());

        SJPanelSidebarCardProduto cardSidebar = new SJPanelSidebarCardProduto(item);
        // The card is named after the product id, the same key used when the sidebar is searched
        // for a product.
        cardSidebar.setName(""+item.getProduto().getId());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0; // Sempre na mesma coluna
        gbc.gridy = jpListaProdutos.getComponentCount(); // Posição vertical
        gbc.anchor = GridBagConstraints.NORTHWEST; // Alinha no canto superior esquerdo
        gbc.insets = new Insets(0,0,0,0); // Sem margens

        jpListaProdutos.add(cardSidebar, gbc);
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();

        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jScrollPaneListaProdutos.getVerticalScrollBar();
            vertical.setValue(vertical.getMaximum());
        });

        informarTotalVenda();
    }  

}
