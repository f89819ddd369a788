/*
 * Shows a modal, undecorated dialog where a point-of-sale operator applies a discount or a
 * surcharge to a sale, either as an amount in reais or as a percentage. A caller gets the shared
 * instance from getInstancia, passes it the sale and the two screens through informarTela, and
 * then shows it. Each of the four input fields and its OK button reads the typed text and passes
 * it, with those three references, to the VendaAplica helper classes. The amount paths parse the
 * text here, require a positive value and close the dialog on success. The percentage paths hand
 * the text to CampoUtil and leave the dialog open.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItens;
import com.galrinia.helpers.venda.VendaAplicaDescontoEmItens;
import com.galrinia.helpers.venda.VendaAplicaDescontoPeDaNotaPDV;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Extends JDialog directly, so the dialog itself is the window that gets shown and disposed. It
 * also ties each construction to class-level state through the static instance field and the
 * static label and text-field fields declared further down.
 */
public class FormDescontoPagamentoVendaPDV extends JDialog {

    private JDialog janela;
    /**
     * Shared instance created lazily by getInstancia. fechar sets it back to null, which is what
     * makes the next getInstancia build a fresh dialog instead of returning one that has already
     * been disposed.
     */
    private static FormDescontoPagamentoVendaPDV formFormaPagamento;

    /**
     * The sales screen and, on the next line, the client-search screen. Both are set only by
     * informarTela and are passed unchanged to the helper classes on every apply.
     */
    private TelaDeVendas tela;
    private TelaComPesquisaCliente telaCliente;
    /**
     * Sale being adjusted. It must be set through informarTela before any apply action, because
     * every apply path passes it on as it is. fechar sets it back to null.
     */
    private Venda vendaFechamento;

    /**
     * Builds the components first, because the key actions and the deferred focus request below
     * refer to text fields that initComponents assigns. On the very first construction those
     * static fields would still be null if used before it.
     */
    public FormDescontoPagamentoVendaPDV() {
        

        initComponents();

        // A fully transparent background makes the window itself see-through around the rounded
        // panels. Swing accepts a non-opaque background on a dialog only when it is undecorated,
        // and setUndecorated(true) runs inside initComponents, so this line must stay after that
        // call.
        this.setBackground(new Color(0, 0, 0, 0));

        /*
         Se esta tecla for pressionada a tela de fechamento é fechada
         */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes the dialog through fechar, the same path as the footer button, so the
        // shared instance is also cleared.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component of the dialog holds
        // focus. The input map links the keystroke to the name "ESCAPE" and the action map links
        // that name to the action, so both names must match exactly.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //-------------------- Valor Acréscimo
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 moves focus to the surcharge amount field and selects its text, so the next digits
        // typed replace the current value instead of being appended to it.
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);

        //-------------------- Valor Acréscimo
        
        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        // F9 is bound to the same behaviour as F6, so both keys lead to the surcharge amount
        // field. Each binding needs its own action-map name to stay separate.
        Action f9Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", f9Action);

