/*
 * Builds a fixed 630x306 undecorated dialog with a transparent window background, a yellow title
 * bar, a text area and a footer with two link buttons. "Fechar janela", Escape and the
 * window-closing event all discard the dialog. "Confirmar cancelamento" runs validarCancelamento,
 * which closes only when the trimmed text has at least 15 characters. Every close path sets the
 * static instance to null before disposing, so getInstancia builds a new dialog afterwards.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog with rounded, shadowed panels that asks for a cancellation justification.
 * Confirming only checks the length and closes. One shared instance lives in formJustificativaCancelamentoVenda.
 */
public class FormJustificativaCancelamentoVenda extends JDialog {

    private JDialog janela;
    /**
     * Shared instance, created by getInstancia and set back to null by every close path.
     */
    private static FormJustificativaCancelamentoVenda formJustificativaCancelamentoVenda;

    public FormJustificativaCancelamentoVenda() {
        // Order matters. initComponents makes the window undecorated, and giving a decorated
        // dialog a background with alpha 0 throws IllegalComponentStateException. The transparent
        // background lets the rounded panels show their corners.
        initComponents();
        setBackground(new Color(0, 0, 0, 0));
        
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog while the text area has focus.
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action acao = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formJustificativaCancelamentoVenda = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(esc, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", acao);
        // Clears the static field on a close request, so getInstancia does not return a disposed
        // dialog.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formJustificativaCancelamentoVenda = null;
                janela = null;
                dispose();
            }
        });
        
    }

    /**
     * Builds the dialog lazily on the first call, or after a close has reset the field.
     */
    public static FormJustificativaCancelamentoVenda getInstancia() {
        if (formJustificativaCancelamentoVenda == null) {
            formJustificativaCancelamentoVenda = new FormJustificativaCancelamentoVenda();
        }
        return formJustificativaCancelamentoVenda;
    }

    private void initComponents() {

        principal1 = new EPanelShadow();
        titulo1 = new PanelRound();
        lbMensagem5 = new JLabel();
        centro1 = new JPanel();
        panelLancamento = new JPanel();
        panelCodigo = new EPanelShadow();
        jScrollPane2 = new JScrollPane();
        txtTexto = new JTextArea();
        rodape1 = new PanelRound();
        rodape2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new BotaoLink();
        botaoLink3 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Never shown because the dialog is undecorated.
        setTitle("LISTA DE CEST");
        // Minimum, maximum and preferred size are all 630x306, so pack below keeps exactly that
        // size.
        setMaximumSize(new Dimension(630, 306));
        setMinimumSize(new Dimension(630, 306));
        setUndecorated(true);
        setPreferredSize(new Dimension(630, 306));

        principal1.setBackground(new Color(204, 204, 204));
        // A 6-pixel empty border puts a margin around the title, centre and footer, leaving a
        // content width of 630 - 12 = 618.
        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new Color(204, 204, 204));
        principal1.setLayout(new BorderLayout());

        titulo1.setBackground(new Color(255, 204, 0));
        // The title's top corners use radius 20, matching the footer's bottom corners.
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setForeground(new Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("Justificativa do cancelamento da venda");
        // In BorderLayout's NORTH slot only the preferred height is honoured, so the title bar is
        // 50 pixels tall and as wide as the panel.
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo1.add(lbMensagem5, BorderLayout.CENTER);

        principal1.add(titulo1, BorderLayout.NORTH);

        centro1.setBackground(new Color(255, 255, 255));
        centro1.setLayout(new BorderLayout());

        panelLancamento.setBackground(new Color(255, 255, 255));
        panelLancamento.setLayout(new AbsoluteLayout());

        panelCodigo.setBackground(new Color(255, 255, 204));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 255, 204));
        panelCodigo.setLayout(new BorderLayout());

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtTexto.setBackground(new Color(255, 255, 204));
        txtTexto.setColumns(20);
        txtTexto.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTexto.setLineWrap(true);
        txtTexto.setRows(5);
        txtTexto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTexto.setDisabledTextColor(new Color(0, 0, 0));
        jScrollPane2.setViewportView(txtTexto);

        panelCodigo.add(jScrollPane2, BorderLayout.CENTER);

        // At x = 10 with width 590, the text panel ends at 600 within the 618-pixel centre,
        // leaving 18 pixels on the right.
        panelLancamento.add(panelCodigo, new AbsoluteConstraints(10, 10, 590, 170));

        centro1.add(panelLancamento, BorderLayout.CENTER);

        principal1.add(centro1, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 102, 102));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new BorderLayout());

        rodape2.setBackground(new Color(255, 255, 255));
        // In the SOUTH slot only this 50-pixel height is honoured, and the width stretches to
        // fill.
        rodape2.setPreferredSize(new Dimension(50, 50));
        rodape2.setRoundBottomLeft(20);
        rodape2.setRoundBottomRight(20);
        // 15 pixels between buttons and 5 above and below.
        rodape2.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setText("Fechar janela");
        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setForeground(new Color(131, 149, 167));
        // Button sizes: 15 + 120 + 15 + 200 + 15 = 365 pixels of centred width. The height is 5 +
        // 40 + 5 = 50, which matches the footer's preferred height.
        botaoLink1.setPreferredSize(new Dimension(120, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape2.add(botaoLink1);

        botaoLink3.setText("Confirmar cancelamento");
        botaoLink3.setBackground(new Color(234, 181, 67));
        botaoLink3.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setForeground(new Color(255, 204, 0));
        botaoLink3.setPreferredSize(new Dimension(200, 40));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape2.add(botaoLink3);

        rodape1.add(rodape2, BorderLayout.SOUTH);

        principal1.add(rodape1, BorderLayout.SOUTH);

        getContentPane().add(principal1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Closes without any check, the same as Escape.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        formJustificativaCancelamentoVenda = null;
        janela = null;
        dispose();
    }                                          

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        validarCancelamento();
    }                                          

    private void validarCancelamento() {
        // Counts characters after trimming. "cliente desistiu" has 16 and passes, while "erro" has
        // 4 and shows the message.
        if (txtTexto.getText().trim().length() >= 15) {
            // A successful confirm only closes the dialog. The typed text is discarded with it.
            formJustificativaCancelamentoVenda = null;
            janela = null;
            dispose();
        } else {
            // Too short: the dialog stays open and the text is kept.
            MensagemUtil.mensagemGrande("Informe a justificativa do cancelamento com no mínimo 15 caracteres");
        }
    }
    private BotaoLink botaoLink1;
    private BotaoLink botaoLink3;
    private JPanel centro1;
    private JScrollPane jScrollPane2;
    /**
     * Public and static, so each new dialog replaces it with its own title label.
     */
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private JPanel panelLancamento;
    private EPanelShadow principal1;
    private PanelRound rodape1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape2;
    private PanelRound titulo1;
    private JTextArea txtTexto;
}
