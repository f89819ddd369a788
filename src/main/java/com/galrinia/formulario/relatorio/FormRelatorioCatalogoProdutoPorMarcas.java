/*
 * Dialog that lets the user choose one product brand and generate the product catalog report for
 * it. The constructor builds the widgets, binds Escape to close, then loads the brands from
 * ProdutoMarcaRepository into the combo box. Pressing Gerar relatório casts the selected item to
 * ProdutoMarca and passes it with the discount-price and in-stock flags to the report SQL object,
 * which ExecutorRelatorio runs. A single instance lives in a static field served by getInstancia
 * until Escape resets it.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioCatalogoProdutosPorMarcaSQL;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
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
import javax.swing.SwingConstants;

public class FormRelatorioCatalogoProdutoPorMarcas extends javax.swing.JDialog {

    //SINGLETON
    private JDialog janela;
    /**
     * Shared instance for getInstancia; while it is non-null, every caller gets this same dialog
     * with the brand list loaded when it was built.
     */
    private static FormRelatorioCatalogoProdutoPorMarcas formRelatorioCatalogoProdutoPorMarcas;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * initComponents has to run before listarMarcas, since txtMarca is created there and
     * listarMarcas fills it.
     */
    public FormRelatorioCatalogoProdutoPorMarcas() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Resetting the static field here makes the next getInstancia call build a new
                // dialog and query the brands again; the window close button disposes the dialog
                // without resetting it.
                formRelatorioCatalogoProdutoPorMarcas = null;
                dispose();
            }
        };
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog from
        // any focused component inside it.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarMarcas();
    }

    /**
     * Builds the dialog on first use and returns the cached one afterwards; the brand list is
     * therefore only refreshed when a new instance is created.
     */
    public static FormRelatorioCatalogoProdutoPorMarcas getInstancia() {
        if (formRelatorioCatalogoProdutoPorMarcas == null) {
            formRelatorioCatalogoProdutoPorMarcas = new FormRelatorioCatalogoProdutoPorMarcas();
        }
        return formRelatorioCatalogoProdutoPorMarcas;
    }

    //END SINGLETON   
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
        txtComEstoque = new javax.swing.JCheckBox();
        txtPrecoDesconto = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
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
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Catálogo de Produtos Por Marcas");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        txtMarca.setBackground(new java.awt.Color(255, 255, 204));
        txtMarca.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Placeholder entries that listarMarcas removes before adding the real brands.
        txtMarca.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"ITEM", "TESTE"}));
        txtMarca.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Marca do produto");
        // Label width 320 ends at x 330, leaving room for the check boxes that start at x 470.
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 320, 50));

        txtComEstoque.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtComEstoque.setText("Com estoque");
        jInternalFrame1.getContentPane().add(txtComEstoque, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 80, 200, 40));

        txtPrecoDesconto.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtPrecoDesconto.setText("Preço Desconto");
        jInternalFrame1.getContentPane().add(txtPrecoDesconto, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 50, 200, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    /**
     * Fills the combo box with every brand the empty filter returns. A repository exception is
     * recorded through ErroERPUtil, and list keeps its empty LinkedList, so the combo is simply
     * left empty.
     */
    private void listarMarcas() {
        ProdutoMarcaFiltro filtro = new ProdutoMarcaFiltro();
        ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
        List<ProdutoMarca> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // removeAllItems clears the ITEM and TESTE strings, so after this every entry is a
        // ProdutoMarca, as the cast in chamarRelatorio expects.
        txtMarca.removeAllItems();
        list.stream().forEach(grupo -> 
            txtMarca.addItem(grupo)
        );
    }

    /**
     * Casts the current selection to ProdutoMarca and passes it, with the discount-price flag and
     * then the in-stock flag, to the report object that ExecutorRelatorio runs.
     */
    public void chamarRelatorio() {
        RelatorioCatalogoProdutosPorMarcaSQL relatorio = new RelatorioCatalogoProdutosPorMarcaSQL((ProdutoMarca)txtMarca.getSelectedItem(), txtPrecoDesconto.isSelected(), txtComEstoque.isSelected());
        ExecutorRelatorio.executar(relatorio);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JCheckBox txtComEstoque;
    /**
     * Raw JComboBox so the same model can hold the initial strings and the ProdutoMarca items
     * added by listarMarcas.
     */
    private javax.swing.JComboBox txtMarca;
    private javax.swing.JCheckBox txtPrecoDesconto;
    // End of variables declaration                   
}
