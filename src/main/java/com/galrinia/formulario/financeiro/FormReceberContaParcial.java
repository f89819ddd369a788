/*
 * Collects the amount paid toward receivables and passes it to FormContasReceber. The dialog is
 * shared through the static field behind getInstancia. Enter in the value field or the button runs
 * receberParcial, which parses the text into a BigDecimal, applies it through FormContasReceber,
 * disposes the dialog, clears the static field and then calls setarContasReceber. Escape clears
 * the same field and disposes without applying anything, so after either exit getInstancia builds
 * a fresh dialog with the value back at 0,00.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormReceberContaParcial extends JDialog {

    private JDialog janela;
    /**
     * Non-null only while a dialog is in use; both Escape and a successful receberParcial set it
     * back to null.
     */
    private static FormReceberContaParcial formReceberContaParcial;

    public FormReceberContaParcial() {
        initComponents();
        // Setando o icone para a janela
        setIconImage(new IconeSistema().iconeDoSistema());

        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reset before dispose so that the next getInstancia creates a new dialog rather
                // than returning this disposed one.
                formReceberContaParcial = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Focuses the value field and selects its text, so the first keystroke replaces the 0,00
        // set in initComponents.
        txtValorPago.grabFocus();
        txtValorPago.selectAll();

    }

    /**
     * Builds the dialog on first use; it does not make it visible.
     */
    public static FormReceberContaParcial getInstancia() {
        if (formReceberContaParcial == null) {
            formReceberContaParcial = new FormReceberContaParcial();
        }
        return formReceberContaParcial;
    }

    private void initComponents() {

        panelTotal = new JPanel();
        panelTitulo = new JPanel();
        jLabel1 = new JLabel();
        panelCentro = new JPanel();
        txtTituloValorTotal = new JLabel();
        lbTotalContas = new JLabel();
        txtTituloValorPago = new JLabel();
        txtValorPago = new JFormattedTextField();
        panelRodape = new JPanel();
        jButton1 = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(730, 292));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(730, 292));

        panelTotal.setBackground(new java.awt.Color(255, 255, 255));
        panelTotal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255), 2));
        panelTotal.setLayout(new BorderLayout());

        panelTitulo.setBackground(new java.awt.Color(51, 153, 255));
        panelTitulo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelTitulo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        panelTitulo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelTitulo.setLayout(new BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Recebimento de contas parcial");
        panelTitulo.add(jLabel1, java.awt.BorderLayout.CENTER);

        panelTotal.add(panelTitulo, java.awt.BorderLayout.NORTH);

        panelCentro.setBackground(new java.awt.Color(255, 255, 255));
        panelCentro.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 5));
        panelCentro.setPreferredSize(new java.awt.Dimension(150, 150));
        // Two-by-two grid filled row by row in the order added below: captions in the left column,
        // total and value field in the right.
        panelCentro.setLayout(new GridLayout(2, 2));

        txtTituloValorTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtTituloValorTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTituloValorTotal.setText("Valor Total : ");
        panelCentro.add(txtTituloValorTotal);

        lbTotalContas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        lbTotalContas.setText("R$ 0,00");
        panelCentro.add(lbTotalContas);

        txtTituloValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtTituloValorPago.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTituloValorPago.setText("Vlr. Pago : ");
        panelCentro.add(txtTituloValorPago);

        txtValorPago.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPago.setBorder(BorderFactory.createEmptyBorder(5, 20, 20, 5));
        // The formatter's value is never read; receberParcial parses the raw text instead, which
        // is why it converts comma decimals itself.
        txtValorPago.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#0.00"))));
        txtValorPago.setText("0,00");
        txtValorPago.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 48)); // NOI18N
        txtValorPago.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        panelCentro.add(txtValorPago);

        panelTotal.add(panelCentro, java.awt.BorderLayout.CENTER);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setMinimumSize(new java.awt.Dimension(50, 50));
        panelRodape.setPreferredSize(new java.awt.Dimension(70, 70));

        jButton1.setBackground(new java.awt.Color(255, 102, 102));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_card_payment_36px.png"))); // NOI18N
        jButton1.setText("Confirmar recebimento");
        jButton1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jButton1.setPreferredSize(new java.awt.Dimension(600, 60));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelRodape.add(jButton1);

        panelTotal.add(panelRodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelTotal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter confirms the payment exactly as the button does.
     */
    private void txtValorPagoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            receberParcial();
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        receberParcial();
    }

    /**
     * These accessors work on static fields, which are shared by every instance; this class writes
     * lbTotalContas only once, with "R$ 0,00" in initComponents.
     */
    public static JLabel getLbTotalContas() {
        return lbTotalContas;
    }

    public static void setLbTotalContas(JLabel lbTotalContas) {
        FormReceberContaParcial.lbTotalContas = lbTotalContas;
    }

    public static JFormattedTextField getTxtValorPago() {
        return txtValorPago;
    }

    public static void setTxtValorPago(JFormattedTextField txtValorPago) {
        FormReceberContaParcial.txtValorPago = txtValorPago;
    }

    private void receberParcial() {
        // When a comma is present, dots are thousands separators and are dropped, then the comma
        // becomes a dot, so "12,50" parses as 12.50 and "1.234,56" as 1234.56. Empty or
        // non-numeric text shows a message and keeps the dialog open.
        String texto = txtValorPago.getText().trim();
        // Without a comma the text goes to BigDecimal unchanged, so "12.50" is 12.50 and "1.234"
        // is read as 1.234.
        if (texto.contains(",")) {
            texto = texto.replace(".", "").replace(",", ".");
        }
        BigDecimal valorPago;
        try {
            valorPago = new BigDecimal(texto);
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor de pagamento válido.");
            txtValorPago.grabFocus();
            return;
        }
        // The amount is handed to FormContasReceber first; the dialog and its static reference are
        // cleared next, and setarContasReceber runs last.
        FormContasReceber.getInstancia().receberParcial(valorPago);
        this.dispose();
        janela = null;
        formReceberContaParcial = null;
        FormContasReceber.getInstancia().setarContasReceber();
    }

    private JButton jButton1;
    private JLabel jLabel1;
    /**
     * Public static, so it shows whatever other code last set; each new instance resets it to R$
     * 0,00 in initComponents.
     */
    public static JLabel lbTotalContas;
    private JPanel panelCentro;
    private JPanel panelRodape;
    private JPanel panelTitulo;
    private JPanel panelTotal;
    public static JLabel txtTituloValorPago;
    public static JLabel txtTituloValorTotal;
    /**
     * Static and reassigned by each new instance's initComponents, so receberParcial and the
     * accessors always work on the latest dialog's field.
     */
    public static JFormattedTextField txtValorPago;
}
