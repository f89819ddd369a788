/*
 * Shows a product's last purchase date and supplier in a small borderless dialog that callers
 * share as a single instance. getInstancia creates the dialog on demand, and the static setar
 * method fills its two value labels from a Produto. fecharFormulario, reached by Escape or a
 * window-closing event, disposes the dialog and clears the shared reference. Because the value
 * labels are static, setar writes into the most recently constructed dialog and needs one to exist
 * first.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.Produto;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormDadosUtilmaCompraProduto extends javax.swing.JDialog {

    private javax.swing.JDialog janela;
    private static FormDadosUtilmaCompraProduto formDadosUtilmaCompraProduto = null;

    public FormDadosUtilmaCompraProduto() {
        initComponents();
        //colocando icone ao sistema
        setIconImage(new IconeSistema().iconeDoSistema());
        //dando a função fecha para o ESC
        KeyStroke teclaEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                fecharFormulario();
            }
        };
        // Escape is bound for the whole focused window, and the "ESCAPE" key must be the same in
        // the input map and the action map.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(teclaEscape, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);

        //fecha ao apertar o [x]
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {

                fecharFormulario();
            }
        });
    }

    /**
     * Returns the same dialog until fecharFormulario resets the reference to null, after which the
     * next call builds a new one.
     */
    public static FormDadosUtilmaCompraProduto getInstancia() {
        if (formDadosUtilmaCompraProduto == null) {
            formDadosUtilmaCompraProduto = new FormDadosUtilmaCompraProduto();
        }
        return formDadosUtilmaCompraProduto;
    }
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    /**
     * The value labels are static, so each construction replaces them, and they are null before
     * the first one.
     */
    private static javax.swing.JLabel txtDataUtilmaCompra;
    private static javax.swing.JLabel txtNomeFornecedor;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        txtDataUtilmaCompra = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtNomeFornecedor = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        // The content pane also uses absolute layout. The panel is placed at 0,0 with a fixed size
        // of 679 by 57, and pack fits the dialog to that. The value column ends at 150 + 520 =
        // 670, inside that width.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 0, 51), 2, true));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtDataUtilmaCompra.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtDataUtilmaCompra.setText("0");
        jPanel1.add(txtDataUtilmaCompra, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 10, 520, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Data da última compra : ");
        // Both captions end at x 150 (10 + 140 and 20 + 130), which is where the values start.
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 140, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Nome do fornecedor : ");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 28, 130, -1));

        txtNomeFornecedor.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtNomeFornecedor.setText("0");
        jPanel1.add(txtNomeFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 28, 520, -1));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 679, 57));

        pack();

    }

    /**
     * Fills the two value labels of the dialog constructed last. The date is turned into text by
     * DataUtil.asString, while the supplier name is shown as returned.
     */
    public static void setar(Produto produto) {
        txtDataUtilmaCompra.setText(DataUtil.asString(produto.getUltimaCompraData()));
        txtNomeFornecedor.setText(produto.getUltimaCompraFornecedor());
    }

    /**
     * Clears the shared reference before disposing, so the next getInstancia call builds a fresh
     * dialog with fresh labels.
     */
    public void fecharFormulario() {
        formDadosUtilmaCompraProduto = null;
        janela = null;
        dispose();
    }
}
