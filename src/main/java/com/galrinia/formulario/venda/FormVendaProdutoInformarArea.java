/*
 * Dialog that collects height and width for a sale item and multiplies them into an area. On
 * confirmation it stores the area as the item's quantity along with both measures, calls
 * adicionarNaVenda, copies the product's sale percentage, and appends the item to its sale's
 * product list. setarDados must be called first to bind the VendaProduto and reset both fields to
 * 1; without it confirmar changes nothing. Enter in either field recalculates and moves focus to
 * the other field, while Confirmar asks for confirmation before confirmar runs. A single instance
 * lives in a static field that fechar clears along with the bound item.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Asked when a product sold by area is added to a sale: height times width gives the item's
 * quantity, and on confirmation the item is appended to its sale's product list (Venda.adicionarProduto
 * leaves that to this dialog). Escape abandons and the item is not added.
 */
public class FormVendaProdutoInformarArea extends JDialog {

    /**
     * Item being measured. It is null until setarDados and again after fechar, and while it is
     * null confirmar adds nothing.
     */
    public VendaProduto registro;
    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    /**
     * Last result of calcular. setarDados resets it to zero, and confirmar recomputes it before
     * testing, so a stale value never decides whether the item is added.
     */
    private BigDecimal area = BigDecimal.ZERO;

    public FormVendaProdutoInformarArea() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape asks first. Declining leaves the dialog open with its current values.
                if (MensagemUtil.confirmacao("Confirma abandonar o processo ?")) {
                    fechar();
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }
    /**
     * Shared instance handed out by getInstancia. fechar sets it back to null so a closed dialog
     * is not reused.
     */
    private static FormVendaProdutoInformarArea formVendaProdutoInformarArea;
    public static FormVendaProdutoInformarArea getInstancia() {
        if (formVendaProdutoInformarArea == null) {
            formVendaProdutoInformarArea = new FormVendaProdutoInformarArea();
        }
        return formVendaProdutoInformarArea;
    }
    private JDialog janela;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JTextField txtAltura;
    private JTextField txtLargura;
    private JLabel txtTotal;
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtAltura = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        txtLargura = new JTextField();
        jLabel11 = new JLabel();
        jButton1 = new JButton();
        jPanel1 = new JPanel();
        txtTotal = new JLabel();

