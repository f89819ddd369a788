/*
 * A Swing dialog for listing, creating, editing and removing product families (ProdutoFamilia),
 * backed by ProdutoFamiliaRepository. On opening, it clears the filter and edit fields, then fills
 * the table with listar(). A single click on a row copies that record into the code and name
 * fields. Salvar (button or Enter in the name field) builds an entity from those fields, saves it
 * and reloads the table. Remover deletes the selected row after a confirmation. The shared static
 * instance is cleared on every close path, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.ProdutoFamilia;
import com.galrinia.repositorio.ProdutoFamiliaRepository;
import com.galrinia.repositorio.filtro.ProdutoFamiliaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("serial")
public class FormCadastroProdutoFamilia extends javax.swing.JDialog {

    /**
     * Replaced by each getFiltro call; listar works on its own local reference, which holds the
     * same object.
     */
    private ProdutoFamiliaFiltro filtro;
    /**
     * Assigned only inside listar, yet salvar and remover call it directly, so they depend on
     * listar having run at least once; the constructor guarantees this.
     */
    private ProdutoFamiliaRepository repository;

    AnnotationResolver resolver = new AnnotationResolver(ProdutoFamilia.class);
    /**
     * Each entry reads "property:header", so the columns are id at index 0, nome at 1, dataCriacao
     * at 2 and dataAlteracao at 3; the width settings and setColEditable in the constructor rely
     * on these indexes.
     */
    final ObjectTableModel<ProdutoFamilia> tableModel = new ObjectTableModel(resolver, "id:CÓD,nome:NOME,dataCriacao:Cadastrado,dataAlteracao:Alterado");
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario resets it to null.
     */
    private static FormCadastroProdutoFamilia formProdutoFamilia;

    /**
     * Lazily creates the dialog on first use and returns the same object until fecharFormulario
     * clears the static field.
     */
    public static FormCadastroProdutoFamilia getInstancia() {
        if (formProdutoFamilia == null) {
            formProdutoFamilia = new FormCadastroProdutoFamilia();
        }
        return formProdutoFamilia;
    }

    public FormCadastroProdutoFamilia() {
        initComponents();
        
        /**
         * Inicia componentes
         */
        setIconImage(new IconeSistema().iconeDoSistema());
        // The false argument binds Esc on key press rather than on key release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Esc close the dialog whichever child component has focus,
        // including the table and the text fields.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes window closing through fecharFormulario, so the static instance is also cleared
        // rather than the window only being disposed.
        addWindowListener(
                new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        fecharFormulario();
                    }
                });

        /**
         * Inicia objeto de tabela
         */
        tableModel.setData(null);
        // With auto-resize off, the preferred widths below are kept as set; they sum to 720
        // pixels, slightly more than the 710-pixel scroll pane.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();
        tbRegistros.setRowHeight(20);
        // Renderers are picked by column class: Long for the id, LocalDateTime for the two date
        // columns, and Object for the rest, such as nome.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, dataRenderer);

        // The id column stays read-only in the table; the id changes only through the repository.
        tableModel.setColEditable(0, false);
        // Replaces the empty placeholder model from initComponents; the widths must be set after
        // this call because setting a new model rebuilds the column model.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);

        // The filter is cleared first, so the initial listar call runs with an empty name filter.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());
    }

    /**
     * Builds the widgets and places them with fixed pixel coordinates; the constructor then swaps
     * in the real table model.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelDetalhes = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // The dialog has no native title bar, so the inner frame's title is the visible one; the
        // dialog is closed with Esc or the Sair button.
        setUndecorated(true);

        jInternalFrame1.setTitle("Famílias de produtos");
        jInternalFrame1.setVisible(true);
        // Vertical bands, in pixels: buttons from 0 to 40, edit fields from 40 to 100, search
        // label at 120, filter field at 150, table from 190 to 490.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row of five equal cells, one for each button added below.
        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Tahoma", 1, 14));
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

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14));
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

        btCancelar.setFont(new java.awt.Font("Tahoma", 1, 14));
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

        btSair.setFont(new java.awt.Font("Tahoma", 1, 14));
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        // Despite the field name, this button is labelled Remover and deletes through remover().
        btEditar.setFont(new java.awt.Font("Tahoma", 1, 14));
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/remover.png"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 40));

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Read-only, so its text changes only through setProdutoFamilia or limparCampos;
        // getProdutoFamilia uses that text to choose between an update and a new record.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 137, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Enter in the name field saves, the same as the Salvar button.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 30, 570, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 10, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 10, -1, -1));

        jInternalFrame1.getContentPane().add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 710, 60));

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12));
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{}
        ));
        // Single selection means getSelectedRow identifies exactly one record for loading or
        // removal.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 190, 710, 300));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Enter in the filter field runs the search; no other control starts it.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 710, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel4.setText("Pesquisar Família de produtos");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 120, 700, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Clears only the edit fields, so the next save creates a new record; the filter and table
     * stay as they are.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Clears both the edit fields and the filter text, but does not reload the table.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
        limparFiltros();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarProdutoFamilias();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    /**
     * A double click arrives with count 1 and then 2, so the row is loaded once, by the first
     * click.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 1) {
            pegaProdutoFamiliaSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btSairActionPerformed

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        remover();
    }//GEN-LAST:event_btEditarActionPerformed

    /**
     * Reloads the table with the current filter, then returns focus to the filter field for the
     * next search.
     */
    public void pesquisarProdutoFamilias() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Builds a filter from the search field, asks the repository for matching rows, and returns an
     * empty list when the query throws.
     */
    public List<ProdutoFamilia> listar() {
        repository = new ProdutoFamiliaRepository();
        List<ProdutoFamilia> lista = new ArrayList<>();
        ProdutoFamiliaFiltro filtro = getFiltro();

        try {
            lista = repository.filtrados(filtro);
            // A successful query consumes the typed text, so the next search starts blank; after a
            // failure the text stays in the field.
            limparFiltros();
        } catch (Exception e) {
            // The exception is recorded and the table then shows an empty list instead of the
            // previous rows.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    public void setProdutoFamilia(ProdutoFamilia objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
    }

    /**
     * A non-empty code means an update. For example, "12" gives id 12, while an empty code leaves
     * the id unset so a new record is saved. Both branches stamp dataAlteracao with the current
     * time.
     */
    public ProdutoFamilia getProdutoFamilia() {
        ProdutoFamilia objeto = new ProdutoFamilia();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
            objeto.setDataAlteracao(LocalDateTime.now());
        } else {
            objeto.setDataAlteracao(LocalDateTime.now());
        }
        // The name is stored in upper case; for example, "ferragens" is saved as "FERRAGENS".
        objeto.setNome(txtDescricao.getText().toUpperCase());
        return objeto;
    }

    public ProdutoFamiliaFiltro getFiltro() {
        // Only the name criterion is set, taken as typed from the search field.
        filtro = new ProdutoFamiliaFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        // Puts the cursor in the name field so a new entry can be typed straight away.
        txtDescricao.grabFocus();
    }

    public void salvar() {
        ProdutoFamilia objeto = getProdutoFamilia();
        // isNotBlank rejects empty or whitespace-only names such as "   ", which only produces the
        // warning message.
        if (StringUtils.isNotBlank(objeto.getNome())) {
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande(
                    "ProdutoFamilia registrado com sucesso!",
                    "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
            limparCampos();
            // Runs after clearing the edit fields; the reload uses whatever is in the filter field
            // and then clears it.
            pesquisarProdutoFamilias();
        } else {
            MensagemUtil.mensagemGrande(
                    "Informe o nome do grupo!",
                    "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void pegaProdutoFamiliaSelecionado() {
        // The view row is used directly as the model index; the two match because this class
        // installs no row sorter.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoFamilia objeto = tableModel.getValue(vwSelected);
        setProdutoFamilia(objeto);
    }

    /**
     * Unlike the Cancelar button, this leaves the filter text untouched.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clears both references before dispose, so getInstancia will construct a new dialog instead
     * of returning the disposed one.
     */
    public void fecharFormulario() {
        formProdutoFamilia = null;
        janela = null;
        dispose();
    }

    private void remover() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoFamilia objeto = tableModel.getValue(vwSelected);

        if (objeto != null) {
            // The record is deleted and the table reloaded only when confirmarAutorizacao returns
            // true; otherwise nothing changes.
            if (ChamarDialog.confirmarAutorizacao()) {
                repository.excluir(objeto);
                pesquisarProdutoFamilias();
            }
        }
    }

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
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
    // End of variables declaration
}
