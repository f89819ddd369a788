/*
 * Shows a dialog that lists inutilização records of NFC-e numbers (start and end number, series,
 * date, protocol), loaded from NFeInutilizadaAvulsoRepository into an ObjectTableModel, with a
 * number filter, a button to register a new record and a button to delete the selected one.
 * getInstancia keeps one shared instance in a static field, and fechar or the window-closed event
 * clears it so the next call builds a fresh dialog. Loads and searches run on a SwingWorker;
 * starting one cancels any still running, and each shows the FormRotina progress phrase that
 * done() closes. The first load of up to 100 records is queued by the constructor and runs after
 * it returns.
 */
package com.galrinia.formulario.fiscal.nfe.v2.inutilizacao;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.modelo.nfe.v2.NFeInutilizadaAvulso;
import com.galrinia.repositorio.NFeInutilizadaAvulsoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormNFCeInutilizadas extends javax.swing.JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormNFCeInutilizadas.class);

    /**
     * Progress routine fetched lazily by the first search and reused afterwards; fecharRotina
     * closes it whenever it has been set.
     */
    private FormRotina rotina;
    /**
     * Last search started; both search methods cancel it while it is still running, so at most one
     * of their workers runs at a time.
     */
    private SwingWorker worker;
    private JDialog janela;
    /**
     * Read by the load queued in the constructor: if a caller sets it to true before that queued
     * task runs, the initial top-100 load is skipped.
     */
    public boolean pesquisaRealizada;
    /**
     * Shared instance handed out by getInstancia; set back to null by fechar and formWindowClosed.
     */
    private static FormNFCeInutilizadas formulario;
    private NFeInutilizadaAvulsoRepository repository;

    /**
     * Rows shown by tbRegistros; replaced by the searches, appended to by addRegistro and shrunk
     * by excluirNFCe.
     */
    public final ObjectTableModel<NFeInutilizadaAvulso> tableModel;

    /**
     * Resolves the property names in the column spec below against NFeInutilizadaAvulso.
     */
    private AnnotationResolver resolver = new AnnotationResolver(NFeInutilizadaAvulso.class);


    public FormNFCeInutilizadas() {
        log.info("Iniciando janela de registros de nota fiscals");

        // Each "property:Header" pair maps a property of the record to a column title, giving six
        // columns in this order; the width settings further down address them by index 0 to 5.
        tableModel = new ObjectTableModel<>(resolver, "id:Código," +
                "numeroInicial:Núm. inicio," +
                "numeroFinal:Núm. fim," +
                "serie:Série," +
                "dataInutilizacao:Data," +
                "protocolo:Protocolo");

        // Builds every widget, so it must run before tbRegistros, scrollTable or the buttons are
        // touched below.
        initComponents();

        PopMessage.build("Fechar Janela", MouseEvent.BUTTON1,this.btFecharJanela,true);
        PopMessage.build("Excluir NFC-e", MouseEvent.BUTTON1,this.btExcluirNFCe,true);
        PopMessage.build("Resetar filtro dos registros", MouseEvent.BUTTON2,this.btResetarFiltro,true);

        // Alpha 0 makes the dialog background fully transparent, which with the undecorated frame
        // leaves only the painted panels visible.
        setBackground(new Color(0,0,0, 0));
        repository = new NFeInutilizadaAvulsoRepository();

        StripedCellRenderer renderer = new StripedCellRenderer(16);

        tbRegistros.setModel(tableModel);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);

        // Renders every header cell as a TableHeader labelled with the column title; only the
        // column found under "Código" is centred.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader header = new TableHeader(value + "");

                // getColumn returns -1 when the title is missing, and since no column has index
                // -1, no header is centred in that case.
                if (column == getColumn("Código")) {
                    header.setHorizontalAlignment(JLabel.CENTER);
                }

                return header;
            }
        });

        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // Selects the first cell only when rows exist, so an empty table is left without a
        // selection.
        if (tbRegistros.getRowCount() > 0) {
            tbRegistros.changeSelection(0, 0, false, false);
        }

        // Indexes follow the six-column spec above; adding or reordering columns there means
        // updating these widths too, and fewer than six columns would make these calls fail.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(130);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(130);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(170);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(150);

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // from any focused child without asking for confirmation.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                log.info("Fechando janela de registros de nota fiscals");
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing from the window system also goes through fechar, which clears the shared
        // instance before dispose.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                log.info("Fechando janela de registros de nota fiscals");
                fechar();
            }
        });

        txtFiltroNFeNumero.grabFocus();

        // Queued on the event thread so the check of pesquisaRealizada and the first load happen
        // after construction finishes.
        SwingUtilities.invokeLater(() -> {
            if (!pesquisaRealizada) {
                pesquisarTop100();
            }
        });
    }



    /**
     * Clears the static instance before disposing, so a later getInstancia builds a new dialog
     * instead of returning this disposed one.
     */
    public void fechar() {
        janela = null;

        formulario = null;

        dispose();
    }

    /**
     * Lazily creates the shared dialog; the instance stays cached until fechar or the
     * window-closed event resets the field to null.
     */
    public static FormNFCeInutilizadas getInstancia() {
        if (formulario == null) {
            formulario = new FormNFCeInutilizadas();
        }

        return formulario;
    }


    /**
     * Builds the layout: a yellow rounded title bar with a close button, a centre panel with the
     * number filter above the scrolling table, and a footer with the exit, new-record and delete
     * buttons.
     */
    private void initComponents() {

        principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        panelRegistroCaixas = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jPanel2 = new javax.swing.JPanel();
        jLabel74 = new javax.swing.JLabel();
        panelCodigo11 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtFiltroNFeNumero = new javax.swing.JTextField();
        btResetarFiltro = new com.galrinia.formulario.componente.botao.BotaoLink();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new com.galrinia.formulario.componente.table.TableCustom();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btFecharJanela = new com.galrinia.formulario.componente.botao.BotaoLink();
        btInutilizar = new com.galrinia.formulario.componente.botao.BotaoLink();
        btExcluirNFCe = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lista de vendas realizadas");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setMaximumSize(new java.awt.Dimension(818, 519));
        setMinimumSize(new java.awt.Dimension(818, 519));
        // Removes the native frame; the title bar and footer panels provide the rounded edges and
        // close controls instead.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(818, 519));
        // On close the static instance is cleared here too, covering the DISPOSE_ON_CLOSE path as
        // well as fechar.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(40, 40));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("NFC-E INUTILIZADAS");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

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

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(200, 90));
        jPanel1.setLayout(new java.awt.BorderLayout());

        panelRegistroCaixas.setBackground(new java.awt.Color(237, 235, 235));
        panelRegistroCaixas.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelRegistroCaixas.setForeground(new java.awt.Color(237, 235, 235));
        panelRegistroCaixas.setLayout(new java.awt.BorderLayout());

        jPanel2.setMinimumSize(new java.awt.Dimension(50, 50));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(75, 75));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel74.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel74.setText("   Número");
        jPanel2.add(jLabel74, java.awt.BorderLayout.PAGE_START);

        panelCodigo11.setBackground(new java.awt.Color(255, 255, 255));
        panelCodigo11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo11.setForeground(new java.awt.Color(255, 255, 255));
        panelCodigo11.setPreferredSize(new java.awt.Dimension(75, 75));
        panelCodigo11.setLayout(new java.awt.BorderLayout());

        // The field's document is a TextFieldLimit built with 20 and true, which governs what the
        // filter accepts.
        txtFiltroNFeNumero.setDocument(new TextFieldLimit(20,true));
        txtFiltroNFeNumero.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtFiltroNFeNumero.setBorder(null);
        txtFiltroNFeNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNFeNumeroKeyPressed(evt);
            }
        });
        panelCodigo11.add(txtFiltroNFeNumero, java.awt.BorderLayout.CENTER);

        btResetarFiltro.setBackground(new java.awt.Color(204, 204, 204));
        btResetarFiltro.setForeground(new java.awt.Color(59, 59, 152));
        btResetarFiltro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/clear_filter.png"))); // NOI18N
        btResetarFiltro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btResetarFiltro.setPreferredSize(new java.awt.Dimension(40, 40));
        btResetarFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btResetarFiltroActionPerformed(evt);
            }
        });
        panelCodigo11.add(btResetarFiltro, java.awt.BorderLayout.EAST);

        jPanel2.add(panelCodigo11, java.awt.BorderLayout.CENTER);

        panelRegistroCaixas.add(jPanel2, java.awt.BorderLayout.NORTH);

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(null);
        // Placeholder empty model; the constructor replaces it with tableModel right after this
        // method returns.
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

        panelRegistroCaixas.add(scrollTable, java.awt.BorderLayout.CENTER);

        jPanel1.add(panelRegistroCaixas, java.awt.BorderLayout.CENTER);

        centro.add(jPanel1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 50, 5));

        btFecharJanela.setBackground(new java.awt.Color(51, 51, 51));
        btFecharJanela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sair.png"))); // NOI18N
        btFecharJanela.setText("Sair");
        btFecharJanela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFecharJanela.setPreferredSize(new java.awt.Dimension(80, 40));
        btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        rodape.add(btFecharJanela);

        btInutilizar.setBackground(new java.awt.Color(204, 204, 204));
        btInutilizar.setForeground(new java.awt.Color(44, 58, 71));
        btInutilizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_carga_tabela.png"))); // NOI18N
        btInutilizar.setText("Inutilizar novo número");
        btInutilizar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btInutilizar.setPreferredSize(new java.awt.Dimension(160, 40));
        btInutilizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btInutilizarActionPerformed(evt);
            }
        });
        rodape.add(btInutilizar);

        btExcluirNFCe.setBackground(new java.awt.Color(204, 204, 204));
        btExcluirNFCe.setForeground(new java.awt.Color(153, 153, 153));
        btExcluirNFCe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluirNFCe.setText("Excluir ");
        btExcluirNFCe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btExcluirNFCe.setPreferredSize(new java.awt.Dimension(80, 40));
        btExcluirNFCe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirNFCeActionPerformed(evt);
            }
        });
        rodape.add(btExcluirNFCe);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Runs after dispose; resetting formulario here keeps getInstancia from returning a closed
     * dialog.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {

        janela = null;

        formulario = null;
    }

    /**
     * Enter in the filter field starts a search by starting number; other keys only edit the text.
     */
    private void txtFiltroNFeNumeroKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarPorNumero();
        }
    }

    /**
     * The footer exit button asks for confirmation first, unlike the title-bar close button and
     * Escape.
     */
    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Fechar janela ? ")) {
            fechar();
        }
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {


    }

    private void btExcluirNFCeActionPerformed(java.awt.event.ActionEvent evt) {
        excluirNFCe();
    }

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {


    }

    /**
     * Starts the unfiltered reload and then empties the filter field; the worker runs in the
     * background, so it may still be loading when the text is cleared.
     */
    private void btResetarFiltroActionPerformed(java.awt.event.ActionEvent evt) {
        pesquisarTop100();
        txtFiltroNFeNumero.setText("");
        txtFiltroNFeNumero.selectAll();
    }

    /**
     * FormNFCeInutilizar receives this dialog and the shared repository; an empty Optional leaves
     * the table unchanged, a present record is appended by addRegistro.
     */
    private void btInutilizarActionPerformed(java.awt.event.ActionEvent evt) {
        Optional<NFeInutilizadaAvulso> registro = FormNFCeInutilizar.getInstancia(this, repository);
        registro.ifPresent(this::addRegistro);
    }


    /**
     * Title-bar close button: closes straight away without confirmation.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Loads up to 100 records without a filter, replacing the table contents.
     */
    private void pesquisarTop100() {

        // A search still running is cancelled with interruption before this one starts, so the
        // last request decides what the table shows.
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }

        worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    if (rotina == null) {
                        rotina = FormRotina.getInstancia();
                    }

                    rotina.setarFrase("Carregando registros...");

                    // The argument 100 caps the number of rows returned.
                    List<NFeInutilizadaAvulso> registros = repository.findAll(100);

                    tableModel.setData(registros);

                    txtFiltroNFeNumero.grabFocus();

                } catch (Exception e) {
                    log.error("Erro ao pesquisar registros", e);
                }

                return null;
            }

            @Override
            protected void done() {
                try {
                    fecharRotina();
                    get();
                } catch (CancellationException ex) {
                    // get() throws CancellationException when this worker was cancelled by a newer
                    // search; that case only prints a message.
                    System.out.println("processo finalizado !");
                    return;
                } catch (Exception ex) {
                    NotifyManager.aviso("Problemas na execução " + ex.getMessage());
                    return;
                } finally {
                    fecharRotina();
                }
            }
        };

        worker.execute();
    }

    /**
     * Searches by the number typed in the filter field, using the same cancel-then-start flow and
     * 100-row cap as pesquisarTop100.
     */
    private void pesquisarPorNumero() {

        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }

        worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    if (rotina == null) {
                        rotina = FormRotina.getInstancia();
                    }

                    rotina.setarFrase("Pesquisando registros...");

                    // The filter text is converted with CampoUtil.converteInt and matched against
                    // the starting number of each record.
                    List<NFeInutilizadaAvulso> registros = repository.findByNumInicial(CampoUtil.converteInt(txtFiltroNFeNumero), 100);

                    tableModel.setData(registros);

                    txtFiltroNFeNumero.grabFocus();

                } catch (Exception e) {
                    log.error("Erro ao pesquisar registros", e);
                }

                return null;
            }

            @Override
            protected void done() {
                try {
                    fecharRotina();
                    get();
                } catch (CancellationException ex) {
                    System.out.println("processo finalizado !");
                    return;
                } catch (Exception ex) {
                    NotifyManager.aviso("Problemas na execução " + ex.getMessage());
                    return;
                } finally {
                    fecharRotina();
                }
            }
        };

        worker.execute();
    }

    private void fecharRotina() {
        if (rotina != null) {
            rotina.fechar();
        }
    }

    /**
     * Returns true when the table selection is empty and false when a row is selected; excluirNFCe
     * negates it to test for a selection.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Deletes the selected record after confirmation, unless it is marked as inutilizado, in which
     * case it only warns.
     */
    private void excluirNFCe() {

        // Closes any progress phrase left open before the confirmation dialog appears.
        fecharRotina();

        // Continues only when a row is selected; with no selection the else branch asks the user
        // to pick one.
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Excluir NFC-e ?")) {

                // The selected view row is passed straight to the model as its index.
                int vwSelected = tbRegistros.getSelectedRow();
                NFeInutilizadaAvulso nfe = tableModel.getValue(vwSelected);

                // Records marked as inutilizado are kept both in the repository and in the table.
                if (nfe.isInutilizado()) {
                    NotifyManager.aviso(FormNFCeInutilizadas.getInstancia(), "Registro está marcado como inutilizado com sucesso, não pode ser removido!");
                } else {
                    // Deletes from the repository first and then removes the row from tableModel,
                    // so the table matches the stored data once both steps succeed.
                    repository.excluir(nfe);
                    NotifyManager.sucesso(this, "NFC-e removida com sucesso...");

                    tableModel.remove(nfe);
                    tableModel.fireTableDataChanged();
                }
            }
        } else {
            NotifyManager.aviso(this, "Selecione um registro para excluir...");
        }
    }



    /**
     * Replaces the table rows and returns focus to the filter field.
     */
    private void setarDados(List<NFeInutilizadaAvulso> registros) {
        tableModel.setData(registros);
        txtFiltroNFeNumero.grabFocus();
    }

    /**
     * Looks the title up among the column identifiers; getColumnIndex throws when none matches,
     * and the empty catch turns that into -1.
     */
    private int getColumn(String columnName) {
        int index = -1;

        try {
            index = tbRegistros.getColumnModel().getColumnIndex(columnName);
        } catch (Exception ex) {
        }

        return index;
    }

    /**
     * Appends the record returned by FormNFCeInutilizar to the end of the table, refreshes it and
     * shows a success notice on the shared instance.
     */
    private void addRegistro(NFeInutilizadaAvulso registro) {
        tableModel.add(registro);
        // A full data-changed event makes the table repaint every row after the append.
        tableModel.fireTableDataChanged();
        NotifyManager.sucesso(FormNFCeInutilizadas.getInstancia(), "Registro adicionado com sucesso...");
    }

    private com.galrinia.formulario.componente.botao.BotaoLink btExcluirNFCe;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.componente.botao.BotaoLink btFecharJanela;
    private com.galrinia.formulario.componente.botao.BotaoLink btInutilizar;
    private com.galrinia.formulario.componente.botao.BotaoLink btResetarFiltro;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel74;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo11;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelRegistroCaixas;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    private com.galrinia.formulario.componente.table.TableCustom tbRegistros;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    private javax.swing.JTextField txtFiltroNFeNumero;

}
