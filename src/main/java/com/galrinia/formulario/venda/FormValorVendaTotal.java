/*
 * Shows a modal dialog that asks for the total amount of a sale and turns it into a quantity of
 * the given product by dividing it by the product's selling price. getInstancia resets the static
 * total, then shows the dialog, which blocks until it is disposed. Enter or CONFIRMAR runs
 * processar, which stores the quotient in total and closes the dialog. Escape or FECHAR closes it
 * without touching total, so the caller gets zero. Every close path clears the static form
 * reference, so each call builds a new dialog for its own product.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.util.IconeSistema;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormValorVendaTotal extends JDialog {
    private JDialog janela;
    /**
     * Holds the dialog currently on screen; it is set back to null after every close so a disposed
     * dialog is never shown again.
     */
    private static FormValorVendaTotal form;
    /**
     * Static result shared between processar, which writes it, and getInstancia, which reads it
     * after the modal dialog returns; it is zero unless a valid amount was confirmed.
     */
    private static BigDecimal total = BigDecimal.ZERO;
    private Produto produto;

    /**
     * With modal true, APPLICATION_MODAL makes setVisible(true) block the calling code until
     * dispose, which getInstancia depends on; MODELESS would return at once with total still zero.
     */
    public FormValorVendaTotal(java.awt.Window parent, Produto produto, boolean modal) {
        super(parent);
        super.setModalityType(modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        initComponents();
        // A fully transparent background on this undecorated window lets the rounded, shadowed
        // panels show without a rectangular frame behind them.
        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());
        // processar divides by this product's selling price, so the product must be non-null; only
        // NumberFormatException and ArithmeticException are caught there.
        this.produto = produto;
        txtValor.setPlaceholder("Ex: 10,00");
        txtValor.setText("0,00");

        txtValor.grabFocus();
        // The text starts as "0,00" and is selected, so the first key typed replaces it instead of
        // being appended.
        txtValor.selectAll();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                form = null;
                dispose();

            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus, and leaves total
        // at the zero set by getInstancia.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        txtValor.grabFocus();
    }

    public static BigDecimal getInstancia(java.awt.Window tela, Produto produto) {

        // Reset before showing, so a cancelled dialog returns zero rather than the result of an
        // earlier call.
        total = BigDecimal.ZERO;
        if (form == null) {
            form = new FormValorVendaTotal(tela, produto, true);
        }
        form.setLocationRelativeTo(tela);
        form.setVisible(true);
        // Cleared after the dialog returns so the next call builds a new dialog bound to the next
        // product, rather than reusing one that holds the old product.
        form = null;
        return Optional.ofNullable(total).orElse(BigDecimal.ZERO);
    }

    private void initComponents() {

        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro1 = new javax.swing.JPanel();
        panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtValor = new com.galrinia.util.SJTextFieldPlaceholder();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMinimumSize(new java.awt.Dimension(382, 213));
        setUndecorated(true);

        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("VENDA POR TOTAL");
        titulo1.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro1.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValor.setDisabledTextColor(new java.awt.Color(175, 175, 140));
        txtValor.setDoubleBuffered(true);
        txtValor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtValor.setOpaque(false);
        // Enter in the field confirms in the same way as the CONFIRMAR button.
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelQuantidadeLancada1.add(txtValor, java.awt.BorderLayout.CENTER);

        centro1.add(panelQuantidadeLancada1, java.awt.BorderLayout.CENTER);

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(255, 204, 0));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setText("CONFIRMAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(175, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("FECHAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(175, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from its components' preferred sizes, but no smaller than the 382
        // by 213 minimum set above.
        pack();
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processar();
        }
    }

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btSimActionPerformed(ActionEvent evt) {
        processar();
    }

    /**
     * dispose ends the modal wait inside getInstancia; clearing form keeps the disposed dialog
     * from being reused.
     */
    private void fechar() {
        janela = null;
        form = null;
        dispose();
    }

    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    private com.galrinia.util.SJTextFieldPlaceholder txtValor;

    // Quantidade vendida = valor total informado / preço de venda do produto
    private void processar() {
        // The comma is swapped for a dot before parsing, so "25,50" with a price of 10.00 gives
        // 2.5500, kept to 4 decimals with HALF_DOWN rounding. Text with a thousands dot such as
        // "1.234,56" becomes "1.234.56" and fails to parse. That failure, empty text and a zero
        // price (division by zero) all leave total at zero.
        double valor = 0.0;

        try {
            valor = Double.parseDouble(txtValor.getText().replace(",", "."));
            total = BigDecimal.valueOf(valor).divide(produto.getPrecoVenda(), 4, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException | ArithmeticException e) {
            total = BigDecimal.ZERO;
        }

        // Runs on success and on failure alike, so the dialog always closes after a confirm, and
        // an unparsable entry returns zero.
        fechar();
    }

}
