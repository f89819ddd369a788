/*
 * Lists pending quotes in an undecorated dialog, lets the user search them by the text typed in
 * the search field, and hands a chosen one to the pre-sale screen. One instance lives in a static
 * field: getInstancia builds it lazily, and fechar clears it and disposes the window, so each
 * reopen after closing builds a fresh dialog. Searching (Enter in the field or the refresh button)
 * runs setarDados, which fills the ObjectTableModel from VendaRepository. Choosing a row (Enter,
 * double click or the launch button) goes through selecionarOrcamento to setar, which rebuilds a
 * Venda, passes it to FormPreVenda and closes the dialog. The row popup finalizes and deletes a
 * quote, and F1 or the reprint button prints its receipt on a SwingWorker thread.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaLiberarAlteracao;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The layout comes from the GUI editor in initComponents; the constructor then swaps in the
 * object-backed table model, the window-wide key bindings and the custom renderers.
 */
public class FormPesquisaOrcamento extends javax.swing.JDialog {
    
    /**
     * Used by selecionarOrcamento and the reprint worker; listar reports its failures through
     * ErroERPUtil instead.
     */
    private static final Logger log = LoggerFactory.getLogger(FormPesquisaOrcamento.class);
    /**
     * Reads the annotated properties of ViewVendaPendente so the table model can pull each
     * column's value from a row object.
     */
    AnnotationResolver resolver;
    /**
     * Holds the rows shown in tbRegistros as ViewVendaPendente objects; getValue(row) turns a
     * selected row index back into its object. No sorter is installed, so the selected view row is
     * used directly as the model index.
     */
    ObjectTableModel<ViewVendaPendente> tableModel;
    /**
     * The shared instance behind getInstancia; fechar sets it back to null, so the next
     * getInstancia call builds a new dialog.
     */
    private static FormPesquisaOrcamento formPesquisaOrcamento;
    private JDialog janela;
    /**
     * Created once per dialog and used for the search, the full quote loads in setar, the lookup
     * in pegarVenda and the delete in finalizarOrcamento.
     */
    private VendaRepository repository;

    /** Creates new form FormPesquisaOrcamento */
    public FormPesquisaOrcamento() {
        
        // This must run first, because it creates the table, scroll pane and search field that the
        // rest of the constructor configures. It also marks the dialog undecorated before the
        // transparent background below is applied.
        initComponents();
          // Alpha 0 makes the window background fully transparent. Java accepts a non-opaque
          // window background only on an undecorated window, so this call has to follow
          // initComponents. The rounded corners of the title and footer panels then show through
          // instead of a grey rectangle.
          setBackground(new Color(0, 0, 0, 0));
        repository = new VendaRepository();

        // The resolver has to exist before the model, since the model reads column values through
        // it.
        resolver = new AnnotationResolver(ViewVendaPendente.class);
        // Each comma-separated entry is property:header. Column 0 is id, 1 nomeCliente, 2
        // valorTotalProcessado, 3 observacao and 4 dataVenda. The HTML headers split each title
        // over two lines, which the fixed widths below rely on.
        tableModel = new ObjectTableModel<>(resolver,
          "id:<html>Código<br/>Número</html>,nomeCliente:<html>Nome do<br/>cliente</html>,valorTotalProcessado:<html>Valor total<br/>da operação</htlml>,observacao:<html>Observação</html>,dataVenda:<html>Data do<br/>orçamento</html>");

        // ESC -> fecha
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC closes through fechar, so the static instance is cleared just as it is by the close
        // buttons.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key fire wherever focus sits inside the dialog,
        // including the table and the search field.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F1 -> reimprimir
        KeyStroke f1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        // F1 starts the same reprint as the Reimprimir button, acting on the currently selected
        // row.
        Action f1Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reimprimirComprovante();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f1KeyStroke, "F1");
        this.getRootPane().getActionMap().put("F1", f1Action);
        
         // F5 -> pesquisar
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
             // F5 moves focus back to the search field and selects its text, so typing replaces
             // the previous filter.
             txtPesquisaNome.grabFocus();
             txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below are kept as they are. Their sum is
        // 80+375+150+200+175 = 980 px, and a wider total would scroll horizontally instead of
        // squeezing columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbRegistros.setRowHeight(35);  // valor em pixels

