/*
 * Swing dialog that lets the user pick a product family and a date range, then builds a
 * RelatorioProdutosVendidosPorDataFamilia from them and hands it to ExecutorRelatorio. The
 * constructor builds the widgets, binds Escape to close and loads every family into the combo
 * through ProdutoFamiliaRepository. A failed load is recorded through ErroERPUtil and leaves the
 * combo empty. One dialog is cached in a static field by getInstancia, and the Escape action
 * clears that field so the next call builds a fresh dialog. The calendars are not set by this
 * code, and only the button starts the report.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoFamilia;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorDataFamilia;
import com.galrinia.repositorio.ProdutoFamiliaRepository;
import com.galrinia.repositorio.filtro.ProdutoFamiliaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosVendidosPorDataFamilia extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached dialog returned by getInstancia; set to null by the Escape action so a later
     * getInstancia call rebuilds it.
     */
    private static FormRelatorioProdutosVendidosPorDataFamilia formRelatorioProdutosVendidosPorDataFamilia;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosVendidosPorDataFamilia() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // The false argument makes the binding fire on key press, not on release.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action finalizarHotKey = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The cache is cleared before dispose, so getInstancia never returns the disposed
                // dialog.
                janela = null;
                formRelatorioProdutosVendidosPorDataFamilia = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work from any focused child. The "ESCAPE" string
        // links the input map to the action map and must match in both.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", finalizarHotKey);
        
        // Runs once per dialog object, so families added later appear only after Escape has
        // cleared the cache and a new dialog is built.
        listarFamilia();
    }

    /**
     * Creates the dialog on the first call or after Escape. Otherwise it returns the same object
     * with its previous family and date choices still set.
     */
    public static FormRelatorioProdutosVendidosPorDataFamilia getInstancia() {
        if (formRelatorioProdutosVendidosPorDataFamilia == null) {
            formRelatorioProdutosVendidosPorDataFamilia = new FormRelatorioProdutosVendidosPorDataFamilia();
        }
        return formRelatorioProdutosVendidosPorDataFamilia;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtFamilia = new componentes.UJComboBox();
        jLabel16 = new javax.swing.JLabel();
        txtDtInicio = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtDtFinal = new com.toedter.calendar.JCalendar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de produtos");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 360, 860, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 860, 40));

        txtFamilia.setBackground(new java.awt.Color(255, 255, 204));
        txtFamilia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFamilia.setFont(new java.awt.Font("SansSerif", 0, 24));
        // Wired to txtFamiliaKeyPressed, whose body is empty, so Enter in this combo does not
        // start the report.
        txtFamilia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFamiliaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFamilia, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 50, 670, 45));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Família");
        jLabel16.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 160, 20));

        txtDtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 120, -1, 250));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 100, 210, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 100, 210, -1));

        txtDtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 120, -1, 250));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * No body: key presses here trigger nothing beyond the combo's own handling.
     */
    private void txtFamiliaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFamiliaKeyPressed
    }//GEN-LAST:event_txtFamiliaKeyPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    private com.toedter.calendar.JCalendar txtDtFinal;
    private com.toedter.calendar.JCalendar txtDtInicio;
    private componentes.UJComboBox txtFamilia;
    // End of variables declaration//GEN-END:variables

    public void chamarRelatorio() {
        // The selected item is passed cast to ProdutoFamilia. listarFamilia adds no blank entry,
        // so there is no "all families" choice as in the seller dialog. The dates come straight
        // from the two calendars.
        RelatorioProdutosVendidosPorDataFamilia relatorio = new RelatorioProdutosVendidosPorDataFamilia(txtDtInicio.getDate(), txtDtFinal.getDate(), (ProdutoFamilia) txtFamilia.getSelectedItem());
        ExecutorRelatorio.executar(relatorio);
    }
    
    private void listarFamilia() {
        // A newly built filter with nothing set on it here, so the query's scope depends only on
        // the filter's defaults.
        ProdutoFamiliaFiltro filtro = new ProdutoFamiliaFiltro();
        ProdutoFamiliaRepository repository = new ProdutoFamiliaRepository();
        // Starts as an empty list so that, if the query throws, the stream below still has a
        // non-null list to iterate.
        List<ProdutoFamilia> list = new LinkedList<>();
        // Any exception is recorded through ErroERPUtil.gravar and swallowed. The dialog still
        // opens, with an empty family list.
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // Clearing runs after the query, whether or not it failed, so a failed load always ends
        // with an empty combo.
        txtFamilia.removeAllItems();
        // Each returned ProdutoFamilia is added in repository order. The lambda's parameter is
        // called grupo but holds a family.
        list.stream().forEach((grupo) -> {
            txtFamilia.addItem(grupo);
        });
    }

}
