/*
 * Shows a small borderless dialog that asks for a sale item's unit price and, once the user
 * confirms, stores that price on the VendaProduto and appends the item to its sale. A caller gets
 * the shared dialog from getInstancia, passes the item to setarDados, then shows it. Enter in the
 * price field or the Confirmar button runs calcular and then confirmar. confirmar and the Escape
 * action both close through fechar, which clears the static instance, so the next getInstancia
 * call builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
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

public class FormVendaInformarValorUnidade extends javax.swing.JDialog {

    /**
     * The item being priced: set by setarDados and cleared by fechar. While it is null, confirmar
     * accepts a price but changes nothing and leaves the dialog open.
     */
    public VendaProduto registro;
    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    /**
     * Holds the last parsed price. Only calcular updates it, and setarDados resets it to zero so a
     * price from a previous item is never reused.
     */
    private BigDecimal preco = BigDecimal.ZERO;
    /**
     * Shared instance returned by getInstancia. It is nulled on close, so a closed dialog is never
     * handed out again.
     */
    private static FormVendaInformarValorUnidade formVendaInformarValorUnidade;
    private JDialog janela;


    public FormVendaInformarValorUnidade() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Binding Escape on the root pane with WHEN_IN_FOCUSED_WINDOW makes it fire whichever
        // child has focus. It only closes after the user confirms, because DO_NOTHING_ON_CLOSE
        // disables the normal close.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.confirmacao("Confirma abandonar o processo ?")) {
                    fechar();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog lazily on first use and returns the same one until fechar sets the static
     * field back to null.
     */
    public static FormVendaInformarValorUnidade getInstancia() {
        if (formVendaInformarValorUnidade == null) {
            formVendaInformarValorUnidade = new FormVendaInformarValorUnidade();
            return formVendaInformarValorUnidade;
        } else {
            return formVendaInformarValorUnidade;
        }
    }


    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtPreco = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Processamento de preço");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPreco.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtPreco.setForeground(new java.awt.Color(0, 0, 0));
        // Placeholder only: setarDados replaces it with the product's current sale price.
        txtPreco.setText("0,00");
        txtPreco.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPreco.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPreco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 265, 30));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel10.setText("Preço da unidade");
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 120, 20));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jButton1.setText("Confirmar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 265, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 301, 161);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Parsing first makes confirmar check and store the value currently typed, not the one
        // from an earlier attempt.
        calcular();
        confirmar();
    }

    private void txtPrecoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcular();
            confirmar();
        }
    }


    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JTextField txtPreco;

    private void confirmar() {

        // If the user declines, focus returns to the field with its text selected, so typing
        // replaces the whole value.
        if (MensagemUtil.confirmacao("Confirmar lançamento  ?")) {
            try {

                // BigDecimal.compareTo returns 1 only when preco is strictly greater than zero.
                // For example, "0,00" parses to zero and falls to the warning branch, and negative
                // values do too.
                if (preco.compareTo(BigDecimal.ZERO) == 1) {
                    if (registro != null) {
                        // The price is stored first and the item's surcharge, discount and total
                        // steps run after it. Only then is the item added to the sale and the
                        // product's percentage copied.
                        registro.alterarPrecoVendaItem(preco);
                        registro.calculaAcrescimos();
                        registro.calculaDesconto();
                        registro.calcularValorTotalProdutoQuantidade();
                        registro.adicionarNaVenda();
                        registro.setValorPorcentagemVenda(registro.getProduto().getValorPorcentagemVenda());

                        // The item is appended to the sale's list and fechar then nulls registro,
                        // so one setarDados call can add the item only once.
                        registro.getVenda().getVendaProdutoList().add(registro);
                        fechar();

                    }
                } else {
                    MensagemUtil.mensagemGrande("Informe um válido para esse item");
                    txtPreco.grabFocus();
                    txtPreco.selectAll();
                }
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } else {
            txtPreco.grabFocus();
            txtPreco.selectAll();
        }
    }

    /**
     * Must be called before the dialog is used. It prefills the field with the product's sale
     * price and selects it, so Enter keeps that price and typing replaces it.
     */
    public void setarDados(VendaProduto vendaProdutoGrade) {
        preco = BigDecimal.ZERO;
        registro = vendaProdutoGrade;
        txtPreco.setText(CampoUtil.converteBigDecimal2String(vendaProdutoGrade.getProduto().getPrecoVenda()));
        txtPreco.grabFocus();
        txtPreco.selectAll();
    }

    private void calcular() {
        // Converts the trimmed field text through CampoUtil's two-decimal formatter, and the
        // result becomes the value confirmar checks.
        preco = CampoUtil.retornaBigDecimalFormatado2Casas(txtPreco.getText().trim());
    }

    private void fechar() {

        // Clearing registro and the static instance before dispose means a later getInstancia call
        // starts from a fresh dialog with no item attached.
        registro = null;
        janela = null;
        formVendaInformarValorUnidade = null;
        dispose();

    }
}
