/*
 * Shows the barcode of a ContaPagar in a read-only field, for viewing only. Callers get the dialog
 * from getInstancia, pass the account to informarCodigo and then show it. Escape, the
 * window-closing event and the "Fechar janela" link all end in fecharForm.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.ContaPagar;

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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Undecorated, fixed-size dialog that shows a payable account's barcode read-only. One instance is
 * cached in formExibirCodigoDeBarra. Every close path runs fecharForm, which clears the cache so the
 * next getInstancia builds a new dialog.
 */
public class FormExibirCodigoDeBarra extends JDialog {

    private JDialog janela;
    /**
     * Cached dialog handed out by getInstancia. fecharForm is the only place that sets it back to
     * null.
     */
    private static FormExibirCodigoDeBarra formExibirCodigoDeBarra;
    private BotaoLink botaoLink4;
    private JPanel centro;
    private JLabel jLabel107;
    private JLabel jLabel7;
    private EPanelShadow panelCodigo191;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private ETextField txtCodigo;

    public FormExibirCodigoDeBarra() {
        initComponents();
        // A fully transparent background keeps the rounded corners of titulo and rodape visible
        // around the undecorated window.
        setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        // Bound at WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog even while the read-only
        // code field has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // A close requested through the window system also goes through fecharForm. Without it,
        // the cache would keep pointing at a disposed dialog.
        addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				fecharForm();
			}
		});
    }

    /**
     * Returns the cached dialog, or a new one after a close. Any code set through informarCodigo
     * on an earlier instance is not carried over.
     */
    public static FormExibirCodigoDeBarra getInstancia(){
        if(formExibirCodigoDeBarra==null){
        	formExibirCodigoDeBarra = new FormExibirCodigoDeBarra();
        }
        return formExibirCodigoDeBarra;
    }
    
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        centro = new JPanel();
        panelCodigo191 = new EPanelShadow();
        jLabel107 = new JLabel();
        txtCodigo = new ETextField();
        rodape = new PanelRound();
        botaoLink4 = new BotaoLink();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        // Minimum, maximum and preferred size are all 911 by 250, so pack() settles on exactly
        // that size.
        setMaximumSize(new Dimension(911, 250));
        setMinimumSize(new Dimension(911, 250));
        setUndecorated(true);
        setPreferredSize(new Dimension(911, 250));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setForeground(new Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("CÓDIGO DE BARRAS DO DOCUMENTO");
        titulo.add(jLabel7, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new BorderLayout());

        panelCodigo191.setBackground(new Color(255, 255, 204));
        panelCodigo191.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new Color(255, 255, 204));
        panelCodigo191.setLayout(new BorderLayout());

        jLabel107.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel107.setForeground(new Color(102, 102, 102));
        jLabel107.setText("Código");
        panelCodigo191.add(jLabel107, BorderLayout.NORTH);

        // Not editable but still selectable, so informarCodigo can highlight the whole code.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtCodigo.setOpaque(false);
        panelCodigo191.add(txtCodigo, BorderLayout.CENTER);

        centro.add(panelCodigo191, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centers the close link with 15-pixel horizontal and 5-pixel vertical gaps inside the
        // 75-pixel-high footer.
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink4.setBackground(new Color(204, 204, 204));
        botaoLink4.setForeground(new Color(245, 59, 87));
        botaoLink4.setText("Fechar janela");
        botaoLink4.setFont(new Font("Segoe UI Semibold", 0, 16));
        botaoLink4.setPreferredSize(new Dimension(120, 30));
        botaoLink4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }


    private void botaoLink4ActionPerformed(ActionEvent evt) {
    	fecharForm();
    }

   
    /**
     * Clears the cache before dispose, so any later getInstancia call returns a new dialog instead
     * of this disposed one.
     */
    private void fecharForm() {
        janela = null;
        formExibirCodigoDeBarra = null;
        dispose();
    }
    
    /**
     * Needs a non-null account. It should be called on the instance from getInstancia before
     * showing it. The whole code is selected and the field focused, so the highlight is visible as
     * soon as the dialog appears.
     */
    public void informarCodigo(ContaPagar conta){
    	txtCodigo.setText(conta.getCodigoBarras());
    	txtCodigo.selectAll();
    	txtCodigo.grabFocus();
    }

}
