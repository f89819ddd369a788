/*
 * Shows a modal, undecorated dialog where the user types a weight by hand and hands it back to the
 * caller through a shared static value. getInstancia builds one dialog lazily, shows it and blocks
 * until the dialog is disposed, then returns peso. Each time the window gains focus the field and
 * peso are reset to zero. Confirming (button or Enter) stores the parsed value and closes only
 * when it passes the positivity check. Escape and the footer button store zero before closing, so
 * the caller reads zero as a cancel.
 */
package com.galrinia.formulario.venda.balanca;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diálogo para informar manualmente o peso que está na balança.
 */
public class FormInformarPesoManual extends JDialog {

    private final static Logger log = LoggerFactory.getLogger(FormInformarPesoManual.class);

    private JDialog janela;
    /**
     * Single shared instance. It is created on the first getInstancia call and then reused, so its
     * parent window and tela stay those of that first call.
     */
    private static FormInformarPesoManual formInformarPesoManual;
    /**
     * Result handed back by getInstancia. It is static, so it outlives each showing. Every path
     * that closes the dialog leaves its value here for the caller to read.
     */
    private static BigDecimal peso = BigDecimal.ZERO;
    /**
     * Parent window that receives the invalid-value notification. When it is null, retornarValor
     * shows a MensagemUtil message instead.
     */
    private Window tela;

