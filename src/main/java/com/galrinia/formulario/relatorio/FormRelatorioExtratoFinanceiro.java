/*
 * Builds an undecorated dialog that collects a date range and an optional client filter, then runs
 * the financial sales statement report from them. getInstancia serves a single static instance,
 * and the Escape action clears it. The client filter lives in two places that must agree:
 * clienteFiltro holds the Cliente object, and the read-only static txtCliente shows its
 * upper-cased trade name. setarDadosDoCliente sets both, the X button clears both, and
 * chamarRelatorio passes clienteFiltro only when the text field is not blank.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.venda.RelatorioExtratoFinanceiro;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class FormRelatorioExtratoFinanceiro extends JDialog {

    /**
     * Client search dialog last opened by Buscar; the Escape action nulls it.
     */
    private JDialog janela;
    /**
     * Shared instance for getInstancia. Escape resets it to null, so the next call builds a new
     * dialog.
     */
    private static FormRelatorioExtratoFinanceiro formRelatorioExtratoFinanceiro;
    
    private VendaRepository repository;
    /**
     * Client chosen for the report; null means no client filter.
     */
    private Cliente clienteFiltro;
    
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private ButtonGroup grupoTxtModeloImpressao;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;
    /**
     * Static, so there is one field for the whole class. Each construction reassigns it to the new
     * dialog's text field, and any code that refers to it sees the latest one.
     */
    public static JTextField txtCliente;

    public FormRelatorioExtratoFinanceiro() {
        this.initComponents();
        repository = new VendaRepository();       
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound for the whole focused window. Its action clears the client filter, the
        // search dialog reference and the static instance, then disposes the dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clienteFiltro = null;
                janela = null;
                formRelatorioExtratoFinanceiro = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Both calendars start at construction time, so an untouched form submits the same day as
        // both start and end.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());

    }

    public static FormRelatorioExtratoFinanceiro getInstancia() {
        if (formRelatorioExtratoFinanceiro == null) {
            formRelatorioExtratoFinanceiro = new FormRelatorioExtratoFinanceiro();
        }
        return formRelatorioExtratoFinanceiro;
    }

    /**
     * Lays out the dialog with absolute x, y, width and height bounds inside one internal frame.
     * setUndecorated sits before pack because it is not allowed once the dialog is displayable.
     */
    private void initComponents() {

        this.grupoTxtModeloImpressao = new ButtonGroup();
        this.jInternalFrame1 = new JInternalFrame();
        this.jPanel4 = new JPanel();
        this.btProcessar = new JButton();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.dtInicio = new JCalendar();
        this.dtFinal = new JCalendar();
        this.jLabel7 = new JLabel();
        txtCliente = new JTextField();
        this.jButton1 = new JButton();
        this.jButton2 = new JButton();

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("RELATÓRIO DE VENDAS POR DATA");
        this.setUndecorated(true);

        this.jInternalFrame1.setTitle("Extrato financeiro de vendas");
        this.jInternalFrame1.setVisible(true);
        this.jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        this.jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        this.jInternalFrame1.getContentPane().add(this.jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        this.btProcessar.setFont(new java.awt.Font("Dialog", 1, 24));
        this.btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        this.btProcessar.setText("Gerar extrato financeiro de vendas");
        this.btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        this.btProcessar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        this.jInternalFrame1.getContentPane().add(this.btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 710, 40));

        this.jLabel5.setFont(new java.awt.Font("Dialog", 1, 18));
        this.jLabel5.setText("Data de final");
        this.jInternalFrame1.getContentPane().add(this.jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 210, -1));

        this.jLabel6.setFont(new java.awt.Font("Dialog", 1, 18));
        this.jLabel6.setText("Cliente selecionado");
        this.jInternalFrame1.getContentPane().add(this.jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 0, 600, 30));

        this.dtInicio.setFont(new java.awt.Font("Dialog", 0, 18));
        this.jInternalFrame1.getContentPane().add(this.dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, -1, 250));

        this.dtFinal.setFont(new java.awt.Font("Dialog", 0, 18));
        this.jInternalFrame1.getContentPane().add(this.dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 95, -1, 250));

        this.jLabel7.setFont(new java.awt.Font("Dialog", 1, 18));
        this.jLabel7.setText("Data de início");
        this.jInternalFrame1.getContentPane().add(this.jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

        // Read-only, so only setarDadosDoCliente and the X button change it, which keeps it in
        // step with clienteFiltro.
        txtCliente.setEditable(false);
        txtCliente.setBackground(new java.awt.Color(255, 255, 255));
        txtCliente.setFont(new java.awt.Font("Dialog", 1, 18));
        txtCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.jInternalFrame1.getContentPane().add(txtCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(42, 30, 570, 40));

        this.jButton1.setFont(new java.awt.Font("Dialog", 1, 18));
        this.jButton1.setText("Buscar");
        this.jButton1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        this.jInternalFrame1.getContentPane().add(this.jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 30, 100, 40));

        this.jButton2.setFont(new java.awt.Font("Dialog", 1, 36));
        this.jButton2.setText("X");
        this.jButton2.setToolTipText("Limpar cliente selecionado");
        this.jButton2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        this.jInternalFrame1.getContentPane().add(this.jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 37, 40));

        this.getContentPane().add(this.jInternalFrame1, BorderLayout.CENTER);

        this.pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Reuses the search dialog's shared instance and keeps it in janela so that Escape can
        // drop the reference.
        janela = FormBuscarClienteExtratoFinanceiro.getInstancia();
        ChamarDialog.chamar(janela, false);
    }

    /**
     * Clears both halves of the filter. setText(null) leaves the field empty, so chamarRelatorio
     * then sends null as the client.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        this.clienteFiltro = null;
        txtCliente.setText(null);
    }    
    
    /**
     * Uses a fixed compiled Jasper file name and the current calendar dates. The field text
     * decides the client argument, not clienteFiltro itself: with "LOJA CENTRAL" shown it passes
     * the stored Cliente, and with a blank or all-space field it passes null. The report runs
     * through its own executar rather than through ExecutorRelatorio.
     */
    public void chamarRelatorio() {
        String caminhoRelatorio = "venda_extrato_movimentacao.jasper";
        RelatorioExtratoFinanceiro relatorio = new RelatorioExtratoFinanceiro(
                dtInicio.getDate(), dtFinal.getDate(),
                caminhoRelatorio,
                txtCliente.getText().trim().length() > 0 ? clienteFiltro : null);
        relatorio.executar();
    }

    /**
     * Centers the given dialog on screen and makes it modal before showing it, so setVisible(true)
     * blocks until that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
    
    /**
     * Package-private entry point that sets the filter and its display together, writing through
     * the static field. cliente and its trade name must be non-null, since both are dereferenced;
     * a name such as loja central is shown as LOJA CENTRAL.
     */
    void setarDadosDoCliente(Cliente cliente) {
        this.clienteFiltro = cliente;
        this.txtCliente.setText(cliente.getNomeFantasia().toUpperCase());
    }
  

}
