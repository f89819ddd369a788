/*
 * Provides a dialog for listing, creating and editing wallet records (Carteira), each tied to a
 * bank and holding a balance. The constructor builds the Swing layout, binds ESC and window
 * closing to the same close routine, attaches the table to an ObjectTableModel, and loads the bank
 * combo and the first list. A search reads the filter text into a CarteiraFiltro, asks
 * CarteiraRepository for matching rows and replaces the table data. Clicking a row copies that
 * wallet into the detail fields. Saving rebuilds a Carteira from those fields, stores it and
 * refreshes the list. A static reference keeps at most one open dialog until it is closed.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.Banco;
import com.galrinia.modelo.Carteira;
import com.galrinia.repositorio.CarteiraRepository;
import com.galrinia.repositorio.filtro.CarteiraFiltro;
import com.galrinia.util.BigDecimalFormatado;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.DateCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modal-style editor whose detail fields start disabled; NOVO or EDITAR enable them, while
 * clearing, saving and loading a row disable them again.
 */
public class FormCadastroCarteira extends JDialog {

    private CarteiraFiltro filtro;
    private CarteiraRepository repository;
    /**
     * Resolves the Carteira properties named in the column spec below, including the nested path
     * banco.nome.
     */
    AnnotationResolver resolver = new AnnotationResolver(Carteira.class);
    /**
     * Each comma-separated entry is property path then header, so the model has four columns in
     * this order: 0 id, 1 bank name, 2 name, 3 balance, which the width settings in the
     * constructor rely on.
     */
    final ObjectTableModel<Carteira> tableModel = new ObjectTableModel<>(resolver, "id:ID,banco.nome:BANCO,nome:NOME,saldo:SALDO_R$");

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia and reset to null when the dialog closes, so the
     * next request builds a fresh dialog.
     */
    private static FormCadastroCarteira formCarteira;

    private JButton btCancelar;
    private JButton btEditar;
    private JButton btPesquisar;
    private JButton btSair;
    private JButton btSalvar;
    private JButton btnovo;
    private JComboBox cbBanco;
    private JCheckBox cbPadrao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JPopupMenu menuContaSelecionada;
    private JMenuItem menuItemPagamentosRealizados;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelPrincipal;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbContasPagar;
    private JTextField txtCodigo;
    private JDateChooser txtDataAlteracao;
    private JDateChooser txtDataCadastro;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;
    private JFormattedTextField txtValorSaldo;