        // Close button disabled. Escape, after its confirmation, or a successful Confirmar are the
        // only exits.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Calculo de Área");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        txtAltura.setFont(new Font("Tahoma Light", 1, 18));
        txtAltura.setForeground(new Color(0, 0, 0));
        // Placeholder only; setarDados overwrites both fields with 1.
        txtAltura.setText("0,00");
        txtAltura.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtAltura.setCaretColor(new Color(0, 0, 0));
        txtAltura.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAlturaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtAltura, new AbsoluteConstraints(10, 30, 120, 30));

        jLabel9.setFont(new Font("Tahoma", 1, 18));
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText("X");
        jInternalFrame1.getContentPane().add(jLabel9, new AbsoluteConstraints(130, 30, 20, 30));

        jLabel10.setFont(new Font("Tahoma", 0, 14));
        jLabel10.setText("Altura");
        jInternalFrame1.getContentPane().add(jLabel10, new AbsoluteConstraints(10, 10, 120, 20));

        txtLargura.setFont(new Font("Tahoma Light", 1, 18));
        txtLargura.setForeground(new Color(0, 0, 0));
        txtLargura.setText("0,00");
        txtLargura.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtLargura.setCaretColor(new Color(0, 0, 0));
        txtLargura.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtLarguraKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtLargura, new AbsoluteConstraints(155, 30, 120, 30));

        jLabel11.setFont(new Font("Tahoma", 0, 14));
        jLabel11.setText("Largura");
        jInternalFrame1.getContentPane().add(jLabel11, new AbsoluteConstraints(155, 10, 120, 20));

        jButton1.setFont(new Font("Tahoma", 0, 18));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png")));
        jButton1.setText("Confirmar");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(10, 100, 265, 40));

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setLayout(new BorderLayout());

        txtTotal.setFont(new Font("Tahoma", 1, 18));
        txtTotal.setForeground(new Color(255, 255, 0));
        txtTotal.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotal.setText("0,00");
        jPanel1.add(txtTotal, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(10, 59, 265, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 301, 182);
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Enter recalculates and then jumps to width, so height and width can be typed in one pass and
     * the total updates each time.
     */
    private void txtAlturaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtAlturaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcular();
            txtLargura.grabFocus();
            txtLargura.selectAll();
        }
    }//GEN-LAST:event_txtAlturaKeyPressed

    /**
     * Mirror of the height handler: recalculates, then jumps back to height.
     */
    private void txtLarguraKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtLarguraKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcular();
            txtAltura.grabFocus();
            txtAltura.selectAll();
        }
    }//GEN-LAST:event_txtLarguraKeyPressed

    /**
     * Asks for confirmation before confirmar. Declining changes nothing.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (MensagemUtil.confirmacao("Confirmar lançamento  ?")) {
            confirmar();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void confirmar() {

        try {

            // Recalculating here uses what is in the fields now, even if Enter was not pressed
            // after the last edit.
            calcular();
            // compareTo returning 1 means strictly greater than zero. An area of zero, for example
            // 0 by 2,50, or a negative one shows the message and refocuses height.
            if (area.compareTo(BigDecimal.ZERO) == 1) {
                if (registro != null) {
                    // The area becomes the quantity: 2,00 by 1,50 gives 3.
                    registro.setQuantidade(area);
                    // Both measures are parsed again from the fields with the same conversion
                    // calcular used, instead of being kept from it.
                    registro.setAltura(CampoUtil.retornaBigDecimalFormatado2Casas(txtAltura.getText().trim()));
                    registro.setLargura(CampoUtil.retornaBigDecimalFormatado2Casas(txtLargura.getText().trim()));

                    registro.adicionarNaVenda();
                    registro.setValorPorcentagemVenda(registro.
                            getProduto().
                            getValorPorcentagemVenda());
                    // The item is appended only after adicionarNaVenda and the percentage copy
                    // succeed. An exception in any earlier step skips the append and keeps the
                    // dialog open.
                    registro.getVenda().getVendaProdutoList().add(registro);
                    fechar();
                }
            } else {
                MensagemUtil.mensagemGrande("Informe uma quantidade correta para área");
                txtAltura.grabFocus();
                txtAltura.selectAll();
            }

        } catch (Exception e) {
            // Any exception thrown above is recorded by ErroERPUtil. The dialog stays open and the
            // item is not appended.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }
    /**
     * Binds the item and resets the form: area goes to zero and both measures to 1, so Enter alone
     * gives 1 by 1. txtTotal keeps its previous text until calcular runs.
     */
    public void setarDados(VendaProduto vendaProdutoGrade) {
        area = BigDecimal.ZERO;
        registro = vendaProdutoGrade;
        txtAltura.setText(CampoUtil.converteBigDecimal2String(BigDecimal.ONE));
        txtLargura.setText(CampoUtil.converteBigDecimal2String(BigDecimal.ONE));
        txtAltura.grabFocus();
        txtAltura.selectAll();
    }
    /**
     * Multiplies with DECIMAL128 (34 significant digits), so ordinary measures are not rounded.
     * The result is shown through converteBigDecimal3String, while the inputs go through the
     * two-place helper.
     */
    private void calcular() {
        BigDecimal altura = CampoUtil.retornaBigDecimalFormatado2Casas(txtAltura.getText().trim());
        BigDecimal largura = CampoUtil.retornaBigDecimalFormatado2Casas(txtLargura.getText().trim());
        area = altura.multiply(largura, MathContext.DECIMAL128);

        txtTotal.setText(CampoUtil.converteBigDecimal3String(area));
        
    }
    /**
     * Clears the bound item as well as the static instance, so nothing from this sale carries into
     * the next dialog.
     */
    private void fechar() {
        registro = null;
        janela = null;
        formVendaProdutoInformarArea = null;
        this.dispose();
    }
}
