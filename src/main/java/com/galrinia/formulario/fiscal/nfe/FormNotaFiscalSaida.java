/*
 * Lists the electronic fiscal documents (NF-e and NFC-e) stored by the system in a single table
 * and runs per-document actions on the selected row: view, print, export, e-mail, send, query,
 * cancel, correct and delete. Rows come from the repository as ViewNotaFiscalRegistrada objects
 * and sit in one static ObjectTableModel. Most actions turn the selected row into a full
 * NotaFiscal, through BuscaNFePorView or a repository lookup by id, and hand it to a helper class.
 * Several pieces of state are static and shared with other dialogs: the table, two filter fields,
 * the selected id, the correction text and the singleton instance. The form must be built through
 * its constructor before any static method runs, because that is where the repository and the
 * table are assigned.
 */
package com.galrinia.formulario.fiscal.nfe;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;

import com.galrinia.controller.NotaFiscalController;
import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.ETipoEmissaoNFe;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.AbrirDANFe;
import com.galrinia.helpers.nfe.BuscaNFePorView;
import com.galrinia.helpers.nfe.CanceladorNFe;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.helpers.nfe.ConsultaNFe;
import com.galrinia.helpers.nfe.EnviarNFeCanceladaPorMail;
import com.galrinia.helpers.nfe.EnviarNFeJaProcessadaSefaz;
import com.galrinia.helpers.nfe.EnviarNotaFiscalPorMail;
import com.galrinia.helpers.nfe.EnviarNotaFiscalSefazPorMail;
import com.galrinia.helpers.nfe.ExportaXMLNFe;
import com.galrinia.helpers.nfe.ExportarPDFDANFe;
import com.galrinia.helpers.nfe.ExportarXMLDANFe;
import com.galrinia.helpers.nfe.GeradorDeCCe;
import com.galrinia.helpers.nfe.ImprimirDANFe;
import com.galrinia.modelo.CancelamentoOperacao;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.ViewNotaFiscalRegistrada;
import com.galrinia.relatorio.venda.RelatorioComprovanteCancelamentoOperacao;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.filtro.NotaFiscalFiltro;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.IconeStatusNFeCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * Undecorated dialog normally reached through getInstancia. Closing it with Escape or the "Sair do
 * formulário" button clears the singleton, so the next getInstancia call builds a new dialog and
 * reloads the table.
 */
public class FormNotaFiscalSaida extends javax.swing.JDialog {

    private ExportaXMLNFe gravarXMLNotaFiscalInvoiCy;
    private CapturarDiretorio capturarDiretorio;
    /**
     * Id of the last table row the user clicked, set by pegarIdNFe on each mouse click. It starts
     * at zero and is only overwritten while a row is selected, so it can still hold the id of a
     * row that is no longer listed.
     */
    public static Long ID_NOTA_FISCAL = 0l;//Id da NF-e
    /**
     * Text of the correction letter for criarCCeNFe. This class only reads it, and
     * informadoCorrecaoNFe accepts it only when it is longer than 15 characters.
     */
    public static String CORRECAO_CCe_NFe;
    /**
     * Static so the static exibirNFesPorNome and exibirNFesPorNumero can reach it. The constructor
     * assigns a new instance each time, so those methods only work once a form has been built.
     */
    private static NotaFiscalRepository repository;
    private static NotaFiscalController controller;
    /**
     * Resolves the property names listed in the table model's column string against
     * ViewNotaFiscalRegistrada.
     */
    private static AnnotationResolver resolverNotaFiscal = new AnnotationResolver(ViewNotaFiscalRegistrada.class);
    /**
     * Each comma-separated entry names a ViewNotaFiscalRegistrada property, optionally followed by
     * a colon and its column title. The order of the 11 entries fixes column indexes 0 to 10,
     * which the constructor's width setup relies on. The model is static final, so every instance
     * of the form shares the same one, and setData replaces its rows in place.
     */
    private static final ObjectTableModel<ViewNotaFiscalRegistrada> tableModel = new ObjectTableModel<>(
            resolverNotaFiscal, "estado,tipo:Tipo,descricaoSituacao:SITUAÇÃO,id:ID,numero:NÚMERO,destinatario:Destinatário,totalNFe:TOTAL R$,modelo:MODELO,dataCriacao:DATA_CRIACAO,cfopNf:CFOP,codSituacao:CÓD. SITUAÇÃO");
    private ConfiguracoesNfe config;
    /**
     * Last child dialog opened from this form, such as the CC-e, justification or key dialogs.
     * Both closing paths reset it to null.
     */
    private JDialog janela;
    /**
     * Singleton slot that getInstancia fills and the two closing paths clear.
     */
    private static FormNotaFiscalSaida formNotaFiscalSaida;

    /**
     * Lazily creates the dialog on first use and returns the same object afterwards, until a close
     * resets the slot to null.
     */
    public static FormNotaFiscalSaida getInstancia() {
        if (formNotaFiscalSaida == null) {
            formNotaFiscalSaida = new FormNotaFiscalSaida();
        }
        return formNotaFiscalSaida;
    }

