/*
 * Shows a borderless dialog where the user picks one EstadoBoleto value from a combo box and
 * presses a button to produce the boleto report for that state. getInstancia hands out one shared
 * dialog kept in a static field. The Escape binding clears that field and disposes the window, so
 * the next getInstancia call builds a fresh dialog. A click runs btProcessarActionPerformed, which
 * delegates to chamarRelatorio. That method turns the selected item into text, wraps it in a
 * RelatorioBoletoPorEstado and passes it to ExecutorRelatorio.executar.
 */
package com.galrinia.formulario.relatorio.financeiro.boleto;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.boleto.RelatorioBoletoPorEstado;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioBoletosPorEstado extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is set lazily and reset to null only by the
     * Escape action.
     */
    private static FormRelatorioBoletosPorEstado formRelatorioBoletosPorEstado;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioBoletosPorEstado() {
        initComponents();        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape with no modifiers, fired on key press (the false argument), so the action runs as
        // soon as the key goes down.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes getInstancia build a new
                // dialog next time instead of returning this disposed one.
                janela = null;
                formRelatorioBoletosPorEstado = null;
                dispose(); 
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus. The "ESCAPE" string
        // links this input-map entry to the action-map entry below, so both keys must match.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * The dialog is created on the first call and again after Escape has nulled the field. The
     * check is not synchronized, so it holds only when every call comes from one thread, such as
     * the Swing event thread.
     */
    public static FormRelatorioBoletosPorEstado getInstancia() {
        if (formRelatorioBoletosPorEstado == null) {
            formRelatorioBoletosPorEstado = new FormRelatorioBoletosPorEstado();
        }
        return formRelatorioBoletosPorEstado;
    }

    @SuppressWarnings("unchecked")                     
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JComboBox<>();

        // With no decorations the dialog has no title bar or close button, so the title set here
        // is not displayed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatórios");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteConstraints take x, y, width and height in pixels, and -1 keeps the component's
        // preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // getResource must find the gif on the classpath. A null URL makes the ImageIcon
        // constructor throw, and the dialog then fails to build.
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Placed at y=170, just below the combo, which spans y=100 to 160.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 570, 40));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Boletos Por estado");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 540, 50));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Estado do boleto");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

        txtEstado.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // The items are the EstadoBoleto constants in declaration order, and the model starts with
        // the first one selected.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(EstadoBoleto.values()));
        txtEstado.setSelectedItem("");
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 550, 60));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Relatório");

        // pack sizes the dialog from the preferred size of the internal frame and its absolutely
        // placed children.
        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    /**
     * Can also be called from outside the class. The button reaches it through
     * btProcessarActionPerformed.
     */
    public void chamarRelatorio() {
        ProcessandoRotina.exibir();
        // String.valueOf gives the selected constant's toString text, or "null" when nothing is
        // selected. That text is all the report receives about the state.
        RelatorioBoletoPorEstado relatorio = new RelatorioBoletoPorEstado(String.valueOf(txtEstado.getSelectedItem()));
        ExecutorRelatorio.executar(relatorio);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox<EstadoBoleto> txtEstado;
    // End of variables declaration                   

}
