/*
 * The dialog is filled through three calls, informarJanela, informarNFe and informarItem, and
 * confirmar then uses all three references directly. Data goes in a loop: informarItem copies the
 * item into the fields and a read-only tax summary, and confirmar writes the edited text back into
 * that same item object. It then recalculates the item, runs it through TributadorNFe with the
 * note and passes the result to the stored screen. Enter in any field, the footer button, Esc, the
 * window close event, the title X and the footer link all lead to confirmar or fechar.
 */
package com.galrinia.formulario.fiscal.nfe.v2.det;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.tributacao.TributadorNFe;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;

/**
 * Confirmation of an item of the note before it goes into the grid: description, quantity, unit
 * value, CFOP and the ICMS, PIS/COFINS and IPI codes can be changed; confirming taxes the item
 * again and hands it to the screen set by informarJanela. One instance is shared through
 * getInstancia, and every close path clears it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FormConfirmaItem extends javax.swing.JDialog {

    // Note handed to TributadorNFe together with the item; set only by informarNFe.
    private NFe nfe;
    // Reference to the caller's item, not a copy, so confirmar's setters change that object
    // directly, and a confirm that fails in taxation leaves the edited values already written into
    // it.
    private NFeDet nfeDet;
    private EmissaoNFe tela;

    // Shared instance behind getInstancia; fechar sets it back to null before disposing.
    private static FormConfirmaItem formConfirmaItem;

    public FormConfirmaItem() {
        initComponents();
        txtQuantidade.somenteMoeda();
        txtValorUnitario.somenteMoeda();
        // A transparent background is accepted only because initComponents made the window
        // undecorated.
        setBackground(new Color(0, 0, 0, 0));
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Binding at the root pane with WHEN_IN_FOCUSED_WINDOW makes Esc close the dialog
        // whichever field holds focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
        // DISPOSE_ON_CLOSE alone would dispose without touching the static reference, so the close
        // event is routed through fechar to clear it as well.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    // Builds a new dialog on the first call or after fechar, otherwise returns the open one;
    // callers then set the screen, the note and the item on it.
    public static FormConfirmaItem getInstancia() {
        if (formConfirmaItem == null) {
            formConfirmaItem = new FormConfirmaItem();
        }
        return formConfirmaItem;
    }

    // Lays out a title bar with a close icon, a two-column grid of labels and fields and a footer
    // with the close link and the confirm button, then sizes and centres the window.
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        lbTitulo = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        txtDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
        txtQuantidade = new com.galrinia.formulario.componente.textfield.ETextField();
        txtValorUnitario = new com.galrinia.formulario.componente.textfield.ETextField();
        txtCfop = new com.galrinia.formulario.componente.textfield.ETextField();
        txtCstIcms = new com.galrinia.formulario.componente.textfield.ETextField();
        txtCstPisCofins = new com.galrinia.formulario.componente.textfield.ETextField();
        txtCstIpi = new com.galrinia.formulario.componente.textfield.ETextField();
        lbImpostos = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btFecharJanela = new BotaoLink();
        btConfirmar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONFIRMAR ITEM");
        setMinimumSize(new java.awt.Dimension(560, 520));
        // Undecorated: there is no system title bar, so closing relies on the X button, the footer
        // link and Esc.
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbTitulo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTitulo.setText("CONFIRMAR ITEM");
        titulo.add(lbTitulo, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(evt -> fechar());
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Zero rows with two columns lets the grid grow one row per label and component pair. The
        // seven adicionarCampo calls plus the Impostos pair give eight rows, in the order they are
        // added.
        centro.setLayout(new java.awt.GridLayout(0, 2, 10, 6));
        adicionarCampo("Descrição", txtDescricao);
        adicionarCampo("Quantidade", txtQuantidade);
        adicionarCampo("Valor unitário R$", txtValorUnitario);
        adicionarCampo("CFOP", txtCfop);
        adicionarCampo("CST/CSOSN ICMS", txtCstIcms);
        adicionarCampo("CST PIS/COFINS", txtCstPisCofins);
        adicionarCampo("CST IPI", txtCstIpi);
        lbImpostos.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        lbImpostos.setForeground(new java.awt.Color(102, 102, 102));
        centro.add(new javax.swing.JLabel("Impostos"));
        centro.add(lbImpostos);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btFecharJanela.setForeground(new java.awt.Color(131, 149, 167));
        btFecharJanela.setText("Fechar janela");
        btFecharJanela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFecharJanela.setPreferredSize(new java.awt.Dimension(150, 60));
        btFecharJanela.addActionListener(evt -> fechar());
        rodape.add(btFecharJanela);

        btConfirmar.setBackground(new java.awt.Color(255, 204, 0));
        btConfirmar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConfirmar.setText("Confirmar item");
        btConfirmar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btConfirmar.setPreferredSize(new java.awt.Dimension(150, 60));
        btConfirmar.addActionListener(evt -> confirmar());
        rodape.add(btConfirmar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack sizes the window from the preferred sizes, with the 560 by 520 minimum, and
        // setLocationRelativeTo(null) centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    // Adds one grid row, a label and then its field, so the call order sets the row order. Each
    // field gets an Enter listener, so the item can be confirmed from any field without reaching
    // for the button.
    private void adicionarCampo(String rotulo, com.galrinia.formulario.componente.textfield.ETextField campo) {
        javax.swing.JLabel label = new javax.swing.JLabel(rotulo);
        label.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        label.setForeground(new java.awt.Color(102, 102, 102));
        campo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        campo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        campo.setOpaque(false);
        campo.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }
        });
        centro.add(label);
        centro.add(campo);
    }

    /**
     * Writes the fields back into the item, taxes it again for this note and hands it to the
     * screen. A failure is shown and the dialog stays open.
     */
    private void confirmar() {
        try {
            nfeDet.setXprod(txtDescricao.getText().trim());
            // Quantity and unit value go through CampoUtil.DF2Extado. Any exception from these
            // conversions or from the steps below lands in the catch, which leaves the dialog
            // open.
            nfeDet.setQcom(CampoUtil.DF2Extado(txtQuantidade.getText().trim()));
            nfeDet.setVuncom(CampoUtil.DF2Extado(txtValorUnitario.getText().trim()));
            // Runs only after both the new quantity and the new unit value are on the item, so the
            // total is computed from the edited pair.
            nfeDet.calcularTotal();
            // The taxable quantity and unit value are overwritten with the commercial ones, so any
            // different taxable values the item carried are lost on confirm.
            nfeDet.setQtrib(nfeDet.getQcom());
            nfeDet.setVuntrib(nfeDet.getVuncom());
            // trimToNull stores blank input as null and trims the rest. For example, "  " becomes
            // null and " 12 " becomes "12".
            nfeDet.setCfop(StringUtils.trimToNull(txtCfop.getText()));
            nfeDet.getImposto().setIcms_cst(StringUtils.trimToNull(txtCstIcms.getText()));
            nfeDet.getImposto().setPis_cofins_cst(StringUtils.trimToNull(txtCstPisCofins.getText()));
            nfeDet.getImposto().setIpi_cst(StringUtils.trimToNull(txtCstIpi.getText()));

            // The screen receives the value returned by tributar, not the nfeDet reference held
            // here.
            NFeDet tributado = TributadorNFe.tributar(nfe, nfeDet);

            // The dialog closes only after the screen has accepted the item; if this call throws,
            // the dialog stays open with the message.
            tela.confirmarItemLancamentoDet(tributado);
            fechar();
        } catch (Exception e) {
            NotifyManager.aviso(this, e.getMessage());
        }
    }

    // Clearing the static reference before dispose makes the next getInstancia build a fresh
    // dialog, so no field text or references carry over.
    public void fechar() {
        formConfirmaItem = null;
        dispose();
    }

    /** The screen that receives the confirmed item. */
    public void informarJanela(EmissaoNFe tela) {
        this.tela = tela;
    }

    /** The note the item belongs to, whose header and recipient drive the taxation. */
    public void informarNFe(NFe nfe) {
        this.nfe = nfe;
    }

    /** The item to confirm; its values fill the fields. */
    public void informarItem(NFeDet nfeDet) {
        this.nfeDet = nfeDet;
        txtDescricao.setText(nfeDet.getXprod());
        txtQuantidade.setText(CampoUtil.converteBigDecimal2String(nfeDet.getQcom()));
        txtValorUnitario.setText(CampoUtil.converteBigDecimal2String(nfeDet.getVuncom()));
        txtCfop.setText(nfeDet.getCfop());
        txtCstIcms.setText(nfeDet.getImposto().getIcms_cst());
        txtCstPisCofins.setText(nfeDet.getImposto().getPis_cofins_cst());
        txtCstIpi.setText(nfeDet.getImposto().getIpi_cst());
        // The HTML wrapper lets the label break onto two lines at the br tag. The summary reflects
        // the item's taxes when informarItem ran and is not refreshed while the fields are edited.
        lbImpostos.setText("<html>ICMS R$ " + valor(nfeDet.getImposto().getIcms_vicms())
                + " | ICMS ST R$ " + valor(nfeDet.getImposto().getIcms_vicmsst())
                + "<br>PIS R$ " + valor(nfeDet.getImposto().getPis_vpis())
                + " | COFINS R$ " + valor(nfeDet.getImposto().getCofins_vcofins())
                + " | IPI R$ " + valor(nfeDet.getImposto().getIpi_vipi()) + "</html>");
    }

    // A tax amount that is null shows as "0,00" instead of the word null; other amounts use the
    // same formatting as the quantity and unit value fields.
    private static String valor(BigDecimal valor) {
        return valor == null ? "0,00" : CampoUtil.converteBigDecimal2String(valor);
    }

    private BotaoLink btFecharJanela;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btConfirmar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel lbTitulo;
    private javax.swing.JLabel lbImpostos;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private com.galrinia.formulario.componente.textfield.ETextField txtDescricao;
    private com.galrinia.formulario.componente.textfield.ETextField txtQuantidade;
    private com.galrinia.formulario.componente.textfield.ETextField txtValorUnitario;
    private com.galrinia.formulario.componente.textfield.ETextField txtCfop;
    private com.galrinia.formulario.componente.textfield.ETextField txtCstIcms;
    private com.galrinia.formulario.componente.textfield.ETextField txtCstPisCofins;
    private com.galrinia.formulario.componente.textfield.ETextField txtCstIpi;
}
