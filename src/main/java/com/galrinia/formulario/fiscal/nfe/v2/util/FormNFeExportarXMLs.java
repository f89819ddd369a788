/*
 * Lets the user pick a start and an end date on two calendar panels and export the XML of the NF-e
 * records issued in that range. One shared dialog is handed out by getInstancia and cleared by
 * fechar. Escape, the window-closing event and both close buttons all go through fechar, so the
 * next getInstancia builds a fresh dialog. The export button asks for confirmation, then starts a
 * SwingWorker that queries the repository by issue date. When records come back, the worker hands
 * them, with a progress routine, to the pack exporter; an empty result or an exception is reported
 * as a warning notification instead.
 */
package com.galrinia.formulario.fiscal.nfe.v2.util;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.xml.NFeExportarPackXML;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormNFeExportarXMLs extends javax.swing.JDialog {
    private final static Logger log = LoggerFactory.getLogger(FormNFeExportarXMLs.class);
    /**
     * Holds the last export started, so a new confirmed export can cancel one that is still
     * running before replacing it.
     */
    private SwingWorker worker;
    private javax.swing.JDialog janela;
    /**
     * Data source for the date query, fixed by whichever call to getInstancia first built the
     * dialog.
     */
    private NFeRepository repository;
    
    /**
     * Shared instance returned by getInstancia; it stays non-null from creation until fechar
     * resets it.
     */
    private static FormNFeExportarXMLs formNFeExportarXMLs;
    private javax.swing.JButton btAbandonar;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private javax.swing.JPanel centro;
    /**
     * These labels are static, so each newly built dialog overwrites the references the previous
     * one stored here.
     */
    public static javax.swing.JLabel lbMensagem1;
    public static javax.swing.JLabel lbMensagem3;
    public static javax.swing.JLabel lbMensagem5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo2;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    /**
     * The two calendar panels supply the start and end of the issue-date range passed to the
     * repository.
     */
    private com.github.lgooddatepicker.components.CalendarPanel txtDataFinal;
    private com.github.lgooddatepicker.components.CalendarPanel txtDataInicio;
    
    public FormNFeExportarXMLs(NFeRepository repository) {
        this.repository = repository;
        initComponents();
        log.info("Iniciando FormNFeExportarXMLs");
        // A fully transparent colour (alpha 0), together with setUndecorated in initComponents,
        // leaves only the rounded panels painted.
        setBackground(new Color(0, 0, 0, 0));

        // The binding is registered with WHEN_IN_FOCUSED_WINDOW on the root pane, so Escape closes
        // the dialog whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // DISPOSE_ON_CLOSE alone would dispose the window but leave the static reference pointing
        // at it; routing the close through fechar also clears it.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }
    
    /**
     * Clearing the static reference before dispose means a later getInstancia creates a new dialog
     * rather than returning this disposed one.
     */
    private void fechar() {
        formNFeExportarXMLs = null;
        this.janela = null;
        dispose();
    }
    
    /**
     * The repository argument is used only on the call that creates the dialog; while an instance
     * exists, later calls return it with its original repository.
     */
    public static FormNFeExportarXMLs getInstancia(NFeRepository repository) {
        if (formNFeExportarXMLs == null) {
            formNFeExportarXMLs = new FormNFeExportarXMLs(repository);
        }
        
        return formNFeExportarXMLs;
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        lbMensagem1 = new javax.swing.JLabel();
        panelCodigo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtDataInicio = new com.github.lgooddatepicker.components.CalendarPanel();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo2 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtDataFinal = new com.github.lgooddatepicker.components.CalendarPanel();
        lbMensagem3 = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // The minimum of 565 by 451 keeps the absolutely positioned form readable; at 565 wide it
        // is wider than the 540 pixels the right calendar reaches (280 + 260).
        setMinimumSize(new java.awt.Dimension(565, 451));
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("EXPORTAR XML DE MDF-e");
        lbMensagem5.setBackground(new java.awt.Color(51, 51, 51));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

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

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child at fixed x, y, width and height; a width or height of
        // -1 means the preferred size is used.
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Data inicio");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 180, -1));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());
        panelCodigo.add(txtDataInicio, java.awt.BorderLayout.CENTER);

        // The start calendar occupies x 10 to 270 and the end calendar x 280 to 540, both 230 tall
        // from y 40. This leaves y 270 to 280 free above the export button.
        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 260, 230));

        btSalvar.setText("EXPORTAR DADOS");
        btSalvar.setBackground(new java.awt.Color(51, 51, 51));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        // The button spans 510 pixels from x 20, lining up under both calendar panels.
        panelLancamento.add(btSalvar, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 280, 510, 50));

        panelCodigo2.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo2.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setLayout(new java.awt.BorderLayout());
        panelCodigo2.add(txtDataFinal, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 40, 260, 230));

        lbMensagem3.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem3.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem3.setText("Data final");
        panelLancamento.add(lbMensagem3, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 10, 120, -1));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack sizes the window to its components' preferred sizes, but the minimum size set above
        // still applies.
        pack();
    }

    private void btAbandonarActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        exportarXML();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }
    
    /**
     * Solicitar confirmacao para exportar dados
     */
    private void exportarXML() {
        // Declining the confirmation returns without touching the current worker or starting a new
        // one.
        if (MensagemUtil.confirmacao("Exportar xml do documento ?")) {
            log.info("Confirmando processo de exportação de nfe");
            // cancel(true) requests interruption of a still-running export, so only one export is
            // meant to be active and referenced at a time.
            if (worker != null && !worker.isDone()) {
                worker.cancel(true);
            }
            
            // Void, Void: the worker publishes no interim results and produces no value; the query
            // and export run off the event dispatch thread.
            worker = new javax.swing.SwingWorker<Void, Void>() {
                // Kept as a field of the worker so the catch block can reach the routine that the
                // try block obtained.
                FormRotina rotina;
                
                @Override
                protected Void doInBackground() {
                    try {
                        rotina = FormRotina.getInstancia();
                        rotina.setarFrase("Exportando dados..");
                        log.info("Coletando registros de nfe");
                        // The dates are read when the background thread reaches this line, not
                        // when the button was pressed, so a change made in between affects the
                        // query.
                        List<NFe> registros = repository.findByDataEmissao(txtDataInicio.getSelectedDate(), txtDataFinal.getSelectedDate());
                        // Only the empty branch closes the routine here; the non-empty branch
                        // hands it to the exporter and does not close it in this method.
                        if (registros.isEmpty()) {
                            log.info("Nenhum registro encontrado!");
                            rotina.fechar();
                            NotifyManager.aviso(FormNFeExportarXMLs.this, "Nenhum registro encontrado!");
                        } else {
                            log.info("Exportando registros de nfe");
                            // The dialog is passed as parent, and the same routine is passed so
                            // the exporter works with the one already showing "Exportando
                            // dados..".
                            NFeExportarPackXML.exportar(FormNFeExportarXMLs.this, registros, rotina);
                            // The success notification is reached only if exportar returns without
                            // throwing; any exception skips it and goes to the catch.
                            NotifyManager.sucesso("Documentos exportados com sucesso!");
                        }
                        
                        return null;
                    } catch (Exception e) {
                        rotina.fechar();
                        log.error("Erro ao exportar xml de nfe", e);
                        NotifyManager.aviso(FormNFeExportarXMLs.this, "Erro ao exportar xml de nfe");
                        return null;
                    }
                }
            };
            
            // execute schedules doInBackground on a worker thread and returns at once, keeping the
            // dialog responsive while the export runs.
            worker.execute();
        }
    }
}
