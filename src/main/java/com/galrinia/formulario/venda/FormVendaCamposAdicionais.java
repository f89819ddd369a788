/*
 * Lets the user fill up to five free-text fields of a sale in a single dialog. The labels, and
 * which inputs are editable, come from the company configuration in
 * FormPrincipal.EMPRESA_CONFIGURACAO, read once when the dialog is built. A caller gets the shared
 * dialog through getInstancia, assigns venda and shows it. Confirmar copies the five texts into
 * venda and closes. Escape discards venda and the shared instance. Two helpers convert between
 * comma-decimal text and BigDecimal.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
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

public class FormVendaCamposAdicionais extends javax.swing.JDialog {

    /**
     * Target sale. It must be assigned before Confirmar is pressed; otherwise confirming does
     * nothing and the dialog stays open.
     */
    public Venda venda;

    /**
     * Shared instance handed out by getInstancia. Only the Escape action resets it, so after
     * Confirmar the same dialog is returned again, still holding its venda and the typed text.
     */
    private static FormVendaCamposAdicionais formVendaCamposAdicionais;
    private JDialog janela;

    /**
     * Creates new form FormVendaCamposAdicionais
     */
    public FormVendaCamposAdicionais() {
        initComponents();
        // The configured name replaces the default label only when it has at least one character;
        // an empty name keeps "Campo 1". Disabled fields are still read on confirm, so they store
        // whatever text they hold, which is empty after the clearing below.
        txtCampo1.setText((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo1().length() > 0) ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo1() : "Campo 1");
        txtValorCampo1.setEnabled((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo1()));
        txtValorCampo1.setText(null);

        txtCampo2.setText((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo2().length() > 0) ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo2() : "Campo 2");
        txtValorCampo2.setEnabled((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo2()));
        txtValorCampo2.setText(null);

        txtCampo3.setText((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo3().length() > 0) ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo3() : "Campo 3");
        txtValorCampo3.setEnabled((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo3()));
        txtValorCampo3.setText(null);

        txtCampo4.setText((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo4().length() > 0) ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo4() : "Campo 4");
        txtValorCampo4.setEnabled((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo4()));
        txtValorCampo4.setText(null);

        txtCampo5.setText((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo5().length() > 0) ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo5() : "Campo 5");
        txtValorCampo5.setEnabled((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo5()));
        txtValorCampo5.setText(null);

        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound at window level, so it works from any focused field. It drops venda and
        // the shared instance, so the next getInstancia builds a fresh dialog that rereads the
        // configuration.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                venda = null;
                janela = null;
                formVendaCamposAdicionais = null;
                FormVendaCamposAdicionais.this.dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog lazily on first use and returns that same object until the Escape action
     * clears it.
     */
    public static FormVendaCamposAdicionais getInstancia() {
        if (formVendaCamposAdicionais== null) {
            formVendaCamposAdicionais = new FormVendaCamposAdicionais();
        }
        return formVendaCamposAdicionais;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtCampo1 = new javax.swing.JLabel();
        txtValorCampo1 = new javax.swing.JTextField();
        txtCampo2 = new javax.swing.JLabel();
        txtValorCampo2 = new javax.swing.JTextField();
        txtCampo3 = new javax.swing.JLabel();
        txtValorCampo3 = new javax.swing.JTextField();
        txtCampo4 = new javax.swing.JLabel();
        txtValorCampo4 = new javax.swing.JTextField();
        txtCampo5 = new javax.swing.JLabel();
        txtValorCampo5 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // The window has no title bar and ignores the close request, so Escape and Confirmar are
        // the only ways out of the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Campos adicionais");
        jInternalFrame1.setVisible(true);
        // Eleven rows hold the five label/field pairs plus the Confirmar button, each in its own
        // full-width row.
        jInternalFrame1.getContentPane().setLayout(new java.awt.GridLayout(11, 1));

        txtCampo1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtCampo1.setText("Campo 1");
        jInternalFrame1.getContentPane().add(txtCampo1);

        txtValorCampo1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jInternalFrame1.getContentPane().add(txtValorCampo1);

        txtCampo2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtCampo2.setText("Campo 2");
        jInternalFrame1.getContentPane().add(txtCampo2);

        txtValorCampo2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jInternalFrame1.getContentPane().add(txtValorCampo2);

        txtCampo3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtCampo3.setText("Campo 3");
        jInternalFrame1.getContentPane().add(txtCampo3);

        txtValorCampo3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jInternalFrame1.getContentPane().add(txtValorCampo3);

        txtCampo4.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtCampo4.setText("Campo 4");
        jInternalFrame1.getContentPane().add(txtCampo4);

        txtValorCampo4.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jInternalFrame1.getContentPane().add(txtValorCampo4);

        txtCampo5.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtCampo5.setText("Campo 5");
        jInternalFrame1.getContentPane().add(txtCampo5);

        txtValorCampo5.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jInternalFrame1.getContentPane().add(txtValorCampo5);

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton1.setText("Confirmar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 551, 430);
    }// </editor-fold>

    private void jButton1ActionPerformed(ActionEvent evt) {
        confirmarAlteracao();
    }

    /**
     * Copies each field's text into the matching campo of venda, then disposes; an empty field
     * gives an empty string. Any exception, including a null text rejected by Optional.of, is
     * passed to ErroERPUtil.gravar, and the dialog then stays open.
     */
    private void confirmarAlteracao() {
        try {
            if (venda != null) {
                Optional<String> campo1 = Optional.of(txtValorCampo1.getText());
                Optional<String> campo2 = Optional.of(txtValorCampo2.getText());
                Optional<String> campo3 = Optional.of(txtValorCampo3.getText());
                Optional<String> campo4 = Optional.of(txtValorCampo4.getText());
                Optional<String> campo5 = Optional.of(txtValorCampo5.getText());

                if (campo1.isPresent()) {
                    venda.setCampo1(campo1.get());
                } else {
                    venda.setCampo1("NÃO INFORMADO");
                }
                if (campo2.isPresent()) {
                    venda.setCampo2(campo2.get());
                } else {
                     venda.setCampo2("NÃO INFORMADO");
                }
                if (campo3.isPresent()) {
                    venda.setCampo3(campo3.get());
                } else {
                    venda.setCampo3("NÃO INFORMADO");
                }
                if (campo4.isPresent()) {
                    venda.setCampo4(campo4.get());
                } else {
                    venda.setCampo4("NÃO INFORMADO");
                }
                if (campo5.isPresent()) {
                    venda.setCampo5(campo5.get());
                } else {
                    venda.setCampo5("NÃO INFORMADO");
                }
                dispose();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Parses comma-decimal text that uses dots as thousand separators. For example, "1.234,567"
     * becomes "1234.567" and then 1234.57, because ROUND_UP rounds any dropped digit away from
     * zero; "-0,001" gives -0.01. Text that is not a number, such as "abc" or "", yields zero.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Converts in the other direction without grouping: 1234.50 becomes "1234,50", which
     * retornaBigDecimalFormatado reads back as 1234.50. Only the decimal point is swapped, so the
     * digits and scale are those of BigDecimal.toString, and a null argument gives "null".
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor).replace(".", ",");
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel txtCampo1;
    private javax.swing.JLabel txtCampo2;
    private javax.swing.JLabel txtCampo3;
    private javax.swing.JLabel txtCampo4;
    private javax.swing.JLabel txtCampo5;
    private javax.swing.JTextField txtValorCampo1;
    private javax.swing.JTextField txtValorCampo2;
    private javax.swing.JTextField txtValorCampo3;
    private javax.swing.JTextField txtValorCampo4;
    private javax.swing.JTextField txtValorCampo5;

}
