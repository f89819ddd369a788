/*
 * Dialog for the products-sold-by-date report. Two calendars, both preset to the current date,
 * give the range. The button builds a RelatorioProdutosVendidosPorDataSQL from them and passes it
 * to ExecutorRelatorio. As in the other forms in this package, getInstancia caches a single dialog
 * in a static field, and the Escape binding clears that field and disposes the dialog so the next
 * request builds a new one. Generating a report leaves the dialog open, so it can be run again
 * with other dates.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorDataSQL;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosVendidosPorDataSQL extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached dialog for getInstancia. Only the Escape action resets it to null.
     */
    private static FormRelatorioProdutosVendidosPorDataSQL formRelatorioProdutosVendidosPorDataSQL;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosVendidosPorDataSQL() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // With WHEN_IN_FOCUSED_WINDOW, Escape fires whichever calendar or button has focus.
        // Nulling the static field before dispose keeps getInstancia from returning the disposed
        // window.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosVendidosPorDataSQL = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Both calendars start at the moment the dialog is built, including the time of day, so an
        // untouched form sends the same instant as start and end. These calls need initComponents
        // to have created the calendars first. A dialog reused through getInstancia keeps whatever
        // dates were picked last, because nothing resets them after a report.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * Builds the dialog only when the cached field is null, that is, on the first call or after
     * Escape.
     */
    public static FormRelatorioProdutosVendidosPorDataSQL getInstancia() {
        if (formRelatorioProdutosVendidosPorDataSQL == null) {
            formRelatorioProdutosVendidosPorDataSQL = new FormRelatorioProdutosVendidosPorDataSQL();
        }
        return formRelatorioProdutosVendidosPorDataSQL;
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de Produtos Vendidos por Data - Comissão");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 680, 40));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos por Data");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        // The -1 width lets each calendar take its preferred width while its height is fixed at
        // 250. The end calendar starts at x=350, so a preferred width over 340 would overlap it.
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Both dates are read when the button is clicked and handed over unchanged, with no check that
     * the start comes before the end. The dialog stays visible and cached afterwards.
     */
    public void chamarRelatorio() {
        RelatorioProdutosVendidosPorDataSQL relatorio = new RelatorioProdutosVendidosPorDataSQL(dtInicio.getDate(), dtFinal.getDate());
        ExecutorRelatorio.executar(relatorio);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    // End of variables declaration                   
}
