/*
 * Lets the user print any of up to three correction letters stored in a note's XML record. A
 * caller obtains the shared dialog from getInstancia, passes the note to popularCCe, and then
 * shows the dialog. popularCCe enables only the buttons whose letter XML is not blank. Each button
 * sends the matching XML string to NFeImprimirCCe.imprimir and leaves the dialog open, so several
 * letters can be printed in turn. Every close path goes through fechar, which clears the static
 * instance so that the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.fiscal.nfe.v2.cce;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.NFeImprimirCCe;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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

import org.apache.commons.lang3.StringUtils;

/**
 * Undecorated dialog with a yellow title bar, three green print buttons stacked in the centre, and
 * a footer close link.
 */
public class FormImprimirCCeNFe extends JDialog {
    
    /**
     * Note whose XML holds the letters. popularCCe sets it and every print handler reads it, so
     * popularCCe must run before any button is pressed.
     */
    private NFe nota;
    
    private JDialog janela;
    
    /**
     * Shared instance, created lazily by getInstancia and set back to null by fechar.
     */
    private static FormImprimirCCeNFe formulario;
    
    private BotaoLink botaoLink1;
    
    private SJButtonFlat btCCe01;
    
    private SJButtonFlat btCCe02;
    
    private SJButtonFlat btCCe03;
    
    private JButton btFechar;
    
    private JPanel centro;
    
    private JLabel jLabel7;
    
    private EPanelShadow principal;
    
    private PanelRound rodape;
    
    private PanelRound titulo;
    
    public FormImprimirCCeNFe() {
        
        initComponents();
        
        // A zero-alpha background on the undecorated window makes it per-pixel translucent, so
        // only the rounded panels paint.
        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // The binding uses WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog from any focused
        // child. It delegates to fechar, so it matches the other close paths.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Routes a system close through fechar. DISPOSE_ON_CLOSE alone would leave the static
        // field pointing at a disposed window.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                fechar();
            }
        });
        
    }
    
    /**
     * Returns the live dialog or builds one. After fechar the field is null, so the next call
     * creates a window with no note set.
     */
    public static FormImprimirCCeNFe getInstancia() {
        if (formulario == null) {
            formulario = new FormImprimirCCeNFe();
        }
        return formulario;
    }
    
    private void initComponents() {
        
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        btCCe01 = new SJButtonFlat();
        btCCe02 = new SJButtonFlat();
        btCCe03 = new SJButtonFlat();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Minimum, maximum and preferred sizes are all 534 x 355, so pack() below settles on
        // exactly that size.
        setMaximumSize(new Dimension(534, 355));
        setMinimumSize(new Dimension(534, 355));
        setUndecorated(true);
        setPreferredSize(new Dimension(534, 355));
        
        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());
        
        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());
        
        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 24));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("IMPRIMIR CARTA DE CORREÇÃO");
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
        
        // The centre is about 522 pixels wide (534 minus the 6-pixel border on each side). Two
        // 400-pixel buttons with 20-pixel gaps would need 20 + 400 + 20 + 400 + 20 = 860, so each
        // button wraps onto its own row. Baseline alignment keeps the button labels level within
        // each row.
        final FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER, 20, 20);
        flowLayout1.setAlignOnBaseline(true);
        centro.setLayout(flowLayout1);
        
        // All three print buttons share the same colours, font and 400 x 60 size; they differ only
        // in label and handler.
        btCCe01.setBackground(new Color(0, 148, 50));
        btCCe01.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCCe01.setForeground(new Color(255, 255, 255));
        btCCe01.setText("CORREÇÃO 01");
        btCCe01.setFont(new Font("Segoe UI Semibold", 0, 18));
        btCCe01.setPreferredSize(new Dimension(400, 60));
        btCCe01.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCCe01ActionPerformed(evt);
            }
        });
        centro.add(btCCe01);
        
        btCCe02.setBackground(new Color(0, 148, 50));
        btCCe02.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCCe02.setForeground(new Color(255, 255, 255));
        btCCe02.setText("CORREÇÃO 02");
        btCCe02.setFont(new Font("Segoe UI Semibold", 0, 18));
        btCCe02.setPreferredSize(new Dimension(400, 60));
        btCCe02.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCCe02ActionPerformed(evt);
            }
        });
        centro.add(btCCe02);
        
        btCCe03.setBackground(new Color(0, 148, 50));
        btCCe03.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCCe03.setForeground(new Color(255, 255, 255));
        btCCe03.setText("CORREÇÃO 03");
        btCCe03.setFont(new Font("Segoe UI Semibold", 0, 18));
        btCCe03.setPreferredSize(new Dimension(400, 60));
        btCCe03.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCCe03ActionPerformed(evt);
            }
        });
        centro.add(btCCe03);
        
        principal.add(centro, BorderLayout.CENTER);
        
        // rodape's 20-pixel bottom rounding pairs with the title's top rounding, so the card looks
        // like one rounded shape.
        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
        
        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new Dimension(200, 40));
        botaoLink1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);
        
        principal.add(rodape, BorderLayout.SOUTH);
        
        getContentPane().add(principal, BorderLayout.CENTER);
        
        pack();
    }
    
    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fechar();
    }
    
    /**
     * Prints the first letter. The handler reads the note's XML each time it runs, so it prints
     * whatever the note holds at the moment of the click.
     */
    private void btCCe01ActionPerformed(ActionEvent evt) {
        NFeImprimirCCe.imprimir(nota.getXml().getXmlCartaCorrecao1());
    }
    
    /**
     * Same flow as the first button, using the second letter's XML.
     */
    private void btCCe02ActionPerformed(ActionEvent evt) {
        NFeImprimirCCe.imprimir(nota.getXml().getXmlCartaCorrecao2());
    }

    /**
     * Same flow as the first button, using the third letter's XML.
     */
    private void btCCe03ActionPerformed(ActionEvent evt) {
        NFeImprimirCCe.imprimir(nota.getXml().getXmlCartaCorrecao3());
    }
        
    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }
    
    /**
     * Stores the note and then decides which buttons to enable. All three buttons are disabled
     * first, so an open instance reused for another note never keeps a button enabled from the
     * previous one.
     */
    public void popularCCe(final NFe nota) {
        
        this.nota = nota;
                
        btCCe01.setEnabled(false);
        btCCe02.setEnabled(false);
        btCCe03.setEnabled(false);
        
        // A note with no XML record leaves all three buttons disabled. nota itself must not be
        // null, because getXml is called on it.
        if (nota.getXml() != null) {
            
            // isNotBlank treats null, empty and whitespace-only strings as absent. For example,
            // letters 1 and 3 with content and letter 2 null enable only CORREÇÃO 01 and CORREÇÃO
            // 03.
            if (StringUtils.isNotBlank(nota.getXml().getXmlCartaCorrecao1())) {
                btCCe01.setEnabled(true);
            }
            
            if (StringUtils.isNotBlank(nota.getXml().getXmlCartaCorrecao2())) {
                btCCe02.setEnabled(true);
            }
            
            if (StringUtils.isNotBlank(nota.getXml().getXmlCartaCorrecao3())) {
                btCCe03.setEnabled(true);
            }
            
        } else {
            btCCe01.setEnabled(false);
            btCCe02.setEnabled(false);
            btCCe03.setEnabled(false);
        }
        
    }
    
    /**
     * Clears the static instance before dispose, so getInstancia never returns a disposed window
     * and a reopened dialog needs popularCCe again.
     */
    public void fechar() {
        formulario = null;
        janela = null;
        dispose();
    }
    
}
