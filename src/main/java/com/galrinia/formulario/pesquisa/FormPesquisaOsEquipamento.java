/*
 * A modal search dialog that looks up OsEquipamento records by name and hands the chosen one back
 * to the caller. getInstancia builds the dialog if needed, shows it, and returns the selection
 * once the dialog is disposed. Pressing Enter in the name field runs the query on a SwingWorker
 * and puts the rows into an ObjectTableModel. A click, Enter or the select button stores the row
 * in a static field and closes the dialog. The static instance and the static selection are reset
 * when the window closes and when it opens, so each call starts with an empty result.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.OsEquipamento;
import com.galrinia.repositorio.OsEquipamentoRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormPesquisaOsEquipamento extends javax.swing.JDialog{
    
    private static final Logger log = LoggerFactory.getLogger(FormPesquisaOsEquipamento.class);
    /**
     * Holds the last search task so a new search can cancel one still running; stays null until
     * the first Enter in the name field.
     */
    private SwingWorker worker;
    
    /**
     * Static so getInstancia can read it after the dialog instance is gone. Set by
     * selecionarRegistro and cleared in formWindowOpened.
     */
    private static OsEquipamento registroSelecinado;
    private OsEquipamentoRepository repository;
    private AnnotationResolver resolver = new AnnotationResolver(OsEquipamento.class);
    /**
     * Each comma-separated entry maps an OsEquipamento property (id, nome) to a column title,
     * giving two columns in that order. The width settings in the constructor rely on that order.
     */
    private final ObjectTableModel<OsEquipamento> tableModel = new ObjectTableModel<>(resolver, "id:<html>Código</html>,nome:<html>Nome</html>");
    /**
     * The single open dialog, if any; formWindowClosed sets it back to null, so the next
     * getInstancia call builds a new one.
     */
    private static FormPesquisaOsEquipamento formTela;
    
    /**
     * A true modal argument makes the dialog APPLICATION_MODAL, so setVisible blocks the caller
     * until the dialog is disposed. That blocking is what lets getInstancia return the selection
     * straight after showing it.
     */
    public FormPesquisaOsEquipamento(java.awt.Window parent, boolean modal) {
        super(parent);
        super.setModalityType(modal ? JDialog.ModalityType.APPLICATION_MODAL : JDialog.ModalityType.MODELESS);
        initComponents();
        // A fully transparent background is only accepted on an undecorated window, so
        // initComponents must have called setUndecorated(true) before this line. The rounded
        // panels then paint the visible shape.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        repository = new OsEquipamentoRepository();
    
        //Evento ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC close the dialog whichever child holds the focus,
        // including the table and the text field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        //Evento F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 returns the user to the name field with its text selected, so typing replaces the
        // previous search.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replacing the model rebuilds the columns from tableModel. The empty model set in
        // initComponents has no columns, so the width calls below only work after this line.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        
        //Tratar o nome da coluna
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A new TableHeader is built for every header cell. Only the column that
                // PegaColunaTabela.pegar finds for the title "Código" is centered.
                TableHeader h = new TableHeader(value + "");
                //Definir na coluna que deseja centralizar o valor. Ex.: Código
                if (column == PegaColunaTabela.pegar(FormPesquisaOsEquipamento.this.tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
    
        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }
    
    /**
     * Blocks until the modal dialog is disposed, then wraps whatever was selected. The Optional is
     * empty when the user closed the dialog without choosing, because formWindowOpened cleared the
     * field. If formTela still exists, it is shown again instead of being rebuilt.
     */
    public static Optional<OsEquipamento> getInstancia(java.awt.Window tela){
        if (formTela == null) {
            formTela = new FormPesquisaOsEquipamento(tela, true);
        }
        formTela.setLocationRelativeTo(tela);
        formTela.setVisible(true);
        return Optional.ofNullable(registroSelecinado);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jlTituloJanela = new javax.swing.JLabel();
        btFechar1 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelFiltro = new javax.swing.JPanel();
        jlTitulo = new javax.swing.JLabel();
        panelTxtFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPesquisaNome = new javax.swing.JTextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btFechar = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSelecionar = new com.galrinia.formulario.componente.botao.BotaoLink();

        // The window has no decorations, so it is only closed through fechar: the ESC key, either
        // close button, or a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(628, 423));
        setUndecorated(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            // Fires after dispose, which every exit path reaches through fechar.
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jlTituloJanela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jlTituloJanela.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jlTituloJanela.setText("PESQUISA EQUIPAMENTO OS");
        titulo.add(jlTituloJanela, java.awt.BorderLayout.CENTER);

        btFechar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Clicks and keys on the table feed selecionarRegistro, the only place the result is set.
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
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        panelFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltro.setOpaque(false);
        panelFiltro.setPreferredSize(new java.awt.Dimension(80, 80));
        panelFiltro.setLayout(new java.awt.BorderLayout());

        jlTitulo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jlTitulo.setForeground(new java.awt.Color(102, 102, 102));
        jlTitulo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlTitulo.setText("  NOME");
        panelFiltro.add(jlTitulo, java.awt.BorderLayout.NORTH);

        panelTxtFiltro.setBackground(new java.awt.Color(255, 255, 204));
        panelTxtFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtFiltro.setForeground(new java.awt.Color(255, 255, 204));
        panelTxtFiltro.setLayout(new java.awt.BorderLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelTxtFiltro.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        panelFiltro.add(panelTxtFiltro, java.awt.BorderLayout.CENTER);

        centro.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setPreferredSize(new java.awt.Dimension(150, 40));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        btSelecionar.setBackground(new java.awt.Color(255, 102, 102));
        btSelecionar.setForeground(new java.awt.Color(255, 102, 102));
        btSelecionar.setText("Selecionar registro");
        btSelecionar.setPreferredSize(new java.awt.Dimension(250, 40));
        btSelecionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        rodape.add(btSelecionar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 628, 423);
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // A single click is enough: any click that leaves a row selected picks it and closes the
        // dialog.
        if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow() != -1) {
           selecionarRegistro();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // The search runs only on Enter, not on each keystroke.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btSelecionarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSelecionarActionPerformed
        // Does nothing when no row is selected, so the dialog stays open.
        if (tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }//GEN-LAST:event_btSelecionarActionPerformed

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // Dropping the static reference makes the next getInstancia call construct a fresh dialog.
        formTela = null;
    }//GEN-LAST:event_formWindowClosed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Clears the selection from a previous use, so closing without choosing yields an empty
        // Optional.
        registroSelecinado = null;
        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
    }//GEN-LAST:event_formWindowOpened

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Enter on the table picks the highlighted row. After a search, row 0 is preselected, so
        // Search, Enter, Enter picks the first match.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
               selecionarRegistro();
            }
        }else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // The root pane's F5 binding can also react to the same key press and select the
            // field's text.
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed
    
    /**
     * Returns the repository's matches for the current name text. On any exception it logs the
     * error and returns the empty LinkedList, so the table is cleared rather than left stale.
     */
    private List<OsEquipamento> listar(){
        List<OsEquipamento> list = new LinkedList<>();
        try {
            // Reads the Swing text field from the worker thread, since listar is called inside
            // doInBackground.
            list = repository.findAllByNome(txtPesquisaNome.getText());
        } catch (Exception e) {
            log.error("Erro ao pesquisar OsEquipamento", e);
        }
        return list;
    }

    private void setarDados(){
        // Cancelling with interrupt lets a slow earlier query be abandoned. Its later table update
        // is dropped by the isCancelled check below.
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }
        // The query runs off the event thread, and the table is updated through invokeLater. The
        // FormRotina instance shows "Pesquisando..." while the search runs and is closed on every
        // path out of doInBackground.
        worker = new SwingWorker<Void, Void>() {
            
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground(){
                try{
                    rotina.setarFrase("Pesquisando...");
                    List<OsEquipamento> lista = listar();
                    // Table and focus changes must run on the event dispatch thread, so they are
                    // queued here and not done in the worker.
                    SwingUtilities.invokeLater(() -> {
                        // A newer search may have cancelled this worker while its update sat in
                        // the queue. Skipping it keeps older results from overwriting newer ones.
                        if (isCancelled()) {
                            return;
                        }
                        tableModel.setData(lista);

                        // Moving focus to the table and selecting the first row lets Enter pick
                        // the top match at once.
                        tbRegistros.requestFocus();
                        tbRegistros.getSelectionModel().clearSelection();
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });
                    // This runs on the worker thread and may execute before the queued table
                    // update.
                    rotina.fechar();
                }catch (CancellationException ex) {
                    // Logged as a search restarted by the user, not as a failure, and no notice is
                    // shown.
                    rotina.fechar();
                    log.error("Busca reiniciada pelo usuário!");
                }catch (Exception e) {
                    // Any other failure closes the progress display, logs the error and shows its
                    // message through NotifyManager.
                    rotina.fechar();
                    log.error("Erro ao pesquisar OsEquipamento", e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }
        };
        worker.execute();
    }
    
    /**
     * Takes the selected table row, stores its OsEquipamento in the static result and closes the
     * dialog. That unblocks getInstancia, which then returns the stored value.
     */
    private void selecionarRegistro(){
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            // The view row is passed straight to the model. No sorter or filter is installed on
            // the table, so the two indices match.
            registroSelecinado = tableModel.getValue(vwSelected);
            fechar();
        } catch (Exception e) {
            log.error("Erro ao selecionar registro", e);
            // On failure the dialog stays open, the result keeps its earlier value, and focus goes
            // back to the name field.
            txtPesquisaNome.grabFocus();
        }
    }
    
    /**
     * Dispose fires windowClosed, which clears formTela, and ends the modal wait in getInstancia.
     */
    public void fechar(){
        dispose();
    }

    // <editor-fold defaultstate="collapsed" desc="Propriedades">
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
    private javax.swing.JButton btFechar1;
    private com.galrinia.formulario.componente.botao.BotaoLink btSelecionar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jlTitulo;
    private javax.swing.JLabel jlTituloJanela;
    private javax.swing.JPanel panelFiltro;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTxtFiltro;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * Static, so each new dialog overwrites it. The key-binding actions and handlers reach it
     * through this shared field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
    
    // </editor-fold>
}
