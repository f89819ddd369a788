/*
 * Shows an undecorated dialog that edits the ICMS credit settings held on the shared company
 * object FormPrincipal.EMPRESA, and saves them through an EmpresaController. The constructor
 * builds the widgets and routes Escape and window closing to fechar. It then makes sure EMPRESA
 * has a credit object and copies its flag, rate and text into the switch, the formatted field and
 * the text area. The save button calls salvar, which writes the three values back onto that same
 * object, persists the whole company with alterar, reports success and closes. getInstancia hands
 * out one shared dialog, and fechar clears it so the next call builds a fresh one that rereads
 * EMPRESA.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.componente.botao.SwitchButton;
import com.galrinia.modelo.EmpresaCreditoICMS;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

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
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * One instance is meant to be live at a time and is reached through getInstancia; the constructor
 * is public, so building the dialog directly bypasses that shared reference.
 */
public class FormConfiguraCreditoIcms extends JDialog {

    /**
     * Used by salvar to persist EMPRESA once the form values have been copied into it.
     */
    private EmpresaController controller;
    private JDialog janela;

    /**
     * Instance returned by getInstancia; fechar sets it back to null so a closed dialog is never
     * handed out again with stale field values.
     */
    private static FormConfiguraCreditoIcms formulario;

    public FormConfiguraCreditoIcms() {
        initComponents();
        controller = new EmpresaController();

        // A fully transparent background on this undecorated window lets the rounded corners of
        // the title and footer panels show, without a rectangular frame behind them.
        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // Binding on WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child holds
        // focus, and it uses the same fechar path as every other exit.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // A close request from the window system also goes through fechar, so the cached instance
        // is cleared as well as the window being disposed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Guarantees a non-null credit object before it is read below and before salvar writes to
        // it; the new object is attached to the shared EMPRESA, so it exists in memory even if the
        // user never saves.
        if (FormPrincipal.EMPRESA.getCreditoIcms() == null) {
            FormPrincipal.EMPRESA.setCreditoIcms(new EmpresaCreditoICMS());
        }

        txtAtivarGerarCredito.setSelected(FormPrincipal.EMPRESA.getCreditoIcms().isGeraCreditoIcms());
        // The stored rate is turned into text by CampoUtil, and it replaces the 0,00 placeholder
        // set in initComponents.
        txtAlicotaIcms.setText(CampoUtil.converteBigDecimal2StringExato(FormPrincipal.EMPRESA.getCreditoIcms().getPorcentagemCreditoIcms()));
        txtTextoCreditoIcms.setText(FormPrincipal.EMPRESA.getCreditoIcms().getTextoCreditoIcms());
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        txtPathImagemCentro = new JLabel();
        txtPathImagemPdv = new JLabel();
        txtPathImagemCaixa = new JLabel();
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        centro = new JPanel();
        jLabel13 = new JLabel();
        panelNome3 = new EPanelShadow();
        jScrollPane1 = new JScrollPane();
        txtTextoCreditoIcms = new JTextArea();
        jLabel14 = new JLabel();
        panelNome6 = new EPanelShadow();
        txtAlicotaIcms = new JFormattedTextField();
        jLabel5 = new JLabel();
        txtAtivarGerarCredito = new SwitchButton();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();

        // Minimum, maximum and preferred size are all 897 by 599, so the pack call at the end
        // yields exactly that size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setMaximumSize(new Dimension(897, 599));
        setMinimumSize(new Dimension(897, 599));
        // There is no title bar or close button; the window listener still routes system close
        // requests to fechar.
        setUndecorated(true);
        setPreferredSize(new Dimension(897, 599));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setPreferredSize(new Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setForeground(new Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("CONFIGURAÇÃO DE GERAÇÃO DE CRÉDITO DE ICMS EM NF-e");
        titulo.add(jLabel7, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        // AbsoluteLayout places each child at a fixed x, y, width and height. From top to bottom,
        // the switch sits at y 50, the rate field at 120 and the text area at 200, and each has
        // its label 30 pixels above it.
        centro.setLayout(new AbsoluteLayout());

        jLabel13.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel13.setText("TEXTO DE CRÉDITO DE ICMS");
        centro.add(jLabel13, new AbsoluteConstraints(30, 170, 260, 30));

        panelNome3.setBackground(new Color(255, 255, 204));
        panelNome3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new Color(255, 255, 204));
        panelNome3.setLayout(new BorderLayout(0, 5));

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);

        txtTextoCreditoIcms.setBackground(new Color(255, 255, 204));
        txtTextoCreditoIcms.setColumns(20);
        txtTextoCreditoIcms.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        // Line wrapping at word boundaries keeps long text inside the 850 pixel wide panel, so the
        // text only scrolls vertically.
        txtTextoCreditoIcms.setLineWrap(true);
        txtTextoCreditoIcms.setRows(5);
        txtTextoCreditoIcms.setWrapStyleWord(true);
        jScrollPane1.setViewportView(txtTextoCreditoIcms);

        panelNome3.add(jScrollPane1, BorderLayout.CENTER);

        centro.add(panelNome3, new AbsoluteConstraints(20, 200, 850, 230));

        jLabel14.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel14.setText("ALÍCOTA DE CRÉDITO DE ICMS");
        centro.add(jLabel14, new AbsoluteConstraints(30, 90, 260, 30));

        panelNome6.setBackground(new Color(255, 255, 204));
        panelNome6.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome6.setForeground(new Color(255, 255, 204));
        panelNome6.setLayout(new BorderLayout(0, 5));

        // The #0.00 pattern renders values with exactly two decimal places; the decimal separator
        // comes from the default locale that DecimalFormat uses.
        txtAlicotaIcms.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtAlicotaIcms.setText("0,00");
        txtAlicotaIcms.setBackground(new Color(255, 255, 204));
        txtAlicotaIcms.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtAlicotaIcms.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        panelNome6.add(txtAlicotaIcms, BorderLayout.CENTER);

        centro.add(panelNome6, new AbsoluteConstraints(20, 120, 850, 50));

        jLabel5.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel5.setText("ATIVAR GERAÇÃO DE CRÉDITO DE ICMS");
        jLabel5.setPreferredSize(new Dimension(50, 50));
        centro.add(jLabel5, new AbsoluteConstraints(30, 10, 400, 30));

        txtAtivarGerarCredito.setBackground(new Color(43, 131, 201));
        centro.add(txtAtivarGerarCredito, new AbsoluteConstraints(30, 50, 160, 40));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setText("SALVAR CONFIGURAÇÕES DA REVENDA");
        btSim.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(600, 60));
        // The save button is the only control that triggers salvar.
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Packing after every child is added makes the dialog take its fixed preferred size.
        pack();

    }

