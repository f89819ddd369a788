/*
 * Runs a modal-style maintenance screen for SQL-based Excel reports: a detail tab edits one
 * record's name, SQL text and timestamps, and a filtered table below lists the stored records.
 * Button and key handlers route through listar/salvar/excluir, which call
 * RelatorioExcelSQLRepository and then refresh the table through pesquisarRelatorioExcelSQLs.
 * Clicking a row copies that record into the detail fields, and getRelatorioExcelSQL rebuilds an
 * entity from those fields when saving. A single shared instance is kept in a static field,
 * created on demand by getInstancia and released by fecharFormulario.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.relatorio.MontarRelatoriosExcel;
import com.galrinia.modelo.RelatorioExcelSQL;
import com.galrinia.repositorio.RelatorioExcelSQLRepository;
import com.galrinia.repositorio.filtro.RelatorioExcelSQLFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.SelecionaCellRenderGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog whose visible frame and title bar come from an inner JInternalFrame, so
 * closing goes through Escape or the Sair button rather than a window border.
 */
public class FormCadastroRelatorioSQL extends JDialog {

    /**
     * Holds the last filter built by getFiltro; listar uses the same object through a local
     * variable.
     */
    private RelatorioExcelSQLFiltro filtro;
    private RelatorioExcelSQLRepository repository;
    /**
     * The resolver reads RelatorioExcelSQL's annotations so the table model can map each column
     * spec to a getter.
     */
    AnnotationResolver resolver = new AnnotationResolver(RelatorioExcelSQL.class);
    /**
     * Each "field:Header" pair becomes one column, giving four columns in order: id, nome,
     * dataCriacao, dataAlteracao; the width settings in the constructor depend on this order.
     */
    final ObjectTableModel<RelatorioExcelSQL> tableModel = new ObjectTableModel( resolver, "id:CÓD,nome:NOME,dataCriacao:Cadastrada,dataAlteracao:Alterado" );

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; cleared in fecharFormulario so the next request
     * builds a fresh dialog.
     */
    private static FormCadastroRelatorioSQL formRelatorioExcelSQL;

    private JButton btCancelar;
    private JButton btEditar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private javax.swing.JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbRegistros;
    private JTextField txtCodigo;
    private JDateChooser txtDataAlteracao;
    private JDateChooser txtDataCadastro;
    private JTextField txtFiltroDescricao;
    private JTextField txtNome;
    private JTextArea txtSQL;

    /**
     * Builds the widgets first, because every later step works on fields that initComponents
     * creates.
     */
    public FormCadastroRelatorioSQL() {
        initComponents();

        repository = new RelatorioExcelSQLRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction =
        new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // Binds Escape at window scope, so it closes the form whichever child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        // Starts the model empty before it is attached to the table.
        tableModel.setData( null );

        tbRegistros.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();
        TableCellRenderer selecionaRenderer = new SelecionaCellRenderGrande();

        // Renderers are chosen by column class, so Long ids and any other plain object share the
        // large-font renderer, and LocalDateTime columns use the date renderer.
        tbRegistros.setDefaultRenderer( Long.class, renderer );
        tbRegistros.setDefaultRenderer( Object.class, renderer );

        tbRegistros.setDefaultRenderer( Boolean.class, selecionaRenderer );

        tbRegistros.setDefaultRenderer(LocalDateTime.class, dataRenderer);

        // Column 0 is the id, which must not be edited in the grid.
        tableModel.setColEditable( 0, false );

        // Replaces the empty placeholder model set in initComponents; the column-width calls below
        // need this model's four columns to exist.
        tbRegistros.setModel( tableModel );

        // With auto-resize off these widths are kept as given, 820 pixels in total, so the
        // 640-pixel scroll pane scrolls horizontally.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

        tbRegistros.setRowHeight( 25 );
        // The filter is cleared before listar runs, so the first load asks the repository with an
        // empty name.
        limparFiltros();
        limparCampos();
        tableModel.setData( listar() );
    }

