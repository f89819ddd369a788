/*
 * Shows an undecorated dialog for editing the sale add-ons of one product. A caller gets the
 * shared dialog from getInstancia and hands it a product through informar, which fills the header
 * label and the table from the product's own list. At construction the combo box is filled from
 * the add-on repository. The add button builds a row from the code, add-on and value fields
 * through getAdicional and adds or saves it. A double-click copies a table row back into those
 * fields, and the remove button removes the selected row through the product. The close button,
 * the footer link, the window close button and Escape all end in fechar, which clears the product
 * and the shared instance before disposing the window.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoVendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.repositorio.ProdutoVendaProdutoAdicionalRepository;
import com.galrinia.repositorio.VendaProdutoAdicionalRepository;
import com.galrinia.repositorio.filtro.ProdutoVendaProdutoAdicionalFiltro;
import com.galrinia.repositorio.filtro.VendaProdutoAdicionalFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

@SuppressWarnings({ "unused", "serial", "unchecked" })
public class FormProdutoAdicionaisDeVenda extends javax.swing.JDialog {

	// Product being edited, set by informar and reset to null by fechar; incluirAdicional does
	// nothing while it is null, so informar must run before any add.
	private Produto produto;
	private JDialog janela;
	// Single shared dialog, created lazily by getInstancia and nulled by fechar, so the next
	// getInstancia after a close builds a fresh dialog and queries the add-on list again.
	private static FormProdutoAdicionaisDeVenda formulario;
	private AnnotationResolver resolverAdicionais = new AnnotationResolver(ProdutoVendaProdutoAdicional.class);
	// Each entry is property path, colon, header, so the columns are Id, Adicional (read through
	// the nested adicional.nome) and Valor R$, in the order that the constructor's width settings
	// for columns 0 to 2 assume.
	private final ObjectTableModel<ProdutoVendaProdutoAdicional> tableModelAdicionais = new ObjectTableModel<>(
			resolverAdicionais, "id:Id,adicional.nome:Adicional,valor:Valor R$");
	// Serves only the combo box of available add-ons; saving product rows goes through a separate
	// repository created inside incluirAdicional.
	private final VendaProdutoAdicionalRepository repository;

	public FormProdutoAdicionaisDeVenda() {
		// Must come first because every component used below, including the table, the value field
		// and the combo, is created here.
		initComponents();
		// Assigned before popularAdicionais runs at the end of the constructor, which reads from
		// it.
		repository = new VendaProdutoAdicionalRepository();
		txtValorAdicional.somenteMoeda();
		// The dialog is undecorated and its own background has alpha 0, so only the painted panels
		// inside it are visible.
		this.setBackground(new Color(0, 0, 0, 0));
		//aplicar configurações da tabela de Adicionais
		tbAdicinais.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		/**
		 * Cor Striped table
		 */
		// --> LINHAS ===================================================================
		StripedCellRenderer renderer = new StripedCellRenderer(18);
		tbAdicinais.setDefaultRenderer(Object.class, renderer);
		tbAdicinais.setRowHeight(25);
		// Replaces the empty placeholder model from initComponents; the column widths come after
		// this because setting a new model rebuilds the column model and would drop earlier
		// widths.
		tbAdicinais.setModel(tableModelAdicionais);
		// With auto resize turned off these widths hold as given, 70 + 400 + 200 = 670 pixels in
		// total, and a wider table scrolls instead of squeezing columns.
		tbAdicinais.getColumnModel().getColumn(0).setPreferredWidth(70);
		tbAdicinais.getColumnModel().getColumn(1).setPreferredWidth(400);
		tbAdicinais.getColumnModel().getColumn(2).setPreferredWidth(200);
		tbAdicinais.getTableHeader().setReorderingAllowed(false);
		// --> CABEÇALHO	===============================================================
		tbAdicinais.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				// A new header component is built on every render call, carrying the column's
				// header text.
				TableHeader h = new TableHeader(value + "", 18);
				if (column == PegaColunaTabela.pegar(tbAdicinais, "Tipo")) {
					h.setHorizontalAlignment(SwingConstants.LEFT);
				}
				return h;
			}
		});
		ScrollUIUtil.aplicarScrollBarUI(scrollPane);
		// Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
		// whichever child holds the focus.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
		// The window close button is also routed to fechar; DISPOSE_ON_CLOSE alone would dispose
		// the window but leave the static instance pointing at it.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent windowEvent) {
				fechar();
			}
		});
		// The combo is filled once per instance, so add-ons created while this dialog stays open
		// do not appear until it is closed and built again.
		popularAdicionais();
	}

	// Returns the same dialog on every call until fechar resets the static field to null.
	public static FormProdutoAdicionaisDeVenda getInstancia() {
		if (formulario == null) {
			formulario = new FormProdutoAdicionaisDeVenda();
		}
		return formulario;
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING:
	 * Do NOT modify this code. The content of this method is always regenerated by the
	 * Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new JLabel();
        panelCodigo192 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtValorAdicional = new ETextField();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btSim4 = new SJButtonFlat();
        scrollPane = new JScrollPane();
        tbAdicinais = new JTable();
        btAdicionar = new SJButtonFlat();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtAdicionais = new UJComboBox();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new JLabel();
        txtCodigoAdcional = new ETextField();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Minimum, maximum and preferred sizes are all 877 by 568, so pack gives this fixed size.
        setMaximumSize(new Dimension(877, 568));
        setMinimumSize(new Dimension(877, 568));
        setUndecorated(true);
        setPreferredSize(new Dimension(877, 568));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("MANUTEN\u00c7\u00c3O DE ADICIONAIS DO ITEM");
        titulo.add(jLabel7, BorderLayout.CENTER);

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
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Children of this panel are placed by absolute x, y, width and height; for example the
        // product name strip sits at x 10, y 0, 840 wide and 50 tall.
        centro.setLayout(new AbsoluteLayout());

        panelCodigo186.setBackground(new Color(254, 230, 225));
        panelCodigo186.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new Color(254, 230, 225));
        panelCodigo186.setLayout(new BorderLayout());

        txtNomeProduto.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, BorderLayout.CENTER);

        centro.add(panelCodigo186, new AbsoluteConstraints(10, 0, 840, 50));

        panelCodigo192.setBackground(new Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new Color(255, 255, 204));
        panelCodigo192.setLayout(new BorderLayout());

        jLabel108.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new Color(102, 102, 102));
        jLabel108.setText("Valor");
        panelCodigo192.add(jLabel108, BorderLayout.NORTH);

        txtValorAdicional.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtValorAdicional.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtValorAdicional.setOpaque(false);
        panelCodigo192.add(txtValorAdicional, BorderLayout.CENTER);

        centro.add(panelCodigo192, new AbsoluteConstraints(520, 70, 120, 80));

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        btSim4.setBackground(new Color(194, 54, 22));
        btSim4.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim4.setForeground(new Color(255, 255, 255));
        btSim4.setText("Remover registro da tabela selecionada");
        btSim4.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btSim4.setPreferredSize(new Dimension(20, 20));
        btSim4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSim4ActionPerformed(evt);
            }
        });
        panelTabela.add(btSim4, BorderLayout.SOUTH);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model, replaced by the object table model in the constructor.
        tbAdicinais.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbAdicinais.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbAdicinais.setGridColor(new Color(237, 235, 235));
        tbAdicinais.setShowHorizontalLines(false);
        tbAdicinais.setShowVerticalLines(false);
        tbAdicinais.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbAdicinaisMouseClicked(evt);
            }
        });
        scrollPane.setViewportView(tbAdicinais);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        centro.add(panelTabela, new AbsoluteConstraints(20, 150, 810, 280));

        btAdicionar.setBackground(new Color(106, 176, 76));
        btAdicionar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btAdicionar.setForeground(new Color(255, 255, 255));
        btAdicionar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x48/icons8_add_48px.png"))); // NOI18N
        btAdicionar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btAdicionar.setPreferredSize(new Dimension(150, 60));
        btAdicionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAdicionarActionPerformed(evt);
            }
        });
        centro.add(btAdicionar, new AbsoluteConstraints(640, 80, 190, 60));

        panelCodigo187.setBackground(new Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new Color(255, 255, 204));
        panelCodigo187.setLayout(new BorderLayout());

        jLabel103.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Adicional");
        panelCodigo187.add(jLabel103, BorderLayout.NORTH);

        txtAdicionais.setUI(new SJComboboxUI());
        txtAdicionais.setBackground(new Color(255, 255, 204));
        txtAdicionais.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtAdicionais.setOpaque(false);
        panelCodigo187.add(txtAdicionais, BorderLayout.CENTER);

        centro.add(panelCodigo187, new AbsoluteConstraints(160, 70, 360, 80));

        panelCodigo193.setBackground(new Color(255, 255, 204));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new Color(255, 255, 204));
        panelCodigo193.setLayout(new BorderLayout());

        jLabel109.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new Color(102, 102, 102));
        jLabel109.setText("Código");
        panelCodigo193.add(jLabel109, BorderLayout.NORTH);

        // Not editable by the user; it is filled only by a double-click on a row and emptied by
        // limparCamposAdicionais, and its content decides whether incluirAdicional saves or only
        // adds.
        txtCodigoAdcional.setEditable(false);
        txtCodigoAdcional.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCodigoAdcional.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigoAdcional.setOpaque(false);
        panelCodigo193.add(txtCodigoAdcional, BorderLayout.CENTER);

        centro.add(panelCodigo193, new AbsoluteConstraints(20, 70, 140, 80));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new Dimension(120, 60));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void botaoLink1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_botaoLink1ActionPerformed
		fechar();
	}// GEN-LAST:event_botaoLink1ActionPerformed

	private void btSim4ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btSim4ActionPerformed
		removerAdicional();
	}// GEN-LAST:event_btSim4ActionPerformed

	private void btAdicionarActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btAdicionarActionPerformed
		incluirAdicional();
	}// GEN-LAST:event_btAdicionarActionPerformed

	private void tbAdicinaisMouseClicked(MouseEvent evt) {// GEN-FIRST:event_tbAdicinaisMouseClicked
		// Only a left-button double-click loads the row into the fields; a single click just
		// selects it.
		if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
			setarDadosAdcionais();
		}
	}// GEN-LAST:event_tbAdicinaisMouseClicked

	private void btFecharActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btFecharActionPerformed
		fechar();
	}// GEN-LAST:event_btFecharActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink botaoLink1;
    private SJButtonFlat btAdicionar;
    private JButton btFechar;
    private SJButtonFlat btSim4;
    private JPanel centro;
    private JLabel jLabel103;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel7;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbAdicinais;
    private PanelRound titulo;
    private UJComboBox txtAdicionais;
    private ETextField txtCodigoAdcional;
    private JLabel txtNomeProduto;
    private ETextField txtValorAdicional;
    // End of variables declaration//GEN-END:variables

	public void informar(Produto produto) {
		// The table is given the product's own list, so it shows the in-memory rows, saved or not;
		// the input fields are not cleared here.
		this.produto = produto;
		txtNomeProduto.setText(produto.getDescricao());
		tableModelAdicionais.setData(produto.getAdicinais());
	}

	public void fechar() {
		this.produto = null;
		this.janela = null;
		// Clearing the static instance here is what makes getInstancia build a new dialog next
		// time.
		this.formulario = null;
		this.dispose();
	}

	private void limparCamposAdicionais() {
		// An empty code makes the next add create a new row instead of updating one; the combo
		// keeps its current selection.
		txtCodigoAdcional.setText(null);
		txtValorAdicional.setText(null);
		txtValorAdicional.grabFocus();
	}

	private void popularAdicionais() {
		txtAdicionais.removeAllItems();
		// A non-editable combo only allows picking one of the listed add-ons.
		txtAdicionais.setEditable(Boolean.FALSE);
		// A freshly built filter with nothing set is passed, and every returned add-on becomes one
		// combo item in returned order.
		repository.filtrados(new VendaProdutoAdicionalFiltro()).stream().forEach(item -> txtAdicionais.addItem(item));
	}

	// The id decides the path. With an id, the row is saved through the repository at once and the
	// table is reloaded from the stored rows for this product, and the matching row in the
	// product's in-memory list takes the same values. Without an id, the row is only added to the
	// product's in-memory list and nothing here writes it to a repository.
	private void incluirAdicional() {
		if (produto != null) {
			// getAdicional always builds a new object, so the null check below always passes as
			// the code stands.
			ProdutoVendaProdutoAdicional adicional = getAdicional();
			if (adicional != null) {
				if (adicional.getId() != null) {
					// A separate repository for product add-on rows, distinct from the field of
					// the same name, which serves the combo.
					ProdutoVendaProdutoAdicionalRepository repository = new ProdutoVendaProdutoAdicionalRepository();
					repository.salvarProdutoVendaProdutoAdicional(adicional);
					// Rows are matched by id; if no in-memory row has this id, the product's list
					// stays as it was and only the stored row changes.
					for (ProdutoVendaProdutoAdicional item : produto.getAdicinais()) {
						if (adicional.getId().equals(item.getId())) {
							item.setAdicional(adicional.getAdicional());
							item.setValor(adicional.getValor());
						}
					}
					List<ProdutoVendaProdutoAdicional> adicionaisSalvos = new ArrayList<>();
					ProdutoVendaProdutoAdicionalFiltro filtro = new ProdutoVendaProdutoAdicionalFiltro();
					filtro.setProduto(produto);
					// From here the table shows the stored rows for the product rather than its
					// in-memory list, so rows added without an id and not yet stored are not shown
					// until the table is reloaded from the product.
					adicionaisSalvos = repository.filtrados(filtro);
					repository = null;
					tableModelAdicionais.setData(adicionaisSalvos);
				} else {
					produto.adicinarAdicional(adicional);
					tableModelAdicionais.setData(produto.getAdicinais());
				}
				// Clears the code field, so the next add is treated as a new row unless another
				// row is double-clicked first.
				limparCamposAdicionais();
			}
		}
	}

	private void removerAdicional() {
		// getSelectedRow returns -1 when nothing is selected; no sorter is set on the table, so
		// the view index is used directly as the model index.
		int vwSelected = tbAdicinais.getSelectedRow();
		if (vwSelected > -1) {
			if (MensagemUtil.confirmacao("Remover registro ?")) {
				// The row object comes from the table model, which may hold either the product's
				// list or the stored rows, depending on the last reload.
				ProdutoVendaProdutoAdicional adicional = tableModelAdicionais.getValue(vwSelected);
				produto.removerAdicional(adicional);
				// The table is reloaded from the product's list after removal, even if it was last
				// showing the stored rows.
				tableModelAdicionais.setData(produto.getAdicinais());
				limparCamposAdicionais();
			}
		} else {
			MensagemUtil.mensagemGrande("Selecione um registro para remover.");
		}
	}

	private void setarDadosAdcionais() {
		int vwSelected = tbAdicinais.getSelectedRow();
		if (vwSelected > -1) {
			ProdutoVendaProdutoAdicional adicional = tableModelAdicionais.getValue(vwSelected);
			// A row without an id leaves the code field empty, so a later add appends it as a new
			// row instead of saving an update.
			txtCodigoAdcional.setText(adicional.getId() != null ? adicional.getId().toString() : "");
			// In a non-editable combo, an item not equal to any listed entry leaves the current
			// selection unchanged, so the combo may keep showing a different add-on.
			txtAdicionais.setSelectedItem(adicional.getAdicional());
			txtValorAdicional.setText(CampoUtil.D2(adicional.getValor()));
		}
	}

	public ProdutoVendaProdutoAdicional getAdicional() {
		// A new object is built on every call from the current field contents; the table row that
		// was double-clicked is not modified here.
		ProdutoVendaProdutoAdicional adicional = new ProdutoVendaProdutoAdicional();

		// Any non-empty code is parsed as a long; since the field is read-only, its text comes
		// only from the id written by setarDadosAdcionais.
		if (txtCodigoAdcional.getText() != null && txtCodigoAdcional.getText().length() > 0) {
			adicional.setId(Long.parseLong(txtCodigoAdcional.getText()));
		}
		adicional.setProduto(produto);
		// The combo items are the add-on objects themselves, so the selection is cast back; with
		// nothing selected the add-on is null.
		adicional.setAdicional((VendaProdutoAdicional) txtAdicionais.getSelectedItem());
		// If parsing the value throws NumberFormatException, the row is still built, with a value
		// of BigDecimal.ONE instead of being rejected; any other exception type propagates to the
		// caller.
		try {
			adicional.setValor(CampoUtil.DF2Extado(txtValorAdicional.getText()));
		} catch (NumberFormatException e) {
			adicional.setValor(BigDecimal.ONE);
		}

		return adicional;

	}
}
