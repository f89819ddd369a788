/*
 * Runs a modal search dialog that looks up OsMarca records by name and hands the one the user
 * picks back to the caller. The static getInstancia builds the dialog if none exists, shows it,
 * and blocks while it is modal. When the dialog is disposed, getInstancia returns whatever the
 * static registroSelecinado holds. Pressing Enter in the name field starts a SwingWorker that
 * queries OsMarcaRepository off the event thread and loads the rows into an ObjectTableModel. A
 * click, Enter or the select button stores the chosen row and closes the dialog. Opening the
 * window clears any earlier choice, and closing it clears the singleton.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.OsMarca;
import com.galrinia.repositorio.OsMarcaRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormPesquisaOsMarca extends javax.swing.JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormPesquisaOsMarca.class);
    /**
     * Holds the latest search so that a new Enter can cancel one still running. It is null until
     * the first search.
     */
    private SwingWorker worker;
    /**
     * Static so the pick outlives the disposed dialog: selecionarRegistro writes it,
     * formWindowOpened resets it to null, and getInstancia reads it after setVisible returns. If
     * the dialog closes without a selection, it stays null and the caller gets an empty Optional.
     */
    private static OsMarca registroSelecinado;
    private OsMarcaRepository repository;
    private AnnotationResolver resolver = new AnnotationResolver(OsMarca.class);
    /**
     * The spec lists field:header pairs separated by commas, so column 0 is bound to id and column
     * 1 to nome. The constructor relies on that order when it sets the widths.
     */
    private final ObjectTableModel<OsMarca> tableModel
            = new ObjectTableModel<OsMarca>(
                    resolver,
                    "id:<html>Código</html>,nome:<html>Nome</html>");
    /**
     * Single shared dialog. It is non-null from its creation in getInstancia until the
     * windowClosed event that dispose fires.
     */
    private static FormPesquisaOsMarca formTela;

    /**
     * With modal true the dialog is APPLICATION_MODAL, so setVisible blocks its caller until
     * dispose; false makes it modeless and setVisible returns at once. Everything after
     * initComponents needs the components that call creates.
     */
    public FormPesquisaOsMarca(Window parent, boolean modal) {
        super(parent);
        super.setModalityType(modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        initComponents();

        // A fully transparent background is accepted only on undecorated windows, so this must
        // follow initComponents, which calls setUndecorated(true).
        setBackground(new Color(0, 0, 0, 0));

        // Each dialog gets its own repository, which listar later uses from the worker thread.
        repository = new OsMarcaRepository();

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child has focus, and it leaves no selection.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 returns focus to the name field and selects its text, so the next keystrokes replace
        // the previous query.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the table keeps the fixed 100 and 450 pixel widths set below
        // instead of stretching them to the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        // Registered for Object, so it paints every column that has no more specific renderer for
        // its class.
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // This replaces the empty placeholder model from initComponents. Widths have to be set
        // after this call because setModel rebuilds the column model.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbRegistros.setRowHeight(40);

        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Each header cell is drawn by a new TableHeader built from the header value. Only the
        // column index that PegaColunaTabela.pegar returns for "Código" is centred; the others
        // keep TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(
                new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        TableHeader h = new TableHeader(value + "");
                        if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                            h.setHorizontalAlignment(JLabel.CENTER);
                        }
                        return h;
                    }
                }
        );
        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }

    /**
     * Returns only after the user closes the dialog, because the dialog is created modal. The
     * result is the picked OsMarca, or empty when the dialog closed through Escape or a close
     * button. For example, typing a name, pressing Enter and clicking the second row returns that
     * row's record.
     */
    public static Optional<OsMarca> getInstancia(Window tela) {
        if (formTela == null) {
            formTela = new FormPesquisaOsMarca(tela, true);
        }
        formTela.setLocationRelativeTo(tela);
        formTela.setVisible(true);
        return Optional.ofNullable(registroSelecinado);
    }

    /**
     * Builds the layout: a rounded title bar with a close icon on top, the name filter above the
     * results table in the centre, and the close and select buttons in the footer. Each listener
     * only forwards to a handler method below.
     */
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

        // A window-level close does nothing. The dialog closes only through fechar, reached by
        // Escape, either close button, or a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(628, 423));
        setUndecorated(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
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
        jlTituloJanela.setText("PESQUISA MARCA DE EQUIPAMENTO");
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
        // Empty placeholder with no columns; the constructor swaps in tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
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

        // Size matches the minimum size set above; getInstancia later centres the dialog on its
        // parent.
        setBounds(0, 0, 628, 423);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The click count must be exactly 1, so the first click of a double-click already picks the
     * row and closes the dialog. -1 means no row is selected.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * The search runs only on Enter, not on every keystroke. An empty field is passed to the
     * repository as an empty string.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * A press with no selected row is ignored, and the dialog stays open.
     */
    private void btSelecionarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSelecionarActionPerformed
        if (tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }//GEN-LAST:event_btSelecionarActionPerformed

    /**
     * Fired after dispose. Clearing the singleton makes the next getInstancia build a new dialog,
     * so each showing starts with an empty table and field.
     */
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        formTela = null;
    }//GEN-LAST:event_formWindowClosed

    /**
     * Runs when a new dialog is first shown. Clearing the static pick here keeps a result from an
     * earlier showing from reaching this caller.
     */
    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        registroSelecinado = null;
        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
    }//GEN-LAST:event_formWindowOpened

    /**
     * This listener runs before JTable's own Enter binding moves the selection down, so the row
     * read is the one the user saw highlighted. For F5, the root-pane binding also fires
     * afterwards and selects the field's text.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarRegistro();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void btFechar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    /**
     * Runs on the worker thread. Any repository failure is logged and yields the empty list, so
     * setData clears the table instead of leaving rows from an older query.
     */
    private List<OsMarca> listar() {
        List<OsMarca> list = new LinkedList<>();
        try {
            list = repository.findAllByNome(txtPesquisaNome.getText());
        } catch (Exception e) {
            log.error("Erro ao pesquisar OsMarca", e);
        }
        return list;
    }

    /**
     * Cancels an unfinished earlier search with interruption, then starts a new one. Example:
     * Enter on "A", then Enter on "AB" before "A" finishes. The first worker is cancelled, its
     * queued table update sees isCancelled and returns, and only the "AB" rows appear.
     */
    private void setarDados() {
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }
        worker = new SwingWorker<Void, Void>() {
            // Obtained when the worker is built, on the thread that called setarDados.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    // The progress message opens before the query, and every path below closes it.
                    rotina.setarFrase("Pesquisando...");

                    List<OsMarca> marcas = listar();
                    // Table changes are posted to the event thread, where Swing models must be
                    // touched. isCancelled is checked when this task runs, so a search cancelled
                    // after its query finished still cannot overwrite a newer result.
                    SwingUtilities.invokeLater(() -> {
                        if (isCancelled()) {
                            return;
                        }
                        tableModel.setData(marcas);

                        // Focus moves to the table and row 0 is selected, so Enter or the select
                        // button takes the first match without the mouse.
                        tbRegistros.requestFocus();
                        tbRegistros.getSelectionModel().clearSelection();
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });
                    // Progress closes once the update is posted, which may be before the table is
                    // actually filled.
                    rotina.fechar();

                } catch (CancellationException ex) {
                    rotina.fechar();
                    log.error("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao pesquisar OsMarca", e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }
        };
        // Returns at once; doInBackground runs on SwingWorker's background thread.
        worker.execute();
    }

    /**
     * getSelectedRow gives a view index and is passed straight to the model. The two match because
     * no row sorter is installed on tbRegistros. On failure the error is logged, the dialog stays
     * open and focus returns to the name field.
     */
    private void selecionarRegistro() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            registroSelecinado = tableModel.getValue(vwSelected);
            fechar();
        } catch (Exception e) {
            log.error("Erro ao selecionar registro", e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * dispose ends the modal wait in getInstancia and fires windowClosed, which clears formTela.
     */
    public void fechar() {
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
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
     * Static, so it is shared by all instances. Each construction reassigns it in initComponents,
     * and every handler reaches the field through this reference.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
