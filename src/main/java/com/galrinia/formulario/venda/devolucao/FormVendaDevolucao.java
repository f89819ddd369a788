/*
 * Swing dialog for browsing sale return and exchange records: it lists them in a table, shows the
 * clicked record in read-only fields, and lets the user filter, delete, print or preview a receipt
 * for the selected row. The constructor runs initComponents, swaps the placeholder table model for
 * an ObjectTableModel bound to VendaDevolucao properties, loads the first batch from the
 * repository and clears the fields. One instance is shared through getInstancia; Escape or closing
 * the window nulls that static field, so the next call builds a fresh dialog. Delete, print,
 * preview and the detail view all take the selected table row and fetch the record from tableModel
 * by that index, which matches the model row because no row sorter is installed.
 */
package com.galrinia.formulario.venda.devolucao;

import com.galrinia.enumerador.EstadoContratoCliente;
import com.galrinia.enumerador.TipoContratoCliente;
import com.galrinia.helpers.venda.VendaImprimirCupomTrocaDevolucao;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.repositorio.VendaDevolucaoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ComponentPrinterUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTitledPanel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog whose visible title bar and content come from the JInternalFrame built in
 * initComponents, laid out with absolute coordinates.
 */
public class FormVendaDevolucao extends JDialog {

    /**
     * Shared instance returned by getInstancia; the close handlers reset it to null so a closed
     * dialog is not handed out again.
     */
    private static FormVendaDevolucao formVendaDevolucao;
    private JDialog janela;
    /**
     * Resolves the property paths named in the column spec below against VendaDevolucao so each
     * row object can be read column by column.
     */
    private final AnnotationResolver resolver;
    /**
     * Holds the list of records currently shown; every query result replaces it wholesale through
     * setData, and row indexes from tbRegistros are used directly against it.
     */
    private final ObjectTableModel<VendaDevolucao> tableModel;
    /**
     * Single source for loading, filtering and removing records in this dialog.
     */
    private final VendaDevolucaoRepository repository;