    /**
     * Builds the user interface, loads the signing configuration, fills both filter combos, then
     * configures the shared table and loads the first list. Finally it enables the actions allowed
     * by the logged-in user's group.
     */
    public FormNotaFiscalSaida() {

        // Must come first: every Swing field used below, including the static tbNotaFiscal, is
        // created inside initComponents.
        initComponents();
        // A certificate failure only shows two messages. Construction goes on, so the form still
        // opens and lists documents.
        try {

            config = config = CertificadoNFePadrao.retornaCertificadoPadrao();
        } catch (Exception ex) {
            DialogExcecao.showErrorPequeno("Problemas com certificado digital" + ex.getLocalizedMessage());
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

        // The combos must be filled before exibirNFes runs, because exibirNFes casts and passes
        // their selected items to the repository.
        listaEstadosDFe();
        listaTiposDFe();

        gravarXMLNotaFiscalInvoiCy = new ExportaXMLNFe();
        capturarDiretorio = new CapturarDiretorio();
        // These static fields are replaced on every construction. Any static caller then uses the
        // objects from the most recent form.
        repository = new NotaFiscalRepository();
        controller = new NotaFiscalController();

        setIconImage(new IconeSistema().iconeDoSistema());

        // With auto-resize off, the preferred widths set below are kept as they are, and the table
        // scrolls sideways when the columns are wider than the viewport.
        tbNotaFiscal.setRowHeight(20);
        tbNotaFiscal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer dataRenderer = new LocalDateCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer statusRenderer = new IconeStatusNFeCellRender();

        // Renderers are picked by the column class the model reports: status enums get an icon,
        // BigDecimal gets money formatting, LocalDate gets date formatting, and everything else
        // gets the medium-font renderer.
        tbNotaFiscal.setDefaultRenderer(Long.class, renderer);
        tbNotaFiscal.setDefaultRenderer(ETipoEmissaoNFe.class, renderer);
        tbNotaFiscal.setDefaultRenderer(TipoNotaFiscal.class, renderer);
        tbNotaFiscal.setDefaultRenderer(Object.class, renderer);
        tbNotaFiscal.setDefaultRenderer(LocalDate.class, dataRenderer);
        tbNotaFiscal.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbNotaFiscal.setDefaultRenderer(EStatusNotaFiscal.class, statusRenderer);

        // Only column 0, the "estado" property, is marked editable.
        tableModel.setColEditable(0, true);
        // Replaces the empty placeholder model from initComponents. The column widths must be set
        // after this call, because installing a model rebuilds the column model and would drop the
        // earlier widths.
        tbNotaFiscal.setModel(tableModel);

        // Indexes follow the order of the model's column string. For example, index 5 is the
        // destinatario column and gets 350 pixels, the widest. Adding or reordering entries in
        // that string requires changing these indexes too.
        tbNotaFiscal.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbNotaFiscal.getColumnModel().getColumn(1).setPreferredWidth(75); //tipo
        tbNotaFiscal.getColumnModel().getColumn(2).setPreferredWidth(75);
        tbNotaFiscal.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbNotaFiscal.getColumnModel().getColumn(4).setPreferredWidth(75);
        tbNotaFiscal.getColumnModel().getColumn(5).setPreferredWidth(350);
        tbNotaFiscal.getColumnModel().getColumn(6).setPreferredWidth(75);
        tbNotaFiscal.getColumnModel().getColumn(7).setPreferredWidth(50);
        tbNotaFiscal.getColumnModel().getColumn(8).setPreferredWidth(75);
        tbNotaFiscal.getColumnModel().getColumn(9).setPreferredWidth(75);
        tbNotaFiscal.getColumnModel().getColumn(10).setPreferredWidth(50);
        // With single selection, getSelectedRow identifies the one row every action works on.
        tbNotaFiscal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // First load, filtered only by the status and type the combos hold right after they are
        // filled.
        exibirNFes();
        // Escape is bound at WHEN_IN_FOCUSED_WINDOW level, so it closes the dialog from any
        // focused child component, not only from the table.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same teardown as fecharForm: forget the child dialog, clear the singleton, then
                // dispose.
                janela = null;
                formNotaFiscalSaida = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Buttons and menu items are enabled from the authenticated user's group flags. The print
        // flag also governs the two e-mail buttons and the view and print menu items. Components
        // not listed here, such as XML, PDF and Enviar, stay enabled for every user.
        btCCe.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalCorrigir());
        btCancelar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalCancelar());
        btDANFe.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalImprimir());
        btDANFe1.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalImprimir());
        btEnviarEmail.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalImprimir());
        btEnviarEmailInformandoEmail.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalImprimir());
        menuItemInformarCCe.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalCorrigir());

        menuVisualizarBobina.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalImprimir());
        menuVisualizar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalImprimir());
        menuImprimir.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalImprimir());
    }

    /**
     * Builds the popup menu, the table and the side and bottom panels, placing them with absolute
     * coordinates inside an internal frame. Each component's listener delegates to one of the
     * handler methods below.
     */
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemVisualizarChave = new javax.swing.JMenuItem();
        menuItemExibirCodigoDaVenda = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuVisualizar = new javax.swing.JMenuItem();
        menuVisualizarBobina = new javax.swing.JMenuItem();
        menuImprimir = new javax.swing.JMenuItem();
        menuItemInformarCCe = new javax.swing.JMenuItem();
        menuItemExibirCCeEmitidas = new javax.swing.JMenuItem();
        menuItemConsultarNFe = new javax.swing.JMenuItem();
        menuItemMostrarUltimoRetorno = new javax.swing.JMenuItem();
        menuItemAlterarDataEntrada = new javax.swing.JMenuItem();
        menuExcluirNFeEntrada = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelNotasFiscaisEletronicas = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tbNotaFiscal = new javax.swing.JTable();
        jPanel7 = new javax.swing.JPanel();
        btDANFe = new javax.swing.JButton();
        btXML = new javax.swing.JButton();
        btPDF = new javax.swing.JButton();
        btCCe = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btEnviar = new javax.swing.JButton();
        btEnviarEmail = new javax.swing.JButton();
        btEnviarEmailInformandoEmail = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtFiltroDestinatario = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtFiltroNumero = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        cbEstadoDFe = new UJComboBox();
        jLabel5 = new javax.swing.JLabel();
        cbTipoDFe = new UJComboBox();
        jLabel30 = new javax.swing.JLabel();
        txtDatailtroInicial = new com.toedter.calendar.JDateChooser();
        jLabel31 = new javax.swing.JLabel();
        txtDatailtroFinal = new com.toedter.calendar.JDateChooser();
        painelOperacoes = new javax.swing.JPanel();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        jButton15 = new javax.swing.JButton();
        jButton14 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        btDANFe1 = new javax.swing.JButton();
        btXML1 = new javax.swing.JButton();
        btPDF1 = new javax.swing.JButton();
        txtQuantidade = new javax.swing.JLabel();
        txtQuantidade1 = new javax.swing.JLabel();
        txtQuantidadeNFe = new javax.swing.JLabel();

        // Each popup item is added to jPopupMenu1 in this order, and the popup is attached to the
        // table further down. A right-click therefore opens it over the rows, and every item acts
        // on the selected row.
        menuItemVisualizarChave.setFont(new java.awt.Font("Tahoma", 0, 14));
        menuItemVisualizarChave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/nfe.png"))); // NOI18N
        menuItemVisualizarChave.setText("Visualizar chave da NF-e");
        menuItemVisualizarChave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVisualizarChaveActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemVisualizarChave);

        menuItemExibirCodigoDaVenda.setFont(new java.awt.Font("Tahoma", 0, 14));
        menuItemExibirCodigoDaVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/nuvem.png"))); // NOI18N
        menuItemExibirCodigoDaVenda.setText("Exibir código da venda originada nF-e");
        menuItemExibirCodigoDaVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExibirCodigoDaVendaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemExibirCodigoDaVenda);
        jPopupMenu1.add(jSeparator1);

        menuVisualizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPesquisa.gif"))); // NOI18N
        menuVisualizar.setText("Visualizar Nota Fiscal Eletrônica");
        menuVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVisualizarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuVisualizar);

        menuVisualizarBobina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPesquisa.gif"))); // NOI18N
        menuVisualizarBobina.setText("Visualizar Nota Fiscal Eletrônica - Bobina");
        menuVisualizarBobina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVisualizarBobinaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuVisualizarBobina);

        menuImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPesquisa.gif"))); // NOI18N
        menuImprimir.setText("Imprimir Nota Fiscal Eletrônica");
        menuImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuImprimirActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuImprimir);

        menuItemInformarCCe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        menuItemInformarCCe.setText("Informar texto de CC-e para NF-e");
        menuItemInformarCCe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemInformarCCeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemInformarCCe);

        menuItemExibirCCeEmitidas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btFisio.gif"))); // NOI18N
        menuItemExibirCCeEmitidas.setText("Exibir CC-e existentes para o registro");
        menuItemExibirCCeEmitidas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExibirCCeEmitidasActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemExibirCCeEmitidas);

        menuItemConsultarNFe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btAtualMenu.gif"))); // NOI18N
        menuItemConsultarNFe.setText("Consultar documento fiscal");
        menuItemConsultarNFe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemConsultarNFeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemConsultarNFe);

        menuItemMostrarUltimoRetorno.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btGerar.gif"))); // NOI18N
        menuItemMostrarUltimoRetorno.setText("Exibir último retorno da NFe/NFCe");
        menuItemMostrarUltimoRetorno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemMostrarUltimoRetornoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemMostrarUltimoRetorno);

        menuItemAlterarDataEntrada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btInfo.png"))); // NOI18N
        menuItemAlterarDataEntrada.setText("Alterar data da entrada do documento");
        menuItemAlterarDataEntrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAlterarDataEntradaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemAlterarDataEntrada);

        menuExcluirNFeEntrada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btInfo.png"))); // NOI18N
        menuExcluirNFeEntrada.setText("Remover Nota Fiscal de Entrada");
        menuExcluirNFeEntrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExcluirNFeEntradaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuExcluirNFeEntrada);

        // The dialog has no title bar, so the only ways to close it from the keyboard or mouse are
        // the Escape binding and the "Sair do formulário" button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("GESTÃO DE DOCUMENTOS FISCAIS - NFC-e, NF-e");
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jInternalFrame1.setTitle("Gerenciador de documentos fiscais emitidos - NFe,NFCe,CCe");
        jInternalFrame1.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNFCe.png"))); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelNotasFiscaisEletronicas.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelNotasFiscaisEletronicas.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbNotaFiscal.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Empty placeholder model; the constructor swaps in the shared tableModel.
        tbNotaFiscal.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Attaching the popup to the table makes a right-click inside it show the document menu.
        tbNotaFiscal.setComponentPopupMenu(jPopupMenu1);
        // A click records the selected document's id in ID_NOTA_FISCAL through pegarIdNFe.
        tbNotaFiscal.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbNotaFiscalMouseClicked(evt);
            }
        });
        tbNotaFiscal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbNotaFiscalKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(tbNotaFiscal);

        painelNotasFiscaisEletronicas.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        // The table panel sits right of the 180-pixel side column and fills a 1000 by 590 area.
        jInternalFrame1.getContentPane().add(painelNotasFiscaisEletronicas, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, 1000, 590));

        jPanel7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Eight grid rows hold seven action buttons, leaving one empty slot at the bottom.
        jPanel7.setLayout(new GridLayout(8,1));

        btDANFe.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btDANFe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrNFeDANFeRL.png"))); // NOI18N
        btDANFe.setText("DANF-e");
        btDANFe.setHorizontalAlignment(SwingConstants.LEFT);
        btDANFe.setHorizontalTextPosition(SwingConstants.RIGHT);
        btDANFe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDANFeActionPerformed(evt);
            }
        });
        jPanel7.add(btDANFe);

        btXML.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btXML.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/xml.png"))); // NOI18N
        btXML.setText("XML");
        btXML.setHorizontalAlignment(SwingConstants.LEFT);
        btXML.setHorizontalTextPosition(SwingConstants.RIGHT);
        btXML.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btXMLActionPerformed(evt);
            }
        });
        jPanel7.add(btXML);

        btPDF.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btPDF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/icons8-pdf-40.png"))); // NOI18N
        btPDF.setText("PDF");
        btPDF.setHorizontalAlignment(SwingConstants.LEFT);
        btPDF.setHorizontalTextPosition(SwingConstants.RIGHT);
        btPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPDFActionPerformed(evt);
            }
        });
        jPanel7.add(btPDF);

        btCCe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btCCe.setText("Carta correção");
        btCCe.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCCe.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCCe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCCeActionPerformed(evt);
            }
        });
        jPanel7.add(btCCe);

        btCancelar.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar NF-e");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel7.add(btCancelar);

        btEnviar.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btEnviar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/importar.png"))); // NOI18N
        btEnviar.setText("Enviar");
        btEnviar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEnviar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEnviar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarActionPerformed(evt);
            }
        });
        jPanel7.add(btEnviar);

        btEnviarEmail.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btEnviarEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/enviar-email.png"))); // NOI18N
        btEnviarEmail.setText("Enviar por e-mail");
        btEnviarEmail.setHorizontalAlignment(SwingConstants.LEFT);
        btEnviarEmail.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEnviarEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarEmailActionPerformed(evt);
            }
        });
        jPanel7.add(btEnviarEmail);

        btEnviarEmailInformandoEmail.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btEnviarEmailInformandoEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/mensagem.png"))); // NOI18N
        btEnviarEmailInformandoEmail.setText("Enviar com e-mail");
        btEnviarEmailInformandoEmail.setHorizontalAlignment(SwingConstants.LEFT);
        btEnviarEmailInformandoEmail.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEnviarEmailInformandoEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarEmailInformandoEmailActionPerformed(evt);
            }
        });
        jPanel7.add(btEnviarEmailInformandoEmail);

        jInternalFrame1.getContentPane().add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 180, 200));

        jPanel1.setBorder(BorderFactory.createCompoundBorder());
        // Twelve grid rows hold six label and field pairs in order: destinatário, número, estado,
        // tipo, data inicial and data final.
        jPanel1.setLayout(new GridLayout(12,0));

        jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel2.setText("Destinatário");
        jPanel1.add(jLabel2);

        txtFiltroDestinatario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDestinatario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDestinatarioKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroDestinatario);

        jLabel4.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel4.setText("Número da NF-e/NFC-e");
        jPanel1.add(jLabel4);

        txtFiltroNumero.setDocument(new TextFieldLimit(15,true));
        txtFiltroNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNumeroKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroNumero);

        jLabel3.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel3.setText("Estado do DF-e");
        jPanel1.add(jLabel3);

        cbEstadoDFe.setBackground(new java.awt.Color(255, 255, 204));
        cbEstadoDFe.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        cbEstadoDFe.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        jPanel1.add(cbEstadoDFe);

        jLabel5.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel5.setText("Tipo do DF-e");
        jPanel1.add(jLabel5);

        cbTipoDFe.setBackground(new java.awt.Color(255, 255, 204));
        cbTipoDFe.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        cbTipoDFe.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        jPanel1.add(cbTipoDFe);

        jLabel30.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel30.setText("Data inicial");
        jPanel1.add(jLabel30);

        txtDatailtroInicial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtDatailtroInicial);

        jLabel31.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel31.setText("Data final");
        jPanel1.add(jLabel31);

        txtDatailtroFinal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtDatailtroFinal);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 195, 180, 260));

        painelOperacoes.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Five rows, one for each of the search, cancelled, processed, DANFe-from-XML and exit
        // buttons.
        painelOperacoes.setLayout(new java.awt.GridLayout(5, 0));

        jButton11.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jButton11.setText("Buscar registros");
        jButton11.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        painelOperacoes.add(jButton11);

        jButton12.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jButton12.setText("DF-e Cancelados");
        jButton12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        painelOperacoes.add(jButton12);

        jButton13.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jButton13.setText("DF-e Processados");
        jButton13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });
        painelOperacoes.add(jButton13);

        jButton15.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jButton15.setText("Gerar DANFe com XML");
        jButton15.setHorizontalAlignment(SwingConstants.LEFT);
        jButton15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });
        painelOperacoes.add(jButton15);

        jButton14.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jButton14.setText("Sair do formulário");
        jButton14.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });
        painelOperacoes.add(jButton14);

        jInternalFrame1.getContentPane().add(painelOperacoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 455, 180, 130));

        // Bottom bar under the table that repeats the DANF-e, XML and PDF actions.
        jPanel2.setLayout(new java.awt.GridLayout(1, 6));

        btDANFe1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btDANFe1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrNFeDANFeRL.png"))); // NOI18N
        btDANFe1.setText("DANF-e");
        btDANFe1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btDANFe1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btDANFe1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDANFe1ActionPerformed(evt);
            }
        });
        jPanel2.add(btDANFe1);

        btXML1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btXML1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/xml.png"))); // NOI18N
        btXML1.setText("XML");
        btXML1.setHorizontalAlignment(SwingConstants.LEFT);
        btXML1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btXML1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btXML1ActionPerformed(evt);
            }
        });
        jPanel2.add(btXML1);

        btPDF1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btPDF1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/icons8-pdf-40.png"))); // NOI18N
        btPDF1.setText("PDF");
        btPDF1.setHorizontalAlignment(SwingConstants.LEFT);
        btPDF1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btPDF1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPDF1ActionPerformed(evt);
            }
        });
        jPanel2.add(btPDF1);

   
        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 590, 1000, 30));

        // txtQuantidadeNFe, placed below this caption, shows the row count after exibirNFes,
        // filtrar and nFeCanceladas.
        txtQuantidade.setHorizontalAlignment(SwingConstants.CENTER);
        txtQuantidade.setText("Quantidade de NF-e listadas");
        txtQuantidade.setVerticalAlignment(SwingConstants.TOP);
        jInternalFrame1.getContentPane().add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 583, 180, 15));

        txtQuantidade1.setHorizontalAlignment(SwingConstants.CENTER);
        jInternalFrame1.getContentPane().add(txtQuantidade1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 580, 180, 20));

        txtQuantidadeNFe.setHorizontalAlignment(SwingConstants.CENTER);
        txtQuantidadeNFe.setVerticalAlignment(SwingConstants.TOP);
        jInternalFrame1.getContentPane().add(txtQuantidadeNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 600, 180, 15));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed size that fits the absolute layout: a 180-pixel side column plus a 1000-pixel
        // table, and 590 pixels of table plus the 30-pixel bottom bar.
        setSize(new java.awt.Dimension(1190, 655));
        setLocationRelativeTo(null);
    }

    private void menuVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
        // Shows the full-page DANF-e through gerarDANFe, unlike the DANF-e buttons, which open the
        // roll format.
        visualizarNFe();// visualiza o nfe
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
    }

    private void menuItemInformarCCeActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the dialog where the correction text is entered, without the confirmation step
        // that btCCe asks for.
        janela = FormCorrecaoCCe.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    private void menuItemExibirCCeEmitidasActionPerformed(java.awt.event.ActionEvent evt) {
        exibirCCeNFe();
    }

    /**
     * Runs on every click, loading the full document just to copy its id into ID_NOTA_FISCAL.
     */
    private void tbNotaFiscalMouseClicked(java.awt.event.MouseEvent evt) {
        pegarIdNFe();
    }

    /**
     * Cancellation starts here only with a confirmation. A "Yes" opens the justification dialog,
     * and the cancellation itself runs in cancelarNFe, which receives the justification text.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento da nota fiscal eletrônica  ?");
        if (confirmacao == JOptionPane.YES_OPTION) {
            janela = FormJustificativaCancelamentoNFe.getInstancia();
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }
    }

    private void btXMLActionPerformed(java.awt.event.ActionEvent evt) {
        exportarXML();
    }

    /**
     * The side DANF-e button opens the roll layout, the same as the "Bobina" menu item.
     */
    private void btDANFeActionPerformed(java.awt.event.ActionEvent evt) {
        gerarDANFeBobina();
    }

    /**
     * Asks for confirmation before criarCCeNFe, which also checks that the correction text was
     * entered.
     */
    private void btCCeActionPerformed(java.awt.event.ActionEvent evt) {
        int confirmacao = MensagemUtil.mensagemConfirmacao("Criar CC-e para à nota fiscal eletrônica  ?");
        if (confirmacao == JOptionPane.YES_OPTION) {
            criarCCeNFe();
        }
    }

    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {
        filtrar();
    }

    /**
     * "DF-e Processados" runs the same filtrar as "Buscar registros", so it lists whatever status
     * the combo holds.
     */
    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {
        filtrar();
    }

    /**
     * Lists cancelled documents, keeping the type and date filters but forcing the status.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {
        nFeCanceladas();
    }

    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {
        fecharForm();
    }

    private void menuItemConsultarNFeActionPerformed(java.awt.event.ActionEvent evt) {
        consultarNFeIndividual();
    }

    private void btEnviarActionPerformed(java.awt.event.ActionEvent evt) {
        enviarNFe();
    }

    private void menuItemMostrarUltimoRetornoActionPerformed(java.awt.event.ActionEvent evt) {
        exibirUltimoRetornoNFeNFCe();
    }

    private void menuImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        imprimirDANFe();
    }

    private void menuVisualizarBobinaActionPerformed(java.awt.event.ActionEvent evt) {
        gerarDANFeBobina();
    }

    /**
     * Acts only on Enter. Any text searches by recipient name, and an empty field reloads the
     * default list from the combos.
     */
    private void txtFiltroDestinatarioKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtFiltroDestinatario.getText().length() > 0) {
                exibirNFesPorNome();
            } else {
                exibirNFes();
            }
        }
    }

    /**
     * Acts only on Enter. Non-empty text is parsed as a number in exibirNFesPorNumero, and an
     * empty field reloads the default list.
     */
    private void txtFiltroNumeroKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtFiltroNumero.getText().length() > 0) {
                exibirNFesPorNumero();
            } else {
                exibirNFes();
            }
        }
    }

    private void btEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {
        enviarPorEmail();
    }

    private void btPDFActionPerformed(java.awt.event.ActionEvent evt) {
        exportarPDF();
    }

    private void btEnviarEmailInformandoEmailActionPerformed(java.awt.event.ActionEvent evt) {
        enviarPorEmailInformandoEmail();
    }

    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {
        gerarDANFeXML();
    }

    /**
     * Opens the dialog that collects the new date; that date reaches
     * alterarDataEntradaSaidaNFeEntrada.
     */
    private void menuItemAlterarDataEntradaActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormAlterarDataNFeEntrada.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void menuItemVisualizarChaveActionPerformed(java.awt.event.ActionEvent evt) {
        visualizarChave();
    }

    private void menuExcluirNFeEntradaActionPerformed(java.awt.event.ActionEvent evt) {
        removerNFeDeEntrada();
    }

    /**
     * The Delete key or the numeric keypad minus key on the table starts the same guarded removal
     * as the popup menu item.
     */
    private void tbNotaFiscalKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE || evt.getKeyCode() == KeyEvent.VK_SUBTRACT) {
            removerNFeDeEntrada();
        }
    }

    private void btDANFe1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDANFe1ActionPerformed
        // Bottom-bar copy of the side DANF-e button, also using the roll layout.
        gerarDANFeBobina();
    }//GEN-LAST:event_btDANFe1ActionPerformed

    private void btXML1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btXML1ActionPerformed
        exportarXML();
    }//GEN-LAST:event_btXML1ActionPerformed

    private void btPDF1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPDF1ActionPerformed
        exportarPDF();
    }//GEN-LAST:event_btPDF1ActionPerformed

    private void menuItemExibirCodigoDaVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExibirCodigoDaVendaActionPerformed
        exibirCodigoDaVenda();
    }//GEN-LAST:event_menuItemExibirCodigoDaVendaActionPerformed

    /**
     * Fills the status combo with every EStatusNotaFiscal value in declaration order, after
     * clearing it so a repeated call does not duplicate entries.
     */
    private void listaEstadosDFe() {
        List<EStatusNotaFiscal> estados = Arrays.asList(EStatusNotaFiscal.values());
        cbEstadoDFe.removeAllItems();
        cbEstadoDFe.setAutocompletar(true);
        estados.stream().forEach((estado) -> {
            cbEstadoDFe.addItem(estado);
        });
    }

    /**
     * Same as listaEstadosDFe, for every TipoNotaFiscal value.
     */
    private void listaTiposDFe() {
        List<TipoNotaFiscal> tipos = Arrays.asList(TipoNotaFiscal.values());
        cbTipoDFe.removeAllItems();
        cbTipoDFe.setAutocompletar(true);
        tipos.stream().forEach((tipo) -> {
            cbTipoDFe.addItem(tipo);
        });
    }

    /**
     * Opens the roll-format DANF-e of the selected row after showing a progress message. Nothing
     * here closes that message, so closing it is left to the called code.
     */
    private void gerarDANFeBobina() {
        if (!nfeSelecionada()) {
            ProcessandoRotina.exibir("Visualizando DANF-e");
            AbrirDANFe.abrirBobina(BuscaNFePorView.get(tableModel.getValue(tbNotaFiscal.getSelectedRow())));
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para detalhar!");
        }
    }

    /**
     * Same flow as gerarDANFeBobina but opens the full-page DANF-e through AbrirDANFe.abrir.
     */
    private void gerarDANFe() {
        if (!nfeSelecionada()) {
            ProcessandoRotina.exibir("Visualizando DANF-e");
            AbrirDANFe.abrir(BuscaNFePorView.get(tableModel.getValue(tbNotaFiscal.getSelectedRow())));
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para detalhar!");
        }
    }

    /**
     * The progress message is shown before the selection check. The no-selection branch must
     * therefore close it before showing its own warning, or it would stay open.
     */
    private void imprimirDANFe() {
        ProcessandoRotina.exibir("Imprimindo nota fiscal..");
        if (!nfeSelecionada()) {
            ImprimirDANFe.imprimir(BuscaNFePorView.get(tableModel.getValue(tbNotaFiscal.getSelectedRow())));
        } else {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Selecione um registro para detalhar!");
        }
    }

    // Retorna true quando nenhuma linha da tabela está selecionada
    private boolean nfeSelecionada() {
        // Callers negate the result, so !nfeSelecionada() means exactly one row is selected, given
        // the single-selection mode.
        ListSelectionModel selecao = tbNotaFiscal.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void visualizarNFe() {
        gerarDANFe();
    }

    /**
     * Cancels the selected document in a background worker, using the justification typed by the
     * user. The row index is read once here on the event thread and reused inside the worker.
     */
    public void cancelarNFe(String justificativa) {
        int vwSelected = tbNotaFiscal.getSelectedRow();
        if (vwSelected > -1) {

            // Everything below up to done() runs off the event dispatch thread, so the network
            // call and the database update do not freeze the table.
            SwingWorker worker = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {

                    ProcessandoRotina.exibir("Cancelando Nota Fiscal Eletrônica...");

                    // Loads the document with header and items by the id of the captured row.
                    NotaFiscal notaFiscal = repository.peloIdComCabecalhoEItens(tableModel.getValue(vwSelected).getId());

                    // Nothing is attempted without an internet connection; the user just gets a
                    // message.
                    if (EthernetUtil.conexaoGoogle()) {
                        // Only an authorised outbound (SAIDA) document can be cancelled. Any other
                        // status or type gets the "select an authorised outbound" message.
                        if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA) && notaFiscal.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)) {
                            try {

                                // A failure here is only shown, not rethrown. The eCancelada check
                                // below then decides whether anything is saved, so a failed
                                // cancellation leaves the stored record untouched.
                                CanceladorNFe.cancelar(notaFiscal, justificativa);

                            } catch (Exception ex) {
                                DialogExcecao.showErrorPequeno(ex.getMessage());
                            }
                            // The database is updated only when the document now reports itself as
                            // cancelled.
                            if (notaFiscal.eCancelada()) {
                                controller.atualizar(notaFiscal);
                                MensagemUtil.mensagemGrande("NFe cancelada com sucesso....");
                                ProcessandoRotina.exibir("Exibindo comprovante de cancelamento...");
                                // The cancellation receipt is built from the table row and the
                                // justification, and only when the company configuration asks for
                                // it.
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirComprovanteCancelamentoNfe()) {
                                    CancelamentoOperacao cancelamento = new CancelamentoOperacao();
                                    cancelamento.montarCancelamento(tableModel.getValue(vwSelected), justificativa);
                                    RelatorioComprovanteCancelamentoOperacao.visualizar(cancelamento);
                                }

                                // A notice is sent only when the document has a recipient linked
                                // to a customer; otherwise this step is skipped without a message.
                                if (notaFiscal.getDestinatario() != null && notaFiscal.getDestinatario().getCliente() != null) {
                                    EnviarNFeCanceladaPorMail enviarEmail = new EnviarNFeCanceladaPorMail(notaFiscal);
                                    enviarEmail.execute();

                                }

                                // limparFiltro changes Swing components and runs a query, so it is
                                // queued on the event dispatch thread instead of running in the
                                // worker.
                                SwingUtilities.invokeLater(() -> limparFiltro());
                            }
                        } else {
                            MensagemUtil.mensagemGrande("Selecione uma NFe/NFCe de saída que esteja autorizada!");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Verifique sua conexão de internet!");
                    }

                    return null;
                }

                // Runs on the event dispatch thread after the work ends and always closes the
                // progress message, even when the work failed.
                @Override
                protected void done() {
                    ProcessandoRotina.fechar();
                    // get() rethrows any exception from doInBackground wrapped in an
                    // ExecutionException; it is shown and logged here.
                    try {
                        get();
                    } catch (InterruptedException | ExecutionException ex) {
                        DialogExcecao.showErrorPequeno(ex.getMessage());
                        Logger.getLogger(FormNotaFiscalSaida.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            };
            worker.execute();
        } else {
            MensagemUtil.mensagemGrande("Selecione uma NFe/NFCe de saída!");
        }
    }

    /**
     * Creates a correction letter (CC-e) for the selected row. It needs a selected row and a
     * correction text of more than 15 characters. When the text is missing, it opens the
     * text-entry dialog instead.
     */
    private void criarCCeNFe() {
        if (!nfeSelecionada()) {
            if (informadoCorrecaoNFe()) {
                ProcessandoRotina.exibir();
                int vwSelected = tbNotaFiscal.getSelectedRow();
                if (vwSelected > -1) {
                    // Loads only the header, which is enough for the type, model and status
                    // checks.
                    NotaFiscal notaFiscal = repository.peloIdComCabecalho(tableModel.getValue(vwSelected).getId());
                    if (notaFiscal.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)) {
                        // Only authorised documents of model "NFe" qualify. NFC-e or
                        // non-authorised outbound documents fall to the else branch, which closes
                        // the progress message without any explanation.
                        if (notaFiscal.getModeloDocumento().equals("NFe") && notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {
                            GeradorDeCCe.gerarCCe(notaFiscal, CORRECAO_CCe_NFe);
                        } else {
                            ProcessandoRotina.fechar();
                        }
                    } else {
                        ProcessandoRotina.fechar();
                        MensagemUtil.mensagemGrande("Selecione um modelo de NFe de saída e que esteja Autorizada para gerar CC-e!");
                    }
                } else {
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("Selecione uma venda!");
                }
            } else {
                // With no valid text, the user is sent straight to the text-entry dialog. Once it
                // is filled in, the CC-e button has to be pressed again.
                MensagemUtil.mensagemGrande("Você deve informar o texto de correação para NF-e :)");
                janela = FormCorrecaoCCe.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        }
    }

    /**
     * Returns true only for a non-null text longer than 15 characters: exactly 15 characters gives
     * false, 16 gives true. Null and empty text also give false.
     */
    public boolean informadoCorrecaoNFe() {
        Boolean retorno = Boolean.FALSE;
        if (CORRECAO_CCe_NFe != null) {
            if (CORRECAO_CCe_NFe.length() > 15) {
                retorno = Boolean.TRUE;
            }
        }
        return retorno;
    }

    /**
     * Opens the dialog that lists the CC-e records; nothing happens when no row is selected.
     */
    private void exibirCCeNFe() {
        if (!nfeSelecionada()) {
            JDialog janela = FormNotaFiscalSaidaCCe.getInstancia();
            ChamarDialog.chamar(janela, false);
        }
    }

    /**
     * Reloads the table with the repository's list for the status and type selected in the combos.
     * The date fields and the text filters are ignored, and the count label is updated.
     */
    public void exibirNFes() {
        List<ViewNotaFiscalRegistrada> notas = repository.notasEmitidasGeralPorEstadoView((EStatusNotaFiscal) cbEstadoDFe.getSelectedItem(), (TipoNotaFiscal) cbTipoDFe.getSelectedItem());
        tableModel.setData(notas);
        tbNotaFiscal.setModel(tableModel);
        txtQuantidadeNFe.setText(notas.size() + "");
    }

    /**
     * Static so other classes can trigger it. Unlike exibirNFes, it leaves the count label as it
     * was.
     */
    public static void exibirNFesPorNome() {
        tableModel.setData(repository.notasEmitidasPorNomeDestinatarioView(txtFiltroDestinatario.getText()));
        tbNotaFiscal.setModel(tableModel);
    }

    public static void exibirNFesPorNumero() {
        // The field text must parse as a long. The key handler sends empty text to exibirNFes
        // before this point.
        tableModel.setData(repository.notasEmitidasPorNumeroView(Long.parseLong(txtFiltroNumero.getText())));
        tbNotaFiscal.setModel(tableModel);
    }

    /**
     * Copies the id of the selected row's document into the static ID_NOTA_FISCAL, and does
     * nothing when no row is selected.
     */
    private void pegarIdNFe() {
        int vwSelected = tbNotaFiscal.getSelectedRow();
        if (vwSelected > -1) {
            NotaFiscal notaFiscal = BuscaNFePorView.get(tableModel.getValue(vwSelected));
            ID_NOTA_FISCAL = notaFiscal.getId();
        }
    }

    /**
     * Gives other classes the shared table. The field is reassigned every time a form is built.
     */
    public static JTable getTbNotaFiscal() {
        return tbNotaFiscal;
    }

    /**
     * Replaces the static table reference. The shared tableModel is not moved to the new table.
     */
    public static void setTbNotaFiscal(JTable tbNotaFiscal) {
        FormNotaFiscalSaida.tbNotaFiscal = tbNotaFiscal;
    }

    /**
     * Exports the selected document as a PDF DANF-e. Without a selection, the user only gets a
     * warning.
     */
    private void exportarPDF() {
        if (!nfeSelecionada()) {
            ExportarPDFDANFe.exportar(BuscaNFePorView.get(tableModel.getValue(tbNotaFiscal.getSelectedRow())));
        } else {
            MensagemUtil.mensagemGrande("Selecione uma nota");
        }
    }

    /**
     * Exports the selected document's XML. Without a selection, the user only gets a warning.
     */
    private void exportarXML() {
        if (!nfeSelecionada()) {
            ExportarXMLDANFe.exportar(BuscaNFePorView.get(tableModel.getValue(tbNotaFiscal.getSelectedRow())));
        } else {
            MensagemUtil.mensagemGrande("Selecione uma nota");
        }
    }

    /**
     * Builds the repository filter from the status and type combos. Each date chooser adds a bound
     * only when a date is picked, converted from java.util.Date to LocalDate; an empty chooser
     * leaves that bound unset.
     */
    private NotaFiscalFiltro getFiltro() {
        NotaFiscalFiltro filtro = new NotaFiscalFiltro();
        filtro.setStatusNotaFiscal((EStatusNotaFiscal) cbEstadoDFe.getSelectedItem());
        filtro.setTipoNotaFiscal((TipoNotaFiscal) cbTipoDFe.getSelectedItem());
        if (txtDatailtroInicial.getDate() != null) {
            filtro.setDataInicial(DataUtil.asLocalDate(txtDatailtroInicial.getDate()));
        }
        if (txtDatailtroFinal.getDate() != null) {
            filtro.setDataFinal(DataUtil.asLocalDate(txtDatailtroFinal.getDate()));
        }

        return filtro;
    }

    /**
     * Runs the full filter from getFiltro, then shows the rows and the count.
     */
    private void filtrar() {
        List<ViewNotaFiscalRegistrada> notas = repository.filtradosNotasRegistradas(this.getFiltro());
        tableModel.setData(notas);
        tbNotaFiscal.setModel(tableModel);
        txtQuantidadeNFe.setText(notas.size() + "");
    }

    /**
     * Reuses every filter field but overrides the status with CANCELADA, so the status combo is
     * ignored while type and dates still apply.
     */
    private void nFeCanceladas() {
        NotaFiscalFiltro filtro = this.getFiltro();
        filtro.setStatusNotaFiscal(EStatusNotaFiscal.CANCELADA);
        List<ViewNotaFiscalRegistrada> notas = repository.filtradosNotasRegistradas(filtro);
        tableModel.setData(notas);
        tbNotaFiscal.setModel(tableModel);
        txtQuantidadeNFe.setText(notas.size() + "");
    }

    private void nFePendentes() {
        NotaFiscalFiltro filtro = this.getFiltro();
        filtro.setStatusNotaFiscal(EStatusNotaFiscal.PENDENTE);
        List<ViewNotaFiscalRegistrada> notas = repository.filtradosNotasRegistradas(filtro);
        tableModel.setData(notas);
        txtQuantidadeNFe.setText(notas.size() + "");
    }

    /**
     * Clears only the start date before reloading. exibirNFes ignores the dates anyway, so the
     * reload uses just status and type.
     */
    private void limparFiltro() {
        txtDatailtroInicial.setDate(null);
        exibirNFes();
    }

    /**
     * Same teardown as the Escape action: clears the child-dialog reference and the singleton,
     * then disposes the dialog.
     */
    private void fecharForm() {
        janela = null;
        this.formNotaFiscalSaida = null;
        this.dispose();
    }

    private void verificarNFeNFCeCanceladasPendentes() {

        List<NotaFiscal> notasPendentes = new ArrayList<>();
        List<NotaFiscal> notasCanceladas = new ArrayList<>();

        notasPendentes = repository.pendentes();

        notasCanceladas = repository.canceladas();

    }

    /**
     * Sends a document that is still pending. Any other status is refused with a message. After
     * sending, the table is reloaded through limparFiltro.
     */
    private void enviarNFe() {
        if (!nfeSelecionada()) {
            int vwSelected = tbNotaFiscal.getSelectedRow();
            NotaFiscal notaFiscal = repository.peloIdComCabecalhoEItens(tableModel.getValue(vwSelected).getId());

            // Only PENDENTE documents qualify; authorised or cancelled ones are refused.
            if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.PENDENTE)) {

                EnviarNFeJaProcessadaSefaz.enviar(notaFiscal, repository);
                limparFiltro();

            } else {
                MensagemUtil.mensagemGrande("Só é possível enviar NFe/NFCe pendentes!");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma NFe/NFCe!");
        }
    }

    /**
     * Queries the state of the selected outbound document, choosing the NF-e or NFC-e query by
     * model. Any exception is shown in two dialogs and logged instead of being rethrown.
     */
    private void consultarNFeIndividual() {
        if (!nfeSelecionada()) {
            int vwSelected = tbNotaFiscal.getSelectedRow();
            try {
                NotaFiscal nfeConsultar = BuscaNFePorView.get(tableModel.getValue(vwSelected));
                if (nfeConsultar.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)) {
                    // Only the exact model string "NFe" uses the NF-e query; every other outbound
                    // model is queried as NFC-e.
                    if (nfeConsultar.getModeloDocumento().equals("NFe")) {
                        ConsultaNFe.consultar(nfeConsultar);
                    } else {
                        ConsultaNFe.consultarNFCe(nfeConsultar);
                    }
                } else {
                    MensagemUtil.mensagemGrande("Por favor, selecione uma nota de saída!");
                }
            } catch (Exception ex) {
                DialogExcecao.showErrorPequeno(ex.getMessage());
                MensagemUtil.mensagemGrande(ex.getMessage());
                Logger.getLogger(FormNotaFiscalSaida.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma NFe/NFCe!");
        }
    }

    /**
     * Shows the stored situation text of the selected outbound document in its own dialog. Inbound
     * documents are refused with a message.
     */
    private void exibirUltimoRetornoNFeNFCe() {
        if (!nfeSelecionada()) {
            int vwSelected = tbNotaFiscal.getSelectedRow();
            NotaFiscal notaFiscal = repository.peloIdComCabecalhoEItens(tableModel.getValue(vwSelected).getId());
            if (notaFiscal.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)) {
                janela = FormUltimoRetornoNFe.getInstancia();
                // The text is placed in the singleton dialog's field before it is shown, so the
                // dialog opens with the current document's text.
                FormUltimoRetornoNFe.getInstancia().txtUltimoRetorno.setText(notaFiscal.getDescricaoSituacao());
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemGrande("Por favor, selecione uma nota de saída!");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma NFe/NFCe!");
        }
    }

    /**
     * E-mails an authorised document through EnviarNotaFiscalSefazPorMail started with start().
     * Any other status is refused, and the message names the status.
     */
    private void enviarPorEmail() {
        if (!nfeSelecionada()) {
            int vwSelected = tbNotaFiscal.getSelectedRow();
            NotaFiscal notaFiscal = repository.peloIdComCabecalhoEItens(tableModel.getValue(vwSelected).getId());
            if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {
                EnviarNotaFiscalSefazPorMail enviadorEmail = new EnviarNotaFiscalSefazPorMail(notaFiscal);
                enviadorEmail.start();
            } else {
                MensagemUtil.mensagemGrande("Não é permitido o envio de DF-e [" + notaFiscal.getStatusNotaFiscal() + "] por e-mail!");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um DF-e para envio!");
        }
    }

    /**
     * Same checks as enviarPorEmail but uses EnviarNotaFiscalPorMail, which the "Enviar com
     * e-mail" button triggers.
     */
    private void enviarPorEmailInformandoEmail() {
        if (!nfeSelecionada()) {
            int vwSelected = tbNotaFiscal.getSelectedRow();
            NotaFiscal notaFiscal = repository.peloIdComCabecalhoEItens(tableModel.getValue(vwSelected).getId());
            if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {
                EnviarNotaFiscalPorMail enviadorEmail = new EnviarNotaFiscalPorMail(notaFiscal);
                enviadorEmail.start();
            } else {
                MensagemUtil.mensagemGrande("Não é permitido o envio de DF-e [" + notaFiscal.getStatusNotaFiscal() + "] por e-mail!");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um DF-e para envio!");
        }
    }

    private void montarDestinatarioNFe(List<NotaFiscal> notas) {
        notas.stream().forEach((nota) -> {
            nota.montaDestinatario();
        });

    }

    /**
     * Opens the dialog that builds a DANF-e from an XML file; it does not depend on the table
     * selection.
     */
    private void gerarDANFeXML() {
        JDialog janelaDANFe = FormGerarDANFeXML.getInstancia();
        ChamarDialog.chamar(janelaDANFe, Boolean.TRUE);
    }

    /**
     * Package-private so the date dialog can call it with the chosen date. It applies only to
     * inbound (ENTRADA) documents; for outbound ones nothing happens and no message is shown.
     */
    void alterarDataEntradaSaidaNFeEntrada(LocalDateTime data) {
        if (!nfeSelecionada()) {
            NotaFiscal notaFiscalEntrada = BuscaNFePorView.get(tableModel.getValue(tbNotaFiscal.getSelectedRow()));
            if (notaFiscalEntrada.getTipoNotaFiscal().equals(TipoNotaFiscal.ENTRADA)) {

                // Builds the text date and time by hand, padding each part to two digits and
                // adding the header's time zone text. For example, month 3, day 5, 9:07:02 becomes
                // year-03-05T09:07:02 followed by the zone.
                String dataFormatada = data.getYear() + "-" + StringUtils.leftPad(String.valueOf(data.getMonthValue()), 2, "0")
                        + "-" + StringUtils.leftPad(String.valueOf(data.getDayOfMonth()), 2, "0")
                        + "T" + StringUtils.leftPad(String.valueOf(data.getHour()), 2, "0") + ":" + StringUtils.leftPad(String.valueOf(data.getMinute()), 2, "0")
                        + ":" + StringUtils.leftPad(String.valueOf(data.getSecond()), 2, "0") + notaFiscalEntrada.getCabecalho().getFusoHorario();

                // The creation date keeps only the day part, while the entry/exit field gets the
                // full text. Both are saved together, and filtrar then reloads the list with the
                // current filters.
                notaFiscalEntrada.setDataCriacao(LocalDate.of(data.getYear(), data.getMonth(), data.getDayOfMonth()));
                notaFiscalEntrada.setDataHoraEntradaSaida(dataFormatada);
                controller.atualizar(notaFiscalEntrada);
                this.filtrar();

            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para detalhar!");
        }
    }

    /**
     * Shows the selected row's access key, read straight from the view without a database load, in
     * a dialog with the text pre-selected and focused for copying.
     */
    private void visualizarChave() {
        if (!nfeSelecionada()) {
            ViewNotaFiscalRegistrada nfe = tableModel.getValue(tbNotaFiscal.getSelectedRow());
            janela = FormExibirChaveNFe.getInstancia();
            // The field is filled, selected and focused before the dialog opens, so a copy
            // shortcut works right away.
            FormExibirChaveNFe.getInstancia().txtChaveNFe.setText(nfe.getChaveNFe());
            FormExibirChaveNFe.getInstancia().txtChaveNFe.selectAll();
            FormExibirChaveNFe.getInstancia().txtChaveNFe.grabFocus();
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para detalhar!");
        }
    }

    /**
     * Deletes an inbound document after three checks in order: type ENTRADA, a Yes confirmation,
     * then ChamarDialog.confirmarAutorizacao. Outbound documents only get a warning.
     */
    private void removerNFeDeEntrada() {
        if (!nfeSelecionada()) {
            ViewNotaFiscalRegistrada nota = tableModel.getValue(tbNotaFiscal.getSelectedRow());
            NotaFiscal notaFiscalEntrada = BuscaNFePorView.get(nota);
            if (notaFiscalEntrada.getTipoNotaFiscal().equals(TipoNotaFiscal.ENTRADA)) {
                if (MensagemUtil.mensagemConfirmacao("Excluir NF-e de Entrada ?") == JOptionPane.YES_OPTION) {
                    // Deletion needs the extra authorisation after the confirmation; if it is
                    // refused, nothing changes.
                    if (ChamarDialog.confirmarAutorizacao()) {
                        controller.excluir(notaFiscalEntrada.getId());
                        // Removes the row from the shared model and fires a data change, so the
                        // table updates without a new query. The count label keeps its old value.
                        tableModel.remove(nota);
                        tableModel.fireTableDataChanged();
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione uma NFe de Entrada!");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para detalhar!");
        }
    }

    /**
     * For an outbound document, shows the id of the linked sale or a "no sale" message. Inbound
     * documents get a warning.
     */
    private void exibirCodigoDaVenda() {
        if (!nfeSelecionada()) {
            ViewNotaFiscalRegistrada nota = tableModel.getValue(tbNotaFiscal.getSelectedRow());

            NotaFiscal notaVenda = BuscaNFePorView.get(nota);
            if (notaVenda.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)) {
                // A null sale is a normal case, such as a document issued without a sale, and only
                // changes the message.
                if (notaVenda.getVenda() != null) {

                    MensagemUtil.mensagemGrande("Venda geradora da Nota Fiscal [ " + notaVenda.getVenda().getId() + " ]");
                } else {
                    MensagemUtil.mensagemGrande("Nota Fiscal Sem venda vinculada");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione uma NFe de saída!");
            }

        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para detalhar!");
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCCe;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btDANFe;
    private javax.swing.JButton btDANFe1;
    private javax.swing.JButton btEnviar;
    private javax.swing.JButton btEnviarEmail;
    private javax.swing.JButton btEnviarEmailInformandoEmail;
    private javax.swing.JButton btPDF;
    private javax.swing.JButton btPDF1;
    private javax.swing.JButton btXML;
    private javax.swing.JButton btXML1;
    private componentes.UJComboBox cbEstadoDFe;
    private componentes.UJComboBox cbTipoDFe;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton15;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JMenuItem menuExcluirNFeEntrada;
    private javax.swing.JMenuItem menuImprimir;
    private javax.swing.JMenuItem menuItemAlterarDataEntrada;
    private javax.swing.JMenuItem menuItemConsultarNFe;
    private javax.swing.JMenuItem menuItemExibirCCeEmitidas;
    private javax.swing.JMenuItem menuItemExibirCodigoDaVenda;
    private javax.swing.JMenuItem menuItemInformarCCe;
    private javax.swing.JMenuItem menuItemMostrarUltimoRetorno;
    private javax.swing.JMenuItem menuItemVisualizarChave;
    private javax.swing.JMenuItem menuVisualizar;
    private javax.swing.JMenuItem menuVisualizarBobina;
    private javax.swing.JPanel painelNotasFiscaisEletronicas;
    private javax.swing.JPanel painelOperacoes;
    /**
     * Public static so other classes can reach the table. Each construction overwrites it in
     * initComponents, so it always points at the most recently built form's table.
     */
    public static javax.swing.JTable tbNotaFiscal;
    private com.toedter.calendar.JDateChooser txtDatailtroFinal;
    private com.toedter.calendar.JDateChooser txtDatailtroInicial;
    /**
     * Public static like the table, so the static search methods and other classes can read it; it
     * is reassigned on each construction.
     */
    public static javax.swing.JTextField txtFiltroDestinatario;
    public static javax.swing.JTextField txtFiltroNumero;
    private javax.swing.JLabel txtQuantidade;
    private javax.swing.JLabel txtQuantidade1;
    private javax.swing.JLabel txtQuantidadeNFe;
    // End of variables declaration//GEN-END:variables
}
