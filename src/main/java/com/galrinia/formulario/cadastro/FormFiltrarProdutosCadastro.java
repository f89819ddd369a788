/*
 * Collects product search criteria in an undecorated dialog, runs the query through
 * ProdutoRepository, passes the results to FormCadastroProduto and then closes. The constructor
 * builds the widgets and routes Escape and the window-close event to fecharFormulario. It then
 * fills the combo boxes from enum values and from the category, location and brand repositories.
 * One instance is shared through a static field handed out by getInstancia, and fecharFormulario
 * clears that field before disposing, so the next call builds a fresh dialog with freshly loaded
 * lists. The button, or Enter in the code or description field, calls filtarRegistros, which reads
 * the current widget state through getFiltro.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.IconeSistema;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormFiltrarProdutosCadastro extends JDialog {

    /**
     * Created in the constructor after initComponents; filtarRegistros uses it to run the filtered
     * query.
     */
    private ProdutoRepository repository;

    /**
     * Null until getInstancia first builds a dialog, and set back to null by fecharFormulario so a
     * disposed dialog is never handed out again.
     */
    private static FormFiltrarProdutosCadastro formFiltrarProdutosCadastro = null;
    
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel26;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JPanel panelDetalhes;
    private JCheckBox txtAtivo;
    private UJComboBox txtCategoria;
    /**
     * These two fields are static, so they always point at the text fields of the most recently
     * constructed dialog and can be reached without an instance.
     */
    public static JTextField txtCodigo;
    public static JTextField txtDescricao;
    private UJComboBox txtLocalizacao;
    private UJComboBox txtMarca;
    private JCheckBox txtPesavel;
    private UJComboBox txtPromocaoZapi;
    private UJComboBox txtTipoItem;
    private UJComboBox txtTipoProduto;
    private JCheckBox txtZapiEnviarAutomatico;
    private JCheckBox txtZapiHor1;
    private JCheckBox txtZapiHor2;
    private JCheckBox txtZapiHor3;


    /**
     * initComponents must run first, because every later step adds items or bindings to widgets it
     * creates.
     */
    public FormFiltrarProdutosCadastro() {
        initComponents();
        this.repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing through fecharFormulario instead of relying only on DISPOSE_ON_CLOSE also clears
        // the static instance, so getInstancia does not return the closed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        
        // The leading null entry lets the user leave the WhatsApp promotion type unset, in which
        // case getFiltro passes null for it.
        txtPromocaoZapi.addItem(null);
        Arrays.asList(TipoPromocaoZapi.values()).forEach(tipo-> txtPromocaoZapi.addItem(tipo));
        
        // Item type and product type get no null entry, unlike the other combo boxes, so they
        // offer no blank choice.
        popularTipoItem();
        popularTipoProduto();
        listarCategorias();
        listarLocalizacoes();
        listarMarcas();
    }

    /**
     * A new dialog is built only when none is held, and the general system parameters are read
     * only at that moment, not on each call that reuses the instance.
     */
    public static FormFiltrarProdutosCadastro getInstancia() {
        if (formFiltrarProdutosCadastro == null) {
            formFiltrarProdutosCadastro = new FormFiltrarProdutosCadastro();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formFiltrarProdutosCadastro;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelDetalhes = new JPanel();
        jButton1 = new JButton();
        txtCategoria = new UJComboBox();
        jLabel26 = new JLabel();
        txtLocalizacao = new UJComboBox();
        jLabel28 = new JLabel();
        txtCodigo = new JTextField();
        jLabel29 = new JLabel();
        txtMarca = new UJComboBox();
        jLabel30 = new JLabel();
        txtDescricao = new JTextField();
        jLabel31 = new JLabel();
        txtPesavel = new JCheckBox();
        txtAtivo = new JCheckBox();
        jLabel32 = new JLabel();
        txtTipoItem = new UJComboBox();
        jLabel33 = new JLabel();
        txtTipoProduto = new UJComboBox();
        txtPromocaoZapi = new UJComboBox();
        jLabel34 = new JLabel();
        txtZapiHor1 = new JCheckBox();
        txtZapiHor2 = new JCheckBox();
        txtZapiHor3 = new JCheckBox();
        txtZapiEnviarAutomatico = new JCheckBox();

        // The windowClosing listener added in the constructor runs before this default disposal
        // takes place.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Filtro de produtos");
        jInternalFrame1.setVisible(true);

        // AbsoluteConstraints take x, y, width and height in pixels, and -1 means the component's
        // preferred size, so moving a field means editing these numbers.
        panelDetalhes.setLayout(new AbsoluteLayout());

        jButton1.setText("Filtrar registros de produtos");
        jButton1.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // The button spans the full 650-pixel panel width at the bottom, starting at y 450 below
        // the last row of fields.
        panelDetalhes.add(jButton1, new AbsoluteConstraints(0, 450, 650, 50));

        txtCategoria.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(txtCategoria, new AbsoluteConstraints(20, 160, 600, -1));

        jLabel26.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel26.setText("Categoria do produto");
        panelDetalhes.add(jLabel26, new AbsoluteConstraints(20, 130, 210, -1));

        txtLocalizacao.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(txtLocalizacao, new AbsoluteConstraints(20, 220, 600, -1));

        jLabel28.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel28.setText("Localização do produto");
        panelDetalhes.add(jLabel28, new AbsoluteConstraints(20, 190, 210, -1));

        txtCodigo.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(20, 38, 330, 32));

        jLabel29.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel29.setText("Código do produto");
        panelDetalhes.add(jLabel29, new AbsoluteConstraints(20, 10, 190, -1));

        txtMarca.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(txtMarca, new AbsoluteConstraints(20, 280, 600, -1));

        jLabel30.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel30.setText("Marca do produto");
        panelDetalhes.add(jLabel30, new AbsoluteConstraints(20, 250, 210, -1));

        txtDescricao.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(20, 100, 600, 32));

        jLabel31.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel31.setText("Descrição do produto");
        panelDetalhes.add(jLabel31, new AbsoluteConstraints(20, 70, 190, -1));

        txtPesavel.setText("Pesável");
        txtPesavel.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(txtPesavel, new AbsoluteConstraints(440, 38, -1, -1));

        // Ativo starts checked, so unless the user clears it, getFiltro sends ativo as true.
        txtAtivo.setSelected(true);
        txtAtivo.setText("Ativo");
        txtAtivo.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(txtAtivo, new AbsoluteConstraints(360, 38, -1, -1));

        jLabel32.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel32.setText("Tipo do item");
        panelDetalhes.add(jLabel32, new AbsoluteConstraints(20, 320, 210, -1));

        txtTipoItem.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(txtTipoItem, new AbsoluteConstraints(20, 350, 600, -1));

        jLabel33.setText("Tipo do produto");
        jLabel33.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(jLabel33, new AbsoluteConstraints(20, 380, 210, 30));

        txtTipoProduto.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(txtTipoProduto, new AbsoluteConstraints(20, 410, 210, -1));

        txtPromocaoZapi.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        panelDetalhes.add(txtPromocaoZapi, new AbsoluteConstraints(240, 410, 200, -1));

        jLabel34.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel34.setText("Tipo promoção whats");
        panelDetalhes.add(jLabel34, new AbsoluteConstraints(240, 380, 220, 30));

        txtZapiHor1.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        txtZapiHor1.setText("Hor. 1");
        panelDetalhes.add(txtZapiHor1, new AbsoluteConstraints(450, 430, 60, 20));

        txtZapiHor2.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        txtZapiHor2.setText("Hor. 2");
        panelDetalhes.add(txtZapiHor2, new AbsoluteConstraints(510, 430, 60, 20));

        txtZapiHor3.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        txtZapiHor3.setText("Hor. 3");
        panelDetalhes.add(txtZapiHor3, new AbsoluteConstraints(570, 430, 60, 20));

        txtZapiEnviarAutomatico.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        txtZapiEnviarAutomatico.setText("Enviar automático por WhatsApp");
        panelDetalhes.add(txtZapiEnviarAutomatico, new AbsoluteConstraints(440, 410, 210, 20));

        jInternalFrame1.getContentPane().add(panelDetalhes, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        filtarRegistros();
    }

    /**
     * Only Enter triggers the search, and every other key is left to the text field.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtarRegistros();
        }
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtarRegistros();
        }
    }

    /**
     * Reads every widget at call time. Text is upper-cased and trimmed, so "  abc " becomes "ABC",
     * and an empty field yields an empty string, not null. Checkboxes always send a boolean, so an
     * unchecked box sends false rather than leaving that criterion out.
     */
    public ProdutoFiltro getFiltro() {
        ProdutoFiltro filtro = new ProdutoFiltro();

        filtro.setDescricao(txtDescricao.getText().toUpperCase().trim());
        filtro.setCodigoBarrasIgual(txtCodigo.getText().toUpperCase().trim());
        filtro.setAtivo(txtAtivo.isSelected());
        filtro.setPesavel(txtPesavel.isSelected());
        // These casts hold only while each combo box contains objects of the cast type or null.
        // Any other item type would throw ClassCastException here.
        filtro.setCategoria((ProdutoCategoria) txtCategoria.getSelectedItem());
        filtro.setLocalizacao((ProdutoLocalizacao) txtLocalizacao.getSelectedItem());
        filtro.setMarca((ProdutoMarca) txtMarca.getSelectedItem());
        filtro.setTipoItem((ETipoItem) txtTipoItem.getSelectedItem());
        filtro.setTipoProduto((ETipoProduto) txtTipoProduto.getSelectedItem());
        filtro.setZapiTipoProm((TipoPromocaoZapi) txtPromocaoZapi.getSelectedItem());
        filtro.setZapiHor1(txtZapiHor1.isSelected());
        filtro.setZapiHor2(txtZapiHor2.isSelected());
        filtro.setZapiHor3(txtZapiHor3.isSelected());
        filtro.setZapiPromAutomatico(txtZapiEnviarAutomatico.isSelected());
        // The result size is fixed at 1000 and is not exposed in the dialog.
        filtro.setLimite(1000);

        return filtro;

    }

    /**
     * Clears the combo box, adds a blank null entry first so that "no category" can be chosen,
     * then appends each category returned by findAll.
     */
    private void listarCategorias() {
        txtCategoria.removeAllItems();
        txtCategoria.addItem(null, null);
        ProdutoCategoriaRepository produtoCategoriaRepository = new ProdutoCategoriaRepository();
        produtoCategoriaRepository.findAll().stream().forEach(categoria -> {
            txtCategoria.addItem(categoria);
        });
    }

    /**
     * Same pattern as listarCategorias: a blank null entry first, then every location from
     * findAll.
     */
    private void listarLocalizacoes() {
        txtLocalizacao.removeAllItems();
        txtLocalizacao.addItem(null, null);
        ProdutoLocalizacaoRepository produtoLocalizacaoRepository = new ProdutoLocalizacaoRepository();
        produtoLocalizacaoRepository.findAll().stream().forEach(localizacao -> {
            txtLocalizacao.addItem(localizacao);
        });
    }

    private void listarMarcas() {
        txtMarca.removeAllItems();
        txtMarca.addItem(null, null);
        ProdutoMarcaRepository produtoMarcaRepository = new ProdutoMarcaRepository();
        // Brands come from getAll rather than findAll, and each brand is added through the
        // two-argument addItem with the brand as both arguments.
        produtoMarcaRepository.getAll().stream().forEach(marca -> {
            txtMarca.addItem(marca, marca);
        });
    }

    /**
     * The static field is cleared before dispose, so a getInstancia call made afterwards builds a
     * new dialog.
     */
    public void fecharFormulario() {
        formFiltrarProdutosCadastro = null;
        dispose();
    }

    /**
     * Runs the query, hands the list to the product registration form, and only then closes. If
     * the query throws, fecharFormulario is not reached and the dialog stays open with its
     * criteria intact.
     */
    public void filtarRegistros() {
        List<ViewProdutoBuscarCadastro> produtos = repository.filtradosView(getFiltro());
        FormCadastroProduto.getInstancia().listarProdutos(produtos);
        fecharFormulario();
    }

    /**
     * Removes any existing entries and adds every ETipoProduto value in declaration order, with no
     * blank entry.
     */
    private void popularTipoProduto() {

        List<ETipoProduto> tipos = Arrays.asList(ETipoProduto.values());

        txtTipoProduto.removeAllItems();

        tipos.stream().forEach(estado -> txtTipoProduto.addItem(estado));

    }

    /**
     * Same as popularTipoProduto but for ETipoItem. Clearing first keeps values from being
     * duplicated if this method runs again.
     */
    private void popularTipoItem() {

        List<ETipoItem> tipos = Arrays.asList(ETipoItem.values());

        txtTipoItem.removeAllItems();

        tipos.stream().forEach(tipo -> txtTipoItem.addItem(tipo));

    }

}
