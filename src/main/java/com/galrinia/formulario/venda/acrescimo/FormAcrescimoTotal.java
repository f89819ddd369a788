/*
 * Shows a small modal dialog that adds a surcharge to the whole sale, typed either as a money
 * amount or as a percentage of the sale total. Callers get the shared instance from getInstancia,
 * pass the sales screen and the sale through informarTela and informarVenda, then show it with
 * chamarFormDialog. Enter in either field leads to aplicarAcrescimo, which removes discounts,
 * hands the amount to ProcessadorDeAcrescimo and closes. Closing by Escape, either button or a
 * successful apply goes through fechar, which clears the shared instance so the next request
 * builds a fresh dialog.
 */
package com.galrinia.formulario.venda.acrescimo;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.venda.v2.ProcessadorDeAcrescimo;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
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
import java.math.RoundingMode;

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
 * Janela para aplicar acréscimo no valor total da venda
 * Permite acréscimo em valor (R$) ou porcentagem (%)
 */
public class FormAcrescimoTotal extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; it is null again after fechar.
     */
    private static FormAcrescimoTotal formAcrescimoTotal;
    private TelaDeVendas tela;
    /**
     * Sale the surcharge is applied to. It must be set through informarVenda before Enter is
     * pressed, because the percentage path reads its total and the apply path passes it on.
     */
    public Venda vendaFechamento;

    private JButton btAbandonar;
    private JButton btFechar2;
    private JPanel centro;
    /**
     * These labels and fields are static, so each new dialog overwrites them in initComponents and
     * every handler reads the copies of the latest dialog built.
     */
    public static JLabel lbMensagem1;
    public static JLabel lbMensagem2;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelCodigo1;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public static JFormattedTextField txtValorAcrescimoValor;
    public static JFormattedTextField txtValorDescontoPorcentagem;

    public FormAcrescimoTotal() {
        initComponents();
        // A fully transparent background lets the rounded corners of the undecorated panels show
        // without a rectangular frame behind them.
        setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever field has focus, not only
        // when the root pane itself is focused.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Focusing is queued on the event thread so it runs after the constructor returns. The
        // selected "0,00" is then replaced by the first key typed.
        SwingUtilities.invokeLater(() -> {
            txtValorAcrescimoValor.grabFocus();
            txtValorAcrescimoValor.selectAll();
        });
    }

    /**
     * Lazily builds the dialog on first use. Because fechar resets the field, a call after closing
     * yields a new window with default field values rather than the disposed one.
     */
    public static FormAcrescimoTotal getInstancia() {
        if (formAcrescimoTotal == null) {
            formAcrescimoTotal = new FormAcrescimoTotal();
        }
        return formAcrescimoTotal;
    }

    /**
     * Screen used to remove discounts before applying and passed on to ProcessadorDeAcrescimo; it
     * must be set before Enter is pressed.
     */
    public void informarTela(TelaDeVendas tela) {
        this.tela = tela;
    }

    public void informarVenda(Venda venda) {
        this.vendaFechamento = venda;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        btFechar2 = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        lbMensagem1 = new JLabel();
        panelCodigo = new EPanelShadow();
        txtValorAcrescimoValor = new JFormattedTextField();
        panelCodigo1 = new EPanelShadow();
        txtValorDescontoPorcentagem = new JFormattedTextField();
        lbMensagem2 = new JLabel();
        rodape = new PanelRound();
        btAbandonar = new JButton();

        // setUndecorated is only allowed while the dialog is not yet displayable, which holds here
        // because this runs inside the constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMinimumSize(new Dimension(351, 318));
        setModal(true);
        setUndecorated(true);
        setSize(new Dimension(351, 318));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 0, 24));
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("VALOR DE ACRÉSCIMO");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        panelLancamento.setBackground(new Color(255, 255, 255));
        // AbsoluteLayout places each child at fixed x, y, width and height values. A height of -1
        // keeps the label's preferred height, so moving a field means editing its constraints by
        // hand.
        panelLancamento.setLayout(new AbsoluteLayout());

        lbMensagem1.setBackground(new Color(255, 255, 255));
        lbMensagem1.setFont(new Font("Segoe UI Semibold", 0, 18));
        lbMensagem1.setForeground(new Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem1.setText("Acréscimo R$");
        panelLancamento.add(lbMensagem1, new AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new Color(255, 255, 204));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 255, 204));
        panelCodigo.setLayout(new BorderLayout());

        txtValorAcrescimoValor.setBackground(new Color(255, 255, 204));
        txtValorAcrescimoValor.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorAcrescimoValor.setForeground(new Color(0, 0, 0));
        txtValorAcrescimoValor.setHorizontalAlignment(SwingConstants.LEFT);
        // The initial text uses a decimal comma, the format retornaValorCampo converts, so
        // pressing Enter at once applies a zero surcharge.
        txtValorAcrescimoValor.setText("0,00");
        txtValorAcrescimoValor.setFont(new Font("Segoe UI Semibold", 0, 36));
        txtValorAcrescimoValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorAcrescimoValorActionPerformed(evt);
            }
        });
        txtValorAcrescimoValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorAcrescimoValorKeyPressed(evt);
            }
        });
        panelCodigo.add(txtValorAcrescimoValor, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new AbsoluteConstraints(10, 40, 320, 70));

        panelCodigo1.setBackground(new Color(255, 255, 204));
        panelCodigo1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new Color(255, 255, 204));
        panelCodigo1.setLayout(new BorderLayout());

        txtValorDescontoPorcentagem.setBackground(new Color(255, 255, 204));
        txtValorDescontoPorcentagem.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoPorcentagem.setForeground(new Color(0, 0, 0));
        txtValorDescontoPorcentagem.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new Font("Segoe UI Semibold", 0, 36));
        txtValorDescontoPorcentagem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorDescontoPorcentagemActionPerformed(evt);
            }
        });
        txtValorDescontoPorcentagem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoPorcentagemKeyPressed(evt);
            }
        });
        panelCodigo1.add(txtValorDescontoPorcentagem, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo1, new AbsoluteConstraints(10, 140, 320, 70));

        lbMensagem2.setBackground(new Color(255, 255, 255));
        lbMensagem2.setFont(new Font("Segoe UI Semibold", 0, 18));
        lbMensagem2.setForeground(new Color(0, 0, 0));
        lbMensagem2.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem2.setText("Acréscimo %");
        panelLancamento.add(lbMensagem2, new AbsoluteConstraints(20, 110, 245, -1));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        rodape.setLayout(new BorderLayout());

        btAbandonar.setBackground(new Color(255, 102, 102));
        btAbandonar.setFont(new Font("Segoe UI Semibold", 0, 18));
        btAbandonar.setForeground(new Color(255, 255, 255));
        btAbandonar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png")));
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new Dimension(200, 40));
        btAbandonar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, BorderLayout.CENTER);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        setSize(new Dimension(351, 318));
        setLocationRelativeTo(null);
    }

    /**
     * Enter on the money field applies the typed amount directly.
     */
    private void txtValorAcrescimoValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarAcrescimo();
        }
    }

    /**
     * Enter is handled in the key listener, so this action handler does nothing; putting logic
     * here too would run it twice per Enter.
     */
    private void txtValorAcrescimoValorActionPerformed(ActionEvent evt) {
        // tratado via KeyPressed (ENTER)
    }

    private void txtValorDescontoPorcentagemActionPerformed(ActionEvent evt) {
        // tratado via KeyPressed (ENTER)
    }

    /**
     * Enter on the percentage field converts the percentage into money and applies it through the
     * same path as the money field.
     */
    private void txtValorDescontoPorcentagemKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarAcrescimosPorcentagem();
        }
    }

    private void btAbandonarActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btFechar2ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * On a modal dialog, setVisible(true) blocks the caller until the dialog is hidden or
     * disposed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Clearing the static reference makes getInstancia build a new dialog next time. The sale is
     * dropped so a closed window keeps no link to it.
     */
    public void fechar() {
        janela = null;
        formAcrescimoTotal = null;
        vendaFechamento = null;
        dispose();
    }

    /**
     * Aplica o acréscimo em valor (R$)
     */
    private void aplicarAcrescimo() {
        try {
            // A non-numeric entry throws NumberFormatException here. It is caught below and the
            // dialog stays open with the text selected.
            BigDecimal valor = new BigDecimal(retornaValorCampo(txtValorAcrescimoValor));
            // Zero is accepted and still clears discounts. A negative amount matches neither
            // branch, so nothing is applied, no message appears and the dialog stays open.
            if (valor.compareTo(BigDecimal.ZERO) >= 0) {
                // Remove descontos antes de aplicar acréscimo
                tela.removeDescontos();
                // Aplica o acréscimo
                ProcessadorDeAcrescimo.aplicarAcrescimo(vendaFechamento, valor, tela);

                // Closing happens only after the processor returns. If it throws an exception
                // other than NumberFormatException, the dialog stays open and the exception
                // propagates.
                fechar();
            }
        } catch (NumberFormatException e) {
            // Reselecting the whole entry lets the user retype over the bad value without clearing
            // it first.
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorAcrescimoValor.grabFocus();
            txtValorAcrescimoValor.selectAll();
        }
    }

    /**
     * Aplica o acréscimo em porcentagem (%)
     */
    private void aplicarAcrescimosPorcentagem() {
        BigDecimal porcentagem;
        try {
            // Only parsing is guarded here. A null sale at the next step fails outside this catch.
            porcentagem = new BigDecimal(retornaValorCampo(txtValorDescontoPorcentagem));
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorDescontoPorcentagem.grabFocus();
            txtValorDescontoPorcentagem.selectAll();
            return;
        }

        // Calcula o valor da porcentagem
        BigDecimal valor = vendaFechamento.getValorTotal()
                .multiply(porcentagem)
                .divide(BigDecimal.valueOf(100), RoundingMode.DOWN);

        // Preenche o campo de valor e aplica
        txtValorAcrescimoValor.setText(CampoUtil.DF2Extado(valor));
        // The money field now holds the formatted amount and is parsed again by aplicarAcrescimo.
        // Example: total 150.00 and "10" give 150.00 × 10 = 1500.00, and dividing by 100 keeps
        // scale 2, giving 15.00. With "12,5" the product 1875.000 has scale 3 and the result is
        // 18.750, as RoundingMode.DOWN only truncates digits beyond the dividend's scale.
        aplicarAcrescimo();

        // Mantém o foco no campo de porcentagem
        txtValorDescontoPorcentagem.grabFocus();
        // This runs after aplicarAcrescimo returns, whether it closed the dialog or left it open
        // because the amount was negative.
        txtValorDescontoPorcentagem.selectAll();
    }

    /**
     * Retorna o valor formatado do campo (substitui vírgula por ponto)
     */
    public String retornaValorCampo(JFormattedTextField text) {
        // Text that is not a number throws NumberFormatException, which callers catch to show the
        // error message.
        if (text.getText().length() > 0) {
            // With a decimal comma, dots are thousands separators: "1.234,56" reads 1234.56.
            String valor = text.getText().trim();
            // Without a comma the text passes unchanged, so "10" and "1.5" read as 10 and 1.5,
            // while "12,5" becomes "12.5". Text of only spaces trims to an empty string and fails
            // to parse.
            return valor.contains(",") ? valor.replace(".", "").replace(",", ".") : valor;
        } else {
            // An empty field counts as zero, so pressing Enter with nothing typed applies a zero
            // surcharge instead of showing an error.
            return "0.0";
        }
    }
}
