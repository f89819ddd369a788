package com.galrinia.formulario.pontodevenda.gourmet;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardCategoria;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.formulario.venda.FormPesquisaProduto;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.helpers.produto.RetornaProdutoPorCodigo;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VendaGourmetBuscarComanda;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.notification.NotifyManager;
import java.awt.CardLayout;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gourmet point-of-sale dialog. It holds at most one open sale in vendaOperacao, and null there
 * means no sale is open; most actions branch on that.
 */
public class FormGourmet extends JDialog
        implements PesquisaProduto, TelaComPesquisaCliente
        , PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    private final static Logger log = LoggerFactory.getLogger(FormGourmet.class);

    private TocaAudio tocaAudio = new TocaAudio();
    private JDialog janela;    
    
    public Venda vendaOperacao;
    private CardLayout clSidebarVenda;    
    private final ProdutoRepository repository;
    private SwingWorker workerCategoria;

    private JPanel jpDashListaProdutos; 
    public JPanel jpListaProdutos;
    private JPanel jpSidebarCenter;    
    
    private JPanel panelCarossel;
    private JPanel panelProdutos;
    
    private SJPanelShadow panelScrolCategoria;
        
    public com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat txtComanda;
    private JLabel txtLogoMarca;        
    private JLabel txtNomeCliente;
    public SJTextFieldPlaceholder txtPesquisa;
    public SJTextFieldPlaceholder txtQuantidade;      
    public JLabel txtValorTotal;        
     
    /**
     * Handles the search field. Empty text gives an error sound and a warning. With no open sale
     * and both comanda settings on, the text is read as a comanda number. Otherwise it is read as
     * a product code. Once a sale is open, the text is always a product code.
     */
    private void buscarProdutoDireto() {
        if (txtPesquisa.getText().trim().length() > 0) {
            if (vendaOperacao == null) {              
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvPrimeiraLeituraComanda()) {
                    buscarComandaDireto();
                } else {
                    lancarProdutoNaGrade();
                }
            } else {
                lancarProdutoNaGrade();
            }
        }else {
            tocaAudio.error();
            NotifyManager.aviso(this,  "INFORME UM CÓDIGO OU NÚMERO DE COMANDA PARA BUSCAR");
            focoPesquisar();
        }
    }

    /**
     * An inactive product is refused and the typed code stays in the field. On success the field
     * is cleared and focused for the next reading.
     */
    private void lancarProdutoNaGrade() {
        Produto produto = RetornaProdutoPorCodigo.retorna(txtPesquisa.getText().trim());
        if (produto != null) {
            if (!produto.getAtivo()) {
                NotifyManager.aviso(this,  "Produto inativo, não é possível lançar na venda");
                return;
            }
            addProdutoSidebar(this,  produto);           
            txtPesquisa.setText("");
            txtPesquisa.requestFocus();   
            txtPesquisa.selectAll();   
        } else {
            tocaAudio.error();
            NotifyManager.aviso(this,  "Produto código " + txtPesquisa.getText() + " não localizado");           
        }
    }

    /**
     * limparFormulario runs first because it sets vendaOperacao to null. The totalizer chain is
     * built from the inside out, with null closing it, and matches the one in abrirVenda.
     */
    private void novaVenda() {
        limparFormulario();
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)
                )
        );
        vendaOperacao = new Venda(totalizaOperacao);
        vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        informarTotalVenda();
    }

    /**
     * Callback from the product search windows. The chosen quantity goes into txtQuantidade before
     * the item is added.
     */
    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {
        if (produto != null) {
            txtQuantidade.setText(CampoUtil.converteBigDecimal3StringOriginal(quantidade));
            addProdutoSidebar(this,  produto);
            focoPesquisar();
        } else {
            NotifyManager.aviso(this,  "Produto código " + txtPesquisa.getText() + " não localizado");
        }
    }

    /**
     * In food mode the table window opens only when it is not already visible. The other search
     * window opens on every call.
     */
    public void buscarProdutoPDV() {
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
            if (!FormVendaTabelaLanchonete.getInstancia().isVisible()) {
                janela = FormVendaTabelaLanchonete.getInstancia();
                FormVendaTabelaLanchonete.getInstancia().informarTela(this);
                ChamarDialog.chamar(janela, true);
            }
        } else {
            janela = FormPesquisaProduto.getInstancia();
            FormPesquisaProduto.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }
    }        

   
    public void focoPesquisar() {
        informarTotalVenda();
        txtPesquisa.setText("");
        txtPesquisa.requestFocus();
        txtPesquisa.selectAll();
    }

    /**
     * Expects an open sale; buscarClienteDaVenda opens one before showing the search. The screen
     * shows the trade name, while the sale's description and client name both take the
     * ClienteVenda name.
     */
    @Override
    public void setarCliente(Cliente cliente) {
        txtNomeCliente.setText(cliente.getNomeFantasia());
        ClienteVenda clienteVenda = new ClienteVenda();
        clienteVenda = cliente.criarClienteVenda();
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setDescricao(clienteVenda.getNome());
        vendaOperacao.setNomeCliente(clienteVenda.getNome());
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setCliente(cliente);     
                
        focoPesquisar();
    }

    /**
     * Opens a sale first so setarCliente has a vendaOperacao to write to.
     */
    private void buscarClienteDaVenda() {
        if (vendaOperacao == null) {
            abreVenda();
        }        
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }    
        
    /**
     * After the removal, the item panel is rebuilt from the sale's item list, so the screen always
     * follows the sale's order and contents.
     */
    public void removerItem(VendaProduto item) {
        vendaOperacao.removerProdutoDaVenda(item, FormPrincipal.CAIXA.getId()); 
        jpListaProdutos.removeAll();
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();
        vendaOperacao.getVendaProdutoList().forEach(prod -> {
            redesenharProdutoLancado(prod);
        });
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();
        focoPesquisar();
    }

      

    /**
     * Builds the category bar in a fixed order: an optional DESTAQUES button, then FAVORITOS, then
     * the categories the repository returns for the argument 20. Without highlights there is no
     * carousel button, so the product card is shown at once.
     */
    private void exibirCategorias() {

        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            SJPanelCardCategoria botaoDestaques = new SJPanelCardCategoria();
            ProdutoCategoria catDestaques = new ProdutoCategoria();
            catDestaques.setDescricao("DESTAQUES");
            botaoDestaques.informarCategoria(catDestaques);
            botaoDestaques.setAdicionar(() -> {
                exibirCard("panelCarossel");
            });
            panelScrolCategoria.add(botaoDestaques);
        } else {
            exibirCard("panelProdutos");
        }

        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAllPDVComItem(20);
        SJPanelCardCategoria botaoCatPadrao = new SJPanelCardCategoria();
        ProdutoCategoria catPadrao = new ProdutoCategoria();
        catPadrao.setDescricao("FAVORITOS");
        botaoCatPadrao.informarCategoria(catPadrao);
        // The card only needs switching when highlights are enabled. Otherwise the product card is
        // the only one ever shown.
        botaoCatPadrao.setAdicionar(() -> {
            if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
                exibirCard("panelProdutos");
            }
            listarProdutosPadrao();
        });
        panelScrolCategoria.add(botaoCatPadrao);

        categorias.forEach(cat -> {
            SJPanelCardCategoria botao = new SJPanelCardCategoria();
            botao.setAdicionar(() -> {
                exibirCard("panelProdutos");
                listarProdutosPorCategoria(cat);
            });
            botao.informarCategoria(cat);
            panelScrolCategoria.add(botao);
        });

        panelScrolCategoria.revalidate();

    }

    // Switches the product area card only when the requested card is not already visible
    private void exibirCard(String nomeDoCard) {
        CardLayout cl = (CardLayout) (panelProdutos.getLayout());

        if (nomeDoCard.equalsIgnoreCase("panelCarossel") && !panelCarossel.isVisible()) {
            cl.show(panelProdutos, nomeDoCard);
        } else if (nomeDoCard.equalsIgnoreCase("panelProdutos") && !jpDashListaProdutos.isVisible()) {
            cl.show(panelProdutos, nomeDoCard);
        }
    }

    /**
     * Only one category or favorites load runs at a time. A running worker is cancelled with
     * interruption before the new one starts. Cancellation is logged as a restart, and other
     * errors are logged and shown.
     */
    public void listarProdutosPorCategoria(ProdutoCategoria categoria) {
        if (workerCategoria != null && !workerCategoria.isDone()) {
            workerCategoria.cancel(true);
        }

        workerCategoria = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                jpDashListaProdutos.removeAll();
                jpDashListaProdutos.revalidate();
                jpDashListaProdutos.repaint();
                try {
                    ProdutoRepository produtoRepository = new ProdutoRepository();
                    List<Produto> produtos = produtoRepository.findAllByCategoria(categoria.getId());
                    produtos.forEach(FormGourmet.this::addProdutoDashboard);
                }catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                }  catch (Exception e) {
                    log.error("Erro ao listar produtos por categoria", e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }         
        };
        workerCategoria.execute();
    }
    
    /**
     * The favorites list is cached in FormPrincipal and read from the repository only while the
     * cache is empty. An empty result is therefore fetched again on the next call. done() resets
     * the search field and the total afterwards.
     */
    public void listarProdutosPadrao() {
        if (workerCategoria != null && !workerCategoria.isDone()) {
            workerCategoria.cancel(true);
        }

        workerCategoria = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    jpDashListaProdutos.removeAll();
                    jpDashListaProdutos.revalidate();
                    jpDashListaProdutos.repaint();                    
                    if (FormPrincipal.getInstancia().produtosFavoritosCarregado.isEmpty()) {
                        FormPrincipal.getInstancia().produtosFavoritosCarregado = repository.findAllExibirPdvGourmet(20);
                    }
                    FormPrincipal.getInstancia().produtosFavoritosCarregado.forEach((Produto produto) -> addProdutoDashboard(produto));
                }catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    log.error("Erro ao listar produtos favoritos", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                focoPesquisar();
            }
        };
        workerCategoria.execute();
    }

    /**
     * Asks for a comanda number, and blank input does nothing. The request is refused while a sale
     * is open. The screen is cleared before the lookup, so a miss leaves it empty with no sale.
     */
    private void buscarComanda() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    String comanda = RetornaTexto.getMensagemNumero("NÚMERO DA COMANDA");
                    if (StringUtils.isNotBlank(comanda)) {
                        if (vendaOperacao == null) {
                            limparFormulario();
                            vendaOperacao = VendaGourmetBuscarComanda.buscar(comanda);
                            if (vendaOperacao != null) {
                                // A loaded comanda is tied to the current cash register before its
                                // items are drawn. The sidebar then switches to the "finalizar"
                                // card.
                                vendaOperacao.setCaixa(FormPrincipal.CAIXA);
                                if (vendaOperacao != null) {
                                    vendaOperacao.getVendaProdutoList().forEach((vp) -> {
                                        redesenharProdutoLancado(vp);
                                    });
                                    txtComanda.setText(vendaOperacao.getMesa());
                                    focoPesquisar();
                                    tocaAudio.ok();
                                    clSidebarVenda.show(jpSidebarCenter, "finalizar");
                                    NotifyManager.sucesso("Comanda localizada...");
                                } else {
                                    tocaAudio.error();
                                    NotifyManager.aviso(FormGourmet.getInstancia(),  "NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + comanda);
                                    focoPesquisar();
                                }
                            } else {
                                focoPesquisar();
                            }
                        } else {
                            NotifyManager.aviso(FormGourmet.getInstancia(), "EXISTE UMA VENDA EM OPERAÇÃO, FAVOR FECHAR OU ABANDONAR PARA INFORMAR A COMANDA");
                        }
                    }
                } catch (Exception e) {
                    log.error("Erro ao buscar comanda", e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Same flow as buscarComanda, but the number comes from the search field. done() clears the
     * field whatever the outcome, so the comanda number is not read again as a product code.
     */
    private void buscarComandaDireto() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    if (vendaOperacao == null) {
                        String comanda = txtPesquisa.getText().trim();
                        if (StringUtils.isNotBlank(comanda)) {
                            limparFormulario();
                            vendaOperacao = VendaGourmetBuscarComanda.buscar(comanda);
                            if (vendaOperacao != null) {
                                vendaOperacao.setCaixa(FormPrincipal.CAIXA);
                                if (vendaOperacao != null) {
                                    vendaOperacao.getVendaProdutoList().forEach((vp) -> {
                                        redesenharProdutoLancado(vp);
                                    });
                                    txtComanda.setText(vendaOperacao.getMesa());
                                    focoPesquisar();
                                    tocaAudio.ok();
                                    clSidebarVenda.show(jpSidebarCenter, "finalizar");
                                    NotifyManager.sucesso("Comanda localizada...");
                                } else {
                                    tocaAudio.error();
                                    NotifyManager.aviso(FormGourmet.getInstancia(),  "NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + comanda);
                                    focoPesquisar();
                                }
                            } else {
                                focoPesquisar();
                            }
                        }
                    } else {
                        NotifyManager.aviso(FormGourmet.getInstancia(), "EXISTE UMA VENDA EM OPERAÇÃO, FAVOR FECHAR OU ABANDONAR PARA INFORMAR A COMANDA");
                    }
                } catch (Exception e) {
                    log.error("Erro ao buscar comanda", e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;
            }

            @Override
            protected void done() {
                txtPesquisa.setText("");
                focoPesquisar();
            }

        };
        worker.execute();
    }

    /**
     * Keeps an existing sale and creates one only when vendaOperacao is null. In both cases the
     * sale is set to the current cash register.
     */
    public final void abrirVenda() {
        Optional<Venda> vendaOpcional = Optional.ofNullable(vendaOperacao);
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)
                )
        );
        
        if (!vendaOpcional.isPresent()) {
            vendaOperacao = new Venda(totalizaOperacao);
            vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        }
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
    }

    /**
     * Keeps the typed quantity across limparFormulario, which resets it to "1,00". Because
     * limparFormulario sets vendaOperacao to null, abrirVenda always creates a new sale here.
     */
    @Override
    public void abreVenda() {
        String quantidade = txtQuantidade.getText().trim();
        limparFormulario();
        abrirVenda();
        txtQuantidade.setText(quantidade);
        focoPesquisar();
    }

    /**
     * Leaving the payment screen drops all payments and sets the payment fee to zero. The waiter
     * fee is recalculated only when the sale marks it as paid, and then the sale is shown again
     * through setarOrcamento.
     */
    @Override
    public void fecharTelaPagamentos() {
        vendaOperacao.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        vendaOperacao.removerPagamentos();
        if (vendaOperacao.getPagoTaxaGarcom()) {
            VendaCalcularTaxaPagamentoGarcom.calcular(getInstancia().vendaOperacao);
        }
        setarOrcamento(vendaOperacao);
    }

    /**
     * Returns the screen to the no-sale state: empty item list, comanda "LIVRE", client
     * "CONSUMIDOR", quantity "1,00" and the "iniciar" sidebar card. It also blanks the NFC-e
     * client name and CPF/CNPJ kept in FormPrincipal statics.
     */
    public void limparFormulario() {
        jpListaProdutos.removeAll();
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();
        txtValorTotal.setText("R$ 0,00");
        vendaOperacao = null;
        if (!txtValorTotal.getText().contains("TROCO")) {
            txtValorTotal.setText("0,00");
        }
        txtComanda.setText("LIVRE");
        txtNomeCliente.setText("CONSUMIDOR");
        clSidebarVenda.show(jpSidebarCenter, "iniciar");
        txtQuantidade.setText("1,00");
        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = "";          
        focoPesquisar();
    }

    /**
     * Shows the carousel when highlights are enabled and the product list otherwise.
     */
    public void focoPanelPadrao() {
        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            exibirCard("panelCarossel");
        } else {
            exibirCard("panelProdutos");
        }
    }

    /**
     * A logo stored on the company record takes precedence. Otherwise logo_pdv.png in the
     * application path is used when present, scaled to the label's current size.
     */
    private void verificaLogoMarcaPersonalizada() {
        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(), txtLogoMarca, txtLogoMarca.getSize().width, txtLogoMarca.getSize().height);
        }else {
            if (VerificaArquivo.arquivoExiste(PathAplicacao.path() + File.separator + "logo_pdv.png")) {                
                txtLogoMarca.setIcon(ManipularFile.redimencionaImagem(
                        new File(PathAplicacao.path() + File.separator + "logo_pdv.png"),
                        txtLogoMarca.getSize().width,
                        txtLogoMarca.getSize().height
                ));                
            }            
        }
        // Highlighted products are loaded only when the company shows highlights.
        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            verificaProdutosDestaque();
        }
    }

    /**
     * After confirmation this only clears the screen and drops the in-memory sale.
     */
    private void cancelarVenda() {
        if (MensagemUtil.confirmacao("CANCELAR OPERAÇÃO ?")) {
            limparFormulario();
        }
    }

}