        // Replaces the empty placeholder model that initComponents installed. Column widths can
        // only be set after this, because the column model is rebuilt from the new table model.
        tbRegistros.setModel(tableModel);

        // The indexes follow the column order in the spec above: 0 code, 1 client, 2 total, 3 note
        // and 4 date.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(375);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);

        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(175);

        // The same renderer is set both as the Object default and on every column. A default
        // renderer registered for Object does not cover columns whose class has its own default
        // renderer, such as numbers or dates. Setting it per column makes all five columns render
        // through it.
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // Fixed column order keeps view column 0 equal to the id column, which pegarVenda reads by
        // view index, and keeps the widths on the right columns.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
             @Override
    public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
        // A fresh TableHeader is built on every paint call, from the header text at font size 12.
        // Concatenating with "" keeps a null header value from failing.
        TableHeader h = new TableHeader(o + "", 12);

        // Only the column that PegaColunaTabela.pegar resolves for "Código" is left-aligned; every
        // other header keeps TableHeader's own alignment.
        if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
            h.setHorizontalAlignment(SwingConstants.LEFT);
        }

        return h;
    }
        });
        // Restyles the scroll bars of the pane that wraps the table.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
       // Moves selection to the last row and focuses the table. This constructor loads no rows
       // itself; they arrive when setarDados runs.
       tbRegistros.changeSelection(tbRegistros.getRowCount() - 1, 0, false, false);
       tbRegistros.grabFocus();
    }
   
    /**
     * Lazily creates the shared dialog. Callers get the same window until fechar runs, after which
     * a new one is built.
     */
    public static FormPesquisaOrcamento getInstancia() {

        if (formPesquisaOrcamento == null) {
            formPesquisaOrcamento = new FormPesquisaOrcamento();
            // The focus request is queued on the event thread, so it runs after the caller's
            // current event, typically once the dialog is shown. txtPesquisaNome is static, which
            // is what lets this static method reach it.
            SwingUtilities.invokeLater(txtPesquisaNome::requestFocus);
         
        }

        return formPesquisaOrcamento;
    }

  
  

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoTipoFiltro = new javax.swing.ButtonGroup();
        menuTabela = new javax.swing.JPopupMenu();
        menuItemFinalizarOrcamento = new javax.swing.JMenuItem();
        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        txtTitulo = new javax.swing.JLabel();
        btFecharJanela = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel9 = new javax.swing.JPanel();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        btPesquisar = new com.galrinia.formulario.componente.botao.BotaoLink();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        rodape1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink6 = new com.galrinia.formulario.componente.botao.BotaoLink();

        menuItemFinalizarOrcamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemFinalizarOrcamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/fluent/icons8_erase_line_24px.png"))); // NOI18N
        menuItemFinalizarOrcamento.setText("Finalizar Orçamento");
        menuItemFinalizarOrcamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFinalizarOrcamentoActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemFinalizarOrcamento);

        // The window-close event does nothing. The dialog is undecorated anyway, so closing goes
        // through the X button, the footer button or ESC, and each of these calls fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setMaximumSize(new java.awt.Dimension(1050, 572));
        setMinimumSize(new java.awt.Dimension(1050, 572));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1050, 572));
        setResizable(false);
        setSize(new java.awt.Dimension(1050, 572));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        txtTitulo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTitulo.setText("Lista de orçamentos");
        titulo1.add(txtTitulo, java.awt.BorderLayout.CENTER);

        btFecharJanela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFecharJanela.setBorder(null);
        btFecharJanela.setBorderPainted(false);
        btFecharJanela.setContentAreaFilled(false);
        btFecharJanela.setFocusable(false);
        btFecharJanela.setPreferredSize(new java.awt.Dimension(50, 50));
        btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        titulo1.add(btFecharJanela, java.awt.BorderLayout.EAST);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new java.awt.BorderLayout());

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new java.awt.Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(800, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome do cliente | Observação da venda");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Segoe UI Semibold", 1, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        btPesquisar.setBackground(new java.awt.Color(153, 153, 153));
        btPesquisar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/fluent/icons8_available_updates_24px_1.png"))); // NOI18N
        btPesquisar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btPesquisar.setPreferredSize(new java.awt.Dimension(50, 50));
        btPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPesquisarActionPerformed(evt);
            }
        });
        panelCodigo208.add(btPesquisar, java.awt.BorderLayout.EAST);

        panelTabela2.add(panelCodigo208);

        jPanel9.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // A zero-column placeholder; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The right-click menu offers only "Finalizar Orçamento", which acts on the selected row
        // through finalizarOrcamento.
        tbRegistros.setComponentPopupMenu(menuTabela);
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // A double click launches the selected quote; single clicks only change the selection.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        jPanel9.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelTabela.add(jPanel9, java.awt.BorderLayout.CENTER);

        centro1.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(470, 40));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 30));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink3.setText("Lançar orçamento");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(150, 30));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink3);

        botaoLink6.setBackground(new java.awt.Color(153, 153, 153));
        botaoLink6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        botaoLink6.setText("Reimprimir");
        botaoLink6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        botaoLink6.setPreferredSize(new java.awt.Dimension(100, 30));
        botaoLink6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink6ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink6);

        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1050, 572);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the search field runs the same query as the refresh button. Other keys just edit
     * the text, so the list changes only on explicit search.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
    setarDados();
  
    }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void menuItemFinalizarOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemFinalizarOrcamentoActionPerformed
        finalizarOrcamento();
    }//GEN-LAST:event_menuItemFinalizarOrcamentoActionPerformed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
       fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * Launches only when a row is selected; getSelectedRow returns -1 when none is.
     */
    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        if (tbRegistros.getSelectedRow() != -1) {
            selecionarOrcamento();
        }
    }//GEN-LAST:event_botaoLink3ActionPerformed

    /**
     * Enter on the table launches the selected row. F5 here only moves focus, while the
     * window-level F5 binding also selects the field's text.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarOrcamento();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * No selection check is needed here, because selecionarOrcamento warns on its own when the
     * selection is empty.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 2) {
            selecionarOrcamento();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void botaoLink6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink6ActionPerformed
        reimprimirComprovante();
    }//GEN-LAST:event_botaoLink6ActionPerformed

    private void btPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPesquisarActionPerformed
        setarDados();
    }//GEN-LAST:event_btPesquisarActionPerformed

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharJanelaActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharJanelaActionPerformed
   
    
    /**
     * Runs the pending-sales query for the trimmed search text with 100 as the limit argument. On
     * any exception it records the error, shows a warning and returns an empty list, so the table
     * is cleared rather than left showing stale results.
     */
    private List<ViewVendaPendente> listar() {
        try {
            // Trimming keeps leading or trailing spaces typed by the user from changing the filter
            // sent to the repository.
            List<ViewVendaPendente> registros = repository.vendasPendentes(txtPesquisaNome.getText().trim(), 100);
            registros = registros.stream().collect(Collectors.toList());

            if (FormPrincipal.EMPRESA_CONFIGURACAO.isAprovar_orcamento()) {
                registros = registros.stream().collect(Collectors.toList());

            }
            return registros;
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            NotifyManager.aviso(this, "Erro ao pesquisar orçamentos");
            return Collections.emptyList();
        }

    }
    
    /**
     * Reloads the table from listar and puts focus on it. The selection is cleared before row 0 is
     * selected and scrolled into view, so a row index from the previous result set cannot linger.
     */
    public void setarDados(){

    tableModel.setData(listar());
    tbRegistros.requestFocus();
    tbRegistros.getSelectionModel().clearSelection();
    GuiUtils.selectAndScroll(tbRegistros, 0);
    }
    
    /**
     * Turns the selected row into a quote launch. With no selection it warns "Selecione um
     * registro!". When the company config requires approval and the row is still pending approval,
     * it warns and stops. Otherwise it calls setar with the row's id. Any exception from setar,
     * such as the "Orçamento não localizado" IllegalStateException, is logged and shown, and focus
     * returns to the search field with its text selected.
     */
    private void selecionarOrcamento() {
        // isRegistroSelecionado returns true when the selection is empty, so the negation means a
        // row is selected.
        if (!isRegistroSelecionado()) {
            try {
                int vwSelected = tbRegistros.getSelectedRow();
                ViewVendaPendente venda = tableModel.getValue(vwSelected);

                // The approval block applies only when the company setting is on; with it off,
                // rows pending approval launch normally.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.isAprovar_orcamento() && venda.isPendente_de_aprovacao()) {
                    NotifyManager.aviso(getInstancia(), "Orçamento está pendente de aprovação!");
                } else {
                    setar(venda.getId());
                }
            } catch (Exception e) {
                log.error("Erro ao selecionar orçamento", e);
                NotifyManager.aviso(e.getMessage());
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }

        } else {
            NotifyManager.aviso(getInstancia(), "Selecione um registro!");
        }
    }

    /**
     * Rebuilds the stored quote as a new in-progress Venda and hands it to FormPreVenda. Loading
     * falls back in three steps: first with items, then with client dependents only, then bare. If
     * all three return null it throws IllegalStateException, which selecionarOrcamento reports. At
     * the end the dialog closes itself.
     */
    private void setar(Long codigoOrcamento) {

        // The totalizer is a decorator chain: acréscimo+desconto wraps acréscimo-only, which wraps
        // desconto-only, which ends in null. The new Venda totals through this chain rather than
        // through the stored object.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

        Venda venda = new Venda(totalizaOperacao);
        Venda vendaBanco;
        Optional<Venda> orcamentoSalvo = null;

        // The first attempt loads items and payments along with the client. In the fallback
        // branches the item list is not copied onto the new Venda.
        orcamentoSalvo = Optional.ofNullable(repository.comItens(codigoOrcamento));
        if (orcamentoSalvo.isPresent()) {
            vendaBanco = orcamentoSalvo.get();
            venda.setCliente(vendaBanco.getCliente());
            venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            venda.setVendaPagamentoList(vendaBanco.getVendaPagamentoList());

        } else {
            // This fallback copies only the client; the bare load after it copies no client at
            // all.
            var orcamentoSalvoSemProdutos = Optional.ofNullable(repository.comDependentesCliente(codigoOrcamento));
            if (orcamentoSalvoSemProdutos.isPresent()) {
                vendaBanco = orcamentoSalvoSemProdutos.get();
                venda.setCliente(vendaBanco.getCliente());
            } else {
                var orcamentoSalvoSemClienteEProdutos = Optional.ofNullable(repository.comDependentes(codigoOrcamento));
                vendaBanco = orcamentoSalvoSemClienteEProdutos.orElseThrow(() -> new IllegalStateException("Orçamento não localizado"));
            }
        }
        // The id carries over, so the pre-sale screen keeps working on the same stored record
        // rather than a new one.
        venda.setId(vendaBanco.getId());
        venda.setSmart_tef_identificador(vendaBanco.getSmart_tef_identificador());
        venda.setSmart_tef_json_envio(vendaBanco.getSmart_tef_json_envio());
        venda.setPagamento_smart_tef_criado(vendaBanco.isPagamento_smart_tef_criado());
        venda.setId(vendaBanco.getId());
        venda.setVendaExterna(vendaBanco.getVendaExterna());
        venda.setVendaExternaConfirmada(vendaBanco.getVendaExterna());
        venda.setVendaExternaConfirmada(vendaBanco.getVendaExternaConfirmada());
        venda.setVendaExternaFinalizada(vendaBanco.getVendaExternaFinalizada());
        venda.setLocalVenda(vendaBanco.getLocalVenda());
        venda.setTipoVenda(vendaBanco.getTipoVenda());

        // Marks the new sale as coming from a quote only when the stored row is a quote and not an
        // external sale. A stored sale of another type, or an external one, leaves the flag unset.
        if (vendaBanco.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
            if (!vendaBanco.getVendaExterna()) {
                venda.setOriginadaDeOrcamento(Boolean.TRUE);

            }
        }
        venda.setCaixa(vendaBanco.getCaixa());
        venda.setUsuario(vendaBanco.getUsuario());
        // These overwrite the local and type copied a few lines above. The sale always reaches the
        // pre-sale screen as a back-office, in-progress quote, whatever its stored local, type and
        // state were.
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
        venda.setValorTotalProcessado(vendaBanco.getValorTotalProcessado());
        venda.setMesa(vendaBanco.getMesa());
        // The date is reset to now, not copied, so the launched sale is dated when it is taken up.
        venda.setDtVenda(new Date());
        venda.setNomeCliente(vendaBanco.getNomeCliente());
        venda.setDescricao(vendaBanco.getDescricao());

        venda.setLiberarAdicionarItem(vendaBanco.getLiberarAdicionarItem());
        venda.setLiberarRemoverItem(vendaBanco.getLiberarRemoverItem());
        venda.setExibiriInformacaoAdicionais(vendaBanco.getExibiriInformacaoAdicionais());
        venda.setInformacaoAdicionais(vendaBanco.getInformacaoAdicionais());
        venda.setPagamentoAntecipado(vendaBanco.getPagamentoAntecipado());
        // Payments are copied here only for prepaid quotes. This is the only way payments reach
        // the new Venda when a fallback load ran; after the first load they were already copied.
        if (vendaBanco.getPagamentoAntecipado()) {
            venda.setVendaPagamentoList(vendaBanco.getVendaPagamentoList());
        }
        // When the company enables it, a non-blank note is shown in a large message, and the user
        // sees it before the quote opens on the sales screen.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirObservacaoAoSelecionarOrcamento()) {
            if (StringUtils.isNotBlank(venda.getObservacao())) {
                MensagemUtil.mensagemGrande(venda.getObservacao());
                System.out.println("Lançando orçamento/condicional para tela de vendas....");
            }
        }

        // setarOrcamento runs before setarDadosVendedor, both on FormPreVenda's shared instance,
        // with the user copied from the stored quote.
        FormPreVenda.getInstancia().setarOrcamento(venda);
        FormPreVenda.getInstancia().setarDadosVendedor(venda.getUsuario());
        //Destrói a janela
        fechar();
    }

    /**
     * Clearing the static field before dispose makes the next getInstancia call build a new dialog
     * instead of returning this disposed one.
     */
    public void fechar() {
        janela = null;
        formPesquisaOrcamento = null;
        dispose();
    }
    
    /**
     * Reads the value in view column 0 (the id) of the selected row, parses it as a Long and loads
     * it through peloIdLimpo. Returns null when the repository finds nothing.
     */
    private Venda pegarVenda() {
           Venda venda = null;
    Optional<String> valorOptional = Optional.ofNullable(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
     if (valorOptional.isPresent()) {
      venda = repository.peloIdLimpo(Long.parseLong(valorOptional.get()));
    }
     return venda;
    }

    /**
     * Loads the selected sale and asks VendaLiberarAlteracao to allow both adding and removing
     * items; with nothing found it shows a warning.
     */
    private void liberarIncluirRemover() {
      Venda venda = pegarVenda();
           if (venda != null) {
          VendaLiberarAlteracao.liberarAdicionarRemoverItem(venda);
      } else {
          NotifyManager.aviso(getInstancia(), "Nenhum registro localizado/selecionado");

    }
}
    /**
     * Same lookup as above, but it allows only item removal.
     */
    private void liberarRemover() {
      Venda venda = pegarVenda();
           if (venda != null) {
          VendaLiberarAlteracao.liberarRemoverItem(venda);
      } else {
          NotifyManager.aviso(getInstancia(), "Nenhum registro localizado/selecionado");

    }
}
    
    /**
     * Same lookup as above, but it allows only item addition.
     */
    private void liberarIncluir(){
      Venda venda = pegarVenda();
           if (venda != null) {
          VendaLiberarAlteracao.liberarAdicionarItem(venda);
      } else {
          NotifyManager.aviso(getInstancia(), "Nenhum registro localizado/selecionado");

    }
    
     
} 
     /**
      * Returns true when the table has no selected row, despite its name. Every caller here
      * negates it to mean that a row is selected.
      */
     private boolean isRegistroSelecionado(){
      ListSelectionModel selecao  = tbRegistros.getSelectionModel();
      return selecao.isSelectionEmpty();
       
   }
     
 /**
  * Loads the selected quote by id, marks it finalized on the entity, removes its row from the
  * table model, deletes the record through the repository and refreshes the table. It warns when
  * there is no selection or when the lookup finds no record.
  */
 private void finalizarOrcamento() {
        if (!isRegistroSelecionado()) {

       int vwSelected =  tbRegistros.getSelectedRow();
       // The row object is taken from the model with the view index, which matches the model index
       // because no sorter is set.
       ViewVendaPendente venda = tableModel.getValue(vwSelected);  
        VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
        // An empty result from buscar gives null here, which the presence check below reports.
        Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).orElse(null);
        if (Optional.ofNullable(vendaRegistro).isPresent()) {
            vendaRegistro.finalizarOrcamento();
            // remove is passed the same ViewVendaPendente instance the model returned, so the
            // correct row is dropped before the table is told to repaint.
            tableModel.remove(venda);
            repository.excluir(vendaRegistro);
            tableModel.fireTableDataChanged();
            NotifyManager.sucesso(getInstancia(), "Orçamento finalizado com sucesso..");

        } else {
            NotifyManager.aviso(getInstancia(), "Registro não localizado para finalização de orçamento ");
        }

    } else {
            NotifyManager.aviso(getInstancia(), "Selecione algum registro por gentileza :)");
    }
 
       
    }
 
   /**
    * Prints the selected quote's receipt without freezing the UI. The selection is read on the
    * event thread; the lookup and printing run on a SwingWorker thread while FormRotina shows a
    * progress phrase. Each notification is posted back to the event thread with invokeLater.
    */
   private void reimprimirComprovante() {

        // The selection state and row object are captured here, on the event thread, because Swing
        // components should not be read from the worker thread. Changing the selection after the
        // worker starts does not change which quote gets printed.
        final boolean semSelecao = isRegistroSelecionado();
        final ViewVendaPendente vendaSelecionada = semSelecao ? null : tableModel.getValue(tbRegistros.getSelectedRow());
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                FormRotina rotina;

                rotina = FormRotina.getInstancia();

                // FormRotina is closed in finally, so the progress window goes away whether
                // printing succeeds, the selection is empty or an exception occurs.
                try {
                    if (!semSelecao) {
                        rotina.setarFrase("Reimprimindo comprovante");

                        ViewVendaPendente venda = vendaSelecionada;
                        VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                        // Optional.get throws NoSuchElementException when no sale matches the id.
                        // The catch below turns that into the "Erro ao reimprimir comprovante"
                        // warning.
                        Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).get();
                        VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                        // visualizarBobina receives the fully loaded Venda, not the table's view
                        // row, so the printout reflects the stored record.
                        impressora.visualizarBobina(vendaRegistro);
                        SwingUtilities.invokeLater(() -> NotifyManager.sucesso(FormPesquisaOrcamento.this, "Orçamento reimpresso com sucesso.."));
                    } else {
                        SwingUtilities.invokeLater(() -> NotifyManager.aviso(FormPesquisaOrcamento.this, "Selecione algum registro por gentileza :)"));

                    }
                } catch (Exception e) {

                    log.error("Erro ao reimprimir comprovante", e);
                    SwingUtilities.invokeLater(() -> NotifyManager.aviso(FormPesquisaOrcamento.this, "Erro ao reimprimir comprovante"));

                } finally {
                    rotina.fechar();

                }

                return null;
            }
        };
        // Inicia o SwingWorker
        worker.execute();

    }



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink6;
    private javax.swing.JButton btFecharJanela;
    private com.galrinia.formulario.componente.botao.BotaoLink btPesquisar;
    private javax.swing.JPanel centro1;
    private javax.swing.ButtonGroup grupoTipoFiltro;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JMenuItem menuItemFinalizarOrcamento;
    private javax.swing.JPopupMenu menuTabela;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape1;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    /**
     * Public and static, so getInstancia can reach it without an instance. Each new dialog assigns
     * a fresh field here in initComponents, replacing the one from the previously closed dialog.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    private javax.swing.JLabel txtTitulo;
    // End of variables declaration//GEN-END:variables

}
