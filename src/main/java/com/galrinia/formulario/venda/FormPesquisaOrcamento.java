/*
 * Swing dialog that searches stored sales of one of three kinds, picked by mutually exclusive
 * check boxes: quotes in progress, proposals, or external sales that are finalized but not
 * confirmed. It lists the results and acts on the selected row. A single shared instance lives in
 * a static field, which getInstancia fills and the closing paths clear, so the next call builds a
 * fresh dialog. Enter in a search field runs setarDados and listar, which turn the widgets and the
 * logged-in user's group permissions into a VendaFiltro for VendaRepository. Enter or a double
 * click on a row runs setarOrcamento, which rebuilds the stored sale as a new Venda and passes it
 * to FormPesquisaOrcamentoLiberacao or FormPreVenda. Buttons, a popup menu and F1 release item
 * edits, finalize the selected row or reprint it.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.helpers.venda.VendaLiberarAlteracao;
import com.galrinia.integracao.zapi.notificacao.NotificarVendaDeliveryFinalizado;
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
import com.galrinia.util.GuiUtils;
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
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.StringUtils;

public class FormPesquisaOrcamento extends javax.swing.JDialog {

    /**
     * Built once for ViewVendaPendente in the constructor and reused by alterarModelo whenever the
     * table model is rebuilt.
     */
    AnnotationResolver resolver;
    /**
     * Backs tbOrcamentos. alterarModelo replaces it, so rows are always read and removed through
     * whichever model is current.
     */
    ObjectTableModel<ViewVendaPendente> tableModel;
    /**
     * The shared dialog returned by getInstancia. Escape, fecharJanela and the FormPreVenda path
     * of setarOrcamento set it to null, so a later call constructs a new one.
     */
    private static FormPesquisaOrcamento formPesquisaOrcamento;
    /**
     * Holds the FormPesquisaOrcamentoLiberacao dialog opened by setarOrcamento. Each closing path
     * in this class resets it to null.
     */
    private JDialog janela;
    /**
     * One repository per dialog, used for the search, for loading the chosen sale, by pegarVenda
     * and by the finalize action.
     */
    private VendaRepository repository;

    /**
     * Creates new form FormPesquisaOrcamento
     */
    public FormPesquisaOrcamento() {

        // initComponents must run first because the column string below reads txtVendaExterna,
        // which it creates. On a new dialog that box starts unselected, so the value column is
        // valorTotalProcessado.
        initComponents();

        this.repository = new VendaRepository();
        this.resolver = new AnnotationResolver(ViewVendaPendente.class);
        // Six columns in this order: id, client, value, observation, date and description. The
        // width calls below address them by index 0 to 5, and setarOrcamento and pegarVenda read
        // the id from column 0.
        this.tableModel = new ObjectTableModel(resolver,
                "id,nomeCliente:CLIENTE,"
                + ((txtVendaExterna.isSelected()) ? "valorTotal" : "valorTotalProcessado") + ":VLR_TOTAL R$,"
                + "observacao:OBSERVAÇÃO,"
                + "dataVenda:DT_ORÇAMENTO,"
                + "descricao:DESCRIÇÃO");
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape closes this dialog, which is undecorated and set to do nothing on close. It
        // clears both static references before disposing, so getInstancia later builds a fresh
        // instance.
        final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                janela = null;
                formPesquisaOrcamento = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets the key work while focus is in any child component, such as
        // a search field or the table.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);

        // F1 runs the same reprint action as the reprint button in the footer.
        final KeyStroke keyStrokeReimpressao = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        Action actionListenerReimpressao = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                reimprimirComprovante();
            }
        };
        // The same root pane InputMap is fetched again, so the three bindings share one map and
        // are told apart by the names ESCAPE, F1 and F5.
        InputMap inputMapReimprimir = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMapReimprimir.put(keyStrokeReimpressao, "F1");
        getRootPane().getActionMap().put("F1", actionListenerReimpressao);

        // F5 only moves focus to the name field and selects its text. It does not search; a search
        // needs Enter in a search field.
        final KeyStroke keyStrokeAtualizar = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action actionListenerAtualizar = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        InputMap inputMapAtualizar = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMapAtualizar.put(keyStrokeAtualizar, "F5");
        getRootPane().getActionMap().put("F5", actionListenerAtualizar);

        // With auto-resize off, the preferred widths below are kept and wide content scrolls
        // horizontally instead of being squeezed.
        tbOrcamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbOrcamentos.setRowHeight(30);
        TableCellRenderer tcr = new MyCellRendererLetraMedia();
        TableCellRenderer tcrMoeda = new MoedaCellRenderMedia();
        TableCellRenderer data = new LocalDateTimeCellRendererGrande();
        // Renderers are chosen by column class, so each one applies to whichever columns the model
        // reports with that class.
        tbOrcamentos.setDefaultRenderer(Long.class, tcr);
        tbOrcamentos.setDefaultRenderer(Object.class, tcr);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, tcrMoeda);
        tbOrcamentos.setDefaultRenderer(LocalDateTime.class, data);
        // Setting the model rebuilds the column model, so the widths must be applied after this
        // call. alterarModelo repeats them for the same reason.
        tbOrcamentos.setModel(tableModel);
        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(250);

        // Groups without the edit-release permission get the three release buttons disabled. The
        // reprint button stays enabled either way.
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarEdicaoPedido() == false) {
            this.btLiberarIncluirItens.setEnabled(false);
            this.btLiberarRemoveritens.setEnabled(false);
            this.btLiberarRemoverAdicionarItens.setEnabled(false);
        }

        // The vertical and horizontal bars are separate components, so each gets its own custom UI
        // instance.
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());
    }

    /**
     * Returns the shared dialog, building it on first use or after a close has cleared the field.
     * Focus is requested through invokeLater so the request runs after the current event finishes.
     * txtPesquisaNome is static so that this static code can reach it. An instance that is reused
     * gets no new focus request.
     */
    public static FormPesquisaOrcamento getInstancia() {

        if (formPesquisaOrcamento == null) {
            formPesquisaOrcamento = new FormPesquisaOrcamento();
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }

        return formPesquisaOrcamento;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem2 = new javax.swing.JMenuItem();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        texto = new javax.swing.JPanel();
        PE = new javax.swing.JLabel();
        filtro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisaNumero = new javax.swing.JTextField();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jCheckBox1 = new javax.swing.JCheckBox();
        txtPropostas = new javax.swing.JCheckBox();
        txtVendaExterna = new javax.swing.JCheckBox();
        txtPesquisaObservacao = new javax.swing.JTextField();
        txtDataAgendamento = new com.github.lgooddatepicker.components.DatePicker();
        jLabel1 = new javax.swing.JLabel();
        txtAgendado = new javax.swing.JCheckBox();
        centro = new javax.swing.JPanel();
        scrolPane = new javax.swing.JScrollPane();
        tbOrcamentos = new javax.swing.JTable();
        rodape = new javax.swing.JPanel();
        btLiberarRemoverAdicionarItens = new javax.swing.JButton();
        btLiberarRemoveritens = new javax.swing.JButton();
        btLiberarIncluirItens = new javax.swing.JButton();
        btLiberarIncluirItens1 = new javax.swing.JButton();

        // The popup's only item finalizes the selected row. The menu is attached to the table
        // further down.
        jMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/finalizado.png"))); // NOI18N
        jMenuItem2.setText("Finalizar Orçamento");
        jMenuItem2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem2);

        // With no decorations and DO_NOTHING_ON_CLOSE, the dialog is closed only by code: the
        // Escape binding, fecharJanela and setarOrcamento.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setMinimumSize(new java.awt.Dimension(1050, 572));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1050, 572));
        setResizable(false);
        setSize(new java.awt.Dimension(1050, 572));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(100, 100));
        titulo.setLayout(new java.awt.BorderLayout());

        texto.setPreferredSize(new java.awt.Dimension(40, 40));
        texto.setOpaque(false);
        texto.setLayout(new java.awt.BorderLayout());

        PE.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        PE.setForeground(new java.awt.Color(255, 255, 255));
        PE.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        PE.setText("PESQUISA DE ORÇAMENTOS /  PROPOSTAS");
        texto.add(PE, java.awt.BorderLayout.CENTER);

        titulo.add(texto, java.awt.BorderLayout.NORTH);

        filtro.setBackground(new java.awt.Color(255, 255, 255));
        filtro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel3.setText("Número");
        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        filtro.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 130, -1));

        // listar parses this field's whole text with Long.parseLong whenever it is not empty.
        txtPesquisaNumero.setDocument(new TextFieldLimit(10,true));
        txtPesquisaNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtPesquisaNumero.setFont(new java.awt.Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNumeroKeyPressed(evt);
            }
        });
        filtro.add(txtPesquisaNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 127, 30));

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        filtro.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 30, 518, 30));

        jLabel2.setText("Informe o nome para filtrar");
        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        filtro.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 10, 220, -1));

        // The three boxes share a ButtonGroup, so only one of Orçamento, Proposta and Venda
        // externa is selected at a time. listar tests Proposta, then Venda externa, and treats
        // anything else as Orçamento.
        buttonGroup1.add(jCheckBox1);
        jCheckBox1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Orçamento starts selected, so the first search on a new dialog lists quotes in progress.
        jCheckBox1.setSelected(true);
        jCheckBox1.setText("Orçamento");
        jCheckBox1.setOpaque(false);
        filtro.add(jCheckBox1, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 5, -1, -1));

        buttonGroup1.add(txtPropostas);
        txtPropostas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPropostas.setText("Proposta");
        txtPropostas.setOpaque(false);
        filtro.add(txtPropostas, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 5, 90, -1));

        buttonGroup1.add(txtVendaExterna);
        txtVendaExterna.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtVendaExterna.setText("Venda externa");
        txtVendaExterna.setOpaque(false);
        // Only Venda externa has an item listener. It fires when this box becomes selected and
        // also when choosing another box deselects it.
        txtVendaExterna.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtVendaExternaItemStateChanged(evt);
            }
        });
        filtro.add(txtVendaExterna, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 5, 140, -1));

        txtPesquisaObservacao.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaObservacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtPesquisaObservacao.setFont(new java.awt.Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaObservacaoKeyPressed(evt);
            }
        });
        filtro.add(txtPesquisaObservacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(654, 30, 150, 30));

        // The picker's date goes into the filter as it stands, whether or not a date is set. The
        // picker is not tied to the Agendado box.
        txtDataAgendamento.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAgendamento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        filtro.add(txtDataAgendamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(805, 30, 228, 30));

        jLabel1.setText("Data do agendamento");
        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        filtro.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(805, 10, 150, -1));

        // Agendado is outside the ButtonGroup, so it combines with any of the three kinds.
        txtAgendado.setText("Agendado");
        txtAgendado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtAgendado.setOpaque(false);
        filtro.add(txtAgendado, new org.netbeans.lib.awtextra.AbsoluteConstraints(950, 5, -1, -1));

        titulo.add(filtro, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        scrolPane.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbOrcamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Placeholder model with four empty rows and no columns. The constructor replaces it with
        // tableModel.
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
        // The popup menu belongs to the table, and its item acts on the table's current selection.
        tbOrcamentos.setComponentPopupMenu(jPopupMenu1);
        tbOrcamentos.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbOrcamentos.setOpaque(false);
        // A double click loads the selected row through setarOrcamento.
        tbOrcamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        // Enter on the table loads the selected row, and F5 moves focus back to the name field.
        tbOrcamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });
        scrolPane.setViewportView(tbOrcamentos);

        centro.add(scrolPane, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);

        // The three release buttons share one look. The constructor disables them for groups
        // without the edit-release permission.
        btLiberarRemoverAdicionarItens.setText("Liberar incluir e remover itens");
        btLiberarRemoverAdicionarItens.setBackground(new java.awt.Color(255, 102, 102));
        btLiberarRemoverAdicionarItens.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btLiberarRemoverAdicionarItens.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btLiberarRemoverAdicionarItens.setForeground(new java.awt.Color(255, 255, 255));
        btLiberarRemoverAdicionarItens.setPreferredSize(new java.awt.Dimension(250, 40));
        btLiberarRemoverAdicionarItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarRemoverAdicionarItensActionPerformed(evt);
            }
        });
        rodape.add(btLiberarRemoverAdicionarItens);

        btLiberarRemoveritens.setText("Liberar remover itens");
        btLiberarRemoveritens.setBackground(new java.awt.Color(255, 102, 102));
        btLiberarRemoveritens.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btLiberarRemoveritens.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btLiberarRemoveritens.setForeground(new java.awt.Color(255, 255, 255));
        btLiberarRemoveritens.setPreferredSize(new java.awt.Dimension(250, 40));
        btLiberarRemoveritens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarRemoveritensActionPerformed(evt);
            }
        });
        rodape.add(btLiberarRemoveritens);

        btLiberarIncluirItens.setText("Liberar incluir itens");
        btLiberarIncluirItens.setBackground(new java.awt.Color(255, 102, 102));
        btLiberarIncluirItens.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btLiberarIncluirItens.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btLiberarIncluirItens.setForeground(new java.awt.Color(255, 255, 255));
        btLiberarIncluirItens.setPreferredSize(new java.awt.Dimension(250, 40));
        btLiberarIncluirItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarIncluirItensActionPerformed(evt);
            }
        });
        rodape.add(btLiberarIncluirItens);

        // This button reprints the selected row by calling reimprimirComprovante, the same action
        // as the F1 binding.
        btLiberarIncluirItens1.setText("Reimprimir comprovante (F1)");
        btLiberarIncluirItens1.setBackground(new java.awt.Color(255, 102, 102));
        btLiberarIncluirItens1.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btLiberarIncluirItens1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btLiberarIncluirItens1.setForeground(new java.awt.Color(255, 255, 255));
        btLiberarIncluirItens1.setPreferredSize(new java.awt.Dimension(250, 40));
        btLiberarIncluirItens1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarIncluirItens1ActionPerformed(evt);
            }
        });
        rodape.add(btLiberarIncluirItens1);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1050, 572);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a double click loads a row. Single clicks just change the selection.
     */
    private void tbOrcamentosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbOrcamentosMouseClicked
        if (evt.getClickCount() == 2) {
            setarOrcamento();
        }
    }//GEN-LAST:event_tbOrcamentosMouseClicked

    private void tbOrcamentosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbOrcamentosKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter loads a row only when one is selected. With no selection getSelectedRow is -1
            // and nothing happens.
            if (tbOrcamentos.getSelectedRow() != -1) {
                setarOrcamento();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbOrcamentosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed

        // Enter in any of the three text fields runs the same full search with all current
        // filters.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void txtPesquisaNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNumeroKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNumeroKeyPressed

    /**
     * Runs on both select and deselect, so the value column follows the Venda externa box
     * whichever way it changes.
     */
    private void txtVendaExternaItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_txtVendaExternaItemStateChanged
        alterarModelo();
    }//GEN-LAST:event_txtVendaExternaItemStateChanged

    private void btLiberarRemoverAdicionarItensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarRemoverAdicionarItensActionPerformed
        liberarIncluirRemover();
    }//GEN-LAST:event_btLiberarRemoverAdicionarItensActionPerformed

    private void btLiberarRemoveritensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarRemoveritensActionPerformed
        liberarRemover();
    }//GEN-LAST:event_btLiberarRemoveritensActionPerformed

    private void btLiberarIncluirItensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarIncluirItensActionPerformed
        liberarIncluir();
    }//GEN-LAST:event_btLiberarIncluirItensActionPerformed

    /**
     * Reached from the table's popup menu item.
     */
    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        finalizarOrcamento();
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void txtPesquisaObservacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaObservacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaObservacaoKeyPressed

    private void btLiberarIncluirItens1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarIncluirItens1ActionPerformed
        reimprimirComprovante();
    }//GEN-LAST:event_btLiberarIncluirItens1ActionPerformed

    /**
     * Builds a fresh, empty model whose value column reads valorTotal for external sales and
     * valorTotalProcessado otherwise. Rows already listed disappear until the next search.
     * Example: after choosing Venda externa the table is empty, and once Enter is pressed in a
     * search field the third column shows valorTotal.
     */
    public void alterarModelo() {
        tableModel = new ObjectTableModel(resolver,
                "id,nomeCliente:CLIENTE,"
                + ((txtVendaExterna.isSelected()) ? "valorTotal" : "valorTotalProcessado") + ":VLR_TOTAL R$,"
                + "observacao:OBSERVAÇÃO,"
                + "dataVenda:DT_ORÇAMENTO,"
                + "descricao:DESCRIÇÃO");
        // setModel rebuilds the columns, so the widths are applied again with the same values and
        // order as in the constructor.
        tbOrcamentos.setModel(tableModel);
        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(250);
    }

    /**
     * Builds a VendaFiltro from the widgets and the logged-in user and returns the repository's
     * rows. If the repository throws, the exception is recorded through ErroERPUtil and an empty
     * list is returned, so the table simply empties.
     */
    private List<ViewVendaPendente> listar() {
        VendaFiltro filtro = new VendaFiltro();

        // The kind chosen in the ButtonGroup sets the type and state filter. Proposals use type
        // and state PROPOSTA. External sales set only the three external flags, with no type or
        // state. Anything else means type ORCAMENTO with state ANDAMENTO.
        if (txtPropostas.isSelected()) {
            filtro.setTipoVenda(ETipoVenda.PROPOSTA);
            filtro.setEstadoVenda(EEstadoVendaEnun.PROPOSTA);
        } else if (txtVendaExterna.isSelected()) {
            // The external sales listed are those marked finalized and not yet confirmed.
            filtro.setVendaExterna(true);
            filtro.setVendaExternaFinalizada(true);
            filtro.setVendaExternaConfirmada(false);
        } else {
            filtro.setTipoVenda(ETipoVenda.ORCAMENTO);
            filtro.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }
        // These filters apply to every kind: the Agendado flag, the picker's date, a request for
        // 50 rows, and the name text used as the description filter.
        filtro.setVendaAgendada(txtAgendado.isSelected());
        filtro.setDataAgendamento(txtDataAgendamento.getDate());
        filtro.setQuantidadeRegistros(50);
        filtro.setDescricao(txtPesquisaNome.getText());
        // The id filter is set only for non-empty text. Long.parseLong must accept that text,
        // because this call sits outside the try below.
        if (txtPesquisaNumero.getText().length() > 0) {
            filtro.setId(Long.parseLong(txtPesquisaNumero.getText()));
        }
        // When the company enables sale editing but the user's group cannot release edits, the
        // filter carries the group's own add-item and remove-item permissions.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaHabilitarEdicaoDeVenda()
                && FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarEdicaoPedido() == false) {
            filtro.setLiberarAdicionarItem(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAdicionarItemPedido());
            filtro.setLiberarRemoverItem(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverItemPedido());
        }
        // When operator-only quote visibility is on and the group lacks the view-all permission,
        // the filter is limited to the logged-in user's id.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getHabilitarVisaoDeOrcamentoSomenteOperador()
                && FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarOrcamentoTodos() == false) {
            filtro.setIdusuarioFiltro(FormPrincipal.USUARIO_AUTENTICADO.getId());
        }
        filtro.setObservacao(txtPesquisaObservacao.getText());
        // Starts as an empty LinkedList, so a failed query still returns a non-null, empty list.
        List<ViewVendaPendente> list = new LinkedList<>();
        try {
            list = repository.filtradosView(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Row 0 is selected after each search that finds any, so Enter in the table opens the first
     * result straight away.
     */
    public void setarDados() {
        // listar's result replaces every row. After a failed query that result is an empty list.
        tableModel.setData(listar());
        // Focus moves to the table so that a following Enter reaches tbOrcamentosKeyPressed.
        tbOrcamentos.requestFocus();
        // Clearing first means no earlier selection remains alongside row 0.
        tbOrcamentos.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbOrcamentos, 0);
    }

    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    /**
     * Replaces only the field. The scroll pane keeps showing the table set in initComponents,
     * while the code that reads tbOrcamentos then uses the new one.
     */
    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbOrcamentos = tbVendasOrcamento;
    }

    /**
     * Loads the stored sale for the selected row and copies it into a new Venda built around a
     * totalizing chain. It then opens the release dialog or hands the sale to FormPreVenda.
     */
    private void setarOrcamento() {

        // An empty model means nothing was listed, so the call does nothing.
        if (!tableModel.isEmpty()) {
            Venda vendaBanco = null;
            try {
                ProcessandoRotina.exibir("Lançando orçamento/condicional para tela de vendas....");
                // The totalizer is a chain: OperacaoComAcrescimoDesconto wraps
                // OperacaoComAcrescimoSemDesconto, which wraps OperacaoComDescontoSemAcrescimo,
                // whose next link is null. The new Venda receives the outermost link.
                TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                        new OperacaoComAcrescimoSemDesconto(
                                new OperacaoComDescontoSemAcrescimo(null)));
                Venda venda = new Venda(totalizaOperacao);
                // The id comes from column 0 of the selected row. Optional.of never yields an
                // empty Optional because it throws on null, so the isPresent test passes whenever
                // this line completes.
                Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());
                if (valorOptional.isPresent()) {
                    Optional<Venda> orcamentoSalvo = null;
                    // Proposals load with comItens, while quotes and external sales load with
                    // comItensSemPagamento. In both cases the id is Long.parseLong of the cell
                    // text.
                    if (txtPropostas.isSelected()) {
                        orcamentoSalvo = Optional.ofNullable(repository.comItens(Long.parseLong(valorOptional.get())));
                    } else {
                        orcamentoSalvo = Optional.ofNullable(repository.comItensSemPagamento(Long.parseLong(valorOptional.get())));
                    }
                    // Loading falls back in three steps. If the first load finds the sale, its
                    // client, products and payments are copied. If not, comDependentesCliente is
                    // tried and only its client is copied. If that also finds nothing,
                    // comDependentes is used and nothing is copied here. If it also returns null,
                    // get throws NoSuchElementException and the catch below ends the attempt.
                    if (orcamentoSalvo.isPresent()) {
                        vendaBanco = orcamentoSalvo.get();
                        venda.setCliente(vendaBanco.getCliente());
                        venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
                        venda.setVendaPagamentoList(vendaBanco.getVendaPagamentoList());
                    } else {
                        Optional<Venda> orcamentoSalvoSemProdutos = Optional.ofNullable(repository.comDependentesCliente(Long.parseLong(valorOptional.get())));
                        if (orcamentoSalvoSemProdutos.isPresent()) {
                            vendaBanco = orcamentoSalvoSemProdutos.get();
                            venda.setCliente(vendaBanco.getCliente());
                        } else {
                            Optional<Venda> orcamentoSalvoSemClienteEProdutos = Optional.ofNullable(repository.comDependentes(Long.parseLong(valorOptional.get())));
                            vendaBanco = orcamentoSalvoSemClienteEProdutos.get();
                        }
                    }

                    // From here on, fields of the stored sale are copied one by one onto the
                    // working copy, starting with the id and the external-sale flags.
                    venda.setId(vendaBanco.getId());
                    venda.setVendaExterna(vendaBanco.getVendaExterna());
                    // VendaExternaConfirmada is set twice. The second call runs last, so the
                    // stored confirmed flag is the value that stays.
                    venda.setVendaExternaConfirmada(vendaBanco.getVendaExterna());
                    venda.setVendaExternaConfirmada(vendaBanco.getVendaExternaConfirmada());
                    venda.setVendaExternaFinalizada(vendaBanco.getVendaExternaFinalizada());
                    venda.setLocalVenda(vendaBanco.getLocalVenda());
                    venda.setTipoVenda(vendaBanco.getTipoVenda());
                    // The test reads the stored type before that type is overwritten with
                    // ORCAMENTO below. So only a stored quote that is not external gets
                    // OriginadaDeOrcamento. A stored proposal does not, even though it also ends
                    // up typed ORCAMENTO.
                    if (vendaBanco.getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                            && vendaBanco.getVendaExterna() == false) {
                        venda.setOriginadaDeOrcamento(Boolean.TRUE);
                    }
                    venda.setCaixa(vendaBanco.getCaixa());
                    venda.setUsuario(vendaBanco.getUsuario());
                    // Whatever was stored, the working copy becomes local RETAGUARDA, state
                    // ANDAMENTO and type ORCAMENTO, replacing the values copied above.
                    venda.setLocalVenda(ELocalVenda.RETAGUARDA);
                    venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
                    venda.setTipoVenda(ETipoVenda.ORCAMENTO);
                    venda.setObservacao(vendaBanco.getObservacao());
                    // Monetary totals are copied as stored; this method does not recompute them.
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
                    // The sale date is set to the current time, not the stored date.
                    venda.setDtVenda(new Date());
                    venda.setNomeCliente(vendaBanco.getNomeCliente());
                    venda.setDescricao(vendaBanco.getDescricao());
                    venda.setVolumes(vendaBanco.getVolumes());
                    venda.setLiberarAdicionarItem(vendaBanco.getLiberarAdicionarItem());
                    venda.setLiberarRemoverItem(vendaBanco.getLiberarRemoverItem());
                    venda.setExibiriInformacaoAdicionais(vendaBanco.getExibiriInformacaoAdicionais());
                    venda.setInformacaoAdicionais(vendaBanco.getInformacaoAdicionais());
                    venda.setPagamentoAntecipado(vendaBanco.getPagamentoAntecipado());
                    venda.setMateriaisUsoConsumo(vendaBanco.getMateriaisUsoConsumo());
                    // Payments are copied again only for prepaid sales. In the first fallback
                    // branch they were already set from the same stored list.
                    if (vendaBanco.getPagamentoAntecipado()) {
                        venda.setVendaPagamentoList(vendaBanco.getVendaPagamentoList());
                    }
                    // The FormPreVenda singleton receives the stored sale's user before either of
                    // the paths below runs.
                    FormPreVenda.getInstancia().usuarioVenda = vendaBanco.getUsuario();

                    // When the company option is on and the observation is not blank, the
                    // observation is shown in a large message first, and the processing indicator
                    // is shown again afterwards.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirObservacaoAoSelecionarOrcamento()
                            && StringUtils.isNotBlank(venda.getObservacao())) {
                        MensagemUtil.mensagemGrande(venda.getObservacao());
                        ProcessandoRotina.exibir("Lançando orçamento/condicional para tela de vendas....");
                    }

                    // There are two destinations. With LiberarEditarOrcamento on, the sale goes
                    // into the vendaLiberacao field of the FormPesquisaOrcamentoLiberacao
                    // singleton, that dialog opens through ChamarDialog with false, and
                    // fecharJanela closes this one. Otherwise FormPreVenda receives the sale and
                    // its vendor, and the static references are cleared here.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getLiberarEditarOrcamento()) {
                        janela = FormPesquisaOrcamentoLiberacao.getInstancia();
                        FormPesquisaOrcamentoLiberacao.getInstancia().vendaLiberacao = venda;
                        // The indicator is closed before the next dialog opens.
                        ProcessandoRotina.fechar();
                        ChamarDialog.chamar(janela, false);
                        fecharJanela();
                    } else {
                        FormPreVenda.getInstancia().setarOrcamento(venda);
                        FormPreVenda.getInstancia().setarDadosVendedor(venda.getUsuario());
                        ProcessandoRotina.fechar();
                        janela = null;
                        formPesquisaOrcamento = null;
                    }
                }
                dispose();
            } catch (Exception e) {
                // A failure only closes the indicator. Nothing is recorded, no message is shown,
                // and this dialog stays open.
                ProcessandoRotina.fechar();
            }

        }

    }

    /**
     * Clears both static references before disposing, so getInstancia builds a new dialog next
     * time. It is public, and setarOrcamento also calls it.
     */
    public void fecharJanela() {
        janela = null;
        formPesquisaOrcamento = null;
        dispose();
    }

    /**
     * Returns null when no row is selected. Otherwise it returns whatever repository.peloIdLimpo
     * gives for the id in column 0.
     */
    private Venda pegarVenda() {
        Venda venda = null;

        // sem linha selecionada não há venda a buscar
        if (tbOrcamentos.getSelectedRow() == -1) {
            return venda;
        }

        // As in setarOrcamento, this Optional is never empty once the line completes.
        Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());

        if (valorOptional.isPresent()) {
            venda = repository.peloIdLimpo(Long.parseLong(valorOptional.get()));
        }
        return venda;
    }

    /**
     * The three release actions share one shape: fetch the selected sale with pegarVenda, pass it
     * to the matching VendaLiberarAlteracao method, or show a message when pegarVenda returns
     * null.
     */
    private void liberarIncluirRemover() {
        Venda venda = pegarVenda();
        if (venda != null) {
            VendaLiberarAlteracao.liberarAdicionarRemoverItem(venda);
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro localizado/selecionado");
        }
    }

    /**
     * Same shape as liberarIncluirRemover, but it calls liberarRemoverItem.
     */
    private void liberarRemover() {
        Venda venda = pegarVenda();
        if (venda != null) {
            VendaLiberarAlteracao.liberarRemoverItem(venda);
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro localizado/selecionado");
        }
    }

    /**
     * Same shape as liberarIncluirRemover, but it calls liberarAdicionarItem.
     */
    private void liberarIncluir() {
        Venda venda = pegarVenda();
        if (venda != null) {
            VendaLiberarAlteracao.liberarAdicionarItem(venda);
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro localizado/selecionado");
        }
    }

    /**
     * Returns true when nothing is selected, as isSelectionEmpty does. Callers go ahead only when
     * it returns false.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = this.tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Needs a selected row and the group's finalize permission. It reloads the sale through
     * VendaBuscarPorId and finalizes it only after ChamarDialog.confirmarAutorizacao approves.
     */
    private void finalizarOrcamento() {
        if (isRegistroSelecionado() == false) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaFinalizarOrcamento()) {

                ProcessandoRotina.exibir();
                // The view row index is passed straight to tableModel.getValue. No row sorter is
                // installed on this table in this class, so view rows and model rows line up.
                int vwSelected = this.tbOrcamentos.getSelectedRow();
                ViewVendaPendente venda = this.tableModel.getValue(vwSelected);

                ProcessandoRotina.exibir();
                VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).orElse(null);
                ProcessandoRotina.fechar();
                // When buscar returns an empty Optional, orElse gives null, and this test leads to
                // the not-found message.
                if (Optional.ofNullable(vendaRegistro).isPresent()) {
                    // If authorization is declined, the action ends with no change.
                    if (ChamarDialog.confirmarAutorizacao()) {
                        ProcessandoRotina.exibir();
                        // The order is: finalize the sale in memory, remove its row from the
                        // model, pass the record to repository.excluir, refresh the table, show
                        // the success message, and finally pass the sale to
                        // NotificarVendaDeliveryFinalizado.enviar.
                        vendaRegistro.finalizarOrcamento();
                        this.tableModel.remove(venda);
                        this.repository.excluir(vendaRegistro);
                        this.tableModel.fireTableDataChanged();
                        ProcessandoRotina.fechar();
                        MensagemUtil.mensagemGrande("Orçamento finalizado com sucesso..");
                        NotificarVendaDeliveryFinalizado.enviar(vendaRegistro);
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

    /**
     * Uses the same selection and lookup steps as finalizarOrcamento but skips the group
     * permission check. After authorization, VendaImprimirOrcamento prints the stored sale, and
     * the table is left unchanged.
     */
    private void reimprimirComprovante() {
        if (isRegistroSelecionado() == false) {
            ProcessandoRotina.exibir();
            int vwSelected = this.tbOrcamentos.getSelectedRow();
            ViewVendaPendente venda = this.tableModel.getValue(vwSelected);

            ProcessandoRotina.exibir();
            VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
            Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).orElse(null);

            ProcessandoRotina.fechar();
            if (Optional.ofNullable(vendaRegistro).isPresent()) {
                if (ChamarDialog.confirmarAutorizacao()) {
                    VendaImprimirOrcamento impressor = new VendaImprimirOrcamento();
                    ProcessandoRotina.exibir();
                    impressor.imprimir(vendaRegistro);
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("Orçamento reimpresso com sucesso..");
                }
            } else {
                MensagemUtil.mensagemGrande("Registro não localizado para reimpressão ");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel PE;
    private javax.swing.JButton btLiberarIncluirItens;
    private javax.swing.JButton btLiberarIncluirItens1;
    private javax.swing.JButton btLiberarRemoverAdicionarItens;
    private javax.swing.JButton btLiberarRemoveritens;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel centro;
    private javax.swing.JPanel filtro;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JScrollPane scrolPane;
    private javax.swing.JTable tbOrcamentos;
    private javax.swing.JPanel texto;
    private javax.swing.JPanel titulo;
    private javax.swing.JCheckBox txtAgendado;
    private com.github.lgooddatepicker.components.DatePicker txtDataAgendamento;
    /**
     * Static so that getInstancia's static code can focus it. Each new dialog's initComponents
     * stores its own field here, replacing the previous one for every reader.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    public static javax.swing.JTextField txtPesquisaNumero;
    public static javax.swing.JTextField txtPesquisaObservacao;
    private javax.swing.JCheckBox txtPropostas;
    /**
     * Also static. The column choice in the constructor and in alterarModelo, and the kind test in
     * listar, all read it, and each new dialog replaces it.
     */
    private static javax.swing.JCheckBox txtVendaExterna;
    // End of variables declaration//GEN-END:variables

}
