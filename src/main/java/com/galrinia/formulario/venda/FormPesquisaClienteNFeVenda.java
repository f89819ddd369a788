/*
 * Provides an undecorated search dialog that finds clients by a typed filter and hands the chosen
 * one over through the static FormVendasRealizadas.clienteEmissaoNFe field. A single static
 * instance is built lazily by getInstancia and dropped again on close. Enter in the filter field
 * calls pesquisar, which fetches matches through listar and ClienteRepository, loads them into an
 * ObjectTableModel and moves focus to the first row. Enter on the table, a double click or the
 * confirm button call setarCliente, which reloads the selected client by the ID in column 0,
 * stores it and closes the dialog. Escape and the close button only close it.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClienteNFeVenda extends JDialog {

	// ANNOTATION
	AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
	/**
	 * Each entry is field:header, and the order fixes the column indexes. Column 0 must stay id,
	 * because setarCliente reads the client ID from that column.
	 */
	final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");

	// ENTITY
	List<Cliente> produtos = new LinkedList<Cliente>();

	// VARIAVEIS
	private static FormPesquisaClienteNFeVenda formPesquisaClienteNFeVenda;

	// VARIAVEIS GOLOBAIS
	private JDialog janela;

	private SJButtonFlat btNao;
	private SJButtonFlat btSim;
	private JPanel centro;
	private JLabel jLabel5;
	private JLabel jLabel8;
	private JPanel jPanel3;
	private JScrollPane jScrollPane2;
	private EPanelShadow panelNome2;
	private EPanelShadow panelTabela;
	private EPanelShadow principal;
	private PanelRound rodape;
	private JTable tbRegistros;
	private PanelRound titulo;
	/**
	 * Static, so each new instance's initComponents reassigns it. The method reference queued in
	 * getInstancia and the F5 action both read this shared field.
	 */
	private static JTextField txtFiltro;

	/** CONSTRUTOR */
	public FormPesquisaClienteNFeVenda() {
		initComponents();
		setIconImage(new IconeSistema().iconeDoSistema());

		// The binding is registered WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whether
		// focus is in the filter field or the table.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
		Action f5Action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// grabFocus followed by selectAll lets the user type a new filter that replaces
				// the old text instead of appending to it.
				txtFiltro.grabFocus();
				txtFiltro.selectAll();
			}
		};
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
		this.getRootPane().getActionMap().put("F5", f5Action);

		// FORMATA TABELA
		tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// A row height of 25 pixels matches the larger font used by the renderers set below.
		tbRegistros.setRowHeight(25);
		TableCellRenderer renderer = new MyCellRendererLetraGrande();
		TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
		tbRegistros.setDefaultRenderer(Long.class, renderer);
		tbRegistros.setDefaultRenderer(Object.class, renderer);
		tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
		// This replaces the empty placeholder model set in initComponents. The column widths must
		// be set after this call, because setting a model rebuilds the column model and would
		// discard earlier widths.
		tbRegistros.setModel(tableModel);
		// The widths add up to 100+200+300+300 = 900 pixels, which is wider than the 771-pixel
		// dialog. With AUTO_RESIZE_OFF, the scroll pane therefore shows a horizontal scrollbar
		// rather than squeezing the columns.
		tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
		tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
		tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
		tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(300);

	}

	/**
	 * Disposes the window after dropping the static reference. Escape, the close button and a
	 * successful setarCliente all end here.
	 */
	private void fechar() {
		janela = null;
		formPesquisaClienteNFeVenda = null;
		dispose();
	}

	/**
	 * There is one dialog at a time; fechar and setarCliente clear formPesquisaClienteNFeVenda, so the
	 * next call builds a fresh dialog with an empty table.
	 */
	public static FormPesquisaClienteNFeVenda getInstancia() {
		if (formPesquisaClienteNFeVenda == null) {
			formPesquisaClienteNFeVenda = new FormPesquisaClienteNFeVenda();
			// The focus request is queued so it runs after the current event, giving the caller
			// the chance to display the dialog first.
			SwingUtilities.invokeLater(txtFiltro::requestFocus);
		}
		return formPesquisaClienteNFeVenda;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		principal = new EPanelShadow();
		titulo = new PanelRound();
		jLabel5 = new JLabel();
		centro = new JPanel();
		panelTabela = new EPanelShadow();
		panelNome2 = new EPanelShadow();
		jPanel3 = new JPanel();
		txtFiltro = new JTextField();
		jLabel8 = new JLabel();
		jScrollPane2 = new JScrollPane();
		tbRegistros = new JTable();
		rodape = new PanelRound();
		btSim = new SJButtonFlat();
		btNao = new SJButtonFlat();

		// Window close requests are ignored, so the dialog closes only through fechar, which also
		// clears the static instance.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// Minimum, maximum and preferred sizes are all 771x523, and the dialog is not resizable,
		// so the layout always works within this fixed area.
		setMaximumSize(new Dimension(771, 523));
		setMinimumSize(new Dimension(771, 523));
		setUndecorated(true);
		setPreferredSize(new Dimension(771, 523));
		setResizable(false);

		principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal.setForeground(new Color(204, 204, 204));
		principal.setLayout(new BorderLayout());

		titulo.setBackground(new Color(43, 131, 201));
		titulo.setRoundTopLeft(20);
		titulo.setRoundTopRight(20);
		titulo.setLayout(new BorderLayout());

		jLabel5.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
		jLabel5.setForeground(new Color(255, 255, 255));
		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("BUSCAR CLIENTE");
		titulo.add(jLabel5, BorderLayout.CENTER);

		principal.add(titulo, BorderLayout.NORTH);

		centro.setBackground(new Color(255, 255, 255));
		centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		centro.setLayout(new BorderLayout(10, 10));

		panelTabela.setBackground(new Color(237, 235, 235));
		panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelTabela.setForeground(new Color(237, 235, 235));
		panelTabela.setLayout(new BorderLayout());

		panelNome2.setBackground(new Color(255, 255, 204));
		panelNome2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelNome2.setForeground(new Color(255, 255, 204));
		panelNome2.setLayout(new BorderLayout());

		jPanel3.setOpaque(false);
		jPanel3.setLayout(new BorderLayout());

		txtFiltro.setBackground(new Color(255, 255, 204));
		txtFiltro.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
		txtFiltro.setBorder(null);
		txtFiltro.setMinimumSize(new Dimension(50, 50));
		txtFiltro.setPreferredSize(new Dimension(40, 40));
		txtFiltro.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				txtFiltroKeyPressed(evt);
			}
		});
		jPanel3.add(txtFiltro, BorderLayout.CENTER);

		jLabel8.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
		jLabel8.setText("NOME FANTASIA / RAZAÇÃO SOCIAL / CPF / CNPJ");
		jPanel3.add(jLabel8, BorderLayout.NORTH);

		panelNome2.add(jPanel3, BorderLayout.CENTER);

		panelTabela.add(panelNome2, BorderLayout.NORTH);

		jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jScrollPane2.setOpaque(false);

		tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// This empty model is only a placeholder until the constructor installs tableModel.
		tbRegistros.setModel(new DefaultTableModel(new Object[][] {},
				new String[] {
				}));
		tbRegistros.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				tbRegistrosMouseClicked(evt);
			}
		});
		tbRegistros.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				tbRegistrosKeyPressed(evt);
			}
		});
		jScrollPane2.setViewportView(tbRegistros);

		panelTabela.add(jScrollPane2, BorderLayout.CENTER);

		centro.add(panelTabela, BorderLayout.CENTER);

		principal.add(centro, BorderLayout.CENTER);

		rodape.setBackground(new Color(255, 255, 255));
		rodape.setRoundBottomLeft(20);
		rodape.setRoundBottomRight(20);

		btSim.setBackground(new Color(43, 131, 201));
		btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btSim.setForeground(new Color(255, 255, 255));
		btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
		btSim.setText("1-CONFIRMAR");
		btSim.setFont(new Font("Segoe UI Semibold", Font.BOLD, 36));
		btSim.setPreferredSize(new Dimension(350, 54));
		btSim.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btSimActionPerformed(evt);
			}
		});
		rodape.add(btSim);

		btNao.setBackground(new Color(255, 102, 102));
		btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btNao.setForeground(new Color(255, 255, 255));
		btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
		btNao.setText("2-FECHAR");
		btNao.setFont(new Font("Segoe UI Semibold", Font.BOLD, 36));
		btNao.setPreferredSize(new Dimension(350, 54));
		btNao.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btNaoActionPerformed(evt);
			}
		});
		rodape.add(btNao);

		principal.add(rodape, BorderLayout.SOUTH);

		getContentPane().add(principal, BorderLayout.CENTER);

		setBounds(0, 0, 771, 523);
	}

	private void txtFiltroKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtFiltroKeyPressed
		// Only Enter starts a search. Other keys just edit the filter text without querying the
		// repository.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			pesquisar();
		}
	}// GEN-LAST:event_txtFiltroKeyPressed

	private void btSimActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btSimActionPerformed
		setarCliente();
	}// GEN-LAST:event_btSimActionPerformed

	private void btNaoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btNaoActionPerformed
		fechar();
	}// GEN-LAST:event_btNaoActionPerformed

	private void tbRegistrosKeyPressed(KeyEvent evt) {// GEN-FIRST:event_tbRegistrosKeyPressed
		// After pesquisar moves focus to row 0, a second Enter lands here and confirms the first
		// match.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			setarCliente();
		}
	}// GEN-LAST:event_tbRegistrosKeyPressed

	private void tbRegistrosMouseClicked(MouseEvent evt) {// GEN-FIRST:event_tbRegistrosMouseClicked
		// A single click only selects a row; a double click confirms it.
		if (evt.getClickCount() == 2) {
			setarCliente();
		}
	}// GEN-LAST:event_tbRegistrosMouseClicked

	/** MÉTODOS */
	public void pesquisar() {
		// setData replaces every previous row. A failed or empty query therefore leaves the table
		// empty and focus stays in the filter field.
		tableModel.setData(listar());
		if (!tableModel.isEmpty()) {
			tbRegistros.requestFocus();
			// Any previous selection is cleared before GuiUtils.selectAndScroll is applied to row
			// 0.
			tbRegistros.getSelectionModel().clearSelection();
			GuiUtils.selectAndScroll(tbRegistros, 0);
		}
	}

	private List<Cliente> listar() {
		ClienteRepository clienteRepository = new ClienteRepository();
		List<Cliente> list = new LinkedList<>();

		try {
			// The filter is trimmed before the query, so "  ana " is searched as "ana".
			list = clienteRepository.byNomeFantasiaOuRazaoCpfCnpjPlaca(txtFiltro.getText().trim());
		} catch (Exception e) {
			// On any failure, the error is recorded through ErroERPUtil and the empty list created
			// above is returned.
			ProcessandoRotina.fechar();
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		return list;
	}

	/**
	 * Exposes the results table to callers outside the dialog.
	 */
	public JTable getTbClientes() {
		return tbRegistros;
	}

	public void setTbClientes(JTable tbClientes) {
		this.tbRegistros = tbClientes;
	}

	private void setarCliente() {
		ClienteRepository repository = new ClienteRepository();
		try {
			Cliente cliente = new Cliente();
			// Reads the ID from column 0 of the selected row as text and then parses it. For
			// example, a row showing ID 42 yields "42", which becomes 42L and is passed to peloId.
			Optional<String> valorOptional = Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
			if (valorOptional.isPresent()) {
				valorOptional.get();
				cliente = repository.peloId(Long.parseLong(valorOptional.get()));
				// The reloaded client is stored in a static field of FormVendasRealizadas, and
				// this is the only result the dialog hands back.
				FormVendasRealizadas.clienteEmissaoNFe = cliente;
				this.janela = null;
				formPesquisaClienteNFeVenda = null;
			}
			// This line is reached only if the lookup did not throw. If parsing or peloId fails,
			// the catch records the error and the dialog stays open with the same selection.
			fechar();
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
	}
}
