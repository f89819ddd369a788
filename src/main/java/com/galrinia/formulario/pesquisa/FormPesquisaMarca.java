/*
 * Shows a modal brand search dialog and returns the brand the user picks, or an empty Optional if
 * none is picked. getInstancia opens the dialog and blocks until it is disposed. Enter in the name
 * field runs a background query through ProdutoMarcaRepository filtered by that text. The results
 * fill the table on the event thread, with the first row selected. A single click, Enter on the
 * table or the Selecionar button stores the chosen row in the static marcaSelecionada and disposes
 * the dialog. Disposing fires windowClosed, which clears the cached instance so the next call
 * builds a new dialog.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPesquisaMarca extends javax.swing.JDialog {

    /**
     * Holds the latest search so a new Enter in the name field can cancel one that is still
     * running before starting another.
     */
    private SwingWorker worker;
    /**
     * Static, so it outlives each dialog; getInstancia sets it back to null before each search so
     * only a brand chosen in that search is returned.
     */
    private static ProdutoMarca marcaSelecionada = null;

    /**
     * Must be declared before tableModel, because field initializers run in order and the table
     * model is built from this resolver.
     */
    private AnnotationResolver resolver = new AnnotationResolver(ProdutoMarca.class);
    // Table columns: brand id and brand name
    private final ObjectTableModel<ProdutoMarca> tableModel = new ObjectTableModel(resolver, "id:<html>Código</html>,nome:<html>Nome da<br/>marca</html>");

    /**
     * Cached dialog reused by getInstancia while it is non-null; formWindowClosed sets it back to
     * null after every dispose.
     */
    private static FormPesquisaMarca formTela;

    private javax.swing.JDialog janela;

    public FormPesquisaMarca(Dialog tela) {
        // Modal with the given owner, which is what lets getInstancia's setVisible call block
        // until the user closes or picks.
        super(tela, true);
        initComponents();

        // Fully transparent so only the painted panels show. initComponents must run first because
        // it makes the window undecorated, and a translucent background on a decorated window
        // throws IllegalComponentStateException.
        setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child component has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // F5 sends focus back to the search field and selects its text, so typing replaces
                // the previous search.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below are kept as set (100 and 600 pixels)
        // instead of being stretched to the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model installed in initComponents. The column width calls
        // below need this two-column model in place first.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(600);
        tbRegistros.setRowHeight(40);

        tbRegistros.getTableHeader().setReorderingAllowed(false);

        // Builds a new TableHeader from the header value's text on each render. It centers only
        // the column whose index PegaColunaTabela.pegar returns for Código.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "");
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);

    }

    /**
     * The dialog is modal, so setVisible blocks until fechar disposes it; only then is the
     * selection read and returned, empty if no brand was chosen in this search.
     */
    public static Optional<ProdutoMarca> getInstancia(javax.swing.JDialog tela) {

        // Because disposing the dialog clears formTela through windowClosed, a new dialog is built
        // whenever the previous one was closed.
        if (formTela == null) {
            formTela = new FormPesquisaMarca(tela);
        }
        formTela.setLocationRelativeTo(tela);
        // Cleared before showing so a brand from an earlier search is not returned if this one is
        // closed without a pick.
        marcaSelecionada = null;
        formTela.setVisible(true);
        return Optional.ofNullable(marcaSelecionada);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new EPanelShadow();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        panelNome3 = new EPanelShadow();
        txtPesquisaNome = new javax.swing.JTextField();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // The window close control does nothing, so every close goes through fechar, which
        // disposes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(771, 523));
        setUndecorated(true);
        setResizable(false);
        // windowClosed clears the cached instance, and windowOpened puts focus in the search
        // field.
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

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE MARCAS");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder empty model that the constructor replaces with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] {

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

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("   NOME DA MARCA");
        jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelNome3, java.awt.BorderLayout.CENTER);

        centro.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new java.awt.Color(255, 102, 102));
        btImportar.setForeground(new java.awt.Color(255, 102, 102));
        btImportar.setText("Selecionar");
        btImportar.setPreferredSize(new java.awt.Dimension(150, 40));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Same size as the minimum set above, so the undecorated, non-resizable dialog always
        // opens at 771 by 523.
        setBounds(0, 0, 771, 523);
    }

    /**
     * A single click on a row picks it at once and closes the dialog, without waiting for a double
     * click.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaProdutoMarca();
            }
        }
    }

    /**
     * Enter starts a search with the field's current text, which may be empty; the filter receives
     * it as typed.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Does nothing while no row is selected, so the dialog stays open.
     */
    private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {
        if (tbRegistros.getSelectedRow() != -1) {
            setaProdutoMarca();
        }
    }

    /**
     * Enter picks the selected row. F5 here only moves focus, while the root pane F5 binding also
     * selects the field's text.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaProdutoMarca();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // Deferred with invokeLater so focus is requested after the window has finished opening.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        // Clearing the cached instance here means getInstancia never reuses a disposed dialog.
        formTela = null;
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Called from the worker thread. It builds a ProdutoMarcaFiltro with the typed name and
     * returns what the repository's filtrados gives for it.
     */
    private List<ProdutoMarca> listar() {
        ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
        List<ProdutoMarca> marcas = new ArrayList<>();

        ProdutoMarcaFiltro filtro = new ProdutoMarcaFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        marcas = repository.filtrados(filtro);
        return marcas;
    }

    private void setarDados() {
        // cancel(true) interrupts the earlier worker's thread so its results do not overwrite a
        // newer search.
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }

        worker = new SwingWorker<Void, Void>() {
            // Taken when the worker is created, on the event thread, and closed on every path of
            // doInBackground.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Pesquisando...");

                    List<ProdutoMarca> lista = listar();

                    // Table changes are posted to the event thread because Swing components are
                    // not thread-safe. Selecting row 0 lets a following Enter on the table pick
                    // the first result.
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(lista);

                        tbRegistros.requestFocus();
                        tbRegistros.getSelectionModel().clearSelection();
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });

                    // Runs right after posting the update, so the progress routine may close
                    // before the table is repainted.
                    rotina.fechar();
                } catch (CancellationException ex) {
                    rotina.fechar();
                    System.out.println("Busca reiniciada pelo usuário!");

                } catch (Exception e) {
                    rotina.fechar();

                    // Any other failure is logged through ErroERPUtil, and its message is shown as
                    // a warning notification on the event thread.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);

                    SwingUtilities.invokeLater(() -> NotifyManager.aviso(e.getMessage()));

                }
                return null;
            }
        };
        worker.execute();

    }

    private void setaProdutoMarca() {
        try {
            // No row sorter is installed, so the selected view row is used directly as the model
            // row index.
            int vwSelected = tbRegistros.getSelectedRow();
            marcaSelecionada = tableModel.getValue(vwSelected);
            // The brand is stored before disposing, so getInstancia reads it as soon as setVisible
            // returns.
            fechar();
        } catch (Exception e) {
            // On failure the error is logged, the dialog stays open and focus returns to the
            // search field for another try.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

            txtPesquisaNome.grabFocus();
        }
    }

    private void fechar() {
        // Disposing ends the modal wait in getInstancia and fires windowClosed, which clears
        // formTela.
        this.dispose();
    }

    // Variables declaration - do not modify
    private BotaoLink botaoLink1;
    private javax.swing.JButton btFechar;
    private BotaoLink btImportar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel5;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Static, so every dialog instance shares this one field, and each call to initComponents
     * reassigns it to that dialog's new text field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration
}
