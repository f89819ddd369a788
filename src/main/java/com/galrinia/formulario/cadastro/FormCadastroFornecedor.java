package com.galrinia.formulario.cadastro;

import com.galrinia.controller.FornecedorController;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCidadeFornecedor;
import com.galrinia.helpers.fornecedor.CriarPedidoFornecedorExcel;
import com.galrinia.helpers.nfe.ConsultaCadastroContribuinteSefaz;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.NumberField;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/*
 *     Classe utilizada para cadastro de Fornecedores
 *     <p>
 *         Classe contendo todos os atributos necessários a criação de um
 *         formulário do cadastro de Fornecedores, utiliza a
 *         herança de JDialog
 *     </p>
 */
public class FormCadastroFornecedor extends javax.swing.JDialog
{

  private JDialog janela;

  /**
   * One shared form. Sair, Escape and window closing all set this back to null, so the next
   * getInstancia builds a fresh form with a freshly loaded table. Any new way of closing the form
   * must clear it too.
   */
  private static FormCadastroFornecedor formFornecedor;

  /**
   * Set by loading a supplier, by the Sefaz lookup, or from outside through this public field.
   * validaCampos requires it to be non-null.
   */
  public Cidade cidadeSelecionada;

  FornecedorFiltro filtro;
  FornecedorRepository fornecedorRepository;
  FornecedorController fornecedorController;

  AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);

  /**
   * Each entry is "property:header". Their order fixes the column indices: the widths set in the
   * constructor use 0 to 6, and deletar reads the id from column 0. Reordering this list means
   * updating both.
   */
  final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<>(resolver,
      "id:COD,cnpj:CNPJ,nomeFantasia:NOME_FANTASIA,razaoSocial:RAZÃO_SOCIAL,tipoPessoa:Tipo,fone:TELEFONE,email:E-MAIL");

  /**
   * Construtor do formulário de cadastro de Fornecedores
   */
  public FormCadastroFornecedor()
  {
    initComponents();
    this.setIconImage(new IconeSistema().iconeDoSistema());

    tableModel.setData(listar());

    // Auto-resize is off so the preferred widths below are kept. They add up to
    // 80+200+350+350+110+300+110 = 1500 pixels, wider than the 845-pixel panel, so the table
    // scrolls horizontally.
    tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    TableCellRenderer renderer = new MyCellRendererLetraGrande();

    TableCellRenderer dataRenderer = new DateCellRendererGrande();

    // Renderers are chosen by the column's value class. Object.class covers the String columns,
    // and Long and ETipoPessoa cover the code and person-type columns.
    tbRegistros.setDefaultRenderer(Date.class, dataRenderer);

    tbRegistros.setDefaultRenderer(Long.class, renderer);

    tbRegistros.setDefaultRenderer(Object.class, renderer);

    tbRegistros.setDefaultRenderer(ETipoPessoa.class, renderer);

    // setModel must run before the width calls below. Installing a model rebuilds the column model
    // from it, so widths set earlier would be lost. It also replaces the empty placeholder model
    // that initComponents installs.
    tbRegistros.setModel(tableModel);

    // Indices follow the column spec: 0 id, 1 cnpj, 2 nome fantasia, 3 razão social, 4 tipo
    // pessoa, 5 telefone, 6 e-mail.
    tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(80);
    tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
    tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(350);
    tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(350);
    tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(110);
    tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(300);
    tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(110);
    tbRegistros.setRowHeight(25);

    tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Clearing the shared reference before dispose makes the next getInstancia build a new
        // form rather than return this disposed one.
        formFornecedor = null;
        dispose();
      }
    };

    // WHEN_IN_FOCUSED_WINDOW makes Escape close the form whichever field has focus.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);

    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        // Same reset as the Escape action. The dialog is undecorated, so this path runs only when
        // something else sends a closing event.
        formFornecedor = null;
        dispose();
      }
    });

    // Fills the two combos, which are empty after initComponents, and empties every field before
    // first use.
    limparCampos();

    setarFornecedors();
    
    // limparCampos leaves focus on nome fantasia. This puts it on the filter box so the user can
    // search right away.
    txtFiltroFornecedor.grabFocus();
    
  }

  /**
   * Returns the existing form while it is open. A new one is built only after the previous one was
   * discarded through one of the close paths that null formFornecedor.
   */
  public static FormCadastroFornecedor getInstancia()
  {
    if (formFornecedor == null)
    {
      formFornecedor = new FormCadastroFornecedor();
    }
    return formFornecedor;
  }

  /**
   * Método contrudo do formulário
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents()
  {

    jInternalFrame1 = new JInternalFrame();
    jPanel6 = new JPanel();
    btNovo = new JButton();
    btSalvar = new JButton();
    btExcluir = new JButton();
    btBuscarTodos = new JButton();
    btSair = new JButton();
    btGerarPedidoExcel = new JButton();
    jpTabela = new JPanel();
    txtFiltroFornecedor = new JTextField();
    jPanel7 = new JPanel();
    jScrollPane1 = new JScrollPane();
    tbRegistros = new JTable();
    jLabel8 = new JLabel();
    txtTelefone = new JTextField();
    txtEmail = new JTextField();
    jLabel10 = new JLabel();
    txtCodigo = new JTextField();
    jLabel16 = new JLabel();
    cbTipoPessoa = new JComboBox<>();
    jLabel21 = new JLabel();
    jLabel17 = new JLabel();
    txtRazaoSocial = new JTextField();
    txtNomeFantasia = new JTextField();
    jLabel19 = new JLabel();
    jLabel18 = new JLabel();
    txtCpfCnpj = new JTextField();
    txtRgIe = new JTextField();
    jLabel20 = new JLabel();
    cbSituacaoTibutaria = new JComboBox<>();
    jLabel22 = new JLabel();
    txtNumero = new JTextField();
    jLabel4 = new JLabel();
    txtRua = new JTextField();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel5 = new JLabel();
    txtCep = new NumberField(8);
    txtBairro = new JTextField();
    jLabel15 = new JLabel();
    btBuscarcidade = new JButton();
    txtNomeCidade = new JTextField();
    cbIsento = new JCheckBox();
    btBuscarcidade1 = new JButton();
    txtContribuinteICMS = new JCheckBox();
    txtVendedor = new JTextField();
    jLabel3 = new JLabel();
    txtTelefone2 = new JTextField();
    jLabel9 = new JLabel();
    txtTelefone3 = new JTextField();
    jLabel11 = new JLabel();
    jLabel12 = new JLabel();
    jScrollPane2 = new JScrollPane();
    txtObservacao = new JTextArea();
    txtEnviarCopiaNFe = new JCheckBox();
    txtEmailEnviarNotaFiscal = new JTextField();
    jLabel13 = new JLabel();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("CADASTRO DE FORNECEDORES");
    // Undecorated means there is no title bar or close button, so the Sair button and Escape are
    // the visible ways to close the form.
    setUndecorated(true);

    jInternalFrame1.setTitle("Cadastro de fornecedores");
    jInternalFrame1.setVisible(true);
    jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

    jPanel6.setLayout(new GridLayout(1, 6));

    btNovo.setFont(new Font("Tahoma", 0, 12));
    btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
    btNovo.setText("Novo");
    btNovo.setHorizontalAlignment(SwingConstants.LEFT);
    btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
    btNovo.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        btNovoActionPerformed(evt);
      }
    });
    jPanel6.add(btNovo);

    btSalvar.setFont(new Font("Tahoma", 0, 12));
    btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
    btSalvar.setText("Salvar");
    btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
    btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
    btSalvar.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        btSalvarActionPerformed(evt);
      }
    });
    jPanel6.add(btSalvar);

    btExcluir.setFont(new Font("Tahoma", 0, 12));
    btExcluir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
    btExcluir.setText("Excluir");
    btExcluir.setHorizontalAlignment(SwingConstants.LEFT);
    btExcluir.setHorizontalTextPosition(SwingConstants.RIGHT);
    btExcluir.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        btExcluirActionPerformed(evt);
      }
    });
    jPanel6.add(btExcluir);

    btBuscarTodos.setFont(new Font("Tahoma", 0, 12));
    btBuscarTodos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPesquisa.gif"))); // NOI18N
    btBuscarTodos.setText("Pesquisar");
    btBuscarTodos.setHorizontalAlignment(SwingConstants.LEFT);
    btBuscarTodos.setHorizontalTextPosition(SwingConstants.RIGHT);
    btBuscarTodos.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        btBuscarTodosActionPerformed(evt);
      }
    });
    jPanel6.add(btBuscarTodos);

    btSair.setFont(new Font("Tahoma", 0, 12));
    btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
    btSair.setText("Sair");
    btSair.setHorizontalAlignment(SwingConstants.LEFT);
    btSair.setHorizontalTextPosition(SwingConstants.RIGHT);
    btSair.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        btSairActionPerformed(evt);
      }
    });
    jPanel6.add(btSair);

    btGerarPedidoExcel.setFont(new Font("Tahoma", 0, 12));
    btGerarPedidoExcel.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btRecMatPrim.png"))); // NOI18N
    btGerarPedidoExcel.setText("Pedido Excel");
    btGerarPedidoExcel.setHorizontalAlignment(SwingConstants.LEFT);
    btGerarPedidoExcel.setHorizontalTextPosition(SwingConstants.RIGHT);
    btGerarPedidoExcel.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        btGerarPedidoExcelActionPerformed(evt);
      }
    });
    jPanel6.add(btGerarPedidoExcel);

    jInternalFrame1.getContentPane().add(jPanel6, new AbsoluteConstraints(0, 0, 850, 40));

    jpTabela.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Fornecedores cadastrados"));
    jpTabela.setLayout(new AbsoluteLayout());

    txtFiltroFornecedor.setBackground(new Color(255, 255, 204));
    txtFiltroFornecedor.setFont(new Font("Tahoma", 0, 20)); // NOI18N
    txtFiltroFornecedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtFiltroFornecedor.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtFiltroFornecedorKeyPressed(evt);
      }
    });
    jpTabela.add(txtFiltroFornecedor, new AbsoluteConstraints(4, 20, 840, 30));

    jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.LINE_AXIS));

    jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

    // Placeholder model. The constructor replaces it with the ObjectTableModel.
    tbRegistros.setModel(new DefaultTableModel(
        new Object [][]
        {

        },
        new String []
        {

        }
    ));
    tbRegistros.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent evt)
      {
        tbRegistrosMouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(tbRegistros);

    jPanel7.add(jScrollPane1);

    jpTabela.add(jPanel7, new AbsoluteConstraints(3, 55, 845, 180));

    jInternalFrame1.getContentPane().add(jpTabela, new AbsoluteConstraints(0, 330, 850, 240));

    jLabel8.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel8.setText("Telefone");
    jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(390, 165, 190, 15));

    // The main phone is limited to 12 characters.
    txtTelefone.setDocument(new TextFieldLimit(12, true));
    txtTelefone.setBackground(new Color(255, 255, 204));
    txtTelefone.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtTelefone.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtTelefone.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtTelefoneKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtTelefone, new AbsoluteConstraints(390, 180, 190, 25));

    txtEmail.setBackground(new Color(255, 255, 204));
    txtEmail.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtEmail.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtEmail.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtEmailKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtEmail, new AbsoluteConstraints(580, 180, 255, 25));

    jLabel10.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel10.setText("E-mail");
    jInternalFrame1.getContentPane().add(jLabel10, new AbsoluteConstraints(580, 165, 190, 15));

    txtCodigo.setEditable(false);
    txtCodigo.setBackground(new Color(255, 255, 204));
    txtCodigo.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(0, 55, 100, 25));

    jLabel16.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel16.setText("Código");
    jInternalFrame1.getContentPane().add(jLabel16, new AbsoluteConstraints(0, 40, 150, 17));

    cbTipoPessoa.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    cbTipoPessoa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    cbTipoPessoa.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        cbTipoPessoaKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(cbTipoPessoa, new AbsoluteConstraints(100, 55, 125, 25));

    jLabel21.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel21.setText("Tipo pessoa");
    jInternalFrame1.getContentPane().add(jLabel21, new AbsoluteConstraints(100, 40, 120, 17));

    jLabel17.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel17.setText("Razão social");
    jInternalFrame1.getContentPane().add(jLabel17, new AbsoluteConstraints(535, 40, 190, 15));

    txtRazaoSocial.setBackground(new Color(255, 255, 204));
    txtRazaoSocial.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtRazaoSocial.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtRazaoSocial.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtRazaoSocialKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtRazaoSocial, new AbsoluteConstraints(535, 55, 300, 25));

    txtNomeFantasia.setBackground(new Color(255, 255, 204));
    txtNomeFantasia.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtNomeFantasia.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtNomeFantasia.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtNomeFantasiaKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtNomeFantasia, new AbsoluteConstraints(225, 55, 310, 25));

    jLabel19.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel19.setText("Nome fantasia");
    jInternalFrame1.getContentPane().add(jLabel19, new AbsoluteConstraints(225, 40, 300, 15));

    jLabel18.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel18.setText("Cnpj");
    jInternalFrame1.getContentPane().add(jLabel18, new AbsoluteConstraints(0, 165, 190, 15));

    // At most 14 characters, the length of a CNPJ written as digits only. consultarCadastro relies
    // on this length to tell a CNPJ from a CPF.
    txtCpfCnpj.setDocument(new TextFieldLimit(14, true));
    txtCpfCnpj.setBackground(new Color(255, 255, 204));
    txtCpfCnpj.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtCpfCnpj.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtCpfCnpj.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtCpfCnpjKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtCpfCnpj, new AbsoluteConstraints(0, 180, 210, 25));

    txtRgIe.setDocument(new TextFieldLimit(20, true));
    // This second document replaces the first, so the IE field accepts at most 15 characters.
    txtRgIe.setDocument(new TextFieldLimit(15, true));
    txtRgIe.setBackground(new Color(255, 255, 204));
    txtRgIe.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtRgIe.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtRgIe.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        txtRgIeActionPerformed(evt);
      }
    });
    txtRgIe.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtRgIeKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtRgIe, new AbsoluteConstraints(250, 180, 140, 25));

    jLabel20.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel20.setText("IE");
    jInternalFrame1.getContentPane().add(jLabel20, new AbsoluteConstraints(250, 165, 100, -1));

    cbSituacaoTibutaria.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    cbSituacaoTibutaria.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    cbSituacaoTibutaria.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        cbSituacaoTibutariaKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(cbSituacaoTibutaria, new AbsoluteConstraints(0, 98, 170, 25));

    jLabel22.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel22.setText("Situação tributária");
    jInternalFrame1.getContentPane().add(jLabel22, new AbsoluteConstraints(0, 80, 170, -1));

    // The street number is limited to 10 characters.
    txtNumero.setDocument(new TextFieldLimit(10, true));
    txtNumero.setBackground(new Color(255, 255, 204));
    txtNumero.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtNumero.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtNumeroKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtNumero, new AbsoluteConstraints(250, 140, 140, 25));

    jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel4.setText("Número");
    jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(250, 122, 140, 17));

    txtRua.setBackground(new Color(255, 255, 204));
    txtRua.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtRua.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtRua.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtRuaKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtRua, new AbsoluteConstraints(0, 140, 250, 25));

    jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel1.setText("Rua");
    jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(0, 120, 200, 17));

    jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel2.setText("Bairro");
    jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(415, 80, 200, 17));

    jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel5.setText("Cep");
    jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(705, 80, 130, 17));

    // This replaces the document the NumberField was built with. The field is then limited to 8
    // characters, the length of a CEP without its hyphen.
    txtCep.setDocument(new TextFieldLimit(8, true));
    txtCep.setBackground(new Color(255, 255, 204));
    txtCep.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtCep.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtCep.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtCepKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtCep, new AbsoluteConstraints(705, 98, 130, 25));

    txtBairro.setBackground(new Color(255, 255, 204));
    txtBairro.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtBairro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtBairro.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtBairroKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtBairro, new AbsoluteConstraints(415, 98, 290, 25));

    jLabel15.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel15.setText("Cidade");
    jInternalFrame1.getContentPane().add(jLabel15, new AbsoluteConstraints(390, 123, 225, 15));

    btBuscarcidade.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    btBuscarcidade.setText("Buscar cidade");
    btBuscarcidade.setActionCommand("Buscar");
    btBuscarcidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    btBuscarcidade.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        btBuscarcidadeActionPerformed(evt);
      }
    });
    btBuscarcidade.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        btBuscarcidadeKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(btBuscarcidade, new AbsoluteConstraints(720, 140, 115, 25));

    txtNomeCidade.setBackground(new Color(255, 255, 204));
    txtNomeCidade.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtNomeCidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtNomeCidade.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtNomeCidadeKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtNomeCidade, new AbsoluteConstraints(390, 140, 335, 25));

    cbIsento.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    cbIsento.setText("Fornecedor isento de ICMS");
    cbIsento.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        cbIsentoKeyPressed(evt);
      }
    });
    // A width of -1 lets the checkbox take its preferred width from its text.
    jInternalFrame1.getContentPane().add(cbIsento, new AbsoluteConstraints(0, 250, -1, 20));

    btBuscarcidade1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    btBuscarcidade1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/anexar.png"))); // NOI18N
    btBuscarcidade1.setToolTipText("Consultar CNPJ na Sefaz");
    btBuscarcidade1.setActionCommand("Buscar");
    btBuscarcidade1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    btBuscarcidade1.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        btBuscarcidade1ActionPerformed(evt);
      }
    });
    btBuscarcidade1.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        btBuscarcidade1KeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(btBuscarcidade1, new AbsoluteConstraints(210, 180, 40, 25));

    txtContribuinteICMS.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtContribuinteICMS.setText("Contribuinte de ICMS");
    txtContribuinteICMS.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtContribuinteICMSKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtContribuinteICMS, new AbsoluteConstraints(200, 250, -1, 20));

    txtVendedor.setBackground(new Color(255, 255, 204));
    txtVendedor.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtVendedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtVendedor.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtVendedorKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtVendedor, new AbsoluteConstraints(170, 98, 245, 25));

    jLabel3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel3.setText("Vendedor");
    jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(170, 80, 200, 17));

    // The second phone is limited to 12 characters.
    txtTelefone2.setDocument(new TextFieldLimit(12, true));
    txtTelefone2.setBackground(new Color(255, 255, 204));
    txtTelefone2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtTelefone2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtTelefone2.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtTelefone2KeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtTelefone2, new AbsoluteConstraints(0, 220, 210, 25));

    jLabel9.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel9.setText("Telefone 2");
    jInternalFrame1.getContentPane().add(jLabel9, new AbsoluteConstraints(0, 205, 190, 15));

    // The third phone is limited to 12 characters.
    txtTelefone3.setDocument(new TextFieldLimit(12, true));
    txtTelefone3.setBackground(new Color(255, 255, 204));
    txtTelefone3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtTelefone3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtTelefone3.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtTelefone3KeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtTelefone3, new AbsoluteConstraints(210, 220, 210, 25));

    jLabel11.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel11.setText("Telefone 3");
    jInternalFrame1.getContentPane().add(jLabel11, new AbsoluteConstraints(210, 205, 190, 15));

    jLabel12.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel12.setText("Observação");
    jInternalFrame1.getContentPane().add(jLabel12, new AbsoluteConstraints(420, 205, 410, 15));

    jScrollPane2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

    txtObservacao.setBackground(new Color(255, 255, 204));
    txtObservacao.setColumns(37);
    txtObservacao.setRows(5);
    txtObservacao.setTabSize(2);
    jScrollPane2.setViewportView(txtObservacao);

    jInternalFrame1.getContentPane().add(jScrollPane2, new AbsoluteConstraints(420, 220, 415, 110));

    txtEnviarCopiaNFe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    txtEnviarCopiaNFe.setText("Enviar cópia de xml de NF-e de entrada");
    txtEnviarCopiaNFe.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtEnviarCopiaNFeKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtEnviarCopiaNFe, new AbsoluteConstraints(0, 270, -1, 20));

    txtEmailEnviarNotaFiscal.setBackground(new Color(255, 255, 204));
    txtEmailEnviarNotaFiscal.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    txtEmailEnviarNotaFiscal.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    txtEmailEnviarNotaFiscal.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtEmailEnviarNotaFiscalKeyPressed(evt);
      }
    });
    jInternalFrame1.getContentPane().add(txtEmailEnviarNotaFiscal, new AbsoluteConstraints(5, 305, 415, 25));

    jLabel13.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jLabel13.setText("E-mail enviar cópia xml Nota Fiscal");
    jInternalFrame1.getContentPane().add(jLabel13, new AbsoluteConstraints(5, 290, 190, 15));

    // The whole form lives inside one internal frame placed at the line end. pack then sizes the
    // dialog to the absolute positions used below.
    getContentPane().add(jInternalFrame1, BorderLayout.LINE_END);

    pack();
  }// </editor-fold>

  /**
   * Método de disparo do evento preenchimento do campo de pesquisa
   *
   * @param evt
   */
  private void txtFiltroFornecedorKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
       setarFornecedors();
    }
  }

  /**
   * Método de disparo do evento click
   *
   * @param evt
   */
  private void tbRegistrosMouseClicked(MouseEvent evt)
  {
    // A double click also delivers a first event with a count of 1, so any click on a row loads it
    // into the form.
    if (evt.getClickCount() == 1)
    {
      pegaFornecedorSelecionado();
    }
  }

  /**
   * Método de disparo do evento botão novo
   *
   * @param evt
   */
  private void btNovoActionPerformed(ActionEvent evt)
  {
    limparCampos();
  }

  /**
   * Método de disparo do botão salvar cadastro
   *
   * @param evt
   */
  private void btSalvarActionPerformed(ActionEvent evt)
  {
    confirmacao();
  }

  /**
   * Método de disparo do evento do botão excluir
   *
   * @param evt
   */
  private void btExcluirActionPerformed(ActionEvent evt)
  {
    if (MensagemUtil.confirmacao("Deseja realmente excluir este fornecedor ? "))
    {
      deletar();
      listar();
    }
  }

  /**
   * Método de disparo do evento do botão de pesquisa
   *
   * @param evt
   */
  private void btBuscarTodosActionPerformed(ActionEvent evt)
  {
     setarFornecedors();
  }

  /**
   * Método de disparo do evento botão de fechar o formulário
   *
   * @param evt
   */
  private void btSairActionPerformed(ActionEvent evt)
  {
    // Same reset as Escape and window closing, so reopening the screen builds a new instance.
    formFornecedor = null;
    dispose();
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtRazaoSocialKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      cbSituacaoTibutaria.grabFocus();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtNomeFantasiaKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // Pressing Enter on an empty razão social copies the trade name into it, in upper case.
      // selectAll then lets the user overwrite the copy by typing.
      if (txtRazaoSocial.getText().trim().length() < 1)
      {
        txtRazaoSocial.setText(txtNomeFantasia.getText().toUpperCase());
      }
      txtRazaoSocial.grabFocus();
      txtRazaoSocial.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtCpfCnpjKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtRgIe.grabFocus();
      txtRgIe.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtRgIeKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtTelefone.grabFocus();
      txtTelefone.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtRuaKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtNumero.grabFocus();
      txtNumero.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtNumeroKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // Enter on Número moves to the city search button. Enter there moves on to CPF/CNPJ,
      // continuing the Enter sequence across the form.
      btBuscarcidade.grabFocus();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtBairroKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtCep.grabFocus();
      txtCep.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtCepKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtRua.grabFocus();
      txtRua.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtNomeCidadeKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // Enter after the city name jumps to the main phone and skips the second and third phones.
      txtTelefone.grabFocus();
      txtTelefone.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtTelefoneKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtEmail.grabFocus();
      txtEmail.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void txtEmailKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // Enter on the e-mail field saves the record, with the same validation as the Salvar button.
      confirmacao();
    }
  }

  /**
   * Método de chamada do formulário de pesquisa de cidade para auxílio no
   * preenchimento de cidades do formulário
   *
   * @param evt
   */
  private void btBuscarcidadeActionPerformed(ActionEvent evt)
  {
    // The city search form writes its choice back through the public cidadeSelecionada field and
    // the public static txtNomeCidade. Both are public so that code outside this form can reach
    // them.
    janela = FormPesquisaCidadeFornecedor.getInstancia();
    chamarFormDialog(janela);
  }

  /**
   * Método de disparo do evento de ação do campo IE, sem tratamento
   *
   * @param evt
   */
  private void txtRgIeActionPerformed(ActionEvent evt)
  {
  }

  /**
   * Método de disparo do evento de tecla do campo isento, sem tratamento
   *
   * @param evt
   */
  private void cbIsentoKeyPressed(KeyEvent evt)
  {
  }

  /**
   * Método de disparo do evento do botão de geraçao de pedido em formato excel
   *
   * @param evt
   */
  private void btGerarPedidoExcelActionPerformed(ActionEvent evt)
  {
    gerarPedidoExcel();
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void cbSituacaoTibutariaKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtVendedor.grabFocus();
      txtVendedor.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void cbTipoPessoaKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtNomeFantasia.grabFocus();
      txtNomeFantasia.selectAll();
    }
  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   *
   * @param evt
   */
  private void btBuscarcidadeKeyPressed(KeyEvent evt)
  {
    // Only Enter is handled. The button itself opens the city search through its action listener.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtCpfCnpj.grabFocus();
      txtCpfCnpj.selectAll();
    }
  }

  /**
   * Método de disparo do evento botão de buscar o cadastro na Sefaz
   * 
   * @param evt
   */  
  private void btBuscarcidade1ActionPerformed(ActionEvent evt)
  {
    consultarCadastro();
  }

  /**
   * Método de disparo do evento de tecla do botão de consulta na Sefaz, sem
   * tratamento
   * 
   * @param evt
   */  
  private void btBuscarcidade1KeyPressed(KeyEvent evt)
  {

  }

  /**
   * Método de disparo do evento de tecla do campo contribuinte de ICMS, sem
   * tratamento
   * 
   * @param evt
   */  
  private void txtContribuinteICMSKeyPressed(KeyEvent evt)
  {

  }

  /**
   * Método de disparo do evento da tecla ENTER para navegaçao entre os campos
   * do formulário
   * 
   * @param evt
   */  
  private void txtVendedorKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      txtBairro.grabFocus();
      txtBairro.selectAll();
    }
  }

  /**
   * Método de disparo do evento de tecla do campo telefone 2, sem tratamento
   * 
   * @param evt
   */  
  private void txtTelefone2KeyPressed(KeyEvent evt)
  {

  }

  /**
   * Método de disparo do evento de tecla do campo telefone 3, sem tratamento
   * 
   * @param evt
   */  
  private void txtTelefone3KeyPressed(KeyEvent evt)
  {
 
  }

  /**
   * Método de disparo do evento de tecla do campo de envio de cópia do xml,
   * sem tratamento
   * 
   * @param evt
   */  
  private void txtEnviarCopiaNFeKeyPressed(KeyEvent evt)
  {

  }

  /**
   * Método de disparo do evento de tecla do campo de e-mail para envio da
   * cópia do xml, sem tratamento
   * 
   * @param evt
   */  
  private void txtEmailEnviarNotaFiscalKeyPressed(KeyEvent evt)
  {

  }

  /**
   * Método responsável por adicionar na table de fornecedores
   * todos os valores para visualizaçao
   */
  public void setarFornecedors()
  {
    tableModel.setData(listar());
    // After every reload focus goes back to the filter box, including after a save or delete.
    txtFiltroFornecedor.grabFocus();
  }

  /**
   * Método responsável por popular os combobox com os tipos de pessoas
   */
  public void populaCombobox()
  {
    fornecedorRepository = new FornecedorRepository();
    // Only adds items, so the caller must empty the combo first, as limparCampos does.
    fornecedorRepository.getTiposPessoas().forEach(t -> cbTipoPessoa.addItem(t));
  }

  /**
   * Método responsável por popular os combobox com os tipos de regimes tributários
   */
  public void populaComboboxRegime()
  {
    fornecedorRepository = new FornecedorRepository();
    // Only adds items. The caller clears the combo before calling.
    fornecedorRepository.getRegimesTributarios().forEach(t -> cbSituacaoTibutaria.addItem(t));
  }

  /**
   * Método responsável por listar os fornecedores
   *
   * @return Lista de fornecedores contida na base de dados
   */
  public List<Fornecedor> listar()
  {
    fornecedorRepository = new FornecedorRepository();
    List<Fornecedor> list = new ArrayList<>();
    FornecedorFiltro filtro = getFiltro();
    try
    {
      // On any failure the error is recorded and the empty list is returned. The table then shows
      // no rows and no message is displayed.
      list = fornecedorRepository.filtrados(filtro);
    }
    catch (Exception e)
    {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
    return list;
  }

  /**
   * Método responsável por pegar um registro de fornecedor da table e transferi-lo para os
   * formulários
   *
   * @param fornecedor Objeto Fornecedor a ser mostrado
   */
  public void setarFornecedor(Fornecedor fornecedor)
  {
    // limparCampos runs first so the combos are rebuilt before setSelectedItem picks the stored
    // tipo pessoa and regime. Selecting an item that is not in the combo does not change the
    // current selection.
    limparCampos();
    txtBairro.setText(fornecedor.getBairro());
    txtCep.setText(Objects.toString(fornecedor.getCep(), ""));
    txtCodigo.setText(String.valueOf(fornecedor.getId()));
    txtCpfCnpj.setText(fornecedor.getCnpj());
    txtEmail.setText(fornecedor.getEmail());
    txtNomeFantasia.setText(fornecedor.getNomeFantasia());
    txtNumero.setText(Objects.toString(fornecedor.getNumero(), ""));
    txtRazaoSocial.setText(fornecedor.getRazaoSocial());
    txtRgIe.setText(fornecedor.getIe());
    txtRua.setText(fornecedor.getEndereco());
    txtVendedor.setText(fornecedor.getVendedor());
    txtTelefone.setText(fornecedor.getFone());
    txtTelefone2.setText(fornecedor.getTelefone2());
    txtTelefone3.setText(fornecedor.getTelefone3());
    txtObservacao.setText(fornecedor.getObservacao());
    cbTipoPessoa.setSelectedItem(fornecedor.getTipoPessoa());
    cbSituacaoTibutaria.setSelectedItem(fornecedor.getCRT());
    cbIsento.setSelected(fornecedor.getIsento());
    txtContribuinteICMS.setSelected(fornecedor.getContribuinteIcms());
    // The city name and cidadeSelecionada are filled only when the supplier has a city.
    Optional cidadeFornecedor = Optional.ofNullable(fornecedor.getCidade());
    if (cidadeFornecedor.isPresent())
    {
      txtNomeCidade.setText(fornecedor.getCidade().getNome());
      cidadeSelecionada = fornecedor.getCidade();
    }
    txtEmailEnviarNotaFiscal.setText(fornecedor.getEmailEnviarCopiaNFeEntrada());
    txtEnviarCopiaNFe.setSelected(fornecedor.getEnviarCopiaNFeEntrada());
  }

  /**
   * Método responsável por validar se os campos obrigatórios foram
   * preenchidos
   *
   * @return Valor booleano mostrando se o campo validado está ok
   */
  public boolean validaCampos()
  {
    // Every check runs and any empty field makes the result false. Only length is tested, so a
    // value of spaces alone counts as filled. The city counts only when a Cidade object has been
    // selected, not when its name has merely been typed.
    Boolean retorno = Boolean.TRUE;

    /* Verifica se o nome do fornecedor foi preenchido */
    if (txtNomeFantasia.getText().equals(null) || txtNomeFantasia.getText().length() < 1)
    {
      retorno = Boolean.FALSE;
    }

    /* Verifica se a razão social foi preenchida */
    if (txtRazaoSocial.getText().equals(null) || txtRazaoSocial.getText().length() < 1)
    {
      retorno = Boolean.FALSE;
    }

    /* Verifica se o cpf/cnpj foi preenchido */
    if (txtCpfCnpj.getText().equals(null) || txtCpfCnpj.getText().length() < 1)
    {
      retorno = Boolean.FALSE;
    }

    /* Verifica se a ie foi preenchida */
    if (txtRgIe.getText().equals(null) || txtRgIe.getText().length() < 1)
    {
      retorno = Boolean.FALSE;
    }

    /* Verifica se a cidade foi preenchida */
    if (cidadeSelecionada == null)
    {
      retorno = Boolean.FALSE;
    }

    /* Retorna o valor para o formulário */
    return retorno;
  }

  /**
   * Método responsável por pegar todos os dados da tela para popular um
   * fornecedor e transportá-lo a classe de persistência
   *
   * @return Fornecedor a ser cadastrado ou alterado
   */
  public Fornecedor getFornecedor()
  {
    Fornecedor fornecedor = new Fornecedor();

    /* Verifica o código do fornecedor */
    if (txtCodigo.getText().length() > 0)
    {
      fornecedor.setId(Long.parseLong(txtCodigo.getText()));
    }

    /* Pega o telefone do fornecedor */
    fornecedor.setFone(txtTelefone.getText().toUpperCase());

    // Free-text fields are stored in upper case. CEP and number are stored as typed, and the NF-e
    // copy e-mail is only trimmed.
    fornecedor.setTelefone2(txtTelefone2.getText().toUpperCase());
    fornecedor.setTelefone3(txtTelefone3.getText().toUpperCase());
    fornecedor.setObservacao(txtObservacao.getText().toUpperCase());

    /* Pega o cpf/cnpj do fornecedor */
    fornecedor.setCnpj(txtCpfCnpj.getText().toUpperCase());

    /* Pega o e-mail do fornecedor */
    fornecedor.setEmail(txtEmail.getText().toUpperCase());

    /* Pega o nome fantasia do fornecedor */
    fornecedor.setNomeFantasia(txtNomeFantasia.getText().toUpperCase());

    /* Pega a razão social do fornecedor */
    fornecedor.setRazaoSocial(txtRazaoSocial.getText().toUpperCase());

    /* Pega a inscrição estadual do fornecedor */
    fornecedor.setIe(txtRgIe.getText().toUpperCase());

    /* Pega o bairro do fornecedor */
    fornecedor.setBairro(txtBairro.getText().toUpperCase());

    /* Pega o cep do fornecedor */
    fornecedor.setCep(txtCep.getText());

    /* Pega o numero da rua do fornecedor */
    fornecedor.setNumero(txtNumero.getText());

    /* Pega a rua do fornecedor */
    fornecedor.setEndereco(txtRua.getText().toUpperCase());

    /* Pega o nome do vendedor */
    fornecedor.setVendedor(txtVendedor.getText().toUpperCase());

    /* Pega a cidade do fornecedor */
    fornecedor.setCidade(cidadeSelecionada);

    /* Pega o tipo de pessoa do fornecedor */
    fornecedor.setTipoPessoa((ETipoPessoa) cbTipoPessoa.getSelectedItem());

    /* Pega a situação tributária do fornecedor */
    fornecedor.setCRT((ERegimeTributario) cbSituacaoTibutaria.getSelectedItem());

    /* Verifica se o fornecedor é isento */
    fornecedor.setIsento(cbIsento.isSelected());

    /* Verifica se o fornecedor é contribuinte do ICMS */
    fornecedor.setContribuinteIcms(txtContribuinteICMS.isSelected());

    /* Verifica se enviará a cópia do XML para o fornecedor */
    fornecedor.setEnviarCopiaNFeEntrada(txtEnviarCopiaNFe.isSelected());

    /* Informa um e-mail para envio da cópia de e-mail para o fornecedor */
    fornecedor.setEmailEnviarCopiaNFeEntrada(txtEmailEnviarNotaFiscal.getText().trim());

    /* Retorna o fornecedor para a classe de repositorio - persistência */
    return fornecedor;
  }

  /**
   * Método responsável por realizar a limpeza e reseta o
   * formulário
   */
  private void limparCampos()
  {
    // Clearing the filter box means the next setarFornecedors after a save or delete queries with
    // an empty filter.
    txtFiltroFornecedor.setText(null);
    txtBairro.setText(null);
    txtCep.setText(null);
    txtNomeCidade.setText(null);
    txtCodigo.setText(null);
    txtCpfCnpj.setText(null);
    txtEmail.setText(null);
    txtNomeFantasia.setText(null);
    txtNumero.setText(null);
    txtRazaoSocial.setText(null);
    txtRgIe.setText(null);
    txtRua.setText(null);
    txtTelefone.setText(null);
    txtTelefone2.setText(null);
    txtTelefone3.setText(null);
    txtObservacao.setText(null);
    txtVendedor.setText(null);
    cbIsento.setSelected(false);
    txtContribuinteICMS.setSelected(false);
    txtEmailEnviarNotaFiscal.setText(null);
    txtEnviarCopiaNFe.setSelected(false);
    cidadeSelecionada = null;
    // The combos are emptied before being refilled. Both populate methods only add items, so
    // skipping this would duplicate every option on each clear.
    cbTipoPessoa.removeAllItems();
    cbSituacaoTibutaria.removeAllItems();
    // This focus is taken over whenever setarFornecedors runs afterwards, which moves focus to the
    // filter box.
    txtNomeFantasia.grabFocus();
    populaCombobox();
    populaComboboxRegime();
  }

  /**
   * Método responsável por preencher o filtro de pesquisa
   * @return Filtro de pesquisa que será aplicado para a consulta do fornecedor
   */
  public FornecedorFiltro getFiltro()
  {
    filtro = new FornecedorFiltro();
    // A system parameter decides which single field the typed text filters on: nome fantasia when
    // it is true, razão social otherwise. The text is passed as typed, without trimming.
    if (FormPrincipal.PARAMETRO_SISTEMA.getGeralTipoPesquisaEntidade())
    {
      filtro.setNomeFantasia(txtFiltroFornecedor.getText());
    }
    else
    {
      filtro.setRazaoSocial(txtFiltroFornecedor.getText());
    }
    return filtro;
  }

  /**
   * Método responsável por pegar o registro selecionado da tabela
   */
  public void pegaFornecedorSelecionado()
  {
    /* Pega o index do registro clicado */
    int vwSelected;
    vwSelected = tbRegistros.getSelectedRow();
    if (vwSelected < 0)
    {
      return;
    }

    /* Pega o fornecedor da linha e mostra seus dados no formulário */
    Fornecedor fornecedor = tableModel.getValue(vwSelected);
    // The selected view row is used directly as the model index. This holds only while the table
    // has no sorter or filter, and none is installed here.
    setarFornecedor(fornecedor);
  }

  /**
   * Método responsável por cadastrar o fornecedor
   */
  public void cadastrar()
  {
    try
    {
      fornecedorController = new FornecedorController();
      Fornecedor c = new Fornecedor();
      // Every save builds a new Fornecedor from the screen, so any value not bound to a field is
      // not carried over from the loaded record.
      c = getFornecedor();
      // An empty code means the record has never been saved, so it is inserted. Any code means it
      // is updated. The code field is read-only and is filled only from a stored supplier's id, so
      // this test separates new from existing records.
      if (txtCodigo.getText().length() <= 0)
      {
        fornecedorController.salvar(c);
      }
      else
      {
        fornecedorController.alterar(c);
      }
      listar();
      // On success the message is shown first and the form is then cleared, so the user sees the
      // confirmation before the fields empty.
      MensagemUtil.mensagemGrande("Fornecedor cadastrado com sucesso..");
      limparCampos();
    }
    catch (Exception ex)
    {
      // Save failures are shown as a message with the exception text and are not written through
      // ErroERPUtil.
      MensagemUtil.mensagemGrande(ex.getMessage());
    }
  }

  /**
   * Método responsável por excluir o registro selecionado da table de
   * fornecedores
   */
  public void deletar()
  {
    // getSelectedRow returns -1 when nothing is selected, which leads to the "Nenhum registro
    // selecionado" message instead of a lookup.
    int linhaSelecionada = tbRegistros.getSelectedRow();
    Optional<String> codigo = linhaSelecionada == -1 ? Optional.empty()
        : Optional.ofNullable(tbRegistros.getValueAt(linhaSelecionada, 0).toString());
    if (codigo.isPresent())
    {
      String valor = codigo.get();
      Long id = Long.parseLong(valor);
      try
      {
        fornecedorController = new FornecedorController();
        fornecedorController.excluir(id);
        MensagemUtil.mensagemGrande("Fornecedor excluido com sucesso...");
        limparCampos();
        id = null;
        // A successful delete clears the form and reloads the table with the now-empty filter.
        setarFornecedors();
      }
      catch (Exception ex)
      {
        MensagemUtil.mensagemGrande(ex.getMessage());
      }
    }
    else
    {
      MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
    }
  }

  /**
   * Método responsável por mostrar ao usuário o resultado da operação e realizar
   * o registro deste log no arquio de controle
   */
  public void confirmacao()
  {
    /* Verifica se os campos obrigatórios foram preeenchidos antes de realizar a ação */
    if (validaCampos())
    {
      try
      {
        /* Cadastra o fornecedor caso os campos obrigatórios tenham sido preenchidos,
           realiza a limpeza dos campos e seta os fornecedores novamente na table para
           visualização
        */
        cadastrar();
        // This runs whether or not the save succeeded, because cadastrar reports its own failures
        // in a message and does not rethrow them.
        setarFornecedors();
      }
      catch (Exception e)
      {
        /* Grava o erro caso ocorra algum */
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        erroERPUtil.gravar(e);
      }
    }
    else
    {
      MensagemUtil.mensagemGrande("Existem campos obrigatórios que não foram preenchidos", "Validação de campos", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Método responsável por gerar o pedido de matéria-prima em formato excel
   * para o fornecedor selecionado
   */
  public void gerarPedidoExcel()
  {
    /* Pega o index do registro clicado */
    int vwSelected;
    vwSelected = tbRegistros.getSelectedRow();

    /* se nenhuma linha estiver selecionada ele retorna menos um */
    if (vwSelected != -1)
    {
      /* Pega o fornecedor da linha selecionada */
      Fornecedor fornecedor = tableModel.getValue(vwSelected);

      /* Chama a classe helper para emitir o pedido em formato excel */
      CriarPedidoFornecedorExcel.emitirPedido(fornecedor);
    }
  }

  /**
   * Método responsável por exibir o JDialog centralizado na tela e em modo
   * modal.
   * 
   * @param	formulario Parâmetro que carrega o formulário em si
   */  
  public void chamarFormDialog(JDialog formulario)
  {
    // A null reference centres the dialog on the screen.
    formulario.setLocationRelativeTo(null);
    // Modality is set before the dialog is shown because it must be in place when setVisible runs.
    // setVisible(true) on a modal dialog then blocks here until the dialog closes.
    formulario.setModal(true);
    formulario.toFront();
    formulario.setVisible(true);
  }

  /**
   * Método responsável por buscar os dados cadastrais na Sefaz
   */
  private void consultarCadastro()
  {
    if (StringUtils.isNotBlank(txtCpfCnpj.getText()))
    {
      // The person type comes from the number of digits in the text. More than 11 digits is treated
      // as a CNPJ (legal entity), 11 or fewer as a CPF. For example, 14 digits give JURIDICA and
      // 11 digits give FISICA. The field holds at most 14 characters.
      Fornecedor fornecedor = ConsultaCadastroContribuinteSefaz.consultarRetornoFornecedor(txtCpfCnpj.getText().trim(), (txtCpfCnpj.getText().replaceAll("\\D", "").length()) > 11 ? ETipoPessoa.JURIDICA : ETipoPessoa.FISICA);
      // With no result the form is left untouched. With a result, only the address, names, IE and
      // city are overwritten, while phones, e-mails and the checkboxes keep what was typed.
      if(fornecedor != null)
      {       
        txtBairro.setText(fornecedor.getBairro());
        txtCep.setText(Objects.toString(fornecedor.getCep(), ""));
        txtCpfCnpj.setText(fornecedor.getCnpj());
        // The nome fantasia falls back to the razão social when the lookup returns no trade name,
        // so that required field is not left empty.
        txtNomeFantasia.setText(fornecedor.getNomeFantasia() != null ? fornecedor.getNomeFantasia() : fornecedor.getRazaoSocial());
        txtRazaoSocial.setText(fornecedor.getRazaoSocial());
        txtNumero.setText(Objects.toString(fornecedor.getNumero(), ""));
        txtRazaoSocial.setText(fornecedor.getRazaoSocial());
        txtRgIe.setText(fornecedor.getIe());
        txtRua.setText(fornecedor.getEndereco());
        // The city name and cidadeSelecionada change only when the lookup returns a city.
        // Otherwise the city chosen earlier stays and still satisfies validaCampos.
        Optional cidadeFornecedor = Optional.ofNullable(fornecedor.getCidade());
        if (cidadeFornecedor.isPresent())
        {
         txtNomeCidade.setText(fornecedor.getCidade().getNome());
         cidadeSelecionada = fornecedor.getCidade();
        }
      }
    }
    else
    {
      MensagemUtil.mensagemGrande("Informe o CNPJ/CPF");
    }
  }


  // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">
  private JButton btBuscarTodos;
  private JButton btBuscarcidade;
  private JButton btBuscarcidade1;
  private JButton btExcluir;
  private JButton btGerarPedidoExcel;
  private JButton btNovo;
  private JButton btSair;
  private JButton btSalvar;
  private JCheckBox cbIsento;
  private JComboBox cbSituacaoTibutaria;
  private JComboBox cbTipoPessoa;
  private JInternalFrame jInternalFrame1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel19;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel21;
  private JLabel jLabel22;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JPanel jpTabela;
  private JTable tbRegistros;
  private JTextField txtBairro;
  private JTextField txtCep;
  private JTextField txtCodigo;
  private JCheckBox txtContribuinteICMS;
  private JTextField txtCpfCnpj;
  private JTextField txtEmail;
  private JTextField txtEmailEnviarNotaFiscal;
  private JCheckBox txtEnviarCopiaNFe;
  private JTextField txtFiltroFornecedor;
  /**
   * Public and static so the city name can be written from outside this form. That means all
   * instances share this field.
   */
  public static JTextField txtNomeCidade;
  private JTextField txtNomeFantasia;
  private JTextField txtNumero;
  private JTextArea txtObservacao;
  private JTextField txtRazaoSocial;
  private JTextField txtRgIe;
  private JTextField txtRua;
  private JTextField txtTelefone;
  private JTextField txtTelefone2;
  private JTextField txtTelefone3;
  private JTextField txtVendedor;
  // End of variables declaration//GEN-END:variables
  // </editor-fold>

}
