/*
 * Shows a small undecorated dialog where the user types a new quantity for one service-order item,
 * in comma-decimal form. Enter on a non-blank field checks that the text parses. It then applies
 * the value to the public vendaAlterar item through alterarDescontoAcrescimoQuantidade and saves
 * through FormPrismaOrdemServico.salvarOSSemSomar. After that the item and the static cached
 * instance are cleared and the dialog is disposed, as Escape also does, so getInstancia builds a
 * fresh dialog next time. Invalid text keeps the dialog open, and exceptions are logged through
 * ErroERPUtil.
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
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormOrdemServicoAlterarQuantidadeSimples extends javax.swing.JDialog {

    /**
     * Item whose quantity is changed; while it is null, confirming does nothing and the dialog
     * stays open.
     */
    public OrdemServicoItem vendaAlterar;
    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    /**
     * Cached dialog for getInstancia; Escape and a successful confirm set it to null.
     */
    private static FormOrdemServicoAlterarQuantidadeSimples formOrdemServicoAlterarQuantidadeSimples;
    private JDialog janela;

    public FormOrdemServicoAlterarQuantidadeSimples() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        
        // Escape is bound for the whole focused window so it works while the quantity field has
        // focus; it closes without applying anything.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                vendaAlterar=null;
                janela = null;
                formOrdemServicoAlterarQuantidadeSimples = null;
                dispose();
            }
        };
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE" );
        getRootPane().getActionMap().put( "ESCAPE", escapeAction );       
    }
    
    /**
     * Returns the cached dialog, constructing it on the first call or after the cache was cleared.
     */
    public static FormOrdemServicoAlterarQuantidadeSimples getInstancia(){
        if(formOrdemServicoAlterarQuantidadeSimples==null){
            formOrdemServicoAlterarQuantidadeSimples = new FormOrdemServicoAlterarQuantidadeSimples();
        }
    
        return formOrdemServicoAlterarQuantidadeSimples;
    }    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelInserir = new javax.swing.JPanel();
        txtQuantidade = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();

        // Undecorated and ignoring close requests, the dialog is closed by the code only through
        // Escape or a confirm.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Busca de vendedores");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelInserir.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtQuantidade.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidade.setForeground(new java.awt.Color(0, 0, 0));
        // A new dialog starts with quantity "1", selected on focus so typing replaces it.
        txtQuantidade.setText("1");
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelInserir.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 150, 30));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Quantidade");
        panelInserir.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 20));

        jInternalFrame1.getContentPane().add(panelInserir, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 150, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 169, 88);
    }// </editor-fold>//GEN-END:initComponents

    private void txtQuantidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeFocusGained
        // Selecting on focus makes the first keystroke replace the whole value instead of
        // appending to it.
        txtQuantidade.selectAll();
    }//GEN-LAST:event_txtQuantidadeFocusGained

    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        
        // Blank or whitespace-only text makes Enter do nothing.
        if(txtQuantidade.getText().trim().length()>0){
            if(evt.getKeyCode()==KeyEvent.VK_ENTER){
                confirmarAlteracao();
            }
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void confirmarAlteracao(){
         try {
             
                if(vendaAlterar!=null) {
                      // Optional.of throws on null instead of giving an empty Optional, so the
                      // isPresent branch is taken whenever this line returns.
                      Optional<String> valorOptional = Optional.of(txtQuantidade.getText());
        if (valorOptional.isPresent()) 
        {
            String validador = valorOptional.get();
            try {
                // Parses the same transformed text that retornaBigDecimalFormatado will parse:
                // "2,5" passes, while "dois" fails.
                new BigDecimal(validador.trim().replace(".", "").replace(",", "."));
            } catch (NumberFormatException nfe) {
                txtQuantidade.selectAll();
                // Returning here skips dispose, so the dialog stays open with its item still set.
                return;
            }
            // Uses the same parse as the unit-price dialog: two decimals rounded away from zero,
            // so "1,001" becomes 1.01. Unparseable text is not applied and stays selected.
            vendaAlterar.alterarDescontoAcrescimoQuantidade(retornaBigDecimalFormatado(txtQuantidade.getText().trim()));
            
                                      
                    // Saves after the quantity change so the save sees it; if either call throws,
                    // the resets and dispose below are skipped and the dialog stays open.
                    FormPrismaOrdemServico.getInstancia().salvarOSSemSomar();
                    vendaAlterar = null;
                    janela = null;
                    formOrdemServicoAlterarQuantidadeSimples = null;
                    
                
                
                }  dispose();  }
              
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // Errors are logged only; the user sees the dialog unchanged.
            erroERPUtil.gravar(e);
        }
    }
    
    // parses values written as 1.234,56; invalid text gives zero
    public BigDecimal retornaBigDecimalFormatado(String valor){
         
        BigDecimal b = BigDecimal.ZERO;
        try {
            // Drops every dot, turns the comma into the decimal point and forces scale two,
            // rounding up: "1.000,005" becomes 1000.01, while "2.5" is read as 25.00. A null
            // argument throws NullPointerException, which is not caught here.
            b = new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2,BigDecimal.ROUND_UP);
        } catch (NumberFormatException f) {
        
        }
        return b;
    }
    
    public String   converteBigDecimal4String(BigDecimal valor) {
                // Replaces the decimal point with a comma and adds no grouping, e.g. 3.50 gives
                // "3,50"; null gives "null".
                return String.valueOf(valor).replace(".", ",");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel panelInserir;
    /**
     * Static, so it always points at the quantity field of the most recently constructed dialog.
     */
    public static javax.swing.JTextField txtQuantidade;
    // End of variables declaration//GEN-END:variables
}