    /**
     * Lazily creates the one instance; after fecharFormulario sets the field back to null, the
     * next call constructs a new dialog.
     */
    public static FormCadastroRelatorioSQL getInstancia() {
        if (formRelatorioExcelSQL == null) {
            formRelatorioExcelSQL = new FormCadastroRelatorioSQL();
        }
        return formRelatorioExcelSQL;
    }

    /**
     * Lays out every widget with absolute coordinates: the button row sits at y 0, the details tab
     * at y 30 with height 320, and the filter box and table start at y 350.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel3 = new javax.swing.JPanel();
        jTabbedPane1 = new JTabbedPane();
        panelDetalhes = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtNome = new JTextField();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        txtDataAlteracao = new JDateChooser();
        txtDataCadastro = new JDateChooser();
        panelTabelaFiltro = new JPanel();
        jScrollPane2 = new JScrollPane();
        txtSQL = new JTextArea();
        jLabel13 = new JLabel();
        panelBotoes = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btEditar = new JButton();
        btCancelar = new JButton();
        btSair = new JButton();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        panelFiltroDescricao = new JPanel();
        txtFiltroDescricao = new JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // No native decoration, so the JInternalFrame added at the end supplies the title bar.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de relatórios Excel");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel3.setLayout(new AbsoluteLayout());

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 12));
        jLabel1.setText("Data alteracao");
        panelDetalhes.add(jLabel1, new AbsoluteConstraints(250, 85, 120, -1));

        // The code shown only fills this field from a loaded record, and getRelatorioExcelSQL
        // treats empty text as a new record.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new Font("Tahoma", 0, 14));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(0, 20, 140, 25));

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new Font("Tahoma", 0, 14));
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNome.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNome, new AbsoluteConstraints(0, 60, 620, 25));

        jLabel3.setFont(new Font("Tahoma", 0, 12));
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(0, 45, 190, -1));

        jLabel2.setFont(new Font("Tahoma", 0, 12));
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(0, 0, -1, -1));

        jLabel4.setFont(new Font("Tahoma", 0, 12));
        jLabel4.setText("Data cadastro");
        panelDetalhes.add(jLabel4, new AbsoluteConstraints(0, 85, -1, -1));

        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 255));
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Both date pickers are display-only; getRelatorioExcelSQL sets the alteration time itself
        // and reads only the creation date back.
        txtDataAlteracao.setEnabled(false);
        txtDataAlteracao.setFont(new Font("Dialog", 0, 14));
        panelDetalhes.add(txtDataAlteracao, new AbsoluteConstraints(250, 100, 240, 25));

        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 255));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataCadastro.setEnabled(false);
        txtDataCadastro.setFont(new Font("Dialog", 0, 14));
        panelDetalhes.add(txtDataCadastro, new AbsoluteConstraints(0, 100, 250, 25));

        panelTabelaFiltro.setLayout(new AbsoluteLayout());
        // Empty absolute-layout panel placed over the SQL area's label row.
        panelDetalhes.add(panelTabelaFiltro, new AbsoluteConstraints(0, 140, -1, -1));

        txtSQL.setColumns(20);
        txtSQL.setFont(new Font("Monospaced", 1, 12));
        txtSQL.setLineWrap(true);
        txtSQL.setRows(5);
        jScrollPane2.setViewportView(txtSQL);

        panelDetalhes.add(jScrollPane2, new AbsoluteConstraints(0, 150, 630, 140));

        jLabel13.setFont(new Font("Tahoma", 0, 12));
        jLabel13.setText("SQL do relatório");
        panelDetalhes.add(jLabel13, new AbsoluteConstraints(0, 130, -1, -1));

        jTabbedPane1.addTab("Detalhes", panelDetalhes);

        jPanel3.add(jTabbedPane1, new AbsoluteConstraints(0, 30, 640, 320));

        // One row of five equal cells, one per button, in the order they are added.
        panelBotoes.setLayout(new GridLayout(1, 5));

        btNovo.setFont(new Font("Tahoma", 0, 12));
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif")));
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new Font("Tahoma", 0, 12));
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif")));
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btEditar.setFont(new Font("Tahoma", 0, 12));
        btEditar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEditar.gif")));
        btEditar.setText("Editar");
        btEditar.setHorizontalAlignment(SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        btCancelar.setFont(new Font("Tahoma", 0, 12));
        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif")));
        // The button named btCancelar is labelled "Remover" and deletes the selected record
        // through excluir.
        btCancelar.setText("Remover");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btSair.setFont(new Font("Tahoma", 0, 12));
        btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif")));
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        jPanel3.add(panelBotoes, new AbsoluteConstraints(0, 0, 645, -1));

        panelTabela.setLayout(new AbsoluteLayout());

        tbRegistros.setFont(new Font("Tahoma", 0, 12));
        // Placeholder with no rows or columns; the constructor swaps in the object table model.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection keeps getSelectedRow meaningful for loading and deleting one record.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, new AbsoluteConstraints(2, 30, 640, 170));

        panelFiltroDescricao.setLayout(new BorderLayout());

        txtFiltroDescricao.setFont(new Font("Tahoma", 1, 14));
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, BorderLayout.CENTER);

        panelTabela.add(panelFiltroDescricao, new AbsoluteConstraints(2, 2, 640, 25));

        jPanel3.add(panelTabela, new AbsoluteConstraints(0, 350, 660, -1));

        jInternalFrame1.getContentPane().add(jPanel3, new AbsoluteConstraints(0, 3, 660, 540));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the detail fields, then re-enables the name field, because limparCampos ends by
     * disabling it.
     */
    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        habilitarCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        excluir();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Only Enter runs the search; other keys just edit the filter text.
     */
    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarRelatorioExcelSQLs();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    /**
     * A single click loads the row; other click counts do nothing here.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 1) {
            pegaRelatorioExcelSQLSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btSairActionPerformed

    /**
     * Enter in the name field saves immediately, using whatever SQL text is in the area below.
     */
    private void txtNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtNomeKeyPressed

