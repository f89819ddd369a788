/*
 * Records a cash withdrawal through an undecorated dialog: the operator picks a cost object, edits
 * a description and types an amount, and confirming passes these and the cash register to
 * CaixaRealizarSangria. One instance is reached through getInstancia and kept in a static field,
 * which the Esc, Cancelar and successful-confirm paths each set back to null. The next call after
 * a close therefore builds a fresh dialog with a newly loaded cost-object list. The confirm
 * button, F5, Enter in the value field and the numeric keyboard callback all run realizaSangria,
 * which checks the amount, saves, clears the fields and closes.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSangria;
import com.galrinia.helpers.financeiro.conta.pagar.ListarObjetosDeCusto;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.JMoneyField;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Dialog that registers a cash withdrawal (sangria). One instance is kept in formRegistraSangriaFormal,
 * and each closing path (Esc, Cancelar, successful confirm) clears it.
 */
public class FormRegistraSangriaFormal extends JDialog {

    /**
     * The register the withdrawal is charged to. The constructor fills it only in gourmet mode, so
     * otherwise it stays null until a caller assigns this public field.
     */
    public Caixa caixa;
    
    private JDialog janela;

    /**
     * Backing reference for getInstancia; null means the next call constructs a new dialog.
     */
    private static FormRegistraSangriaFormal formRegistraSangriaFormal;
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
    /**
     * Static, so it is shared by every instance and reassigned each time initComponents runs; it
     * always refers to the field of the most recently constructed dialog.
     */
    public static JFormattedTextField txtValor;

    public FormRegistraSangriaFormal() {
        initComponents();
        // Runs after initComponents has made the window undecorated, which Swing requires before
        // it accepts a translucent background; the zero alpha lets the rounded panels show without
        // a rectangular window behind them.
        setBackground(new Color(0, 0, 0, 0));

        // Outside gourmet mode the register is not taken from FormPrincipal here.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
            this.caixa = FormPrincipal.CAIXA;
        }
        // The callback given to the text keyboard moves focus to the value field and selects its
        // content, so the next keystrokes replace the amount instead of appending to it.
        SJTecladoAbntVirtual.build(new JFrame(), txtDescricao, 1, btTecladoDescricao, true, () -> {
            txtValor.grabFocus();
            txtValor.selectAll();
        });
        // The numeric keyboard's callback confirms the withdrawal directly, the same as pressing
        // F5 or the confirm button.
        SJTecladoVirtual.build(new JFrame(), txtValor, 1, btTecladoValor, true, () -> realizaSangria());
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference makes getInstancia build a new dialog next time
                // instead of returning this disposed one.
                FormRegistraSangriaFormal.formRegistraSangriaFormal = null;
                janela = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Esc work whichever child component has focus, including the
        // combo and text fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");

        // Mapear a ação ao Action Map
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // F5 is bound the same way, so it confirms from any focused field.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               realizaSangria();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");

