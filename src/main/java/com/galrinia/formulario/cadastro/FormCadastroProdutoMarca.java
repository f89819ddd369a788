/*
 * Drives a dialog for registering product brands: a form for code, name and an online-sale flag, a
 * filter field, and a table listing the brands that match the filter. The constructor builds the
 * widgets, sets up the table and loads the first list; after that, button, key, mouse and
 * popup-menu handlers call salvar, remover, pesquisarProdutoMarcas and the sync routine. Clicking
 * a row copies that brand into the form, and salvar turns the form back into a ProdutoMarca. One
 * instance is shared through getInstancia until fecharFormulario clears it. The repository field
 * is first created in listar, which the constructor calls, so saving, removing and syncing rely on
 * that earlier load.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.integracao.lojaintegrada.cadastro.marca.SincronizadorDeMarca;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * Undecorated dialog that hosts a JInternalFrame, so the visible title bar belongs to the inner
 * frame, not to the dialog.
 */
public class FormCadastroProdutoMarca extends javax.swing.JDialog {

    /**
     * Holds the filter built by the most recent getFiltro call; each call replaces it.
     */
    private ProdutoMarcaFiltro filtro;
    /**
     * Set only inside listar, each time it runs; salvar, remover and the sync routine use
     * whichever instance is current, so at least one listar call must come before them.
     */
    private ProdutoMarcaRepository repository;
    /**
     * Reads ProdutoMarca's properties for the table model declared next.
     */
    AnnotationResolver resolver = new AnnotationResolver(ProdutoMarca.class);
    /**
     * Each "property:HEADER" pair maps a ProdutoMarca property to a column, giving four columns in
     * this order: id, nome, dataCadastro, dataAlteracao. The width and editability settings in the
     * constructor depend on these indexes.
     */
    final ObjectTableModel<ProdutoMarca> tableModel = new ObjectTableModel<>(resolver, "id:CÓD,nome:NOME,dataCadastro:Cadastrada,dataAlteracao:Alterado");
    private JDialog janela;
    /**
     * Single shared instance returned by getInstancia; set back to null when the form closes.
     */
    private static FormCadastroProdutoMarca formProdutoMarca;

    public FormCadastroProdutoMarca() {

        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the form
        // whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The window close event goes through the same path as Escape, so the shared instance is
        // cleared either way.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        // Tabela Produto Marca
        tableModel.setData(null);
        // With auto-resize off, the preferred widths set below are the columns' real widths, and
        // the table scrolls sideways if needed.
        tbProdutoMarca.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();

        tbProdutoMarca.setRowHeight(20);
        // Renderers are chosen by column class: Long and generic columns use the large-font
        // renderer, and the two LocalDateTime date columns use the date renderer.
        tbProdutoMarca.setDefaultRenderer(Long.class, renderer);
        tbProdutoMarca.setDefaultRenderer(Object.class, renderer);
        tbProdutoMarca.setDefaultRenderer(LocalDateTime.class, dataRenderer);
        // Column 0 is the id column, so the code cannot be edited in the grid.
        tableModel.setColEditable(0, false);

        // The ObjectTableModel replaces the empty DefaultTableModel set in initComponents; the
        // column widths can only be set after this, because the columns come from this model.
        tbProdutoMarca.setModel(tableModel);

        tbProdutoMarca.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbProdutoMarca.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbProdutoMarca.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbProdutoMarca.getColumnModel().getColumn(3).setPreferredWidth(150);

        // Filter is cleared before the first listar, so the first load uses an empty name filter.
        limparFiltros();
        limparCampos();

        tableModel.setData(this.listar());
    }

    /**
     * Lazily creates the shared form. After fecharFormulario sets the static back to null, the
     * next call builds a new dialog with a freshly loaded table.
     */
    public static FormCadastroProdutoMarca getInstancia() {
        if (formProdutoMarca == null) {
            formProdutoMarca = new FormCadastroProdutoMarca();
        }
        return formProdutoMarca;
    }

