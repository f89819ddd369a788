/*
 * Shows an undecorated dialog where the operator types a description and an amount and records a
 * sangria against a Caixa. Enter in the amount field, F5, the confirm button and the numeric
 * keyboard's completion callback all call realizaSangria. That method parses the amount, passes it
 * with the upper-cased description to CaixaRealizarSangria.sangria, and closes the dialog. One
 * instance lives in a static field handed out by getInstancia, and each closing path clears it.
 * The register comes from FormPrincipal only in gourmet mode; outside it, a successful sangria
 * also re-totals FormCaixaFormal.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSangria;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.JMoneyField;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRegistraSangriaFormalSemObjetoDeCusto extends javax.swing.JDialog {

    /**
     * Register passed to the sangria. It is filled from FormPrincipal.CAIXA only when the gourmet
     * flag is on; otherwise it stays null unless a caller assigns this public field before
     * confirming.
     */
    public Caixa caixa;
    
    private JDialog janela;
    /**
     * Instance returned by getInstancia. ESC, the cancel button and a successful sangria each set
     * it back to null, so the next call builds a new dialog instead of returning a disposed one.
     */
    private static FormRegistraSangriaFormalSemObjetoDeCusto formRegistraSangriaFormalSemObjetoDeCusto;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private SJButtonFlat btTecladoDescricao;
    private SJButtonFlat btTecladoValor;
    private JPanel centro;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JTextField txtDescricao;
    /**
     * Static, so each new dialog reassigns it in initComponents. Key handlers and keyboard
     * callbacks read it when they run, so they act on the field of the most recently built dialog.
     */
    public static JFormattedTextField txtValor;

    public FormRegistraSangriaFormalSemObjetoDeCusto() {
        initComponents();
        // A fully transparent alpha leaves only the painted panels visible around their rounded
        // corners.
        setBackground(new Color(0, 0, 0, 0));
        
        // The register is taken from the main form only in gourmet mode; outside it, the field
        // keeps its default or assigned value.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
            caixa = FormPrincipal.CAIXA;
        }
        // configura o teclado virtual
        SJTecladoAbntVirtual.build(new JFrame(), txtDescricao, 1, btTecladoDescricao, true, () -> {
            // When the text keyboard finishes, focus moves to the amount and its whole text is
            // selected, so the next input replaces it.
            txtValor.grabFocus();
            txtValor.selectAll();
        });
        
        
        SJTecladoVirtual.build(new JFrame(), txtValor, 1, btTecladoValor, true, () -> {
            // Finishing the numeric keyboard confirms at once, the same as Enter, F5 or the
            // confirm button.
            realizaSangria();
        });
        // icone da frame
        setIconImage(new IconeSistema().iconeDoSistema());
        // configura o botão ESC para fechar o formulário 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Same closing steps as the cancel button: clear the instance, drop janela, then
                // dispose.
                formRegistraSangriaFormalSemObjetoDeCusto = null;
                janela = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW on the root pane makes the key fire whichever field holds focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // configura o botão F5 para realizar a sangria do caixa
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                realizaSangria();
            }
        };
        // F5 is bound the same way, so it confirms even from the description field, where Enter
        // only moves focus on.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        // The dialog starts in the description with its text selected, so typing replaces the
        // default "SANGRIA DE CAIXA".
        txtDescricao.requestFocus();
        txtDescricao.selectAll();
    }

    /**
     * Builds the dialog on first call and then returns that same object until a closing path nulls
     * the static field.
     */
    public static FormRegistraSangriaFormalSemObjetoDeCusto getInstancia() {
        if (formRegistraSangriaFormalSemObjetoDeCusto == null) {
            formRegistraSangriaFormalSemObjetoDeCusto = new FormRegistraSangriaFormalSemObjetoDeCusto();
        }
        return formRegistraSangriaFormalSemObjetoDeCusto;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel3 = new JLabel();
        centro = new JPanel();
        jPanel1 = new JPanel();
        txtDescricao = new JTextField();
        jLabel4 = new JLabel();
        txtValor = new JMoneyField();
        jLabel7 = new JLabel();
        btTecladoValor = new SJButtonFlat();
        btTecladoDescricao = new SJButtonFlat();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registro de sangria");
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("SANGRIA DE CAIXA");
        titulo.add(jLabel3, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new AbsoluteLayout());

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Default description, kept as typed if the operator just presses Enter to move on.
        txtDescricao.setText("SANGRIA DE CAIXA");
        txtDescricao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        // The field spans x 20 to 480; its keyboard button sits at x 490 on the same row, y 40.
        jPanel1.add(txtDescricao, new AbsoluteConstraints(20, 40, 460, 50));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setText(" Valor da sangria");
        jPanel1.add(jLabel4, new AbsoluteConstraints(20, 90, 230, 30));

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.setDocument(new TextFieldLimit(10));
        txtValor.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jPanel1.add(txtValor, new AbsoluteConstraints(20, 120, 460, 50));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText(" Descrição / identificação");
        jPanel1.add(jLabel7, new AbsoluteConstraints(20, 10, 230, 30));

        btTecladoValor.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        btTecladoValor.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoValor.setMaximumSize(new Dimension(52, 52));
        btTecladoValor.setMinimumSize(new Dimension(52, 52));
        btTecladoValor.setPreferredSize(new Dimension(52, 52));
        btTecladoValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoValorActionPerformed(evt);
            }
        });
        // A width and height of -1 let AbsoluteLayout use the button's preferred 52x52 size. y 120
        // lines it up with txtValor, and x 490 leaves a 10 pixel gap after the field, which ends
        // at 20 + 460 = 480.
        jPanel1.add(btTecladoValor, new AbsoluteConstraints(490, 120, -1, -1));

        btTecladoDescricao.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        btTecladoDescricao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoDescricao.setMaximumSize(new Dimension(52, 52));
        btTecladoDescricao.setMinimumSize(new Dimension(52, 52));
        btTecladoDescricao.setPreferredSize(new Dimension(52, 52));
        btTecladoDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoDescricaoActionPerformed(evt);
            }
        });
        jPanel1.add(btTecladoDescricao, new AbsoluteConstraints(490, 40, -1, -1));

        centro.add(jPanel1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText(" CONFIRMAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(180, 40));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText(" CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(180, 40));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // The size is fixed after the layout is built. A null argument to setLocationRelativeTo
        // centres the dialog on the screen.
        setSize(new Dimension(559, 293));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void txtValorKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtValorKeyPressed
        // Enter in the amount field confirms the sangria, while Enter in the description only
        // moves focus.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            realizaSangria();
        }
    }// GEN-LAST:event_txtValorKeyPressed

    private void txtDescricaoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Moves focus without selecting the text, unlike the keyboard callback, which also
            // selects it.
            txtValor.grabFocus();
        }
    }// GEN-LAST:event_txtDescricaoKeyPressed

    private void btTecladoValorActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btTecladoValorActionPerformed

    }// GEN-LAST:event_btTecladoValorActionPerformed

    private void btTecladoDescricaoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btTecladoDescricaoActionPerformed

    }// GEN-LAST:event_btTecladoDescricaoActionPerformed

    private void btSimActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btSimActionPerformed
        realizaSangria();
    }// GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btNaoActionPerformed
        // Same closing steps as ESC, so getInstancia builds a fresh dialog next time.
        formRegistraSangriaFormalSemObjetoDeCusto = null;
        janela = null;
        dispose();
    }// GEN-LAST:event_btNaoActionPerformed

    /**
     * Validates the inputs, records the sangria, and on success clears and closes the dialog; any
     * failure is shown to the operator and logged.
     */
    private void realizaSangria() {
        try {
            // The processing indicator is shown first and closed after the checks. On success
            // limparCampos closes it as well.
            ProcessandoRotina.exibir();
            String valor = txtValor.getText().trim();
            // Continues when either the amount or the description has text. With both empty,
            // nothing is recorded and only the indicator is closed.
            if (StringUtils.isNotBlank(valor) || txtDescricao.getText().length() > 0) {
                BigDecimal valorConvertido = CampoUtil.retornaBigDecimalFormatado(valor);
                // BigDecimal.compareTo returns -1, 0 or 1, so only strictly positive amounts pass.
                // An amount of zero shows "Valor inválido" and leaves the dialog open; an amount
                // of 25 goes on to the sangria.
                if (valorConvertido.compareTo(new BigDecimal(BigInteger.ZERO)) == 1) {
                    // The description is upper-cased before recording, so a typed "troco" is saved
                    // as "TROCO".
                    CaixaRealizarSangria.sangria(valorConvertido, txtDescricao.getText().toUpperCase(), caixa);
                    // The fields are cleared and the formal cash screen re-totaled before the
                    // instance is dropped and the dialog disposed.
                    limparCampos();
                    formRegistraSangriaFormalSemObjetoDeCusto = null;
                    janela = null;
                    dispose();
                } else {
                    MensagemUtil.mensagemGrande("Valor inválido");
                }
            }
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Runs only after a successful sangria. It refreshes the formal cash totals when needed,
     * closes the indicator and empties both fields.
     */
    private void limparCampos() {
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
            // Only outside gourmet mode is FormCaixaFormal re-totaled, so that its totals include
            // the new sangria.
            FormCaixaFormal.getInstancia().totalizar();
        }
        ProcessandoRotina.fechar();
        // Setting the text to null on a Swing text field leaves it empty.
        txtDescricao.setText(null);
        txtValor.setText(null);
    }

}
