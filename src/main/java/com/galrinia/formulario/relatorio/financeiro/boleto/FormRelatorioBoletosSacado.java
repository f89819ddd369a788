/*
 * Shows a dialog that prints the boleto report for one chosen client (sacado). The Buscar button
 * opens a client search dialog. A client passed to setarCliente is kept in a field and its trade
 * name is shown in a read-only box. Gerar relatório then builds a RelatorioBoletoPorSacadoCPFCNPJ
 * from that client's name and CPF/CNPJ and hands it to ExecutorRelatorio. One instance is shared
 * through a static field that getInstancia creates on demand; Escape clears it and disposes the
 * dialog, so the next call builds a fresh form with no client selected.
 */
package com.galrinia.formulario.relatorio.financeiro.boleto;

import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.boleto.RelatorioBoletoPorSacadoCPFCNPJ;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioBoletosSacado extends javax.swing.JDialog {

    /**
     * Set only by setarCliente and null until then; chamarRelatorio refuses to build the report
     * while it is null.
     */
    private Cliente cliente;
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. Only the Escape action sets it back to null;
     * disposing the dialog any other way leaves it pointing at the same object.
     */
    private static FormRelatorioBoletosSacado formRelatorioBoletosSacado;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioBoletosSacado() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The dialog is undecorated, so it has no native close button; Escape is bound with
        // WHEN_IN_FOCUSED_WINDOW so it fires whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);

    Action escapeAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Both references are cleared before dispose so the next getInstancia call constructs
            // a new dialog instead of returning this one with its old client.
            janela = null;
            formRelatorioBoletosSacado = null;
            dispose();
        }
    };

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
    put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);
    
    }

    /**
     * Creates the shared dialog on the first call and returns that same object on every later call
     * until Escape resets the field.
     */
    public static FormRelatorioBoletosSacado getInstancia() {
        if (formRelatorioBoletosSacado == null) {
            formRelatorioBoletosSacado = new FormRelatorioBoletosSacado();
        }
        return formRelatorioBoletosSacado;
    }


    /**
     * Uses an AbsoluteLayout with fixed pixel bounds inside an internal frame that fills the
     * dialog. For example, the text box sits at x 10, y 90 and is 550 wide, and the Buscar button
     * starts right after it at x 560.
     */
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        txtClienteSacabo = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatórios");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24));
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 690, 40));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Boletos Por Sacado");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 690, 50));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setText("Cliente Sacado");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 260, -1));

        // Read-only, so only setarCliente fills it and the name shown always matches the cliente
        // field.
        txtClienteSacabo.setEditable(false);
        txtClienteSacabo.setBackground(new java.awt.Color(255, 255, 255));
        txtClienteSacabo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtClienteSacabo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtClienteSacabo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 550, 30));

        jButton1.setText("Buscar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 90, 120, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Relatório");

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
     chamarRelatorio();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Keeps the search dialog's shared instance in janela, then shows it through ChamarDialog.
        janela = FormPesquisaClientaSacadoFiltroBoletoRelatorio.getInstancia();
        ChamarDialog.chamar(janela, true);
    }       

    /**
     * Public, so it can be triggered without the button. With no client it only shows a large
     * message. Otherwise it shows the processing indicator first, then hands a report built from
     * the client's trade name and CPF/CNPJ to ExecutorRelatorio.
     */
    public void chamarRelatorio() {
            if(cliente != null) {
            ProcessandoRotina.exibir();
            RelatorioBoletoPorSacadoCPFCNPJ relatorio = new RelatorioBoletoPorSacadoCPFCNPJ(cliente.getNomeFantasia(), cliente.getCpfCnpj());
            ExecutorRelatorio.executar(relatorio);
          } else {
                MensagemUtil.mensagemGrande("Selecione o cliente");
          }
    }

    /**
     * Package-private, so only classes in this package can set the client. The argument must not
     * be null: the next line reads its trade name and would throw NullPointerException, after the
     * field has already been overwritten.
     */
    void setarCliente(Cliente cliente) {
         this.cliente = cliente;
         txtClienteSacabo.setText(cliente.getNomeFantasia());
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JTextField txtClienteSacabo;
    // End of variables declaration
}
