/*
 * Swing dialog that lists service orders (OrdemServico), filters them from a side panel and moves
 * them through their states: pending to in service, in service to finished, cancellation, and
 * invoicing through the pre-sale screen. Rows come from OrdemServicoRepository.filtrados. The
 * criteria come either from getFiltro, which reads the side-panel fields, or from the day view
 * built in listarOrdemServicosDoDia. Every load passes through totalizarLista, which refreshes the
 * four counter tiles and the footer total. Each state action re-reads the selected order by id,
 * checks its stored state, saves through the repository and reloads the day view. One static
 * instance is handed out by getInstancia and cleared whenever the dialog closes, and the user's
 * group permissions control both button enablement and several handlers.
 */
package com.galrinia.formulario.ordemservico;

import com.github.lgooddatepicker.components.DateTimePicker;
import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.helpers.ordemservico.ConverteOrdemServico4Venda;
import com.galrinia.helpers.ordemservico.OrdemServicoCriarArquivoImpressao;
import com.galrinia.helpers.ordemservico.OrdemServicoImprimir;
import com.galrinia.helpers.relatorio.EnviarRelatorioPorEmail;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.OrdemServicoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.BooleanComFraseCellRender;
import com.galrinia.util.cellrenderer.EstadoOrdemServicoCellRender;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererNormal;
import com.galrinia.util.cellrenderer.MoedaComSimboloCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import net.sf.jasperreports.engine.JasperPrint;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated JDialog whose whole visible frame is the embedded JInternalFrame. Obtain it through
 * getInstancia so the static reference stays in step with the window that is actually open.
 */
public class FormManutencaoOrdemServico extends JDialog {

    /**
     * Holds the last user passed to setarDadosAtendente; that method is the only place in this
     * class that writes it.
     */
    public Usuario atendenteOS;
    BigDecimal totalOrdemServicosCreditos = BigDecimal.ZERO;
    BigDecimal totalOrdemServicosAvista = BigDecimal.ZERO;
    /**
     * Replaced by a fresh object on every getFiltro call. listarOrdemServicosDoDia then edits that
     * same object, so after a day load this field holds the day-view criteria rather than the
     * side-panel ones.
     */
    OrdemServicoFiltro filtro;
    /**
     * The child dialog opened most recently: new order, detail, pre-sale, print choice or
     * attendant search. It is set to null together with the static instance whenever this dialog
     * closes.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is nulled by the Escape action, by
     * windowClosing and by windowClosed, so the next getInstancia call builds a new dialog and
     * runs a fresh day query.
     */
    private static FormManutencaoOrdemServico formOrdemServicosRealizadas;
    /**
     * Created in the constructor and created again on every listar call; the other methods use
     * whichever instance is current at the time.
     */
    private OrdemServicoRepository ordemServicoRepository;
    /**
     * Reads the OrdemServico class so the table model can resolve the property paths named in the
     * column spec below.
     */
    private AnnotationResolver resolver = new AnnotationResolver(OrdemServico.class);
    /**
     * Each entry is "property path:header", giving 11 columns in this order, indexed 0 to 10. The
     * constructor's width settings depend on that order, and each cell's renderer is chosen by the
     * class of its property, so a nested path such as cliente.nome shows as text.
     */
    final ObjectTableModel<OrdemServico> tableModel = new ObjectTableModel<>(resolver, "estado:#,faturado:FATURAMENTO,total:Total,numeroOS:Número,prisma:PRISMA,objeto.nome:Objeto,cliente.nome:CLIENTE,objeto.kilometragem:KM,motivo.nome:MOTIVO,dataEntrada:ENTRADA,dataSaida:SAÍDA");
    private JButton btAtender;
    private JButton btBuscar;
    private JButton btCancelar;
    private JButton btDetalhes;
    private JButton btEnviarPorEmail;
    private JButton btFaturar;
    private JButton btFinalizar;
    private JButton btImprimir;
    private JButton btNovo;
    private JButton btOsDoDia;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel24;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JLabel lbFinalizadas;
    private JLabel lbTotalAtendimento;
    private JLabel lbTotalCadastradas;
    private JLabel lbTotalListada;
    private JLabel lbTotalPendente;
    private JPanel listaDeOrdem;
    private JTable tbOs;
    private JCheckBox txtCancelada;
    public JTextField txtCliente;
    private JCheckBox txtFaturada;
    private DateTimePicker txtFiltroDataSaida;
    private JTextField txtFiltroDescricao;
    private UJComboBox txtFiltroEstado;
    private JTextField txtFiltroIdentificacao;
    private JTextField txtFiltroNumero;

