/*
 * Shows a product code in large, centred, read-only yellow-on-black text inside an internal frame
 * placed in an undecorated dialog. The caller gets the shared instance from getInstancia, writes
 * the code straight into the public txtCodigo field and shows the dialog. ESC and a window-closing
 * event both go through fecharForm, which drops the static instance and disposes the dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormVendaProdutoExibirCodigoItem extends javax.swing.JDialog {

    //OBJETOS GRÁFICOS
    private static FormVendaProdutoExibirCodigoItem formVendaProdutoExibirCodigoItem;
    private JDialog janela;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JTextField txtCodigo;

    public FormVendaProdutoExibirCodigoItem() {
        initComponents();

        //ASSOCIA A JANELA À BARRA DE TAREFAS
        setIconImage(new IconeSistema().iconeDoSistema());

        //AÇÃO PARA TECLA ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        @SuppressWarnings("serial")
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        // ESC is bound on the root pane for the whole focused window, so it works even though the
        // only field is not editable.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //AÇÃO PARA JANELA FECHAR
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fecharForm();
            }
        });

    }

    //FACILITA ABERTURA DE JANELAS
    public static FormVendaProdutoExibirCodigoItem getInstancia() {
        // A new dialog is built only when none is held. fecharForm resets this to null, so the
        // call after a close builds a new, empty dialog.
        if (formVendaProdutoExibirCodigoItem == null) {
            formVendaProdutoExibirCodigoItem = new FormVendaProdutoExibirCodigoItem();
        }
        return formVendaProdutoExibirCodigoItem;
    }//getInstancia

    //ESTE É O CÓDIGO QUE CRIA A JANELA
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Código do produto");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.BorderLayout());

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(255, 255, 51));
        txtCodigo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel1.add(txtCodigo, java.awt.BorderLayout.CENTER);

        // The code panel is fixed at 901x77 inside the internal frame, and pack below sizes the
        // dialog around it.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 901, 77));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Nulling the static reference before dispose makes the next getInstancia build a new dialog,
     * not reuse this one.
     */
    private void fecharForm() {
        janela = null;
        formVendaProdutoExibirCodigoItem = null;
        this.dispose();
    }

}
