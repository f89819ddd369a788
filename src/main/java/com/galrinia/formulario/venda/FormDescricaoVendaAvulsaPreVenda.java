/*
 * Shows an undecorated dialog where the user types a free-text description for a loose item being
 * entered on the pre-sale screen. A single instance lives in a static field and is obtained
 * through getInstancia. Every close path in this class nulls that field and disposes the window,
 * so the next call builds a fresh dialog with an empty text field. Enter in the field or the
 * CONFIRMAR button copies non-blank text into FormPreVenda.txtDescricao and closes. FECHAR only
 * closes, and ESC resets several FormPreVenda fields before closing.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.IconeSistema;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormDescricaoVendaAvulsaPreVenda extends JDialog {

    private JDialog janela;
    /**
     * Holds the current dialog. It is null until getInstancia first runs and again after any close
     * path, which is what lets the next getInstancia call rebuild the form.
     */
    private static FormDescricaoVendaAvulsaPreVenda formDescricaoVendaAvulsaPreVenda;
    public static Boolean operacao = false;

    public FormDescricaoVendaAvulsaPreVenda() {
        initComponents();
        // A fully transparent window background lets the rounded corners of the title and footer
        // panels show without a rectangle behind them. Swing accepts a translucent background only
        // on an undecorated window, so this must come after initComponents, which calls
        // setUndecorated(true).
        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());

        // Atalho ESC para fechar a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC abandons the whole item entry, not just this dialog. It resets the pre-sale fields
        // to their defaults: the title text, an empty code, quantity "1", price and discount "0.0".
        // CONFIRMAR and FECHAR leave those fields untouched.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPreVenda.getInstancia().txtDescricaoVenda.setText("LANÇAMENTO DE PRODUTOS - PRÉ-VENDA");
                FormPreVenda.getInstancia().txtCodigo.setText("");
                FormPreVenda.getInstancia().txtQuantidade.setText("1");
                FormPreVenda.txtPreco.setText("0.0");
                FormPreVenda.txtDesconto.setText("0.0");

                // Clearing the static field here as well keeps ESC consistent with the other close
                // paths, so getInstancia builds a new dialog next time.
                janela = null;
                formDescricaoVendaAvulsaPreVenda = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Puts the caret in the description field so typing and Enter go straight there without a
        // click.
        txtValor.grabFocus();
        txtValor.selectAll();
    }

    /**
     * Builds the dialog lazily. It is called again after a close because the close paths reset
     * formDescricaoVendaAvulsaPreVenda.
     */
    public static FormDescricaoVendaAvulsaPreVenda getInstancia() {
        if (formDescricaoVendaAvulsaPreVenda == null)
            formDescricaoVendaAvulsaPreVenda = new FormDescricaoVendaAvulsaPreVenda();
        return formDescricaoVendaAvulsaPreVenda;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        txtValor = new JTextField();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred sizes are all pinned to 1079 by 201, so the pack call at
        // the end keeps exactly that size instead of fitting it to the content.
        setMaximumSize(new java.awt.Dimension(1079, 201));
        setMinimumSize(new java.awt.Dimension(1079, 201));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1079, 201));
        setSize(new java.awt.Dimension(1079, 201));

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("VENDA AVULSA - DESCRIÇÃO DO ITEM");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        txtValor.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Only a pressed Enter key submits; every other key is left to the text field's normal
        // editing.
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelQuantidadeLancada1.add(txtValor, java.awt.BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath while the dialog is built; if the resource is
        // absent getResource yields null and the ImageIcon constructor throws, so the dialog
        // cannot be created.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("CONFIRMAR");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 18));
        btSim.setPreferredSize(new Dimension(175, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("FECHAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 18));
        btNao.setPreferredSize(new Dimension(175, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processar();
        }
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        processar();
    }

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Shared by CONFIRMAR, Enter and FECHAR. Nulling the static field makes the next getInstancia
     * build a new dialog, so text typed here never carries over to the next opening.
     */
    private void fecharFormulario() {
        janela = null;
        formDescricaoVendaAvulsaPreVenda = null;
        dispose();
    }

    private void processar() {
        // Whitespace-only input is ignored and the pre-sale description keeps its previous value.
        // The check trims but the copy does not, so "  cafe " is stored with its spaces while "
        // " changes nothing. Either way the dialog closes.
        if (txtValor.getText().trim().length() > 0) {
            FormPreVenda.txtDescricao.setText(txtValor.getText());
        }
        fecharFormulario();
    }

    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * Public, so other classes can read or set the typed text directly while the dialog exists.
     */
    public javax.swing.JTextField txtValor;
}
