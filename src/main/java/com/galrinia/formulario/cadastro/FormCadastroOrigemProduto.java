/*
 * Swing dialog for browsing, editing and deleting product-origin records, each with an id, a code
 * and a description, read through OrigemProdutoRepository and written through
 * OrigemProdutoController. The constructor fills an ObjectTableModel from the repository using the
 * two filter fields. Clicking a row copies that record into the edit fields. Save validates those
 * fields, inserts or updates depending on whether an id is shown, then reloads the table. One
 * instance is kept in a static field returned by getInstancia, and each close path (Escape, the
 * window close button, FECHAR) clears that field before disposing, so the next request builds a
 * fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.OrigemProdutoController;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.OrigemProduto;
import com.galrinia.repositorio.OrigemProdutoRepository;
import com.galrinia.repositorio.filtro.OrigemProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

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
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCadastroOrigemProduto extends JDialog {

    private JDialog janela;

    Empresa empresaSelecionada;

    /**
     * Shared instance returned by getInstancia. It is reset to null on each close path so a
     * disposed dialog is not handed out again.
     */
    private static FormCadastroOrigemProduto formOrigemProduto;

    /**
     * Lets the table model read OrigemProduto properties by name.
     */
    AnnotationResolver resolver = new AnnotationResolver(OrigemProduto.class);

    /**
     * Each "property:Header" pair becomes one column, in this order. That makes column 0 the id,
     * which deletar reads back from the table to find the record to remove.
     */
    final ObjectTableModel<OrigemProduto> tableModel = new ObjectTableModel<>(resolver, "id:Id,codigo:Código,descricao:Descrição");

    OrigemProdutoRepository origemProdutoRepository;
    OrigemProdutoController origemProdutoController;

    /**
     * initComponents must run first, because every widget field used below stays null until it
     * does.
     */
    public FormCadastroOrigemProduto() {

        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());
        // Loads rows before the model is attached to the table. Both filter fields are still empty
        // here, so the first query carries empty code and description filters.
        tableModel.setData(listarCests());

        // AUTO_RESIZE_OFF keeps the preferred widths set below instead of squeezing them into the
        // viewport. The wide description column then scrolls horizontally.
        tbOrigemProduto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        //Setando apenas no JTabele

        TableCellRenderer renderer = new MyCellRenderer();
        // Registering the renderer for both Long and Object covers the id column and every other
        // column, so all cells go through MyCellRenderer.
        tbOrigemProduto.setDefaultRenderer(Long.class, renderer);
        tbOrigemProduto.setDefaultRenderer(Object.class, renderer);

        // setModel rebuilds the column model from the new model, so the widths must be set after
        // this line or they would be lost. The widths are 70 for id, 70 for code and 700 for
        // description.
        tbOrigemProduto.setModel(tableModel);
        tbOrigemProduto.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbOrigemProduto.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbOrigemProduto.getColumnModel().getColumn(2).setPreferredWidth(700);

        // With WHEN_IN_FOCUSED_WINDOW, Escape fires whichever child has focus, and it closes the
        // dialog the same way as FECHAR.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference first makes getInstancia build a new dialog next
                // time instead of returning this disposed one.
                formOrigemProduto = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //Fecha o formulário
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Same reset for the window's close button. DISPOSE_ON_CLOSE would dispose the
                // dialog anyway, but only this listener clears the static reference.
                formOrigemProduto = null;
                janela = null;
                dispose();
            }
        });

        // Starts with empty edit fields, so Save inserts a new record until a row is picked.
        limparCampos();

    }

    /**
     * The first call builds the dialog and loads its rows. Later calls return the same instance,
     * with its current fields and table contents, until a close path sets the field back to null.
     */
    public static FormCadastroOrigemProduto getInstancia() {
        if (formOrigemProduto == null) {
            formOrigemProduto = new FormCadastroOrigemProduto();
        }
        return formOrigemProduto;
    }

    /**
     * Builds the widget tree in absolute coordinates. The dialog is undecorated and shows a
     * JInternalFrame whose title bar serves as its visible header. The top panel holds the edit
     * fields and the three buttons, a middle row holds the two filter fields, and the bottom panel
     * holds the table.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel3 = new JLabel();
        txtCodigoOrigemProduto = new JTextField();
        jPanel2 = new JPanel();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btFechar = new JButton();
        jScrollPane2 = new JScrollPane();
        txtDescricaoOrigemProduto = new JTextArea();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbOrigemProduto = new JTable();
        txtFiltroCodigo = new JTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txtFiltroDescricao = new JTextField();
        jLabel7 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE ORIGENS DE PRODUTO");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Origem do produto");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("CÓDIGO");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(255, 255, 0));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("DESCRIÇÃO DO ORIGEM PRODUTO SELECIONADO");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 370, -1));

        // Read-only field, filled only from a selected row by setarOrigemProduto.
        txtCodigoOrigemProduto.setEditable(false);
        txtCodigoOrigemProduto.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigoOrigemProduto.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoOrigemProduto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigoOrigemProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 41, 160, -1));

        // Three rows by one column stacks SALVAR, CANC. and FECHAR vertically in equal cells.
        jPanel2.setLayout(new java.awt.GridLayout(3, 1));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("SALVAR");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("CANC.");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("FECHAR");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(825, 3, 140, 70));

        txtDescricaoOrigemProduto.setColumns(85);
        txtDescricaoOrigemProduto.setRows(5);
        txtDescricaoOrigemProduto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricaoOrigemProduto.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // The area is disabled, but the disabled text color is set to black so the chosen
        // description stays readable.
        txtDescricaoOrigemProduto.setEnabled(false);
        jScrollPane2.setViewportView(txtDescricaoOrigemProduto);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 950, 90));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("CÓDIGO CFOP");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("CÓDIGO ORIGEM PRODUTO");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, 20));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 170));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Empty placeholder model, which the constructor replaces with tableModel.
        tbOrigemProduto.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // A double click also loads the row, because Swing first reports it as a click with count
        // 1.
        tbOrigemProduto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbOrigemProdutoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbOrigemProduto);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 970, 260));

        txtFiltroCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Enter in either filter field reruns the query using both filter values, not just the
        // field that was typed in.
        txtFiltroCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 168, 20));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("CÓDIGO NCM");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("DESCRIÇÃO DO ORIGEM PRODUTO");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 180, 300, 20));

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 200, 780, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("CÓDIGO ORIGEM PRODUTO");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // Sizes the dialog to the preferred size of the internal frame laid out above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tbOrigemProdutoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbOrigemProdutoMouseClicked
        // Clicks with a higher count are ignored, so a double click loads the row only once.
        if (evt.getClickCount() == 1) {
            pegaOrigemProdutoSlecionado();
        }
    }//GEN-LAST:event_tbOrigemProdutoMouseClicked

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // Same teardown as Escape and the close button, so getInstancia starts over afterwards.
        formOrigemProduto = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void txtFiltroCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }//GEN-LAST:event_txtFiltroCodigoKeyPressed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Replaces every table row with a fresh query result. The selection and the edit fields are
     * left untouched.
     */
    public void pesquisarCests() {
        tableModel.setData(listarCests());
    }

    /**
     * Builds a filter from the current text of both filter fields; how empty text is treated is up
     * to OrigemProdutoRepository.filtrados. On any exception the error is recorded through
     * ErroERPUtil and the empty list is returned, so the table shows no rows rather than an error
     * dialog.
     */
    public List<OrigemProduto> listarCests() {

        // A new repository is created on each call, and the field keeps only the latest one.
        origemProdutoRepository = new OrigemProdutoRepository();
        List<OrigemProduto> list = new ArrayList<>();
        OrigemProdutoFiltro filtro = new OrigemProdutoFiltro();

        //Filtros
        filtro.setCodigo(txtFiltroCodigo.getText());
        filtro.setDescricao(txtFiltroDescricao.getText());

        try {

            list = origemProdutoRepository.filtrados(filtro);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Clears the fields first so nothing from a previous row remains, then copies the description,
     * code and id. The id goes into txtCodigo, and that is what later makes cadastrar update
     * instead of insert.
     */
    public void setarOrigemProduto(OrigemProduto ponteiro) {

        limparCampos();
        txtDescricaoOrigemProduto.setText(ponteiro.getDescricao());
        txtCodigoOrigemProduto.setText(String.valueOf(ponteiro.getCodigo()));
        txtCodigo.setText(String.valueOf(ponteiro.getId())); //Id

    }

    /**
     * Returns true only when both the description and the code text are non-empty. The id field is
     * not checked, since an empty id means a new record. Example: description "Nacional" with code
     * "" returns false.
     */
    public boolean validaCampos() {

        Boolean retorno = Boolean.FALSE;

        // An empty description returns false at once; otherwise the code check below decides the
        // result.
        if (txtDescricaoOrigemProduto.getText().equals(null) || txtDescricaoOrigemProduto.getText().length() < 1) {
            return false;
        }

        if (txtCodigoOrigemProduto.getText().equals(null) || txtCodigoOrigemProduto.getText().length() < 1) {
            retorno = Boolean.FALSE;
        } else {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Builds a new entity from the fields. The description is trimmed and upper-cased, so "
     * nacional " becomes "NACIONAL", while the code is taken as typed. The id is set only when
     * txtCodigo has text, and Long.parseLong throws NumberFormatException for non-digit text.
     */
    public OrigemProduto getOrigemProduto() {

        OrigemProduto ponteiro = new OrigemProduto();

        if (txtCodigo.getText().length() > 0) {
            ponteiro.setId(Long.parseLong(txtCodigo.getText()));
        }

        ponteiro.setDescricao(txtDescricaoOrigemProduto.getText().trim().toUpperCase());
        ponteiro.setCodigo(txtCodigoOrigemProduto.getText());

        return ponteiro;

    }

    /**
     * setText(null) leaves each field empty, so getText returns "". The length checks elsewhere
     * then treat the form as a new, unfilled record.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricaoOrigemProduto.setText(null);
        txtCodigoOrigemProduto.setText(null);

    }

    /**
     * The view row index is passed straight to tableModel. It matches the model row as long as the
     * table is not sorted or filtered. With no selection the index is -1 and nothing happens.
     */
    public void pegaOrigemProdutoSlecionado() {
        int vwSelected = tbOrigemProduto.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        OrigemProduto ponteiro = tableModel.getValue(vwSelected);
        setarOrigemProduto(ponteiro);
    }

    /**
     * Chooses insert or update by txtCodigo: empty calls salvar, any text calls alterar with the
     * id parsed in getOrigemProduto. Any exception, including a parse failure, is shown as its
     * message and the fields are kept so the entry can be corrected. On success the fields are
     * cleared. The table is not reloaded here; callers do that afterwards.
     */
    public void cadastrar() {
        try {
            origemProdutoController = new OrigemProdutoController();
            OrigemProduto c = new OrigemProduto();
            c = getOrigemProduto();

            if (txtCodigo.getText().length() <= 0) {
                origemProdutoController.salvar(c);
            } else {
                origemProdutoController.alterar(c);
            }

            MensagemUtil.mensagemGrande("OrigemProduto cadastrado com sucesso..");

            limparCampos();

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Reads column 0 of the selected row, the id column per the model spec, and deletes that
     * record. Example: a selected row whose id cell is 7 calls excluir(7), then clears the fields
     * and reloads the table. With no selection, or a null cell, it only shows "Nenhum registro
     * selecionado!".
     */
    public void deletar() {

        int linhaSelecionada = tbOrigemProduto.getSelectedRow();
        Optional<String> codigo = linhaSelecionada < 0 ? Optional.empty()
                : Optional.ofNullable(tbOrigemProduto.getValueAt(linhaSelecionada, 0)).map(Object::toString);

        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);

            try {

                origemProdutoController = new OrigemProdutoController();
                origemProdutoController.excluir(id);

                MensagemUtil.mensagemGrande("OrigemProduto excluido com sucesso...");

                limparCampos();
                id = null;
                pesquisarCests();

            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }

    /**
     * Path taken by the Save button: validate, then cadastrar, then reload the table. Invalid
     * input shows an error dialog and leaves the fields as they are.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                pesquisarCests();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Same sequence as salvar, but silent. Invalid input does nothing, and exceptions are recorded
     * through ErroERPUtil instead of being shown.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarCests();

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Centers the given dialog on the screen, makes it modal and shows it. Because it is modal,
     * setVisible(true) blocks the calling code until that dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCancelar;
    private JButton btFechar;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Result table, driven by tableModel once the constructor has run.
     */
    private JTable tbOrigemProduto;
    /**
     * Holds the id of the record being edited. When it is empty, the next save inserts a new
     * record.
     */
    private JTextField txtCodigo;
    private JTextField txtCodigoOrigemProduto;
    private JTextArea txtDescricaoOrigemProduto;
    private JTextField txtFiltroCodigo;
    private JTextField txtFiltroDescricao;
    // End of variables declaration//GEN-END:variables

}
