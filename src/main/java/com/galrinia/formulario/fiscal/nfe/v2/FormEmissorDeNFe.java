/*
 * Lists stored NF-e and NFC-e documents in a single-selection table and runs the fiscal operations
 * on the selected row: create, edit, clone, transmit, consult, cancel, correct, print, export,
 * inutilize and delete. Each filter widget calls a find* method that queries NFeRepository with a
 * row cap (100, or 5000 for the creation-date range), and setarDados loads the result into the
 * ObjectTableModel and preselects row 0. Row actions read their document through
 * tbRegistros.getSelectedRow and tableModel.getValue. The slow actions run in SwingWorkers whose
 * done() closes the progress form, re-enables buttons and calls fireTableDataChanged. The dialog
 * is a lazily created static singleton that fechar clears, and most notifications are parented to
 * getInstancia(); when the window opens it loads the latest 100 documents and counts pending
 * contingency documents in the background.
 */
package com.galrinia.formulario.fiscal.nfe.v2;

import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.ChaveUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.FormNFeCCe;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.fiscal.nfe.v2.cce.FormImprimirCCeNFe;
import com.galrinia.formulario.fiscal.nfe.v2.inutilizacao.FormNFCeInutilizadas;
import com.galrinia.formulario.fiscal.nfe.v2.util.FormNFeExportarXMLs;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.relatorio.fiscal.nfe.FormConfirmaTipoRelatorioNFe;
import com.galrinia.formulario.relatorio.fiscal.nfe.FormListaDeItensComNFeEmitidas;
import com.galrinia.formulario.relatorio.fiscal.nfe.FormListaDeNFeEmitidas;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.helpers.nfe.parametro.nfe.GerarChave;
import com.galrinia.integracao.acbr.acbrlibpos.service.nfe.ACBrLibNFeDANFCe;
import com.galrinia.integracao.acbr.acbrlibpos.service.nfe.ACBrPosPrinterDANFCeEspPos;
import com.galrinia.interfaces.GeraCCeNFe;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;
import com.galrinia.modelo.nfe.v2.nfce.emissao.TransmitirNFCe;
import com.galrinia.modelo.nfe.v2.nfce.impressao.VisualizarImpressaoNFCe;
import com.galrinia.modelo.nfe.v2.servico.cancelamento.NFeCancelar;
import com.galrinia.modelo.nfe.v2.servico.cartadecorrecao.NFeCartaDeCorrecao;
import com.galrinia.modelo.nfe.v2.servico.consulta.NFCeConsultar;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.CriarObjetoNFe;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.TransmitirNFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.VisualizarImpressaoNFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.VisualizarPreviaNFe;
import com.galrinia.modelo.nfe.v2.servico.inutilizar.NFeInutilizar;
import com.galrinia.modelo.nfe.v2.servico.sefaz.NFeStatusSefaz;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNfeProc;
import com.galrinia.modelo.nfe.v2.servico.xml.NFeExportarXML;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.AbrirArquivoWindows;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undecorated, fixed-size dialog that also implements GeraCCeNFe. cceJustificativa sends a
 * correction letter for whatever row is selected when it is called, and criarNovaCCe hands this
 * dialog to FormNFeCCe through informarTela so that form can reach it. All row actions share one
 * table, one table model and one repository instance, and the detail forms opened from here
 * receive that same repository.
 */
public class FormEmissorDeNFe extends JDialog implements GeraCCeNFe {

    /**
     * Used only for the error logs of single-document transmission and of print preview; every
     * other failure path goes through NotifyManager or ErroERPUtil.
     */
    private static final Logger log = LoggerFactory.getLogger(FormEmissorDeNFe.class);

    /**
     * Resolves the NFe property paths named in the column string below; the table model is built
     * from it, so it must exist before tableModel is initialized, which the field order here
     * guarantees.
     */
    private AnnotationResolver resolver = new AnnotationResolver(NFe.class);

    /**
     * Each comma-separated entry is "propertyPath:header", and a dotted path such as
     * icmsTotal.iCMS_Total_vNF reaches into a nested object of the NFe. The 18 entries become
     * model columns 0 to 17, and the constructor sets preferred widths by those same indexes.
     * Adding, removing or reordering an entry therefore also means updating the width list, or
     * widths land on the wrong columns and an index past 17 fails.
     */
    private final ObjectTableModel<NFe> tableModel = new ObjectTableModel<>(resolver,
            "id:Id.,"
            + "estado:Estado NFe,"
            + "cabecalho.serie:<html>Série<br/>NFe</html>,"
            + "cabecalho.nNF:<html>Número<br/>NFe</html>,"
            + "data_cadastro:<html>Data<br/>criação</html>,"
            + "dest:<html>Destinatário<br/>Nome Fantasia</html>,"
            + "icmsTotal.iCMS_Total_vProd:<html>Valor<br/>Produtos</html>,"
            + "icmsTotal.iCMS_Total_vICMS:<html>Valor<br/>Icms</html>,"
            + "icmsTotal.iCMS_Total_vST:<html>Valor<br/>ST</html>,"
            + "icmsTotal.iCMS_Total_vNF:<html>Valor<br/>Nota Fiscal</html>,"
            + "icmsTotal.iCMS_Total_vFrete:<html>Valor<br/>Frete</html>,"
            + "icmsTotal.iCMS_Total_vDesc:<html>Valor<br/>Desconto</html>,"
            + "icmsTotal.iCMS_Total_vOutro:<html>Valor<br/>Outros</html>,"
            + "icmsTotal.iCMS_Total_vIPI:<html>Valor<br/>IPI</html>,"
            + "icmsTotal.iCMS_Total_vPIS:<html>Valor<br/>PIS</html>,"
            + "icmsTotal.iCMS_Total_vCOFINS:<html>Valor<br/>COFINS</html>,"
            + "usuario:<html>Usuário<br/>Criação</html>,"
            + "emit.emit_xNome:<html>Emitente<br/>Nome Fantasia</html>"
    );
    /**
     * Created in the constructor after initComponents and shared with FormDetalharNFe and
     * FormNFeExportarXMLs, so every query, save and delete from this screen and those forms uses
     * the same repository object.
     */
    private final NFeRepository repository;
    /**
     * Holds the single open instance handed out by getInstancia; fechar sets it back to null so
     * the next call builds a fresh dialog with fresh filters and an empty table.
     */
    private static FormEmissorDeNFe formulario;
    /**
     * Keeps a reference to the last child dialog opened from this screen (detail form, correction
     * letter, reports, export, inutilized list); fechar drops it together with the singleton.
     */
    private JDialog janela;

    /**
     * The order matters: initComponents must run first because every statement after it configures
     * components it creates, and it also makes the window undecorated, which the translucent
     * background set below requires. The repository is created only after the widgets exist.
     */
    public FormEmissorDeNFe() {
        initComponents();
        repository = new NFeRepository();
        // Attaches a hover hint to each button and to the document-number field; the texts are the
        // only on-screen explanation for the icon-only buttons.
        PopMessage.build("Consultar status do serviço de NF-e", 1, btStatusNFe, true);
        PopMessage.build("Consultar status do serviço de NFC-e", 1, btStatusNFCe, true);
        PopMessage.build("Excluir nota fiscal", 1, btExcluir, true);
        PopMessage.build("Recriar XML da nota", 1, btRecriarXMLNFe, true);
        PopMessage.build("Imprimir DANF-e", 1, btImprimirNFe, true);
        PopMessage.build("Corrigir Nota Fiscal", 1, btCorrigirNFe, true);
        PopMessage.build("Cancelar Nota Fiscal", 1, btCancelarNFe, true);
        PopMessage.build("Transmitir para Sefaz", 1, btTransmitirNFe, true);
        PopMessage.build("Consultar na Sefaz", 1, btConsultarNFe, true);
        PopMessage.build("Editar Nota Fiscal", 1, btEditar, true);
        PopMessage.build("Criar um novo Cupom Fiscal", 1, btNovaNFCe, true);
        PopMessage.build("Criar uma nova Nota Fiscal", 1, btNovaNFe, true);
        PopMessage.build("Filtrar por data menor ou igual", 1, btFiltrarPorDataDown, true);
        PopMessage.build("Filtrar por data maior ou igual", 2, btFiltrarPorDataUp, true);
        PopMessage.build("Filtrar por CPF/CNPJ do destinatário", 1, btFiltrarPorCPFCNPJDest, true);
        PopMessage.build("Filtrar por Nome do destinatário", 1, btFiltrarPorNomeDest, true);
        PopMessage.build("Filtrar por por tipo da nota fiscal", 1, btFiltrarPorTipoNF, true);
        PopMessage.build("Filtrar por por estado da nota fiscal", 1, btFiltrarPorEstadoNF, true);
        PopMessage.build("Copiar chave de acesso", 1, btCopiarChave, true);
        PopMessage.build("Filtrar Notas geradas por recebimento de produtos", 1, btFiltroNFeRecebimento, true);
        PopMessage.build("Exportar o xml da nota", 1, btExportarXml, true);
        PopMessage.build("Imprimir arquivo XML", 1, btImprimirXML, true);
        PopMessage.build("Acessar Filtros por data", 2, btFiltrosData, true);
        PopMessage.build("Retornar a filtros padrão", 4, btFiltroDataRetornar, true);
        PopMessage.build("Filtrar por<br/>número do documento", 4, txtFiltroNumeroDocumento, true);
        PopMessage.build("Clonar NF-e selecionada", 4, btClonar, true);
        PopMessage.build("Exibir dados de erro no<br/>envio ou inutilização em serviço.", 4, btInformacoesProblemasEnvio, true);
        PopMessage.build("Documentos fiscais inutilizados,<br/>ou inutilizar novos documentos.", 2, btNFCeInutilizadas, true);
        PopMessage.build("Inutilizar documento selecionado.", 2, btInutilizar, true);
        PopMessage.build("Exportar Pack de XMLs por data", 2, btExportarPorData, true);
        PopMessage.build("Relatórios de NF-e emitidas", 1, btRelatorioNFe, true);

        // The CPF/CNPJ filter accepts digits only, so the value sent to the repository carries no
        // dots, slashes or dashes.
        txtFiltroNFeCpfCnpjDest.somenteNumeros();
        // A fully transparent window background lets the rounded corners of the title and footer
        // panels show; Java accepts a background with alpha below 255 only on an undecorated
        // window, which setUndecorated(true) in initComponents has already made it.
        setBackground(new Color(0, 0, 0, 0));
        // Esc closes through fechar, the same path as the close button, so the singleton and the
        // child-window reference are cleared on either route; WHEN_IN_FOCUSED_WINDOW makes it work
        // whatever component holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 jumps to the recipient-name filter and selects its text, so the user can type a new
        // name and press Enter without clearing the field by hand.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtFiltroNFeNomeDest.grabFocus();
                txtFiltroNFeNomeDest.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below are kept as set and the scroll pane
        // scrolls sideways when the 18 columns are wider than the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model installed by initComponents; the column-width calls
        // that follow only work after this, because the placeholder has no columns.
        tbRegistros.setModel(tableModel);
        // Widths follow the model indexes of the column string: 0 is the id, 4 the creation date
        // at 150 px, 5 the recipient name at 335 px and 17 the issuer name at 375 px, the rest
        // between 40 and 80 px.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(40);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(40);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(335);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(14).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(15).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(16).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(17).setPreferredWidth(375);
        tbRegistros.setRowHeight(30);
        // Blocking column reordering keeps view indexes equal to model indexes, which the
        // index-based widths above and the header renderer's column lookup rely on.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Every header cell is drawn by a new TableHeader built from the header text at size 12;
        // the two-line HTML headers from the column string reach it as that text.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 12);
                // Centraliza o título da coluna "Código".
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Both state combos are emptied and then filled from EstadoNFe.values() in declaration
        // order, so each item is an EstadoNFe and the casts in findAllByEstadoNFe and
        // findAllByEstadoNFeFiltrados hold.
        txtFiltroNFeEstadoNF.removeAllItems();
        txtFiltroEstadoNFeListadas.removeAllItems();
        Arrays.asList(EstadoNFe.values()).forEach((estado) -> {
            txtFiltroNFeEstadoNF.addItem(estado);
            txtFiltroEstadoNFeListadas.addItem(estado);
        });

        // The window starts with the name filter focused and its text selected, so typing and
        // pressing Enter runs the most common search at once.
        txtFiltroNFeNomeDest.grabFocus();
        txtFiltroNFeNomeDest.selectAll();
    }

    /**
     * Lazily builds the dialog on first use and returns the same object until fechar clears the
     * static field; many handlers use it as the parent of their notifications, so calling it after
     * fechar creates a new, unopened dialog.
     */
    public static FormEmissorDeNFe getInstancia() {
        if (formulario == null) {
            formulario = new FormEmissorDeNFe();
        }
        return formulario;
    }

