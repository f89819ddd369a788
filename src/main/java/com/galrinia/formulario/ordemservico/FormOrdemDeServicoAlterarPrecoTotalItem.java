/*
 * Shows a small undecorated dialog where the user types a new total value for one service-order
 * item, in comma-decimal form. Enter on a non-blank field parses the text to three decimals,
 * rounding half-even. It applies the result to the public vendaAlterar item through
 * alterarValorTotal and then passes the item to OrdemServicoAlterarQuantidadeItemSimples.alterar.
 * On success, and on Escape, the item and the static cached instance are cleared and the dialog is
 * disposed, so getInstancia builds a fresh one next time. Text that does not parse, or any failure
 * in the update, goes to ErroERPUtil and keeps the dialog open.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.helpers.ordemservico.OrdemServicoAlterarQuantidadeItemSimples;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormOrdemDeServicoAlterarPrecoTotalItem extends javax.swing.JDialog {

    /**
     * Item whose total is changed; while it is null, confirming does nothing.
     */
    public OrdemServicoItem vendaAlterar;
    /**
     * Cached dialog for getInstancia; cleared on Escape and after a successful confirm.
     */
    private static FormOrdemDeServicoAlterarPrecoTotalItem formOrdemDeServicoAlterarPrecoTotalItem;
    private JDialog janela;

    public FormOrdemDeServicoAlterarPrecoTotalItem() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        
        // Escape, bound for the whole focused window, closes without applying and resets the
        // cached state.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                vendaAlterar=null;
                janela = null;
                formOrdemDeServicoAlterarPrecoTotalItem = null;
                dispose();
            }
        };
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE" );
        getRootPane().getActionMap().put( "ESCAPE", escapeAction );       
    }
    
    /**
     * Returns the cached dialog or constructs one when none is cached.
     */
    public static FormOrdemDeServicoAlterarPrecoTotalItem getInstancia(){
        if(formOrdemDeServicoAlterarPrecoTotalItem==null){
            formOrdemDeServicoAlterarPrecoTotalItem = new FormOrdemDeServicoAlterarPrecoTotalItem();
        }
    
        return formOrdemDeServicoAlterarPrecoTotalItem;
    }    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelInserir = new javax.swing.JPanel();
        txtPreco = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();

        // Undecorated and ignoring close requests, the dialog is closed by the code only through
        // Escape or a confirm.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Alteração de preço");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelInserir.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPreco.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtPreco.setForeground(new java.awt.Color(0, 0, 0));
        // A new dialog starts at "0,00" and focus selects it, so the typed value replaces it.
        txtPreco.setText("0,00");
        txtPreco.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPreco.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPreco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPrecoFocusGained(evt);
            }
        });
        txtPreco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoKeyPressed(evt);
            }
        });
        panelInserir.add(txtPreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 150, 30));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Valor total");
        panelInserir.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 20));

        jInternalFrame1.getContentPane().add(panelInserir, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 150, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 169, 88);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPrecoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPrecoFocusGained
        // Selecting on focus makes the first keystroke replace the whole current value.
        txtPreco.selectAll();
    }//GEN-LAST:event_txtPrecoFocusGained

    private void txtPrecoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPrecoKeyPressed
        
         // Enter is ignored while the field is blank or whitespace only.
         if(txtPreco.getText().trim().length()>0){
            if(evt.getKeyCode()==KeyEvent.VK_ENTER){
                confirmarAlteracao();
            }
        }
        
    }//GEN-LAST:event_txtPrecoKeyPressed

    private void confirmarAlteracao(){
         try {
             
                if(vendaAlterar!=null) {
                      // Optional.of throws on null rather than returning empty, so a value that
                      // reaches the next line is always present.
                      Optional<String> valorOptional = Optional.of(txtPreco.getText());
        if (valorOptional.isPresent()) 
        {
            String validador = valorOptional.get();
            // Unlike the unit-price dialog, the total keeps three decimals. Unparseable text
            // is not applied; the parse error goes to ErroERPUtil.
            BigDecimal valor = new BigDecimal(validador.trim().replace(".", "").replace(",", ".")).setScale(3,BigDecimal.ROUND_HALF_EVEN);


        // The total is applied and then the item is passed to alterar. With half-even rounding,
        // "1.250,0005" rounds to 1250.000 and "1.250,0015" to 1250.002. Because a dot is always
        // dropped, "10.5" is read as 105.000.
        vendaAlterar.alterarValorTotal(valor);
        OrdemServicoAlterarQuantidadeItemSimples.alterar(vendaAlterar);
                    
                    // Reached only when both calls return normally; an exception leaves the item
                    // set and the dialog open.
                    vendaAlterar = null;
                    janela = null;
                    formOrdemDeServicoAlterarPrecoTotalItem = null;
                    dispose();
                
                
                }  }
              
        } catch (Exception e) {
            // Logging here also covers the NumberFormatException from the parse above, so invalid
            // text gives no other feedback.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
    
    // parses values written as 1.234,56; invalid text gives zero
    public BigDecimal retornaBigDecimalFormatado(String valor){
         
        BigDecimal b = BigDecimal.ZERO;
        try {
            // Same separator handling as the confirm path, but falls back to zero instead of
            // throwing. It keeps three decimals rounded half-even, e.g. "2,5555" gives 2.556 and
            // "2,5545" gives 2.554.
            b = new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(3,BigDecimal.ROUND_HALF_EVEN);
        } catch (NumberFormatException f) {
        
        }
        return b;
    }
    
    public String   converteBigDecimal4String(BigDecimal valor) {
                // Replaces the decimal point with a comma without grouping, e.g. 1250.000 gives
                // "1250,000"; null gives "null".
                return String.valueOf(valor).replace(".", ",");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel panelInserir;
    /**
     * Static, so it refers to the price field of the most recently constructed dialog.
     */
    public static javax.swing.JTextField txtPreco;
    // End of variables declaration//GEN-END:variables
}
