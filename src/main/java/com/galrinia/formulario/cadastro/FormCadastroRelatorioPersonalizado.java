/*
 * Maintains saved report definitions (RelatorioPersonalizado) through one undecorated dialog. The
 * dialog has a form split into "Detalhes", "Parâmetros" and "SQL" tabs, a row of five action
 * buttons, and a table with a name filter. Listing builds a filter from the filter field, queries
 * the repository and fills the table. A single click copies the chosen row into the form through
 * setRelatorioPersonalizado, and saving reads the form back into a new entity through
 * getRelatorioPersonalizado before handing it to the repository, then clears and reloads. The
 * repository field is created by listar and reused by salvar and remover, so the constructor's
 * initial load must run before either of them. A static instance is handed out by getInstancia and
 * reset when the dialog closes.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.TipoRelatorio;
import com.galrinia.modelo.RelatorioPersonalizado;
import com.galrinia.repositorio.RelatorioPersonalizadoRepository;
import com.galrinia.repositorio.filtro.RelatorioPersonalizadoFiltro;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.SelecionaCellRenderGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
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

/**
 * Modal behaviour, sizing and placement come from JDialog defaults and from pack() in
 * initComponents; the constructor only wires behaviour and data.
 */
public class FormCadastroRelatorioPersonalizado extends javax.swing.JDialog {

  /**
   * Replaced with a new filter object on every getFiltro call; listar works with its own local
   * variable of the same name.
   */
  private RelatorioPersonalizadoFiltro filtro;
  /**
   * Reassigned to a new repository on each listar call; salvar and remover use whichever instance
   * the last listar stored.
   */
  private RelatorioPersonalizadoRepository repository;

  /**
   * Resolves the property names in the column spec below against RelatorioPersonalizado so the
   * model can read row values from each object.
   */
  AnnotationResolver resolver = new AnnotationResolver(RelatorioPersonalizado.class);
  /**
   * Comma-separated "property:header" pairs, whose order fixes the column indexes used in the
   * constructor: 0 ativo, 1 id, 2 nome, 3 titulo, 4 dataCadastro, 5 dataAlteracao. The second
   * header is built by concatenating a char literal into the string.
   */
  final ObjectTableModel<RelatorioPersonalizado> tableModel =  new ObjectTableModel(
               resolver, "ativo:#,id:C"+'\u00d3'+"D,nome:NOME,titulo:Título,dataCadastro:Cadastrada,dataAlteracao:Alterado");