    /**
     * Generated layout code: builds the popup menu, the title bar, a CardLayout filter area with a
     * standard card and a date card, the table with its toolbar, and the button row, and wires
     * every widget to its handler method below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        menuTabela = new JPopupMenu();
        menuItemStatusSmartXML = new JMenuItem();
        menuItemMarcarComoPendente = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        panelMenu = new JPanel();
        txtNomeDaEmpresa = new JLabel();
        jButton1 = new JButton();
        centro = new JPanel();
        panelFiltros = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelFiltroPadrao = new JPanel();
        panelCodigo52 = new EPanelShadow();
        jLabel86 = new JLabel();
        txtFiltroNFeCpfCnpjDest = new ETextField();
        btFiltrarPorCPFCNPJDest = new SJButtonFlat();
        panelCodigo53 = new EPanelShadow();
        jLabel87 = new JLabel();
        txtFiltroNFeNomeDest = new ETextField();
        btFiltrarPorNomeDest = new SJButtonFlat();
        btFiltroNFeRecebimento = new SJButtonFlat();
        panelCodigo54 = new EPanelShadow();
        jLabel88 = new JLabel();
        txtFiltroNFetpNF = new JComboBox<>();
        btFiltrarPorTipoNF = new SJButtonFlat();
        panelCodigo55 = new EPanelShadow();
        jLabel89 = new JLabel();
        txtFiltroNFeEstadoNF = new JComboBox<>();
        btFiltrarPorEstadoNF = new SJButtonFlat();
        panelCodigo56 = new EPanelShadow();
        jLabel90 = new JLabel();
        txtFiltroNFeDtEmissaoNF = new D2DatePicker();
        btFiltrarPorDataUp = new SJButtonFlat();
        btFiltrarPorDataDown = new SJButtonFlat();
        btFiltrosData = new BotaoLink();
        panelFiltroPorData = new JPanel();
        btFiltroDataRetornar = new BotaoLink();
        panelCodigo63 = new EPanelShadow();
        jLabel97 = new JLabel();
        txtFiltroNumeroDocumento = new ETextField();
        btFiltrarPorNumeroDocumento = new SJButtonFlat();
        panelCodigo64 = new EPanelShadow();
        jLabel98 = new JLabel();
        txtFiltroNumeroDaVenda = new ETextField();
        btFiltrarPorNumeroDaVenda = new SJButtonFlat();
        panelCodigo61 = new EPanelShadow();
        jLabel95 = new JLabel();
        txtFiltroDataCriacaoInicio = new D2DatePicker();
        btFiltroPorDataDeCriacaoStart = new BotaoLink();
        panelCodigo62 = new EPanelShadow();
        jLabel96 = new JLabel();
        txtFiltroDataCriacaoFim = new D2DatePicker();
        btFiltroPorDataDeCriacaoEnd = new BotaoLink();
        panelCodigo60 = new EPanelShadow();
        jLabel94 = new JLabel();
        txtFiltroEstadoNFeListadas = new JComboBox<>();
        btFiltrarPorEstadoNF1 = new SJButtonFlat();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTituloTab = new JPanel();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        txtTituloNFe = new JLabel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        btRelatorioNFe = new BotaoLink();
        btImprimirXML = new BotaoLink();
        btFaturar = new BotaoLink();
        btImprimirFaturas = new BotaoLink();
        btInformacoesProblemasEnvio = new BotaoLink();
        btClonar = new BotaoLink();
        btLimparSelecao = new BotaoLink();
        jPanel2 = new JPanel();
        btStatusNFe = new BotaoLink();
        btStatusNFCe = new BotaoLink();
        btExportarXml = new BotaoLink();
        btExportarPorData = new BotaoLink();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelButtonTab = new JPanel();
        btCopiarChave1 = new BotaoLink();
        btCopiarChave = new BotaoLink();
        btNovaNFe = new BotaoLink();
        btNovaNFCe = new BotaoLink();
        btEditar = new BotaoLink();
        btConsultarNFe = new BotaoLink();
        btTransmitirNFe = new BotaoLink();
        btCancelarNFe = new BotaoLink();
        btCorrigirNFe = new BotaoLink();
        btImprimirNFe = new BotaoLink();
        btRecriarXMLNFe = new BotaoLink();
        btInutilizar = new BotaoLink();
        btNFCeInutilizadas = new BotaoLink();
        btExcluir = new BotaoLink();
        rodape = new PanelRound();

        menuItemStatusSmartXML.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/consultar.png"))); // NOI18N
        menuItemStatusSmartXML.setText("Estado no documento no Smart XML");
        menuItemStatusSmartXML.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // The two popup items are reached by right-clicking the table, because the popup menu is
        // set as the table's component popup menu further down.
        menuItemStatusSmartXML.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemStatusSmartXMLActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemStatusSmartXML);

        menuItemMarcarComoPendente.setText("Marcar como pendente");
        menuItemMarcarComoPendente.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemMarcarComoPendente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemMarcarComoPendenteActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemMarcarComoPendente);

        // Closing from the window system does nothing; only fechar, reached through the close
        // button or Esc, closes the dialog, so the singleton is always reset on close.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // The minimum size and the final setBounds use the same 1286 x 668, and the dialog is not
        // resizable, so the layout always has exactly this area.
        setMinimumSize(new Dimension(1286, 668));
        setUndecorated(true);
        setResizable(false);
        // Loading data is deferred to windowOpened, so building the singleton through getInstancia
        // does not hit the database until the dialog is actually shown.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        panelMenu.setOpaque(false);
        panelMenu.setLayout(new BorderLayout());

        txtNomeDaEmpresa.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeDaEmpresa.setText("EMISSOR DE NOTA FISCAL");
        txtNomeDaEmpresa.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        panelMenu.add(txtNomeDaEmpresa, BorderLayout.CENTER);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        jButton1.setBorder(null);
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.setFocusable(false);
        jButton1.setPreferredSize(new Dimension(50, 50));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelMenu.add(jButton1, BorderLayout.EAST);

        titulo.add(panelMenu, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new BorderLayout());

        panelFiltros.setBackground(new Color(237, 235, 235));
        panelFiltros.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelFiltros.setForeground(new Color(237, 235, 235));
        // Two cards share this panel, "cardFiltroPadrao" and "cardFiltroData"; showCardFiltro
        // switches between them by those exact names.
        panelFiltros.setLayout(new CardLayout());

        panelFiltroPadrao.setOpaque(false);

        panelCodigo52.setBackground(new Color(255, 204, 0));
        panelCodigo52.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo52.setForeground(new Color(255, 204, 0));
        panelCodigo52.setPreferredSize(new Dimension(250, 61));
        panelCodigo52.setLayout(new BorderLayout());

        jLabel86.setText("CPF/CNPJ Destinatário");
        jLabel86.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        panelCodigo52.add(jLabel86, BorderLayout.NORTH);

        txtFiltroNFeCpfCnpjDest.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNFeCpfCnpjDest.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroNFeCpfCnpjDest.setOpaque(false);
        txtFiltroNFeCpfCnpjDest.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFiltroNFeCpfCnpjDestKeyPressed(evt);
            }
        });
        panelCodigo52.add(txtFiltroNFeCpfCnpjDest, BorderLayout.CENTER);

        btFiltrarPorCPFCNPJDest.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_filter_16px.png"))); // NOI18N
        btFiltrarPorCPFCNPJDest.setBackground(new Color(255, 204, 0));
        btFiltrarPorCPFCNPJDest.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorCPFCNPJDest.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorCPFCNPJDest.setForeground(new Color(255, 255, 255));
        btFiltrarPorCPFCNPJDest.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorCPFCNPJDest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorCPFCNPJDestActionPerformed(evt);
            }
        });
        panelCodigo52.add(btFiltrarPorCPFCNPJDest, BorderLayout.EAST);

        panelFiltroPadrao.add(panelCodigo52);

        panelCodigo53.setBackground(new Color(255, 204, 0));
        panelCodigo53.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo53.setForeground(new Color(255, 204, 0));
        panelCodigo53.setPreferredSize(new Dimension(300, 61));
        panelCodigo53.setLayout(new BorderLayout());

        jLabel87.setText("            Nome Destinatário");
        jLabel87.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        panelCodigo53.add(jLabel87, BorderLayout.NORTH);

        txtFiltroNFeNomeDest.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNFeNomeDest.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroNFeNomeDest.setOpaque(false);
        txtFiltroNFeNomeDest.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFiltroNFeNomeDestKeyPressed(evt);
            }
        });
        panelCodigo53.add(txtFiltroNFeNomeDest, BorderLayout.CENTER);

        btFiltrarPorNomeDest.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_filter_16px.png"))); // NOI18N
        btFiltrarPorNomeDest.setBackground(new Color(255, 204, 0));
        btFiltrarPorNomeDest.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorNomeDest.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorNomeDest.setForeground(new Color(255, 255, 255));
        btFiltrarPorNomeDest.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorNomeDest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorNomeDestActionPerformed(evt);
            }
        });
        panelCodigo53.add(btFiltrarPorNomeDest, BorderLayout.EAST);

        btFiltroNFeRecebimento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_neutral_trading_16px.png"))); // NOI18N
        btFiltroNFeRecebimento.setBackground(new Color(255, 204, 0));
        btFiltroNFeRecebimento.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroNFeRecebimento.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltroNFeRecebimento.setForeground(new Color(255, 255, 255));
        btFiltroNFeRecebimento.setPreferredSize(new Dimension(40, 24));
        btFiltroNFeRecebimento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltroNFeRecebimentoActionPerformed(evt);
            }
        });
        panelCodigo53.add(btFiltroNFeRecebimento, BorderLayout.WEST);

        panelFiltroPadrao.add(panelCodigo53);

        panelCodigo54.setBackground(new Color(255, 204, 0));
        panelCodigo54.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo54.setForeground(new Color(255, 204, 0));
        panelCodigo54.setPreferredSize(new Dimension(200, 61));
        panelCodigo54.setLayout(new BorderLayout());

        jLabel88.setText("Tipo da nota");
        jLabel88.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        panelCodigo54.add(jLabel88, BorderLayout.NORTH);

        txtFiltroNFetpNF.setUI(new SJComboboxUI());
        // The item order is significant: findAllBytpNF maps selected index 0 to tpNF 1 and any
        // other index to 0, so these strings must stay in the order exit, entry.
        txtFiltroNFetpNF.setModel(new DefaultComboBoxModel<>(new String[]{"1-SAÍDA", "0-ENTRADA"}));
        txtFiltroNFetpNF.setBackground(new Color(255, 204, 0));
        txtFiltroNFetpNF.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroNFetpNF.setOpaque(false);
        panelCodigo54.add(txtFiltroNFetpNF, BorderLayout.CENTER);

        btFiltrarPorTipoNF.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_filter_16px.png"))); // NOI18N
        btFiltrarPorTipoNF.setBackground(new Color(255, 204, 0));
        btFiltrarPorTipoNF.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorTipoNF.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorTipoNF.setForeground(new Color(255, 255, 255));
        btFiltrarPorTipoNF.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorTipoNF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorTipoNFActionPerformed(evt);
            }
        });
        panelCodigo54.add(btFiltrarPorTipoNF, BorderLayout.EAST);

        panelFiltroPadrao.add(panelCodigo54);

        panelCodigo55.setBackground(new Color(255, 204, 0));
        panelCodigo55.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo55.setForeground(new Color(255, 204, 0));
        panelCodigo55.setPreferredSize(new Dimension(180, 61));
        panelCodigo55.setLayout(new BorderLayout());

        jLabel89.setText("Estado da nota");
        jLabel89.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        panelCodigo55.add(jLabel89, BorderLayout.NORTH);

        txtFiltroNFeEstadoNF.setUI(new SJComboboxUI());
        txtFiltroNFeEstadoNF.setBackground(new Color(255, 204, 0));
        txtFiltroNFeEstadoNF.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroNFeEstadoNF.setOpaque(false);
        panelCodigo55.add(txtFiltroNFeEstadoNF, BorderLayout.CENTER);

        btFiltrarPorEstadoNF.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_filter_16px.png"))); // NOI18N
        btFiltrarPorEstadoNF.setBackground(new Color(255, 204, 0));
        btFiltrarPorEstadoNF.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorEstadoNF.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorEstadoNF.setForeground(new Color(255, 255, 255));
        btFiltrarPorEstadoNF.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorEstadoNF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorEstadoNFActionPerformed(evt);
            }
        });
        panelCodigo55.add(btFiltrarPorEstadoNF, BorderLayout.EAST);

        panelFiltroPadrao.add(panelCodigo55);

        panelCodigo56.setBackground(new Color(255, 204, 0));
        panelCodigo56.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo56.setForeground(new Color(255, 204, 0));
        panelCodigo56.setPreferredSize(new Dimension(220, 61));
        panelCodigo56.setLayout(new BorderLayout());

        jLabel90.setText("Data de criação");
        jLabel90.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        panelCodigo56.add(jLabel90, BorderLayout.NORTH);

        txtFiltroNFeDtEmissaoNF.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelCodigo56.add(txtFiltroNFeDtEmissaoNF, BorderLayout.CENTER);

        btFiltrarPorDataUp.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_up_16px.png"))); // NOI18N
        btFiltrarPorDataUp.setBackground(new Color(255, 204, 0));
        btFiltrarPorDataUp.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorDataUp.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorDataUp.setForeground(new Color(255, 255, 255));
        btFiltrarPorDataUp.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorDataUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorDataUpActionPerformed(evt);
            }
        });
        panelCodigo56.add(btFiltrarPorDataUp, BorderLayout.EAST);

        btFiltrarPorDataDown.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_down_16px.png"))); // NOI18N
        btFiltrarPorDataDown.setBackground(new Color(255, 204, 0));
        btFiltrarPorDataDown.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorDataDown.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorDataDown.setForeground(new Color(255, 255, 255));
        btFiltrarPorDataDown.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorDataDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorDataDownActionPerformed(evt);
            }
        });
        panelCodigo56.add(btFiltrarPorDataDown, BorderLayout.WEST);

        panelFiltroPadrao.add(panelCodigo56);

        btFiltrosData.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icone_send.png"))); // NOI18N
        btFiltrosData.setBackground(new Color(181, 52, 113));
        btFiltrosData.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btFiltrosData.setPreferredSize(new Dimension(40, 30));
        btFiltrosData.setVerticalAlignment(SwingConstants.TOP);
        btFiltrosData.setVerticalTextPosition(SwingConstants.TOP);
        btFiltrosData.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrosDataActionPerformed(evt);
            }
        });
        panelFiltroPadrao.add(btFiltrosData);

        // This name must match the string used by btFiltroDataRetornarActionPerformed when
        // switching back; CardLayout ignores a name that was never registered.
        panelFiltros.add(panelFiltroPadrao, "cardFiltroPadrao");

        panelFiltroPorData.setOpaque(false);
        panelFiltroPorData.setLayout(new FlowLayout(FlowLayout.LEFT));

        btFiltroDataRetornar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icone_return.png"))); // NOI18N
        btFiltroDataRetornar.setBackground(new Color(181, 52, 113));
        btFiltroDataRetornar.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btFiltroDataRetornar.setPreferredSize(new Dimension(40, 30));
        btFiltroDataRetornar.setVerticalAlignment(SwingConstants.TOP);
        btFiltroDataRetornar.setVerticalTextPosition(SwingConstants.TOP);
        btFiltroDataRetornar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltroDataRetornarActionPerformed(evt);
            }
        });
        panelFiltroPorData.add(btFiltroDataRetornar);

        panelCodigo63.setBackground(new Color(255, 255, 204));
        panelCodigo63.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo63.setForeground(new Color(255, 255, 204));
        panelCodigo63.setPreferredSize(new Dimension(200, 61));
        panelCodigo63.setLayout(new BorderLayout());

        jLabel97.setText("Número do documento");
        jLabel97.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel97.setForeground(new Color(102, 102, 102));
        panelCodigo63.add(jLabel97, BorderLayout.NORTH);

        txtFiltroNumeroDocumento.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNumeroDocumento.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroNumeroDocumento.setOpaque(false);
        txtFiltroNumeroDocumento.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFiltroNumeroDocumentoKeyPressed(evt);
            }
        });
        panelCodigo63.add(txtFiltroNumeroDocumento, BorderLayout.CENTER);

        btFiltrarPorNumeroDocumento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_filter_16px.png"))); // NOI18N
        btFiltrarPorNumeroDocumento.setBackground(new Color(255, 255, 204));
        btFiltrarPorNumeroDocumento.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorNumeroDocumento.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorNumeroDocumento.setForeground(new Color(255, 255, 255));
        btFiltrarPorNumeroDocumento.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorNumeroDocumento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorNumeroDocumentoActionPerformed(evt);
            }
        });
        panelCodigo63.add(btFiltrarPorNumeroDocumento, BorderLayout.EAST);

        panelFiltroPorData.add(panelCodigo63);

        panelCodigo64.setBackground(new Color(255, 255, 204));
        panelCodigo64.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo64.setForeground(new Color(255, 255, 204));
        panelCodigo64.setPreferredSize(new Dimension(200, 61));
        panelCodigo64.setLayout(new BorderLayout());

        jLabel98.setText("Número da venda");
        jLabel98.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel98.setForeground(new Color(102, 102, 102));
        panelCodigo64.add(jLabel98, BorderLayout.NORTH);

        txtFiltroNumeroDaVenda.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNumeroDaVenda.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroNumeroDaVenda.setOpaque(false);
        txtFiltroNumeroDaVenda.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFiltroNumeroDaVendaKeyPressed(evt);
            }
        });
        panelCodigo64.add(txtFiltroNumeroDaVenda, BorderLayout.CENTER);

        btFiltrarPorNumeroDaVenda.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_filter_16px.png"))); // NOI18N
        btFiltrarPorNumeroDaVenda.setBackground(new Color(255, 255, 204));
        btFiltrarPorNumeroDaVenda.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorNumeroDaVenda.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorNumeroDaVenda.setForeground(new Color(255, 255, 255));
        btFiltrarPorNumeroDaVenda.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorNumeroDaVenda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorNumeroDaVendaActionPerformed(evt);
            }
        });
        panelCodigo64.add(btFiltrarPorNumeroDaVenda, BorderLayout.EAST);

        panelFiltroPorData.add(panelCodigo64);

        panelCodigo61.setBackground(new Color(255, 255, 204));
        panelCodigo61.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo61.setForeground(new Color(255, 255, 204));
        panelCodigo61.setPreferredSize(new Dimension(200, 61));
        panelCodigo61.setLayout(new BorderLayout());

        jLabel95.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel95.setForeground(new Color(102, 102, 102));
        jLabel95.setText("Dt. inicio");
        panelCodigo61.add(jLabel95, BorderLayout.NORTH);

        txtFiltroDataCriacaoInicio.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelCodigo61.add(txtFiltroDataCriacaoInicio, BorderLayout.CENTER);

        btFiltroPorDataDeCriacaoStart.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_Update_Done_24px.png"))); // NOI18N
        btFiltroPorDataDeCriacaoStart.setBackground(new Color(181, 52, 113));
        btFiltroPorDataDeCriacaoStart.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btFiltroPorDataDeCriacaoStart.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btFiltroPorDataDeCriacaoStart.setHorizontalTextPosition(SwingConstants.CENTER);
        btFiltroPorDataDeCriacaoStart.setPreferredSize(new Dimension(30, 20));
        btFiltroPorDataDeCriacaoStart.setVerticalAlignment(SwingConstants.TOP);
        btFiltroPorDataDeCriacaoStart.setVerticalTextPosition(SwingConstants.TOP);
        btFiltroPorDataDeCriacaoStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltroPorDataDeCriacaoStartActionPerformed(evt);
            }
        });
        panelCodigo61.add(btFiltroPorDataDeCriacaoStart, BorderLayout.LINE_END);

        panelFiltroPorData.add(panelCodigo61);

        panelCodigo62.setBackground(new Color(255, 255, 204));
        panelCodigo62.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo62.setForeground(new Color(255, 255, 204));
        panelCodigo62.setMaximumSize(new Dimension(200, 61));
        panelCodigo62.setMinimumSize(new Dimension(200, 61));
        panelCodigo62.setPreferredSize(new Dimension(200, 61));
        panelCodigo62.setLayout(new BorderLayout());

        jLabel96.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel96.setForeground(new Color(102, 102, 102));
        jLabel96.setText("Dt. final");
        panelCodigo62.add(jLabel96, BorderLayout.NORTH);

        txtFiltroDataCriacaoFim.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelCodigo62.add(txtFiltroDataCriacaoFim, BorderLayout.CENTER);

        btFiltroPorDataDeCriacaoEnd.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_Update_Done_24px.png"))); // NOI18N
        btFiltroPorDataDeCriacaoEnd.setBackground(new Color(181, 52, 113));
        btFiltroPorDataDeCriacaoEnd.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btFiltroPorDataDeCriacaoEnd.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btFiltroPorDataDeCriacaoEnd.setHorizontalTextPosition(SwingConstants.CENTER);
        btFiltroPorDataDeCriacaoEnd.setPreferredSize(new Dimension(30, 20));
        btFiltroPorDataDeCriacaoEnd.setVerticalAlignment(SwingConstants.TOP);
        btFiltroPorDataDeCriacaoEnd.setVerticalTextPosition(SwingConstants.TOP);
        btFiltroPorDataDeCriacaoEnd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltroPorDataDeCriacaoEndActionPerformed(evt);
            }
        });
        panelCodigo62.add(btFiltroPorDataDeCriacaoEnd, BorderLayout.LINE_END);

        panelFiltroPorData.add(panelCodigo62);

        panelCodigo60.setBackground(new Color(255, 255, 204));
        panelCodigo60.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo60.setForeground(new Color(255, 255, 204));
        panelCodigo60.setPreferredSize(new Dimension(180, 61));
        panelCodigo60.setLayout(new BorderLayout());

        jLabel94.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel94.setForeground(new Color(102, 102, 102));
        jLabel94.setText("Estado da nota listadas");
        panelCodigo60.add(jLabel94, BorderLayout.NORTH);

        txtFiltroEstadoNFeListadas.setUI(new SJComboboxUI());
        txtFiltroEstadoNFeListadas.setBackground(new Color(255, 255, 204));
        txtFiltroEstadoNFeListadas.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroEstadoNFeListadas.setOpaque(false);
        panelCodigo60.add(txtFiltroEstadoNFeListadas, BorderLayout.CENTER);

        btFiltrarPorEstadoNF1.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_filter_16px.png"))); // NOI18N
        btFiltrarPorEstadoNF1.setBackground(new Color(255, 255, 204));
        btFiltrarPorEstadoNF1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorEstadoNF1.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltrarPorEstadoNF1.setForeground(new Color(255, 255, 255));
        btFiltrarPorEstadoNF1.setPreferredSize(new Dimension(40, 24));
        btFiltrarPorEstadoNF1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltrarPorEstadoNF1ActionPerformed(evt);
            }
        });
        panelCodigo60.add(btFiltrarPorEstadoNF1, BorderLayout.EAST);

        panelFiltroPorData.add(panelCodigo60);

        // Registers the date card under the name used by btFiltrosDataActionPerformed.
        panelFiltros.add(panelFiltroPorData, "cardFiltroData");

        centro.add(panelFiltros, BorderLayout.NORTH);

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        panelTituloTab.setPreferredSize(new Dimension(35, 35));
        panelTituloTab.setOpaque(false);
        panelTituloTab.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new BorderLayout());

        txtTituloNFe.setText("Registros filtrados");
        txtTituloNFe.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtTituloNFe.setForeground(new Color(102, 102, 102));
        jPanel3.add(txtTituloNFe, BorderLayout.CENTER);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel5.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        btRelatorioNFe.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/report.png"))); // NOI18N
        btRelatorioNFe.setBackground(new Color(204, 204, 204));
        btRelatorioNFe.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btRelatorioNFe.setPreferredSize(new Dimension(40, 35));
        btRelatorioNFe.setVerticalTextPosition(SwingConstants.BOTTOM);
        btRelatorioNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btRelatorioNFeActionPerformed(evt);
            }
        });
        jPanel5.add(btRelatorioNFe);

        btImprimirXML.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/printer_file.png"))); // NOI18N
        btImprimirXML.setBackground(new Color(204, 204, 204));
        btImprimirXML.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btImprimirXML.setPreferredSize(new Dimension(40, 35));
        btImprimirXML.setVerticalTextPosition(SwingConstants.BOTTOM);
        btImprimirXML.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btImprimirXMLActionPerformed(evt);
            }
        });
        jPanel5.add(btImprimirXML);

        btFaturar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/faturar_nfe.png"))); // NOI18N
        btFaturar.setText("Faturar");
        btFaturar.setBackground(new Color(204, 204, 204));
        btFaturar.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFaturar.setPreferredSize(new Dimension(100, 35));
        btFaturar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btFaturar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFaturarActionPerformed(evt);
            }
        });
        jPanel5.add(btFaturar);

        btImprimirFaturas.setBackground(new Color(204, 204, 204));
        btImprimirFaturas.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/imprimir_fatura_nfe.png"))); // NOI18N
        btImprimirFaturas.setText("Imprimir faturas");
        btImprimirFaturas.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btImprimirFaturas.setPreferredSize(new Dimension(150, 35));
        btImprimirFaturas.setVerticalTextPosition(SwingConstants.BOTTOM);
        btImprimirFaturas.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btImprimirFaturasActionPerformed(evt);
            }
        });
        jPanel5.add(btImprimirFaturas);

        btInformacoesProblemasEnvio.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/lampada.png"))); // NOI18N
        btInformacoesProblemasEnvio.setBackground(new Color(204, 204, 204));
        btInformacoesProblemasEnvio.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btInformacoesProblemasEnvio.setPreferredSize(new Dimension(40, 35));
        btInformacoesProblemasEnvio.setVerticalTextPosition(SwingConstants.BOTTOM);
        btInformacoesProblemasEnvio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btInformacoesProblemasEnvioActionPerformed(evt);
            }
        });
        jPanel5.add(btInformacoesProblemasEnvio);

        btClonar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/clonar.png"))); // NOI18N
        btClonar.setBackground(new Color(204, 204, 204));
        btClonar.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btClonar.setPreferredSize(new Dimension(40, 35));
        btClonar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btClonar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btClonarActionPerformed(evt);
            }
        });
        jPanel5.add(btClonar);

        jPanel4.add(jPanel5, BorderLayout.CENTER);

        btLimparSelecao.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_broom_24px.png"))); // NOI18N
        btLimparSelecao.setText("Limpar seleção");
        btLimparSelecao.setBackground(new Color(204, 204, 204));
        btLimparSelecao.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btLimparSelecao.setPreferredSize(new Dimension(150, 40));
        btLimparSelecao.setVerticalTextPosition(SwingConstants.BOTTOM);
        btLimparSelecao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btLimparSelecaoActionPerformed(evt);
            }
        });
        jPanel4.add(btLimparSelecao, BorderLayout.EAST);

        jPanel3.add(jPanel4, BorderLayout.EAST);

        jPanel1.add(jPanel3, BorderLayout.CENTER);

        jPanel2.setOpaque(false);

        btStatusNFe.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_no_connection_24px.png"))); // NOI18N
        btStatusNFe.setText("NF-e");
        btStatusNFe.setBackground(new Color(181, 52, 113));
        btStatusNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btStatusNFe.setPreferredSize(new Dimension(75, 30));
        btStatusNFe.setVerticalAlignment(SwingConstants.TOP);
        btStatusNFe.setVerticalTextPosition(SwingConstants.TOP);
        btStatusNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btStatusNFeActionPerformed(evt);
            }
        });
        jPanel2.add(btStatusNFe);

        btStatusNFCe.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_no_connection_24px.png"))); // NOI18N
        btStatusNFCe.setText("NFC-e");
        btStatusNFCe.setBackground(new Color(181, 52, 113));
        btStatusNFCe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btStatusNFCe.setPreferredSize(new Dimension(75, 30));
        btStatusNFCe.setVerticalAlignment(SwingConstants.TOP);
        btStatusNFCe.setVerticalTextPosition(SwingConstants.TOP);
        btStatusNFCe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btStatusNFCeActionPerformed(evt);
            }
        });
        jPanel2.add(btStatusNFCe);

        btExportarXml.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_xml_transformer_24px.png"))); // NOI18N
        btExportarXml.setText("Exportar o xml");
        btExportarXml.setBackground(new Color(181, 52, 113));
        btExportarXml.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btExportarXml.setPreferredSize(new Dimension(150, 30));
        btExportarXml.setVerticalAlignment(SwingConstants.TOP);
        btExportarXml.setVerticalTextPosition(SwingConstants.TOP);
        btExportarXml.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btExportarXmlActionPerformed(evt);
            }
        });
        jPanel2.add(btExportarXml);

        btExportarPorData.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/zip_24.png"))); // NOI18N
        btExportarPorData.setBackground(new Color(181, 52, 113));
        btExportarPorData.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btExportarPorData.setPreferredSize(new Dimension(30, 30));
        btExportarPorData.setVerticalAlignment(SwingConstants.TOP);
        btExportarPorData.setVerticalTextPosition(SwingConstants.TOP);
        btExportarPorData.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btExportarPorDataActionPerformed(evt);
            }
        });
        jPanel2.add(btExportarPorData);

        jPanel1.add(jPanel2, BorderLayout.EAST);

        panelTituloTab.add(jPanel1, BorderLayout.CENTER);

        panelTabela.add(panelTituloTab, BorderLayout.NORTH);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A column-less placeholder model; the constructor swaps in tableModel right after
        // initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        // Right-clicking the table opens the menu with the Smart XML status and "mark as pending"
        // items.
        tbRegistros.setComponentPopupMenu(menuTabela);
        tbRegistros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Single selection means getSelectedRow identifies the one document every row action works
        // on, and an empty selection is what sends the transmit and inutilize buttons down their
        // batch paths.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        panelButtonTab.setPreferredSize(new Dimension(40, 40));
        panelButtonTab.setOpaque(false);
        panelButtonTab.setLayout(new FlowLayout(FlowLayout.LEFT));

        btCopiarChave1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/world.png"))); // NOI18N
        btCopiarChave1.setBackground(new Color(181, 52, 113));
        btCopiarChave1.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btCopiarChave1.setPreferredSize(new Dimension(40, 30));
        btCopiarChave1.setVerticalAlignment(SwingConstants.TOP);
        btCopiarChave1.setVerticalTextPosition(SwingConstants.TOP);
        btCopiarChave1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCopiarChave1ActionPerformed(evt);
            }
        });
        panelButtonTab.add(btCopiarChave1);

        btCopiarChave.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_key_16px.png"))); // NOI18N
        btCopiarChave.setBackground(new Color(181, 52, 113));
        btCopiarChave.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btCopiarChave.setPreferredSize(new Dimension(40, 30));
        btCopiarChave.setVerticalAlignment(SwingConstants.TOP);
        btCopiarChave.setVerticalTextPosition(SwingConstants.TOP);
        btCopiarChave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCopiarChaveActionPerformed(evt);
            }
        });
        panelButtonTab.add(btCopiarChave);

        btNovaNFe.setText("Nova NF-e");
        btNovaNFe.setBackground(new Color(59, 59, 152));
        btNovaNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btNovaNFe.setForeground(new Color(59, 59, 152));
        btNovaNFe.setPreferredSize(new Dimension(80, 30));
        btNovaNFe.setVerticalAlignment(SwingConstants.TOP);
        btNovaNFe.setVerticalTextPosition(SwingConstants.TOP);
        btNovaNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNovaNFeActionPerformed(evt);
            }
        });
        panelButtonTab.add(btNovaNFe);

        btNovaNFCe.setText("Nova NFC-e");
        btNovaNFCe.setBackground(new Color(59, 59, 152));
        btNovaNFCe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btNovaNFCe.setForeground(new Color(59, 59, 152));
        btNovaNFCe.setPreferredSize(new Dimension(100, 30));
        btNovaNFCe.setVerticalAlignment(SwingConstants.TOP);
        btNovaNFCe.setVerticalTextPosition(SwingConstants.TOP);
        btNovaNFCe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNovaNFCeActionPerformed(evt);
            }
        });
        panelButtonTab.add(btNovaNFCe);

        btEditar.setText("Editar");
        btEditar.setBackground(new Color(59, 59, 152));
        btEditar.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btEditar.setForeground(new Color(59, 59, 152));
        btEditar.setPreferredSize(new Dimension(60, 30));
        btEditar.setVerticalAlignment(SwingConstants.TOP);
        btEditar.setVerticalTextPosition(SwingConstants.TOP);
        btEditar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelButtonTab.add(btEditar);

        btConsultarNFe.setText("Consultar");
        btConsultarNFe.setBackground(new Color(0, 148, 50));
        btConsultarNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btConsultarNFe.setForeground(new Color(0, 148, 50));
        btConsultarNFe.setPreferredSize(new Dimension(75, 30));
        btConsultarNFe.setVerticalAlignment(SwingConstants.TOP);
        btConsultarNFe.setVerticalTextPosition(SwingConstants.TOP);
        btConsultarNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btConsultarNFeActionPerformed(evt);
            }
        });
        panelButtonTab.add(btConsultarNFe);

        btTransmitirNFe.setText("Transmitir");
        btTransmitirNFe.setBackground(new Color(111, 30, 81));
        btTransmitirNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btTransmitirNFe.setForeground(new Color(111, 30, 81));
        btTransmitirNFe.setPreferredSize(new Dimension(75, 30));
        btTransmitirNFe.setVerticalAlignment(SwingConstants.TOP);
        btTransmitirNFe.setVerticalTextPosition(SwingConstants.TOP);
        btTransmitirNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btTransmitirNFeActionPerformed(evt);
            }
        });
        panelButtonTab.add(btTransmitirNFe);

        btCancelarNFe.setText("Cancelar");
        btCancelarNFe.setBackground(new Color(234, 32, 39));
        btCancelarNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btCancelarNFe.setForeground(new Color(234, 32, 39));
        btCancelarNFe.setPreferredSize(new Dimension(75, 30));
        btCancelarNFe.setVerticalAlignment(SwingConstants.TOP);
        btCancelarNFe.setVerticalTextPosition(SwingConstants.TOP);
        btCancelarNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCancelarNFeActionPerformed(evt);
            }
        });
        panelButtonTab.add(btCancelarNFe);

        btCorrigirNFe.setText("Corrigir");
        btCorrigirNFe.setBackground(new Color(0, 98, 102));
        btCorrigirNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btCorrigirNFe.setForeground(new Color(0, 98, 102));
        btCorrigirNFe.setPreferredSize(new Dimension(60, 30));
        btCorrigirNFe.setVerticalAlignment(SwingConstants.TOP);
        btCorrigirNFe.setVerticalTextPosition(SwingConstants.TOP);
        btCorrigirNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCorrigirNFeActionPerformed(evt);
            }
        });
        panelButtonTab.add(btCorrigirNFe);

        btImprimirNFe.setText("Imprimir");
        btImprimirNFe.setBackground(new Color(27, 20, 100));
        btImprimirNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btImprimirNFe.setForeground(new Color(27, 20, 100));
        btImprimirNFe.setPreferredSize(new Dimension(65, 30));
        btImprimirNFe.setVerticalAlignment(SwingConstants.TOP);
        btImprimirNFe.setVerticalTextPosition(SwingConstants.TOP);
        btImprimirNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btImprimirNFeActionPerformed(evt);
            }
        });
        panelButtonTab.add(btImprimirNFe);

        btRecriarXMLNFe.setText("Criar XML");
        btRecriarXMLNFe.setBackground(new Color(181, 52, 113));
        btRecriarXMLNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btRecriarXMLNFe.setForeground(new Color(181, 52, 113));
        btRecriarXMLNFe.setPreferredSize(new Dimension(75, 30));
        btRecriarXMLNFe.setVerticalAlignment(SwingConstants.TOP);
        btRecriarXMLNFe.setVerticalTextPosition(SwingConstants.TOP);
        btRecriarXMLNFe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btRecriarXMLNFeActionPerformed(evt);
            }
        });
        panelButtonTab.add(btRecriarXMLNFe);

        btInutilizar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_broom_24px.png"))); // NOI18N
        btInutilizar.setText("Inutilizar");
        btInutilizar.setBackground(new Color(204, 204, 204));
        btInutilizar.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btInutilizar.setPreferredSize(new Dimension(100, 40));
        btInutilizar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btInutilizarActionPerformed(evt);
            }
        });
        panelButtonTab.add(btInutilizar);

        btNFCeInutilizadas.setBackground(new Color(204, 204, 204));
        btNFCeInutilizadas.setForeground(new Color(88, 177, 159));
        btNFCeInutilizadas.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/inutilizar.png"))); // NOI18N
        btNFCeInutilizadas.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btNFCeInutilizadas.setPreferredSize(new Dimension(40, 40));
        btNFCeInutilizadas.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNFCeInutilizadasActionPerformed(evt);
            }
        });
        panelButtonTab.add(btNFCeInutilizadas);

        btExcluir.setText("Excluir");
        btExcluir.setBackground(new Color(181, 52, 113));
        btExcluir.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btExcluir.setForeground(new Color(181, 52, 113));
        btExcluir.setPreferredSize(new Dimension(65, 30));
        btExcluir.setVerticalAlignment(SwingConstants.TOP);
        btExcluir.setVerticalTextPosition(SwingConstants.TOP);
        btExcluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelButtonTab.add(btExcluir);

        panelTabela.add(panelButtonTab, BorderLayout.SOUTH);

        centro.add(panelTabela, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Places the dialog at the screen origin with the fixed size; ChamarDialog decides how it
        // is finally shown.
        setBounds(0, 0, 1286, 668);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Like every filter handler, this replaces the table contents with the query result; an empty
     * or failed query leaves an empty table.
     */
    private void btFiltrarPorCPFCNPJDestActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorCPFCNPJDestActionPerformed
        setarDados(findAllByCNPJorCPF());
    }//GEN-LAST:event_btFiltrarPorCPFCNPJDestActionPerformed

    private void btFiltrarPorNomeDestActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorNomeDestActionPerformed
        setarDados(findAllByDestNome());
    }//GEN-LAST:event_btFiltrarPorNomeDestActionPerformed

    private void btFiltrarPorTipoNFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorTipoNFActionPerformed
        setarDados(findAllBytpNF());
    }//GEN-LAST:event_btFiltrarPorTipoNFActionPerformed

    private void btFiltrarPorEstadoNFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorEstadoNFActionPerformed
        setarDados(findAllByEstadoNFe());
    }//GEN-LAST:event_btFiltrarPorEstadoNFActionPerformed

    /**
     * The up-arrow button runs the query built on the picked day at 00:00:00, which its hint
     * describes as greater-or-equal; the down-arrow button below uses the same day at 23:59:59.
     */
    private void btFiltrarPorDataUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorDataUpActionPerformed
        setarDados(findAllByDataCadastro());
    }//GEN-LAST:event_btFiltrarPorDataUpActionPerformed

    private void btNovaNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovaNFeActionPerformed
        novaNFe();
    }//GEN-LAST:event_btNovaNFeActionPerformed

    /**
     * Goes straight to consultarNFe, which asks for confirmation and needs a selected row.
     */
    private void btConsultarNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConsultarNFeActionPerformed
        consultarNFe();
    }//GEN-LAST:event_btConsultarNFeActionPerformed

    private void btTransmitirNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTransmitirNFeActionPerformed
        // With a row selected, only that document is sent. With no selection, the pending
        // contingency documents among the loaded rows are sent as a batch. setarDados() selects
        // row 0 after every non-empty load, so the batch path is reached only after "Limpar
        // seleção" clears the selection or when the table is empty.
        if (nfeSelecionada()) {
            transmitirNFe();
        } else {
            transmitirNFePendentes();
        }
    }//GEN-LAST:event_btTransmitirNFeActionPerformed

    private void btCancelarNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarNFeActionPerformed
        cancelarNFe();
    }//GEN-LAST:event_btCancelarNFeActionPerformed

    private void btCorrigirNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCorrigirNFeActionPerformed
        corrigirNFe();
    }//GEN-LAST:event_btCorrigirNFeActionPerformed

    private void btImprimirNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirNFeActionPerformed
        visualizarImpressaoNFe();
    }//GEN-LAST:event_btImprimirNFeActionPerformed

    private void btRecriarXMLNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRecriarXMLNFeActionPerformed
        criarXMLNfe();
    }//GEN-LAST:event_btRecriarXMLNFeActionPerformed

    /**
     * The first load and the contingency warning run only once the dialog is visible; the list is
     * capped at the 100 documents returned by repository.findAll(100).
     */
    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        setarDados(listar());
        consultarDFeIsContingencia();
    }//GEN-LAST:event_formWindowOpened

    /**
     * Pressing Enter in the CPF/CNPJ field does the same as its filter button; the name and number
     * fields below work the same way.
     */
    private void txtFiltroNFeCpfCnpjDestKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroNFeCpfCnpjDestKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados(findAllByCNPJorCPF());
        }
    }//GEN-LAST:event_txtFiltroNFeCpfCnpjDestKeyPressed

    private void txtFiltroNFeNomeDestKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroNFeNomeDestKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados(findAllByDestNome());
        }
    }//GEN-LAST:event_txtFiltroNFeNomeDestKeyPressed

    private void btExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        excluirRegistro();
    }//GEN-LAST:event_btExcluirActionPerformed

    private void btEditarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        editarNFe();
    }//GEN-LAST:event_btEditarActionPerformed

    /**
     * Runs the less-or-equal date query with the picked day's last second, 23:59:59.
     */
    private void btFiltrarPorDataDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorDataDownActionPerformed
        setarDados(findAllByDataCadastroMenorIgual());

    }//GEN-LAST:event_btFiltrarPorDataDownActionPerformed

    /**
     * Queries the service status for NF-e documents; the NFC-e button below passes
     * DocumentoEnum.NFCE to the same call.
     */
    private void btStatusNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btStatusNFeActionPerformed
        NFeStatusSefaz.consultar(DocumentoEnum.NFE);
    }//GEN-LAST:event_btStatusNFeActionPerformed

    private void btStatusNFCeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btStatusNFCeActionPerformed
        NFeStatusSefaz.consultar(DocumentoEnum.NFCE);
    }//GEN-LAST:event_btStatusNFCeActionPerformed

    private void btCopiarChaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCopiarChaveActionPerformed
        copiarChaveNFe();
    }//GEN-LAST:event_btCopiarChaveActionPerformed

    private void btNovaNFCeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovaNFCeActionPerformed
        novaNFCe();
    }//GEN-LAST:event_btNovaNFCeActionPerformed

    /**
     * Shows only documents flagged as originating from a product receipt; there is no button that
     * passes false.
     */
    private void btFiltroNFeRecebimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroNFeRecebimentoActionPerformed
        setarDados(findAllByIsOrigemRecebimento(true));
    }//GEN-LAST:event_btFiltroNFeRecebimentoActionPerformed

    private void btExportarXmlActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExportarXmlActionPerformed
        exportarXML(this);
    }//GEN-LAST:event_btExportarXmlActionPerformed

    /**
     * The title-bar close button; it shares fechar with the Esc key.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        fechar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void btInutilizarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btInutilizarActionPerformed
        inutilizarDFe();
    }//GEN-LAST:event_btInutilizarActionPerformed

    /**
     * Clearing the selection is what makes the transmit and inutilize buttons act on batches of
     * pending contingency rows instead of one document, since setarDados always reselects row 0
     * after a non-empty load.
     */
    private void btLimparSelecaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLimparSelecaoActionPerformed
        tbRegistros.clearSelection();
    }//GEN-LAST:event_btLimparSelecaoActionPerformed

    private void btFaturarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFaturarActionPerformed
    }//GEN-LAST:event_btFaturarActionPerformed

    private void btImprimirFaturasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirFaturasActionPerformed
    }//GEN-LAST:event_btImprimirFaturasActionPerformed

    /**
     * Popup-menu entry; the state change itself happens in processarNFeParaPendente.
     */
    private void menuItemMarcarComoPendenteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemMarcarComoPendenteActionPerformed
        processarNFeParaPendente();
    }//GEN-LAST:event_menuItemMarcarComoPendenteActionPerformed

    /**
     * Despite the field name, this button opens the public NF-e portal's key query page for the
     * selected document rather than copying its key.
     */
    private void btCopiarChave1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCopiarChave1ActionPerformed
        consultarNaSefazURL();
    }//GEN-LAST:event_btCopiarChave1ActionPerformed

    /**
     * Hands the current singleton to ACBrLibNFeDANFCe, which does the XML printing itself.
     */
    private void btImprimirXMLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirXMLActionPerformed
        ACBrLibNFeDANFCe.imprimir(FormEmissorDeNFe.getInstancia());
    }//GEN-LAST:event_btImprimirXMLActionPerformed

    /**
     * Narrows the rows already in the table by state, unlike the standard-card state filter, which
     * queries the repository.
     */
    private void btFiltrarPorEstadoNF1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorEstadoNF1ActionPerformed
        setarDados(findAllByEstadoNFeFiltrados());
    }//GEN-LAST:event_btFiltrarPorEstadoNF1ActionPerformed

    private void btFiltroDataRetornarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroDataRetornarActionPerformed
        showCardFiltro("cardFiltroPadrao");
    }//GEN-LAST:event_btFiltroDataRetornarActionPerformed

    /**
     * Both date-card buttons run the same start-to-end range query, so the user may confirm from
     * either date field.
     */
    private void btFiltroPorDataDeCriacaoEndActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroPorDataDeCriacaoEndActionPerformed
        setarDados(findAllByDataCadastroStartEnd());
    }//GEN-LAST:event_btFiltroPorDataDeCriacaoEndActionPerformed

    private void btFiltrosDataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrosDataActionPerformed
        showCardFiltro("cardFiltroData");
    }//GEN-LAST:event_btFiltrosDataActionPerformed

    private void btFiltroPorDataDeCriacaoStartActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroPorDataDeCriacaoStartActionPerformed
        setarDados(findAllByDataCadastroStartEnd());
    }//GEN-LAST:event_btFiltroPorDataDeCriacaoStartActionPerformed

    private void txtFiltroNumeroDocumentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroNumeroDocumentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados(findAllByNumeroNFe());
        }
    }//GEN-LAST:event_txtFiltroNumeroDocumentoKeyPressed

    private void btFiltrarPorNumeroDocumentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorNumeroDocumentoActionPerformed
        setarDados(findAllByNumeroNFe());
    }//GEN-LAST:event_btFiltrarPorNumeroDocumentoActionPerformed

    private void btInformacoesProblemasEnvioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btInformacoesProblemasEnvioActionPerformed
        exibirInformacoesDeProcessoEmServico();
    }//GEN-LAST:event_btInformacoesProblemasEnvioActionPerformed

    private void btClonarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btClonarActionPerformed
        realizarCloneDeNFe();
    }//GEN-LAST:event_btClonarActionPerformed

    /**
     * The inutilized-documents window is its own singleton; it is kept in janela only so fechar
     * can drop the reference.
     */
    private void btNFCeInutilizadasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNFCeInutilizadasActionPerformed
        janela = FormNFCeInutilizadas.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btNFCeInutilizadasActionPerformed

    private void txtFiltroNumeroDaVendaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroNumeroDaVendaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados(findAllByNumeroVendaNFe());
        }
    }//GEN-LAST:event_txtFiltroNumeroDaVendaKeyPressed

    private void btFiltrarPorNumeroDaVendaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorNumeroDaVendaActionPerformed
        setarDados(findAllByNumeroVendaNFe());
    }//GEN-LAST:event_btFiltrarPorNumeroDaVendaActionPerformed

    private void menuItemStatusSmartXMLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemStatusSmartXMLActionPerformed
        statusNfeSmartXml();
    }//GEN-LAST:event_menuItemStatusSmartXMLActionPerformed

    /**
     * The export form gets this dialog's repository so it reads from the same source as the table.
     */
    private void btExportarPorDataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExportarPorDataActionPerformed
        janela = FormNFeExportarXMLs.getInstancia(repository);
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btExportarPorDataActionPerformed

    /**
     * The confirmation form returns a report type: 1 opens the list of issued documents, and any
     * other value opens the list of items of issued documents.
     */
    private void btRelatorioNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRelatorioNFeActionPerformed
        int tipo = FormConfirmaTipoRelatorioNFe.getInstancia(FormEmissorDeNFe.getInstancia(), true);
        janela = tipo == 1 ? FormListaDeNFeEmitidas.getInstancia() : FormListaDeItensComNFeEmitidas.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btRelatorioNFeActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Manipulação de dados">
    private List<NFe> listar() {
        // Starts from an empty list so a repository failure, recorded by ErroERPUtil, still yields
        // an empty table rather than an exception in the caller; every find method below follows
        // this pattern.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAll(100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByCNPJorCPF() {
        // The digits typed are upper-cased and trimmed, then matched against the recipient CNPJ,
        // the recipient CPF or the access key, capped at 100 rows; the final true flag is passed
        // through as given.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAllByDestCNPJOrDestCPFOrChave(txtFiltroNFeCpfCnpjDest.getText().toUpperCase().trim(), 100, true);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByDestNome() {
        // The upper-cased, trimmed name text is matched against the recipient name or the document
        // number, so typing a number in the name field also finds by number.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAllByDestxNomeOrNNFe(txtFiltroNFeNomeDest.getText().toUpperCase().trim(), 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByIsOrigemRecebimento(boolean origem) {
        // Cap of 100 rows; the flag decides whether receipt-originated documents or the others are
        // returned.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAllByIsOrigemRecebimento(100, origem);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllBytpNF() {
        // Maps the combo position to the tpNF code: index 0 ("1-SAÍDA") sends 1 and index 1
        // ("0-ENTRADA") sends 0, so choosing "0-ENTRADA" queries with 0.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAllBytpNF((txtFiltroNFetpNF.getSelectedIndex() == 0 ? 1 : 0), 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByEstadoNFe() {
        // The selected item is cast to EstadoNFe, which holds because the constructor fills this
        // combo only with EstadoNFe values.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAllByEstadoNFe((EstadoNFe) txtFiltroNFeEstadoNF.getSelectedItem(), 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByNumeroNFe() {
        // The document-number text is converted to an int by CampoUtil before querying; a
        // conversion failure is caught and recorded like a repository failure.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAllByNumeroNFe(CampoUtil.converteInt(txtFiltroNumeroDocumento), 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByNumeroVendaNFe() {
        // The sale number is read as a long, so values beyond the int range still query correctly.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAllByNumeroVendaNFe(CampoUtil.converteLong(txtFiltroNumeroDaVenda), 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByDataCadastroStartEnd() {
        // The range query allows up to 5000 rows, far above the 100 of the other filters, because
        // it is meant to cover a whole period; the picker supplies the start as the beginning of
        // its day and the end as the end of its day.
        List<NFe> list = new LinkedList<>();
        try {
            list = repository.findAllByDataCadastroStartEnd(txtFiltroDataCriacaoInicio.getDataLocalDateTimeSart(), txtFiltroDataCriacaoFim.getDataLocalDateTimeEnd(), 5000);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByDataCadastro() {
        // Builds the lower bound from the picked day at midnight; if the picker yields no date,
        // the exception is caught and recorded and the table ends up empty.
        List<NFe> list = new LinkedList<>();
        try {
            LocalDate data = txtFiltroNFeDtEmissaoNF.getDate();
            LocalDateTime filtro = LocalDateTime.now();
            // withYear and withMonth may clamp the day of month for a short month, but the
            // following withDayOfMonth sets the picked day, so the chain always ends on the picked
            // date whatever today's date is.
            filtro = filtro.withYear(data.getYear()).withMonth(data.getMonthValue()).
                    withDayOfMonth(data.getDayOfMonth()).withHour(0).withMinute(0).withSecond(0);
            list = repository.findAllByDataCadastro(filtro, 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private List<NFe> findAllByDataCadastroMenorIgual() {
        // Mirror of findAllByDataCadastro with an upper bound at 23:59:59 of the picked day, so
        // documents created during that whole day are included.
        List<NFe> list = new LinkedList<>();
        try {
            LocalDate data = txtFiltroNFeDtEmissaoNF.getDate();
            LocalDateTime filtro = LocalDateTime.now();
            filtro = filtro.withYear(data.getYear()).withMonth(data.getMonthValue()).
                    withDayOfMonth(data.getDayOfMonth()).withHour(23).withMinute(59).withSecond(59);
            list = repository.findAllByDataCadastroMenorIgual(filtro, 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    //</editor-fold>

    public void fechamentoTelaDetalhes() {
        // Public so other forms can refresh this list; it reruns the entry/exit type filter with
        // the type currently chosen in the combo.
        setarDados(findAllBytpNF());
    }

    /**
     * Replaces the rows, then selects row 0 if there is one, so the row actions work on the first record without a
     * click. The title gets the count, for example "Registros filtrados 37"; for an empty list the
     * number is left out.
     */
    public void setarDados(List<NFe> registros) {
        tableModel.setData(registros);
        // Focus moves to the table so the arrow keys move through the new rows immediately.
        tbRegistros.requestFocus();
        // The selection is emptied before row 0 is chosen, so no index carried over from the
        // previous list survives the reload.
        tbRegistros.getSelectionModel().clearSelection();
        if (!tableModel.isEmpty()) {
            tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        }
        txtTituloNFe.setText("Registros filtrados " + (tableModel.isEmpty() ? "" : tableModel.getData().size()));
    }

    /**
     * Exposes the table so other forms can read the selection or rows of this screen.
     */
    public JTable getTbNFes() {
        return tbRegistros;
    }

    /**
     * Replaces only the field; the table already placed in the scroll pane keeps being shown,
     * while later selection reads here go to the new one.
     */
    public void setTbNFes(JTable notas) {
        this.tbRegistros = notas;
    }

    /**
     * Clearing the static field before dispose makes the next getInstancia build a new dialog
     * instead of returning a disposed one.
     */
    public void fechar() {
        janela = null;
        formulario = null;
        dispose();
    }

    /**
     * Nothing opens when the confirmation is declined; otherwise the detail form is prepared with
     * start() before being opened as modal through ChamarDialog.
     */
    private void novaNFe() {
        if (MensagemUtil.confirmacao("Criar uma nova nota fiscal ?")) {
            janela = FormDetalharNFe.getInstancia(repository);
            FormDetalharNFe.getInstancia(repository).start();
            ChamarDialog.chamar(janela, true);
        }
    }

    private void novaNFCe() {
        if (MensagemUtil.confirmacao("Criar um novo cupom fiscal ?")) {
            janela = FormDetalharNFCe.getInstancia();
            FormDetalharNFCe.getInstancia().start();
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * The confirmation comes before the selection check, so the user confirms even when no row is
     * selected.
     */
    private void editarNFe() {
        if (MensagemUtil.confirmacao("Editar nota fiscal ?")) {
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                NFe nfe = tableModel.getValue(vwSelected);
                // Model 55 opens the NF-e detail form with this repository; any other model is
                // taken as NFC-e and opens the NFC-e form, each prefilled with the selected
                // document.
                if (nfe.getCabecalho().getMod().intValue() == 55) {
                    janela = FormDetalharNFe.getInstancia(repository);
                    FormDetalharNFe.getInstancia(repository).popularComNFe(nfe);
                } else {
                    janela = FormDetalharNFCe.getInstancia();
                    FormDetalharNFCe.getInstancia().popularComNFe(nfe);
                }
                ChamarDialog.chamar(janela, true);
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione um registro para remover.");
            }
        }
    }

    /**
     * Three gates run in this order: the master password, a selected row, and a confirmation;
     * failing any of them leaves the table and the database untouched.
     */
    private void excluirRegistro() {
        if (MensagemUtil.senhaMestre()) {
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                if (MensagemUtil.confirmacao("Remover o registro ?")) {
                    NFe nfe = tableModel.getValue(vwSelected);
                    // Both branches call processarExcluirNFe, so the state of the document does
                    // not change what happens.
                    if (!nfe.getEstado().equals(EstadoNFe.AUTORIZADA) && !nfe.getEstado().equals(EstadoNFe.CANCELADA)) {
                        processarExcluirNFe(nfe);
                    } else {
                        processarExcluirNFe(nfe);
                    }
                }
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione um registro para remover.");
            }
        }
    }

    /**
     * The row leaves the table model before repository.excluir runs; if the delete throws, the
     * exception propagates, the success notice is skipped and the row stays out of view until the
     * next reload.
     */
    public void processarExcluirNFe(NFe nfe) {
        tableModel.remove(nfe);
        repository.excluir(nfe);
        tableModel.fireTableDataChanged();
        NotifyManager.sucesso(getInstancia(), "Objeto removido com sucesso..");
    }

    /**
     * Writes the document's XML file through CriarXMLNfeProc, naming it by the digits of the
     * access key; receipt-originated documents are refused because this system did not produce
     * their XML.
     */
    private void criarXMLNfe() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            try {
                NFe nfe = tableModel.getValue(vwSelected);
                if (nfe.getInfoInterna().getOrigemRecebimento()) {
                    NotifyManager.aviso(getInstancia(), "NF-e de recebimento de produto não pode ser recriado o XML!");
                } else {
                    // Pending and refused documents use the stored pending XML; every other state
                    // uses the authorized XML.
                    if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
                        CriarXMLNfeProc.criar(extractNumbers(nfe.getCabecalho().getChave()), nfe.getXml().getXml_pendente());
                        NotifyManager.sucesso(getInstancia(), "Criado xml da nota fiscal pendente..");
                    } else {
                        CriarXMLNfeProc.criar(extractNumbers(nfe.getCabecalho().getChave()), nfe.getXml().getXmlAutorizado());
                        NotifyManager.sucesso(getInstancia(), "Criado xml da nota fiscal..");
                    }
                }
            } catch (Exception ex) {
                NotifyManager.aviso(ex.getMessage());
                ex.printStackTrace();
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione um registro para remover.");
        }
    }

//<editor-fold defaultstate="collapsed" desc="Envio de nota">
    private void transmitirNFe() {
        // Sends the selected document, or consults it instead when its state is PROCESSAMENTO,
        // since a document already being processed should be queried rather than sent again.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            NFe nfe = tableModel.getValue(vwSelected);
            FormRotina rotina = FormRotina.getInstancia();
            // The consult path runs processarConsultaDaNFe, which has its own worker and closes
            // the progress form when done.
            if (EstadoNFe.PROCESSAMENTO.equals(nfe.getEstado())) {
                rotina.setarFrase("Consultando documento...");
                processarConsultaDaNFe(rotina, nfe);
            } else {
                // The send runs off the event thread so the progress form can stay visible during
                // the network round trip.
                SwingWorker worker = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() {
                        rotina.setarFrase("Transmitindo NF-e/NFC-e....");
                        // The transmit button stays disabled until done() runs, so a second click
                        // cannot start another send of the same document.
                        btTransmitirNFe.setEnabled(false);
                        try {
                            // Failures are caught here, so done() always runs normally; the catch
                            // closes the progress form and reports, and done() closes it once more
                            // and re-enables the button.
                            enviarNFe(nfe);
                        } catch (Exception ex) {
                            rotina.fechar();
                            NotifyManager.aviso(getInstancia(), ex.getMessage());
                            log.error("Erro na transmissao de uma nota pendente", ex);
                        }
                        return null;
                    }

                    @Override
                    protected void done() {
                        rotina.fechar();
                        btTransmitirNFe.setEnabled(true);
                    }
                };
                worker.execute();
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione um registro para remover.");
        }
    }

    /**
     * Shared by single and batch transmission: it checks the state, then the items, rebuilds the
     * key when the creation month is not the current one, and picks the NF-e or NFC-e transmitter
     * by model.
     */
    private void enviarNFe(NFe nfe) {
        // Only PENDENTE and RECUSADA can be sent; for example an AUTORIZADA row only produces the
        // warning and nothing is sent.
        if (!nfe.getEstado().equals(EstadoNFe.PENDENTE) && !nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
            NotifyManager.aviso(getInstancia(), "Registro só pode ser transmitido se estiver Pendente ou Recusado!");
        } else if (nfe.getDet().isEmpty()) {
            NotifyManager.aviso(getInstancia(), "Registro está sem itens, não pode ser transmitido!");
        } else {
            // Must come before transmission, because it may change the key, the dates and the
            // contingency XML that the transmitters then send.
            recriaChaveDaNFeParaReenvio(nfe);
            // Model 55 goes to TransmitirNFe with the document's stock-movement flag; any other
            // model goes to the NFC-e transmitter with this dialog as parent.
            if (nfe.getCabecalho().getMod().intValue() == 55) {
                TransmitirNFe.transmitir(nfe.getMovimentarEstoque(), nfe);
            } else {
                TransmitirNFCe.transmitir(getInstancia(), false, nfe, false);
            }
            // Repaints the rows so any state change the transmitter made on the row's NFe object
            // shows at once.
            tableModel.fireTableDataChanged();
        }
    }
//</editor-fold>

    private void cancelarNFe() {
        // Cancellation requires a selected row, a confirmation, a document not from product
        // receipt and the AUTORIZADA state, checked in that order.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.confirmacao("Confirma que deseja cancelar a nota fiscal selecionada ?")) {
                NFe nfe = tableModel.getValue(vwSelected);
                if (nfe.getInfoInterna().getOrigemRecebimento()) {
                    NotifyManager.aviso(getInstancia(), "NF-e de recebimento de produto não pode ser cancelada!");
                } else {
                    if (nfe.getEstado().equals(EstadoNFe.AUTORIZADA)) {
                        // Only authorized documents reach the worker; the call to
                        // NFeCancelar.cancelar runs in the background with the progress form
                        // passed in.
                        SwingWorker workerCancelamento = new SwingWorker<Void, Void>() {

                            // Obtained when the worker is built and reassigned at the start of
                            // doInBackground; done() closes whichever instance the field then
                            // holds.
                            FormRotina rotina = FormRotina.getInstancia();

                            @Override
                            protected Void doInBackground() {
                                rotina = FormRotina.getInstancia();
                                NFeCancelar.cancelar(nfe, rotina);
                                return null;
                            }

                            @Override
                            protected void done() {
                                try {
                                    get();
                                    rotina.fechar();
                                    tableModel.fireTableDataChanged();
                                } catch (Exception e) {
                                    rotina.fechar();
                                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                                    erroERPUtil.gravar(e);
                                }
                            }
                        };
                        workerCancelamento.execute();
                    } else {
                        tableModel.fireTableDataChanged();
                        NotifyManager.aviso(getInstancia(), "Só é possível cancelar NF-e Autorizada!");
                    }
                }
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione uma NF-e para cancelar!");
        }
    }

    /**
     * Asks before consulting and sets the progress text before the worker starts; the consult
     * itself runs in processarConsultaDaNFe.
     */
    private void consultarNFe() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.confirmacao("Consultar Nota Fiscal ?")) {
                FormRotina rotina = FormRotina.getInstancia();
                rotina.setarFrase("Consultando documento...");
                NFe nfe = tableModel.getValue(vwSelected);
                processarConsultaDaNFe(rotina, nfe);
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione uma NFC-e para cancelar!");
        }
    }

    /**
     * Shared by the Consultar button and by transmitirNFe for documents in PROCESSAMENTO; the
     * caller has already set the progress text.
     */
    private void processarConsultaDaNFe(FormRotina rotina, NFe nfe) {
        SwingWorker workerConsultar = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                // Receipt-originated documents are never consulted; the worker then just returns
                // and done() refreshes the table.
                if (nfe.getInfoInterna().getOrigemRecebimento()) {
                    NotifyManager.aviso(getInstancia(), "NF-e de recebimento de produto não pode ser consultada!");
                } else {
                    NFCeConsultar.consultar(rotina, nfe);
                }
                return null;
            }

            @Override
            protected void done() {
                // The finally closes the progress form whether the consult succeeded or failed,
                // and a failure surfaced by get() is recorded before the form closes.
                try {
                    get();
                    tableModel.fireTableDataChanged();
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                } finally {
                    rotina.fechar();
                }
            }
        };
        workerConsultar.execute();
    }

    /**
     * The selected row is read inside the worker, so if the selection changes between the click
     * and the worker start, the document read then is the one printed.
     */
    private void visualizarImpressaoNFe() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    int vwSelected = tbRegistros.getSelectedRow();
                    if (vwSelected > -1) {
                        NFe nfe = tableModel.getValue(vwSelected);
                        if (nfe.getDet().isEmpty()) {
                            NotifyManager.aviso(getInstancia(), "Registro está sem itens, não pode ser visualizada sua impressão!");
                        } else {
                            // NF-e (model 55) and NFC-e print differently: NF-e uses the DANF-e
                            // viewers or the ACBr POS printer, NFC-e goes through the cupom path
                            // below.
                            if (nfe.getCabecalho().getMod().intValue() == 55) {
                                // Pending and refused NF-e get the warning but then still go on to
                                // print a preview built from the pending XML.
                                if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
                                    NotifyManager.aviso(getInstancia(), "Nota está pendente/recusada, não é possível visualizar sua impressão!");
                                    // recupera o xml caso não exista
                                    String xml = nfe.getXml().getXml_pendente();
                                    if (StringUtils.isBlank(xml)) {
                                        // Inside the model 55 branch the test here always picks
                                        // CriarObjetoNFe; a null result aborts with a
                                        // NegocioException that the outer catch turns into a
                                        // warning.
                                        TEnviNFe enviNFe = nfe.getCabecalho().getMod().intValue() == 55 ? CriarObjetoNFe.criar(nfe) : CriarObjetoNFCe.criar(nfe);
                                        if (enviNFe != null) {
                                            xml = XmlNfeUtil.objectToXml(enviNFe);
                                        } else {
                                            throw new NegocioException("XML informado para impressão da NFe está vazio!");
                                        }
                                        // The rebuilt XML is stored as both pending and
                                        // contingency XML on the in-memory NFe, so later prints of
                                        // the same row find it.
                                        nfe.getXml().setXml_pendente(xml);
                                        nfe.getXml().setXmlContingencia(xml);
                                    }
                                    // imprime por acbr lib ou via padrão
                                    if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                        ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                    } else {
                                        VisualizarPreviaNFe.visualizar(nfe);
                                    }
                                } else {
                                    if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                        ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                    } else {
                                        VisualizarImpressaoNFe.visualizar(nfe);
                                    }
                                }
                            } else {
                                // com impressão por acbr lib habilitada, permite imprimir o cupom direto
                                if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                    // With ACBr printing on, direct printing also needs the
                                    // system's cupom-printing parameter and a "yes" to the prompt;
                                    // otherwise the normal DANFC-e preview is used.
                                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom() && MensagemUtil.confirmacao("Imprimir direto ?")) {
                                        ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                    } else {
                                        processarVisualizacaoDoDANFCe(nfe);
                                    }
                                } else {
                                    processarVisualizacaoDoDANFCe(nfe);
                                }
                            }
                        }
                    } else {
                        NotifyManager.aviso(getInstancia(), "Selecione uma NFe para imprimir");
                    }
                } catch (Exception ex) {
                    log.error("Erro ao tentar visualizar impressão da NFe", ex);
                    NotifyManager.aviso(getInstancia(), ex.getMessage());
                }
                return null;
            }

            // Picks which stored XML to show: authorized or cancelled documents use the authorized
            // XML with the cancelled flag; pending ones, and refused ones issued in contingency,
            // use the contingency XML.
            private void processarVisualizacaoDoDANFCe(NFe nfe) {
                if (nfe.getEstado().equals(EstadoNFe.AUTORIZADA) || nfe.getEstado().equals(EstadoNFe.CANCELADA)) {
                    VisualizarImpressaoNFCe.visualizar(nfe.getNomeVendedor(), nfe.getXml().getXmlAutorizado(), nfe.getInfoInterna().getCancelada(), false, nfe.getIdentificadorVenda());

                } else {
                    // For example a RECUSADA NFC-e issued in contingency still previews from its
                    // contingency XML, while one refused outside contingency falls through to the
                    // warning below.
                    if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || (nfe.getEstado().equals(EstadoNFe.RECUSADA) && nfe.getInfoInterna().getEmitidaEmContingencia())) {
                        // Both the XML holder and its contingency text must be present; otherwise
                        // the user is told the contingency XML was not found and nothing is shown.
                        if (nfe.getXml() != null && nfe.getXml().getXmlContingencia() != null) {
                            VisualizarImpressaoNFCe.visualizar(nfe.getNomeVendedor(), nfe.getXml().getXmlContingencia(), false, nfe.getInfoInterna().getEmitidaEmContingencia(), nfe.getIdentificadorVenda());
                        } else {
                            NotifyManager.aviso(getInstancia(), "Não foi localizado o xml de contingência da NFC-e");
                        }
                    } else {
                        // Only a RECUSADA document not issued in contingency reaches this check as
                        // true, since every PENDENTE one was handled above; other states get a
                        // message naming the state.
                        if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
                            NotifyManager.aviso(getInstancia(), "Cupom está pendente/recusada, não é possível visualizar sua impressão!");
                        } else {
                            NotifyManager.aviso(getInstancia(), "NFC-e não pode ser impressa, estado : " + nfe.getEstado());
                        }
                    }
                }
            }
        };
        worker.execute();
    }

    /**
     * Correction letters are only for authorized documents that did not come from a product
     * receipt; the checks run after the confirmation.
     */
    private void corrigirNFe() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.confirmacao("Confirma que deseja corrigir a nota fiscal selecionada ?")) {
                NFe nfe = tableModel.getValue(vwSelected);
                if (nfe.getInfoInterna().getOrigemRecebimento()) {
                    NotifyManager.aviso(getInstancia(), "NF-e de recebimento de produto não pode ser corrigida!");
                } else {
                    if (nfe.getEstado().equals(EstadoNFe.AUTORIZADA)) {
                        // When a letter already exists: if geradoTodasCCe reports the limit
                        // reached, the user is told and the letter printing opens; otherwise the
                        // user chooses between a new letter and printing the existing ones.
                        if (nfe.getInfoInterna().getGeradaCartaCorrecao()) {
                            if (nfe.geradoTodasCCe()) {
                                NotifyManager.aviso(getInstancia(), "Já foram geradas 3 Cartas de Correção para essa nota, não é possível mais correções!");
                                impresssaoDeCCe(nfe);
                            } else {
                                if (MensagemUtil.confirmacao("Já existe uma correção para essa Nota, deseja fazer outra ?")) {
                                    criarNovaCCe();
                                } else {
                                    impresssaoDeCCe(nfe);
                                }
                            }
                        } else {
                            criarNovaCCe();
                        }
                    } else {
                        tableModel.fireTableDataChanged();
                        NotifyManager.aviso(getInstancia(), "Só é possível corrigir NF-e Autorizada!");
                    }
                }
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione uma NF-e para cancelar!");
        }
    }

    /**
     * Passes this dialog to FormNFeCCe through informarTela before opening it as modal, so that
     * form has this screen available for the cceJustificativa callback.
     */
    public void criarNovaCCe() {
        janela = FormNFeCCe.getInstancia();
        FormNFeCCe.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Loads the document into the letter-printing form before opening it as modal.
     */
    public void impresssaoDeCCe(NFe nfe) {
        janela = FormImprimirCCeNFe.getInstancia();
        FormImprimirCCeNFe.getInstancia().popularCCe(nfe);
        ChamarDialog.chamar(janela, true);
    }

    @Override
    public void cceJustificativa(int evento, String justificativa) {
        int vwSelected = tbRegistros.getSelectedRow();
        NFe nfe = tableModel.getValue(vwSelected);
        SwingWorker workerCCe = new SwingWorker<Void, Void>() {

            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                rotina = FormRotina.getInstancia();
                NFeCartaDeCorrecao.corrigir(nfe, evento, justificativa, rotina);
                return null;
            }

            @Override
            protected void done() {
                try {
                    get();
                    rotina.fechar();
                    tableModel.fireTableDataChanged();
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
            }
        };
        workerCCe.execute();
    }

    /**
     * Copies the key with every non-digit removed, so a stored prefix or separator never reaches
     * the clipboard; the selection object also acts as the clipboard owner.
     */
    private void copiarChaveNFe() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            NFe nfe = tableModel.getValue(vwSelected);
            Clipboard board = Toolkit.getDefaultToolkit().getSystemClipboard();
            StringSelection selection = new StringSelection(extractNumbers(nfe.getCabecalho().getChave()));
            board.setContents(selection, selection);
            NotifyManager.sucesso(getInstancia(), "Chave da nota fiscal copiada com sucesso....");
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione uma NF-e para copiar sua chave!");
        }
    }

    /**
     * Opens the public NF-e portal's key-query page in the default viewer through
     * AbrirArquivoWindows.
     */
    private void consultarNaSefazURL() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            NFe nfe = tableModel.getValue(vwSelected);
            // A null key becomes an empty string; upper-casing and then removing "NFE" strips a
            // stored prefix, for example "nfe123" becomes "NFE123" and then "123".
            AbrirArquivoWindows.visualizar("https://www.nfe.fazenda.gov.br/portal/consultaRecaptcha.aspx?nfe="
                    + Optional.ofNullable(nfe.getCabecalho().getChave()).orElse("").toUpperCase().replace("NFE", ""));
            NotifyManager.sucesso(getInstancia(), "Consulta via URL ascionada....");
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione uma NF-e para consulta via URL!");
        }
    }

    /**
     * Splits on every non-digit and joins the pieces, keeping only digits: "NFe12-34" splits into
     * "", "", "", "12", "34" and joins to "1234".
     */
    private static String extractNumbers(String input) {
        return Pattern.compile("\\D")
                .splitAsStream(input)
                .collect(Collectors.joining());
    }

    /**
     * The window is passed on as the parent of the export dialogs; the row index is captured
     * before the worker starts and read again inside it.
     */
    private void exportarXML(Window window) {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.confirmacao("Exportar xml da NF-e/NFC-e ?")) {
                SwingWorker workerConsultar = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        NFe nfe = tableModel.getValue(vwSelected);
                        // Authorized documents export through the two-argument call and pending
                        // ones through the call with the extra true flag; every other state only
                        // gets a warning.
                        switch (nfe.getEstado()) {
                            case AUTORIZADA:
                                NFeExportarXML.exportar(window, nfe);
                                break;
                            case PENDENTE:
                                NFeExportarXML.exportar(window, nfe, true);
                                break;
                            default:
                                NotifyManager.aviso(getInstancia(), "Só é possível exportar XMl de NF-e autorizada ou pendente...");
                                break;
                        }
                        return null;
                    }

                    @Override
                    protected void done() {
                        try {
                            get();
                            tableModel.fireTableDataChanged();
                            NotifyManager.sucesso(getInstancia(), "Processo realizado...");
                        } catch (Exception e) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                        }
                    }
                };
                workerConsultar.execute();
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione uma NFC-e para exportar o xml!");
        }
    }

