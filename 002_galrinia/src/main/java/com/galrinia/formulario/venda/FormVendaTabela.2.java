package com.galrinia.formulario.venda;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.helpers.venda.CapturaPesoBalanca;
import com.galrinia.helpers.venda.ReimprimirUltimaVenda;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.integracao.tef.sitef.service.TefUtil;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.cellrenderer.MudaCorTituloTabela;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Full-screen point-of-sale dialog driven mostly by keyboard shortcuts on the root pane. Many
 * widgets are static fields, so only one instance is expected, obtained through getInstancia.
 */
public class FormVendaTabela extends JDialog implements JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormVendaTabela.class);

    private VendaImprimirCupomPDV vendaImprimirCupomPDV;
    private ConfiguracaoBancoDeDados configuracaoBancoDeDados;
    Dimension d;
    public Caixa caixaVenda;
    public Usuario usuarioVenda;
    private static DateFormat FORMATO;
    AnnotationResolver resolver;
    public ObjectTableModel<VendaProduto> tableModel;
    /**
     * Gates F2, F4 partial payment, F7, F9, F11, Ctrl+4 and the customer and product searches. It
     * starts false and is not changed anywhere in this class.
     */
    public boolean estadoPDV = false;
    private JDialog janela;
    private static FormVendaTabela formulario;
    ProdutoRepository pRepository;
    public Venda vendaOperacao;
    private VendaRepository vendaRepository;
    VendaProduto vendaProduto;
    public static JLabel jlDescricao;
    public static JLabel jlEstacaoTrabalho;
    public static JLabel lbCnpjCidadeEmpresa;
    private JLabel lbConexao;
    public static JLabel lbMesa;
    public static JLabel lbNomeEmpresa;
    public static JPanel panelBobina;
    private JPanel panelF1;
    private JPanel panelF4;
    public static JPanel panelGeralPDV;
    private JPanel panelNomeCliente;
    private JPanel panelPesquisaProdutos;

    public final JScrollPane scrollPane = new JScrollPane();
    public static JTable tbProdutos;
    private JTable tbProdutosPesquisa;
    public SJTextFieldPlaceholder txtCodigo;
    public static JSpinner txtQuantidade;

    /**
     * Background ticker that pushes the current time to the screen about once per second.
     */
    private class ClockRunnable implements Runnable {
        @Override
        public void run() {
            try {
                while (true) {
                    // Swing components may only be touched on the event dispatch thread, so each
                    // tick queues setHora there instead of calling it from this thread. The loop
                    // runs until the thread is interrupted, which logs the interruption and ends
                    // the clock.
                    EventQueue.invokeLater(() -> setHora(new Date()));
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                log.error("Erro ao atualizar hora", e);
            }
        }
    }

    /**
     * Sale parameters, the cash register and the user are read from FormPrincipal before the
     * widgets are built. The sale is opened only after the side panels are hidden.
     */
    public FormVendaTabela() {
        vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        FormPrincipal.VENDA_ATIVA = true;
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        this.configuracaoBancoDeDados = new ConfiguracaoBancoDeDados(FormPrincipal.NOME_ARQUIVO_CONEXAO);
        this.caixaVenda = FormPrincipal.CAIXA;
        this.usuarioVenda = FormPrincipal.USUARIO_AUTENTICADO;
        // The format is 24-hour, so five past two in the afternoon reads "14:05:09". The field is
        // static and is reassigned on every construction.
        this.FORMATO = new SimpleDateFormat("HH:mm:ss");
        resolver = new AnnotationResolver(VendaProduto.class);
        // Each entry is "property:Header". The order fixes column indexes 0 to 6, and the width
        // settings below depend on that order. Only columns 0 to 4 get a preferred width, so Total
        // and Acrés. keep the default.
        this.tableModel = new ObjectTableModel<>(resolver,
                "sequenciaCupom:Seq.,descricao:Item | Mercadoria,precoUnidade:Unid.,quantidade:Qtd.,valorDesconto:Desc.,valorComDescontoAcrescimos:Total,valorAcrescimos:Acrés."
        );
        vendaRepository = new VendaRepository();
        vendaProduto = new VendaProduto();
        pRepository = new ProdutoRepository();
        initComponents();

        // Replaced after initComponents, which creates the spinner. The quantity starts at 0.0 and
        // runs from 0 to 1000 in steps of 1.
        txtQuantidade.setModel(new javax.swing.SpinnerNumberModel(0.0, 0.0, 1000.0, 1.0));
        // Three decimals with pt-BR symbols make the comma the decimal separator, so a quantity of
        // 1.5 is shown as "1,500".
        JSpinner.NumberEditor ne_spinnerVirgula = new JSpinner.NumberEditor(txtQuantidade, "0.000");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(new Locale("pt", "BR"));
        ne_spinnerVirgula.getFormat().setDecimalFormatSymbols(symbols);
        ne_spinnerVirgula.setBorder(null);
        txtQuantidade.setEditor(ne_spinnerVirgula);
        this.verificaLogoMarcaPersonalizada();
        d = Toolkit.getDefaultToolkit().getScreenSize();
        // The window takes the full screen size, for example 1920 by 1080, before being centred.
        this.setSize(d.width, d.height);
        this.setLocationRelativeTo(null);

        lbNomeEmpresa.setText(FormPrincipal.EMPRESA.getNomeFantasia());
        lbCnpjCidadeEmpresa.setText(FormPrincipal.EMPRESA.getCnpj() + " - " + FormPrincipal.EMPRESA.endereco());
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setModel(tableModel);
        tbProdutos.setRowHeight(25);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(40);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(75);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(50);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(75);
        tbProdutos.getParent().setBackground(new Color(255, 255, 255));
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        // A per-column renderer takes precedence over any class default, so every sale-table
        // column is forced onto the striped renderer whatever its value class.
        for (int i = 0; i < tbProdutos.getColumnCount(); i++) {
            tbProdutos.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbProdutos.getTableHeader().setReorderingAllowed(false);
        tbProdutos.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
                TableHeader h = new TableHeader(value + "", 14);
                // The column is found by its header text, so "Seq." here must match the header
                // label in the table model spec. If that label is renamed, the left alignment
                // silently stops applying.
                if (column == PegaColunaTabela.pegar(tbProdutos, "Seq.")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        MudaCorTituloTabela mudaCor = new MudaCorTituloTabela();
        mudaCor.mudar(tbProdutosPesquisa, Color.BLACK, Color.WHITE, 12, Boolean.FALSE);
        tbProdutosPesquisa.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutosPesquisa.setRowHeight(25);
        // JTable picks default renderers by column class and has its own built-in renderer for
        // numbers, so the Object default alone would not reach Long or BigDecimal columns. Each
        // class is registered with the striped renderer for that reason. Columns of other numeric
        // classes still use the built-in one.
        tbProdutosPesquisa.setDefaultRenderer(Long.class, renderer);
        tbProdutosPesquisa.setDefaultRenderer(Object.class, renderer);
        tbProdutosPesquisa.setDefaultRenderer(BigDecimal.class, renderer);
        // This model must expose at least seven columns, because indexes 0 to 6 are sized next and
        // a missing index throws.
        tbProdutosPesquisa.setModel(tableModelProdutoPesquisa);
        tbProdutosPesquisa.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbProdutosPesquisa.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosPesquisa.getColumnModel().getColumn(2).setPreferredWidth(400);
        tbProdutosPesquisa.getColumnModel().getColumn(3).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(4).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(6).setPreferredWidth(90);

        // Wrapping the text in html lets the JLabel break a long connection description over
        // several lines.
        lbConexao.setText("<html>" + configuracaoBancoDeDados.conexao() + "</html>");

        // Adiciona um KeyListener para detectar Enter pressionado na JSpinner 
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Move o foco para o campo txtCodigo
                    txtCodigo.requestFocus();
                }
            }
        });

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processarFechamentoJanela();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes each shortcut fire whichever child component holds focus.
        // The name given in the input map must equal the key used in the action map, or the stroke
        // does nothing.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke controlKeyStrokeR = KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK);
        Action controlActionR = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaContaReceberPDV.getInstancia();
                FormPesquisaContaReceberPDV.getInstancia();
                FormPesquisaContaReceberPDV.txtPesquisaCodigo.grabFocus();
                chamarFormDialogEsquerda(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeR, "VK_R");
        getRootPane().getActionMap().put("VK_R", controlActionR);

        KeyStroke controlKeyStrokeB = KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK);
        Action controlActionB = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeB, "VK_B");
        getRootPane().getActionMap().put("VK_B", controlActionB);

        // The wheel steps by whole units. Up adds 1 only while the value is below 1000, and down
        // subtracts 1 only while it is above 1. For example, 2.5 scrolled down gives 1.5, then 1.5
        // gives 0.5, and 0.5 stays 0.5.
        getRootPane().addMouseWheelListener(e -> {
            String valor = txtQuantidade.getValue().toString();
            Double valorNumerico = new Double(valor);
            if (e.getWheelRotation() < 0) {
                if (valorNumerico < 1000) {
                    valorNumerico++;
                }
                txtQuantidade.setValue(valorNumerico);
            } else {
                if (valorNumerico > 1) {
                    valorNumerico--;
                }
                txtQuantidade.setValue(valorNumerico);
            }
        });

        // F1 either saves the comanda or lists sales in progress, depending on configuration. The
        // same flag hides the F1 panel further down.
        KeyStroke f1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        Action f1Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
                    salvarVendaComanda();
                } else {
                    chamarVendasAndamento();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f1KeyStroke, "F1");
        getRootPane().getActionMap().put("F1", f1Action);

        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    informarPagamento();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "F2");
        getRootPane().getActionMap().put("F2", f2Action);

        KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
        Action f3Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelarUltimaVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f3KeyStroke, "F3");
        getRootPane().getActionMap().put("F3", f3Action);

        KeyStroke escapeKeyStrokeF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action escapeActionF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F4 switches between partial payment and customer search, depending on
                // configuration. Partial payment also requires estadoPDV.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
                    if (estadoPDV) {
                        informarPagamentoParcial();
                    }
                } else {
                    buscarCliente();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF4, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", escapeActionF4);

        KeyStroke escapeKeyStrokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action escapeActionF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProdutoPDV();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF5, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", escapeActionF5);

        KeyStroke escapeKeyStrokeF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        Action escapeActionF6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processarDesconto();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF6, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", escapeActionF6);

        KeyStroke escapeKeyStrokeF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
        Action escapeActionF7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    // The previous observation is copied into the dialog only when it is not
                    // blank.
                    janela = FormObservacaoVenda.getInstancia();
                    //Verificar se ja possui uma observacao preenchida
                    if (StringUtils.isNotBlank(vendaOperacao.getObservacao())) {
                        FormObservacaoVenda.getInstancia().txtObservacao.setText(vendaOperacao.getObservacao());
                    }
                    ChamarDialog.chamar(janela, Boolean.FALSE);
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF7, "VK_F7");
        getRootPane().getActionMap().put("VK_F7", escapeActionF7);

        KeyStroke escapeKeyStrokeF8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false);
        Action escapeActionF8 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF8, "VK_F8");
        getRootPane().getActionMap().put("VK_F8", escapeActionF8);

        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) txtQuantidade.getEditor();
        final JTextField textField = editor.getTextField();
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // The selection is deferred until after focus handling finishes, so the spinner's
                // formatted editor cannot reset the caret and undo selectAll. The operator can
                // then type over the whole quantity at once.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JTextField tf = (JTextField) e.getSource();
                        tf.selectAll();
                    }
                });
            }
        });

        KeyStroke escapeKeyStrokeF9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action escapeActionF9 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    processarAcrescimo();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF9, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", escapeActionF9);

        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                abrirGaveta();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);

        KeyStroke escapeKeyStrokeF11 = KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0, false);
        Action escapeActionF11 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    // A full cancellation always asks for confirmation first. Any answer other
                    // than yes leaves the sale untouched.
                    int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                    if (retornoConfirmacaoAbreGaveta == JOptionPane.YES_OPTION) {
                        cancelaVenda();
                    }
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF11, "VK_F11");
        getRootPane().getActionMap().put("VK_F11", escapeActionF11);

        KeyStroke escapeKeyStrokeF12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
        Action escapeActionF12 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarTelaDeCaixa();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF12, "VK_F12");
        getRootPane().getActionMap().put("VK_F12", escapeActionF12);

        KeyStroke endKey = KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, false);
        Action endAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                consultarProdutos();
                MensagemUtil.mensagemGrande("oi");
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(endKey, "VK_END");
        getRootPane().getActionMap().put("VK_END", endAction);

        KeyStroke controlKeyStroke1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK);
        Action controlAction1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                verificarModoVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke1, "VK_1");
        getRootPane().getActionMap().put("VK_1", controlAction1);

        KeyStroke controlKeyStroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK);
        Action controlAction2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormRemoverItemVendaTabela.getInstancia();
                chamarFormDialogEsquerda(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke2, "VK_2");
        getRootPane().getActionMap().put("VK_2", controlAction2);

        KeyStroke controlKeyStrokeD = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK);
        Action controlActionD = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeD, "VK_D");
        getRootPane().getActionMap().put("VK_D", controlActionD);

        KeyStroke controlKeyStrokeM = KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK);
        Action controlActionM = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormInformarNumeroMesaPDV.getInstancia();
                chamarFormDialog(janela, true);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeM, "VK_M");
        getRootPane().getActionMap().put("VK_M", controlActionM);

        KeyStroke controlKeyStrokeZ = KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
        Action controlActionZ = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarVendaPausada();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeZ, "VK_Z");
        getRootPane().getActionMap().put("VK_Z", controlActionZ);

        KeyStroke controlKeyStrokeS = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK);
        Action controlActionS = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The sale is paused only when the option is enabled and the mesa is "0", meaning
                // no table is set. Any sale with a table goes through salvarVendaComanda instead.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.isPdv_atalho_salvar_venda_control_s() && "0".equals(vendaOperacao.getMesa())) {
                    pausarVenda();
                } else {
                    salvarVendaComanda();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeS, "VK_S");
        getRootPane().getActionMap().put("VK_S", controlActionS);

        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK);
        Action controlActionP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
                    // compareTo returning 1 means the weight is strictly positive. A zero or
                    // negative reading is treated as a scale failure. The value is written into
                    // the editor text, not committed to the spinner model.
                    BigDecimal peso = CapturaPesoBalanca.capturarPesoPDV(true, FormVendaTabela.getInstancia());
                    if (peso.compareTo(BigDecimal.ZERO) == 1) {
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(peso.toString());
                    } else {
                        MensagemUtil.mensagemGrande("Falha de comunicação ou captura de peso da balança");
                    }
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        getRootPane().getActionMap().put("VK_P", controlActionP);

        KeyStroke controlKeyStrokeQ = KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK);
        Action controlActionQ = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaOrcamentoPDV.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeQ, "VK_Q");
        getRootPane().getActionMap().put("VK_Q", controlActionQ);

        KeyStroke controlKeyStrokeO = KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK);
        Action controlActionO = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeO, "VK_O");
        getRootPane().getActionMap().put("VK_O", controlActionO);

        KeyStroke controlKeyStrokeU = KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK);
        Action controlActionU = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    ReimprimirUltimaVenda.reimprimir(caixaVenda);
                } catch (Exception ex) {
                    log.error("Erro ao reimprimir venda", ex);
                    NotifyManager.aviso(ex.getMessage());
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeU, "VK_U");
        getRootPane().getActionMap().put("VK_U", controlActionU);

        KeyStroke controlKeyStrokeK = KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK);
        Action controlActionK = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeK, "VK_K");
        getRootPane().getActionMap().put("VK_K", controlActionK);

        KeyStroke controlKeyStrokeE = KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK);
        Action controlActionE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeE, "VK_E");
        getRootPane().getActionMap().put("VK_E", controlActionE);

        KeyStroke controlKeyStrokeG = KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK);
        Action controlActionG = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaVendaPausadaPDV.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeG, "VK_G");
        getRootPane().getActionMap().put("VK_G", controlActionG);

        KeyStroke controlKeyStroke4 = KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_MASK);
        Action controlAction4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    informarPagamentoParcial();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke4, "VK_4");
        getRootPane().getActionMap().put("VK_4", controlAction4);

        KeyStroke controlKeyStroke5 = KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_DOWN_MASK);
        Action controlAction5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke5, "VK_5");
        getRootPane().getActionMap().put("VK_5", controlAction5);

        KeyStroke controlKeyStroke6 = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_MASK);
        Action controlAction6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke6, "VK_6");
        getRootPane().getActionMap().put("VK_6", controlAction6);

        KeyStroke controlKeyStrokeNumpad6 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD6, KeyEvent.CTRL_MASK);
        Action controlActionNumpad6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeNumpad6, "VK_NUMPAD6");
        getRootPane().getActionMap().put("VK_NUMPAD6", controlActionNumpad6);

        KeyStroke controlKeyStroke7 = KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_MASK);
        Action controlAction7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke7, "VK_7");
        getRootPane().getActionMap().put("VK_7", controlAction7);

        KeyStroke controlKeyStrokeNumpad7 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD7, KeyEvent.CTRL_MASK);
        Action controlActionNumpad7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeNumpad7, "VK_NUMPAD7");
        getRootPane().getActionMap().put("VK_NUMPAD7", controlActionNumpad7);

        KeyStroke controlKeyStrokeT = KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK);
        Action controlActionT = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeT, "VK_T");
        getRootPane().getActionMap().put("VK_T", controlActionT);

        KeyStroke controlKeyStrokeI = KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK);
        Action controlActionI = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarIdentificadorDaVenda();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeI, "VK_I");
        getRootPane().getActionMap().put("VK_I", controlActionI);

        KeyStroke controlKeyStrokeL = KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK);
        Action controlActionL = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeL, "VK_L");
        getRootPane().getActionMap().put("VK_L", controlActionL);

        KeyStroke controlKeyStrokeY = KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK);
        Action controlActionY = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
                    // The SiTEF management menu opens only while the sale table has no items, so
                    // it never runs in the middle of a sale with products.
                    if (tableModel.getData().isEmpty()) {
                        TefUtil.chamarMenuGerencial();
                    } else {
                        MensagemUtil.mensagemGrande("Venda em operação, não é permitido chamar o menu do SiTEF");
                    }
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeY, "VK_Y");
        getRootPane().getActionMap().put("VK_Y", controlActionY);

        KeyStroke escapeKeyStroke_PAUSE = KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0, false);
        Action escapeAction_PAUSE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pausarVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke_PAUSE, "VK_PAUSE");
        getRootPane().getActionMap().put("VK_PAUSE", escapeAction_PAUSE);

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação?");
                // Zero is the value of JOptionPane.YES_OPTION, the same answer the F11 handler
                // compares against. Confirming ends the whole application through System.exit, not
                // just this dialog.
                if (resposta == 0) {
                    System.exit(0);
                }
            }
        });
        this.panelNomeCliente.setVisible(false);

        Thread clockThread = new Thread(new ClockRunnable(), "Clock thread");
        // As a daemon, the clock thread never keeps the JVM alive on its own once the application
        // exits.
        clockThread.setDaemon(true);
        clockThread.start();

        // Without an open cash register, the station label keeps its initial text.
        if (FormPrincipal.CAIXA != null) {
            jlEstacaoTrabalho.setText(DadosEstacao.NOME_MAQUINA.toUpperCase() + " CAIXA [" + FormPrincipal.CAIXA.getId().toString() + "]");
        }

        jlDescricao.setText("CAIXA ABERTO");

        // Garante que o componente esteja pronto para receber o foco
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtCodigo.requestFocus();
                txtCodigo.grabFocus();
            }
        });

        panelBobina.setVisible(false);//BOBINA DO CUPOM
        lbMesa.setVisible(false);
        abreVenda();
        panelPesquisaProdutos.setVisible(Boolean.FALSE);

        // When the top menu is enabled, the main PDV panel goes into the content pane centre and
        // focus returns to the code field with its text selected.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirMenuSuperior()) {
            FormVendaTabela.this.getContentPane().add(panelGeralPDV, java.awt.BorderLayout.CENTER);
            FormVendaTabela.this.getContentPane().repaint();
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

        // The F1 and F4 hint panels are hidden whenever their configurable shortcuts are disabled,
        // so the screen matches the active key behaviour.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
            panelF1.setVisible(Boolean.FALSE);
        }

        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
            panelF4.setVisible(Boolean.FALSE);
        }
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        
        SwingUtilities.invokeLater(() -> validaLogoRevenda());
    }

    /**
     * Metodo específico para mesa
     */
    @Override
    public void salvarVendaComanda() throws HeadlessException {
        // In the mobile-save mode, a sale that is already persisted (non-null id) and has no table
        // is dropped from the screen and a fresh one is opened, without saving it again. Every
        // other case is saved with its table or comanda. vendaOperacao must not be null here.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvSalvarVendaComoMobile()) {
            if (vendaOperacao.getId() != null && "0".equals(vendaOperacao.getMesa())) {
                vendaOperacao = null;
                abreVenda();
            } else {
                salvarVendaComMesaComanda();
            }
        } else {
            // The save is refused unless the sale came from the PDV, or came from MOBILE while
            // launching comanda items on the PDV is enabled. All other origins may only be closed.
            if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV)
                    && (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE) || !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaLancarItemComandaPdv())) {
                MensagemUtil.mensagemGrande("Não é permitido salvar vendas que não é originadas do PDV, só é permitido o fechamento!");
            } else if (!vendaOperacao.getVendaProdutoList().isEmpty() && !vendaOperacao.getMesa().equals("0")) {
                salvarVendaComMesa();
            } else {
                MensagemUtil.mensagemGrande("Para salvar uma venda, favor informar a mesa e no mínino um produto");
            }
        }
    }

    public void buscarCliente() {
        if (estadoPDV) {
            // The receipt panel is made visible before the customer search opens.
            if (this.panelBobina.isVisible() == Boolean.FALSE) {
                panelBobina.setVisible(Boolean.TRUE);
            }
            janela = com.galrinia.formulario.financeiro.FormPesquisaCliente.getInstancia();
            // This form is handed to the search dialog before it is shown.
            com.galrinia.formulario.financeiro.FormPesquisaCliente.getInstancia().passarTela(this);
            ChamarDialog.chamar(janela);
        }
    }

    public void buscarProdutoPDV() throws HeadlessException {
        // Product search opens only while estadoPDV is true. Otherwise a notice is shown and no
        // dialog opens.
        if (estadoPDV) {
            janela = FormPesquisaProduto.getInstancia();
            FormPesquisaProduto.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela);
        } else {
            NotifyManager.aviso(this, "Venda em andamento, finalize a venda para buscar um produto");
        }
    }

    /**
     * Lazy singleton. The first call builds the form, and later calls return that same instance.
     * There is no synchronization, so it should only be called from the event dispatch thread.
     */
    public static FormVendaTabela getInstancia() {
        if (formulario == null) {
            formulario = new FormVendaTabela();
        }
        return formulario;
    }
}
