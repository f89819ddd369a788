/*
 * A Swing dialog for listing, creating, editing and deleting product location records. The
 * constructor builds the widgets, routes Escape and window closing to fecharFormulario, sets up a
 * two-column table and fills it from the repository through listar. Text typed in the filter box
 * becomes a ProdutoLocalizacaoFiltro that the repository answers with the rows shown in the table,
 * and clicking a row copies that record into the detail fields. Saving turns the detail fields
 * back into an entity and refreshes the table. One shared instance lives in a static field, handed
 * out by getInstancia and cleared on close. salvar and remover use the repository that listar last
 * created, so listar must run first, as the constructor does.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.filtro.ProdutoLocalizacaoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.table.TableCellRenderer;

public class FormCadastroProdutoLocalizacao extends JDialog {
    
    /**
     * Rebuilt on every getFiltro call, so it only holds the most recent filter; listar works with
     * a local variable of the same name instead.
     */
    private ProdutoLocalizacaoFiltro filtro;
    
    /**
     * Replaced with a new instance on each listar call; salvar and remover use whichever instance
     * was created last.
     */
    private ProdutoLocalizacaoRepository repository;

    /**
     * Reads the annotations on ProdutoLocalizacao so the table model can find the properties named
     * in the column spec below.
     */
    AnnotationResolver resolver = new AnnotationResolver(ProdutoLocalizacao.class);
    /**
     * The spec is comma-separated property:header pairs, so column 0 shows id under "CÓD" and
     * column 1 shows nome under "NOME"; the index-based calls in the constructor rely on this
     * order.
     */
    final ObjectTableModel<ProdutoLocalizacao> tableModel = new ObjectTableModel(
                                                    resolver, 
                                                    "id:CÓD,"
                                                    + "nome:NOME");    
    
    private JDialog janela;

    /**
     * The shared instance returned by getInstancia; fecharFormulario sets it back to null so the
     * next request builds a fresh dialog.
     */
    private static FormCadastroProdutoLocalizacao formProdutoLocalizacao;
    
    public FormCadastroProdutoLocalizacao() {
        // Must run first, because every later line uses widgets that it creates.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // The false argument binds the key press, not the release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus, including
        // the text fields and the table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // The close button also goes through fecharFormulario so the static instance is cleared
        // and not left pointing at a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        tableModel.setData(null);
        // With auto-resize off the preferred widths set below are kept as they are; 70 + 750 = 820
        // pixels is wider than the 700-pixel table area, so the scroll pane scrolls sideways.
        tbProdutoLocalizacao.setAutoResizeMode(tbProdutoLocalizacao.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbProdutoLocalizacao.setRowHeight(20);
        // The same renderer is registered for Long, used by the id column, and for Object, which
        // covers the other columns.
        tbProdutoLocalizacao.setDefaultRenderer(Long.class, renderer);
        tbProdutoLocalizacao.setDefaultRenderer(Object.class, renderer);
        tableModel.setColEditable(0, false);
        // Column widths are set after this call, because installing a model makes JTable rebuild
        // its columns from it by default, which would drop widths set earlier.
        tbProdutoLocalizacao.setModel(tableModel);
        tbProdutoLocalizacao.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbProdutoLocalizacao.getColumnModel().getColumn(1).setPreferredWidth(750);
        // listar reads the filter text, so clearing it first makes the first load use an empty
        // name filter.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());        
    }
    
    /**
     * Creates the dialog on the first call, or on the first call after fecharFormulario cleared
     * the field; every other call returns the existing instance.
     */
    public static FormCadastroProdutoLocalizacao getInstancia(){
        if (formProdutoLocalizacao == null) {
            formProdutoLocalizacao = new FormCadastroProdutoLocalizacao();
        }       
        return formProdutoLocalizacao;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btnovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btEditar = new JButton();
        panelPrincipal = new JPanel();
        panelDetalhes = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtDescricao = new JTextField();
        jLabel3 = new JLabel();
        jSeparator1 = new JSeparator();
        panelTabelaFiltro = new JPanel();
        panelFiltroDescricao = new JPanel();
        txtFiltroDescricao = new JTextField();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutoLocalizacao = new JTable();
        jLabel4 = new JLabel();

        // On close, the windowClosing listener added in the constructor still runs, so
        // fecharFormulario also takes part.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTROS BANCÁRIOS");
        // With no native title bar, the visible title comes from the internal frame, and the
        // window is closed with Escape.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de localizações de produtos");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places children with pixel constraints (x, y, width, height); the panels
        // below are positioned that way.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The grid has five slots but only four buttons are added.
        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btnovo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        btnovo.setText("Novo");
        btnovo.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), null));
        btnovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btnovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), null));
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), null));
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // This button is labelled "Excluir", and its handler deletes the selected record.
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btEditar.setText("Excluir");
        btEditar.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), null));
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 30));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Código");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 100, 20));

        // Not editable by the user; it is filled only from a selected row and cleared by
        // limparCampos, and whether it is empty decides whether getProdutoLocalizacao sets an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(112, 2, 150, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(112, 30, 590, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Nome da localização");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 32, 110, 22));

        jSeparator1.setForeground(new java.awt.Color(0, 0, 0));
        panelDetalhes.add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 65, 710, 5));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 710, 70));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(null);
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 25, 700, 30));

        panelTabela.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelTabela.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(null);

        tbProdutoLocalizacao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder model that the constructor replaces with tableModel.
        tbProdutoLocalizacao.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection means getSelectedRow always refers to the one row that
        // pegaProdutoLocalizacaoSelecionado and remover act on.
        tbProdutoLocalizacao.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbProdutoLocalizacao.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutoLocalizacaoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutoLocalizacao);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 55, 700, 180));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel4.setText("Pesquisa da localização");
        panelTabelaFiltro.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 4, 500, 20));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 100, 700, 240));

        // A width of -1 tells AbsoluteLayout to use the component's preferred width.
        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 340));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    /**
     * Clearing the code field means the next save builds an entity without an id.
     */
    private void btnovoActionPerformed(java.awt.event.ActionEvent evt) {                                        
        limparCampos();
    }                                       

    /**
     * Clears both the detail and filter fields but does not reload the table, so the rows from the
     * last search stay visible.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                           
        limparCampos();
        limparFiltros();
    }                                          

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {                                         
        salvar();
    }                                        

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {                                              
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarProdutoLocalizacaos();
        }
    }                                             

    /**
     * A double click also delivers a first event with click count 1, so it loads the row as well.
     */
    private void tbProdutoLocalizacaoMouseClicked(java.awt.event.MouseEvent evt) {                                                  
        if (evt.getClickCount() == 1) pegaProdutoLocalizacaoSelecionado();
    }                                                 

    /**
     * Enter in the name field saves at once, the same as the Salvar button.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {                                        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }        
    }                                       

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {                                         
        remover();
    }                                        

    /**
     * listar has already emptied the filter box by the time focus returns to it, ready for the
     * next search.
     */
    public void pesquisarProdutoLocalizacaos() {
        tableModel.setData(listar());
        this.txtFiltroDescricao.grabFocus();        
    }
       
    /**
     * On success the filter text is cleared, so each search runs once. If the repository throws,
     * the error is recorded through ErroERPUtil and the empty list created here is returned, which
     * empties the table.
     */
    public List<ProdutoLocalizacao> listar() {
        repository = new ProdutoLocalizacaoRepository();
        List<ProdutoLocalizacao> lista = new ArrayList<ProdutoLocalizacao>();
        ProdutoLocalizacaoFiltro filtro = getFiltro();
        
        try {
            lista = repository.filtrados(filtro);
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }        
        return lista;
    }

    /**
     * Copies the id and name into the detail fields; a later save then carries this id.
     */
    public void setProdutoLocalizacao(ProdutoLocalizacao localizacao) {
        this.txtCodigo.setText(String.valueOf(localizacao.getId()));
        this.txtDescricao.setText(localizacao.getNome());
    }

    /**
     * The id is parsed only when the code field is non-empty. A new record therefore has no id,
     * and a selected one keeps its id. The name is uppercased, so "depósito a" is stored as
     * "DEPÓSITO A". An empty name is passed on unchanged.
     */
    public ProdutoLocalizacao getProdutoLocalizacao() {
        ProdutoLocalizacao localizacao = new ProdutoLocalizacao();
        if (txtCodigo.getText().length() > 0) localizacao.setId(Long.parseLong(txtCodigo.getText()));
        localizacao.setNome(this.txtDescricao.getText().toUpperCase());
        return localizacao;
    }

    /**
     * Builds a new filter from the raw filter text, without trimming or changing case.
     */
    public ProdutoLocalizacaoFiltro getFiltro() {
        filtro = new ProdutoLocalizacaoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return  filtro;
    }

    private void limparFiltros() {
        // JTextComponent treats null as empty text, so this empties the field.
        txtFiltroDescricao.setText(null);
    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        // Puts the caret back in the name field so the next record can be typed at once.
        txtDescricao.grabFocus();
    }

    /**
     * No validation is done here. If the repository call throws, the exception leaves this method
     * before the message, the clearing and the refresh. The refresh that follows applies whatever
     * text is in the filter box at that moment.
     */
    public void salvar() {
        ProdutoLocalizacao localizacao = getProdutoLocalizacao();
        repository.salvarProdutoLocalizacao(localizacao);
        MensagemUtil.mensagemGrande("Produto Localização registrado com sucesso!", "Registro de bancos", JOptionPane.INFORMATION_MESSAGE);
        limparCampos();
        pesquisarProdutoLocalizacaos();
    }
    
    public void pegaProdutoLocalizacaoSelecionado() {
        // The view row index is passed straight to the model; this is valid because no sorter or
        // filter is installed on the table, so view and model rows match.
        int vwSelected = tbProdutoLocalizacao.getSelectedRow();
        // nenhuma linha selecionada
        if (vwSelected < 0) {
            return;
        }
        ProdutoLocalizacao localizacao = tableModel.getValue(vwSelected);        
        setProdutoLocalizacao(localizacao);        
    }
    
    /**
     * Unlike the Cancelar button, this clears only the detail fields and leaves the filter box
     * alone.
     */
    public void cancelar(){
        limparCampos();
    }
    
    public void fecharFormulario() {
        // Clearing the static field before dispose makes the next getInstancia build a new dialog
        // instead of returning this disposed one.
        formProdutoLocalizacao = null;
        janela = null;
        dispose();
    }    
    
    /**
     * Nothing happens when no row is selected or the user does not confirm through
     * ChamarDialog.confirmarAutorizacao. After a delete the table is reloaded, while the detail
     * fields keep whatever they showed.
     */
    private void remover() {        
        int vwSelected = tbProdutoLocalizacao.getSelectedRow();
        // nenhuma linha selecionada
        if (vwSelected < 0) {
            return;
        }
        ProdutoLocalizacao objeto = tableModel.getValue(vwSelected);        
        if(objeto != null){
            if(ChamarDialog.confirmarAutorizacao()){
                repository.excluirProdutoLocalizacao(objeto);            
                pesquisarProdutoLocalizacaos();
            } 
        }
    }    

    // Variables declaration - do not modify                     
    private JButton btCancelar;
    /**
     * This is the button labelled "Excluir", which calls remover.
     */
    private JButton btEditar;
    private JButton btSalvar;
    private JButton btnovo;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelPrincipal;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbProdutoLocalizacao;
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;
    // End of variables declaration                   
}
