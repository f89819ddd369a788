/*
 * Shows a dialog for choosing an inventory date and whether product NCM codes appear, then
 * launches the product inventory report. The Processar button calls chamarRelatorio, which formats
 * the calendar date as text and builds RelatorioIventarioProdutos with it and the checkbox state
 * before calling the class's static visualizar. The dialog is a lazily created static instance,
 * and the Escape action clears it before disposing.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.relatorio.estoque.RelatorioIventarioProdutos;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.towel.time.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormRelatorioInventario extends javax.swing.JDialog {
    
    private javax.swing.JDialog janela;
    /**
     * Cached dialog returned by getInstancia; the Escape action resets it to null.
     */
    private static FormRelatorioInventario formRelatorioInventario;
    private ProdutoRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioInventario() {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Resetting the static reference before dispose makes the next getInstancia call
                // build a new dialog rather than return the disposed one.
                janela = null;
                formRelatorioInventario = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog on the first call, or after Escape has cleared the cached one, and
     * otherwise returns the existing dialog.
     */
    public static FormRelatorioInventario getInstancia() {
        if (formRelatorioInventario == null) {
            formRelatorioInventario = new FormRelatorioInventario();
        }
        return formRelatorioInventario;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        dtInicio = new com.toedter.calendar.JCalendar();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        cbNCM = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // There is no native frame, so the inner JInternalFrame supplies the visible title bar.
        setUndecorated(true);

        jInternalFrame1.setTitle("Inventário de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 210, 140));

        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 230, 30));

        jLabel6.setText("Data do inventário");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 210, -1));

        cbNCM.setText("Exibir NCM dos produtos");
        jInternalFrame1.getContentPane().add(cbNCM, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 210, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the internal frame's preferred size, which the absolute layout
        // derives from the bounds of the components placed on it.
        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * The pattern dd-MM-yyyy gives a two-digit day and month and a four-digit year, separated by
     * hyphens. The report object built here is not kept. visualizar is then called on the class,
     * so the report is built before it is displayed.
     */
    public void chamarRelatorio() {
        new RelatorioIventarioProdutos(DateUtils.format(dtInicio.getDate(), "dd-MM-yyyy"),cbNCM.isSelected());
        RelatorioIventarioProdutos.visualizar();
    }
    
    private javax.swing.JButton btProcessar;
    private javax.swing.JCheckBox cbNCM;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;    
}
