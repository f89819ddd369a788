/*
 * Shows a modal, undecorated dialog where the cashier types a discount for the whole sale either
 * as an amount or as a percentage, and pressing Enter in either field applies it. The percentage
 * path converts the percentage into an amount, writes it into the amount field and then reuses the
 * amount path. The dialog is a lazily created singleton; informarTela and informarVenda must be
 * called before Enter is pressed, because applying reads the sale total and calls back into the
 * sales screen. Closing by Escape, either button or a successful discount clears the singleton, so
 * the next opening builds a fresh dialog.
 */
package com.galrinia.formulario.venda.desconto;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.venda.v2.ProcessadorDeDesconto;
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
 * Applies a discount to the whole sale, as an amount (R$) or as a percentage of the total, and
 * hands the sale back to the sales screen through TelaDeVendas.
 */
public class FormDescontoTotal extends JDialog {

    private JDialog janela;
    /**
     * Holds the single open dialog; getInstancia creates it on demand and fechar sets it back to
     * null.
     */
    private static FormDescontoTotal formDescontoTotal;
    private TelaDeVendas tela;
    /**
     * Sale whose total bounds the discount; it is null until informarVenda runs, and fechar clears
     * it again.
     */
    public Venda vendaFechamento;

    private JButton btAbandonar;
    private JButton btFechar2;
    private JPanel centro;
    public static JLabel lbMensagem1;
    public static JLabel lbMensagem2;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelCodigo1;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Static, so each new dialog reassigns it in initComponents and it always points at the most
     * recently built instance's field.
     */
    public static JFormattedTextField txtValorDescontoValor;
    public static JFormattedTextField txtValorDescontoPorcentagem;

    public FormDescontoTotal() {
        initComponents();
        // The fully transparent background lets the rounded corners of the panels show through. It
        // works only because initComponents has already made the dialog undecorated, since Swing
        // refuses a non-opaque background on a decorated window.
        setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever component has focus,
        // including the two text fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Deferred to the event queue so focus and selection are requested after construction. The
        // cashier can then type over the "0,00" at once.
        SwingUtilities.invokeLater(() -> {
            txtValorDescontoValor.grabFocus();
            txtValorDescontoValor.selectAll();
        });
    }

    /**
     * Returns the cached dialog if one is open. After fechar has nulled the field, it builds a new
     * one with both fields reset to "0,00".
     */
    public static FormDescontoTotal getInstancia() {
        if (formDescontoTotal == null) {
            formDescontoTotal = new FormDescontoTotal();
        }
        return formDescontoTotal;
    }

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
        txtValorDescontoValor = new JFormattedTextField();
        panelCodigo1 = new EPanelShadow();
        txtValorDescontoPorcentagem = new JFormattedTextField();
        lbMensagem2 = new JLabel();
        rodape = new PanelRound();
        btAbandonar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMinimumSize(new Dimension(351, 318));
        // Modal, so a setVisible(true) from the caller blocks until the dialog is disposed.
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
        lbMensagem5.setText("VALOR DE DESCONTO");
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
        panelLancamento.setLayout(new AbsoluteLayout());

