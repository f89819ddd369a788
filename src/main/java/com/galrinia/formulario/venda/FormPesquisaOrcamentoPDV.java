/*
 * Lists pending quotes, or proposals when the checkbox is ticked, and lets the operator load one
 * into the sale screen, reprint it, finalize it or grant item-edit permissions on it. Enter in
 * either search field calls setarDados, which fills the table with the result of listar; listar
 * builds a VendaFiltro from the fields, the checkbox, the logged-in user's group and the company
 * settings. A double-click or Enter on a row runs setarOrcamento, which copies the stored sale
 * into a new Venda and passes it to FormVendaTabela. getInstancia keeps one shared dialog in a
 * static field, and the Escape action, fecharJanela and a successful load clear that field before
 * disposing, so the next call builds a fresh dialog. The popup menu and the buttons go through
 * imprimir, finalizarOrcamento and the three liberar methods, and each of them acts on the
 * selected row.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.helpers.venda.VendaLiberarAlteracao;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaOrcamentoPDV extends javax.swing.JDialog {

    /**
     * The resolver reads the ViewVendaPendente annotations so the table model can map the column
     * spec below onto its fields.
     */
    AnnotationResolver resolver = new AnnotationResolver(ViewVendaPendente.class);
    /**
     * Each entry is "field:header", listed in display order. The constructor's width settings
     * index these five columns from 0 to 4, and setarOrcamento reads column 0 as the sale id, so
     * reordering the entries changes both.
     */
    final ObjectTableModel<ViewVendaPendente> tableModel = new ObjectTableModel(resolver, "id,valorTotalProcessado:TOTAL,descricao:CLIENTE,observacao:OBSERVAÇÃO,dataVenda:DT_ORÇAMENTO");
    List<ViewVendaPendente> produtos = new LinkedList<>();

    private VendaRepository repository;
    /**
     * Shared instance handed out by getInstancia. Every close path sets it back to null so a
     * disposed dialog is not returned again.
     */
    private static FormPesquisaOrcamentoPDV formPesquisaOrcamentoPDV;
    /**
     * Cleared together with the shared instance on each close path.
     */
    private JDialog janela;

    public FormPesquisaOrcamentoPDV() {
        initComponents();
        // listar, setarOrcamento, imprimir, pegarVenda and finalizarOrcamento all query through
        // this one repository.
        repository = new VendaRepository();

        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has focus. The action
        // clears the static instance before disposing, so getInstancia builds a new dialog next
        // time.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction;

        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                janela = null;
                formPesquisaOrcamentoPDV = null;
                dispose();

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 moves focus back to the name field and selects its text, so typing a new term
        // replaces the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action;

        f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // Auto-resize is off so the preferred widths set below are kept; the table then scrolls
        // sideways instead of squeezing the columns.
        tbOrcamentos.setAutoResizeMode(tbOrcamentos.AUTO_RESIZE_OFF);
        tbOrcamentos.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();

        // JTable picks a renderer by the class the model reports for each column. The Long id and
        // the text columns share the font renderer, the BigDecimal total uses the currency
        // renderer and the LocalDateTime date uses the date renderer.
        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(Object.class, renderer);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(LocalDateTime.class, dataRenderer);

        // Replaces the placeholder DefaultTableModel from initComponents. This must come before
        // the width lines, because setting a model rebuilds the column model and would drop the
        // widths.
        tbOrcamentos.setModel(tableModel);

        // The widths follow the five spec columns: id, total, client, observation and date.
        // Together they are 50+100+300+300+200 = 950 px, wider than the 830 px scroll pane, so the
        // last columns are reached by scrolling.
        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(200);

        // For groups without the edit-release permission, all three release buttons are disabled.
        // listar checks the same flag when it decides whether to pass add and remove filters.
        if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarEdicaoPedido()) {
            btLiberarIncluirItens.setEnabled(false);
            btLiberarRemoveritens.setEnabled(false);
            btLiberarRemoverAdicionarItens.setEnabled(false);
        }
    }

    /**
     * Lazily creates the shared dialog. Later calls return the same object until a close path
     * nulls the static field.
     */
    public static FormPesquisaOrcamentoPDV getInstancia() {

        if (formPesquisaOrcamentoPDV == null) {
            formPesquisaOrcamentoPDV = new FormPesquisaOrcamentoPDV();

            // The focus request is deferred with invokeLater so it runs after the current event
            // finishes. txtPesquisaNome is static, which is what lets this static context reach
            // it.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });

        }
        return formPesquisaOrcamentoPDV;
    }

    /**
     * Builder-generated layout: absolute positions inside an internal frame, a popup menu on the
     * table, and listeners that only delegate to the handler methods below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbOrcamentos = new javax.swing.JTable();
        txtPropostas = new javax.swing.JCheckBox();
        txtPesquisaNumero = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        btLiberarRemoverAdicionarItens = new javax.swing.JButton();
        btLiberarRemoveritens = new javax.swing.JButton();
        btLiberarIncluirItens = new javax.swing.JButton();

        jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        jMenuItem1.setText("Imprimir orçamento");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        jMenuItem2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/finalizado.png"))); // NOI18N
        jMenuItem2.setText("Finalizar Orçamento");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem2);

        // The window close button does nothing and the dialog is undecorated, so the Escape
        // action, fecharJanela and the handlers that clear the shared instance are the ways out.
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
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 30, 700, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Número");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 130, -1));

        tbOrcamentos.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model that the constructor replaces with tableModel.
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
        // The popup gives right-click access to print and finalize, both of which act on the
        // selected row.
        tbOrcamentos.setComponentPopupMenu(jPopupMenu1);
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

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 830, 370));

        // This checkbox switches listar between proposals (ticked) and quotes (unticked).
        txtPropostas.setText("Proposta");
        jPanel1.add(txtPropostas, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 0, 80, -1));

        // Capped at 10 characters by TextFieldLimit. listar parses this text with Long.parseLong
        // outside its try block.
        txtPesquisaNumero.setDocument(new TextFieldLimit(10, true));
        txtPesquisaNumero.setFont(new java.awt.Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNumero.setOpaque(false);
        txtPesquisaNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNumeroKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 130, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel3.setText("Descrição / Nome do cliente");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 10, 570, -1));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        jButton1.setText("Reimprimir orçamento selecionado na lista");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 430, 830, 30));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 840, 460));

        // A 1x3 grid so the three release buttons split the bottom strip equally.
        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btLiberarRemoverAdicionarItens.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btLiberarRemoverAdicionarItens.setText("Liberar incluir e remover itens");
        btLiberarRemoverAdicionarItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarRemoverAdicionarItensActionPerformed(evt);
            }
        });
        jPanel2.add(btLiberarRemoverAdicionarItens);

        btLiberarRemoveritens.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btLiberarRemoveritens.setText("Liberar remover itens");
        btLiberarRemoveritens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarRemoveritensActionPerformed(evt);
            }
        });
        jPanel2.add(btLiberarRemoveritens);

        btLiberarIncluirItens.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btLiberarIncluirItens.setText("Liberar incluir itens");
        btLiberarIncluirItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarIncluirItensActionPerformed(evt);
            }
        });
        jPanel2.add(btLiberarIncluirItens);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 460, 840, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 847, 533);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a double click loads the quote; a single click just selects the row.
     */
    private void tbOrcamentosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbOrcamentosMouseClicked
        if (evt.getClickCount() == 2) {
            setarOrcamento();
        }
    }//GEN-LAST:event_tbOrcamentosMouseClicked

    private void tbOrcamentosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbOrcamentosKeyPressed
        // Enter loads only when a row is selected, because setarOrcamento reads the value at
        // getSelectedRow.
        if (evt.getKeyCode() == evt.VK_ENTER) {

            if (tbOrcamentos.getSelectedRow() != -1) {
                setarOrcamento();
            }

        } else if (evt.getKeyCode() == evt.VK_F5) {
            // Same target as the window-level F5 binding, but the existing text is not selected.
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbOrcamentosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Enter in the name field reruns the whole search with both fields and the checkbox.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void txtPesquisaNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNumeroKeyPressed
        // The number field triggers the same search, so the id and the name are combined in one
        // filter.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNumeroKeyPressed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        // The popup item and the bottom button both print the selected row through imprimir.
        imprimir();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        imprimir();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void btLiberarRemoverAdicionarItensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarRemoverAdicionarItensActionPerformed
        // Each release button reaches VendaLiberarAlteracao through pegarVenda: this one allows
        // adding and removing, the next removing only, the last adding only.
        liberarIncluirRemover();
    }//GEN-LAST:event_btLiberarRemoverAdicionarItensActionPerformed

    private void btLiberarRemoveritensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarRemoveritensActionPerformed
       liberarRemover();
    }//GEN-LAST:event_btLiberarRemoveritensActionPerformed

    private void btLiberarIncluirItensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarIncluirItensActionPerformed
       liberarIncluir();
    }//GEN-LAST:event_btLiberarIncluirItensActionPerformed

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        // Finalizing is reachable only from the table popup menu.
        finalizarOrcamento();
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    /**
     * Builds the filter from the screen state and the logged-in user, then asks the repository for
     * matching view rows. It returns an empty list when the query throws.
     */
    private List<ViewVendaPendente> listar() {

        VendaFiltro filtro = new VendaFiltro();

        // Ticked means proposals in state PROPOSTA; otherwise it looks for quotes still in
        // ANDAMENTO.
        if (txtPropostas.isSelected()) {
            filtro.setTipoVenda(ETipoVenda.PROPOSTA);
            filtro.setEstadoVenda(EEstadoVendaEnun.PROPOSTA);
        } else {
            filtro.setTipoVenda(ETipoVenda.ORCAMENTO);
            filtro.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        // The name text goes into the filter as typed, even when the field is blank.
        filtro.setDescricao(txtPesquisaNome.getText());

        // The id is added only when the number field has text; for example, "125" narrows the
        // search to sale 125 together with the description.
        if (txtPesquisaNumero.getText().length() > 0) {
            filtro.setId(Long.parseLong(txtPesquisaNumero.getText()));
        }

        //VERIFICA SE O USUARIO AUTENTICADO TEM PERMISSÃO DE INCLUIR E REMOVER ITENS.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaHabilitarEdicaoDeVenda() && !FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarEdicaoPedido()) {
            // Reached only when the company allows sale editing and the group lacks full edit
            // release. The filter then carries the group's own add-item and remove-item flags, for
            // example true and false for a group that may add but not remove.
            filtro.setLiberarAdicionarItem(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAdicionarItemPedido());
            filtro.setLiberarRemoverItem(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverItemPedido());
        }

        // When the company limits quote visibility to the operator and the group may not see all
        // quotes, the filter is narrowed to the logged-in user's id.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getHabilitarVisaoDeOrcamentoSomenteOperador() && !FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarOrcamentoTodos()) {
            filtro.setIdusuarioFiltro(FormPrincipal.USUARIO_AUTENTICADO.getId());
        }

        // This default is returned if the query throws, so setarDados shows an empty table instead
        // of the exception reaching the key handler.
        List<ViewVendaPendente> list = new LinkedList<>();

        try {

            list = repository.filtradosView(filtro);

        } catch (Exception e) {
            // Failures are recorded through ErroERPUtil; nothing is shown to the user here.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {

        }

        return list;

    }

    /**
     * Public entry point for a new search. It replaces the table data, then moves focus and the
     * selection to the table.
     */
    public void setarDados() {

        tableModel.setData(listar());
        tbOrcamentos.requestFocus();
        // Clearing and then selecting index 0 puts the highlight on the first result, so Enter can
        // open it at once.
        tbOrcamentos.getSelectionModel().clearSelection();
        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);

    }

    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbOrcamentos = tbVendasOrcamento;
    }

    /**
     * Loads the selected row's sale and rebuilds it as a new Venda for the sale screen, then
     * closes this dialog. On any exception it closes the progress indicator, logs the error and
     * leaves the dialog open.
     */
    private void setarOrcamento() {

        Venda vendaBanco = null;

        try {

            // The progress indicator is closed both on the success path and in the catch block.
            ProcessandoRotina.exibir();

            // Each totalization object takes the next one as its constructor argument, and the
            // innermost one gets null. The new Venda uses this chain for its totals.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            Venda venda = new Venda(totalizaOperacao);

            // The id comes from column 0 of the selected row as text and is parsed as a long for
            // each lookup below.
            Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {
                //Verifica que o orçamento existe na base e força o valor para uma nova variável
                String valor = valorOptional.get();
                // It first tries to load the sale with its items. If that returns null, it tries
                // with client dependents, then with plain dependents, all by the same id.
                Optional<Venda> orcamentoSalvo = Optional.ofNullable(repository.comItens(Long.parseLong(valorOptional.get())));

                if (orcamentoSalvo.isPresent()) {
                    vendaBanco = orcamentoSalvo.get();

                    venda.setCliente(vendaBanco.getCliente());
                    venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());

                } else {
                    // In this fallback only the client is copied; the item list keeps whatever the
                    // new Venda starts with.
                    Optional<Venda> orcamentoSalvoSemProdutos = Optional.ofNullable(repository.comDependentesCliente(Long.parseLong(valorOptional.get())));

                    if (orcamentoSalvoSemProdutos.isPresent()) {
                        vendaBanco = orcamentoSalvoSemProdutos.get();

                        venda.setCliente(vendaBanco.getCliente());

                    } else {
                        // In the last fallback neither the client nor the items are copied.
                        Optional<Venda> orcamentoSalvoSemClienteEProdutos = Optional.ofNullable(repository.comDependentes(Long.parseLong(valorOptional.get())));
                        vendaBanco = orcamentoSalvoSemClienteEProdutos.get();
                    }
                }

                //Joga o registro encontrado no banco para uma nova venda.
                venda.setId(vendaBanco.getId());

                // Only records stored as ORCAMENTO are flagged as coming from a quote, so
                // proposals opened with the checkbox ticked are not flagged.
                if (vendaBanco.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {

                    venda.setOriginadaDeOrcamento(Boolean.TRUE);
                }

                venda.setCaixa(vendaBanco.getCaixa());
                venda.setUsuario(vendaBanco.getUsuario());

                // The reopened type is chosen here, whatever was stored. External sales come back
                // as MOBILE comandas and the rest as RETAGUARDA quotes, and both are in ANDAMENTO.
                if (vendaBanco.getVendaExterna()) {

                    venda.setLocalVenda(ELocalVenda.MOBILE);
                    venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO); //andamento
                    venda.setTipoVenda(ETipoVenda.COMANDA); //comanda
                } else {
                    venda.setLocalVenda(ELocalVenda.RETAGUARDA); //retaguarda
                    venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO); //andamento
                    venda.setTipoVenda(ETipoVenda.ORCAMENTO); //orcamento
                }

                venda.setObservacao(vendaBanco.getObservacao());

                // All money values are copied as stored, so the sale screen starts from the saved
                // totals.
                venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
                venda.setValorAvista(vendaBanco.getValorAvista());
                venda.setValorCredito(vendaBanco.getValorCredito());
                venda.setValorDesconto(vendaBanco.getValorDesconto());
                venda.setValorLiquido(vendaBanco.getValorLiquido());
                venda.setValorRecebido(vendaBanco.getValorRecebido());
                venda.setValorTotal(vendaBanco.getValorTotal());
                venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
                venda.setValorTroco(vendaBanco.getValorTroco());
                venda.setValorTotalProcessado(vendaBanco.getValorTotalProcessado());

                venda.setMesa(vendaBanco.getMesa());
                venda.setNomeCliente(vendaBanco.getNomeCliente());
                // Marks where the quote was closed. An observation "ABC" becomes "ABC - FECHADO NO
                // PDV", and an empty one becomes "ORCAMENTO FECHADO NO PDV". This replaces the
                // observation set earlier.
                venda.setObservacao(vendaBanco.getObservacao().length() > 0 ? vendaBanco.getObservacao() + " - FECHADO NO PDV" : "ORCAMENTO FECHADO NO PDV");
                venda.setDescricao(vendaBanco.getDescricao());

                // The sale date is reset to the current time instead of keeping the quote's date.
                venda.setDtVenda(new Date());
                venda.setLiberarAdicionarItem(vendaBanco.getLiberarAdicionarItem());
                venda.setLiberarRemoverItem(vendaBanco.getLiberarRemoverItem());

                // The stored sale's user is placed on the sale screen before its setarOrcamento
                // runs, so it is already set when that screen takes the sale.
                FormVendaTabela.getInstancia().usuarioVenda = vendaBanco.getUsuario();
                FormVendaTabela.getInstancia().setarOrcamento(venda);

                // Only this success path closes the progress indicator and clears the shared
                // instance before disposing.
                ProcessandoRotina.fechar();

                janela = null;
                formPesquisaOrcamentoPDV = null;
            }

            dispose();

        } catch (Exception e) {

            // Any failure during the lookups, parsing or copying ends here. The shared instance is
            // kept, so the dialog can be tried again.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        } finally {

        }

    }

    /**
     * Same close sequence as the Escape action: it clears both references, then disposes.
     */
    void fecharJanela() {
        janela = null;
        formPesquisaOrcamentoPDV = null;
        dispose();
    }

    /**
     * Prints the selected row's sale with chamarBobina. The sale is loaded with comItens and then
     * reloaded according to its flags before printing.
     */
    private void imprimir() {

        //VERIFICA SE ALGUM REGISTRO FOI SELECIONADO
        if (!isRegistroSelecionado()) {

            //Valida a linha que está sendo selecionada no momento.
            int vwSelected = tbOrcamentos.getSelectedRow(); //pega a posição a linha que está selecionada
            // The selected view row is used directly as the model index; this class sets no row
            // sorter on the table.
            ViewVendaPendente registro = tableModel.getValue(vwSelected);

            Venda venda = repository.comItens(registro.getId());

            if (venda != null) {

                // Sales flagged with a client are reloaded with comItens. Sales without a client
                // are reloaded with comItensSemCliente unless they are MOBILE, in which case the
                // first load is printed.
                if (venda.getVendaComCliente()) {
                    venda = repository.comItens(venda.getId());
                } else {

                    if (!venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {

                        venda = repository.comItensSemCliente(venda.getId());
                    }
                }

                VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                impressora.chamarBobina(venda);

            } else {
                // A null lookup means the listed id is no longer in the database.
                MensagemUtil.mensagemGrande("Orçamento não localizado para impressão [ Não encontrado no banco ]");
            }

        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)", "Reimpressão de vendas", JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Returns true when nothing is selected, so every caller negates it to mean "a row is
     * selected".
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Returns null when no row is selected, otherwise the result of peloIdLimpo. Callers show the
     * same message in both null cases.
     */
    private Venda pegarVenda() {
        Venda venda = null;
        if (!isRegistroSelecionado()) {

            //Valida a linha que está sendo selecionada no momento.
            int vwSelected = tbOrcamentos.getSelectedRow(); //pega a posição a linha que está selecionada
            ViewVendaPendente registro = tableModel.getValue(vwSelected);
            venda = repository.peloIdLimpo(registro.getId());

        }

        return venda;
    }

    private void liberarIncluirRemover() {

        // If no row is selected, the user gets the not-found message and VendaLiberarAlteracao is
        // not called.
        Venda venda = pegarVenda();

        if (venda != null) {
            VendaLiberarAlteracao.liberarAdicionarRemoverItem(venda);
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro localizado/selecionado");
        }
    }

    private void liberarRemover() {

        Venda venda = pegarVenda();

        if (venda != null) {
            VendaLiberarAlteracao.liberarRemoverItem(venda);
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro localizado/selecionado");
        }
    }

    private void liberarIncluir() {

        Venda venda = pegarVenda();

        if (venda != null) {
            VendaLiberarAlteracao.liberarAdicionarItem(venda);
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro localizado/selecionado");
        }
    }

    /**
     * Requires a selected row and the group's finalize permission. It then looks up the full sale,
     * asks for an extra authorization, finalizes it, removes its row and deletes it through the
     * repository.
     */
    private void finalizarOrcamento() {

        //Verifica se há registro selecionado e se o usuario autenticado tem permissão para finalizar o orçamento.
        if (!isRegistroSelecionado()) {
            // Users without the finalize permission get the standard no-permission message
            // instead.
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaFinalizarOrcamento()) {

                ProcessandoRotina.exibir();

                //Valida a linha que está sendo selecionada no momento.
                int vwSelected = tbOrcamentos.getSelectedRow(); //pega a posição a linha que está selecionada
                ViewVendaPendente venda = tableModel.getValue(vwSelected);

                ProcessandoRotina.exibir();

                VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                // An empty Optional from buscar becomes null here and is checked just below.
                Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).orElse(null);

                ProcessandoRotina.fechar();

                if (Optional.ofNullable(vendaRegistro).isPresent()) {

                    // If the authorization is declined, nothing is changed and no message is
                    // shown.
                    if (ChamarDialog.confirmarAutorizacao()) {

                        ProcessandoRotina.exibir();

                        // The entity is finalized first, then its view row is removed from the
                        // model, and only then is the sale passed to repository.excluir.
                        // fireTableDataChanged repaints the table afterwards.
                        vendaRegistro.finalizarOrcamento();

                        tableModel.remove(venda);
                        repository.excluir(vendaRegistro);

                        tableModel.fireTableDataChanged();

                        ProcessandoRotina.fechar();

                        MensagemUtil.mensagemGrande("Orçamento finalizado com sucesso..");

                    }

                } else {
                    MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
                }

            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)");
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables

    private javax.swing.JButton btLiberarIncluirItens;
    private javax.swing.JButton btLiberarRemoverAdicionarItens;
    private javax.swing.JButton btLiberarRemoveritens;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbOrcamentos;
    /**
     * Both search fields are static so the static getInstancia can focus the name field. Each new
     * instance's initComponents reassigns them.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    public static javax.swing.JTextField txtPesquisaNumero;
    /**
     * Read by listar to choose between proposals and quotes.
     */
    private javax.swing.JCheckBox txtPropostas;
    // End of variables declaration//GEN-END:variables
}