        // Mapear a ação ao Action Map
        getRootPane().getActionMap().put("VK_F5", f5Action);
        // Runs last because it fills the combo built in initComponents and then places focus on
        // the description field.
        buscarObjetosCusto();
    }

    /**
     * Retorna a instância única da janela, criando-a se necessário.
     * @return a janela de registro de sangria
     */
    public static FormRegistraSangriaFormal getInstancia() {
        // Check-then-create without synchronization, so it relies on being called from a single
        // thread such as the Swing event thread.
        if(formRegistraSangriaFormal == null){
            formRegistraSangriaFormal = new FormRegistraSangriaFormal();
        }
        return formRegistraSangriaFormal;
    }

    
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
        // Created as a JMoneyField although the field is declared with the wider
        // JFormattedTextField type.
        txtValor = new JMoneyField();
        jLabel7 = new JLabel();
        txtObjetoCusto = new UJComboBox();
        btTecladoValor = new SJButtonFlat();
        btTecladoDescricao = new SJButtonFlat();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registro de sangria");
        setMinimumSize(new Dimension(560, 313));
        // Must be set before the dialog becomes displayable; it is also what allows the
        // transparent background set in the constructor.
        setUndecorated(true);
        setPreferredSize(new Dimension(560, 313));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("SANGRIA DE CAIXA");
        titulo.add(jLabel3, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel6.setFont(new Font("Tahoma", 0, 14));
        jLabel6.setText("Objeto de Custo");
        jPanel1.add(jLabel6, new AbsoluteConstraints(10, 0, 230, 20));

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        // Default description; buscarObjetosCusto selects it on open so typing replaces it in one
        // step.
        txtDescricao.setText("SANGRIA DE CAIXA");
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, new AbsoluteConstraints(10, 80, 450, 40));

        jLabel4.setFont(new Font("Tahoma", 0, 14));
        jLabel4.setText(" Valor da sangria");
        jPanel1.add(jLabel4, new AbsoluteConstraints(10, 130, 230, 20));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValor.setDocument(new TextFieldLimit(10));
        txtValor.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jPanel1.add(txtValor, new AbsoluteConstraints(10, 150, 450, 40));

        jLabel7.setFont(new Font("Tahoma", 0, 14));
        jLabel7.setText(" Descrição / identificação");
        jPanel1.add(jLabel7, new AbsoluteConstraints(10, 60, 230, 20));

        txtObjetoCusto.setBackground(new Color(255, 255, 204));
        txtObjetoCusto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtObjetoCusto.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtObjetoCusto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtObjetoCustoKeyPressed(evt);
            }
        });
        // The combo is 520 wide because nothing sits beside it, while the description and value
        // fields stop at 10 + 450 = 460, leaving room for the keyboard buttons at x 470.
        jPanel1.add(txtObjetoCusto, new AbsoluteConstraints(10, 20, 520, 40));

        btTecladoValor.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoValor.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoValor.setMaximumSize(new Dimension(52, 52));
        btTecladoValor.setMinimumSize(new Dimension(52, 52));
        btTecladoValor.setPreferredSize(new Dimension(52, 52));
        btTecladoValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoValorActionPerformed(evt);
            }
        });
        jPanel1.add(btTecladoValor, new AbsoluteConstraints(470, 150, 70, 40));

        btTecladoDescricao.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoDescricao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoDescricao.setMaximumSize(new Dimension(52, 52));
        btTecladoDescricao.setMinimumSize(new Dimension(52, 52));
        btTecladoDescricao.setPreferredSize(new Dimension(52, 52));
        btTecladoDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoDescricaoActionPerformed(evt);
            }
        });
        jPanel1.add(btTecladoDescricao, new AbsoluteConstraints(470, 80, 70, 40));

        centro.add(jPanel1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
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
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText(" CANCELAR");
        btNao.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(180, 40));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);
        setSize(new Dimension(560, 313));
        // Passing null centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Enter here is the last step of the keyboard flow and confirms the withdrawal.
     */
    private void txtValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            realizaSangria();
        }
    }

    /**
     * Enter moves on to the value field without selecting it, unlike the step from the combo.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
        }
    }

    /**
     * First step of the Enter chain: cost object, then description, then value, then confirm.
     */
    private void txtObjetoCustoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }

    private void btTecladoValorActionPerformed(ActionEvent evt) {
    }

    private void btTecladoDescricaoActionPerformed(ActionEvent evt) {
    }

    private void btSimActionPerformed(ActionEvent evt) {
        realizaSangria();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        // Same cleanup as the Esc action, so getInstancia creates a new dialog next time.
        this.formRegistraSangriaFormal = null;
        this.janela = null;
        this.dispose();
    }

    private void realizaSangria() {
        try {
            // The processing indicator is closed by limparCampos on success and again at the end
            // of this block.
            ProcessandoRotina.exibir();
            String valor = txtValor.getText().trim();
            if (!(valor.equals(null)) || txtDescricao.getText().length() > 0) {
                BigDecimal valorConvertido = CampoUtil.retornaBigDecimalFormatado(valor);
                // compareTo returns 1 only when the amount is strictly greater than zero; a typed
                // 0 converts to zero, compareTo returns 0 and the "Valor inválido" message appears
                // while the dialog stays open.
                if (valorConvertido.compareTo(new BigDecimal(BigInteger.ZERO)) == 1) {
                    // The description is sent in upper case, and the cost object is whatever item
                    // the combo has selected at this moment.
                    CaixaRealizarSangria.sangria(valorConvertido, txtDescricao.getText().toUpperCase(),caixa, (ObjetoCusto) txtObjetoCusto.getSelectedItem());
                    // Atualiza os dados na tela:
                    limparCampos();
                    // Only a successful save clears the singleton and disposes the dialog; an
                    // invalid amount leaves it open for correction.
                    this.formRegistraSangriaFormal = null;
                    this.janela = null;
                    this.dispose();
                } else {
                    MensagemUtil.mensagemGrande("Valor inválido");
                }
            }
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            // Any failure in conversion or saving is shown to the operator with its message and
            // then written to the error log through ErroERPUtil.
            MensagemUtil.mensagemGrande(e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    private void limparCampos() {
        // Outside gourmet mode the open cash screen is re-totaled so it reflects the new
        // withdrawal.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
            FormCaixaFormal.getInstancia().totalizar();
        }
        // Closed here as well so the indicator is gone before the dialog is disposed by the
        // caller.
        ProcessandoRotina.fechar();
        txtDescricao.setText(null);
        txtValor.setText(null);
        // Index 0 is selected only when buscarObjetosCusto loaded at least one cost object.
        if (txtObjetoCusto.getItemCount() > 0) {
            txtObjetoCusto.setSelectedIndex(0);
        }
    }
    
    private void buscarObjetosCusto(){
        // Emptying the combo first keeps a reload from listing each cost object twice.
        txtObjetoCusto.removeAllItems();
        // Autocompletion is enabled before the items are added.
        txtObjetoCusto.setAutocompletar(true);
        ListarObjetosDeCusto.lista().stream().forEach(obj -> {
            txtObjetoCusto.addItem(obj);
        });
        // Focus starts on the description with its text selected, although the Enter chain begins
        // at the combo.
        txtDescricao.requestFocus();
        txtDescricao.selectAll();  
    }

}
