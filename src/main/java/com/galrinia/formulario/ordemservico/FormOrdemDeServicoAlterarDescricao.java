/*
 * Shows an undecorated dialog where the user retypes the description of one service-order item and
 * applies it with Enter or the button. Only one instance is cached, in a static field.
 * getInstancia builds it lazily. Confirming and pressing Escape both clear that field and the
 * target item before disposing, so the next call builds a fresh dialog with an empty text field.
 * The item to edit is read from the public vendaAlterar field. A successful change is saved
 * through FormPrismaOrdemServico. Any exception is logged through ErroERPUtil and leaves the
 * dialog open.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormOrdemDeServicoAlterarDescricao extends javax.swing.JDialog {

    /**
     * Item that confirmarAlteracao edits; it is public so it can be set from outside, and while it
     * is null confirming changes nothing.
     */
    public OrdemServicoItem vendaAlterar;
    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    /**
     * Cached dialog handed out by getInstancia; Escape and a successful confirm set it back to
     * null so a later call constructs a new one.
     */
    private static FormOrdemDeServicoAlterarDescricao formOrdemDeServicoAlterarDescricao;
    private JDialog janela;

    public FormOrdemDeServicoAlterarDescricao() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape fires whichever child
        // currently has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Clears the target and the cached instance before dispose, so nothing is saved
                // and getInstancia will not return this disposed dialog.
                vendaAlterar=null;
                janela = null;
                formOrdemDeServicoAlterarDescricao = null;
                dispose();
            }
        };
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE" );
        getRootPane().getActionMap().put( "ESCAPE", escapeAction );       
    }
    
    /**
     * Returns the cached dialog, constructing it on the first call or after Escape or a confirm
     * has cleared the cache.
     */
    public static FormOrdemDeServicoAlterarDescricao getInstancia(){
        if(formOrdemDeServicoAlterarDescricao==null){
            formOrdemDeServicoAlterarDescricao = new FormOrdemDeServicoAlterarDescricao();
        }
    
        return formOrdemDeServicoAlterarDescricao;
    }    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel9 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // With DO_NOTHING_ON_CLOSE and no window decorations, a close request has no effect; the
        // code closes the dialog only through Escape or a successful confirm.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Alteração de descrição");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel9.setText("Descrição do serviço");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -1, 610, 30));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(0, 0, 0));
        txtDescricao.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 750, 45));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton1.setText("Alterar descrição do item");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 75, 750, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 760, 148);
    }// </editor-fold>//GEN-END:initComponents

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        // Only Enter confirms and other keys just edit the text; unlike the numeric dialogs, an
        // empty field is accepted here.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            confirmarAlteracao();
        }
        
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        confirmarAlteracao();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void confirmarAlteracao(){
         try {
             
                // While no item is set the method does nothing and the dialog stays open.
                if(vendaAlterar!=null) {
        
                    // Trims and upper-cases with the default locale, e.g. "  troca de filtro "
                    // becomes "TROCA DE FILTRO", and blank input gives an empty description; it is
                    // set before the save call so the save sees the new text.
                    vendaAlterar.setDescricao(txtDescricao.getText().trim().toUpperCase());
                    FormPrismaOrdemServico.getInstancia().salvarOSSemSomar();
                    // Reached only if the save returned normally; an exception skips this reset
                    // and dispose, so the dialog keeps its item for another try.
                    vendaAlterar = null;
                    janela = null;
                    formOrdemDeServicoAlterarDescricao = null;
                   dispose();
                
                
                }
              
        } catch (Exception e) {
            // The error is logged, not shown, so the user sees the dialog unchanged.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
    
    // parses values written as 1.234,56; invalid text gives zero
    public BigDecimal retornaBigDecimalFormatado(String valor){
         
        BigDecimal b = BigDecimal.ZERO;
        try {
            // Every dot is dropped as a thousands separator and the comma becomes the decimal
            // point, then the scale is forced to two rounding away from zero: "1.234,567" becomes
            // "1234.567", then 1234.57. A dot typed as a decimal point is also dropped, so "12.5"
            // reads as 125. A null argument throws NullPointerException, which this catch does not
            // handle.
            b = new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2,BigDecimal.ROUND_UP);
        } catch (NumberFormatException f) {
        
        }
        return b;
    }
    
    public String   converteBigDecimal4String(BigDecimal valor) {
                // Swaps the decimal point for a comma without adding thousands separators, e.g.
                // 1234.50 gives "1234,50"; a null argument gives "null".
                return String.valueOf(valor).replace(".", ",");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel9;
    /**
     * Static, so it refers to the text field of the most recently constructed dialog; constructing
     * another instance replaces it.
     */
    public static javax.swing.JTextField txtDescricao;
    // End of variables declaration//GEN-END:variables
}
