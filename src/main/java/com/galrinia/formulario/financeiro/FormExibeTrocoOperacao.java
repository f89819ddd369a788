/*
 * Undecorated Swing dialog where the user enters the amount paid for a full settlement of
 * receivables. It compares that amount with the operation value held in an OperacaoTroco. If the
 * payment covers the value, it shows the change in FormPainelTrocoRecebimento and calls
 * FormContasReceber.receberSelecionadas; otherwise it keeps the dialog open. Callers get the
 * dialog from getInstancia, set operacaoTroco, then call preencherCampos. Enter and the button run
 * confirmarTroco, which calls calcularTroco, where an underpayment can become a discount written
 * to FormContasReceber.descontoConta. Escape and a successful confirmation clear the static
 * instance.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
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
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class FormExibeTrocoOperacao extends javax.swing.JDialog {

    /**
     * Last change value from OperacaoTroco.calcularTroco; a negative value means the amount paid
     * fell short of the operation value.
     */
    private BigDecimal valorTroco = BigDecimal.ZERO;
    private JDialog janela;
    /**
     * Lazily created shared instance returned by getInstancia; set back to null on Escape and
     * after a successful confirmation, so the next request builds a new dialog with fresh fields.
     */
    private static FormExibeTrocoOperacao formExibeTrocoOperacao;
    /**
     * Must be set by the caller before preencherCampos or any confirmation, since both dereference
     * it without a null check; Escape sets it back to null.
     */
    public OperacaoTroco operacaoTroco;
    private javax.swing.JPanel campos;
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton1;
    /**
     * These components are static, so each new instance's initComponents reassigns them and they
     * always point at the most recently built dialog.
     */
    public static javax.swing.JLabel lbValorOperacao;
    public static javax.swing.JLabel lbValorOperacao1;
    public static javax.swing.JLabel lbValorOperacao2;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JPanel titulo;
    private javax.swing.JPanel titulos;
    public static javax.swing.JLabel txtTitulo;
    public static javax.swing.JFormattedTextField txtValorPago;

    public FormExibeTrocoOperacao() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape cancels the dialog: it clears the operation and the shared instance, then
        // disposes without calling anything on FormContasReceber.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                operacaoTroco = null;
                formExibeTrocoOperacao = null;
                janela = null;
                dispose();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes the key fire whichever child component has focus.
        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                        escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        // Enter confirms from anywhere in the window; the value field also has its own key
        // listener that calls the same confirmarTroco.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0, false);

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
    public static FormExibeTrocoOperacao getInstancia() {
        if (formExibeTrocoOperacao == null) {
            formExibeTrocoOperacao = new FormExibeTrocoOperacao();

        }
        return formExibeTrocoOperacao;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        txtTitulo = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        titulos = new javax.swing.JPanel();
        lbValorOperacao1 = new javax.swing.JLabel();
        lbValorOperacao2 = new javax.swing.JLabel();
        campos = new javax.swing.JPanel();
        txtValorPago = new javax.swing.JFormattedTextField();
        lbValorOperacao = new javax.swing.JLabel();
        rodape = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(530, 213));
        setMinimumSize(new java.awt.Dimension(542, 251));
        // With no title bar there is no window close button, so Escape, Enter and the button are
        // the ways to leave.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(542, 251));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255), 2));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new java.awt.BorderLayout());

        txtTitulo.setBackground(new java.awt.Color(0, 0, 0));
        txtTitulo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTitulo.setForeground(new java.awt.Color(255, 255, 255));
        txtTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTitulo.setText("Recebimento total de contas");
        titulo.add(txtTitulo, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        titulos.setBackground(new java.awt.Color(255, 255, 255));
        titulos.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        titulos.setLayout(new java.awt.GridLayout(2, 0));

        lbValorOperacao1.setBackground(new java.awt.Color(0, 0, 0));
        lbValorOperacao1.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        lbValorOperacao1.setForeground(new java.awt.Color(0, 0, 0));
        lbValorOperacao1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbValorOperacao1.setText("Vlr. Pago : ");
        titulos.add(lbValorOperacao1);

        lbValorOperacao2.setBackground(new java.awt.Color(0, 0, 0));
        lbValorOperacao2.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        lbValorOperacao2.setForeground(new java.awt.Color(0, 0, 0));
        lbValorOperacao2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbValorOperacao2.setText("Valor Total : ");
        titulos.add(lbValorOperacao2);

        centro.add(titulos, java.awt.BorderLayout.WEST);

        campos.setBackground(new java.awt.Color(255, 255, 255));
        campos.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        campos.setLayout(new java.awt.GridLayout(2, 0));

        txtValorPago.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPago.setBorder(null);
        txtValorPago.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Placeholder text; preencherCampos overwrites it with the operation value.
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        campos.add(txtValorPago);

        lbValorOperacao.setBackground(new java.awt.Color(0, 0, 0));
        lbValorOperacao.setFont(new java.awt.Font("Tahoma", 2, 36)); // NOI18N
        lbValorOperacao.setForeground(new java.awt.Color(0, 0, 0));
        lbValorOperacao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbValorOperacao.setText("0,00");
        campos.add(lbValorOperacao);

        centro.add(campos, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));

        jButton1.setBackground(new java.awt.Color(255, 102, 102));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px_1.png"))); // NOI18N
        jButton1.setText("Confirmar pagamento");
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.setPreferredSize(new java.awt.Dimension(450, 40));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        rodape.add(jButton1);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        
    
    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt)                                         
    {                                        
       
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
       {
           
           confirmarTroco();
           
       } 
    }                                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)                                         
    {                                        
        
        confirmarTroco();
    }                                        

    /**
     * Parses the typed amount into operacaoTroco and returns one of three results: the change to
     * hand back, 0 when an underpayment is accepted as a discount, or -1 as a sentinel telling
     * confirmarTroco to keep the dialog open. Example: if OperacaoTroco reports -10.00, the user
     * is offered a 10.00 discount.
     */
    public BigDecimal calcularTroco() {

        operacaoTroco.setValorRecebido(retornaBigDecimalFormatado(txtValorPago.getText().trim()));

        operacaoTroco.calcularTroco();

        valorTroco = operacaoTroco.calcularTroco();
        
         if (valorTroco.compareTo(BigDecimal.ZERO) < 0) {
            
                // The discount is the absolute shortfall rounded up to cents, away from zero: a
                // shortfall of -10.005 becomes 10.01.
                BigDecimal desconto = valorTroco.multiply(new BigDecimal(-1)).setScale(2, RoundingMode.UP);

                Integer confirmacao = MensagemUtil.mensagemConfirmacao("Valor pago é menor que o valor da operação!\nVocê deseja conceder o valor R$ " + desconto + " em desconto ? ");
                // The code treats YES_OPTION from mensagemConfirmacao as the user accepting the discount.
                if (confirmacao.equals(JOptionPane.YES_OPTION)) {
                    // Conceder desconto
                    if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFinanceiroAplicarDescontoReceber()) {
                        
                        // Users whose group allows discounts on receivables skip the authorization
                        // prompt. The discount goes into the static
                        // FormContasReceber.descontoConta, which confirmarTroco resets to zero
                        // only after receberSelecionadas runs.
                        MensagemUtil.mensagemGrande("Desconto concedido de " + desconto);
                        
                        FormContasReceber.getInstancia();
                        FormContasReceber.descontoConta = desconto;
                        txtValorPago.grabFocus();
                        txtValorPago.selectAll();

                        // Zero lets confirmarTroco go ahead and show no change; the shortfall is
                        // carried by descontoConta instead.
                        return new BigDecimal("0");

                    } else {
                        // Without group permission, ChamarDialog asks for authorization. Granting
                        // it follows the same path as the permitted case; refusing returns -1 and
                        // leaves the amount selected for retyping.
                        if (ChamarDialog.confirmarAutorizacaoLiberarDescontoReceberConta()) {
                            MensagemUtil.mensagemGrande("Desconto concedido de " + desconto);
                            
                            FormContasReceber.getInstancia();
                            FormContasReceber.descontoConta = desconto;
                            txtValorPago.grabFocus();
                            txtValorPago.selectAll();

                            return new BigDecimal("0");
                        }else
                         {
                        txtValorPago.grabFocus();
                        txtValorPago.selectAll();

                        return new BigDecimal("-1");
                        }
                               
                    }
                    
                    
                } else {
                    // Não conceder desconto
                    
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();

                    // Declining the discount returns the -1 sentinel so the user can retype the
                    // amount, which is left selected.
                    return new BigDecimal("-1");
                }
                
            }
            else
            {
                
            // Zero or positive change is read back from operacaoTroco rather than taken from
            // valorTroco.
            BigDecimal troco = operacaoTroco.getValorTroco();
            return troco;
            }
        
    }

    /**
     * Shows the operation value and pre-fills the paid field with the same amount, selected, so
     * Enter alone confirms an exact payment and typing replaces it.
     */
    public void preencherCampos() {

        this.lbValorOperacao.setText(this.converteBigDecimal4String(this.operacaoTroco.getValorOperacao()));
        this.txtValorPago.setText(this.converteBigDecimal4String(this.operacaoTroco.getValorOperacao()));
        
        this.txtValorPago.grabFocus();
        this.txtValorPago.selectAll();

    }

    /**
     * Reads a Brazilian-style amount: dots are dropped as thousands separators and the comma
     * becomes the decimal point. So "1.234,56" gives 1234.56, and "10.5" gives 105.00. Extra
     * decimals round away from zero ("12,345" gives 12.35). Empty or unparseable text yields zero.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }

    }

    /**
     * Formats with two decimals using HALF_DOWN, a comma separator and no thousands grouping:
     * 1234.5 gives "1234,50" and 12.345 gives "12,34".
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor.setScale(2, RoundingMode.HALF_DOWN)).replace(".", ",");
    }
    
    /**
     * Runs the check; only for a non-negative result does it close this dialog, show the change
     * panel, settle the selected receivables and reset the discount.
     */
    private void confirmarTroco()
    {
       BigDecimal troco = calcularTroco();
       // The result is stored even when it is the -1 sentinel.
       FormContasReceber.VALOR_TROCO_RECEBIMENTO = troco;
              
       
       if (troco.compareTo(BigDecimal.ZERO) >= 0) 
       {
             // Clears the shared instance before the next dialog opens so a later getInstancia
             // starts fresh.
             janela = null;
             formExibeTrocoOperacao = null;     
             dispose();  
        
             JDialog janelaTroco = FormPainelTrocoRecebimento.getInstancia();
             FormPainelTrocoRecebimento.getInstancia().preencherCampos(converteBigDecimal4String(troco));
             
             ChamarDialog.chamar(janelaTroco, Boolean.TRUE);
                                       
             FormContasReceber.getInstancia().receberSelecionadas();
             
             // Reset only after receberSelecionadas, so a discount granted in calcularTroco is
             // still set during that call and does not carry into the next receipt.
             FormContasReceber.descontoConta = BigDecimal.ZERO;
                                                
       }
    }
}
