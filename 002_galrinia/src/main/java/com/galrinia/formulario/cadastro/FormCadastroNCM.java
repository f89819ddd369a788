/*
 * Implements a fixed-size, undecorated dialog for keeping NCM records, which are a code and a
 * description. The dialog lists the records in a table and lets the user insert, update, clone and
 * delete them. A click on a table row copies that record into the edit fields and into
 * registroSelecionado. SALVAR builds an NCM from the fields with getRow and sends it to
 * NcmController, calling salvar when the id field is empty and alterar otherwise. Searches run on
 * a SwingWorker that calls NcmRepository and hands the result back to the event thread. Closing
 * clears the static instance, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.NcmController;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.NCM;
import com.galrinia.repositorio.NcmRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.KeyFocusUtils;
import com.galrinia.util.MensagemUtil;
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
import java.util.List;
import java.util.Optional;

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

/**
 * Tela de cadastro e consulta de NCMs (Nomenclaturas Comuns do Mercosul).
 * Permite cadastrar, editar, clonar, excluir e pesquisar NCMs.
 */
public class FormCadastroNCM extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormCadastroNCM.class);

    private JDialog janela;
    /**
     * Holds the single instance handed out by getInstancia. fechar resets it to null, so the next
     * call after closing builds a new dialog.
     */
    private static FormCadastroNCM form;
    /**
     * Holds the NCM being edited. It is null for a new record and is set by a row click or by
     * clonarNcm. getRow writes the field values onto it, and limparCampos resets it to null after
     * each successful save or delete.
     */
    private NCM registroSelecionado;

    private final AnnotationResolver resolver = new AnnotationResolver(NCM.class);
    /**
     * Each "property:header" pair makes one table column, in this order: column 0 is the id with
     * header Código, column 1 is the NCM code and column 2 is the description. deletar reads the
     * id from column 0, so that column must stay first.
     */
    private final ObjectTableModel<NCM> tableModel = new ObjectTableModel<>(resolver, "id:Código,codigo:Ncm,descricao:Descrição");
    private final NcmRepository repository;
    private final NcmController controller;

    /**
     * Cria uma nova instância da tela de cadastro de NCM.
     *
     * @param parent janela pai
     * @param modal  {@code true} se a tela for modal
     */
    public FormCadastroNCM(Window parent, boolean modal) {
        // The repository and controller are created before initComponents. The table is then set
        // up, the fields are cleared, and the first search is queued.
        super(parent);
        // The modal flag only picks the modality type. getInstancia always passes true.
        super.setModalityType(modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);

        repository = new NcmRepository();
        controller = new NcmController();

        initComponents();

        // A background colour with zero alpha makes the window translucent. AWT allows this only
        // on an undecorated window, and setUndecorated(true) has already run inside
        // initComponents, so this call must stay after it.
        this.setBackground(new Color(0, 0, 0, 0));

        /*ESC*/
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog from whichever child component has
        // focus, not only from the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setRowHeight(25);

        // This replaces the empty placeholder model set in initComponents. Setting the model
        // rebuilds the table's columns, so the preferred widths below must be set after this call
        // or they would be lost.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(500);

        tbRegistros.getTableHeader().setReorderingAllowed(false);

        // Every header cell is drawn by a new TableHeader. Only the column whose header is
        // "Código" gets left alignment; the others keep the default that TableHeader sets.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                TableHeader h = new TableHeader(value + "", 18);

                // PegaColunaTabela looks the column up by header text on each paint. If the header
                // text in the model string changes, this lookup has to change with it.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }

                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // The fields start empty and registroSelecionado starts null, so a save made before any
        // row is clicked creates a new record.
        limparCampos();

        // The first search is queued on the event thread, so it starts only after the constructor
        // has returned and the dialog is built.
        SwingUtilities.invokeLater(() -> pesquisarNcms());
    }

    /**
     * Retorna a instância singleton do formulário.
     *
     * @param tela janela pai
     * @return instância do formulário
     */
    public static FormCadastroNCM getInstancia(Window tela) {
        // The parent window is used only when the instance is first created. Later calls return
        // the existing dialog whatever window they pass in.
        if (form == null) {
            form = new FormCadastroNCM(tela, true);
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelNome8 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtFiltroDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo185 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel102 = new javax.swing.JLabel();
        txtDescricaoNCM = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
        panelNome7 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel106 = new javax.swing.JLabel();
        txtCodigoNCM = new com.galrinia.formulario.componente.textfield.ETextField();
        btSim2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSim3 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE NCM");
        setMaximumSize(new java.awt.Dimension(884, 622));
        setMinimumSize(new java.awt.Dimension(884, 622));
        // Minimum, maximum and preferred sizes are all 884x622, which fixes the window size. The
        // children below are placed with AbsoluteLayout coordinates that assume this size.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(884, 622));
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
                formWindowGainedFocus(evt);
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("CADASTRO DE NCM");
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
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela1.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela1.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBackground(new java.awt.Color(237, 235, 235));
        // This empty model is a placeholder; the constructor replaces it with the ObjectTableModel
        // after initComponents returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setGridColor(new java.awt.Color(237, 235, 235));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela1.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelNome8.setBackground(new java.awt.Color(255, 255, 204));
        panelNome8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome8.setForeground(new java.awt.Color(255, 255, 204));
        panelNome8.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("Filtrar por descrição");
        panelNome8.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelNome8.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabela1.add(panelNome8, java.awt.BorderLayout.PAGE_START);

        centro.add(panelTabela1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, 810, 370));

        panelCodigo185.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo185.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo185.setLayout(new java.awt.BorderLayout());

        jLabel102.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel102.setForeground(new java.awt.Color(102, 102, 102));
        jLabel102.setText("Nome");
        panelCodigo185.add(jLabel102, java.awt.BorderLayout.NORTH);

        txtDescricaoNCM.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDescricaoNCM.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDescricaoNCM.setOpaque(false);
        txtDescricaoNCM.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoNCMKeyPressed(evt);
            }
        });
        panelCodigo185.add(txtDescricaoNCM, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo185, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 10, 670, 70));

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // The id field cannot be edited and is filled only by setarNCM. cadastrar uses whether it
        // is empty to choose between insert and update.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setOpaque(false);
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 140, 70));

        panelNome7.setBackground(new java.awt.Color(255, 255, 204));
        panelNome7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome7.setForeground(new java.awt.Color(255, 255, 204));
        panelNome7.setLayout(new java.awt.BorderLayout());

        jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new java.awt.Color(102, 102, 102));
        jLabel106.setText("NCM");
        panelNome7.add(jLabel106, java.awt.BorderLayout.NORTH);

        txtCodigoNCM.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigoNCM.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigoNCM.setOpaque(false);
        txtCodigoNCM.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoNCMKeyPressed(evt);
            }
        });
        panelNome7.add(txtCodigoNCM, java.awt.BorderLayout.CENTER);

        centro.add(panelNome7, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 140, 70));

        btSim2.setBackground(new java.awt.Color(43, 131, 201));
        btSim2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new java.awt.Color(255, 255, 255));
        btSim2.setText("SALVAR");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSim2.setPreferredSize(new java.awt.Dimension(120, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        centro.add(btSim2, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 85, -1, 60));

        btSim.setBackground(new java.awt.Color(88, 177, 159));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setText("CLONAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(120, 60));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        centro.add(btSim, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 85, -1, 60));

        btSim3.setBackground(new java.awt.Color(59, 59, 152));
        btSim3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim3.setForeground(new java.awt.Color(255, 255, 255));
        btSim3.setText("Excluir");
        btSim3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim3.setPreferredSize(new java.awt.Dimension(120, 60));
        btSim3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim3ActionPerformed(evt);
            }
        });
        centro.add(btSim3, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 85, -1, 60));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(15, 15));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));
        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // isRowSelected returns true when the selection is empty. The negation therefore loads the
        // clicked row only when some row is selected.
        if (!isRowSelected()) {
            pegaNcmSlecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtDescricaoNCMKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoNCMKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtDescricaoNCM, txtCodigoNCM);
    }//GEN-LAST:event_txtDescricaoNCMKeyPressed

    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // The id field cannot be edited, so Enter here just moves focus to the description field
        // and selects its text for overtyping.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricaoNCM.grabFocus();
            txtDescricaoNCM.selectAll();
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void btSim2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSim2ActionPerformed
        salvar();
    }//GEN-LAST:event_btSim2ActionPerformed

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        clonarNcm();
    }//GEN-LAST:event_btSimActionPerformed

    private void btSim3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSim3ActionPerformed
        // Deletion runs only after the user confirms. deletar then takes the id from the currently
        // selected row.
        if (MensagemUtil.confirmacao("Deseja realmente excluir o registro?")) {
            deletar();
        }
    }//GEN-LAST:event_btSim3ActionPerformed

    private void txtCodigoNCMKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoNCMKeyPressed

    }//GEN-LAST:event_txtCodigoNCMKeyPressed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        // Searching runs only on Enter, not on each keystroke. An empty filter is passed on to the
        // repository as an empty string.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarNcms();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void formWindowGainedFocus(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowGainedFocus

    }//GEN-LAST:event_formWindowGainedFocus

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void pesquisarNcms() {
        // The filter text is read here, on the event thread, before the worker starts, so the
        // background thread never touches the Swing text field.
        final String filtro = txtFiltroDescricao.getText();
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                FormRotina rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Pesquisando NCMs...");

                    // The repository query runs off the event thread. The resulting list is then
                    // handed to the table model through invokeLater, because Swing models must be
                    // changed only on the event thread.
                    List<NCM> registros = repository.findAllByDescricaoOrCodigo(filtro);
                    SwingUtilities.invokeLater(() -> tableModel.setData(registros));

                } catch (Exception e) {
                    log.error("Erro ao pesquisar NCM", e);
                    // On failure the table keeps its previous rows. The notice is anchored to the
                    // static instance rather than to this, so it uses whichever dialog
                    // getInstancia currently holds.
                    NotifyManager.aviso(FormCadastroNCM.form, "Ocorreu um problema ao pesquisar os dados do ncm");
                } finally {
                    // The progress routine is closed in finally so that it disappears whether the
                    // query succeeds or throws.
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    private void setarNCM(NCM registro) {

        // Null properties become empty strings, so the fields never show the text "null". A record
        // with no id leaves the id field empty, which makes the next save an insert.
        txtDescricaoNCM.setText(registro.getDescricao() != null ? registro.getDescricao() : "");
        txtCodigoNCM.setText(registro.getCodigo() != null ? String.valueOf(registro.getCodigo()) : "");

        txtCodigo.setText(registro.getId() != null ? String.valueOf(registro.getId()) : "");
    }

    private boolean validaCampos() {
        // Only the NCM code and the description are required. The check has no trim, so a
        // description of spaces passes here and is then stored as an empty string after getRow
        // trims it.
        return !txtCodigoNCM.getText().isEmpty() && !txtDescricaoNCM.getText().isEmpty();
    }

    private NCM getRow() {

        // novo cadastro: nenhum registro selecionado na tabela
        if (registroSelecionado == null) {
            registroSelecionado = new NCM();
        }

        // The id is copied from the field only when it is present, so a new record keeps whatever
        // id the new NCM starts with.
        if (!txtCodigo.getText().isEmpty()) {
            registroSelecionado.setId(CampoUtil.converteLong(txtCodigo));
        }

        // The description is stored trimmed and upper-cased, for example " carne bovina " becomes
        // "CARNE BOVINA". The NCM code is stored exactly as typed.
        registroSelecionado.setDescricao(txtDescricaoNCM.getText().trim().toUpperCase());
        registroSelecionado.setCodigo(txtCodigoNCM.getText());

        return registroSelecionado;
    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricaoNCM.setText(null);
        txtCodigoNCM.setText(null);

        txtDescricaoNCM.requestFocus();
        txtDescricaoNCM.selectAll();

        registroSelecionado = null;
    }

    private void pegaNcmSlecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        // The selected view row is used directly as the model index, which holds because the table
        // has no sorter or filter.
        registroSelecionado = tableModel.getValue(vwSelected);

        setarNCM(registroSelecionado);
    }

    private void cadastrar() {
        try {
            NCM c = getRow();

            // The id field decides the operation. An empty id means insert through
            // controller.salvar, and any other value means update through alterar on the object
            // getRow returned.
            if (txtCodigo.getText().isEmpty()) {
                controller.salvar(c);
            } else {
                controller.alterar(c);
            }

            NotifyManager.sucesso(this, "NCM salvo com sucesso..");
            // Fields are cleared only on success, so after a failed save the user's input stays in
            // place for another try.
            limparCampos();

        } catch (Exception ex) {
            log.error("Erro ao gravar NCM", ex);
            NotifyManager.aviso(this, "Ocorreu um problema ao salvar os dados do ncm");
        }
    }

    private void deletar() {
        int linha = tbRegistros.getSelectedRow();
        // Column 0 holds the id. When no row is selected, getSelectedRow returns -1, which leaves
        // the cell value null and produces the empty Optional handled in the else branch.
        Object valorCelula = linha >= 0 ? tbRegistros.getValueAt(linha, 0) : null;
        Optional<String> codigo = Optional.ofNullable(valorCelula).map(Object::toString);

        if (codigo.isPresent()) {
            String valor = codigo.get();

            // The id shown in the table is converted back to a Long, for example the cell value 42
            // becomes the id 42L.
            Long id = Long.parseLong(valor);
            try {
                controller.excluir(id);
                NotifyManager.sucesso(this, "NCM excluido com sucesso...");
                limparCampos();
                id = null;
                // The list is reloaded only after a successful delete, so the removed row
                // disappears from the table.
                pesquisarNcms();
            } catch (Exception ex) {
                NotifyManager.aviso(this, "Ocorreu um problema ao excluir os dados do ncm");
                log.error("Erro ao excluir NCM", ex);
            }
        } else {
            NotifyManager.aviso(this, "Nenhum registro selecionado!");
        }
    }

    private void salvar() {
        try {

            // cadastrar catches its own exceptions. pesquisarNcms therefore reloads the list even
            // when the save failed, and this catch only sees errors raised outside cadastrar.
            if (validaCampos()) {
                cadastrar();

                pesquisarNcms();
            } else {
                NotifyManager.aviso(this, "Existem campos não preenchidos");
            }

        } catch (Exception ex) {
            NotifyManager.aviso(this, "Ocorreu um problema ao salvar os dados do ncm");
            log.error("Erro ao salvar NCM", ex);
        }
    }

    private void fechar() {
        // Clearing the static reference before dispose makes getInstancia create a new dialog next
        // time instead of returning this disposed one.
        form = null;
        janela = null;
        dispose();
    }

    private boolean isRowSelected() {
        ListSelectionModel selected = tbRegistros.getSelectionModel();
        // This returns true when no row is selected. Both callers negate it to mean that a row is
        // selected.
        return selected.isSelectionEmpty();
    }

    private void clonarNcm() {
        // Cloning works on the NCM held by the table model for the selected row and changes
        // nothing in storage by itself.
        if (!isRowSelected()) {

            int vwSelected = tbRegistros.getSelectedRow();
            NCM registroClonado = tableModel.getValue(vwSelected);
            // clonar changes the object in place. setarNCM then shows its id, and that id decides
            // whether the next SALVAR inserts or updates.
            registroClonado.clonar();

            setarNCM(registroClonado);

            registroSelecionado = registroClonado; // requer persistência após ajustar dados;

        } else {
            NotifyManager.aviso(this, "Nenhum registro selecionado!");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btFechar;
    /**
     * btSim is the CLONAR button, btSim2 is SALVAR and btSim3 is Excluir. Their handlers call
     * clonarNcm, salvar and the confirmed deletar.
     */
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim3;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel102;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel7;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo185;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome8;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigo;
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigoNCM;
    private com.galrinia.formulario.componente.textfield.ETextField txtDescricaoNCM;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroDescricao;
    // End of variables declaration//GEN-END:variables
}
