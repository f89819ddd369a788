/*
 * Swing dialog that lets the user pick a start and an end date on two calendars and, when the
 * button is pressed, passes both dates to DREImpressaoHelper.gerarDRE to produce the DRE report.
 * One instance is created lazily through getInstancia and held in a static field. The Escape
 * action clears that field and disposes the window, so the next getInstancia call builds a fresh
 * dialog.
 */
package com.galrinia.formulario.relatorio.financeiro.dre;

import com.galrinia.helpers.financeiro.dre.DREImpressaoHelper;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioDRE extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared by getInstancia and the Escape action; null means the next getInstancia call will
     * construct a new dialog.
     */
    private static FormRelatorioDRE formRelatorioDRE;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioDRE() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema()); //ao abrir a janela sera setado um icone
        // No modifiers, and false makes it fire on key press rather than release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        // The static reference is cleared before dispose so that getInstancia does not hand back
        // this disposed dialog.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioDRE = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, such as a calendar.
        // The "ESCAPE" key links this input-map entry to the action-map entry below.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the held dialog while one exists. After Escape clears it, the next call runs the
     * constructor again, so the calendars start with fresh selections.
     */
    public static FormRelatorioDRE getInstancia() {
        if (formRelatorioDRE == null) {
            formRelatorioDRE = new FormRelatorioDRE();
        }
        return formRelatorioDRE;
    }
    
    

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtDtInicio = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtDtFinal = new com.toedter.calendar.JCalendar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // An undecorated dialog has no native title bar or close button, which leaves the Escape
        // binding set up in the constructor as this class's way to close it.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de contas a receber");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child at the fixed x, y, width and height given in its
        // AbsoluteConstraints; a -1 means the component's preferred size on that axis.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Placed at y 320, just below the calendars, which start at y 60 and are 250 high, ending
        // at y 310.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 320, 690, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Gerar DRE");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 40));

        txtDtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        // The start calendar sits at x 10 and the end calendar at x 350, side by side under their
        // labels.
        jInternalFrame1.getContentPane().add(txtDtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, 250));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início [Vencimento]");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final [Vencimento]");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 40, 280, -1));

        txtDtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 60, -1, 250));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the preferred size of its content, which the absolute positions
        // above determine.
        pack();
    }// </editor-fold>                        

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           
    
    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private com.toedter.calendar.JCalendar txtDtFinal;
    private com.toedter.calendar.JCalendar txtDtInicio;
    // End of variables declaration                   

    public void chamarRelatorio() {
        
        // Each calendar's currently selected date is passed unchanged; no order between start and
        // end is enforced in this class.
        DREImpressaoHelper.gerarDRE(txtDtInicio.getDate(), txtDtFinal.getDate());
    }
}
