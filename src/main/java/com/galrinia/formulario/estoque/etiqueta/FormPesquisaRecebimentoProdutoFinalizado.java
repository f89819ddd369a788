/*
 * Lists finished product receipts in a searchable table and passes the items of a chosen receipt
 * to the label screen registered through setarTela. The constructor builds the widgets, installs
 * the model and renderers and loads all finished receipts synchronously behind a busy indicator.
 * The supplier and key fields narrow the rows already shown, and the clear button reloads the full
 * list. Double-click, Enter or the bottom button fetch the selected receipt's items in a
 * SwingWorker, ask for confirmation, hand them to the screen and close, clearing the static
 * instance.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.interfaces.EtiquetaRecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutosFinalizados;
import com.galrinia.modelo.RecebimentoProdutosFinalizadosItens;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.DateCellRendererMedia;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaRecebimentoProdutoFinalizado extends JDialog {

    /**
     * Receiver of the confirmed receipt items; done calls its informar method, so it must be set
     * through setarTela before a receipt is confirmed.
     */
    private EtiquetaRecebimentoProduto tela;
    AnnotationResolver resolver;
    /**
     * The column string maps each property to a header in order, so column 0 holds the id that
     * buscarRegistrosItens reads and column 5 the key used by filtrarPorChave.
     */
    ObjectTableModel<RecebimentoProdutosFinalizados> tableModel;
    /**
     * Shared instance returned by getInstancia; Escape and fecharJanela reset it to null so a
     * closed dialog is replaced on the next request.
     */
    private static FormPesquisaRecebimentoProdutoFinalizado formPesquisaRecebimentoProdutoFinalizado;
    private JDialog janela;
    private RecebimentoProdutoRepository repository;
    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable tbOrcamentos;
    /**
     * Static yet assigned in initComponents, so each new instance replaces them; the F5 action and
     * getInstancia reach the name field through this static.
     */
    public static JTextField txtPesquisaNome;
    public static JTextField txtPesquisaNumero;
    // End of variables declaration                

    public FormPesquisaRecebimentoProdutoFinalizado() {
        // Must run first because everything below configures tbOrcamentos and the search fields
        // that initComponents creates.
        initComponents();
        repository = new RecebimentoProdutoRepository();
        resolver = new AnnotationResolver(RecebimentoProdutosFinalizados.class);
        tableModel = new ObjectTableModel<>(resolver, "id:Código,fornecedor:Fornecedor,cnpj:Cnpj,total:Valor Total R$,data:Data,chavenfe:Chave");
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaRecebimentoProdutoFinalizado = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //-------------------atalho F5 para o campo de pesquisa por nome-------------------
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        tbOrcamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // this is for horizontal effect
        tbOrcamentos.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new DateCellRendererMedia();
        // Renderers are chosen by the class each column reports: BigDecimal uses
        // MoedaCellRenderMedia, Timestamp uses DateCellRendererMedia, and Long, BigInteger and any
        // other class use MyCellRendererLetraMedia.
        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(Object.class, renderer);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(BigInteger.class, renderer);
        tbOrcamentos.setDefaultRenderer(Timestamp.class, dataRenderer);
        tbOrcamentos.setModel(tableModel);
        // Widths are set after setModel because installing a model rebuilds the column model. They
        // sum to 50+350+150+150+150+350 = 1200 pixels, wider than the 1030-pixel scroll pane,
        // which with AUTO_RESIZE_OFF gives a horizontal scroll bar.
        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(350);
        // The first load runs on the constructor's thread; the finally closes the indicator even
        // when the repository call throws.
        ProcessandoRotina.exibir();
        try {
            tableModel.setData(repository.recebimentosFinalizados());
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * On first creation the focus request is queued with invokeLater rather than run now, while
     * the new dialog is not yet shown; later calls return the existing dialog without moving
     * focus.
     */
    public static FormPesquisaRecebimentoProdutoFinalizado getInstancia() {
        if (formPesquisaRecebimentoProdutoFinalizado == null) {
            formPesquisaRecebimentoProdutoFinalizado = new FormPesquisaRecebimentoProdutoFinalizado();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaRecebimentoProdutoFinalizado;
    }

    private void initComponents() {

        this.jInternalFrame1 = new JInternalFrame();
        this.jPanel1 = new JPanel();
        this.txtPesquisaNome = new JTextField();
        this.jLabel2 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        this.tbOrcamentos = new JTable();
        this.txtPesquisaNumero = new JTextField();
        this.jLabel3 = new JLabel();
        this.jButton1 = new JButton();
        this.jButton2 = new JButton();

        // With the window undecorated and the close request ignored, the dialog is closed through
        // Escape or fecharJanela, both of which clear the static instance.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        this.jInternalFrame1.setTitle("Pesquisa de recebimento de produtos finalizados");
        this.jInternalFrame1.setVisible(true);
        this.jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        this.jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.jPanel1.setLayout(new AbsoluteLayout());

        this.txtPesquisaNome.setFont(new Font("Tahoma Condensed", 0, 17));
        this.txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.txtPesquisaNome.setOpaque(false);
        this.txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        this.jPanel1.add(this.txtPesquisaNome, new AbsoluteConstraints(304, 30, 540, 30));

        this.jLabel2.setFont(new Font("Tahoma", 0, 14));
        this.jLabel2.setText("Informe o nome para filtrar");
        this.jPanel1.add(this.jLabel2, new AbsoluteConstraints(304, 10, 580, -1));

        this.tbOrcamentos.setFont(new Font("Tahoma", 0, 16));
        // Empty layout model; the constructor replaces it with tableModel.
        this.tbOrcamentos.setModel(new DefaultTableModel(new Object[][]{new Object[0], new Object[0], new Object[0], new Object[0]}, new String[0]));
        this.tbOrcamentos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        this.tbOrcamentos.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });

        this.jScrollPane1.setViewportView(this.tbOrcamentos);

        this.jPanel1.add(this.jScrollPane1, new AbsoluteConstraints(4, 60, 1030, 430));

        this.txtPesquisaNumero.setDocument(new TextFieldLimit(50, true));
        this.txtPesquisaNumero.setFont(new Font("Tahoma Condensed", 0, 17));
        this.txtPesquisaNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.txtPesquisaNumero.setOpaque(false);
        this.txtPesquisaNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNumeroKeyPressed(evt);
            }
        });
        this.jPanel1.add(this.txtPesquisaNumero, new AbsoluteConstraints(5, 30, 300, 30));

        this.jLabel3.setText("Chave Nota");
        this.jLabel3.setFont(new Font("Tahoma Condensed", 0, 14));
        this.jPanel1.add(this.jLabel3, new AbsoluteConstraints(4, 10, 130, -1));

        this.jButton1.setFont(new Font("Tahoma", 0, 14));
        this.jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png")));
        this.jButton1.setText("Limpar registros");
        this.jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Despite the "Limpar registros" caption it reloads every finished receipt, which undoes
        // any filter applied to the table.
        this.jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setarDados();
            }
        });
        this.jPanel1.add(this.jButton1, new AbsoluteConstraints(843, 30, 190, 30));

        this.jInternalFrame1.getContentPane().add(this.jPanel1, new AbsoluteConstraints(0, 0, 1040, 490));

        this.jButton2.setFont(new Font("Tahoma", 0, 14));
        this.jButton2.setForeground(new Color(153, 0, 51));
        this.jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png")));
        this.jButton2.setText("Incluir produtos do recebimento para geração de etiquetas");
        this.jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        this.jInternalFrame1.getContentPane().add(this.jButton2, new AbsoluteConstraints(0, 495, 1040, 30));

        getContentPane().add(this.jInternalFrame1, "Center");

        setBounds(0, 0, 1050, 559);
    }

    /**
     * Only a double click loads items; a single click just changes the selection.
     */
    private void tbOrcamentosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            buscarRegistrosItens();
        }
    }

    /**
     * Enter loads items only when a row is selected; F5 here moves focus to the name field, like
     * the window-wide shortcut.
     */
    private void tbOrcamentosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbOrcamentos.getSelectedRow() != -1) {
                buscarRegistrosItens();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrarPorFornecedor();
        }
    }

    private void txtPesquisaNumeroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrarPorChave();
        }
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        buscarRegistrosItens();
    }

    /**
     * Reloads the full list from the repository, then focuses the table and selects the first row
     * so Enter can load it at once.
     */
    public void setarDados() {
        tableModel.setData(repository.recebimentosFinalizados());
        tbOrcamentos.requestFocus();
        tbOrcamentos.getSelectionModel().clearSelection();
        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbOrcamentos = tbVendasOrcamento;
    }

    public void fecharJanela() {
        janela = null;
        formPesquisaRecebimentoProdutoFinalizado = null;
        dispose();
    }

    /**
     * Keeps rows whose key equals the trimmed field text, ignoring case. It filters the rows
     * currently in the model, so a second filter narrows the first result; an empty field keeps
     * only rows whose key is empty.
     */
    private void filtrarPorChave() {
        tableModel.setData(tableModel.getData().stream().filter(r -> r.getChavenfe().equalsIgnoreCase(txtPesquisaNumero.getText().trim())).collect(Collectors.toList()));
    }

    /**
     * Case-sensitive substring match on the trimmed text; String.valueOf turns a null supplier
     * into "null". Example: with rows "Alfa Distribuidora" and "Beta Ltda", typing "Dist" keeps
     * the first, "dist" keeps neither, and an empty field keeps both.
     */
    private void filtrarPorFornecedor() {
        tableModel.setData(tableModel.getData().stream().filter(r -> String.valueOf(r.getFornecedor()).contains(txtPesquisaNome.getText().trim())).collect(Collectors.toList()));
    }

    /**
     * Reads the id as text from view column 0 of the selected row and parses it as a BigInteger
     * inside the worker, so a non-numeric value surfaces as an ExecutionException in done.
     */
    private void buscarRegistrosItens() {
        int linhaSelecionada = tbOrcamentos.getSelectedRow();
        if (linhaSelecionada == -1) {
            return;
        }
        // Captured here on the event thread so the background task only needs this string, not the
        // table.
        final String valorSelecionado = tbOrcamentos.getValueAt(linhaSelecionada, 0).toString();
        SwingWorker worker = new SwingWorker<List<RecebimentoProdutosFinalizadosItens>, Void>() {
            @Override
            protected List<RecebimentoProdutosFinalizadosItens> doInBackground() throws Exception {
                // Runs on the worker thread; the indicator opened here is closed in done.
                ProcessandoRotina.exibir();
                Optional<String> valorOptional = Optional.of(valorSelecionado);
                if (valorOptional.isPresent()) {
                    return repository.recebimentosFinalizadosItens(new BigInteger(valorOptional.get()));
                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread; closing the indicator first removes it on every
                // outcome, failures included.
                ProcessandoRotina.fechar();
                List<RecebimentoProdutosFinalizadosItens> registros;
                try {
                    // get rethrows any exception from doInBackground wrapped in
                    // ExecutionException, which is reported in a message instead of propagated.
                    registros = get();
                } catch (InterruptedException | ExecutionException e) {
                    MensagemUtil.mensagemGrande("Não foi possível carregar os produtos do recebimento: " + e.getMessage());
                    return;
                }
                // A null result ends here without any message.
                if (registros == null) {
                    return;
                }
                if (registros.isEmpty()) {
                    MensagemUtil.mensagemGrande("Recebimento selecionado não contem registros para etiquetas, sem produtos!");
                } else {
                    // Items reach the screen only after the user confirms; on YES the dialog
                    // closes itself, and on NO it stays open with the table unchanged.
                    if (MensagemUtil.mensagemConfirmacao("Lançar produtos do recebimento selecionado ?") == JOptionPane.YES_OPTION) {
                        tela.informar(registros);
                        fecharJanela();
                    }
                }
            }
        };
        worker.execute();
    }

    /**
     * Must be called before a receipt is confirmed, since done passes the loaded items to this
     * screen.
     */
    public void setarTela(EtiquetaRecebimentoProduto tela) {
        this.tela = tela;
    }

}
