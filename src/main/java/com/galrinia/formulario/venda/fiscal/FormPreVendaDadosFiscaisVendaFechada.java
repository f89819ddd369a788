/*
 * Shows a modal dialog for reviewing and editing the fiscal data of an already closed sale:
 * freight mode, carrier, entry/exit date flag, ICMS values, ST fields, the invoice total and the
 * IBPT flag. The caller takes the shared instance from getInstancia, assigns vendaOperacao, calls
 * setarDados to copy the sale into the controls and then shows the dialog. The confirm button runs
 * fecharFormulario, which writes the controls back into the same Venda, saves it through
 * VendaRepository, refreshes the sales list table and disposes the dialog. Escape disposes without
 * saving, and both exits clear the static instance so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.venda.fiscal;

import com.galrinia.enumerador.FreteNotaFiscal;
import com.galrinia.formulario.venda.FormPesquisaTransportadoraVendaFinalizada;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Kept as one shared instance in formJanela; it is undecorated and modal, so the title comes from
 * the inner JInternalFrame and the window is left only through Escape or the confirm button.
 */
public class FormPreVendaDadosFiscaisVendaFechada extends JDialog {

    /**
     * Carrier shown in txtTransportadora; it reaches vendaOperacao when gravarDados runs, except
     * that removal through limparTransportadora also clears the sale at once.
     */
    private Transportadora transportadoraSelecionada;
    /**
     * Holds the carrier search dialog opened by jButton3; reset to null whenever this dialog
     * closes.
     */
    private JDialog janela;
    /**
     * Lazily created shared instance; null after Escape or fecharFormulario, so the next
     * getInstancia call builds a new dialog with empty controls.
     */
    private static FormPreVendaDadosFiscaisVendaFechada formJanela;
    /**
     * Sale being edited; must be assigned before setarDados, limparTransportadora or the confirm
     * button runs, since each of them dereferences it.
     */
    public Venda vendaOperacao;