    /**
     * The order matters: build the widgets, install renderers and the real model, set widths, bind
     * Escape and closing, fill the state combo, load the day view, then apply permissions.
     */
    public FormManutencaoOrdemServico() {

        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        filtro = new OrdemServicoFiltro();
        ordemServicoRepository = new OrdemServicoRepository();

        // With auto-resize off, the preferred widths below are kept exactly and the scroll pane
        // scrolls sideways instead of squeezing the 11 columns.
        tbOs.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererNormal();
        TableCellRenderer iconeRenderer = new EstadoOrdemServicoCellRender();
        TableCellRenderer booleanRenderer = new BooleanComFraseCellRender("FATURADA", "NÃO FATURADA");
        tbOs.setRowHeight(20);

        TableCellRenderer moedaRendererMedio = new MoedaComSimboloCellRenderMedia();

        // Renderers are registered by value class, so every column whose property is a
        // LocalDateTime, Boolean, BigDecimal or EstadoOrdemServico gets the matching look. Any
        // other type falls back to the Object renderer.
        tbOs.setDefaultRenderer(LocalDateTime.class, dataRenderer);
        tbOs.setDefaultRenderer(Boolean.class, booleanRenderer);
        tbOs.setDefaultRenderer(Long.class, renderer);
        tbOs.setDefaultRenderer(Object.class, renderer);
        tbOs.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        tbOs.setDefaultRenderer(EstadoOrdemServico.class, iconeRenderer);
        // Setting the model replaces the four-column placeholder from initComponents and rebuilds
        // the column model. The width calls must come after it, or they would address the
        // placeholder columns.
        tbOs.setModel(tableModel);

        // Indexes follow the tableModel spec: 0 state icon, 1 invoiced flag, 2 total, 3 number, 4
        // prism, 5 object, 6 client, 7 km, 8 reason, 9 entry, 10 exit.
        tbOs.getColumnModel().getColumn(0).setPreferredWidth(80);
        tbOs.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbOs.getColumnModel().getColumn(2).setPreferredWidth(125);
        tbOs.getColumnModel().getColumn(3).setPreferredWidth(70);
        tbOs.getColumnModel().getColumn(4).setPreferredWidth(70);
        tbOs.getColumnModel().getColumn(5).setPreferredWidth(200);
        tbOs.getColumnModel().getColumn(6).setPreferredWidth(250);
        tbOs.getColumnModel().getColumn(7).setPreferredWidth(150);
        tbOs.getColumnModel().getColumn(8).setPreferredWidth(150);
        tbOs.getColumnModel().getColumn(9).setPreferredWidth(150);
        tbOs.getColumnModel().getColumn(10).setPreferredWidth(150);
        // Single selection means getSelectedRow names exactly the one order that every action
        // below works on.
        tbOs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Escape closes the dialog the same way the window close box does: it clears the child
        // reference and the shared instance before disposing.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                janela = null;
                formOrdemServicosRealizadas = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever field inside the dialog has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Clears both references before disposing, so getInstancia will not return a disposed
        // dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formOrdemServicosRealizadas = null;
                dispose();
            }
        });

        // The state combo must be filled first, because exibirOSDoDia goes through getFiltro,
        // which reads the combo's selected item.
        listarEstados();
        exibirOSDoDia();

        // Buttons are enabled from the group's permission flags at construction time. Later
        // permission changes are not reflected until a new instance is built.
        btNovo.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoIncluir());
        btCancelar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoCancelar());
        btDetalhes.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoVisualizar());
        btEnviarPorEmail.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoEnviarPorEmail());
        btImprimir.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoImprimir());
        btFaturar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFaturar());
        // Without view permission the table itself is hidden, although the counters and footer are
        // still filled by the initial load.
        tbOs.setVisible(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoVisualizar());
    }

    /**
     * Lazily creates the single dialog. Because the constructor loads the day view, the first call
     * queries the repository.
     */
    public static FormManutencaoOrdemServico getInstancia() {
        if (formOrdemServicosRealizadas == null) {
            formOrdemServicosRealizadas = new FormManutencaoOrdemServico();
        }
        return formOrdemServicosRealizadas;
    }

    /**
     * Builds the widget tree: four counter tiles on top, the description field, the order table
     * below it, and the filter and action column on the right, all inside the internal frame.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel7 = new JPanel();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        lbTotalCadastradas = new JLabel();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        lbTotalAtendimento = new JLabel();
        jPanel5 = new JPanel();
        jLabel13 = new JLabel();
        lbTotalPendente = new JLabel();
        jPanel6 = new JPanel();
        jLabel24 = new JLabel();
        lbFinalizadas = new JLabel();
        listaDeOrdem = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbOs = new JTable();
        jPanel8 = new JPanel();
        btOsDoDia = new JButton();
        btBuscar = new JButton();
        jLabel3 = new JLabel();
        txtFiltroIdentificacao = new JTextField();
        jLabel17 = new JLabel();
        jPanel9 = new JPanel();
        txtFiltroEstado = new UJComboBox();
        txtFiltroNumero = new JTextField();
        jLabel14 = new JLabel();
        txtCliente = new JTextField();
        jLabel15 = new JLabel();
        txtFiltroDataSaida = new DateTimePicker();
        txtFaturada = new JCheckBox();
        txtCancelada = new JCheckBox();
        btNovo = new JButton();
        btDetalhes = new JButton();
        btAtender = new JButton();
        btFinalizar = new JButton();
        btFaturar = new JButton();
        btImprimir = new JButton();
        btEnviarPorEmail = new JButton();
        btCancelar = new JButton();
        txtFiltroDescricao = new JTextField();
        jPanel2 = new JPanel();
        lbTotalListada = new JLabel();

        // Dispose on close triggers windowClosed, whose handler clears the static instance.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PAINEL DE VENDAS REALIZADAS");
        // With no native decoration, the internal frame's title bar is the only title the user
        // sees.
        setUndecorated(true);
        // windowClosed also fires after the explicit dispose calls, including the one in
        // detalharOS, so the shared instance is reset on every close path.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jInternalFrame1.setTitle("Manutenção de Ordem de Serviço - O.S");
        jInternalFrame1.setVisible(true);

        jPanel7.setBackground(new Color(255, 255, 255));
        jPanel7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel7.setLayout(new AbsoluteLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // One row of four equal cells, holding the registered, in-service, pending and finished
        // counters in that order.
        jPanel1.setLayout(new GridLayout(1, 4));

        jPanel3.setBackground(new Color(204, 204, 255));
        jPanel3.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel1.setForeground(new Color(0, 0, 0));
        jLabel1.setText("CADASTRADAS");
        jPanel3.add(jLabel1, new AbsoluteConstraints(2, 0, 260, -1));

        lbTotalCadastradas.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        lbTotalCadastradas.setHorizontalAlignment(SwingConstants.RIGHT);
        lbTotalCadastradas.setText("0");
        jPanel3.add(lbTotalCadastradas, new AbsoluteConstraints(1, 6, 200, 50));

        jPanel1.add(jPanel3);

        jPanel4.setBackground(new Color(204, 255, 204));
        jPanel4.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel2.setForeground(new Color(0, 0, 0));
        jLabel2.setText("ATENDIMENTO");
        jPanel4.add(jLabel2, new AbsoluteConstraints(2, 0, 260, -1));

        lbTotalAtendimento.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        lbTotalAtendimento.setHorizontalAlignment(SwingConstants.RIGHT);
        lbTotalAtendimento.setText("0");
        jPanel4.add(lbTotalAtendimento, new AbsoluteConstraints(1, 6, 200, 50));

        jPanel1.add(jPanel4);

        jPanel5.setBackground(new Color(255, 255, 204));
        jPanel5.setLayout(new AbsoluteLayout());

        jLabel13.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel13.setForeground(new Color(0, 0, 0));
        jLabel13.setText("PENDENTES");
        jPanel5.add(jLabel13, new AbsoluteConstraints(2, 0, 260, -1));

        lbTotalPendente.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        lbTotalPendente.setHorizontalAlignment(SwingConstants.RIGHT);
        lbTotalPendente.setText("0");
        jPanel5.add(lbTotalPendente, new AbsoluteConstraints(1, 6, 200, 50));

        jPanel1.add(jPanel5);

        jPanel6.setBackground(new Color(0, 0, 0));
        jPanel6.setLayout(new AbsoluteLayout());

        jLabel24.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel24.setForeground(new Color(255, 255, 255));
        jLabel24.setText("FINALIZADAS");
        jPanel6.add(jLabel24, new AbsoluteConstraints(2, 0, 260, -1));

        lbFinalizadas.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        lbFinalizadas.setForeground(new Color(255, 255, 255));
        lbFinalizadas.setHorizontalAlignment(SwingConstants.RIGHT);
        lbFinalizadas.setText("0");
        jPanel6.add(lbFinalizadas, new AbsoluteConstraints(1, 6, 200, 50));

        jPanel1.add(jPanel6);

        // All children of jPanel7 are placed at fixed pixel positions, so resizing the dialog does
        // not reflow them.
        jPanel7.add(jPanel1, new AbsoluteConstraints(2, 2, 850, 62));

        listaDeOrdem.setBackground(new Color(255, 255, 255));
        listaDeOrdem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        listaDeOrdem.setLayout(new BorderLayout());

        jScrollPane2.setBackground(new Color(255, 255, 255));

        // Placeholder model only; the constructor swaps in tableModel right after initComponents
        // returns.
        tbOs.setModel(new DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Column dragging is disabled, which keeps the on-screen column order identical to the
        // tableModel spec.
        tbOs.getTableHeader().setReorderingAllowed(false);
        // A double-click opens the detail view, subject to the view permission check in
        // tbOsMouseClicked.
        tbOs.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbOsMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbOs);

        listaDeOrdem.add(jScrollPane2, BorderLayout.CENTER);

        jPanel7.add(listaDeOrdem, new AbsoluteConstraints(5, 88, 850, 460));

        jPanel8.setBackground(new Color(255, 255, 255));
        jPanel8.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The grid has 20 rows, and exactly 20 components are added below. Adding a widget without
        // raising the row count makes the grid add a second column.
        jPanel8.setLayout(new GridLayout(20, 1));

        btOsDoDia.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btOsDoDia.setText("Ordem de Serviço do dia");
        btOsDoDia.setHorizontalAlignment(SwingConstants.RIGHT);
        btOsDoDia.setHorizontalTextPosition(SwingConstants.LEFT);
        btOsDoDia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOsDoDiaActionPerformed(evt);
            }
        });
        jPanel8.add(btOsDoDia);

        btBuscar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/anexo.png"))); // NOI18N
        btBuscar.setText("Filtrar O.S");
        btBuscar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btBuscar.setHorizontalAlignment(SwingConstants.RIGHT);
        btBuscar.setHorizontalTextPosition(SwingConstants.LEFT);
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        jPanel8.add(btBuscar);

        jLabel3.setText("Identificação");
        jLabel3.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jPanel8.add(jLabel3);

        txtFiltroIdentificacao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroIdentificacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroIdentificacaoKeyPressed(evt);
            }
        });
        jPanel8.add(txtFiltroIdentificacao);

        jLabel17.setText("Estado                                  Número");
        jLabel17.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jPanel8.add(jLabel17);

        // Puts the state combo and the number field side by side under the single "Estado /
        // Número" label.
        jPanel9.setLayout(new GridLayout(1, 2));

        txtFiltroEstado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel9.add(txtFiltroEstado);

        txtFiltroNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroNumeroKeyPressed(evt);
            }
        });
        jPanel9.add(txtFiltroNumero);

        jPanel8.add(jPanel9);

        jLabel14.setText("Cliente");
        jLabel14.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jPanel8.add(jLabel14);

        txtCliente.setFont(new Font("Tahoma Mono", 0, 14)); // NOI18N
        txtCliente.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        jPanel8.add(txtCliente);

        jLabel15.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel15.setText("Data saída");
        jPanel8.add(jLabel15);

        jPanel8.add(txtFiltroDataSaida);

        txtFaturada.setBackground(new Color(255, 255, 255));
        txtFaturada.setFont(new Font("Tahoma", 1, 14));
        txtFaturada.setText("Ordem de Serviço Faturadas");
        jPanel8.add(txtFaturada);

        txtCancelada.setText("Ordem de Serviço Canceladas");
        txtCancelada.setBackground(new Color(255, 255, 255));
        txtCancelada.setFont(new Font("Tahoma", 1, 14));
        jPanel8.add(txtCancelada);

        btNovo.setText("Nova O.S");
        btNovo.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btNovo.setHorizontalAlignment(SwingConstants.RIGHT);
        btNovo.setHorizontalTextPosition(SwingConstants.LEFT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel8.add(btNovo);

        btDetalhes.setText("Detalhes da  O.S");
        btDetalhes.setFont(new Font("Tahoma", 1, 14));
        btDetalhes.setHorizontalAlignment(SwingConstants.RIGHT);
        btDetalhes.setHorizontalTextPosition(SwingConstants.LEFT);
        btDetalhes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDetalhesActionPerformed(evt);
            }
        });
        jPanel8.add(btDetalhes);

        btAtender.setText("Atender O.S");
        btAtender.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btAtender.setHorizontalAlignment(SwingConstants.RIGHT);
        btAtender.setHorizontalTextPosition(SwingConstants.LEFT);
        btAtender.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAtenderActionPerformed(evt);
            }
        });
        jPanel8.add(btAtender);

        btFinalizar.setText("Finalizar O.S");
        btFinalizar.setFont(new Font("Tahoma", 1, 14));
        btFinalizar.setHorizontalAlignment(SwingConstants.RIGHT);
        btFinalizar.setHorizontalTextPosition(SwingConstants.LEFT);
        btFinalizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });
        jPanel8.add(btFinalizar);

        btFaturar.setText("Faturar O.S");
        btFaturar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btFaturar.setHorizontalAlignment(SwingConstants.RIGHT);
        btFaturar.setHorizontalTextPosition(SwingConstants.LEFT);
        btFaturar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFaturarActionPerformed(evt);
            }
        });
        jPanel8.add(btFaturar);

        btImprimir.setText("Imprimir O.S");
        btImprimir.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btImprimir.setHorizontalAlignment(SwingConstants.RIGHT);
        btImprimir.setHorizontalTextPosition(SwingConstants.LEFT);
        btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel8.add(btImprimir);

        btEnviarPorEmail.setText("Enviar por e-mail");
        btEnviarPorEmail.setFont(new Font("Tahoma", 1, 14));
        btEnviarPorEmail.setHorizontalAlignment(SwingConstants.RIGHT);
        btEnviarPorEmail.setHorizontalTextPosition(SwingConstants.LEFT);
        btEnviarPorEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btEnviarPorEmailActionPerformed(evt);
            }
        });
        jPanel8.add(btEnviarPorEmail);

        btCancelar.setText("Cancelar");
        btCancelar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btCancelar.setHorizontalAlignment(SwingConstants.RIGHT);
        btCancelar.setHorizontalTextPosition(SwingConstants.LEFT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel8.add(btCancelar);

        jPanel7.add(jPanel8, new AbsoluteConstraints(855, -4, 290, 550));

        // Free-text description filter that sits above the table and spans its width; Enter runs
        // filtrar.
        txtFiltroDescricao.setBackground(new Color(204, 204, 204));
        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jPanel7.add(txtFiltroDescricao, new AbsoluteConstraints(5, 65, 848, 22));

        jInternalFrame1.getContentPane().add(jPanel7, BorderLayout.CENTER);

        jPanel2.setBackground(new Color(255, 255, 204));
        jPanel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        lbTotalListada.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lbTotalListada.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder text; totalizarLista overwrites it after the first load.
        lbTotalListada.setText("Quantidades de O.S abertas :  0");
        lbTotalListada.setToolTipText("");
        lbTotalListada.setHorizontalTextPosition(SwingConstants.LEFT);
        jPanel2.add(lbTotalListada, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, BorderLayout.PAGE_END);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Runs on every close, whether the trigger is the close box, Escape or a programmatic dispose.
     */
    private void formWindowClosed(WindowEvent evt) {
        janela = null;
        formOrdemServicosRealizadas = null;
    }

    /**
     * Only double-clicks act; a single click just selects the row.
     */
    private void tbOsMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoVisualizar()) {
                detalharOS();
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }

        }
    }

    /**
     * Enter filters. F1 opens the attendant search dialog and keeps its reference in janela.
     */
    private void txtClienteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrar();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            janela = FormPesquisaAtendenteOS.getInstancia();
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }
    }

    private void btBuscarActionPerformed(ActionEvent evt) {
        filtrar();
    }

    /**
     * Opens the prism-number dialog for a new order, then reloads the day view so the new order
     * can appear.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoIncluir()) {
            janela = FormOSInformarNumeroPrisma.getInstancia();
            ChamarDialog.chamar(janela, true);
            exibirOSDoDia();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * isRegistroSelecionado returns true when nothing is selected, so this first branch runs when
     * a row is selected.
     */
    private void btDetalhesActionPerformed(ActionEvent evt) {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoVisualizar()) {
                detalharOS();
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Starting service is guarded by the alter permission, not by a dedicated one.
     */
    private void btAtenderActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
            atenderOS();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    private void btFinalizarActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFinalizar()) {
            finalizarOS();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    private void btCancelarActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoCancelar()) {
            cancelarOS();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Reloads the day view, which ignores most side-panel criteria; see listarOrdemServicosDoDia.
     */
    private void btOsDoDiaActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoVisualizar()) {
            exibirOSDoDia();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Enter in the identification field runs the same side-panel filter as the Filtrar button.
     */
    private void txtFiltroIdentificacaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrar();
        }
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrar();
        }
    }

    private void btFaturarActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFaturar()) {
            faturarOS();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    private void btImprimirActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoImprimir()) {
            janela = FormOrdemServicoConfirmarTipoImpressao.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Delegates straight to enviarPorEmail, which acts only when a row is selected.
     */
    private void btEnviarPorEmailActionPerformed(ActionEvent evt) {
        enviarPorEmail();
    }

    private void txtFiltroNumeroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrar();
        }
    }

    /**
     * Builds the side-panel filter and queries the repository. Any exception, including a bad
     * number from getFiltro, closes the progress indicator, is logged through ErroERPUtil and
     * leaves an empty list. For example, typing 12a in the number field yields an empty list and
     * every counter shows 0.
     */
    public List<OrdemServico> listar() {
        ordemServicoRepository = new OrdemServicoRepository();
        List<OrdemServico> list = new ArrayList<>();
        try {
            OrdemServicoFiltro filtroAtivo = getFiltro();
            list = ordemServicoRepository.filtrados(filtroAtivo);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        totalizarLista(list);
        return list;
    }

    /**
     * Shows the progress indicator, replaces the table rows with the day list and closes the
     * indicator.
     */
    public void exibirOSDoDia() {
        ProcessandoRotina.exibir("Buscando Ordem de Serviço do Dia....");
        tableModel.setData(listarOrdemServicosDoDia());
        ProcessandoRotina.fechar();
    }

    /**
     * Same as exibirOSDoDia, but with the full side-panel criteria from listar.
     */
    public void filtrar() {
        ProcessandoRotina.exibir("Filtrando registros....");
        tableModel.setData(listar());
        ProcessandoRotina.fechar();
    }

    /**
     * Starts from the side-panel filter, then overrides it for the day view. It clears any exact
     * state, excludes finished and cancelled orders, and sets the entry date to the current
     * moment; how that date is matched is up to the repository.
     */
    public List<OrdemServico> listarOrdemServicosDoDia() {
        ProcessandoRotina.exibir("Filtrando registros....");
        List<OrdemServico> list = new ArrayList<>();
        try {
            // This local shadows the field, but getFiltro has already stored this same object in
            // the field, so the edits below also change the field.
            OrdemServicoFiltro filtro = getFiltro();
            filtro.setIdentificador(txtFiltroIdentificacao.getText().trim());
            filtro.setEstado(null);
            // Two separate exclusions, so an order is listed only if its state is neither
            // FINALIZADA nor CANCELADA.
            filtro.setEstadoDiferente(EstadoOrdemServico.FINALIZADA);
            filtro.setEstadoDiferente2(EstadoOrdemServico.CANCELADA);
            filtro.setDataEntrada(LocalDateTime.now());
            list = ordemServicoRepository.filtrados(filtro);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        totalizarLista(list);
        ProcessandoRotina.fechar();
        return list;
    }

    /**
     * Creates a new filter from the current widget values on every call and stores it in the
     * field. Text fields are trimmed, except the description.
     */
    public OrdemServicoFiltro getFiltro() {

        filtro = new OrdemServicoFiltro();

        // A blank number means no number filter. Any non-digit text makes Long.parseLong throw
        // NumberFormatException, which listar catches inside its try block.
        if (txtFiltroNumero.getText().trim().length() > 0) {
            filtro.setNumeroOS(Long.parseLong(txtFiltroNumero.getText().trim()));
        }

        // The description is passed untrimmed, so leading or trailing spaces reach the repository
        // unchanged.
        filtro.setDescricao(txtFiltroDescricao.getText());
        filtro.setDataSaida(txtFiltroDataSaida.getDateTimePermissive());
        // Always set from the checkbox, so an unticked box passes false rather than leaving the
        // criterion unset.
        filtro.setFaturada(txtFaturada.isSelected());
        filtro.setNomeCliente(txtCliente.getText().trim());
        filtro.setIdentificador(txtFiltroIdentificacao.getText().trim());

        if (!txtFiltroEstado.getSelectedItem().toString().equals("Todos")) {
            filtro.setEstado((EstadoOrdemServico) txtFiltroEstado.getSelectedItem());
        } else if (!txtCancelada.isSelected()) {
            filtro.setEstadoDiferente(EstadoOrdemServico.CANCELADA);
        }

        return filtro;
    }

    /**
     * Looks up a user by numeric id. A found user is applied through setarDadosAtendente;
     * otherwise focus returns to the client field with its text selected for retyping. Non-numeric
     * input makes the Long constructor throw, which is logged, and finally closes the indicator on
     * every path.
     */
    private void buscarAtendente(String codigo) {
        ProcessandoRotina.exibir("Buscando atendente....");
        UsuarioRepository atendenteRepository = new UsuarioRepository();
        try {
            Optional<Usuario> objeto = Optional.ofNullable(atendenteRepository.peloId(new Long(codigo)));
            if (objeto.isPresent()) {
                setarDadosAtendente(objeto.get());
            } else {
                txtCliente.grabFocus();
                txtCliente.selectAll();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Stores the user and writes their id into txtCliente. getFiltro later sends that id text as
     * the client-name criterion.
     */
    public void setarDadosAtendente(Usuario atendente) {
        atendenteOS = atendente;
        txtCliente.setText(atendenteOS.getId().toString());
    }

    private void listarEstados() {
        List<EstadoOrdemServico> estados = Arrays.asList(EstadoOrdemServico.values());
        txtFiltroEstado.removeAllItems();
        txtFiltroEstado.addItem("Todos", null);
        estados.stream().forEach((estado) -> txtFiltroEstado.addItem(estado, estado));
    }

    /**
     * Counts orders per state with one stream pass per tile. Example: 5 rows with 2 PENDENTE, 1
     * ATENDIMENTO and 2 CANCELADA show pendentes 2, atendimento 1, cadastradas 0, finalizadas 0
     * and a total of 5. Cancelled orders appear only in the footer total.
     */
    private void totalizarLista(List<OrdemServico> list) {
        lbTotalAtendimento.setText(String.valueOf(list.stream().filter(os -> os.getEstado().equals(EstadoOrdemServico.ATENDIMENTO)).count()));
        lbTotalCadastradas.setText(String.valueOf(list.stream().filter(os -> os.getEstado().equals(EstadoOrdemServico.CADASTRO)).count()));
        lbTotalPendente.setText(String.valueOf(list.stream().filter(os -> os.getEstado().equals(EstadoOrdemServico.PENDENTE)).count()));
        lbFinalizadas.setText(String.valueOf(list.stream().filter(os -> os.getEstado().equals(EstadoOrdemServico.FINALIZADA)).count()));
        lbTotalListada.setText("Total de O.S listada : " + list.size());
    }

    /**
     * Closes this dialog, reloads the selected order by id, and opens it in
     * FormNovaOrdemServicoSimples non-modally. If the lookup returns null, nothing opens, but this
     * dialog stays closed.
     */
    private void detalharOS() {
        // dispose fires windowClosed, which clears the shared instance, so the next getInstancia
        // call builds a new list dialog. The table selection is still readable on the next lines.
        dispose();
        ProcessandoRotina.exibir("Detalhando Ordem de Serviço....");
        // The view row index is passed directly to the model, which holds while rows are neither
        // sorted nor filtered.
        int vwSelected = tbOs.getSelectedRow();
        OrdemServico os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
        if (os != null) {
            janela = FormNovaOrdemServicoSimples.getInstancia();
            // Loads the order into the form, then disables its static confirm button and import
            // menu item before showing it.
            FormNovaOrdemServicoSimples.getInstancia().setarOS(os);
            FormNovaOrdemServicoSimples.btConfirma.setEnabled(false);
            FormNovaOrdemServicoSimples.menuImportar.setEnabled(false);
            ChamarDialog.chamarNaoModal(janela, true);
        }
        ProcessandoRotina.fechar();
    }

    // Retorna true quando nenhuma linha da tabela está selecionada
    private boolean isRegistroSelecionado() {
        // Callers test !isRegistroSelecionado() to mean a row is selected; when nothing is
        // selected most actions simply do nothing.
        ListSelectionModel selecao = tbOs.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Moves the selected order from PENDENTE to in service. Any other state gets a message and no
     * save.
     */
    private void atenderOS() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Atendendo Ordem de Serviço....");
            int vwSelected = tbOs.getSelectedRow();
            // Re-reads by id so the state check uses the stored order, not a row that may be out
            // of date.
            OrdemServico os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
            if (os.getEstado().equals(EstadoOrdemServico.PENDENTE)) {
                os.atender();
                ordemServicoRepository.salvar(os);
                MensagemUtil.mensagemGrande("Ordem de Serviço alterada o estado para atendimento.");
                // The reload closes the progress indicator as its last step, so this path needs no
                // separate fechar.
                exibirOSDoDia();
            } else {
                // The indicator is closed before the message box so it does not stay visible
                // behind the message.
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("Só é possível atender O.S pendente");
            }
        }
    }

    /**
     * Finishes an order that is in service. os.finalizar() decides whether it can finish, and a
     * false result is reported as an order without items, with nothing saved.
     */
    private void finalizarOS() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Finalizando Ordem de Serviço....");
            int vwSelected = tbOs.getSelectedRow();
            OrdemServico os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
            if (os.getEstado().equals(EstadoOrdemServico.ATENDIMENTO)) {
                // Saves only when finalizar returns true.
                if (os.finalizar()) {
                    ordemServicoRepository.salvar(os);
                    MensagemUtil.mensagemGrande("Ordem de Serviço finalizada com sucesso..");
                    exibirOSDoDia();
                } else {
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("Ordem de serviço sem itens não pode ser finalizada!");
                }
            } else {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("Só é possível finalizar O.S em atendimento");
            }
        }
    }

    /**
     * Cancels the selected order after an authorization prompt. If the prompt is declined, nothing
     * is saved and no message is shown.
     */
    private void cancelarOS() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Cancelando Ordem de Serviço....");
            int vwSelected = tbOs.getSelectedRow();
            OrdemServico os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
            // The indicator closes before the authorization dialog so the prompt is not covered.
            ProcessandoRotina.fechar();
            // Cancellation requires the order to be neither cancelled already nor invoiced; either
            // case goes to the message branch.
            if (!os.getEstado().equals(EstadoOrdemServico.CANCELADA) && !os.getFaturado()) {
                if (ChamarDialog.confirmarAutorizacao()) {
                    os.cancelar();
                    ordemServicoRepository.salvar(os);
                    MensagemUtil.mensagemGrande("Ordem de Serviço cancelada com sucesso..");
                    exibirOSDoDia();
                }
            } else {
                MensagemUtil.mensagemGrande("O.S já está cancelada!");
            }
        }
    }

    /**
     * Accepts only a FINALIZADA order that is not yet invoiced. It converts the order into a
     * pre-sale, hands it to FormPreVenda and reloads the day view when chamar returns.
     */
    private void faturarOS() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Faturando Ordem de Serviço....");
            int vwSelected = tbOs.getSelectedRow();
            OrdemServico os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
            if (os.getEstado().equals(EstadoOrdemServico.FINALIZADA) && !os.getFaturado()) {
                // The conversion result is passed to the pre-sale form; this method itself does
                // not mark the order as invoiced.
                ConverteOrdemServico4Venda conversor = new ConverteOrdemServico4Venda();
                janela = FormPreVenda.getInstancia();
                FormPreVenda.getInstancia().setarOrcamento(conversor.converter(os));
                ChamarDialog.chamar(janela, Boolean.TRUE);
                exibirOSDoDia();
            } else {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("O.S com estado diferente de FINALIZADA ou já está Faturada");
            }
        }
    }

    /**
     * Marks the order as invoiced, forces its state to FINALIZADA if it was anything else, saves
     * it and reloads the day view. Example: an order in ATENDIMENTO ends up FINALIZADA and
     * invoiced.
     */
    public void confirmarFaturamento(OrdemServico os) {
        os.setFaturado(Boolean.TRUE);
        if (!os.getEstado().equals(EstadoOrdemServico.FINALIZADA)) {
            os.setEstado(EstadoOrdemServico.FINALIZADA);
        }
        ordemServicoRepository.salvar(os);
        exibirOSDoDia();
    }

    /**
     * Public entry point that prints the selected order in A4 layout, with the company attached.
     */
    public void imprimirA4() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Imprimindo Ordem de Serviço....");
            int vwSelected = tbOs.getSelectedRow();
            // Tries the lookup that loads items without payments first, and falls back to a plain
            // lookup by id when that returns null.
            OrdemServico os = ordemServicoRepository.comItensSemPagamento(tableModel.getValue(vwSelected).getId());
            if (os != null) {
                os.setEmpresa(FormPrincipal.EMPRESA);
            } else {
                os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
                os.setEmpresa(FormPrincipal.EMPRESA);
            }
            // Costs can be printed only when the group allows it, and then only if the user
            // confirms; otherwise they are always left out.
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoImprimirComCusto()) {
                OrdemServicoImprimir.visualizarA4(os, MensagemUtil.confirmacao("Imprimir custos da Ordem de Serviço"));
            } else {
                OrdemServicoImprimir.visualizarA4(os, false);
            }
        }
    }

    /**
     * Same lookup and fallback as imprimirA4, but renders the receipt-roll layout, with no cost
     * question.
     */
    public void imprimirBobina() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Imprimindo Ordem de Serviço....");
            int vwSelected = tbOs.getSelectedRow();
            OrdemServico os = ordemServicoRepository.comItensSemPagamento(tableModel.getValue(vwSelected).getId());
            if (os != null) {
                os.setEmpresa(FormPrincipal.EMPRESA);
            } else {
                os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
                os.setEmpresa(FormPrincipal.EMPRESA);
            }
            OrdemServicoImprimir.visualizarCupom(os);
        }
    }

    /**
     * Builds a JasperPrint for the selected order and sends it by e-mail. If the report builder
     * returns null, nothing is sent.
     */
    private void enviarPorEmail() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Enviando por e-mail Ordem de Serviço....");
            int vwSelected = tbOs.getSelectedRow();
            OrdemServico os = ordemServicoRepository.comItensSemPagamento(tableModel.getValue(vwSelected).getId());
            if (os != null) {
                os.setEmpresa(FormPrincipal.EMPRESA);
            } else {
                os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
                os.setEmpresa(FormPrincipal.EMPRESA);
            }
            OrdemServicoCriarArquivoImpressao criador = new OrdemServicoCriarArquivoImpressao();
            Optional<JasperPrint> documento = Optional.ofNullable(criador.criar(os, false));
            if (documento.isPresent()) {
                // The report title is the fixed prefix plus the order number, e.g. "ORDEM DE
                // SERVICO 123" for order 123.
                EnviarRelatorioPorEmail enviador = new EnviarRelatorioPorEmail(documento.get(), "ORDEM DE SERVICO " + os.getNumeroOS());
                enviador.execute();
            }
        }
    }

    /**
     * Package-private; same lookup and fallback as the other print methods, rendering the
     * separation layout.
     */
    void imprimirSeparacao() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Imprimindo Ordem de Serviço....");
            int vwSelected = tbOs.getSelectedRow();
            OrdemServico os = ordemServicoRepository.comItensSemPagamento(tableModel.getValue(vwSelected).getId());
            if (os != null) {
                os.setEmpresa(FormPrincipal.EMPRESA);
            } else {
                os = ordemServicoRepository.peloId(tableModel.getValue(vwSelected).getId());
                os.setEmpresa(FormPrincipal.EMPRESA);
            }
            OrdemServicoImprimir.visualizarSeparacao(os);
        }
    }

}
