/*
 * A borderless Swing dialog for recording a till sangria: the user picks a cost object, edits a
 * description and types an amount, then confirms. Confirming works from the CONFIRMAR button, F5,
 * Enter in the value field or the value field's virtual keyboard callback, and all four run
 * realizaSangria. That method parses the amount and passes it to CaixaRealizarSangria.sangria with
 * the upper-cased description and the caixa field. One dialog is shared through a static field
 * handed out by getInstancia. Escape, Cancel and a successful confirmation each clear that field
 * before disposing, so the next getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSangria;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRegistraSangriaFormal extends JDialog {

    /**
     * Till the sangria is charged to. The constructor fills it from FormPrincipal.CAIXA only when
     * getVendaPdvGourmet() is true; otherwise it keeps whatever a caller assigns to this public
     * field, or null.
     */
    public Caixa caixa;
    private JDialog janela;
    /**
     * Shared dialog handed out by getInstancia; set back to null whenever the dialog closes
     * through Escape, Cancel or a successful sangria.
     */
    private static FormRegistraSangriaFormal formRegistraSangria;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private SJButtonFlat btTecladoDescricao;
    private SJButtonFlat btTecladoValor;
    private JPanel centro;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JTextField txtDescricao;
    private UJComboBox txtObjetoCusto;
    private ETextField txtValor;

    /**
     * initComponents must run first, because every later line uses the fields it creates and it
     * makes the window undecorated. The translucent background set next is only accepted on an
     * undecorated dialog.
     */
    public FormRegistraSangriaFormal() {
        initComponents();
        setBackground(new Color(0, 0, 0, 0));
        txtValor.somenteMoeda();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
            caixa = FormPrincipal.CAIXA;
        }
        // The last argument of each build call is a callback. For the description keyboard it
        // moves focus to the value and selects its text, so typing replaces it; for the value
        // keyboard it runs realizaSangria directly.
        SJTecladoAbntVirtual.build(new JFrame(), txtDescricao, 1, btTecladoDescricao, true, () -> {
            txtValor.grabFocus();
            txtValor.selectAll();
        });
        SJTecladoVirtual.build(new JFrame(), txtValor, 1, btTecladoValor, true, () -> realizaSangria());
        setIconImage(new IconeSistema().iconeDoSistema());
        //PARA FECHA FORM COM ESC 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the shared instance before disposing, so getInstancia cannot return this closed
        // dialog again.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formRegistraSangria = null;
                janela = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child field holds the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().
                getActionMap().put("ESCAPE", escapeAction);
        // F5 confirms through the same realizaSangria path as the CONFIRMAR button.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                realizaSangria();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        // buscarObjetosCusto gives focus to the description, and the two lines after it move focus
        // on to the value, so the value field is the one left focused with its text selected.
        buscarObjetosCusto();
        txtValor.grabFocus();
        txtValor.selectAll();
    }

    /**
     * Builds the dialog when none is held, either on first use or after a close cleared the field.
     * Until then every caller gets the same dialog with whatever the user has already typed into
     * it.
     */
    public static FormRegistraSangriaFormal getInstancia() {
        if (formRegistraSangria == null) {
            formRegistraSangria = new FormRegistraSangriaFormal();
        }
        return formRegistraSangria;
    }

    /**
     * Builds the whole widget tree: a rounded title strip at the top, absolutely positioned fields
     * in the middle and the two action buttons in a rounded footer. Key and action listeners only
     * forward to the handler methods below.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel3 = new JLabel();
        centro = new JPanel();
        jPanel1 = new JPanel();
        jLabel6 = new JLabel();
        txtDescricao = new JTextField();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        txtObjetoCusto = new UJComboBox();
        btTecladoValor = new SJButtonFlat();
        btTecladoDescricao = new SJButtonFlat();
        txtValor = new ETextField();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registro de sangria");
        setMinimumSize(new Dimension(560, 313));
        // Must be set before the dialog becomes displayable; the constructor's translucent
        // background depends on it.
        setUndecorated(true);

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("SANGRIA DE CAIXA");
        titulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        // Fixed coordinates: the cost object row sits at y 20, the description at y 80 and the
        // value at y 150, with the keyboard buttons at x 470 beside the last two. Resizing the
        // dialog does not reflow these rows.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel6.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setText("Objeto de Custo");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 230, 20));

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        // Prefilled text means confirming without typing still sends a non-empty description.
        txtDescricao.setText("SANGRIA DE CAIXA");
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 450, 40));

        jLabel4.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText(" Valor da sangria");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 230, 30));

        jLabel7.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setText(" Descrição / identificação");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 230, 20));

        txtObjetoCusto.setBackground(new Color(255, 255, 204));
        txtObjetoCusto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtObjetoCusto.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtObjetoCusto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtObjetoCustoKeyPressed(evt);
            }
        });
        jPanel1.add(txtObjetoCusto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 520, 40));

        btTecladoValor.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoValor.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png")));
        btTecladoValor.setMaximumSize(new Dimension(52, 52));
        btTecladoValor.setMinimumSize(new Dimension(52, 52));
        btTecladoValor.setPreferredSize(new Dimension(52, 52));
        btTecladoValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoValorActionPerformed(evt);
            }
        });
        jPanel1.add(btTecladoValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 150, 70, 40));

        btTecladoDescricao.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoDescricao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png")));
        btTecladoDescricao.setMaximumSize(new Dimension(52, 52));
        btTecladoDescricao.setMinimumSize(new Dimension(52, 52));
        btTecladoDescricao.setPreferredSize(new Dimension(52, 52));
        btTecladoDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoDescricaoActionPerformed(evt);
            }
        });
        jPanel1.add(btTecladoDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 80, 70, 40));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Starting text uses a comma as decimal separator. realizaSangria hands the trimmed text
        // to CampoUtil for parsing and goes on only when the result is above zero.
        txtValor.setText("0,00");
        txtValor.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jPanel1.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 450, 40));

        centro.add(jPanel1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(51, 51, 51));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setText(" CONFIRMAR");
        btSim.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(180, 40));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png")));
        btNao.setText(" CANCELAR");
        btNao.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(180, 40));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Centring with a null parent places the dialog mid-screen; it must come after setSize
        // because the centring uses the current size.
        setSize(new Dimension(560, 313));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter moves focus to the value without selecting its text, unlike the keyboard callback and
     * the constructor.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
        }

    }//GEN-LAST:event_txtDescricaoKeyPressed

    /**
     * Enter moves to the description and selects it, so typing replaces the prefilled text instead
     * of appending to it.
     */
    private void txtObjetoCustoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtObjetoCustoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }//GEN-LAST:event_txtObjetoCustoKeyPressed

    private void btTecladoValorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTecladoValorActionPerformed


    }//GEN-LAST:event_btTecladoValorActionPerformed

    private void btTecladoDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTecladoDescricaoActionPerformed


    }//GEN-LAST:event_btTecladoDescricaoActionPerformed

    /**
     * Same path as F5, Enter in the value field and the value keyboard callback.
     */
    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        realizaSangria();
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Same shutdown as Escape: clear the shared instance, then dispose.
     */
    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        formRegistraSangria = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btNaoActionPerformed

    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            realizaSangria();
        }

    }//GEN-LAST:event_txtValorKeyPressed

    /**
     * Reads the amount, parses it, and records the sangria only when it is above zero; on success
     * it resets the fields and closes the dialog. Any exception leaves the dialog open with its
     * entries intact, so the user can correct them and retry.
     */
    private void realizaSangria() {

        try {
            String valor = txtValor.getText().trim();
            if (!valor.equals(null) || txtDescricao.getText().length() > 0) {
                // The raw trimmed text, for example "12,50", is handed to CampoUtil for parsing; a
                // failure there lands in the catch block below.
                BigDecimal valorConvertido = CampoUtil.retornaBigDecimalFormatado(valor);
                // BigDecimal.compareTo returns -1, 0 or 1, so only a strictly positive amount
                // proceeds. An amount parsed as 12.50 gives 1 and is recorded; one parsed as zero
                // or below gives 0 or -1 and shows "Valor inválido".
                if (valorConvertido.compareTo(new BigDecimal(BigInteger.ZERO)) == 1) {
                    // The description is upper-cased before being passed on, so "troco" is sent as
                    // "TROCO".
                    CaixaRealizarSangria.sangria(valorConvertido, txtDescricao.getText().toUpperCase(), caixa);
                    // Runs before dispose so the till totals are refreshed and the fields emptied
                    // while this dialog still exists.
                    limparCampos();
                    // Clearing the shared instance makes the next getInstancia call build a fresh
                    // dialog instead of returning this disposed one.
                    this.formRegistraSangria = null;
                    this.janela = null;
                    this.dispose();
                } else {
                    MensagemUtil.mensagemGrande("Valor inválido");
                }
            }
        } catch (Exception e) {
            // Shows the exception's message to the user, then records the exception through
            // ErroERPUtil; the dialog is not closed.
            MensagemUtil.mensagemGrande(e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * When getVendaPdvGourmet() is false, the till screen's shared instance is asked to recompute
     * its totals so they include the sangria just made. This is the same flag that decides whether
     * the constructor fills caixa.
     */
    private void limparCampos() {
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
            FormCaixaFormal.getInstancia().totalizar();
        }
        txtDescricao.setText(null);
        txtValor.setText(null);
        // The reset to the first entry is guarded by the item count, so an empty list is left as
        // it is.
        if (txtObjetoCusto.getItemCount() > 0) {
            txtObjetoCusto.setSelectedIndex(0);
        }
    }

    /**
     * Moves focus to the description and selects its text; in the constructor this runs just
     * before the value field takes the focus.
     */
    private void buscarObjetosCusto() {
        txtDescricao.requestFocus();
        txtDescricao.selectAll();
    }
}
