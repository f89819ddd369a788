/*
 * Runs a single-instance Swing dialog for creating, editing and deleting workstation records
 * (EstacaoDeTrabalho) through EstacaoDeTrabalhoRepository. The constructor builds the widgets,
 * loads every record into an ObjectTableModel-backed table and wires the close paths. Clicking a
 * row copies that record into the edit fields; Salvar validates the fields, turns them into an
 * entity and saves it, and the popup menu deletes the selected row. After each successful save or
 * delete the table is reloaded from the repository, and the fields are reset by limparCampos,
 * which also refills the state combo box with the enum values that getEstacaoDeTrabalho expects to
 * find there.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.EstadoEstacaoDeTrabalho;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.repositorio.EstacaoDeTrabalhoRepository;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoFiltro;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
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
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * Callers obtain the dialog through getInstancia; every close path (Escape, window close, Sair)
 * clears the static reference so the next call builds a fresh dialog with freshly loaded data.
 */
public class FormCadastroEstacaoDeTrabalho extends javax.swing.JDialog {

    /**
     * Shared instance handed out by getInstancia; null means no dialog is open and a new one must
     * be built.
     */
    private static FormCadastroEstacaoDeTrabalho formEstacaoDeTrabalho;
    private JDialog janela;

    /**
     * Reads EstacaoDeTrabalho's annotations so the table model can pull column values from entity
     * fields by name.
     */
    AnnotationResolver resolver =
            new AnnotationResolver(EstacaoDeTrabalho.class);

    /**
     * Each "field:Header" pair becomes one column, in order: id, nome, identificador, estado,
     * dataCadastro; the width settings in the constructor index these same five columns.
     */
    final ObjectTableModel<EstacaoDeTrabalho> tableModel
            = new ObjectTableModel(resolver, "id:Código,nome:Nome,identificador:Identificador,estado:Estado,dataCadastro:Dt_cadastro");

    EstacaoDeTrabalhoRepository estacaoRepository;

