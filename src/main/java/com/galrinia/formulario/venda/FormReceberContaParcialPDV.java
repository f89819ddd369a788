/*
 * Modal, undecorated dialog for taking a partial payment. It shows a total in lbTotalContas, reads
 * the amount typed in txtValorPago, and passes it as a BigDecimal to
 * FormPesquisaContaReceberPDV.receberParcial. It then calls that screen's setarDados. getInstancia
 * keeps one shared dialog in a static field, and every exit path (Escape, CANCELAR, a successful
 * confirmation) disposes the dialog and nulls that field, so the next call builds a fresh one.
 * CONFIRMAR and Enter in the amount field both go through receberParcial, which keeps the dialog
 * open and refocuses the field when the text does not parse.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Partial receipt of the accounts chosen in FormPesquisaContaReceberPDV: shows their total and
 * hands the amount paid to that screen's receberParcial.
 */
public class FormReceberContaParcialPDV extends JDialog {

    private JDialog janela;
    /**
     * Shared instance behind getInstancia. It is null whenever no dialog is open, because every
     * close path resets it before or right after dispose.
     */
    private static FormReceberContaParcialPDV formReceberContaParcialPDV;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel129;
    private JLabel jLabel130;
    private JLabel jLabel3;
    private JPanel jPanel1;
    /**
     * Static, so each construction replaces it with the new dialog's field. It is read-only for
     * the user and starts at 0,00, and nothing in this class changes that text afterwards.
     */
    public static JTextField lbTotalContas;
    private EPanelShadow panelCodigo212;
    private EPanelShadow panelCodigo213;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Public so callers can read or preset the amount. getInstancia focuses it and selects its
     * text on every call.
     */
    public SJTextFieldPlaceholder txtValorPago;

    public FormReceberContaParcialPDV(java.awt.Window owner, boolean modal) {
        super(owner);
        // Passing true maps to APPLICATION_MODAL, which blocks every other window of the
        // application until the dialog closes. getInstancia always passes true with no owner.
        super.setModalityType(modal? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        initComponents();

        // A fully transparent background lets the rounded corners of the panels show through. It
        // has to come after initComponents: Window.setBackground throws
        // IllegalComponentStateException for a translucent color while the window is still
        // decorated, and setUndecorated(true) happens there.
        setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same reset as btNaoActionPerformed. Dropping the static reference keeps
                // getInstancia from handing back a disposed dialog.
                formReceberContaParcialPDV = null;
                janela = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child has focus,
        // including txtValorPago while the user is typing.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }
    /**
     * Returns the shared dialog, creating it on first use. It does not make the dialog visible;
     * the caller must do that.
     */
    public static FormReceberContaParcialPDV getInstancia() {
        if (formReceberContaParcialPDV == null) {
            formReceberContaParcialPDV = new FormReceberContaParcialPDV(null, true);
        }
        // Focus and selection are reapplied on each call, so the first key typed replaces the
        // previous amount instead of appending to it.
        formReceberContaParcialPDV.txtValorPago.grabFocus();
        formReceberContaParcialPDV.txtValorPago.selectAll();
        return formReceberContaParcialPDV;
    }

    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel3 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        panelCodigo212 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel129 = new javax.swing.JLabel();
        lbTotalContas = new javax.swing.JTextField();
        panelCodigo213 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel130 = new javax.swing.JLabel();
        txtValorPago = new com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum, maximum and preferred sizes are all 395x290, so the pack() at the end yields
        // exactly that size.
        setMaximumSize(new java.awt.Dimension(395, 290));
        setMinimumSize(new java.awt.Dimension(395, 290));
        setPreferredSize(new java.awt.Dimension(395, 290));
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("RECEBIMENTO PARCIAL ∴");
        titulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo212.setBackground(new java.awt.Color(102, 102, 102));
        panelCodigo212.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo212.setPreferredSize(new java.awt.Dimension(150, 65));
        panelCodigo212.setLayout(new java.awt.BorderLayout());

        jLabel129.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel129.setForeground(new java.awt.Color(255, 255, 255));
        jLabel129.setText("Total das contas");
        panelCodigo212.add(jLabel129, java.awt.BorderLayout.PAGE_START);

        // Display only. The user cannot type into the total.
        lbTotalContas.setEditable(false);
        lbTotalContas.setBackground(new java.awt.Color(102, 102, 102));
        lbTotalContas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbTotalContas.setForeground(new java.awt.Color(255, 255, 255));
        lbTotalContas.setText("0,00");
        lbTotalContas.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo212.add(lbTotalContas, java.awt.BorderLayout.CENTER);

        // AbsoluteConstraints take x, y, width, height: the total box sits at 20,5 and the amount
        // box below it at 20,90, both 340 wide and 80 high.
        jPanel1.add(panelCodigo212, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 5, 340, 80));

        panelCodigo213.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo213.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo213.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo213.setPreferredSize(new java.awt.Dimension(150, 65));
        panelCodigo213.setLayout(new java.awt.BorderLayout());

        jLabel130.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel130.setForeground(new java.awt.Color(102, 102, 102));
        jLabel130.setText("Valor do pagamento");
        panelCodigo213.add(jLabel130, java.awt.BorderLayout.PAGE_START);

        txtValorPago.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 5));
        txtValorPago.setAlignmentX(0.6F);
        txtValorPago.setDisabledTextColor(new java.awt.Color(190, 190, 190));
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtValorPago.setMargin(new java.awt.Insets(5, 10, 5, 5));
        txtValorPago.setOpaque(false);
        // Enter in the amount field confirms exactly as the CONFIRMAR button does, through
        // receberParcial.
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        panelCodigo213.add(txtValorPago, java.awt.BorderLayout.CENTER);

        jPanel1.add(panelCodigo213, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 340, 80));

        centro.add(jPanel1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(51, 51, 51));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setText(" CONFIRMAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(180, 40));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png")));
        btNao.setText(" CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(180, 40));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        receberParcial();
    }

    /**
     * Cancels without calling receberParcial, so the accounts screen receives no amount and
     * setarDados is not called.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        formReceberContaParcialPDV = null;
        janela = null;
        this.dispose();
    }
    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            receberParcial();
        }
    }
    /**
     * Accepts Brazilian or plain notation. When a comma is present, dots are treated as thousands
     * separators and dropped, and the comma becomes the decimal point: 1.234,56 becomes 1234.56.
     * Without a comma the text goes to BigDecimal unchanged, so 1234.56 stays 1234.56 and 1.234
     * reads as one point two three four.
     */
    private void receberParcial(){
        String texto = txtValorPago.getText().trim();
        if (texto.contains(",")) {
            texto = texto.replace(".", "").replace(",", ".");
        }
        BigDecimal valorPago;
        try {
            valorPago = new BigDecimal(texto);
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor de pagamento válido.");
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
            return;
        }
        // The amount is handed over while this dialog is still open. Only afterwards is it
        // disposed, the static reference cleared, and setarDados called on the same accounts
        // screen instance.
        FormPesquisaContaReceberPDV.getInstancia().receberParcial(valorPago);
        this.dispose();
        janela = null;
        formReceberContaParcialPDV = null;
        FormPesquisaContaReceberPDV.getInstancia().setarDados();
    }
}
