/*
 * Shows a dialog for browsing, creating and editing ProdutoTabelaDePreco records, with a
 * searchable two-column table and a detail panel. The constructor builds the widgets and then
 * loads the table through listar. listar turns the filter text into a ProdutoTabelaDePrecoFiltro,
 * queries a new ProdutoTabelaDePrecoRepository and keeps that repository in a field. A row click
 * copies the record into the detail fields through setProdutoTabelaDePreco. salvar reads those
 * fields back through getProdutoTabelaDePreco, saves through the stored repository and reloads the
 * list, so listar must run before salvar; the constructor ensures this. A static reference keeps
 * one open instance, and fecharFormulario clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.repositorio.ProdutoTabelaDePrecoRepository;
import com.galrinia.repositorio.filtro.ProdutoTabelaDePrecoFiltro;
import com.galrinia.util.CampoUtil;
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
 * Undecorated JDialog used as a single instance through getInstancia; whether a record is new or
 * existing depends only on whether txtCodigo holds text.
 */
public class FormCadastroProdutoTabelaDePreco extends JDialog {

    /**
     * Replaced on every getFiltro call; listar works with its own local variable of the same name.
     */
    private ProdutoTabelaDePrecoFiltro filtro;
    /**
     * Assigned a new instance on each listar call; salvar reuses whichever instance was assigned
     * last.
     */
    private ProdutoTabelaDePrecoRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(ProdutoTabelaDePreco.class);
    /**
     * Maps property id to header "CÓD" and property nome to header "NOME", giving columns 0 and 1,
     * which the constructor sizes and locks by index.
     */
    final ObjectTableModel<ProdutoTabelaDePreco> tableModel = new ObjectTableModel<>(resolver, "id:CÓD,nome:NOME");
    /**
     * Holds the client dialog opened by the "Clientes" button; fecharFormulario only drops this
     * reference.
     */
    private JDialog janela;

    /**
     * Null until the first getInstancia call, and null again after each fecharFormulario, so the
     * next call builds a fresh dialog.
     */
    private static FormCadastroProdutoTabelaDePreco formProdutoTabelaDePreco;

    public FormCadastroProdutoTabelaDePreco() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child field has
        // focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Window close requests also go through fecharFormulario, so the static instance is
        // cleared the same way as with Escape or Sair.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        tableModel.setData(null);

        // With auto-resize off, the preferred widths of 100 and 400 set below are kept instead of
        // being stretched to the viewport.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();

        tbRegistros.setRowHeight(20);
        // JTable picks a renderer by column class and walks up the superclass chain, so a Long id
        // column would reach the Number renderer first; registering Long as well gives both
        // columns the same renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Column 0 is the id; it must not be edited in the grid because the id decides insert
        // versus update on save.
        tableModel.setColEditable(0, false);

        // Column widths are set only after this call, because attaching a model rebuilds the
        // column model and would discard earlier widths.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);

        // Clearing the filter first means the initial listar builds a filter with an empty name.
        limparFiltros();
        limparCampos();

