/*
 * Shows an undecorated dialog that lists the digital certificates installed on Windows, sorted by
 * expiry date, and hands the one the user picks to a SelecionaCertificadoDigital callback. The
 * callback must be set through informarJanela before a pick is made. When the window opens,
 * listarRegistros runs the lookup on a SwingWorker and fills the ObjectTableModel back on the
 * event thread. Double-click, Enter and the Selecionar button all lead to selecionarCertificado.
 * Escape, both close buttons and a successful pick lead to fechar, which also clears the static
 * instance so that getInstancia builds a new dialog next time.
 */
package com.galrinia.formulario.configuracao;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.interfaces.SelecionaCertificadoDigital;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormPesquisarCertificado extends JDialog {

    /**
     * The running background lookup, if any. It is kept so that a new listing can cancel one that
     * has not finished.
     */
    private SwingWorker swingTrabalho;

    /**
     * Receives the chosen certificate. It is set only through informarJanela and is used with no
     * null check, so it must be set before any selection.
     */
    private SelecionaCertificadoDigital selecionaCertificadoDigital;

    private JDialog janela;

    /**
     * Single shared instance built by getInstancia. fechar resets it to null.
     */
    private static FormPesquisarCertificado formCadastroProduto;

    AnnotationResolver resolver = new AnnotationResolver(Certificado.class);
    /**
     * Each entry maps a Certificado property to a column header, so the columns are Validade (0),
     * Nome (1) and Dias restantes (2), in that order.
     */
    final ObjectTableModel<Certificado> tableModel = new ObjectTableModel<>(resolver, "vencimento:Validade,nome:Nome,diasRestantes:Dias restantes");

    private BotaoLink botaoLink4;
    private JButton btFechar2;
    private BotaoLink btSelecionar;
    private JPanel centro;
    private JLabel jLabel49;
    private JPanel panelBotoesOperacores;
    private EPanelShadow panelPrincipal;
    private JPanel panelRodapeTabela;
    private EPanelShadow panelTabela;
    private PanelRound panelTopo;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;

    public FormPesquisarCertificado() {
        initComponents();

        // Alpha 0 makes the window background fully transparent. This replaces the colour set in
        // initComponents, so only the rounded, shadowed panels show.
        setBackground(new Color(0, 0, 0, 0));

        // Replaces the empty placeholder model from initComponents. The width calls below depend
        // on the three columns this model defines.
        tbRegistros.setModel(tableModel);
        // The widths 150 + 500 + 100 add up to 750 pixels, which fits the fixed 760-pixel dialog.
        // With auto-resize off, the table keeps these widths instead of stretching them.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(500);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);

        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(30);
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        // The striped renderer is set both as the default and on each column, so every cell uses
        // it whatever class the model reports.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader for each header cell. Only the column whose index
        // PegaColunaTabela reports for "Validade" is aligned left; the others keep TableHeader's
        // own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "", 14);
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Validade")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog lazily on the first call and returns the same object until fechar clears
     * it.
     */
    public static FormPesquisarCertificado getInstancia() {
        if (formCadastroProduto == null) {
            formCadastroProduto = new FormPesquisarCertificado();
        }
        return formCadastroProduto;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        panelPrincipal = new EPanelShadow();
        panelTopo = new PanelRound();
        jLabel49 = new JLabel();
        btFechar2 = new JButton();
        centro = new JPanel();
        panelTabela = new EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelRodapeTabela = new JPanel();
        panelBotoesOperacores = new JPanel();
        btSelecionar = new BotaoLink();
        rodape = new PanelRound();
        botaoLink4 = new BotaoLink();

        // The window has no frame and a fixed 760x442 size: minimum, maximum and preferred are the
        // same, and all controls are drawn inside it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new Color(204, 255, 255));
        setMaximumSize(new Dimension(760, 442));
        setMinimumSize(new Dimension(760, 442));
        setUndecorated(true);
        setPreferredSize(new Dimension(760, 442));
        // The certificate list is loaded when the window opens, not at construction, so building
        // the dialog does not query the certificate store.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        panelPrincipal.setBackground(new Color(204, 204, 204));
        panelPrincipal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new Color(204, 204, 204));
        panelPrincipal.setLayout(new BorderLayout());

        panelTopo.setBackground(new Color(255, 204, 0));
        panelTopo.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new Dimension(50, 50));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new BorderLayout());

        jLabel49.setFont(new Font("Segoe UI Semibold", 0, 24));
        jLabel49.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel49.setText("LISTA DE CERTIFICADOS");
        panelTopo.add(jLabel49, BorderLayout.CENTER);

        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        panelTopo.add(btFechar2, BorderLayout.EAST);

        panelPrincipal.add(panelTopo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new CardLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model. The constructor replaces it with tableModel right after this
        // method returns.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        panelRodapeTabela.setLayout(new BorderLayout());

        panelBotoesOperacores.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btSelecionar.setBackground(new Color(204, 204, 204));
        btSelecionar.setForeground(new Color(102, 102, 102));
        btSelecionar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/faturar_nfe.png")));
        btSelecionar.setText("Selecionar");
        btSelecionar.setFont(new Font("Segoe UI Semibold", 0, 16));
        btSelecionar.setPreferredSize(new Dimension(120, 30));
        btSelecionar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btSelecionar);

        panelRodapeTabela.add(panelBotoesOperacores, BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, BorderLayout.SOUTH);

        // The CardLayout has only this one card, so the table panel is always the one shown.
        centro.add(panelTabela, "cardTabela");

        panelPrincipal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 5));

        botaoLink4.setBackground(new Color(204, 204, 204));
        botaoLink4.setForeground(new Color(245, 59, 87));
        botaoLink4.setText("Fechar janela");
        botaoLink4.setFont(new Font("Segoe UI Semibold", 0, 16));
        botaoLink4.setPreferredSize(new Dimension(120, 30));
        botaoLink4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        panelPrincipal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        pack();
    }

    /**
     * Acts only on a left-button double-click while a row is selected. isRegistroSelecionado
     * returns true when the selection is empty, so its negation means a row is selected.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2
                && !isRegistroSelecionado()) {
            selecionarCertificado();
        }

    }

    /**
     * Enter confirms the selected row the same way a double-click does. With no row selected,
     * nothing happens.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && !isRegistroSelecionado()) {
            selecionarCertificado();
        }

    }

    private void btSelecionarActionPerformed(ActionEvent evt) {
        selecionarCertificado();
    }

    private void botaoLink4ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Fires when the window opens and starts the asynchronous listing.
     */
    private void formWindowOpened(WindowEvent evt) {
        listarRegistros();
    }

    private void btFechar2ActionPerformed(ActionEvent evt) {

        fechar();
    }

    /**
     * Returns true when no row is selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Sets the receiver that selecionarCertificado will pass the chosen certificate to.
     */
    public void informarJanela(SelecionaCertificadoDigital janela) {
        this.selecionaCertificadoDigital = janela;
    }

    /**
     * Cancels any unfinished lookup with interruption, then starts a new worker. The FormRotina
     * instance is closed from the worker whichever way it ends.
     */
    private void listarRegistros() {
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();
        swingTrabalho = new SwingWorker<Void, Void>() {

            @Override
            @SuppressWarnings("unchecked")
            protected Void doInBackground() {
                try {
                    // Reads the certificates from the Windows store. This runs off the event
                    // thread because the call may be slow.
                    List<Certificado> certificados = CertificadoService.listaCertificadosWindows();

                    // Sorts by expiry date, earliest first. A certificate with a null date would
                    // throw here and be handled by the generic catch below.
                    certificados = certificados.stream()
                            .sorted((c1, c2) -> c1.getVencimento().compareTo(c2.getVencimento()))
                            .collect(Collectors.toList());

                    List<Certificado> lista = certificados;
                    // The table model is updated through invokeLater because Swing components may
                    // only be changed on the event thread. The final copy of the list is needed
                    // for the lambda.
                    SwingUtilities.invokeLater(() -> tableModel.setData(lista));
                } catch (CancellationException ex) {
                    // Reached when the lookup is cancelled. The table is left as it was.
                    System.out.println("Busca reiniciada pelo usuário!");
                    return null;

                } catch (Exception e) {
                    rotina.fechar();

                    // The error is recorded through ErroERPUtil and then shown to the user as a
                    // warning attached to the current dialog instance.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);

                    // The notice is shown on the event thread, using the exception's message as
                    // its text.
                    SwingUtilities.invokeLater(() -> NotifyManager.aviso(getInstancia(), e.getMessage()));
                    return null;
                } finally {
                    // Runs on success, on cancellation and on error.
                    rotina.fechar();
                }
                return null;
            }
        };

        swingTrabalho.execute();
    }

    /**
     * Same test as isRegistroSelecionado: true when no row is selected.
     */
    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Confirms the selected row. The certificate goes to the callback first, and the dialog then
     * closes only if that certificate is not null.
     */
    private void selecionarCertificado() {

        if (!registroSelecionado()) {
            // The selected view row is used directly as an index into the model's data list. For
            // example, selecting the second row (index 1) picks the certificate with the
            // second-earliest expiry date.
            Certificado certificado = tableModel.getData().get(tbRegistros.getSelectedRow());
            // The callback is called before the null check below, so it may receive null.
            selecionaCertificadoDigital.selecionarCertificado(certificado);
            // With a non-null certificate the dialog closes. Otherwise it stays open and shows a
            // warning.
            if (Optional.ofNullable(certificado).isPresent()) {
                fechar();
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione um registro para poder confirmar a seleção.");
            }
        }
    }

    /**
     * Clearing the static reference makes getInstancia build a fresh dialog next time instead of
     * returning this disposed one.
     */
    private void fechar() {
        formCadastroProduto = null;
        janela = null;
        dispose();
    }

}
