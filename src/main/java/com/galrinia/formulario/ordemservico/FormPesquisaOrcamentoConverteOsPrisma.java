/*
 * Lists budgets that are still in progress and converts the one the user picks into a service
 * order. Pressing Enter in the search field calls setarDados, which runs listar (a repository
 * query for type ORCAMENTO and state ANDAMENTO, matched against the typed text) and loads the rows
 * into the ObjectTableModel. A double click, or Enter on a selected row, calls setarOrcamento,
 * which reloads that sale by id and copies it into a new Venda. It then turns that Venda into an
 * OrdemServico and hands it to FormNovaOrdemServicoSimples. One dialog is shared through the
 * static field that getInstancia fills; Escape or a successful conversion clears that field so the
 * next call builds a fresh dialog.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.helpers.ordemservico.ConversorOrcamentoOrdemServico;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaOrcamentoConverteOsPrisma extends JDialog {

    AnnotationResolver resolver
            = new AnnotationResolver(Venda.class);

    
    /**
     * Each entry is property:header, and the order fixes the column indexes: column 0 is the id
     * that setarOrcamento reads back, and the constructor sets widths for indexes 0 to 5 in this
     * same order.
     */
    final ObjectTableModel<Venda> tableModel
            = new ObjectTableModel(resolver,
                    "id,nomeCliente:CLIENTE,valorComDescontosAcrecimos:VLR_TOTAL R$,observacao:OBSERVAÇÃO,dtVenda:DT_ORÇAMENTO,descricao:DESCRIÇÃO");

    /**
     * Holds the shared dialog for getInstancia; it is set to null only by the Escape action and
     * after a successful conversion.
     */
    private static FormPesquisaOrcamentoConverteOsPrisma formPesquisaOrcamentoConverteOsPrisma;
    private JDialog janela;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable tbOrcamentos;
    /**
     * The field is static and initComponents reassigns it, so the key actions and the deferred
     * focus request in getInstancia all use the field of the most recently built dialog.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaOrcamentoConverteOsPrisma() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes getInstancia build a new
                // dialog next time instead of returning this disposed one.
                janela = null;
                formPesquisaOrcamentoConverteOsPrisma = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape and F5 work whichever child has focus, the search
        // field or the table.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
      
        // With auto-resize off the preferred widths set below are used exactly:
        // 50+250+150+250+200+250 = 1150 pixels, wider than the 1030-pixel scroll pane, so the
        // table scrolls sideways.
        tbOrcamentos.setAutoResizeMode(tbOrcamentos.AUTO_RESIZE_OFF);

        tbOrcamentos.setRowHeight(25);
        
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();

        // Renderers are chosen by the column class the model reports, so id (Long) and text
        // columns use the text renderer, the total column uses the currency renderer and the date
        // column uses the date renderer.
        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(Object.class, renderer);

        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(Date.class, dataRenderer);
        // Setting the model rebuilds the table's columns, so the width settings that follow must
        // come after this line or they would be lost.
        tbOrcamentos.setModel(tableModel);

        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(250);
    }

    /**
     * The dialog is built on the first call only. The focus request is queued with invokeLater so
     * it runs after the current event, giving the caller time to show the dialog first.
     */
    public static FormPesquisaOrcamentoConverteOsPrisma getInstancia() {
        if (formPesquisaOrcamentoConverteOsPrisma == null) {
            formPesquisaOrcamentoConverteOsPrisma = new FormPesquisaOrcamentoConverteOsPrisma();          
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });

        }
        return formPesquisaOrcamentoConverteOsPrisma;
    }   

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbOrcamentos = new javax.swing.JTable();

        // The dialog has no decorations and ignores the window close request, so it closes only
        // through Escape or a completed conversion.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de orçamento");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 1030, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Informe o nome para filtrar");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        tbOrcamentos.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // This empty placeholder model is replaced by tableModel in the constructor.
        tbOrcamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbOrcamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        tbOrcamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbOrcamentos);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 1030, 390));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1040, 450));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1048, 492);
    }

    private void tbOrcamentosMouseClicked(MouseEvent evt) {
        // Only a double click converts. The first click of a double click normally selects the row
        // whose id is read.
        if (evt.getClickCount() == 2) {
            setarOrcamento();

        }
    }

    private void tbOrcamentosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode()
                == KeyEvent.VK_ENTER) {
            // A selection is checked here because setarOrcamento reads the id from the selected
            // row.
            if (tbOrcamentos.getSelectedRow() != -1) {
                setarOrcamento();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Builds the filter for in-progress budgets that match the typed text. If the query throws,
     * the error is recorded and the empty list is returned, so the table is cleared.
     */
    private List<Venda> listar() {
        VendaFiltro filtro = new VendaFiltro();
        filtro.setTipoVenda(ETipoVenda.ORCAMENTO);
        filtro.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        filtro.setDescricao(txtPesquisaNome.getText());

        VendaRepository vendaRepository = new VendaRepository();
        List<Venda> list = new LinkedList<>();
        try {
            list = vendaRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        //tratamento para não mostrar os valores.
        
        list.stream().forEach(v->
            v.setValorComDescontosAcrecimos(BigDecimal.ZERO)
        );
        
        // Every returned row has its total zeroed, so the VLR_TOTAL column shows 0. setarOrcamento
        // reloads the sale by id and does not use these row objects.
        return list;
    }

    public void setarDados() {
        tableModel.setData(listar());
        tbOrcamentos.requestFocus();
        tbOrcamentos.getSelectionModel().clearSelection();
        // Selecting the first row right after loading lets the user press Enter on the table and
        // convert it without clicking.
        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);

    }

    /**
     * Returns the budgets table despite the name.
     */
    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbOrcamentos = tbVendasOrcamento;
    }

    /**
     * Reloads the selected budget from the repository and copies it into a new Venda with the
     * totalizing chain. It then converts that Venda to a service order, passes the order to the
     * new-order form and closes this dialog.
     */
    private void setarOrcamento() {
        
        Venda vendaBanco = null;
        VendaRepository repository = new VendaRepository();
        try {

            // The outermost operation wraps the others. The innermost one gets null, which ends
            // the chain.
            TotalizaOperacao totalizaOperacao
                    = new OperacaoComAcrescimoDesconto(
                            new OperacaoComAcrescimoSemDesconto(
                                    new OperacaoComDescontoSemAcrescimo(null)));

            //Este objeto foi modificado para trabalhar com decorator, assim posso adicionar/tirar
            //operações tais como acrescimo e desconto. por especificidade.
            Venda venda = new Venda(totalizaOperacao);

            // Reads the id from column 0 of the selected row. A value that is not numeric makes
            // Long.parseLong throw, and the catch below records it.
            Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());
            
            if (valorOptional.isPresent()) {                

               valorOptional.get();
               // The lookup tries three loads in order: the sale with items and without payment,
               // then with the client, then with its dependents only. The first one found decides
               // whether the client and the product list are copied. If the last lookup finds
               // nothing, get() throws NoSuchElementException, the error is recorded and the
               // dialog stays open.
               Optional<Venda> orcamentoSalvo=Optional.ofNullable(repository.comItensSemPagamento(Long.parseLong(valorOptional.get())));
                
               if (orcamentoSalvo.isPresent()){
                   
                     vendaBanco=orcamentoSalvo.get();
                     venda.setCliente(vendaBanco.getCliente());
                     venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
                   
               }else{
                   
                  Optional<Venda> orcamentoSalvoSemProdutos=Optional.ofNullable(repository.comDependentesCliente(Long.parseLong(valorOptional.get())));   
                  
                  if(orcamentoSalvoSemProdutos.isPresent()){
                      
                      vendaBanco=orcamentoSalvoSemProdutos.get();
                      venda.setCliente(vendaBanco.getCliente());
                      
                  }else{
                      
                      Optional<Venda> orcamentoSalvoSemClienteEProdutos=Optional.ofNullable(repository.comDependentes(Long.parseLong(valorOptional.get())));   
                      vendaBanco=orcamentoSalvoSemClienteEProdutos.get();
                      
                  }
                   
               }
           
               // These values are copied from whichever stored sale was found. Place, state and
               // type are forced to RETAGUARDA, ANDAMENTO and ORCAMENTO whatever the stored sale
               // holds.
               venda.setId(vendaBanco.getId());
               venda.setCaixa(vendaBanco.getCaixa());
               venda.setUsuario(vendaBanco.getUsuario());
               venda.setLocalVenda(ELocalVenda.RETAGUARDA);   
               venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
               venda.setTipoVenda(ETipoVenda.ORCAMENTO);
               venda.setObservacao(vendaBanco.getObservacao());
               venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
               venda.setValorAvista(vendaBanco.getValorAvista());
               venda.setValorCredito(vendaBanco.getValorCredito());
               venda.setValorDesconto(vendaBanco.getValorDesconto());
               venda.setValorLiquido(vendaBanco.getValorLiquido());
               venda.setValorRecebido(vendaBanco.getValorRecebido());
               venda.setValorTotal(vendaBanco.getValorTotal());              
               venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
               venda.setValorTroco(vendaBanco.getValorTroco());
               venda.setMesa(vendaBanco.getMesa());
               // The sale date becomes the time of conversion, not the budget's stored date.
               venda.setDtVenda(new Date());
               venda.setNomeCliente(vendaBanco.getNomeCliente());
           
               OrdemServico ordemServico=new OrdemServico();
               // The converter fills the empty OrdemServico from the assembled Venda. Only then is
               // the order passed to the simple service-order form.
               ConversorOrcamentoOrdemServico.converter(ordemServico, venda);
               FormNovaOrdemServicoSimples.getInstancia().setarOS(ordemServico);
               MensagemUtil.mensagemGrande("<html><h2>Orçamento convertido com sucesso...</h2></html>");

                //resetado...
                janela = null;
                // Clears the shared instance, as the Escape action does, so the next getInstancia
                // call builds a new search dialog.
                formPesquisaOrcamentoConverteOsPrisma = null;
                dispose();      
                
            }
        } catch (Exception e) {
            // Any failure in the lookup or conversion is only recorded here; no message is shown
            // and this dialog stays open.
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

}
