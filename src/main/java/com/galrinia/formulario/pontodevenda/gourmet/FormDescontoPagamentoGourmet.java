/*
 * Collects a discount amount in reais for the gourmet point-of-sale checkout and applies it to a
 * sale as an order-level discount. getInstancia hands out one lazily created dialog and
 * fecharFormulario forgets it, so each opening after a close builds a fresh dialog. The amount
 * comes from the text field, either typed and confirmed with Enter or entered through the
 * on-screen keyboard, whose callback also runs aplicarDesconto. aplicarDesconto converts the text
 * with retornaValorCampo and skips amounts that are not above zero. Otherwise it clears item
 * discounts on the payment form's sale, applies the discount and closes the dialog.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.helpers.venda.VendaAplicaDescontoPeDaNotaGourmet;
import com.galrinia.modelo.Venda;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FormDescontoPagamentoGourmet extends JDialog {
    
    private JDialog janela;
    /**
     * Shared instance behind getInstancia; fecharFormulario resets it to null so the next call
     * builds a new dialog.
     */
    private static FormDescontoPagamentoGourmet formDescontoPagamentoGourmet;
    
    /**
     * Sale that receives the discount. It is public and assigned here only to null, so its value
     * comes from whoever holds the dialog.
     */
    public Venda vendaFechamento;
    
    private javax.swing.JButton btAbandonar;
    private SJButtonFlat btTeclado;
    private javax.swing.JPanel centro;
    /**
     * These components are static, so each new instance's initComponents replaces them, and
     * outside code always reaches the newest dialog's components.
     */
    public static javax.swing.JLabel lbMensagem1;
    public static javax.swing.JLabel lbMensagem5;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    public static javax.swing.JFormattedTextField txtValorDescontoValor;
    
    public FormDescontoPagamentoGourmet() {
        initComponents();
        // Window.setBackground rejects a translucent colour unless the window is undecorated,
        // which initComponents has already set.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        
        // Must follow initComponents because it receives the field and button created there; the
        // callback makes the on-screen keyboard run the same aplicarDesconto that Enter runs.
        SJTecladoVirtual.build(new JFrame(), txtValorDescontoValor, 4, btTeclado, true, () -> {
            aplicarDesconto();
        });
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closing goes through fecharFormulario rather than a bare dispose, so the
                // singleton and the sale reference are cleared as well.
                fecharFormulario();   // Chama o método fecharFormulario
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Deferred to the event queue so focus and selection run after construction; selecting the
        // initial "0,00" lets the first keystroke replace it.
        SwingUtilities.invokeLater(() -> {
            txtValorDescontoValor.requestFocus();
            txtValorDescontoValor.selectAll();
        });
        
    }
    
    /**
     * Returns the same dialog until fecharFormulario clears the static reference; after that a new
     * one is built, with new components and vendaFechamento null.
     */
    public static FormDescontoPagamentoGourmet getInstancia() {
        if (formDescontoPagamentoGourmet == null) {
            formDescontoPagamentoGourmet = new FormDescontoPagamentoGourmet();
        }
        return formDescontoPagamentoGourmet;
    }
    
    private void initComponents() {
        
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        txtValorDescontoValor = new javax.swing.JFormattedTextField();
        lbMensagem1 = new javax.swing.JLabel();
        btTeclado = new SJButtonFlat();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        // Minimum, preferred and actual size are all 430x223, and setSize is repeated at the end,
        // so the dialog keeps that size without pack().
        setMinimumSize(new java.awt.Dimension(430, 223));
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(430, 223));
        setSize(new java.awt.Dimension(430, 223));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("VALOR DE DESCONTO");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtValorDescontoValor.setBackground(new java.awt.Color(255, 204, 153));
        txtValorDescontoValor.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoValor.setForeground(new java.awt.Color(0, 0, 0));
        txtValorDescontoValor.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Uses a decimal comma, which retornaValorCampo turns into "0.00"; aplicarDesconto ignores
        // that zero amount, so confirming the untouched field does nothing.
        txtValorDescontoValor.setText("0,00");
        txtValorDescontoValor.setFont(new java.awt.Font("Arial", 0, 48)); // NOI18N
        txtValorDescontoValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorDescontoValorActionPerformed(evt);
            }
        });
        txtValorDescontoValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoValorKeyPressed(evt);
            }
        });
        // A width or height of -1 in AbsoluteConstraints means the component's preferred size, so
        // the field keeps a width of 310 and takes its natural height.
        panelLancamento.add(txtValorDescontoValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 310, -1));

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Desconto R$");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 245, -1));

        btTeclado.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        btTeclado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTeclado.setMaximumSize(new java.awt.Dimension(52, 52));
        btTeclado.setMinimumSize(new java.awt.Dimension(52, 52));
        btTeclado.setPreferredSize(new java.awt.Dimension(52, 52));
        btTeclado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoActionPerformed(evt);
            }
        });
        panelLancamento.add(btTeclado, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 40, 70, 60));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharFormulario();
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(430, 223));
        setLocationRelativeTo(null);
    }

    /**
     * Enter in the field is what applies the discount for typed input; an amount of zero or less
     * leaves the dialog open and unchanged.
     */
    private void txtValorDescontoValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarDesconto();
        }
    }        
    
    private void txtValorDescontoValorActionPerformed(ActionEvent evt) {
    }//GEN-LAST:event_txtValorDescontoValorActionPerformed

    private void btTecladoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTecladoActionPerformed
    }//GEN-LAST:event_btTecladoActionPerformed

    /**
     * Centres, makes modal, brings forward and shows the given dialog; because it is modal,
     * setVisible(true) returns only after that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }    
    
    /**
     * Clearing the static reference before dispose makes a later getInstancia build a new dialog
     * rather than return this disposed one.
     */
    public void fecharFormulario() {
        janela = null;
        formDescontoPagamentoGourmet = null;
        vendaFechamento = null;
        dispose();   // Fecha a janela
    }
    
    private void aplicarDesconto() {
        try {
            BigDecimal valor = new BigDecimal(retornaValorCampo(txtValorDescontoValor));
            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly positive: "0,00"
            // gives 0.00, which equals zero, and "-5" gives -5; in both cases nothing is applied
            // and the dialog stays open.
            if (valor.compareTo(BigDecimal.ZERO) == 1) {
                // Item discounts are removed from the sale held by the payment form's singleton
                // before the order-level discount goes on, as the trailing comment states.
                FormPagamentoGourmet.getInstancia().vendaFechamento.removerDescontoItens(); // REMOVO DESCONTOS SE HOUVER
                // Receives this dialog's vendaFechamento and the parsed amount; for example
                // "12,50" arrives here as 12.50.
                VendaAplicaDescontoPeDaNotaGourmet.aplicarDesconto(vendaFechamento, valor);
                // Reached only when both calls above return normally.
                fecharFormulario();
            }
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorDescontoValor.grabFocus();
            txtValorDescontoValor.selectAll();
            DialogExcecao.show(e);
        }
    }

    /**
     * Converts the field text into BigDecimal syntax. For example, "12,50" becomes "12.50", and
     * with a decimal comma dots are thousands separators: "1.234,56" becomes "1234.56". Empty
     * text gives "0.0", which aplicarDesconto ignores. Whitespace-only text trims to "", which
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    public String retornaValorCampo(JFormattedTextField text) {
        String valor = "0.0";
        if (text.getText().length() > 0) {
            valor = text.getText().trim();
            // Dots count as thousands separators only when a comma is present, so "1.234" with no
            // comma stays as it is and parses as 1.234, not 1234.
            valor = valor.contains(",") ? valor.replace(".", "").replace(",", ".") : valor;
        }
        return valor;
    }    
}
