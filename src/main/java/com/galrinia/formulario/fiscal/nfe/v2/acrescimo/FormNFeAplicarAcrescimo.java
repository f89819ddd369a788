/*
 * Collects one currency amount and hands it to an EmissaoNFe screen through aplicarAcrescimo. A
 * caller gets the shared dialog from getInstancia, registers the target screen with
 * informarJanela, then shows it. Pressing Enter in the amount field, or clicking the rateio
 * button, parses the text, calls the screen and closes the dialog. Every close path (Escape,
 * window close, the X icon, the link button and a successful apply) clears the static instance and
 * disposes the window. The next getInstancia therefore builds a fresh dialog, with an empty field
 * and no screen registered.
 */
package com.galrinia.formulario.fiscal.nfe.v2.acrescimo;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Undecorated dialog built from rounded panels: a yellow title bar with a close icon, a white
 * centre holding the amount field, and a footer with the two action buttons.
 */
public class FormNFeAplicarAcrescimo extends JDialog {
    
    private NFeDet nfeDet;
    
    /**
     * Screen that receives the amount. It is null until informarJanela is called, and aplicar
     * dereferences it, so it must be set before the user can apply.
     */
    private EmissaoNFe tela;
    
    private JDialog janela;
    
    /**
     * Lazily created shared instance. It is reset to null on every close, so getInstancia never
     * returns a window that has already been disposed.
     */
    private static FormNFeAplicarAcrescimo formNFeAplicarAcrescimo;
    
    private BotaoLink botaoLink1;
    
    private JButton btFechar;
    
    private SJButtonFlat btSim2;
    
    private JPanel centro;
    
    private JLabel jLabel101;
    
    private JLabel jLabel7;
    
    private EPanelShadow panelCodigo184;
    
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    
    private PanelRound rodape;
    
    private PanelRound titulo;
    
    /**
     * Amount input. Its text is the only data aplicar reads.
     */
    private ETextField txtValorDesconto;
    
    public FormNFeAplicarAcrescimo() {
        
        // Components must exist first, because the field setup and the root-pane bindings below
        // use objects created here.
        initComponents();
        
        txtValorDesconto.somenteMoeda();
        
        // A zero-alpha background on an undecorated window makes it per-pixel translucent, so the
        // area outside the rounded title and footer corners shows through.
        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // The binding uses WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever child has
        // focus, including the amount field.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Same teardown as fechar: the static reference is dropped before dispose so that
                // getInstancia creates a new dialog next time.
                formNFeAplicarAcrescimo = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Handles a system close request. DISPOSE_ON_CLOSE alone would dispose the window but
        // leave the static field pointing at it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                formNFeAplicarAcrescimo = null;
                janela = null;
                dispose();
            }
        });
    }
    
    /**
     * Returns the live dialog or builds one. Because every close path nulls the field, a call made
     * after closing yields a new window with a blank field, and informarJanela has to be called
     * again.
     */
    public static FormNFeAplicarAcrescimo getInstancia() {
        if (formNFeAplicarAcrescimo == null) {
            formNFeAplicarAcrescimo = new FormNFeAplicarAcrescimo();
        }
        return formNFeAplicarAcrescimo;
    }
    
    private void initComponents() {
        
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelCodigo184 = new EPanelShadow();
        jLabel101 = new JLabel();
        txtValorDesconto = new ETextField();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btSim2 = new SJButtonFlat();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // A minimum width of 442 keeps both footer buttons on one row: 15 + 150 + 15 + 160 + 15 =
        // 355 pixels of FlowLayout width.
        setMinimumSize(new Dimension(442, 254));
        setUndecorated(true);
        
        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());
        
        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        // The 20-pixel rounding on the top corners here matches the bottom corners of rodape, so
        // the two panels frame one rounded card.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());
        
        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("APLICAÇÃO DE ACRÉSCIMO");
        titulo.add(jLabel7, BorderLayout.CENTER);
        
        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);
        
        principal.add(titulo, BorderLayout.NORTH);
        
        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new BorderLayout());
        
        panelCodigo184.setBackground(new Color(255, 255, 204));
        panelCodigo184.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo184.setForeground(new Color(255, 255, 204));
        panelCodigo184.setLayout(new BorderLayout());
        
        jLabel101.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel101.setForeground(new Color(102, 102, 102));
        jLabel101.setText("Valor do Desconto R$");
        panelCodigo184.add(jLabel101, BorderLayout.NORTH);
        
        txtValorDesconto.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtValorDesconto.setFont(new Font("Segoe UI Semibold", 0, 36));
        txtValorDesconto.setOpaque(false);
        // keyPressed receives every key, and the handler itself filters for Enter, so ordinary
        // typing is left to the field.
        txtValorDesconto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoKeyPressed(evt);
            }
        });
        panelCodigo184.add(txtValorDesconto, BorderLayout.CENTER);
        
        centro.add(panelCodigo184, BorderLayout.CENTER);
        
        principal.add(centro, BorderLayout.CENTER);
        
        rodape.setBackground(new Color(255, 255, 255));
        // A height of 75 fits the 60-pixel buttons plus the 5-pixel vertical gap above and below
        // them (70 in total).
        rodape.setPreferredSize(new Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
        
        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16));
        botaoLink1.setPreferredSize(new Dimension(150, 60));
        botaoLink1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);
        
        btSim2.setBackground(new Color(255, 204, 0));
        btSim2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setText("Ratear acréscimos");
        btSim2.setFont(new Font("Segoe UI Semibold", 0, 16));
        btSim2.setPreferredSize(new Dimension(160, 60));
        btSim2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);
        
        principal.add(rodape, BorderLayout.SOUTH);
        
        getContentPane().add(principal, BorderLayout.CENTER);
        
        pack();
    }
    
    private void txtValorDescontoKeyPressed(KeyEvent evt) {
        // Pressing Enter in the field applies the amount
        // just like the button does.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicar();
        }
    }
    
    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fechar();
    }
    
    private void btSim2ActionPerformed(ActionEvent evt) {
        aplicar();
    }
    
    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }
    
    /**
     * Parses, hands over, then closes. fechar runs only after aplicarAcrescimo returns, so if that
     * call throws, the dialog stays open with the entered text intact.
     */
    private void aplicar() {
        
        // The text is trimmed so surrounding spaces never reach CampoUtil.DF2Extado, which turns
        // it into the BigDecimal passed to the screen.
        final BigDecimal valor = CampoUtil.DF2Extado(txtValorDesconto.getText().trim());
        
        tela.aplicarAcrescimo(valor);
        
        fechar();
        
    }
    
    /**
     * Public so that callers can close the dialog too. Both references are cleared before dispose,
     * so the singleton is rebuilt on its next use.
     */
    public void fechar() {
        janela = null;
        formNFeAplicarAcrescimo = null;
        dispose();
    }
    
    /**
     * Call this after getInstancia and before the user applies. A rebuilt instance starts without
     * a screen, and aplicar would fail on the null reference.
     */
    public void informarJanela(final EmissaoNFe tela) {
        this.tela = tela;
    }
}
