/*
 * Shows a modal, undecorated "processing" dialog with an animated image, a read-only wrapping text
 * area for status text and a finish button. One instance is cached in the public static
 * formAguarde. getInstancia builds it on demand, hides the button and returns it. fechar is
 * reached from Escape, the button or outside callers; it clears the cache and disposes the dialog,
 * so the next getInstancia starts over with a new one. The message area is a public static field,
 * reachable directly as well as through getLbMensagem and setLbMensagem.
 */
package com.galrinia.formulario.util;

import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class FormAguarde extends javax.swing.JDialog {

    public JDialog janela;
    /**
     * Cached dialog; getInstancia fills it and fechar empties it.
     */
    public static FormAguarde formAguarde;
    public static boolean fecharComEsc = true;
    public javax.swing.JButton btOk;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Static but reassigned each time initComponents runs, so it refers to the text area of the
     * newest dialog.
     */
    public static javax.swing.JTextArea lbMensagem;
    private javax.swing.JPanel painelImagem;

    /**
     * Creates new form FormAguarde
     */
    public FormAguarde() {
        this.setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        // Modal is set before any caller shows the dialog, so the thread that shows it blocks
        // until fechar or another dispose hides it.
        this.setModal(true);

        //Fechar com tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormAguarde getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormAguarde();
        }
        lbMensagem.removeAll();
        // The finish button is hidden on every retrieval, so a caller that wants the user to end
        // the wait must make btOk visible itself.
        formAguarde.btOk.setVisible(false);
        return formAguarde;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelImagem = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        btOk = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lbMensagem = new javax.swing.JTextArea();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Processando informações do sistema....");
        jInternalFrame1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelImagem.setBackground(new java.awt.Color(255, 255, 255));
        painelImagem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelImagem.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/aguarde.gif"))); // NOI18N
        painelImagem.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 260, 20));

        btOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        btOk.setText("Finalizar processamento");
        btOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOkActionPerformed(evt);
            }
        });
        // The button sits at y 137, just below the text panel, which ends at 15 + 120 = 135. Its
        // width of 570 spans the whole image panel.
        painelImagem.add(btOk, new org.netbeans.lib.awtextra.AbsoluteConstraints(-3, 137, 570, -1));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setAutoscrolls(true);

        lbMensagem.setEditable(false);
        lbMensagem.setColumns(20);
        lbMensagem.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbMensagem.setForeground(new java.awt.Color(0, 51, 204));
        // Line wrapping keeps text within the 550-pixel width fixed by the panel's constraints,
        // while the enclosing scroll pane lets text beyond the 120-pixel height scroll vertically.
        lbMensagem.setLineWrap(true);
        lbMensagem.setRows(5);
        lbMensagem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(lbMensagem);

        jPanel1.add(jScrollPane1);

        painelImagem.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, 550, 120));

        jInternalFrame1.getContentPane().add(painelImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 570, 170));

        // The internal frame is fixed at 577x200 in the absolute layout, and pack sizes the dialog
        // to fit it.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 577, 200));

        pack();
    }// </editor-fold>                        

    private void btOkActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    public JTextArea getLbMensagem() {
        return lbMensagem;
    }

    public void setLbMensagem(JTextArea lbMensagem) {
        // The class name is needed because the parameter shadows the static field. Only the shared
        // reference changes; the scroll pane still shows the area added in initComponents.
        FormAguarde.lbMensagem = lbMensagem;
    }

    /**
     * fechar tela.
     */
    public void fechar() {
        // Clearing both references before dispose makes the next getInstancia build a new dialog
        // instead of returning this disposed one.
        janela = null;
        formAguarde = null;
        this.dispose();
    }
}
