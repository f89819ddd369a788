/*
 * Dialog for registering banks: a form with the internal id, the bank code and the name, plus a
 * filterable table of the banks already stored. The constructor configures the table and loads it
 * through listar, which also creates the BancoRepository that salvar later reuses. A single click
 * on a row copies that bank into the form with its fields still disabled. NOVO or EDITAR enables
 * the fields, and salvar builds a Banco from the form, stores it, clears and disables the form,
 * then reloads the table. The dialog is a lazily created singleton that fecharFormulario discards
 * on close.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.modelo.Banco;
import com.galrinia.repositorio.BancoRepository;
import com.galrinia.repositorio.filtro.BancoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class FormBanco extends javax.swing.JDialog{

    private BancoFiltro filtro;
    private BancoRepository repository;

    /**
     * Reads the Banco properties named in the column spec below. Each "property:HEADER" pair
     * becomes one table column, giving columns 0 (id), 1 (codigo) and 2 (nome) in that order.
     */
    AnnotationResolver resolver = new AnnotationResolver(Banco.class);

    final ObjectTableModel<Banco> tableModel = new ObjectTableModel<Banco>(resolver, "id:CÓD,codigo:CÓDIGO,nome:NOME");

    private javax.swing.JDialog janela;

    /**
     * Single open instance. It is set back to null on close, so getInstancia builds a fresh dialog
     * after that.
     */
    private static com.galrinia.formulario.financeiro.FormBanco formBanco;

    public FormBanco() {

        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Esc is bound with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog from any focused field
        // or from the table.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e)  {
                fecharFormulario();
            }

        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent e)  {
                fecharFormulario();
            }

        });

        tableModel.setData(null);

        // With auto-resize off, the preferred widths set below are kept and a wider table scrolls
        // horizontally instead of being squeezed.
        tbBanco.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // One renderer serves both Long columns such as the id and every other Object column.
        TableCellRenderer renderer = new MyCellRenderer();
        this.tbBanco.setDefaultRenderer(Long.class, renderer);
        this.tbBanco.setDefaultRenderer(Object.class, renderer);

        tableModel.setColEditable(0, false);

        // The model has to be attached before the column widths are set, because the column model
        // is rebuilt from this model's three columns. Indices 0 to 2 below rely on that count.
        this.tbBanco.setModel(tableModel);

        this.tbBanco.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbBanco.getColumnModel().getColumn(1).setPreferredWidth(70);
        this.tbBanco.getColumnModel().getColumn(2).setPreferredWidth(500);

        // Both resets run before the first load. The filter field is therefore empty, listar
        // queries with a blank name, and the form starts disabled.
        limparFiltros();
        limparCampos();

        tableModel.setData(listar());

    }

    /**
     * Lazily creates the dialog. Because the constructor loads the table, every new instance
     * starts with a fresh listing.
     */
    public static com.galrinia.formulario.financeiro.FormBanco getInstancia()  {
        if (formBanco == null){
            formBanco= new FormBanco();
        }
        return formBanco;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btnovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtCodigoBancario = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbBanco = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTROS BANCÁRIOS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de bancos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Five rows by one column, one cell for each of the five buttons in the order they are
        // added.
        panelBotoes.setLayout(new java.awt.GridLayout(5, 1));

        btnovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btnovo.setText("NOVO");
        btnovo.setHorizontalAlignment(SwingConstants.LEFT);
        btnovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btnovo);

        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("SALVAR");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("CANCELAR");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("SAIR");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEditar.gif"))); // NOI18N
        btEditar.setText("EDITAR");
        btEditar.setHorizontalAlignment(SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 0, 160, 100));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("CÓDIGO");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 25, -1, -1));

        // Not editable by the user. Only setBanco and the clearing methods change it, so getBanco
        // parses either an empty string or an id written there by setBanco.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 40, 137, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("CÓD. DO BANCO");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(141, 25, 110, -1));

        txtCodigoBancario.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoBancario.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtCodigoBancario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoBancarioKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCodigoBancario, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 110, -1));

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 40, 290, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("NOME DO BANCO");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 25, 290, -1));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 550, 65));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 2, 550, 25));

        panelTabela.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbBanco.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbBanco.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection keeps pegaBancoSelecionado working on exactly one row.
        tbBanco.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbBanco.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbBancoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbBanco);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 710, 220));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, -1, 260));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 320));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    /**
     * Clears the id along with the other fields, so the next save builds a Banco without an id and
     * is treated as a new record rather than an edit of the last selected row.
     */
    private void btnovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        habilitarCampos();
    }

    /**
     * Unlike cancelar, this also empties the filter field.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
        desabilitarCampos();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void txtCodigoBancarioKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER );
    }

    /**
     * Enter in the filter field runs the search using the text typed there.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER )
            pesquisarBancos();
    }

    /**
     * A single click loads the row into the form but leaves the fields disabled. The user has to
     * press EDITAR before salvar accepts the change.
     */
    private void tbBancoMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1)
            pegaBancoSelecionado();

    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Enter in the name field saves. salvar returns early while the fields are disabled.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER )
            salvar();
    }

    /**
     * Enables the fields without clearing them, so the id loaded from the table stays in txtCodigo
     * and the save updates that bank.
     */
    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
        habilitarCampos();
    }

    /**
     * Reloads with whatever filter text is present. listar empties the field afterwards, and focus
     * goes back to it for the next search.
     */
    public void pesquisarBancos()   {
        tableModel.setData(listar());
        this.txtFiltroDescricao.grabFocus();
   }

    /**
     * Creates a new repository on every call, and salvar uses the last one created here. The
     * filter is read before limparFiltros clears the field. If the query throws, the error is
     * recorded through ErroERPUtil and the empty list is returned, so the table shows no rows.
     */
    public List<Banco> listar()   {
        repository = new BancoRepository();
        List<Banco> lista = new ArrayList<Banco>();
        BancoFiltro filtro = getFiltro();

        try {
            lista = repository.filtrados(filtro);
            limparFiltros();
        }
        catch (Exception e)
        {
          ErroERPUtil erroERPUtil = new ErroERPUtil();
          erroERPUtil.gravar(e);
        }
        return lista;
    }



    /**
     * Fills the three form fields from a Banco, with the id written as text so getBanco can parse
     * it back.
     */
    public void setBanco(Banco banco) {
        txtCodigo.setText(String.valueOf(banco.getId()));
        txtCodigoBancario.setText(banco.getCodigo());
        txtDescricao.setText(banco.getNome());
    }

    /**
     * The id is set only when txtCodigo has text, so a form cleared by NOVO produces a Banco
     * without an id. Code and name are uppercased before saving; for example, a name typed as
     * "caixa" is stored as "CAIXA".
     */
    public Banco getBanco() {
        Banco banco = new Banco();
        if (txtCodigo.getText().length() > 0){
            banco.setId(Long.parseLong(txtCodigo.getText()));
        }
        banco.setCodigo(txtCodigoBancario.getText().toUpperCase());
        banco.setNome(txtDescricao.getText().toUpperCase());
        return banco;
    }


    /**
     * Builds a new filter on every call from the current text of the filter field, which may be
     * empty.
     */
    public BancoFiltro getFiltro() {
        filtro = new BancoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        
        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Enabling the fields is what lets salvar proceed. Focus moves to the bank code so typing
     * starts there.
     */
    public void habilitarCampos()  {
        txtDescricao.setEnabled(true);
        txtCodigoBancario.setEnabled(true);
        txtCodigoBancario.grabFocus();
    }

    public void desabilitarCampos()  {
        txtCodigoBancario.setEnabled(false);
        txtDescricao.setEnabled(false);
    }

    /**
     * Also disables the fields, so after any clear the form is read-only until NOVO or EDITAR is
     * pressed again.
     */
    private void limparCampos()  {
        txtCodigo.setText(null);
        txtCodigoBancario.setText(null);
        txtDescricao.setText(null);
        desabilitarCampos();
    }

    /**
     * Checking whether txtCodigoBancario is enabled is what blocks saving a row that was only
     * viewed. Steps run in this order: store the bank, show the confirmation, clear and disable
     * the form, then reload the table so the saved bank appears.
     */
    public void salvar()  {
        if (!txtCodigoBancario.isEnabled()) {
            return;
        }
        Banco banco = getBanco();
        repository.salvarBanco(banco);
        MensagemUtil.mensagemGrande("Banco registrado com sucesso!", "Registro de bancos", 1);
        limparCampos();
        desabilitarCampos();
        pesquisarBancos();
    }


    /**
     * Reads the selected view row and fetches the Banco at that index from the model. The shown
     * code sets no sorter, so view and model indices line up.
     */
    public void pegaBancoSelecionado(){
        int vwSelected = tbBanco.getSelectedRow();
        Banco banco = tableModel.getValue(vwSelected);
        setBanco(banco);
    }

    /**
     * Same as the CANCELAR button except that the filter text is kept.
     */
    public void cancelar()  {
        limparCampos();
        desabilitarCampos();
    }



    /**
     * Clearing the static reference before dispose makes the next getInstancia call build and load
     * a new dialog.
     */
    public void fecharFormulario()  {
        formBanco= null;
        janela = null;
        this.dispose();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton btnovo;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    private javax.swing.JTable tbBanco;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoBancario;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
    // End of variables declaration                   
    
}
