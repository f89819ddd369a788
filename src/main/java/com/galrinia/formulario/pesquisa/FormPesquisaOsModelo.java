/*
 * Shows a modal search dialog where the user looks up OsModelo records by name and picks one.
 * getInstancia builds or reuses the single dialog and shows it. Because the dialog is
 * application-modal, that call blocks until the dialog is disposed, then returns whatever
 * selecionarRegistro stored in the static registroSelecinado. Enter in the name field runs
 * setarDados, which cancels any earlier search, runs OsModeloRepository.findAllByNome on a
 * SwingWorker and fills the table on the event thread. A click, Enter or the select button stores
 * the row and disposes the dialog.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.OsModelo;
import com.galrinia.repositorio.OsModeloRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Dialog;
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

public class FormPesquisaOsModelo extends javax.swing.JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormPesquisaOsModelo.class);

    /**
     * Holds the most recent search worker so that a new search can cancel one still running; it is
     * null until the first search.
     */
    private SwingWorker worker;
    /**
     * Static so that getInstancia can read the pick after the dialog is disposed;
     * selecionarRegistro sets it and formWindowOpened resets it to null each time the window
     * opens.
     */
    private static OsModelo registroSelecinado;
    private OsModeloRepository repository;
    private AnnotationResolver resolver = new AnnotationResolver(OsModelo.class);
    /**
     * Each comma-separated entry pairs an OsModelo property with its header text, which gives two
     * columns: 0 for id and 1 for nome; the widths set in the constructor rely on this order.
     */
    private final ObjectTableModel<OsModelo> tableModel = new ObjectTableModel(resolver, "id:<html>Código</html>,nome:<html>Nome</html>");
    /**
     * The one dialog that getInstancia reuses; formWindowClosed sets it back to null, so after
     * each dispose the next call builds a fresh dialog.
     */
    private static FormPesquisaOsModelo formTela;

    public FormPesquisaOsModelo(java.awt.Window parent, boolean modal) {
        super(parent);
        // A true modal flag becomes APPLICATION_MODAL, which makes setVisible(true) in
        // getInstancia block until the dialog is disposed.
        super.setModalityType(modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        initComponents();
        // Alpha 0 makes the dialog's own background fully transparent behind the undecorated
        // content.
        setBackground(new Color(0, 0, 0, 0));
        repository = new OsModeloRepository();
        
 //Configuração do atalho para fechar a janela pela tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child holds focus, the
        // table and the text field included.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //Configuração do atalho para focar o campo de pesquisa
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the table's own F5 handler, this binding also selects the existing text,
                // so typing replaces the previous query.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below (100 and 450) are kept as given, and
        // the scroll pane scrolls sideways when they exceed the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        //Configura a tabela para as cores intercaladas de fundo
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty DefaultTableModel set in initComponents. It must come before the
        // getColumn calls, because the column model is rebuilt from this model's two columns.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader label for every header cell. Only the column that
        // PegaColunaTabela.pegar reports for "Código" is centred; the others keep TableHeader's
        // own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }

    /**
     * Returns empty when the user closes without choosing. The tela argument becomes the parent
     * only when a new dialog is built, but the dialog is centred on it on every call.
     */
    public static Optional<OsModelo> getInstancia(java.awt.Window tela) {
        if (formTela == null) {
            formTela = new FormPesquisaOsModelo(tela, true);
        }
        formTela.setLocationRelativeTo(tela);
        // Blocks here until fechar disposes the dialog, since the dialog is always created modal,
        // so the return line reads the pick made during this showing.
        formTela.setVisible(true);

        return Optional.ofNullable(registroSelecinado);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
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

        // The dialog closes only through fechar (Escape, either close button, or a selection), and
        // each of these disposes it and so fires windowClosed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(628, 423));
        // There is no system title bar, so btFechar1 in the coloured header serves as the close
        // button.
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
        jlTituloJanela.setText("PESQUISA MODELO DE EQUIPAMENTO");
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

        // Same 628 by 423 as the minimum size, so the non-resizable dialog opens at exactly that
        // size.
        setBounds(0, 0, 628, 423);
    }// </editor-fold>

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        // A single click on a row is enough to pick it and close the dialog; getSelectedRow is -1
        // when the click leaves no row selected.
        if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The search runs only on Enter, not while the user is typing.
            setarDados();
        }
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btSelecionarActionPerformed(java.awt.event.ActionEvent evt) {
        // Does nothing when no row is selected, so the dialog stays open.
        if (tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        // Clearing the singleton here makes the next getInstancia create a new dialog, so
        // windowOpened and its reset of registroSelecinado run for every showing.
        formTela = null;
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // Clears the previous pick so that a dialog closed without a selection yields an empty
        // Optional.
        registroSelecinado = null;
        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
    }

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarRegistro();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Runs on the worker thread. Any repository exception is logged and an empty list is returned,
     * so the table is cleared instead of keeping old rows.
     */
    private List<OsModelo> listar() {
        List<OsModelo> list = new LinkedList<>();
        try {
            // The search text is passed unchanged, and is an empty string when the field is blank.
            list = repository.findAllByNome(txtPesquisaNome.getText());
        } catch (Exception e) {
            log.error("Erro ao pesquisar OsModelo", e);
        }
        return list;
    }

    private void setarDados() {
//Cancela a execução e inicia outra thread       
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }
        
 //Thread de listar os dados da tabela   
        worker = new SwingWorker<Void, Void>() {

            // Fetched when the worker object is built, on the thread that called setarDados, and
            // shared by every branch below so that each path closes it.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Pesquisando...");
                    List<OsModelo> modelos = listar();
                    // Table changes are posted to the event thread because Swing components must
                    // not be touched from doInBackground.
                    SwingUtilities.invokeLater(() -> {
                        // Checked when the runnable runs, not when it was posted, so a cancel that
                        // arrives in between still discards these rows.
                        if (isCancelled()) {
                            return;
                        }
                        tableModel.setData(modelos);
                        tbRegistros.requestFocus();
                        tbRegistros.getSelectionModel().clearSelection();
                        // Pre-selects the first row so that Enter on the focused table picks it at
                        // once.
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });
                    // Runs right after the update is posted, so the progress message may close
                    // before the table is filled.
                    rotina.fechar();
                } catch (CancellationException ex) {
                    rotina.fechar();
                    log.error("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao pesquisar OsModelo", e);
                    // Shows the message to the user as well as logging it. Repository errors do
                    // not arrive here, because listar catches its own exceptions.
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }
        };

        worker.execute();
    }
    
    private void selecionarRegistro() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            // The view row index is used directly as the model index, which matches only while the
            // table has no sorting or filtering.
            registroSelecinado = tableModel.getValue(vwSelected);
// Disposing here unblocks getInstancia, which then returns this record.
fechar();
        } catch (Exception e) {
            // On failure the dialog stays open and focus goes back to the search field.
            log.error("Erro ao selecionar registro", e);
            txtPesquisaNome.grabFocus();
        }
    }

    public void fechar() {
        // dispose fires windowClosed, which resets formTela.
        dispose();
    }

    // Variables declaration
    private javax.swing.JButton btFechar1;
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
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
     * Public and static, so other code can reach it through the class; it refers to the field of
     * whichever dialog instance built it last.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
