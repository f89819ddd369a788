/*
 * Lets the user pick NFe or NFC-e and enter a start number, end number, series and justification.
 * On button press it packs those values into an InutilizadorNFe and runs a
 * TransmiteInutilizacaoNFeSefaz on a new thread. Two switch buttons are kept mutually exclusive by
 * selection listeners, with the NFC-e switch on by default. A single instance is cached in a
 * static field and returned by getInstancia, and both ESC and the window-closing event dispose the
 * dialog and clear that field. limparCampos resets the text fields to the same defaults that
 * initComponents sets.
 */
package com.galrinia.formulario.fiscal.nfe;

import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;

import com.galrinia.helpers.nfe.InutilizadorNFe;
import com.galrinia.helpers.nfe.TransmiteInutilizacaoNFeSefaz;
import com.galrinia.util.TextFieldLimit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormInutilizarNFe extends JDialog {

    private JDialog janela;
    /**
     * Cache behind getInstancia. The ESC action and windowClosing reset it to null, so the next
     * call builds a new dialog with default values.
     */
    private static FormInutilizarNFe formInformacoesCertificado = null;

    public FormInutilizarNFe() {

        initComponents();

        // A background color with zero alpha makes the window itself transparent, so the rounded,
        // shadowed panel edges show through. AWT only allows this on an undecorated dialog, so
        // initComponents, where setUndecorated(true) runs, has to come first.
        setBackground(new java.awt.Color(0, 0, 0, 0));

        // Turning one switch on turns the other off, but turning a switch off does nothing. Both
        // can therefore end up off, and inutilizar then treats that as NFC-e because it only tests
        // cbNFe.
        cbNFe.addEventSelected(selected -> {
            if (selected) {
                cnNFCe.setSelected(false);
            }
        });
        cnNFCe.addEventSelected(selected -> {
            if (selected) {
                cbNFe.setSelected(false);
            }
        });

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // ESC is bound with WHEN_IN_FOCUSED_WINDOW so it works while any field has focus. It does
        // the same cleanup as windowClosing below.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formInformacoesCertificado = null;
                janela = null;
                FormInutilizarNFe.this.dispose();
            }
        };

        // Associa a tecla ESC à ação
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // windowClosing fires for a close request from the system, not for a plain dispose call.
        // Disposing the dialog from other code therefore leaves the cached instance in place.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                formInformacoesCertificado = null;
                janela = null;
                FormInutilizarNFe.this.dispose();
            }
        });

    }

    /**
     * Not synchronized, so creation is only serialized when every caller is on the Swing event
     * thread. A cached instance keeps whatever the user typed until limparCampos is called.
     */
    public static FormInutilizarNFe getInstancia() {
        if (formInformacoesCertificado == null) {
            formInformacoesCertificado = new FormInutilizarNFe();
        }
        return formInformacoesCertificado;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel4 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel29 = new javax.swing.JLabel();
        cbNFe = new com.galrinia.formulario.componente.botao.SwitchButton();
        cnNFCe = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel30 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        panelNome = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtJustificativa = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        panelCodigo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNumeroInicio = new javax.swing.JTextField();
        panelCodigo1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNumeroFinal = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        panelCodigo2 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtSerie = new javax.swing.JTextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Minimum, maximum and preferred sizes are all 705 by 420 and resizing is off, so the pack
        // call at the end keeps that size rather than deriving one from the children.
        setMaximumSize(new java.awt.Dimension(705, 420));
        setMinimumSize(new java.awt.Dimension(705, 420));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(705, 420));
        setResizable(false);
        setSize(new java.awt.Dimension(705, 420));

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("INUTILIZAÇÃO DE NÚMERO DE DOCUMENTO FISCAL");
        titulo.add(jLabel4, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel29.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel29.setText("NOTA FISCAL");
        centro.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 0, 190, 40));
        centro.add(cbNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 40, 200, 40));

        // The default document type is NFC-e, because cbNFe starts unselected.
        cnNFCe.setSelected(true);
        centro.add(cnNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 40, 180, 40));

        jLabel30.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel30.setText("CUPOM FISCAL");
        centro.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 0, 200, 40));

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setText("JUSTIFICATIVA");
        centro.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 180, 220, 30));

        panelNome.setBackground(new java.awt.Color(255, 255, 204));
        panelNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome.setForeground(new java.awt.Color(255, 255, 204));
        panelNome.setLayout(new java.awt.BorderLayout());

        txtJustificativa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Default justification text. limparCampos restores this same string, so the two must be
        // changed together.
        txtJustificativa.setText("DOCUMENTOS EXCLUIDOS DA NUMERACAO");
        txtJustificativa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtJustificativa.setOpaque(false);
        panelNome.add(txtJustificativa, java.awt.BorderLayout.CENTER);

        centro.add(panelNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 210, 590, 60));

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel6.setText("NÚMERO INICIAL");
        centro.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 90, 160, 30));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        // setDocument replaces the field's document, so it has to run before setText; text set
        // earlier would stay in the discarded document.
        txtNumeroInicio.setDocument(new TextFieldLimit(9));
        txtNumeroInicio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtNumeroInicio.setText("0");
        txtNumeroInicio.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtNumeroInicio.setOpaque(false);
        // Selecting all on focus lets a typed value replace the default 0 instead of being
        // appended to it.
        txtNumeroInicio.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroInicioFocusGained(evt);
            }
        });
        panelCodigo.add(txtNumeroInicio, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 120, 190, 60));

        panelCodigo1.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setLayout(new java.awt.BorderLayout());

        txtNumeroFinal.setDocument(new TextFieldLimit(9));
        txtNumeroFinal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtNumeroFinal.setText("0");
        txtNumeroFinal.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtNumeroFinal.setOpaque(false);
        txtNumeroFinal.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroFinalFocusGained(evt);
            }
        });
        panelCodigo1.add(txtNumeroFinal, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 120, 190, 60));

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setText("NÚMERO FINAL");
        centro.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 90, 150, 30));

        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel9.setText("SÉRIE");
        centro.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 90, 140, 30));

        panelCodigo2.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo2.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setLayout(new java.awt.BorderLayout());

        txtSerie.setDocument(new TextFieldLimit(9));
        txtSerie.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtSerie.setText("0");
        txtSerie.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtSerie.setOpaque(false);
        txtSerie.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSerieFocusGained(evt);
            }
        });
        panelCodigo2.add(txtSerie, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 120, 180, 60));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("Inutilizar numeração de documentos fiscais");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void txtNumeroInicioFocusGained(java.awt.event.FocusEvent evt) {
        txtNumeroInicio.selectAll();
    }

    private void txtNumeroFinalFocusGained(java.awt.event.FocusEvent evt) {
        txtNumeroFinal.selectAll();
    }

    /**
     * Each click calls inutilizar, which starts a new transmission thread, so repeated clicks send
     * repeated requests.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {

        inutilizar();

    }

    private void txtSerieFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * The fields are read once, at click time, into an InutilizadorNFe, so edits made afterwards
     * do not affect the running transmission.
     */
    private void inutilizar() {

        // If cbNFe is selected the type is DocumentoEnum.NFE; otherwise it is NFCE. Number and
        // series text are trimmed but passed as strings with no numeric check here, so " 15 "
        // arrives as "15". The justification is passed untrimmed.
        InutilizadorNFe inutilizadorNFeSefaz = new InutilizadorNFe(
                cbNFe.isSelected() ? DocumentoEnum.NFE : DocumentoEnum.NFCE,
                txtNumeroInicio.getText().trim(),
                txtNumeroFinal.getText().trim(),
                txtSerie.getText().trim(),
                txtJustificativa.getText()
        );

        // The emitter is given to the Thread constructor as its Runnable, so the send runs off the
        // Swing event thread. start returns at once, and this method neither waits for nor reads
        // any result.
        TransmiteInutilizacaoNFeSefaz emissor = new TransmiteInutilizacaoNFeSefaz(inutilizadorNFeSefaz);
        Thread threadDoDB = new Thread(emissor);
        threadDoDB.start();

    }

    /**
     * Resets the text fields to the defaults set in initComponents. The NFe and NFC-e switches are
     * left as they are.
     */
    public void limparCampos() {

        txtJustificativa.setText("DOCUMENTOS EXCLUIDOS DA NUMERACAO");
        txtNumeroInicio.setText("0");
        txtNumeroFinal.setText("0");
        txtSerie.setText("0");
        // If focus moves to the start number field, its focus listener selects the text, so the
        // user can type over the 0.
        txtNumeroInicio.grabFocus();

    }

    private javax.swing.ButtonGroup buttonGroup1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    /**
     * cbNFe and cnNFCe are the NFe and NFC-e switches. Their exclusivity comes from the listeners
     * in the constructor, not from a ButtonGroup.
     */
    private com.galrinia.formulario.componente.botao.SwitchButton cbNFe;
    private javax.swing.JPanel centro;
    private com.galrinia.formulario.componente.botao.SwitchButton cnNFCe;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo1;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo2;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelNome;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JTextField txtJustificativa;
    private javax.swing.JTextField txtNumeroFinal;
    private javax.swing.JTextField txtNumeroInicio;
    private javax.swing.JTextField txtSerie;

}