    /**
     * Only re-enables the name field; the fields already hold whatever record was last clicked.
     */
    private void btEditarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        habilitarCampos();
    }//GEN-LAST:event_btEditarActionPerformed

    /**
     * Reloads the table with the current filter text, then returns focus to the filter box for the
     * next search.
     */
    public void pesquisarRelatorioExcelSQLs() {
        tableModel.setData( listar() );
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Returns an empty list, not null, when the query fails, so callers can pass the result
     * straight to the table model.
     */
    public List< RelatorioExcelSQL > listar() {
        List< RelatorioExcelSQL > lista = new ArrayList<>();

        RelatorioExcelSQLFiltro filtro = getFiltro();

        try {
            lista = repository.filtrados( filtro );

            // The filter box is cleared only after a successful query; on failure the typed text
            // stays for another try.
            limparFiltros();
        } catch (Exception e) {
            // Errors are logged through ErroERPUtil and not shown, so a failed search just shows
            // an empty table.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar( e );
        }
        return lista;
    }

    /**
     * DataUtil.asDate turns the entity's LocalDateTime values into the Date type the pickers use.
     */
    public void setRelatorioExcelSQL(RelatorioExcelSQL objeto) {
        txtCodigo.setText( String.valueOf( objeto.getId() ) );
        txtNome.setText( objeto.getNome() );
        txtSQL.setText( objeto.getSql() );
        txtDataAlteracao.setDate(DataUtil.asDate( objeto.getDataAlteracao() ) );
        txtDataCadastro.setDate(DataUtil.asDate( objeto.getDataCriacao() ) );
    }

    /**
     * Builds a new entity from the form each time and leaves the table's row object unchanged.
     */
    public RelatorioExcelSQL getRelatorioExcelSQL() {
        RelatorioExcelSQL objeto = new RelatorioExcelSQL();

        // A filled code field means an existing record: text "12" gives id 12L, keeps the creation
        // date from the picker and stamps alteration with now; empty code gives a new record with
        // both dates set to now.
        if (txtCodigo.getText().length() > 0) {
            objeto.setId( Long.parseLong( txtCodigo.getText() ) );
            objeto.setDataCriacao(DataUtil.asLocalDateTime( txtDataCadastro.getDate() ));
            objeto.setDataAlteracao(LocalDateTime.now() );
        } else {
            objeto.setDataCriacao(LocalDateTime.now());
            objeto.setDataAlteracao(LocalDateTime.now() );
        }

        // The name is trimmed, while the SQL text is stored exactly as typed.
        objeto.setNome( txtNome.getText().trim() );
        objeto.setSql( txtSQL.getText() );
        return objeto;
    }

    /**
     * Takes the filter text as typed, untrimmed, and stores the new filter in the field as well as
     * returning it.
     */
    public RelatorioExcelSQLFiltro getFiltro() {
        filtro = new RelatorioExcelSQLFiltro();
        filtro.setNome( txtFiltroDescricao.getText() );

        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText( null );
    }

    /**
     * Only the name field is toggled; the SQL area is never disabled by these methods.
     */
    public void habilitarCampos() {
        txtNome.setEnabled( true );
        txtNome.grabFocus();
    }
    
    public void desabilitarCampos() {
        txtNome.setEnabled( false );
    }

    /**
     * Clears the code as well, so a save right after this is treated as a new record by
     * getRelatorioExcelSQL.
     */
    private void limparCampos() {
        txtCodigo.setText( null );
        txtNome.setText( null );
        txtSQL.setText( null );
        txtDataCadastro.setDate( null );
        txtDataAlteracao.setDate( null );
        // Focus is requested before the field is disabled on the next line.
        txtNome.grabFocus();
        desabilitarCampos();
    }

    /**
     * Persists the record, confirms with a message, passes the main window's custom Excel report
     * menu item to MontarRelatoriosExcel, then resets the fields and reloads the table.
     */
    public void salvar() {

        RelatorioExcelSQL objeto = getRelatorioExcelSQL();
        repository.salvar( objeto );

        MensagemUtil.mensagemGrande( "RelatorioExcelSQL registrado com sucesso!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE );
        MontarRelatoriosExcel relatorioExcel = new MontarRelatoriosExcel();
        relatorioExcel.montar( FormPrincipal.menuItemRelatorioPersonalizadoEmExcel );

        // Clearing afterwards empties the code field, so a second save in a row creates a new
        // record and does not update the last one.
        limparCampos();
        desabilitarCampos();

        pesquisarRelatorioExcelSQLs();
    }

    /**
     * Does nothing when no row is selected, where getSelectedRow returns -1.
     */
    public void pegaRelatorioExcelSQLSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        // The view row index is passed straight to the model, which matches because no sorter is
        // installed.
        RelatorioExcelSQL objeto = tableModel.getValue( vwSelected );
        setRelatorioExcelSQL( objeto );
    }

    /**
     * Returns the form to its empty, read-only state.
     */
    public void cancelar() {
        limparCampos();
        desabilitarCampos();
    }

    /**
     * Clears the static reference before disposing, so getInstancia never hands back a disposed
     * dialog.
     */
    public void fecharFormulario() {
        formRelatorioExcelSQL = null;
        janela = null;
        dispose();
    }

    /**
     * Works on the selected table row, not on the detail fields, so a record must be clicked
     * before Remover has any effect.
     */
    private void excluir() {

        int vwSelected = tbRegistros.getSelectedRow();
        RelatorioExcelSQL objeto = vwSelected < 0 ? null : tableModel.getValue( vwSelected );

        if (objeto == null) {
            return;
        }

        // Deletes and refreshes only when the authorization prompt returns true; otherwise nothing
        // changes.
        if (ChamarDialog.confirmarAutorizacao()) {
            repository.excluir( objeto );

            pesquisarRelatorioExcelSQLs();
        }
    }

}
