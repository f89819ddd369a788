/*
 * Modal, undecorated dialog that records one partial payment for the products of a table sale. A
 * caller gets the dialog from getInstancia, assigns vendaFechamento and shows it. Enter on the
 * payment-type combo fills the paid field with the products total. Enter on the paid field checks
 * the value, shows the change, and saves only when both amount checks pass. F5 totals and saves
 * directly, and Escape closes without saving. A save goes through the repository, closes the
 * products form and clears the cached dialog, so the next getInstancia builds a fresh one.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaTipoPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaTotalPagamentosParciaisMesa;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.VendaPagamentoProdutoMesa;
import com.galrinia.repositorio.VendaPagamentoProdutoMesaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * One instance is cached in a static field, and its widgets are also held in public static fields,
 * so other classes reach the current dialog's controls without a reference to it.
 */
public class FormPagamentoParcialVenda extends javax.swing.JDialog {

    private VendaTroco vendaTroco;
    private VendaPagamentoProdutoMesaRepository repository;
    /**
     * Sale and products being paid, assigned by the caller before any Enter or F5 handler runs;
     * finalizaVenda sets it back to null.
     */
    public VendaPagamentoProdutoMesa vendaFechamento;
    private JDialog janela;
    /**
     * Cached dialog handed out by getInstancia; Escape and finalizaVenda null it so the next call
     * constructs a new dialog.
     */
    private static FormPagamentoParcialVenda formPagamentoParcialVenda;
    /**
     * Static widgets are reassigned by every initComponents call, so they always point at the most
     * recently constructed dialog.
     */
    public static  JComboBox<String> cbFormasPagamento;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    public static JLabel lbTotal;
    public static JLabel lbTroco;
    private JTextArea txtObservacao;
    public static JFormattedTextField txtValorPago;

