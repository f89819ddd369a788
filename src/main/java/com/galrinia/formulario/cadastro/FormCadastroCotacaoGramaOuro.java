/*
 * Runs a dialog for registering gold-gram price quotes: it lists stored quotes in a table, filters
 * them by name and saves new ones through CotacaoGramaOuroRepository. The constructor builds the
 * widgets, routes Escape and window closing to fecharFormulario, sets renderers by column type and
 * fills the table from listar(). Filter text goes from getFiltro into the repository query, and
 * the result goes into tableModel. A single click on a row copies that quote into the edit fields
 * through setCotacaoGramaOuro. Saving reads the fields back through getCotacaoGramaOuro and stores
 * an entry only when it has no code and a value above zero, while getInstancia keeps one shared
 * dialog in a static field that fecharFormulario resets.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.CotacaoGramaOuro;
import com.galrinia.repositorio.CotacaoGramaOuroRepository;
import com.galrinia.repositorio.filtro.CotacaoGramaOuroFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.IconeBooleanCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRenderNormal;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated dialog whose visible title bar comes from the inner JInternalFrame; the buttons call
 * the same methods as the keyboard shortcuts, Sair like Escape and Salvar like Enter in the value
 * field.
 */
@SuppressWarnings("serial")
public class FormCadastroCotacaoGramaOuro extends JDialog {

    /**
     * Replaced by a new filter on every getFiltro call; listar reads that same object through a
     * local variable of the same name.
     */
    private CotacaoGramaOuroFiltro filtro;
    /**
     * Replaced by a new repository on every listar call, and salvar uses whichever instance the
     * last listing created, so listar must run before salvar, which the constructor ensures.
     */
    private CotacaoGramaOuroRepository repository;
    /**
     * Reads the properties of CotacaoGramaOuro so the table model can fetch each column value by
     * field name.
     */
    AnnotationResolver resolver = new AnnotationResolver(CotacaoGramaOuro.class);

    /**
     * Each comma-separated pair maps a property to its header, giving columns 0 to 4 as id, nome,
     * valor, data and ativo; column 0 is the one made read-only and given width 70 in the
     * constructor.
     */
    final ObjectTableModel<CotacaoGramaOuro> tableModel = new ObjectTableModel<>(resolver, "id:CÓD,nome:NOME,valor:VALOR,data:DATA,ativo:Ativo");
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; it is null until first requested and again after
     * fecharFormulario.
     */
    private static FormCadastroCotacaoGramaOuro formCotacaoGramaOuro;
    private JButton btCancelar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelPrincipal;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbCotacaoGramaOuro;
    private JCheckBox txtAtivo;
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;
    private JFormattedTextField txtValor;

    public FormCadastroCotacaoGramaOuro() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog
        // whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing from the window system also goes through fecharFormulario, so the static
        // instance is cleared however the dialog is closed.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        tableModel.setData(null);
        // With auto-resize off, the preferred widths set below are kept instead of being stretched
        // to fill the viewport, and the scroll pane scrolls sideways when columns are wider.
        tbCotacaoGramaOuro.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRenderNormal();
        TableCellRenderer dataRenderer = new LocalDateCellRenderer();
        TableCellRenderer iconeBooleanRenderer = new IconeBooleanCellRender();