    /**
     * Builds the controls, fills the freight combo from the enum and binds Escape for the whole
     * window.
     */
    public FormPreVendaDadosFiscaisVendaFechada() {
        initComponents();
        listarTiposFrete();
        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound under WHEN_IN_FOCUSED_WINDOW on the root pane, so Escape works whichever control
        // has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closing by Escape skips gravarDados, so edits in the controls are dropped;
                // clearing formJanela makes getInstancia create a new dialog next time instead of
                // handing back this disposed one.
                janela = formJanela = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the current shared dialog, creating it on the first call or after the last one was
     * closed; the assignment inside the conditional stores the new instance before it is returned.
     */
    public static FormPreVendaDadosFiscaisVendaFechada getInstancia() {
        return formJanela == null ? formJanela = new FormPreVendaDadosFiscaisVendaFechada() : formJanela;
    }

    /**
     * Lays out every control with absolute coordinates inside the single tab of an internal frame
     * and wires the buttons and key listeners to the handlers below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel14 = new JLabel();
        jLabel4 = new JLabel();
        txtTransportadora = new JFormattedTextField();
        jLabel12 = new JLabel();
        txtModalidadeFrete = new UJComboBox();
        txtInformarDataHoraEntradaSaida = new JCheckBox();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jLabel13 = new JLabel();
        txtValorICMS = new JFormattedTextField();
        jLabel15 = new JLabel();
        txtValorDoICMS = new JFormattedTextField();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        txtDestacarICMS = new JCheckBox();
        txtvBCST = new JTextField();
        txtvST = new JTextField();
        txtvNF = new JTextField();
        jLabel20 = new JLabel();
        txtInformarValoresTributoIBPT = new JCheckBox();
        btGravarVolumes = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so making the dialog visible blocks the caller until it is disposed.
        setModal(true);
        // No native title bar or close button, which leaves Escape and the confirm button as the
        // ways out.
        setUndecorated(true);

        jInternalFrame1.setTitle("Informações fiscais da venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel14.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Modalidade Frete");
        jPanel1.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 140, 20));

        jLabel4.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Data Ent./Saída");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 140, 30));

        txtTransportadora.setEditable(false);
        txtTransportadora.setBackground(new Color(255, 255, 204));
        txtTransportadora.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // The pattern "#####0.#####" prints at least one integer digit and up to five decimals
        // without trailing zeros, e.g. 3 shows as "3" and 12.50 as "12.5"; both ICMS fields below
        // use the same pattern.
        txtTransportadora.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtTransportadora.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        jPanel1.add(txtTransportadora, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 100, 465, 45));

        jLabel12.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Transportadora");
        jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 140, 20));

        txtModalidadeFrete.setBackground(new Color(255, 255, 204));
        txtModalidadeFrete.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtModalidadeFrete, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 0, 610, 45));

        txtInformarDataHoraEntradaSaida.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtInformarDataHoraEntradaSaida.setText("Preencher campo de data e hora de entrada de saída");
        jPanel1.add(txtInformarDataHoraEntradaSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 450, -1));

        // Icons are read from the classpath, so these image paths must be present in the packaged
        // resources.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // jButton1 removes the carrier, while jButton3 beside it opens the carrier search.
        jButton1.addActionListener(this::jButton1ActionPerformed);
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 100, 70, 45));

        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        jButton3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton3.addActionListener(this::jButton3ActionPerformed);
        jPanel1.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 100, 70, 45));

        jLabel13.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Valor cálculo ICMS");
        jPanel1.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 160, 40));

        txtValorICMS.setBackground(new Color(255, 255, 204));
        txtValorICMS.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtValorICMS.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtValorICMS.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        jPanel1.add(txtValorICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 160, 230, 45));

        jLabel15.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Valor calcúlo ICMS");
        jPanel1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 160, 40));

        txtValorDoICMS.setBackground(new Color(255, 255, 204));
        txtValorDoICMS.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtValorDoICMS.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtValorDoICMS.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        jPanel1.add(txtValorDoICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 215, 230, 45));

        jLabel17.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel17.setText("Valor do ICMS");
        jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 215, 160, 40));

        jLabel18.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Valor BC ICMS ST");
        jPanel1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 160, 40));

        jLabel19.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Valor ICMS ST");
        jPanel1.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 325, 160, 40));

        txtDestacarICMS.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtDestacarICMS.setText("Destacar ICMS ST");
        jPanel1.add(txtDestacarICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 60, -1, -1));

        txtvBCST.setBackground(new Color(255, 255, 204));
        txtvBCST.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtvBCST.setForeground(new Color(0, 0, 0));
        txtvBCST.setHorizontalAlignment(SwingConstants.LEFT);
        txtvBCST.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtvBCST.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtvBCSTKeyPressed(evt);
            }
        });
        jPanel1.add(txtvBCST, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 270, 230, 45));

        txtvST.setBackground(new Color(255, 255, 204));
        txtvST.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtvST.setForeground(new Color(0, 0, 0));
        txtvST.setHorizontalAlignment(SwingConstants.LEFT);
        txtvST.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtvST.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtvSTKeyPressed(evt);
            }
        });
        jPanel1.add(txtvST, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 325, 230, 45));

        txtvNF.setBackground(new Color(255, 255, 204));
        txtvNF.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtvNF.setForeground(new Color(0, 0, 0));
        txtvNF.setHorizontalAlignment(SwingConstants.LEFT);
        txtvNF.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtvNF.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtvNFKeyPressed(evt);
            }
        });
        jPanel1.add(txtvNF, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 380, 230, 45));

        jLabel20.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Valor NF");
        jPanel1.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 380, 160, 40));

        txtInformarValoresTributoIBPT.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtInformarValoresTributoIBPT.setText("Informar valores dos Tributos IBPT");
        jPanel1.add(txtInformarValoresTributoIBPT, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 160, -1, 40));

        // The only tab; every field sits on jPanel1.
        jTabbedPane1.addTab("Dados do registro", jPanel1);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 910, 470));

        jTabbedPane1.getAccessibleContext().setAccessibleName("Dados do registro");

        btGravarVolumes.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        btGravarVolumes.setText("Confirmar dados");
        btGravarVolumes.addActionListener(this::btGravarVolumesActionPerformed);
        // Placed directly under the 470-pixel-high tab pane; its click saves the sale and closes
        // the dialog.
        jInternalFrame1.getContentPane().add(btGravarVolumes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 470, 910, 40));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    /**
     * Saving and closing both happen inside fecharFormulario.
     */
    private void btGravarVolumesActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        limparTransportadora();
    }

    /**
     * Opens the shared carrier search dialog through ChamarDialog and keeps a reference in janela;
     * this dialog's own fields are not changed here.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        this.janela = FormPesquisaTransportadoraVendaFinalizada.getInstancia();
        ChamarDialog.chamar(this.janela, true);
    }

    private void txtvBCSTKeyPressed(KeyEvent evt) {
    }

    private void txtvSTKeyPressed(KeyEvent evt) {
    }

    private void txtvNFKeyPressed(KeyEvent evt) {
    }

    /**
     * Asks for confirmation and, only on yes, clears the local selection, the text field and the
     * sale's carrier; the sale object changes immediately, even if the dialog is then left with
     * Escape, though nothing is persisted until gravarDados runs.
     */
    private void limparTransportadora() {
        if (MensagemUtil.mensagemConfirmacao("Remover transportadora")
                == JOptionPane.YES_OPTION) {
            transportadoraSelecionada = null;
            txtTransportadora.setText(null);
            this.vendaOperacao.setTransportadora(null);
        }
    }

    /**
     * Saves first, then clears the selection and the shared instance before disposing; if
     * gravarDados throws, the later lines do not run and the dialog stays open with formJanela
     * still set.
     */
    public void fecharFormulario() {
        gravarDados();
        transportadoraSelecionada = null;
        janela = formJanela = null;
        dispose();
    }

