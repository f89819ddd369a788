/*
 * Shows a modal cash-register dialog for the register held in FormPrincipal.CAIXA and lets the
 * user open, close, withdraw from, supply, print and receive accounts on it through F-key
 * shortcuts and buttons. The constructor binds the shortcuts and, when verificaCaixas reports an
 * open register, calls setarDadosCaixa, which calls somaDadosCaixa to fill the labels from
 * CaixaTotalizarNativo. One instance is kept in the static formCaixa by getInstancia and dropped
 * by fecharFormulario, so the next getInstancia builds a fresh dialog. Withdrawals and closing
 * first call somarValoresDoCaixas, which recomputes the BigDecimal fields valorTotalAvista,
 * valorTotal and valorFechamento from payment and receipt lists.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.CaixaController;
import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.controller.CaixaSuprimentoController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.configuracao.FormLiberacaoProcesso;
import com.galrinia.formulario.util.FormCaixaContasRecebidas;
import com.galrinia.formulario.venda.FormEmissaoNFeNFCe;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaImprimirRelatorioCupom;
import com.galrinia.helpers.financeiro.caixa.CaixaMontarCaixaEstruturado;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSuprimento;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalizarNativo;
import com.galrinia.helpers.financeiro.caixa.EnviarCaixaPorMail;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.helpers.nfe.CalculaNFeEmitidas;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCaixa extends JDialog {

    /**
     * Totals snapshot for the current register, replaced on every somaDadosCaixa call and read
     * only there.
     */
    private CaixaTotalizadoSQLNativo caixaTotalizado;
    DadosEstacao estacaoTrabalho;
    Logger log = Logger.getLogger(FormCaixa.class);
    /**
     * Most recent child dialog opened by a shortcut or action. fecharFormulario sets it back to
     * null.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is null before the first call and again after
     * fecharFormulario.
     */
    private static FormCaixa formCaixa;
    /**
     * Withdrawal being built. informarValorFechamaneto and realizarSangria each replace it with a
     * new CaixaSangria before saving.
     */
    public CaixaSangria caixaSangria;
    public CaixaSuprimento caixaSuprimento;
    private CaixaSangriaController caixaSangriaController;
    private CaixaSuprimentoController caixaSuprimentoController;
    private CaixaController caixaController;
    private CaixaRepository caixaRepository;
    BigDecimal valorTotal = BigDecimal.ZERO;//Vendas A vista e A Prazo
    BigDecimal valorFechamento = BigDecimal.ZERO;//DINHEIRO + CARTAO + CHEQUE + SUPRIMENTOS - SANGRIAS
    BigDecimal valorTotalAvista = BigDecimal.ZERO;//DINHEIRO + SUPRIMENTOS - SANGRIAS
    /**
     * Per-payment-form sums filled by somarValoresDoCaixas. After that method finishes, the cash,
     * card, cheque and other sums also include received accounts of the same form. The credit-card
     * and debit-card sums include neither receipts nor the VENDA_MODO_ENTRADA filter.
     */
    BigDecimal valorVendasDinheiro = BigDecimal.ZERO;
    BigDecimal valorVendasCheque = BigDecimal.ZERO;
    BigDecimal valorVendasCredito = BigDecimal.ZERO;
    BigDecimal valorVendasOutros = BigDecimal.ZERO;
    BigDecimal valorVendasCartao = BigDecimal.ZERO;
    BigDecimal valorVendasCartaoCredito = BigDecimal.ZERO;
    BigDecimal valorVendasCartaoDebito = BigDecimal.ZERO;
    BigDecimal saldoInicial = BigDecimal.ZERO;
    /**
     * Per-form sums of the CaixaContaReceber values of the current register. somarValoresDoCaixas
     * fills them and then adds them into the matching valorVendas fields.
     */
    BigDecimal valorContasRecebidasDinheiro = BigDecimal.ZERO;
    BigDecimal valorContasRecebidasCartao = BigDecimal.ZERO;
    BigDecimal valorContasRecebidasCartaoCredito = BigDecimal.ZERO;
    BigDecimal valorContasRecebidasCartaoDebito = BigDecimal.ZERO;
    BigDecimal valorContasRecebidasCheque = BigDecimal.ZERO;
    BigDecimal valorContasRecebidasOutros = BigDecimal.ZERO;
    List<Caixa> caixas;
    private JButton btAbrir;
    private JButton btAbrir1;
    private JButton btReceberContas;
    private JInternalFrame frameGeral;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPopupMenu jPopupMenu1;
    private JLabel jlDataCaixaAberto;
    private JLabel jlEstacaoCaixa;
    private JLabel jlSaldoAtual;
    private JLabel jlSangria;
    private JLabel jlSuprimento;
    /**
     * These labels are static, so they are shared by every FormCaixa instance, and each new
     * instance's initComponents replaces them with fresh labels.
     */
    public static JLabel jlVendaCartao;
    public static JLabel jlVendaDinheiro;
    public static JLabel jlVendaLiquida;
    public static JLabel jlVendasCheque;
    public static JLabel jlVendasCredito;
    private JLabel lbTotalNFCeNFe;
    private JMenuItem menuItemExibirRecebimentos;
    private JPanel panelLogoRevenda;
    private JPanel panelOcultaRecebimento;
    private JPanel panelOcultadorCaixa;
    private JLabel txtLogoRevenda;
    private JLabel txtModoCompra;
    private JLabel txtTotalNFe;
    private JLabel txtTotalRecebimentosCaixa;

    public FormCaixa() {
        // Must run first, because every later statement in the constructor reads components that
        // initComponents creates.
        initComponents();
        // Stays hidden until validaLogoRevenda, queued at the end of the constructor, decides
        // whether a logo exists.
        panelLogoRevenda.setVisible(false);
        // initComponents presets the label to COMPRA. Setting the text to null blanks it whenever
        // FormPrincipal.VENDA_MODO_ENTRADA is false.
        if (FormPrincipal.VENDA_MODO_ENTRADA) {
            txtModoCompra.setText("COMPRA");
        } else {
            txtModoCompra.setText(null);
        }
        // Collaborators are built here, so each new instance made by getInstancia after
        // fecharFormulario gets its own controllers and repository.
        this.estacaoTrabalho = new DadosEstacao();
        this.caixaSangriaController = new CaixaSangriaController();
        this.caixaSuprimentoController = new CaixaSuprimentoController();
        this.caixaController = new CaixaController();
        this.caixaRepository = new CaixaRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        /**
         * *******************************************************
         * ATALHOS
         * ***********************************************************
         */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through fecharFormulario, so it also drops the shared instance and disposes
        // the dialog.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        // F2 opens the supply dialog only if the user's group allows supplies and a register is
        // open. chamarFormDialog shows it modally, so this handler waits until that dialog closes.
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSuprimento()) {
                    if (verificaCaixas()) {
                        janela = FormRegistraSuprimento.getInstancia();
                        chamarFormDialog(janela, rootPaneCheckingEnabled);
                    } else {
                        MensagemUtil.mensagemGrande("O caixa já encontra-se fechado");
                    }
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "F2");
        getRootPane().getActionMap().put("F2", f2Action);
        KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
        // F3 requires withdrawal permission and an open register. The company setting
        // getCaixaSangriaSelecionarObjetoCusto chooses between the withdrawal form that asks for a
        // cost object and the one that does not. Both are shown modally through ChamarDialog.
        Action f3Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSangria()) {
                    if (verificaCaixas()) {
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaSangriaSelecionarObjetoCusto()) {
                            janela = FormRegistraSangria.getInstancia();
                            ChamarDialog.chamar(janela, true);
                        } else {
                            janela = FormRegistraSangriaSemObjetoCusto.getInstancia();
                            ChamarDialog.chamar(janela, true);
                        }
                    } else {
                        MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
                    }
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f3KeyStroke, "F3");
        getRootPane().getActionMap().put("F3", f3Action);
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        // F4 opens the NF-e/NFC-e emission dialog without checking permissions or whether a
        // register is open.
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormEmissaoNFeNFCe.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "F4");
        getRootPane().getActionMap().put("F4", f4Action);
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 requires open-register permission. With no open register it asks for confirmation,
        // because opening closes the registers derived from this station, then opens and
        // refreshes. With a register already open it only refreshes the display.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
                    if (!verificaCaixas()) {
                        // The confirmation result YES_OPTION is taken as "continue". Any other answer
                        // leaves the register untouched.
                        int opcao = MensagemUtil.mensagemConfirmacao("Ao abrir um caixa nessa estação, todos os caixas derivados dela serão fechados, deseja continuar ?");
                        if (opcao == JOptionPane.YES_OPTION) {
                            abrirCaixa();
                            setarDadosCaixa();
                        }
                    } else {
                        setarDadosCaixa();
                    }
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 acts only when the logged user's group is flagged to hide values. A second user must
        // then authenticate through retornaUsuarioAutenticado. The covering panels are removed
        // only if that user's group may view the register. A null user gets the no-permission
        // message.
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaOcultarValores()) {
                    Usuario usuario = ChamarDialog.retornaUsuarioAutenticado();
                    if (usuario != null) {
                        if (usuario.getGrupo().getCaixaVisualizarCaixa()) {
                            panelOcultadorCaixa.setVisible(Boolean.FALSE);
                            panelOcultaRecebimento.setVisible(Boolean.FALSE);
                        } else {
                            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                        }
                    } else {
                        MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                    }
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "F6");
        getRootPane().getActionMap().put("F6", f6Action);
        KeyStroke f7KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
        // F7 and the Receber contas button share buscarContasReceber, which has its own register
        // and permission checks.
        Action f7Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarContasReceber();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f7KeyStroke, "F7");
        getRootPane().getActionMap().put("F7", f7Action);
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        // F10 and the transparent jButton1 both start the closing flow through
        // fechamentoDeCaixaValidado.
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechamentoDeCaixaValidado();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "F10");
        getRootPane().getActionMap().put("F10", f10Action);
        KeyStroke f12KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
        // F12 prints or shows the register report. It requires view permission and a non-null
        // FormPrincipal.CAIXA. With the formal-details company setting, the confirmation dialog
        // receives the register before it is shown. Otherwise the coupon report is printed by
        // register id.
        Action f12Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
                    if (FormPrincipal.CAIXA != null) {
                        ProcessandoRotina.exibir();
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
                            janela = FormConfirmaImpressaoFechamentoCaixa.getInstancia();
                            FormConfirmaImpressaoFechamentoCaixa.getInstancia().caixa = FormPrincipal.CAIXA;
                            ChamarDialog.chamar(janela, true);
                        } else {
                            CaixaImprimirRelatorioCupom.chamar(
                                FormPrincipal.CAIXA.getId()
                            );
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Usuário marcado para ocultar valores do caixa");
                    }
                } else {
                    MensagemUtil.mensagemGrande("Caixa Permissão", "Usuário sem permissãocerto");
                }

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f12KeyStroke, "F12");
        getRootPane().getActionMap().put("F12", f12Action);
        // Initial display: an open register loads its totals, and otherwise every value label is
        // reset to zero.
        if (verificaCaixas()) {
            setarDadosCaixa();
        } else {
            limparCampos();
        }
        // The covering panels start visible from initComponents. They are removed here when the
        // group is not flagged to hide values. Otherwise they stay until F6 succeeds.
        if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaOcultarValores()) {
            panelOcultadorCaixa.setVisible(Boolean.FALSE);
            panelOcultaRecebimento.setVisible(Boolean.FALSE);
        }
        // Queued on the event thread, so the logo check runs after the constructor has returned
        // and the layout exists.
        SwingUtilities.invokeLater(
            () -> {
                validaLogoRevenda();
            }
        );
    }

    /**
     * Creates the dialog lazily. After fecharFormulario nulls formCaixa, the next call runs the
     * constructor again, including shortcut binding and the initial totals load.
     */
    public static FormCaixa getInstancia() {
        if (formCaixa == null) {
            formCaixa = new FormCaixa();
        }
        return formCaixa;
    }

    /**
     * Builds the whole layout with absolute pixel positions inside frameGeral. In Swing, a
     * component added earlier to a container is painted above those added later. The order of the
     * add calls therefore decides what covers what.
     */
    private void initComponents() {
        jPopupMenu1 = new JPopupMenu();
        menuItemExibirRecebimentos = new JMenuItem();
        frameGeral = new JInternalFrame();
        btAbrir1 = new JButton();
        panelOcultaRecebimento = new JPanel();
        txtTotalRecebimentosCaixa = new JLabel();
        txtModoCompra = new JLabel();
        panelOcultadorCaixa = new JPanel();
        txtTotalNFe = new JLabel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jlSaldoAtual = new JLabel();
        jlSangria = new JLabel();
        jlSuprimento = new JLabel();
        jlVendasCredito = new JLabel();
        btAbrir = new JButton();
        jlEstacaoCaixa = new JLabel();
        jlDataCaixaAberto = new JLabel();
        jlVendaLiquida = new JLabel();
        jlVendaCartao = new JLabel();
        jlVendaDinheiro = new JLabel();
        jlVendasCheque = new JLabel();
        lbTotalNFCeNFe = new JLabel();
        jButton1 = new JButton();
        btReceberContas = new JButton();
        panelLogoRevenda = new JPanel();
        txtLogoRevenda = new JLabel();
        jLabel6 = new JLabel();
        jPanel1 = new JPanel();
        menuItemExibirRecebimentos.setFont(new Font("Tahoma", 0, 18));
        menuItemExibirRecebimentos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/folha-a4.png")));
        menuItemExibirRecebimentos.setText("Exibir recebimentos do registro");
        menuItemExibirRecebimentos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemExibirRecebimentosActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemExibirRecebimentos);
        // The dialog is undecorated and has no title bar, so closing goes through Escape or code
        // that calls fecharFormulario.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CAIXA");
        setUndecorated(true);
        // Every time the dialog regains focus, its totals are reloaded through setarDadosCaixa.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        getContentPane().setLayout(new AbsoluteLayout());
        frameGeral.setTitle("Movimentação de caixa");
        frameGeral.setVisible(true);
        frameGeral.getContentPane().setLayout(new AbsoluteLayout());
        btAbrir1.setFont(new Font("Tahoma Mono", 0, 12));
        btAbrir1.setForeground(new Color(255, 255, 255));
        btAbrir1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/drive.png")));
        btAbrir1.setText("Abrir gaveta");
        btAbrir1.setAutoscrolls(true);
        btAbrir1.setBorder(null);
        btAbrir1.setBorderPainted(false);
        btAbrir1.setContentAreaFilled(false);
        btAbrir1.setHorizontalAlignment(SwingConstants.LEFT);
        btAbrir1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAbrir1ActionPerformed(evt);
            }
        });
        frameGeral.getContentPane().add(btAbrir1, new AbsoluteConstraints(0, 2, 100, 15));
        // Added before txtTotalRecebimentosCaixa at the same position, so this panel is painted
        // over the receipts label until it is made invisible.
        panelOcultaRecebimento.setBackground(new Color(8, 80, 153));
        frameGeral.getContentPane().add(panelOcultaRecebimento, new AbsoluteConstraints(380, 600, 240, 70));
        txtTotalRecebimentosCaixa.setBackground(new Color(0, 0, 204));
        txtTotalRecebimentosCaixa.setFont(new Font("Tahoma", 0, 23));
        txtTotalRecebimentosCaixa.setForeground(new Color(0, 0, 204));
        txtTotalRecebimentosCaixa.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalRecebimentosCaixa.setComponentPopupMenu(jPopupMenu1);
        // Popup menu attached, so a right click on the receipts total offers the receipts list.
        frameGeral.getContentPane().add(txtTotalRecebimentosCaixa, new AbsoluteConstraints(380, 600, 240, 60));
        txtModoCompra.setFont(new Font("Arial", 0, 25));
        txtModoCompra.setForeground(new Color(255, 255, 51));
        txtModoCompra.setText("COMPRA");
        // In AbsoluteConstraints a width or height of -1 means the component's preferred size.
        frameGeral.getContentPane().add(txtModoCompra, new AbsoluteConstraints(520, 30, -1, -1));
        panelOcultadorCaixa.setBackground(new Color(8, 80, 153));
        panelOcultadorCaixa.setForeground(new Color(0, 0, 0));
        panelOcultadorCaixa.setLayout(new AbsoluteLayout());
        txtTotalNFe.setFont(new Font("Consolas", 1, 18));
        txtTotalNFe.setForeground(new Color(0, 51, 204));
        txtTotalNFe.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalNFe.setText("NFe/NFCe");
        panelOcultadorCaixa.add(txtTotalNFe, new AbsoluteConstraints(60, 300, 230, 20));
        jLabel4.setFont(new Font("Tahoma", 1, 16));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("F6 - Visualizar");
        panelOcultadorCaixa.add(jLabel4, new AbsoluteConstraints(50, 329, 250, 30));
        jLabel3.setFont(new Font("Tahoma", 1, 16));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Usuário sem permissão");
        panelOcultadorCaixa.add(jLabel3, new AbsoluteConstraints(50, 260, 250, -1));
        jLabel2.setFont(new Font("Tahoma", 1, 16));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Caixa não pode ser visualizado");
        panelOcultadorCaixa.add(jLabel2, new AbsoluteConstraints(50, 279, 250, 20));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/logo-canto-redondo.fw.png")));
        panelOcultadorCaixa.add(jLabel1, new AbsoluteConstraints(0, 0, 350, 605));
        // This panel spans x 0 to 350 and y 70 to 675, which covers the column of value labels at
        // x 30 to 320. Because it is added before those labels, it hides them while visible.
        frameGeral.getContentPane().add(panelOcultadorCaixa, new AbsoluteConstraints(0, 70, 350, 605));
        jlSaldoAtual.setFont(new Font("Tahoma", 0, 24));
        jlSaldoAtual.setForeground(new Color(255, 51, 0));
        jlSaldoAtual.setHorizontalAlignment(SwingConstants.RIGHT);
        jlSaldoAtual.setText("0,0");
        frameGeral.getContentPane().add(jlSaldoAtual, new AbsoluteConstraints(40, 115, 280, 30));
        jlSangria.setFont(new Font("Tahoma", 0, 24));
        jlSangria.setHorizontalAlignment(SwingConstants.RIGHT);
        jlSangria.setText("0,0");
        frameGeral.getContentPane().add(jlSangria, new AbsoluteConstraints(40, 480, 280, 30));
        jlSuprimento.setFont(new Font("Tahoma", 0, 24));
        jlSuprimento.setHorizontalAlignment(SwingConstants.RIGHT);
        jlSuprimento.setText("0,0");
        frameGeral.getContentPane().add(jlSuprimento, new AbsoluteConstraints(40, 550, 280, 30));
        jlVendasCredito.setFont(new Font("Tahoma", 0, 24));
        jlVendasCredito.setHorizontalAlignment(SwingConstants.RIGHT);
        jlVendasCredito.setText("0,0");
        frameGeral.getContentPane().add(jlVendasCredito, new AbsoluteConstraints(40, 320, 280, 40));
        btAbrir.setFont(new Font("Tahoma Mono", 0, 24));
        btAbrir.setForeground(new Color(255, 255, 255));
        btAbrir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/finalizar_venda.png")));
        btAbrir.setText("F5-ABRIR CAIXA");
        btAbrir.setAutoscrolls(true);
        btAbrir.setBorder(null);
        btAbrir.setBorderPainted(false);
        btAbrir.setContentAreaFilled(false);
        btAbrir.setHorizontalAlignment(SwingConstants.RIGHT);
        btAbrir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAbrirActionPerformed(evt);
            }
        });
        frameGeral.getContentPane().add(btAbrir, new AbsoluteConstraints(394, 68, 240, 20));
        jlEstacaoCaixa.setFont(new Font("Tahoma", 0, 18));
        jlEstacaoCaixa.setHorizontalAlignment(SwingConstants.CENTER);
        jlEstacaoCaixa.setText("CAIXA FECHADO!");
        frameGeral.getContentPane().add(jlEstacaoCaixa, new AbsoluteConstraints(370, 400, 250, 30));
        jlDataCaixaAberto.setFont(new Font("Tahoma", 0, 14));
        jlDataCaixaAberto.setHorizontalAlignment(SwingConstants.CENTER);
        jlDataCaixaAberto.setText("01-01-1999");
        // Placeholder only. setarDadosCaixa replaces it with the opening date in dd/MM/yyyy, and
        // limparCampos blanks it.
        frameGeral.getContentPane().add(jlDataCaixaAberto, new AbsoluteConstraints(380, 330, 240, 30));
        jlVendaLiquida.setFont(new Font("Tahoma", 0, 24));
        jlVendaLiquida.setHorizontalAlignment(SwingConstants.RIGHT);
        jlVendaLiquida.setText("0,0");
        frameGeral.getContentPane().add(jlVendaLiquida, new AbsoluteConstraints(40, 625, 280, 30));
        jlVendaCartao.setFont(new Font("Tahoma", 0, 24));
        jlVendaCartao.setHorizontalAlignment(SwingConstants.RIGHT);
        jlVendaCartao.setText("0,0");
        frameGeral.getContentPane().add(jlVendaCartao, new AbsoluteConstraints(40, 260, 280, 30));
        jlVendaDinheiro.setFont(new Font("Tahoma", 0, 24));
        jlVendaDinheiro.setHorizontalAlignment(SwingConstants.RIGHT);
        jlVendaDinheiro.setText("0,0");
        frameGeral.getContentPane().add(jlVendaDinheiro, new AbsoluteConstraints(30, 190, 290, 30));
        jlVendasCheque.setFont(new Font("Tahoma", 0, 24));
        jlVendasCheque.setHorizontalAlignment(SwingConstants.RIGHT);
        jlVendasCheque.setText("0,0");
        frameGeral.getContentPane().add(jlVendasCheque, new AbsoluteConstraints(40, 405, 280, 30));
        lbTotalNFCeNFe.setFont(new Font("Consolas", 1, 16));
        lbTotalNFCeNFe.setForeground(new Color(255, 255, 255));
        lbTotalNFCeNFe.setHorizontalAlignment(SwingConstants.CENTER);
        lbTotalNFCeNFe.setText("TOTAL DE NF-E/NFC-E DO CAIXA R$ 0,00");
        frameGeral.getContentPane().add(lbTotalNFCeNFe, new AbsoluteConstraints(2, 679, 650, 15));
        // With no text, no icon and no painted area, this button is an invisible click zone over
        // the background image that starts the closing flow.
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        frameGeral.getContentPane().add(jButton1, new AbsoluteConstraints(370, 220, 250, 60));
        btReceberContas.setBackground(new Color(255, 255, 255));
        btReceberContas.setFont(new Font("Tahoma", 0, 14));
        btReceberContas.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png")));
        btReceberContas.setText("Receber contas - F7");
        btReceberContas.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btReceberContas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btReceberContasActionPerformed(evt);
            }
        });
        frameGeral.getContentPane().add(btReceberContas, new AbsoluteConstraints(390, 460, 220, 40));
        panelLogoRevenda.setBackground(new Color(255, 255, 255));
        panelLogoRevenda.setLayout(new BorderLayout());
        txtLogoRevenda.setHorizontalAlignment(SwingConstants.CENTER);
        txtLogoRevenda.setMaximumSize(new Dimension(220, 64));
        txtLogoRevenda.setMinimumSize(new Dimension(220, 64));
        txtLogoRevenda.setPreferredSize(new Dimension(220, 64));
        panelLogoRevenda.add(txtLogoRevenda, BorderLayout.CENTER);
        frameGeral.getContentPane().add(panelLogoRevenda, new AbsoluteConstraints(380, 520, 240, 80));
        // The background image and the black panel are added last, so they lie beneath every other
        // component of frameGeral.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo caixa.png")));
        frameGeral.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 0, -1, 680));
        jPanel1.setBackground(new Color(0, 0, 0));
        frameGeral.getContentPane().add(jPanel1, new AbsoluteConstraints(- 5, 0, 660, 700));
        getContentPane().add(frameGeral, new AbsoluteConstraints(0, 0, -1, 730));
        // pack sizes the dialog to its preferred size before it is centered on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Acts only when no register is held in FormPrincipal.CAIXA. It opens one and then closes this
     * dialog, which also drops the shared instance.
     */
    private void btAbrirActionPerformed(ActionEvent evt) {
        if (FormPrincipal.CAIXA == null) {
            abrirCaixa();
            fecharFormulario();
        }
    }

    /**
     * Fires on each focus gain, so totals are recomputed after any modal child dialog returns
     * focus here.
     */
    private void formFocusGained(FocusEvent evt) {
        setarDadosCaixa();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        fechamentoDeCaixaValidado();
    }

    private void menuItemExibirRecebimentosActionPerformed(ActionEvent evt) {
        exibirContasRecebidas();
    }

    /**
     * Requires the highest-level user authorization. abrirGaveta receives a new, empty Venda.
     */
    private void btAbrir1ActionPerformed(ActionEvent evt) {
        if (ChamarDialog.confirmarAutorizacaoUsuarioMaximo()) {
            VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
            impressora.abrirGaveta(new Venda());
        }
    }

    private void btReceberContasActionPerformed(ActionEvent evt) {
        buscarContasReceber();
    }

    /**
     * Delegates to VerificaCaixaAberto. Every open-or-closed decision in this dialog goes through
     * this result.
     */
    public boolean verificaCaixas() {
        return VerificaCaixaAberto.verificaCaixas();
    }

    /**
     * With no open register, opens one through CaixaAbrirCaixa.abrirCaixaNomeEstacao, disables the
     * open button and reloads the display. With a register open, the else branch closes the open
     * PDV registers of this machine name, passing valorFechamento as it currently stands, which is
     * zero on a fresh instance until somarValoresDoCaixas has run.
     */
    public void abrirCaixa() {
        ProcessandoRotina.exibir();
        if (!verificaCaixas()) {
            CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
            caixaAbrirCaixa.abrirCaixaNomeEstacao();
            btAbrir.setEnabled(false);
            setarDadosCaixa();
        } else {
            String nomeDoCaixa = null;
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getUsarCaixaPeloNomeDaMaquina()) {
                nomeDoCaixa = DadosEstacao.NOME_MAQUINA;
            } else {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getHabilitarCaixaPorUsuarioEmCadaEstacao()) {
                    nomeDoCaixa = FormPrincipal.USUARIO_AUTENTICADO.getId() + "_" + FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim().replace(" ", "_");
                } else {
                    nomeDoCaixa = ETipoCaixa.CENTRAL.toString();
                }
            }
            caixaController.fecharCaixasAbertos(valorFechamento, ETipoCaixa.PDV, DadosEstacao.NOME_MAQUINA);
        }
        ProcessandoRotina.fechar();
    }

    /**
     * Any exception is recorded through ErroERPUtil and swallowed, so the labels may be left
     * partly updated.
     */
    public void setarDadosCaixa() {
        try {
            if (verificaCaixas()) {

                Optional<Caixa> caixaEncontrado = Optional.ofNullable(FormPrincipal.CAIXA);
                // A true result from verificaCaixas with a null FormPrincipal.CAIXA leaves the
                // display untouched.
                if (caixaEncontrado.isPresent()) {
                    FormPrincipal.CAIXA = caixaEncontrado.get();
                    somaDadosCaixa();
                    getJlDataCaixaAberto().setText(DateUtils.format(caixaEncontrado.get().getDtAbertura(), "dd/MM/yyyy"));
                    getJlStatusCaixa().setText(caixaEncontrado.get().getEstacaoTrabalho().toUpperCase());
                    getBtAbrir().setEnabled(false);
                    // valorTotal is set only by somarValoresDoCaixas, so this stores the value
                    // from its last run, or zero on a fresh instance. HALF_DOWN rounds 10.125 to
                    // 10.12 and 10.126 to 10.13.
                    FormPrincipal.CAIXA.setValorFechamento(valorTotal.setScale(2, RoundingMode.HALF_DOWN));
                    // The formatted NF-e/NFC-e total of this register is written into both the
                    // footer label and the label inside the covering panel.
                    String total = CalculaNFeEmitidas.calcularPorCaixa(FormPrincipal.CAIXA.getId());
                    lbTotalNFCeNFe.setText("TOTAL DE NF-E/NFC-E DO CAIXA R$ " + total);
                    txtTotalNFe.setText("NFCe/NFCe R$ " + total);

                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Requires FormPrincipal.CAIXA to be non-null because its id is read directly. Labels are
     * reset first, then filled from the totals returned by CaixaTotalizarNativo.contabilizar.
     */
    public void somaDadosCaixa() {
        limparCampos();
        caixaTotalizado = CaixaTotalizarNativo.contabilizar(FormPrincipal.CAIXA.getId());
        jlVendaLiquida.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVenda()));
        jlSuprimento.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalSuprimentos()));
        jlSangria.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalSangrias()));
        // The company setting chooses the figures. When it is on, the card, cheque and cash labels
        // use the all-movement totals. When it is off, they use sale-only totals, with card shown
        // as credit plus debit, for example 50.00 + 30.00 = 80.00. Store credit is the same in
        // both branches.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvNormalSomarTodosMovimentos()) {
            jlVendasCredito.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaCreditoLoja()));
            jlVendaCartao.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalTotalCartao()));
            jlVendasCheque.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalTotalCheque()));
            jlVendaDinheiro.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalDinheiro()));
        } else {
            jlVendasCredito.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaCreditoLoja()));
            jlVendaCartao.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaCartaoCredito().add(caixaTotalizado.getTotalVendaCartaoDebito())));
            jlVendasCheque.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaCheque()));
            jlVendaDinheiro.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaDinheiro()));
        }
        jlSaldoAtual.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotal()));
        // compareTo returning 1 means strictly greater than zero. A zero total leaves the receipts
        // label as it was, because limparCampos does not reset it.
        if (caixaTotalizado.getTotalRecebimentos().compareTo(BigDecimal.ZERO) == 1) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarContasRecebidas()) {
                txtTotalRecebimentosCaixa.setText("<html>Recebimentos do caixa<br/>R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalRecebimentos()) + "</html>");
            } else {
                txtTotalRecebimentosCaixa.setText("NEGADO");
            }
        }
    }

    /**
     * Same as somaDadosCaixa. It skips the verificaCaixas check, so FormPrincipal.CAIXA must
     * already be set.
     */
    public void atualizaValoresCaixa() {
        somaDadosCaixa();
    }

    /**
     * Checks the logged user's close permission before the confirmation and the closing in
     * processarFechamentoDoCaixa.
     */
    public void fecharCaixa() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaFecharCaixar()) {
            processarFechamentoDoCaixa();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Resets only the labels listed here. The cash and cheque sale labels, the NF-e totals and the
     * receipts label keep their previous text.
     */
    public void limparCampos() {
        jlSaldoAtual.setText("0,00");
        jlDataCaixaAberto.setText("");
        jlSangria.setText("0,00");
        jlSuprimento.setText("0,00");
        jlVendaLiquida.setText("0,00");
        jlVendasCredito.setText("0,00");
        jlVendaCartao.setText("0,00");
        jlEstacaoCaixa.setText("CAIXA FECHADO");
    }

    /**
     * Asks for a withdrawal amount in an input dialog and saves it against FormPrincipal.CAIXA
     * without comparing it to the available cash. Parsing uses Double.parseDouble, so 9.99 is
     * accepted and 9,99 raises NumberFormatException and shows the incorrect-value message. A
     * cancelled dialog returns null, which parseDouble rejects with NullPointerException, handled
     * by the generic branch.
     */
    public void informarValorFechamaneto() {
        caixaSangria = new CaixaSangria();
        String descricao = "Sangria de caixa " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + new Date().toLocaleString();
        caixaSangria.setCaixa(FormPrincipal.CAIXA);
        caixaSangria.setDescricao(descricao);
        try {
            double valorSangria = Double.parseDouble(JOptionPane.showInputDialog("<html><h1>Informe o valor da sangria R$<br/>Somente números e ponto Ex: 9.99</h1></html>"));
            // BigDecimal.valueOf goes through Double.toString, so a typed 9.99 is stored as 9.99
            // and not as its binary expansion.
            caixaSangria.setValor(BigDecimal.valueOf(valorSangria));
            caixaSangriaController.salvar(caixaSangria);
            MensagemUtil.mensagemGrande("Sangria realizada com sucesso");
            setarDadosCaixa();
        } catch (NumberFormatException number) {
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
        } catch (Exception ex) {
            DialogExcecao.show(ex);
            log.error("Erro ao informar valor de fechamento", ex);
        }

    }

    /**
     * Loads the register together with its user by the current id. descricaoSangria must not be
     * null. An empty string produces a generated description with the username and date, and any
     * other text is stored upper-cased.
     */
    public void realizarSangria(BigDecimal valor, String descricaoSangria) {
        Caixa caixa = caixaRepository.caixaComUsuario(FormPrincipal.CAIXA.getId());
        caixaSangria = new CaixaSangria();
        if (descricaoSangria.length() < 1) {
            String descricao = "SANGRIA DE CAIXA - " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + " - DATA: " + new Date().toLocaleString();
            caixaSangria.setDescricao(descricao);
        } else {
            caixaSangria.setDescricao(descricaoSangria.toUpperCase());
        }
        caixaSangria.setCaixa(caixa);
        try {
            // The withdrawal may not exceed valorTotalAvista, which is cash plus supplies minus
            // withdrawals, computed by somarValoresDoCaixas just below. With 120.00 available, 120.00 is
            // accepted and 120.01 is refused.
            somarValoresDoCaixas();
            if (valor.compareTo(valorTotalAvista) == 1) {
                MensagemUtil.mensagemGrande("O valor da sangria ultrapassa o valor disponível no caixa");
            } else {
                caixaSangria.setValor(valor);
                caixaSangriaController.salvar(caixaSangria);
                // Register parameters are read again right before the print-or-view choice, so the
                // current value of the print flag is used.
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()) {
                    caixaSangria.imprimeSangria();
                } else {
                    caixaSangria.visualizaComprovante();
                }
                MensagemUtil.mensagemGrande("Sangria realizada com sucesso");
                verificaCaixas();
                setarDadosCaixa();
            }
        } catch (NumberFormatException number) {
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
        } catch (Exception ex) {
            DialogExcecao.show(ex);
            log.error("Erro ao realizar sangria", ex);
        }

    }

    /**
     * Both supply methods pass identical arguments to CaixaRealizarSuprimento, with RECEBIMENTO as
     * the movement type and null as the last argument.
     */
    public void realizarSuprimento(BigDecimal valor, String descricaoSuprimento) {
        CaixaRealizarSuprimento.suprimento(valor, descricaoSuprimento, TipoMovimentoCaixa.RECEBIMENTO, null);
    }

    public void realizarSuprimentoContaRecebida(BigDecimal valor, String descricaoSuprimento) {
        CaixaRealizarSuprimento.suprimento(valor, descricaoSuprimento, TipoMovimentoCaixa.RECEBIMENTO, null);
    }

    /**
     * Centers the dialog, makes it modal and shows it. Because it is modal, setVisible(true)
     * blocks the caller until the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario, boolean maximizar) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Makes the covering panel visible again, clears janela and the static shared instance, then
     * disposes the window. Assigning formCaixa through this writes the static field, so
     * getInstancia will build a new dialog next time.
     */
    public void fecharFormulario() {
        this.panelOcultadorCaixa.setVisible(Boolean.TRUE);
        this.janela = null;
        this.formCaixa = null;
        this.dispose();
    }

    /*
     * GETTERS E SETTERS
     * *******************************************************************
     */
    public JDialog getJanela() {
        return janela;
    }

    public void setJanela(JDialog janela) {
        this.janela = janela;
    }

    public static FormCaixa getFormCaixa() {
        return formCaixa;
    }

    public static void setFormCaixa(FormCaixa formCaixa) {
        FormCaixa.formCaixa = formCaixa;
    }

    public CaixaSangria getCaixaSangria() {
        return caixaSangria;
    }

    public void setCaixaSangria(CaixaSangria caixaSangria) {
        this.caixaSangria = caixaSangria;
    }

    public CaixaSuprimento getCaixaSuprimento() {
        return caixaSuprimento;
    }

    public void setCaixaSuprimento(CaixaSuprimento caixaSuprimento) {
        this.caixaSuprimento = caixaSuprimento;
    }

    public CaixaSangriaController getCaixaSangriaController() {
        return caixaSangriaController;
    }

    public void setCaixaSangriaController(CaixaSangriaController caixaSangriaController) {
        this.caixaSangriaController = caixaSangriaController;
    }

    public CaixaSuprimentoController getCaixaSuprimentoController() {
        return caixaSuprimentoController;
    }

    public void setCaixaSuprimentoController(CaixaSuprimentoController caixaSuprimentoController) {
        this.caixaSuprimentoController = caixaSuprimentoController;
    }

    public List<Caixa> getCaixas() {
        return caixas;
    }

    public void setCaixas(List<Caixa> caixas) {
        this.caixas = caixas;
    }

    public JButton getBtAbrir() {
        return btAbrir;
    }

    public void setBtAbrir(JButton btAbrir) {
        this.btAbrir = btAbrir;
    }

    public JLabel getJlDataCaixaAberto() {
        return jlDataCaixaAberto;
    }

    public void setJlDataCaixaAberto(JLabel jlDataCaixaAberto) {
        this.jlDataCaixaAberto = jlDataCaixaAberto;
    }

    public JLabel getJlSaldoAtual() {
        return jlSaldoAtual;
    }

    public void setJlSaldoAtual(JLabel jlSaldoAtual) {
        this.jlSaldoAtual = jlSaldoAtual;
    }

    public JLabel getJlSangria() {
        return jlSangria;
    }

    public void setJlSangria(JLabel jlSangria) {
        this.jlSangria = jlSangria;
    }

    /**
     * Returns the station label, which shows the register's station name in upper case or CAIXA
     * FECHADO.
     */
    public JLabel getJlStatusCaixa() {
        return jlEstacaoCaixa;
    }

    public void setJlStatusCaixa(JLabel jlStatusCaixa) {
        this.jlEstacaoCaixa = jlStatusCaixa;
    }

    public JLabel getJlSuprimento() {
        return jlSuprimento;
    }

    public void setJlSuprimento(JLabel jlSuprimento) {
        this.jlSuprimento = jlSuprimento;
    }

    /**
     * Static, because jlVendaLiquida is a static label shared by all instances.
     */
    public static JLabel getJlVenda() {
        return jlVendaLiquida;
    }

    public static void setJlVenda(JLabel jlVenda) {
        FormCaixa.jlVendaLiquida = jlVenda;
    }

    /**
     * Requires FormPrincipal.CAIXA to be non-null. The cash, card, cheque, store-credit and other
     * sums count a payment only if its sale is FECHADA, its entry flag equals
     * FormPrincipal.VENDA_MODO_ENTRADA, and its type is neither ORCAMENTO nor PROPOSTA. Null
     * payments are skipped by the first test in each filter.
     */
    private void somarValoresDoCaixas() {
        caixaRepository.somaContasRecebidasDoCaixa(FormPrincipal.CAIXA.getId());
        caixaRepository.somaPagamentosPorCaixa(FormPrincipal.CAIXA.getId(), EFormaPagamento.DINHEIRO);
        VendaPagamentoRepository vpRepository = new VendaPagamentoRepository();
        List<VendaPagamento> vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixa(FormPrincipal.CAIXA);
        valorVendasDinheiro = vendasPagamentoPorCaixa.stream().filter(
            (vp) -> (vp != null
            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)
            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
            && vp.getVenda().getVendaEntrada().equals(FormPrincipal.VENDA_MODO_ENTRADA))
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(
            VendaPagamento::getValor
        ).reduce(
            BigDecimal.ZERO, BigDecimal::add
        );
        // Counts both debit and credit card payments. The separate credit and debit sums below
        // skip the entry-mode test, so they can differ from this combined value.
        valorVendasCartao = vendasPagamentoPorCaixa.stream().filter(
            (vp) -> vp != null
            && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)
            || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))
            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
            && vp.getVenda().getVendaEntrada().equals(FormPrincipal.VENDA_MODO_ENTRADA)
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(
            VendaPagamento::getValor
        ).reduce(
            BigDecimal.ZERO, BigDecimal::add
        );
        valorVendasCartaoCredito = vendasPagamentoPorCaixa.stream().filter(
            (vp) -> (vp != null
            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(
            VendaPagamento::getValor
        ).reduce(
            BigDecimal.ZERO, BigDecimal::add
        );
        valorVendasCartaoDebito = vendasPagamentoPorCaixa.stream().filter(
            (vp) -> (vp != null
            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)
            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(
            VendaPagamento::getValor
        ).reduce(
            BigDecimal.ZERO, BigDecimal::add
        );
        valorVendasCheque = vendasPagamentoPorCaixa.stream().filter(
            (vp) -> (vp != null
            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)
            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
            && vp.getVenda().getVendaEntrada().equals(FormPrincipal.VENDA_MODO_ENTRADA))
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(
            VendaPagamento::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorVendasCredito = vendasPagamentoPorCaixa.stream().filter(
            (vp) -> (vp != null
            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)
            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
            && vp.getVenda().getVendaEntrada().equals(FormPrincipal.VENDA_MODO_ENTRADA))
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(
            VendaPagamento::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorVendasOutros = vendasPagamentoPorCaixa.stream().filter(
            (vp) -> (vp != null
            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS)
            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
            && vp.getVenda().getVendaEntrada().equals(FormPrincipal.VENDA_MODO_ENTRADA))
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(
            VendaPagamento::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        //Conta Recebidas
        CaixaContaReceberRepository caixaContaReceberRepository = new CaixaContaReceberRepository();
        // Received accounts of this register. Their filters assume every element and its payment
        // type are non-null.
        List<CaixaContaReceber> listaContasReceber = caixaContaReceberRepository.findAllByCaixa(FormPrincipal.CAIXA);
        BigDecimal valorContasRecebidas = listaContasReceber.stream().map(
            CaixaContaReceber::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Shows the grand receipts total when it is positive. This check uses
        // getCaixaVisualizarRegistroVendas, while somaDadosCaixa uses
        // getCaixaVisualizarContasRecebidas for the same label.
        if (valorContasRecebidas.compareTo(BigDecimal.ZERO) == 1) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarRegistroVendas()) {
                txtTotalRecebimentosCaixa.setText("<html>Recebimentos do caixa<br/>R$ " + CampoUtil.converteBigDecimal2String(valorContasRecebidas) + "</html>");
            } else {
                txtTotalRecebimentosCaixa.setText("NEGADO");
            }
        }
        valorContasRecebidasDinheiro = listaContasReceber.stream().filter(
            (vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO))
        ).map(
            CaixaContaReceber::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorContasRecebidasCartao = listaContasReceber.stream().filter(
            (vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO))
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
        ).map(
            CaixaContaReceber::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorContasRecebidasCartaoCredito = listaContasReceber.stream().filter(
            (vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))
        ).map(
            CaixaContaReceber::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorContasRecebidasCartaoDebito = listaContasReceber.stream().filter(
            (vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO))
        ).map(
            CaixaContaReceber::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorContasRecebidasCheque = listaContasReceber.stream().filter(
            (vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE))
        ).map(
            CaixaContaReceber::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorContasRecebidasOutros = listaContasReceber.stream().filter(
            (vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS))
        ).map(
            CaixaContaReceber::getValor
        ).reduce(BigDecimal.ZERO, BigDecimal::add);

        // From here on, the cash, card, cheque and other sums include received accounts. Store
        // credit has no receipt share added.
        valorVendasDinheiro = valorVendasDinheiro.add(valorContasRecebidasDinheiro);
        valorVendasCartao = valorVendasCartao.add(valorContasRecebidasCartao);
        valorVendasCheque = valorVendasCheque.add(valorContasRecebidasCheque);
        valorVendasOutros = valorVendasOutros.add(valorContasRecebidasOutros);
        //Valor do sistema
        valorTotalAvista = valorVendasDinheiro
            .add(FormPrincipal.CAIXA.getValorTotalSuprimentos())
            .subtract(FormPrincipal.CAIXA.getValorTotalSangrias()).setScale(2, RoundingMode.HALF_DOWN);
        //Total geral
        valorTotal = valorVendasDinheiro
            .subtract(valorContasRecebidasDinheiro)
            .add(valorVendasCartao.subtract(valorContasRecebidasCartao)).add(valorVendasCheque.subtract(valorContasRecebidasCheque))
            .add(valorVendasOutros.subtract(valorContasRecebidasOutros)).add(valorVendasCredito)
            .setScale(2, RoundingMode.HALF_DOWN);

        //fechamento de caixa: dinheiro + cartao + cheque + suprimentos - sangrias
        valorFechamento = (valorVendasDinheiro).add(valorVendasCartao).add(valorVendasCheque)
            .add(FormPrincipal.CAIXA.getValorTotalSuprimentos()).subtract(FormPrincipal.CAIXA.getValorTotalSangrias());
    }

    /**
     * Runs only on a YES answer. The register reference is saved before FormPrincipal.CAIXA is
     * cleared, because the email step needs it afterwards. The sale form loses its register and is
     * closed. Whether the closing succeeds or throws, the open button is re-enabled, the labels
     * are cleared and this dialog is disposed.
     */
    private void processarFechamentoDoCaixa() {
        int opcao = MensagemUtil.mensagemConfirmacao("Existem caixas abertos, ao escolher essa opção.<br/>Todos os caixas anteriores serão fechados, deseja prosseguir ?");
        if (opcao == JOptionPane.YES_OPTION) {
            try {
                ProcessandoRotina.exibir("Fechando caixa, por favor aguarde...");
                // the closing value of the register being closed
                somarValoresDoCaixas();
                Caixa caixaEmail = FormPrincipal.CAIXA;
                // When the company allows only one register per station, the current register's
                // own type is closed. Otherwise PDV registers of this machine name are closed,
                // using the just-computed valorFechamento.
                caixaController.fecharCaixasAbertos(
                    valorFechamento,
                    FormPrincipal.EMPRESA_CONFIGURACAO.getPermitirSomenteCaixaUnicoPorEstacao()
                    ? FormPrincipal.CAIXA.getTipoCaixa()
                    : ETipoCaixa.PDV,
                    DadosEstacao.NOME_MAQUINA
                );
                FormPrincipal.CAIXA = null;
                FormVendaTabela.getInstancia().caixaVenda = null;
                FormVendaTabela.getInstancia().fecharFormVenda();
                enviarFechamentoDeCaixaPorEmail(caixaEmail);
            } catch (Exception ex) {
                DialogExcecao.show(ex);
            }
            btAbrir.setEnabled(true);
            limparCampos();
            fecharFormulario();
        }
    }

    /**
     * Sends the summary only when the company setting asks for it. The record comes from
     * CaixaMontarCaixaEstruturado.montar for the register that was just closed.
     */
    private void enviarFechamentoDeCaixaPorEmail(Caixa caixa) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixa()) {
            CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
            registro = CaixaMontarCaixaEstruturado.montar(caixa);
            EnviarCaixaPorMail enviarCaixaPorMail = new EnviarCaixaPorMail(registro);
            enviarCaixaPorMail.execute();
        }
    }

    /**
     * Starts the closing through a SwingWorker, which hands it to the event thread. done() always
     * hides the busy indicator and shows any error the closing step threw.
     */
    private void fechamentoDeCaixaValidado() throws HeadlessException {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                SwingUtilities.invokeAndWait(() -> {
                ProcessandoRotina.exibir("Aguarde, fechando o caixa\nEsse processo pode demorar...");
                // With a default closing user configured, the authorization dialog opens prefilled
                // with that username. Its result arrives in FormPrincipal.USUARIO_AUTORIZACAO,
                // which is checked for close permission and cleared again only on the path where
                // the permission is granted.
                if (FormPrincipal.PARAMETRO_SISTEMA.getCaixaAtivarUsuarioPadraoFechamento()) {
                    ProcessandoRotina.exibir();
                    janela = FormLiberacaoProcesso.getInstancia();
                    FormLiberacaoProcesso.getInstancia().txtUsername.setText(FormPrincipal.PARAMETRO_SISTEMA.getNomeUsuarioPadraoFechamento());
                    ChamarDialog.chamar(janela, true);
                    if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
                        ProcessandoRotina.exibir();
                        if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getCaixaFecharCaixar()) {
                            if (verificaCaixas()) {
                                processarFechamentoDoCaixa();
                            } else {
                                MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
                            }
                            FormPrincipal.USUARIO_AUTORIZACAO = null;
                        } else {
                            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Usuário sem permissão/Senha inválida");
                    }
                } else {
                    // Without a default closing user, the logged user's permission is checked
                    // here, and fecharCaixa checks the same permission again before confirming.
                    if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaFecharCaixar()) {
                        ProcessandoRotina.exibir();
                        if (verificaCaixas()) {
                            fecharCaixa();
                        } else {
                            MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!=");
                        }
                    } else {
                        MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                    }
                }
                });
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread. get rethrows any exception from doInBackground,
                // wrapped in an ExecutionException, and that exception is shown here.
                ProcessandoRotina.fechar();
                try {
                    get();
                } catch (Exception ex) {
                    DialogExcecao.show(ex);
                }
            }
        };
        worker.execute();

    }

    /**
     * Requires permission to view received accounts. The list dialog is loaded with the current
     * register, which may be null, before being shown modally.
     */
    private void exibirContasRecebidas() throws HeadlessException {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarContasRecebidas()) {
            ProcessandoRotina.exibir();
            janela = FormCaixaContasRecebidas.getInstancia();
            FormCaixaContasRecebidas.getInstancia().setarRegistros(FormPrincipal.CAIXA);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Requires a register in FormPrincipal.CAIXA, receive permission and a true register status.
     * After the modal search dialog closes, totals are reloaded under the busy indicator so new
     * receipts appear at once.
     */
    private void buscarContasReceber() {
        if (FormPrincipal.CAIXA != null) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaReceberContaPdv()) {
                if (FormPrincipal.CAIXA.getStatus()) {
                    janela = FormPesquisaContaReceberCaixa.getInstancia();
                    FormPesquisaContaReceberCaixa.getInstancia().caixa = FormPrincipal.CAIXA;
                    ChamarDialog.chamar(janela, true);
                    ProcessandoRotina.exibir();
                    setarDadosCaixa();
                    ProcessandoRotina.fechar();
                } else {
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("Caixa está fechado não pode ser alterado");
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Sem caixa aberto");
        }
    }

    /**
     * Shows the reseller logo panel only when both the reseller configuration and its logo are
     * non-null. In every other case the panel stays hidden.
     */
    private void validaLogoRevenda() {
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null) {
            if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa() != null) {
                panelLogoRevenda.setVisible(true);
                InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa(), txtLogoRevenda);
            } else {
                panelLogoRevenda.setVisible(false);
            }
        } else {
            panelLogoRevenda.setVisible(false);
        }
    }
}
