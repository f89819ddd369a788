/*
 * Shows an undecorated dialog with three tabs listing product rows for the A, B and C classes of
 * an ABC curve, built on demand and printable as a report or a purchase order. The constructor
 * first runs initComponents to build the layout, then binds each tab's table to its own
 * ObjectTableModel, all three sharing one AnnotationResolver over CurvaABCItem. The generate
 * button runs setarDados, which builds the curve in a SwingWorker and pushes each class's rows and
 * label texts into the models on the event thread. The view button concatenates the three models'
 * rows into one report, while the purchase-order button builds its own curve from the checkbox and
 * month field without reading the tables. A static instance is handed out by getInstancia and
 * cleared by fechar, so the next call after closing builds a fresh dialog.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.dto.CurvaABC;
import com.galrinia.dto.CurvaABCItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.boleto.FormRetornoDeRemessa;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.helpers.estoque.CriarCurvaABC;
import com.galrinia.helpers.estoque.CriarPedidoDeCompraBaseadoEmCurvaABC;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.relatorio.cadastro.RelatorioCurvaABC;
import com.galrinia.relatorio.pedidodecompra.RelatorioPedidoDeCompraBaseadoEmCurvaABC;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("FieldMayBeFinal")
public class FormCurvaABC extends JDialog {

	/**
	 * One resolver serves all three models; it reads the CurvaABCItem properties named before each
	 * colon in the column specs below.
	 */
	private final AnnotationResolver resolver = new AnnotationResolver(CurvaABCItem.class);
        
	/**
	 * Each "property:Header" pair becomes one column, so this spec yields six columns in the order
	 * codigo, nome, quantidade, total, custo, lucro. The constructor sets widths by index 0 to 5
	 * and the header renderer looks up the "Código" title, so reordering or renaming entries
	 * changes both.
	 */
	public final   ObjectTableModel<CurvaABCItem> tableModelA = new ObjectTableModel(resolver, "codigo:Código,nome:Nome,quantidade:Qtde.,total:Total,custo:Custo,lucro:Lucro");
	/**
	 * Same spec as curve A; the constructor configures the three tables identically, and the
	 * header renderer looks columns up in table A, so the three specs must stay equal.
	 */
	public final   ObjectTableModel<CurvaABCItem> tableModelB = new ObjectTableModel(resolver, "codigo:Código,nome:Nome,quantidade:Qtde.,total:Total,custo:Custo,lucro:Lucro");
	/**
	 * Same spec as curve A for the same reason.
	 */
	public final   ObjectTableModel<CurvaABCItem> tableModelC = new ObjectTableModel(resolver, "codigo:Código,nome:Nome,quantidade:Qtde.,total:Total,custo:Custo,lucro:Lucro");
	
        /**
         * Set only through informarJanela.
         */
        private PesquisaVendaAndamento janelaDeVenda;

        /**
         * Cached dialog handed out by getInstancia; fechar sets it back to null.
         */
        private static FormCurvaABC formulario;
        private JDialog janela;

        /**
         * Returns the cached dialog, creating a new one on the first call or after fechar has
         * cleared the cache.
         */
        public static FormCurvaABC getInstancia() {
            if(formulario==null) {
                formulario = new FormCurvaABC();
            }

            return formulario;
        }            
            
	@SuppressWarnings("LeakingThisInConstructor")
	public FormCurvaABC() {
		// Must run first: it creates every component the rest of the constructor touches, so
		// moving any line above it would hit null fields.
		initComponents();
		
                // Registers a short text for each of the three action buttons through PopMessage.
                PopMessage.build("Criar Curva ABC", 1, btPesquisar, true);
                PopMessage.build("Visualizar pré-impressão", 1, btVisualizar, true);
                PopMessage.build("Visualizar Pedido de Compra baseado na Curva A-B-C", 1, btPedidoDeCompra, true);
                
		// An alpha of 0 makes the dialog's own background fully transparent; the visible surfaces
		// are the rounded panels built in initComponents.
		setBackground(new Color(0, 0, 0, 0));
		
		scroolTableCurvaA.getHorizontalScrollBar().setUI(new SJScrollBarUI());
		scroolTableCurvaA.getHorizontalScrollBar().setUI(new SJScrollBarUI());
		setIconImage(new IconeSistema().iconeDoSistema());
                
                // Bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape fires whichever
                // child holds focus. Unlike the close button, it closes without asking for
                // confirmation.
                KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
                Action escapeAction = new AbstractAction() {
                    @Override
                    public void actionPerformed( ActionEvent e ) {
                        fechar();
                    }            
                };
                getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE" );
                getRootPane().getActionMap().put( "ESCAPE", escapeAction );  
                
                new FormRetornoDeRemessa();
		
		
		// A single renderer instance draws every Object-typed cell in all three tables.
		StripedCellRenderer renderer = new StripedCellRenderer( 14 );
		
		// CURVA A /////////////////////////////////////////////////////////////
		tbRegistrosCurvaA.setRowHeight(40);
		// With auto-resize off the preferred widths below are kept as set; their sum, 150 + 350 +
		// 90 + 3 × 120 = 950 pixels, scrolls horizontally when the viewport is narrower.
		tbRegistrosCurvaA.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbRegistrosCurvaA.setDefaultRenderer(Object.class, renderer);
		// Replaces the placeholder model from initComponents, which has no columns. It must come
		// before the width calls, because setModel rebuilds the column model, and only then do
		// indices 0 to 5 exist.
		tbRegistrosCurvaA.setModel(tableModelA);
		tbRegistrosCurvaA.getColumnModel().getColumn(0).setPreferredWidth(150);
		tbRegistrosCurvaA.getColumnModel().getColumn(1).setPreferredWidth(350);
		tbRegistrosCurvaA.getColumnModel().getColumn(2).setPreferredWidth( 90);
		tbRegistrosCurvaA.getColumnModel().getColumn(3).setPreferredWidth(120);
		tbRegistrosCurvaA.getColumnModel().getColumn(4).setPreferredWidth(120);
		tbRegistrosCurvaA.getColumnModel().getColumn(5).setPreferredWidth(120);
		
		// A freshly created model holds no rows, so on a new dialog this branch is skipped; it
		// selects the first cell only when rows are already present.
		if(tbRegistrosCurvaA.getRowCount()>0) {
			tbRegistrosCurvaA.changeSelection(0, 0, false, false);
		}
		
		
		// Applies the project's scroll bar look to this scroll pane through ScrollUIUtil.
		ScrollUIUtil.aplicarScrollBarUI( scroolTableCurvaA );
		
		tbRegistrosCurvaA.getTableHeader().setReorderingAllowed(false);
		// Each header cell is drawn by a new TableHeader carrying the title text. A column is
		// centred when its index equals the one getColumn finds for "Código", which is 0 with the
		// current spec; "Cliente" is not among the six titles, so getColumn returns -1 for it and
		// that test matches no column.
		tbRegistrosCurvaA.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        TableHeader h = new TableHeader(value+"");
                        if(column==getColumn("Código") || column==getColumn("Cliente"))
                            h.setHorizontalAlignment(JLabel.CENTER);
                        
                        return h;
                    }
		});
		
		// Only one row can be selected at a time.
		tbRegistrosCurvaA.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		
		// CURVA B /////////////////////////////////////////////////////////////
		tbRegistrosCurvaB.setRowHeight(40);
		tbRegistrosCurvaB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbRegistrosCurvaB.setDefaultRenderer(Object.class, renderer);
		// As with curve A, the model has to be set before the column widths so that indices 0 to 5
		// exist.
		tbRegistrosCurvaB.setModel(tableModelB);
		tbRegistrosCurvaB.getColumnModel().getColumn(0).setPreferredWidth(150);
		tbRegistrosCurvaB.getColumnModel().getColumn(1).setPreferredWidth(350);
		tbRegistrosCurvaB.getColumnModel().getColumn(2).setPreferredWidth( 90);
		tbRegistrosCurvaB.getColumnModel().getColumn(3).setPreferredWidth(120);
		tbRegistrosCurvaB.getColumnModel().getColumn(4).setPreferredWidth(120);
		tbRegistrosCurvaB.getColumnModel().getColumn(5).setPreferredWidth(120);
		
		// Skipped on a new dialog because the model starts without rows.
		if(tbRegistrosCurvaB.getRowCount()>0) {
			tbRegistrosCurvaB.changeSelection(0, 0, false, false);
		}
		
		
		ScrollUIUtil.aplicarScrollBarUI( scroolTableCurvaB );
		
		tbRegistrosCurvaB.getTableHeader().setReorderingAllowed(false);
		// getColumn queries table A's column model, so the index found there is reused here; this
		// holds only while the B spec matches A's.
		tbRegistrosCurvaB.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        TableHeader h = new TableHeader(value+"");
                        if(column==getColumn("Código") || column==getColumn("Cliente"))
                            h.setHorizontalAlignment(JLabel.CENTER);
                        
                        return h;
                    }
		});
		
		tbRegistrosCurvaB.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// CURVA C /////////////////////////////////////////////////////////////
		tbRegistrosCurvaC.setRowHeight(40);
		tbRegistrosCurvaC.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbRegistrosCurvaC.setDefaultRenderer(Object.class, renderer);
		// As above, the model comes before the width calls.
		tbRegistrosCurvaC.setModel(tableModelC);
		tbRegistrosCurvaC.getColumnModel().getColumn(0).setPreferredWidth(150);
		tbRegistrosCurvaC.getColumnModel().getColumn(1).setPreferredWidth(350);
		tbRegistrosCurvaC.getColumnModel().getColumn(2).setPreferredWidth( 90);
		tbRegistrosCurvaC.getColumnModel().getColumn(3).setPreferredWidth(120);
		tbRegistrosCurvaC.getColumnModel().getColumn(4).setPreferredWidth(120);
		tbRegistrosCurvaC.getColumnModel().getColumn(5).setPreferredWidth(120);
		
		if(tbRegistrosCurvaC.getRowCount()>0) {
			tbRegistrosCurvaC.changeSelection(0, 0, false, false);
		}
		
		
		ScrollUIUtil.aplicarScrollBarUI( scroolTableCurvaC );
		
		tbRegistrosCurvaC.getTableHeader().setReorderingAllowed(false);
		// As for curve B, the column index comes from table A's headers.
		tbRegistrosCurvaC.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        TableHeader h = new TableHeader(value+"");
                        if(column==getColumn("Código") || column==getColumn("Cliente"))
                            h.setHorizontalAlignment(JLabel.CENTER);
                        
                        return h;
                    }
		});
		
		tbRegistrosCurvaC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	}
	
	/**
	 * Builds the component tree: a blue rounded title band at the top, then a centre panel with
	 * the generate button above a tabbed pane of three curve panels. A white rounded footer at the
	 * bottom holds the close button, the Class C checkbox, the view and purchase-order buttons and
	 * the month field.
	 */
	private void initComponents() {

		principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
		titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
		jLabel2 = new javax.swing.JLabel();
		centro = new javax.swing.JPanel();
		panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
		panelTituloFilltro = new javax.swing.JPanel();
		btPesquisar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
		panelQuantidadeLancada2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
		panelTabls = new javax.swing.JTabbedPane();
		panelCurvaA = new javax.swing.JPanel();
		scroolTableCurvaA = new javax.swing.JScrollPane();
		tbRegistrosCurvaA = new javax.swing.JTable();
		txtTotalCurvaA = new javax.swing.JPanel();
		txtTotalCurvaCurvaA = new javax.swing.JLabel();
		txtQuantidadeCurvaA = new javax.swing.JPanel();
		txtTituloCurvaA = new javax.swing.JLabel();
		panelCurvaB = new javax.swing.JPanel();
		txtQuantidadeCurvaB = new javax.swing.JPanel();
		txtTituloCurvaB = new javax.swing.JLabel();
		scroolTableCurvaB = new javax.swing.JScrollPane();
		tbRegistrosCurvaB = new javax.swing.JTable();
		panelTotalCurvaB = new javax.swing.JPanel();
		txtTotalCurvaB = new javax.swing.JLabel();
		panelCurvaC = new javax.swing.JPanel();
		txtQuantidadeCurvaC = new javax.swing.JPanel();
		txtTituloCurvaC = new javax.swing.JLabel();
		scroolTableCurvaC = new javax.swing.JScrollPane();
		tbRegistrosCurvaC = new javax.swing.JTable();
		panelTotalCurvaC = new javax.swing.JPanel();
		txtTotalCurvaC = new javax.swing.JLabel();
		rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
		btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
		btAdicionarCurvaCPedidoCompra = new javax.swing.JCheckBox();
		btVisualizar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
		btPedidoDeCompra = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
		panelCodigo4 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtMeses = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();

		// Window-close requests do nothing; the dialog closes only through fechar, reached by
		// Escape or by the confirmed close button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// Layout floor of 1024 × 660; setBounds at the end opens the dialog at 1024 × 708 from the
		// screen origin.
		setMinimumSize(new java.awt.Dimension(1024, 660));
		// No native frame or title bar, which is why Escape and the footer button are the only
		// ways to close.
		setUndecorated(true);
		setResizable(false);

		principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal.setForeground(new java.awt.Color(204, 204, 204));
		principal.setLayout(new java.awt.BorderLayout());

		titulo.setBackground(new java.awt.Color(43, 131, 201));
		titulo.setMinimumSize(new java.awt.Dimension(792, 50));
		titulo.setPreferredSize(new java.awt.Dimension(792, 50));
		titulo.setRoundTopLeft(20);
		titulo.setRoundTopRight(20);
		titulo.setLayout(new java.awt.BorderLayout());

		jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		jLabel2.setForeground(new java.awt.Color(255, 255, 255));
		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel2.setText("CURVA A-B-C DE PRODUTOS DA LOJA");
		titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

		principal.add(titulo, java.awt.BorderLayout.NORTH);

		centro.setBackground(new java.awt.Color(255, 255, 255));
		centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
		centro.setLayout(new java.awt.BorderLayout());

		panelQuantidadeLancada1.setBackground(new java.awt.Color(237, 235, 235));
		panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelQuantidadeLancada1.setForeground(new java.awt.Color(237, 235, 235));
		panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

		panelTituloFilltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

		btPesquisar.setBackground(new java.awt.Color(0, 148, 50));
		btPesquisar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btPesquisar.setForeground(new java.awt.Color(255, 255, 255));
		// getResource resolves against the classpath root because of the leading slash; a missing
		// icon yields null and the ImageIcon constructor fails.
		btPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_search_in_list_48px.png"))); // NOI18N
		btPesquisar.setText("GERAR RELATÓRIO DE PRODUTOS DA CURVA ABC");
		btPesquisar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
		btPesquisar.setPreferredSize(new java.awt.Dimension(600, 54));
		btPesquisar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btPesquisarActionPerformed(evt);
			}
		});
		panelTituloFilltro.add(btPesquisar);

		panelQuantidadeLancada1.add(panelTituloFilltro, java.awt.BorderLayout.NORTH);

		centro.add(panelQuantidadeLancada1, java.awt.BorderLayout.NORTH);

		panelQuantidadeLancada2.setBackground(new java.awt.Color(237, 235, 235));
		panelQuantidadeLancada2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelQuantidadeLancada2.setForeground(new java.awt.Color(237, 235, 235));
		panelQuantidadeLancada2.setLayout(new java.awt.BorderLayout());

		// A custom tab UI replaces the look-and-feel default for the three curve tabs.
		panelTabls.setUI(new com.galrinia.formulario.componente.panel.paneltab.D2TabbedPaneUI());
		panelTabls.setBackground(new java.awt.Color(237, 235, 235));
		panelTabls.setFont(new java.awt.Font("Segoe UI Semilight", 0, 14)); // NOI18N

		panelCurvaA.setLayout(new java.awt.BorderLayout());

		scroolTableCurvaA.setBackground(new java.awt.Color(255, 255, 204));
		scroolTableCurvaA.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scroolTableCurvaA.setAutoscrolls(true);
		scroolTableCurvaA.setOpaque(false);

		tbRegistrosCurvaA.setBackground(new java.awt.Color(204, 204, 204));
		tbRegistrosCurvaA.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
		// Placeholder with four empty rows and no columns; the constructor swaps in tableModelA
		// afterwards.
		tbRegistrosCurvaA.setModel(new javax.swing.table.DefaultTableModel(
			new Object [][] {
				{},
				{},
				{},
				{}
			},
			new String [] {

			}
		));
		tbRegistrosCurvaA.setOpaque(false);
		tbRegistrosCurvaA.setSelectionBackground(new java.awt.Color(234, 243, 255));
		tbRegistrosCurvaA.setSelectionForeground(new java.awt.Color(51, 153, 255));
		// Column resizing is disabled, so the widths set in the constructor are the ones the user
		// sees.
		tbRegistrosCurvaA.getTableHeader().setResizingAllowed(false);
		tbRegistrosCurvaA.getTableHeader().setReorderingAllowed(false);
		scroolTableCurvaA.setViewportView(tbRegistrosCurvaA);

		panelCurvaA.add(scroolTableCurvaA, java.awt.BorderLayout.CENTER);

		// Despite its name this is the blue panel holding the curve A total label at the bottom of
		// the tab.
		txtTotalCurvaA.setBackground(new java.awt.Color(6, 82, 221));
		txtTotalCurvaA.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		txtTotalCurvaA.setLayout(new java.awt.BorderLayout());

		txtTotalCurvaCurvaA.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		txtTotalCurvaCurvaA.setForeground(new java.awt.Color(255, 255, 255));
		txtTotalCurvaCurvaA.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		txtTotalCurvaA.add(txtTotalCurvaCurvaA, java.awt.BorderLayout.CENTER);

		panelCurvaA.add(txtTotalCurvaA, java.awt.BorderLayout.SOUTH);

		// Blue band at the top of tab A that holds the title label filled by setarDados.
		txtQuantidadeCurvaA.setBackground(new java.awt.Color(6, 82, 221));
		txtQuantidadeCurvaA.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		txtQuantidadeCurvaA.setLayout(new java.awt.BorderLayout());

		txtTituloCurvaA.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		txtTituloCurvaA.setForeground(new java.awt.Color(255, 255, 255));
		txtTituloCurvaA.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		txtQuantidadeCurvaA.add(txtTituloCurvaA, java.awt.BorderLayout.CENTER);

		panelCurvaA.add(txtQuantidadeCurvaA, java.awt.BorderLayout.NORTH);

		// Tab 0. The percentages in the tab titles are fixed text and are not computed from the
		// data.
		panelTabls.addTab("PRODUTOS DA CURVA A (20%)", new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x36/icons8_xbox_a_36px_1.png")), panelCurvaA); // NOI18N

		panelCurvaB.setLayout(new java.awt.BorderLayout());

		// Curve B uses an orange band. Its labels set no foreground colour, so they keep the
		// look-and-feel default, unlike A and C which use white.
		txtQuantidadeCurvaB.setBackground(new java.awt.Color(247, 159, 31));
		txtQuantidadeCurvaB.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		txtQuantidadeCurvaB.setLayout(new java.awt.BorderLayout());

		txtTituloCurvaB.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		txtTituloCurvaB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		txtQuantidadeCurvaB.add(txtTituloCurvaB, java.awt.BorderLayout.CENTER);

		panelCurvaB.add(txtQuantidadeCurvaB, java.awt.BorderLayout.NORTH);

		scroolTableCurvaB.setBackground(new java.awt.Color(255, 255, 204));
		scroolTableCurvaB.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scroolTableCurvaB.setAutoscrolls(true);
		scroolTableCurvaB.setOpaque(false);

		tbRegistrosCurvaB.setBackground(new java.awt.Color(204, 204, 204));
		tbRegistrosCurvaB.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
		// Placeholder model like the one for curve A, replaced in the constructor.
		tbRegistrosCurvaB.setModel(new javax.swing.table.DefaultTableModel(
			new Object [][] {
				{},
				{},
				{},
				{}
			},
			new String [] {

			}
		));
		tbRegistrosCurvaB.setOpaque(false);
		tbRegistrosCurvaB.setSelectionBackground(new java.awt.Color(234, 243, 255));
		tbRegistrosCurvaB.setSelectionForeground(new java.awt.Color(51, 153, 255));
		tbRegistrosCurvaB.getTableHeader().setResizingAllowed(false);
		tbRegistrosCurvaB.getTableHeader().setReorderingAllowed(false);
		scroolTableCurvaB.setViewportView(tbRegistrosCurvaB);

		panelCurvaB.add(scroolTableCurvaB, java.awt.BorderLayout.CENTER);

		panelTotalCurvaB.setBackground(new java.awt.Color(247, 159, 31));
		panelTotalCurvaB.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panelTotalCurvaB.setLayout(new java.awt.BorderLayout());

		txtTotalCurvaB.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		txtTotalCurvaB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		panelTotalCurvaB.add(txtTotalCurvaB, java.awt.BorderLayout.CENTER);

		panelCurvaB.add(panelTotalCurvaB, java.awt.BorderLayout.SOUTH);

		// Tab 1; the title text is fixed, as for curve A.
		panelTabls.addTab("PRODUTOS DA CURVA B (30%)", new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x36/icons8_xbox_b_36px.png")), panelCurvaB); // NOI18N

		panelCurvaC.setLayout(new java.awt.BorderLayout());

		// Curve C uses a red band with white text.
		txtQuantidadeCurvaC.setBackground(new java.awt.Color(194, 54, 22));
		txtQuantidadeCurvaC.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		txtQuantidadeCurvaC.setLayout(new java.awt.BorderLayout());

		txtTituloCurvaC.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		txtTituloCurvaC.setForeground(new java.awt.Color(255, 255, 255));
		txtTituloCurvaC.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		txtQuantidadeCurvaC.add(txtTituloCurvaC, java.awt.BorderLayout.CENTER);

		panelCurvaC.add(txtQuantidadeCurvaC, java.awt.BorderLayout.NORTH);

		scroolTableCurvaC.setBackground(new java.awt.Color(255, 255, 204));
		scroolTableCurvaC.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scroolTableCurvaC.setAutoscrolls(true);
		scroolTableCurvaC.setOpaque(false);

		tbRegistrosCurvaC.setBackground(new java.awt.Color(204, 204, 204));
		tbRegistrosCurvaC.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
		// Placeholder model like the one for curve A, replaced in the constructor.
		tbRegistrosCurvaC.setModel(new javax.swing.table.DefaultTableModel(
			new Object [][] {
				{},
				{},
				{},
				{}
			},
			new String [] {

			}
		));
		tbRegistrosCurvaC.setOpaque(false);
		tbRegistrosCurvaC.setSelectionBackground(new java.awt.Color(234, 243, 255));
		tbRegistrosCurvaC.setSelectionForeground(new java.awt.Color(51, 153, 255));
		tbRegistrosCurvaC.getTableHeader().setResizingAllowed(false);
		tbRegistrosCurvaC.getTableHeader().setReorderingAllowed(false);
		scroolTableCurvaC.setViewportView(tbRegistrosCurvaC);

		panelCurvaC.add(scroolTableCurvaC, java.awt.BorderLayout.CENTER);

		panelTotalCurvaC.setBackground(new java.awt.Color(194, 54, 22));
		panelTotalCurvaC.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panelTotalCurvaC.setLayout(new java.awt.BorderLayout());

		txtTotalCurvaC.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		txtTotalCurvaC.setForeground(new java.awt.Color(255, 255, 255));
		txtTotalCurvaC.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		panelTotalCurvaC.add(txtTotalCurvaC, java.awt.BorderLayout.CENTER);

		panelCurvaC.add(panelTotalCurvaC, java.awt.BorderLayout.SOUTH);

		// Tab 2; the title text is fixed, as for the other tabs.
		panelTabls.addTab("PRODUTOS DA CURVA C (50%)", new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x36/icons8_copyright_36px.png")), panelCurvaC); // NOI18N

		panelQuantidadeLancada2.add(panelTabls, java.awt.BorderLayout.CENTER);

		centro.add(panelQuantidadeLancada2, java.awt.BorderLayout.CENTER);

		principal.add(centro, java.awt.BorderLayout.CENTER);

		rodape.setBackground(new java.awt.Color(255, 255, 255));
		rodape.setRoundBottomLeft(20);
		rodape.setRoundBottomRight(20);
		// FlowLayout centres the footer controls with 10-pixel gaps, in the order they are added
		// below.
		rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 5));

		btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btNao.setForeground(new java.awt.Color(102, 102, 102));
		btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
		btNao.setText("FECHAR JANELA");
		btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
		btNao.setPreferredSize(new java.awt.Dimension(200, 54));
		// Goes through btNaoActionPerformed, which asks for confirmation before closing.
		btNao.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNaoActionPerformed(evt);
			}
		});
		rodape.add(btNao);

		// Read only when a purchase order is built, where its state is passed as the first
		// argument to CriarPedidoDeCompraBaseadoEmCurvaABC.criar.
		btAdicionarCurvaCPedidoCompra.setFont(new java.awt.Font("Segoe UI Semilight", 0, 14)); // NOI18N
		btAdicionarCurvaCPedidoCompra.setText("Com Classe C");
		btAdicionarCurvaCPedidoCompra.setOpaque(false);
		rodape.add(btAdicionarCurvaCPedidoCompra);

		btVisualizar.setBackground(new java.awt.Color(252, 66, 123));
		btVisualizar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btVisualizar.setForeground(new java.awt.Color(255, 255, 255));
		btVisualizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png"))); // NOI18N
		btVisualizar.setText("VISUALIZAR");
		btVisualizar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
		btVisualizar.setPreferredSize(new java.awt.Dimension(175, 54));
		btVisualizar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btVisualizarActionPerformed(evt);
			}
		});
		rodape.add(btVisualizar);

		btPedidoDeCompra.setBackground(new java.awt.Color(0, 148, 50));
		btPedidoDeCompra.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btPedidoDeCompra.setForeground(new java.awt.Color(255, 255, 255));
		btPedidoDeCompra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png"))); // NOI18N
		btPedidoDeCompra.setText("GERAR PEDIDO DE COMPRA");
		btPedidoDeCompra.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
		btPedidoDeCompra.setPreferredSize(new java.awt.Dimension(275, 54));
		btPedidoDeCompra.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btPedidoDeCompraActionPerformed(evt);
			}
		});
		rodape.add(btPedidoDeCompra);

		panelCodigo4.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo4.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo4.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo4.setPreferredSize(new java.awt.Dimension(100, 60));
		panelCodigo4.setLayout(new java.awt.BorderLayout());

		// The custom document replaces the field's default document; it is set before the text so
		// that the default "1" passes through it.
		txtMeses.setDocument(new TextFieldLimit( 2, true ));
		txtMeses.setBackground(new java.awt.Color(255, 255, 204));
		txtMeses.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		txtMeses.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		// Starts at 1; imprimirPedidoDeCompra converts the text with CampoUtil.converteLong and
		// passes the result as the second argument when building the order.
		txtMeses.setText("1");
		txtMeses.setBorder(null);
		panelCodigo4.add(txtMeses, java.awt.BorderLayout.CENTER);

		jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel3.setText("MESES");
		panelCodigo4.add(jLabel3, java.awt.BorderLayout.NORTH);

		rodape.add(panelCodigo4);

		principal.add(rodape, java.awt.BorderLayout.SOUTH);

		getContentPane().add(principal, java.awt.BorderLayout.CENTER);

		// Sets both position and size; the dialog opens at the top-left corner of the screen.
		setBounds(0, 0, 1024, 708);
	}


	@SuppressWarnings("UnusedAssignment")
	private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
                                 
		// Closes only after the user confirms; Escape skips this question.
		if(MensagemUtil.confirmacao("Fechar janela ?")) {
                    fechar();
		}
	}

	@SuppressWarnings("UnusedAssignment")
	private void btPesquisarActionPerformed(java.awt.event.ActionEvent evt) {
		// Starts the background build and returns at once; the tables fill in later.
		setarDados();
	}

	@SuppressWarnings("UnusedAssignment")
	private void btVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
		// Reports whatever the three tables hold at the moment of the click, so nothing new is
		// generated here.
		imprimir();
	}

	@SuppressWarnings("UnusedAssignment")
	private void btPedidoDeCompraActionPerformed(java.awt.event.ActionEvent evt) {
		// Builds its own curve, so this works even if the tables were never generated.
		imprimirPedidoDeCompra();
	}


	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btPedidoDeCompra;
	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btPesquisar;
	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btVisualizar;
	private javax.swing.JPanel centro;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JPanel panelCurvaA;
	private javax.swing.JPanel panelCurvaB;
	private javax.swing.JPanel panelCurvaC;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada2;
	private javax.swing.JTabbedPane panelTabls;
	private javax.swing.JPanel panelTituloFilltro;
	private javax.swing.JPanel panelTotalCurvaB;
	private javax.swing.JPanel panelTotalCurvaC;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
	private javax.swing.JScrollPane scroolTableCurvaA;
	private javax.swing.JScrollPane scroolTableCurvaB;
	private javax.swing.JScrollPane scroolTableCurvaC;
	private javax.swing.JTable tbRegistrosCurvaA;
	private javax.swing.JTable tbRegistrosCurvaB;
	private javax.swing.JTable tbRegistrosCurvaC;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
	private javax.swing.JLabel jLabel3;
        /**
         * Static, so it is reassigned each time initComponents runs and always refers to the field
         * of the most recently built dialog.
         */
        public static javax.swing.JTextField txtMeses;
	private javax.swing.JPanel txtQuantidadeCurvaA;
	private javax.swing.JPanel txtQuantidadeCurvaB;
	private javax.swing.JPanel txtQuantidadeCurvaC;
	private javax.swing.JLabel txtTituloCurvaA;
	private javax.swing.JLabel txtTituloCurvaB;
	private javax.swing.JLabel txtTituloCurvaC;
	private javax.swing.JPanel txtTotalCurvaA;
	private javax.swing.JLabel txtTotalCurvaB;
	private javax.swing.JLabel txtTotalCurvaC;
	private javax.swing.JLabel txtTotalCurvaCurvaA;
	private javax.swing.JCheckBox btAdicionarCurvaCPedidoCompra;
	private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo4;

	/**
	 * Returns the curve A table.
	 */
	public JTable getTbBoletoACBrRetornos() {
		return tbRegistrosCurvaA;
	}

	/**
	 * Reassigns the field only. Afterward getColumn queries the new table's columns, while the
	 * table the constructor configured stays in the scroll pane.
	 */
	public void setTbBoletoACBrRetornos(JTable tbBoletoACBrRetornos) {
		FormCurvaABC.this.tbRegistrosCurvaA = tbBoletoACBrRetornos;
	}

	/**
	 * Clearing the static cache before dispose makes the next getInstancia build a new dialog
	 * instead of returning the disposed one.
	 */
	public void fechar() {
            janela = null;
            formulario = null;
            dispose();
	}
        
        @SuppressWarnings({"ConvertToTryWithResources", "UseSpecificCatch"})
	private void setarDados() {

            SwingWorker worker = new SwingWorker<Void, Void>() {

                // Fetched when the worker object is created on the calling thread, before
                // doInBackground starts.
                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground() {
                    try {
                        rotina.setarFrase("Criando Curva ABC...");
                        // The menu entry stays disabled while the curve is built; done re-enables
                        // it whether the build succeeds or fails.
                        FormPrincipal.menuItemCurvaABC.setEnabled(false);
                        
                        // The whole curve is computed on the worker thread before any table
                        // changes, so a failure here leaves all three tabs untouched.
                        CurvaABC curva = CriarCurvaABC.criar();
                        
                        // Tabs are filled in A, B, C order, on the event thread. An exception
                        // partway leaves earlier tabs with new data and later ones with old data.
                        SwingUtilities.invokeAndWait(() -> {
                            // setData replaces the rows the model held before with this curve's A
                            // items.
                            tableModelA.setData(curva.getItensA());
                            txtTotalCurvaCurvaA.setText(curva.textoA());
                            txtTituloCurvaA.setText(curva.textoTituloA());
                        
                            tableModelB.setData(curva.getItensB());
                            txtTotalCurvaB.setText(curva.textoB());
                            txtTituloCurvaB.setText(curva.textoTituloB());
                        
                            tableModelC.setData(curva.getItensC());
                            txtTotalCurvaC.setText(curva.textoC());
                            txtTituloCurvaC.setText(curva.textoTituloC());
                        });
                        
                        // Reached only if the build and the table update both completed without an
                        // exception.
                        NotifyManager.sucesso("Curva ABC criada...");
                        
                    } catch (Exception e) {
                        FormPrincipal.menuItemCurvaABC.setEnabled(true);

                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                    } finally {
                        // Closes the progress window on both success and failure.
                        rotina.fechar();
                    }

                    return null;
                }

                // Can safely update the GUI from this method.
                @Override
                protected void done() {
                    // Runs on the event thread after doInBackground returns, including after a
                    // caught exception.
                    FormPrincipal.menuItemCurvaABC.setEnabled(true);
                }
            };

            // Returns immediately; the build and the table updates happen after this method exits.
            worker.execute();

	}
        
        /**
         * Stores the given window reference in janelaDeVenda, replacing any earlier one.
         */
        public void informarJanela(PesquisaVendaAndamento janelaDeVenda) {
            this.janelaDeVenda = janelaDeVenda;
        }
        
        @SuppressWarnings({"UseSpecificCatch"})
        private int getColumn( String columnName ) {
            int index = -1;
            
            try {
                index = tbRegistrosCurvaA.getColumnModel().getColumnIndex(columnName);
            } catch (Exception e) {}
            
            return index;
        }
        
        /**
         * Visualiza o relatório da Curva ABC com os itens das três tabelas
         */
        @SuppressWarnings("ConvertToTryWithResources")
        private void imprimir() {
            // Runs the report off the event thread behind the progress window.
            SwingWorker worker = 
            new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground(){
                    try {                
                        rotina.setarFrase( "Criando Curva ABC..." );
                        
                        // Rows keep the order A, then B, then C, the order in which the report
                        // receives them.
                        List<CurvaABCItem> registros = new ArrayList<>();
                        
                        // The models are read from the worker thread.
                        registros.addAll( tableModelA.getData() );
                        registros.addAll( tableModelB.getData() );
                        registros.addAll( tableModelC.getData() );
                        
                        // The progress window is closed before the report opens; the finally block
                        // calls fechar on it again.
                        rotina.fechar();
                        
                        // The three classes arrive as one flat list.
                        RelatorioCurvaABC.visualizar(registros, rotina);
                        
                    } catch (Exception e) {
                        // Any failure is recorded through ErroERPUtil; done re-enables the menu
                        // entry as well.
                        FormPrincipal.menuItemCurvaABC.setEnabled(true);

                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                    } finally {
                        rotina.fechar();
                    }

                    return null;
                }

                // Can safely update the GUI from this method.
                @Override
                protected void done() {
                    FormPrincipal.menuItemCurvaABC.setEnabled(true);
                }
            };

            worker.execute();
        }
        
        
        /**
         * Visualiza o pedido de compra baseado na curva ABC
         */
        @SuppressWarnings("ConvertToTryWithResources")
        private void imprimirPedidoDeCompra() {
            // Builds a purchase order from a newly computed curve and shows it, all on a worker
            // thread.
            SwingWorker worker = 
            new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground(){
                    try {                
                        rotina.setarFrase( "Criando Pedido de Compra baseado em Curva ABC..." );
                        
                        
                        // The checkbox state and the month count are passed in that order. A month
                        // text that cannot be converted fails here and ends in the catch below.
                        CurvaABC curvaABC = CriarPedidoDeCompraBaseadoEmCurvaABC.criar( 
                                btAdicionarCurvaCPedidoCompra.isSelected(), 
                                CampoUtil.converteLong(txtMeses) );
                                
                        
                        // The progress window is closed before the order report opens, as in
                        // imprimir.
                        rotina.fechar();
                        
                        
                        // The whole item list of the new curve goes to the report; the tables on
                        // screen are not read.
                        RelatorioPedidoDeCompraBaseadoEmCurvaABC.visualizar(curvaABC.getItens(), rotina);
                        
                    } catch (Exception e) {
                        // Failures are recorded like the other workers'; no message is shown from
                        // this method itself.
                        FormPrincipal.menuItemCurvaABC.setEnabled(true);

                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                    } finally {
                        rotina.fechar();
                    }

                    return null;
                }

                // Can safely update the GUI from this method.
                @Override
                protected void done() {
                    FormPrincipal.menuItemCurvaABC.setEnabled(true);
                }
            };

            // Returns at once; the order is built and shown asynchronously.
            worker.execute();
        }
                

}
