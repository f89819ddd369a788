/*
 * Lets the user view and edit the five tax percentages (ICMS, ICMS ST, PIS, COFINS, IPI) of one
 * received product item. A caller gets the shared modal dialog from getInstancia, loads an item
 * with setarDadosItem and shows it, and the fields start from the item's current percentages.
 * Confirming through the button asks for confirmation first. getDados then writes the five values
 * and their sum back into that same item object and the dialog closes. Escape closes it without
 * writing anything, and each close path clears the static reference so the next getInstancia
 * builds a new dialog.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormPrecificacaoDetalharImposto extends javax.swing.JDialog {

    private CalculaPorcentagem calculadora;
    /**
     * The item being edited. getDados writes into this very object, so whoever passed it to
     * setarDadosItem sees the new percentages after the dialog closes. It is null until
     * setarDadosItem runs, and while it is null the confirm button saves nothing.
     */
    public RecebimentoProdutoItem item;
    private JDialog janela;

    /**
     * Lazily created shared instance, cleared on each close so a disposed dialog is not reused.
     */
    private static FormPrecificacaoDetalharImposto formPrecificacaoDetalharImposto;

    public FormPrecificacaoDetalharImposto() {
        initComponents();
        
        calculadora = new CalculaPorcentagem();
        setIconImage(new IconeSistema().iconeDoSistema());


        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape discards the typed values: it clears the shared reference and disposes without
        // calling getDados, so the item keeps the percentages it had. Bound WHEN_IN_FOCUSED_WINDOW
        // so it works from any field.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPrecificacaoDetalharImposto = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        txtICMS.requestFocus();
        txtICMS.selectAll();
    }

    /**
     * Returns the current dialog or builds one. After any close the caller must call this again
     * rather than reuse a held reference.
     */
    public static FormPrecificacaoDetalharImposto getInstancia() {
        if (formPrecificacaoDetalharImposto == null) {
            formPrecificacaoDetalharImposto = new FormPrecificacaoDetalharImposto();
        }
        return formPrecificacaoDetalharImposto;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel12 = new javax.swing.JLabel();
        txtICMS = new javax.swing.JFormattedTextField();
        jLabel14 = new javax.swing.JLabel();
        txtICMSST = new javax.swing.JFormattedTextField();
        jLabel15 = new javax.swing.JLabel();
        txtPIS = new javax.swing.JFormattedTextField();
        jLabel16 = new javax.swing.JLabel();
        txtCOFINS = new javax.swing.JFormattedTextField();
        jLabel17 = new javax.swing.JLabel();
        txtIPI = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so a setVisible(true) call from the caller does not return until the dialog is
        // disposed. Code after that call can then read the updated item.
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Detalhar porcentagem de impostos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel12.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel12.setText("ICMS");
        jLabel12.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 8, 70, 20));

        txtICMS.setBackground(new java.awt.Color(255, 255, 204));
        txtICMS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Each field shows and accepts numbers with up to five decimal places and no digit
        // grouping. For example, 1.65 is shown as "1.65" and 0 as "0". The decimal separator
        // follows the default locale, as DecimalFormat does.
        txtICMS.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        // Shown only until setarDadosItem overwrites it with the item's value.
        txtICMS.setText("0");
        txtICMS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtICMS.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 75, 25));

        jLabel14.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel14.setText("ICMS ST");
        jLabel14.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 10, 70, 20));

        txtICMSST.setBackground(new java.awt.Color(255, 255, 204));
        txtICMSST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtICMSST.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtICMSST.setText("0");
        txtICMSST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtICMSST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSSTKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtICMSST, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 30, 75, 25));

        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel15.setText("PIS");
        jLabel15.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 70, 20));

        txtPIS.setBackground(new java.awt.Color(255, 255, 204));
        txtPIS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPIS.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtPIS.setText("0");
        txtPIS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPIS.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPISKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPIS, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 30, 75, 25));

        jLabel16.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel16.setText("COFINS");
        jLabel16.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 10, 70, 20));

        txtCOFINS.setBackground(new java.awt.Color(255, 255, 204));
        txtCOFINS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCOFINS.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtCOFINS.setText("0");
        txtCOFINS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCOFINS.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCOFINSKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCOFINS, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 30, 75, 25));

        jLabel17.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel17.setText("IPI");
        jLabel17.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 10, 70, 20));

        txtIPI.setBackground(new java.awt.Color(255, 255, 204));
        txtIPI.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtIPI.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtIPI.setText("0");
        txtIPI.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtIPI.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIPIKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtIPI, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 30, 75, 25));

        jButton1.setBackground(new java.awt.Color(51, 153, 255));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setText("Confirmar imposto lançado");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 395, 25));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 423, 131));

        // Sizes the dialog to fit the internal frame placed at 423 by 131 above.
        pack();
    }

    /**
     * Enter cycles the fields ICMS → ICMS ST → PIS → COFINS → IPI → ICMS. Here the
     * move happens only when ICMS itself is not blank.
     */
    private void txtICMSKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtICMS.getText().trim().length() > 0) {
                txtICMSST.grabFocus();
                // Selecting all the text of the field just reached means the next keystrokes
                // overwrite the old percentage instead of adding to it.
                txtICMSST.selectAll();
            }
        }
    }

    /**
     * Same Enter handling as for ICMS, moving on to PIS and selecting its text.
     */
    private void txtICMSSTKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtPIS.getText().trim().length() > 0) {
                txtPIS.grabFocus();
                txtPIS.selectAll();
            }
        }
    }

    /**
     * Same Enter handling, moving on to COFINS.
     */
    private void txtPISKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtCOFINS.getText().trim().length() > 0) {
                txtCOFINS.grabFocus();
                txtCOFINS.selectAll();
            }
        }
    }

    /**
     * Same Enter handling, moving on to IPI.
     */
    private void txtCOFINSKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIPI.getText().trim().length() > 0) {
                txtIPI.grabFocus();
                txtIPI.selectAll();
            }
        }
    }

    /**
     * Enter on the last field wraps back to ICMS, so Enter alone never saves; saving needs the
     * button.
     */
    private void txtIPIKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtICMS.getText().trim().length() > 0) {
                txtICMS.grabFocus();
                txtICMS.selectAll();
            }
        }
    }

    /**
     * Saves only after the user confirms; declining leaves the dialog open with the typed values
     * kept. If no item was loaded, finalizarEdicao does nothing and the dialog stays open.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if(MensagemUtil.confirmacao("Confirmar lançamento"))
            finalizarEdicao();
    }

    
    /**
     * Public close used after a save; it takes the same steps as the Escape action.
     */
    public void fecharFormulario() {
        janela = null;
        formPrecificacaoDetalharImposto = null;
        dispose();
    }

    /**
     * limparCampos clears item before the new one is stored. The fields then take the item's
     * current percentages as formatted by CampoUtil. Focus goes to ICMS with its text selected so
     * the user can type over it at once.
     */
    public void setarDadosItem(RecebimentoProdutoItem registro) {
        limparCampos();
        item = registro;
        
        txtICMS.setText(CampoUtil.converteBigDecimal2StringExato(registro.getPorcentagemICMS()));
        txtICMSST.setText(CampoUtil.converteBigDecimal2StringExato(registro.getPorcentagemICMSST()));
        txtPIS.setText(CampoUtil.converteBigDecimal2StringExato(registro.getPorcentagemPIS()));
        txtCOFINS.setText(CampoUtil.converteBigDecimal2StringExato(registro.getPorcentagemCOFINS()));
        txtIPI.setText(CampoUtil.converteBigDecimal2StringExato(registro.getPorcentagemIPI()));
        
        txtICMS.grabFocus();
        txtICMS.selectAll();
        
    }

    /**
     * Converts the five field texts with CampoUtil.DF2Extado, sums them and writes all values into
     * item. The item must not be null, and finalizarEdicao checks this before calling. For
     * example, ICMS 18, ICMS ST 0, PIS 1.65, COFINS 7.6 and IPI 5 give a total of 32.25. That
     * total is stored as imposto and, as text, in impostoAlteracao.
     */
    public void getDados() {
        BigDecimal icms = CampoUtil.DF2Extado(txtICMS.getText());
        BigDecimal icmsSt = CampoUtil.DF2Extado(txtICMSST.getText());
        BigDecimal pis = CampoUtil.DF2Extado(txtPIS.getText());
        BigDecimal cofins = CampoUtil.DF2Extado(txtCOFINS.getText());
        BigDecimal ipi = CampoUtil.DF2Extado(txtIPI.getText());
        // The total is a plain sum of the percentages, not compounded. BigDecimal addition keeps
        // every decimal digit, so nothing is rounded here.
        BigDecimal totalImposto = icms.add(icmsSt).add(pis).add(cofins).add(ipi);
        
        item.setPorcentagemICMS(icms);
        item.setPorcentagemICMSST(icmsSt);
        item.setPorcentagemCOFINS(cofins);
        item.setPorcentagemIPI(ipi);
        item.setPorcentagemPIS(pis);
        item.setImposto(totalImposto);
        item.setImpostoAlteracao(CampoUtil.converteBigDecimal2StringExato(totalImposto));
        
    }

    
    /**
     * Only the item reference is reset; field texts stay as they are until setarDadosItem
     * overwrites them right after.
     */
    private void limparCampos() {
        item = null;
    }

    /**
     * Writing happens before closing, so the item is already updated by the time a modal caller's
     * setVisible returns.
     */
    private void finalizarEdicao() {
        if (item != null) {
            getDados();
            fecharFormulario();
        }
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JFormattedTextField txtCOFINS;
    private javax.swing.JFormattedTextField txtICMS;
    private javax.swing.JFormattedTextField txtICMSST;
    private javax.swing.JFormattedTextField txtIPI;
    private javax.swing.JFormattedTextField txtPIS;
}
