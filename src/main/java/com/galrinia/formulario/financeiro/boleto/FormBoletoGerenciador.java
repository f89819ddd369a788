/*
 * Swing dialog that lists bank-slip titles (BoletoACBrTitulo) from BoletoACBrTituloRepository in a
 * table and shows the clicked row in a read-only detail tab. From here the user can generate
 * remessa files, import and process retorno files, print, create PDFs, send e-mail, settle
 * manually, remove titles and open reports, each through helper classes or child dialogs. Every
 * listing is built by a listarX method and shown by a matching pesquisarX method. The listarX
 * method queries the repository and runs verificarRemessa and verificarCamposExtras on each item;
 * the pesquisarX method loads the result into tableModel and recomputes the listed total. One
 * instance is kept in a static field and handed out by getInstancia, and Escape or closing the
 * window clears it. Controls are enabled once, in the constructor, from the authenticated user's
 * group permissions.
 */
package com.galrinia.formulario.financeiro.boleto;

import br.com.galrinia.boleto.modelo.BoletoTitulo;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.financeiro.boleto.FormRelatorioBoletosLiquidadoPorData;
import com.galrinia.formulario.relatorio.financeiro.boleto.FormRelatorioBoletosPorEstado;
import com.galrinia.formulario.relatorio.financeiro.boleto.FormRelatorioBoletosPorEstadoDataVencimento;
import com.galrinia.formulario.relatorio.financeiro.boleto.FormRelatorioBoletosPorEstadoVencimentoSacado;
import com.galrinia.formulario.relatorio.financeiro.boleto.FormRelatorioBoletosSacado;
import com.galrinia.formulario.relatorio.financeiro.boleto.FormRelatorioBoletosVencidoPorData;
import com.galrinia.helpers.boleto.acbr.BoletoACBrEnviarEmail;
import com.galrinia.helpers.boleto.acbr.BoletoACBrGerarPDF;
import com.galrinia.helpers.boleto.acbr.BoletoACBrGerarRemessa;
import com.galrinia.helpers.boleto.acbr.BoletoACBrImprimirTitulo;
import com.galrinia.helpers.boleto.acbr.BoletoACBrLerRetorno;
import com.galrinia.helpers.boleto.acbr.BoletoACBrLerRetornoProcessado;
import com.galrinia.helpers.boleto.acbr.BoletoACBrMoverRetornoProcessado;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.relatorio.cadastro.RelatorioListaDeBoletos;
import com.galrinia.repositorio.BoletoACBrTituloRepository;
import com.galrinia.repositorio.filtro.BoletoACBrTituloFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.BoletoObjetoCellRenderer;
import com.galrinia.util.cellrenderer.EstadoBoletoCellRenderer;
import com.galrinia.util.cellrenderer.LetraDataCellRendererGrandeVerificaDataAtual;
import com.galrinia.util.cellrenderer.LetraEstadoBoletoCellRendererGrande;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrandeVerificaDataAtual;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.swing.table.TableFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The dialog is undecorated, so everything the user sees, including the title text and the menu
 * bar, belongs to jInternalFrame1. That internal frame is placed in the dialog's content pane and
 * holds every panel, the table and the menus.
 */
public class FormBoletoGerenciador extends JDialog {

    /**
     * Column filter attached to tbRegistros in the constructor. Filtering is first switched off on
     * every column and then switched back on only for the sacado name, remessa flag and estado
     * columns, which are found by their header text.
     */
    private TableFilter filtroTabela;

    /**
     * Set to null by limparCampos each time the detail tab is reset. setObjeto fills the detail
     * fields directly from the row object and does not go through this field.
     */
    private BoletoACBrTitulo tituloSelecionado;

    /**
     * Conta a receber and venda of the title last shown in the detail tab. setObjeto calls
     * limparCampos first, which nulls both, and then sets each one only when the title actually
     * has one. A title without a venda therefore leaves vendaSelecionada null and the Venda field
     * empty.
     */
    private ContaReceber contaReceberSelecionada;
    private Venda vendaSelecionada;
    private Cliente clienteSelecionado;
    /**
     * Single shared instance returned by getInstancia. The Escape action and windowClosing set it
     * back to null before dispose, so a disposed dialog is not handed out again. The next call
     * then builds a new one, which re-reads permissions and totals.
     */
    private static FormBoletoGerenciador formBoletoACBr;
    /**
     * Child dialog opened most recently from this one, such as the search, filter, new, alter,
     * prorrogar, e-mail, retorno or report dialogs. Each handler assigns it just before
     * ChamarDialog.chamar, and closing this dialog sets it back to null.
     */
    private JDialog janela;

    public BoletoACBrTitulo boletoACBrTituloSelecinado;

    /**
     * Created in the constructor after initComponents and limparCampos and before
     * processarTotalizadores and the first search, both of which query it. Every listing, save and
     * delete in this class goes through this one repository object.
     */
    private BoletoACBrTituloRepository repository;
    /**
     * Used by tableModel to read the property paths named in the column string, including the
     * nested path venda.id, from each BoletoACBrTitulo row.
     */
    AnnotationResolver resolver = new AnnotationResolver(BoletoACBrTitulo.class);

    /**
     * Each comma-separated entry is property:header, which gives 19 columns, indexes 0 to 18.
     * selecionado is at 0, id at 1 and remessaGerada at 2, on through dataUltimaLeituraRetorno at
     * 17; dataCadastro appears at both 15 and 18. The constructor's width settings,
     * setColEditable(0, true) and the three findColumn lookups all depend on this order and these
     * header texts. Reordering or renaming an entry here must be matched there.
     */
    public ObjectTableModel<BoletoACBrTitulo> tableModel = new ObjectTableModel<BoletoACBrTitulo>(resolver,
            "selecionado:Selecionar,id:C\u00f3digo,remessaGerada:Ger. Remessa,contaReceber:C,venda.id:V,estado:Estado Boleto,nossoNumeroACBr:Nosso N\u00famero,sacadoNome:Sacado_Nome,valorDocumento:R$ Vlr. Documento,vencimento:Dt. Vencimento,dataBaixa:Dt. baixa,numeroDocumento:N. Doc,sacadoCPFCNPJ:CPF_CNPJ,descricao:Descri\u00e7\u00e3o,linhaDigitavelACBr:Linha digit\u00e1vel,dataCadastro:Dt. cadastro,dataGeracaoRemessa:Dt. Remessa,dataUltimaLeituraRetorno:Dt. retorno,dataCadastro:Dt. cadastro");

