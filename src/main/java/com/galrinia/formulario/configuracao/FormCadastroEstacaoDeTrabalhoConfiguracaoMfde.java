/*
 * Shows a dialog for listing, editing, saving and deleting per-workstation MDF-e configurations:
 * the homologation number, the production number and the series. One instance is kept in a static
 * field and built lazily by getInstancia; each close path clears that field so the next call
 * builds a fresh dialog. The table is filled from the repository when the dialog is built.
 * Clicking a row copies it into the fields, and Buscar opens a workstation search. The chosen
 * workstation waits in the static ESTACAO_DE_TRABALHO_SELECIONADA until salvar builds the object
 * and cadastrar sends it to the repository.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoMdfe;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoMdfeRepository;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoConfiguracaoMdfeFiltro;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

/**
 * Undecorated JDialog whose content is one internal frame holding the button bar, the edit fields
 * and the records table.
 */
public class FormCadastroEstacaoDeTrabalhoConfiguracaoMfde extends javax.swing.JDialog {

    /**
     * Singleton slot read by getInstancia; Escape, window closing and Sair all set it back to null
     * before dispose.
     */
    private static FormCadastroEstacaoDeTrabalhoConfiguracaoMfde formEstacaoDeTrabalhoConfiguracaoMdfe;
    /**
     * Holds the workstation search dialog opened by Buscar; nulled on every close path together
     * with the singleton.
     */
    private JDialog janela;
    /**
     * Shared workstation for the record being edited. It is set by a row click or by
     * setarDadosEstacao, cleared by limparCampos and read only when
     * getEstacaoDeTrabalhoConfiguracaoMdfe builds the object to save. Being static, it outlives
     * the dialog and is visible to other classes.
     */
    public static EstacaoDeTrabalho ESTACAO_DE_TRABALHO_SELECIONADA = null;
    AnnotationResolver resolver = new AnnotationResolver(EstacaoDeTrabalhoConfiguracaoMdfe.class);

    /**
     * Each comma-separated entry is "property:Header", and dotted paths reach into the nested
     * workstation. The order of the entries fixes column indexes 0 to 3, which the width settings
     * in the constructor depend on.
     */
    final ObjectTableModel<EstacaoDeTrabalhoConfiguracaoMdfe> tableModel = new ObjectTableModel<EstacaoDeTrabalhoConfiguracaoMdfe>(resolver,
            "id:C\u00f3digo,"
            + "estacaoDeTrabalho.nome:Nome,"
            + "estacaoDeTrabalho.identificador:Identificador,"
            + "dataCadastro:Dt_cadastro");

    /**
     * Assigned only in listarRegistros. cadastrar and deletar use it, so they rely on the
     * constructor having called listarRegistros first.
     */
    private EstacaoDeTrabalhoConfiguracaoMdfeRepository objetoRepository;

    /**
     * Result of the last cadastrar call: reset to false on entry and set to true only after the
     * repository save returns; salvar reads it to decide whether to clear the form.
     */
    private boolean gravado;

    /**
     * Returns the open dialog if there is one; after any close path has nulled the slot, a new
     * dialog is built and reloads its rows.
     */
    public static FormCadastroEstacaoDeTrabalhoConfiguracaoMfde getInstancia() {
        if (formEstacaoDeTrabalhoConfiguracaoMdfe == null) {
            formEstacaoDeTrabalhoConfiguracaoMdfe = new FormCadastroEstacaoDeTrabalhoConfiguracaoMfde();
        }
        return formEstacaoDeTrabalhoConfiguracaoMdfe;
    }

    /**
     * Order matters here: initComponents must create tbRegistros first, the rows are loaded into
     * tableModel before the model is attached, and the column widths are set only after setModel.
     */
    public FormCadastroEstacaoDeTrabalhoConfiguracaoMfde() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        tableModel.setData(listarRegistros());
        // With auto-resize off the preferred widths below are kept as set and the scroll pane
        // scrolls horizontally instead of squeezing columns.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);