    public FormCadastroEstacaoDeTrabalho() {
        initComponents();
        // The repository must exist before listarRegistros runs on the next lines; otherwise the
        // lookup fails, is only logged, and the table starts empty.
        estacaoRepository = new EstacaoDeTrabalhoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        tableModel.setData(listarRegistros());
        this.tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        final TableCellRenderer renderer = new MyCellRenderer();
        // The same renderer is registered for Long, Object and the state enum so cells of those
        // classes all draw through MyCellRenderer.
        this.tbRegistros.setDefaultRenderer(Long.class, renderer);
        this.tbRegistros.setDefaultRenderer(Object.class, renderer);
        this.tbRegistros.setDefaultRenderer(EstadoEstacaoDeTrabalho.class, renderer);
        // Widths are set only after setModel because installing a model rebuilds the column model
        // and would discard earlier column settings. The five widths add up to 620, the scroll
        // pane's width, and AUTO_RESIZE_OFF keeps them from being stretched or squeezed.
        this.tbRegistros.setModel(tableModel);
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child component
        // has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                formEstacaoDeTrabalho = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Window close does the same reset as Escape, so a closed dialog is never handed out again
        // by getInstancia.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formEstacaoDeTrabalho = null;
                janela = null;
                dispose();
            }
        });
        // Runs limparCampos once at startup, which also replaces the combo box's placeholder
        // strings with the enum states.
        limparCampos();
    }

    /**
     * Lazily creates the dialog on first call and returns the same object until a close path sets
     * the field back to null. Nothing here synchronizes access, so it relies on being called from
     * the Swing event thread.
     */
    public static FormCadastroEstacaoDeTrabalho getInstancia() {
        if (formEstacaoDeTrabalho == null) {
            formEstacaoDeTrabalho = new FormCadastroEstacaoDeTrabalho();
        }
        return formEstacaoDeTrabalho;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Widget construction and absolute-position layout; several values set here are
        // placeholders that the constructor replaces.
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
        txtNome = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtDataAtualizado = new javax.swing.JTextField();
        txtDataCadastro = new javax.swing.JTextField();
        txtIdentificador = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtEnviarXML = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        jMenuItem1.setText("Excluir revenda selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // The dialog has no native frame; the internal frame below supplies the visible title bar.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de estação");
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

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-4, -3, 620, 30));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 99, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome da estação");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, -1, -1));

        txtNome.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, 260, 20));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Estado");
        jPanel3.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 55, -1, -1));

        txtEstado.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Placeholder items only; limparCampos swaps them for the enum constants before the form
        // is used.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 200, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Data cadastro");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 55, 100, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Data alteração");
        jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 55, 100, -1));

        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAtualizado.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtDataAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataAtualizado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jPanel3.add(txtDataAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 70, 140, 25));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 150, 25));

        txtIdentificador.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtIdentificador.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtIdentificador, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 30, 130, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Identificador");
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 10, -1, -1));

        txtEnviarXML.setText("Enviar XMLs");
        jPanel3.add(txtEnviarXML, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 110, 20));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 610, 110));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 620, 150));

        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // Temporary two-column model; the constructor replaces it with tableModel.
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
        // Right-clicking the table opens this popup, whose only item deletes the selected row.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 620, 250));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(633, 434));
        // Passing null centers the dialog on the screen.
        setLocationRelativeTo(null);
    }// </editor-fold>

    /**
     * Clears the form so the next save counts as a new record (empty code), then puts the cursor
     * in the name field.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        txtNome.grabFocus();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Same reset as Escape and window close, so getInstancia will build a new dialog next time.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        janela = null;
        formEstacaoDeTrabalho = null;
        dispose();
    }

    /**
     * A double click sends a first event with count 1 and a second with count 2, so the selected
     * record is loaded once, not twice.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaEstacaoDeTrabalhoSelecionado();
        }
    }

    private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        deletar();
    }

    /**
     * Queries with an empty filter. Any exception is written through ErroERPUtil and the empty
     * list is returned, so the table shows no rows instead of an error.
     */
    public List<EstacaoDeTrabalho> listarRegistros() {
        List<EstacaoDeTrabalho> list = new ArrayList<>();
        EstacaoDeTrabalhoFiltro filtro = new EstacaoDeTrabalhoFiltro();
        try {
            list = this.estacaoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Reloads the whole table from the repository; it is called after each successful save or
     * delete so the grid matches stored data.
     */
    public void pesquisarFormasPagamento() {
        tableModel.setData(listarRegistros());
    }

    /**
     * limparCampos runs first so the combo box holds the enum constants; setSelectedItem can then
     * match the entity's estado. The two date fields are display-only and are never read back by
     * getEstacaoDeTrabalho.
     */
    public void setarEstacaoDeTrabalho(EstacaoDeTrabalho estacao) {
        limparCampos();
        txtCodigo.setText(String.valueOf(estacao.getId()));
        txtNome.setText(estacao.getNome());
        txtIdentificador.setText(estacao.getIdentificador());
        txtEstado.setSelectedItem(estacao.getEstado());
        txtDataAtualizado.setText(DataUtil.asString(estacao.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(estacao.getDataCadastro()));
        txtEnviarXML.setSelected(estacao.getEnviarXmlNotas());
    }

    /**
     * Returns true only when both name and identifier are non-blank; StringUtils.isBlank treats
     * null, "" and whitespace-only text alike, so a name of "   " fails.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;
        if (StringUtils.isBlank(txtNome.getText())) {
            retorno = Boolean.FALSE;
        } else if (StringUtils.isBlank(txtIdentificador.getText())) {
            retorno = Boolean.FALSE;
        } else {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Builds a new entity from the fields rather than editing the table's object. An empty code
     * leaves id unset, which cadastrar treats as a new record; otherwise the text must parse as a
     * long. The name is trimmed then upper-cased, so " caixa 1 " becomes "CAIXA 1".
     */
    public EstacaoDeTrabalho getEstacaoDeTrabalho() {
        EstacaoDeTrabalho estacao = new EstacaoDeTrabalho();
        if (txtCodigo.getText().length() > 0) {
            estacao.setId(Long.parseLong(txtCodigo.getText()));
        }
        estacao.setIdentificador(txtIdentificador.getText().trim());

        estacao.setNome(txtNome.getText().trim().toUpperCase());
        // The cast works only because limparCampos has filled the combo box with enum constants; a
        // placeholder string here would throw ClassCastException.
        estacao.setEstado((EstadoEstacaoDeTrabalho) txtEstado.getSelectedItem());
        estacao.setEnviarXmlNotas(txtEnviarXML.isSelected());
        return estacao;
    }

    /**
     * After removeAllItems clears the selection, the default combo model selects the first item
     * added, so the first enum constant ends up selected.
     */
    private void buscarEstatosEstacaoDeTrabalho() {
        txtEstado.removeAllItems();
        List<EstadoEstacaoDeTrabalho> tipos = Arrays.asList(EstadoEstacaoDeTrabalho.values());
        tipos.forEach(estado -> {
            txtEstado.addItem(estado);
        });
    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtIdentificador.setText(null);
        txtDataAtualizado.setText(null);
        txtDataCadastro.setText(null);
        txtEnviarXML.setSelected(false);
        // Runs before the combo box is refilled, so it selects index 0 of whatever items are
        // present at that moment (the placeholders on the first call); the refill below then
        // leaves the first enum constant selected.
        txtEstado.setSelectedIndex(0);
        buscarEstatosEstacaoDeTrabalho();
    }

    /**
     * Does nothing when no row is selected (index -1). The view row index is passed straight to
     * the model.
     */
    public void pegaEstacaoDeTrabalhoSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        EstacaoDeTrabalho estacao = this.tableModel.getValue(vwSelected);
        setarEstacaoDeTrabalho(estacao);
    }

    /**
     * An empty code means a new record: the upper-cased, trimmed name is looked up first and a
     * match stops the save with a message. For an existing code the entity is saved directly, so
     * the name check applies only to new records. Any exception is shown to the user as a message
     * and not rethrown.
     */
    public void cadastrar() {
        try {
            if (txtCodigo.getText().length() <= 0) {
                if (Optional.ofNullable(estacaoRepository.peloNome(txtNome.getText().toUpperCase().trim())).isPresent()) {
                    MensagemUtil.mensagemGrande("Já existe uma estação de trabalho com esse nome");
                } else {
                    EstacaoDeTrabalho estacao = new EstacaoDeTrabalho();
                    estacao = getEstacaoDeTrabalho();
                    this.estacaoRepository.salvar(estacao);
                    // When the saved name equals this machine's name from DadosEstacao, the new
                    // record becomes the application-wide current workstation in FormPrincipal.
                    if (DadosEstacao.NOME_MAQUINA.equals(estacao.getNome())) {
                        FormPrincipal.ESTACAO_DE_TRABALHO = estacao;
                    }
                    pesquisarFormasPagamento();
                    MensagemUtil.mensagemGrande("Estação De Trabalho gravada com sucesso..");
                }
            } else {
                EstacaoDeTrabalho estacao = new EstacaoDeTrabalho();
                estacao = getEstacaoDeTrabalho();
                this.estacaoRepository.salvar(estacao);
                pesquisarFormasPagamento();
                MensagemUtil.mensagemGrande("Estação De Trabalho gravada com sucesso..");
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Deletes the entity held by the selected row, then clears the form and reloads the table;
     * without a selection only a message is shown.
     */
    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            EstacaoDeTrabalho estacao = this.tableModel.getValue(vwSelected);
            try {
                this.estacaoRepository.excluir(estacao);
                MensagemUtil.mensagemGrande("Estação De Trabalho removida com sucesso...");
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
     * limparCampos runs after cadastrar returns, and cadastrar shows its own errors and the
     * duplicate-name message without throwing, so the form is cleared even when nothing was saved.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                limparCampos();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos",
                        "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }
    
    /**
     * Validates and saves like salvar but keeps the field contents and reloads the table again;
     * failures reaching here are logged through ErroERPUtil rather than shown. When validation
     * fails it returns silently.
     */
    public void confirmacao(){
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

    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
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
    private javax.swing.JCheckBox txtEnviarXML;
    /**
     * Declared as a raw JComboBox, so it can hold the designer's String placeholders and later the
     * enum constants.
     */
    private javax.swing.JComboBox txtEstado;
    private javax.swing.JTextField txtIdentificador;
    private javax.swing.JTextField txtNome;
    // End of variables declaration
}