    /**
     * Clears the combo and adds one entry per FreteNotaFiscal constant in declaration order,
     * labelled with getDescricao and carrying the constant itself, which gravarDados reads back
     * through getSelectedObject.
     */
    private void listarTiposFrete() {
        txtModalidadeFrete.removeAllItems();
        Arrays.asList(FreteNotaFiscal.values()).forEach(frete -> {
            txtModalidadeFrete.addItem(frete.getDescricao(), frete);
        });
    }

    /**
     * Copies the sale into the controls; call it after assigning vendaOperacao and before showing,
     * because the modal dialog blocks the caller once visible.
     */
    public void setarDados() {
        // With no carrier on the sale, transportadoraSelecionada and the text field keep whatever
        // they held, which is empty on a fresh instance.
        if (this.vendaOperacao.getTransportadora() != null) {
            transportadoraSelecionada = this.vendaOperacao.getTransportadora();
            txtTransportadora.setText(transportadoraSelecionada.getNomeFantasia());
        }
        // The selection relies on UJComboBox matching the stored FreteNotaFiscal against the
        // objects added in listarTiposFrete.
        txtModalidadeFrete.setSelectedItem(this.vendaOperacao.getFreteVenda());

        txtInformarDataHoraEntradaSaida.setSelected(this.vendaOperacao.getInformarDataHoraEntradaSaida());
        txtValorDoICMS.setText(CampoUtil.converteBigDecimal2String(this.vendaOperacao.getValorDoICMS()));
        txtValorICMS.setText(CampoUtil.converteBigDecimal2String(this.vendaOperacao.getValorCalculoICMS()));

        // ST
        txtDestacarICMS.setSelected(this.vendaOperacao.getDestacarIcmsST());
        txtInformarValoresTributoIBPT.setSelected(this.vendaOperacao.getInformarTributosIBPT());
        // The ST bases, ST value and invoice total are shown and stored as plain text, with no
        // number formatter.
        txtvBCST.setText(vendaOperacao.getvBCST());
        txtvST.setText(vendaOperacao.getvST());
        txtvNF.setText(vendaOperacao.getvNF());
    }

    /**
     * Writes every control back into vendaOperacao, then saves it, refreshes the sales list table
     * so the changed row is redrawn, and shows a confirmation message. The carrier written is
     * transportadoraSelecionada, so a carrier picked through setarTransportadora or removed by
     * limparTransportadora is what gets saved.
     */
    private void gravarDados() {
        this.vendaOperacao.setTransportadora(transportadoraSelecionada);
        this.vendaOperacao.setInformarDataHoraEntradaSaida(txtInformarDataHoraEntradaSaida.isSelected());
        // The cast holds because listarTiposFrete adds only FreteNotaFiscal constants as item
        // objects.
        this.vendaOperacao.setFreteVenda((FreteNotaFiscal) txtModalidadeFrete.getSelectedObject());
        // Both ICMS values are parsed from the formatted fields into BigDecimal by CampoUtil.
        this.vendaOperacao.setValorDoICMS(CampoUtil.retornaBigDecimalFormatado(txtValorDoICMS));
        this.vendaOperacao.setValorCalculoICMS(CampoUtil.retornaBigDecimalFormatado(txtValorICMS));

        // Tabela de tributos
        this.vendaOperacao.setInformarTributosIBPT(txtInformarValoresTributoIBPT.isSelected());
        // ST
        this.vendaOperacao.setDestacarIcmsST(txtDestacarICMS.isSelected());
        this.vendaOperacao.setvBCST(txtvBCST.getText());
        this.vendaOperacao.setvST(txtvST.getText());
        this.vendaOperacao.setvNF(txtvNF.getText());

        // Persisting comes after every setter, so the saved sale carries the full set of edits
        // from the controls.
        new VendaRepository().salvar(this.vendaOperacao);
        FormVendasRealizadas.getInstancia().tableModel.fireTableDataChanged();
        MensagemUtil.mensagemGrande("Venda alterada dados fiscais");
    }

    /**
     * Sets the pending carrier and shows its getNomeFantasia value; the argument must not be null
     * because getNomeFantasia is called on it. The sale itself picks up the carrier later, in
     * gravarDados.
     */
    public void setarTransportadora(Transportadora transportadora) {
        this.transportadoraSelecionada = transportadora;
        txtTransportadora.setText(transportadoraSelecionada.getNomeFantasia());
    }

    // Variables declaration - do not modify
    private JButton btGravarVolumes;
    private JButton jButton1;
    private JButton jButton3;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JCheckBox txtDestacarICMS;
    private JCheckBox txtInformarDataHoraEntradaSaida;
    private JCheckBox txtInformarValoresTributoIBPT;
    private UJComboBox txtModalidadeFrete;
    private JFormattedTextField txtTransportadora;
    private JFormattedTextField txtValorDoICMS;
    private JFormattedTextField txtValorICMS;
    /**
     * Static, so these three fields are reached through the class and are reassigned each time a
     * new dialog runs initComponents.
     */
    public static JTextField txtvBCST;
    public static JTextField txtvNF;
    public static JTextField txtvST;
}