        //Cor
        final TableCellRenderer renderer = new MyCellRenderer();
        final TableCellRenderer dataRenderer = new LocalDateTimeCellRenderer();

        // Renderers are chosen by column class, so the LocalDateTime renderer applies to the
        // dataCadastro column and the custom renderer to the id and text columns.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, dataRenderer);

        // Replaces the two-column placeholder model built in initComponents; JTable rebuilds its
        // columns from the new model here, which is why the widths must come after.
        tbRegistros.setModel(tableModel);

        // Indexes follow the column spec: 0 id, 1 workstation name, 2 identifier, 3 registration
        // date.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

        //O KeyStroke define o evento especifico de escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        //Define o evento para dispose() no fechamento da janela
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formEstacaoDeTrabalhoConfiguracaoMdfe = null;
                janela = null;
                dispose();
            }
        };
        // Associando o input com o evento
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Handles closing through the window system with the same cleanup as Escape and Sair, so
        // the singleton is never left pointing at a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formEstacaoDeTrabalhoConfiguracaoMdfe = null;
                janela = null;
                dispose();
            }
        });

        // Runs last so that a workstation left in the static field by an earlier dialog is cleared
        // before the user starts.
        limparCampos();
    }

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

        // The popup item only calls deletar, which acts on the table's selected row.
        jMenuItem1.setText("Excluir revenda selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Without a title bar the dialog offers no close button of its own, so Sair and Escape are
        // the visible ways out, and both reset the singleton.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de configuração de Mfde");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row of four equal cells holds Novo, Salvar, Cancelar and Sair in that order.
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

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setText("Código");
        jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        // Read-only: it is filled only from a selected row. When empty,
        // getEstacaoDeTrabalhoConfiguracaoMdfe leaves the id unset.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 100, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("Nome da estação");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, -1, -1));

        // Read-only: the name arrives only from a row click or from setarDadosEstacao.
        // validaCampos rejects the save while it is blank.
        txtEstacaoDeTrabalho.setEditable(false);
        txtEstacaoDeTrabalho.setBackground(new java.awt.Color(255, 255, 255));
        txtEstacaoDeTrabalho.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtEstacaoDeTrabalho.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtEstacaoDeTrabalho, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, 360, 20));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel6.setText("Data cadastro");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 85, 100, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12));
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

        // The text is later parsed with Integer.parseInt, so what is typed here must be digits
        // within the int range for a save to succeed.
        txtUltimaNFCeHomologacao.setDocument(new TextFieldLimit(20,true));
        txtUltimaNFCeHomologacao.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtUltimaNFCeHomologacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtUltimaNFCeHomologacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 210, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setText("Número MDF-e Homologação");
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, -1));

        jButton1.setText("Buscar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 30, 110, 20));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel8.setText("Número MDF-e Produção");
        jPanel3.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 50, -1, -1));

        txtUltimaNFCeProducao.setDocument(new TextFieldLimit(20,true));
        txtUltimaNFCeProducao.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtUltimaNFCeProducao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtUltimaNFCeProducao, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 65, 210, 20));

        // Unlike the two number fields, the series is saved as typed, without parsing.
        txtSerieNFCe.setDocument(new TextFieldLimit(20,true));
        txtSerieNFCe.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtSerieNFCe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtSerieNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 65, 150, 20));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel9.setText("Série MDF-e da estação");
        jPanel3.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 50, 150, -1));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 586, 120));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 588, -1));

        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // Placeholder model only; the constructor swaps in tableModel, so these titles and the
        // canEdit flags never reach the user.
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
        // Opening this popup does not change the table selection, so the delete item acts on the
        // row that was already selected by a left click.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            // Forwards to tbRegistrosMouseClicked, which loads the selected row into the fields on
            // a single click.
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 590, 250));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(599, 434));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the form and the shared workstation, so the next save carries no id unless a row is
     * picked again.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        txtEstacaoDeTrabalho.grabFocus();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Same clearing as Novo, without moving focus.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * Clears both static references before dispose so a later getInstancia builds a new dialog.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        janela = null;
        formEstacaoDeTrabalhoConfiguracaoMdfe = null;
        dispose();
    }//GEN-LAST:event_btSairActionPerformed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // The first click of a double click already arrives with a count of 1 and loads the row;
        // the second event, with count 2, is ignored.
        if (evt.getClickCount() == 1) {
            pegaEstacaoDeTrabalhoConfiguracaoMdfeSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Empty handler kept for the generated listener; the field is read-only, so no user action
     * reaches it.
     */
    private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDataAtualizadoActionPerformed
    }//GEN-LAST:event_txtDataAtualizadoActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        deletar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Reuses the search dialog's own singleton and keeps it in janela until this dialog
        // closes.
        janela = FormPesquisaEstacaoDeTrabalho.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Builds a new repository on every call, replacing the field, and queries with an empty
     * filter. On an exception the error is recorded through ErroERPUtil and the empty list is
     * returned, so the table shows no rows instead of failing.
     */
    public List<EstacaoDeTrabalhoConfiguracaoMdfe> listarRegistros() {
        objetoRepository = new EstacaoDeTrabalhoConfiguracaoMdfeRepository();
        List<EstacaoDeTrabalhoConfiguracaoMdfe> list = new ArrayList<EstacaoDeTrabalhoConfiguracaoMdfe>();
        EstacaoDeTrabalhoConfiguracaoMdfeFiltro filtro = new EstacaoDeTrabalhoConfiguracaoMdfeFiltro();

        try {
            // Retorna os dados e seta na lista.
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;

    }

    /**
     * Reloads all rows into the table; called after each save and each delete.
     */
    public void pesquisarFormasPagamento() {
        tableModel.setData(listarRegistros());
    }

    /**
     * Clears first so that no value from the previous record survives, then copies the record into
     * the fields and the shared workstation. For example, a record with id 7 puts "7" in
     * txtCodigo, and a later save parses 7 back into the id.
     */
    public void setarEstacaoDeTrabalhoConfiguracaoMdfe(EstacaoDeTrabalhoConfiguracaoMdfe objeto) {
        limparCampos();
        ESTACAO_DE_TRABALHO_SELECIONADA = objeto.getEstacaoDeTrabalho();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtEstacaoDeTrabalho.setText(objeto.getEstacaoDeTrabalho().getNome());
        txtUltimaNFCeHomologacao.setText(String.valueOf(objeto.getNumeroUltimaNFCeHomologacao()));
        txtUltimaNFCeProducao.setText(String.valueOf(objeto.getNumeroUltimaNFCeProducao()));
        txtSerieNFCe.setText(String.valueOf(objeto.getSerieMdfe()));
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));
    }

    /**
     * Only the workstation name and the homologation number are checked. A blank production number
     * passes here and then fails in Integer.parseInt inside getEstacaoDeTrabalhoConfiguracaoMdfe,
     * where cadastrar catches the exception and shows its message.
     */
    public boolean validaCampos() {
        Boolean retorno;
        if (StringUtils.isBlank(txtEstacaoDeTrabalho.getText())) {
            retorno = Boolean.FALSE;
        } else if (StringUtils.isBlank(txtUltimaNFCeHomologacao.getText())) {
            retorno = Boolean.FALSE;
        } else {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Builds a new object from the fields rather than editing the loaded one. Any value the form
     * does not hold, such as the dates, is not copied.
     */
    public EstacaoDeTrabalhoConfiguracaoMdfe getEstacaoDeTrabalhoConfiguracaoMdfe() {
        EstacaoDeTrabalhoConfiguracaoMdfe objeto = new EstacaoDeTrabalhoConfiguracaoMdfe();
        // An empty code field means no id is set; a filled one, for example "12", becomes id 12.
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }

        // Parses the number fields: "000123" becomes 123, while blank or non-numeric text throws
        // NumberFormatException to the caller.
        objeto.setNumeroUltimaNFCeHomologacao(Integer.parseInt(txtUltimaNFCeHomologacao.getText()));
        objeto.setNumeroUltimaNFCeProducao(Integer.parseInt(txtUltimaNFCeProducao.getText()));
        objeto.setSerieMdfe(txtSerieNFCe.getText());
        // Takes the workstation from the static field, not from the name text, so the name field
        // is only a display of it.
        objeto.setEstacaoDeTrabalho(ESTACAO_DE_TRABALHO_SELECIONADA);
        return objeto;
    }

    private void limparCampos() {
        // JTextField treats null as empty text, so every field ends up blank.
        txtCodigo.setText(null);
        txtUltimaNFCeHomologacao.setText(null);
        txtUltimaNFCeProducao.setText(null);
        txtSerieNFCe.setText(null);
        txtDataAtualizado.setText(null);
        txtDataCadastro.setText(null);
        txtEstacaoDeTrabalho.setText(null);
        ESTACAO_DE_TRABALHO_SELECIONADA = null;
    }

    public void pegaEstacaoDeTrabalhoConfiguracaoMdfeSelecionado() {
        // The view index is passed straight to the model; this works because no row sorter is
        // installed, so the view order matches the model order.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            EstacaoDeTrabalhoConfiguracaoMdfe objeto = tableModel.getValue(vwSelected);
            setarEstacaoDeTrabalhoConfiguracaoMdfe(objeto);
        }
    }

    /**
     * Builds the object, saves it, and if the workstation's name equals DadosEstacao.NOME_MAQUINA
     * also stores it in FormPrincipal so the running program sees the new configuration. Any
     * exception, including a parse failure, is shown as a message and leaves gravado false unless
     * the save itself had already returned.
     */
    public void cadastrar() {
        gravado = false;
        try {
            EstacaoDeTrabalhoConfiguracaoMdfe objeto = new EstacaoDeTrabalhoConfiguracaoMdfe();
            objeto = getEstacaoDeTrabalhoConfiguracaoMdfe();
            objetoRepository.salvar(objeto);
            gravado = true;

            if(DadosEstacao.NOME_MAQUINA.equals(objeto.getEstacaoDeTrabalho().getNome())){
                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE = objeto;
            }

            // Reloads after the save so the table shows the stored row together with its
            // registration date.
            pesquisarFormasPagamento();
            MensagemUtil.mensagemGrande("Configuração gravada com sucesso..");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Deletes the row selected in the table, not the record shown in the fields. On success the
     * form is cleared and the table is reloaded; on failure the exception message is shown.
     */
    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            EstacaoDeTrabalhoConfiguracaoMdfe objeto = tableModel.getValue(vwSelected);
            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Configuração removida com sucesso...");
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
     * cadastrar handles its own errors, so limparCampos runs only when cadastrar recorded a
     * successful save. A failed save shows its message and keeps the form as typed.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                if (gravado) {
                    limparCampos();
                }
            } else {
                // The validation message is shown as an error dialog, and cadastrar is not called.
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Validates and saves without clearing the form. cadastrar catches and shows its own
     * exceptions, so this catch only receives failures from the reload, which are recorded through
     * ErroERPUtil. After a successful save the table is loaded twice, once inside cadastrar and
     * once here.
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
     * Sets only the workstation and its displayed name, leaving the numbers, series and id as they
     * are. A null argument fails at getNome after the static field has already been set.
     */
    void setarDadosEstacao(EstacaoDeTrabalho objeto) {
        ESTACAO_DE_TRABALHO_SELECIONADA = objeto;
        txtEstacaoDeTrabalho.setText(ESTACAO_DE_TRABALHO_SELECIONADA.getNome());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    /**
     * Holds the id of the loaded record as text, or nothing for a new one.
     */
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDataAtualizado;
    private javax.swing.JTextField txtDataCadastro;
    private javax.swing.JTextField txtEstacaoDeTrabalho;
    /**
     * The series text saved as typed through setSerieMdfe.
     */
    private javax.swing.JTextField txtSerieNFCe;
    private javax.swing.JTextField txtUltimaNFCeHomologacao;
    private javax.swing.JTextField txtUltimaNFCeProducao;
    // End of variables declaration//GEN-END:variables
}
