package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.CancelarVenda;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcom;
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
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormVendaTabela extends JDialog implements JanelaDeVenda, TelaComPesquisaCliente,
        PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormVendaTabela.class);

    public static Boolean ULTIMA_VENDA_CANCELADA = Boolean.FALSE;
    public Integer quantidadeCouvert = 1;
    private static Long idOrcamento = 0L;
    
    public Caixa caixaVenda;
    public Usuario usuarioVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = Boolean.FALSE;

    private JDialog janela;

    private static FormVendaTabela formulario;

    ProdutoRepository pRepository;
    public Venda vendaOperacao;
    private VendaRepository vendaRepository;
    VendaProduto vendaProduto;
    
    public static JLabel labelLogoPDV;
    public static JLabel lbMesa;
    public static JLabel lbNomeCliente;
    public static JPanel panelBobina;
    public static JPanel panelImagem;    
    private JPanel panelNomeCliente;
    private JPanel panelPesquisaProdutos;
    public static JTable tbProdutos;
    private JTable tbProdutosPesquisa;
    public SJTextFieldPlaceholder txtCodigo;
    public static JLabel txtInformacaoTaxa;
    public JLabel txtModoDelivery;

    // Atualiza a hora da tela a cada segundo
    private class ClockRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // Loops until the thread is interrupted; the label update is posted to the event
                // queue because this runs off the Swing thread.
                while (true) {
                    EventQueue.invokeLater(() -> setHora(new Date()));
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e) {
                log.error("Erro ao atualizar hora", e);
            }
        }
    }

    
    public void fecharFormVenda() {
        // Clears the child dialog and the static form reference before disposing, then marks no
        // sale as active and returns focus to the main form.
        janela = null;
        formulario = null;
        this.dispose();
        FormPrincipal.VENDA_ATIVA = Boolean.FALSE;
        FormPrincipal.getInstancia().requestFocus();
    }

    @Override
    public void setarOrcamento(Venda orcamento) {
        
        FormRotina rotina = FormRotina.getInstancia();
        SwingWorker<Object, String> worker = new SwingWorker<Object, String>() {
            @Override
            protected Object doInBackground() {
                
                rotina.setarFrase("Lançando registro...");
                
                try {
                    FormPrincipal.VENDA_PARALIZADA = null;
                    usuarioVenda = orcamento.getUsuario();
                    // Kept in a static field, so the id survives after this form instance is
                    // closed.
                    idOrcamento = orcamento.getId();
                    vendaOperacao = orcamento;
                    vendaOperacao.setOriginadaDeOrcamento(Boolean.TRUE);
                    // Discount and surcharge are zeroed before each item recalculates its own
                    // discount, so header values do not stack on item values.
                    vendaOperacao.setValorDesconto(BigDecimal.ZERO);
                    vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);

                    vendaOperacao.getVendaProdutoList().stream().forEach((vendaProduto) -> {
                        vendaProduto.calculaDesconto();
                    });

                    if(vendaOperacao.getVendaComCliente()) {
                        setarCliente(orcamento.getCliente());
                    }
                    else {
                        lbNomeCliente.setText(" CLIENTE : "+ vendaOperacao.getNomeCliente());
                        panelNomeCliente.setVisible(Boolean.TRUE);
                        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getDescricao();
                    }

                    vendaOperacao.processaSequenciaPDV();

                    // Failures while toggling the panels are only logged, so the rest of the
                    // loading still runs.
                    try {
                        estadoPDV = Boolean.TRUE;
                        if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                            panelImagem.setVisible(Boolean.FALSE);
                            labelLogoPDV.setVisible(Boolean.FALSE);

                            if (panelBobina.isVisible() == Boolean.FALSE) {
                                panelBobina.setVisible(Boolean.TRUE);
                            }

                        }

                    } catch (Exception e) {
                        log.error("Erro ao setar orcamento", e);
                    }

                    if(vendaOperacao.getModoDeliver()) {
                        txtModoDelivery.setText("Venda Delivery");
                    }

                    panelBobina.setVisible(Boolean.TRUE);
                    listarItensGrade();
                    informaTotal();

                    // Table "0" means the sale has no table; the table label is shown only for
                    // other values.
                    if(!vendaOperacao.getMesa().equals("0")) {
                        lbMesa.setText("** MESA [ " + vendaOperacao.getMesa() + " ] **");
                        lbMesa.setVisible(Boolean.TRUE);
                    }
                    
                } catch (Exception e) {
                    // fechar also runs in the finally block, so on error it is called twice.
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                finally {
                    rotina.fechar();
                }

                
                return null;
            }

        };
        worker.execute();
        
    }

    // Venda pausada
    private void buscarVendaPausada() {
        janela = FormPesquisaVendaPausada.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void salvarVendaComMesa() {
        // Payments are dropped because the sale goes back to the in-progress state, and the grid
        // rows replace the sale's item list before totaling.
        vendaOperacao.removerPagamentos();
        vendaOperacao.setVendaProdutoList(tableModel.getData());
        
        // A MOBILE sale keeps its origin; any other origin, or none, becomes a cash PDV sale.
        if(vendaOperacao.getLocalVenda() != null) {
            if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            }
        }
        else {
            vendaOperacao.setLocalVenda(ELocalVenda.PDV);
            vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
        }
        
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        vendaOperacao.totalizaItens();
        
        // Without a table number the sale is not saved here; the table dialog is opened instead.
        if (vendaOperacao.getMesa().equals("0")) {
            janela = FormInformarNumeroMesaPDV.getInstancia();
            chamarFormDialog(janela, true);
        } else {
            vendaOperacao.setNomeCliente(vendaOperacao.getMesa());            
            
            // Delivery sales never print product slips at this point.
            if(!vendaOperacao.getModoDeliver()) {                
                // Printing on save happens only when slips are printed on entry and unprinted
                // orders are not monitored; otherwise the slip setting applies to PDV sales only.
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento() && !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaMonitorarPedidosNaoImpressos()) {
                    VendaImprimirFichaProduto.imprimirPendentes(vendaOperacao);
                }                
                else if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaImprimirFichaSalvarVendaPdv() && vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    VendaImprimirFichaProduto.imprimirPendentesSemSalvar(vendaOperacao);
                }
            }

            vendaRepository.salvar(vendaOperacao);            
            // The saved sale is released before abreVenda, so the form continues with a new sale.
            vendaOperacao = null;
            abreVenda();
        }
    }
    
    
    public void salvarVendaComMesaComanda() {        
        vendaOperacao.salvarComoComandaMobile();
        vendaOperacao.setVendaProdutoList(tableModel.getData());
        vendaOperacao.totalizaItens();
        // The waiter fee is removed before the comanda is saved.
        VendaRemoverTaxaGarcom.removerSilecioso(vendaOperacao);
        vendaRepository.salvar(vendaOperacao);            
        vendaOperacao = null;
        abreVenda();
    }

    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
        // Returns true when nothing is selected, so callers negate it to mean a row is selected.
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
                if (tableModelProdutoPesquisa.getRowCount() > 0) {

                    // Column 0 of the search grid is copied, trimmed and upper-cased, into the
                    // code field.
                    Optional<String> valor = Optional.ofNullable(tbProdutosPesquisa.getValueAt(tbProdutosPesquisa.getSelectedRow(), 0).toString());
                    
                    if (valor.isPresent()) {
                        txtCodigo.setText(valor.get().trim().toUpperCase());
                        txtCodigo.grabFocus();
                        txtCodigo.selectAll();
                    }
                }
                else {
                    txtCodigo.grabFocus();
                    txtCodigo.selectAll();
                }
            }

        } catch (Exception e) {
            log.error("Erro ao confirmar produto", e);
        }
    }

    public void setarDadosProdutosDescricao() {
        
        panelPesquisaProdutos.setVisible(Boolean.TRUE);
        List<ViewProdutoBuscarVenda> produtos = listarProdutosDescricao();
        tableModelProdutoPesquisa.setData(produtos);
        
        tbProdutosPesquisa.requestFocus();
        tbProdutosPesquisa.getSelectionModel().clearSelection();
        // The first row is preselected so the search can be confirmed right away; on an empty
        // result focus goes back to the code field.
        tbProdutosPesquisa.getSelectionModel().setSelectionInterval(0, 0);
        
        if (produtos != null && produtos.isEmpty()) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

    }

    private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            // The configuration decides whether the description must match from its beginning or
            // anywhere in it.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
                list = pRepository.produtosPorDescricaoInicioView(txtCodigo.getText());
            } else {
                list = pRepository.produtosPorDescricaoView(txtCodigo.getText());
            }
        } catch (Exception e) {
            log.error("Erro ao listar produtos por descrição", e);
        }
        
        int tamanho = list.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        
        // Up to 15 rows (15 * 20 = 300, below 310) takes the resizing branch; 16 rows (320) or
        // more only shows the panel.
        if (tamanho * 20 < 310) {
            panelPesquisaProdutos.setVisible(Boolean.TRUE);
            panelPesquisaProdutos.setSize(1020, tamanho);
            panelPesquisaProdutos.repaint();
        }
        else {
            panelPesquisaProdutos.setVisible(Boolean.TRUE);
        }

        return list;
    }

    private void bonificarItem() {
        if (!itemSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Incluir item como bonificação da venda ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());
                // A second bonus request on the same item removes the bonus instead.
                if (item.getBonificacao()) {
                    item.setBonificacao(Boolean.FALSE);
                    MensagemUtil.mensagemGrande("Item já estava bonificado, foi retirado da bonificação");
                } else {
                    item.bonificar();
                    MensagemUtil.mensagemGrande("Item bonificado com sucesso...");
                }

                tableModel.fireTableDataChanged();
            }
           
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        // Returns true when the grid has no selection; callers negate it before reading the
        // selected row.
        return selecao.isSelectionEmpty();
    }

    private void informacoesPorcentagemOperador() {
        // The whole routine is gated by the company configuration.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
            if (!isRegistroSelecionado()) {                
                VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());               
                    // Bonus items cannot take an operator percentage.
                    if (!item.getBonificacao()) {                    
                        Optional<BigDecimal> porcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia(this, Boolean.TRUE);
                        // An empty result from the dialog leaves the item's current percentage
                        // unchanged.
                        if (porcentagem.isPresent()) {
                            item.setPorcentagemVendedor(porcentagem.get());
                        }
                        tableModel.fireTableDataChanged();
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
    
    private void exibirFoto() {
        if(!isProdutoSelecionado()) {
            if(tableModelProdutoPesquisa.getRowCount() > 0) {
                ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbProdutosPesquisa.getSelectedRow());
                VendaExibirImagemProduto.exibir(registro);
            }
        }
    }    

    private void exibirFotoGrade() {
        if(!itemSelecionado()) {
            VendaProduto registro = tableModel.getValue(tbProdutos.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }    
    
    public void adicionarTaxaDeCouvert() {
        if(vendaOperacao  != null) {
            // The cover charge is applied at most once per sale.
            if(!vendaOperacao.getCobradoCouvert()) {
                
                // Perguntar quatidade
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertInformarQuantidade()) {
                    janela = FormVendaPDVQuantidadeCouvert.getInstancia();
                    ChamarDialog.chamar(janela);
                    // quantidadeCouvert is read after the dialog closes; without the quantity
                    // setting the label still shows its current value, normally 1.
                    vendaOperacao.cobrarCouvert(quantidadeCouvert);
                }
                else {
                    vendaOperacao.cobrarCouvert();
                }
                
                // Fee labels are joined with " | " so cover and delivery can appear together.
                if(txtInformacaoTaxa.getText().length() > 0) {
                    txtInformacaoTaxa.setText(txtInformacaoTaxa.getText()+" | "+quantidadeCouvert+" Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()) );
                }
                else {
                    txtInformacaoTaxa.setText(quantidadeCouvert+" Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()) );
                }
                // Reset to 1 so the next sale starts from a single cover.
                quantidadeCouvert = 1;
                informaTotal();
            }
        }
    }
    
    public void adicionarTaxaDeEntrega() {
        if(vendaOperacao  != null) {
            // The delivery fee is applied at most once per sale.
            if(!vendaOperacao.getCobradoEntrega()) {
                vendaOperacao.cobrarEntrega();
                if(txtInformacaoTaxa.getText().length() > 0) {
                    txtInformacaoTaxa.setText(txtInformacaoTaxa.getText()+" | Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()) );
                }
                else {
                    txtInformacaoTaxa.setText("Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()) );
                }
                informaTotal();
            }
        }
    }
    
    public void removerTaxaCouvert() {
        if(vendaOperacao  != null) {
            if(vendaOperacao.getCobradoCouvert()) {
                vendaOperacao.removerTaxaCouvert();
                // The label is rebuilt from the remaining delivery fee; the rebuilt text carries
                // no cover quantity.
                txtInformacaoTaxa.setText("");
                if(vendaOperacao.getCobradoEntrega()) {
                    txtInformacaoTaxa.setText("Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()));
                }               
                informaTotal();
            }
        }
    }    

    public void removerTaxaDeEntrega() {
        if(vendaOperacao  != null) {
            if(vendaOperacao.getCobradoEntrega()) {
                vendaOperacao.removerTaxaEntrega();
                // The label is rebuilt from the remaining cover fee, without its quantity.
                txtInformacaoTaxa.setText("");
                if(vendaOperacao.getCobradoCouvert()) {
                    txtInformacaoTaxa.setText("Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()));
                }              
                informaTotal();
            }
        }
    }    
        
    private void cancelarUltimaVenda() throws HeadlessException {
        
        // Cancelling the last sale is allowed only while the grid is empty, so an open sale is
        // never mixed with a cancellation.
        if(tableModel.isEmpty()) {
            // Static flag shared by every instance; while it is set, the last sale cannot be
            // cancelled again.
            if(!ULTIMA_VENDA_CANCELADA) { 
                int retorno = MensagemUtil.mensagemConfirmacao("Cancelar a última venda do pdv ?");
                // OK_OPTION and YES_OPTION are both 0 in JOptionPane, so a "yes" answer to the
                // confirmation passes this check.
                if(retorno == JOptionPane.OK_OPTION) {
                    CancelarVenda cancelarVenda = new CancelarVenda();
                    cancelarVenda.cancelarUltimaVenda(caixaVenda);
                }            
            }
            else {
                MensagemUtil.mensagemGrande("Última venda já cancelada");
            }            
        }
        else {
            MensagemUtil.mensagemGrande("Existe uma venda em andamento<br/>Não pode ser cancelando venda durante o processamento de uma nova venda");
        }
    }    

 
    
}
