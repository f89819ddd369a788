/*
 * Builds a modal table-joining dialog. The constructor lays out the components, hooks an on-screen
 * keyboard to txtMesaUniao and binds Escape to a close action. Three routes lead to unir: Enter in
 * txtMesaUniao, the UNIR button and the keyboard's callback. unir hands both trimmed field texts
 * to VendaUnirVendaMesaGourmet.setar and then closes through fecharFormulario. The two text fields
 * are static and are replaced on every construction, and the static singleton reference is cleared
 * by Escape, CANCELAR and unir, so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.venda.VendaUnirVendaMesaGourmet;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modal, undecorated dialog that joins the read-only current table or tab with the one typed in
 * txtMesaUniao. Get it through getInstancia so only one copy is open at a time. Every close path
 * must clear formUnirMesaGourmet, or getInstancia will hand back a disposed dialog.
 */
public class FormUnirMesaGourmet extends javax.swing.JDialog {

    public Venda venda;
    private JDialog janela;
    /**
     * Holds the single open dialog. getInstancia reads it, and the Escape action, fecharFormulario
     * and therefore unir set it back to null.
     */
    private static FormUnirMesaGourmet formUnirMesaGourmet;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private SJButtonFlat btTeclado;
    private JPanel centro;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow panelQuantidadeLancada2;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Static, so other classes can read or set it without holding the dialog. initComponents
     * assigns a new field on each construction, so it always refers to the most recently built
     * dialog.
     */
    public static JTextField txtMesaAtual;
    /**
     * Static like txtMesaAtual and replaced on each construction. Its trimmed text is the second
     * argument unir passes to setar.
     */
    public static JTextField txtMesaUniao;

