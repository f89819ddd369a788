/*
 * Shows a searchable list of carteira movements in an undecorated dialog and totals the processed
 * ones. The constructor builds the widgets and installs cell renderers on the table, keyed by
 * column class. It then fills the carteira and movement-type combos from the repository and runs a
 * first search. Each search turns the on-screen controls into a MovimentoCarteiraFiltro, loads the
 * matching rows into the shared table model and recomputes the credit-minus-debit total. One
 * instance is kept in a static field until the form is closed by Escape or the window's close
 * control; after that, getInstancia builds a fresh one.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.carteira.MovimentoCarteiraImprimirComprovante;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.relatorio.financeiro.RelatorioMovimentacaoContas;
import com.galrinia.repositorio.MovimentoCarteiraRepository;
import com.galrinia.repositorio.filtro.MovimentoCarteiraFiltro;
import com.galrinia.util.AbrirCalculadora;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.IconeEstadoMovimentoCarteiraCellRender;
import com.galrinia.util.cellrenderer.IconeTipoMovimentoCarteiraCellRender;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTitledPanel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Dialog that owns the filter controls, the movement table and the total label; every search and
 * print path goes through the single tableModel field below.
 */
public class FormMovimentacaoCarteira extends JDialog {
    
    /**
     * Created in the constructor right after initComponents and before buscarCarteiras, which
     * needs it to load the carteira list.
     */
    private MovimentoCarteiraRepository repository;
    /**
     * Holds the last create-movement dialog opened from this form; fecharFormulario clears it.
     */
    private JDialog janela;
    /**
     * Singleton slot read by getInstancia and reset to null by fecharFormulario, so closing the
     * form and opening it again rebuilds everything, including the combo lookups.
     */
    private static FormMovimentacaoCarteira formMovimentacaoCarteira;

    //TABELA DE MOVIMENTOS DAS CARTEIRAS
    AnnotationResolver resolver = new AnnotationResolver(MovimentoCarteira.class);
    /**
     * Each entry is a MovimentoCarteira property path, optionally followed by a header label after
     * the colon. The resulting column order is estado, tipo, id, carteira name, valor, descricao,
     * dataCriacao, dataAlteracao, and the width settings in the constructor use these same indexes
     * 0 to 7.
     */
    final ObjectTableModel<MovimentoCarteira> tableModel = new ObjectTableModel<MovimentoCarteira>(resolver, "estadoMovimento,tipoMovimento,id:CÓD,carteira.nome:CARTEIRA,valor:VALOR,descricao:DESCRIÇÃO,dataCriacao:DT_CRIAÇÃO,dataAlteracao:DT_ALTERACAO");