    /**
     * Creates new form FormBoletoGerenciador
     */
    public FormBoletoGerenciador() {
        // Must run first: every menu item, button, panel and text field touched by the permission
        // lines that follow is created inside initComponents. Referencing one of them before this
        // call would throw NullPointerException.
        initComponents();
        // Each control is enabled from one boolean of the logged-in user's group. A disabled
        // button or menu item does not fire its ActionListener, so these lines decide which
        // handlers the user can reach. Some controls are set from more than one line, and the last
        // line for a control wins.
        this.menuImprimirBoletoSelecionado.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoImprimir());
        this.menuDesprocessarRemessa.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoGerarRemessa());
        this.menuEnviarEmailInformandoEmail.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoEnviarPorEmail());

        this.menuImprimirBoletoSelecionado.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoImprimir());
        this.menuItemGerarRemessa.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoGerarRemessa());
        this.menuItemGerarRemessaTodos.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoGerarRemessa());
        this.menuItemImportarRetorno.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoImportarRetorno());
        this.menuItemProcessarRetorno.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoProcessarRetorno());
        this.menuRemover.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoRemover());
        this.menuRegistros.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoVisualizar());
        this.btFiltrar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoFiltrar());
        // Without view permission the table itself is disabled. The detail tab, popup menu actions
        // and checkbox column all work through table rows, so they become unusable as well.
        this.tbRegistros.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoVisualizar());
        this.btFiltro.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoFiltrar());
        this.panelTotalizadorGeral.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoTotalizar());
        this.panelTotalizadorListados.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoTotalizar());

        this.menuRemessa.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoGerarRemessa());
        this.menuRetorno.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoProcessarRetorno());

        this.txtFiltroDescricao.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoFiltrar());
        this.menuRelatorios.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoVisualizar());
        this.menuItemGerarRemessaItensMarcado.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoGerarRemessa());

        // Button permissions for the side column and the operations panel. Alterar and Prorrogar
        // share the same alter flag. Imprimir, Imp. registros and PDF share the print flag.
        this.btAlterar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoAlterar());
        btBaixar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoCancelarBaixar());
        btGerarRemessa.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoGerarRemessa());
        btImportarRetorno.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoImportarRetorno());
        btImprimir.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoImprimir());
        btImprimirTabela.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoImprimir());
        btPdf.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoImprimir());
        btEnviarEmail.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoEnviarPorEmail());
        this.btNovo.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoIncluir());
        this.txtFiltroDescricao.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoFiltrar());
        this.panelTotalizador.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoTotalizar());
        this.menuProrrogarVencimento.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoAlterar());

        // Hands the header label to the boleto configuration object so it can write the account
        // description shown in the black strip at the top of the dialog.
        FormPrincipal.CONFIGURACAO_BOLETO_ACBR.montarDescricaoConta(txtDadosConta);
        // Puts the detail tab into its empty state and writes the default banner text. It only
        // touches components, which is why it can run before repository exists.
        limparCampos();

        this.repository = new BoletoACBrTituloRepository();

        // This is the only call to processarTotalizadores. The pending, overdue, without-remessa
        // and generated-today counts, the last remessa and retorno dates and the Total registros
        // amount are therefore computed once per dialog instance. Later searches and remessa
        // generation do not refresh them.
        processarTotalizadores();

        setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off the table keeps the preferred widths set below and scrolls
        // sideways, instead of squeezing all 19 columns into the visible width.
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MyCellRendererLetraGrande letraGrande = new MyCellRendererLetraGrande();
        MoedaCellRenderInformarCasasGrande moedaCellRenderInformarCasas = new MoedaCellRenderInformarCasasGrande(2);
        LocalDateCellRendererGrandeVerificaDataAtual localDateCellRendererGrande = new LocalDateCellRendererGrandeVerificaDataAtual();
        EstadoBoletoCellRenderer letraEstadoBoletoCellRendererGrande = new EstadoBoletoCellRenderer();
        LetraDataCellRendererGrandeVerificaDataAtual letraDataCellRendererGrande = new LetraDataCellRendererGrandeVerificaDataAtual();
        LetraEstadoBoletoCellRendererGrande letraEstadoBoletoCellRendererGrande1 = new LetraEstadoBoletoCellRendererGrande();
        LocalDateTimeCellRendererGrande localDateTimeCellRendererGrande = new LocalDateTimeCellRendererGrande();
        BoletoObjetoCellRenderer boletoObjetoCellRenderer = new BoletoObjetoCellRenderer();
        SelecionaCellRender selecionaCellRender = new SelecionaCellRender();

        // Replaces the empty model installed by initComponents. This must come before the column
        // loop and the findColumn calls, because both read the column count and headers from
        // whichever model is installed at that moment.
        this.tbRegistros.setModel(tableModel);

        // The filter is created against the table after the real model is in place, so it sees the
        // 19 columns defined by the tableModel string.
        this.filtroTabela = new TableFilter(tbRegistros);
        // Set both as the default renderer for Object and on each column in the loop below. Every
        // column is therefore drawn by this single striped renderer, whatever value type the model
        // reports for it.
        StripedCellRenderer rendererNovo = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, rendererNovo);
        // A single pass over all columns sets the shared renderer and switches filtering off for
        // each one. This gives a clean baseline before the next three lines re-enable filtering by
        // header name.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(rendererNovo);
            filtroTabela.setColumnFilterEnabled(i, false);
        }
        // findColumn matches on header text, so these three lines still work if the columns are
        // reordered in the tableModel string. A header that is renamed there no longer matches,
        // and filtering on that column is no longer re-enabled.
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Sacado_Nome"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Ger. Remessa"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Estado Boleto"), true);

        // Only column 0, the selecionado checkbox, can be edited. The ticks users set there are
        // written back to each row object and read later by gerarRemessaBoletosMarcados and
        // imprimirLista.
        tableModel.setColEditable(0, true);

        // Preferred widths by column index, in the order of the tableModel string. The 19 values
        // add up to 2780 pixels:
        // 25+60+50+20+20+30+125+350+150+100+100+100+150+300+400+200+200+200+200. With auto-resize
        // off, the table therefore scrolls horizontally inside its 890-pixel-wide scroll pane.
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(25);

        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(60);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(50);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(20);
        this.tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(20);
        this.tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(30);
        this.tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(125);
        this.tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(350);
        this.tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(300);
        this.tbRegistros.getColumnModel().getColumn(14).setPreferredWidth(400);
        this.tbRegistros.getColumnModel().getColumn(15).setPreferredWidth(200);
        this.tbRegistros.getColumnModel().getColumn(16).setPreferredWidth(200);
        this.tbRegistros.getColumnModel().getColumn(17).setPreferredWidth(200);
        this.tbRegistros.getColumnModel().getColumn(18).setPreferredWidth(200);
        // Rows are 30 pixels high, leaving room for the 16-point Monospaced table font set in
        // initComponents.
        tbRegistros.setRowHeight(30);

        // The dialog is undecorated and has no native close button, so this Escape binding is the
        // keyboard way to close it. It is registered with WHEN_IN_FOCUSED_WINDOW on the root pane,
        // so it fires whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The static instance is cleared before dispose. The next getInstancia then builds
                // a new dialog, with permissions, totals and table data loaded again, instead of
                // returning this disposed one.
                formBoletoACBr = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Covers closing through the window system. It performs the same three steps as the Escape
        // action, so both ways of closing leave the static instance and janela null.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formBoletoACBr = null;
                janela = null;
                dispose();
            }
        });

        // The table is loaded at construction only when the user may filter. Otherwise it stays
        // empty and the listed total keeps its initial text, R$ 0,00.
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoFiltrar()) {
            pesquisar();
        }

    }

    /**
     * Creates the dialog on the first call and then returns the same object. After Escape or
     * window closing has set formBoletoACBr to null, the next call creates a new one.
     */
    public static FormBoletoGerenciador getInstancia() {
        if (formBoletoACBr == null) {
            formBoletoACBr = new FormBoletoGerenciador();
        }
        return formBoletoACBr;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any is configured or added. The listener setup and
        // layout code below can therefore reference any field regardless of where it appears.
        jPopupMenu1 = new JPopupMenu();
        menuProrrogarVencimento = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        menuImprimirBoletoSelecionado = new JMenuItem();
        menuExibirLinhaDigitavel = new JMenuItem();
        menuExibirDescricaoRetornoRemessa = new JMenuItem();
        menuEnviarEmailInformandoEmail = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        menuDesprocessarRemessa = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        menuRemover = new JMenuItem();
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        buttonGroup4 = new ButtonGroup();
        buttonGroup5 = new ButtonGroup();
        buttonGroup6 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jTabbedPane1 = new JTabbedPane();
        panelDetalhes = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtNossoNumero = new JTextField();
        jLabel7 = new JLabel();
        txtParcela = new JTextField();
        txtQuantidadeParcelas = new JTextField();
        txtDataDocumento = new JTextField();
        txtPorcentagemMulta = new JFormattedTextField();
        jLabel15 = new JLabel();
        txtValorAbatimento = new JFormattedTextField();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        txtValorDocumento = new JFormattedTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        txtDescricao = new JTextField();
        jLabel12 = new JLabel();
        txtContaReceber = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        txtNumeroDocumento = new JTextField();
        txtVenda = new JTextField();
        jLabel52 = new JLabel();
        jLabel54 = new JLabel();
        jLabel55 = new JLabel();
        txtDataProcessamento = new JTextField();
        txtValorDesconto = new JFormattedTextField();
        jLabel56 = new JLabel();
        txtValorIOF = new JFormattedTextField();
        jLabel57 = new JLabel();
        txtValorOutrasDepesass = new JFormattedTextField();
        jLabel59 = new JLabel();
        txtClienteSacado = new JTextField();
        jLabel60 = new JLabel();
        txtSeuNumero = new JTextField();
        jLabel8 = new JLabel();
        txtCarteira = new JTextField();
        jLabel22 = new JLabel();
        jPanel1 = new JPanel();
        txtGeradoRemessaSim = new JRadioButton();
        txtGeradoRemessaNao = new JRadioButton();
        jPanel4 = new JPanel();
        txtLiquidadoSim = new JRadioButton();
        txtLiquidadoNao = new JRadioButton();
        jPanel6 = new JPanel();
        txtAceitoPeloBancoAceito = new JRadioButton();
        txtAceitoPeloBancoRecusado = new JRadioButton();
        jPanel10 = new JPanel();
        btGerarRemessa = new JButton();
        btImportarRetorno = new JButton();
        btImprimirTabela = new JButton();
        jPanel11 = new JPanel();
        txtVencido = new JLabel();
        txtEstado = new JTextField();
        txtDataVencimento = new JLabel();
        txtDataDoRetorno = new JTextField();
        txtDataDaRemessa = new JTextField();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jPanel3 = new JPanel();
        txtDescricaoBoleto = new JLabel();
        jPanel2 = new JPanel();
        btNovo = new JButton();
        btImprimir = new JButton();
        btAlterar = new JButton();
        btEnviarEmail = new JButton();
        btPdf = new JButton();
        btBaixar = new JButton();
        btFiltro = new JButton();
        jLabel30 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jLabel29 = new JLabel();
        jLabel31 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jSeparator1 = new JSeparator();
        txtFiltroDescricao = new JTextField();
        jPanel8 = new JPanel();
        txtFiltroLiquidadoSim = new JRadioButton();
        txtFiltroLiquidadoNao = new JRadioButton();
        jPanel5 = new JPanel();
        txtDadosConta = new JLabel();
        panelTotalizador = new JPanel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jLabel9 = new JLabel();
        jLabel5 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        txtBoletosGeradosHoje = new JLabel();
        txtTotalPendente = new JLabel();
        txtBoletosVencidos = new JLabel();
        txtBoletosSemRemessa = new JLabel();
        txtDataUtilmaRemessa = new JLabel();
        txtDataUtilmoRetorno = new JLabel();
        jPanel9 = new JPanel();
        jPanel12 = new JPanel();
        jPanel13 = new JPanel();
        btFiltrar = new JButton();
        panelTotalizadorGeral = new JPanel();
        txtTotalReceber = new JLabel();
        panelTotalizadorListados = new JPanel();
        txtTotalListado = new JLabel();
        jMenuBar1 = new JMenuBar();
        menuRemessa = new JMenu();
        menuItemGerarRemessa = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        menuItemGerarRemessaTodos = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        menuItemGerarRemessaItensMarcado = new JMenuItem();
        menuRetorno = new JMenu();
        menuItemImportarRetorno = new JMenuItem();
        menuItemProcessarRetorno = new JMenuItem();
        menuRegistros = new JMenu();
        jMenuItem16 = new JMenuItem();
        jMenuItem12 = new JMenuItem();
        jMenuItem5 = new JMenuItem();
        jMenuItem6 = new JMenuItem();
        jMenuItem7 = new JMenuItem();
        jMenuItem8 = new JMenuItem();
        jMenuItem11 = new JMenuItem();
        jMenuItem9 = new JMenuItem();
        jMenuItem10 = new JMenuItem();
        jMenuItem13 = new JMenuItem();
        jMenuItem14 = new JMenuItem();
        jMenuItem15 = new JMenuItem();
        menuRelatorios = new JMenu();
        menuItemBoletoPorSacado = new JMenuItem();
        menuItemBoletoPorEstado = new JMenuItem();
        menuItemBoletoLiquidadosPorDataBaixa = new JMenuItem();
        menuItemBoletoVencidoPorDataDeVencimento = new JMenuItem();
        menuItemBoletoPorEstadoPorDataVencimento = new JMenuItem();
        menuItemBoletoPorSacadoPorEstadoPorDataVencimento = new JMenuItem();

        // First item of the table's right-click menu. Like the other popup items, it forwards to a
        // private method that acts on the currently selected table row and shows Selecione um
        // registro when there is none.
        menuProrrogarVencimento.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuProrrogarVencimento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/bateria.png"))); // NOI18N
        menuProrrogarVencimento.setText("Prorrogar vencimento");
        menuProrrogarVencimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuProrrogarVencimentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuProrrogarVencimento);
        jPopupMenu1.add(jSeparator5);

        menuImprimirBoletoSelecionado.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuImprimirBoletoSelecionado.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuImprimirBoletoSelecionado.setText("Imprimir boleto selecionado");
        menuImprimirBoletoSelecionado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuImprimirBoletoSelecionadoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuImprimirBoletoSelecionado);

        menuExibirLinhaDigitavel.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuExibirLinhaDigitavel.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/folha-a4.png"))); // NOI18N
        menuExibirLinhaDigitavel.setText("Exibir linha digit\u00e1vel do boleto");
        menuExibirLinhaDigitavel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuExibirLinhaDigitavelActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuExibirLinhaDigitavel);

        menuExibirDescricaoRetornoRemessa.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuExibirDescricaoRetornoRemessa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pedido.png"))); // NOI18N
        menuExibirDescricaoRetornoRemessa.setText("Exibir descri\u00e7\u00e3o do retorno da remessa");
        menuExibirDescricaoRetornoRemessa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuExibirDescricaoRetornoRemessaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuExibirDescricaoRetornoRemessa);

        menuEnviarEmailInformandoEmail.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuEnviarEmailInformandoEmail.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/enviar-email.png"))); // NOI18N
        menuEnviarEmailInformandoEmail.setText("Enviar boleto por e-mail, informando e-mail");
        menuEnviarEmailInformandoEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuEnviarEmailInformandoEmailActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuEnviarEmailInformandoEmail);
        jPopupMenu1.add(jSeparator2);

        menuDesprocessarRemessa.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuDesprocessarRemessa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/estado_cancelado.png"))); // NOI18N
        menuDesprocessarRemessa.setText("Desfazer processamento da remessa");
        menuDesprocessarRemessa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuDesprocessarRemessaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuDesprocessarRemessa);
        jPopupMenu1.add(jSeparator3);

        menuRemover.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuRemover.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuRemover.setText("Excluir registro selecionada");
        menuRemover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuRemover);

        // DISPOSE_ON_CLOSE releases the dialog instead of hiding it. The windowClosing listener
        // added in the constructor runs first and clears the static instance, so getInstancia
        // never returns the disposed window.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Removing the native title bar means the title set just above is not what users see. The
        // visible heading is jInternalFrame1's title, and the way to close is Escape.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerenciador de Boletos/T\u00edtulos de cobran\u00e7a");
        jInternalFrame1.setVisible(true);
        // Children of this pane are placed with AbsoluteConstraints(x, y, width, height) in
        // pixels, where -1 means use the preferred size. Moving or resizing any component means
        // editing these coordinates by hand.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jTabbedPane1.setFont(new Font("Segoe UI", 0, 12)); // NOI18N

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel1.setText("C\u00f3digo");
        panelDetalhes.add(jLabel1, new AbsoluteConstraints(10, 30, -1, -1));

        // The detail fields are read-only and tinted light yellow. setObjeto fills them and
        // limparCampos clears them. Changing a title goes through the separate alter and prorrogar
        // dialogs opened from the action methods, not through these fields.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(10, 47, 101, 25));

        jLabel3.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel3.setText("Nosso N\u00famero");
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(220, 70, 220, 20));

        jLabel4.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel4.setText("Estado");
        panelDetalhes.add(jLabel4, new AbsoluteConstraints(330, 30, 110, -1));

        txtNossoNumero.setEditable(false);
        txtNossoNumero.setBackground(new Color(255, 255, 204));
        txtNossoNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNossoNumero.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtNossoNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNossoNumeroKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNossoNumero, new AbsoluteConstraints(220, 87, 220, 25));

        jLabel7.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel7.setText("Qtde. parcelas");
        panelDetalhes.add(jLabel7, new AbsoluteConstraints(110, 195, 80, -1));

        txtParcela.setEditable(false);
        txtParcela.setBackground(new Color(255, 255, 204));
        txtParcela.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtParcela.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtParcela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtParcelaActionPerformed(evt);
            }
        });
        panelDetalhes.add(txtParcela, new AbsoluteConstraints(10, 210, 101, 25));
        txtParcela.getAccessibleContext().setAccessibleName("235");

        txtQuantidadeParcelas.setEditable(false);
        txtQuantidadeParcelas.setBackground(new Color(255, 255, 204));
        txtQuantidadeParcelas.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtQuantidadeParcelas.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtQuantidadeParcelas, new AbsoluteConstraints(110, 210, 110, 25));
        txtQuantidadeParcelas.getAccessibleContext().setAccessibleName("235");

        txtDataDocumento.setEditable(false);
        txtDataDocumento.setBackground(new Color(255, 255, 204));
        txtDataDocumento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataDocumento.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        panelDetalhes.add(txtDataDocumento, new AbsoluteConstraints(10, 130, 100, 25));

        txtPorcentagemMulta.setEditable(false);
        // The pattern #####0.## prints at least one integer digit and at most two decimals, using
        // the default locale's separators. The text set next is what appears until setObjeto
        // writes the title's own value.
        txtPorcentagemMulta.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtPorcentagemMulta.setText("0,00");
        txtPorcentagemMulta.setBackground(new Color(255, 255, 204));
        txtPorcentagemMulta.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPorcentagemMulta.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtPorcentagemMulta.setToolTipText("");
        txtPorcentagemMulta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPorcentagemMultaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtPorcentagemMulta, new AbsoluteConstraints(110, 170, 108, 25));

        jLabel15.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel15.setText("% Multa");
        panelDetalhes.add(jLabel15, new AbsoluteConstraints(110, 155, 108, -1));

        txtValorAbatimento.setEditable(false);
        txtValorAbatimento.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorAbatimento.setText("0,00");
        txtValorAbatimento.setBackground(new Color(255, 255, 204));
        txtValorAbatimento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValorAbatimento.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtValorAbatimento.setToolTipText("");
        txtValorAbatimento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorAbatimentoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorAbatimento, new AbsoluteConstraints(219, 130, 107, 25));

        jLabel20.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel20.setText("Valor abatimento");
        panelDetalhes.add(jLabel20, new AbsoluteConstraints(219, 113, -1, -1));

        jLabel21.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel21.setText("Valor do documento");
        panelDetalhes.add(jLabel21, new AbsoluteConstraints(440, 72, 150, -1));

        txtValorDocumento.setEditable(false);
        txtValorDocumento.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorDocumento.setText("0,00");
        txtValorDocumento.setBackground(new Color(255, 255, 204));
        txtValorDocumento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValorDocumento.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtValorDocumento.setToolTipText("");
        txtValorDocumento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDocumentoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorDocumento, new AbsoluteConstraints(440, 87, 229, 25));

        jLabel10.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel10.setText("Dt. documento");
        panelDetalhes.add(jLabel10, new AbsoluteConstraints(10, 112, -1, -1));

        jLabel11.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel11.setText("Parcela");
        panelDetalhes.add(jLabel11, new AbsoluteConstraints(10, 195, 100, -1));

        txtDescricao.setEditable(false);
        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(440, 47, 450, 25));

        jLabel12.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel12.setText("Descri\u00e7\u00e3o");
        panelDetalhes.add(jLabel12, new AbsoluteConstraints(440, 30, -1, -1));

        txtContaReceber.setDocument(new TextFieldLimit(10, true));
        txtContaReceber.setEditable(false);
        txtContaReceber.setBackground(new Color(255, 255, 204));
        txtContaReceber.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        txtContaReceber.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtContaReceber.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtContaReceberKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtContaReceber, new AbsoluteConstraints(110, 47, 110, 25));

        jLabel13.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel13.setText("Conta Receber");
        panelDetalhes.add(jLabel13, new AbsoluteConstraints(110, 30, -1, -1));

        jLabel14.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel14.setText("N\u00famero documento");
        panelDetalhes.add(jLabel14, new AbsoluteConstraints(10, 70, 210, 20));

        txtNumeroDocumento.setEditable(false);
        txtNumeroDocumento.setBackground(new Color(255, 255, 204));
        txtNumeroDocumento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNumeroDocumento.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtNumeroDocumento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroDocumentoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNumeroDocumento, new AbsoluteConstraints(10, 87, 211, 25));

        txtContaReceber.setDocument(new TextFieldLimit(10, true));
        txtVenda.setEditable(false);
        txtVenda.setBackground(new Color(255, 255, 204));
        txtVenda.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtVenda.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        txtVenda.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtVendaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtVenda, new AbsoluteConstraints(220, 47, 110, 25));

        jLabel52.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel52.setText("Venda");
        panelDetalhes.add(jLabel52, new AbsoluteConstraints(220, 30, -1, -1));

        jLabel54.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel54.setText("Data de Vencimento");
        panelDetalhes.add(jLabel54, new AbsoluteConstraints(669, 72, 130, -1));

        jLabel55.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel55.setText("Dt. processamento");
        panelDetalhes.add(jLabel55, new AbsoluteConstraints(109, 112, -1, -1));

        txtDataProcessamento.setEditable(false);
        txtDataProcessamento.setBackground(new Color(255, 255, 204));
        txtDataProcessamento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataProcessamento.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        panelDetalhes.add(txtDataProcessamento, new AbsoluteConstraints(109, 130, 110, 25));

        txtValorDesconto.setEditable(false);
        txtValorDesconto.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorDesconto.setText("0,00");
        txtValorDesconto.setBackground(new Color(255, 255, 204));
        txtValorDesconto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValorDesconto.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtValorDesconto.setToolTipText("");
        txtValorDesconto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorDesconto, new AbsoluteConstraints(325, 130, 115, 25));

        jLabel56.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel56.setText("Valor Desconto");
        panelDetalhes.add(jLabel56, new AbsoluteConstraints(325, 113, 115, -1));

        txtValorIOF.setEditable(false);
        txtValorIOF.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorIOF.setText("0,00");
        txtValorIOF.setBackground(new Color(255, 255, 204));
        txtValorIOF.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValorIOF.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtValorIOF.setToolTipText("");
        txtValorIOF.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorIOFKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorIOF, new AbsoluteConstraints(440, 130, 115, 25));

        jLabel57.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel57.setText("Valor IOF");
        panelDetalhes.add(jLabel57, new AbsoluteConstraints(440, 113, 115, -1));

        txtValorOutrasDepesass.setEditable(false);
        txtValorOutrasDepesass.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorOutrasDepesass.setText("0,00");
        txtValorOutrasDepesass.setBackground(new Color(255, 255, 204));
        txtValorOutrasDepesass.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValorOutrasDepesass.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtValorOutrasDepesass.setToolTipText("");
        txtValorOutrasDepesass.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorOutrasDepesassKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorOutrasDepesass, new AbsoluteConstraints(555, 130, 115, 25));

        jLabel59.setText("Valor Out. Despesas");
        jLabel59.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel59.setToolTipText("");
        panelDetalhes.add(jLabel59, new AbsoluteConstraints(555, 113, 115, -1));

        txtClienteSacado.setEditable(false);
        txtClienteSacado.setBackground(new Color(255, 255, 204));
        txtClienteSacado.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtClienteSacado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtClienteSacado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtClienteSacadoActionPerformed(evt);
            }
        });
        panelDetalhes.add(txtClienteSacado, new AbsoluteConstraints(218, 170, 450, 25));

        jLabel60.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel60.setText("Cliente / Sacado");
        panelDetalhes.add(jLabel60, new AbsoluteConstraints(217, 156, 330, -1));

        txtSeuNumero.setEditable(false);
        txtSeuNumero.setBackground(new Color(255, 255, 204));
        txtSeuNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtSeuNumero.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        panelDetalhes.add(txtSeuNumero, new AbsoluteConstraints(219, 210, 107, 25));

        jLabel8.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel8.setText("Seu N\u00famero");
        panelDetalhes.add(jLabel8, new AbsoluteConstraints(219, 195, 80, -1));

        txtCarteira.setEditable(false);
        txtCarteira.setBackground(new Color(255, 255, 204));
        txtCarteira.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCarteira.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtCarteira.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCarteiraActionPerformed(evt);
            }
        });
        panelDetalhes.add(txtCarteira, new AbsoluteConstraints(10, 170, 101, 25));

        jLabel22.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel22.setText("Dt. retorno");
        panelDetalhes.add(jLabel22, new AbsoluteConstraints(777, 155, 100, -1));

        // Each yes/no pair sits inside a titled border in a one-row, two-column grid. Each pair
        // also belongs to its own ButtonGroup, so only one of its two radios can be selected at a
        // time. setObjeto chooses which one from the title's flags.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Gerado Remessa", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        jPanel1.setLayout(new GridLayout(1, 2));

        buttonGroup1.add(txtGeradoRemessaSim);
        txtGeradoRemessaSim.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtGeradoRemessaSim.setForeground(new Color(255, 0, 0));
        txtGeradoRemessaSim.setSelected(true);
        txtGeradoRemessaSim.setText("Sim");
        jPanel1.add(txtGeradoRemessaSim);

        buttonGroup1.add(txtGeradoRemessaNao);
        txtGeradoRemessaNao.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtGeradoRemessaNao.setForeground(new Color(255, 0, 0));
        txtGeradoRemessaNao.setText("N\u00e3o");
        jPanel1.add(txtGeradoRemessaNao);

        panelDetalhes.add(jPanel1, new AbsoluteConstraints(326, 197, 170, 40));

        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "L\u00edquidado", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        jPanel4.setLayout(new GridLayout(1, 2));

        buttonGroup3.add(txtLiquidadoSim);
        txtLiquidadoSim.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtLiquidadoSim.setForeground(new Color(255, 0, 0));
        txtLiquidadoSim.setText("Sim");
        jPanel4.add(txtLiquidadoSim);

        buttonGroup3.add(txtLiquidadoNao);
        txtLiquidadoNao.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtLiquidadoNao.setForeground(new Color(255, 0, 0));
        txtLiquidadoNao.setText("N\u00e3o");
        jPanel4.add(txtLiquidadoNao);

        panelDetalhes.add(jPanel4, new AbsoluteConstraints(502, 197, 150, 40));

        jPanel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Aceito pelo Banco", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        jPanel6.setLayout(new GridLayout(1, 2));

        buttonGroup4.add(txtAceitoPeloBancoAceito);
        txtAceitoPeloBancoAceito.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtAceitoPeloBancoAceito.setForeground(new Color(255, 0, 0));
        txtAceitoPeloBancoAceito.setSelected(true);
        txtAceitoPeloBancoAceito.setText("Aceito");
        jPanel6.add(txtAceitoPeloBancoAceito);

        buttonGroup4.add(txtAceitoPeloBancoRecusado);
        txtAceitoPeloBancoRecusado.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtAceitoPeloBancoRecusado.setForeground(new Color(255, 0, 0));
        txtAceitoPeloBancoRecusado.setText("Recusado");
        jPanel6.add(txtAceitoPeloBancoRecusado);

        panelDetalhes.add(jPanel6, new AbsoluteConstraints(660, 197, 230, 40));

        // GridLayout(1, 0) puts all buttons in a single row of equal-width cells. Adding a fourth
        // button here narrows the other three rather than extending the 880-pixel panel.
        jPanel10.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Opera\u00e7\u00e3o das cobran\u00e7as", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 18))); // NOI18N
        jPanel10.setLayout(new GridLayout(1, 0));

        btGerarRemessa.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        btGerarRemessa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pedido.png"))); // NOI18N
        // Despite the label, this button calls gerarRemessaBoletosMarcados. That method takes the
        // rows whose checkbox is ticked and not yet in a remessa, not the highlighted row.
        btGerarRemessa.setText("Gerar Remessa(Selecionado)");
        btGerarRemessa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btGerarRemessa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btGerarRemessaActionPerformed(evt);
            }
        });
        jPanel10.add(btGerarRemessa);

        btImportarRetorno.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        btImportarRetorno.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        // This button calls BoletoACBrLerRetornoProcessado.processar() directly. Unlike the
        // Processar retorno menu item, it does not reload the table afterwards.
        btImportarRetorno.setText("Processar \u00falt. retorno");
        btImportarRetorno.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btImportarRetorno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImportarRetornoActionPerformed(evt);
            }
        });
        jPanel10.add(btImportarRetorno);

        btImprimirTabela.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        btImprimirTabela.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimirTabela.setText("Imp. registros");
        btImprimirTabela.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btImprimirTabela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirTabelaActionPerformed(evt);
            }
        });
        jPanel10.add(btImprimirTabela);

        panelDetalhes.add(jPanel10, new AbsoluteConstraints(10, 233, 880, 60));

        jPanel11.setLayout(new BorderLayout());

        // Status label in the detail tab. setObjeto rewrites both its text and its colour for each
        // title: green for liquidated, red for overdue and blue for em dias.
        txtVencido.setFont(new Font("Segoe UI", 2, 18)); // NOI18N
        txtVencido.setForeground(new Color(0, 153, 51));
        txtVencido.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel11.add(txtVencido, BorderLayout.CENTER);

        panelDetalhes.add(jPanel11, new AbsoluteConstraints(680, 120, 210, 30));

        txtContaReceber.setDocument(new TextFieldLimit(10, true));
        txtEstado.setEditable(false);
        txtEstado.setBackground(new Color(255, 255, 204));
        txtEstado.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        txtEstado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtEstado.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtEstadoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtEstado, new AbsoluteConstraints(330, 47, 110, 25));

        txtDataVencimento.setBackground(new Color(255, 255, 204));
        txtDataVencimento.setFont(new Font("Segoe UI", 3, 18)); // NOI18N
        txtDataVencimento.setForeground(new Color(204, 0, 0));
        txtDataVencimento.setHorizontalAlignment(SwingConstants.CENTER);
        txtDataVencimento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtDataVencimento, new AbsoluteConstraints(669, 87, 220, 25));

        txtDataDoRetorno.setEditable(false);
        txtDataDoRetorno.setBackground(new Color(255, 255, 204));
        txtDataDoRetorno.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        txtDataDoRetorno.setHorizontalAlignment(JTextField.CENTER);
        txtDataDoRetorno.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataDoRetorno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDataDoRetornoActionPerformed(evt);
            }
        });
        panelDetalhes.add(txtDataDoRetorno, new AbsoluteConstraints(776, 170, 115, 25));

        txtDataDaRemessa.setEditable(false);
        txtDataDaRemessa.setBackground(new Color(255, 255, 204));
        txtDataDaRemessa.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        txtDataDaRemessa.setHorizontalAlignment(JTextField.CENTER);
        txtDataDaRemessa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataDaRemessa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDataDaRemessaActionPerformed(evt);
            }
        });
        panelDetalhes.add(txtDataDaRemessa, new AbsoluteConstraints(667, 170, 110, 25));

        jLabel23.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel23.setText("Carteira");
        panelDetalhes.add(jLabel23, new AbsoluteConstraints(10, 155, 100, -1));

        jLabel24.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel24.setText("Dt. remessa");
        panelDetalhes.add(jLabel24, new AbsoluteConstraints(667, 155, 100, -1));

        jPanel3.setBackground(new Color(0, 0, 0));
        jPanel3.setLayout(new BorderLayout());

        txtDescricaoBoleto.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtDescricaoBoleto.setForeground(new Color(255, 255, 0));
        txtDescricaoBoleto.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel3.add(txtDescricaoBoleto, BorderLayout.CENTER);

        // Black strip across the top of the detail tab. limparCampos writes a generic banner text
        // into its label, and setObjeto replaces it with the title's registration date.
        panelDetalhes.add(jPanel3, new AbsoluteConstraints(0, 0, 900, 25));

        jTabbedPane1.addTab("Detalhes da Cobran\u00e7a", panelDetalhes);

        // The tabbed pane starts at y=28, just under the 30-pixel account header strip placed at
        // the top of the internal frame.
        jInternalFrame1.getContentPane().add(jTabbedPane1, new AbsoluteConstraints(0, 28, 900, -1));

        jPanel2.setBackground(new Color(0, 0, 0));
        jPanel2.setLayout(new AbsoluteLayout());

        btNovo.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        // Side button column: each button is 27 pixels tall and sits 27 pixels below the previous
        // one. They run from y=3 for Novo to y=165 for Filtros and are followed by five legend
        // labels at y=192 through y=300.
        jPanel2.add(btNovo, new AbsoluteConstraints(0, 3, 220, 27));

        btImprimir.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btImprimir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.setHorizontalAlignment(SwingConstants.LEFT);
        btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel2.add(btImprimir, new AbsoluteConstraints(0, 30, 220, 27));

        btAlterar.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btAlterar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        btAlterar.setText("Alterar");
        btAlterar.setHorizontalAlignment(SwingConstants.LEFT);
        btAlterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        jPanel2.add(btAlterar, new AbsoluteConstraints(0, 57, 220, 27));

        btEnviarEmail.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btEnviarEmail.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
        btEnviarEmail.setText("E-mail");
        btEnviarEmail.setHorizontalAlignment(SwingConstants.LEFT);
        btEnviarEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btEnviarEmailActionPerformed(evt);
            }
        });
        jPanel2.add(btEnviarEmail, new AbsoluteConstraints(0, 84, 220, 27));

        btPdf.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btPdf.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/baixar-pdf.png"))); // NOI18N
        btPdf.setText("PDF");
        btPdf.setHorizontalAlignment(SwingConstants.LEFT);
        btPdf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPdfActionPerformed(evt);
            }
        });
        jPanel2.add(btPdf, new AbsoluteConstraints(0, 111, 220, 27));

        btBaixar.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btBaixar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/bobina.png"))); // NOI18N
        btBaixar.setText("Baixar");
        btBaixar.setHorizontalAlignment(SwingConstants.LEFT);
        btBaixar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBaixarActionPerformed(evt);
            }
        });
        jPanel2.add(btBaixar, new AbsoluteConstraints(0, 138, 220, 27));

        btFiltro.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btFiltro.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        btFiltro.setText("Filtros");
        btFiltro.setHorizontalAlignment(SwingConstants.LEFT);
        btFiltro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFiltroActionPerformed(evt);
            }
        });
        jPanel2.add(btFiltro, new AbsoluteConstraints(0, 165, 220, 27));

        jLabel30.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel30.setForeground(new Color(255, 255, 255));
        // Legend labels with no listeners. Each one pairs a boleto state name with an icon image
        // on the black side panel.
        jLabel30.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-pendente.png"))); // NOI18N
        jLabel30.setText("Pendente");
        jPanel2.add(jLabel30, new AbsoluteConstraints(30, 192, 190, 27));

        jLabel27.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel27.setForeground(new Color(255, 255, 255));
        jLabel27.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-liquidado.png"))); // NOI18N
        jLabel27.setText("Quitado");
        jPanel2.add(jLabel27, new AbsoluteConstraints(30, 219, 190, 27));

        jLabel28.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel28.setForeground(new Color(255, 255, 255));
        jLabel28.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-aceito.png"))); // NOI18N
        jLabel28.setText("Aceito");
        jPanel2.add(jLabel28, new AbsoluteConstraints(30, 246, 190, 27));

        jLabel29.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel29.setForeground(new Color(255, 255, 255));
        jLabel29.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-recusado.png"))); // NOI18N
        jLabel29.setText("Recusado");
        jPanel2.add(jLabel29, new AbsoluteConstraints(30, 273, 190, -1));

        jLabel31.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel31.setForeground(new Color(255, 255, 255));
        jLabel31.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-baixado.png"))); // NOI18N
        jLabel31.setText("Baixado");
        jPanel2.add(jLabel31, new AbsoluteConstraints(30, 300, 190, 27));

        // The side column starts at x=900, right of the 900-pixel-wide tab. Together with the
        // totals panels below it, this gives the frame its 1120-pixel content width.
        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(900, 34, 220, 330));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Monospaced", 0, 16)); // NOI18N
        // Four empty rows and no columns. This model exists only until the constructor installs
        // tableModel, so nothing configured here reaches the final table.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // Right-clicking the table opens jPopupMenu1. Its actions read
        // tbRegistros.getSelectedRow(), so they act on whichever row is selected when the item is
        // chosen.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        // Key handling on the table: Delete or the numeric keypad minus key calls excluirBoleto
        // for the selected row.
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(5, 410, 890, 220));

        jSeparator1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(jSeparator1, new AbsoluteConstraints(5, 352, 890, 1));

        // Search box used by most listings. pesquisar and the overdue, due-today, em dias,
        // generated-today and liquidated-in-last-N-days searches all pass its trimmed text to the
        // repository. A term left in the box therefore narrows those menu results as well.
        txtFiltroDescricao.setBackground(UIManager.getDefaults().getColor("Button.background"));
        txtFiltroDescricao.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Descri\u00e7\u00e3o / Nome Sacado", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new AbsoluteConstraints(5, 358, 590, 50));

        jPanel8.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "L\u00edquidado", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        jPanel8.setLayout(new GridLayout(1, 2));

        // Neither filter radio starts selected, so listar first ignores liquidated status. Once
        // the user picks one, a ButtonGroup offers no way back to no selection, and every later
        // pesquisar filters by Sim or Não.
        buttonGroup5.add(txtFiltroLiquidadoSim);
        txtFiltroLiquidadoSim.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtFiltroLiquidadoSim.setForeground(new Color(255, 0, 0));
        txtFiltroLiquidadoSim.setText("Sim");
        jPanel8.add(txtFiltroLiquidadoSim);

        buttonGroup5.add(txtFiltroLiquidadoNao);
        txtFiltroLiquidadoNao.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtFiltroLiquidadoNao.setForeground(new Color(255, 0, 0));
        txtFiltroLiquidadoNao.setText("N\u00e3o");
        jPanel8.add(txtFiltroLiquidadoNao);

        jInternalFrame1.getContentPane().add(jPanel8, new AbsoluteConstraints(593, 358, 120, 50));

        jPanel5.setBackground(new Color(0, 0, 0));
        jPanel5.setLayout(new BorderLayout());

        txtDadosConta.setFont(new Font("Segoe UI", 1, 16)); // NOI18N
        txtDadosConta.setForeground(new Color(255, 255, 0));
        txtDadosConta.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel5.add(txtDadosConta, BorderLayout.CENTER);

        // Black header strip across the full 1120-pixel width. The constructor fills its label
        // with the account description from the boleto configuration.
        jInternalFrame1.getContentPane().add(jPanel5, new AbsoluteConstraints(0, 0, 1120, 30));

        // Counts and dates panel. The labels added to it below start at 0 and are replaced by
        // processarTotalizadores when the dialog is constructed.
        panelTotalizador.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Totalizadores", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        panelTotalizador.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel2.setText("Boletos gerados Hoje");
        panelTotalizador.add(jLabel2, new AbsoluteConstraints(5, 21, 150, 22));

        jLabel6.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("Boletos pendentes ");
        panelTotalizador.add(jLabel6, new AbsoluteConstraints(5, 43, 150, 22));

        jLabel9.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel9.setText("Boletos vencidos ");
        panelTotalizador.add(jLabel9, new AbsoluteConstraints(5, 65, 150, 22));

        jLabel5.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel5.setText("Boletos sem remessa ");
        panelTotalizador.add(jLabel5, new AbsoluteConstraints(5, 87, 150, 22));

        jLabel16.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jLabel16.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel16.setText("Dt. \u00falt. remessa");
        panelTotalizador.add(jLabel16, new AbsoluteConstraints(5, 109, 130, 22));

        jLabel17.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel17.setText("Dt. \u00dalt. retorno");
        panelTotalizador.add(jLabel17, new AbsoluteConstraints(5, 131, 120, 22));

        txtBoletosGeradosHoje.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtBoletosGeradosHoje.setHorizontalAlignment(SwingConstants.CENTER);
        txtBoletosGeradosHoje.setText("0");
        panelTotalizador.add(txtBoletosGeradosHoje, new AbsoluteConstraints(157, 21, 50, 22));

        txtTotalPendente.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtTotalPendente.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalPendente.setText("0");
        panelTotalizador.add(txtTotalPendente, new AbsoluteConstraints(157, 43, 50, 20));

        txtBoletosVencidos.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtBoletosVencidos.setHorizontalAlignment(SwingConstants.CENTER);
        txtBoletosVencidos.setText("0");
        panelTotalizador.add(txtBoletosVencidos, new AbsoluteConstraints(157, 65, 50, 22));

        txtBoletosSemRemessa.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtBoletosSemRemessa.setHorizontalAlignment(SwingConstants.CENTER);
        txtBoletosSemRemessa.setText("0");
        panelTotalizador.add(txtBoletosSemRemessa, new AbsoluteConstraints(157, 87, 50, 22));

        txtDataUtilmaRemessa.setFont(new Font("Segoe UI", 0, 13)); // NOI18N
        txtDataUtilmaRemessa.setForeground(new Color(153, 0, 0));
        txtDataUtilmaRemessa.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDataUtilmaRemessa.setText("0");
        panelTotalizador.add(txtDataUtilmaRemessa, new AbsoluteConstraints(84, 109, 130, 22));

        txtDataUtilmoRetorno.setFont(new Font("Segoe UI", 0, 13)); // NOI18N
        txtDataUtilmoRetorno.setForeground(new Color(153, 0, 0));
        txtDataUtilmoRetorno.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDataUtilmoRetorno.setText("0");
        panelTotalizador.add(txtDataUtilmoRetorno, new AbsoluteConstraints(84, 131, 130, 22));

        jInternalFrame1.getContentPane().add(panelTotalizador, new AbsoluteConstraints(900, 370, 220, 160));
        jInternalFrame1.getContentPane().add(jPanel9, new AbsoluteConstraints(0, 0, -1, -1));
        jInternalFrame1.getContentPane().add(jPanel12, new AbsoluteConstraints(20, 570, -1, -1));
        jInternalFrame1.getContentPane().add(jPanel13, new AbsoluteConstraints(0, 540, -1, -1));

        btFiltrar.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btFiltrar.setText("Pesquisar");
        btFiltrar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btFiltrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFiltrarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btFiltrar, new AbsoluteConstraints(715, 365, 180, 40));

        panelTotalizadorGeral.setBackground(new Color(0, 0, 0));
        // Its label is filled once, by processarTotalizadores, from repository.totalPendente().
        // panelTotalizadorListados below is recomputed by somarRegistrosTabela after every search
        // instead.
        panelTotalizadorGeral.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 0)), "Total registros", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 14), new Color(255, 255, 0))); // NOI18N
        panelTotalizadorGeral.setLayout(new BorderLayout());

        txtTotalReceber.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        txtTotalReceber.setForeground(new Color(255, 255, 0));
        txtTotalReceber.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalReceber.setText("R$ 0,00");
        panelTotalizadorGeral.add(txtTotalReceber, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(panelTotalizadorGeral, new AbsoluteConstraints(900, 580, 220, 50));

        panelTotalizadorListados.setBackground(new Color(0, 0, 0));
        panelTotalizadorListados.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 0)), "Total listados", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12), new Color(255, 255, 0))); // NOI18N
        panelTotalizadorListados.setLayout(new BorderLayout());

        txtTotalListado.setFont(new Font("Segoe UI", 2, 20)); // NOI18N
        txtTotalListado.setForeground(new Color(255, 255, 255));
        txtTotalListado.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalListado.setText("R$ 0,00");
        panelTotalizadorListados.add(txtTotalListado, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(panelTotalizadorListados, new AbsoluteConstraints(900, 530, 220, 50));

        jMenuBar1.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        menuRemessa.setText("Remessa");
        menuRemessa.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        menuItemGerarRemessa.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        // Works on all rows currently listed in the table that have no remessa yet, whether or not
        // their checkbox is ticked.
        menuItemGerarRemessa.setText("Gerar remessa dos boletos listados");
        menuItemGerarRemessa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemGerarRemessaActionPerformed(evt);
            }
        });
        menuRemessa.add(menuItemGerarRemessa);
        menuRemessa.add(jSeparator4);

        menuItemGerarRemessaTodos.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        // Queries the repository for every title without a remessa, ignoring what the table is
        // showing or filtering.
        menuItemGerarRemessaTodos.setText("Gerar remessa de todos boletos sem remessa");
        menuItemGerarRemessaTodos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemGerarRemessaTodosActionPerformed(evt);
            }
        });
        menuRemessa.add(menuItemGerarRemessaTodos);
        menuRemessa.add(jSeparator6);

        menuItemGerarRemessaItensMarcado.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        // Requires both conditions for a row: its checkbox is ticked and it has no remessa yet.
        menuItemGerarRemessaItensMarcado.setText("Gerar remessa dos boletos marcados");
        menuItemGerarRemessaItensMarcado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemGerarRemessaItensMarcadoActionPerformed(evt);
            }
        });
        menuRemessa.add(menuItemGerarRemessaItensMarcado);

        jMenuBar1.add(menuRemessa);

        menuRetorno.setText("Retorno");
        menuRetorno.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        menuItemImportarRetorno.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        // Lets the user pick a retorno file on disk, then hands it to the mover and reader
        // helpers.
        menuItemImportarRetorno.setText("Importar retorno do banco");
        menuItemImportarRetorno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImportarRetornoActionPerformed(evt);
            }
        });
        menuRetorno.add(menuItemImportarRetorno);

        menuItemProcessarRetorno.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        // Opens the retorno list dialog and reloads the table once ChamarDialog.chamar returns.
        menuItemProcessarRetorno.setText("Processar retorno do banco");
        menuItemProcessarRetorno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemProcessarRetornoActionPerformed(evt);
            }
        });
        menuRetorno.add(menuItemProcessarRetorno);

        jMenuBar1.add(menuRetorno);

        menuRegistros.setText("Registros");
        menuRegistros.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        // Quick listings. Each item calls one pesquisarX method that replaces the table contents.
        // The liquidated items differ only in the day count passed to pesquisarUltimosDias: 7, 15,
        // 30, 45, 60 or 90.
        jMenuItem16.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem16.setText("T\u00edtulos  sem remessas");
        jMenuItem16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem16ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem16);

        jMenuItem12.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem12.setText("T\u00edtulos  pendentes");
        jMenuItem12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem12ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem12);

        jMenuItem5.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem5.setText("T\u00edtulos  vencidos");
        jMenuItem5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem5);

        jMenuItem6.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem6.setText("T\u00edtulos  vencendo hoje");
        jMenuItem6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem6);

        jMenuItem7.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem7.setText("T\u00edtulos  em dias");
        jMenuItem7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem7ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem7);

        jMenuItem8.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem8.setText("T\u00edtulos  gerados hoje");
        jMenuItem8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem8ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem8);

        jMenuItem11.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem11.setText("T\u00edtulos  Liquidados nos \u00faltimos 7 dias");
        jMenuItem11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem11ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem11);

        jMenuItem9.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem9.setText("T\u00edtulos  Liquidados nos \u00faltimos 15 dias");
        jMenuItem9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem9ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem9);

        jMenuItem10.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem10.setText("T\u00edtulos  Liquidados  nos \u00faltimos 30 dias");
        jMenuItem10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem10ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem10);

        jMenuItem13.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem13.setText("T\u00edtulos  Liquidados  nos \u00faltimos 45 dias");
        jMenuItem13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem13ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem13);

        jMenuItem14.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem14.setText("T\u00edtulos  Liquidados  nos \u00faltimos 60 dias");
        jMenuItem14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem14ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem14);

        jMenuItem15.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuItem15.setText("T\u00edtulos  Liquidados  nos \u00faltimos 90 dias");
        jMenuItem15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem15ActionPerformed(evt);
            }
        });
        menuRegistros.add(jMenuItem15);

        jMenuBar1.add(menuRegistros);

        menuRelatorios.setText("Relat\u00f3rios");
        menuRelatorios.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        // Each report item opens its report form through that form's getInstancia and stores it in
        // janela. No table data is passed along.
        menuItemBoletoPorSacado.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        menuItemBoletoPorSacado.setText("Boletos Por Sacado");
        menuItemBoletoPorSacado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemBoletoPorSacadoActionPerformed(evt);
            }
        });
        menuRelatorios.add(menuItemBoletoPorSacado);

        menuItemBoletoPorEstado.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        menuItemBoletoPorEstado.setText("Boletos por estado");
        menuItemBoletoPorEstado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemBoletoPorEstadoActionPerformed(evt);
            }
        });
        menuRelatorios.add(menuItemBoletoPorEstado);

        menuItemBoletoLiquidadosPorDataBaixa.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        menuItemBoletoLiquidadosPorDataBaixa.setText("Boletos Liquidados por data de baixa");
        menuItemBoletoLiquidadosPorDataBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemBoletoLiquidadosPorDataBaixaActionPerformed(evt);
            }
        });
        menuRelatorios.add(menuItemBoletoLiquidadosPorDataBaixa);

        menuItemBoletoVencidoPorDataDeVencimento.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        menuItemBoletoVencidoPorDataDeVencimento.setText("Boletos Vencidos por data de vencimento");
        menuItemBoletoVencidoPorDataDeVencimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemBoletoVencidoPorDataDeVencimentoActionPerformed(evt);
            }
        });
        menuRelatorios.add(menuItemBoletoVencidoPorDataDeVencimento);

        menuItemBoletoPorEstadoPorDataVencimento.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        menuItemBoletoPorEstadoPorDataVencimento.setText("Boletos Por Estado por data de vencimento");
        menuItemBoletoPorEstadoPorDataVencimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemBoletoPorEstadoPorDataVencimentoActionPerformed(evt);
            }
        });
        menuRelatorios.add(menuItemBoletoPorEstadoPorDataVencimento);

        menuItemBoletoPorSacadoPorEstadoPorDataVencimento.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        menuItemBoletoPorSacadoPorEstadoPorDataVencimento.setText("Boletos Por Sacado Por Estado e por data de vencimento");
        menuItemBoletoPorSacadoPorEstadoPorDataVencimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemBoletoPorSacadoPorEstadoPorDataVencimentoActionPerformed(evt);
            }
        });
        menuRelatorios.add(menuItemBoletoPorSacadoPorEstadoPorDataVencimento);

        jMenuBar1.add(menuRelatorios);

        // The menu bar belongs to the internal frame, not to the undecorated dialog, so it appears
        // inside the frame under its title.
        jInternalFrame1.setJMenuBar(jMenuBar1);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // The fixed 1130x693 size fits the 1120-pixel content width plus borders. Passing null to
        // setLocationRelativeTo centres the dialog on the screen.
        setSize(new Dimension(1130, 693));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        // Opens the new-title dialog. The table is not reloaded afterwards, so a title created
        // there shows up after the next search.
        chamarCadastroTitulo();
    }//GEN-LAST:event_btNovoActionPerformed

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a single left click loads the detail tab. Moving the selection with the arrow keys
        // changes the selected row without updating the detail fields.
        if (evt.getClickCount() == 1 && evt.getButton() == evt.BUTTON1) {
            pegarObjeto();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtParcelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtParcelaActionPerformed
    }//GEN-LAST:event_txtParcelaActionPerformed

    private void menuRemoverActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuRemoverActionPerformed
        excluirBoleto();
    }//GEN-LAST:event_menuRemoverActionPerformed

    private void txtPorcentagemMultaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPorcentagemMultaKeyPressed
        // Enter moves focus from % Multa to Valor abatimento and selects its text. The field is
        // not editable but can still take focus and key events.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            txtValorAbatimento.grabFocus();
            txtValorAbatimento.selectAll();
        }
    }//GEN-LAST:event_txtPorcentagemMultaKeyPressed

    private void txtValorAbatimentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorAbatimentoKeyPressed
        // Continues the Enter chain from Valor abatimento to Valor do documento, selecting its
        // text.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            txtValorDocumento.grabFocus();
            txtValorDocumento.selectAll();
        }
    }//GEN-LAST:event_txtValorAbatimentoKeyPressed

    private void txtValorDocumentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDocumentoKeyPressed
    }//GEN-LAST:event_txtValorDocumentoKeyPressed

    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtNossoNumeroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNossoNumeroKeyPressed
    }//GEN-LAST:event_txtNossoNumeroKeyPressed

    private void txtNumeroDocumentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroDocumentoKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            // Enter in Número documento moves focus to Nosso Número and selects its contents.
            txtNossoNumero.grabFocus();
            txtNossoNumero.selectAll();
        }
    }//GEN-LAST:event_txtNumeroDocumentoKeyPressed

    private void txtValorDescontoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDescontoKeyPressed
    }//GEN-LAST:event_txtValorDescontoKeyPressed

    private void txtValorIOFKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorIOFKeyPressed
    }//GEN-LAST:event_txtValorIOFKeyPressed

    private void txtValorOutrasDepesassKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorOutrasDepesassKeyPressed
    }//GEN-LAST:event_txtValorOutrasDepesassKeyPressed

    private void txtClienteSacadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtClienteSacadoActionPerformed
    }//GEN-LAST:event_txtClienteSacadoActionPerformed

    private void txtCarteiraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCarteiraActionPerformed
    }//GEN-LAST:event_txtCarteiraActionPerformed

    private void btImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        // Imprimir prints only the rows whose checkbox is ticked. The popup item Imprimir boleto
        // selecionado prints the single highlighted row instead.
        imprimirLista();
    }//GEN-LAST:event_btImprimirActionPerformed

    private void btAlterarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAlterarActionPerformed
        alterarBoleto();
    }//GEN-LAST:event_btAlterarActionPerformed

    private void btEnviarEmailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btEnviarEmailActionPerformed
        enviarBoletoPorEmail();
    }//GEN-LAST:event_btEnviarEmailActionPerformed

    private void btPdfActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPdfActionPerformed
        gerarPdfBoletoSelecionado();
    }//GEN-LAST:event_btPdfActionPerformed

    private void btBaixarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBaixarActionPerformed
        baixarBoletoManual();
    }//GEN-LAST:event_btBaixarActionPerformed

    private void btFiltrarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarActionPerformed
        pesquisar();
    }//GEN-LAST:event_btFiltrarActionPerformed

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            // Enter in the search box searches description or sacado name and ignores the
            // liquidated radios. The Pesquisar button goes through listar, which does apply them.
            pesquisarPelaDescricao();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void txtContaReceberKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtContaReceberKeyPressed
        // F1 opens the conta a receber search dialog. The field is not editable, but it still
        // receives key events once focused.
        if (evt.getKeyCode() == evt.VK_F1) {
            janela = FormPesquisarContaReceberBoleto.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }//GEN-LAST:event_txtContaReceberKeyPressed

    private void txtVendaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtVendaKeyPressed
    }//GEN-LAST:event_txtVendaKeyPressed

    private void txtEstadoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEstadoKeyPressed
    }//GEN-LAST:event_txtEstadoKeyPressed

    private void btGerarRemessaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btGerarRemessaActionPerformed
        gerarRemessaBoletosMarcados();
    }//GEN-LAST:event_btGerarRemessaActionPerformed

    private void menuDesprocessarRemessaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuDesprocessarRemessaActionPerformed
        desprocessarRemessa();
    }//GEN-LAST:event_menuDesprocessarRemessaActionPerformed

    private void menuEnviarEmailInformandoEmailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuEnviarEmailInformandoEmailActionPerformed
        enviarBoletoPorEmailInformandoEmail();
    }//GEN-LAST:event_menuEnviarEmailInformandoEmailActionPerformed

    private void menuExibirLinhaDigitavelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuExibirLinhaDigitavelActionPerformed
        exibirLinhaDigitavel();
    }//GEN-LAST:event_menuExibirLinhaDigitavelActionPerformed

    private void btImportarRetornoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImportarRetornoActionPerformed
        // Runs the processed-retorno helper directly. No reload follows, so the table shows the
        // old data until the next search.
        BoletoACBrLerRetornoProcessado.processar();
    }//GEN-LAST:event_btImportarRetornoActionPerformed

    private void menuExibirDescricaoRetornoRemessaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuExibirDescricaoRetornoRemessaActionPerformed
        exibirDescricaoRetornoRemessa();
    }//GEN-LAST:event_menuExibirDescricaoRetornoRemessaActionPerformed

    private void menuImprimirBoletoSelecionadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuImprimirBoletoSelecionadoActionPerformed
        imprimirTitulo();
    }//GEN-LAST:event_menuImprimirBoletoSelecionadoActionPerformed

    private void menuItemImportarRetornoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemImportarRetornoActionPerformed
        importarRetornoDoBanco();
    }//GEN-LAST:event_menuItemImportarRetornoActionPerformed

    private void menuItemProcessarRetornoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemProcessarRetornoActionPerformed
        // janela is assigned before the dialog is shown. pesquisar then reloads the table with the
        // current filters after ChamarDialog.chamar returns.
        janela = FormBoletoListaDeRetorno.getInstancia();
        ChamarDialog.chamar(janela, true);
        pesquisar();
    }//GEN-LAST:event_menuItemProcessarRetornoActionPerformed

    private void menuItemGerarRemessaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemGerarRemessaActionPerformed
        gerarRemessaBoletos();
    }//GEN-LAST:event_menuItemGerarRemessaActionPerformed

    private void menuItemGerarRemessaTodosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemGerarRemessaTodosActionPerformed
        gerarRemessaBoletosPendentes();
    }//GEN-LAST:event_menuItemGerarRemessaTodosActionPerformed

    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // VK_SUBTRACT is the numeric keypad minus key. Either key goes through excluirBoleto,
        // which checks the remove permission itself.
        if (evt.getKeyCode() == evt.VK_DELETE || evt.getKeyCode() == evt.VK_SUBTRACT) {
            excluirBoleto();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void txtDataDoRetornoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtDataDoRetornoActionPerformed
    }//GEN-LAST:event_txtDataDoRetornoActionPerformed

    private void txtDataDaRemessaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtDataDaRemessaActionPerformed
    }//GEN-LAST:event_txtDataDaRemessaActionPerformed

    private void btFiltroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroActionPerformed
        janela = FormBoletoFiltrarRegistros.getInstancia();
        // Unlike the other callers, which pass a literal true, this one passes JDialog's inherited
        // rootPaneCheckingEnabled field as the second argument.
        ChamarDialog.chamar(janela, rootPaneCheckingEnabled);
    }//GEN-LAST:event_btFiltroActionPerformed

    private void jMenuItem5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem5ActionPerformed
        pesquisarVencidos();
    }//GEN-LAST:event_jMenuItem5ActionPerformed

    private void jMenuItem6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem6ActionPerformed
        pesquisarVencendoHoje();
    }//GEN-LAST:event_jMenuItem6ActionPerformed

    private void jMenuItem7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem7ActionPerformed
        pesquisarEmDias();
    }//GEN-LAST:event_jMenuItem7ActionPerformed

    private void jMenuItem8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem8ActionPerformed
        pesquisarGeradosHoje();

    }//GEN-LAST:event_jMenuItem8ActionPerformed

    private void jMenuItem9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem9ActionPerformed
        // Menu item numbers do not follow the day order: jMenuItem11 is 7 days, jMenuItem9 15,
        // jMenuItem10 30, jMenuItem13 45, jMenuItem14 60 and jMenuItem15 90.
        pesquisarUltimosDias(15);
    }//GEN-LAST:event_jMenuItem9ActionPerformed

    private void jMenuItem10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem10ActionPerformed
        pesquisarUltimosDias(30);
    }//GEN-LAST:event_jMenuItem10ActionPerformed

    private void jMenuItem11ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem11ActionPerformed
        pesquisarUltimosDias(7);
    }//GEN-LAST:event_jMenuItem11ActionPerformed

    private void jMenuItem12ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem12ActionPerformed
        pesquisarPendentes();
    }//GEN-LAST:event_jMenuItem12ActionPerformed

    private void menuItemBoletoPorSacadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemBoletoPorSacadoActionPerformed
        janela = FormRelatorioBoletosSacado.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuItemBoletoPorSacadoActionPerformed

    private void menuItemBoletoPorEstadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemBoletoPorEstadoActionPerformed
        janela = FormRelatorioBoletosPorEstado.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuItemBoletoPorEstadoActionPerformed

    private void menuItemBoletoLiquidadosPorDataBaixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemBoletoLiquidadosPorDataBaixaActionPerformed
        janela = FormRelatorioBoletosLiquidadoPorData.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuItemBoletoLiquidadosPorDataBaixaActionPerformed

    private void menuItemBoletoVencidoPorDataDeVencimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemBoletoVencidoPorDataDeVencimentoActionPerformed
        janela = FormRelatorioBoletosVencidoPorData.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuItemBoletoVencidoPorDataDeVencimentoActionPerformed

    private void menuItemBoletoPorEstadoPorDataVencimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemBoletoPorEstadoPorDataVencimentoActionPerformed
        janela = FormRelatorioBoletosPorEstadoDataVencimento.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuItemBoletoPorEstadoPorDataVencimentoActionPerformed

    private void menuItemBoletoPorSacadoPorEstadoPorDataVencimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemBoletoPorSacadoPorEstadoPorDataVencimentoActionPerformed
        janela = FormRelatorioBoletosPorEstadoVencimentoSacado.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuItemBoletoPorSacadoPorEstadoPorDataVencimentoActionPerformed

    private void jMenuItem13ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem13ActionPerformed
        pesquisarUltimosDias(45);
    }//GEN-LAST:event_jMenuItem13ActionPerformed

    private void jMenuItem14ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem14ActionPerformed
        pesquisarUltimosDias(60);
    }//GEN-LAST:event_jMenuItem14ActionPerformed

    private void jMenuItem15ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem15ActionPerformed
        pesquisarUltimosDias(90);
    }//GEN-LAST:event_jMenuItem15ActionPerformed

    private void btImprimirTabelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirTabelaActionPerformed
        // Sends every row currently in the table to the list report, ticked or not.
        imprimirRegistros();
    }//GEN-LAST:event_btImprimirTabelaActionPerformed

    private void menuProrrogarVencimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuProrrogarVencimentoActionPerformed
        prorrogarVencimento();
    }//GEN-LAST:event_menuProrrogarVencimentoActionPerformed

    private void menuItemGerarRemessaItensMarcadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemGerarRemessaItensMarcadoActionPerformed
        // Same action as the Gerar Remessa(Selecionado) button: the ticked rows that have no
        // remessa yet.
        gerarRemessaBoletosMarcados();
    }//GEN-LAST:event_menuItemGerarRemessaItensMarcadoActionPerformed

    private void jMenuItem16ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem16ActionPerformed
        pesquisarSemRemessa();
    }//GEN-LAST:event_jMenuItem16ActionPerformed

    /**
     * Copies one title into the read-only detail tab. It clears everything first, so no value from
     * the previously shown title survives. Fields whose getter returns null receive null text or,
     * for the optional conta, venda and processing date, are simply left empty.
     */
    private void setObjeto(BoletoACBrTitulo titulo) {
        limparCampos();
        this.txtCodigo.setText(String.valueOf(titulo.getId()));
        if (titulo.getContaReceber() != null) {
            this.txtContaReceber.setText(String.valueOf(titulo.getContaReceber().getId()));
            this.contaReceberSelecionada = titulo.getContaReceber();
        }
        if (titulo.getVenda() != null) {
            this.txtVenda.setText(String.valueOf(titulo.getVenda().getId()));
            this.vendaSelecionada = titulo.getVenda();
        }
        // String.valueOf on the estado enum writes its name. A null estado shows as the text null
        // rather than an empty field.
        this.txtEstado.setText(String.valueOf(titulo.getEstado()));
        this.txtDescricao.setText(titulo.getDescricao());
        this.txtNumeroDocumento.setText(titulo.getNumeroDocumento());
        this.txtNossoNumero.setText(titulo.getNossoNumeroACBr());
        // Money values go through CampoUtil.converteBigDecimal2String, the same conversion used
        // for the listed and overall totals, so the detail tab and the totals show amounts the
        // same way.
        this.txtValorDocumento.setText(CampoUtil.converteBigDecimal2String(titulo.getValorDocumento()));
        this.txtDataVencimento.setText(DataUtil.asString(titulo.getVencimento()));
        this.txtDataDocumento.setText(DataUtil.asString(titulo.getDataDocumento()));
        if (titulo.getDataProcessamento() != null) {
            this.txtDataProcessamento.setText(DataUtil.asString(titulo.getDataProcessamento()));
        }
        this.txtValorAbatimento.setText(CampoUtil.converteBigDecimal2String(titulo.getValorAbatimento()));
        this.txtValorDesconto.setText(CampoUtil.converteBigDecimal2String(titulo.getValorDesconto()));
        this.txtValorIOF.setText(CampoUtil.converteBigDecimal2String(titulo.getValorIof()));
        this.txtValorOutrasDepesass.setText(CampoUtil.converteBigDecimal2String(titulo.getValorOutrasDespesas()));
        this.txtCarteira.setText(titulo.getCarteira());
        this.txtPorcentagemMulta.setText(CampoUtil.converteBigDecimal2String(titulo.getPercentualMulta()));
        // Liquidated takes precedence over overdue, so a paid title past its due date shows
        // PAGO/LIQUIDADO in green. Otherwise the label shows VENCIDO in red when
        // DataUtil.compararDataAtual(vencimento) returns true, and EM DIAS in blue when it does
        // not.
        if (titulo.getLiquidado()) {
            this.txtVencido.setForeground(new Color(0, 153, 51));
            this.txtVencido.setText("PAGO/LIQUIDADO");
        } else if (DataUtil.compararDataAtual(titulo.getVencimento())) {
            this.txtVencido.setForeground(new Color(204, 0, 0));
            this.txtVencido.setText("VENCIDO");
        } else {
            this.txtVencido.setForeground(new Color(51, 0, 255));
            this.txtVencido.setText("EM DIAS");
        }
        this.txtClienteSacado.setText(titulo.getSacadoNome());
        this.txtParcela.setText(titulo.getParcela());
        this.txtQuantidadeParcelas.setText(titulo.getTotalParcelas());
        this.txtSeuNumero.setText(titulo.getSeuNumero());
        // Each boolean flag picks one radio of its pair. Because the pairs are in ButtonGroups,
        // selecting one deselects the other.
        if (titulo.getGeradoRemessa()) {
            this.txtGeradoRemessaSim.setSelected(true);
        } else {
            this.txtGeradoRemessaNao.setSelected(true);
        }
        if (titulo.getLiquidado()) {
            this.txtLiquidadoSim.setSelected(true);
        } else {
            this.txtLiquidadoNao.setSelected(true);
        }
        if (titulo.getAceitoPeloBanco()) {
            this.txtAceitoPeloBancoAceito.setSelected(true);
        } else {
            this.txtAceitoPeloBancoRecusado.setSelected(true);
        }
        // Remessa, retorno and registration dates use asStringSodata, while vencimento, document
        // and processing dates above use asString.
        txtDataDaRemessa.setText(DataUtil.asStringSodata(titulo.getDataGeracaoRemessa()));
        txtDataDoRetorno.setText(DataUtil.asStringSodata(titulo.getDataUltimaLeituraRetorno()));
        this.txtDescricaoBoleto.setText("Boleto cadastrado dia [" + DataUtil.asStringSodata(titulo.getDataCadastro()) + "]");
    }

    /**
     * Builds a repository filter from the search box and the liquidated radios. Sim selected gives
     * liquidado true. Não selected, or no selection at all, gives false, so this filter cannot
     * express "either status".
     */
    private BoletoACBrTituloFiltro pegarFiltro() {
        BoletoACBrTituloFiltro filtro = new BoletoACBrTituloFiltro();
        filtro.setLiquidado(txtFiltroLiquidadoSim.isSelected());
        filtro.setDescricao(this.txtFiltroDescricao.getText().trim());
        return filtro;
    }

    /**
     * Queries the repository with pegarFiltro. If the query throws, the error is recorded through
     * ErroERPUtil and the empty list created above is returned instead.
     */
    private List<BoletoACBrTitulo> listarPorFiltro() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.filtrados(pegarFiltro());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // This step runs even after a failed query, on the empty list, so callers never receive
        // null. verificarRemessa and verificarCamposExtras prepare each row before it reaches the
        // table.
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Overdue titles matching the search text. Like the other menu searches, it refreshes the
     * listed total and returns focus to the search box.
     */
    private void pesquisarVencidos() {
        tableModel.setData(listarVencidos());
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
    }

    private void pesquisarVencendoHoje() {
        tableModel.setData(listarVencendoHoje());
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
    }

    private void pesquisarEmDias() {
        tableModel.setData(listarEmDias());
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
    }

    private void pesquisarGeradosHoje() {
        tableModel.setData(listarGeradosHoje());
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
    }

    /**
     * Main refresh, used by the constructor, the Pesquisar button, remessa generation and retorno
     * processing. It is public, so other classes can trigger it too. It replaces the table data,
     * recomputes the listed total and moves focus to the search box.
     */
    public void pesquisar() {
        tableModel.setData(listar());
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
    }

    private void pesquisarPendentes() {
        tableModel.setData(listarPendentes());
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
    }

    private void pesquisarSemRemessa() {
        tableModel.setData(listarSemRemessas());
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
    }

    private void pesquisarUltimosDias(int dias) {
        tableModel.setData(listarLiquidadosUltimosDias(dias));
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
    }

    private List<BoletoACBrTitulo> listar() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            // With either liquidated radio selected, the query combines description and liquidated
            // status, where true means Sim. With neither selected, which is only possible before
            // the user touches them, only the description is matched.
            if (txtFiltroLiquidadoSim.isSelected() || txtFiltroLiquidadoNao.isSelected()) {
                lista = this.repository.filtroDescricaoAndLiquidado(this.txtFiltroDescricao.getText().trim(), this.txtFiltroLiquidadoSim.isSelected());
            } else {
                lista = this.repository.filtroDescricaoQualquerParte(this.txtFiltroDescricao.getText().trim());
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Uses the repository's porEstado with PENDENTE and ignores the search text.
     */
    private List<BoletoACBrTitulo> listarPendentes() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.porEstado(EstadoBoleto.PENDENTE);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Titles whose remessa flag is false, ignoring the search text. gerarRemessaBoletosPendentes
     * builds its remessa from the same repository query.
     */
    private List<BoletoACBrTitulo> listarSemRemessas() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.filtradosGeradoRemessa(false);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Passes the trimmed search text with the query, so an empty box lists all overdue titles the
     * repository returns for an empty term.
     */
    private List<BoletoACBrTitulo> listarVencidos() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.vencidos(this.txtFiltroDescricao.getText().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Titles generated today, narrowed by the search text. The count shown in the totals panel
     * comes from a separate repository call and ignores that text.
     */
    private List<BoletoACBrTitulo> listarGeradosHoje() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.geradosHoje(this.txtFiltroDescricao.getText().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * dias is passed unchanged to the repository. The menu uses 7, 15, 30, 45, 60 and 90.
     */
    private List<BoletoACBrTitulo> listarLiquidadosUltimosDias(int dias) {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.liquidadosUltimosDias(this.txtFiltroDescricao.getText().trim(), dias);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Titles due today, narrowed by the search text and prepared like every other listing.
     */
    private List<BoletoACBrTitulo> listarVencendoHoje() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.vencendoHoje(this.txtFiltroDescricao.getText().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Titles neither liquidated nor overdue, as the repository defines em dias, narrowed by the
     * search text.
     */
    private List<BoletoACBrTitulo> listarEmDias() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.emDias(this.txtFiltroDescricao.getText().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Resets the detail tab. It runs from the constructor and at the start of every setObjeto, so
     * the three selection fields and every detail field start empty, or 0,00 for the money fields.
     */
    private void limparCampos() {
        this.tituloSelecionado = null;
        this.contaReceberSelecionada = null;
        this.vendaSelecionada = null;
        this.txtCodigo.setText(null);
        this.txtContaReceber.setText(null);
        this.txtVenda.setText(null);
        this.txtEstado.setText(null);
        this.txtDescricao.setText(null);
        this.txtDescricaoBoleto.setText(null);
        this.txtNumeroDocumento.setText(null);
        this.txtNossoNumero.setText(null);
        this.txtValorDocumento.setText(null);
        this.txtDataVencimento.setText(null);
        this.txtDataDocumento.setText(null);
        txtDataProcessamento.setText(null);
        // Overwrites the null set a few lines above. The banner always ends up with this default
        // text until setObjeto replaces it.
        txtDescricaoBoleto.setText("Controlador de Boletos e Títulos/Duplicatas");
        this.txtValorAbatimento.setText("0,00");
        this.txtValorDesconto.setText("0,00");
        this.txtValorIOF.setText("0,00");
        this.txtValorOutrasDepesass.setText("0,00");
        this.txtCarteira.setText(null);
        this.txtPorcentagemMulta.setText("0,00");
        this.txtVencido.setText(null);
        this.txtClienteSacado.setText(null);
        this.txtParcela.setText(null);
        this.txtQuantidadeParcelas.setText(null);
        this.txtSeuNumero.setText(null);
        this.txtGeradoRemessaSim.setSelected(false);
        this.txtGeradoRemessaNao.setSelected(false);
        this.txtLiquidadoSim.setSelected(false);
        this.txtLiquidadoNao.setSelected(false);
        this.txtAceitoPeloBancoAceito.setSelected(false);
        this.txtAceitoPeloBancoRecusado.setSelected(false);
        txtDataDaRemessa.setText(null);
        txtDataDoRetorno.setText(null);
    }

    /**
     * Opens the new-title dialog through its single instance. The table is not reloaded here.
     */
    private void chamarCadastroTitulo() {
        janela = FormBoletoNovo.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * The selected view row index is passed directly to tableModel.getValue. With no selection,
     * getSelectedRow returns -1 and only the show and close calls of ProcessandoRotina run.
     */
    private void pegarObjeto() {
        ProcessandoRotina.exibir();
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
            setObjeto(objeto);
        }
        ProcessandoRotina.fechar();
    }

    /**
     * Prints the highlighted row. A title refused by the bank only triggers a warning, and
     * printing still goes ahead. montarTituloACBrIni turns the stored title into the BoletoTitulo
     * that the ACBr print helper takes.
     */
    private void imprimirTitulo() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
            if (objeto.getEstado().equals(EstadoBoleto.RECUSADO)) {
                MensagemUtil.mensagemGrande("** ATENÇÃO ESSE BOLETO/TÍTULO FOI RECUSADO PELO BANCO DE DESTINO*");
            }
            BoletoTitulo titulo = objeto.montarTituloACBrIni();
            BoletoACBrImprimirTitulo.imprimir(titulo);
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * The remove permission is checked here as well, because the Delete key on the table calls
     * this method directly and never passes through the disabled popup item.
     */
    private void excluirBoleto() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBoletoRemover()) {
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                if (MensagemUtil.mensagemConfirmacao("Deseja remover o boleto selecionado ?") == JOptionPane.YES_OPTION) {

                    BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                    // Checked only after confirmation: a title already sent in a remessa is never
                    // removed. Baixar is the operation for those titles.
                    if (objeto.getGeradoRemessa()) {
                        MensagemUtil.mensagemGrande("Boleto gerado remessa, não pode ser removido!");
                    } else {
                        // The record is deleted in the repository first and then removed from the
                        // model, and fireTableDataChanged redraws the table. The listed total is
                        // not recomputed here.
                        repository.excluir(objeto);
                        tableModel.remove(objeto);
                        this.tableModel.fireTableDataChanged();
                        MensagemUtil.mensagemGrande("Registro removido com sucesso");
                    }
                }

            } else {
                MensagemUtil.mensagemGrande("Selecione um registro");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Builds one remessa from the listed rows that are not yet in a remessa. For example, with 5
     * rows listed and 2 of them already sent, the file gets the other 3. The rows are flagged and
     * saved only after gerar returns, so an exception from gerar leaves every row unflagged.
     */
    private void gerarRemessaBoletos() {
        List<BoletoACBrTitulo> titulosRemessa = tableModel.getData().stream().filter((bl) -> (!bl.getGeradoRemessa())).collect(Collectors.toList());
        if (titulosRemessa.isEmpty()) {
            MensagemUtil.mensagemGrande("Nenhum boleto pendente para remessa foi localizado.<br/>Remessa não foi gerada por falta de registros pendentes");
        } else {
            ProcessandoRotina.exibir();
            List<BoletoTitulo> titulos = new ArrayList<>();
            titulosRemessa.forEach((item) -> {
                BoletoTitulo titulo = item.montarTituloACBrIni();
                titulos.add(titulo);
            });
            BoletoACBrGerarRemessa boletoACBrGerarRemessa = new BoletoACBrGerarRemessa();
            boletoACBrGerarRemessa.gerar(titulos);
            // Each title gets its own LocalDateTime.now(), so timestamps within one batch can
            // differ slightly. pesquisar then reloads the table with the current filters,
            // replacing the flagged row objects.
            titulosRemessa.forEach((titulo) -> {
                titulo.setGeradoRemessa(true);
                titulo.setDataGeracaoRemessa(LocalDateTime.now());
                repository.salvar(titulo);
            });
            this.pesquisar();
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Despite the method name, a title is built for every row currently in the table, not just the
     * selected one. All of them are passed to BoletoACBrGerarPDF in one call.
     */
    private void gerarPdfBoletoSelecionado() {
        if (tableModel.getData().isEmpty()) {
            MensagemUtil.mensagemGrande("Nenhum boleto foi listado");
        } else {
            List<BoletoTitulo> titulos = new ArrayList<>();
            tableModel.getData().forEach((item) -> {
                BoletoTitulo titulo = item.montarTituloACBrIni();
                titulos.add(titulo);
            });
            BoletoACBrGerarPDF.gerar(titulos);
        }
    }

    /**
     * Undoes the remessa flag of the selected row, but only when it has been sent and is still
     * PENDENTE. verificarRemessa recomputes the row's derived remessa data after the flag changes.
     * The same object stays in the model, so fireTableDataChanged is enough to show the change.
     */
    private void desprocessarRemessa() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.mensagemConfirmacao("Deseja desfazer o processamento do boleto selecionado ?") == JOptionPane.YES_OPTION) {
                ProcessandoRotina.exibir();
                BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                if (objeto.getGeradoRemessa()) {
                    if (objeto.getEstado().equals(EstadoBoleto.PENDENTE)) {
                        objeto.setGeradoRemessa(false);
                        objeto.verificarRemessa();
                        repository.salvar(objeto);
                        this.tableModel.fireTableDataChanged();
                        MensagemUtil.mensagemGrande("Processo realizado com sucesso");
                        ProcessandoRotina.fechar();
                    } else {
                        MensagemUtil.mensagemGrande("Só é possível desfazer processamento de remessa de boletos pendentes");
                    }
                } else {
                    MensagemUtil.mensagemGrande("Boleto selecionado não encontra-se gerado remessa dele.");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Sends the selected title through BoletoACBrEnviarEmail after confirmation. Which address is
     * used is decided inside that helper.
     */
    private void enviarBoletoPorEmail() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.mensagemConfirmacao("Enviar por e-mail o boleto selecionado ?") == JOptionPane.YES_OPTION) {
                ProcessandoRotina.exibir();
                BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                BoletoTitulo titulo = objeto.montarTituloACBrIni();
                BoletoACBrEnviarEmail.enviar(titulo);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Hands the selected title to the e-mail dialog before showing it, so the dialog already has
     * the boleto when it opens and the user can type the address there.
     */
    private void enviarBoletoPorEmailInformandoEmail() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.mensagemConfirmacao("Enviar por e-mail o boleto selecionado ?") == JOptionPane.YES_OPTION) {
                ProcessandoRotina.exibir();
                BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                janela = FormBoletoEnviarEmail.getInstancia();
                FormBoletoEnviarEmail.getInstancia().setObjeto(objeto);
                ChamarDialog.chamar(janela, true);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Opens the retorno-remessa dialog for the selected title. setObjeto is called before chamar
     * so the dialog opens with that title loaded.
     */
    private void exibirDescricaoRetornoRemessa() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.mensagemConfirmacao("Exibir retorno da remessa do boleto selecionado ?") == JOptionPane.YES_OPTION) {
                ProcessandoRotina.exibir();
                BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                janela = FormBoletoRetornoRemessa.getInstancia();
                FormBoletoRetornoRemessa.getInstancia().setObjeto(objeto);
                ChamarDialog.chamar(janela, true);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Writes the title's linha digitável straight into the dialog's public text field before
     * showing it.
     */
    private void exibirLinhaDigitavel() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.mensagemConfirmacao("Exibir linha digitável do boleto ?") == JOptionPane.YES_OPTION) {
                ProcessandoRotina.exibir();
                BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                janela = FormExibirLinhaDigitavelBoleto.getInstancia();
                FormExibirLinhaDigitavelBoleto.getInstancia().txtLinhaDigitavel.setText(objeto.getLinhaDigitavelACBr());
                ChamarDialog.chamar(janela, true);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Public search by any part of the nosso número. Unlike the menu-driven searches it leaves
     * focus where it is, so the calling dialog keeps control.
     */
    public void pesquisarPeloNossoNumero(String nossoNumero) {
        tableModel.setData(listarPeloNossoNumero(nossoNumero));
        somarRegistrosTabela();
    }

    /**
     * Like the other listarX methods: a failed query is recorded and yields an empty list, and
     * every returned row is prepared with verificarRemessa and verificarCamposExtras.
     */
    private List<BoletoACBrTitulo> listarPeloNossoNumero(String nossoNumero) {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.filtroNossoNumeroQualquerParte(nossoNumero);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Matches any part of the document number, with the filter string passed through unchanged.
     */
    private List<BoletoACBrTitulo> listarPeloNumeroDocumento(String filtro) {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.filtroNumeroDocumentoQualquerParte(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Passes the CPF/CNPJ string to the repository as given. Any formatting or partial-match rules
     * are up to filtroSacadoCPFCNPJ.
     */
    private List<BoletoACBrTitulo> listarPeloCPFCNPJ(String filtro) {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.filtroSacadoCPFCNPJ(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Titles linked to one venda object, as looked up by the repository's pelaVenda.
     */
    private List<BoletoACBrTitulo> listarPelaVenda(Venda filtro) {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.pelaVenda(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Titles linked to one conta a receber.
     */
    private List<BoletoACBrTitulo> listarPelaConta(ContaReceber filtro) {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.pelaContaReceber(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Titles whose sacado is the given cliente.
     */
    private List<BoletoACBrTitulo> listarPeloCliente(Cliente filtro) {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.peloClienteSacado(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Uses the repository's peloEstado, a different method from the porEstado call in
     * listarPendentes.
     */
    private List<BoletoACBrTitulo> listarPeloEstado(EstadoBoleto filtro) {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.peloEstado(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Matches the search text against description or sacado name, anywhere in either. The
     * liquidated radios play no part here.
     */
    private List<BoletoACBrTitulo> listarPelaDescricao() {
        List<BoletoACBrTitulo> lista = new ArrayList<>();
        try {
            lista = this.repository.filtroDescricaoOuNomeSacadoQualquerParte(this.txtFiltroDescricao.getText().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.forEach((bl) -> {
            bl.verificarRemessa();
            bl.verificarCamposExtras();
        });
        return lista;
    }

    /**
     * Public entry so other classes can list titles by document number and update the listed
     * total.
     */
    public void pesquisarPeloNumeroDocumento(String filtro) {
        tableModel.setData(listarPeloNumeroDocumento(filtro));
        somarRegistrosTabela();
    }

    public void pesquisarPeloCPFCNPJ(String filtro) {
        tableModel.setData(listarPeloCPFCNPJ(filtro));
        somarRegistrosTabela();
    }

    /**
     * After the search, the box keeps focus with its text selected, so the next term typed
     * replaces the old one.
     */
    private void pesquisarPelaDescricao() {
        tableModel.setData(listarPelaDescricao());
        somarRegistrosTabela();
        this.txtFiltroDescricao.grabFocus();
        this.txtFiltroDescricao.selectAll();
    }

    /**
     * Titles already sent in a remessa cannot be altered here; the message tells the user to
     * settle them at the bank. Other titles are handed to the alter dialog, which is then shown.
     * The table is not reloaded afterwards.
     */
    private void alterarBoleto() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.mensagemConfirmacao("Alterar dados do boleto selecionado ?") == JOptionPane.YES_OPTION) {
                ProcessandoRotina.exibir();
                BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                if (objeto.getGeradoRemessa()) {
                    MensagemUtil.mensagemGrande("Boleto já foi gerado remessa, não pode mais ser alterado<br/>Baixar o título diretamente no banco.");
                } else {
                    janela = FormBoletoAlterar.getInstancia();
                    FormBoletoAlterar.getInstancia().setObjeto(objeto);
                    ChamarDialog.chamar(janela, true);
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * The opposite rule from alterar and excluir: only titles already in a remessa can be settled
     * manually. baixarManualTitulo changes the row object, which is then saved and redrawn in
     * place.
     */
    private void baixarBoletoManual() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.mensagemConfirmacao("Baixar manual o boleto selecionado ?") == JOptionPane.YES_OPTION) {
                ProcessandoRotina.exibir();
                BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                if (!objeto.getGeradoRemessa()) {
                    MensagemUtil.mensagemGrande("Boleto não foi gerado remessa, não pode mais ser baixado manual<br/>Favor remover/excluir o boleto.");
                } else {
                    objeto.baixarManualTitulo();
                    repository.salvar(objeto);
                    MensagemUtil.mensagemGrande("Boleto baixado com sucesso");
                    tableModel.fireTableDataChanged();
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Keeps only rows whose selecionado flag is true, that is, ticked in column 0. For example,
     * with 10 rows listed and 3 ticked, three titles are printed. With none ticked, a message asks
     * the user to tick some.
     */
    private void imprimirLista() {
        List<BoletoACBrTitulo> registros = tableModel.getData().stream().filter((bol) -> (bol.getSelecionado())).collect(Collectors.toList());
        if (!registros.isEmpty()) {
            BoletoACBrImprimirTitulo.imprimir(registros);
        } else {
            MensagemUtil.mensagemGrande("Selecione os registros para impressão");
        }
    }

    /**
     * Public entries so other classes can list by venda, conta, cliente or estado. Each one
     * recomputes the listed total but leaves focus unchanged.
     */
    public void pesquisarPelaVenda(Venda filtro) {
        tableModel.setData(listarPelaVenda(filtro));
        somarRegistrosTabela();
    }

    public void pesquisarPelaConta(ContaReceber filtro) {
        tableModel.setData(listarPelaConta(filtro));
        somarRegistrosTabela();
    }

    public void pesquisarPeloCliente(Cliente filtro) {
        tableModel.setData(listarPeloCliente(filtro));
        somarRegistrosTabela();
    }

    public void pesquisarPeloEstado(EstadoBoleto filtro) {
        tableModel.setData(listarPeloEstado(filtro));
        somarRegistrosTabela();
    }

    /**
     * An empty selection only shows a message. Otherwise the file is first passed to
     * BoletoACBrMoverRetornoProcessado.processar and then read by folder and name. The folder and
     * name are also printed to standard output.
     */
    private void importarRetornoDoBanco() {
        JnaFileChooser fileChooser = CapturarDiretorio.abrirDiretorioRecente();
        if (fileChooser.getSelectedFile() != null) {
            File file = fileChooser.getSelectedFile();
            System.out.println(file.getParent() + "\n" + file.getName());
            BoletoACBrMoverRetornoProcessado.processar(file);
            BoletoACBrLerRetorno.ler(file.getParent(), file.getName());
        } else {
            MensagemUtil.mensagemGrande("Selecione o retorno");
        }
    }

    /**
     * Ignores the table and its filters and asks the repository for every title without a remessa.
     * The rest matches gerarRemessaBoletos: build, generate, flag with timestamp, save, reload,
     * then report the remessa folder from the boleto configuration.
     */
    private void gerarRemessaBoletosPendentes() {
        List<BoletoACBrTitulo> titulosRemessa = this.repository.filtradosGeradoRemessa(false);
        if (titulosRemessa.isEmpty()) {
            MensagemUtil.mensagemGrande("Nenhum boleto pendente para remessa foi localizado.<br/>Remessa não foi gerada por falta de registros pendentes");
        } else {
            ProcessandoRotina.exibir();
            List<BoletoTitulo> titulos = new ArrayList<>();
            titulosRemessa.forEach((item) -> {
                BoletoTitulo titulo = item.montarTituloACBrIni();
                titulos.add(titulo);
            });
            BoletoACBrGerarRemessa boletoACBrGerarRemessa = new BoletoACBrGerarRemessa();
            boletoACBrGerarRemessa.gerar(titulos);
            titulosRemessa.forEach((titulo) -> {
                titulo.setGeradoRemessa(true);
                titulo.setDataGeracaoRemessa(LocalDateTime.now());
                repository.salvar(titulo);
            });
            this.pesquisar();
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Remessa gerada com sucesso<br/>Salva em " + FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioDirArqRemessa());
        }

    }

    /**
     * Seven repository queries, one per label. The counts are written with String.valueOf, the two
     * dates through DataUtil.asString, and the pending amount through
     * CampoUtil.converteBigDecimal2String.
     */
    private void processarTotalizadores() {
        this.txtTotalPendente.setText(String.valueOf(this.repository.quantidadeTotalPendente()));
        this.txtBoletosGeradosHoje.setText(String.valueOf(this.repository.quantidadeTotalGeradoHoje()));
        this.txtBoletosSemRemessa.setText(String.valueOf(this.repository.quantidadeTotalSemRemessa()));
        this.txtDataUtilmaRemessa.setText(DataUtil.asString(this.repository.dataUltimaRemessa()));
        this.txtDataUtilmoRetorno.setText(DataUtil.asString(this.repository.dataUltimoRetorno()));
        this.txtBoletosVencidos.setText(String.valueOf(this.repository.quantidadeTotalVencido()));
        this.txtTotalReceber.setText(String.valueOf(CampoUtil.converteBigDecimal2String(this.repository.totalPendente())));
    }

    /**
     * Sums valorDocumento over every row in the model, starting from BigDecimal.ZERO. For example,
     * 100.00 + 250.50 gives 350.50, and an empty table gives 0. Each row needs a non-null value,
     * because BigDecimal.add throws on null.
     */
    private void somarRegistrosTabela() {
        BigDecimal total = this.tableModel.getData().stream().map(BoletoACBrTitulo::getValorDocumento).reduce(BigDecimal.ZERO, BigDecimal::add);
        txtTotalListado.setText(String.valueOf(CampoUtil.converteBigDecimal2String(total)));
    }

    /**
     * Passes the model's full row list, in model order, to the list report viewer.
     */
    private void imprimirRegistros() {
        RelatorioListaDeBoletos.visualizar(tableModel.getData());
    }

    /**
     * Same gate as alterarBoleto: only titles not yet sent in a remessa are handed to the
     * prorrogar dialog.
     */
    private void prorrogarVencimento() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.mensagemConfirmacao("Prorrogar vencimento do boleto selecionado ?") == JOptionPane.YES_OPTION) {
                ProcessandoRotina.exibir();
                BoletoACBrTitulo objeto = tableModel.getValue(vwSelected);
                if (objeto.getGeradoRemessa()) {
                    MensagemUtil.mensagemGrande("Boleto já foi gerado remessa, não pode mais ser alterado<br/>Baixar o título diretamente no banco.");
                } else {
                    janela = FormBoletoProrrogarVencimento.getInstancia();
                    FormBoletoProrrogarVencimento.getInstancia().setObjeto(objeto);
                    ChamarDialog.chamar(janela, true);
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Both conditions must hold for a row. For example, with row A ticked and unsent, row B ticked
     * and sent and row C unticked, only A goes into the file. The message after success names the
     * remessa folder from the boleto configuration.
     */
    private void gerarRemessaBoletosMarcados() {
        List<BoletoACBrTitulo> titulosRemessa = tableModel.getData().stream().filter((bl) -> (!bl.getGeradoRemessa() && bl.getSelecionado())).collect(Collectors.toList());
        if (titulosRemessa.isEmpty()) {
            MensagemUtil.mensagemGrande("Nenhum boleto pendente para remessa foi localizado.<br/>Remessa não foi gerada por falta de registros pendentes");
        } else {
            ProcessandoRotina.exibir();
            List<BoletoTitulo> titulos = new ArrayList<>();
            titulosRemessa.forEach((item) -> {
                BoletoTitulo titulo = item.montarTituloACBrIni();
                titulos.add(titulo);
            });
            BoletoACBrGerarRemessa boletoACBrGerarRemessa = new BoletoACBrGerarRemessa();
            boletoACBrGerarRemessa.gerar(titulos);
            titulosRemessa.forEach((titulo) -> {
                titulo.setGeradoRemessa(true);
                titulo.setDataGeracaoRemessa(LocalDateTime.now());
                repository.salvar(titulo);
            });
            this.pesquisar();
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Remessa gerada com sucesso<br/>Salva em " + FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioDirArqRemessa());
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private ButtonGroup buttonGroup5;
    private ButtonGroup buttonGroup6;
    private JButton btAlterar;
    private JButton btBaixar;
    private JButton btEnviarEmail;
    private JButton btFiltrar;
    private JButton btFiltro;
    private JButton btGerarRemessa;
    private JButton btImportarRetorno;
    private JButton btImprimir;
    private JButton btImprimirTabela;
    private JButton btNovo;
    private JButton btPdf;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel52;
    private JLabel jLabel54;
    private JLabel jLabel55;
    private JLabel jLabel56;
    private JLabel jLabel57;
    private JLabel jLabel59;
    private JLabel jLabel6;
    private JLabel jLabel60;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem11;
    private JMenuItem jMenuItem12;
    private JMenuItem jMenuItem13;
    private JMenuItem jMenuItem14;
    private JMenuItem jMenuItem15;
    private JMenuItem jMenuItem16;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JMenuItem jMenuItem9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JTabbedPane jTabbedPane1;
    private JMenuItem menuDesprocessarRemessa;
    private JMenuItem menuEnviarEmailInformandoEmail;
    private JMenuItem menuExibirDescricaoRetornoRemessa;
    private JMenuItem menuExibirLinhaDigitavel;
    private JMenuItem menuImprimirBoletoSelecionado;
    private JMenuItem menuItemBoletoLiquidadosPorDataBaixa;
    private JMenuItem menuItemBoletoPorEstado;
    private JMenuItem menuItemBoletoPorEstadoPorDataVencimento;
    private JMenuItem menuItemBoletoPorSacado;
    private JMenuItem menuItemBoletoPorSacadoPorEstadoPorDataVencimento;
    private JMenuItem menuItemBoletoVencidoPorDataDeVencimento;
    private JMenuItem menuItemGerarRemessa;
    private JMenuItem menuItemGerarRemessaItensMarcado;
    private JMenuItem menuItemGerarRemessaTodos;
    private JMenuItem menuItemImportarRetorno;
    private JMenuItem menuItemProcessarRetorno;
    private JMenuItem menuProrrogarVencimento;
    private JMenu menuRegistros;
    private JMenu menuRelatorios;
    private JMenu menuRemessa;
    private JMenuItem menuRemover;
    private JMenu menuRetorno;
    private JPanel panelDetalhes;
    private JPanel panelTotalizador;
    private JPanel panelTotalizadorGeral;
    private JPanel panelTotalizadorListados;
    /**
     * Shows tableModel after the constructor replaces the initial empty model. Row indexes from
     * getSelectedRow are passed straight to tableModel.getValue throughout the class.
     */
    private JTable tbRegistros;
    private JRadioButton txtAceitoPeloBancoAceito;
    private JRadioButton txtAceitoPeloBancoRecusado;
    private JLabel txtBoletosGeradosHoje;
    private JLabel txtBoletosSemRemessa;
    private JLabel txtBoletosVencidos;
    private JTextField txtCarteira;
    private JTextField txtClienteSacado;
    private JTextField txtCodigo;
    private JTextField txtContaReceber;
    private JLabel txtDadosConta;
    private JTextField txtDataDaRemessa;
    private JTextField txtDataDoRetorno;
    /**
     * Declared public, unlike most neighbouring fields, so code outside this class can reach it
     * directly.
     */
    public JTextField txtDataDocumento;
    public JTextField txtDataProcessamento;
    private JLabel txtDataUtilmaRemessa;
    private JLabel txtDataUtilmoRetorno;
    /**
     * A label rather than a text field. setObjeto writes the due date here in large red italic
     * bold text.
     */
    private JLabel txtDataVencimento;
    private JTextField txtDescricao;
    private JLabel txtDescricaoBoleto;
    private JTextField txtEstado;
    /**
     * Its trimmed text feeds most listings and pegarFiltro. Enter here runs the
     * description-or-sacado search.
     */
    private JTextField txtFiltroDescricao;
    private JRadioButton txtFiltroLiquidadoNao;
    /**
     * When selected, listar filters by liquidated = true and pegarFiltro sets liquidado to true.
     * Its partner Não selects false.
     */
    private JRadioButton txtFiltroLiquidadoSim;
    private JRadioButton txtGeradoRemessaNao;
    private JRadioButton txtGeradoRemessaSim;
    private JRadioButton txtLiquidadoNao;
    private JRadioButton txtLiquidadoSim;
    public JTextField txtNossoNumero;
    public JTextField txtNumeroDocumento;
    private JTextField txtParcela;
    private JFormattedTextField txtPorcentagemMulta;
    private JTextField txtQuantidadeParcelas;
    private JTextField txtSeuNumero;
    /**
     * Recomputed by somarRegistrosTabela after every search, unlike the totals panel labels, which
     * are set only once, in the constructor.
     */
    private JLabel txtTotalListado;
    private JLabel txtTotalPendente;
    private JLabel txtTotalReceber;
    private JFormattedTextField txtValorAbatimento;
    private JFormattedTextField txtValorDesconto;
    private JFormattedTextField txtValorDocumento;
    private JFormattedTextField txtValorIOF;
    private JFormattedTextField txtValorOutrasDepesass;
    /**
     * Written only by setObjeto, with text and colour chosen from the liquidated flag and the due
     * date, and cleared by limparCampos.
     */
    private JLabel txtVencido;
    private JTextField txtVenda;
    // End of variables declaration//GEN-END:variables
}
