/*
 * Edits the operator-paid percentage value of a single VendaProduto through a small modal-style
 * dialog with one text field. A caller obtains the shared dialog through getInstancia, hands it
 * the item through setarDados (which fills the field from the item's current value), and the user
 * presses Enter to write the parsed value back or ESC to discard. Confirming and ESC both dispose
 * the dialog and clear the static instance, so the next getInstancia builds a fresh one.
 * setarDados must run before Enter, or confirming changes nothing.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Undecorated dialog whose visible title comes from the embedded internal frame; one instance is
 * shared through a static field.
 */
public class FormVendaProdutoInformarValorPorcentagemPaga extends javax.swing.JDialog {

    /**
     * Item being edited, set by setarDados and written to on confirm; null means Enter has no
     * effect.
     */
    public VendaProduto vendaAlterar;
    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);

    /**
     * Builds the components, sets the system icon and binds ESC at window level so it works
     * whichever child has focus.
     */
    public FormVendaProdutoInformarValorPorcentagemPaga() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Adiciona o atalho ESC para fechar a tela.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // ESC drops the item and the static instance before disposing, so nothing is
                // written and the next getInstancia returns a new dialog.
                vendaAlterar = null;
                janela = null;
                formVendaProdutoInformarValorPorcentagemPaga = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Shared instance; reset to null by ESC and by a successful confirm.
     */
    private static FormVendaProdutoInformarValorPorcentagemPaga formVendaProdutoInformarValorPorcentagemPaga;

    /**
     * Lazily creates the dialog on first use, or after it was closed, and otherwise returns the
     * same object.
     */
    public static FormVendaProdutoInformarValorPorcentagemPaga getInstancia() {
        if (formVendaProdutoInformarValorPorcentagemPaga == null) {
            FormVendaProdutoInformarValorPorcentagemPaga.formVendaProdutoInformarValorPorcentagemPaga = new FormVendaProdutoInformarValorPorcentagemPaga();
        }
        return FormVendaProdutoInformarValorPorcentagemPaga.formVendaProdutoInformarValorPorcentagemPaga;
    }

    private JDialog janela;

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelInserir = new javax.swing.JPanel();
        txtPorcentagem = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();

        // With DO_NOTHING_ON_CLOSE and no title bar, the dialog closes only through the ESC action
        // or a successful confirm.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("% Paga do item");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelInserir.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPorcentagem.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtPorcentagem.setForeground(new java.awt.Color(0, 0, 0));
        // Initial text uses a comma decimal separator, matching the format read back by CampoUtil
        // in confirmarAlteracao.
        txtPorcentagem.setText("0,00");
        txtPorcentagem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPorcentagem.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPorcentagem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPorcentagemFocusGained(evt);
            }
        });
        txtPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPorcentagemKeyPressed(evt);
            }
        });
        panelInserir.add(txtPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 150, 30));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Valor da % paga");
        panelInserir.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 20));

        jInternalFrame1.getContentPane().add(panelInserir, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 150, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 169, 88);
    }// </editor-fold>                        

    private void txtPorcentagemFocusGained(java.awt.event.FocusEvent evt) {                                           
        // Selecting everything on focus lets a typed number replace the shown value instead of
        // appending to it.
        txtPorcentagem.selectAll();
    }                                          

    private void txtPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {                                          
        // Enter is ignored while the trimmed text is empty, so "   " plus Enter neither parses nor
        // closes.
        if (txtPorcentagem.getText().trim().length() > 0) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                confirmarAlteracao();
            }
        }
    }                                         

    /**
     * Parses the field to a two-decimal BigDecimal, stores it on vendaAlterar and closes the
     * dialog; does nothing when no item was set.
     */
    private void confirmarAlteracao() {
        try {
            if (vendaAlterar != null) {
                Optional<String> valorOptional = Optional.of(txtPorcentagem.getText());
                if (valorOptional.isPresent()) {
                    //Extrai o valor 
                    valorOptional.get();

                    // The text is trimmed before parsing, so " 12,50 " is read the same as
                    // "12,50".
                    BigDecimal valor = CampoUtil.retornaBigDecimalFormatado2Casas(this.txtPorcentagem.getText().trim());
                    vendaAlterar.setValorPorcentagemPagaOperador(valor);    
                    
                    // The static instance is cleared only after the value has been stored, so a
                    // failed parse keeps this dialog open and reusable.
                    janela = null;
                    formVendaProdutoInformarValorPorcentagemPaga = null;
                    dispose();
                    
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or the setter is handed to ErroERPUtil.gravar; the item
            // keeps its previous value and the dialog stays open.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Binds the item to edit and shows its current percentage; a null argument fails at the getter
     * call.
     */
    public void setarDados(VendaProduto vendaProdutoGrade) {
        vendaAlterar = vendaProdutoGrade;
        
            
        this.txtPorcentagem.setText(CampoUtil.converteBigDecimal2String(vendaAlterar.getValorPorcentagemPagaOperador()));
    }
    
    /**
     * Static, so each newly built dialog reassigns it and the handlers read whichever field was
     * created last.
     */
    public static JTextField txtPorcentagem;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel panelInserir;
    // End of variables declaration                   

}
