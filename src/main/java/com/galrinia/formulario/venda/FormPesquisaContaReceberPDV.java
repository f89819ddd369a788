/*
 * A point-of-sale dialog lists a customer's pending receivables in a checkbox table and drives
 * their full or partial receipt. Rows are loaded by customer code, by account id or by
 * description, and the "Vencidas" box narrows each load to overdue rows. The ticked rows (the
 * `selecionado` column) feed the totals, the change screen for full receipt and the
 * partial-receipt flow. One shared instance is handed out by getInstancia and dropped by fechar,
 * and the search fields are static, so each new instance replaces them. Customer lookup goes
 * through FormPesquisaClienteRecebimentoPDV. The full and partial receipt entry points and
 * descricao search first check clienteSelecionado.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.financeiro.FormContaReceberConfirmaTipoRecibo;
import com.galrinia.formulario.financeiro.FormSelecionarTipoPagamentoContaReceber;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaParcial;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.RecebimentoDireto;
import com.galrinia.helpers.financeiro.conta.receber.RecebimentoDiretoImpressao;
import com.galrinia.helpers.financeiro.conta.receber.SomaContasReceber;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.ClienteCellRenderer;
import com.galrinia.util.cellrenderer.IconeContaReceberCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRenderer;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.swing.table.TableFilter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;

public class FormPesquisaContaReceberPDV extends javax.swing.JDialog
{
    /**
     * Header filter bound to tbRegistros in the constructor. Every column is switched off there
     * and only the customer, due-date and state columns are switched back on.
     */
    private TableFilter filtroTabela;
    private Caixa caixaSelecionado;
    /**
     * Payment type picked during receberParcial. It is reset to null at the start of each call and
     * passed on to ReceberContaParcial, so it can still be null if the type dialog set none.
     */
    private TipoPagamento tipoSelecionado;
    /**
     * Amount still to be applied during receberParcial. It starts as the amount paid and is
     * lowered by the accounts settled in full, leaving the rest for partial settlement.
     */
    private BigDecimal VALOR_PAGAMENTO = BigDecimal.ZERO;

    /**
     * Reads ContaReceber's annotations so the table model can resolve the property paths named in
     * its column string.
     */
    private AnnotationResolver resolver = new AnnotationResolver(ContaReceber.class);

    /**
     * Each "property:header" pair becomes one column, in order, so Selecionar is index 0 and
     * Descrição is index 8. The constructor's width and editability calls use those indices, and
     * its filter calls look columns up by header text, so changing this string means updating
     * both.
     */
    public final ObjectTableModel<ContaReceber> tableModel = new ObjectTableModel<>(
            resolver, "selecionado:Selecionar,estado:Estado Conta,id:C\u00f3d.,"
                    +
            "cliente:Cliente ou Devedor,valorAtualizado:VLR_TOTAL R$,"
                    +
            "dataVencimento:Dt. vencimento,diasAtraso:ATRASO,parcela:Parcela,"
                    +
            "descricao:Descri\u00e7\u00e3o");

    List<ContaReceber> produtos = new LinkedList<>();
    /**
     * Customer whose accounts are loaded. listar and listarDescricao pass it to the repository,
     * and the Limpar button resets it to null; being public, code outside this class can also set
     * it.
     */
    public Cliente clienteSelecionado;
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    /**
     * Discount handed to ReceberContaReceber in receberSelecionadas. Being static, it is shared by
     * every instance and is not reset by fechar.
     */
    public static BigDecimal descontoConta = BigDecimal.ZERO;

    /**
     * Shared instance returned by getInstancia; fechar sets it back to null so the next call
     * builds a new form.
     */
    private static FormPesquisaContaReceberPDV formPesquisaContaReceber;
    /**
     * Last dialog this form opened; each opening path overwrites it before calling ChamarDialog.
     */
    private JDialog janela;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JCheckBox txtContaVencida;
    /**
     * These fields are static and assigned in initComponents, so each new instance replaces them
     * and every reader sees the components of the most recently built form.
     */
    public static javax.swing.JTextField txtDescricao;
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaCodigoRegistro;
    public static javax.swing.JTextField txtPesquisaNome;
    private javax.swing.JLabel txtTotaListadas;
    private javax.swing.JLabel txtTotalSelecionado;

    /**
     * Creates new form FormPesquisaContaReceberPDV
     */
    public FormPesquisaContaReceberPDV() {
        // Must run first: every component used below, including tbRegistros and the static text
        // fields, is created here.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Bound at WHEN_IN_FOCUSED_WINDOW so Escape closes the form whichever child has focus; the
        // window itself ignores close requests (see initComponents).
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F4 opens the customer search dialog from anywhere in the window.
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaClienteRecebimentoPDV.getInstancia();
                ChamarDialog.chamar(janela,true);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "F4");
        getRootPane().getActionMap().put("F4", f4Action);

        // F5 sends focus back to the customer code field and selects its text so the next code
        // replaces it.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
              txtPesquisaCodigo.grabFocus();
              txtPesquisaCodigo.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths set below are kept as given and the table
        // scrolls sideways when they exceed the viewport.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        MyCellRendererLetraMedia myCellRenderRight = new MyCellRendererLetraMedia();
        LocalDateCellRenderer cellRenderData = new LocalDateCellRenderer();
        MoedaCellRenderMedia cel_moeda_red = new MoedaCellRenderMedia();
        IconeContaReceberCellRender cellRenderer = new IconeContaReceberCellRender();
        LocalDateTimeCellRenderer cellRenderDataHora = new LocalDateTimeCellRenderer();
        SelecionaCellRender cellRenderSelecionar = new SelecionaCellRender();
        ClienteCellRenderer seim_cor = new ClienteCellRenderer();

        // Replaces the placeholder DefaultTableModel from initComponents. It must come before the
        // column loop, which takes its column count (nine) from this model.
        tbRegistros.setModel(this.tableModel);

        // findColumn matches header text, so these three lines depend on the exact headers in
        // tableModel.
        filtroTabela = new TableFilter(tbRegistros);
        StripedCellRenderer rendererNovo = new StripedCellRenderer(16);
        // One striped renderer serves as the default and is also set on each column in the loop.
        tbRegistros.setDefaultRenderer(Object.class, rendererNovo);

        for(int i = 0; i < tbRegistros.getColumnCount(); i++)
        {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(rendererNovo);
            filtroTabela.setColumnFilterEnabled(i, false);
        }
        //AQUI CONFIGURA AS COLUNAS QUE TEM FILTROS
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Cliente ou Devedor"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Dt. vencimento"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Estado Conta"), true);

        // Only column 0 (selecionado) is editable, so ticking a row is the only edit the table
        // allows.
        tableModel.setColEditable(0, true);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);

        // Indices follow tableModel's column order: 1 state, 2 id, 3 customer, 4 value, 5 due
        // date, 6 days late, 7 installment, 8 description.
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(30);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(450);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(400);

        txtPesquisaCodigo.grabFocus();
        txtPesquisaCodigo.selectAll();
    }

    /**
     * Builds the form lazily on first call and reuses it until fechar clears it. The focus request
     * is queued with invokeLater rather than made now, so it runs after the caller's current event
     * handling has finished.
     */
    public static FormPesquisaContaReceberPDV getInstancia()
    {
        if (formPesquisaContaReceber == null)
        {
            formPesquisaContaReceber = new FormPesquisaContaReceberPDV();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaCodigo.grabFocus();
                    txtPesquisaCodigo.selectAll();
                }
            });
        }
        return formPesquisaContaReceber;
    }
    
    /**
     * Builds the layout with absolute coordinates. The dialog is undecorated and ignores
     * window-close requests, so it is closed in code through fechar, which Escape triggers. The
     * model set on tbRegistros here is a placeholder that the constructor replaces.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        txtPesquisaCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtPesquisaCodigoRegistro = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtContaVencida = new javax.swing.JCheckBox();
        txtDescricao = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtTotalSelecionado = new javax.swing.JLabel();
        txtTotaListadas = new javax.swing.JLabel();

        jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // The popup item, the R key in the table and the print button all lead to
        // imprimirReciboDeCobranca.
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        jMenuItem1.setText("Imprimir recibo de cobrança da fatura");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Receber Duplicata");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                        {},
                        {},
                        {},
                        {}
                },
                new String [] {

                }
        ));
        // The popup appears on right-click, but it acts on the highlighted row (getSelectedRow),
        // not on the checkbox ticks.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        // The ticked-rows total is recomputed on every mouse move over the table. No other handler
        // in this class updates it after a checkbox changes.
        tbRegistros.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseMoved(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 140, 870, 350));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBackground(new java.awt.Color(204, 204, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(284, 30, 400, 35));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel2.setText("Nome do cliente da operação");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(284, -1, 400, 30));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton2.setText("Receber total");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jButton5.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton5.setText("Receber parcial");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton5);

        jButton6.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        jButton6.setText("Imprimir cobrança");
        jButton6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 490, 875, 30));

        jButton3.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        jButton3.setText("Pesquisar");
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(683, 30, 103, 35));

        jButton4.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        jButton4.setText("Limpar");
        jButton4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(785, 30, 90, 35));

        // The customer id typed here is parsed with Long.parseLong in buscarClientePeloId.
        txtPesquisaCodigo.setDocument(new TextFieldLimit(8,true));
        txtPesquisaCodigo.setBackground(new java.awt.Color(204, 204, 204));
        txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 30, 140, 35));

        jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel4.setText("Cód. cliente");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 0, 130, 30));

        // The account id typed here is parsed with Long.parseLong in buscarPeloIdDaConta.
        txtPesquisaCodigoRegistro.setDocument(new TextFieldLimit(8,true));
        txtPesquisaCodigoRegistro.setBackground(new java.awt.Color(204, 204, 204));
        txtPesquisaCodigoRegistro.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        txtPesquisaCodigoRegistro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigoRegistro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoRegistroKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigoRegistro, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 141, 35));

        jLabel5.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel5.setText("Descrição da conta");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 60, 680, 30));

        txtContaVencida.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtContaVencida.setText("Vencidas");
        txtContaVencida.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // When ticked, all three loaders (setarDados, setarDadosPorId, buscarPorDescricao) keep
        // only rows whose estado is VENCIDA.
        jPanel1.add(txtContaVencida, new org.netbeans.lib.awtextra.AbsoluteConstraints(753, 0, 120, 30));

        txtDescricao.setBackground(new java.awt.Color(204, 204, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 90, 870, 35));

        jLabel6.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel6.setText("Cód. reg.");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 141, 30));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 520));

        txtTotalSelecionado.setFont(new java.awt.Font("Tahoma Condensed", 2, 24)); // NOI18N
        txtTotalSelecionado.setForeground(new java.awt.Color(255, 51, 51));
        txtTotalSelecionado.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotalSelecionado.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Total contas selecionadas", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jInternalFrame1.getContentPane().add(txtTotalSelecionado, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 520, 440, 45));

        txtTotaListadas.setFont(new java.awt.Font("Tahoma Condensed", 2, 24)); // NOI18N
        txtTotaListadas.setForeground(new java.awt.Color(102, 0, 255));
        txtTotaListadas.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotaListadas.setText("0,00");
        txtTotaListadas.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Total contas listadas", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jInternalFrame1.getContentPane().add(txtTotaListadas, new org.netbeans.lib.awtextra.AbsoluteConstraints(445, 520, 430, 45));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 887, 598);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * F1 opens the customer search; Enter moves on to the description field so a description
     * search can follow the name.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtPesquisaNomeKeyPressed
    {//GEN-HEADEREND:event_txtPesquisaNomeKeyPressed

        
        if (evt.getKeyCode() == KeyEvent.VK_F1)
        {
            janela = FormPesquisaClienteRecebimentoPDV.getInstancia();
            ChamarDialog.chamar(janela,true);
        }
        else if(evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
        
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Nothing happens unless the user answers yes; chamarTelaTrocoRecebimentoSelecionadas then
     * does its own filtering and empty-list check.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {//GEN-HEADEREND:event_jButton2ActionPerformed
        int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o recebimento de todas as contas selecionadas ?");

        if(confirmacao == JOptionPane.YES_OPTION)
        {
            chamarTelaTrocoRecebimentoSelecionadas();
        }

    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Only opens the customer search dialog; this handler does not reload the table.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
    {//GEN-HEADEREND:event_jButton3ActionPerformed
        janela = FormPesquisaClienteRecebimentoPDV.getInstancia();
        ChamarDialog.chamar(janela,true);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void tbRegistrosMouseMoved(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tbRegistrosMouseMoved
    {//GEN-HEADEREND:event_tbRegistrosMouseMoved
        setaTotalSelecionada();
    }//GEN-LAST:event_tbRegistrosMouseMoved

    /**
     * Unlike limpar(), this also forgets clienteSelecionado, blanks the ticked total instead of
     * writing "R$ 0,00", and leaves the account-id field, the description field and the listed
     * total unchanged.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
    {//GEN-HEADEREND:event_jButton4ActionPerformed
        txtPesquisaNome.setText(null);
        txtPesquisaCodigo.setText(null);
        tableModel.clear();
        clienteSelecionado = null;
        txtTotalSelecionado.setText(null);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton5ActionPerformed
    {//GEN-HEADEREND:event_jButton5ActionPerformed

        receberContasParcial();
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Enter with a code looks the customer up directly; Enter on a blank field opens the search
     * dialog instead.
     */
    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtPesquisaCodigoKeyPressed
    {//GEN-HEADEREND:event_txtPesquisaCodigoKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if(StringUtils.isNotBlank(txtPesquisaCodigo.getText().trim()))
            {
                buscarClientePeloId();
            }
            else
            {
                janela = FormPesquisaClienteRecebimentoPDV.getInstancia();
                ChamarDialog.chamar(janela,true);
            }
        }
    }//GEN-LAST:event_txtPesquisaCodigoKeyPressed

    /**
     * Pressing R while the table has focus prints a receipt for the highlighted row.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tbRegistrosKeyPressed
    {//GEN-HEADEREND:event_tbRegistrosKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_R)
        {
            imprimirReciboDeCobranca();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItem1ActionPerformed
    {//GEN-HEADEREND:event_jMenuItem1ActionPerformed
        imprimirReciboDeCobranca();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Enter with an id loads just that account; Enter on a blank field moves on to the customer
     * code field.
     */
    private void txtPesquisaCodigoRegistroKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtPesquisaCodigoRegistroKeyPressed
    {//GEN-HEADEREND:event_txtPesquisaCodigoRegistroKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if(StringUtils.isNotBlank(txtPesquisaCodigoRegistro.getText().trim()))
            {
                buscarPeloIdDaConta();
            }
            else
            {
                txtPesquisaCodigo.grabFocus();
                txtPesquisaCodigo.selectAll();
            }
        }
    }//GEN-LAST:event_txtPesquisaCodigoRegistroKeyPressed

    /**
     * A description search is scoped to a customer. With none chosen, the search dialog is opened
     * and clienteSelecionado is tested again right after ChamarDialog.chamar returns. If it is
     * still null, only a message is shown.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtDescricaoKeyPressed
    {//GEN-HEADEREND:event_txtDescricaoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if(clienteSelecionado != null)
            {
                buscarPorDescricao();
            }
            else
            {
                janela = FormPesquisaClienteRecebimentoPDV.getInstancia();
                ChamarDialog.chamar(janela,true);
                if(clienteSelecionado != null)
                {
                    buscarPorDescricao();
                }
                else
                {
                    MensagemUtil.mensagemGrande("Cliente não foi informado na busca");
                }
            }
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton6ActionPerformed
    {//GEN-HEADEREND:event_jButton6ActionPerformed
        imprimirReciboDeCobranca();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Pending accounts of clienteSelecionado. Any exception is logged through ErroERPUtil and an
     * empty list is returned, so a failed query shows up as an empty table.
     */
    private List<ContaReceber> listar()
    {
        ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();

        try
        {
            list = clienteRepository.byClienteAndEstado(clienteSelecionado,EEstadoConta.PENDENTE);
        }
        catch (Exception e)
        {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }
    
    /**
     * Looks up by account id with findAllById. Unlike the other two loaders, no state or customer
     * is applied to this query, so the result can hold an account in any state.
     */
    private List<ContaReceber> listarPorId(Long id)
    {
        ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();

        try
        {
            list = clienteRepository.findAllById(id);
        }
        catch (Exception e)
        {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }


    /**
     * The description is trimmed and upper-cased before the query, which is limited to PENDENTE
     * accounts of clienteSelecionado. Failures are logged and give an empty list.
     */
    private List<ContaReceber> listarDescricao()
    {
        ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();

        try
        {
            list = clienteRepository.byDescricaoAndEstadoAndCliente(txtDescricao.getText().trim().toUpperCase(), EEstadoConta.PENDENTE, clienteSelecionado);
        }
        catch (Exception e)
        {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * The text comes from BigDecimal's own string with the dot swapped for a comma, so 1234.50
     * shows as "Total R$ 1234,50", with no thousands separator and whatever scale the sum has. A
     * zero or negative sum shows "R$ 0,00".
     */
    public void setaTotalSelecionada()
    {
        BigDecimal totalSelecionada = somaTotalSelecionada();
        if(totalSelecionada.compareTo(BigDecimal.ZERO) > 0)
        {
            txtTotalSelecionado.setText("Total R$ "+String.valueOf(totalSelecionada).replace(".", ","));
        }
        else
        {
            txtTotalSelecionado.setText("R$ 0,00");
        }
    }
    
    /**
     * Same formatting for every listed row, wrapped in '#' marks: a sum of 80.00 shows "Total # R$
     * 80,00 #".
     */
    public void setaTotalListada()
    {
        BigDecimal totalSelecionada = somaTotalListada();
        if(totalSelecionada.compareTo(BigDecimal.ZERO) > 0)
        {
            txtTotaListadas.setText("Total # R$ "+String.valueOf(totalSelecionada).replace(".", ",")+" #");
        }
        else
        {
            txtTotaListadas.setText("R$ 0,00");
        }
    }

    /**
     * Sums only ticked rows, whatever their state, so quitada or cancelled rows that are ticked
     * still count.
     */
    private BigDecimal somaTotalSelecionada()
    {
        List<ContaReceber> filtrados = tableModel.getData().stream().filter(cr -> cr.isSelecionado() == true).collect(Collectors.toList());
       return SomaContasReceber.somar(filtrados);
    }

    private BigDecimal somaTotalListada()
    {
       return SomaContasReceber.somar(tableModel.getData());
    }

    /**
     * Resets the table, both customer fields and both totals, but keeps clienteSelecionado, so a
     * later setarDados reloads the same customer.
     */
    public void limpar()
    {
        tableModel.clear();
        txtPesquisaCodigo.setText(null);
        txtPesquisaNome.setText(null);
        txtTotalSelecionado.setText("R$ 0,00");
        txtTotaListadas.setText("R$ 0,00");
    }

    /**
     * Reloads the pending accounts of clienteSelecionado, then focuses the table and highlights
     * its first row so keyboard printing (R) has a target. Only this loader refreshes the listed
     * total; setarDadosPorId and buscarPorDescricao leave it at its last value.
     */
    public void setarDados()
    {
        if(txtContaVencida.isSelected())
        {
            tableModel.setData(filtrarContasVencidas(listar()));
        }
        else
        {
            tableModel.setData(listar());
        }

        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        setaTotalListada();
    }
    
    /**
     * Loads the single-id result with the same optional overdue filter and first-row highlight,
     * without touching either total.
     */
    public void setarDadosPorId(Long id)
    {
        if(txtContaVencida.isSelected())
        {
            tableModel.setData(filtrarContasVencidas(listarPorId(id)));
        }
        else
        {
            tableModel.setData(listarPorId(id));
        }

        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Gives other classes the same JTable instance, not a copy.
     */
    public javax.swing.JTable getTbContaRecebers() {
        return tbRegistros;
    }

    public void setTbContaRecebers(javax.swing.JTable tbContaRecebers) {
        this.tbRegistros = tbContaRecebers;
    }

    /**
     * Clearing the shared reference before dispose makes the next getInstancia build a fresh form,
     * which also replaces the static text fields.
     */
    public void fechar()
    {
        janela = null;
        formPesquisaContaReceber = null;
        this.dispose();
    }

    /**
     * Needs a chosen customer. The count covers ticked rows that are neither QUITADA nor
     * CANCELADA; any such row lets the flow go on unless a ticked row has a linked cheque. The
     * label on the partial dialog shows BigDecimal's raw text with a dot, such as "R$ 150.00", and
     * that sum covers every ticked row regardless of state.
     */
    private void receberContasParcial()
    {
        if(clienteSelecionado == null)
        {
            MensagemUtil.mensagemGrande("Nao existe nenhum cliente selecionado.<br/>Para receber parcialmente deve filtrar os registros por cliente!");
        }
        else
        {
            ProcessandoRotina.exibir();

                long totalSelecionado = tableModel.getData().stream().filter( c -> c.isSelecionado() && !c.getEstado().equals(EEstadoConta.QUITADA) && !c.getEstado().equals(EEstadoConta.CANCELADA)).count();


                if(totalSelecionado > 0)
                {
                    if(contasSelecionadasComPossuiCheque())
                    {
                        MensagemUtil.mensagemGrande("Existem contas que estão selecionadas e que possui cheques vinculados a elas.<br/>Favor receber de modo não parcial esses registros!");
                    }
                    else
                    {
                        janela = FormReceberContaParcialPDV.getInstancia();
                        FormReceberContaParcialPDV.lbTotalContas.setText("R$ "+somaTotalSelecionada());
                        ChamarDialog.chamar(janela,true);
                    }
                }
                else
                {
                    MensagemUtil.mensagemGrande("Nao existe nenhuma conta selecionada!");
                }
        }
    }

    /**
     * Unlike the count in receberContasParcial, the state of the ticked rows is not checked here,
     * so a ticked row in any state that has a cheque blocks partial receipt.
     */
    private Boolean contasSelecionadasComPossuiCheque()
    {
        // Scans the ticked rows. Any linked cheque among them blocks partial receipt.
        List<ContaReceber> listaReceber = tableModel.getData().stream().filter(c -> c.isSelecionado() && c.possuiChequeVinculado()).collect(Collectors.toList());

        if(listaReceber.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Applies an amount across the ticked open accounts, smallest first. Accounts that fit whole
     * are settled in full, and any remainder goes to partial settlement. Example with accounts 30,
     * 50, 100 and 70 paid: the running sum reaches 80 at the second account, so the list is cut to
     * [30, 50]. The 30 account fits (70 - 30 = 40 remains), the 50 account does not, and 40 is
     * then sent as a partial payment on the accounts still open.
     */
    public void receberParcial(BigDecimal valorPago)
    {
        // Cleared on every call so a type picked in an earlier run cannot carry over.
        tipoSelecionado = null;
        caixaSelecionado = null;
        VALOR_PAGAMENTO = valorPago;

        // compareTo(...) == 1 means strictly greater than zero; zero or a negative amount only
        // produces the invalid-value message.
        if(valorPago.compareTo(BigDecimal.ZERO) == 1)
        {
            // Sorted ascending by current value, which the trimming loop and the greedy settlement
            // below rely on.
            List<ContaReceber> listaReceber = retornaContasReceberSelecionada();
                List<ContaReceber> listaParaReceber = new ArrayList<>();
                BigDecimal total = BigDecimal.ZERO;


                // Stops at the first account that pushes the running sum strictly above the
                // amount, keeping that account. A sum exactly equal to the amount keeps going, and
                // if the sum never exceeds it the full list is kept.
                for(ContaReceber conta: listaReceber)
                {
                     total = total.add(conta.getValorAtualizado());

                    listaParaReceber.add(conta);

                    if(total.compareTo(valorPago) == 1)
                    {
                        listaReceber = listaParaReceber;
                        break;
                    }
                }

                //TESTA SE EXISTE ALGUM VALOR PAGAMENTO QUE REPRESENTE CONTAS COMPLETAS PARA POSSIVEIS BAIXAS DE CONTAS INTEGRAIS
                // DENTRO DO PARCIAL
                if(listaReceber.stream().filter(c -> c.getValorAtualizado().compareTo(valorPago) <= 0).count() > 0)
                {
                    Caixa caixa = null;
                    // Filled in by the payment-type dialog; its tipoPagamento becomes
                    // tipoSelecionado and its caixa is set from the sale screen's caixaVenda
                    // below.
                    CaixaContaReceber registro = new CaixaContaReceber();
                    //Verificar qual tipo de recebimento sera efetivado
                    janela = FormSelecionarTipoPagamentoContaReceber.getInstancia();
                    FormSelecionarTipoPagamentoContaReceber.getInstancia().setarDados(registro);
                    ChamarDialog.chamar(janela, true);

                    registro.setCaixa(FormVendaTabela.getInstancia().caixaVenda);
                    // If the dialog left the type unset, tipoSelecionado stays null and is passed
                    // on as null to ReceberContaParcial.
                    if(registro.getTipoPagamento() != null)
                    {
                        tipoSelecionado = registro.getTipoPagamento();
                    }

                   //AQUI CADA REGISTRO IRA SER BAIXADO PARCIAL DE ACORDO COM SEU VALOR ATUALIZADO
                   // IRA SOMAR OS VALORES E IR BAIXANDO DE ACORDO COM O SALDO DISPONIVEL E RETORNAR
                    //A SOBRA O SALDO PARA A OPERAÇÃO DO PARCIAL
                    VALOR_PAGAMENTO = receberContaIntegralDoParcial(registro , listaReceber, VALOR_PAGAMENTO);
                    //AQUI REORGANIZA A LISTA REMOVENDO OS JA BAIXADOS
                    listaReceber = reorganizarContasRecebidas(listaReceber);

                    // VALOR_PAGAMENTO now holds what the whole-account settlement left over, 40 in
                    // the example above. When it is zero the amount was used up exactly and no
                    // partial step is needed.
                    if(VALOR_PAGAMENTO.compareTo(BigDecimal.ZERO) == 1)
                    {
                        ProcessandoRotina.exibir("Baixando contas....");

                            // The list was filtered again above, so it holds only ticked accounts
                            // still not CANCELADA, QUITADA or QUITADA_PARCIAL.
                            if(listaReceber.size() > 0)
                            {
                                ReceberContaParcial.receberParcialPDV(FormVendaTabela.getInstancia().caixaVenda, tipoSelecionado, VALOR_PAGAMENTO, listaReceber);
                            }
                            else
                            {
                                MensagemUtil.mensagemGrande("Contas baixadas com sucesso...");
                            }
                    }
                    else
                    {
                        MensagemUtil.mensagemGrande("Contas baixadas com sucesso...");
                    }
                }
                else//AQUI SEGUE O FLUXO PARA RECEBIMENTO DO PARCIAL ONDE O(S) VALOR(ES) E MENOR(ES) DO QUE O VALOR TOTAL DAS CONTAS
                {
                    // Reached when the smallest ticked open account is larger than the amount. For
                    // accounts 100 and 200 with 70 paid, the loop cut the list to [100], and only
                    // that account receives the 70.
                    ProcessandoRotina.exibir("Baixando contas....");

                if(listaReceber.size() > 0)
                {
                    // Only the first (smallest) account is handed over, with the full amount paid.
                    List<ContaReceber> contasBaixar = new ArrayList<>();
                    contasBaixar.add(listaReceber.get(0));
                    ReceberContaParcial.receberParcialPDV(FormVendaTabela.getInstancia().caixaVenda, tipoSelecionado, valorPago, contasBaixar);
                }
                else
                {
                    MensagemUtil.mensagemGrande("Não existem contas selecionadas");
                }
            }
        }
        else //CASO O USUARIO TENHA INFORMADO UM VALOR INVALIDO PARA SER PAGO..
        {
            MensagemUtil.mensagemGrande("Valor informado é inválido");
        }
    }

    /**
     * Keeps ticked accounts whose estado is not CANCELADA, QUITADA or QUITADA_PARCIAL. An account
     * settled by receberContaIntegralDoParcial drops out only if its estado has changed by the
     * time this runs.
     */
    private List<ContaReceber> reorganizarContasRecebidas(List<ContaReceber> listaReceber)
    {
        listaReceber = listaReceber.stream().filter(c ->
                c.isSelecionado()
                        && !c.getEstado().equals(EEstadoConta.CANCELADA)
                        && !c.getEstado().equals(EEstadoConta.QUITADA)
                        && !c.getEstado().equals(EEstadoConta.QUITADA_PARCIAL)
        ).collect(Collectors.toList());

        return listaReceber;
    }

    /**
     * Greedily settles, in list order, each account whose value fits in what is left. With [30,
     * 50] and 70: 30 fits and 40 remains, and 50 does not fit. The growing list of settled
     * accounts is passed to RecebimentoDireto.registrar on each pass with a zero third argument,
     * and the record it returns replaces the local one. The saved record's value is the sum of the
     * settled accounts (30 here), one receipt is printed for it, and the unused amount is
     * returned.
     */
    private BigDecimal receberContaIntegralDoParcial(CaixaContaReceber registro, List<ContaReceber> listaReceber, BigDecimal valorPagamento)
    {
        List<ContaReceber> lista = new ArrayList<>();

        for(ContaReceber conta: listaReceber)
        {
            if(conta.getValorAtualizado().compareTo(valorPagamento) <= 0)
            {
                lista.add(conta);
                registro = RecebimentoDireto.registrar(registro, lista,BigDecimal.ZERO);
                valorPagamento = valorPagamento.subtract(conta.getValorAtualizado());
            }
        }
        CaixaContaReceberRepository repository = new CaixaContaReceberRepository();
        registro.setValor(lista.stream().map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add));
        repository.salvar(registro);
        //IMPRIMINDO O RECIBO COM O TOTAL DAS CONTAS RECEBIDAS
        RecebimentoDiretoImpressao.imprimir(registro);

        return valorPagamento;

    }

    /**
     * Needs a chosen customer. Every ticked row is passed, with no state filter, to
     * ReceberContaReceber together with the static descontoConta, and then the shared instance is
     * reloaded.
     */
    public void receberSelecionadas()
    {
        if(clienteSelecionado == null)
        {
            MensagemUtil.mensagemGrande("Nao existe nenhum cliente selecionado.<br/>Para receber  deve filtrar os registros por cliente!");
        }
        else
        {
                ReceberContaReceber.registrarRecebimentoPDV(FormVendaTabela.getInstancia().caixaVenda ,tableModel.getData()
                        .stream()
                        .filter(conta -> conta.isSelecionado()).collect(Collectors.toList()),
                        descontoConta);
                getInstancia().setarDados();
        }
    }

    /**
     * Collects ticked rows that are neither CANCELADA nor QUITADA; QUITADA_PARCIAL rows stay in,
     * unlike in retornaContasReceberSelecionada. Their current values are summed (30 + 50 gives
     * 80) into an OperacaoTroco that the change dialog receives before it opens. No customer check
     * is made here.
     */
    public void chamarTelaTrocoRecebimentoSelecionadas()
    {
        List<ContaReceber> selecionadas = tableModel.getData().stream()
                .filter(c -> !c.getEstado().equals(EEstadoConta.CANCELADA))
                .filter(c -> c.isSelecionado())
                .filter(c -> !c.getEstado().equals(EEstadoConta.QUITADA))//AQUI REMOVE TODAS AS JÁ RECEBIDAS
                .collect(Collectors.toList());
        if(selecionadas.size() > 0)
        {
            ProcessandoRotina.exibir();

            BigDecimal totalDasSelecionadas = selecionadas.stream()
                    .map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);

            janela = FormExibeTrocoRecebimentoPDV.getInstancia();

            OperacaoTroco operacaoTroco = new OperacaoTroco();
            operacaoTroco.setValorOperacao(totalDasSelecionadas);
            operacaoTroco.setContaReceber(produtos);
            operacaoTroco.setDescricao("RECEBIMENTO DE CONTAS PDV");
            operacaoTroco.setContaReceber(selecionadas);
            FormExibeTrocoRecebimentoPDV.getInstancia().operacaoTroco = operacaoTroco;
            FormExibeTrocoRecebimentoPDV.getInstancia().preencherCampos();


            ChamarDialog.chamar(janela,true);
        }
        else
        {
            MensagemUtil.mensagemGrande("Não existem contas pendentes selecionadas para receber");
        }
    }

    /**
     * When the id matches a customer, the name field is filled and that customer's pending
     * accounts are loaded. When nothing matches, the form is left as it was and no message is
     * shown.
     */
    private void buscarClientePeloId()
    {
        if(txtPesquisaCodigo.getText().trim().length() > 0)
        {
            Long id = Long.parseLong(txtPesquisaCodigo.getText().trim());
            BuscarClientePeloId buscador = new BuscarClientePeloId();
            Optional<Cliente> cliente = buscador.buscar(id);

            if(cliente.isPresent())
            {
                clienteSelecionado = cliente.get();
                txtPesquisaNome.setText(clienteSelecionado.getRazaoSocial());
                setarDados();
            }
        }
        else
        {
            janela = FormPesquisaClienteRecebimentoPDV.getInstancia();
            ChamarDialog.chamar(janela,true);
        }
    }

    /**
     * Acts on the highlighted row. Its view index is converted to the model index because the
     * table filter can hide or reorder rows, so the two indices can differ.
     */
    private void imprimirReciboDeCobranca()
    {
        int vwSelected = tbRegistros.getSelectedRow();

        if(vwSelected > -1)
        {

            ProcessandoRotina.exibir();

            ContaReceber contaReceber = tableModel.getValue(tbRegistros.convertRowIndexToModel(vwSelected));

            janela = FormContaReceberConfirmaTipoRecibo.getInstancia();
            FormContaReceberConfirmaTipoRecibo.getInstancia().contaReceber = contaReceber;
            ChamarDialog.chamar(janela,true);
        }
        else
        {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }
    }

    /**
     * Loads by description for the current customer with the optional overdue filter. Neither
     * total is refreshed here.
     */
    private void buscarPorDescricao()
    {
        if(txtContaVencida.isSelected())
        {
            tableModel.setData(filtrarContasVencidas(listarDescricao()));
        }
        else
        {
            tableModel.setData(listarDescricao());
        }

        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }


    /**
     * After loading, focus returns to the id field with its text selected, so the next id can be
     * typed straight over it.
     */
    private void buscarPeloIdDaConta()
    {
        if(txtPesquisaCodigoRegistro.getText().trim().length() > 0)
        {
            Long id = Long.parseLong(txtPesquisaCodigoRegistro.getText().trim());
            setarDadosPorId(id);
            txtPesquisaCodigoRegistro.grabFocus();
            txtPesquisaCodigoRegistro.selectAll();
        }
    }

    /**
     * Keeps rows whose estado equals VENCIDA and returns a new list, leaving the input unchanged.
     */
    private List<ContaReceber> filtrarContasVencidas(List<ContaReceber> contas)
    {
        return contas
                .stream()
                .filter(conta -> conta.getEstado().equals(EEstadoConta.VENCIDA))
                .collect(Collectors.toList());
    }
    
    /**
     * Ticked accounts that are not CANCELADA, QUITADA or QUITADA_PARCIAL, in ascending order of
     * valorAtualizado: values 100, 30, 50 come back as 30, 50, 100. receberParcial depends on this
     * order.
     */
    public List<ContaReceber> retornaContasReceberSelecionada()
    {
       return tableModel.getData().stream()
                .sorted((c1,c2) ->
                        c1.getValorAtualizado().compareTo(c2.getValorAtualizado())
                )
                .filter(c ->
                        c.isSelecionado()
                                && !c.getEstado().equals(EEstadoConta.CANCELADA)
                                && !c.getEstado().equals(EEstadoConta.QUITADA)
                                && !c.getEstado().equals(EEstadoConta.QUITADA_PARCIAL)
                ).collect(Collectors.toList());

    }

}
