/*
 * A modal Swing dialog where the user loads one product and reassigns its family, group and
 * subgroup, then saves it through ProdutoRepository. Pressing Enter in the code field looks the
 * product up with buscarProdutoPeloCodigo, or opens a search dialog when the field is blank.
 * setarDadosItem fills the fields and sets item; "Salvar produto" runs finalizarEdicao, which
 * calls getDados to copy the three combo selections into item, save it and clear the form. The
 * three combos are loaded from their repositories at construction and on "Atualizar", and the
 * subgroup list is reloaded from the selected group whenever the group selection changes.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.cadastro.FormCadastroProdutoFamilia;
import com.galrinia.formulario.cadastro.FormCadastroProdutoGrupo;
import com.galrinia.formulario.cadastro.FormCadastroProdutoSubGrupo;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoFamilia;
import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.modelo.ProdutoSubGrupo;
import com.galrinia.repositorio.ProdutoFamiliaRepository;
import com.galrinia.repositorio.ProdutoGrupoRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.ProdutoSubGrupoRepository;
import com.galrinia.repositorio.filtro.ProdutoFamiliaFiltro;
import com.galrinia.repositorio.filtro.ProdutoGrupoFiltro;
import com.galrinia.repositorio.filtro.ProdutoSubGrupoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormProdutoAlterarFamiliaGrupoSubgrupo extends javax.swing.JDialog {

	/**
	 * Product being edited. It is null until setarDadosItem runs and becomes null again after
	 * limparCampos, so finalizarEdicao refuses to save without a freshly loaded product.
	 */
	public Produto item;

	private ProdutoRepository repository;

	/**
	 * Holds the last child dialog this form opened. Both close paths set it back to null.
	 */
	private JDialog janela;

	/**
	 * Backing field for getInstancia. The Escape action and fecharFormulario null it, so the next
	 * getInstancia call builds a new dialog with freshly loaded combos.
	 */
	private static FormProdutoAlterarFamiliaGrupoSubgrupo formProdutoAlterarFamiliaGrupoSubgrupo;

	private JButton btCalcularTotal;
	private JButton btConfirmar;
	private JButton jButton4;
	private JButton jButton5;
	private JButton jButton6;
	private JButton jButton7;
	private JButton jButton9;
	private JInternalFrame jInternalFrame1;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel17;
	private JLabel jLabel6;
	private JPanel jPanel1;
	/**
	 * These two fields are static, so each construction of the dialog replaces them in
	 * initComponents, and every instance shares the latest pair.
	 */
	public static JTextField txtCodigo;
	public static JTextField txtDescricao;
	private UJComboBox txtFamilia;
	private UJComboBox txtGrupo;
	private UJComboBox txtSubGrupo;

	public FormProdutoAlterarFamiliaGrupoSubgrupo() {

		// initComponents must run first, because the listar* calls below fill combos that it
		// creates.
		initComponents();
		repository = new ProdutoRepository();
		setIconImage(new IconeSistema().iconeDoSistema());
		this.setIconImage(new IconeSistema().iconeDoSistema());

		// Escape does the same as fecharFormulario: it drops the child-window and singleton
		// references and then disposes.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				janela = null;
				formProdutoAlterarFamiliaGrupoSubgrupo = null;
				dispose();
			}
		};
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// Groups load before subgroups because listarSubGrupos filters by the selected group. The
		// item listener on txtGrupo is already registered at this point, so any selection change
		// during the group fill also reloads subgroups.
		listarGrupos();
		listarFamilia();
		listarSubGrupos();
		txtCodigo.requestFocus();
		txtCodigo.selectAll();

	}

	/**
	 * Creates the dialog lazily on the first call and returns that same object until a close path
	 * clears the field. This is not synchronized, so it is meant to be called on the event thread.
	 */
	public static FormProdutoAlterarFamiliaGrupoSubgrupo getInstancia() {
		if (formProdutoAlterarFamiliaGrupoSubgrupo == null) {
			formProdutoAlterarFamiliaGrupoSubgrupo = new FormProdutoAlterarFamiliaGrupoSubgrupo();
		}
		return formProdutoAlterarFamiliaGrupoSubgrupo;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		jInternalFrame1 = new JInternalFrame();
		btConfirmar = new JButton();
		txtDescricao = new JTextField();
		jLabel6 = new JLabel();
		txtCodigo = new JTextField();
		jLabel14 = new JLabel();
		jLabel15 = new JLabel();
		btCalcularTotal = new JButton();
		jLabel16 = new JLabel();
		jLabel17 = new JLabel();
		jPanel1 = new JPanel();
		jButton6 = new JButton();
		jButton5 = new JButton();
		jButton4 = new JButton();
		jButton7 = new JButton();
		txtGrupo = new UJComboBox();
		txtSubGrupo = new UJComboBox();
		txtFamilia = new UJComboBox();
		jButton9 = new JButton();

		// The dialog is undecorated, so the JInternalFrame added below supplies the visible title
		// bar. Every child is placed by absolute pixel constraints, and pack then sizes the dialog
		// to fit them.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setModal(true);
		setUndecorated(true);

		jInternalFrame1.setTitle("Alterar Família, Grupo e Subgrupo do Produto");
		jInternalFrame1.setVisible(true);
		jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

		btConfirmar.setFont(new java.awt.Font("Dialog", 2, 36));
		btConfirmar.setText("Salvar produto");
		btConfirmar.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		btConfirmar.setHorizontalAlignment(SwingConstants.LEFT);
		btConfirmar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btConfirmarActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(btConfirmar, new AbsoluteConstraints(0, 310, 900, 50));

		txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
		txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 20));
		txtDescricao.setForeground(new java.awt.Color(0, 0, 0));
		txtDescricao.setHorizontalAlignment(SwingConstants.LEFT);
		txtDescricao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtDescricao.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtDescricaoKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtDescricao, new AbsoluteConstraints(170, 60, 610, 45));

		jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText("Descrição");
		jLabel6.setHorizontalTextPosition(SwingConstants.LEFT);
		jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 70, 150, 30));

		txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
		txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 20));
		txtCodigo.setForeground(new java.awt.Color(204, 0, 51));
		txtCodigo.setHorizontalAlignment(SwingConstants.LEFT);
		txtCodigo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtCodigo.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtCodigoKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(170, 10, 430, 45));

		jLabel14.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel14.setText("Código");
		jLabel14.setHorizontalTextPosition(SwingConstants.LEFT);
		jInternalFrame1.getContentPane().add(jLabel14, new AbsoluteConstraints(10, 20, 150, 30));

		jLabel15.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel15.setText("Grupo");
		jLabel15.setHorizontalTextPosition(SwingConstants.LEFT);
		jInternalFrame1.getContentPane().add(jLabel15, new AbsoluteConstraints(0, 170, 160, 30));

		btCalcularTotal.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
		btCalcularTotal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		btCalcularTotal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btCalcularTotalActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(btCalcularTotal, new AbsoluteConstraints(780, 60, 110, 45));

		jLabel16.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel16.setText("Família");
		jLabel16.setHorizontalTextPosition(SwingConstants.LEFT);
		jInternalFrame1.getContentPane().add(jLabel16, new AbsoluteConstraints(0, 120, 160, 20));

		jLabel17.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel17.setText("Subgrupo");
		jLabel17.setHorizontalTextPosition(SwingConstants.LEFT);
		jInternalFrame1.getContentPane().add(jLabel17, new AbsoluteConstraints(0, 220, 160, 30));

		// The grid is declared with three columns, but four buttons are added. GridLayout keeps
		// the row count fixed and adds columns as needed, so all four buttons share one row of 720
		// pixels.
		jPanel1.setLayout(new GridLayout(1, 3));

		jButton6.setFont(new java.awt.Font("Tahoma", 0, 24));
		jButton6.setText("Famílias");
		jButton6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton6ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton6);

		jButton5.setFont(new java.awt.Font("Tahoma", 0, 24));
		jButton5.setText("Grupos");
		jButton5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton5);

		jButton4.setFont(new java.awt.Font("Tahoma", 0, 24));
		jButton4.setText("Subgrupos");
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton4);

		jButton7.setFont(new java.awt.Font("Tahoma", 0, 24));
		jButton7.setText("Atualizar");
		jButton7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton7ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton7);

		jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(170, 260, 720, 40));

		txtGrupo.setBackground(new java.awt.Color(255, 255, 204));
		txtGrupo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtGrupo.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
		// Each group selection change reloads the subgroup combo so that it offers only the
		// subgroups of the chosen group.
		txtGrupo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				txtGrupoItemStateChanged(evt);
			}
		});
		txtGrupo.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtGrupoKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtGrupo, new AbsoluteConstraints(170, 160, 720, 45));

		txtSubGrupo.setBackground(new java.awt.Color(255, 255, 204));
		txtSubGrupo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtSubGrupo.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
		txtSubGrupo.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtSubGrupoKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtSubGrupo, new AbsoluteConstraints(170, 210, 720, 45));

		txtFamilia.setBackground(new java.awt.Color(255, 255, 204));
		txtFamilia.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtFamilia.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
		txtFamilia.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtFamiliaKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtFamilia, new AbsoluteConstraints(170, 110, 720, 45));

		jButton9.setFont(new java.awt.Font("Dialog", 0, 24));
		jButton9.setText("Relatórios");
		jButton9.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButton9.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton9ActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(jButton9, new AbsoluteConstraints(610, 10, 280, 45));

		// The string "Center" is the BorderLayout constraint used by a JDialog content pane, so
		// the internal frame fills the dialog.
		getContentPane().add(jInternalFrame1, "Center");

		pack();
	}// </editor-fold>

	private void btConfirmarActionPerformed(ActionEvent evt) {
		finalizarEdicao();
	}

	/**
	 * Despite the field's name, this button only opens the product search dialog.
	 */
	private void btCalcularTotalActionPerformed(ActionEvent evt) {
		chamarJanelaPesquisarProdutos();
	}

	/**
	 * Each open replaces janela with the search dialog's shared instance.
	 */
	public void chamarJanelaPesquisarProdutos() {
		janela = FormPesquisaProdutoAlterarGrupoFamiliaSubgrupo.getInstancia();
		ChamarDialog.chamar(janela, true);
	}

	/**
	 * The code is trimmed before the blank test. For example, "  " opens the search dialog, while
	 * " 123 " goes to buscarProdutoPeloCodigo, which trims it again and looks up "123".
	 */
	private void txtCodigoKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (StringUtils.isNotBlank(txtCodigo.getText().trim())) {
				buscarProdutoPeloCodigo();
			} else {
				chamarJanelaPesquisarProdutos();
			}

		}
	}

	private void txtDescricaoKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			chamarJanelaPesquisarProdutos();
		}
	}

	/**
	 * The "Famílias", "Grupos" and "Subgrupos" buttons open the matching registration dialogs.
	 * Their changes reach the combos here only after "Atualizar" or after a new dialog instance is
	 * built.
	 */
	private void jButton6ActionPerformed(ActionEvent evt) {
		janela = FormCadastroProdutoFamilia.getInstancia();
		ChamarDialog.chamar(janela, true);
	}

	private void jButton5ActionPerformed(ActionEvent evt) {
		janela = FormCadastroProdutoGrupo.getInstancia();
		ChamarDialog.chamar(janela, true);
	}

	private void jButton4ActionPerformed(ActionEvent evt) {
		janela =  FormCadastroProdutoSubGrupo.getInstancia();
		ChamarDialog.chamar(janela, true);
	}

	/**
	 * Groups are reloaded before subgroups, so the subgroup filter uses the group selected after
	 * the reload, not the one selected before it.
	 */
	private void jButton7ActionPerformed(ActionEvent evt) {
		listarFamilia();
		listarGrupos();
		listarSubGrupos();
	}

	private void txtGrupoItemStateChanged(ItemEvent evt) {
		listarSubGrupos();
	}

	private void txtGrupoKeyPressed(KeyEvent evt) {

	}

	private void txtSubGrupoKeyPressed(KeyEvent evt) {

	}

	private void txtFamiliaKeyPressed(KeyEvent evt) {

	}

	private void jButton9ActionPerformed(ActionEvent evt) {
		janela =  FormFormAlterarDependentesSelecionarRelatorio.getInstancia();
		ChamarDialog.chamar(janela, true);
	}

	/**
	 * Apart from the Escape key binding, this is the close path that lets getInstancia create a
	 * fresh dialog.
	 */
	public void fecharFormulario() {
		janela = null;
		formProdutoAlterarFamiliaGrupoSubgrupo = null;
		dispose();
	}

	/**
	 * limparCampos must run before the assignment because it sets item to null. The group is
	 * selected before the subgroup because selecting a group reloads the subgroup list through the
	 * item listener; selecting the subgroup first would be lost in that reload. Each
	 * setSelectedItem lookup goes through the combo's model, so whether the product's current
	 * value is shown depends on how these model objects compare with the loaded entries. Focus
	 * then moves to the description field.
	 */
	public void setarDadosItem(Produto p) {
		limparCampos();
		item = p;
		txtCodigo.setText(item.getCodigo());
		txtDescricao.setText(item.getDescricao());
		txtFamilia.setSelectedItem(p.getFamilia());
		txtGrupo.setSelectedItem(p.getGrupo());
		txtSubGrupo.setSelectedItem(p.getSubgrupo());
		txtDescricao.grabFocus();
		txtDescricao.selectAll();
	}

	/**
	 * Despite its name, this writes and saves. It copies the three current selections into item,
	 * persists it and clears the form. A combo with no entries returns null, and that null is
	 * copied into the product. Callers must ensure item is non-null, which finalizarEdicao checks.
	 */
	public void getDados() {
		item.setFamilia((ProdutoFamilia) txtFamilia.getSelectedItem());
		item.setGrupo((ProdutoGrupo) txtGrupo.getSelectedItem());
		item.setSubgrupo((ProdutoSubGrupo) txtSubGrupo.getSelectedItem());
		repository.salvar(item);
		MensagemUtil.mensagemGrande("Marca alterada no item");
		limparCampos();
	}

	/**
	 * Only the code, description and group selection are reset. Moving the group to index 0 can
	 * fire the item listener and reload subgroups, while the family keeps its current selection.
	 * The group reset is skipped when the combo is empty, because setSelectedIndex(0) would throw
	 * on an empty list.
	 */
	private void limparCampos() {
		txtCodigo.setText(null);
		txtDescricao.setText(null);
		if (txtGrupo.getItemCount() > 0) {
			txtGrupo.setSelectedIndex(0);
		}
		item = null;
		txtCodigo.grabFocus();
		txtCodigo.selectAll();
	}

	private void finalizarEdicao() {
		if (item != null) {
			getDados();
		} else {
			// The message is wrapped in HTML with an h1 so that JOptionPane renders it in a large
			// heading font.
			JOptionPane.showMessageDialog(rootPane, "<html><h1>Selecione um produto</h1></html>");
		}
	}

	/**
	 * A found product fills the form through setarDadosItem. When the code matches nothing, the
	 * product stays unset and the code text is selected so the user can type over it.
	 */
	private void buscarProdutoPeloCodigo() {
		String codigo = txtCodigo.getText().trim();
		Produto produto = repository.buscarCodidoBarrasSilencioso(codigo);
		// The Optional wrapper is only a null check: a null result takes the not-found branch.
		if (Optional.ofNullable(produto).isPresent()) {
			setarDadosItem(produto);
		} else {
			MensagemUtil.mensagemGrande("Item com código " + codigo + " não encontrado");
			txtCodigo.grabFocus();
			txtCodigo.selectAll();
		}
	}

	/**
	 * The filter is created with no criteria set before being passed to the repository. A failed
	 * query is logged through ErroERPUtil and leaves the list empty, so the combo ends up cleared
	 * rather than keeping its previous entries.
	 */
	private void listarGrupos() {
		ProdutoGrupoFiltro filtro = new ProdutoGrupoFiltro();
		ProdutoGrupoRepository repository = new ProdutoGrupoRepository();
		List<ProdutoGrupo> list = new LinkedList<>();
		try {
			list = repository.filtrados(filtro);
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		// removeAllItems can change the selection and fire the group item listener, so subgroups
		// may reload once while the combo is empty and again as groups are added.
		txtGrupo.removeAllItems();
		list.stream().forEach(grupo -> txtGrupo.addItem(grupo));
	}

	/**
	 * Subgroups are filtered by the group currently selected. When the group combo is empty, the
	 * filter receives null, and what the repository returns then depends on that class. On failure
	 * the combo is emptied, as in listarGrupos.
	 */
	private void listarSubGrupos() {
		ProdutoSubGrupoFiltro filtro = new ProdutoSubGrupoFiltro();
		filtro.setGrupo((ProdutoGrupo) txtGrupo.getSelectedItem());
		ProdutoSubGrupoRepository repository = new ProdutoSubGrupoRepository();
		List<ProdutoSubGrupo> list = new LinkedList<>();
		try {
			list = repository.filtrados(filtro);
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		txtSubGrupo.removeAllItems();
		list.stream().forEach(grupo -> txtSubGrupo.addItem(grupo));
	}

	/**
	 * Loads families with a filter that has no criteria set. Unlike groups, the family selection
	 * does not trigger any other reload. On failure the combo is emptied after the error is
	 * logged.
	 */
	private void listarFamilia() {
		ProdutoFamiliaFiltro filtro = new ProdutoFamiliaFiltro();
		ProdutoFamiliaRepository repository = new ProdutoFamiliaRepository();
		List<ProdutoFamilia> list = new LinkedList<>();
		try {
			list = repository.filtrados(filtro);
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		txtFamilia.removeAllItems();
		list.stream().forEach(grupo -> txtFamilia.addItem(grupo));
	}
}