        // Renderers are chosen by the column class the model reports: ids and any type not listed
        // use MyCellRenderer, valor the money renderer, data the date renderer and ativo an icon.
        tbCotacaoGramaOuro.setDefaultRenderer(Long.class, renderer);
        tbCotacaoGramaOuro.setDefaultRenderer(Object.class, renderer);
        tbCotacaoGramaOuro.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbCotacaoGramaOuro.setDefaultRenderer(LocalDate.class, dataRenderer);
        tbCotacaoGramaOuro.setDefaultRenderer(Boolean.class, iconeBooleanRenderer);
        tableModel.setColEditable(0, false);
        tbCotacaoGramaOuro.setModel(tableModel);
        tbCotacaoGramaOuro.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbCotacaoGramaOuro.getColumnModel().getColumn(1).setPreferredWidth(250);
        // The first load runs with the filter field still empty; limparCampos then leaves
        // description and value disabled until Novo is pressed.
        tableModel.setData(listar());
        limparFiltros();
        limparCampos();
    }

    /**
     * Creates the dialog on first use; every call returns the same object until fecharFormulario
     * clears the field, after which a new dialog with a freshly loaded table is built.
     */
    public static FormCadastroCotacaoGramaOuro getInstancia() {
        if (formCotacaoGramaOuro == null) {
            formCotacaoGramaOuro = new FormCadastroCotacaoGramaOuro();
        }
        return formCotacaoGramaOuro;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtAtivo = new javax.swing.JCheckBox();
        txtValor = new javax.swing.JFormattedTextField();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCotacaoGramaOuro = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // Without native decorations, the JInternalFrame added below supplies the title bar the
        // user sees.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cotação de grama do ouro");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoes.setLayout(new java.awt.GridLayout(5, 1));

        btNovo.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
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

        btSalvar.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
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

        btCancelar.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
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

        btSair.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 0, 160, 100));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 25, -1, -1));

        // The code field is read-only because it is filled only from a selected row, and whether
        // it holds text decides in getCotacaoGramaOuro whether the entry counts as new.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 40, 137, -1));

        txtDescricao.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 400, -1));

        jLabel3.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel3.setText("Descrição da cotação da grama do ouro");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 25, 400, -1));

        jLabel4.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel4.setText("Valor");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 60, 130, -1));

        txtAtivo.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        txtAtivo.setText("Cotação ativa");
        panelDetalhes.add(txtAtivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(149, 70, 120, -1));

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValor.setToolTipText("");
        txtValor.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtValorActionPerformed(evt);
            }
        });
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 75, 140, -1));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 550, 100));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 2, 550, 25));

        panelTabela.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(null);

        tbCotacaoGramaOuro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        tbCotacaoGramaOuro.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor replaces it with tableModel.
        tbCotacaoGramaOuro.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection keeps getSelectedRow pointing at the one quote copied into the fields.
        tbCotacaoGramaOuro.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbCotacaoGramaOuro.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbCotacaoGramaOuroMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbCotacaoGramaOuro);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 710, 190));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, -1, 220));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 320));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears any loaded quote first so the code field is empty, which marks the next save as a new
     * entry, then enables editing.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        habilitarCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Also clears the filter text but leaves the table rows as they are; the list reloads only on
     * the next search or save.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
        limparFiltros();
        desabilitarCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        // Enter runs the search; listar then empties the filter field once the query succeeds.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCotacaoGramaOuros();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void tbCotacaoGramaOuroMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbCotacaoGramaOuroMouseClicked
        // A double click also delivers a first event with a count of one, so the row loads on its
        // first click and later counts are ignored.
        if (evt.getClickCount() == 1) {
            pegaCotacaoGramaOuroSelecionado();
        }
    }//GEN-LAST:event_tbCotacaoGramaOuroMouseClicked

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btSairActionPerformed

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        // Enter moves to the value field with its text selected so typing replaces it, and Enter
        // there saves.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
            txtValor.selectAll();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtValorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtValorActionPerformed

    }//GEN-LAST:event_txtValorActionPerformed

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    /**
     * Reloads the table with the current filter text, then returns focus to the filter field for
     * the next search.
     */
    public void pesquisarCotacaoGramaOuros() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Builds the filter from the field and queries the repository. Any exception is recorded by
     * ErroERPUtil, and the empty list created here is returned, so the table shows no rows rather
     * than the error reaching the caller.
     */
    public List<CotacaoGramaOuro> listar() {
        repository = new CotacaoGramaOuroRepository();
        List<CotacaoGramaOuro> lista = new ArrayList<>();
        CotacaoGramaOuroFiltro filtro = getFiltro();

        try {
            lista = repository.filtrados(filtro);
            // Runs only after a successful query, so the next listing uses an empty filter name
            // unless new text is typed.
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return lista;
    }

    public void setCotacaoGramaOuro(CotacaoGramaOuro cotacaoOuro) {
        // String.valueOf turns the Long id into the digits that getCotacaoGramaOuro later parses
        // back with Long.parseLong.
        txtCodigo.setText(String.valueOf(cotacaoOuro.getId()));
        txtDescricao.setText(cotacaoOuro.getNome());
        // setScale(2) rounds half up when the stored value has more than two decimals.
        // 12.5 is shown as "12,50", the comma form that getCotacaoGramaOuro() expects
        // back.
        txtValor.setText(cotacaoOuro.getValor().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
        txtAtivo.setSelected(cotacaoOuro.getAtivo());
    }

    /**
     * Builds a new entity from the fields. A filled code field sets the id and marks it inactive,
     * while an empty one leaves the id null and marks it active, which is the only case salvar
     * stores. The name is upper-cased, and commas in the value become dots, so "12,50" becomes
     * 12.50. Text that BigDecimal rejects, such as "" or "1.234,5" (which turns into "1.234.5"),
     * shows a message, selects the field again and leaves the value null.
     */
    public CotacaoGramaOuro getCotacaoGramaOuro() {
        CotacaoGramaOuro cotacaoOuro = new CotacaoGramaOuro();

        if (txtCodigo.getText().length() > 0) {
            cotacaoOuro.setId(Long.parseLong(txtCodigo.getText()));
            cotacaoOuro.setAtivo(Boolean.FALSE);

        } else {
            cotacaoOuro.setAtivo(Boolean.TRUE);
        }

        cotacaoOuro.setNome(txtDescricao.getText().toUpperCase());
        try {
            cotacaoOuro.setValor(new BigDecimal(txtValor.getText().replace(",", ".")));
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor válido!");
            txtValor.grabFocus();
            txtValor.selectAll();
        }

        return cotacaoOuro;
    }

    /**
     * Creates a new filter on each call that carries only the name typed in the filter field, and
     * also keeps it in the filtro field.
     */
    public CotacaoGramaOuroFiltro getFiltro() {
        filtro = new CotacaoGramaOuroFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    public void habilitarCampos() {
        txtDescricao.setEnabled(true);
        txtValor.setEnabled(true);
        txtDescricao.grabFocus();
    }

    public void desabilitarCampos() {
        txtDescricao.setEnabled(false);
        txtValor.setEnabled(false);
    }

    /**
     * Resets the edit area to the state used for new entries: no code, description or value, box
     * unchecked, and description and value disabled.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtValor.setText(null);
        txtAtivo.setSelected(Boolean.FALSE);
        desabilitarCampos();
    }

    /**
     * Saves new entries only; a quote loaded from the table has a code, so its id is set and
     * nothing is written.
     */
    public void salvar() {
        CotacaoGramaOuro cotacaoOuro = getCotacaoGramaOuro();

        // valor stays null when the typed value could not be parsed
        if (cotacaoOuro.getId() == null && cotacaoOuro.getValor() != null && cotacaoOuro.getValor().compareTo(BigDecimal.ZERO) == 1) {
            // Uses the repository created by the last listar call.
            repository.salvarCotacaoGramaOuro(cotacaoOuro);
            MensagemUtil.mensagemGrande("Cotação grama do ouro registrada com sucesso!", "Registro de cotação da grama do ouro", JOptionPane.INFORMATION_MESSAGE);
            limparCampos();
            desabilitarCampos();
            // Reloads the table with whatever the filter field now holds, so the new entry appears
            // if it matches.
            pesquisarCotacaoGramaOuros();
        }
    }

    public void pegaCotacaoGramaOuroSelecionado() {
        // A value of -1 means no row is selected. The view index is used directly as the model
        // index, which holds while the table has no sorter or row filter.
        int vwSelected = tbCotacaoGramaOuro.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        CotacaoGramaOuro cotacaoOuro = tableModel.getValue(vwSelected);
        setCotacaoGramaOuro(cotacaoOuro);
    }

    /**
     * Same as the Cancelar button except that the filter text is kept.
     */
    public void cancelar() {
        limparCampos();
        desabilitarCampos();
    }

    public void fecharFormulario() {
        // Clearing the static field makes getInstancia build a new dialog next time instead of
        // returning this disposed one.
        formCotacaoGramaOuro = null;
        janela = null;
        dispose();
    }
}
