/*
 * Shows a dialog where the user picks a product brand and an active/inactive filter, then starts
 * the simplified products-by-brand report. The constructor builds the widgets, binds Escape to
 * close the dialog, and fills the brand combo from ProdutoMarcaRepository. getInstancia hands out
 * one shared dialog until Escape clears it. The button calls chamarRelatorio, which turns the
 * filter index into a nullable Boolean and passes the report to ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosSimplificadoPorMarca;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioProdutosSimplificadoPorMarca extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. The Escape action sets it back to null, so the
     * next getInstancia call builds a new dialog that reloads the brands.
     */
    private static FormRelatorioProdutosSimplificadoPorMarca formRelatorioProdutosSimplificadoPorMarca;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosSimplificadoPorMarca() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is registered in the WHEN_IN_FOCUSED_WINDOW map, so it fires whichever child has
        // focus. The action clears the shared reference before dispose so a disposed dialog is not
        // handed out again.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosSimplificadoPorMarca = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Runs after initComponents because it fills txtMarca, which does not exist before that
        // call.
        listarMarcas();
    }

    /**
     * Builds the dialog only on the first call or after Escape has cleared the reference.
     * Otherwise it returns the same window with its earlier selections.
     */
    public static FormRelatorioProdutosSimplificadoPorMarca getInstancia() {
        if (formRelatorioProdutosSimplificadoPorMarca == null) {
            formRelatorioProdutosSimplificadoPorMarca = new FormRelatorioProdutosSimplificadoPorMarca();
        }
        return formRelatorioProdutosSimplificadoPorMarca;
    }


    @SuppressWarnings("unchecked")

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtMarca = new javax.swing.JComboBox<>();
        jLabel45 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JComboBox<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child at the x, y, width, height given in its
        // AbsoluteConstraints. A width or height of -1 keeps the child's preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Placed at y 200, just under the brand combo, which spans y 130 to 190.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                0, 200, 680, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de produtos Simplificado por marca");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                10, 0, 650, 50));

        txtMarca.setBackground(new java.awt.Color(255, 255, 204));
        txtMarca.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // listarMarcas removes these initial strings when the constructor runs, so in use the
        // combo holds ProdutoMarca objects.
        txtMarca.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"ITEM", "TESTE"}));
        txtMarca.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Marca do produto");
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                10, 80, 320, 50));

        txtFiltro.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // The order of these entries is what the switch in chamarRelatorio relies on: index 0
        // means no filter, 1 active and 2 inactive.
        txtFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Sem filtro", "Ativos", "Inativos"}));
        txtFiltro.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(
                430, 80, 240, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }


    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {

        chamarRelatorio();

    }


    private void listarMarcas() {

        // A new ProdutoMarcaFiltro with no fields set is passed unchanged, so the repository
        // decides which brands come back.
        ProdutoMarcaFiltro filtro = new ProdutoMarcaFiltro();
        ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
        // Starts as an empty list so that if the query throws, the code below still runs and
        // simply leaves the combo empty.
        List<ProdutoMarca> list = new LinkedList<>();

        try {
            list = repository.filtrados(filtro);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        } finally {
        }
        // Clears the combo before adding the loaded brands. The items are ProdutoMarca objects, so
        // the text shown is whatever their toString returns.
        txtMarca.removeAllItems();
        list.stream().forEach(grupo -> txtMarca.addItem(grupo));

    }


    public void chamarRelatorio() {

        // The selection is null when the combo is empty, for example after a failed load or when
        // no brands exist. In that case the user gets the "Selecione a marca" message instead of a
        // report.
        if ((ProdutoMarca) txtMarca.getSelectedItem() != null) {

            // null traz todos; true só ativos; false só inativos
            Boolean retorno;

            // Example: choosing "Inativos" gives index 2, so retorno is false. The default branch
            // covers index -1, when nothing is selected, and treats it like "Sem filtro".
            switch (txtFiltro.getSelectedIndex()) {
                case 0 -> retorno = null;
                case 1 -> retorno = true;
                case 2 -> retorno = false;
                default -> retorno = null;
            }
            // The processing indicator is shown before the report object is built and handed to
            // ExecutorRelatorio.
            ProcessandoRotina.exibir();
            RelatorioProdutosSimplificadoPorMarca relatorio = new RelatorioProdutosSimplificadoPorMarca(
                    (ProdutoMarca) txtMarca.getSelectedItem(), retorno);
            ExecutorRelatorio.executar(relatorio);

        } else {
            MensagemUtil.mensagemGrande("Selecione a marca");

        }
    }

    private javax.swing.JButton btProcessar;

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;

    private javax.swing.JPanel jPanel4;

    private javax.swing.JComboBox<String> txtFiltro;
    /**
     * Left as a raw JComboBox because it holds ProdutoMarca objects, while txtFiltro holds plain
     * strings.
     */
    private javax.swing.JComboBox txtMarca;

}
