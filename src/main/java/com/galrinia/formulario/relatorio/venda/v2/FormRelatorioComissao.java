/*
 * Shows an undecorated dialog where the user picks a start date, an end date and a product/service
 * option, then builds a commission report in the background. getInstancia keeps one instance in a
 * static field, and fechar clears it, so the next request builds a fresh dialog with the current
 * month's dates again. chamarRelatorio reads the inputs on the event thread and hands them to
 * RelatorioPagamentoComissao inside a SwingWorker. Progress shows in the shared FormRotina window,
 * which is closed when the work ends. ESC, the title close icon and the footer close link all lead
 * to fechar.
 */
package com.galrinia.formulario.relatorio.venda.v2;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.relatorio.financeiro.RelatorioPagamentoComissao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioComissao extends JDialog {

    private JDialog janela;
    /**
     * The single instance handed out by getInstancia; fechar sets it back to null, so a closed
     * dialog is not returned again.
     */
    private static FormRelatorioComissao formulario;

    private BotaoLink botaoLink1;
    private JButton btFechar;
    private BotaoLink btGerarRelatorio;
    private JPanel centro;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel8;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private D2DatePicker txtFim;
    private D2DatePicker txtInicio;
    private JRadioButton txtPorProdutoServico;

    public FormRelatorioComissao() {
        this.initComponents();

        // Alpha 0 makes the undecorated window itself transparent behind the painted panels.
        this.setBackground(new Color(0, 0, 0, 0));

        // ESC fecha a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FormRelatorioComissao.this.fechar();
            }
        };
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child
        // holds focus, the date pickers included; the name ESCAPE links this input-map entry to
        // the action-map entry below.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Defaults to the whole current month: withDayOfMonth(1) gives day 1, and lengthOfMonth
        // gives the last day, for example day 30 in a 30-day month.
        txtInicio.setDate(LocalDate.now().withDayOfMonth(1));
        txtFim.setDate(LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth()));
    }

    /**
     * Creates the dialog lazily on the first call and returns that same one until fechar clears
     * the field.
     */
    public static FormRelatorioComissao getInstancia() {
        if (formulario == null) {
            formulario = new FormRelatorioComissao();
        }
        return FormRelatorioComissao.formulario;
    }

    private void initComponents() {

        this.principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        this.titulo = new PanelRound();
        this.jLabel8 = new JLabel();
        this.btFechar = new JButton();
        this.centro = new JPanel();
        this.panelCodigo192 = new EPanelShadow();
        jLabel108 = new JLabel();
        this.txtInicio = new D2DatePicker();
        this.panelCodigo193 = new EPanelShadow();
        jLabel109 = new JLabel();
        this.txtFim = new D2DatePicker();
        this.txtPorProdutoServico = new JRadioButton();
        this.rodape = new PanelRound();
        this.botaoLink1 = new BotaoLink();
        this.btGerarRelatorio = new BotaoLink();

        // Maximum, minimum and preferred size are all 426 by 265, so pack keeps that fixed size.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("RELATÓRIO DE VENDAS POR DATA");
        this.setMaximumSize(new Dimension(426, 265));
        this.setMinimumSize(new Dimension(426, 265));
        this.setUndecorated(true);
        this.setPreferredSize(new Dimension(426, 265));

        this.principal.setBackground(new Color(204, 204, 204));
        this.principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        this.principal.setForeground(new Color(204, 204, 204));
        this.principal.setLayout(new BorderLayout());

        this.titulo.setBackground(new Color(255, 204, 0));
        this.titulo.setPreferredSize(new Dimension(50, 50));
        this.titulo.setRoundTopLeft(20);
        this.titulo.setRoundTopRight(20);
        this.titulo.setLayout(new BorderLayout());

        this.jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel8.setText("Comissão de Vendas");
        this.jLabel8.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
        this.titulo.add(this.jLabel8, BorderLayout.CENTER);

        this.btFechar.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        this.btFechar.setBorder(null);
        this.btFechar.setBorderPainted(false);
        this.btFechar.setContentAreaFilled(false);
        // Not focusable, so clicking the close icon does not pull focus away from the date fields.
        this.btFechar.setFocusable(false);
        this.btFechar.setPreferredSize(new Dimension(50, 50));
        this.btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormRelatorioComissao.this.btFecharActionPerformed(evt);
            }
        });
        this.titulo.add(this.btFechar, BorderLayout.EAST);

        this.principal.add(this.titulo, BorderLayout.NORTH);

        this.centro.setBackground(new Color(255, 255, 255));
        this.centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The AbsoluteConstraints below are x, y, width and height in pixels; for example, the
        // start box sits at x 60, y 20 and is 130 by 70, while the end box is the same size 160
        // pixels further right, at x 220.
        this.centro.setLayout(new AbsoluteLayout());

        this.panelCodigo192.setBackground(new Color(255, 255, 204));
        this.panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo192.setForeground(new Color(255, 255, 204));
        this.panelCodigo192.setLayout(new BorderLayout());

        jLabel108.setText("Data de inicio");
        jLabel108.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 14));
        jLabel108.setForeground(new Color(102, 102, 102));
        this.panelCodigo192.add(jLabel108, BorderLayout.NORTH);
        this.panelCodigo192.add(this.txtInicio, BorderLayout.CENTER);

        this.centro.add(this.panelCodigo192, new AbsoluteConstraints(60, 20, 130, 70));

        this.panelCodigo193.setBackground(new Color(255, 255, 204));
        this.panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo193.setForeground(new Color(255, 255, 204));
        this.panelCodigo193.setLayout(new BorderLayout());

        jLabel109.setText("Data de fim");
        jLabel109.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 14));
        jLabel109.setForeground(new Color(102, 102, 102));
        this.panelCodigo193.add(jLabel109, BorderLayout.NORTH);
        this.panelCodigo193.add(this.txtFim, BorderLayout.CENTER);

        this.centro.add(this.panelCodigo193, new AbsoluteConstraints(220, 20, 130, 70));

        this.txtPorProdutoServico.setText("Por produto/serviços");
        this.txtPorProdutoServico.setOpaque(false);
        // A height of -1 leaves the radio button at its preferred height.
        this.centro.add(this.txtPorProdutoServico, new AbsoluteConstraints(70, 100, 270, -1));

        this.principal.add(this.centro, BorderLayout.CENTER);

        this.rodape.setBackground(new Color(255, 255, 255));
        this.rodape.setPreferredSize(new Dimension(470, 75));
        this.rodape.setRoundBottomLeft(20);
        this.rodape.setRoundBottomRight(20);
        this.rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        this.botaoLink1.setBackground(new Color(204, 204, 204));
        this.botaoLink1.setForeground(new Color(131, 149, 167));
        this.botaoLink1.setText("Fechar janela");
        this.botaoLink1.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 16));
        this.botaoLink1.setPreferredSize(new Dimension(120, 60));
        this.botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormRelatorioComissao.this.botaoLink1ActionPerformed(evt);
            }
        });
        this.rodape.add(this.botaoLink1);

        this.btGerarRelatorio.setText("Gerar relatório");
        this.btGerarRelatorio.setBackground(new Color(234, 181, 67));
        this.btGerarRelatorio.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 16));
        this.btGerarRelatorio.setPreferredSize(new Dimension(200, 60));
        this.btGerarRelatorio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormRelatorioComissao.this.btGerarRelatorioActionPerformed(evt);
            }
        });
        this.rodape.add(this.btGerarRelatorio);

        this.principal.add(this.rodape, BorderLayout.SOUTH);
        this.getContentPane().add(this.principal, BorderLayout.CENTER);

        this.pack();
    }

    /**
     * This footer link, the title icon and the ESC binding all end in fechar.
     */
    private void botaoLink1ActionPerformed(ActionEvent evt) {
        this.fechar();
    }

    private void btGerarRelatorioActionPerformed(ActionEvent evt) {
        this.chamarRelatorio();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        this.fechar();
    }

    /**
     * Public, so it can run from outside as well as from the button; it returns at once, and the
     * report is produced on a worker thread.
     */
    public void chamarRelatorio() {
        // Disabling the button on the event thread, before the worker starts, blocks a second
        // click from starting another generation. The finally block re-enables it even when
        // generation fails.
        btGerarRelatorio.setEnabled(false);
        // The dates and the checkbox are read when the button is clicked.
        LocalDate inicio = txtInicio.getDate();
        LocalDate fim = txtFim.getDate();
        boolean porProdutoServico = txtPorProdutoServico.isSelected();
        // The inputs are held in locals captured by the worker, so the background thread never
        // reads the Swing pickers or the radio button.
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // The progress window gets its text before the report is built, so it describes
                // the work while visualizar runs.
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Gerando relatório de comissão de vendas");
                    // The report receives the dialog held in the static field together with the
                    // two dates; visualizar then gets the progress window and the product/service
                    // flag.
                    RelatorioPagamentoComissao relatorio = new RelatorioPagamentoComissao(formulario, inicio, fim);
                    relatorio.visualizar(rotina, porProdutoServico);
                } catch (Exception e) {
                    rotina.fechar();
                    e.printStackTrace();
                } finally {
                    // finally runs on the worker thread, so re-enabling the button is posted to
                    // the event thread; this step and the fechar call run after success and
                    // failure alike.
                    SwingUtilities.invokeLater(() -> btGerarRelatorio.setEnabled(true));
                    rotina.fechar();
                }
                return null;
            }
        };
        // execute schedules doInBackground on a worker thread and returns at once, so the button
        // stays disabled until the task posted from finally runs.
        worker.execute();
    }

    /**
     * Clears the static instance before disposing, so any later getInstancia builds a new dialog
     * with default dates; then it requests focus for the main form.
     */
    private void fechar() {
        this.janela = null;
        FormRelatorioComissao.formulario = null;
        this.dispose();
        FormPrincipal.getInstancia().requestFocus();
    }

}
