/*
 * Implements a dialog for keeping delivery-person records: name, phone and vehicle fields sit
 * above a search box and a table of the saved records. The constructor builds the components,
 * routes Escape and window closing to fecharFormulario, sets up the ObjectTableModel and fills it
 * through listar. listar turns the search box into a filter and also creates the repository that
 * salvar and deletar use later. Clicking a row copies that record into the fields and into
 * objetoSelecionada, and getVendaEntregador turns the fields back into an entity for saving.
 * getInstancia hands out one shared dialog, and fecharFormulario drops it so the next call builds
 * a fresh one.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.VendaEntregador;
import com.galrinia.repositorio.VendaEntregadorRepository;
import com.galrinia.repositorio.filtro.VendaEntregadorFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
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
import java.time.LocalDateTime;
import java.util.ArrayList;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;


public class FormCadastroVendaEntregador extends javax.swing.JDialog {
    
    
    /**
     * The record last clicked in the table, set by pegaVendaEntregadorSelecionado and reset to
     * null by limparCampos. getVendaEntregador reads it only to carry over the original
     * registration date when an existing record is saved again.
     */
    private VendaEntregador objetoSelecionada;
    private VendaEntregadorFiltro filtro;
    /**
     * Assigned a new instance on every listar call, and the constructor calls listar. salvar and
     * deletar use it without creating it, so they depend on listar having run at least once.
     */
    private VendaEntregadorRepository repository;    
    
    AnnotationResolver resolver = new AnnotationResolver(VendaEntregador.class);
    /**
     * Each comma-separated pair gives an entity property and its column header, so model column 0
     * holds the id. deletar reads the id from that column and pegaVendaEntregadorSelecionado reads
     * whole rows from this model.
     */
    final ObjectTableModel<VendaEntregador> tableModel = new ObjectTableModel<VendaEntregador>(resolver, "id:ID,nome:Nome,telefone:Telefone,veiculo:Ve\u00edculo");

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; fecharFormulario sets it back to null so a closed
     * dialog is not handed out again.
     */
    private static com.galrinia.formulario.cadastro.FormCadastroVendaEntregador formCadastroVendaEntregadorl;
    
    public FormCadastroVendaEntregador() {
        
        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Binds Escape in WHEN_IN_FOCUSED_WINDOW scope, so it closes the dialog whichever child
        // component has focus, through the same fecharFormulario path as the Sair button and the
        // window-close event.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fecharFormulario();
            }
        });
        
        
        // The model goes onto the table before the widths are set, because the column model only
        // has its four columns once tableModel is installed. Setting widths first would fail on
        // getColumn.
        tableModel.setData(null);
        tbVendaEntregador.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        tbVendaEntregador.setDefaultRenderer(Long.class, renderer);
        tbVendaEntregador.setDefaultRenderer(Object.class, renderer);
        // Keeps the id column read-only, since that value is the key that getVendaEntregador and
        // deletar parse back into a Long.
        tableModel.setColEditable(0, false);
        tbVendaEntregador.setModel(tableModel);
        tbVendaEntregador.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbVendaEntregador.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbVendaEntregador.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbVendaEntregador.getColumnModel().getColumn(3).setPreferredWidth(250);
        // Loads the first rows and only then clears the filter and form. At this point the search
        // box still holds its initial text, so the first load uses that text as the name filter.
        tableModel.setData(listar());
        limparFiltros();
        limparCampos();
                
    }

    /**
     * Creates the dialog lazily on first use and returns the same object until fecharFormulario
     * clears the static field.
     */
    public static com.galrinia.formulario.cadastro.FormCadastroVendaEntregador getInstancia(){
        if (formCadastroVendaEntregadorl == null) {
            formCadastroVendaEntregadorl = new com.galrinia.formulario.cadastro.FormCadastroVendaEntregador(); 
        }
        return formCadastroVendaEntregadorl;
    }
    
    private void initComponents() {
        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btExcluir = new JButton();
        btSair = new JButton();
        panelPrincipal = new JPanel();
        jSeparator1 = new JSeparator();
        txtAtualizado = new JTextField();
        jLabel6 = new JLabel();
        txtCadastrado = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtNome = new JTextField();
        jLabel3 = new JLabel();
        txtTelefone = new JTextField();
        jLabel4 = new JLabel();
        txtViculo = new JTextField();
        jLabel5 = new JLabel();
        panelFiltroDescricao = new JPanel();
        txtFiltroDescricao = new JTextField();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbVendaEntregador = new JTable();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // The dialog has no decorations of its own. The visible title bar and frame come from the
        // JInternalFrame added to its content pane below.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de entregadores de venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // One row of five equal cells, so the five buttons added below share the 840-pixel strip
        // evenly.
        panelBotoes.setLayout(new GridLayout(1, 5));

        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); 
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); 
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); 
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btExcluir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); 
        btExcluir.setText("Excluir");
        btExcluir.setHorizontalAlignment(SwingConstants.LEFT);
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelBotoes.add(btExcluir);

        btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); 
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        // AbsoluteLayout places each block at fixed pixel coordinates. The form panel is also
        // placed at (0,0), but its fields start at y=33, so they sit just below the 30-pixel
        // button row.
        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(0, 0, 840, 30));

        panelPrincipal.setLayout(new AbsoluteLayout());
        panelPrincipal.add(jSeparator1, new AbsoluteConstraints(0, 175, 850, 2));

        txtAtualizado.setEditable(false);
        txtAtualizado.setBackground(new Color(255, 255, 204));
        txtAtualizado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelPrincipal.add(txtAtualizado, new AbsoluteConstraints(280, 90, 150, 20));

        jLabel6.setText("Alterado em");
        panelPrincipal.add(jLabel6, new AbsoluteConstraints(280, 70, 145, -1));

        txtCadastrado.setEditable(false);
        txtCadastrado.setBackground(new Color(255, 255, 204));
        txtCadastrado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelPrincipal.add(txtCadastrado, new AbsoluteConstraints(430, 90, 130, 20));

        jLabel2.setText("Cadastrado");
        panelPrincipal.add(jLabel2, new AbsoluteConstraints(430, 70, 80, -1));

        jLabel1.setText("C\u00f3digo");
        panelPrincipal.add(jLabel1, new AbsoluteConstraints(0, 33, -1, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelPrincipal.add(txtCodigo, new AbsoluteConstraints(0, 50, 140, 20));

        txtNome.setBackground(new Color(255, 255, 204));
        txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNome.setDisabledTextColor(new Color(0, 0, 0));
        // Enter moves from name to phone to vehicle, and Enter in the vehicle field saves. The
        // three key handlers below form that chain.
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtNome, new AbsoluteConstraints(140, 50, 412, 20));

        jLabel3.setText("Nome do entregador");
        panelPrincipal.add(jLabel3, new AbsoluteConstraints(140, 33, 400, -1));

        txtTelefone.setBackground(new Color(255, 255, 204));
        txtTelefone.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtTelefone.setDisabledTextColor(new Color(0, 0, 0));
        txtTelefone.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtTelefone, new AbsoluteConstraints(552, 50, 280, 20));

        jLabel4.setText("Telefone");
        panelPrincipal.add(jLabel4, new AbsoluteConstraints(552, 33, 150, -1));

        txtViculo.setBackground(new Color(255, 255, 204));
        txtViculo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtViculo.setDisabledTextColor(new Color(0, 0, 0));
        txtViculo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtViculoKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtViculo, new AbsoluteConstraints(0, 90, 280, 20));

        jLabel5.setText("Ve\u00edculo");
        panelPrincipal.add(jLabel5, new AbsoluteConstraints(0, 70, 150, -1));

        jInternalFrame1.getContentPane().add(panelPrincipal, new AbsoluteConstraints(0, 0, 840, 110));

        panelFiltroDescricao.setLayout(new BorderLayout());

        txtFiltroDescricao.setFont(new Font("Tahoma", 1, 14)); 
        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Enter in the search box reloads the table through pesquisarVendaEntregadors, using the
        // box text as the name filter.
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(panelFiltroDescricao, new AbsoluteConstraints(2, 120, 832, 30));

        panelTabela.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelTabela.setLayout(new BorderLayout());

        tbVendaEntregador.setFont(new Font("Tahoma", 0, 12)); 
        tbVendaEntregador.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection means getSelectedRow identifies exactly one record for the click and
        // delete handlers.
        tbVendaEntregador.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbVendaEntregador.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbVendaEntregadorMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbVendaEntregador);

        panelTabela.add(jScrollPane1, BorderLayout.CENTER);

        // The table area starts at y=150, below the search box at y=120, and takes the rest of the
        // 300-pixel height.
        jInternalFrame1.getContentPane().add(panelTabela, new AbsoluteConstraints(0, 150, 835, 300));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        jInternalFrame1.getAccessibleContext().setAccessibleName("Cadastro de promo\u00e7\u00e3o de produtos");

        pack();
    }

    private void btNovoActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    /**
     * Empties the form, discards the remembered selection, and clears the search text. The table
     * keeps its current rows until the next search.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            pesquisarVendaEntregadors();
        }
    }

    private void tbVendaEntregadorMouseClicked(MouseEvent evt) {
        // Loads the record on a single click. A double click also fires a count-1 event first, so
        // it loads the record too.
        if (evt.getClickCount()==1) {
            pegaVendaEntregadorSelecionado();
        }
    }

    private void btSairActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    private void txtNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtTelefone.grabFocus();
            txtTelefone.selectAll();
        }
    }

    /**
     * Asks for confirmation before deleting. deletar then still checks on its own that a row is
     * selected.
     */
    private void btExcluirActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Deseja realmente excluir este registro ? ")) {
            deletar();
        }
    }

    private void txtTelefoneKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtViculo.grabFocus();
            txtViculo.selectAll();
        }
    }

    private void txtViculoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            salvar();
        }
    }

    /**
     * Reloads the table with the current filter, then returns focus to the search box with its
     * text selected, ready to be typed over for the next search.
     */
    public void pesquisarVendaEntregadors(){
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
        txtFiltroDescricao.selectAll();
    }    
        
    /**
     * If the repository throws, the exception is written through ErroERPUtil and the empty list
     * created above is returned, so the table shows no rows rather than the error reaching the
     * caller.
     */
    public List<com.galrinia.modelo.VendaEntregador> listar() {        
        repository = new VendaEntregadorRepository();
        List<com.galrinia.modelo.VendaEntregador> lista = new ArrayList<>();
        // This local shadows the filtro field, though getFiltro assigns that field as well.
        VendaEntregadorFiltro filtro = getFiltro();
        try {
            lista = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Fills every form field from the entity; the two dates are formatted as text by
     * DataUtil.asString.
     */
    public void setVendaEntregador(VendaEntregador objeto){
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNome.setText(objeto.getNome());
        txtTelefone.setText(objeto.getTelefone());
        txtViculo.setText(objeto.getVeiculo());
        txtAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtCadastrado.setText(DataUtil.asString(objeto.getDataCadastro()));
    } 
    
    /**
     * An empty code field leaves the id unset, which marks a new record. A code of "12" becomes id
     * 12L, so the existing record is saved again.
     */
    public VendaEntregador getVendaEntregador(){
        VendaEntregador objeto = new VendaEntregador();
        if (txtCodigo.getText().length()>0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        // Text is stored upper-cased; a phone typed as "ramal b" is saved as "RAMAL B".
        objeto.setNome(txtNome.getText().toUpperCase());
        objeto.setTelefone(txtTelefone.getText().toUpperCase());
        objeto.setVeiculo(txtViculo.getText().toUpperCase());
        // The registration date is copied only from a record picked from the table. The alteration
        // date is always set to the current time.
        if (objetoSelecionada!=null) {
            objeto.setDataCadastro(objetoSelecionada.getDataCadastro());
        }
        objeto.setDataAlteracao(LocalDateTime.now());
        return objeto;
    }


    public VendaEntregadorFiltro getFiltro(){
        filtro = new VendaEntregadorFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros(){
        txtFiltroDescricao.setText(null);
    }
    
    /**
     * Also clears the search box and objetoSelecionada, so a save after this call builds an entity
     * without id or registration date. Focus goes back to the name field.
     */
    private void limparCampos(){
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtTelefone.setText(null);
        txtViculo.setText(null);
        txtAtualizado.setText(null);
        txtCadastrado.setText(null);
        txtFiltroDescricao.setText(null);
        txtNome.grabFocus();
        txtNome.selectAll();
        objetoSelecionada=null;
    }
    
    /**
     * Builds the entity from the fields, persists it, and shows a confirmation message.
     * limparCampos runs before the reload, and it empties the search box, so the refreshed table
     * is built with an empty name filter.
     */
    public void salvar(){
        VendaEntregador objeto = getVendaEntregador();
        repository.salvarVendaEntregador(objeto);
        MensagemUtil.mensagemGrande("Entregador de salvo com sucesso!", "Registro de entregadores",
                JOptionPane.INFORMATION_MESSAGE);
        limparCampos();
        pesquisarVendaEntregadors();
    }
    
    /**
     * Takes the selected row index straight from the table and uses it as the model index, then
     * copies that record into the fields and remembers it for later saves.
     */
    public void pegaVendaEntregadorSelecionado(){
        int vwSelected = tbVendaEntregador.getSelectedRow();
        VendaEntregador objeto = tableModel.getValue(vwSelected);
        setVendaEntregador(objeto);
        objetoSelecionada = objeto;
    }

    public void cancelar(){
        limparCampos();
    }
    
    /**
     * Clearing the static instance before dispose makes the next getInstancia call build a new
     * dialog with freshly loaded data.
     */
    public void fecharFormulario(){
        formCadastroVendaEntregadorl=null;
        janela=null;
        this.dispose();

    }

    // retorna true quando nenhuma linha da tabela está selecionada
    private boolean isRegistroSelecionado(){
        ListSelectionModel selecao = tbVendaEntregador.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
    
    public void deletar(){
        // Proceeds only when a row is selected, because isRegistroSelecionado returns true for an
        // empty selection.
        if (!isRegistroSelecionado()) {
            // Reads the id shown in column 0 of the selected row and fetches the stored record by
            // that id. If the lookup returns null, nothing is deleted and the form and table stay
            // as they are.
            String valor = tbVendaEntregador.getValueAt(
                    tbVendaEntregador.getSelectedRow(), 0).toString();
            Long id = Long.parseLong(valor);
            VendaEntregador grade = repository.peloId(id);
            if (grade!=null) {
                // After deleting, the form is cleared and the table reloaded, so the deleted row
                // and any remembered selection disappear together.
                repository.excluir(grade);
                limparCampos();
                pesquisarVendaEntregadors();
                id=null;
            }
        }
    }

    /**
     * The components below are created and laid out in initComponents. The constructor relies on
     * them existing, which is why it calls initComponents first.
     */
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    /**
     * The table's model is replaced in the constructor by tableModel. The empty DefaultTableModel
     * set in initComponents only holds the place until then.
     */
    private javax.swing.JTable tbVendaEntregador;
    private javax.swing.JTextField txtAtualizado;
    private javax.swing.JTextField txtCadastrado;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtTelefone;
    /**
     * Vehicle field. Enter in this field saves the record directly, ending the name, phone,
     * vehicle Enter chain.
     */
    private javax.swing.JTextField txtViculo;
}