//<editor-fold defaultstate="collapsed" desc="Transmitir NFC-e pendentes">
    private void transmitirNFePendentes() {
        // Batch path used when no row is selected; it sends only rows already loaded in the table,
        // so documents outside the current filter are not considered.
        if (MensagemUtil.confirmacao("Enviar documentos pendentes ?")) {
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    txtTituloNFe.setIcon(new ImageIcon(getClass().getResource("/resources/icons/atualizando.gif")));
                    txtTituloNFe.setText("Transmitindo documento..");
                    btTransmitirNFe.setEnabled(false);
                    try {
                        // collect keeps the table order even on a parallel stream, so the batch is
                        // the first matching rows as listed.
                        List<NFe> registros = tableModel.getData().parallelStream().filter(NFe::contingenciaPendente).collect(Collectors.toList());
                        if (registros.isEmpty()) {
                            NotifyManager.aviso(getInstancia(), "Nenhum registro está pendente de transmissão em contingência!");
                        } else {
                            // limita a 50 documentos por execução
                            registros = registros.subList(0, Math.min(50, registros.size()));
                            // realiza envio em série
                            registros.stream().forEachOrdered((nfe) -> {
                                // Each document goes through enviarNFe one after another; for
                                // example with 73 pending rows only the first 50 are sent in this
                                // run and the other 23 wait for a later one.
                                enviarNFe(nfe);
                            });
                        }
                    } catch (Exception ex) {
                        // An exception here stops the remaining documents of the batch, restores
                        // the title and is both shown and recorded.
                        resetaInfoTxtTituloRegistros();
                        NotifyManager.aviso(getInstancia(), ex.getMessage());
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(ex);
                    }
                    return null;
                }

                // Always restores the title text, re-enables the transmit button and repaints,
                // whatever happened in the batch.
                @Override
                protected void done() {
                    resetaInfoTxtTituloRegistros();
                    btTransmitirNFe.setEnabled(true);
                    tableModel.fireTableDataChanged();
                }
            };
            worker.execute();
        }
    }
    //</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Inutilizar NFC-e pendentes">
    private void inutilizarNFeZeradas() {
        // Batch inutilization, reached from inutilizarDFe when no row is selected; like the
        // transmit batch it only looks at rows loaded in the table and takes at most 50.
        if (MensagemUtil.confirmacao("Inutilizar documentos pendentes ?")) {
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    txtTituloNFe.setIcon(new ImageIcon(getClass().getResource("/resources/icons/atualizando.gif")));
                    txtTituloNFe.setText("Inutilizando documento....");
                    btTransmitirNFe.setEnabled(false);
                    try {
                        List<NFe> registros = new ArrayList<>();
                        // A second prompt decides the scope: "yes" keeps only pending contingency
                        // rows without items, "no" takes every pending contingency row, items or
                        // not.
                        if (MensagemUtil.confirmacao("Somente documentos sem itens ?")) {
                            registros = tableModel.getData().parallelStream().filter(NFe::contingenciaPendente).filter((nfe) -> {
                                return !nfe.existeItens();
                            }).collect(Collectors.toList());
                        } else {
                            registros = tableModel.getData().parallelStream().filter(NFe::contingenciaPendente).collect(Collectors.toList());
                        }
                        if (registros.isEmpty()) {
                            NotifyManager.aviso(getInstancia(), "Nenhum registro está sem itens para poder ser inutilizado automáticamente!");
                        } else {
                            // limita a 50 documentos por execução
                            registros = registros.subList(0, Math.min(50, registros.size()));
                            // realiza a inutilização em série
                            registros.stream().forEachOrdered((nfe) -> {
                                // Each document has its own try, so one failed inutilization is
                                // reported and the loop carries on with the next.
                                try {
                                    NFeInutilizar.inutilizar(getInstancia(), nfe);
                                } catch (Exception ex1) {
                                    NotifyManager.aviso(getInstancia(), ex1.getMessage());
                                }
                            });
                        }
                    } catch (Exception ex) {
                        NotifyManager.aviso(getInstancia(), ex.getMessage());
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(ex);
                    } finally {
                        // The title is restored here and again in done(); done() also re-enables
                        // the transmit button that was disabled above.
                        resetaInfoTxtTituloRegistros();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    resetaInfoTxtTituloRegistros();
                    btTransmitirNFe.setEnabled(true);
                    tableModel.fireTableDataChanged();
                }
            };
            worker.execute();
        }
    }
    //</editor-fold>

    private void resetaInfoTxtTituloRegistros() {
        // Restores the plain title without the count that setarDados adds.
        txtTituloNFe.setIcon(null);
        txtTituloNFe.setText("Registros filtrados");
    }

    /**
     * True when a row is selected; used only by the transmit button to choose between the single
     * and batch paths.
     */
    private boolean nfeSelecionada() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return (!selecao.isSelectionEmpty());
    }

    /**
     * Despite its name this returns true when nothing is selected, so the callers below test
     * !isRegistroSelecionado() to require a row.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return (selecao.isSelectionEmpty());
    }

//<editor-fold defaultstate="collapsed" desc="Consulta dfe em contingencia">
    private void consultarDFeIsContingencia() {
        // Runs once when the window opens; the count comes from the repository, not from the
        // loaded rows, so it covers documents outside the first 100.
        SwingWorker workerDFeIsContingencia = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                // verifica documentos em contingencia pendentes para alertar antes da virada do mes
                Long numero = repository.notasEmContigenciaPendentes();
                // For example a count of 3 produces "Existem 3 documento(s) em contingência…"; a
                // count of 0 shows nothing.
                if (numero > 0) {
                    NotifyManager.aviso(getInstancia(), "Existem " + numero + " documento(s) em contingência, favor transmitir antes da virada do mês!");
                }
                return null;
            }
        };
        workerDFeIsContingencia.execute();
    }

    /**
     * With a row selected it inutilizes that document after confirmation; with none selected it
     * falls back to the batch in inutilizarNFeZeradas.
     */
    private void inutilizarDFe() {
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Inutilizar o documento ?")) {
                int vwSelected = tbRegistros.getSelectedRow();
                NFe nfe = tableModel.getValue(vwSelected);
                // somente permite inutilizar pendente
                if (nfe.getEstado().equals(EstadoNFe.PENDENTE)) {
                    // The background step disables the button and sets the spinner title; done()
                    // undoes both in its finally.
                    SwingWorker workerInutilizacao = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() throws Exception {
                            btInutilizar.setEnabled(false);
                            txtTituloNFe.setIcon(new ImageIcon(getClass().getResource("/resources/icons/atualizando.gif")));
                            txtTituloNFe.setText("Inutilizando documento..");
                            NFeInutilizar.inutilizar(getInstancia(), nfe);
                            return null;
                        }

                        @Override
                        protected void done() {
                            try {
                                // The table is repainted before get(), so rows refresh even when
                                // the inutilization failed; a cancelled worker only prints a
                                // console line, other failures are shown with their message.
                                tableModel.fireTableDataChanged();
                                get();
                            } catch (CancellationException ex) {
                                System.out.println("Inutilização cancelada!");
                            } catch (Exception ex) {
                                NotifyManager.aviso(getInstancia(), "Problemas na Inutilização " + ex.getMessage());
                            } finally {
                                resetaInfoTxtTituloRegistros();
                                btInutilizar.setEnabled(true);
                            }
                        }
                    };
                    workerInutilizacao.execute();
                } else {
                    NotifyManager.aviso(getInstancia(), "Só é possível inutilizar NFC-e Pendente!");
                    tableModel.fireTableDataChanged();
                }
            }
        } else {
            // Batch inutilization of pending contingency documents in the loaded rows.
            inutilizarNFeZeradas();
        }
    }
    //</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Regera chave de nota quando fora do mês da data de emissão">
    private boolean nfeDentroDoMes(NFe nfe) {
        // Compares year and month only, so any day of the current month counts as inside.
        Predicate<LocalDateTime> estaNoMesAtual = (data) -> {
            YearMonth mesAtual = YearMonth.now();
            YearMonth dataYearMonth = YearMonth.from(data.toLocalDate());
            return dataYearMonth.equals(mesAtual);
        };
        // Side effect: a missing emission date is filled with now even when this method returns
        // true, so the document always has dhEmi before transmission.
        if (nfe.getCabecalho().getDhEmi() == null) {
            nfe.getCabecalho().setDhEmi(LocalDateTime.now());
        }
        // The check uses the creation date, not dhEmi; a document created in a previous month
        // returns false even if dhEmi was just set to now.
        return estaNoMesAtual.test(nfe.getData_cadastro());
    }

    /**
     * The access key of the NF-e standard carries the year and month of emission, so a document
     * created in an earlier month gets new dates, a new key and check digit, and a rebuilt XML
     * before being sent again.
     */
    private void recriaChaveDaNFeParaReenvio(NFe nfe) {
        // somente regera chave se a nota for de outro mês e não tiver sido emitida em contingência
        if (!nfeDentroDoMes(nfe) && !nfe.getInfoInterna().getEmitidaEmContingencia()) {
            // On success the document is saved with the new key; on failure only a warning with
            // the document number is shown, and the send in enviarNFe goes ahead with whatever
            // state the document is in.
            try {
                NotifyManager.aviso(getInstancia(), "Nota com data divergênte, recriado chave..");
                nfe.getCabecalho().setDhEmi(LocalDateTime.now());
                nfe.getCabecalho().setDhSaiEnt(LocalDateTime.now());
                // Key inputs are the issuer CNPJ, series, number, model ("55" for model 55, "65"
                // for any other), emission type, numeric code and the new dhEmi.
                ChaveUtil chaveUtil = GerarChave.regerarChave(nfe.getEmit().getEmit_CNPJ(),
                        nfe.getCabecalho().getSerie(),
                        nfe.getCabecalho().getNNF(),
                        nfe.getCabecalho().getMod() == 55 ? "55" : "65",
                        String.valueOf(nfe.getCabecalho().getTpEmis()),
                        nfe.getCabecalho().getCNF(),
                        nfe.getCabecalho().getDhEmi()
                );
                nfe.getCabecalho().setChave(chaveUtil.getChaveNF());
                nfe.getCabecalho().setCDV(CampoUtil.converteInt(chaveUtil.getDigitoVerificador()));
                // The rebuilt XML is stored as the contingency XML; the model decides whether the
                // NF-e or NFC-e builder creates it.
                TEnviNFe enviNFe = nfe.getCabecalho().getMod().intValue() == 55 ? CriarObjetoNFe.criar(nfe) : CriarObjetoNFCe.criar(nfe);
                String xml = XmlNfeUtil.objectToXml(enviNFe);
                nfe.getXml().setXmlContingencia(xml);
                repository.salvar(nfe);
            } catch (Exception e) {
                NotifyManager.aviso(getInstancia(), "Aconteceu um probleminha ao recriar a chave do documento " + nfe.getCabecalho().getNNF());
            }
        }
    }
    //</editor-fold>

    private void processarNFeParaPendente() {
        // Needs a selected row and a confirmation; only PROCESSAMENTO can go back to PENDENTE,
        // which makes the document sendable again, since enviarNFe accepts only PENDENTE or
        // RECUSADA.
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Retornar documento para pendente ?")) {
                int vwSelected = tbRegistros.getSelectedRow();
                NFe nfe = tableModel.getValue(vwSelected);
                // somente documento em processamento pode voltar a pendente
                if (EstadoNFe.PROCESSAMENTO.equals(nfe.getEstado())) {
                    // The new state is saved right away and the row repainted, so the table and
                    // the database agree without a reload.
                    nfe.setEstado(EstadoNFe.PENDENTE);
                    repository.salvar(nfe);
                    tableModel.fireTableDataChanged();
                    NotifyManager.sucesso(getInstancia(), "Documento marcado como pendente com sucesso..");
                } else {
                    NotifyManager.aviso(getInstancia(), "Só é permitido retornar estado para pendente de documento em PROCESSAMENTO!");
                }
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione um registro");
        }
    }

    /**
     * After switching cards, focus goes to the first field of the shown card: the name filter with
     * its text selected, or the start-date picker for any other card name.
     */
    private void showCardFiltro(String card) {
        CardLayout cl = (CardLayout) panelFiltros.getLayout();
        cl.show(panelFiltros, card);
        if ("cardFiltroPadrao".equals(card)) {
            txtFiltroNFeNomeDest.grabFocus();
            txtFiltroNFeNomeDest.selectAll();
        } else {
            txtFiltroDataCriacaoInicio.grabFocus();
        }
    }

    /**
     * Filters the rows already in the table in memory; applying it again narrows further, for
     * example 100 rows with 12 AUTORIZADA show 12, and then choosing PENDENTE filters those 12
     * down to 0 until a query reloads.
     */
    private List<NFe> findAllByEstadoNFeFiltrados() {
        List<NFe> list = new LinkedList<>();
        try {
            EstadoNFe estadoFiltro = (EstadoNFe) txtFiltroEstadoNFeListadas.getSelectedItem();
            // A null combo item would throw on equals; that is caught and recorded, and the table
            // is then emptied by setarDados.
            list = tableModel.getData().stream().filter((nfe) -> (estadoFiltro.equals(nfe.getEstado()))).collect(Collectors.toList());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * With no row selected this method does nothing and shows no message.
     */
    private void exibirInformacoesDeProcessoEmServico() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            NFe nfe = tableModel.getValue(vwSelected);
            // somente documentos pendentes têm informações de problemas no serviço
            if (EstadoNFe.PENDENTE.equals(nfe.getEstado())) {
                if (nfe.isProblemas_inutilizar_no_servico() || nfe.isProblemas_enviar_nfe_contingencia_no_servico()) {
                    // The message is chosen by the contingency flag, not by which problem flag is
                    // set: contingency documents show the contingency-send error, all others the
                    // inutilization error.
                    if (nfe.getInfoInterna().getEmitidaEmContingencia()) {
                        NotifyManager.aviso(getInstancia(), nfe.getProblemas_enviar_nfe_contingencia_no_servico_erro());
                    } else {
                        NotifyManager.aviso(getInstancia(), nfe.getProblemas_inutilizar_no_servico_erro());
                    }
                } else {
                    NotifyManager.aviso(getInstancia(), "Documento sem informações de problemas no serviço de envio ou inutilização");
                }
            } else {
                NotifyManager.aviso(getInstancia(), "Documento não está pendente, esse processo só é permitido para documentos pendentes!");
            }
        }
    }

    /**
     * Cloning is offered only for model 55; any other model gets a warning and nothing opens.
     */
    private void realizarCloneDeNFe() {
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Clonar a nota fiscal selecionada ?")) {
                int vwSelected = tbRegistros.getSelectedRow();
                NFe nfe = tableModel.getValue(vwSelected);
                // The detail form receives the selected document through clonar and opens as modal
                // with the shared repository.
                if (nfe.getCabecalho().getMod().intValue() == 55) {
                    janela = FormDetalharNFe.getInstancia(repository);
                    FormDetalharNFe.getInstancia(repository).clonar(nfe);
                    ChamarDialog.chamar(janela, true);
                } else {
                    NotifyManager.aviso(getInstancia(), "Só é permitido realizar clone de NF-e, cupom fiscal não é permitido!");
                }
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione uma nota fiscal para ser clonada!");
        }
    }

    /**
     * The company's Smart XML setting is checked first, then the selection; a synced document
     * shows its stored return text, or a fixed placeholder when that text is blank.
     */
    private void statusNfeSmartXml() {
        if (FormPrincipal.EMPRESA.getConfigSmartXML().isAtivar_envio_xml_smart_xml()) {
            if (!isRegistroSelecionado()) {
                int vwSelected = tbRegistros.getSelectedRow();
                NFe nfe = tableModel.getValue(vwSelected);
                if (nfe.sincronizadoSmartXml()) {
                    NotifyManager.sucesso(getInstancia(), "Retorno : " + (StringUtils.isNotBlank(nfe.getSmart_xml_retorno()) ? nfe.getSmart_xml_retorno() : "Sem informação de retorno.."));
                } else {
                    NotifyManager.aviso(getInstancia(), "Documento ainda não foi sincronizado..!");
                }
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione uma nota fiscal para ter a informação!");
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Módulo não habilitado no sistema.'");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink btCancelarNFe;
    private BotaoLink btClonar;
    private BotaoLink btConsultarNFe;
    private BotaoLink btCopiarChave;
    private BotaoLink btCopiarChave1;
    private BotaoLink btCorrigirNFe;
    private BotaoLink btEditar;
    private BotaoLink btExcluir;
    private BotaoLink btExportarPorData;
    private BotaoLink btExportarXml;
    private BotaoLink btFaturar;
    private SJButtonFlat btFiltrarPorCPFCNPJDest;
    private SJButtonFlat btFiltrarPorDataDown;
    private SJButtonFlat btFiltrarPorDataUp;
    private SJButtonFlat btFiltrarPorEstadoNF;
    private SJButtonFlat btFiltrarPorEstadoNF1;
    private SJButtonFlat btFiltrarPorNomeDest;
    private SJButtonFlat btFiltrarPorNumeroDaVenda;
    private SJButtonFlat btFiltrarPorNumeroDocumento;
    private SJButtonFlat btFiltrarPorTipoNF;
    private BotaoLink btFiltroDataRetornar;
    private SJButtonFlat btFiltroNFeRecebimento;
    private BotaoLink btFiltroPorDataDeCriacaoEnd;
    private BotaoLink btFiltroPorDataDeCriacaoStart;
    private BotaoLink btFiltrosData;
    private BotaoLink btImprimirFaturas;
    private BotaoLink btImprimirNFe;
    private BotaoLink btImprimirXML;
    private BotaoLink btInformacoesProblemasEnvio;
    private BotaoLink btInutilizar;
    private BotaoLink btLimparSelecao;
    private BotaoLink btNFCeInutilizadas;
    private BotaoLink btNovaNFCe;
    private BotaoLink btNovaNFe;
    private BotaoLink btRecriarXMLNFe;
    private BotaoLink btRelatorioNFe;
    private BotaoLink btStatusNFCe;
    private BotaoLink btStatusNFe;
    private BotaoLink btTransmitirNFe;
    private JPanel centro;
    private JButton jButton1;
    private JLabel jLabel86;
    private JLabel jLabel87;
    private JLabel jLabel88;
    private JLabel jLabel89;
    private JLabel jLabel90;
    private JLabel jLabel94;
    private JLabel jLabel95;
    private JLabel jLabel96;
    private JLabel jLabel97;
    private JLabel jLabel98;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JMenuItem menuItemMarcarComoPendente;
    private JMenuItem menuItemStatusSmartXML;
    private JPopupMenu menuTabela;
    private JPanel panelButtonTab;
    private EPanelShadow panelCodigo52;
    private EPanelShadow panelCodigo53;
    private EPanelShadow panelCodigo54;
    private EPanelShadow panelCodigo55;
    private EPanelShadow panelCodigo56;
    private EPanelShadow panelCodigo60;
    private EPanelShadow panelCodigo61;
    private EPanelShadow panelCodigo62;
    private EPanelShadow panelCodigo63;
    private EPanelShadow panelCodigo64;
    private JPanel panelFiltroPadrao;
    private JPanel panelFiltroPorData;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltros;
    private JPanel panelMenu;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private JPanel panelTituloTab;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    /**
     * The single table every row action reads; its selection model is the only record of which
     * document is being worked on.
     */
    private JTable tbRegistros;
    private PanelRound titulo;
    private D2DatePicker txtFiltroDataCriacaoFim;
    private D2DatePicker txtFiltroDataCriacaoInicio;
    /**
     * Filled with EstadoNFe values in the constructor; used by the in-memory state filter on the
     * date card.
     */
    private JComboBox<EstadoNFe> txtFiltroEstadoNFeListadas;
    private ETextField txtFiltroNFeCpfCnpjDest;
    private D2DatePicker txtFiltroNFeDtEmissaoNF;
    /**
     * Filled with EstadoNFe values in the constructor; used by the repository state query on the
     * standard card.
     */
    private JComboBox<EstadoNFe> txtFiltroNFeEstadoNF;
    private ETextField txtFiltroNFeNomeDest;
    /**
     * Holds the two fixed type labels whose order findAllBytpNF turns into tpNF codes.
     */
    private JComboBox<String> txtFiltroNFetpNF;
    private ETextField txtFiltroNumeroDaVenda;
    private ETextField txtFiltroNumeroDocumento;
    public JLabel txtNomeDaEmpresa;
    private JLabel txtTituloNFe;
    // End of variables declaration//GEN-END:variables
}
