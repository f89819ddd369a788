/*
 * Maintains NFC-e configuration records for workstations in a Swing dialog: a table lists the
 * stored records, a click loads one into the form, and the form's fields are parsed into a new
 * object that the repository saves, while a context-menu item deletes the selected row. One dialog
 * is kept at a time through a static instance that getInstancia creates on demand, and the Sair
 * button, Escape and window closing each set it back to null before disposing. The chosen
 * workstation is kept in the public static ESTACAO_DE_TRABALHO_SELECIONADA. It is filled from a
 * loaded record or through selecionarEstacao, the callback that the search dialog opened by Buscar
 * invokes, and limparCampos clears it. The repository field is assigned inside listarRegistros,
 * which the constructor calls first, so saving and deleting depend on that load having run.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.SelecionaEstacaoTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoNFCe;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoConfiguracaoNFCeFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDateTime;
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

public class FormCadastroEstacaoDeTrabalhoConfiguracaoNFCe extends JDialog implements SelecionaEstacaoTrabalho {

    /**
     * The single live instance. Null means the next getInstancia call builds a fresh dialog, which
     * reloads the table from the repository.
     */
    private static FormCadastroEstacaoDeTrabalhoConfiguracaoNFCe formEstacaoDeTrabalhoConfiguracaoNFCe;
    /**
     * Holds the search dialog opened by Buscar. Each close path clears it together with the static
     * instance.
     */
    private JDialog janela;
    /**
     * The station that the next save attaches to the record. Because it is public and static,
     * every instance shares it and other classes can see it; limparCampos resets it to null.
     */
    public static EstacaoDeTrabalho ESTACAO_DE_TRABALHO_SELECIONADA;

    /**
     * Resolves the property paths named in the column spec below against
     * EstacaoDeTrabalhoConfiguracaoNFCe.
     */
    AnnotationResolver resolver = new AnnotationResolver(EstacaoDeTrabalhoConfiguracaoNFCe.class);
    /**
     * Each comma-separated entry is property:header, and nested paths such as
     * estacaoDeTrabalho.nome read through the related station. This gives four columns, and the
     * constructor sizes them by index 0 to 3.
     */
    final ObjectTableModel<EstacaoDeTrabalhoConfiguracaoNFCe> tableModel = new ObjectTableModel<>(resolver, 
            "id:Código,estacaoDeTrabalho.nome:Nome,estacaoDeTrabalho.identificador:Identificador,dataCadastro:Dt_cadastro");


    /**
     * Assigned anew on each listarRegistros call; cadastrar and deletar use whatever instance the
     * most recent load left here.
     */
    private EstacaoDeTrabalhoConfiguracaoNFCeRepository objetoRepository;

    public FormCadastroEstacaoDeTrabalhoConfiguracaoNFCe() {

        // The components must exist before the table is configured, so initComponents runs first.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Loading here also assigns objetoRepository, which the save and delete paths need.
        tableModel.setData(listarRegistros());
        
        // With auto-resize off, the preferred widths set below are kept as given instead of being
        // stretched to fill the table width.
        tbRegistros.setAutoResizeMode(this.tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        // LocalDateTime values, such as the dataCadastro column, get their own renderer; Long,
        // Integer and any other class fall back to MyCellRenderer through the Object.class
        // default.
        TableCellRenderer dataRenderer = new LocalDateTimeCellRenderer();
        this.tbRegistros.setDefaultRenderer(Long.class, renderer);
        this.tbRegistros.setDefaultRenderer(Object.class, renderer);
        this.tbRegistros.setDefaultRenderer(Integer.class, renderer);
        this.tbRegistros.setDefaultRenderer(LocalDateTime.class, dataRenderer);
        // Replaces the placeholder DefaultTableModel from initComponents. Widths are set after
        // this call because setModel rebuilds the column model from the new model, which would
        // discard any widths set earlier.
        this.tbRegistros.setModel(tableModel);
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // from whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static instance before disposing makes getInstancia build a new
                // dialog next time instead of returning a disposed one.
                formEstacaoDeTrabalhoConfiguracaoNFCe = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Covers closing through the window system, using the same steps as Escape and Sair.
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                formEstacaoDeTrabalhoConfiguracaoNFCe = null;
                janela = null;
                dispose();
            }
        });

        // Starts with an empty form and no selected station.
        limparCampos();
        
    }

    /**
     * Lazily creates the shared dialog. An existing instance is returned as is, so this call does
     * not reload its table.
     */
    public static FormCadastroEstacaoDeTrabalhoConfiguracaoNFCe getInstancia() {

        if (formEstacaoDeTrabalhoConfiguracaoNFCe == null) {
            formEstacaoDeTrabalhoConfiguracaoNFCe = new FormCadastroEstacaoDeTrabalhoConfiguracaoNFCe();
        }

        return formEstacaoDeTrabalhoConfiguracaoNFCe;
    }

    /**
     * Builds the layout with absolute coordinates: a four-button bar at the top, the form fields
     * below it, and the record table from y 150 inside the internal frame. The internal frame
     * supplies the visible title bar because the dialog itself is undecorated.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        txtEstacaoDeTrabalho = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtDataAtualizado = new javax.swing.JTextField();
        txtDataCadastro = new javax.swing.JTextField();
        txtUltimaNFCeHomologacao = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        txtUltimaNFCeProducao = new javax.swing.JTextField();
        txtSerieNFCe = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        // The table's context menu has a single item, which deletes the selected row through
        // deletar.
        jMenuItem1.setText("Excluir revenda selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // No native window frame is drawn, so the dialog is closed through Escape, Sair or a
        // window-closing event.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de configuração de NFC-e da estação de trabalho");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-4, -3, 588, 30));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        // The code and station name fields are read-only. The code comes only from a loaded
        // record, and the station comes only from a loaded record or the search dialog.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 100, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome da estação");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, -1, -1));

        txtEstacaoDeTrabalho.setEditable(false);
        txtEstacaoDeTrabalho.setBackground(new java.awt.Color(255, 255, 255));
        txtEstacaoDeTrabalho.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtEstacaoDeTrabalho.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtEstacaoDeTrabalho, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, 360, 20));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Data cadastro");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 85, 100, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Data alteração");
        jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 85, 100, -1));

        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAtualizado.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtDataAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataAtualizado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jPanel3.add(txtDataAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 140, 20));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 100, 150, 20));

        txtUltimaNFCeHomologacao.setDocument(new TextFieldLimit(20,true));
        txtUltimaNFCeHomologacao.setBackground(new java.awt.Color(255, 255, 255));
        txtUltimaNFCeHomologacao.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtUltimaNFCeHomologacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtUltimaNFCeHomologacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 210, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Número NFC-e Homologação");
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, -1));

        // Buscar opens the workstation search dialog, which returns its choice through
        // selecionarEstacao.
        jButton1.setText("Buscar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 30, 110, 20));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Número NFC-e Produção");
        jPanel3.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 50, -1, -1));

        txtUltimaNFCeProducao.setDocument(new TextFieldLimit(20,true));
        txtUltimaNFCeProducao.setBackground(new java.awt.Color(255, 255, 255));
        txtUltimaNFCeProducao.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtUltimaNFCeProducao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtUltimaNFCeProducao, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 65, 210, 20));

        txtSerieNFCe.setDocument(new TextFieldLimit(20,true));
        txtSerieNFCe.setBackground(new java.awt.Color(255, 255, 255));
        txtSerieNFCe.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtSerieNFCe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtSerieNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 65, 150, 20));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Série NFC-e da estação");
        jPanel3.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 50, 150, -1));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 586, 120));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 588, -1));

        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // A placeholder model with two non-editable columns; the constructor swaps in tableModel.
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
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 590, 250));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(599, 434));
        setLocationRelativeTo(null);
    }
    // </editor-fold>//GEN-END:initComponents

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        // Novo only clears the form, including the selected station, and moves focus to the
        // station field; nothing is saved until Salvar is pressed.
        limparCampos();
        txtEstacaoDeTrabalho.grabFocus();
        
        
        
        
    }//GEN-LAST:event_btNovoActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        
        salvar();
        
    }//GEN-LAST:event_btSalvarActionPerformed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        // Cancelar discards unsaved edits the same way Novo does, but it does not move focus.
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        // Uses the same teardown as Escape and window closing.
        janela = null;
        formEstacaoDeTrabalhoConfiguracaoNFCe = null;
        dispose();
    }//GEN-LAST:event_btSairActionPerformed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        
        // A single click loads the selected row into the form. The first click of a double click
        // also reports a count of 1, so a double click loads the row as well.
        if ((evt.getClickCount() == 1 )) {
            pegaEstacaoDeTrabalhoConfiguracaoNFCeSelecionado();
        }
        
        
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDataAtualizadoActionPerformed
    }//GEN-LAST:event_txtDataAtualizadoActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        deletar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Registers this dialog as the receiver before showing the search dialog, so the selection
        // made there calls back into selecionarEstacao.
        janela = FormPesquisaEstacaoDeTrabalho.getInstancia();
        FormPesquisaEstacaoDeTrabalho.getInstancia().informarJanela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
        
    }//GEN-LAST:event_jButton1ActionPerformed
    
    
    /**
     * Reads all records through an empty filter. On any exception, ErroERPUtil records the error
     * and the empty list created below is returned, so the table shows no rows instead of failing.
     */
    public List<EstacaoDeTrabalhoConfiguracaoNFCe> listarRegistros() {

        objetoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
        List<EstacaoDeTrabalhoConfiguracaoNFCe> list = new ArrayList<>();
        EstacaoDeTrabalhoConfiguracaoNFCeFiltro filtro = new EstacaoDeTrabalhoConfiguracaoNFCeFiltro();
        try {
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }
    
    /**
     * Reloads the table from the repository after each save and delete. Through listarRegistros,
     * it also replaces objetoRepository.
     */
    public void pesquisarFormasPagamento() {
        tableModel.setData(listarRegistros());
    }
    
    
    /**
     * Fills the form from a record. limparCampos runs first, so fields the record leaves empty do
     * not keep a previous record's values. The record's station then becomes the selected station,
     * which lets a save without Buscar keep the same station.
     */
    public void setarEstacaoDeTrabalhoConfiguracaoNFCe(EstacaoDeTrabalhoConfiguracaoNFCe objeto) {
        
        limparCampos();
        
        ESTACAO_DE_TRABALHO_SELECIONADA = objeto.getEstacaoDeTrabalho();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtEstacaoDeTrabalho.setText(objeto.getEstacaoDeTrabalho().getNome());
        txtUltimaNFCeHomologacao.setText(String.valueOf(objeto.getNumeroUltimaNFCeHomologacao()));
        txtUltimaNFCeProducao.setText(String.valueOf(objeto.getNumeroUltimaNFCeProducao()));
        txtSerieNFCe.setText(String.valueOf(objeto.getSerieNFCe()));
        // DataUtil.asString formats the dates for display only.
        // getEstacaoDeTrabalhoConfiguracaoNFCe never reads them back, so these fields have no
        // effect on a save.
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));
        
    }

    /**
     * Only the station name and the homologation number are checked. The production number and
     * series are not checked here, so an empty or non-numeric production number fails only in
     * Long.parseLong when the object is built.
     */
    public boolean validaCampos() {

        // The first blank field decides the result; for example, a blank station name returns
        // false without the homologation number being examined. The station is checked by its
        // displayed name rather than by ESTACAO_DE_TRABALHO_SELECIONADA, and the two are set and
        // cleared together.
        Boolean retorno = Boolean.FALSE;
        if (StringUtils.isBlank(txtEstacaoDeTrabalho.getText())) {
            retorno = Boolean.FALSE;
        }else if (StringUtils.isBlank(txtUltimaNFCeHomologacao.getText())) {
            retorno = Boolean.FALSE;
        } else {
            retorno = Boolean.TRUE;
        }

        return retorno;
    }
    
    /**
     * Builds a fresh entity from the form. An empty code leaves the id unset, while a loaded
     * record's code such as "15" is parsed to 15 and kept. Long.parseLong throws
     * NumberFormatException on blank or non-numeric text, for example "12a" or an empty production
     * field, and nothing here catches it.
     */
    public EstacaoDeTrabalhoConfiguracaoNFCe getEstacaoDeTrabalhoConfiguracaoNFCe(){
        
        EstacaoDeTrabalhoConfiguracaoNFCe objeto = new EstacaoDeTrabalhoConfiguracaoNFCe();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setNumeroUltimaNFCeHomologacao(Long.parseLong(txtUltimaNFCeHomologacao.getText()));
        objeto.setNumeroUltimaNFCeProducao(Long.parseLong(txtUltimaNFCeProducao.getText()));
        // The series is stored as typed, without parsing.
        objeto.setSerieNFCe(txtSerieNFCe.getText());
        // The station comes from the shared static field, not from the text field, so it is
        // whatever Buscar or the last loaded record set.
        objeto.setEstacaoDeTrabalho(ESTACAO_DE_TRABALHO_SELECIONADA);
        
        return objeto;
        
    }
    
    /**
     * Resets every field and the static station; setText(null) leaves a JTextField empty.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtUltimaNFCeHomologacao.setText(null);
        txtUltimaNFCeProducao.setText(null);
        txtSerieNFCe.setText(null);
        txtDataAtualizado.setText(null);
        txtDataCadastro.setText(null);
        txtEstacaoDeTrabalho.setText(null);
        ESTACAO_DE_TRABALHO_SELECIONADA = null;
    }
    
    public void pegaEstacaoDeTrabalhoConfiguracaoNFCeSelecionado(){
        
        // getSelectedRow returns -1 when no row is selected, and in that case nothing is loaded.
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        EstacaoDeTrabalhoConfiguracaoNFCe objeto = tableModel.getValue(vwSelected);
        setarEstacaoDeTrabalhoConfiguracaoNFCe(objeto);
        
    }
    
    public void cadastrar(){
        
        try {
            EstacaoDeTrabalhoConfiguracaoNFCe objeto = new EstacaoDeTrabalhoConfiguracaoNFCe();
            objeto = getEstacaoDeTrabalhoConfiguracaoNFCe();
            // Uses the repository assigned by the last listarRegistros call.
            objetoRepository.salvar(objeto);
            // atualizando a informação na classe principal
            if (DadosEstacao.NOME_MAQUINA.equals(objeto.getEstacaoDeTrabalho().getNome())) {
                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE = objeto;
            }
            pesquisarFormasPagamento();
            MensagemUtil.mensagemGrande("Configuração gravada com sucesso..");

        } catch (Exception ex) {
            // Any failure, including a parse error, is shown as the exception message and not
            // rethrown, so callers cannot tell whether the save succeeded.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }
    
    public void deletar() {

        // Deletes the row selected in the table, not the record shown in the form. With no
        // selection, it only shows a message.
        int vwSelected = this.tbRegistros.getSelectedRow();

        if (vwSelected > -1) {

            EstacaoDeTrabalhoConfiguracaoNFCe objeto = tableModel.getValue(vwSelected);

            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Configuração removida com sucesso...");
                // After removal, the form is cleared, since it may be showing the removed record,
                // and the table is reloaded.
                limparCampos();
                pesquisarFormasPagamento();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }

        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }
    
    /**
     * The entry point for Salvar. If validation fails, an error dialog appears and the fields are
     * kept. A parse failure is caught below and also keeps the fields. Otherwise cadastrar runs
     * and the form is cleared.
     */
    public void salvar() {

        try {
            
            if (validaCampos()) {

                // Building the object first lets a number that does not parse reach the catch
                // below, so the fields are kept. cadastrar handles its own exceptions.
                getEstacaoDeTrabalhoConfiguracaoNFCe();
                cadastrar();
                // This runs whenever cadastrar returns, including after a repository failure,
                // because cadastrar shows that message itself.
                limparCampos();
                
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Saves without the validation dialog: blank fields make it return silently. The table is
     * reloaded once more after cadastrar, which has already reloaded it.
     */
    public void confirmacao() {

        if (validaCampos()) {

            try {
                cadastrar();
                pesquisarFormasPagamento();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        
        }
    }
    
    /**
     * Callback from the search dialog. It stores the chosen station for the next save and shows
     * its name, which also satisfies the station check in validaCampos. It leaves the code field
     * untouched, so after a record is loaded, picking another station and saving keeps the loaded
     * id.
     */
    @Override
    public void selecionarEstacao(EstacaoDeTrabalho estacaoDeTrabalho) {
        ESTACAO_DE_TRABALHO_SELECIONADA = estacaoDeTrabalho;
        txtEstacaoDeTrabalho.setText(ESTACAO_DE_TRABALHO_SELECIONADA.getNome());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDataAtualizado;
    private javax.swing.JTextField txtDataCadastro;
    private javax.swing.JTextField txtEstacaoDeTrabalho;
    private javax.swing.JTextField txtSerieNFCe;
    private javax.swing.JTextField txtUltimaNFCeHomologacao;
    private javax.swing.JTextField txtUltimaNFCeProducao;
    // </editor-fold>//GEN-END:variables
}
