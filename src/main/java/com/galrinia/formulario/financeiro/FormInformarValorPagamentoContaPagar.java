/*
 * Asks for the amount actually paid on a ContaPagar and a description of the payment, then writes
 * them into that account. The caller gets the shared dialog from getInstancia and must call
 * setarConta, which stores the account and prefills both fields, before the user confirms.
 * Confirmation comes from the button or from Enter in the value field, and both paths run salvar.
 * salvar rejects a value not greater than zero and asks before accepting an amount that differs
 * from the account's value. In that case it keeps the old amount in valorContaAnterior. Escape
 * asks before closing, and every close clears the shared instance so the next getInstancia builds
 * a new dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormInformarValorPagamentoContaPagar extends JDialog {

    private JDialog janela;
    private static FormInformarValorPagamentoContaPagar formInformarValorPagamentoContaPagar;
    /**
     * Set only through setarConta; while it is null, salvar does nothing and the dialog stays
     * open.
     */
    private ContaPagar contaPagar;
    
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel panelDetalhes;
    private JTextField txtDescricao;
    private JFormattedTextField txtValor;

    public FormInformarValorPagamentoContaPagar() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape asks for confirmation, unlike the window-closing listener below, which
                // closes at once; neither path changes the account.
                if(MensagemUtil.mensagemConfirmacao("Fechar janela ?") == JOptionPane.YES_OPTION){
                    fecharFormulario();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); 
        addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    fecharFormulario();
                }
            });
    }
    /**
     * Lazily builds the single shared dialog; the system parameters are reread only on that build.
     */
    public static FormInformarValorPagamentoContaPagar getInstancia(){
        if(formInformarValorPagamentoContaPagar == null){
            formInformarValorPagamentoContaPagar = new FormInformarValorPagamentoContaPagar();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formInformarValorPagamentoContaPagar;
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelDetalhes = new JPanel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        txtDescricao = new JTextField();
        jLabel3 = new JLabel();
        txtValor = new JFormattedTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Confirmar valor de pagamento");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 18));
        jLabel2.setText("Descrição do pagamento");
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(0, -5, 250, 40));

        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 24));
        jButton1.setText("Confirmar valor do pagamento");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new AbsoluteConstraints(0, 150, 380, 50));

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Tahoma", Font.PLAIN, 14));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(0, 30, 380, 40));

        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 18));
        jLabel3.setText("Valor do pagamento");
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(0, 60, 250, 40));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Two-decimal pattern for display and editing; the text set next is only a placeholder
        // until setarConta writes the account's value.
        txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtValor.setText("0,00");
        txtValor.setFont(new Font("Tahoma", Font.PLAIN, 24));
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValor, new AbsoluteConstraints(0, 90, 380, 50));

        jInternalFrame1.getContentPane().add(panelDetalhes, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, "Center");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        salvar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Moving focus and selecting the whole value makes the user's typing replace the
            // prefilled amount instead of appending to it.
            txtValor.grabFocus();
            txtValor.selectAll();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Enter here confirms exactly as the button does.
            salvar();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    public void salvar(){
        if (contaPagar != null) {
            // A value CampoUtil does not accept as greater than zero only shows a message, and the
            // dialog stays open for correction.
            if(CampoUtil.valorMaiorQueZero(txtValor)){
                // compareTo compares numeric value and ignores scale, so an account of 150.0 and a
                // typed 150.00 count as equal and skip the prompt.
                if(CampoUtil.retornaBigDecimalFormatado(txtValor).compareTo(contaPagar.getValor()) != 0){
                    // Declining leaves both the account and the dialog as they were, so the user
                    // can edit the value.
                    if(MensagemUtil.mensagemConfirmacao("Valor pago é diferente do valor da conta, confirma ?") == JOptionPane.YES_OPTION){
                        // The old amount must be saved before the next line overwrites it.
                        // Example: an account of 150.00, typed 120.00 and confirmed, ends with
                        // valorContaAnterior 150.00 and valor 120.00.
                        contaPagar.setValorContaAnterior(contaPagar.getValor());
                        contaPagar.setValor(CampoUtil.retornaBigDecimalFormatado(txtValor));
                        contaPagar.setDescricaoPagamento(txtDescricao.getText().trim());
                        fecharFormulario(); 
                    }
                }else{
                    // Matching amounts store only the description; valor and valorContaAnterior
                    // are left as they were.
                    contaPagar.setDescricaoPagamento(txtDescricao.getText().trim());
                    fecharFormulario();
                }
            }else{
                MensagemUtil.mensagemGrande("Informe o valor pago");
            }
        }
    }
    /**
     * conta must not be null, since its value is read to prefill the field. The prefill means an
     * untouched confirm closes without changing the account value.
     */
    public void setarConta(ContaPagar conta){
        this.contaPagar = conta;
        // The default text means an untouched confirm still records a non-empty description.
        txtDescricao.setText("Pagamento da conta");
        txtValor.setText(CampoUtil.converteBigDecimal2String(conta.getValor()));
    }
    public void fecharFormulario() {
        // Because the next getInstancia then builds a new dialog, callers must call setarConta
        // again on each opening.
        formInformarValorPagamentoContaPagar = null;
        janela = null;
        dispose();
    }    

   
}
