/*
 * Shows an undecorated dialog for choosing one product brand and generating the price-list report
 * for it. Construction lays out the widgets, maps Escape to closing, and then loads brands from
 * the repository into the combo box. Pressing the button runs chamarRelatorio. That method wraps
 * the selected ProdutoMarca in the report class and hands it to ExecutorRelatorio, or warns when
 * nothing is selected. One shared dialog lives in a static field until Escape clears it.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosListaPrecoPorMarcaSQL;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioProdutoListaPrecoPorMarcas extends JDialog {

    private JDialog janela;

    /**
     * Holds the dialog returned by getInstancia; the Escape action is the only shown code that
     * nulls it.
     */
    private static FormRelatorioProdutoListaPrecoPorMarcas formRelatorioProdutoListaPrecoPorMarcas;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Lazy creation: the first call builds the dialog, and every later call returns it until the
     * field is cleared.
     */
    public static FormRelatorioProdutoListaPrecoPorMarcas getInstancia() {
        if (formRelatorioProdutoListaPrecoPorMarcas == null) {
            formRelatorioProdutoListaPrecoPorMarcas = new FormRelatorioProdutoListaPrecoPorMarcas();
        }
        return formRelatorioProdutoListaPrecoPorMarcas;
    }

    public FormRelatorioProdutoListaPrecoPorMarcas() {
        super();
        // Widgets are created here because listarMarcas, called last in the constructor, fills
        // txtMarca.
        initComponents();

        IconeSistema application = new IconeSistema();
        setIconImage(application.iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Resetting the shared field lets the next getInstancia construct a new dialog
                // with a fresh brand list.
                formRelatorioProdutoListaPrecoPorMarcas = null;
                dispose();
            }
        };
        // The binding sits on the root pane's focused-window map, so Escape works wherever focus
        // is inside the dialog.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarMarcas();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Stores the ProdutoMarca objects directly in the combo box, which is what lets
     * chamarRelatorio cast getSelectedItem to ProdutoMarca.
     */
    private void listarMarcas() {
        ProdutoMarcaFiltro filtro = new ProdutoMarcaFiltro();
        ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
        List<ProdutoMarca> list = new LinkedList<ProdutoMarca>();

        // On any exception the error is recorded and list keeps its empty initial value, leaving
        // the combo box with no items.
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Removes the two strings from initComponents before adding brands, so only ProdutoMarca
        // objects remain to be cast.
        txtMarca.removeAllItems();
        // The first brand added to the empty model becomes the selected item, so the user starts
        // with the first brand chosen.
        list.stream().forEach((grupo) -> {
            txtMarca.addItem(grupo);
        });
    }

    public void chamarRelatorio() {
        // Null happens when no brands were loaded; the warning is shown instead of running a
        // report without a brand.
        if ((ProdutoMarca) txtMarca.getSelectedItem() != null) {
            RelatorioProdutosListaPrecoPorMarcaSQL relatorio = new RelatorioProdutosListaPrecoPorMarcaSQL((ProdutoMarca) txtMarca.getSelectedItem());
            ExecutorRelatorio.executar(relatorio);
        } else {
            MensagemUtil.mensagemGrande("Selecione uma marca");
        }
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtMarca = new javax.swing.JComboBox<>();
        jLabel45 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Undecorated, so closing relies on the Escape binding rather than a title-bar button.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        // Components below are placed by pixel (x, y, width, height); -1 sizes take the preferred
        // size.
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
        jLabel6.setText("Lista de Preços  Por Marcas");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        txtMarca.setBackground(new java.awt.Color(255, 255, 204));
        txtMarca.setFont(new java.awt.Font("Tahoma", 0, 36));
        // Temporary contents, dropped by removeAllItems in listarMarcas.
        txtMarca.setModel(new DefaultComboBoxModel<>(new String[]{"ITEM", "TESTE"
        }));
        txtMarca.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Marca do produto");
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 320, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from the preferred size of the internal frame and its absolutely placed
        // children.
        pack();
    }

    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox txtMarca;

}
