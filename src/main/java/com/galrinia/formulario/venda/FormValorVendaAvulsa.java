/*
 * Collects a loose-sale value and passes it to FormVendaTabela. Pressing Enter in txtValor or
 * clicking CONFIRMAR runs processar, which parses the text with a comma as the decimal separator.
 * On success it writes the typed text into the table form's quantity spinner, puts the configured
 * loose-sale product code into txtCodigo and starts the product search. If parsing fails, the
 * quantity is reset to "1" and focus goes back to the code field. The constructor calls
 * lerParametrosVenda on the same PARAMETRO_SISTEMA object that processar later reads for the
 * product code.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.SJTextFieldPlaceholder;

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
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Non-modal, undecorated dialog that takes a loose-sale value and feeds it to FormVendaTabela as
 * the quantity of the loose-sale product. Get it through getInstancia, and every close path must
 * clear formValorVendaAvulsa.
 */
public class FormValorVendaAvulsa extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Singleton reference used by getInstancia. It is cleared by the Escape action and by
     * fecharFormulario, which processar calls at its end.
     */
    private static FormValorVendaAvulsa formValorVendaAvulsa;
    public static Boolean operacao = false;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro1;
    private JLabel jLabel2;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow principal1;
    private PanelRound rodape;
    private PanelRound titulo1;
    private SJTextFieldPlaceholder txtValor;

    public FormValorVendaAvulsa() {
        initComponents();

        this.setBackground(new Color(0, 0, 0, 0));
        // Shows "Ex: 10,00" as the placeholder, matching the comma separator that processar
        // converts.
        txtValor.setPlaceholder("Ex: 10,00");
        // Runs on every construction, so sale parameters are reloaded each time the dialog is
        // rebuilt after a close.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke
                = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Does the same as fecharFormulario, so Escape also lets the next getInstancia build a
        // fresh dialog.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formValorVendaAvulsa = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work while txtValor has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        txtValor.grabFocus();
    }

    /**
     * Returns the existing dialog until a close path nulls formValorVendaAvulsa. After that, a new one is
     * built.
     */
    public static FormValorVendaAvulsa getInstancia() {
        if (formValorVendaAvulsa == null) {
            formValorVendaAvulsa = new FormValorVendaAvulsa();
        }
        return formValorVendaAvulsa;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal1 = new EPanelShadow();
        titulo1 = new PanelRound();
        jLabel2 = new JLabel();
        centro1 = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        txtValor = new SJTextFieldPlaceholder();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Maximum, minimum and preferred sizes are all 382x213, so pack keeps the dialog at
        // exactly that size.
        setMaximumSize(new Dimension(382, 213));
        setMinimumSize(new Dimension(382, 213));
        setUndecorated(true);
        setPreferredSize(new Dimension(382, 213));

        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new Color(204, 204, 204));
        principal1.setLayout(new BorderLayout());

        titulo1.setBackground(new Color(43, 131, 201));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("VENDA AVULSA");
        titulo1.add(jLabel2, BorderLayout.CENTER);

        principal1.add(titulo1, BorderLayout.PAGE_START);

        centro1.setBackground(new Color(255, 255, 255));
        centro1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro1.setLayout(new BorderLayout());

        panelQuantidadeLancada1.setBackground(new Color(255, 255, 204));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(255, 255, 204));
        panelQuantidadeLancada1.setLayout(new BorderLayout());

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValor.setDisabledTextColor(new Color(175, 175, 140));
        txtValor.setDoubleBuffered(true);
        txtValor.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtValor.setOpaque(false);
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelQuantidadeLancada1.add(txtValor, BorderLayout.CENTER);

        centro1.add(panelQuantidadeLancada1, BorderLayout.CENTER);

        principal1.add(centro1, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("CONFIRMAR");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(175, 54));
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
        btNao.setText("FECHAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(175, 54));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal1.add(rodape, BorderLayout.PAGE_END);

        getContentPane().add(principal1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter runs the same processar as the CONFIRMAR button.
     */
    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processar();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed

    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        processar();
    }//GEN-LAST:event_btSimActionPerformed
    private void fecharFormulario() {
        janela = null;
        formValorVendaAvulsa = null;
        dispose();
    }

    /**
     * Example: "10,50" becomes "10.50" and parses to 10.5, and the spinner receives the original
     * "10,50". "1.000,50" becomes "1.000.50", which throws, so the quantity falls back to "1". An
     * empty field also throws, because parseDouble("") raises NumberFormatException.
     */
    private void processar() {
        // valor is only used to test that the text parses. The spinner gets the raw text, not this
        // number.
        double valor = 0;
        try {
            valor = Double.parseDouble(txtValor.getText().replace(",", "."));
            FormVendaTabela.getInstancia();
            ((JSpinner.DefaultEditor) FormVendaTabela.txtQuantidade.getEditor()).getTextField().setText(txtValor.getText());
            // Fills txtCodigo with the loose-sale product code from PARAMETRO_SISTEMA, which the
            // constructor loaded through lerParametrosVenda.
            FormVendaTabela.getInstancia().txtCodigo.setText(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            FormVendaTabela.getInstancia().txtCodigo.grabFocus();
            FormVendaTabela.getInstancia().txtCodigo.selectAll();
            // Starts the search only after both the quantity and the code are set on
            // FormVendaTabela.
            FormVendaTabela.getInstancia().processarBuscaDeProduto();
        } catch (NumberFormatException e) {
            FormVendaTabela.getInstancia();
            ((JSpinner.DefaultEditor) FormVendaTabela.txtQuantidade.getEditor()).getTextField().setText("1");
            FormVendaTabela.getInstancia().txtCodigo.requestFocus();
        }

        // Reached after both the success path and the NumberFormatException path, so the dialog
        // closes either way and getInstancia will rebuild it next time.
        fecharFormulario();

    }
}
