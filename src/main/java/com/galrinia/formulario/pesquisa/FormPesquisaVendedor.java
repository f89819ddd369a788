/*
 * Shows a modal, undecorated Swing dialog where the user searches salespeople by name and picks
 * one, which is handed back to the caller. The static getInstancia builds or reuses one dialog,
 * shows it, and then returns whatever selecionarRegistro stored in the static registroSelecinado.
 * formWindowOpened resets registroSelecinado to null when the window opens. Pressing Enter in the
 * name field runs setarDados, which cancels any unfinished SwingWorker and starts a new one. That
 * worker queries VendedorRepository through listar off the event thread, then loads the rows into
 * the ObjectTableModel on the event thread and selects the first row. Choosing a row disposes the
 * dialog, which fires formWindowClosed and clears formTela, so the next call builds a fresh
 * dialog.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Vendedor;
import com.galrinia.repositorio.VendedorRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

public class FormPesquisaVendedor extends javax.swing.JDialog {
    private static final Logger log = LoggerFactory.getLogger(FormPesquisaVendedor.class);
    /**
     * Latest search task, kept so that a new search can cancel one that is still running before it
     * starts another.
     */
    private javax.swing.SwingWorker worker;
    /**
     * Result shared with getInstancia: set by selecionarRegistro and reset to null when the window
     * opens, so it stays null if the dialog closes without a pick.
     */
    private static Vendedor registroSelecinado;
    private VendedorRepository repository;
    private AnnotationResolver resolver = new AnnotationResolver(Vendedor.class);
    /**
     * The column spec is comma-separated property:header pairs, so id fills column 0 and nome
     * fills column 1; these are the two columns whose widths the constructor sets.
     */
    private final ObjectTableModel<Vendedor> tableModel = new ObjectTableModel<Vendedor>(resolver, "id:<html>C\u00f3digo</html>,nome:<html>Nome do vendedor</html>");
    /**
     * The single reused dialog; formWindowClosed sets it back to null, so after each dispose the
     * next getInstancia builds a new one.
     */
    private static FormPesquisaVendedor formTela;
    private String tituloJanela;

    /**
     * Creates new form FormPesquisaVendedor
     */
    public FormPesquisaVendedor(Window parent, boolean modal) {
        // Delegates with a default title; the designer text set in initComponents is overwritten
        // either way.
        this(parent, modal, "Pesquisa Vendedor");
    }

    /**
     * Creates new form FormPesquisaVendedor
     */
    public FormPesquisaVendedor(Window parent, boolean modal, String titulo) {
        super(parent);
        // With modal true, APPLICATION_MODAL makes setVisible block the caller until the dialog is
        // disposed, which is what lets getInstancia read the pick right after showing it.
        super.setModalityType(modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        // Must run first, because it creates every component used below; jlTituloJanela and
        // tbRegistros are null until it returns.
        initComponents();
        jlTituloJanela.setText(titulo);
        // A fully transparent background on the undecorated window leaves only the painted panels
        // visible instead of a rectangular frame.
        setBackground(new Color(0, 0, 0, 0));
        repository = new VendedorRepository();
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW on the root pane makes Escape work whichever child component has
        // focus, including the table and the text field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 sends the user back to the name field with its text selected, so typing replaces the
        // previous query.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths 100 and 450 are kept as given rather than
        // squeezed to fit the viewport, and the scroll pane scrolls horizontally instead.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents; this must come before the
        // getColumn(0) and getColumn(1) calls, because those columns exist only once the
        // two-column model is installed.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader label for each header cell and centres only the column whose
        // index PegaColunaTabela returns for the Código header.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if (column == PegaColunaTabela.pegar(tbRegistros, "C\u00f3digo")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }

    public static Optional<Vendedor> getInstancia(Window tela) {
        return getInstancia(tela, "Pesquisa Vendededores");
    }

    /**
     * Reuses formTela while it exists, so the parent and title given here only take effect when a
     * new dialog is constructed. Location is still recomputed against tela on every call.
     */
    public static Optional<Vendedor> getInstancia(Window tela, String titulo) {
        if (formTela == null) {
            formTela = new FormPesquisaVendedor(tela, true, titulo);
        }

        formTela.setLocationRelativeTo(tela);
        formTela.setVisible(true);
        // Runs only after the modal dialog is disposed; an empty Optional means it closed through
        // Escape or a close button without a selection.
        return Optional.ofNullable(registroSelecinado);
    }

    @SuppressWarnings("unchecked")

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

        // The window-close gesture is ignored, so the dialog closes only through fechar, reached
        // via Escape, either close button or a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(628, 423));
        setMinimumSize(new java.awt.Dimension(628, 423));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(628, 423));
        setResizable(false);
        // Opening resets the previous pick and focuses the search field; closing, which dispose
        // triggers, clears the singleton.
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
        jlTituloJanela.setText("PESQUISA VENDEDOR");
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
        // Empty placeholder model; the constructor swaps in tableModel.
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
        // Centred flow with 15 px horizontal gaps between the two footer buttons.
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
    }

    /**
     * A single click is enough: the table selects the clicked row on press, before mouseClicked
     * fires, so the row is chosen and the dialog closes without a double-click.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarRegistro();
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Only Enter triggers a search; typing alone does not query the repository.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * getSelectedRow returns -1 when no row is selected, in which case the click is ignored and
     * the dialog stays open.
     */
    private void btSelecionarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSelecionarActionPerformed
        if (tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }//GEN-LAST:event_btSelecionarActionPerformed

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        formTela = null;
    }//GEN-LAST:event_formWindowClosed

    /**
     * Clears any leftover result from an earlier use before the user can choose, then puts the
     * cursor in the name field with its text selected.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        registroSelecinado = null;
        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
    }//GEN-LAST:event_formWindowOpened

    /**
     * Enter picks the highlighted row, which after a search is row 0 because setarDados selects
     * it; F5 only moves focus, without selecting the text.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarRegistro();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void btFechar1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Any repository failure is logged and turned into the initial empty list, so an error shows
     * up as a search with no results and never as null.
     */
    private List<Vendedor> listar() {
        List<Vendedor> list = new LinkedList<>();
        try {
            list = repository.findAllByNome(txtPesquisaNome.getText());
        } catch (Exception e) {
            log.error("Erro ao pesquisar vendedor", e);
        }
        return list;
    }
    
    /**
     * cancel(true) interrupts the previous worker's thread. Example: Enter pressed twice quickly
     * cancels worker A and starts worker B; if A's query still returns, its queued update sees
     * isCancelled true and drops its rows, so only B fills the table.
     */
    private void setarDados() {
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }

        worker = new SwingWorker<Void, Void>() {
            // Fetched once, when each worker is built, and used on every exit path of
            // doInBackground.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    // Passes the progress phrase to FormRotina before the query; each branch below
                    // calls rotina.fechar, so it is closed on success, cancellation and failure
                    // alike.
                    rotina.setarFrase("Pesquisando...");
                    List<Vendedor> vendedores = listar();
                    // Table and selection changes are posted to the event dispatch thread, since
                    // Swing components must not be touched from the worker thread; the
                    // cancellation check runs at that later point.
                    SwingUtilities.invokeLater(() -> {
                        if (isCancelled()) {
                            return;
                        }
                        tableModel.setData(vendedores);
                        tbRegistros.requestFocus();
                        tbRegistros.getSelectionModel().clearSelection();
                        // Selects only row 0, and focus is on the table, so pressing Enter right
                        // away picks the first result.
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });
                    // Runs right after the update is queued, so FormRotina is closed before the
                    // rows are necessarily on screen.
                    rotina.fechar();
                } catch (CancellationException ex) {
                    rotina.fechar();
                    log.error("Busca reiniciada pelo usu\u00e1rio!");
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao pesquisar vendedor", e);
                    // Other failures are logged and their message is passed to
                    // NotifyManager.aviso; the table keeps its previous rows.
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Reads the selected row, passes its index to tableModel.getValue, stores the Vendedor in
     * registroSelecinado and closes. If any step throws, the error is logged, focus returns to the
     * search field, and the dialog stays open with the result unchanged.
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
     * dispose releases the window, ends the modal block in getInstancia and fires windowClosed,
     * which clears formTela.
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
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
