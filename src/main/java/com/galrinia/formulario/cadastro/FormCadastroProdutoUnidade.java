/*
 * Shows a dialog for maintaining product unit records (entry name, exit name, entry factor, and an
 * optional extra exit name and factor), with a form above a filter field and a results table.
 * Searches send the filter text to ProdutoUnidadeRepository as nomeSaida and put the returned list
 * into an ObjectTableModel. Clicking a row copies that record into the form through setar. Salvar
 * builds a ProdutoUnidade from the form, saves it and reloads the table. The repository field is
 * assigned by every search, and the constructor runs one, so saving and deleting come after at
 * least one search. A static field keeps one live dialog for getInstancia, and the Escape key,
 * window closing and the Sair button all reset it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.ProdutoUnidade;
import com.galrinia.repositorio.ProdutoUnidadeRepository;
import com.galrinia.repositorio.filtro.ProdutoUnidadeFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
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
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCadastroProdutoUnidade extends javax.swing.JDialog {

    //Singleton
    private static FormCadastroProdutoUnidade formProdutoUnidade  = null;
    private JDialog janela;
    /**
     * Resolves the property names used in the column spec below against ProdutoUnidade, so each
     * table row reads its values straight from a ProdutoUnidade object.
     */
    AnnotationResolver resolver = new AnnotationResolver(ProdutoUnidade.class);
    /**
     * Each "property:Header" pair becomes one column, in order, giving five columns: id,
     * nomeEntrada, nomeSaida, fatorEntrada and dataCadastro. The column indexes used for widths in
     * the constructor follow this order.
     */
    final ObjectTableModel<ProdutoUnidade> tableModel = new ObjectTableModel<ProdutoUnidade>(resolver,
            "id:Código,nomeEntrada:Nome entrada,nomeSaida:Nome Saída,fatorEntrada:Fator entrada,"
                 + "dataCadastro:Dt_cadastro");
    /**
     * Replaced by a new instance on every filtrar call. cadastrar and deletar use whichever
     * instance the latest search created, and do not create their own.
     */
    ProdutoUnidadeRepository objetoRepository;
    /**
     * Set only by cadastrar: false at the start and true after a successful save and reload.
     * salvar reads it to decide whether to clear the form.
     */
    private boolean cadastrado;
    
    /**
     * Builds the components, swaps the table's model for tableModel, binds Escape to close, then
     * clears the form and loads the first result list.
     */
    public FormCadastroProdutoUnidade() {
        initComponents();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
          
        tableModel.setData(null);
        // With auto-resize off, the preferred widths set below are kept as given and the table
        // scrolls sideways instead of squeezing columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();

        // The same large-text renderer is registered for Long and for Object, so id cells and the
        // other columns that fall back to the Object renderer share one look.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // This replaces the placeholder two-column model built in initComponents, so it must run
        // after initComponents and before the column widths below are set.
        tbRegistros.setModel(tableModel);
         
        // Widths are set only for columns 0 to 2 (code, entry name, exit name); the factor and
        // date columns keep the default width.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbRegistros.setRowHeight(20);

        // The binding uses WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever child
        // component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static instance before dispose lets getInstancia create a new
                // dialog next time instead of returning a disposed one.
                formProdutoUnidade = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formProdutoUnidade = null;
                janela = null;
                dispose();
            }
        });
        
        // limparCampos empties txtFiltro first, so this first search sends an empty nomeSaida
        // filter. It also creates the objetoRepository that cadastrar and deletar use.
        limparCampos();
        pesquisar();
         
    }
    
    
     //SINGLETON
    public static FormCadastroProdutoUnidade getInstancia(){
        
        // While the current dialog has not been closed, every call returns the same object with
        // its form state and table contents unchanged.
        if(formProdutoUnidade == null){
            formProdutoUnidade = new FormCadastroProdutoUnidade();
        } 
        
        return formProdutoUnidade;
    }

    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNomeSaida = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtNomeExtraSaida = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtDataCadastro = new javax.swing.JTextField();
        txtFatorExtraSaida = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtNomeEntrada = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtFatorEntrada = new javax.swing.JTextField();
        btUsarNomeExtraSaida = new javax.swing.JToggleButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtFiltro = new javax.swing.JTextField();

        // Right-click menu entry on the table that deletes the selected row through deletar.
        jMenuItem1.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
        jMenuItem1.setText("Excluir registro");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de unidades de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row of four equal cells holds Novo, Salvar, Cancelar and Sair in the order they are
        // added.
        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 490, 30));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        // Read-only; only setar fills it, with the loaded record's id. getProdutoUnidade treats
        // non-empty text as the id of an existing record.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 25, 90, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome saída");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(102, 10, 70, -1));

        txtNomeSaida.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtNomeSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtNomeSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 25, 140, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome extra saída");
        jPanel3.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 55, 150, -1));

        txtNomeExtraSaida.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtNomeExtraSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtNomeExtraSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 230, 30));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Data cadastro");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 100, 228, -1));

        // Read-only display of the loaded record's date. getProdutoUnidade does not read it back.
        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 116, 240, 30));

        txtFatorExtraSaida.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtFatorExtraSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtFatorExtraSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(239, 70, 240, 30));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Fator extra saída");
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(239, 55, 230, -1));

        txtNomeEntrada.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtNomeEntrada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtNomeEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 25, 140, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Nome entrada");
        jPanel3.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(238, 10, 90, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Fator entrada");
        jPanel3.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 10, 100, -1));

        txtFatorEntrada.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtFatorEntrada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtFatorEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 25, 100, 30));

        // Toggle state maps to usarNomeExtraSaida: setar selects it from the record and
        // getProdutoUnidade reads it back with isSelected.
        btUsarNomeExtraSaida.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btUsarNomeExtraSaida.setText("Usar nome extra saída");
        btUsarNomeExtraSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(btUsarNomeExtraSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 116, 230, 30));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 490, 150));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 490, 180));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // Placeholder model with two empty columns. The constructor replaces it with tableModel
        // right after initComponents returns, so its canEdit flags stop applying from then on.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            // Only a click with count 1 loads the row. In a double click the first click has
            // already loaded it, and the second (count 2) is ignored.
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 490, 190));

        // Same light yellow background as the date field. A search runs only when Enter is pressed
        // here (see txtFiltroKeyPressed).
        txtFiltro.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltro.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtFiltro.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtFiltro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 490, 30));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 500, -1));

        setSize(new java.awt.Dimension(499, 434));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        // Clears the form, including any loaded id, so the next Salvar creates a record. Focus
        // goes to Nome saída, the one field validaCampos requires.
        limparCampos();
        txtNomeSaida.grabFocus();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        // Clears the form and the filter text but does not search again, so the table keeps the
        // rows of the last search.
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        // Same close path as Escape and windowClosing: reset the shared instance, then dispose.
        janela = null;
        formProdutoUnidade = null;
        dispose();
        
    }//GEN-LAST:event_btSairActionPerformed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 1) {
            selecionarRegistro();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        deletar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void txtFiltroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroKeyPressed
        // The search runs only when Enter is pressed in the filter
        // field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisar();
        }
    }//GEN-LAST:event_txtFiltroKeyPressed
     
    /**
     * Builds a filter that sets only nomeSaida, from the trimmed filter text, so "  cx " is sent
     * as "cx". If the repository throws, the error is recorded through ErroERPUtil and the empty
     * list made above is returned, so the table empties without a message to the user.
     */
    private List<ProdutoUnidade> filtrar(){
        objetoRepository = new ProdutoUnidadeRepository();
        List<ProdutoUnidade> list = new ArrayList<ProdutoUnidade>();
        ProdutoUnidadeFiltro filtro = new ProdutoUnidadeFiltro();
        filtro.setNomeSaida(txtFiltro.getText().trim());
        try {
            list = objetoRepository.filtrados(filtro);
        }catch(Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }
    
    /**
     * Replaces every row in the table with the new result list. Any row selection refers to the
     * old list from then on.
     */
    public void pesquisar(){
        tableModel.setData(filtrar());
    }
    
    /**
     * limparCampos runs first, so the filter text is also emptied whenever a row is loaded. The
     * two factors go through CampoUtil to become text, and the date through DataUtil.
     */
    public void setar(ProdutoUnidade objeto) {
        limparCampos();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNomeEntrada.setText(objeto.getNomeEntrada());
        txtNomeSaida.setText(objeto.getNomeSaida());
        txtFatorEntrada.setText(CampoUtil.converteBigDecimal2String(objeto.getFatorEntrada()));
        btUsarNomeExtraSaida.setSelected(objeto.getUsarNomeExtraSaida());
        txtNomeExtraSaida.setText(objeto.getNomeExtraSaida());
        txtFatorExtraSaida.setText(CampoUtil.converteBigDecimal2String(objeto.getFatorExtraSaida()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));
    }

    /**
     * Only Nome saída is required, and only its length is checked: a value of only spaces counts
     * as filled, although getProdutoUnidade later trims it to an empty string.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;

        if ((txtNomeSaida.getText() != null)
                && (txtNomeSaida.getText().length() >= 1)) {
            retorno = Boolean.TRUE;
        } else {
            retorno = Boolean.FALSE;
        }
        return retorno;
    }

    /**
     * The id is set only when txtCodigo has text, so a form cleared by Novo or Cancelar yields an
     * object without an id. Names are upper-cased and then trimmed, for example " kg " becomes
     * "KG". Factors are parsed from the trimmed text by CampoUtil.
     */
    public ProdutoUnidade getProdutoUnidade() {
        ProdutoUnidade objeto = new ProdutoUnidade();

        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setNomeEntrada(txtNomeEntrada.getText().toUpperCase().trim());
        objeto.setNomeSaida(txtNomeSaida.getText().toUpperCase().trim());
        objeto.setFatorEntrada(CampoUtil.retornaBigDecimalFormatado2Casas(txtFatorEntrada.getText().trim()));
        objeto.setUsarNomeExtraSaida(btUsarNomeExtraSaida.isSelected());
        objeto.setNomeExtraSaida(txtNomeExtraSaida.getText().toUpperCase().trim());
        objeto.setFatorExtraSaida(CampoUtil.retornaBigDecimalFormatado2Casas(txtFatorExtraSaida.getText().trim()));
        // Every call stamps the current time, including when the form holds a record loaded by
        // setar, so the date shown in txtDataCadastro is not what gets saved.
        objeto.setDataCadastro(LocalDateTime.now());
        
        return objeto;
    }

    /**
     * Also empties txtFiltro, so a search that follows is run with an empty nomeSaida filter.
     * Callers that reload after clearing (deletar, the constructor) depend on that order.
     */
    private void limparCampos() {
        txtFiltro.setText(null);
        txtCodigo.setText(null);
        txtNomeEntrada.setText(null);
        txtFatorEntrada.setText(null);
        btUsarNomeExtraSaida.setSelected(false);
        txtNomeSaida.setText(null);
        txtDataCadastro.setText(null);
        txtNomeExtraSaida.setText(null);
        txtFatorExtraSaida.setText(null);
    }

    /**
     * With no row selected (index -1) it returns and leaves the form as it is.
     */
    public void selecionarRegistro(){
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        // The view row index is used directly as the model index. This holds only while the table
        // has no sorter or filter.
        ProdutoUnidade objeto = tableModel.getValue(vwSelected);
        // Loading the row puts its id into txtCodigo, so a later Salvar sends that id with the
        // edited values.
        setar(objeto);
    }
    
    /**
     * The flag is reset before anything is tried, so any exception from getProdutoUnidade, the
     * repository or the reload leaves it false. The error text is then shown in a large message
     * instead of being thrown to the caller.
     */
    public void cadastrar() {
        cadastrado = false;
        try {
            ProdutoUnidade objeto = new ProdutoUnidade();
            objeto = getProdutoUnidade();
            // Uses the repository created by the most recent filtrar call. The reload that follows
            // runs with whatever text is currently in txtFiltro.
            objetoRepository.salvar(objeto);  
            pesquisar();
            cadastrado = true;
            MensagemUtil.mensagemGrande("Registro cadastrado com sucesso..");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }
    
    /**
     * Works on the row index selected in the view, which matches the model index because the table
     * has no sorter. With nothing selected it shows a message and does not touch the repository.
     */
    public void deletar(){
         int vwSelected = tbRegistros.getSelectedRow();
         if(vwSelected > -1){
            ProdutoUnidade objeto = tableModel.getValue(vwSelected);
            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                // The form is cleared before the reload, so the table comes back with an empty
                // filter rather than the previous filter text.
                limparCampos();
                pesquisar();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        }
        else{
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Only Salvar calls this. A failed validation shows a message and leaves the form filled for
     * correction. On success the form is cleared after cadastrar has already reloaded the table
     * with the filter text that was in place before clearing.
     */
    public void salvar() {
        try {
            
            // cadastrar() catches its own exceptions, so limparCampos() runs only when the save
            // succeeded.
            if(validaCampos()){
                cadastrar();
                // cadastrar catches its own errors and reports through this flag, so the form
                // stays filled after a failed save.
                if (cadastrado) {
                    limparCampos();
                }
            }
            else{
                MensagemUtil.mensagemGrande("Existem campos não preenchidos");
            }
           
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Public save path without feedback on validation: an empty Nome saída does nothing, and the
     * form is never cleared. cadastrar still shows its own success or error message. Anything
     * thrown here is recorded with ErroERPUtil instead of being shown.
     */
    public void confirmacao() {
        if(validaCampos()){
            try {
                cadastrar();
                pesquisar();
            }catch(Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }   
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JToggleButton btUsarNomeExtraSaida;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDataCadastro;
    private javax.swing.JTextField txtFatorEntrada;
    /**
     * Declared public, unlike the other form fields, so code outside this class can read or change
     * the extra exit factor directly.
     */
    public javax.swing.JTextField txtFatorExtraSaida;
    private javax.swing.JTextField txtFiltro;
    private javax.swing.JTextField txtNomeEntrada;
    /**
     * Public like txtFatorExtraSaida, so other classes can reach the extra exit name field without
     * going through setar.
     */
    public javax.swing.JTextField txtNomeExtraSaida;
    private javax.swing.JTextField txtNomeSaida;
    // End of variables declaration//GEN-END:variables
}
