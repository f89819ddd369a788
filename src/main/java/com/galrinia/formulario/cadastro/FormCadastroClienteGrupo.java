/*
 * Shows a dialog for registering client groups: a table lists groups fetched from
 * ClienteGrupoRepository through a name filter, a click on a row copies that group into the edit
 * fields, and saving turns those fields back into a ClienteGrupo and reloads the table. One
 * instance is kept in a static field, handed out by getInstancia and cleared by fecharFormulario,
 * which every close path (Sair, Escape, window closing) goes through. The repository field is only
 * created inside listar, which the constructor calls, so salvar relies on that first listing
 * having run. The filter field is emptied after each successful search, so the next search starts
 * from a cleared filter.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.modelo.ClienteGrupo;
import com.galrinia.repositorio.ClienteGrupoRepository;
import com.galrinia.repositorio.filtro.ClienteGrupoFiltro;
import com.galrinia.util.ChamarDialog;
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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormCadastroClienteGrupo extends javax.swing.JDialog {

    /**
     * Rebuilt on every getFiltro call; listar works with the returned object through a local
     * variable rather than reading this field.
     */
    private ClienteGrupoFiltro filtro;
    /**
     * Gets a new instance on every listar call; salvar reuses whichever one the most recent
     * listing created.
     */
    private ClienteGrupoRepository repository;
    /**
     * Resolves the property names used in the column spec below against ClienteGrupo.
     */
    AnnotationResolver resolver = new AnnotationResolver(ClienteGrupo.class);
    /**
     * Each "property:header" pair becomes one column in this order, so index 0 is id and index 1
     * is nome; the width and editability calls in the constructor depend on these positions.
     */
    final ObjectTableModel<ClienteGrupo> tableModel = new ObjectTableModel<ClienteGrupo>(resolver, "id:CÓD,nome:NOME,dataCriacao:Cadastrado,dataAlteracao:Alterado");
    /**
     * Holds the client dialog opened by the Clientes button until this form closes.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; null means the next call builds a fresh dialog.
     */
    private static FormCadastroClienteGrupo formClienteGrupo;

    public FormCadastroClienteGrupo() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape anywhere in the window runs the same close routine as the Sair button, which
        // matters because the dialog is undecorated and has no title-bar close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes the window-closing event through fecharFormulario too, so the static instance is
        // reset however the dialog goes away.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        tableModel.setData(null);
        // With auto-resize off, the preferred widths set below are kept instead of columns being
        // stretched to the viewport.
        tbClienteGrupo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbClienteGrupo.setRowHeight(20);
        // The same large-font renderer is registered for Long (the id column) and for Object, so
        // every cell uses it; the row height of 20 leaves room for the bigger text.
        tbClienteGrupo.setDefaultRenderer(Long.class, renderer);
        tbClienteGrupo.setDefaultRenderer(Object.class, renderer);
        // Only the code column is marked read-only in the model.
        tableModel.setColEditable(0, false);
        // Replaces the empty DefaultTableModel created in initComponents.
        tbClienteGrupo.setModel(tableModel);
        tbClienteGrupo.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbClienteGrupo.getColumnModel().getColumn(1).setPreferredWidth(520);
        // The filter is cleared before the first listar, so the opening load runs with an empty
        // name filter and the edit fields start blank.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());
    }

    /**
     * Creates the dialog on the first request and returns that same one until fecharFormulario
     * clears the static field.
     */
    public static FormCadastroClienteGrupo getInstancia() {
        if (formClienteGrupo == null) {
            formClienteGrupo = new FormCadastroClienteGrupo();
        }
        return formClienteGrupo;
    }

    /**
     * Builds the layout: the buttons sit at x=550 in a one-column grid, the detail fields sit in
     * panelDetalhes above the table, and the filter field is pinned above the table inside
     * panelTabela. All positions are absolute pixel constraints, so moving a component means
     * changing its coordinates here.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtDataAlteracao = new com.toedter.calendar.JDateChooser();
        txtDataCadastro = new com.toedter.calendar.JDateChooser();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbClienteGrupo = new javax.swing.JTable();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // No native title bar is drawn; the visible title comes from the internal frame, and
        // closing is handled by Sair and Escape.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Grupos de clientes");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Five rows and one column: one button per row, in the order they are added below.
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
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEditar.gif"))); // NOI18N
        btEditar.setText("Clientes");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 0, 160, 100));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Data alteracao");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(165, 60, -1, -1));

        // The code field cannot be typed into; only setClienteGrupo fills it, and getClienteGrupo
        // uses whether it has text to decide between a new and an existing group.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 137, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 30, 400, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome do grupo");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 15, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 15, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Data cadastro");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, -1, -1));

        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 255));
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Both date pickers are disabled: they only display the selected group's dates, and
        // getClienteGrupo never reads them back.
        txtDataAlteracao.setEnabled(false);
        panelDetalhes.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(165, 75, 170, -1));

        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 255));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        txtDataCadastro.setEnabled(false);
        panelDetalhes.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 75, 160, -1));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 550, 110));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbClienteGrupo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbClienteGrupo.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection makes getSelectedRow identify exactly one group to load.
        tbClienteGrupo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbClienteGrupo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbClienteGrupoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbClienteGrupo);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        // PAGE_START places the filter field in a strip above the scrolling table.
        panelTabela.add(panelFiltroDescricao, java.awt.BorderLayout.PAGE_START);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 210));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, -1, 220));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 320));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Unlike Novo, this also empties the filter text.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Enter in the filter field runs the search; other keys just edit the text.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarClienteGrupos();
        }
    }

    /**
     * Swing reports a double click as a click with count 1 followed by one with count 2, so the
     * first click of any burst loads the row and the second is ignored.
     */
    private void tbClienteGrupoMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaClienteGrupoSelecionado();
        }
    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Enter in the name field saves immediately, the same as the Salvar button.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    /**
     * Labelled "Clientes" on screen; opens the client form's shared instance through ChamarDialog
     * and keeps a reference in janela.
     */
    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroCliente.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Reloads the table using the current filter text, then returns focus to the filter field for
     * the next search.
     */
    public void pesquisarClienteGrupos() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Queries with a filter built from the filter text. On success the filter field is cleared; on
     * any exception the error is written through ErroERPUtil and the empty list is returned,
     * leaving the filter text in place for a retry. Example: typing "ata" and pressing Enter shows
     * whatever filtrados returns for that name, and the filter field is then blank again.
     */
    public List<ClienteGrupo> listar() {
        repository = new ClienteGrupoRepository();
        List<ClienteGrupo> lista = new ArrayList<ClienteGrupo>();
        ClienteGrupoFiltro filtro = getFiltro();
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
     * Copies a group into the edit fields; the id is written with String.valueOf so
     * getClienteGrupo can parse it back.
     */
    public void setClienteGrupo(ClienteGrupo objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
        txtDataAlteracao.setDate(DataUtil.asDate(objeto.getDataAlteracao()));
        txtDataCadastro.setDate(DataUtil.asDate(objeto.getDataCriacao()));
    }

    /**
     * Builds a new ClienteGrupo from the fields rather than editing the listed object. A non-empty
     * code sets the id, marking an existing record; an empty code leaves the id unset. Both
     * branches stamp dataAlteracao with the current time, and dataCriacao is never set here. The
     * name is upper-cased, so "atacado" is saved as "ATACADO".
     */
    public ClienteGrupo getClienteGrupo() {
        ClienteGrupo objeto = new ClienteGrupo();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
            objeto.setDataAlteracao(LocalDateTime.now());
        } else {
            objeto.setDataAlteracao(LocalDateTime.now());
        }
        objeto.setNome(txtDescricao.getText().toUpperCase());
        return objeto;
    }

    /**
     * Only the name criterion is filled in.
     */
    public ClienteGrupoFiltro getFiltro() {
        filtro = new ClienteGrupoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        // setText(null) empties the field.
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets every edit field, so the next save goes out without an id, and puts the cursor in the
     * name field.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtDataCadastro.setDate(null);
        txtDataAlteracao.setDate(null);
        txtDescricao.grabFocus();
    }

    /**
     * Rejects names that are empty or whitespace only, per StringUtils.isNotBlank, such as "   ".
     * After repository.salvar returns, the success message is shown, the fields are cleared and
     * the table is reloaded so the new or changed row appears. Uses the repository created by the
     * most recent listar call.
     */
    public void salvar() {
        ClienteGrupo objeto = getClienteGrupo();
        if (StringUtils.isNotBlank(objeto.getNome())) {
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("ClienteGrupo registrado com sucesso!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
            limparCampos();
            pesquisarClienteGrupos();
        } else {
            MensagemUtil.mensagemGrande("Informe o nome do grupo!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * getSelectedRow returns -1 when no row is selected, and then nothing changes. The view index
     * goes straight to the table model; no sorter is installed here, so view rows and model rows
     * line up.
     */
    public void pegaClienteGrupoSelecionado() {
        int vwSelected = tbClienteGrupo.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ClienteGrupo objeto = tableModel.getValue(vwSelected);
        setClienteGrupo(objeto);
    }

    /**
     * Same effect as the Novo button: clears the edit fields but keeps the filter text.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clearing the static field before dispose means the next getInstancia builds a new dialog
     * instead of returning the disposed one.
     */
    public void fecharFormulario() {
        formClienteGrupo = null;
        janela = null;
        this.dispose();
    }
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    /**
     * Shows the rows of tableModel once the constructor has swapped models.
     */
    private javax.swing.JTable tbClienteGrupo;
    private javax.swing.JTextField txtCodigo;
    private com.toedter.calendar.JDateChooser txtDataAlteracao;
    private com.toedter.calendar.JDateChooser txtDataCadastro;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;

}
