/*
 * Undecorated Swing dialog for a partial receipt. It compares the amount typed in txtValorPago
 * with the operation value in an OperacaoTroco. When the amount covers that value, it shows the
 * change in FormPainelTrocoRecebimento, calls FormContasReceber.receberParcial with valorReceber
 * and offers to print a receipt. The caller sets operacaoTroco and valorReceber on the instance
 * from getInstancia, then calls preencherCampos. Enter runs confirmarTroco; an underpaid amount
 * only shows a warning, with no discount path. Escape and a successful confirmation clear the
 * static instance.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.helpers.financeiro.conta.receber.ComprovanteContaReceber;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/*
 * class que receberá o troco dada pelas parcelas atribuidas
 */

public class FormExibeTrocoOperacaoParcial extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Lazily created shared instance; set back to null on Escape and after a successful
     * confirmation, so the next getInstancia builds a new dialog.
     */
    private static FormExibeTrocoOperacaoParcial formExibeTrocoOperacaoParcial;
    /**
     * Must be set before preencherCampos or confirmation; the print step reads it again after the
     * dialog is disposed, since confirmarTroco does not clear it.
     */
    public OperacaoTroco operacaoTroco;
    /**
     * Amount passed to receberParcial on confirmation; nothing in this class assigns it, so the
     * caller must.
     */
    public BigDecimal valorReceber;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    /**
     * Static components are reassigned by each new instance's initComponents and refer to the most
     * recently built dialog.
     */
    public static javax.swing.JLabel lbValorOperacao;
    public static javax.swing.JFormattedTextField txtValorPago;

    
    public FormExibeTrocoOperacaoParcial() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        // Escape clears the operation and the shared instance, then disposes without calling
        // anything on FormContasReceber.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                operacaoTroco = null;
                formExibeTrocoOperacaoParcial = null;
                janela = null;
                dispose();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape and Enter fire whichever child component has focus.
        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                        escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0, false);

        // Enter confirms from anywhere in the window; the value field's key listener calls the
        // same confirmarTroco.
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                
                confirmarTroco();
               
            }

        };

        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                        enterKeyStroke, "VK_ENTER");
        this.getRootPane().getActionMap().put("VK_ENTER", enterAction);

    }

    /**
     * Returns the shared dialog, creating it only when none exists.
     */
    public static FormExibeTrocoOperacaoParcial getInstancia() {
        if (formExibeTrocoOperacaoParcial == null) {
            formExibeTrocoOperacaoParcial = new FormExibeTrocoOperacaoParcial();

        }
        return formExibeTrocoOperacaoParcial;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        lbValorOperacao = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        txtValorPago = new javax.swing.JFormattedTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        // AbsoluteLayout places components at fixed pixel positions, so resizing any part means
        // editing the matching AbsoluteConstraints.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Painel de troco de operação");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setLayout(new java.awt.BorderLayout());

        lbValorOperacao.setFont(new java.awt.Font("SansSerif", 0, 48)); // NOI18N
        lbValorOperacao.setForeground(new java.awt.Color(255, 255, 0));
        lbValorOperacao.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbValorOperacao.setText("0,00");
        lbValorOperacao.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "VALOR DA OPERACAO", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(255, 255, 0))); // NOI18N
        jPanel2.add(lbValorOperacao, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 370, 80));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 370, 80));

        jPanel4.setBackground(new java.awt.Color(0, 0, 0));
        jPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel4.setLayout(new java.awt.BorderLayout());

        txtValorPago.setBackground(new java.awt.Color(0, 0, 0));
        txtValorPago.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "VALOR RECEBIDO", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 0, 18), new java.awt.Color(255, 255, 255))); // NOI18N
        txtValorPago.setForeground(new java.awt.Color(255, 255, 255));
        txtValorPago.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new java.awt.Font("SansSerif", 0, 48)); // NOI18N
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        jPanel4.add(txtValorPago, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(-1, 0, 370, 100));

        // Inside the undecorated dialog, the internal frame supplies the visible title bar and
        // border.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 380, 190));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 380, 213));
        jInternalFrame1.getAccessibleContext().setAccessibleName("panelTroco");

        pack();
    }// </editor-fold>                        
    
    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt)                                         
    {                                        
       
    
       if(evt.getKeyCode() == KeyEvent.VK_ENTER)
       {
           confirmarTroco();
       } 
    }                                        

   

    /**
     * Stores the parsed amount in operacaoTroco and returns either the change or the -1 sentinel,
     * which keeps the dialog open in confirmarTroco.
     */
    public BigDecimal calcularTroco() {

        operacaoTroco.setValorRecebido(retornaBigDecimalFormatado(txtValorPago.getText().trim()));

        operacaoTroco.calcularTroco();

        if (operacaoTroco.calcularTroco().compareTo(BigDecimal.ZERO) < 0) {
                      
            
                // The shortfall is only reported, with no discount offer, so the user must enter
                // at least the operation value before confirmation can go through.
                MensagemUtil.mensagemGrande("<html><h1>Valor pago é menor que o valor da operação.</h1></html>");
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            
                return new BigDecimal("-1");
        } else {
            BigDecimal troco = operacaoTroco.getValorTroco();
            return troco;
        }
    }

    /**
     * Pre-fills the paid field with the operation value, selected, so Enter alone confirms an
     * exact payment and typing replaces it.
     */
    public void preencherCampos() {

        this.lbValorOperacao.setText(this.converteBigDecimal4String(this.operacaoTroco.getValorOperacao()));
        this.txtValorPago.setText(this.converteBigDecimal4String(this.operacaoTroco.getValorOperacao()));
        
        this.txtValorPago.grabFocus();
        this.txtValorPago.selectAll();

    }

    /**
     * Dots are dropped and the comma becomes the decimal point: "1.234,56" gives 1234.56. Extra
     * decimals round away from zero, and unparseable or empty text yields zero.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }

    }

    /**
     * Formats with two decimals using HALF_DOWN and a comma separator: 12.345 gives "12,34".
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor.setScale(2, RoundingMode.HALF_DOWN)).replace(".", ",");
    }
    
    /**
     * Only a non-negative result closes this dialog and moves on to showing change, settling and
     * printing.
     */
    private void confirmarTroco()
    {
       BigDecimal troco = calcularTroco();
       if (troco.compareTo(BigDecimal.ZERO) >= 0) 
       {
             // Clears the shared instance before the next dialogs open so a later getInstancia
             // starts fresh.
             janela = null;
             formExibeTrocoOperacaoParcial = null;     
             dispose();  
        
             JDialog janelaTroco = FormPainelTrocoRecebimento.getInstancia();
             FormPainelTrocoRecebimento.getInstancia().preencherCampos(converteBigDecimal4String(troco));
             
             ChamarDialog.chamar(janelaTroco, Boolean.TRUE);
                                      
             
             // Runs after the change panel call returns; the amount received is valorReceber, not
             // the typed amount.
             FormContasReceber.getInstancia().receberParcial(valorReceber);
             
             // Printing is optional and uses operacaoTroco, which still holds the received amount
             // set in calcularTroco because only the shared reference was cleared.
             if (MensagemUtil.confirmacao("<html><b><font color=\"ff0000\">Imprimir comprovante de recebimento ?</font></b></html>")) {
                ComprovanteContaReceber.pagamentoParametros(operacaoTroco);
            }
             
       }
    }
}
