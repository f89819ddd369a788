/*
 * Builds and runs an undecorated Swing dialog for entering a construction job. It has a panel of
 * job fields, two totals strips, a material entry row above a materials table, and a tabbed area
 * for contracts, staff, expenses and receipts. Only one dialog is held at a time, in a static
 * field: getInstancia creates it on demand, and fecharFormulario clears that field and disposes
 * the dialog. fecharFormulario is reached through Escape or the window close event and acts only
 * after a yes/no prompt. getObra reads every field into a new Obra and turns money text into
 * two-decimal BigDecimal values through retornaBigDecimalFormatado. Each tab's Adicionar button
 * passes one of four prebuilt internal frames to ChamarDialog.
 */
package com.galrinia.formulario.cadastro.contrutora;

import com.galrinia.enumerador.EstadoObra;
import com.galrinia.enumerador.TipoExecucaoObra;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Obra;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Extends JDialog, so the form is its own top-level window. Everything the user sees sits inside
 * frameInternoPrincipal, an internal frame that is the only component added to the dialog's
 * content pane.
 */
public class FormLancamentoObra extends JDialog {

    /**
     * Static, so one value is shared by every instance of this form and keeps its value after
     * fecharFormulario clears the singleton and a new form is built; it starts as false.
     */
    public static Boolean liberacaoDescontoAcrescimos = false;
    /**
     * Public and null when the form is built. getObra copies whatever it holds into the Obra's
     * cliente at call time, so a client must be assigned here before getObra runs for the built
     * Obra to carry one.
     */
    public Cliente clienteSelecionado = null;
    private Obra obraSelecionada = null;
    /**
     * Text shown by jButton1ActionPerformed in a large message, through the button placed inside
     * the contracts internal frame.
     */
    private String nomeTeste = "CARLOS PEREIRA SOUZA";
    /**
     * Set to null by fecharFormulario in the same step that clears the singleton reference, just
     * before the dialog is disposed.
     */
    private JDialog janela;
    /**
     * Singleton slot, filled by getInstancia and cleared only by fecharFormulario. While it is
     * non-null, every getInstancia call returns the same dialog with whatever its fields currently
     * hold.
     */
    private static FormLancamentoObra formLancamentoObra;

