/*
 * Provides a dialog for listing, creating, editing and deleting Moeda records, with a detail area
 * holding code, name and value, a name filter box and a table filled from MoedaRepository. listar
 * builds a MoedaFiltro from the filter text, queries the repository, then clears the filter.
 * Clicking a row copies that Moeda into the fields through setMoeda, and salvar reads them back
 * through getMoeda, saves, and reloads the table. One shared dialog is kept in a static field by
 * getInstancia. Escape, the window close button and Sair all end in fecharFormulario, which clears
 * that field so the next request builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.Moeda;
import com.galrinia.repositorio.MoedaRepository;
import com.galrinia.repositorio.filtro.MoedaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormCadastroMoeda extends javax.swing.JDialog {

    /**
     * Replaced by a new MoedaFiltro on every getFiltro call.
     */
    private MoedaFiltro filtro;
    /**
     * Assigned a new repository on each listar call. salvar and remover use it without creating
     * one, so they rely on listar having run at least once, which the constructor does.
     */
    private MoedaRepository repository;    
    AnnotationResolver resolver = new AnnotationResolver(Moeda.class);    
    /**
     * Each entry maps a Moeda property to a column header, giving three columns in this order: id,
     * nome, valorReal. The column indexes 0 and 1 used in the constructor therefore refer to id
     * and nome.
     */
    final ObjectTableModel<Moeda> tableModel = new ObjectTableModel(resolver, "id:CÓD,"
                                               + "nome:NOME,"
                                               + "valorReal:R$ Real");
    
    private JDialog janela;
    /**
     * Holds the single shared dialog returned by getInstancia. It is reset to null only in
     * fecharFormulario.
     */
    private static FormCadastroMoeda formMoeda;

    public FormCadastroMoeda() {

        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The key is bound with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever
        // field has focus.
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        //===>>> FECHA JANELA NO "X" <<<===//
        addWindowListener(new java.awt.event.WindowAdapter() {
            
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Goes through fecharFormulario rather than relying only on DISPOSE_ON_CLOSE, so
                // the static instance is cleared as well as the window disposed.
                fecharFormulario();
            }
        });

        tableModel.setData(null);
        // With auto-resize off, the preferred widths set below (70 and 520) are kept as given
        // instead of being stretched to fill the viewport.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();        
                
        TableCellRenderer rendererMoeda = new MoedaCellRenderGrande();
        tbRegistros.setRowHeight(20);
        // JTable looks up default renderers by the class each column reports. Registering
        // BigDecimal separately lets a BigDecimal column use the currency renderer, while Long and
        // all other columns use the large-letter renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, rendererMoeda);
        // Column 0 is the id column, so the code shown in the table cannot be typed over.
        tableModel.setColEditable(0, false);
        // setModel rebuilds the column model from tableModel, so the width settings that follow
        // must come after it or they would apply to the placeholder columns.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(520);
        
        // Emptying the filter before the first listar makes the initial load use an empty name
        // filter. That listar call also assigns repository for later saves and deletes.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());
        
    }

    /**
     * Builds the dialog only when none is held. After fecharFormulario sets formMoeda to null, the
     * next call creates a new dialog and reloads the table from the repository.
     */
    public static FormCadastroMoeda getInstancia() {

        if (formMoeda == null) {
            formMoeda = new FormCadastroMoeda();
        }
        return formMoeda;
    }

    /**
     * Builds the widget tree with absolute positions: the buttons sit at x 550, the detail fields
     * at the top, the filter strip at y 100 and the table at y 130, all inside one internal frame.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelDetalhes = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtValor = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // With no native decoration, the visible title bar is the inner frame's, which shows
        // "Cadastro de moedas".
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de moedas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Five rows, one per button, filled in the order the buttons are added: Novo, Salvar,
        // Cancelar, Sair and the delete button.
        panelBotoes.setLayout(new java.awt.GridLayout(5, 1));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Despite its field name, this button is the delete action: it shows the excluir icon and
        // its handler calls remover.
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 0, 170, 100));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The code field cannot be typed into. It is filled only by setMoeda and emptied by
        // limparCampos, and getMoeda uses its emptiness to leave the id unset.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 137, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Pressing Enter in the name field saves, the same as the Salvar button.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 30, 290, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 15, 290, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 15, -1, -1));

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 30, 100, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Valor");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 15, 100, -1));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 550, 90));

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelPrincipal.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 720, 30));

        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model, replaced by tableModel in the constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection makes getSelectedRow in pegaMoedaSelecionado and remover point at the
        // one chosen row.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelPrincipal.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 720, 190));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 320));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    /**
     * Emptying the code field means the next salvar builds a Moeda with no id.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        
        limparCampos();
    }

    /**
     * Clears the detail fields and the filter text but does not reload the table, so the rows
     * shown stay as they were.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {

        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        
       // The search runs only on Enter, not on each keystroke.
       if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           pesquisarMoedas();
       }
    }

    private void tbRegistrosMouseClicked(MouseEvent evt) {
        
        //===>>> SE FOR CLICADO APENAS 1 VEZ <<<===//
        if(evt.getClickCount() == 1){
            pegaMoedaSelecionado();
        }
    }

    private void btSairActionPerformed(ActionEvent evt) {
        
        fecharFormulario();
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            salvar();
        }
    }

    private void btEditarActionPerformed(ActionEvent evt) {
        
        remover();        
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        
    }

    /**
     * Reloads the table through listar, which also clears the filter, then puts focus back in the
     * filter box for the next search.
     */
    public void pesquisarMoedas(){
        
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * The list starts empty, so if the repository throws, the error is recorded by ErroERPUtil and
     * the table is emptied. The filter text is copied into the MoedaFiltro before being cleared,
     * and it is cleared only after a successful query; on failure the typed text remains.
     */
    public List<Moeda> listar() {

        repository = new MoedaRepository();
        List<Moeda> lista = new ArrayList<Moeda>();
        MoedaFiltro filtro = getFiltro();
        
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
     * Fills the three detail fields from one record. pegaMoedaSelecionado passes a row taken from
     * tableModel. The value goes through CampoUtil so it appears in the field's text format, such
     * as the "0,00" set by limparCampos.
     */
    public void setMoeda(Moeda objeto) {

        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
        txtValor.setText(CampoUtil.converteBigDecimal2String(objeto.getValorReal()));
    }

    /**
     * Builds a new Moeda from the fields on each call. The id is set only when the code field has
     * text, which Long.parseLong then reads. The name is upper-cased, so "real" is stored as
     * "REAL".
     */
    public Moeda getMoeda(){

        Moeda objeto = new Moeda();

        if(txtCodigo.getText().length() > 0){
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setValorReal(CampoUtil.retornaBigDecimalFormatado(txtValor.getText()));
        objeto.setNome(txtDescricao.getText().toUpperCase());
        
        return objeto;
    }
    
    /**
     * Stores the new filter in the field and returns it. The filter text is passed as typed,
     * without the upper-casing that getMoeda applies to names.
     */
    public MoedaFiltro getFiltro(){
        
        filtro = new MoedaFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }
    
    private void limparFiltros(){
        txtFiltroDescricao.setText(null);
    }
    
    /**
     * The value is reset to "0,00" rather than emptied, so the next getMoeda hands CampoUtil a
     * formatted number. Focus moves to the name field to start typing a new record.
     */
    private void limparCampos(){

        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtValor.setText("0,00");
        txtDescricao.grabFocus();
    }

    /**
     * isNotBlank rejects empty or whitespace-only names; a name of "   " shows the warning and
     * saves nothing. On success, the fields are cleared first and pesquisarMoedas then reloads the
     * table using whatever filter text is typed, clearing that filter afterward.
     */
    public void salvar(){            
                        
        Moeda objeto = getMoeda();

        if(StringUtils.isNotBlank(objeto.getNome())){
            
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("Moeda registrado com sucesso!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);            
            limparCampos();
            pesquisarMoedas();
        
        }else{                        
            MensagemUtil.mensagemGrande("Informe o nome da marca", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Does nothing when no row is selected. The view row index is passed straight to tableModel,
     * which matches the model row because no row sorter is installed on the table.
     */
    public void pegaMoedaSelecionado(){

        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        Moeda objeto = tableModel.getValue(vwSelected);

        setMoeda(objeto);

    }

    /**
     * Deletes only when a row is selected and confirmarAutorizacao returns true. The record is
     * removed from the repository and then from tableModel without reloading through listar, so
     * the rest of the table and the filter text stay as they are.
     */
    public void remover(){            
            
        int vwSelected = tbRegistros.getSelectedRow();
        Moeda objeto = vwSelected >= 0 ? tableModel.getValue(vwSelected) : null;        
        
        //===>>> APAGA CASO TENHA ALGUM OBJETO selecionado <<<===//
        if(objeto != null){            
            
            boolean temAutorizacao = ChamarDialog.confirmarAutorizacao();
            
            if(temAutorizacao){

                repository.excluir(objeto);
                tableModel.remove(objeto);
                tableModel.fireTableDataChanged();                
            }
        }
    }        
    /**
     * Clears only the detail fields, unlike the Cancelar button handler, which also clears the
     * filter.
     */
    public void cancelar(){
        
        limparCampos();
    }

    /**
     * Clearing the static field before dispose lets getInstancia build a new dialog next time
     * instead of returning this disposed one.
     */
    public void fecharFormulario() {

        FormCadastroMoeda.formMoeda = null;
        janela = null;
        dispose();
    }
        
        // Variables declaration - do not modify
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    /**
     * Shows tableModel's rows. Its selection drives both pegaMoedaSelecionado and remover.
     */
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    /**
     * Holds the record name. An Enter press here triggers salvar.
     */
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtValor;
    // End of variables declaration

}