    public FormPagamentoParcialVenda() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());            
        vendaTroco = new VendaTroco();
        repository = new VendaPagamentoProdutoMesaRepository();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        this.setIconImage(new IconeSistema().iconeDoSistema());        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closing with Escape saves nothing and drops the cached instance, so a discarded
                // sale is not reused.
                janela = null;
                formPagamentoParcialVenda = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape and F5 work whichever field has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharVenda();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);

        txtValorPago.setSelectionStart(0);
        // focus the paid value field once the dialog is shown
        SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run() {
                txtValorPago.requestFocus();
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            }
        });
        
        // Fills the payment-type combo once per construction; a reused instance keeps the same
        // list.
        pesquisarTiposPagamento();
        
    }
    
    
    /**
     * Lazy creation: the same dialog is returned until Escape or finalizaVenda clears the field.
     */
    public static FormPagamentoParcialVenda getInstancia(){
        if(formPagamentoParcialVenda == null){
            formPagamentoParcialVenda  = new FormPagamentoParcialVenda();
        }
        return formPagamentoParcialVenda  ;
    }
    

    /**
     * Absolute positions inside an inner JInternalFrame supply the titled frame, since the dialog
     * itself is undecorated. Because the dialog is modal, setVisible blocks the caller until the
     * dialog is disposed.
     */
    private void initComponents() {
        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jPanel8 = new JPanel();
        lbTotal = new JLabel();
        cbFormasPagamento = new JComboBox<>();
        txtValorPago = new JFormattedTextField();
        lbTroco = new JLabel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtObservacao = new JTextArea();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pagamento parcial de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setLayout(new AbsoluteLayout());

        jPanel8.setBackground(new Color(153, 204, 255));
        jPanel8.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "VALOR TOTAL DOS PRODUTOS R$", 2, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma Mono", 0, 18), new Color(0, 0, 0))); // NOI18N
        jPanel8.setLayout(new BorderLayout());

        lbTotal.setFont(new java.awt.Font("Tahoma Condensed", 0, 48)); // NOI18N
        lbTotal.setForeground(new Color(0, 0, 0));
        lbTotal.setHorizontalAlignment(SwingConstants.CENTER);
        lbTotal.setText("0,00");
        jPanel8.add(lbTotal, BorderLayout.CENTER);

        jPanel1.add(jPanel8, new AbsoluteConstraints(3, 3, 630, 90));

        cbFormasPagamento.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        cbFormasPagamento.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Formas de pagamentos", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma Light", 0, 18))); // NOI18N
        cbFormasPagamento.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                cbFormasPagamentoKeyPressed(evt);
            }
        });
        jPanel1.add(cbFormasPagamento, new AbsoluteConstraints(10, 90, 340, 70));

        txtValorPago.setBackground(UIManager.getDefaults().getColor("Button.background"));
        txtValorPago.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Recebido R$", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma Light", 0, 18))); // NOI18N
        txtValorPago.setHorizontalAlignment(SwingConstants.CENTER);
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new java.awt.Font("DejaVu Sans Mono", 0, 36)); // NOI18N
        txtValorPago.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorPago, new AbsoluteConstraints(350, 90, 280, 70));

        lbTroco.setFont(new java.awt.Font("Tahoma Light", 0, 46)); // NOI18N
        lbTroco.setForeground(new Color(204, 0, 51));
        lbTroco.setHorizontalAlignment(SwingConstants.RIGHT);
        lbTroco.setText("0,00");
        lbTroco.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Troco R$", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma Light", 0, 18))); // NOI18N
        lbTroco.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel1.add(lbTroco, new AbsoluteConstraints(350, 160, 280, 100));

        jLabel1.setFont(new java.awt.Font("SansSerif", 0, 18)); // NOI18N
        jLabel1.setText("Observação do pagamento(F2 fechar)");
        jPanel1.add(jLabel1, new AbsoluteConstraints(10, 160, 330, -1));

        txtObservacao.setColumns(20);
        txtObservacao.setRows(4);
        txtObservacao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(txtObservacao);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(10, 185, 330, 75));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 635, 270));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    /**
     * The field is reset to "0,00" only when a payment type came back. An invalid, zero or
     * negative value, or an empty combo, leaves the typed text in place.
     */
    private void txtValorPagoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           vendaFechamento.totalProdutos();
           TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
           if (tipoPagamento != null) {
               adcionaTipoPagamento(tipoPagamento);
               txtValorPago.setText("0,00");
               txtValorPago.selectAll();
           }
        }
    }

    /**
     * The products total is rounded up to cents and shown with a comma decimal, e.g. 12.341
     * becomes "12,35". The user can then press Enter to pay the exact amount.
     */
    private void cbFormasPagamentoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            vendaFechamento.totalizarVenda();
            txtValorPago.setText(String.valueOf(vendaFechamento.totalProdutos().setScale(2,BigDecimal.ROUND_UP)).replace(".",","));
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }    
    }

    /**
     * F2 in the observation area leaves it and returns focus to the paid value, as the label text
     * says.
     */
    private void txtObservacaoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_F2){
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        } 
    }

    public static JLabel getLbTotalVenda() {
        return lbTotal;
    }

    /**
     * Replacing a static widget redirects every later read and update in this class to the new
     * component.
     */
    public static void setLbTotalVenda(JLabel lbTotalVenda) {
        FormPagamentoParcialVenda.lbTotal = lbTotalVenda;
    }

    public static JLabel getLbTroco() {
        return lbTroco;
    }

    public static void setLbTroco(JLabel lbTroco) {
        FormPagamentoParcialVenda.lbTroco = lbTroco;
    }

    public static JFormattedTextField getTxtValorRecebido() {
        return txtValorPago;
    }

    public static void setTxtValorRecebido(JFormattedTextField txtValorRecebido) {
        txtValorPago = txtValorRecebido;
    }

    /**
     * Delegates to VendaTroco with the whole sale and the paid value, then shows the result with a
     * comma as the decimal separator.
     */
    public void calcularTroco(BigDecimal valor) {
        BigDecimal troco = vendaTroco.calculaTrocoParcial(vendaFechamento, valor);
        lbTroco.setText(troco.toString().replace(".", ","));
    }

    /**
     * Returns null, with a message, when the text does not parse; "1.234,56" becomes "1.234.56"
     * and fails. It also returns null, silently, when the value is not above zero. Otherwise it
     * returns the selected item, or null if nothing is selected. If the cast throws, the error is
     * recorded and the blank TipoPagamento is returned.
     */
    public TipoPagamento pegaPagamentoSelecionado() {
        BigDecimal valorDigitado;
        try {
            valorDigitado = new BigDecimal(retornaValorCampo(FormPagamentoParcialVenda.txtValorPago));
        } catch (NumberFormatException ex) {
            MensagemUtil.mensagemGrande("Valor recebido inválido");
            return null;
        }
        // compareTo returns 1 only for a value strictly greater than zero.
        if (valorDigitado.compareTo(BigDecimal.ZERO) == 1) {
            TipoPagamento tp = new TipoPagamento();
            try {
                tp = (TipoPagamento) cbFormasPagamento.getSelectedItem();
            } catch (Exception ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }
            return tp;
        } else {
            return null;
        }
    }

    public void pesquisarTiposPagamento() {
        VendaTipoPagamentoPreVenda.pesquisarTiposPagamentosParcial(cbFormasPagamento);
    }

    /**
     * Centers the given dialog on the screen and shows it modally; the call returns only after
     * that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * The observation text is not cleared here.
     */
    public void limparFormulario() {
        lbTotal.setText("0,00");
        lbTroco.setText("0,00");
        txtValorPago.setText("0,00");
    }

    public void desabilitaTexto() {
        txtValorPago.setEditable(false);
    }

    /**
     * F5 totals and saves without the value and open-amount checks that adcionaTipoPagamento
     * applies. Failures are logged and shown to the user.
     */
    public void fecharVenda() {
        try {            
            vendaFechamento.totalizarVenda();
            finalizaVenda();            
        } catch (Exception ex) {
            Logger.getLogger(FormPagamentoParcialVenda.class.getName()).log(Level.SEVERE, null, ex);
            MensagemUtil.mensagemGrande("Não foi possível fechar a venda");
        }
    }

    /**
     * Converts Brazilian-style decimals for BigDecimal: "25,50" becomes "25.50", and an empty
     * field becomes "0.0". Whitespace-only text trims to "", which BigDecimal rejects.
     */
    public String retornaValorCampo(JFormattedTextField text) {
        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        }
        return "0.0";
    }

    /**
     * Change is shown before any check, so lbTroco updates even when nothing is saved. The payment
     * is saved only if the paid value is at least the products total and the products total does
     * not exceed what is still open on the sale. For example, a sale of 100 with 30 already paid
     * leaves 70: products of 40 paid with 50 or 70 are saved, while products of 80 show the message.
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento) {

        // Parsing here cannot fail on the Enter path, because pegaPagamentoSelecionado already
        // parsed the same text.
        BigDecimal valorPago = new BigDecimal(retornaValorCampo(FormPagamentoParcialVenda.txtValorPago));

        calcularTroco(valorPago);

        try {
            // A paid value below the products total saves nothing and shows no message; only the
            // change label reflects it.
            if (valorPago.compareTo(vendaFechamento.totalProdutos()) >= 0) {

                try {
                    if (valorPago.compareTo(vendaFechamento.totalProdutos()) >= 0) {
                        vendaFechamento.setObservacao(txtObservacao.getText().toUpperCase());
                        vendaFechamento.setTipoPagamento(tipoPagamento);
                        // The stored total is the products total, not the amount received; paying
                        // 50 for products of 40 saves 40.
                        vendaFechamento.setTotal(vendaFechamento.totalProdutos());
                        // A typed observation is uppercased and used to build the note; a blank
                        // one falls back to the default note.
                        if(  StringUtils.isNotBlank (vendaFechamento.getObservacao())){
                            vendaFechamento.montarObservacao();   
                        }else{
                            vendaFechamento.montarObservacaoPadrao();
                        }  
                        // The open amount is the sale total minus the partial payments already
                        // recorded for it; products passing it are rejected.
                        if (vendaFechamento.totalProdutos().compareTo(vendaFechamento.getVenda().getValorTotal().subtract(VendaTotalPagamentosParciaisMesa.total(vendaFechamento.getVenda()))) <= 0) {
                            finalizaVenda();
                        }else{
                            MensagemUtil.mensagemGrande("Valores de pagamentos ultrapassam o valor da venda");
                        }                        
                    }                
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }        
    }

    /**
     * Saving comes first: if salvar throws, the references are not cleared and the dialog stays
     * open. After a save, vendaFechamento is null, so this dialog must not handle further keys.
     */
    public void finalizaVenda(){
        repository.salvar(vendaFechamento);            
        janela = null;
        formPagamentoParcialVenda = null;
        vendaFechamento = null;        
        FormPagamentoProdutosMesa.getInstancia().fecharForm();
        dispose(); 
    }
    
    /**
     * Same two labels under different accessor names; each setter replaces the shared static
     * reference.
     */
    public static JLabel getJlTotalPamento() {
        return lbTroco;
    }

    public static void setJlTotalPamento(JLabel jlTotalPamento) {
        FormPagamentoParcialVenda.lbTroco = jlTotalPamento;
    }

    public static JLabel getJlTotalVenda() {
        return lbTotal;
    }

    public static void setJlTotalVenda(JLabel jlTotalVenda) {
        FormPagamentoParcialVenda.lbTotal = jlTotalVenda;
    }

}