    public FormCadastroCarteira() {
        // Must run first: every component field is created here, and the code below dereferences
        // them.
        initComponents();
        repository = new CarteiraRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // 1. Criar o KeyStroke para a tecla ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        
        // 2. Criar a Ação que será executada
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // 3. Mapear o KeyStroke para a Ação
        // WHEN_IN_FOCUSED_WINDOW garante que funcione com qualquer componente da janela focado
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The "ESCAPE" key links the input map entry to this action; both maps must use the same
        // key for the binding to fire.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        
        // Routes the window close request through fecharFormulario so the static instance is also
        // cleared, not just disposed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Executa a mesma lógica do botão Fechar/Sair
                fecharFormulario(); 
            }
        });
        
        
        //layout da tabela
        tbContasPagar.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRender();
        TableCellRenderer dataRenderer = new DateCellRenderer();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();
        // Renderers are chosen per column class reported by the model, so Date, Long, BigDecimal
        // and Boolean columns each get their own renderer and everything else falls back to the
        // Object one.
        tbContasPagar.setDefaultRenderer(Date.class, dataRenderer);
        tbContasPagar.setDefaultRenderer(Long.class, renderer);
        tbContasPagar.setDefaultRenderer(Object.class, renderer);
        tbContasPagar.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbContasPagar.setDefaultRenderer(Boolean.class, selecionaRenderer);
        // Replaces the empty placeholder model set in initComponents; it must come before the
        // getColumn calls, since the placeholder has no columns and getColumn(0) would throw.
        tbContasPagar.setModel(tableModel);
        tbContasPagar.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbContasPagar.getColumnModel().getColumn(1).setPreferredWidth(125);
        tbContasPagar.getColumnModel().getColumn(2).setPreferredWidth(225);
        tbContasPagar.getColumnModel().getColumn(3).setPreferredWidth(100);
        // Clears the filter before the first search, so the initial list is requested with an
        // empty name filter.
        limparFiltros();
        limparCampos();
        // Fills the bank combo before any wallet is loaded, because setCarteira can only select a
        // bank that is already in the list.
        listarBancos();
        pesquisarCarteiras();
    }
    
     /**
      * Creates the dialog lazily on first call and returns the same one until fecharFormulario
      * resets the field.
      */
     public static FormCadastroCarteira getInstancia() {
        if (formCarteira == null) {
            formCarteira = new FormCadastroCarteira();
        }
        return formCarteira;
    }

    private void initComponents() {

        menuContaSelecionada = new JPopupMenu();
        menuItemPagamentosRealizados = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btnovo = new JButton();
        btSalvar = new JButton();
        btEditar = new JButton();
        btCancelar = new JButton();
        btPesquisar = new JButton();
        btSair = new JButton();
        panelPrincipal = new JPanel();
        panelDetalhes = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel2 = new JLabel();
        txtDescricao = new JTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txtValorSaldo = new JFormattedTextField();
        cbPadrao = new JCheckBox();
        jLabel7 = new JLabel();
        cbBanco = new JComboBox<>();
        txtDataAlteracao = new JDateChooser();
        txtDataCadastro = new JDateChooser();
        panelTabelaFiltro = new JPanel();
        panelFiltroDescricao = new JPanel();
        txtFiltroDescricao = new JTextField();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbContasPagar = new JTable();

        menuItemPagamentosRealizados.setText("VIZUALIZAR PAGAMENTOS REALIZADOS NA CONTA");
        menuItemPagamentosRealizados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemPagamentosRealizadosActionPerformed(evt);
            }
        });
        menuContaSelecionada.add(menuItemPagamentosRealizados);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        // No native title bar is drawn; the internal frame supplies the visible title, and closing
        // goes through SAIR or ESC.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de carteiras");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Six rows in one column, one per button added below, in the order they are added.
        panelBotoes.setLayout(new GridLayout(6, 1));

        btnovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btnovo.setText("NOVO");
        btnovo.setHorizontalAlignment(SwingConstants.LEFT);
        btnovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btnovo);

        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("SALVAR");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btEditar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEditar.gif"))); // NOI18N
        btEditar.setText("EDITAR");
        btEditar.setHorizontalAlignment(SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("LIMPAR");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btPesquisar.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        btPesquisar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPesquisa.gif"))); // NOI18N
        btPesquisar.setText("PESQUISAR");
        btPesquisar.setHorizontalAlignment(SwingConstants.LEFT);
        btPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPesquisarActionPerformed(evt);
            }
        });
        panelBotoes.add(btPesquisar);

        btSair.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("SAIR");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        // AbsoluteConstraints take x, y, width, height; a width or height of -1 means the
        // component's preferred size.
        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(550, 0, 160, 280));

        panelPrincipal.setLayout(new AbsoluteLayout());

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("CÓDIGO");
        panelDetalhes.add(jLabel1, new AbsoluteConstraints(10, 25, -1, -1));

        // The code is shown but never typed; getCarteira uses whether it is empty to tell a new
        // wallet from an existing one.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 255));
        txtCodigo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(10, 40, 130, -1));

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("DESCRIÇÃO");
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(141, 25, 130, -1));

        txtDescricao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtDescricao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtDescricaoFocusLost(evt);
            }
        });
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(140, 40, 280, -1));

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("SALDO R$");
        panelDetalhes.add(jLabel4, new AbsoluteConstraints(420, 25, 60, -1));

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("DT. CADASTRO");
        panelDetalhes.add(jLabel5, new AbsoluteConstraints(10, 63, 120, -1));

        jLabel6.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("BANCO");
        panelDetalhes.add(jLabel6, new AbsoluteConstraints(275, 63, 130, -1));

        txtValorSaldo.setBackground(new Color(255, 255, 204));
        // The pattern has no grouping and always two fractional digits, using the default locale's
        // symbols; for example 1234.5 displays as 1234, the decimal separator, then 50.
        txtValorSaldo.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // Initial text before limparCampos runs; the constructor overwrites it through
        // limparCampos.
        txtValorSaldo.setText("0,00");
        txtValorSaldo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        panelDetalhes.add(txtValorSaldo, new AbsoluteConstraints(420, 40, 120, 21));

        cbPadrao.setText("DEFINIR CARTEIRA COMO PADRÃO DA LOJA");
        panelDetalhes.add(cbPadrao, new AbsoluteConstraints(10, 100, 530, -1));

        jLabel7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("DT. ALTERAÇÃO");
        panelDetalhes.add(jLabel7, new AbsoluteConstraints(140, 63, 130, -1));

        panelDetalhes.add(cbBanco, new AbsoluteConstraints(275, 80, 260, 20));

        txtDataAlteracao.setBackground(new Color(255, 255, 255));
        txtDataAlteracao.setBorder(BorderFactory.createCompoundBorder());
        // Both date choosers stay disabled; their values are only set from a loaded wallet or
        // cleared.
        txtDataAlteracao.setEnabled(false);
        panelDetalhes.add(txtDataAlteracao, new AbsoluteConstraints(140, 80, 130, -1));

        txtDataCadastro.setBackground(new Color(255, 255, 255));
        txtDataCadastro.setBorder(BorderFactory.createCompoundBorder());
        txtDataCadastro.setEnabled(false);
        panelDetalhes.add(txtDataCadastro, new AbsoluteConstraints(10, 80, 130, -1));

        panelPrincipal.add(panelDetalhes, new AbsoluteConstraints(0, 0, 550, 130));

        panelTabelaFiltro.setLayout(new AbsoluteLayout());

        panelFiltroDescricao.setBorder(BorderFactory.createEtchedBorder());
        panelFiltroDescricao.setLayout(new BorderLayout());

        txtFiltroDescricao.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new AbsoluteConstraints(0, 2, 550, 30));

        panelTabela.setBorder(BorderFactory.createEtchedBorder());
        panelTabela.setLayout(new BorderLayout());

        tbContasPagar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        tbContasPagar.setModel(new DefaultTableModel(new Object [][] {

            }, new String [] {

            }));
        // Right-clicking the table opens the popup with the payments item.
        tbContasPagar.setComponentPopupMenu(menuContaSelecionada);
        // Single selection keeps pegarCarteiraSelecionada working with exactly one row index.
        tbContasPagar.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbContasPagar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbContasPagarMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbContasPagar);

        panelTabela.add(jScrollPane1, BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new AbsoluteConstraints(0, 30, 550, 120));

        panelPrincipal.add(panelTabelaFiltro, new AbsoluteConstraints(0, 130, 550, 160));

        jInternalFrame1.getContentPane().add(panelPrincipal, new AbsoluteConstraints(0, 0, -1, 280));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void btPesquisarActionPerformed(ActionEvent evt) {
        pesquisarCarteiras();

    }

    private void btnovoActionPerformed(ActionEvent evt) {
        // limparCampos disables the fields as its last step, so habilitarCampos has to come after
        // it or the form would stay locked.
        limparCampos();
        habilitarCampos();
    }

    /**
     * Only unlocks the fields; the wallet being edited is whatever a row click loaded last, with
     * its code still in txtCodigo.
     */
    private void btEditarActionPerformed(ActionEvent evt) {
        habilitarCampos();

    }

    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
        limparFiltros();
        desabilitarCampos();

    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();

    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        // Enter in the name field moves focus on to the balance field instead of submitting
        // anything.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorSaldo.grabFocus();
        }
    }

    private void txtDescricaoFocusGained(FocusEvent evt) {
        // Focus toggles the background between white while editing and pale yellow otherwise.
        ganharFoco(txtDescricao);

    }

    private void txtDescricaoFocusLost(FocusEvent evt) {
        perderFoco(txtDescricao);

    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCarteiras();

        }
    }

    private void tbContasPagarMouseClicked(MouseEvent evt) {
        // Reacts on the first click; a double click also delivers a count of 1 first, so it loads
        // the row too.
        if (evt.getClickCount() == 1) {
            pegarCarteiraSelecionada();
        }
    }

    private void btSairActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    private void menuItemPagamentosRealizadosActionPerformed(ActionEvent evt) {
        
    }


    public void pesquisarCarteiras() {
        // Swaps the whole row set for the current search result; an empty list clears the table.
        this.tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Returns the repository result for the current filter, or an empty list if the lookup throws.
     */
    public List<Carteira> listar() {

        List<Carteira> lista = new ArrayList<>();

        try {

            lista = repository.filtrados(getFiltro());
            // The filter text is cleared only after a successful lookup; on failure the typed text
            // stays so the search can be repeated.
            limparFiltros();

        } catch (Exception e) {

            // Errors are recorded through ErroERPUtil and not rethrown, so the caller simply sees
            // an empty list.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);;

        }

        return lista;

    }

    /**
     * Copies every shown property of the wallet into the form; the bank combo selects the list
     * entry matching the wallet's bank.
     */
    public void setCarteira(Carteira carteira) {
        txtDescricao.setText(carteira.getNome());
        txtCodigo.setText(String.valueOf(carteira.getId()));
        txtDataAlteracao.setDate(carteira.getDataAlteracao());
        txtDataCadastro.setDate(carteira.getDataCadastro());
        cbBanco.setSelectedItem(carteira.getBanco());
        cbPadrao.setSelected(carteira.getPadrao());
        // The balance goes through BigDecimalFormatado so its text matches what getCarteira parses
        // back.
        txtValorSaldo.setText(BigDecimalFormatado.retornoString(carteira.getSaldo()));

    }

    /**
     * Builds a new Carteira from the form rather than changing a loaded object.
     */
    public Carteira getCarteira() {
        Carteira carteira = new Carteira();
        // An empty code marks a new wallet: id and registration date are left unset. With code
        // "12", the id becomes 12 and the shown registration date is kept.
        if (txtCodigo.getText().length() > 0){
            // The field is not editable and only filled from a loaded wallet's id, so it holds a
            // number whenever it is not empty.
            carteira.setId(Long.parseLong(txtCodigo.getText()));
            carteira.setDataCadastro(txtDataCadastro.getDate());
        }
        // Names are stored in upper case whatever the user typed.
        carteira.setNome(txtDescricao.getText().toUpperCase());
        carteira.setPadrao(cbPadrao.isSelected());
        // The combo holds the Banco objects added by listarBancos, so the selected item can be
        // cast directly.
        carteira.setBanco((Banco) cbBanco.getSelectedItem());
        carteira.setSaldo(BigDecimalFormatado.retornoBigDecimal(txtValorSaldo.getText()));
        return carteira;

    }

    /**
     * Creates a fresh filter on every call and also keeps it in the field; only the name criterion
     * is set, taken straight from the filter text.
     */
    public CarteiraFiltro getFiltro() {

        filtro = new CarteiraFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;

    }

    private void limparFiltros() {
        // Setting null empties the text, so the next getFiltro sends an empty name.
        txtFiltroDescricao.setText(null);
    }

    /**
     * Unlocks only name, balance and bank; the default checkbox and dates are never disabled here
     * or in desabilitarCampos.
     */
    public void habilitarCampos() {
        txtDescricao.setEnabled(Boolean.TRUE);
        txtValorSaldo.setEnabled(Boolean.TRUE);
        cbBanco.setEnabled(Boolean.TRUE);
        txtDescricao.grabFocus();

    }

    public void desabilitarCampos() {
        txtDescricao.setEnabled(Boolean.FALSE);
        cbBanco.setEnabled(Boolean.FALSE);
        txtValorSaldo.setEnabled(Boolean.FALSE);

    }

    /**
     * Resets the detail fields to a blank new-wallet state and locks them; the code is emptied,
     * which makes a later save create a record.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtValorSaldo.setText("0.00");
        txtDataCadastro.setDate(null);
        txtDataAlteracao.setDate(null);
        cbPadrao.setSelected(Boolean.FALSE);
        desabilitarCampos();

    }

    private void listarBancos() {
        // Appends every bank the repository returns, in that order; the combo is filled once, in
        // the constructor.
        repository.getBancos().stream().forEach((banco) -> {
            cbBanco.addItem(banco);
        });
    }

    /**
     * Saves whatever the form holds, locks the fields and reloads the table, which also clears the
     * filter text.
     */
    public void salvar() {
        Carteira carteira = getCarteira();
        repository.salvar(carteira);
        desabilitarCampos();
        pesquisarCarteiras();
    }

    public void ganharFoco(JComponent campo) {
        campo.setBackground(new Color(255, 255, 255));
    }

    public void perderFoco(JComponent campo) {
        campo.setBackground(new Color(255, 255, 204));
    }

    /**
     * Returns without change when no row is selected. The view row index is passed straight to the
     * model, which matches only while the table view is not sorted or filtered.
     */
    public void pegarCarteiraSelecionada() {
        int vwSelected = tbContasPagar.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        Carteira carteira = tableModel.getValue(vwSelected);
        // Clearing first resets fields that setCarteira does not touch and leaves the form locked
        // until EDITAR is pressed.
        limparCampos();
        setCarteira(carteira);
        
    }
    
    /**
     * Same reset as the LIMPAR button; the fields still end disabled because limparCampos disables
     * them.
     */
    public void cancelar() {
        limparCampos();
        limparFiltros();
    }

    /**
     * Clearing the static field before disposing lets getInstancia build a new dialog with freshly
     * loaded banks and wallets next time.
     */
    public void fecharFormulario() {
        formCarteira = null;
        janela = null;
        dispose();
    }
    
    /**
     * Returns true when the table has no selected row.
     */
    private boolean tabelaSelecionada() {
        ListSelectionModel selecao = tbContasPagar.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
}
