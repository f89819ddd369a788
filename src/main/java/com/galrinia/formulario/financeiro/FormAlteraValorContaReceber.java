/*
 * Small undecorated dialog where the user types a new amount for a receivable that another screen
 * has already chosen, then saves it. A caller gets the shared dialog from getInstancia, assigns
 * the public contaReceber field and shows it. The save button runs salvar, which writes the typed
 * amount into that object, persists it through the controller, refreshes the receivables listing
 * and closes. Escape, the window close event and a finished save all go through fecharFormulario,
 * which clears the static instance so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormAlteraValorContaReceber extends javax.swing.JDialog{

    private ContaReceberController controller;

    private javax.swing.JDialog janela;

    /**
     * Single live instance handed out by getInstancia; it is reset to null on every close, so a
     * dialog is never reused after it has been disposed.
     */
    private static com.galrinia.formulario.financeiro.FormAlteraValorContaReceber formAlteraDataContaReceber;

    /**
     * Has to be filled in by the caller before the user saves; while it is null, salvar does
     * nothing and the dialog stays open.
     */
    public ContaReceber contaReceber;

    public FormAlteraValorContaReceber() {

        initComponents();
        controller = new ContaReceberController();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Esc is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog even
        // while the text field holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction()
        {

            public void actionPerformed(ActionEvent e)  {
                fecharFormulario();
            }

        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routing the close event through fecharFormulario keeps the static instance in step with
        // what is actually on screen.
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent e)
            {
                fecharFormulario();
            }

        });

    }

    /**
     * Creates the dialog only when none is open. The general system parameters are reread only at
     * that moment, so reopening an existing instance does not refresh them.
     */
    public static com.galrinia.formulario.financeiro.FormAlteraValorContaReceber getInstancia()  {
        if (formAlteraDataContaReceber == null) {
            formAlteraDataContaReceber = new FormAlteraValorContaReceber();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formAlteraDataContaReceber;
    }

    private void initComponents() {
                          
        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelDetalhes = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtValor = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Valor da conta a receber");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setText("Novo valor");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 240, -1));

        jButton1.setText("Gravar alteração");
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 270, 40));

        txtValor.setFont(new java.awt.Font("Open Sans", 0, 36)); // NOI18N
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 270, 50));

        jInternalFrame1.getContentPane().add(panelDetalhes, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }                       

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        salvar();
    }                                        

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {                                    

    }                                   

    /**
     * The trimmed text is turned into the amount by CampoUtil.retornaBigDecimalFormatado. The
     * controller is called before the receivables screen is refreshed, so the listing reloads with
     * the stored value. Closing comes last, after the confirmation message has been shown.
     */
    public void salvar(){
        if (contaReceber != null){
            contaReceber.setValor(CampoUtil.retornaBigDecimalFormatado(txtValor.getText().trim()));
            controller.alterar(contaReceber);
            com.galrinia.formulario.financeiro.FormContasReceber.getInstancia().setarContasReceber();
            MensagemUtil.mensagemGrande("Valor alterado com sucesso");
            fecharFormulario();
        }
    }

    /**
     * Clearing the static reference before dispose makes getInstancia build a new dialog next time
     * instead of returning this disposed one.
     */
    public void fecharFormulario()  {
        formAlteraDataContaReceber = null;
        janela = null;
        this.dispose();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel panelDetalhes;
    public javax.swing.JTextField txtValor;
    // End of variables declaration                   

}