        lbMensagem1.setBackground(new Color(255, 255, 255));
        lbMensagem1.setFont(new Font("Segoe UI Semibold", 0, 18));
        lbMensagem1.setForeground(new Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem1.setText("Desconto R$");
        panelLancamento.add(lbMensagem1, new AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new Color(255, 255, 204));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 255, 204));
        panelCodigo.setLayout(new BorderLayout());

        txtValorDescontoValor.setBackground(new Color(255, 255, 204));
        txtValorDescontoValor.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoValor.setForeground(new Color(0, 0, 0));
        txtValorDescontoValor.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorDescontoValor.setText("0,00");
        txtValorDescontoValor.setFont(new Font("Segoe UI Semibold", 0, 36));
        txtValorDescontoValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorDescontoValorActionPerformed(evt);
            }
        });
        txtValorDescontoValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoValorKeyPressed(evt);
            }
        });
        panelCodigo.add(txtValorDescontoValor, BorderLayout.CENTER);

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
        lbMensagem2.setText("Desconto %");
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

    private void txtValorDescontoValorKeyPressed(KeyEvent evt) {
        // Enter is the only trigger for applying the amount; the field's action listener does
        // nothing.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarDesconto();
        }
    }

    private void txtValorDescontoValorActionPerformed(ActionEvent evt) {
    }

    private void txtValorDescontoPorcentagemActionPerformed(ActionEvent evt) {
    }

    private void txtValorDescontoPorcentagemKeyPressed(KeyEvent evt) {
        // Enter in the percentage field converts the percentage and then runs the amount path.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarDescontoPorcentagem();
        }
    }

    private void btAbandonarActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btFechar2ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Centres, makes modal and shows another dialog. Since it is modal, this call returns only
     * after that dialog is hidden or disposed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Besides disposing, it forgets the singleton and the sale. A later getInstancia therefore
     * starts from scratch, and informarVenda must be called again.
     */
    public void fechar() {
        janela = null;
        formDescontoTotal = null;
        vendaFechamento = null;
        dispose();
    }

    /**
     * The amount must be at least zero and strictly below the sale total. compareTo ignores scale,
     * so with a total of 100.00 both "100" and "100,00" are refused, while 99,99 is accepted. A
     * negative amount matches neither branch, so nothing happens and the dialog stays open. Zero
     * is accepted.
     */
    private void aplicarDesconto() {
        try {
            BigDecimal valor = new BigDecimal(retornaValorCampo(txtValorDescontoValor));
            if (valor.compareTo(vendaFechamento.getValorTotal()) >= 0) {
                MensagemUtil.mensagemGrande("Desconto maior ou igual ao valor total da venda");
            } else if (valor.compareTo(BigDecimal.ZERO) >= 0) {
                // Runs before the processor, and the dialog closes only after both calls return.
                // If either call throws anything other than NumberFormatException, the exception
                // propagates and the dialog stays open.
                tela.removeDescontos();
                ProcessadorDeDesconto.aplicarDesconto(vendaFechamento, valor, tela);
                fechar();
            }
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorDescontoValor.grabFocus();
            txtValorDescontoValor.selectAll();
        }
    }

    /**
     * Parses the percentage first and stops with a message if it is not a number. It then derives
     * the amount from the sale total and hands it to aplicarDesconto through the amount field's
     * text.
     */
    private void aplicarDescontoPorcentagem() {
        BigDecimal porcentagem;
        try {
            porcentagem = new BigDecimal(retornaValorCampo(txtValorDescontoPorcentagem));
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorDescontoPorcentagem.grabFocus();
            txtValorDescontoPorcentagem.selectAll();
            return;
        }

        // The product's scale is the sum of the two scales, and divide with only a RoundingMode
        // keeps that scale while truncating. For example, 150.55 × 12.50 = 1881.8750, divided by
        // 100 gives 18.8187.
        BigDecimal valor = vendaFechamento.getValorTotal()
                .multiply(porcentagem)
                .divide(BigDecimal.valueOf(100), RoundingMode.DOWN);

        // The amount goes through the text field, so what aplicarDesconto applies is whatever it
        // parses back from the formatted text.
        txtValorDescontoValor.setText(CampoUtil.DF2Extado(valor));
        aplicarDesconto();

        // Focus returns here so the cashier can correct the percentage when the discount was
        // refused and the dialog is still open.
        txtValorDescontoPorcentagem.grabFocus();
        txtValorDescontoPorcentagem.selectAll();
    }

    /**
     * Turns the field's Brazilian-style text into a form BigDecimal accepts. Text without a comma
     * is kept as typed, so "12.5" stays 12.5, and an empty field reads as "0.0".
     */
    public String retornaValorCampo(JFormattedTextField text) {
        if (text.getText().length() > 0) {
            // With a decimal comma, dots are thousands separators: "1.234,56" reads 1234.56.
            String valor = text.getText().trim();
            return valor.contains(",") ? valor.replace(".", "").replace(",", ".") : valor;
        } else {
            return "0.0";
        }
    }
}
