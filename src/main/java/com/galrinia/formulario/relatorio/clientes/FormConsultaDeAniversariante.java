/*
 * Shows a dialog that lists customers with birthdays between two chosen months and sends them a
 * WhatsApp greeting. The search button runs setarDados, which queries ClienteRepository on a
 * SwingWorker thread and then loads the returned Aniversariante list into tableModel on the event
 * thread. The notification button reads that same model, passes the list to FogueteAniversariante,
 * and then marks each customer through the repository. A static field created by getInstancia
 * holds one shared dialog, and fechar clears it so the next call builds a new one. In both
 * background tasks, exceptions go to ErroERPUtil.gravar, and a finally block closes the FormRotina
 * progress window.
 */
package com.galrinia.formulario.relatorio.clientes;

import com.galrinia.dto.cliente.Aniversariante;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.integracao.zapi.foguete.FogueteAniversariante;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JMonthChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Undecorated, non-resizable dialog whose data lives only in tableModel. Both ESC and the close
 * button end in fechar.
 */
public class FormConsultaDeAniversariante extends JDialog {

    /**
     * Created in the constructor and used from both SwingWorker background threads, for the query
     * and for marking customers as notified.
     */
    private ClienteRepository repository;
    /**
     * Reads the annotations of Aniversariante so that ObjectTableModel can map bean properties to
     * table columns.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(Aniversariante.class);
    /**
     * Each "property:Header" pair becomes one column in the listed order, so the indices are 0
     * Nome, 1 Celular and 2 Aniversário. The constructor relies on these indices for the widths.
     * The model's data is both what the user sees and the recipient list for the notification.
     */
    public final ObjectTableModel<Aniversariante> tableModel = new ObjectTableModel<Aniversariante>(resolver, "nome:Nome,celular:Celular,aniversario:Aniversário");

    /**
     * Shared instance returned by getInstancia. It is set back to null in fechar.
     */
    private static FormConsultaDeAniversariante formulario;
    private JDialog janela;
    private SJButtonFlat btEnviarNotificacao;
    private SJButtonFlat btNao;
    private SJButtonFlat btPesquisar;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel76;
    private JLabel jLabel77;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel panelGradeTabela;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow panelTabela;
    private JPanel panelTituloFilltro;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scroolTableCurvaA;
    private JTable tbRegistros;
    private PanelRound titulo;
    private JMonthChooser txtMesFinal;
    private JMonthChooser txtMesInicio;
    private JPanel txtQuantidadeCurvaA;
    private JLabel txtTituloCurvaA;
    private JPanel txtTotalCurvaA;
    private JLabel txtTotalCurvaCurvaA;



    /**
     * initComponents must run first, because every Swing field used below is null until it has
     * built the components.
     */
    public FormConsultaDeAniversariante() {
        initComponents();
        PopMessage.build("Criar relação de aniversariantes", 1, btPesquisar, true);
        PopMessage.build("Enviar notificação pelo WhatsApp", 1, btEnviarNotificacao, true);
        this.repository = new ClienteRepository();
        // Gives the undecorated window a fully transparent background (alpha 0) behind the rounded
        // title and footer panels.
        setBackground(new Color(0, 0, 0, 0));
        // Substitui o UI padrão do JScrollBar
        scroolTableCurvaA.getHorizontalScrollBar().setUI(new SJScrollBarUI());

        // Substitui o UI padrão do JScrollBar
        scroolTableCurvaA.getHorizontalScrollBar().setUI(new SJScrollBarUI());

        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Define ESC para fechar
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Unlike the close button, this action closes the dialog without asking for confirmation.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };

// Mapeia ESC se o foco estiver dentro da JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        StripedCellRenderer renderer = new StripedCellRenderer(26);
        tbRegistros.setRowHeight(45);
        // With auto-resize off, the preferred widths below are kept as they are. Here they total
        // 500 + 175 + 300 = 975 pixels, and the scroll pane shows a horizontal bar when its
        // viewport is narrower than that.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the placeholder model installed in initComponents. The width settings must come
        // after this call, because setting a model rebuilds the table's columns.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(500);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(175);

        if (tbRegistros.getRowCount() > 0) {
            tbRegistros.changeSelection(0, 0, false, false);
        }