    public FormUnirMesaGourmet() {
        initComponents();

        // Must run after initComponents, because txtMesaUniao and btTeclado are only created there
        // and would still be null before it. The lambda calls unir, so the keyboard uses the same
        // join path as Enter and the UNIR button.
        SJTecladoVirtual.build(new JFrame(), txtMesaUniao, 1, btTeclado, true, () -> {
            unir();
        });

        // The fully transparent window background, together with setUndecorated(true), keeps a
        // rectangular frame from showing around the rounded title and footer panels.
        this.setBackground(new Color(0, 0, 0, 0));
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke
                = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Does the same three steps as fecharFormulario: clear janela, clear the singleton,
        // dispose.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formUnirMesaGourmet = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever child has focus, including
        // txtMesaUniao while the user is typing.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Creates a dialog only when the static reference is null. After any clearing close, the next
     * call rebuilds it, with txtMesaAtual showing "001" and txtMesaUniao showing "002" until they
     * are changed.
     */
    public static FormUnirMesaGourmet getInstancia() {
        if (formUnirMesaGourmet == null) {
            formUnirMesaGourmet = new FormUnirMesaGourmet();
        }
        return formUnirMesaGourmet;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel4 = new JLabel();
        centro = new JPanel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        panelQuantidadeLancada1 = new EPanelShadow();
        txtMesaAtual = new JTextField();
        panelQuantidadeLancada2 = new EPanelShadow();
        txtMesaUniao = new JTextField();
        btTeclado = new SJButtonFlat();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Maximum, minimum and preferred sizes are all 502x225, so pack and any resize keep the
        // dialog at exactly that size.
        setMaximumSize(new Dimension(502, 225));
        setMinimumSize(new Dimension(502, 225));
        // Modal, so other windows of the application get no input while this dialog is showing.
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new Dimension(502, 225));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("UNIR COMANDA / MESA");
        titulo.add(jLabel4, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.PAGE_START);

        centro.setBackground(new Color(255, 255, 255));
        // AbsoluteLayout places each child at fixed x, y, width and height. A -1 width or height
        // uses the component's preferred size, as jLabel7 does for both.
        centro.setLayout(new AbsoluteLayout());

        jLabel5.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel5.setText("Mesa atual");
        centro.add(jLabel5, new AbsoluteConstraints(50, 0, 160, -1));

        jLabel6.setFont(new Font("Segoe UI Semibold", 0, 48)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_right_36px.png"))); // NOI18N
        centro.add(jLabel6, new AbsoluteConstraints(220, 30, 40, 60));

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setText("Mesa alterar");
        centro.add(jLabel7, new AbsoluteConstraints(290, 0, -1, -1));

        panelQuantidadeLancada1.setBackground(new Color(255, 255, 255));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(255, 255, 255));
        panelQuantidadeLancada1.setLayout(new BorderLayout());

        // Read-only, so the user only types the table or tab to join into. Its text still reaches
        // setar as the first argument.
        txtMesaAtual.setEditable(false);
        txtMesaAtual.setBackground(new Color(255, 255, 204));
        txtMesaAtual.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtMesaAtual.setForeground(new Color(0, 0, 0));
        txtMesaAtual.setHorizontalAlignment(JTextField.CENTER);
        txtMesaAtual.setText("001");
        txtMesaAtual.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtMesaAtual.setOpaque(false);
        panelQuantidadeLancada1.add(txtMesaAtual, BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, new AbsoluteConstraints(10, 28, 210, 70));

        panelQuantidadeLancada2.setBackground(new Color(255, 255, 255));
        panelQuantidadeLancada2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada2.setForeground(new Color(255, 255, 255));
        panelQuantidadeLancada2.setLayout(new BorderLayout());

        txtMesaUniao.setBackground(new Color(255, 255, 204));
        txtMesaUniao.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtMesaUniao.setForeground(new Color(0, 0, 0));
        txtMesaUniao.setHorizontalAlignment(JTextField.CENTER);
        txtMesaUniao.setText("002");
        txtMesaUniao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtMesaUniao.setOpaque(false);
        // Enter here calls unir directly, so a joined table can be confirmed without touching the
        // buttons.
        txtMesaUniao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMesaUniaoKeyPressed(evt);
            }
        });
        panelQuantidadeLancada2.add(txtMesaUniao, BorderLayout.CENTER);

        btTeclado.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTeclado.setMaximumSize(new Dimension(52, 52));
        btTeclado.setMinimumSize(new Dimension(52, 52));
        btTeclado.setPreferredSize(new Dimension(52, 52));
        btTeclado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoActionPerformed(evt);
            }
        });
        // LINE_END keeps the keyboard button at the right edge of the txtMesaUniao panel, which is
        // the button the keyboard builder above receives.
        panelQuantidadeLancada2.add(btTeclado, BorderLayout.LINE_END);

        centro.add(panelQuantidadeLancada2, new AbsoluteConstraints(260, 28, 220, 70));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(545, 70));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("UNIR");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(160, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("CANCELAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(160, 54));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });

        GroupLayout rodapeLayout = new GroupLayout(rodape);
        rodape.setLayout(rodapeLayout);
        // Horizontally, btSim is pinned at 206 px and followed by a 43 px gap. btNao starts at 217
        // px and takes any extra width up to Short.MAX_VALUE.
        rodapeLayout.setHorizontalGroup(
            rodapeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rodapeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btSim, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
                .addGap(43, 43, 43)
                .addComponent(btNao, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically, both buttons sit 5 px below the top of the footer at their preferred 54 px
        // height.
        rodapeLayout.setVerticalGroup(
            rodapeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rodapeLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(rodapeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btSim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btNao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        principal.add(rodape, BorderLayout.PAGE_END);

        getContentPane().add(principal, BorderLayout.CENTER);

        // pack lays the dialog out at its 502x225 preferred size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtMesaUniaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMesaUniaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            unir();
        }
    }//GEN-LAST:event_txtMesaUniaoKeyPressed

    private void btTecladoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTecladoActionPerformed

    }//GEN-LAST:event_btTecladoActionPerformed

    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        unir();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed
    /**
     * Clears the static reference before dispose so that getInstancia builds a new dialog next
     * time. It is public, so code outside this dialog can close it the same way.
     */
    public void fecharFormulario() {
        this.janela = null;
        FormUnirMesaGourmet.formUnirMesaGourmet = null;
        this.dispose();
    }

    /**
     * Neither field is checked here. If txtMesaUniao holds only spaces, trim turns it into an
     * empty string and that is what setar receives. The dialog closes as soon as setar returns.
     */
    private void unir() {
        VendaUnirVendaMesaGourmet.setar(txtMesaAtual.getText().trim(), txtMesaUniao.getText().trim());
        fecharFormulario();
    }
}
