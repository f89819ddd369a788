/*
 * Builds an undecorated dialog that lists the NF-e XML entries returned by
 * ProcessadorXMLPastaNFeEntrada.monitorar() for the company's incoming XML folder, and hands the
 * chosen entry's file to an ImportaXML screen. The constructor lays out the widgets, sets up the
 * table model, renderers and key bindings, then queues loading of the list. A caller gets the
 * shared dialog through getInstancia and registers the receiving screen with informarTela before
 * an import can succeed. Button clicks, Enter, double-click and the per-row button all lead to
 * importar. importar confirms, reads the selected row, passes its file to tela and closes through
 * fechar, which also drops the shared instance.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.estoque.ProcessadorXMLPastaNFeEntrada;
import com.galrinia.interfaces.ImportaXML;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.NotaFiscalEntradaXML;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.botao.ButtonCellEditorOperacao;
import com.galrinia.util.cellrenderer.botao.ButtonCellRendererOperacao;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

@SuppressWarnings("All")
public class FormPesquisaXMLPastaEntrada extends JDialog {

    /**
     * Holds the last import worker so that a new request can cancel one that has not finished.
     */
    private SwingWorker workerLista;
    /**
     * Receiving screen set by informarTela. importar calls it, so it must be set before a row is
     * imported.
     */
    private ImportaXML tela;
    private final AnnotationResolver resolver = new AnnotationResolver(NotaFiscalEntradaXML.class);


    /**
     * Each "field:header" pair binds a NotaFiscalEntradaXML property to a column, left to right,
     * with HTML line breaks splitting the header text. Column 0 ("botao") hosts the import button;
     * the indexes used in the constructor for widths and editors depend on this order.
     */
    public final ObjectTableModel<NotaFiscalEntradaXML> tableModel = new ObjectTableModel(resolver,


            "botao:<html>Operação<br/>Importar</html>," +


                    "nome:<html>Chave da<br/>Nota Fiscal</html>," +

                    "cnpjEmissor:<html>Cnpj do<br/>Emitente</html>," +

                    "numeroNFe:<html>Número da<br/>Nota Fiscal</html>," +

                    "anoMeEmissao:<html>Ano e Mês da<br/>Emissão</html>");


    List<NotaFiscalEntradaXML> produtos = new LinkedList<>();
    public Cliente clienteSelecionado;
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    public static BigDecimal descontoConta = BigDecimal.ZERO;
    /**
     * Shared instance returned by getInstancia. fechar resets it to null, so the next request
     * builds a fresh dialog.
     */
    private static FormPesquisaXMLPastaEntrada formPesquisaNotaFiscalEntradaXML;


    private JDialog janela;
    private BotaoLink botaoLink1;
    private JButton btFechar;
    private BotaoLink btImportar;
    private JPanel centro1;
    private JButton jButton5;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private EPanelShadow panelTabela;
    private EPanelShadow principal1;
    private PanelRound rodape1;
    private JScrollPane scrollTable;
    public static JTable tbRegistros;
    private PanelRound titulo1;
    private JLabel txtDiretorio;

    public FormPesquisaXMLPastaEntrada() {
        initComponents();
        // A fully transparent background lets the rounded corners of the title and footer panels
        // show on the undecorated window.
        this.setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Binding Escape at window level makes it close the dialog whichever child has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        // Column 0 must be editable, or the table never hands clicks to the button editor
        // installed further down.
        tableModel.setColEditable(0, true);
        tbRegistros.setModel(tableModel);
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(40);
        tbRegistros.setModel(tableModel);

        // 14 is the same size passed to TableHeader in the header renderer.
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // The widths add up to 850 pixels. With AUTO_RESIZE_OFF they stay fixed, and the scroll
        // pane scrolls sideways when the viewport is narrower.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(365);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(130);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(105);


        // This loop gives every column the striped renderer, including column 0. The button
        // renderer set further down must come after it, or this loop would replace it.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                // A new TableHeader is built for each header cell, with the column value as its
                // text.
                TableHeader h = new TableHeader(o + "", 14);
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });

        InputMap im = tbRegistros.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        // This action, like the double-click listener below, imports only when a row is selected.
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (tbRegistros.getSelectedRow() != -1) {
                    importar();
                }
            }
        };
        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    if (tbRegistros.getSelectedRow() != -1) {
                        importar();
                    }
                }
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);


        // The renderer draws the "Importar NF-e" button, and the editor runs importar when it is
        // clicked. Because the editor activates on the clicked row, that row is the selection
        // importar later reads.
        tbRegistros.getColumnModel().getColumn(0)
                .setCellRenderer(new ButtonCellRendererOperacao("Importar NF-e"));
        tbRegistros.getColumnModel().getColumn(0)
                .setCellEditor(new ButtonCellEditorOperacao(e -> {
                    importar();
                }, "Importar NF-e"));

        // The folder path comes from the static company configuration in FormPrincipal, so that
        // configuration must already be loaded when this dialog is built.
        txtDiretorio.setText("Pasta XML : " + FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada());

        // Deferring the load lets the constructor return first. monitorar() then runs on the event
        // thread, and its list replaces the model's contents.
        SwingUtilities.invokeLater(() -> {
            setarDados(ProcessadorXMLPastaNFeEntrada.monitorar());
        });
    }

    /**
     * Returns the existing dialog, or builds one when none exists yet or fechar has cleared it.
     */
    public static FormPesquisaXMLPastaEntrada getInstancia() {
        if (formPesquisaNotaFiscalEntradaXML == null) {
            formPesquisaNotaFiscalEntradaXML = new FormPesquisaXMLPastaEntrada();
            SwingUtilities.invokeLater(() -> {
            });
        }
        return formPesquisaNotaFiscalEntradaXML;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jButton5 = new JButton();
        jPanel3 = new JPanel();
        principal1 = new EPanelShadow();
        jPanel4 = new JPanel();
        titulo1 = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro1 = new JPanel();
        panelTabela = new EPanelShadow();
        scrollTable = new JScrollPane();
        tbRegistros = new JTable();
        txtDiretorio = new JLabel();
        rodape1 = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        jInternalFrame1.setTitle("Importação de XML");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton5.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jButton5.setText("Importar XML Selecionado");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton5);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 760, 40));

        jPanel3.setBackground(new Color(0, 0, 0));
        jPanel3.setLayout(new BorderLayout());

        jPanel1.add(jPanel3, new AbsoluteConstraints(0, 0, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 760, 490));

        // With the window-close action disabled, the dialog closes only through fechar, reached
        // from Escape, the close icon or "Fechar janela".
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        principal1.setBackground(new Color(204, 204, 204));
        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new Color(204, 204, 204));
        principal1.setLayout(new BorderLayout());

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        titulo1.setBackground(new Color(255, 204, 0));
        titulo1.setPreferredSize(new Dimension(60, 60));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("NOTAS DISPONÍVEL PARA ENTRADA DE ESTOQUE");
        titulo1.add(jLabel7, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, BorderLayout.EAST);

        jPanel4.add(titulo1, BorderLayout.NORTH);

        principal1.add(jPanel4, BorderLayout.NORTH);

        centro1.setBackground(new Color(255, 255, 255));
        centro1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new BorderLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The empty DefaultTableModel is only a placeholder. The constructor replaces it with
        // tableModel right after initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, BorderLayout.CENTER);

        txtDiretorio.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtDiretorio.setHorizontalAlignment(SwingConstants.LEFT);
        txtDiretorio.setPreferredSize(new Dimension(30, 30));
        panelTabela.add(txtDiretorio, BorderLayout.NORTH);

        centro1.add(panelTabela, BorderLayout.CENTER);

        principal1.add(centro1, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 255, 255));
        rodape1.setPreferredSize(new Dimension(50, 50));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new Dimension(150, 40));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        btImportar.setBackground(new Color(255, 102, 102));
        btImportar.setForeground(new Color(255, 102, 102));
        btImportar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_xml_24px_1.png"))); // NOI18N
        btImportar.setText("Importar");
        btImportar.setPreferredSize(new Dimension(150, 40));
        btImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape1.add(btImportar);

        principal1.add(rodape1, BorderLayout.SOUTH);

        getContentPane().add(principal1, BorderLayout.CENTER);

        // The 907 by 563 bounds fix the size, since resizing is disabled.
        setBounds(0, 0, 907, 563);
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        importar();
    }

    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btImportarActionPerformed(ActionEvent evt) {
        importar();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Replaces the whole table contents with the given list. A selection index from before the
     * call may point to a different note afterwards.
     */
    public void setarDados(List<NotaFiscalEntradaXML> notas) {
        tableModel.setData(notas);
    }

    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Returns true when no row is selected. importar negates it, so it goes on only when a row
     * exists.
     */
    private boolean nfeSelecionada() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * With no row selected it shows a message and stops. Otherwise it cancels any unfinished
     * worker and starts a new one. That worker only queues the real work onto the event thread,
     * because MensagemUtil dialogs and table access are Swing calls.
     */
    private void importar() {
        if (!nfeSelecionada()) {
            if (workerLista != null && !workerLista.isDone()) {
                // Cancela a execução atual
                workerLista.cancel(true);
            }

            workerLista = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    SwingUtilities.invokeLater(() -> {
                    try {

                        // The confirmation, the row lookup and the call on tela all run on the
                        // event thread. The row is read after the user confirms, so a selection
                        // change made before answering is the one imported.
                        if (MensagemUtil.confirmacao("Importar nota selecionada ?")) {
                            // getSelectedRow is a view index. It is used directly as the model
                            // index, which holds because no sorter or filter is installed on
                            // tbRegistros.
                            NotaFiscalEntradaXML item = tableModel.getValue(tbRegistros.getSelectedRow());
                            // If informarTela was never called, tela is null and this call throws.
                            // The generic catch below records that error and shows its message.
                            tela.importar(item.getArquivo());
                            fechar();
                        }
                    } catch (CancellationException ex) {
                        System.out.println("Busca reiniciada pelo usuário!");
                    } catch (Exception e) {
                        // Failures are recorded through ErroERPUtil and also shown to the user, so
                        // an import error never closes the dialog silently.
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        MensagemUtil.mensagemGrande(e.getMessage());
                    }
                    });

                    return null;
                }


            };
            workerLista.execute(); // Inicia a execução
        } else {
            MensagemUtil.mensagemGrande("Selecione uma nota fiscal para dar entrada");
        }
    }

    /**
     * Clearing the static instance before disposing makes the next getInstancia build a new dialog
     * instead of returning this disposed one.
     */
    private void fechar() {
        janela = null;
        formPesquisaNotaFiscalEntradaXML = null;
        this.dispose();
    }

    /**
     * Must be called before any import, since importar passes the selected note's file to this
     * screen.
     */
    public void informarTela(ImportaXML tela) {
        this.tela = tela;
    }

}
