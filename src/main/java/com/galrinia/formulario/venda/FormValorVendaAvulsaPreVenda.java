/*
 * Asks for the amount of an ad-hoc pre-sale item and reports it through a TelaLancaItem callback
 * instead of a fixed form. processar checks that the text parses as a number and passes the typed
 * text to the screen. It then looks up the product by the configured ad-hoc code, fails with
 * NegocioException if none exists, and opens FormDescricaoVendaAvulsaPreVenda prefilled with that
 * product's description. Once that call returns, the screen searches the product and its value
 * field is set to "1,00". Escape and unparsable input both tell the screen to set the quantity to
 * one. The dialog is kept as a static shared instance that every closing path clears.
 */
package com.galrinia.formulario.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.produto.ProdutoBuscaProdutoCodigoBarras;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.SJTextFieldPlaceholder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class FormValorVendaAvulsaPreVenda extends JDialog {
  private JDialog janela;
  private static FormValorVendaAvulsaPreVenda formValorVendaAvulsaPreVenda;
  public static Boolean operacao = false;
  /**
   * Set only when the instance is built; while an instance exists, getInstancia returns it with
   * its first screen and ignores the screen passed in.
   */
  private TelaLancaItem tela;
  private SJButtonFlat btNao;
  private SJButtonFlat btSim;
  private JPanel centro;
  private JLabel jLabel2;
  private EPanelShadow panelQuantidadeLancada1;
  private EPanelShadow principal;
  private PanelRound rodape;
  private PanelRound titulo;
  private SJTextFieldPlaceholder txtValor;

  /**
   * Creates new form FormValorVendaAvulsaPreVenda
   */
  public FormValorVendaAvulsaPreVenda(TelaLancaItem tela) {
    initComponents();
    // initComponents does not use the screen, so assigning it afterwards is enough for the
    // listeners, which run only later.
    this.tela = tela;
    txtValor.setPlaceholder("Ex: 10,00");
    // Alpha-0 background works because initComponents already made the dialog undecorated, leaving
    // only the rounded panels visible.
    setBackground(new Color(0, 0, 0, 0));

    final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    final Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // Unlike the FECHAR button, Escape also resets the screen's quantity to one before
        // closing.
        tela.informarCampoQuantidadeUm();
        janela = null;
        formValorVendaAvulsaPreVenda = null;
        dispose();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);

    // Focus and a full selection let a new amount overwrite whatever the field holds.
    txtValor.grabFocus();
    txtValor.selectAll();
  }

  /**
   * The screen argument matters only when a new dialog is built, that is on the first call or
   * after a close.
   */
  public static FormValorVendaAvulsaPreVenda getInstancia(TelaLancaItem tela) {
    if (formValorVendaAvulsaPreVenda == null) {
      formValorVendaAvulsaPreVenda = new FormValorVendaAvulsaPreVenda(tela);
    }

    return formValorVendaAvulsaPreVenda;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    principal = new EPanelShadow();
    titulo = new PanelRound();
    jLabel2 = new JLabel();
    centro = new JPanel();
    panelQuantidadeLancada1 = new EPanelShadow();
    txtValor = new SJTextFieldPlaceholder();
    rodape = new PanelRound();
    btSim = new SJButtonFlat();
    btNao = new SJButtonFlat();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Liberação");
    // The minimum keeps the dialog at 396x226 or more when pack applies the preferred size.
    setMinimumSize(new Dimension(396, 226));
    setUndecorated(true);
    setSize(new Dimension(396, 226));

    principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    principal.setForeground(new Color(204, 204, 204));
    principal.setLayout(new BorderLayout());

    titulo.setBackground(new Color(255, 204, 0));
    titulo.setRoundTopLeft(20);
    titulo.setRoundTopRight(20);
    titulo.setLayout(new BorderLayout());

    jLabel2.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 36)); // NOI18N
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("VENDA AVULSA");
    titulo.add(jLabel2, BorderLayout.CENTER);

    principal.add(titulo, BorderLayout.NORTH);

    centro.setBackground(new Color(255, 255, 255));
    centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    centro.setLayout(new BorderLayout());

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
    // Enter in the field confirms, doing the same as CONFIRMAR.
    txtValor.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        txtValorKeyPressed(evt);
      }
    });
    panelQuantidadeLancada1.add(txtValor, BorderLayout.CENTER);

    centro.add(panelQuantidadeLancada1, BorderLayout.CENTER);

    principal.add(centro, BorderLayout.CENTER);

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

    principal.add(rodape, BorderLayout.SOUTH);

    getContentPane().add(principal, BorderLayout.CENTER);

    pack();
  }

  private void btSimActionPerformed(ActionEvent evt) {
    processar();
  }

  private void btNaoActionPerformed(ActionEvent evt) {
    fechar();
  }

  private void txtValorKeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      processar();
    }
  }

  /**
   * Closes without telling the screen anything; only Escape and failed parsing reset its quantity.
   */
  private void fechar() {
    janela = null;
    formValorVendaAvulsaPreVenda = null;
    this.dispose();
  }

  /**
   * A NumberFormatException from parsing skips the lookup and the description dialog, and the flow
   * goes straight to fechar.
   */
  private void processar() {
    double valor = 0d;

    try {
      // The parse only checks the input. Example: "10,50" becomes "10.50" and is accepted, while
      // "abc" or an empty field throws NumberFormatException.
      valor = Double.parseDouble(txtValor.getText().replace(",", "."));
      // The screen receives the typed text with its comma, not the parsed double.
      tela.informarCampoValor(txtValor.getText());

      // The configured ad-hoc code is looked up as a barcode; an empty Optional means no matching
      // product.
      Optional<Produto> registro = ProdutoBuscaProdutoCodigoBarras.
        buscar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());

      // NegocioException is not caught by the NumberFormatException handler, so it leaves
      // processar before fechar and the dialog stays open.
      if(!registro.isPresent())
        throw new NegocioException("Produto com código de venda avulsa não localizado");

      // The description dialog is kept in janela so the same instance can be handed to
      // ChamarDialog below.
      janela = FormDescricaoVendaAvulsaPreVenda.getInstancia();
      // The description field starts with the product's registered description, selected so typing
      // replaces it.
      FormDescricaoVendaAvulsaPreVenda.getInstancia().txtValor.setText(registro.get().getDescricao());
      FormDescricaoVendaAvulsaPreVenda.getInstancia().txtValor.grabFocus();
      FormDescricaoVendaAvulsaPreVenda.getInstancia().txtValor.selectAll();

      // The product search and the value reset below run only once this call returns.
      ChamarDialog.chamar(janela, true);
      // The search uses the same ad-hoc code as the lookup above.
      tela.buscarProduto(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
      // After the search, the screen's value field is set to "1,00".
      tela.informarCampoValor("1,00");
    } catch (NumberFormatException e) {
      // Bad input makes the screen set its quantity to one, then the dialog closes.
      tela.informarCampoQuantidadeUm();
    }

    // Reached after success or a parse failure, and releases the shared instance.
    fechar();
  }

}
