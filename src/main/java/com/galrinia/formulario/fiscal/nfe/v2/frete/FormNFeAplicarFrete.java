/*
 * Collects one freight amount for an NF-e being issued and passes it to the issuing screen.
 * Callers get the dialog from getInstancia, set the target screen with informarJanela, then show
 * it. Pressing Enter in the amount field or clicking "Ratear frete" runs aplicar, which converts
 * the typed text to a BigDecimal, calls aplicarFrete on that screen and closes the dialog. One
 * instance is kept in a static field, and every close path (Escape, window close, either close
 * button, or a finished apply) clears that field and disposes the dialog, so the next getInstancia
 * call builds a new one with an empty field.
 */
package com.galrinia.formulario.fiscal.nfe.v2.frete;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Undecorated dialog with a fully transparent window background, so the rounded title and footer
 * panels set its visible shape.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FormNFeAplicarFrete extends javax.swing.JDialog {

    private NFeDet nfeDet;
    // Screen that receives the freight amount; it stays null until informarJanela is called, and
    // aplicar uses it without a null check.
    private EmissaoNFe tela;
    // Cleared together with the shared instance on each close path.
    private javax.swing.JDialog janela;

    // Shared instance returned by getInstancia. Setting it back to null on close is what makes a
    // later call create a new dialog rather than return a disposed one.
    private static com.galrinia.formulario.fiscal.nfe.v2.frete.FormNFeAplicarFrete formConfirmaItem;

    public FormNFeAplicarFrete() {
        // The components must be built first, because setUndecorated runs inside initComponents,
        // and a decorated Dialog throws IllegalComponentStateException when given the translucent
        // background below.
        initComponents();
        txtValorDesconto.somenteMoeda();
        // The alpha of 0 makes the window itself invisible, so only the painted panels show.
        setBackground(new Color(0, 0, 0, 0));
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so it fires whichever
        // child has focus, including the amount field.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This action repeats the cleanup that fechar does instead of calling it, so a
                // change to fechar must also be made here and in the window listener.
                formConfirmaItem = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // DISPOSE_ON_CLOSE alone would leave the static instance pointing at a disposed dialog, so
        // this listener clears it when the window is closed from outside.
        WindowListener exitListener = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formConfirmaItem = null;
                janela = null;
                dispose();
            }
        };
        addWindowListener(exitListener);
    }

    // Creates the dialog on first use and returns that same object until a close resets the static
    // field.
    public static FormNFeAplicarFrete getInstancia() {
        if ( formConfirmaItem == null ) {
            formConfirmaItem = new FormNFeAplicarFrete();
        }
        return formConfirmaItem;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo184 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel101 = new javax.swing.JLabel();
        txtValorDesconto = new com.galrinia.formulario.componente.textfield.ETextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new BotaoLink();
        btSim2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMinimumSize(new java.awt.Dimension(442, 254));
        // This must run before pack below, because the decoration flag cannot be changed once the
        // dialog is displayable.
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

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("APLICAÇÃO DE FRETE");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        // Because this button cannot take focus, clicking it leaves keyboard focus in the amount
        // field, where Enter applies the value.
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelCodigo184.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo184.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo184.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo184.setLayout(new java.awt.BorderLayout());

        jLabel101.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel101.setForeground(new java.awt.Color(102, 102, 102));
        jLabel101.setText("Valor do Desconto R$");
        panelCodigo184.add(jLabel101, java.awt.BorderLayout.NORTH);

        txtValorDesconto.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtValorDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtValorDesconto.setOpaque(false);
        // Enter in this field is a shortcut for the apply button; other keys are left to the
        // field.
        txtValorDesconto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDescontoKeyPressed(evt);
            }
        });
        panelCodigo184.add(txtValorDesconto, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo184, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // The two footer buttons sit in a centred row with 15 px between them and a 5 px vertical
        // gap.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim2.setBackground(new java.awt.Color(255, 204, 0));
        btSim2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setText("Ratear frete");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSim2.setPreferredSize(new java.awt.Dimension(150, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to its components' preferred sizes, with the 442x254 minimum set above
        // as the lower bound.
        pack();
    }

    // Only VK_ENTER is acted on; every other key passes through untouched.
    private void txtValorDescontoKeyPressed(java.awt.event.KeyEvent evt) {
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            aplicar();
        }
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btSim2ActionPerformed(java.awt.event.ActionEvent evt) {
        aplicar();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    // Trims the typed text, so "  10 " becomes "10", converts it with CampoUtil.DF2Extado, and
    // hands the BigDecimal to the screen's aplicarFrete before closing. The screen is therefore
    // updated while this dialog still exists. If informarJanela was never called, tela is null and
    // the call throws NullPointerException before fechar runs, so the dialog stays open.
    private void aplicar() {

        BigDecimal valor = CampoUtil.DF2Extado(txtValorDesconto.getText().trim());

        tela.aplicarFrete(valor);
        fechar();
    }

    // Shared close path for both close buttons and aplicar. It clears the static instance and the
    // janela reference, then disposes the dialog, so getInstancia afterwards returns a new dialog.
    public void fechar() {
        janela = null;
        formConfirmaItem = null;
        dispose();
    }

    // Sets the screen that aplicar reports to; it must be called before the user can apply. A
    // second call replaces the earlier target.
    public void informarJanela(EmissaoNFe tela) {
        this.tela = tela;
    }

    // Component fields, all assigned in initComponents before the constructor uses any of them.
    private BotaoLink botaoLink1;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim2;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel101;
    private javax.swing.JLabel jLabel7;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo184;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    // Freight amount input read by aplicar; its text is trimmed before conversion.
    private com.galrinia.formulario.componente.textfield.ETextField txtValorDesconto;
}