    public FormVendaDevolucao() {
        // Must run first: it creates tbRegistros, btImprimirTela and the text fields that the
        // following lines and limparCampos use, which would otherwise still be null.
        initComponents();

        // The printer utility is handed this dialog as the component to print, so the button
        // prints the whole window as it appears.
        btImprimirTela.addActionListener(new ComponentPrinterUtil(this));

        this.resolver = new AnnotationResolver(VendaDevolucao.class);
        // Each entry is "property path:header", giving six columns in order 0 to 5; "venda.id"
        // walks into the nested sale to show its id, and the order here fixes the column indexes
        // sized below.
        this.tableModel = new ObjectTableModel<>(resolver, "venda.id:Venda,observacao:Observação,data:Data,valor:Valor,valorResgatado:Vlr. resgatado,estado:Estado");
        this.repository = new VendaDevolucaoRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        // With auto-resize off the preferred widths set below are kept as is; they add up to
        // 70+160+170+120+120+120 = 760, the same width given to the scroll pane.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rendererData = new DateCellRendererGrande();
        // Built with 2 as its constructor argument and used for every BigDecimal column, here
        // Valor and Vlr. resgatado.
        TableCellRenderer rendererMoeda = new MoedaCellRenderInformarCasasGrande(2);

        // JTable picks a renderer by the column's class, so Date and BigDecimal columns get the
        // dedicated renderers and any other class falls back to the Object entry.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(EstadoContratoCliente.class, renderer);
        tbRegistros.setDefaultRenderer(TipoContratoCliente.class, renderer);
        tbRegistros.setDefaultRenderer(Date.class, rendererData);
        tbRegistros.setDefaultRenderer(BigDecimal.class, rendererMoeda);

        // Setting the model rebuilds the column model from it, which is why the widths are applied
        // only after this line; set earlier they would hit the two placeholder columns from
        // initComponents.
        tbRegistros.setModel(this.tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(160);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(170);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(120);
        tbRegistros.setRowHeight(20);

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever
        // child component holds the focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static instance before dispose makes the next getInstancia
                // construct a new dialog that reloads its data instead of reusing this disposed
                // one.
                formVendaDevolucao = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // The window-close path does the same reset as Escape, so both ways of closing leave
        // getInstancia in the same state.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formVendaDevolucao = null;
                janela = null;
                dispose();
            }
        });

        // Initial table contents come from getAllBy100, before any text or date filter has been
        // applied.
        tableModel.setData(repository.getAllBy100());

        // Called last so the empty detail fields are shown and keyboard focus lands in the
        // observation filter field when the dialog opens.
        limparCampos();
    }

    /**
     * Lazily creates the dialog on first use; the check is not synchronized, so callers are
     * expected to use it from the Swing event thread.
     */
    public static FormVendaDevolucao getInstancia() {
        if (formVendaDevolucao == null) {
            formVendaDevolucao = new FormVendaDevolucao();
        }

        return formVendaDevolucao;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        menuPop = new JPopupMenu();
        menuItemExcluir = new JMenuItem();
        frameInterno = new JInternalFrame();
        penalBotoes = new JPanel();
        btImprimir = new JButton();
        btVisualizar = new JButton();
        panelDetalhes = new JXTitledPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel2 = new JLabel();
        jLabel20 = new JLabel();
        txtData = new JTextField();
        txtValor = new JTextField();
        txtEstado = new JTextField();
        jLabel3 = new JLabel();
        txtObservacao = new JTextField();
        jLabel4 = new JLabel();
        jLabel21 = new JLabel();
        txtValorResgatado = new JTextField();
        txtDataResgate = new JTextField();
        jLabel22 = new JLabel();
        jLabel5 = new JLabel();
        txtUsuario = new JTextField();
        panelRegistros = new JXTitledPanel();
        txtFiltroObservacao = new JTextField();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        txtInicio = new JDateChooser();
        jLabel6 = new JLabel();
        txtFinal = new JDateChooser();
        jLabel7 = new JLabel();
        jButton1 = new JButton();
        btImprimirTela = new JButton();

        // The popup's only entry runs deletar on whichever table row is currently selected.
        menuItemExcluir.setText("Excluir devolução selecionada");
        menuItemExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemExcluirActionPerformed(evt);
            }
        });
        menuPop.add(menuItemExcluir);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // The dialog has no native frame decoration; the internal frame's title bar stands in for
        // it.
        setUndecorated(true);

        frameInterno.setTitle("Devolução / troca de vendas");
        frameInterno.setVisible(true);
        frameInterno.getContentPane().setLayout(new AbsoluteLayout());

        penalBotoes.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        penalBotoes.setLayout(new GridLayout(1, 4));

        btImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btImprimir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimir.setText("Imprimir comprovante");
        btImprimir.setBorderPainted(false);
        btImprimir.setHorizontalAlignment(SwingConstants.LEFT);
        btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        penalBotoes.add(btImprimir);

        btVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btVisualizar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pedido.png"))); // NOI18N
        btVisualizar.setText("Visualizar impressão");
        btVisualizar.setBorderPainted(false);
        btVisualizar.setHorizontalAlignment(SwingConstants.LEFT);
        btVisualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVisualizarActionPerformed(evt);
            }
        });
        penalBotoes.add(btVisualizar);

        frameInterno.getContentPane().add(penalBotoes, new AbsoluteConstraints(-1, 0, 764, 30));

        panelDetalhes.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.setTitle("Detalhes do registro");
        panelDetalhes.setTitleFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.getContentContainer().setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        panelDetalhes.getContentContainer().add(jLabel1, new AbsoluteConstraints(10, 5, 80, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.getContentContainer().add(txtCodigo, new AbsoluteConstraints(10, 20, 91, 25));

        jLabel2.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel2.setText("Valor");
        panelDetalhes.getContentContainer().add(jLabel2, new AbsoluteConstraints(100, 5, -1, -1));

        jLabel20.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel20.setText("Data");
        panelDetalhes.getContentContainer().add(jLabel20, new AbsoluteConstraints(470, 5, 190, -1));

        txtData.setEditable(false);
        txtData.setBackground(new java.awt.Color(255, 255, 204));
        txtData.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtData.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.getContentContainer().add(txtData, new AbsoluteConstraints(470, 20, 180, 25));

        txtValor.setEditable(false);
        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtValor.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.getContentContainer().add(txtValor, new AbsoluteConstraints(100, 20, 132, 25));

        txtEstado.setEditable(false);
        txtEstado.setBackground(new java.awt.Color(255, 255, 204));
        txtEstado.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtEstado.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.getContentContainer().add(txtEstado, new AbsoluteConstraints(230, 60, 140, 25));

        jLabel3.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel3.setText("Estado");
        panelDetalhes.getContentContainer().add(jLabel3, new AbsoluteConstraints(230, 45, 140, -1));

        txtObservacao.setEditable(false);
        txtObservacao.setBackground(new java.awt.Color(255, 255, 204));
        txtObservacao.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtObservacao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.getContentContainer().add(txtObservacao, new AbsoluteConstraints(231, 20, 240, 25));

        jLabel4.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel4.setText("Observação");
        panelDetalhes.getContentContainer().add(jLabel4, new AbsoluteConstraints(232, 5, 130, -1));

        jLabel21.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel21.setText("Vlr. resgatado");
        panelDetalhes.getContentContainer().add(jLabel21, new AbsoluteConstraints(10, 45, 85, -1));

        txtValorResgatado.setEditable(false);
        txtValorResgatado.setBackground(new java.awt.Color(255, 255, 204));
        txtValorResgatado.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtValorResgatado.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.getContentContainer().add(txtValorResgatado, new AbsoluteConstraints(10, 60, 92, 25));

        txtDataResgate.setEditable(false);
        txtDataResgate.setBackground(new java.awt.Color(255, 255, 204));
        txtDataResgate.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtDataResgate.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.getContentContainer().add(txtDataResgate, new AbsoluteConstraints(101, 60, 130, 25));

        jLabel22.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel22.setText("Data do resgate");
        panelDetalhes.getContentContainer().add(jLabel22, new AbsoluteConstraints(100, 45, 130, -1));

        jLabel5.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel5.setText("Usuário");
        panelDetalhes.getContentContainer().add(jLabel5, new AbsoluteConstraints(369, 45, 100, -1));

        txtUsuario.setEditable(false);
        txtUsuario.setBackground(new java.awt.Color(255, 255, 204));
        txtUsuario.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        txtUsuario.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.getContentContainer().add(txtUsuario, new AbsoluteConstraints(369, 60, 100, 25));

        frameInterno.getContentPane().add(panelDetalhes, new AbsoluteConstraints(0, 30, 760, 121));

        panelRegistros.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelRegistros.setTitle("Pesquisa dos registros");
        panelRegistros.setTitleFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelRegistros.getContentContainer().setLayout(new AbsoluteLayout());

        txtFiltroObservacao.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroObservacao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Key presses in the filter field run the text search only on Enter, see
        // txtFiltroObservacaoKeyPressed.
        txtFiltroObservacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroObservacaoKeyPressed(evt);
            }
        });
        panelRegistros.getContentContainer().add(txtFiltroObservacao, new AbsoluteConstraints(-1, 0, 380, 25));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Monospaced", 0, 16)); // NOI18N
        // Placeholder model with two empty columns; the constructor replaces it with tableModel
        // right after initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // A right-click opens this menu without changing the table selection, so Excluir acts on
        // the row last selected with a left click.
        tbRegistros.setComponentPopupMenu(menuPop);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelRegistros.getContentContainer().add(jScrollPane1, new AbsoluteConstraints(-1, 24, 760, 320));

        txtInicio.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtInicio.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelRegistros.getContentContainer().add(txtInicio, new AbsoluteConstraints(420, 0, 130, 25));

        jLabel6.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel6.setText("Inicial");
        panelRegistros.getContentContainer().add(jLabel6, new AbsoluteConstraints(380, 0, 40, 25));

        txtFinal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFinal.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelRegistros.getContentContainer().add(txtFinal, new AbsoluteConstraints(600, 0, 130, 25));

        jLabel7.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel7.setText("Final");
        panelRegistros.getContentContainer().add(jLabel7, new AbsoluteConstraints(560, 0, 40, 25));

        jButton1.setBackground(new java.awt.Color(204, 204, 204));
        jButton1.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jButton1.setText("Ok");
        jButton1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelRegistros.getContentContainer().add(jButton1, new AbsoluteConstraints(729, 0, 30, 25));

        btImprimirTela.setBackground(new java.awt.Color(204, 204, 204));
        btImprimirTela.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btImprimirTela.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimirTela.setText("Imprimir tela");
        btImprimirTela.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // No listener is attached here; the constructor adds the ComponentPrinterUtil action to
        // this button after initComponents.
        panelRegistros.getContentContainer().add(btImprimirTela, new AbsoluteConstraints(-1, 343, 760, 32));

        frameInterno.getContentPane().add(panelRegistros, new AbsoluteConstraints(0, 150, 760, 400));

        getContentPane().add(frameInterno, BorderLayout.CENTER);

        // The 770 x 583 size leaves room for the 760-wide internal panels stacked at heights 30,
        // 121 and 400.
        setSize(new Dimension(770, 583));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Every click delivers a count of 1 on its first event, so a double click also loads the
        // details on its first half.
        if (evt.getClickCount() == 1) {
            pegaVendaDevolucaoSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void menuItemExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemExcluirActionPerformed
        deletar();
    }//GEN-LAST:event_menuItemExcluirActionPerformed

    private void txtFiltroObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroObservacaoKeyPressed
        // Other keys only edit the filter text; the query runs on Enter.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }
    }//GEN-LAST:event_txtFiltroObservacaoKeyPressed

    private void btImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        imprimir();
    }//GEN-LAST:event_btImprimirActionPerformed

    private void btVisualizarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btVisualizarActionPerformed
        visualizarImpressao();
    }//GEN-LAST:event_btVisualizarActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The Ok button next to the two date choosers runs the date-range search instead of the
        // text search.
        listarRegistrosPorData();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btImprimir;
    private JButton btImprimirTela;
    private JButton btVisualizar;
    private JInternalFrame frameInterno;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JMenuItem menuItemExcluir;
    private JPopupMenu menuPop;
    private JXTitledPanel panelDetalhes;
    private JXTitledPanel panelRegistros;
    private JPanel penalBotoes;
    private JTable tbRegistros;
    private JTextField txtCodigo;
    private JTextField txtData;
    private JTextField txtDataResgate;
    private JTextField txtEstado;
    private JTextField txtFiltroObservacao;
    private JDateChooser txtFinal;
    private JDateChooser txtInicio;
    private JTextField txtObservacao;
    private JTextField txtUsuario;
    private JTextField txtValor;
    private JTextField txtValorResgatado;
    // End of variables declaration//GEN-END:variables

    public List<VendaDevolucao> listar() {
        List<VendaDevolucao> list = new ArrayList<>();
        try {
            list = repository.getAllByObservacaoOrVenda(txtFiltroObservacao.getText().trim().toUpperCase());
        } catch (Exception e) {
            DialogExcecao.show(e);
        }

        return list;
    }

    /**
     * Runs the date-range search with the two chooser dates as they stand; a chooser with no date
     * picked yields null, which is passed on unchanged. A failure shows the error dialog and
     * returns an empty list.
     */
    public List<VendaDevolucao> listarPorData() {
        List<VendaDevolucao> list = new ArrayList<>();
        try {
            list = repository.getAllByData(txtInicio.getDate(), txtFinal.getDate());
        } catch (Exception e) {
            DialogExcecao.show(e);
        }

        return list;
    }

    /**
     * Replaces the whole table with the date-range result; the detail fields and the text filter
     * are left as they were.
     */
    public void listarRegistrosPorData() {
        tableModel.setData(listarPorData());
    }

    /**
     * Replaces the whole table with the text-filter result from listar.
     */
    public void listarRegistros() {
        tableModel.setData(listar());
    }

    /**
     * Fills the read-only detail fields from one record. It clears first, which also empties the
     * filter field and moves focus there. A record whose dataResgate is null shows "Pendente"
     * instead of a date, and the user shown is read through getUsuario().getUsername(), so the
     * record needs a user.
     */
    public void setarVendaDevolucao(VendaDevolucao objeto) {
        limparCampos();

        txtObservacao.setText(objeto.getObservacao());
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtValor.setText(CampoUtil.converteBigDecimal2String(objeto.getValor()));
        txtEstado.setText(String.valueOf(objeto.getEstado()));
        txtData.setText(DateUtils.format(objeto.getData(), "dd/MM/yyyy HH:mm:ss"));
        // Both dates use the pattern dd/MM/yyyy HH:mm:ss, so a return made at 14:05:09 on the 3rd
        // of March shows as 03/03/yyyy 14:05:09 with the year filled in.
        txtDataResgate.setText(objeto.getDataResgate() != null ? DateUtils.format(objeto.getDataResgate(), "dd/MM/yyyy HH:mm:ss") : "Pendente");
        txtValorResgatado.setText(CampoUtil.converteBigDecimal2String(objeto.getValorResgatado()));
        txtUsuario.setText(objeto.getUsuario().getUsername());
    }

    /**
     * Empties every detail field and the filter text, then focuses the filter field. Because the
     * filter is cleared here, a later listarRegistros searches with empty text.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtValor.setText(null);
        txtEstado.setText(null);
        txtObservacao.setText(null);
        txtData.setText(null);
        txtValorResgatado.setText(null);
        txtDataResgate.setText(null);
        txtUsuario.setText(null);
        txtFiltroObservacao.setText(null);
        txtFiltroObservacao.grabFocus();
    }

    public void pegaVendaDevolucaoSelecionado() {
        // getSelectedRow returns -1 when no row is selected, which the check below treats as
        // nothing to show.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            VendaDevolucao objeto = tableModel.getValue(vwSelected);
            setarVendaDevolucao(objeto);
        }
    }

    /**
     * Removes the selected record through the repository, then confirms, clears the fields and
     * reloads. Since limparCampos empties the filter before listarRegistros runs, the reload uses
     * an empty filter rather than the search or date range the user had applied. A failed removal
     * shows the error dialog and leaves the table and fields untouched.
     */
    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1) {
            VendaDevolucao objeto = this.tableModel.getValue(vwSelected);

            try {
                repository.remover(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                limparCampos();
                listarRegistros();
            } catch (Exception ex) {
                DialogExcecao.show(ex);
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Sends a receipt for the selected record to the printer through a fresh
     * VendaImprimirCupomTrocaDevolucao; with no row selected it only shows the warning message.
     */
    private void imprimir() {
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1) {
            VendaDevolucao objeto = this.tableModel.getValue(vwSelected);
            VendaImprimirCupomTrocaDevolucao impressao = new VendaImprimirCupomTrocaDevolucao();
            impressao.imprimir(objeto);
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Same selection handling as imprimir, but opens the receipt preview through visualizar
     * instead of printing.
     */
    private void visualizarImpressao() {
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1) {
            VendaDevolucao objeto = this.tableModel.getValue(vwSelected);
            VendaImprimirCupomTrocaDevolucao impressao = new VendaImprimirCupomTrocaDevolucao();
            impressao.visualizar(objeto);
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

}