    // Componentes
    private JButton btAbandonar;
    private JButton btFechar;
    private SJButtonFlat btLancar;
    private JPanel centro;
    public static JLabel lbMensagem1;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private ETextField txtPeso;
    // Construtor
    public FormInformarPesoManual(Window parent, boolean modal) {
        super(parent);
        // initComponents later calls setModal(true), which switches the modality back to
        // application modal. So the dialog blocks whatever flag is passed here.
        super.setModalityType(modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        initComponents();
        // A fully transparent background is only accepted on an undecorated dialog. initComponents
        // must therefore run first, because it calls setUndecorated(true). The transparency lets
        // the rounded panels show without a square window behind them.
        super.setBackground(new Color(0, 0, 0, 0));
        tela = parent;

        // Configurar campos
        txtPeso.somenteNumerosDecimais();

        // Mapear ESCAPE para zerar o peso e fechar o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape counts as a cancel. It zeroes peso before disposing, so the blocked getInstancia
        // call returns zero.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                peso = BigDecimal.ZERO;
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work while txtPeso holds the focus. Without it the
        // key would need to reach the root pane itself.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the weight the user confirmed, or zero when they cancelled. Because the dialog is
     * modal, setVisible(true) does not return until fechar disposes it, so peso is read only after
     * the user has finished. For example, typing 1,250 and pressing Enter closes the dialog, and
     * this method returns whatever CampoUtil.DF3 produced for "1,250".
     */
    public static BigDecimal getInstancia(Window tela) {
        if (formInformarPesoManual == null) {
            formInformarPesoManual = new FormInformarPesoManual(tela, true);
        }

        // The location follows the window passed on each call, even though the dialog's owner
        // stays the first one.
        formInformarPesoManual.setLocationRelativeTo(tela);
        // Reusing a disposed dialog is allowed in Swing. Showing it again recreates its native
        // resources, and the focus-gained handler then resets the field.
        formInformarPesoManual.setVisible(true);

        return peso;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();

        lbMensagem5 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        lbMensagem1 = new JLabel();
        panelCodigo = new EPanelShadow();
        txtPeso = new ETextField();
        btLancar = new SJButtonFlat();
        rodape = new PanelRound();
        btAbandonar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMinimumSize(new Dimension(428, 318));
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new Dimension(428, 318));
        setSize(new Dimension(428, 318));
        // Every time the dialog gains focus, iniciarCampos runs. That happens when the dialog
        // first appears and also whenever focus comes back to it from another window.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
                formWindowGainedFocus(evt);
            }

            public void windowLostFocus(java.awt.event.WindowEvent evt) {
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("INFORMAR PESO MANUAL");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        panelLancamento.setBackground(new Color(255, 255, 255));
        panelLancamento.setLayout(new AbsoluteLayout());

        lbMensagem1.setBackground(new Color(255, 255, 255));
        lbMensagem1.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18)); // NOI18N
        lbMensagem1.setForeground(new Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem1.setText("PESO QUE ESTÁ NA BALANÇA");
        panelLancamento.add(lbMensagem1, new AbsoluteConstraints(20, 10, 380, -1));

        panelCodigo.setBackground(new Color(255, 255, 204));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 255, 204));
        panelCodigo.setLayout(new BorderLayout());

        txtPeso.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The initial text uses a comma as the decimal separator, the same text iniciarCampos
        // writes back.
        txtPeso.setText("0,00");
        txtPeso.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 36)); // NOI18N
        txtPeso.setOpaque(false);
        txtPeso.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesoKeyPressed(evt);
            }
        });
        panelCodigo.add(txtPeso, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new AbsoluteConstraints(10, 40, 390, 70));

        btLancar.setBackground(new Color(51, 51, 51));
        btLancar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btLancar.setForeground(new Color(255, 255, 255));
        btLancar.setText("CONFIRMAR");
        btLancar.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 36)); // NOI18N
        btLancar.setPreferredSize(new Dimension(80, 80));
        btLancar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLancarActionPerformed(evt);
            }
        });
        panelLancamento.add(btLancar, new AbsoluteConstraints(20, 130, 370, 60));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new BorderLayout());

        btAbandonar.setBackground(new Color(255, 102, 102));
        btAbandonar.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18)); // NOI18N
        btAbandonar.setForeground(new Color(255, 255, 255));
        btAbandonar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, BorderLayout.CENTER);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        setSize(new Dimension(428, 318));
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    /**
     * Like Escape, this stores zero before closing, so the caller treats the result as "no
     * weight".
     */
    private void btAbandonarActionPerformed(ActionEvent evt) {
        peso = BigDecimal.ZERO;
        fechar();
    }

    private void btLancarActionPerformed(ActionEvent evt) {
        retornarValor();
    }

    /**
     * Enter in the field confirms the value, the same as clicking CONFIRMAR.
     */
    private void txtPesoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            retornarValor();
        }
    }

    private void formWindowGainedFocus(WindowEvent evt) {
        iniciarCampos();
    }

    /**
     * This closes without touching peso, so the caller gets whatever peso holds at that moment.
     * After the focus reset that is zero, unless a rejected entry has changed it since.
     */
    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Starts each showing from a clean state, with zero in both peso and the field. selectAll then
     * requestFocus let the user's first keystroke replace "0,00" rather than append to it.
     */
    private void iniciarCampos() {
        peso = BigDecimal.ZERO;
        txtPeso.setText("0,00");
        txtPeso.selectAll();
        txtPeso.requestFocus();
    }

    public void fechar() {
        dispose();
    }

    /**
     * Parses the field into peso and closes only when CalculosUtils.isPositivo accepts the value.
     * The parse happens before the check, so a non-positive result is still left in peso while the
     * dialog stays open. If the parse throws, peso keeps its previous value.
     */
    private void retornarValor() {
        try {
            peso = CampoUtil.DF3(txtPeso.getText());
            if (CalculosUtils.isPositivo(peso)) {
                fechar();
            } else {
                // Picks where to show the warning. A notification is attached to the parent window
                // when there is one, and a MensagemUtil message is used otherwise.
                if (tela == null) {
                    MensagemUtil.mensagemGrande("Valor inválido");
                } else {
                    NotifyManager.aviso(tela, "Valor inválido");
                }
                // Puts focus back on the field and selects its text, so the user can type a new
                // value over the rejected one straight away.
                txtPeso.grabFocus();
                txtPeso.selectAll();
            }
        } catch (Exception e) {
            if (tela == null) {
                MensagemUtil.mensagemGrande("Valor inválido");
            } else {
                NotifyManager.aviso(tela, "Valor inválido");
            }
            txtPeso.grabFocus();
            txtPeso.selectAll();
            log.error("Erro a capturar peso manual", e);
        }
    }


}