        tableModel.setData(listar());

    }

    // retorna a instancia unica da tela de produtoTabelaDePreco
    public static FormCadastroProdutoTabelaDePreco getInstancia() {
        if (formProdutoTabelaDePreco == null) {
            formProdutoTabelaDePreco = new FormCadastroProdutoTabelaDePreco();
        }
        return formProdutoTabelaDePreco;
    }

    /**
     * Builds the generated widget tree with absolute positions: a column of buttons on the right,
     * the detail fields at top left and the filter and table below.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtDataAlteracao = new com.toedter.calendar.JDateChooser();
        txtDataCadastro = new com.toedter.calendar.JDateChooser();
        txtValorPorcentagem = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtAtiva = new javax.swing.JCheckBox();
        txtModoPorcentagem = new javax.swing.JCheckBox();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();

        // fecharFormulario calls dispose itself; this setting only covers closes that bypass it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setUndecorated(true);

        jInternalFrame1.setTitle("Tabela de preços");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Five rows and one column, filled by the five buttons in the order they are added.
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
        // Despite the field name, this button opens the client registration dialog rather than
        // editing the selected row.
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
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 95, -1, -1));

        // Read-only: text gets here only from a selected row, so an empty field marks the next
        // save as a new record.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 137, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 30, 400, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 15, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 15, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Data cadastro");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 95, -1, -1));

        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 255));
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Both date choosers are disabled and only display dates; getProdutoTabelaDePreco never
        // reads them.
        txtDataAlteracao.setEnabled(false);
        panelDetalhes.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 110, 170, -1));

        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 255));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        txtDataCadastro.setEnabled(false);
        panelDetalhes.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, 160, -1));

        txtValorPorcentagem.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPorcentagem.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtValorPorcentagem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorPorcentagem.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtValorPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPorcentagemKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 140, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Valor %");
        panelDetalhes.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 55, 140, -1));

        // The constructor calls limparCampos afterwards, which unchecks this box, so a freshly
        // built dialog starts with Ativo unchecked.
        txtAtiva.setSelected(true);
        txtAtiva.setText("Ativo");
        panelDetalhes.add(txtAtiva, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 110, -1, -1));

        txtModoPorcentagem.setText("Ativar modo porcentagem");
        panelDetalhes.add(txtModoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 70, 220, -1));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 550, 140));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection means getSelectedRow identifies exactly one record for
        // pegaProdutoTabelaDePrecoSelecionado.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelFiltroDescricao, java.awt.BorderLayout.PAGE_START);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 250));

        // A width of -1 lets the absolute layout use the panel's preferred width.
        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, -1, 260));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 390));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clearing the fields empties txtCodigo, so the next save sends an object with no id.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Unlike cancelar, this also clears the filter text.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
        limparFiltros();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        // Only Enter starts a search; other keys just edit the filter text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarProdutoTabelaDePrecos();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // A double click also delivers an earlier event with click count 1, so double-clicking
        // loads the row as well.
        if (evt.getClickCount() == 1) {
            pegaProdutoTabelaDePrecoSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btSairActionPerformed

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        // Enter in the name field saves the record, the same as the Salvar button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        // Reuses the client dialog's own single instance and keeps a reference in janela.
        janela = FormCadastroCliente.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btEditarActionPerformed

    private void txtValorPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPorcentagemKeyPressed
        // Enter in the percentage field also saves directly.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtValorPorcentagemKeyPressed

    // metodo para pesquisar os produtoTabelaDePrecos
    public void pesquisarProdutoTabelaDePrecos() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Returns the rows matching the name typed in the filter field. If the query throws, the
     * exception goes to ErroERPUtil.gravar and an empty list is returned, so the table shows no
     * rows and the filter text is kept, because limparFiltros runs only after success.
     */
    public List<ProdutoTabelaDePreco> listar() {
        repository = new ProdutoTabelaDePrecoRepository();
        List<ProdutoTabelaDePreco> lista = new ArrayList<>();
        ProdutoTabelaDePrecoFiltro filtro = getFiltro();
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
     * Copies a record into the detail fields; objeto must not be null because its getters are
     * called straight away. The id is written as text so that getProdutoTabelaDePreco can parse it
     * back.
     */
    public void setProdutoTabelaDePreco(ProdutoTabelaDePreco objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
        txtValorPorcentagem.setText(CampoUtil.converteBigDecimal2String(objeto.getValorPorcentagem()));
        txtModoPorcentagem.setSelected(objeto.getModoPorcentagem());
        txtAtiva.setSelected(objeto.getAtivo());
        txtDataAlteracao.setDate(DataUtil.asDate(objeto.getDataAlteracao()));
        txtDataCadastro.setDate(DataUtil.asDate(objeto.getDataAlteracao()));
    }

    /**
     * Builds a new object from the detail fields rather than editing the selected row's object. A
     * non-empty txtCodigo, for example "12", becomes id 12; empty text leaves the id unset.
     * dataAlteracao is set to now on both paths, and dataCadastro is never set here.
     */
    public ProdutoTabelaDePreco getProdutoTabelaDePreco() {
        ProdutoTabelaDePreco objeto = new ProdutoTabelaDePreco();
        if (txtCodigo.getText().length() > 0) {
            // Parsing relies on txtCodigo being filled only by setProdutoTabelaDePreco from a
            // numeric id, because the field is not editable.
            objeto.setId(Long.parseLong(txtCodigo.getText()));
            objeto.setDataAlteracao(java.time.LocalDateTime.now());
        } else {
            objeto.setDataAlteracao(java.time.LocalDateTime.now());
        }
        // The name is stored in upper case, for example "varejo" becomes "VAREJO", using the
        // default locale's rules.
        objeto.setNome(txtDescricao.getText().toUpperCase());
        objeto.setAtivo(txtAtiva.isSelected());
        objeto.setModoPorcentagem(txtModoPorcentagem.isSelected());
        // The text is trimmed before conversion, so surrounding spaces in the percentage do not
        // reach CampoUtil.
        objeto.setValorPorcentagem(CampoUtil.retornaBigDecimalFormatado(txtValorPorcentagem.getText().trim()));
        return objeto;
    }

    /**
     * Returns a new filter each time, holding the raw filter text with no trimming; an empty field
     * gives an empty name.
     */
    public ProdutoTabelaDePrecoFiltro getFiltro() {
        filtro = new ProdutoTabelaDePrecoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        // JTextComponent treats null as empty text, so this leaves the field blank.
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets the form to new-record state and puts the cursor in the name field; Ativo and
     * porcentagem mode are left unchecked.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtValorPorcentagem.setText(null);
        txtAtiva.setSelected(false);
        txtModoPorcentagem.setSelected(false);
        txtDataCadastro.setDate(null);
        txtDataAlteracao.setDate(null);
        txtDescricao.grabFocus();
    }

    // metodo para salvar produtoTabelaDePreco
    public void salvar() {
        ProdutoTabelaDePreco objeto = getProdutoTabelaDePreco();
        if (StringUtils.isNotBlank(objeto.getNome())) {
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("ProdutoTabelaDePreco registrado com sucesso!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
            limparCampos();
            pesquisarProdutoTabelaDePrecos();
        } else {
            MensagemUtil.mensagemGrande("Informe o nome do grupo!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // pega o produtoTabelaDePreco selecionado na tabela
    public void pegaProdutoTabelaDePrecoSelecionado() {
        // getSelectedRow returns -1 when no row is selected. No sorter is attached, so the view
        // index is used directly as the model index.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoTabelaDePreco objeto = tableModel.getValue(vwSelected);
        setProdutoTabelaDePreco(objeto);
    }

    /**
     * Clears only the detail fields and keeps the filter text.
     */
    public void cancelar() {
        limparCampos();
    }

    // fechar o formulario
    public void fecharFormulario() {
        formProdutoTabelaDePreco = null;
        janela = null;
        this.dispose();
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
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
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    /**
     * Bound to tableModel in the constructor; rows are always ProdutoTabelaDePreco objects read
     * back with tableModel.getValue.
     */
    private javax.swing.JTable tbRegistros;
    private javax.swing.JCheckBox txtAtiva;
    /**
     * Its text is the only place the selected record's id is kept between selecting a row and
     * saving.
     */
    private javax.swing.JTextField txtCodigo;
    private com.toedter.calendar.JDateChooser txtDataAlteracao;
    private com.toedter.calendar.JDateChooser txtDataCadastro;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JCheckBox txtModoPorcentagem;
    private javax.swing.JTextField txtValorPorcentagem;
    // End of variables declaration//GEN-END:variables
}
//</editor-fold>