        // The focus request is queued on the event thread, so it runs after the constructor has
        // returned rather than while the dialog is still being built. It puts the cursor on the
        // discount amount field with its text selected.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtValorDescontoValor.requestFocus();
                txtValorDescontoValor.selectAll();
            }
        });

    }
    
    /**
     * Returns the shared dialog, building it on first use or after fechar has cleared it. The
     * returned instance has no sale until informarTela is called on it, and a newly built one
     * holds the default "0,00" values.
     */
    public static FormDescontoPagamentoVendaPDV getInstancia() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new FormDescontoPagamentoVendaPDV();
        }
        return formFormaPagamento;
    }

    /**
     * Builds the visible tree. The principal panel holds a yellow title bar at the top, the centro
     * grid of four input cards in the middle, and a red footer with the close button at the
     * bottom. It also makes the dialog modal and undecorated at a fixed 450 by 337 size.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        panelPrincipal = new JPanel();
        panelTitulo = new JPanel();
        lbMensagem4 = new JLabel();
        panelLancamento = new JPanel();
        lbMensagem = new JLabel();
        lbMensagem1 = new JLabel();
        lbMensagem2 = new JLabel();
        lbMensagem3 = new JLabel();
        panelRodape = new JPanel();
        btAbandonar = new JButton();
        principal = new EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        lbMensagem5 = new JLabel();
        centro = new JPanel();
        panelQuantidadeLancada4 = new EPanelShadow();
        jLabel135 = new JLabel();
        txtValorDescontoValor = new JFormattedTextField();
        btConfirmar3 = new SJButtonFlat();
        panelQuantidadeLancada6 = new EPanelShadow();
        jLabel136 = new JLabel();
        txtValorDescontoPorcentagem = new JFormattedTextField();
        btConfirmar2 = new SJButtonFlat();
        panelQuantidadeLancada8 = new EPanelShadow();
        jLabel138 = new JLabel();
        txtValorAcrescimoValor = new JFormattedTextField();
        btConfirmar = new SJButtonFlat();
        panelQuantidadeLancada7 = new EPanelShadow();
        jLabel137 = new JLabel();
        txtValorAcrescimoPorcentagem = new JFormattedTextField();
        btConfirmar1 = new SJButtonFlat();
        rodape = new PanelRound();
        btAbandonar1 = new JButton();

        panelPrincipal.setBackground(new java.awt.Color(51, 153, 255));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255), 2));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelTitulo.setBackground(new java.awt.Color(51, 153, 255));
        panelTitulo.setPreferredSize(new java.awt.Dimension(300, 50));

        lbMensagem4.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem4.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem4.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem4.setText("Aplicação de Desconto e Acréscimos");
        lbMensagem4.setPreferredSize(new java.awt.Dimension(400, 50));
        panelTitulo.add(lbMensagem4);

        panelPrincipal.add(panelTitulo, java.awt.BorderLayout.PAGE_START);

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem.setText("Acréscimos R$");
        panelLancamento.add(lbMensagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 245, -1));

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem1.setText("Desconto R$");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 245, -1));

        lbMensagem2.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem2.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem2.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem2.setText("Acréscimos %");
        panelLancamento.add(lbMensagem2, new org.netbeans.lib.awtextra.AbsoluteConstraints(275, 120, 245, -1));

        lbMensagem3.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem3.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem3.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem3.setText("Desconto %");
        panelLancamento.add(lbMensagem3, new org.netbeans.lib.awtextra.AbsoluteConstraints(275, 10, 245, -1));

        panelPrincipal.add(panelLancamento, java.awt.BorderLayout.CENTER);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setPreferredSize(new java.awt.Dimension(400, 50));

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btAbandonar.setText("Cancelar operação");
        btAbandonar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setPreferredSize(new java.awt.Dimension(500, 40));
        panelRodape.add(btAbandonar);

        panelPrincipal.add(panelRodape, java.awt.BorderLayout.SOUTH);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMaximumSize(new java.awt.Dimension(450, 337));
        setMinimumSize(new java.awt.Dimension(450, 337));
        // Being modal, the dialog blocks input to the application's other windows while it is
        // shown. A setVisible(true) call made by the caller does not return until the dialog is
        // disposed.
        setModal(true);
        // Undecorated means there is no title bar. Escape and the footer button are therefore the
        // only ways this code offers to close the dialog.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(450, 337));

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(80, 80));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        lbMensagem5.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("DESCONTO / ACRÉSCIMOS");
        titulo1.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        principal.add(titulo1, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        // Cards are placed with AbsoluteConstraints(x, y, width, height). Discounts sit on the row
        // at y=10 and surcharges on the row at y=90, with amounts in the left column at x=10 and
        // percentages in the right column at x=210. Moving or resizing a card means editing its
        // constraint by hand.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelQuantidadeLancada4.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada4.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada4.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada4.setPreferredSize(new java.awt.Dimension(139, 65));
        panelQuantidadeLancada4.setLayout(new java.awt.BorderLayout());

        jLabel135.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel135.setForeground(new java.awt.Color(102, 102, 102));
        jLabel135.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel135.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_Download_16px.png"))); // NOI18N
        jLabel135.setText("Desconto R$");
        panelQuantidadeLancada4.add(jLabel135, java.awt.BorderLayout.PAGE_START);

        txtValorDescontoValor.setBackground(new java.awt.Color(255, 204, 153));
        txtValorDescontoValor.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoValor.setForeground(new java.awt.Color(102, 102, 102));
        txtValorDescontoValor.setHorizontalAlignment(JFormattedTextField.LEFT);
        // The field starts as "0,00" with a decimal comma. retornaValorCampo turns the comma into
        // a point, so this default parses as 0.00 and counts as no discount.
        txtValorDescontoValor.setText("0,00");
        txtValorDescontoValor.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        txtValorDescontoValor.setOpaque(false);
        // Only Enter is acted on, through txtValorDescontoValorKeyPressed. Every other key reaches
        // the field as normal typing.
        txtValorDescontoValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoValorKeyPressed(evt);
            }
        });
        panelQuantidadeLancada4.add(txtValorDescontoValor, java.awt.BorderLayout.CENTER);

        btConfirmar3.setBackground(new java.awt.Color(255, 255, 204));
        btConfirmar3.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btConfirmar3.setForeground(new java.awt.Color(102, 102, 102));
        btConfirmar3.setText("OK");
        btConfirmar3.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btConfirmar3.setPreferredSize(new java.awt.Dimension(50, 50));
        // The OK button runs the same aplicarDesconto path as pressing Enter in the field.
        btConfirmar3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmar3ActionPerformed(evt);
            }
        });
        panelQuantidadeLancada4.add(btConfirmar3, java.awt.BorderLayout.EAST);

        centro.add(panelQuantidadeLancada4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 200, 80));

        panelQuantidadeLancada6.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada6.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada6.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada6.setPreferredSize(new java.awt.Dimension(139, 65));
        panelQuantidadeLancada6.setLayout(new java.awt.BorderLayout());

        jLabel136.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel136.setForeground(new java.awt.Color(102, 102, 102));
        jLabel136.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel136.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_Download_16px.png"))); // NOI18N
        jLabel136.setText("Desconto %");
        panelQuantidadeLancada6.add(jLabel136, java.awt.BorderLayout.PAGE_START);

        // This field's text goes to CampoUtil.retornaBigDecimalFormatado rather than to
        // retornaValorCampo. Its parsing therefore follows that helper, not the comma-to-point
        // replacement used by the amount fields.
        txtValorDescontoPorcentagem.setBackground(new java.awt.Color(255, 204, 153));
        txtValorDescontoPorcentagem.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoPorcentagem.setForeground(new java.awt.Color(102, 102, 102));
        txtValorDescontoPorcentagem.setHorizontalAlignment(JFormattedTextField.LEFT);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        txtValorDescontoPorcentagem.setOpaque(false);
        txtValorDescontoPorcentagem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoPorcentagemKeyPressed(evt);
            }
        });
        panelQuantidadeLancada6.add(txtValorDescontoPorcentagem, java.awt.BorderLayout.CENTER);

        btConfirmar2.setBackground(new java.awt.Color(255, 255, 204));
        btConfirmar2.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btConfirmar2.setForeground(new java.awt.Color(102, 102, 102));
        btConfirmar2.setText("OK");
        btConfirmar2.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btConfirmar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btConfirmar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmar2ActionPerformed(evt);
            }
        });
        panelQuantidadeLancada6.add(btConfirmar2, java.awt.BorderLayout.EAST);

        centro.add(panelQuantidadeLancada6, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 10, 210, 80));

        panelQuantidadeLancada8.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada8.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada8.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada8.setPreferredSize(new java.awt.Dimension(139, 65));
        panelQuantidadeLancada8.setLayout(new java.awt.BorderLayout());

        jLabel138.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel138.setForeground(new java.awt.Color(102, 102, 102));
        jLabel138.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel138.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_Upload_16px.png"))); // NOI18N
        jLabel138.setText("Acréscimo R$");
        panelQuantidadeLancada8.add(jLabel138, java.awt.BorderLayout.PAGE_START);

        txtValorAcrescimoValor.setBackground(new java.awt.Color(204, 204, 204));
        txtValorAcrescimoValor.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorAcrescimoValor.setForeground(new java.awt.Color(102, 102, 102));
        txtValorAcrescimoValor.setHorizontalAlignment(JFormattedTextField.LEFT);
        txtValorAcrescimoValor.setText("0,00");
        txtValorAcrescimoValor.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        txtValorAcrescimoValor.setOpaque(false);
        txtValorAcrescimoValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorAcrescimoValorKeyPressed(evt);
            }
        });
        panelQuantidadeLancada8.add(txtValorAcrescimoValor, java.awt.BorderLayout.CENTER);

        btConfirmar.setBackground(new java.awt.Color(255, 255, 204));
        btConfirmar.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btConfirmar.setForeground(new java.awt.Color(102, 102, 102));
        btConfirmar.setText("OK");
        btConfirmar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btConfirmar.setPreferredSize(new java.awt.Dimension(50, 50));
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        panelQuantidadeLancada8.add(btConfirmar, java.awt.BorderLayout.EAST);

        centro.add(panelQuantidadeLancada8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 200, 90));

        panelQuantidadeLancada7.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada7.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada7.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada7.setPreferredSize(new java.awt.Dimension(139, 65));
        panelQuantidadeLancada7.setLayout(new java.awt.BorderLayout());

        jLabel137.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel137.setForeground(new java.awt.Color(102, 102, 102));
        jLabel137.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel137.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_Upload_16px.png"))); // NOI18N
        jLabel137.setText("Acréscimo %");
        panelQuantidadeLancada7.add(jLabel137, java.awt.BorderLayout.PAGE_START);

        // The surcharge percentage goes through CampoUtil.retornaBigDecimalFormatado2Casas, a
        // different helper from the one used for the discount percentage.
        txtValorAcrescimoPorcentagem.setBackground(new java.awt.Color(204, 204, 204));
        txtValorAcrescimoPorcentagem.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorAcrescimoPorcentagem.setForeground(new java.awt.Color(102, 102, 102));
        txtValorAcrescimoPorcentagem.setHorizontalAlignment(JFormattedTextField.LEFT);
        txtValorAcrescimoPorcentagem.setText("0,00");
        txtValorAcrescimoPorcentagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        txtValorAcrescimoPorcentagem.setOpaque(false);
        txtValorAcrescimoPorcentagem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorAcrescimoPorcentagemKeyPressed(evt);
            }
        });
        panelQuantidadeLancada7.add(txtValorAcrescimoPorcentagem, java.awt.BorderLayout.CENTER);

        btConfirmar1.setBackground(new java.awt.Color(255, 255, 204));
        btConfirmar1.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btConfirmar1.setForeground(new java.awt.Color(102, 102, 102));
        btConfirmar1.setText("OK");
        btConfirmar1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btConfirmar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btConfirmar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmar1ActionPerformed(evt);
            }
        });
        panelQuantidadeLancada7.add(btConfirmar1, java.awt.BorderLayout.EAST);

        centro.add(panelQuantidadeLancada7, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 90, 210, 90));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar1.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar1.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar1.setText("FECHAR JANELA");
        btAbandonar1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar1.setOpaque(false);
        btAbandonar1.setPreferredSize(new java.awt.Dimension(200, 40));
        // The footer button calls fechar, the same as Escape.
        btAbandonar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAbandonar1ActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar1, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // setSize must come before setLocationRelativeTo: centering uses the dialog's current
        // size. With a null argument the dialog is centered on the screen.
        setSize(new java.awt.Dimension(450, 337));
        setLocationRelativeTo(null);

    }
    private SJButtonFlat btConfirmar, btConfirmar1, btConfirmar2, btConfirmar3;
    private JButton btAbandonar, btAbandonar1;
    private JLabel jLabel135, jLabel136, jLabel137, jLabel138;
    /**
     * These labels are public and static, so outside code can reach them without holding the
     * instance. Each construction reassigns them to the newest dialog's components.
     */
    public static JLabel lbMensagem, lbMensagem1, lbMensagem2, lbMensagem3, lbMensagem4, lbMensagem5;
    private JPanel panelLancamento, centro, panelRodape, panelTitulo, panelPrincipal;
    private EPanelShadow panelQuantidadeLancada4, panelQuantidadeLancada6, principal, panelQuantidadeLancada8, panelQuantidadeLancada7;
    private PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    /**
     * The input fields are static as well. The key actions, listeners and apply methods of every
     * instance therefore read whichever fields the latest construction assigned.
     */
    public static JFormattedTextField txtValorAcrescimoPorcentagem, txtValorAcrescimoValor, txtValorDescontoPorcentagem, txtValorDescontoValor;

    /**
     * Enter in the discount amount field starts aplicarDesconto. On success that applies the
     * discount and closes the dialog; otherwise focus moves to the surcharge amount field.
     */
    private void txtValorDescontoValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDescontoValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.aplicarDesconto();
        }
    }//GEN-LAST:event_txtValorDescontoValorKeyPressed

    /**
     * Enter in the surcharge amount field starts aplicarAcrescimos. Its zero branch sends focus
     * back to the discount amount field.
     */
    private void txtValorAcrescimoValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorAcrescimoValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarAcrescimos();
        }
    }//GEN-LAST:event_txtValorAcrescimoValorKeyPressed

    /**
     * Applies the discount percentage as soon as Enter is pressed. Unlike the amount path, it
     * makes no positive-value check and does not close the dialog, so the operator can still edit
     * other fields afterwards.
     */
    private void txtValorDescontoPorcentagemKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDescontoPorcentagemKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            VendaAplicaDescontoEmItens.aplicarDescontoPDV(vendaFechamento, CampoUtil.retornaBigDecimalFormatado(txtValorDescontoPorcentagem.getText()), tela, telaCliente);
        }
    }//GEN-LAST:event_txtValorDescontoPorcentagemKeyPressed

    /**
     * Applies the surcharge percentage on Enter with the sale, the screens and the value parsed by
     * CampoUtil. The dialog stays open afterwards.
     */
    private void txtValorAcrescimoPorcentagemKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorAcrescimoPorcentagemKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            VendaAplicaAcrescimoEmItens.aplicarAcrescimoPDV(tela, telaCliente, vendaFechamento, CampoUtil.retornaBigDecimalFormatado2Casas(txtValorAcrescimoPorcentagem.getText()));
        }
    }//GEN-LAST:event_txtValorAcrescimoPorcentagemKeyPressed

    /**
     * Same path as Enter in the surcharge amount field.
     */
    private void btConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        aplicarAcrescimos();
    }//GEN-LAST:event_btConfirmarActionPerformed

    /**
     * Same call as Enter in the surcharge percentage field, so the button and the key give the
     * same result.
     */
    private void btConfirmar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmar1ActionPerformed
        VendaAplicaAcrescimoEmItens.aplicarAcrescimoPDV(tela, telaCliente, vendaFechamento, CampoUtil.retornaBigDecimalFormatado2Casas(txtValorAcrescimoPorcentagem.getText()));

    }//GEN-LAST:event_btConfirmar1ActionPerformed

    /**
     * Same call as Enter in the discount percentage field.
     */
    private void btConfirmar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmar2ActionPerformed
        VendaAplicaDescontoEmItens.aplicarDescontoPDV(vendaFechamento, CampoUtil.retornaBigDecimalFormatado(txtValorDescontoPorcentagem.getText()), tela, telaCliente);

    }//GEN-LAST:event_btConfirmar2ActionPerformed

    private void btConfirmar3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmar3ActionPerformed
        aplicarDesconto();

    }//GEN-LAST:event_btConfirmar3ActionPerformed

    private void btAbandonar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAbandonar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btAbandonar1ActionPerformed

    /**
     * Must be called after getInstancia and before the dialog is used. The apply paths rely on
     * these three references and never set them themselves.
     */
    public void informarTela(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        this.vendaFechamento = venda;
        this.tela = tela;
        this.telaCliente = telaCliente;
    }

    /**
     * Clears the static instance before disposing, so the next getInstancia builds a new dialog.
     * It also drops the sale reference, so this instance cannot apply anything afterwards unless
     * informarTela is called on it again. Escape, the footer button and both successful amount
     * paths end here.
     */
    public void fechar() {
        janela = null;
        formFormaPagamento = null;
        vendaFechamento = null;
        this.dispose();
    }

    /**
     * Reads the discount amount. Only when it is strictly positive does it strip existing item
     * discounts, apply the amount as a discount on the bill total, and close. Example: "12,50"
     * becomes "12.50", is greater than zero and is applied. "0,00" becomes 0.00, so focus moves to
     * the surcharge amount field instead.
     */
    private void aplicarDesconto() {
        try {
            BigDecimal valor = new BigDecimal(retornaValorCampo(txtValorDescontoValor));
            // BigDecimal.compareTo returns -1, 0 or 1, so a result of 1 means the value is
            // strictly above zero. Zero and negative amounts both take the else branch.
            if (valor.compareTo(BigDecimal.ZERO) == 1) {
                // Item discounts are removed before the bill-total discount is applied. This
                // removal goes through the sale held by FormFormaPagamentoPDV's instance, while
                // the next line passes this dialog's own vendaFechamento.
                FormFormaPagamentoPDV.getInstancia().vendaFechamento.removerDescontoItens();
                VendaAplicaDescontoPeDaNotaPDV.aplicarDesconto(vendaFechamento, valor, tela, telaCliente);
                fechar();
            } else {
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorAcrescimoValor.grabFocus();
            txtValorAcrescimoValor.selectAll();
            DialogExcecao.show(e);
        }
    }

    /**
     * Mirrors aplicarDesconto for surcharges. A positive amount goes to
     * VendaAplicaAcrescimoEmItens and the dialog closes. A zero or negative amount sends focus to
     * the discount amount field, so pressing Enter on zero moves between the two amount fields.
     */
    private void aplicarAcrescimos() {
        try {
            BigDecimal valor = new BigDecimal(retornaValorCampo(txtValorAcrescimoValor));
            if (valor.compareTo(BigDecimal.ZERO) == 1) {
                // Unlike the discount path, nothing is removed from the sale before the surcharge
                // is applied.
                VendaAplicaAcrescimoEmItens.aplicarAcrescimoPDV(tela, telaCliente, vendaFechamento, valor);
                fechar();
            } else {
                txtValorDescontoValor.grabFocus();
                txtValorDescontoValor.selectAll();
            }
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorDescontoValor.grabFocus();
            txtValorDescontoValor.selectAll();
            DialogExcecao.show(e);
        }
    }

    /**
     * Converts a field's text into a form new BigDecimal accepts. An empty field returns "0.0", so
     * it parses as zero instead of failing. Otherwise every comma becomes a point and surrounding
     * spaces are trimmed. The length check runs before trimming, so a field holding only spaces
     * yields nothing after trimming, and new BigDecimal rejects that with NumberFormatException.
     */
    public String retornaValorCampo(JFormattedTextField text) {
        String value = "0.0";

        if (text.getText().length() > 0) {
            // Every comma is replaced, not only the decimal one, and points are left in place.
            // Text with thousands separators therefore ends up with several points and fails to
            // parse in the caller.
            value = text.getText().replace(",", ".").trim();
        }
        return value;
    }

}