  /**
   * Only ever set to null, in fecharFormulario.
   */
  private JDialog janela;
  /**
   * Holds the instance that getInstancia returns; fecharFormulario clears it so the next request
   * builds a fresh dialog instead of reusing a disposed one.
   */
  private static FormCadastroRelatorioPersonalizado formCadastroRelatorioPersonalizado;
  /**
   * Order matters: initComponents creates every control the later steps touch, the table model
   * must be attached before the column widths are set, and the filter field must be cleared before
   * the first listar so the initial query uses an empty name.
   */
  public FormCadastroRelatorioPersonalizado() {
    initComponents();
    // Uses the application icon for the dialog window.
    this.setIconImage(new IconeSistema().iconeDoSistema());
    // fecha o JDialog quando o usuário pressiona ESC
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
      // ESC and the window close button both go through fecharFormulario, so the static instance
      // is cleared whichever way the user leaves.
      Action escapeAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            fecharFormulario();
        }
    };
    // WHEN_IN_FOCUSED_WINDOW makes ESC fire whichever child control has focus; the "ESCAPE" key
    // string links this input-map entry to the action-map entry on the next line, so both must use
    // the same string.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);
      
    // DISPOSE_ON_CLOSE alone would dispose the window but leave the static reference pointing at
    // it; this listener also clears that reference.
    this.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
            fecharFormulario();
        }
    });
    
    // The model starts with no data before it is attached; the real rows are set at the end of the
    // constructor.
    this.tableModel.setData(null);
    // With auto-resize off the preferred widths below are kept as given: 70+70+200+250+150+150 =
    // 890 px, wider than the 640 px scroll pane, so the table scrolls horizontally instead of
    // squeezing the columns.
    this.tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
    // One renderer instance per kind is shared by all columns of that class.
    TableCellRenderer renderer = new MyCellRendererLetraGrande();
    TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();
    TableCellRenderer SelecionaRenderer = new SelecionaCellRenderGrande();
    // Renderers are picked by column class: Long and generic Object columns use the large-font
    // text renderer, Boolean columns the selection renderer, and LocalDateTime columns the date
    // renderer.
    tbRegistros.setDefaultRenderer(Long.class, renderer);
    tbRegistros.setDefaultRenderer(Object.class, renderer);
    tbRegistros.setDefaultRenderer(Boolean.class, SelecionaRenderer);
    tbRegistros.setDefaultRenderer(LocalDateTime.class, dataRenderer);       
    // Column 0 (ativo) is the only editable column, so its cell can be toggled in the grid; saving
    // still reads the "Ativo" checkbox in the form, not the table.
    this.tableModel.setColEditable(0, true);
    // Replaces the empty placeholder model from initComponents; JTable rebuilds its column model
    // on setModel, which is why the width settings must come after this call.
    tbRegistros.setModel(this.tableModel);
    // Indexes follow the column spec order, e.g. index 3 is titulo at 250 px.
    tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
    tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(70);
    tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
    tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(250);
    tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
    tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(150);
    // Taller rows match the larger fonts used by the renderers.
    tbRegistros.setRowHeight(25);    
    // limparCampos also fills the type combo with every TipoRelatorio value, which
    // setRelatorioPersonalizado relies on when selecting a row's type.
    limparFiltros();
    limparCampos();
    // First load of the table; this call also creates the repository that salvar and remover use
    // later.
    this.tableModel.setData(listar());
  }
  
  /**
   * Creates the dialog on the first call and returns that same object until fecharFormulario sets
   * the field back to null.
   */
  public static FormCadastroRelatorioPersonalizado getInstancia() {
    if (formCadastroRelatorioPersonalizado == null) {
      formCadastroRelatorioPersonalizado = new FormCadastroRelatorioPersonalizado();      
    }
    return formCadastroRelatorioPersonalizado;
  }
  
  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

        // Builds the whole component tree; the constructor's configuration depends on every
        // control assigned here.
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel3 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtNome = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtDataAlteracao = new com.toedter.calendar.JDateChooser();
        txtDataCadastro = new com.toedter.calendar.JDateChooser();
        txtLocal = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtTitulo = new javax.swing.JTextField();
        txtAtivo = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        txtTipo = new UJComboBox();
        panelTabelaFiltro = new javax.swing.JPanel();
        txtAtivarParametro = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        txtPatrimonio07 = new javax.swing.JTextField();
        txtPatrimonio04 = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtPatrimonio01 = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtTitulo03 = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        txtPatrimonio08 = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtTitulo10 = new javax.swing.JTextField();
        txtPatrimonio06 = new javax.swing.JTextField();
        txtTitulo01 = new javax.swing.JTextField();
        txtTitulo02 = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtPatrimonio09 = new javax.swing.JTextField();
        txtTitulo05 = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtPatrimonio03 = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtTitulo09 = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtTitulo06 = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        txtTitulo07 = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        txtPatrimonio02 = new javax.swing.JTextField();
        txtPatrimonio05 = new javax.swing.JTextField();
        txtPatrimonio10 = new javax.swing.JTextField();
        txtTitulo04 = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        txtTitulo08 = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtSQL = new javax.swing.JTextArea();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();

        // Closing disposes the window; the listener added in the constructor also clears the
        // static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // The dialog has no native title bar, so the internal frame's title is the visible
        // heading.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de relatórios personalizados");
        jInternalFrame1.setVisible(true);
        // Absolute layout: every child is placed with fixed x, y, width, height constraints, where
        // -1 means the preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Data alteracao");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 175, 120, -1));

        // Read-only because the code is only filled from a loaded record; whether it is empty
        // decides in getRelatorioPersonalizado if a save creates or updates.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 140, 25));

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNome.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Enter in the name field saves the whole form at once.
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 620, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 45, 190, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Data cadastro");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 175, -1, -1));

        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 255));
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Both date choosers are disabled; they only display the dates of a loaded record, and
        // getRelatorioPersonalizado reads the cadastro date back when updating.
        txtDataAlteracao.setEnabled(false);
        txtDataAlteracao.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        panelDetalhes.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 190, 240, 25));

        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 255));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataCadastro.setEnabled(false);
        txtDataCadastro.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        panelDetalhes.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 190, 250, 25));

        txtLocal.setBackground(new java.awt.Color(255, 255, 204));
        txtLocal.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtLocal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtLocal.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // The listener's handler body is empty, so keys here only edit the text.
        txtLocal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLocalKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtLocal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 570, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Localização do arquivo");
        panelDetalhes.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 400, -1));

        jButton1.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jButton1.setText("Buscar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The "Buscar" button asks CapturarDiretorio for a path and writes it into the
        // file-location field.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 150, 50, 25));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Título do relatório");
        panelDetalhes.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 85, 190, -1));

        txtTitulo.setBackground(new java.awt.Color(255, 255, 204));
        txtTitulo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTitulo.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtTitulo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTituloKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtTitulo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 620, 25));

        txtAtivo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtAtivo.setText("Ativo");
        panelDetalhes.add(txtAtivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 150, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Parâmetro");
        panelDetalhes.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 220, -1, -1));

        // Items are not set here; limparCampos fills this combo from TipoRelatorio.
        txtTipo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTipo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        panelDetalhes.add(txtTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 140, 25));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        panelDetalhes.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, -1, -1));

        // Its state is stored as ativarParametro on save and restored when a row is loaded.
        txtAtivarParametro.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtAtivarParametro.setText("Ativar parâmetros do relatório");
        panelDetalhes.add(txtAtivarParametro, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 240, 310, -1));

        // First tab: identity, title, file location, type, flags and dates.
        jTabbedPane1.addTab("Detalhes", panelDetalhes);

        // Ten parameter/title pairs, two pairs per row: odd parameters at x 10 with their titles
        // at x 150, even ones at x 290 with titles at x 430, rows at y 30 + 50 × row. Parameter 07
        // is in row 3, so it sits at (10, 180) with its title at (150, 180).
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPatrimonio07.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio07.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio07, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 140, 25));

        txtPatrimonio04.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio04.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio04, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 80, 140, 25));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Parâmetro 09");
        jPanel2.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 140, -1));

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel27.setText("Título");
        jPanel2.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 160, 140, -1));

        txtPatrimonio01.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio01.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio01, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 140, 25));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Parâmetro 02");
        jPanel2.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 10, 140, -1));

        txtTitulo03.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo03.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo03, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, 140, 25));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel8.setText("Parâmetro 01");
        jPanel2.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 140, -1));

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel28.setText("Título");
        jPanel2.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 60, 140, -1));

        txtPatrimonio08.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio08.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio08, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 180, 140, 25));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel15.setText("Parâmetro 04");
        jPanel2.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 60, 140, -1));

        txtTitulo10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo10, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 230, 140, 25));

        txtPatrimonio06.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio06.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio06, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 140, 25));

        txtTitulo01.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo01.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo01, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 30, 140, 25));

        txtTitulo02.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo02.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo02, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 30, 140, 25));

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel25.setText("Título");
        jPanel2.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 10, 140, -1));

        txtPatrimonio09.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio09.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio09, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 140, 25));

        txtTitulo05.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo05.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo05, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 130, 140, 25));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel20.setText("Título");
        jPanel2.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 10, 140, -1));

        txtPatrimonio03.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio03.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio03, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 140, 25));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel18.setText("Parâmetro 10");
        jPanel2.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 210, 140, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel9.setText("Parâmetro 03");
        jPanel2.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 140, -1));

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel21.setText("Título");
        jPanel2.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 110, 140, -1));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel11.setText("Parâmetro 07");
        jPanel2.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 140, -1));

        txtTitulo09.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo09.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo09, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 230, 140, 25));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel10.setText("Parâmetro 05");
        jPanel2.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 140, -1));

        txtTitulo06.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo06.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo06, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 130, 140, 25));

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel22.setText("Título");
        jPanel2.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 210, 140, -1));

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel23.setText("Título");
        jPanel2.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 210, 140, -1));

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel24.setText("Título");
        jPanel2.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 110, 140, -1));

        txtTitulo07.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo07.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo07, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 180, 140, 25));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel16.setText("Parâmetro 06");
        jPanel2.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 110, 140, -1));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel17.setText("Parâmetro 08");
        jPanel2.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 160, 140, -1));

        txtPatrimonio02.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio02.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio02, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 30, 140, 25));

        txtPatrimonio05.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio05.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio05, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 140, 25));

        txtPatrimonio10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPatrimonio10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPatrimonio10, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 230, 140, 25));

        txtTitulo04.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo04.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo04, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 80, 140, 25));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel29.setText("Título");
        jPanel2.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 60, 140, -1));

        txtTitulo08.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTitulo08.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtTitulo08, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 180, 140, 25));

        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel30.setText("Título");
        jPanel2.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 160, 140, -1));

        jTabbedPane1.addTab("Parâmetros", jPanel2);

        jPanel1.setLayout(new java.awt.BorderLayout());

        // The SQL text is stored as sqlRelatorio exactly as typed; the scroll pane sits at
        // BorderLayout.CENTER so it fills the whole tab.
        txtSQL.setColumns(20);
        txtSQL.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N
        txtSQL.setRows(5);
        jScrollPane2.setViewportView(txtSQL);

        jPanel1.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("SQL", jPanel1);

        // Tabs start at y 30, just below the button row, and take 320 px, so the table panel
        // starts at y 350.
        jPanel3.add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 640, 320));

        // One row of five equal cells: across the 645 px panel each button gets 129 px.
        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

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

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Labelled "Pesquisar", this button runs a search, not an edit.
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        btEditar.setText("Pesquisar");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Labelled "Remover", this button deletes the selected record through remover.
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btCancelar.setText("Remover");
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

        jPanel3.add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 645, -1));

        panelTabela.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model, replaced by the ObjectTableModel in the constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection means getSelectedRow names the one row that loading and removal act on.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        // The scroll pane sits below the 25 px filter field at y 30 and is 160 px tall.
        panelTabela.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 640, 160));

        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Enter in this field runs the search with its text as the name filter.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 640, 25));

        // Table panel below the tabs: buttons at y 0, tabs at y 30 to 350, table from y 350.
        jPanel3.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 660, -1));

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 3, 660, 540));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the preferred size of the 660 × 540 content laid out above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

  /**
   * Clearing the form, including the code field, makes the next save create a new record.
   */
  private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
    limparCampos();
  }//GEN-LAST:event_btNovoActionPerformed

  /**
   * Despite the button's name, this handler deletes rather than cancels.
   */
  private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
    remover();
  }//GEN-LAST:event_btCancelarActionPerformed

  private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
    salvar();
  }//GEN-LAST:event_btSalvarActionPerformed

  /**
   * Only Enter triggers the search; other keys just edit the filter text.
   */
  private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
    if (evt.getKeyCode() == evt.VK_ENTER)
      pesquisarRelatorioPersonalizados();
  }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

  /**
   * A double click delivers click counts 1 then 2; the row is already loaded on the first event,
   * so only count 1 is handled.
   */
  private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
    if (evt.getClickCount() == 1)
      pegaRelatorioPersonalizadoSelecionado();
    
  }//GEN-LAST:event_tbRegistrosMouseClicked

  private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
		fecharFormulario();
  }//GEN-LAST:event_btSairActionPerformed

  /**
   * Saves immediately with whatever the form holds, the same as pressing Salvar.
   */
  private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
    if (evt.getKeyCode() == evt.VK_ENTER)
      salvar();
    
  }//GEN-LAST:event_txtNomeKeyPressed

  private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
    pesquisarRelatorioPersonalizados();
  }//GEN-LAST:event_btEditarActionPerformed

  private void txtLocalKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtLocalKeyPressed

  }//GEN-LAST:event_txtLocalKeyPressed

  /**
   * Whatever path CapturarDiretorio returns replaces the file-location text; a null result leaves
   * the field as it was.
   */
  private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    CapturarDiretorio capturarDiretorio = new CapturarDiretorio();
    String endereco = capturarDiretorio.capturarPathJasper();
    // Equivalent to a plain null check on the returned path.
    if (Optional.ofNullable(endereco).isPresent()) {
      txtLocal.setText(endereco);
    }
    
  }//GEN-LAST:event_jButton1ActionPerformed

  private void txtTituloKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTituloKeyPressed

  }//GEN-LAST:event_txtTituloKeyPressed

  /**
   * Reloads the table from the repository and puts focus back in the filter field, which listar
   * has just emptied on success.
   */
  public void pesquisarRelatorioPersonalizados() {
    this.tableModel.setData(listar());
    txtFiltroDescricao.grabFocus();        
  }
  
  /**
   * Returns the rows matching the filter field's name text. On success the filter text is cleared;
   * if the query throws, the error is recorded through ErroERPUtil, the filter text is kept, and
   * the empty list created below is returned so the table shows no rows.
   */
  public List<RelatorioPersonalizado> listar() {
    // The new instance stays in the field and is the one salvar and remover use until the next
    // listar.
    repository = new RelatorioPersonalizadoRepository();
    List<RelatorioPersonalizado> lista = new ArrayList<>();
    // This local variable shadows the field of the same name; getFiltro also stores the same
    // object in that field.
    RelatorioPersonalizadoFiltro filtro = getFiltro();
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
   * Copies every property of the record into the form, including all ten parameter/title pairs.
   * The two LocalDateTime values are converted with DataUtil.asDate because the date choosers hold
   * java.util.Date.
   */
  public void setRelatorioPersonalizado(RelatorioPersonalizado objeto) {
    // Filling the code field marks the form as an existing record, so the next save goes down the
    // update branch in getRelatorioPersonalizado.
    txtCodigo.setText(String.valueOf(objeto.getId()));
    txtNome.setText(objeto.getNome());
    txtTitulo.setText(objeto.getTitulo());
    txtLocal.setText(objeto.getLocalArquivo());
    txtSQL.setText(objeto.getSqlRelatorio());
    txtAtivo.setSelected(objeto.getAtivo());
    txtAtivarParametro.setSelected(objeto.getAtivarParametro());
    // Selects the matching TipoRelatorio among the items limparCampos added; the combo is not
    // refilled here.
    txtTipo.setSelectedItem(objeto.getTipo());
    txtPatrimonio01.setText(objeto.getParametro01());
    txtTitulo01.setText(objeto.getTituloParametro01());
    txtPatrimonio02.setText(objeto.getParametro02());
    txtTitulo02.setText(objeto.getTituloParametro02());
    txtPatrimonio03.setText(objeto.getParametro03());
    txtTitulo03.setText(objeto.getTituloParametro03());
    txtPatrimonio04.setText(objeto.getParametro04());
    txtTitulo04.setText(objeto.getTituloParametro04());
    txtPatrimonio05.setText(objeto.getParametro05());
    txtTitulo05.setText(objeto.getTituloParametro05());
    txtPatrimonio06.setText(objeto.getParametro06());
    txtTitulo06.setText(objeto.getTituloParametro06());
    txtPatrimonio07.setText(objeto.getParametro07());
    txtTitulo07.setText(objeto.getTituloParametro07());
    txtPatrimonio08.setText(objeto.getParametro08());
    txtTitulo08.setText(objeto.getTituloParametro08());
    txtPatrimonio09.setText(objeto.getParametro09());
    txtTitulo09.setText(objeto.getTituloParametro09());
    txtPatrimonio10.setText(objeto.getParametro10());
    txtTitulo10.setText(objeto.getTituloParametro10());
    txtDataAlteracao.setDate(DataUtil.asDate(objeto.getDataAlteracao()));
    txtDataCadastro.setDate(DataUtil.asDate(objeto.getDataCadastro()));     
  }
  
  /**
   * Builds a new entity from the form. A non-empty code means an update: the id is parsed, the
   * cadastro date is taken from its chooser and the alteração date is set to now. With an empty
   * code both dates are set to now and the id is left unset. For example code "15" gives id 15L
   * and keeps the shown cadastro date.
   */
  public RelatorioPersonalizado getRelatorioPersonalizado() {
    RelatorioPersonalizado objeto = new RelatorioPersonalizado();
    if (txtCodigo.getText().length() > 0) {
      // The code field is read-only and only ever holds String.valueOf of a loaded id, so this
      // parse sees text produced from a Long.
      objeto.setId(Long.parseLong(txtCodigo.getText()));
      objeto.setDataCadastro(DataUtil.asLocalDateTime(txtDataCadastro.getDate()));  
      objeto.setDataAlteracao(LocalDateTime.now());      
    } else {  
      objeto.setDataCadastro(LocalDateTime.now());
      objeto.setDataAlteracao(LocalDateTime.now());
    }
    // Only the name is upper-cased, e.g. "vendas mes" is stored as "VENDAS MES"; title, SQL, path
    // and parameters are stored as typed.
    objeto.setNome(txtNome.getText().toUpperCase());
    objeto.setTitulo(txtTitulo.getText());
    objeto.setSqlRelatorio(txtSQL.getText());
    objeto.setLocalArquivo(txtLocal.getText());
    objeto.setTituloParametro01(txtTitulo01.getText());
    objeto.setAtivo(txtAtivo.isSelected());
    objeto.setAtivarParametro(txtAtivarParametro.isSelected());
    objeto.setParametro01(txtPatrimonio01.getText());
    objeto.setTituloParametro02(txtTitulo02.getText());
    objeto.setParametro02(txtPatrimonio02.getText());
    objeto.setTituloParametro03(txtTitulo03.getText());
    objeto.setParametro03(txtPatrimonio03.getText());
    objeto.setTituloParametro04(txtTitulo04.getText());
    objeto.setParametro04(txtPatrimonio04.getText());
    objeto.setTituloParametro05(txtTitulo05.getText());
    objeto.setParametro05(txtPatrimonio05.getText());
    objeto.setTituloParametro06(txtTitulo06.getText());
    objeto.setParametro06(txtPatrimonio06.getText());
    objeto.setTituloParametro07(txtTitulo07.getText());
    objeto.setParametro07(txtPatrimonio07.getText());
    objeto.setTituloParametro08(txtTitulo08.getText());
    objeto.setParametro08(txtPatrimonio08.getText());
    objeto.setTituloParametro09(txtTitulo09.getText());
    objeto.setParametro09(txtPatrimonio09.getText());
    objeto.setTituloParametro10(txtTitulo10.getText());
    objeto.setParametro10(txtPatrimonio10.getText());
    // The combo only ever holds TipoRelatorio values added by limparCampos, which is what makes
    // this cast hold.
    objeto.setTipo((TipoRelatorio)txtTipo.getSelectedItem());
    return objeto;
  }
    
  /**
   * Only the name is filtered; the text is passed as typed, including an empty string after a
   * clear.
   */
  public RelatorioPersonalizadoFiltro getFiltro() {
    filtro = new RelatorioPersonalizadoFiltro();
    filtro.setNome(txtFiltroDescricao.getText());    
    return filtro;
  }
  
  /**
   * JTextField treats null text as empty, so this empties the filter.
   */
  private void limparFiltros() {
    txtFiltroDescricao.setText(null);
  }

  /**
   * Resets the form to a blank new record and refills the type combo from TipoRelatorio.values();
   * removeAllItems first keeps repeated calls from duplicating the items.
   */
  private void limparCampos() {
    txtTipo.removeAllItems();
    List<TipoRelatorio> tipos = Arrays.asList(TipoRelatorio.values());
    tipos.forEach(tipo -> txtTipo.addItem(tipo, tipo));
    txtCodigo.setText(null);
    txtNome.setText(null);
    txtSQL.setText(null);
    txtLocal.setText(null);
    txtTitulo.setText(null);    
    // Both flags default to unchecked for a new record.
    txtAtivo.setSelected(false);
    txtAtivarParametro.setSelected(false);    
    // Null dates leave the choosers empty until a record is loaded.
    txtDataCadastro.setDate(null);
    txtDataAlteracao.setDate(null);  
    txtPatrimonio01.setText(null);
    txtTitulo01.setText(null);    
    txtPatrimonio02.setText(null);
    txtTitulo02.setText(null);  
    txtPatrimonio03.setText(null);
    txtTitulo03.setText(null);   
    txtPatrimonio04.setText(null);
    txtTitulo04.setText(null);    
    txtPatrimonio05.setText(null);
    txtTitulo05.setText(null);     
    txtPatrimonio06.setText(null);
    txtTitulo06.setText(null);    
    txtPatrimonio07.setText(null);
    txtTitulo07.setText(null);     
    txtPatrimonio08.setText(null);
    txtTitulo08.setText(null);    
    txtPatrimonio09.setText(null);
    txtTitulo09.setText(null);     
    txtPatrimonio10.setText(null);
    txtTitulo10.setText(null);        
    // Puts the cursor in the name field, ready for a new entry.
    txtNome.grabFocus();    
  }
  
  /**
   * Saves the form through the repository created by the last listar. Only after the save returns
   * are the success message shown, the form cleared and the table reloaded; if repository.salvar
   * throws, none of those steps run and the exception goes back to the calling event handler.
   */
  public void salvar() {
    RelatorioPersonalizado objeto = getRelatorioPersonalizado();
    repository.salvar(objeto);
    MensagemUtil.mensagemGrande("RelatorioPersonalizado registrado com sucesso!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
    limparCampos();
    // Reloading refreshes the table with the current repository data after the save.
    pesquisarRelatorioPersonalizados();
  }
  
  /**
   * Does nothing without a selection. The view row index goes straight to the model, which matches
   * while no row sorter reorders the table.
   */
  public void pegaRelatorioPersonalizadoSelecionado() {
    int vwSelected = tbRegistros.getSelectedRow();
    if (vwSelected < 0) {
      return;
    }
    RelatorioPersonalizado objeto = this.tableModel.getValue(vwSelected);
    setRelatorioPersonalizado(objeto);
  }
  
  /**
   * Same effect as the Novo button: a blank form and a refilled type combo.
   */
  public void cancelar() {
    limparCampos();
  }
  
  /**
   * Clears the static instance before disposing, so getInstancia builds a new dialog next time.
   * ESC, the window close button and Sair all end here.
   */
  public void fecharFormulario() {
    formCadastroRelatorioPersonalizado = null;
    janela = null;
    dispose();
  }
  
  /**
   * Deletes the selected row after the user confirms through ChamarDialog.confirmarAutorizacao,
   * then reloads the table. Without a selection or without confirmation nothing changes. The form
   * fields are not cleared here.
   */
  private void remover() {
    int vwSelected = tbRegistros.getSelectedRow();
    if (vwSelected < 0) {
      return;
    }
    RelatorioPersonalizado objeto = this.tableModel.getValue(vwSelected);
    if (objeto != null) {
      // The delete and the reload run only when the confirmation dialog returns true.
      if (ChamarDialog.confirmarAutorizacao()) {
        repository.excluir(objeto);
        pesquisarRelatorioPersonalizados();
      }
    } 
  }  

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btCancelar;
  /**
   * Labelled "Pesquisar"; reloads the table using the filter text.
   */
  private javax.swing.JButton btEditar;
  private javax.swing.JButton btNovo;
  private javax.swing.JButton btSair;
  private javax.swing.JButton btSalvar;
  /**
   * The "Buscar" button next to the file-location field.
   */
  private javax.swing.JButton jButton1;
  private javax.swing.JInternalFrame jInternalFrame1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel11;
  private javax.swing.JLabel jLabel12;
  private javax.swing.JLabel jLabel14;
  private javax.swing.JLabel jLabel15;
  private javax.swing.JLabel jLabel16;
  private javax.swing.JLabel jLabel17;
  private javax.swing.JLabel jLabel18;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel20;
  private javax.swing.JLabel jLabel21;
  private javax.swing.JLabel jLabel22;
  private javax.swing.JLabel jLabel23;
  private javax.swing.JLabel jLabel24;
  private javax.swing.JLabel jLabel25;
  private javax.swing.JLabel jLabel27;
  private javax.swing.JLabel jLabel28;
  private javax.swing.JLabel jLabel29;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel30;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JLabel jLabel9;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JPanel panelBotoes;
  private javax.swing.JPanel panelDetalhes;
  private javax.swing.JPanel panelFiltroDescricao;
  private javax.swing.JPanel panelTabela;
  private javax.swing.JPanel panelTabelaFiltro;
  private javax.swing.JTable tbRegistros;
  /**
   * Holds the record's ativarParametro flag.
   */
  private javax.swing.JCheckBox txtAtivarParametro;
  private javax.swing.JCheckBox txtAtivo;
  /**
   * Read-only record id; empty means the next save creates a record.
   */
  private javax.swing.JTextField txtCodigo;
  /**
   * Disabled display of the last-change date; a save overwrites that date with now.
   */
  private com.toedter.calendar.JDateChooser txtDataAlteracao;
  private com.toedter.calendar.JDateChooser txtDataCadastro;
  /**
   * Name filter read by getFiltro and emptied after each successful listar.
   */
  private javax.swing.JTextField txtFiltroDescricao;
  /**
   * File path filled by hand or by the Buscar button and stored as localArquivo.
   */
  private javax.swing.JTextField txtLocal;
  private javax.swing.JTextField txtNome;
  /**
   * Fields txtPatrimonio01 to txtPatrimonio10 hold the values stored as parametro01 to
   * parametro10.
   */
  private javax.swing.JTextField txtPatrimonio01;
  private javax.swing.JTextField txtPatrimonio02;
  private javax.swing.JTextField txtPatrimonio03;
  private javax.swing.JTextField txtPatrimonio04;
  private javax.swing.JTextField txtPatrimonio05;
  private javax.swing.JTextField txtPatrimonio06;
  private javax.swing.JTextField txtPatrimonio07;
  private javax.swing.JTextField txtPatrimonio08;
  private javax.swing.JTextField txtPatrimonio09;
  private javax.swing.JTextField txtPatrimonio10;
  /**
   * Report SQL, stored as sqlRelatorio.
   */
  private javax.swing.JTextArea txtSQL;
  /**
   * Type combo filled with every TipoRelatorio by limparCampos.
   */
  private UJComboBox txtTipo;
  /**
   * Report title, stored without upper-casing.
   */
  private javax.swing.JTextField txtTitulo;
  /**
   * Fields txtTitulo01 to txtTitulo10 hold the values stored as tituloParametro01 to
   * tituloParametro10, each paired with the parameter field of the same number.
   */
  private javax.swing.JTextField txtTitulo01;
  private javax.swing.JTextField txtTitulo02;
  private javax.swing.JTextField txtTitulo03;
  private javax.swing.JTextField txtTitulo04;
  private javax.swing.JTextField txtTitulo05;
  private javax.swing.JTextField txtTitulo06;
  private javax.swing.JTextField txtTitulo07;
  private javax.swing.JTextField txtTitulo08;
  private javax.swing.JTextField txtTitulo09;
  private javax.swing.JTextField txtTitulo10;
  // End of variables declaration//GEN-END:variables
}