    private void btSimActionPerformed(ActionEvent evt) {
        salvar();
    }

    /**
     * Clears the cached instance before disposing, so getInstancia creates a new dialog next time.
     * Escape, a system close request and a successful save all end here.
     */
    private void fechar() {
        formulario = null;
        this.dispose();
    }

    /**
     * Copies the three widgets into EMPRESA's credit object, persists the company, then closes.
     * Any exception from the rate conversion or from alterar is shown by DialogExcecao and the
     * dialog stays open; by then the setters that already ran have changed EMPRESA in memory.
     */
    private void salvar() {
        try {
            FormPrincipal.EMPRESA.getCreditoIcms().setGeraCreditoIcms(txtAtivarGerarCredito.isSelected());
            FormPrincipal.EMPRESA.getCreditoIcms().setPorcentagemCreditoIcms(CampoUtil.DF2Extado(txtAlicotaIcms.getText().trim()));
            // Text is trimmed and upper-cased before storing, so "credito icms  " is saved as
            // "CREDITO ICMS".
            FormPrincipal.EMPRESA.getCreditoIcms().setTextoCreditoIcms(txtTextoCreditoIcms.getText().trim().toUpperCase());

            // Saves the whole company object, not only its credit settings.
            controller.alterar(FormPrincipal.EMPRESA);
            MensagemUtil.mensagemGrande("Dados gravados com sucesso..");

            // Closing only after alterar returns means a failed save leaves the form open for
            // another try.
            fechar();
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    /**
     * Lazily creates the dialog, then returns the same window until fechar clears the reference;
     * the check is not synchronized, so callers are expected to be on one thread.
     */
    public static FormConfiguraCreditoIcms getInstancia() {
        if (formulario == null) {
            formulario = new FormConfiguraCreditoIcms();
        }
        return formulario;
    }

    // Variables declaration - do not modify
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private EPanelShadow panelNome3;
    private EPanelShadow panelNome6;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JFormattedTextField txtAlicotaIcms;
    private SwitchButton txtAtivarGerarCredito;
    private JLabel txtPathImagemCaixa;
    private JLabel txtPathImagemCentro;
    private JLabel txtPathImagemPdv;
    private JTextArea txtTextoCreditoIcms;
    // End of variables declaration

}