    /**
     * The order of steps matters. initComponents must run first because it creates every widget
     * used below. Renderers and widths are applied around setModel. Both combos are filled before
     * pesquisar, because getFiltro reads their selected items.
     */
    public FormMovimentacaoCarteira() {
        initComponents();        
        repository = new MovimentoCarteiraRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        tableModel.setData(null);
        // Auto-resize is off, so the fixed preferred widths below add up to a horizontal scroll
        // width instead of being squeezed to fit the viewport.
        tbMovimentacao.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRender();

        //TABELA DE ESTADO MOVIMENTO CARTEIRA CELL RENDER
        TableCellRenderer estadoMovimentoRenderer = new IconeEstadoMovimentoCarteiraCellRender();
        
        //TABELA DE TIPO MOVIMENTO CARTEIRA CELL RENDER
        TableCellRenderer tipoMovimentoRenderer = new IconeTipoMovimentoCarteiraCellRender();
        //TABELA DE DATAS
        TableCellRenderer dataRenderer = new LocalDateTimeCellRenderer();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();
        // These defaults are chosen by the class the model reports for each column. For example,
        // the valor column, if reported as BigDecimal, is drawn by MoedaCellRender, and the two
        // enum columns are drawn by the icon renderers.
        tbMovimentacao.setDefaultRenderer(LocalDateTime.class, dataRenderer);
        tbMovimentacao.setDefaultRenderer(Long.class, renderer);
        tbMovimentacao.setDefaultRenderer(Object.class, renderer);
        tbMovimentacao.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbMovimentacao.setDefaultRenderer(EEstadoMovimentoCarteira.class, estadoMovimentoRenderer);
        tbMovimentacao.setDefaultRenderer(ETipoMovimentoCarteira.class, tipoMovimentoRenderer);
        tbMovimentacao.setDefaultRenderer(Boolean.class, selecionaRenderer);
        this.tableModel.setColEditable(0, false);
        // Replaces the empty placeholder model set in initComponents. Because JTable rebuilds its
        // column model from the new model by default, the width calls must come after this line.
        tbMovimentacao.setModel(tableModel);
        // Preferred widths per model column, e.g. 475 for the descricao column at index 5, which
        // is the widest field.
        tbMovimentacao.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbMovimentacao.getColumnModel().getColumn(1).setPreferredWidth(80);
        tbMovimentacao.getColumnModel().getColumn(2).setPreferredWidth(70);
        tbMovimentacao.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbMovimentacao.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbMovimentacao.getColumnModel().getColumn(5).setPreferredWidth(475);
        tbMovimentacao.getColumnModel().getColumn(6).setPreferredWidth(150);
        tbMovimentacao.getColumnModel().getColumn(7).setPreferredWidth(150);
        // Fills the combos, then runs the first search with the default selections, the limit of
        // 1000 and no dates.
        buscarCarteiras();
        buscarTiposMovimento();
        pesquisar();
        //KEYSTROKES
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes the form through the same path as the window close, so the singleton slot
        // is cleared either way.
        Action escapeAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                fecharFormulario();
            }

        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus, which
        // matters because the dialog is undecorated and has no title-bar close button.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //ENCERRA O PROCESSO WINDOWS CLOSED
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }

        });
    }
    
    /**
     * Creates the form lazily on first call and returns the same instance afterwards, until
     * fecharFormulario sets the slot back to null.
     */
    public static FormMovimentacaoCarteira getInstancia() {
        if (formMovimentacaoCarteira == null) {
            formMovimentacaoCarteira = new FormMovimentacaoCarteira();
        }
        return formMovimentacaoCarteira;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Context menu for the table, attached at setComponentPopupMenu below, offering the same
        // create action as the button plus receipt printing for the selected row.
        menuPopUp = new JPopupMenu();
        menuItemCriarMovimento = new JMenuItem();
        menuItemImprimirMovimento = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        panelPrincipal = new JPanel();
        panelTotal = new JPanel();
        lbValorTotal = new JLabel();
        jPanel2 = new JPanel();
        jLabel12 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtDataInicio = new JDateChooser();
        txtDataFinal = new JDateChooser();
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        cbCarteira = new JComboBox();
        cbTipoMovimento = new JComboBox();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jXTitledPanel1 = new JXTitledPanel();
        panelGradeMovimentos = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbMovimentacao = new JTable();
        btImprimir = new JButton();
        btCriarMovimento = new JButton();
        txtFiltroDescricao = new JTextField();
        txtLimite = new JSpinner();
        btAddContaAvulsa2 = new JButton();

        menuItemCriarMovimento.setText("Criar novo movimento de carteira");
        menuItemCriarMovimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCriarMovimentoActionPerformed(evt);
            }
        });
        menuPopUp.add(menuItemCriarMovimento);

        menuItemImprimirMovimento.setText("Imprimir movimento selecionado");
        menuItemImprimirMovimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImprimirMovimentoActionPerformed(evt);
            }
        });
        menuPopUp.add(menuItemImprimirMovimento);

        // The dialog is undecorated, so the window frame shows no title bar; closing is expected
        // through Escape or a programmatic windowClosing.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("MOVIMENTAÇÕES DAS CARTEIRAS");
        setUndecorated(true);
        // Absolute layout: every child is placed with fixed x, y, width and height, where -1 means
        // the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Movimentações de carteiras do sistema");
        jInternalFrame1.setVisible(true);

        panelPrincipal.setLayout(new AbsoluteLayout());

        panelTotal.setBackground(new Color(0, 0, 0));
        panelTotal.setBorder(BorderFactory.createTitledBorder(null, "Valor total das movimentações listadas", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Tahoma Light", 1, 12), new Color(255, 255, 0)));
        panelTotal.setForeground(new Color(255, 255, 255));
        panelTotal.setLayout(new BorderLayout());

        lbValorTotal.setFont(new Font("Tahoma Mono", 0, 36));
        lbValorTotal.setForeground(new Color(255, 255, 255));
        lbValorTotal.setHorizontalAlignment(SwingConstants.CENTER);
        lbValorTotal.setText("0,00");
        panelTotal.add(lbValorTotal, BorderLayout.CENTER);

        // Total panel sits at the right of the filter area; its label text is replaced by
        // somarValorRegistros after each search.
        panelPrincipal.add(panelTotal, new AbsoluteConstraints(680, 40, 340, 70));

        jPanel2.setBackground(new Color(153, 204, 255));
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new BorderLayout());

        jLabel12.setBackground(new Color(153, 204, 255));
        jLabel12.setFont(new Font("DejaVu Sans Mono", 0, 24));
        jLabel12.setForeground(new Color(255, 255, 255));
        jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel12.setText("MOVIMENTAÇÃO DE CARTEIRAS");
        jPanel2.add(jLabel12, BorderLayout.CENTER);

        panelPrincipal.add(jPanel2, new AbsoluteConstraints(0, 0, 1020, 40));

        jPanel1.setLayout(new GridLayout(2, 2));

        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setText("Data de inicial");
        jPanel1.add(jLabel1);

        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setText("Data final");
        jPanel1.add(jLabel2);

        txtDataInicio.setDateFormatString("dd/MM/yyyy");
        txtDataInicio.setFont(new Font("Tahoma", 0, 12));
        jPanel1.add(txtDataInicio);

        txtDataFinal.setDateFormatString("dd/MM/yyyy");
        txtDataFinal.setFont(new Font("Tahoma", 0, 12));
        jPanel1.add(txtDataFinal);

        // Date choosers use dd/MM/yyyy for display; their Date values go to the filter and to the
        // report header unchanged.
        panelPrincipal.add(jPanel1, new AbsoluteConstraints(0, 40, 240, -1));

        jPanel3.setLayout(new GridLayout(2, 2));

        jLabel3.setFont(new Font("Tahoma", 0, 13));
        jLabel3.setText("Carteira");
        jPanel3.add(jLabel3);

        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jLabel4.setText("Tipo do movimento");
        jPanel3.add(jLabel4);

        cbCarteira.setFont(new Font("Tahoma", 0, 12));
        jPanel3.add(cbCarteira);

        cbTipoMovimento.setFont(new Font("Tahoma", 0, 12));
        jPanel3.add(cbTipoMovimento);

        panelPrincipal.add(jPanel3, new AbsoluteConstraints(240, 38, 440, 40));

        jPanel4.setLayout(new GridLayout(1, 0));

        btProcessar.setFont(new Font("DejaVu Sans Mono", 0, 12));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExecuta.gif"))); // NOI18N
        btProcessar.setText("Pesquisar movimentações");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jPanel4.add(btProcessar);

        panelPrincipal.add(jPanel4, new AbsoluteConstraints(0, 101, 260, 28));

        jXTitledPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jXTitledPanel1.setTitle("Registros das movimentações da carteira");
        jXTitledPanel1.getContentContainer().setLayout(new BorderLayout());

        panelGradeMovimentos.setBorder(BorderFactory.createTitledBorder(null, "Registros de movimentações da carteira", TitledBorder.CENTER, TitledBorder.BOTTOM, new Font("Tahoma Light", 1, 12)));
        panelGradeMovimentos.setLayout(new BoxLayout(panelGradeMovimentos, BoxLayout.LINE_AXIS));

        jScrollPane2.setBorder(null);

        // Empty placeholder model; the constructor swaps in tableModel once the form is built.
        tbMovimentacao.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbMovimentacao.setComponentPopupMenu(menuPopUp);
        jScrollPane2.setViewportView(tbMovimentacao);

        panelGradeMovimentos.add(jScrollPane2);

        jXTitledPanel1.getContentContainer().add(panelGradeMovimentos, BorderLayout.CENTER);

        panelPrincipal.add(jXTitledPanel1, new AbsoluteConstraints(0, 130, 1020, 510));

        btImprimir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        panelPrincipal.add(btImprimir, new AbsoluteConstraints(440, 101, 110, 28));

        btCriarMovimento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btLancamentoFin.gif"))); // NOI18N
        btCriarMovimento.setText("Criar movimento");
        btCriarMovimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCriarMovimentoActionPerformed(evt);
            }
        });
        panelPrincipal.add(btCriarMovimento, new AbsoluteConstraints(260, 101, 180, 28));

        // Description filter. Pressing Enter here runs a search, and getFiltro sends its trimmed
        // text to the repository.
        txtFiltroDescricao.setBackground(new Color(255, 255, 204));
        txtFiltroDescricao.setFont(new Font("Tahoma", 1, 14));
        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtFiltroDescricao, new AbsoluteConstraints(0, 79, 550, -1));

        // Row limit spinner: starts at 1000, allowed range 1 to 10000, step 1. getFiltro parses
        // its value into an int.
        txtLimite.setModel(new SpinnerNumberModel(1000, 1, 10000, 1));
        txtLimite.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        panelPrincipal.add(txtLimite, new AbsoluteConstraints(547, 79, 130, 21));

        btAddContaAvulsa2.setFont(new Font("Tahoma", 0, 12));
        btAddContaAvulsa2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/caluladora-pequena.png"))); // NOI18N
        btAddContaAvulsa2.setText("Calculadora");
        btAddContaAvulsa2.setHorizontalAlignment(SwingConstants.LEFT);
        btAddContaAvulsa2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAddContaAvulsa2ActionPerformed(evt);
            }
        });
        panelPrincipal.add(btAddContaAvulsa2, new AbsoluteConstraints(550, 101, 130, 28));

        jInternalFrame1.getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        // The internal frame fills the dialog at its preferred size, and pack then sizes the
        // dialog around it.
        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Re-runs the search with whatever the controls currently hold.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
       pesquisar();
    }//GEN-LAST:event_btProcessarActionPerformed

    private void btImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        String inicio = null;
        String fim = null;
        // An empty date shows as "SEM DATA" on its own. If formatting still throws a
        // NullPointerException, both labels fall back to "SEM DATA".
        try {
            inicio = txtDataInicio.getDate() == null ? "SEM DATA" : DateUtils.format(txtDataInicio.getDate(), "dd/MM/yyyy");
            fim = txtDataFinal.getDate() == null ? "SEM DATA" : DateUtils.format(txtDataFinal.getDate(), "dd/MM/yyyy");
        } catch (NullPointerException e) {
            inicio = "SEM DATA";
            fim = "SEM DATA";
        }
        // Sends the rows already loaded in the table, so the report reflects the last search even
        // if the filters were edited afterwards.
        RelatorioMovimentacaoContas.visualizar(tableModel.getData(), "MOVIMENTACAO DAS CONTAS",inicio,fim);
        
    }//GEN-LAST:event_btImprimirActionPerformed

    private void menuItemCriarMovimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemCriarMovimentoActionPerformed
        // Opens the create-movement dialog through its own singleton accessor. The menu item and
        // the button share this exact behaviour.
        janela = FormCriaMovimentoCarteira.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuItemCriarMovimentoActionPerformed

    private void menuItemImprimirMovimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemImprimirMovimentoActionPerformed
       imprimirComprovante();
    }//GEN-LAST:event_menuItemImprimirMovimentoActionPerformed

    private void btCriarMovimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCriarMovimentoActionPerformed
        janela = FormCriaMovimentoCarteira.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btCriarMovimentoActionPerformed

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
       // Only Enter triggers a search. Afterwards focus returns to the field and its text is
       // selected, so the next typing replaces the previous filter.
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisar();
            txtFiltroDescricao.grabFocus();
            txtFiltroDescricao.selectAll();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btAddContaAvulsa2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAddContaAvulsa2ActionPerformed
        // Opens the calculator helper; the button's name has no bearing on what it does.
        AbrirCalculadora.abrir();
    }//GEN-LAST:event_btAddContaAvulsa2ActionPerformed

    private void buscarCarteiras(){
        cbCarteira.removeAllItems();
        cbCarteira.addItem("TODOS");
        repository.buscarCarteiras();
        repository.getCarteiras().stream().forEach(carteira->{
            cbCarteira.addItem(carteira);
        });
        
        cbCarteira.setSelectedItem(FormPrincipal.EMPRESA.getCarteira());
    }

    private void buscarTiposMovimento() {
        cbTipoMovimento.removeAllItems();
        cbTipoMovimento.addItem(new String("TODOS"));
        repository.getTiposMovimentos().stream().forEach(tipoMovimento->{
            cbTipoMovimento.addItem(tipoMovimento);
        });
    }
    
    public MovimentoCarteiraFiltro getFiltro(){
        MovimentoCarteiraFiltro filtro = new MovimentoCarteiraFiltro();
        if (!cbTipoMovimento.getSelectedItem().equals("TODOS")) {
            filtro.setTipoMovimento((ETipoMovimentoCarteira)cbTipoMovimento.getSelectedItem());
        }
        if (!cbCarteira.getSelectedItem().equals("TODOS")) {
             filtro.setCarteira((Carteira)cbCarteira.getSelectedItem());
        }
        // The spinner value is an Integer in 1 to 10000, so parsing its text always yields that
        // same number.
        filtro.setLimite(Integer.parseInt(txtLimite.getValue().toString()));
        filtro.setDescricao(txtFiltroDescricao.getText().trim());
        filtro.setDataInicio(txtDataInicio.getDate());
        filtro.setDataFinal(txtDataFinal.getDate());
        return filtro;
    }

    /**
     * Clearing the static slot before dispose ensures the next getInstancia call builds a new form
     * rather than returning a disposed one.
     */
    private void fecharFormulario() {
        janela = null;
        formMovimentacaoCarteira = null;
        dispose();
    }

    /**
     * The only refresh path: it is called from the constructor, the search button and Enter in the
     * description field. It replaces the table data, recomputes the total and rewrites the grid
     * border title with the row count, e.g. "0 registros foram encontrados" for an empty result.
     */
    public void pesquisar() {
        List<MovimentoCarteira> movimentoCarteiras = repository.ultimos100Registros(getFiltro());
        tableModel.setData(movimentoCarteiras);
        somarValorRegistros(movimentoCarteiras);
        panelGradeMovimentos.setBorder(BorderFactory.createTitledBorder(null, movimentoCarteiras.size() + " registros foram encontrados", TitledBorder.CENTER, TitledBorder.BOTTOM, new Font("Tahoma Light", 1, 12)));
    }

    /**
     * Only PROCESSADO movements count. Credits are added and debits subtracted, and each sum is
     * rounded to 2 decimals with UP before subtracting. For example, processed credits of 100.00
     * and 50.505 give 150.51; a processed debit of 30 gives 30.00; the label then shows "R$
     * 120,51". With no matching rows it shows "R$ 0,00", and a larger debit gives a leading minus,
     * e.g. "R$ -15,00".
     */
    private void somarValorRegistros(List<MovimentoCarteira> movimentos) {
        BigDecimal totalCredito = movimentos.stream()
                .filter(m -> m.getEstadoMovimento().equals(EEstadoMovimentoCarteira.PROCESSADO) && m.getTipoMovimento().equals(ETipoMovimentoCarteira.CREDITO))
                .map(MovimentoCarteira::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);

        BigDecimal totalDebito = movimentos.stream()
                .filter(m -> m.getEstadoMovimento().equals(EEstadoMovimentoCarteira.PROCESSADO) && m.getTipoMovimento().equals(ETipoMovimentoCarteira.DEBITO))
                .map(MovimentoCarteira::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);

        // BigDecimal.toString uses a dot as the decimal separator, so the dot is swapped for a
        // comma to match the label's starting text "0,00".
        lbValorTotal.setText("R$ " + totalCredito.subtract(totalDebito).toString().replace(".", ","));
    }

    /**
     * Uses the selected view row as the model index, which matches because no row sorter is
     * installed. A system parameter chooses between printing the receipt directly and showing a
     * preview. If no row is selected, nothing happens.
     */
    private void imprimirComprovante(){
        int vwSelected = tbMovimentacao.getSelectedRow();
        if (vwSelected > -1) {
            MovimentoCarteira movimentoCarteira = tableModel.getValue(vwSelected);
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()) {
                MovimentoCarteiraImprimirComprovante.imprimir(movimentoCarteira);
            }else{
                MovimentoCarteiraImprimirComprovante.visualizar(movimentoCarteira);
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btAddContaAvulsa2;
    private JButton btCriarMovimento;
    private JButton btImprimir;
    private JButton btProcessar;
    private JComboBox cbCarteira;
    private JComboBox cbTipoMovimento;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane2;
    private JXTitledPanel jXTitledPanel1;
    private JLabel lbValorTotal;
    private JMenuItem menuItemCriarMovimento;
    private JMenuItem menuItemImprimirMovimento;
    private JPopupMenu menuPopUp;
    private JPanel panelGradeMovimentos;
    private JPanel panelPrincipal;
    private JPanel panelTotal;
    private JTable tbMovimentacao;
    private JDateChooser txtDataFinal;
    private JDateChooser txtDataInicio;
    private JTextField txtFiltroDescricao;
    private JSpinner txtLimite;
    // End of variables declaration//GEN-END:variables
}
