/*
 * Shows an undecorated dialog with two date pickers and a button that builds a
 * ProdutosMonofasicosEmitidosNFePorData from the chosen start and end dates and hands it to
 * ExecutorRelatorio. One instance is kept in a static field and handed out by getInstancia. The
 * Escape binding set up in the constructor clears that field and disposes the dialog, so the next
 * getInstancia call builds a new one.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.fiscal.ProdutosMonofasicosEmitidosNFePorData;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioProdutosMonofasicosGeradoNFePorDataSQL extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is null until the first request and again after
     * Escape. getInstancia reads and writes it without any locking.
     */
    private static FormRelatorioProdutosMonofasicosGeradoNFePorDataSQL formRelatorioProdutosMonofasicosGeradoNFePorDataSQL;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    // End of variables declaration//GEN-END:variables

    public FormRelatorioProdutosMonofasicosGeradoNFePorDataSQL() {
        // Must run first because it creates dtInicio and dtFinal. The setDate calls at the end of
        // the constructor would otherwise throw NullPointerException.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Configura a tecla ESCAPE para fechar o dialog
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Fires when Escape is pressed anywhere in the focused window. It clears the static
        // instance before disposing, so getInstancia never returns this disposed dialog.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosMonofasicosGeradoNFePorDataSQL = null;
                dispose();
            }
        };

        // Adiciona a ação ao InputMap e ActionMap
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The action key "ESCAPE" must match the one put in the InputMap above, or the keystroke
        // maps to no action.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Both pickers default to the moment the dialog is built, so an untouched form asks for a
        // range whose start and end both fall on today.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * Lazily builds the dialog on the first call and returns the same object until Escape clears
     * the field. It does not make the dialog visible; callers do that.
     */
    public static FormRelatorioProdutosMonofasicosGeradoNFePorDataSQL getInstancia() {
        if (formRelatorioProdutosMonofasicosGeradoNFePorDataSQL == null) {
            formRelatorioProdutosMonofasicosGeradoNFePorDataSQL = new FormRelatorioProdutosMonofasicosGeradoNFePorDataSQL();
        }
        return formRelatorioProdutosMonofasicosGeradoNFePorDataSQL;
    }

    /**
     * NOTE: Modifying this code will likely break the visual editor's
     * functionality. Do not modify.//GEN-BEGIN:initComponents
     */
    private void initComponents() {
        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel7 = new JLabel();

        // Closing the window this way disposes it but leaves the static instance set; only the
        // Escape action clears it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Without decoration there is no title bar, so the inner JInternalFrame shows the visible
        // title and Escape is the keyboard way to close the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de Produtos Monofásico gerado NF-e por Data");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button spans the full 680-pixel width below the calendars, which end at y 95 + 250 =
        // 345.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 680, 40));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Monofásico gerado NF-e por Data");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        dtInicio.setFont(new Font("Dialog", Font.PLAIN, 18));
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new Font("Dialog", Font.PLAIN, 18));
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 18));
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * Reads both pickers at click time and passes the dates as read, with no ordering check in
     * this method. The dialog stays open, so the user can change dates and run again.
     */
    public void chamarRelatorio() {
        ProdutosMonofasicosEmitidosNFePorData relatorio = new ProdutosMonofasicosEmitidosNFePorData(
            dtInicio.getDate(),
            dtFinal.getDate()
        );
        ExecutorRelatorio.executar(relatorio);
    }
}