        ScrollUIUtil.aplicarScrollBarUI(scroolTableCurvaA);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader for every header cell that is painted. getColumn returns -1 for
        // a header name that is not present, so centering applies only to columns whose headers
        // carry those names.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if (column == getColumn("Código") || column == getColumn("Cliente")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Creates the dialog on the first call and returns the same object until fechar resets the
     * static field.
     */
    public static FormConsultaDeAniversariante getInstancia( ) {
        if (formulario == null) {
            formulario = new FormConsultaDeAniversariante();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        panelTituloFilltro = new JPanel();
        jPanel1 = new JPanel();
        jLabel76 = new JLabel();
        txtMesInicio = new JMonthChooser();
        jPanel2 = new JPanel();
        jLabel77 = new JLabel();
        txtMesFinal = new JMonthChooser();
        btPesquisar = new SJButtonFlat();
        panelTabela = new EPanelShadow();
        panelGradeTabela = new JPanel();
        scroolTableCurvaA = new JScrollPane();
        tbRegistros = new JTable();
        txtTotalCurvaA = new JPanel();
        txtTotalCurvaCurvaA = new JLabel();
        txtQuantidadeCurvaA = new JPanel();
        txtTituloCurvaA = new JLabel();
        rodape = new PanelRound();
        btNao = new SJButtonFlat();
        btEnviarNotificacao = new SJButtonFlat();

        // The window close button does nothing, so the dialog can only close through btNao or ESC.
        // Both paths go through fechar, which also resets the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(892, 668));
        setUndecorated(true);
        setResizable(false);

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setMinimumSize(new java.awt.Dimension(792, 50));
        titulo.setPreferredSize(new java.awt.Dimension(792, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("RELAÇÃO DE ANIVERSARIANTES");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        panelTituloFilltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        jPanel1.setPreferredSize(new java.awt.Dimension(200, 50));
        // AbsoluteLayout puts the label at y 0 and the month chooser at y 20 inside this 200 by 50
        // panel. jPanel2 below uses the same arrangement.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel76.setText("MÊS INICIAL");
        jLabel76.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jPanel1.add(jLabel76, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 0, 150, -1));

        jPanel1.add(txtMesInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 180, 30));

        panelTituloFilltro.add(jPanel1);

        jPanel2.setPreferredSize(new java.awt.Dimension(200, 50));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel77.setText("MÊS FINAL");
        jLabel77.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jPanel2.add(jLabel77, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 0, 150, -1));

        jPanel2.add(txtMesFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 160, 30));

        panelTituloFilltro.add(jPanel2);

        btPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_search_in_list_48px.png"))); // NOI18N
        btPesquisar.setText("GERAR RELAÇÃO");
        btPesquisar.setBackground(new java.awt.Color(0, 148, 50));
        btPesquisar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btPesquisar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btPesquisar.setForeground(new java.awt.Color(255, 255, 255));
        btPesquisar.setMaximumSize(new java.awt.Dimension(250, 68));
        btPesquisar.setMinimumSize(new java.awt.Dimension(250, 68));
        btPesquisar.setPreferredSize(new java.awt.Dimension(400, 54));
        btPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPesquisarActionPerformed(evt);
            }
        });
        panelTituloFilltro.add(btPesquisar);

        panelQuantidadeLancada1.add(panelTituloFilltro, java.awt.BorderLayout.NORTH);

        centro.add(panelQuantidadeLancada1, java.awt.BorderLayout.NORTH);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        panelGradeTabela.setLayout(new java.awt.BorderLayout());

        scroolTableCurvaA.setBackground(new java.awt.Color(255, 255, 204));
        scroolTableCurvaA.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTableCurvaA.setAutoscrolls(true);
        scroolTableCurvaA.setOpaque(false);

        tbRegistros.setBackground(new java.awt.Color(204, 204, 204));
        tbRegistros.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        // Placeholder with four empty rows and no columns. The constructor swaps it for
        // tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {},
                    {},
                    {},
                    {}
                },
                new String [] {

                }
        ));
        tbRegistros.setOpaque(false);
        tbRegistros.setSelectionBackground(new java.awt.Color(234, 243, 255));
        tbRegistros.setSelectionForeground(new java.awt.Color(51, 153, 255));
        tbRegistros.getTableHeader().setResizingAllowed(false);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        scroolTableCurvaA.setViewportView(tbRegistros);

        panelGradeTabela.add(scroolTableCurvaA, java.awt.BorderLayout.CENTER);

        txtTotalCurvaA.setBackground(new java.awt.Color(6, 82, 221));
        txtTotalCurvaA.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalCurvaA.setLayout(new java.awt.BorderLayout());

        txtTotalCurvaCurvaA.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTotalCurvaCurvaA.setForeground(new java.awt.Color(255, 255, 255));
        txtTotalCurvaCurvaA.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalCurvaA.add(txtTotalCurvaCurvaA, java.awt.BorderLayout.CENTER);

        panelGradeTabela.add(txtTotalCurvaA, java.awt.BorderLayout.SOUTH);

        txtQuantidadeCurvaA.setBackground(new java.awt.Color(6, 82, 221));
        txtQuantidadeCurvaA.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtQuantidadeCurvaA.setLayout(new java.awt.BorderLayout());

        txtTituloCurvaA.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTituloCurvaA.setForeground(new java.awt.Color(255, 255, 255));
        txtTituloCurvaA.setHorizontalAlignment(SwingConstants.CENTER);
        txtQuantidadeCurvaA.add(txtTituloCurvaA, java.awt.BorderLayout.CENTER);

        panelGradeTabela.add(txtQuantidadeCurvaA, java.awt.BorderLayout.NORTH);

        panelTabela.add(panelGradeTabela, java.awt.BorderLayout.PAGE_START);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 10, 5));

        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btNao.setForeground(new java.awt.Color(102, 102, 102));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("FECHAR JANELA");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(250, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        btEnviarNotificacao.setBackground(new java.awt.Color(0, 148, 50));
        btEnviarNotificacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btEnviarNotificacao.setForeground(new java.awt.Color(255, 255, 255));
        btEnviarNotificacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png"))); // NOI18N
        btEnviarNotificacao.setText("ENVIAR NOTIFIÇÃO POR  WHATSAPP");
        btEnviarNotificacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btEnviarNotificacao.setPreferredSize(new java.awt.Dimension(400, 54));
        btEnviarNotificacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarNotificacaoActionPerformed(evt);
            }
        });
        rodape.add(btEnviarNotificacao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1024, 664);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks for confirmation before closing. The ESC shortcut skips this question.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        if (MensagemUtil.confirmacao("Fechar janela ?")) {
            fechar();
        }
    }//GEN-LAST:event_btNaoActionPerformed

    private void btPesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPesquisarActionPerformed
        setarDados();
    }//GEN-LAST:event_btPesquisarActionPerformed

    private void btEnviarNotificacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEnviarNotificacaoActionPerformed
        enviarNotificaoPorWhatsApp();
    }//GEN-LAST:event_btEnviarNotificacaoActionPerformed

    /**
     * Clears the static reference before disposing. As a result, a later getInstancia call builds
     * a new dialog with an empty table instead of reusing the disposed one.
     */
    public void fechar() {
        this.janela = null;
        this.formulario = null;
        dispose();
    }

    /**
     * Runs the birthday query off the event thread, so the dialog stays responsive while the
     * FormRotina window shows progress.
     */
    private void setarDados() {
        final SwingWorker worker = new SwingWorker<Void, Void>() {
            private FormRotina rotina = FormRotina.getInstancia();
            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Gerando notificacoa...");
                    // JMonthChooser months are zero-based, so 1 is added to each. For example,
                    // choosing January through March gives getMonth values 0 and 2, and the
                    // repository receives 1 and 3.
                    List<Aniversariante> registros = repository.aniversariantePorData(txtMesInicio.getMonth() + 1, txtMesFinal.getMonth() + 1);
                    // The table model is updated on the event thread because setData fires table
                    // change events that drive repainting.
                    SwingUtilities.invokeLater(() -> tableModel.setData(registros));
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                } finally {
                    // Closing in finally makes the progress window go away whether the query
                    // succeeds or fails.
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Looks up a column position by its identifier. getColumnIndex throws when no column matches,
     * and the catch turns that into -1, a value that never equals a real column index.
     */
    private int getColumn(String columnName) {
        int index = -1;
        try {
            index = tbRegistros.getColumnModel().getColumnIndex(columnName);
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Sends greetings to everyone currently in the table. The button is disabled first so it
     * cannot start a second send while this one is running.
     */
    private void enviarNotificaoPorWhatsApp() {
        btEnviarNotificacao.setEnabled(false);
        final SwingWorker worker = new SwingWorker<Void, Void>() {
            private FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Enviando notifação de aniversário");
                    // Sends to the rows the user last generated. When the list is null or empty,
                    // nothing is sent, no message appears, and only the cleanup in finally runs.
                    List<Aniversariante> registros = tableModel.getData();
                    if (registros != null && !registros.isEmpty()) {
                        FogueteAniversariante foguete = new FogueteAniversariante(registros);
                        // Customers are marked only after enviar returns without throwing, so a
                        // failed send marks nobody. If marking fails partway through, the
                        // customers handled before the failure stay marked and the success message
                        // is skipped.
                        foguete.enviar();
                        registros.forEach(aniversariante -> {
                            repository.marcarNotificacaoAniversario(aniversariante.getCodigo().longValue());
                        });
                        // The message dialog is shown on the event thread, not on the worker
                        // thread.
                        SwingUtilities.invokeLater(() -> MensagemUtil.mensagemGrande("Felicitações enviadas com sucesso pelo WhatsApp.."));
                    }
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                } finally {
                    // The button is re-enabled here on the worker thread and again in done on the
                    // event thread, so it comes back even if the send throws.
                    btEnviarNotificacao.setEnabled(true);
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                btEnviarNotificacao.setEnabled(true);
            }
        };
        worker.execute();
    }
}
