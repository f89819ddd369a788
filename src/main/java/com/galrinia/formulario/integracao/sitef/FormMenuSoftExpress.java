/*
 * Shows an undecorated, fixed-size Swing dialog with five buttons, each starting a TEF operation
 * through TefService.inicializaTef with its own SiTEFEnum mode. Each button handler creates a
 * TefWorker, so the TEF call runs off the event thread. TefWorker.done() runs back on the event
 * thread, logs any failure and shows a notification. One dialog is cached in a static field by
 * getInstancia and cleared by fechar. The close button, the cancel link and the Esc key all call
 * fechar, so the next getInstancia call builds a fresh dialog instead of returning a disposed one.
 */
package com.galrinia.formulario.integracao.sitef;

import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.integracao.tef.sitef.operacao.TefService;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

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
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormMenuSoftExpress extends JDialog {

  /**
   * Static so the TefWorker subclasses can log from the worker thread as well as from done().
   */
  private static final Logger log = LoggerFactory.getLogger(FormMenuSoftExpress.class);
  private JDialog janela;
  /**
   * Cache behind getInstancia; it stays set until fechar clears it, and the constructor itself
   * does not fill it, so a dialog built with new is not cached.
   */
  private static FormMenuSoftExpress form;

  /**
   * All components below are created and laid out once in initComponents and are not replaced
   * afterwards.
   */
  private BotaoLink btCancelar;
  private SJButtonFlat btCancelarCartao;
  private SJButtonFlat btCancelarPix;
  private SJButtonFlat btCargasTabelas;
  private JButton btFechar;
  private SJButtonFlat btMenuSitef;
  private SJButtonFlat btReimprimirUltimoComprovante;
  private JPanel centro;
  private EPanelShadow principal;
  private PanelRound rodape;
  private PanelRound titulo;
  private JLabel txtInformacao;

  public FormMenuSoftExpress() {
    initComponents();
    // Must run after initComponents, because a window can only take a translucent background once
    // it is undecorated, and setUndecorated(true) is called there; the fully transparent colour
    // lets the rounded corners of the panels show what is behind the dialog.
    setBackground(new Color(0, 0, 0, 0));
    //PRESSIONAR A TECLA ESC FECHA O PROCESSO
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        fechar();
      }
    };
    // WHEN_IN_FOCUSED_WINDOW makes Esc work whichever child holds focus, and the "ESCAPE" key
    // links this input map entry to the action map entry on the next line.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);
  }

  /**
   * Clearing the static cache before dispose is what makes getInstancia build a new dialog on its
   * next call instead of handing back this disposed one.
   */
  private void fechar() {
    janela = null;
    form = null;
    dispose();
  }

  /**
   * Lazily builds the dialog on first use and returns the same one until fechar clears it; it does
   * not make the dialog visible, so the caller must show it.
   */
  public static FormMenuSoftExpress getInstancia() {
    if (form == null) {
      form = new FormMenuSoftExpress();
    }
    return form;
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    principal = new EPanelShadow();
    titulo = new PanelRound();
    txtInformacao = new JLabel();
    btFechar = new JButton();
    centro = new JPanel();
    btMenuSitef = new SJButtonFlat();
    btCargasTabelas = new SJButtonFlat();
    btCancelarCartao = new SJButtonFlat();
    btCancelarPix = new SJButtonFlat();
    btReimprimirUltimoComprovante = new SJButtonFlat();
    rodape = new PanelRound();
    btCancelar = new BotaoLink();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("RELATÓRIO DE VENDAS POR DATA");
    // Giving the same 727x385 as minimum, maximum and preferred size pins the dialog to that size,
    // and pack() at the end sizes it from the preferred value.
    setMaximumSize(new Dimension(727, 385));
    setMinimumSize(new Dimension(727, 385));
    setUndecorated(true);
    setPreferredSize(new Dimension(727, 385));

    // The 6-pixel empty border keeps the content inset inside the shadow panel.
    principal.setBackground(new Color(204, 204, 204));
    principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    principal.setForeground(new Color(204, 204, 204));
    principal.setLayout(new BorderLayout());

    titulo.setBackground(new Color(255, 204, 0));
    titulo.setMinimumSize(new Dimension(60, 60));
    titulo.setPreferredSize(new Dimension(60, 60));
    // The 20-pixel rounded top corners here and the 20-pixel rounded bottom corners of rodape give
    // the whole card four rounded corners against the transparent window.
    titulo.setRoundTopLeft(20);
    titulo.setRoundTopRight(20);
    titulo.setLayout(new BorderLayout());

    txtInformacao.setHorizontalAlignment(SwingConstants.CENTER);
    // Every icon must exist on the classpath at the given path, because getResource returns null
    // for a missing resource and the dialog then fails while it is being built.
    txtInformacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_card_payment_48px_1.png"))); // NOI18N
    txtInformacao.setText("Menu SiTEF");
    txtInformacao.setBackground(new Color(255, 255, 255));
    // The style argument 0 is Font.PLAIN; the buttons below pass 1, which is Font.BOLD.
    txtInformacao.setFont(new Font("Segoe UI Semibold", 0, 24));
    titulo.add(txtInformacao, BorderLayout.CENTER);

    btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
    btFechar.setBorder(null);
    btFechar.setBorderPainted(false);
    btFechar.setContentAreaFilled(false);
    // Not focusable, so clicking it does not pull focus away; Esc still works through the
    // window-wide key binding.
    btFechar.setFocusable(false);
    btFechar.setPreferredSize(new Dimension(50, 50));
    btFechar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btFecharActionPerformed(evt);
      }
    });
    titulo.add(btFechar, BorderLayout.EAST);

    principal.add(titulo, BorderLayout.NORTH);

    centro.setBackground(new Color(255, 255, 255));
    centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // With 3 rows fixed and 5 buttons, GridLayout derives 2 columns (5 divided by 3, rounded up),
    // so the buttons fill row by row and the right cell of the third row stays empty; gaps are 5
    // px between columns and 10 px between rows.
    centro.setLayout(new GridLayout(3, 2, 5, 10));

    btMenuSitef.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_menu.png"))); // NOI18N
    btMenuSitef.setText("Menu TEF");
    btMenuSitef.setBackground(new Color(255, 204, 0));
    btMenuSitef.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    btMenuSitef.setFont(new Font("Segoe UI Semibold", 1, 14));
    btMenuSitef.setForeground(new Color(0, 0, 0));
    // Inside the grid this only feeds the panel's preferred size; the actual cell size comes from
    // the space left inside the fixed-size dialog.
    btMenuSitef.setPreferredSize(new Dimension(350, 54));
    btMenuSitef.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btMenuSitefActionPerformed(evt);
      }
    });
    centro.add(btMenuSitef);

    btCargasTabelas.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_carga_tabela.png"))); // NOI18N
    btCargasTabelas.setText("Cargas de tabelas pindpad");
    btCargasTabelas.setBackground(new Color(255, 204, 0));
    btCargasTabelas.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    btCargasTabelas.setFont(new Font("Segoe UI Semibold", 1, 14));
    btCargasTabelas.setForeground(new Color(0, 0, 0));
    btCargasTabelas.setPreferredSize(new Dimension(350, 54));
    btCargasTabelas.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btCargasTabelasActionPerformed(evt);
      }
    });
    centro.add(btCargasTabelas);

    btCancelarCartao.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_cancelar_cartao.png"))); // NOI18N
    btCancelarCartao.setText("Cancelar pagamento Crédito/Débito");
    btCancelarCartao.setBackground(new Color(255, 204, 0));
    btCancelarCartao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    btCancelarCartao.setFont(new Font("Segoe UI Semibold", 1, 14));
    btCancelarCartao.setForeground(new Color(0, 0, 0));
    btCancelarCartao.setPreferredSize(new Dimension(350, 54));
    btCancelarCartao.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btCancelarCartaoActionPerformed(evt);
      }
    });
    centro.add(btCancelarCartao);

    btCancelarPix.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_pix.png"))); // NOI18N
    btCancelarPix.setText("Cancelar pagamento Pix");
    btCancelarPix.setBackground(new Color(255, 204, 0));
    btCancelarPix.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    btCancelarPix.setFont(new Font("Segoe UI Semibold", 1, 14));
    btCancelarPix.setForeground(new Color(0, 0, 0));
    btCancelarPix.setPreferredSize(new Dimension(350, 54));
    btCancelarPix.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btCancelarPixActionPerformed(evt);
      }
    });
    centro.add(btCancelarPix);

    btReimprimirUltimoComprovante.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_reimprimir.png"))); // NOI18N
    btReimprimirUltimoComprovante.setText("Re-imprimir último comprovante");
    btReimprimirUltimoComprovante.setBackground(new Color(255, 204, 0));
    btReimprimirUltimoComprovante.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    btReimprimirUltimoComprovante.setFont(new Font("Segoe UI Semibold", 1, 14));
    btReimprimirUltimoComprovante.setForeground(new Color(0, 0, 0));
    btReimprimirUltimoComprovante.setPreferredSize(new Dimension(350, 54));
    btReimprimirUltimoComprovante.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btReimprimirUltimoComprovanteActionPerformed(evt);
      }
    });
    centro.add(btReimprimirUltimoComprovante);

    principal.add(centro, BorderLayout.CENTER);

    rodape.setBackground(new Color(255, 255, 255));
    rodape.setRoundBottomLeft(20);
    rodape.setRoundBottomRight(20);
    // Right alignment puts the single cancel link at the bottom-right corner of the card.
    rodape.setLayout(new FlowLayout(FlowLayout.RIGHT));

    btCancelar.setBackground(new Color(255, 255, 102));
    btCancelar.setForeground(new Color(0, 0, 0));
    btCancelar.setText("Cancelar operação (ESC)");
    btCancelar.setFont(new Font("Segoe UI Semibold", 1, 14));
    btCancelar.setPreferredSize(new Dimension(300, 30));
    btCancelar.setVerticalAlignment(SwingConstants.TOP);
    btCancelar.setVerticalTextPosition(SwingConstants.TOP);
    btCancelar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btCancelarActionPerformed(evt);
      }
    });
    // rodape is added at SOUTH and centro at CENTER, so the grid takes whatever height the title
    // and footer leave.
    rodape.add(btCancelar);

    principal.add(rodape, BorderLayout.SOUTH);

    getContentPane().add(principal, BorderLayout.CENTER);

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * A new worker is built on each click because a SwingWorker instance can run only once; this
   * button passes SiTEFEnum.GERENCIAL.
   */
  private void btMenuSitefActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMenuSitefActionPerformed

    // The TEF call runs on a worker thread so the event thread stays free while the TEF flow is
    // open. TefWorker.done() calls get() on the event thread, so an exception thrown in
    // doInBackground is logged and shown there.
    SwingWorker<Void, Void> worker = new TefWorker() {

      @Override
      protected Void doInBackground() throws Exception {
        // Passes this dialog, so the shared static reference is not touched from the worker thread.
        TefService.inicializaTef(FormMenuSoftExpress.this, SiTEFEnum.GERENCIAL);//ABRIR MENU DO SITEF
        return null;
      }
    };
    // execute() returns at once, so the handler ends and the dialog keeps repainting; any failure
    // reaches the user later through TefWorker.done().
    worker.execute(); // Executa a tarefa em segundo plano
  }//GEN-LAST:event_btMenuSitefActionPerformed

  /**
   * Same pattern as btMenuSitefActionPerformed, with SiTEFEnum.CANCELAMENTO as the mode.
   */
  private void btCancelarCartaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarCartaoActionPerformed

    SwingWorker<Void, Void> worker = new TefWorker() {

      @Override
      protected Void doInBackground() throws Exception {
        TefService.inicializaTef(FormMenuSoftExpress.this, SiTEFEnum.CANCELAMENTO);//CANCELAR PAGAMENTO
        return null;
      }
    };
    worker.execute(); // Executa a tarefa em segundo plano
  }//GEN-LAST:event_btCancelarCartaoActionPerformed

  /**
   * Same pattern as btMenuSitefActionPerformed, with SiTEFEnum.CANCELAMENTO_CARTEIRA_DIGITAL as
   * the mode.
   */
  private void btCancelarPixActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarPixActionPerformed

    SwingWorker<Void, Void> worker = new TefWorker() {

      @Override
      protected Void doInBackground() throws Exception {
        TefService.inicializaTef(FormMenuSoftExpress.this, SiTEFEnum.CANCELAMENTO_CARTEIRA_DIGITAL);//CANCELAR PAGAMENTO CARTEIRA DIGITAL
        return null;
      }
    };
    worker.execute(); // Executa a tarefa em segundo plano
  }//GEN-LAST:event_btCancelarPixActionPerformed

  /**
   * Same pattern as btMenuSitefActionPerformed, with SiTEFEnum.CARGA_TABELA_PIPAD_FORCADA_SITEF as
   * the mode.
   */
  private void btCargasTabelasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCargasTabelasActionPerformed

    SwingWorker<Void, Void> worker = new TefWorker() {

      @Override
      protected Void doInBackground() throws Exception {
        TefService.inicializaTef(FormMenuSoftExpress.this, SiTEFEnum.CARGA_TABELA_PIPAD_FORCADA_SITEF);//CARGA FORCADA DE TABELAS DO PINPAD
        return null;
      }
    };
    worker.execute(); // Executa a tarefa em segundo plano
  }//GEN-LAST:event_btCargasTabelasActionPerformed

  /**
   * Same pattern as the other buttons, with SiTEFEnum.REIMPRESSAO_ULTIMO as the mode and a log
   * line first.
   */
  private void btReimprimirUltimoComprovanteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btReimprimirUltimoComprovanteActionPerformed

    SwingWorker<Void, Void> worker = new TefWorker() {

      @Override
      protected Void doInBackground() throws Exception {
        // Logged before the TEF call, so the request is recorded even when inicializaTef throws.
        log.info("Reimprimir último comprovante");
        TefService.inicializaTef(FormMenuSoftExpress.this, SiTEFEnum.REIMPRESSAO_ULTIMO);//REIMPRIME O ULTIMO COMPROVANTE
        return null;
      }
    };
    worker.execute(); // Executa a tarefa em segundo plano
  }//GEN-LAST:event_btReimprimirUltimoComprovanteActionPerformed

  /**
   * The footer link, the title-bar button and the Esc key all go through fechar, so every one of
   * them also clears the cached instance.
   */
  private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
    fechar();
  }//GEN-LAST:event_btCancelarActionPerformed

  private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
    fechar();
  }//GEN-LAST:event_btFecharActionPerformed

  /**
   * Worker of the TEF buttons. done() runs on the event thread and reports an exception thrown by
   * the TEF call, for example when no TEF workstation is configured.
   */
  private abstract class TefWorker extends SwingWorker<Void, Void> {

    @Override
    protected void done() {
      // get() rethrows a failure from doInBackground wrapped in an ExecutionException, and
      // cancellation or interruption reach this catch directly, so a single catch covers every way
      // the worker can end badly.
      try {
        get();
      } catch (Exception e) {
        // Unwraps the ExecutionException to the exception the TEF call actually threw; exceptions
        // without a cause, such as a CancellationException, are reported as they are.
        Throwable causa = e.getCause() != null ? e.getCause() : e;
        log.error("Erro na operação TEF", causa);
        // The notification is parented on this dialog, and this code runs on the event thread
        // because it is inside done().
        NotifyManager.aviso(FormMenuSoftExpress.this, "Problemas na operação TEF\n" + causa.getMessage());
      }
    }
  }
}
