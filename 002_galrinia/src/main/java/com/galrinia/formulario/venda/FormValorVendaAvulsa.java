/*
 * Shows a borderless dialog that asks for the amount of an ad-hoc sale and hands it to the sales
 * table form. One shared instance is kept in a static field by getInstancia. That field is cleared
 * whenever the dialog closes by Escape, by the close button or after processing, so the next call
 * builds a fresh dialog. Confirming with the button or Enter runs processar. It checks that the
 * text parses as a number, copies the typed text into FormVendaTabela's quantity editor, puts the
 * configured ad-hoc product code into its code field and starts its product search. Either way the
 * dialog then closes.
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

@SuppressWarnings("serial")
public class FormValorVendaAvulsa extends JDialog {
  private JDialog janela;
  /**
   * Shared instance returned by getInstancia; every closing path sets it back to null.
   */
  private static FormValorVendaAvulsa formLiberacao;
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

  /**
   * Creates new form FormValorVendaAvulsa
   */
  public FormValorVendaAvulsa() {
    initComponents();
    // A colour with alpha 0 lets only the rounded panels paint; AWT accepts a translucent window
    // background only because initComponents has already made the dialog undecorated.
    setBackground(new Color(0, 0, 0, 0));
    txtValor.setPlaceholder("Ex: 10,00");
    // processar later reads the ad-hoc product code from this same shared parameter object.
    FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
    super.setIconImage(new IconeSistema().iconeDoSistema());

    // Escape is bound with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog whichever child has
    // focus, and it clears the same references as fechar.
    final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    final Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        janela = null;
        formLiberacao = null;
        dispose();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);

    txtValor.grabFocus();
  }

  /**
   * Reuses the open dialog if there is one; otherwise it builds a new one, which happens on the
   * first call and again after any close.
   */
  public static FormValorVendaAvulsa getInstancia() {
    if (formLiberacao == null) {
      formLiberacao = new FormValorVendaAvulsa();
    }

    return formLiberacao;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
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
    // Minimum, maximum and preferred size are all 382x213, so pack at the end keeps that size.
    setMaximumSize(new Dimension(382, 213));
    setMinimumSize(new Dimension(382, 213));
    setUndecorated(true);
    setPreferredSize(new Dimension(382, 213));

    principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    principal1.setForeground(new Color(204, 204, 204));
    principal1.setLayout(new BorderLayout());

    titulo1.setBackground(new Color(255, 204, 0));
    titulo1.setRoundTopLeft(20);
    titulo1.setRoundTopRight(20);
    titulo1.setLayout(new BorderLayout());

    jLabel2.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 36)); // NOI18N
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("VENDA AVULSA");
    titulo1.add(jLabel2, BorderLayout.CENTER);

    principal1.add(titulo1, BorderLayout.NORTH);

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
    txtValor.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24));
    txtValor.setOpaque(false);
    // Enter in the field confirms, doing the same as the CONFIRMAR button.
    txtValor.addKeyListener(new KeyAdapter() {
      @Override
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

    btSim.setBackground(new Color(255, 204, 0));
    btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    btSim.setText("CONFIRMAR");
    btSim.setFont(new Font("Segoe UI Semibold", Font.BOLD, 18)); // NOI18N
    btSim.setPreferredSize(new Dimension(175, 54));
    btSim.addActionListener(new ActionListener() {
      @Override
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
    btNao.setFont(new Font("Segoe UI Semibold", Font.BOLD, 18)); // NOI18N
    btNao.setPreferredSize(new Dimension(175, 54));
    btNao.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btNaoActionPerformed(evt);
      }
    });
    rodape.add(btNao);

    principal1.add(rodape, BorderLayout.SOUTH);

    getContentPane().add(principal1, BorderLayout.CENTER);

    pack();
  }

  /**
   * Other keys are ignored here and go on to the text field as usual.
   */
  private void txtValorKeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      processar();
    }
  }

  private void btNaoActionPerformed(ActionEvent evt) {
    fechar();
  }

  private void btSimActionPerformed(ActionEvent evt) {
    processar();
  }

  private void fechar() {
    janela = null;
    formLiberacao = null;
    this.dispose();
  }

  /**
   * Both success and failure end in fechar, so the dialog never stays open after a confirm.
   */
  private void processar() {
    double valor = 0d;

    try {
      // The parse only checks the input; the typed text is what gets passed on. Example: "10,50"
      // becomes "10.50" and parses, while "1.234,56" becomes "1.234.56", which throws
      // NumberFormatException, as does an empty field.
      valor = Double.parseDouble(txtValor.getText().replace(",", "."));

      ((JSpinner.DefaultEditor) FormVendaTabela.getInstancia().txtQuantidade.getEditor()).getTextField().setText(txtValor.getText());
      // After the quantity editor holds the typed text, the code field gets the configured ad-hoc
      // product code and is focused and selected before the search runs.
      FormVendaTabela.getInstancia().txtCodigo.setText(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
      FormVendaTabela.getInstancia().txtCodigo.grabFocus();
      FormVendaTabela.getInstancia().txtCodigo.selectAll();
      // The search runs on the sales form with the quantity and code just filled in.
      FormVendaTabela.getInstancia().processarBuscaDeProduto();
    } catch (NumberFormatException e) {
      ((JSpinner.DefaultEditor) FormVendaTabela.getInstancia().txtQuantidade.getEditor()).getTextField().setText("1");
      // Unparsable input resets the quantity editor to "1" and returns focus to the code field
      // without searching.
      FormVendaTabela.getInstancia().txtCodigo.requestFocus();
    }

    // Runs after either branch and releases the shared instance.
    fechar();

  }

}