    /**
     * Builds the widgets, with absolute positions, inside the internal frame and wires each event
     * to the handler methods below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        menuPopMarca = new javax.swing.JPopupMenu();
        menuItemSincronizarLojaIntegrada = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutoMarca = new javax.swing.JTable();
        jLabel4 = new javax.swing.JLabel();
        txtVenderOnline = new javax.swing.JCheckBox();

        menuItemSincronizarLojaIntegrada.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemSincronizarLojaIntegrada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
        menuItemSincronizarLojaIntegrada.setText("Sincronizar Marca com Loja Integrada");
        menuItemSincronizarLojaIntegrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemSincronizarLojaIntegradaActionPerformed(evt);
            }
        });
        menuPopMarca.add(menuItemSincronizarLojaIntegrada);

        // Disposal on close is also done by fecharFormulario, which the windowClosing listener
        // calls.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de marca de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Grid sized for five cells; four buttons are added, so one cell stays empty.
        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Despite the field name, this button is labelled "Remover" and its handler deletes the
        // selected brand.
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 30));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The code field is read-only; it is filled only when a table row is selected and cleared
        // by limparCampos. getProdutoMarca uses whether it is empty to decide between insert and
        // update.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 70, 137, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Enter in the name field saves, just like the Salvar button.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 70, 430, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Pesquisar marcas");
        panelPrincipal.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Código");
        panelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 50, -1, -1));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Enter in the filter field runs the search.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 710, 30));

        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbProdutoMarca.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbProdutoMarca.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The right-click popup holds the Loja Integrada sync item, which acts on the selected
        // row.
        tbProdutoMarca.setComponentPopupMenu(menuPopMarca);
        // Single selection keeps remover and sync working on exactly one brand.
        tbProdutoMarca.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbProdutoMarca.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutoMarcaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutoMarca);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelPrincipal.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 710, 150));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Nome da marca");
        panelPrincipal.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 50, 400, -1));

        txtVenderOnline.setText("Vender On-Line");
        txtVenderOnline.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
        panelPrincipal.add(txtVenderOnline, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 70, -1, -1));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 320));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>                        

    /**
     * Clears the form so the next save has no id and is treated as a new brand.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Clears the form and the filter text but leaves the table contents unchanged.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        this.salvar();
    }

    /**
     * Only Enter triggers the search; other keys just edit the filter.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.pesquisarProdutoMarcas();
        }
    }

    /**
     * A single click loads the clicked row into the form; higher click counts are ignored.
     */
    private void tbProdutoMarcaMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaProdutoMarcaSelecionado();
        }
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    /**
     * Deletes the selected row after authorization; see remover.
     */
    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
        this.remover();
    }

    /**
     * Sends the selected brand to the online store; see sincronizarMarca2LojaIntegrada.
     */
    private void menuItemSincronizarLojaIntegradaActionPerformed(java.awt.event.ActionEvent evt) {
        sincronizarMarca2LojaIntegrada();
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JMenuItem menuItemSincronizarLojaIntegrada;
    private javax.swing.JPopupMenu menuPopMarca;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JTable tbProdutoMarca;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JCheckBox txtVenderOnline;
    // End of variables declaration                   

    public void pesquisarProdutoMarcas() {
        // Reloads the table using the current filter text and puts focus back in the filter field.
        // Because listar clears the filter, the field is empty afterwards.
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Queries brands that match the filter text. On success the filter field is cleared. On any
     * exception the error is recorded and the empty list made at the start is returned, so the
     * table shows nothing instead of failing.
     */
    public List<ProdutoMarca> listar() {
        // A new repository is created on every call and kept in the field for the other
        // operations.
        repository = new ProdutoMarcaRepository();
        List<ProdutoMarca> lista = new ArrayList<>();
        ProdutoMarcaFiltro filtro = getFiltro();
        try {
            // The filter is read before the field is cleared below, so the typed text is used by
            // this query.
            lista = repository.filtrados(filtro);
            limparFiltros();
        } catch (Exception e) {
            // Errors are recorded through ErroERPUtil and not shown to the user here.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Copies a brand into the form; the id goes into the code field as text, which makes the next
     * save an update of this brand.
     */
    public void setProdutoMarca(ProdutoMarca produtoMarca) {

        txtCodigo.setText(String.valueOf(produtoMarca.getId()));
        txtDescricao.setText(produtoMarca.getNome());
        txtVenderOnline.setSelected(produtoMarca.getVenderOnline());
    }

    /**
     * Builds a new entity from the form instead of editing the table's object. With a code such as
     * "12", the id is 12 and only dataAlteracao is set to now. With an empty code, both
     * dataCadastro and dataAlteracao are set to now and the id is left unset. The name is stored
     * in upper case, so "nike" is saved as "NIKE".
     */
    public ProdutoMarca getProdutoMarca() {
        ProdutoMarca produtoMarca = new ProdutoMarca();
        if (txtCodigo.getText().length() > 0) {
            produtoMarca.setId(Long.parseLong(txtCodigo.getText()));
            produtoMarca.setDataAlteracao(LocalDateTime.now());
        } else {
            produtoMarca.setDataCadastro(LocalDateTime.now());
            produtoMarca.setDataAlteracao(LocalDateTime.now());
        }

        produtoMarca.setVenderOnline(txtVenderOnline.isSelected());
        produtoMarca.setNome(txtDescricao.getText().toUpperCase());
        return produtoMarca;
    }

    /**
     * Creates a new filter on each call, holding only the name text (possibly empty), and keeps it
     * in the filtro field.
     */
    public ProdutoMarcaFiltro getFiltro() {

        filtro = new ProdutoMarcaFiltro();

        filtro.setNome(txtFiltroDescricao.getText());

        return filtro;
    }

    /**
     * setText(null) leaves the field empty.
     */
    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Clears the code field too, which turns the next save into a new record, then puts focus on
     * the name field.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtVenderOnline.setSelected(false);
        txtDescricao.grabFocus();
    }

    /**
     * Saves only when the upper-cased name is not blank, so "   " is rejected with a message.
     * After saving, the form is cleared and the table reloaded with the current filter text. The
     * save goes through the repository field, so it needs a prior listar.
     */
    public void salvar() {
        ProdutoMarca produtoMarca = getProdutoMarca();
        if (StringUtils.isNotBlank(produtoMarca.getNome())) {
            repository.salvarProdutoMarca(produtoMarca);
            MensagemUtil.mensagemGrande("ProdutoMarca registrado com sucesso!", "Registro de produtoMarcas", JOptionPane.INFORMATION_MESSAGE);
            limparCampos();
            this.pesquisarProdutoMarcas();
        } else {
            MensagemUtil.mensagemGrande("Informe o nome da marca", "Registro de produtoMarcas", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Does nothing when no row is selected (index -1); otherwise loads that row's brand into the
     * form.
     */
    public void pegaProdutoMarcaSelecionado() {
        int vwSelected = tbProdutoMarca.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoMarca produtoMarca = tableModel.getValue(vwSelected);
        this.setProdutoMarca(produtoMarca);
    }

    /**
     * Works only when a row is selected and ChamarDialog.confirmarAutorizacao returns true. The
     * brand is deleted in the repository and then removed from the table model directly, without
     * reloading the list.
     */
    public void remover() {
        int vwSelected = tbProdutoMarca.getSelectedRow();
        ProdutoMarca produtoMarca = vwSelected < 0 ? null : tableModel.getValue(vwSelected);
        if (produtoMarca != null) {
            if (ChamarDialog.confirmarAutorizacao()) {
                repository.excluirProdutoMarca(produtoMarca);
                tableModel.remove(produtoMarca);
                // Tells the table that the data changed so it repaints without the removed row.
                tableModel.fireTableDataChanged();
            }
        }
    }

    /**
     * Clears only the form fields; unlike the Cancelar button handler, it keeps the filter text.
     */
    public void cancelar() {
        this.limparCampos();
    }

    /**
     * Clears the static instance first, so getInstancia builds a fresh form next time, then
     * disposes the dialog.
     */
    public void fecharFormulario() {
        formProdutoMarca = null;
        janela = null;
        dispose();
    }

    /**
     * Syncs the selected brand with Loja Integrada; nothing happens when no row is selected.
     */
    private void sincronizarMarca2LojaIntegrada() {

        int vwSelected = tbProdutoMarca.getSelectedRow();
        ProdutoMarca produtoMarca = vwSelected < 0 ? null : tableModel.getValue(vwSelected);

        if (produtoMarca != null) {
            // A new synchronizer is created for each request and passed the table's own object.
            SincronizadorDeMarca sincronizador = new SincronizadorDeMarca();
            sincronizador.sincronizar(produtoMarca);
            // Shows the brand's getIdVendaOnline value as read after the sync call.
            MensagemUtil.mensagemGrande("Marca Sincronizada, id = " + produtoMarca.getIdVendaOnline());
            // Saved after the sync call, so the object is written back exactly as it stands after
            // synchronization.
            repository.salvarProdutoMarca(produtoMarca);
        }

    }

}
