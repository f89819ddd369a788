/*
 * Provides a single-window maintenance screen for accounts-payable application materials. A table
 * lists records fetched from ContaPagarMaterialAplicacaoRepository. A single click on a row copies
 * it into the code, name and ativo fields, and saving or removing goes back through the same
 * repository. The dialog is shared through getInstancia and discarded by fecharFormulario, so the
 * next request builds a new one. The repository field is assigned only inside listar, which the
 * constructor calls before any button can be used, and salvar and remover reuse that object.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.ContaPagarMaterialAplicacao;
import com.galrinia.repositorio.ContaPagarMaterialAplicacaoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormCadastroContaPagarMaterialAplicacao extends javax.swing.JDialog {
    private ContaPagarMaterialAplicacaoRepository repository;
    /**
     * Resolves the id and nome properties named in the column spec below against
     * ContaPagarMaterialAplicacao, so the table model can read each row's cells from the entity.
     */
    AnnotationResolver resolver = new AnnotationResolver(ContaPagarMaterialAplicacao.class);
    /**
     * Declares two columns: index 0 shows id under the header CÓD, and index 1 shows nome under
     * NOME. The constructor's width and editability settings depend on this order.
     */
    final ObjectTableModel<ContaPagarMaterialAplicacao> tableModel = new ObjectTableModel(resolver, "id:CÓD,nome:NOME");
    private JDialog janela;
    /**
     * Holds the shared dialog; it is null until getInstancia first runs and is reset to null by
     * fecharFormulario.
     */
    private static FormCadastroContaPagarMaterialAplicacao formContaPagarMaterialAplicacao;  
    
    public FormCadastroContaPagarMaterialAplicacao() {
        
        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        // Binding with WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child
        // component holds focus, through the same fecharFormulario path as the window close event.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing the window must also clear the static instance; disposing alone would leave
        // getInstancia returning this disposed dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fecharFormulario();
            }
        });
        
        tableModel.setData(null);
        tbContaPagarMaterialAplicacao.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One renderer serves Long-typed columns and, through the Object fallback, any other
        // column type.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbContaPagarMaterialAplicacao.setRowHeight(20);
        tbContaPagarMaterialAplicacao.setDefaultRenderer(Long.class, renderer);
        tbContaPagarMaterialAplicacao.setDefaultRenderer(Object.class, renderer);
        // The code column is read-only in the grid; codes reach the edit form only through row
        // selection.
        tableModel.setColEditable(0, false);
        // The model is installed before the column widths are set because setModel rebuilds the
        // column model from the new model, and the placeholder model from initComponents has no
        // columns.
        tbContaPagarMaterialAplicacao.setModel(tableModel);
        tbContaPagarMaterialAplicacao.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbContaPagarMaterialAplicacao.getColumnModel().getColumn(1).setPreferredWidth(520);
        // Clearing the filter here means the first listar call below passes an empty filter string
        // to the repository.
        limparFiltros();
        limparCampos();
        
        // Loading the table also assigns the repository field that salvar and remover use later.
        tableModel.setData(listar());
    }
    
    /**
     * Builds the dialog lazily on the first call and returns the same object until
     * fecharFormulario clears the static reference.
     */
    public static FormCadastroContaPagarMaterialAplicacao getInstancia() {
        if (formContaPagarMaterialAplicacao == null) {
            formContaPagarMaterialAplicacao = new FormCadastroContaPagarMaterialAplicacao();
        }
        return formContaPagarMaterialAplicacao;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbContaPagarMaterialAplicacao = new javax.swing.JTable();
        panelTabelaFiltro = new javax.swing.JPanel();
        txtDescricao = new javax.swing.JTextField();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        txtAtivo = new javax.swing.JCheckBox();

        // Closing disposes the dialog; the window listener added in the constructor also clears
        // the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // With no native decoration the dialog's own title is not displayed, so the internal frame
        // supplies the visible title bar.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de Materiais de aplicação - Contas a Pagar");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12));
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        // Although named btEditar, this button is labelled Remover, and its handler deletes the
        // selected record.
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

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbContaPagarMaterialAplicacao.setFont(new java.awt.Font("Tahoma", 0, 12));
        tbContaPagarMaterialAplicacao.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection keeps getSelectedRow pointing at exactly one record for both loading
        // and removing.
        tbContaPagarMaterialAplicacao.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbContaPagarMaterialAplicacao.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbContaPagarMaterialAplicacaoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbContaPagarMaterialAplicacao);

        panelPrincipal.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 133, 710, 190));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, -1, 180));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Pressing Enter in the name field saves, the same as the Salvar button.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 65, 420, 25));

        // The code field is display-only, so its text is set only by
        // setContaPagarMaterialAplicacao or emptied by limparCampos before
        // getContaPagarMaterialAplicacao parses it.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(7, 65, 154, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("Código");
        panelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(7, 50, 50, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelPrincipal.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 50, 400, -1));

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 710, 30));

        txtAtivo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtAtivo.setText("Ativo");
        panelPrincipal.add(txtAtivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 60, 120, 30));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 330));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Unlike the public cancelar method, this handler also empties the filter field.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Enter runs the search; listar reads the filter text and then clears it.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            pesquisarContaPagarMaterialAplicacaos();
    }

    /**
     * A click with a count of 1 loads the row; the second click of a double click reports a count
     * of 2 and is ignored, because the first click already loaded the row.
     */
    private void tbContaPagarMaterialAplicacaoMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1)
            pegaContaPagarMaterialAplicacaoSelecionado();
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            salvar();
    }

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
        remover();
    }

    /**
     * Replaces the grid contents with a fresh repository listing and returns focus to the filter
     * field for the next search.
     */
    public void pesquisarContaPagarMaterialAplicacaos() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    public List<ContaPagarMaterialAplicacao> listar() {
        // A new repository is created on each listing and kept in the field; salvar and remover
        // use whichever instance was created last.
        repository = new ContaPagarMaterialAplicacaoRepository();
        List<ContaPagarMaterialAplicacao> lista  = new ArrayList();
        try {
            // The filter is trimmed first, so "  tin " becomes "tin". The filter is cleared only
            // after a successful call, which leaves the text in place when listing fails.
            lista = repository.listarTodos(txtFiltroDescricao.getText().trim());
            limparFiltros();
        } catch (Exception e) {
            // On failure the exception is recorded and the empty list built above is returned, so
            // the grid shows no rows and the error does not propagate to the caller.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;

    }

    /**
     * Copies a record into the edit fields; the code field filled here is what later gives the
     * saved object its id in getContaPagarMaterialAplicacao.
     */
    public void setContaPagarMaterialAplicacao(ContaPagarMaterialAplicacao objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
        txtAtivo.setSelected(objeto.getAtivo());
    }

    /**
     * Builds a fresh entity from the fields. The id is set only when the code field has text, so
     * after Novo or Cancelar the object has no id. The name is upper-cased, so "tinta acrílica"
     * becomes "TINTA ACRÍLICA".
     */
    public ContaPagarMaterialAplicacao getContaPagarMaterialAplicacao() {
        ContaPagarMaterialAplicacao objeto = new ContaPagarMaterialAplicacao();
        if (txtCodigo.getText().length() > 0)
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        objeto.setNome(txtDescricao.getText().toUpperCase());
        objeto.setAtivo(txtAtivo.isSelected());
        return objeto;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets the form for a new entry: setText(null) empties each text field, and focus moves to
     * the name field so typing can start at once.
     */
    private void limparCampos() {
        txtAtivo.setSelected(false);
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtDescricao.grabFocus();
    }

    /**
     * Blank or whitespace-only names are rejected with a message; for example, "   " is still
     * blank after upper-casing. On success the fields are cleared and the list is reloaded, which
     * also clears the filter and leaves focus on the filter field.
     */
    public void salvar() {
        ContaPagarMaterialAplicacao objeto = getContaPagarMaterialAplicacao();
        if (StringUtils.isNotBlank(objeto.getNome())) {
            // Relies on repository having been assigned by listar, which the constructor calls
            // before the dialog can be used.
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("Material registrado com sucesso!", "Registro de objetos", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            limparCampos();
            pesquisarContaPagarMaterialAplicacaos();
        } else {
            MensagemUtil.mensagemGrande("Informe o nome do material", "Registro de objetos", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void pegaContaPagarMaterialAplicacaoSelecionado() {
        // The table's selected row index is passed straight to the model; -1 means nothing is
        // selected, and the fields are left unchanged.
        int vwSelected = tbContaPagarMaterialAplicacao.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ContaPagarMaterialAplicacao objeto = tableModel.getValue(vwSelected);
        setContaPagarMaterialAplicacao(objeto);
    }

    public void remover() {
        int vwSelected = tbContaPagarMaterialAplicacao.getSelectedRow();
        // Nothing happens without a selection, and the confirmation dialog must be accepted before
        // the repository deletes anything.
        ContaPagarMaterialAplicacao objeto = vwSelected >= 0 ? tableModel.getValue(vwSelected) : null;
        if (objeto != null) {
            if (MensagemUtil.confirmacao("Remover Material de aplicação ?")) {
                repository.excluir(objeto);
                // The grid is updated locally instead of being reloaded from the repository, and
                // the edit fields keep whatever they showed before removal.
                tableModel.remove(objeto);
                tableModel.fireTableDataChanged();
            }
        }
    }

    /**
     * Public counterpart of the Cancelar button that leaves the filter field untouched.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clearing the static reference lets getInstancia build a new dialog next time; this method is
     * reached both from Escape and from the window closing event.
     */
    public void fecharFormulario() {
        formContaPagarMaterialAplicacao = null;
        this.janela = null;
        dispose();
    }

    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabelaFiltro;
    /**
     * The row selected in this grid drives both loading into the form and removal.
     */
    private javax.swing.JTable tbContaPagarMaterialAplicacao;
    /**
     * Checkbox bound to the entity's ativo flag; limparCampos unchecks it, so new records are
     * saved as inactive unless it is ticked.
     */
    private javax.swing.JCheckBox txtAtivo;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;

}