    /**
     * Builds the components, fills the two enum combos, then routes Escape and the window close
     * event to fecharFormulario. initComponents must run before popularCombobox, because the
     * combos are null until initComponents creates them, and filling them first would throw a
     * NullPointerException.
     */
    public FormLancamentoObra() {
        initComponents();
        popularCombobox();

        // The false argument binds the key press rather than the release, so the close prompt
        // appears as soon as Escape goes down.
        KeyStroke escapeKeyStroke = KeyStroke
                .getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Anonymous action that only delegates, so the Escape path and the window close path share
        // the same confirmation and cleanup in fecharFormulario.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever component inside the dialog holds
        // focus, including text fields and tables. The string ESCAPE links this input map entry to
        // the action map entry on the next statement, so both must use the same key.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // initComponents sets DO_NOTHING_ON_CLOSE, so a close request from the window system only
        // triggers this listener. The dialog then stays open unless the user confirms in
        // fecharFormulario.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    /**
     * Returns the shared form, creating it on first use. After fecharFormulario clears
     * formLancamentoObra, the next call builds a new form with fresh fields.
     */
    public static FormLancamentoObra getInstancia() {
        if (formLancamentoObra == null) {
            formLancamentoObra = new FormLancamentoObra();
        }
        return formLancamentoObra;
    }

    /**
     * Creates every component, sets its fonts, colours and borders, and places it with absolute
     * coordinates; the handler methods and getObra read the fields assigned here.
     * AbsoluteConstraints take x, y, width and height in pixels, and -1 for width or height means
     * the component's preferred size.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The four add-item internal frames are created here but not added to this dialog's
        // component tree. Each one is handed whole to ChamarDialog by its tab's Adicionar handler,
        // so the same frame object is reused for every press during this form's life.
        formAdiconarContratos = new javax.swing.JInternalFrame();
        jButton1 = new javax.swing.JButton();
        formAdiconarFuncionarios = new javax.swing.JInternalFrame();
        formAdicionarDespesas = new javax.swing.JInternalFrame();
        formAdiconarRecebimentos = new javax.swing.JInternalFrame();
        frameInternoPrincipal = new javax.swing.JInternalFrame();
        panelPrincipal = new javax.swing.JPanel();
        painelInformacoesDaObra = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNomeDaObra = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtObservacao = new javax.swing.JTextArea();
        jLabel5 = new javax.swing.JLabel();
        txtDataInicioObra = new com.toedter.calendar.JDateChooser();
        txtDataPrevistaTermino = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        txtClienteNome = new javax.swing.JTextField();
        txtArquiteto = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtEngenheiro = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        btClienteBuscar = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        txtValorEstimadoMateriais = new javax.swing.JFormattedTextField();
        txtValorEstimadoMaoDeObra = new javax.swing.JFormattedTextField();
        jLabel12 = new javax.swing.JLabel();
        txtValorPagamentoDiaria = new javax.swing.JFormattedTextField();
        jLabel13 = new javax.swing.JLabel();
        txtValorEmpreitada = new javax.swing.JFormattedTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        txtDataCadastro = new com.toedter.calendar.JDateChooser();
        jLabel17 = new javax.swing.JLabel();
        txtDataAlteracao = new com.toedter.calendar.JDateChooser();
        jLabel19 = new javax.swing.JLabel();
        painelOperacoes = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btImprimir = new javax.swing.JButton();
        btEnviarEmail = new javax.swing.JButton();
        btTotalizar = new javax.swing.JButton();
        txtTipoExecucao = new UJComboBox();
        txtEstadoObra = new UJComboBox();
        painelTabelaMateriais = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tabelaMateriais = new javax.swing.JTable();
        painelInserirMaterial = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        txtDescricaoMaterial = new javax.swing.JTextField();
        txtCodigoMaterial = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        txtQuantidadeMaterial = new javax.swing.JTextField();
        painelTotaisCusto = new javax.swing.JPanel();
        lbCustoObra = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        lbCuscoMateriais = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        painelTotaisRecebimentosPagamentos = new javax.swing.JPanel();
        jLabel25 = new javax.swing.JLabel();
        lbTotalPagamentos = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        lbTotalRecebimentos = new javax.swing.JLabel();
        painelTabelasAdicionais = new javax.swing.JPanel();
        panelAdicionaisObra = new javax.swing.JTabbedPane();
        painelContratos = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tbContratos = new javax.swing.JTable();
        btAdicionarContrato = new javax.swing.JButton();
        btRemoverContrato = new javax.swing.JButton();
        painelFuncionarios = new javax.swing.JPanel();
        btRemoverFuncionario = new javax.swing.JButton();
        btAdicionarFuncionario = new javax.swing.JButton();
        jScrollPane4 = new javax.swing.JScrollPane();
        tbFuncionarios = new javax.swing.JTable();
        painelDespesas = new javax.swing.JPanel();
        btRemoverDespesa = new javax.swing.JButton();
        btAdicionarDespesa = new javax.swing.JButton();
        jScrollPane5 = new javax.swing.JScrollPane();
        tbDespesas = new javax.swing.JTable();
        painelRecebimentos = new javax.swing.JPanel();
        btRemoverRecebimento = new javax.swing.JButton();
        btAdicionarRecebimento = new javax.swing.JButton();
        jScrollPane6 = new javax.swing.JScrollPane();
        tbRecebimentos = new javax.swing.JTable();

        // Internal frames start hidden, so these setVisible(true) calls let each frame show its
        // contents once it is placed in a visible container.
        formAdiconarContratos.setVisible(true);

        // The contracts frame's only content is this button, placed at its top edge; pressing it
        // shows nomeTeste through MensagemUtil.
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        formAdiconarContratos.getContentPane().add(jButton1, java.awt.BorderLayout.PAGE_START);

        formAdiconarFuncionarios.setVisible(true);

        formAdicionarDespesas.setVisible(true);

        formAdiconarRecebimentos.setVisible(true);

        // Close requests do nothing by themselves here; the windowClosing listener added in the
        // constructor sends them to fecharFormulario's confirmation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("LANÇAMENTO DEOBRAS");
        // Without native decorations the dialog has no system title bar, so the internal frame's
        // title bar is the visible caption and Escape is the keyboard way to close.
        setUndecorated(true);

        frameInternoPrincipal.setTitle("Obra - Lançamento de Obras");
        frameInternoPrincipal.setToolTipText("");
        frameInternoPrincipal.setVisible(true);

        // panelPrincipal places its children at fixed offsets: job fields at 0,0 sized 620x330,
        // cost totals at y 330, payment totals at y 350, material entry at y 370, the materials
        // table at y 405 and 1030 wide, and the tabbed tables at x 620.
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Job panel in grey 204,204,204, with absolute positions; labels sit about 15 pixels above
        // their fields, for example Código at y 0 and txtId at y 15.
        painelInformacoesDaObra.setBackground(new java.awt.Color(204, 204, 204));
        painelInformacoesDaObra.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelInformacoesDaObra.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(0, 0, 0));
        jLabel1.setText("Código");
        painelInformacoesDaObra.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 0, -1, -1));

        // Read-only, so only code puts text here. getObra parses this text as the job id whenever
        // it is non-empty and treats an empty field as a new job.
        txtId.setEditable(false);
        txtId.setBackground(new java.awt.Color(255, 255, 255));
        txtId.setForeground(new java.awt.Color(0, 0, 0));
        txtId.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtId, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 15, 70, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(0, 0, 0));
        jLabel2.setText("Cliente");
        painelInformacoesDaObra.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(75, 0, -1, -1));

        // getObra stores this text uppercased as the job name; it spans 610 pixels, the full width
        // of the job panel less its left margin of 3.
        txtNomeDaObra.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtNomeDaObra, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 50, 610, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(0, 0, 0));
        jLabel3.setText("Data para inicio da obra");
        painelInformacoesDaObra.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 175, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(0, 0, 0));
        jLabel4.setText("Nome da obra");
        painelInformacoesDaObra.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 35, -1, -1));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // Twenty columns and three rows give the text area its preferred size, but the scroll pane
        // is placed with an explicit 610x60 box, which sets the visible area instead.
        txtObservacao.setColumns(20);
        txtObservacao.setRows(3);
        jScrollPane1.setViewportView(txtObservacao);

        painelInformacoesDaObra.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 115, 610, 60));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(0, 0, 0));
        jLabel5.setText("Observação da obra");
        painelInformacoesDaObra.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 102, -1, -1));

        // Start date chooser; getObra converts its chosen date to LocalDateTime through DataUtil
        // and stores it as the job's start.
        txtDataInicioObra.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtDataInicioObra, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 190, 150, -1));

        // Planned end date at x 155, directly right of the 150-pixel start date chooser, with the
        // engineer field following at x 310.
        txtDataPrevistaTermino.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtDataPrevistaTermino, new org.netbeans.lib.awtextra.AbsoluteConstraints(155, 190, 150, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(0, 0, 0));
        jLabel7.setText("Dt. previs. término");
        painelInformacoesDaObra.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(155, 175, -1, -1));

        // Client name runs from x 75 with width 506 and ends at x 581, where the 30-pixel search
        // button starts, so the two sit flush as one control.
        txtClienteNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtClienteNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(75, 15, 506, -1));

        txtArquiteto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtArquiteto, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 225, 372, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(0, 0, 0));
        jLabel8.setText("Valor est. materiais");
        painelInformacoesDaObra.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 210, -1, -1));

        txtEngenheiro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtEngenheiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 190, 305, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(0, 0, 0));
        jLabel9.setText("Engenheiro");
        painelInformacoesDaObra.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 175, -1, -1));

        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 83, 610, -1));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setForeground(new java.awt.Color(0, 0, 0));
        jLabel10.setText("Descrição");
        painelInformacoesDaObra.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 68, -1, -1));

        btClienteBuscar.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        // The icon is loaded from the classpath at construction. If the resource is missing,
        // getResource returns null and the ImageIcon constructor fails, so the form cannot be
        // built.
        btClienteBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/google_custom_search.png"))); // NOI18N
        btClienteBuscar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(btClienteBuscar, new org.netbeans.lib.awtextra.AbsoluteConstraints(581, 15, 30, 18));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(0, 0, 0));
        jLabel11.setText("Arquiteto");
        painelInformacoesDaObra.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 210, -1, -1));

        // Money fields use a NumberFormatter over DecimalFormat("#####0.##"). That format shows at
        // least one integer digit, at most two decimals and no grouping, with the default locale's
        // decimal sign. Under a comma locale, 1234.5 displays as 1234,5, which
        // retornaBigDecimalFormatado later turns back into 1234.50.
        txtValorEstimadoMateriais.setBackground(new java.awt.Color(255, 255, 204));
        txtValorEstimadoMateriais.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorEstimadoMateriais.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorEstimadoMateriais.setToolTipText("");
        txtValorEstimadoMateriais.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Gaining focus selects the whole text (see txtValorEstimadoMateriaisFocusGained), so
        // typing replaces the old value instead of inserting into it.
        txtValorEstimadoMateriais.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorEstimadoMateriaisFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorEstimadoMateriaisFocusLost(evt);
            }
        });
        txtValorEstimadoMateriais.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorEstimadoMateriaisKeyPressed(evt);
            }
        });
        // Placed at x 375 with width 110, ending at x 485, where the labour estimate field begins.
        painelInformacoesDaObra.add(txtValorEstimadoMateriais, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 225, 110, 18));

        // Same formatter and yellow background as the materials field; getObra reads its text as
        // the estimated labour value.
        txtValorEstimadoMaoDeObra.setBackground(new java.awt.Color(255, 255, 204));
        txtValorEstimadoMaoDeObra.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorEstimadoMaoDeObra.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorEstimadoMaoDeObra.setToolTipText("");
        txtValorEstimadoMaoDeObra.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorEstimadoMaoDeObra.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorEstimadoMaoDeObraFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorEstimadoMaoDeObraFocusLost(evt);
            }
        });
        txtValorEstimadoMaoDeObra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorEstimadoMaoDeObraKeyPressed(evt);
            }
        });
        painelInformacoesDaObra.add(txtValorEstimadoMaoDeObra, new org.netbeans.lib.awtextra.AbsoluteConstraints(485, 225, 130, 18));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(0, 0, 0));
        jLabel12.setText("Valor est. mão de obra");
        painelInformacoesDaObra.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(485, 210, -1, -1));

        // Daily payment field, placed at x 0 on the row at y 260; getObra stores its parsed text
        // through setValorDiariaContrucao.
        txtValorPagamentoDiaria.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPagamentoDiaria.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorPagamentoDiaria.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorPagamentoDiaria.setToolTipText("");
        txtValorPagamentoDiaria.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorPagamentoDiaria.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorPagamentoDiariaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorPagamentoDiariaFocusLost(evt);
            }
        });
        txtValorPagamentoDiaria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagamentoDiariaKeyPressed(evt);
            }
        });
        painelInformacoesDaObra.add(txtValorPagamentoDiaria, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 260, 130, 20));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(0, 0, 0));
        jLabel13.setText("Valor pag. diária");
        painelInformacoesDaObra.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 245, -1, -1));

        // Fixed-price value field at x 130, right after the 130-pixel daily payment field; getObra
        // stores its parsed text as valorEmpreitada.
        txtValorEmpreitada.setBackground(new java.awt.Color(255, 255, 204));
        txtValorEmpreitada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorEmpreitada.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorEmpreitada.setToolTipText("");
        txtValorEmpreitada.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorEmpreitada.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorEmpreitadaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorEmpreitadaFocusLost(evt);
            }
        });
        txtValorEmpreitada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorEmpreitadaKeyPressed(evt);
            }
        });
        painelInformacoesDaObra.add(txtValorEmpreitada, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 260, 130, 20));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel14.setForeground(new java.awt.Color(0, 0, 0));
        jLabel14.setText("Tipo execução");
        painelInformacoesDaObra.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 245, -1, -1));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(0, 0, 0));
        jLabel15.setText("Valor empreitada");
        painelInformacoesDaObra.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 245, -1, -1));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel16.setForeground(new java.awt.Color(0, 0, 0));
        jLabel16.setText("Estado");
        painelInformacoesDaObra.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(365, 245, -1, -1));

        // Shown at 470,260, but getObra does not read it. A new Obra gets its creation time from
        // LocalDateTime.now() when txtId is empty.
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 260, 145, 20));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel17.setForeground(new java.awt.Color(0, 0, 0));
        jLabel17.setText("Data de cadastro");
        painelInformacoesDaObra.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 245, -1, -1));

        // Also not read by getObra, which stamps dataAlteracao with the current time on every call
        // instead.
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 295, 150, 20));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel19.setForeground(new java.awt.Color(0, 0, 0));
        jLabel19.setText("Data de alteração");
        painelInformacoesDaObra.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 280, -1, -1));

        // GridLayout(2, 2) fills row by row in the order the buttons are added: Salvar and
        // Imprimir on top, E-mail and Totalizar below. Each takes a quarter of the 230x50 slot at
        // 385,280.
        painelOperacoes.setBackground(new java.awt.Color(204, 204, 204));
        painelOperacoes.setLayout(new java.awt.GridLayout(2, 2));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Routes a click on Salvar to btSalvarActionPerformed.
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        painelOperacoes.add(btSalvar);

        btImprimir.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelOperacoes.add(btImprimir);

        btEnviarEmail.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btEnviarEmail.setText("E-mail");
        btEnviarEmail.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelOperacoes.add(btEnviarEmail);

        btTotalizar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btTotalizar.setText("Totalizar");
        btTotalizar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelOperacoes.add(btTotalizar);

        painelInformacoesDaObra.add(painelOperacoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 280, 230, 50));

        // Both combos start empty and are filled by popularCombobox in the constructor. getObra
        // casts their selected items to TipoExecucaoObra and EstadoObra.
        txtTipoExecucao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtTipoExecucao, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 260, 105, 20));

        txtEstadoObra.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInformacoesDaObra.add(txtEstadoObra, new org.netbeans.lib.awtextra.AbsoluteConstraints(365, 260, 105, 20));

        // The job panel's 620x330 box sets the left column width, which the totals strips and the
        // material entry row repeat.
        panelPrincipal.add(painelInformacoesDaObra, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 620, 330));

        painelTabelaMateriais.setBackground(new java.awt.Color(204, 204, 204));
        painelTabelaMateriais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelTabelaMateriais.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // An empty model with no columns and no rows, so the table shows nothing until a different
        // model is set on it.
        tabelaMateriais.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(tabelaMateriais);

        painelTabelaMateriais.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        // At 1030 wide, this table spans beneath both the job panel (620) and the tab area (410).
        panelPrincipal.add(painelTabelaMateriais, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 405, 1030, 280));

        painelInserirMaterial.setBackground(new java.awt.Color(204, 204, 204));
        painelInserirMaterial.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel18.setForeground(new java.awt.Color(0, 0, 0));
        jLabel18.setText("Descrição do material");
        painelInserirMaterial.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(93, 0, -1, -1));

        // Read-only, so the material description can only be filled by code, next to the editable
        // code field at x 3.
        txtDescricaoMaterial.setEditable(false);
        txtDescricaoMaterial.setBackground(new java.awt.Color(255, 255, 255));
        txtDescricaoMaterial.setForeground(new java.awt.Color(0, 0, 0));
        txtDescricaoMaterial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInserirMaterial.add(txtDescricaoMaterial, new org.netbeans.lib.awtextra.AbsoluteConstraints(93, 15, 426, -1));

        txtCodigoMaterial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInserirMaterial.add(txtCodigoMaterial, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 15, 90, -1));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(0, 0, 0));
        jLabel20.setText("Código");
        painelInserirMaterial.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 0, -1, -1));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel29.setForeground(new java.awt.Color(0, 0, 0));
        jLabel29.setText("Quantidade");
        painelInserirMaterial.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 0, -1, -1));

        txtQuantidadeMaterial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelInserirMaterial.add(txtQuantidadeMaterial, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 15, 100, -1));

        // The entry row fits between the payment strip, which ends at y 370, and the table at y
        // 405: 370 + 35 = 405.
        panelPrincipal.add(painelInserirMaterial, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 370, 620, 35));

        painelTotaisCusto.setBackground(new java.awt.Color(204, 204, 204));
        painelTotaisCusto.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelTotaisCusto.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbCustoObra.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        lbCustoObra.setForeground(new java.awt.Color(0, 0, 255));
        // Totals start as the text 0,00, comma-decimal like the output of
        // converteBigDecimal4String.
        lbCustoObra.setText("0,00");
        painelTotaisCusto.add(lbCustoObra, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 0, -1, 20));

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel22.setForeground(new java.awt.Color(0, 0, 255));
        jLabel22.setText("Custo da obra ");
        painelTotaisCusto.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 20));

        lbCuscoMateriais.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        lbCuscoMateriais.setForeground(new java.awt.Color(0, 0, 102));
        lbCuscoMateriais.setText("0,00");
        painelTotaisCusto.add(lbCuscoMateriais, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 0, 150, 20));

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel24.setForeground(new java.awt.Color(0, 0, 102));
        jLabel24.setText("Materiais");
        painelTotaisCusto.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 0, -1, 20));

        // Cost strip from y 330 to 350, directly under the job panel; the payment strip follows
        // from 350 to 370.
        panelPrincipal.add(painelTotaisCusto, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 330, 620, 20));

        painelTotaisRecebimentosPagamentos.setBackground(new java.awt.Color(204, 204, 204));
        painelTotaisRecebimentosPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelTotaisRecebimentosPagamentos.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel25.setForeground(new java.awt.Color(204, 0, 204));
        jLabel25.setText("Pagamentos");
        painelTotaisRecebimentosPagamentos.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 20));

        lbTotalPagamentos.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        lbTotalPagamentos.setForeground(new java.awt.Color(204, 0, 204));
        lbTotalPagamentos.setText("0,00");
        painelTotaisRecebimentosPagamentos.add(lbTotalPagamentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 0, 90, 20));

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel27.setForeground(new java.awt.Color(0, 102, 51));
        jLabel27.setText("Recebimentos");
        painelTotaisRecebimentosPagamentos.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 0, -1, 20));

        lbTotalRecebimentos.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        lbTotalRecebimentos.setForeground(new java.awt.Color(0, 102, 51));
        lbTotalRecebimentos.setText("0,00");
        painelTotaisRecebimentosPagamentos.add(lbTotalRecebimentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 0, 150, 20));

        panelPrincipal.add(painelTotaisRecebimentosPagamentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 620, 20));

        painelTabelasAdicionais.setBackground(new java.awt.Color(204, 204, 204));
        painelTabelasAdicionais.setLayout(new java.awt.BorderLayout());

        panelAdicionaisObra.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        // Each tab uses absolute positions: Adicionar at x 0 and Remover at x 90, each 90 wide,
        // with the table's scroll pane starting at y 26 below them.
        painelContratos.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbContratos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(tbContratos);

        // The contracts table is 405x330, shorter than the 405x400 tables on the other three tabs.
        painelContratos.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 26, 405, 330));

        btAdicionarContrato.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btAdicionarContrato.setText("Adicionar");
        // Only the Adicionar buttons receive listeners in this method; each opens its tab's
        // internal frame through ChamarDialog.
        btAdicionarContrato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAdicionarContratoActionPerformed(evt);
            }
        });
        painelContratos.add(btAdicionarContrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 90, -1));

        btRemoverContrato.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btRemoverContrato.setText("Remover");
        painelContratos.add(btRemoverContrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 0, 90, -1));

        // Tabs take indexes in addTab order: Contratos 0, Funcionários 1, Despesas 2, Recebimentos
        // 3.
        panelAdicionaisObra.addTab("Contratos", painelContratos);

        painelFuncionarios.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btRemoverFuncionario.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btRemoverFuncionario.setText("Remover");
        painelFuncionarios.add(btRemoverFuncionario, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 0, 90, -1));

        btAdicionarFuncionario.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btAdicionarFuncionario.setText("Adicionar");
        btAdicionarFuncionario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAdicionarFuncionarioActionPerformed(evt);
            }
        });
        painelFuncionarios.add(btAdicionarFuncionario, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 90, -1));

        // This preferred size has no effect on placement, because the scroll pane is added with an
        // explicit 405x400 box.
        jScrollPane4.setPreferredSize(new java.awt.Dimension(300, 64));

        tbFuncionarios.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(tbFuncionarios);

        painelFuncionarios.add(jScrollPane4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 26, 405, 400));

        panelAdicionaisObra.addTab("Funcionários", painelFuncionarios);

        painelDespesas.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btRemoverDespesa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btRemoverDespesa.setText("Remover");
        painelDespesas.add(btRemoverDespesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 0, 90, -1));

        btAdicionarDespesa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btAdicionarDespesa.setText("Adicionar");
        btAdicionarDespesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAdicionarDespesaActionPerformed(evt);
            }
        });
        painelDespesas.add(btAdicionarDespesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 90, -1));

        tbDespesas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane5.setViewportView(tbDespesas);

        painelDespesas.add(jScrollPane5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 26, 405, 400));

        panelAdicionaisObra.addTab("Despesas", painelDespesas);

        painelRecebimentos.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btRemoverRecebimento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btRemoverRecebimento.setText("Remover");
        painelRecebimentos.add(btRemoverRecebimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 0, 90, -1));

        btAdicionarRecebimento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btAdicionarRecebimento.setText("Adicionar");
        btAdicionarRecebimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAdicionarRecebimentoActionPerformed(evt);
            }
        });
        painelRecebimentos.add(btAdicionarRecebimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 90, -1));

        tbRecebimentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane6.setViewportView(tbRecebimentos);

        painelRecebimentos.add(jScrollPane6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 26, 405, 400));

        panelAdicionaisObra.addTab("Recebimentos", painelRecebimentos);

        painelTabelasAdicionais.add(panelAdicionaisObra, java.awt.BorderLayout.CENTER);

        // Tab area at x 620, width 410, height 400, so it ends at x 1030, matching the right edge
        // of the materials table.
        panelPrincipal.add(painelTabelasAdicionais, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 0, 410, 400));

        frameInternoPrincipal.getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        // The internal frame is the dialog's only child, and pack then sizes the dialog to the
        // preferred size of that tree.
        getContentPane().add(frameInternoPrincipal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selecting everything on focus means a typed value replaces the previous amount rather than
     * being appended to it.
     */
    private void txtValorEstimadoMateriaisFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorEstimadoMateriaisFocusGained
        txtValorEstimadoMateriais.selectAll();
    }//GEN-LAST:event_txtValorEstimadoMateriaisFocusGained

    private void txtValorEstimadoMateriaisFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorEstimadoMateriaisFocusLost
    }//GEN-LAST:event_txtValorEstimadoMateriaisFocusLost

    private void txtValorEstimadoMateriaisKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorEstimadoMateriaisKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }

    }//GEN-LAST:event_txtValorEstimadoMateriaisKeyPressed

    private void txtValorEstimadoMaoDeObraFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorEstimadoMaoDeObraFocusGained
    }//GEN-LAST:event_txtValorEstimadoMaoDeObraFocusGained

    private void txtValorEstimadoMaoDeObraFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorEstimadoMaoDeObraFocusLost
    }//GEN-LAST:event_txtValorEstimadoMaoDeObraFocusLost

    private void txtValorEstimadoMaoDeObraKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorEstimadoMaoDeObraKeyPressed
    }//GEN-LAST:event_txtValorEstimadoMaoDeObraKeyPressed

    private void txtValorPagamentoDiariaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorPagamentoDiariaFocusGained
    }//GEN-LAST:event_txtValorPagamentoDiariaFocusGained

    private void txtValorPagamentoDiariaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorPagamentoDiariaFocusLost
    }//GEN-LAST:event_txtValorPagamentoDiariaFocusLost

    private void txtValorPagamentoDiariaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagamentoDiariaKeyPressed
    }//GEN-LAST:event_txtValorPagamentoDiariaKeyPressed

    private void txtValorEmpreitadaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorEmpreitadaFocusGained
    }//GEN-LAST:event_txtValorEmpreitadaFocusGained

    private void txtValorEmpreitadaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorEmpreitadaFocusLost
    }//GEN-LAST:event_txtValorEmpreitadaFocusLost

    private void txtValorEmpreitadaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorEmpreitadaKeyPressed
    }//GEN-LAST:event_txtValorEmpreitadaKeyPressed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Passes the contracts internal frame, two numbers and a window title to ChamarDialog. The
     * frame is built once per form, so each press hands over the same object with its current
     * contents.
     */
    private void btAdicionarContratoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAdicionarContratoActionPerformed
        ChamarDialog.chamarJanelaInterna(formAdiconarContratos, 503, 327, "Adicionar contratos");
    }//GEN-LAST:event_btAdicionarContratoActionPerformed

    /**
     * Same call pattern as the contracts handler, with the staff frame and its own title.
     */
    private void btAdicionarFuncionarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAdicionarFuncionarioActionPerformed
        ChamarDialog.chamarJanelaInterna(formAdiconarFuncionarios, 503, 327, "Adicionar funcionários");
    }//GEN-LAST:event_btAdicionarFuncionarioActionPerformed

    /**
     * Same call pattern, with the expenses frame.
     */
    private void btAdicionarDespesaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAdicionarDespesaActionPerformed
        ChamarDialog.chamarJanelaInterna(formAdicionarDespesas, 503, 327, "Adicionar Despesas");
    }//GEN-LAST:event_btAdicionarDespesaActionPerformed

    /**
     * Same call pattern, with the receipts frame.
     */
    private void btAdicionarRecebimentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAdicionarRecebimentoActionPerformed
        ChamarDialog.chamarJanelaInterna(formAdiconarRecebimentos, 503, 327, "Adicionar Recebimentos");
    }//GEN-LAST:event_btAdicionarRecebimentoActionPerformed

    /**
     * Shows nomeTeste in a large message; reached from the button inside the contracts internal
     * frame.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        MensagemUtil.mensagemGrande(nomeTeste);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Asks for confirmation. Only on YES_OPTION does it clear janela and the static singleton and
     * then dispose the dialog; any other returned value leaves the dialog open and the singleton
     * in place. Clearing formLancamentoObra is what makes getInstancia build a fresh form next
     * time instead of returning the disposed one.
     */
    private void fecharFormulario() {
        int resposta = MensagemUtil.mensagemConfirmacao("Sair do formulário ?");
        if (resposta == JOptionPane.YES_OPTION) {
            janela = null;
            formLancamentoObra = null;
            this.dispose();
        }
    }

    /**
     * Parses comma-decimal text. It removes every dot, turns each comma into a decimal point,
     * parses the result and sets scale 2 with ROUND_UP, which rounds away from zero. For example,
     * 1.234,567 becomes 1234,567, then 1234.567, then 1234.57, and 12,341 becomes 12.35. A dot
     * meant as a decimal point is dropped too, so 12.5 becomes 125.00.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            // Text that is still not a number after the swaps, such as abc or two commas, gives
            // BigDecimal.ZERO. Only NumberFormatException is caught, so a null argument throws
            // from replace.
            return BigDecimal.ZERO;
        }
    }

    /**
     * Swaps the dot in BigDecimal's string form for a comma, so 1234.50 becomes 1234,50; no
     * thousands grouping is added. String.valueOf turns a null argument into the text null.
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor).replace(".", ",");
    }

    /**
     * Builds a new, unsaved Obra from the current field values on each call. A non-empty txtId
     * marks an existing job, while an empty one marks a new job and stamps dataCadastro with the
     * current time; dataAlteracao is stamped on every call.
     */
    private Obra getObra() {
        Obra obra = new Obra();
        if (txtId.getText().length() > 0) {
            // Long.parseLong throws NumberFormatException for anything other than an optional sign
            // followed by digits, and this method does not catch it.
            obra.setId(Long.parseLong(txtId.getText()));
        } else {
            obra.setDataCadastro(LocalDateTime.now());
        }
        obra.setCliente(clienteSelecionado);
        // The user is read from FormPrincipal.USUARIO_AUTENTICADO at the moment getObra runs, not
        // when the form was opened.
        obra.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        // Free-text fields are stored uppercased; toUpperCase uses the default locale's case
        // rules.
        obra.setNome(txtNomeDaObra.getText().toUpperCase());
        obra.setDescricao(txtDescricao.getText().toUpperCase());
        obra.setObservacao(txtObservacao.getText().toUpperCase());
        obra.setEngenheiro(txtEngenheiro.getText().toUpperCase());
        obra.setArquiteto(txtArquiteto.getText().toUpperCase());
        obra.setDataAlteracao(LocalDateTime.now());
        // Each date chooser's value goes through DataUtil.asLocalDateTime, so the Obra receives
        // whatever that conversion returns for an unset chooser.
        obra.setDataInicio(DataUtil.asLocalDateTime(txtDataInicioObra.getDate()));
        obra.setDataPrevistaTermino(DataUtil.asLocalDateTime(txtDataPrevistaTermino.getDate()));
        // The casts hold as long as popularCombobox is the only code that fills these combos,
        // since it adds only these enum constants. A null selection passes through the cast as
        // null.
        obra.setTipoExecucao((TipoExecucaoObra) txtTipoExecucao.getSelectedItem());
        obra.setEstado((EstadoObra) txtEstadoObra.getSelectedItem());
        // Each money field's displayed text, not its formatter value, goes through
        // retornaBigDecimalFormatado, so a field with no number is stored as ZERO at scale 2.
        obra.setValorDiariaContrucao(retornaBigDecimalFormatado(txtValorPagamentoDiaria.getText()));
        obra.setValorEmpreitada(retornaBigDecimalFormatado(txtValorEmpreitada.getText()));
        obra.setValorEstimadoMaoObra(retornaBigDecimalFormatado(txtValorEstimadoMaoDeObra.getText()));
        obra.setValorEstimadoMaterial(retornaBigDecimalFormatado(txtValorEstimadoMateriais.getText()));

        return obra;
    }

    /**
     * Clears both combos first, so calling it again replaces the lists instead of appending
     * duplicates. Arrays.asList wraps the values() array in a fixed-size list, which
     * Collections.sort can reorder in place. Enum natural order is declaration order, the same
     * order values() returns, so each combo lists its constants as declared.
     */
    private void popularCombobox() {
        txtTipoExecucao.removeAllItems();
        txtEstadoObra.removeAllItems();

        List<TipoExecucaoObra> tipos = Arrays.asList(TipoExecucaoObra.values());
        List<EstadoObra> estados = Arrays.asList(EstadoObra.values());
        Collections.sort(tipos);
        Collections.sort(estados);
        // Adds the items one at a time in sorted order, so the first constant becomes the combo's
        // initial selection once the combo gains its first item.
        tipos.stream().forEach(tipo -> {
            txtTipoExecucao.addItem(tipo);
        });
        estados.stream().forEach(estado -> {
            txtEstadoObra.addItem(estado);
        });
    }

    // <editor-fold defaultstate="collapsed" desc=" Variaveis globais ">
    private javax.swing.JButton btAdicionarContrato;
    private javax.swing.JButton btAdicionarDespesa;
    private javax.swing.JButton btAdicionarFuncionario;
    private javax.swing.JButton btAdicionarRecebimento;
    private javax.swing.JButton btClienteBuscar;
    private javax.swing.JButton btEnviarEmail;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btRemoverContrato;
    private javax.swing.JButton btRemoverDespesa;
    private javax.swing.JButton btRemoverFuncionario;
    private javax.swing.JButton btRemoverRecebimento;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton btTotalizar;
    /**
     * Prebuilt add-item frames, one per tab, each passed whole to ChamarDialog by its Adicionar
     * handler.
     */
    private javax.swing.JInternalFrame formAdicionarDespesas;
    private javax.swing.JInternalFrame formAdiconarContratos;
    private javax.swing.JInternalFrame formAdiconarFuncionarios;
    private javax.swing.JInternalFrame formAdiconarRecebimentos;
    /**
     * Sole child of the dialog's content pane; holds panelPrincipal and provides the visible title
     * bar.
     */
    private javax.swing.JInternalFrame frameInternoPrincipal;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    /**
     * Totals labels, each set to the text 0,00 in initComponents and placed on the cost and
     * payment strips.
     */
    private javax.swing.JLabel lbCuscoMateriais;
    private javax.swing.JLabel lbCustoObra;
    private javax.swing.JLabel lbTotalPagamentos;
    private javax.swing.JLabel lbTotalRecebimentos;
    private javax.swing.JPanel painelContratos;
    private javax.swing.JPanel painelDespesas;
    private javax.swing.JPanel painelFuncionarios;
    private javax.swing.JPanel painelInformacoesDaObra;
    private javax.swing.JPanel painelInserirMaterial;
    private javax.swing.JPanel painelOperacoes;
    private javax.swing.JPanel painelRecebimentos;
    private javax.swing.JPanel painelTabelaMateriais;
    private javax.swing.JPanel painelTabelasAdicionais;
    private javax.swing.JPanel painelTotaisCusto;
    private javax.swing.JPanel painelTotaisRecebimentosPagamentos;
    private javax.swing.JTabbedPane panelAdicionaisObra;
    private javax.swing.JPanel panelPrincipal;
    /**
     * The five tables start with empty models, with no columns and no rows.
     */
    private javax.swing.JTable tabelaMateriais;
    private javax.swing.JTable tbContratos;
    private javax.swing.JTable tbDespesas;
    private javax.swing.JTable tbFuncionarios;
    private javax.swing.JTable tbRecebimentos;
    private javax.swing.JTextField txtArquiteto;
    private javax.swing.JTextField txtClienteNome;
    private javax.swing.JTextField txtCodigoMaterial;
    /**
     * Date choosers; getObra reads only the start and planned end choosers.
     */
    private com.toedter.calendar.JDateChooser txtDataAlteracao;
    private com.toedter.calendar.JDateChooser txtDataCadastro;
    private com.toedter.calendar.JDateChooser txtDataInicioObra;
    private com.toedter.calendar.JDateChooser txtDataPrevistaTermino;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtDescricaoMaterial;
    private javax.swing.JTextField txtEngenheiro;
    /**
     * Enum combos filled by popularCombobox and read by getObra through casts.
     */
    private UJComboBox txtEstadoObra;
    /**
     * Read-only id field; its text decides in getObra whether the Obra is new or existing.
     */
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtNomeDaObra;
    private javax.swing.JTextArea txtObservacao;
    private javax.swing.JTextField txtQuantidadeMaterial;
    private UJComboBox txtTipoExecucao;
    /**
     * Formatted money fields sharing the #####0.## pattern; getObra parses their text into
     * two-decimal BigDecimal values.
     */
    private javax.swing.JFormattedTextField txtValorEmpreitada;
    private javax.swing.JFormattedTextField txtValorEstimadoMaoDeObra;
    private javax.swing.JFormattedTextField txtValorEstimadoMateriais;
    private javax.swing.JFormattedTextField txtValorPagamentoDiaria;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

}
