/*
 * Swing dialog for registering weekly promotions: it lists PromocaoSemana records from
 * PromocaoSemanaRepository in a table filtered by name, loads a clicked row into the edit fields,
 * and on save builds a new PromocaoSemana from those fields, persists it and reloads the table.
 * The constructor must run its steps in order: build the widgets, install the object table model
 * and renderers, load the first list (this also creates the repository that salvar later uses),
 * fill the day combo boxes, then reset filter and fields. One dialog is shared through a static
 * field that getInstancia fills lazily and fecharFormulario clears. The row last loaded from the
 * table is kept in registroSelecionada so an edit keeps its original registration date.
 */
package com.galrinia.formulario.cadastro;

import com.github.lgooddatepicker.components.DateTimePicker;
import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.repositorio.PromocaoSemanaRepository;
import com.galrinia.repositorio.filtro.PromocaoSemanaFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DiaDaSemana;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ListaDeDiasDaSemana;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.DiaSemanaCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRenderer;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCadastroPromocaoSemanal extends JDialog {

    /**
     * Record last loaded from the table by pegaPromocaoSemanaSelecionado; getPromocaoSemana copies
     * its registration date into the record being saved, and limparCampos sets it back to null so
     * a new entry carries no registration date from the form.
     */
    private PromocaoSemana registroSelecionada;

    /**
     * Replaced with a fresh filter on every getFiltro call, so it only reflects the most recent
     * search.
     */
    private PromocaoSemanaFiltro filtro;
    /**
     * Created anew inside each listar call; salvar relies on the instance left by the latest
     * listar, which the constructor guarantees by calling listar before the dialog can be used.
     */
    private PromocaoSemanaRepository repository;

    /**
     * Reads the PromocaoSemana annotations so the table model can resolve the property names used
     * in the column spec below.
     */
    AnnotationResolver resolver = new AnnotationResolver(PromocaoSemana.class);
    /**
     * Column spec is a comma-separated list of "property:header" pairs, giving eight columns
     * indexed 0 to 7 in this order; the constructor's width and editability calls refer to columns
     * by these indexes, so reordering the spec shifts which column they affect.
     */
    final ObjectTableModel<PromocaoSemana> tableModel
            = new ObjectTableModel<>(resolver, "id:ID,"
                    + "nome:NOME,"
                    + "dataInicio:Dt. inicio,"
                    + "dataFinal:Dt. final,"
                    + "diaDaSemanaInicio:INICIO," 
                    + "horaInicial:HR_INICIO," 
                    + "diaDaSemanaFinal:FINAL," 
                    + "horaFinal:HR_FINAL"
            );

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; set to null in fecharFormulario so the next
     * request builds a new dialog with fresh data.
     */
    private static FormCadastroPromocaoSemanal formCadastroPromocaoSemanal;
    private JButton btCancelar;
    private JButton btNovo;
    private JButton btSalvar;
    private ButtonGroup buttonGroup1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JPanel panelBotoes;
    private JPanel panelPrincipal;
    private JTable tbPromocaoSemana;
    private JCheckBox txtAtivo;
    private JTextField txtAtualizado;
    private JTextField txtCadastrado;
    private JTextField txtCodigo;
    private DateTimePicker txtDataFinal;
    private DateTimePicker txtDataInicio;
    private UJComboBox txtDiaFinal;
    private UJComboBox txtDiaInicio;
    private JRadioButton txtDomingo;
    private JTextField txtFiltroDescricao;
    private JSpinner txtHoraFinal;
    private JSpinner txtHoraInicio;
    private JTextField txtNome;
    private JCheckBox txtPorData;
    private JCheckBox txtPorDia;
    private JRadioButton txtQuarta;
    private JRadioButton txtQuinta;
    private JRadioButton txtSabado;
    private JRadioButton txtSegunda;
    private JRadioButton txtSexta;
    private JRadioButton txtTerca;

    /**
     * Sets up the dialog and loads the first page of data; the table model must be installed
     * before the column widths are set, because the columns only exist once setModel has run.
     */
    public FormCadastroPromocaoSemanal() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Binding Escape on the root pane with WHEN_IN_FOCUSED_WINDOW makes it close the dialog
        // from whichever child component has focus, going through the same fecharFormulario path
        // as the window close event.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();

            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing the window also clears the shared instance; without this, getInstancia would
        // keep returning a disposed dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                fecharFormulario();
            }
        });
        
        // Starts the model empty so the table has no rows before the first listar call fills it.
        tableModel.setData(null);
        this.tbPromocaoSemana.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer dataRenderer = new LocalDateCellRenderer();
        TableCellRenderer dataTimeRenderer = new LocalDateTimeCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRender();
        TableCellRenderer diaSemanaCellRender = new DiaSemanaCellRender();
        
        // JTable picks a renderer by each column's class, so Long, Integer and plain Object cells
        // share MyCellRenderer while DayOfWeek, LocalDate, LocalDateTime and BigDecimal columns
        // get their own formatters.
        this.tbPromocaoSemana.setDefaultRenderer(Long.class, renderer);
        this.tbPromocaoSemana.setDefaultRenderer(Object.class, renderer);
        this.tbPromocaoSemana.setDefaultRenderer(Integer.class, renderer);        
        this.tbPromocaoSemana.setDefaultRenderer(DayOfWeek.class, diaSemanaCellRender);
        this.tbPromocaoSemana.setDefaultRenderer(LocalDate.class, dataRenderer);
        this.tbPromocaoSemana.setDefaultRenderer(LocalDateTime.class, dataTimeRenderer);
        this.tbPromocaoSemana.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Column 0 is the id, which must not be editable in the grid.
        tableModel.setColEditable(0, false);
        this.tbPromocaoSemana.setModel(tableModel);
        
        // Only columns 0 to 5 get a preferred width; columns 6 and 7 (final day and final hour)
        // keep the table's default width, and because auto-resize is off, the widths are not
        // stretched to fill the viewport.
        this.tbPromocaoSemana.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbPromocaoSemana.getColumnModel().getColumn(1).setPreferredWidth(300);
        this.tbPromocaoSemana.getColumnModel().getColumn(2).setPreferredWidth(150);
        this.tbPromocaoSemana.getColumnModel().getColumn(3).setPreferredWidth(75);
        this.tbPromocaoSemana.getColumnModel().getColumn(4).setPreferredWidth(150);
        this.tbPromocaoSemana.getColumnModel().getColumn(5).setPreferredWidth(75);
        // The first listar call both fills the table and creates the repository that salvar needs.
        this.tableModel.setData(listar());
        // Filled after the table so both day combos hold the DiaDaSemana items before limparCampos
        // runs.
        populaEstados();

        // limparCampos runs last because it also moves focus to the name field.
        this.limparFiltros();
        this.limparCampos();

    }
    
    /**
     * Fills both day combo boxes with the same DiaDaSemana list; removing all items first keeps a
     * repeated call from duplicating entries. The combos are made non-editable so the selected
     * item is always one of the listed DiaDaSemana objects, which getPromocaoSemana casts to
     * DiaDaSemana.
     */
    private void populaEstados() {
        txtDiaFinal.removeAllItems();
        txtDiaFinal.setEditable(Boolean.FALSE);
        txtDiaInicio.removeAllItems();
        txtDiaInicio.setEditable(Boolean.FALSE);
        ListaDeDiasDaSemana
                .semana()
                .stream()
                .forEach(dia -> {
                    txtDiaInicio.addItem(dia);
                    txtDiaFinal.addItem(dia);
                });
    }
    
    /**
     * Returns the shared dialog, creating it on the first call or after fecharFormulario has
     * cleared it; every call in between gets the same window with the state it was left in.
     */
    public static FormCadastroPromocaoSemanal getInstancia() {
        if (formCadastroPromocaoSemanal == null) {
            formCadastroPromocaoSemanal = new FormCadastroPromocaoSemanal();
        }
        return formCadastroPromocaoSemanal;
    }

    /**
     * Builds every widget and places it with absolute coordinates in two panels inside an internal
     * frame; listeners wired here forward to the handler methods below. Moving a widget means
     * changing its AbsoluteConstraints x, y, width and height.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        panelPrincipal = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtNome = new JTextField();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        txtCadastrado = new JTextField();
        jLabel2 = new JLabel();
        txtAtivo = new JCheckBox();
        txtAtualizado = new JTextField();
        txtDiaInicio = new UJComboBox();
        txtDiaFinal = new UJComboBox();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtHoraInicio = new JSpinner();
        txtHoraFinal = new JSpinner();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tbPromocaoSemana = new JTable();
        txtFiltroDescricao = new JTextField();
        txtPorDia = new JCheckBox();
        txtPorData = new JCheckBox();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        txtDataFinal = new DateTimePicker();
        txtDataInicio = new DateTimePicker();
        jLabel4 = new JLabel();
        txtSegunda = new JRadioButton();
        txtTerca = new JRadioButton();
        txtQuarta = new JRadioButton();
        txtQuinta = new JRadioButton();
        txtSexta = new JRadioButton();
        txtSabado = new JRadioButton();
        txtDomingo = new JRadioButton();

        // Closing both disposes the dialog and, through the window listener added in the
        // constructor, clears the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // With the dialog undecorated, the visible title bar is the internal frame's, so the
        // internal frame title is the one the user sees.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de promoções semanais");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row of five cells; only three buttons are added, so they take the first three fifths
        // of the 830-pixel strip.
        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 830, 40));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel1.setText("Código");
        panelPrincipal.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 40, -1, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 60, 136, 25));

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNome.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 60, 410, 25));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setText("Filtro por nome da promoção");
        panelPrincipal.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 220, 400, -1));

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel5.setText("Dia início");
        panelPrincipal.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 90, 140, -1));

        txtCadastrado.setEditable(false);
        txtCadastrado.setBackground(new java.awt.Color(255, 255, 204));
        txtCadastrado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCadastrado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtCadastrado, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 60, 130, 25));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("Cadastrado");
        panelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 40, 78, -1));

        txtAtivo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtAtivo.setText("Promoção ativa");
        panelPrincipal.add(txtAtivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 190, -1, 25));

        txtAtualizado.setEditable(false);
        txtAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtAtualizado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 60, 151, 25));

        txtDiaInicio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDiaInicio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelPrincipal.add(txtDiaInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 110, 136, 25));

        txtDiaFinal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDiaFinal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelPrincipal.add(txtDiaFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 110, 130, 25));

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel6.setText("Alterado em");
        panelPrincipal.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 40, 78, -1));

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel7.setText("Dia final");
        panelPrincipal.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 90, 140, -1));

        txtHoraInicio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Hours are whole numbers from 1 to 24 in steps of 1, starting at 1; getPromocaoSemana
        // reads the value back through toString and Integer.valueOf, so it must stay an integer
        // model.
        txtHoraInicio.setModel(new javax.swing.SpinnerNumberModel(1, 1, 24, 1));
        txtHoraInicio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtHoraInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 110, 140, 25));

        txtHoraFinal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtHoraFinal.setModel(new javax.swing.SpinnerNumberModel(1, 1, 24, 1));
        txtHoraFinal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtHoraFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 110, 130, 25));

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel8.setText("Hr. início");
        panelPrincipal.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 90, 78, -1));

        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel9.setText("Hr. final");
        panelPrincipal.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 90, 78, -1));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbPromocaoSemana.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder model with no columns; the constructor replaces it with tableModel right
        // after this method returns.
        tbPromocaoSemana.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection guarantees getSelectedRow identifies exactly one record for
        // pegaPromocaoSemanaSelecionado.
        tbPromocaoSemana.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbPromocaoSemana.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPromocaoSemanaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbPromocaoSemana);

        panelPrincipal.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 830, 270));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 830, 30));

        // Both activation checkboxes share buttonGroup1, so selecting one clears the other and at
        // most one of "Por dia" and "Por data" is checked.
        buttonGroup1.add(txtPorDia);
        txtPorDia.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPorDia.setText("Por dia");
        panelPrincipal.add(txtPorDia, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 110, -1, 25));

        buttonGroup1.add(txtPorData);
        txtPorData.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPorData.setText("Por data");
        panelPrincipal.add(txtPorData, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 160, -1, 25));

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel10.setText("Data início");
        panelPrincipal.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 140, 140, -1));

        jLabel11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel11.setText("Data final");
        panelPrincipal.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 140, 140, -1));

        txtDataFinal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataFinal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelPrincipal.add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 160, -1, 27));

        txtDataInicio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataInicio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelPrincipal.add(txtDataInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 160, 276, 27));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel4.setText("Nome da promoção");
        panelPrincipal.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 400, -1));

        // The weekday radio buttons are not added to any ButtonGroup, so each toggles on its own
        // and any combination of days can be chosen; each maps to its own boolean on the record.
        txtSegunda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtSegunda.setText("Segunda");
        panelPrincipal.add(txtSegunda, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 110, -1, 15));

        txtTerca.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTerca.setText("Terça");
        panelPrincipal.add(txtTerca, new org.netbeans.lib.awtextra.AbsoluteConstraints(740, 110, -1, 15));

        txtQuarta.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtQuarta.setText("Quarta");
        panelPrincipal.add(txtQuarta, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 130, -1, 15));

        txtQuinta.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtQuinta.setText("Quinta");
        panelPrincipal.add(txtQuinta, new org.netbeans.lib.awtextra.AbsoluteConstraints(740, 130, -1, 15));

        txtSexta.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtSexta.setText("Sexta");
        panelPrincipal.add(txtSexta, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 150, -1, 15));

        txtSabado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtSabado.setText("Sábado");
        panelPrincipal.add(txtSabado, new org.netbeans.lib.awtextra.AbsoluteConstraints(740, 150, -1, 15));

        txtDomingo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtDomingo.setText("Domingo");
        panelPrincipal.add(txtDomingo, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 170, -1, 15));

        // Height 550 with width -1 lets the panel take its preferred width, which comes from the
        // widest absolute placement (830 pixels).
        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 550));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Cadastro de promoção de produtos");

        pack();
    }

    /**
     * Clearing the fields also empties the code field and drops registroSelecionada, so the next
     * save produces a record without an id.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Resets the edit fields and the filter text; the rows already shown in the table stay until
     * the next search.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Only Enter triggers a search; other keys just edit the filter text.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            pesquisarPromocaoSemanas();

        }
    }

    /**
     * A double click still loads the row, because its first click arrives with a click count of 1.
     */
    private void tbPromocaoSemanaMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaPromocaoSemanaSelecionado();

        }
    }


    /**
     * Enter in the name moves focus to the start day combo, letting the user step through the form
     * from the keyboard.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {    
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDiaInicio.grabFocus();
        }
    }

    /**
     * Reloads the table with the current filter text; focus returns to the filter field, which
     * listar has already emptied on success.
     */
    public void pesquisarPromocaoSemanas() {
        tableModel.setData(listar());
        this.txtFiltroDescricao.grabFocus();
    }

    /**
     * Queries the repository with a filter built from the filter field and clears that field once
     * the query succeeds. If the query throws, the error is recorded through ErroERPUtil, the
     * filter text is left in place, and the empty list is returned, so the table shows no rows.
     */
    public List<PromocaoSemana> listar() {

        repository = new PromocaoSemanaRepository();
        List<PromocaoSemana> lista = new ArrayList<>();
        // This local shadows the field of the same name, but getFiltro assigns the field too, so
        // both refer to the same filter object.
        PromocaoSemanaFiltro filtro = getFiltro();

        try {

            lista = repository.filtrados(filtro);
            this.limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return lista;
    }

    /**
     * Copies a record into the edit fields; it does not change registroSelecionada, which the
     * caller sets.
     */
    public void setPromocaoSemana(PromocaoSemana registro) {

        // String.valueOf turns a null id into the text "null", which getPromocaoSemana would then
        // fail to parse as a Long.
        txtCodigo.setText(String.valueOf(registro.getId()));
        txtNome.setText(registro.getNome());
        txtAtivo.setSelected(registro.getAtivo());
        txtHoraFinal.setValue(registro.getHoraFinal());
        txtHoraInicio.setValue(registro.getHoraInicial());        
        txtAtualizado.setText(DataUtil.asString(registro.getDataAlteracao()));
        txtCadastrado.setText(DataUtil.asString(registro.getDataCadastro()));
        // Because the combos are non-editable, setSelectedItem only changes the selection when the
        // given value equals one of the DiaDaSemana items the combo holds; otherwise the previous
        // selection remains.
        txtDiaInicio.setSelectedItem(registro.getNomeDiaSemanaInicio());
        txtDiaFinal.setSelectedItem(registro.getNomeDiaSemanaFinal());
        // Clearing the group first makes both activation boxes start unselected; then, if both
        // flags are true, selecting "Por dia" last deselects "Por data", so "Por dia" wins. If
        // both are false, neither box stays checked.
        buttonGroup1.clearSelection();
        txtPorData.setSelected(registro.getAtivarPorData());
        txtPorDia.setSelected(registro.getAtivarPorDia());
        txtDataInicio.setDateTimeStrict(registro.getDataInicio());
        txtDataFinal.setDateTimeStrict(registro.getDataFinal());
        txtSegunda.setSelected(registro.getSegunda());
        txtTerca.setSelected(registro.getTerca());
        txtQuarta.setSelected(registro.getQuarta());
        txtQuinta.setSelected(registro.getQuinta());
        txtSexta.setSelected(registro.getSexta());
        txtSabado.setSelected(registro.getSabado());
        txtDomingo.setSelected(registro.getDomingo());
        
    }

    /**
     * Builds a new record from the fields rather than editing the loaded one, so any property not
     * read from the form is absent except the registration date copied from registroSelecionada.
     */
    public PromocaoSemana getPromocaoSemana() {

        PromocaoSemana registro
                = new PromocaoSemana();

        // An empty code field means a new promotion and leaves the id unset; a loaded record's
        // code, for example "42", is parsed back to 42L so the save updates that id.
        if (txtCodigo.getText().length() > 0) {
            registro.setId(Long.parseLong(txtCodigo.getText()));
        }        
        // Names are stored in upper case, for example "promo verao" becomes "PROMO VERAO".
        registro.setNome(txtNome.getText().toUpperCase());
        registro.setDiaDaSemanaInicio(converterDia((DiaDaSemana) txtDiaInicio.getSelectedItem()));
        registro.setDiaDaSemanaFinal(converterDia((DiaDaSemana) txtDiaFinal.getSelectedItem()));
        // The spinner value is an Integer boxed as Object; going through toString, 13 becomes "13"
        // and then 13.
        registro.setHoraInicial(Integer.valueOf(txtHoraInicio.getValue().toString()));
        registro.setHoraFinal(Integer.valueOf(txtHoraFinal.getValue().toString()));
        registro.setAtivo(txtAtivo.isSelected());
        // Only an edited record keeps its original registration date; for a new one the form
        // leaves it unset.
        if(registroSelecionada != null){
            registro.setDataCadastro(registroSelecionada.getDataCadastro());
        }
        // The change timestamp is always the moment the form is read, on both new and edited
        // records.
        registro.setDataAlteracao(LocalDateTime.now());
        registro.setAtivarPorData(txtPorData.isSelected());
        registro.setAtivarPorDia(txtPorDia.isSelected());
        // Uses the permissive getter, which reads the date and time as entered rather than
        // requiring both parts to be set together.
        registro.setDataInicio(txtDataInicio.getDateTimePermissive());
        registro.setDataFinal(txtDataFinal.getDateTimePermissive());
        registro.setSegunda(txtSegunda.isSelected());
        registro.setTerca(txtTerca.isSelected());
        registro.setQuarta(txtQuarta.isSelected());
        registro.setQuinta(txtQuinta.isSelected());
        registro.setSexta(txtSexta.isSelected());
        registro.setSabado(txtSabado.isSelected());
        registro.setDomingo(txtDomingo.isSelected());
        return registro;
    }

    /**
     * Each call builds a fresh filter holding only the name text, so every search filters by name
     * alone.
     */
    public PromocaoSemanaFiltro getFiltro() {

        filtro = new PromocaoSemanaFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    /**
     * Clears only the search text; the edit fields are untouched.
     */
    private void limparFiltros() {
        this.txtFiltroDescricao.setText(null);
    }

    /**
     * Resets the form to a new entry: no code, no name or dates of change, both date pickers at
     * the current moment, no weekdays or activation mode, and "active" checked by default. It also
     * empties the filter text and puts the cursor in the name field. registroSelecionada is
     * cleared last so a following save is treated as new.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);
        buttonGroup1.clearSelection();
        txtPorData.setSelected(false);
        txtPorDia.setSelected(false);
        txtDataInicio.setDateTimeStrict(LocalDateTime.now());
        txtDataFinal.setDateTimeStrict(LocalDateTime.now());
        txtSegunda.setSelected(false);
        txtTerca.setSelected(false);
        txtQuarta.setSelected(false);
        txtQuinta.setSelected(false);
        txtSexta.setSelected(false);
        txtSabado.setSelected(false);
        txtDomingo.setSelected(false);
        txtAtualizado.setText(null);
        txtCadastrado.setText(null);
        txtAtivo.setSelected(Boolean.TRUE);
        txtFiltroDescricao.setText(null);
        txtNome.grabFocus();
        txtNome.selectAll();
        registroSelecionada = null;
    }

    /**
     * Builds the record, saves it through the repository created by the last listar call, shows a
     * confirmation, then resets the form and reloads the table. Because limparCampos empties the
     * filter text before pesquisarPromocaoSemanas runs, the reload uses an empty name filter.
     */
    public void salvar() {
        PromocaoSemana registro = getPromocaoSemana();
        repository.salvarPromocaoSemana(registro);
        MensagemUtil.mensagemGrande("Promoção de produtos registrado com sucesso!", "Registro de promoção de produtos", 1);
        this.limparCampos();
        this.pesquisarPromocaoSemanas();
    }

    /**
     * Does nothing when no row is selected, where getSelectedRow returns -1. With no row sorter
     * installed in this class, the view row index equals the model index passed to getValue.
     */
    public void pegaPromocaoSemanaSelecionado() {

        int vwSelected = tbPromocaoSemana.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }

        PromocaoSemana registro
                = tableModel.getValue(vwSelected);
        setPromocaoSemana(registro);
        // Stored after the fields are filled so a later save keeps this record's registration
        // date.
        registroSelecionada = registro;

    }

    /**
     * Same as the Novo button: only the edit fields are cleared, not the table contents.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clearing the static instance before dispose makes the next getInstancia build a new dialog
     * instead of returning this disposed one.
     */
    public void fecharFormulario() {
        formCadastroPromocaoSemanal = null;
        janela = null;

        dispose();
    }

    /**
     * Maps the combo's DiaDaSemana item to the java.time DayOfWeek stored on the record, through
     * the item's getDiaSelama.
     */
    private DayOfWeek converterDia(DiaDaSemana item) {

        return item.getDiaSelama();
    }

    /**
     * Reverse of converterDia: looks up the DiaDaSemana entry that ListaDeDiasDaSemana holds for a
     * given DayOfWeek.
     */
    private DiaDaSemana converterDiaEntrada(DayOfWeek dia) {

        return ListaDeDiasDaSemana.diaDaSemana(dia);

    }
}
