/*
 * A borderless dialog for a report over a date range for one product category. A combo is filled
 * through ProdutoCategoriaRepository.filtrados with a new ProdutoCategoriaFiltro; if loading
 * fails, the error is recorded through ErroERPUtil and the combo is left empty. The button reads
 * the two calendars and the selected category, builds a RelatorioProdutosVendidosPorDataCategoria
 * and passes it to ExecutorRelatorio without closing the dialog. getInstancia shares one instance
 * until Escape disposes it and clears the static reference.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorDataCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.filtro.ProdutoCategoriaFiltro;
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

public class FormRelatorioProdutosVendidosPorDataCategoria extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached dialog returned by getInstancia; the Escape action is the only code here that resets
     * it to null.
     */
    private static FormRelatorioProdutosVendidosPorDataCategoria formRelatorioProdutosVendidosPorDataCategoria;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Creates new form FormRelatorioProdutosVendidosPorDataCategoria
     */
    public FormRelatorioProdutosVendidosPorDataCategoria() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field before dispose makes the next getInstancia call build
                // a new dialog, which loads the categories again, instead of returning this
                // disposed one.
                janela = null;
                formRelatorioProdutosVendidosPorDataCategoria = null;
                dispose();
            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Runs after initComponents, because it fills txtCategoria, which initComponents creates.
        // It runs once per instance, so the category list stays as loaded until the dialog is
        // rebuilt.
        listarCategorias();
    }

    /**
     * Returns the shared dialog, constructing it on first use or after Escape; the caller must
     * make it visible.
     */
    public static FormRelatorioProdutosVendidosPorDataCategoria getInstancia() {
        if (formRelatorioProdutosVendidosPorDataCategoria == null) {
            formRelatorioProdutosVendidosPorDataCategoria = new FormRelatorioProdutosVendidosPorDataCategoria();
        }
        return formRelatorioProdutosVendidosPorDataCategoria;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtCategoria = new componentes.UJComboBox();
        jLabel15 = new javax.swing.JLabel();
        txtDtInicio = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtDtFinal = new com.toedter.calendar.JCalendar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // No title bar and so no close button; the Escape binding in the constructor closes the
        // dialog from the keyboard.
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
        // The button is placed at y = 430, under the calendars, which start at y = 130 and are 250
        // high (130 + 250 = 380). It spans the full 860-pixel width of the title row.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 430, 860, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 860, 40));

        txtCategoria.setBackground(new java.awt.Color(255, 255, 204));
        txtCategoria.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCategoria.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
        // The item and key listeners are wired to the handlers below, whose bodies are empty, so
        // neither selecting nor typing in the category box triggers anything.
        txtCategoria.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtCategoriaItemStateChanged(evt);
            }
        });
        txtCategoria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCategoriaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 40, 670, 45));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Categoria ");
        jLabel15.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 160, 30));

        txtDtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 130, -1, 250));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 90, 210, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 90, 210, -1));

        txtDtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 130, -1, 250));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed

        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    private void txtCategoriaItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_txtCategoriaItemStateChanged
    }//GEN-LAST:event_txtCategoriaItemStateChanged

    private void txtCategoriaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCategoriaKeyPressed
    }//GEN-LAST:event_txtCategoriaKeyPressed

    /**
     * Unlike the by-date form, this list has no blank entry. The cast receives the selected
     * category, or null when the list is empty (for example after a failed load), because
     * getSelectedItem returns null when nothing is selected. The dialog stays open, so the user
     * can change dates and run again.
     */
    public void chamarRelatorio() {
        RelatorioProdutosVendidosPorDataCategoria relatorio = new RelatorioProdutosVendidosPorDataCategoria(txtDtInicio.getDate(), txtDtFinal.getDate(), (ProdutoCategoria) txtCategoria.getSelectedItem());
        ExecutorRelatorio.executar(relatorio);
    }

    /**
     * Fetches the categories with a default filter object. Any exception is caught, so
     * construction of the dialog never fails here; the error is recorded and the method goes on
     * with an empty list.
     */
    private void listarCategorias() {
        ProdutoCategoriaFiltro filtro = new ProdutoCategoriaFiltro();
        ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();
        // Starts as an empty list so that, if filtrados throws, the loop below still has something
        // to iterate and simply adds nothing.
        List<ProdutoCategoria> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // The error is only recorded; no message is shown to the user, who sees an empty
            // category box.
            erroERPUtil.gravar(e);
        }

        // The combo is cleared after the fetch, whether or not it succeeded, so a failed load
        // leaves it empty rather than showing stale items.
        txtCategoria.removeAllItems();
        // Categories are added in the order filtrados returns them; no null entry is added, so
        // every item in this combo is a real ProdutoCategoria.
        list.stream().forEach(grupo -> {
            txtCategoria.addItem(grupo);
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    private componentes.UJComboBox txtCategoria;
    private com.toedter.calendar.JCalendar txtDtFinal;
    private com.toedter.calendar.JCalendar txtDtInicio;
    // End of variables declaration//GEN-END:variables
}
