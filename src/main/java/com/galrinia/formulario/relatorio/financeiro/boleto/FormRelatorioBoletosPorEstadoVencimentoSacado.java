/*
 * Shows a borderless dialog that builds a boleto report filtered by client, boleto state and
 * due-date range. The client is not typed: Buscar opens a shared search dialog, and the chosen
 * Cliente arrives through setarCliente, which stores it and shows its nomeFantasia.
 * chamarRelatorio runs only once a client is stored; it then passes both calendar dates, the state
 * text and the client's getCpfCnpj value to RelatorioBoletoEstadoPorSacadoCPFCNPJPorDataVencimento
 * through ExecutorRelatorio. getInstancia keeps one shared dialog in a static field, and Escape
 * clears it along with the search-dialog reference. The next dialog therefore starts with no
 * client.
 */
package com.galrinia.formulario.relatorio.financeiro.boleto;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.boleto.RelatorioBoletoEstadoPorSacadoCPFCNPJPorDataVencimento;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.toedter.calendar.JCalendar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioBoletosPorEstadoVencimentoSacado extends JDialog {

    /**
     * Client set by setarCliente. It stays null until then, and while it is null chamarRelatorio
     * shows a message instead of running the report.
     */
    private Cliente cliente;
    /**
     * Search dialog opened by Buscar. The Escape action sets it back to null.
     */
    private JDialog janela;
    /**
     * Shared instance for getInstancia. It is cleared only by the Escape action.
     */
    private static FormRelatorioBoletosPorEstadoVencimentoSacado formRelatorioBoletosPorEstadoVencimentoSacado;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioBoletosPorEstadoVencimentoSacado() {
        initComponents();        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape with no modifiers on key press, bound for the whole focused window so it fires
        // from any child.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears both references before dispose. The next getInstancia call then builds a
                // new dialog whose cliente is null, so a client chosen earlier does not carry
                // over.
                janela = null;
                formRelatorioBoletosPorEstadoVencimentoSacado = null;
                dispose(); 
            }
        };
        // The "ESCAPE" key must match in the input map and the action map for the binding to reach
        // the action.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazy, unsynchronized creation, which holds only when all callers run on one thread such as
     * the Swing event thread.
     */
    public static FormRelatorioBoletosPorEstadoVencimentoSacado getInstancia() {
        if (formRelatorioBoletosPorEstadoVencimentoSacado == null) {
            formRelatorioBoletosPorEstadoVencimentoSacado = new FormRelatorioBoletosPorEstadoVencimentoSacado();
        }
        return formRelatorioBoletosPorEstadoVencimentoSacado;
    }

    @SuppressWarnings("unchecked")                     
    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtEstado = new JComboBox<>();
        // JCalendar starts on today's date, so both dates are set even if the user never picks
        // one.
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel5 = new JLabel();
        jLabel8 = new JLabel();
        jLabel1 = new JLabel();
        txtClienteSacabo = new JTextField();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Undecorated, so the dialog has no title bar and the title above is not shown.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatórios");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // Each AbsoluteConstraints is x, y, width, height in pixels, and -1 keeps the preferred
        // size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // The icon must be on the classpath. A null URL from getResource makes the ImageIcon
        // constructor throw.
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // y=450 puts the button just below the tallest calendar, which starts at y=210 with height
        // 230 and ends at 440.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 690, 40));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Boletos Por Sacado | Estado | Vencimento");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 690, 50));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Estado do boleto");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 210, -1));

        txtEstado.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Lists every EstadoBoleto constant in declaration order, with the first one selected when
        // the model is built.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(EstadoBoleto.values()));
        txtEstado.setSelectedItem("");
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 145, 670, 30));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        // This calendar is 230 tall while the end calendar is 220, and the button position at
        // y=450 leaves room for the taller one.
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, -1, 230));

        dtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 210, -1, 220));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 180, 210, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel8.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 210, -1));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setText("Cliente Sacado");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 260, -1));

        // Read-only. The only shown way to fill it is setarCliente, which writes the client's
        // nomeFantasia. The report itself uses cliente.getCpfCnpj(), not this text.
        txtClienteSacabo.setEditable(false);
        txtClienteSacabo.setBackground(new java.awt.Color(255, 255, 255));
        txtClienteSacabo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtClienteSacabo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtClienteSacabo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 550, 30));

        jButton1.setText("Buscar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // x=560 places Buscar right after the text field, which starts at x=10 and is 550 wide.
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 90, 120, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Relatório");

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    /**
     * Fetches the shared search dialog, keeps it in janela and opens it through ChamarDialog.
     * Nothing is read back here, because cliente changes only when setarCliente is called.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        janela = FormPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio.getInstancia();
        ChamarDialog.chamar(janela, true);
    }                                        

    /**
     * Can also be called from outside the class. The button reaches it through
     * btProcessarActionPerformed.
     */
    public void chamarRelatorio() {
        // Guard: without a stored client there is no CPF/CNPJ to filter on, so the report is not
        // built.
        if(cliente != null){
            ProcessandoRotina.exibir();
            // The arguments go in the order start date, end date, state text, then the client's
            // getCpfCnpj value. The state becomes its toString text, or "null" when nothing is
            // selected.
            RelatorioBoletoEstadoPorSacadoCPFCNPJPorDataVencimento relatorio = new RelatorioBoletoEstadoPorSacadoCPFCNPJPorDataVencimento(
                    dtInicio.getDate(), dtFinal.getDate(),String.valueOf(txtEstado.getSelectedItem()),
                    cliente.getCpfCnpj());
            ExecutorRelatorio.executar(relatorio);
        } else MensagemUtil.mensagemGrande("Selecione o cliente");
    }
    
    
    /**
     * Package-private, so only classes in this package can set the client. The argument must not
     * be null: it is stored first and then dereferenced, so a null would be kept in cliente and
     * throw NullPointerException before the text field changes.
     */
    void setarCliente(Cliente cliente){
        this.cliente = cliente;
        txtClienteSacabo.setText(this.cliente.getNomeFantasia());
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JTextField txtClienteSacabo;
    private javax.swing.JComboBox<EstadoBoleto> txtEstado;
    // End of variables declaration                   

}
