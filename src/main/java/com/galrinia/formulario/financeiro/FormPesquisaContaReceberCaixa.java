/*
 * A cashier dialog that finds a client's receivable accounts, lets the user tick rows, and passes
 * the ticked rows to payment helpers for full or partial receipt, or opens a receipt print dialog
 * for one row. Searches by client code, account code or description fill the shared
 * ObjectTableModel through the listar methods, which run CalcularJuros on the fetched rows and can
 * narrow them to VENCIDA. clienteSelecionado is set by buscarClientePeloId, and the description
 * search, receberContasParcial and receberSelecionadas do not go on without it. One instance lives
 * at a time through getInstancia, and fechar clears it so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.helpers.financeiro.conta.receber.CalcularJuros;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaParcial;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.SomaContasReceber;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.OperacaoTroco;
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
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaContaReceberCaixa extends javax.swing.JDialog {
    /**
     * Resolves the ContaReceber properties named in the column spec below, including the nested
     * cliente.id path.
     */
    private AnnotationResolver resolver = new AnnotationResolver(ContaReceber.class);
    /**
     * Each "property:header" pair becomes one column in this order, so index 0 is the selecionado
     * checkbox and index 9 the description; the width calls in the constructor and
     * setColEditable(0, ...) depend on this order.
     */
    public final ObjectTableModel<ContaReceber> tableModel = new ObjectTableModel<ContaReceber>(resolver, "selecionado:#,estado:#,id:Cód.,cliente.id:Cód Cliente,cliente:CLIENTE,valorAtualizado:VLR_TOTAL R$,dataVencimento:VENCIMENTO,diasAtraso:ATRASO,parcela:Parcela,descricao:Descrição");
    List<ContaReceber> contasReceber = new LinkedList<>();
    /**
     * It is public and non-final, so other classes can assign it as well as buscarClientePeloId
     * and the Limpar button here.
     */
    public  Cliente clienteSelecionado;
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    /**
     * Static, so its value is shared by every instance and survives fechar; receberSelecionadas
     * passes it as the third argument to ReceberContaReceber.registrarRecebimentoPDV, so whatever
     * set it last applies to the next receipt.
     */
    public static BigDecimal descontoConta = BigDecimal.ZERO;
    /**
     * Passed unchanged to both receipt helpers; nothing in this class assigns it, so it has to be
     * set from outside before a receipt runs, or the helpers receive null.
     */
    public Caixa caixa;
    /**
     * Holder for the single live dialog; getInstancia fills it and fechar sets it back to null.
     */
    private static FormPesquisaContaReceberCaixa formPesquisaContaReceber;
    /**
     * The dialog most recently opened from here; each opening path overwrites it and fechar drops
     * the reference.
     */
    private JDialog janela;

    public FormPesquisaContaReceberCaixa() {
        // Must run first, because it creates tbRegistros, the text fields and every other
        // component the rest of the constructor touches.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component in the dialog has
        // focus, so Escape still closes it while the table or a text field is focused; the dialog
        // is undecorated and ignores the window close request, so this binding is how the class
        // itself closes it.
        this.getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap()
                .put("ESCAPE", escapeAction);
        
        // F4 opens FormPesquisaClienteRecebimentoCaixa from anywhere in the window, the same as
        // the Pesquisar button.
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               janela = FormPesquisaClienteRecebimentoCaixa.getInstancia();
               ChamarDialog.chamar(janela, true);
            }
        };
        this.getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(f4KeyStroke, "F4");
        this.getRootPane().getActionMap()
                .put("F4", f4Action);
        
       
        // F5 jumps back to the client code field with its text selected, so typing replaces the
        // previous code.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               txtPesquisaCodigo.grabFocus();
               txtPesquisaCodigo.selectAll();
            }
        };
        this.getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap()
                .put("F5", f5Action);
        // With auto-resize off, the columns keep the widths set below; they add up to 1460 pixels
        // against an 870-pixel scroll pane, so the table scrolls sideways.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
       TableCellRenderer renderer = new MyCellRendererLetraMedia();
       TableCellRenderer dataRenderer = new LocalDateCellRenderer();
       TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
       TableCellRenderer iconeRenderer = new IconeContaReceberCellRender();
       TableCellRenderer localDateTime = new LocalDateTimeCellRenderer();
       TableCellRenderer selecionaRenderer = new SelecionaCellRender();
       TableCellRenderer clienteRenderer = new ClienteCellRenderer();
       
       // JTable looks up the renderer by the class the model gives for each column, walking up
       // superclasses, so any class without its own entry falls back to the Object renderer.
       tbRegistros.setDefaultRenderer(LocalDate.class, dataRenderer);
       tbRegistros.setDefaultRenderer(Cliente.class, clienteRenderer);
       tbRegistros.setDefaultRenderer(LocalDateTime.class, localDateTime);
       tbRegistros.setDefaultRenderer(Long.class, renderer);
       tbRegistros.setDefaultRenderer(Object.class, renderer);
       tbRegistros.setDefaultRenderer(Integer.class, renderer);
       tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
       tbRegistros.setDefaultRenderer(EEstadoConta.class, iconeRenderer);
       tbRegistros.setDefaultRenderer(Boolean.class, selecionaRenderer);
       // Only the selecionado checkbox column is editable; that flag is what every sum and receipt
       // method filters on.
       tableModel.setColEditable(0, true);
       // Replaces the placeholder DefaultTableModel built in initComponents; the width calls below
       // need this model's ten columns to exist.
       tbRegistros.setModel(tableModel);
       
       tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
       tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(30);
       tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(50);
       tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
       tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(450);
       tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
       tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
       tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(100);
       tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(100);
       tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(400);
       // Puts the cursor in the client code field as the dialog is built; getInstancia repeats
       // this later on the event queue for each new instance.
       txtPesquisaCodigo.grabFocus();
       txtPesquisaCodigo.selectAll();
    }
    
    /**
     * Builds the dialog lazily: until fechar runs, every call returns the same instance with its
     * table, client and fields as they were left. The focus request is queued with invokeLater so
     * it runs after the current event finishes, and it happens only when a new instance is made.
     */
    public static FormPesquisaContaReceberCaixa getInstancia(){
        if(formPesquisaContaReceber == null){
            formPesquisaContaReceber = new FormPesquisaContaReceberCaixa();
            SwingUtilities.invokeLater(new Runnable() {
                 @Override
                 public void run() {
                     // txtPesquisaCodigo is static and was just reassigned by the constructor, so
                     // this reaches the new instance's field.
                     txtPesquisaCodigo.grabFocus();
                     txtPesquisaCodigo.selectAll();
                 }
             });
        }
        return formPesquisaContaReceber;
    } 

    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        // Every component is placed at fixed pixel positions; the search fields, labels and action
        // buttons sit in jPanel1, which is 880 by 520 and overlaps the table's scroll pane from y
        // 140.
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        txtPesquisaCodigo = new JTextField();
        jLabel4 = new JLabel();
        txtPesquisaCodigoRegistro = new JTextField();
        jLabel5 = new JLabel();
        txtContaVencida = new JCheckBox();
        txtDescricao = new JTextField();
        jLabel6 = new JLabel();
        txtTotalSelecionado = new JLabel();
        jMenuItem1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        jMenuItem1.setText("Imprimir recibo de cobrança da fatura");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        jInternalFrame1.setTitle("Receber Duplicata");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());
        tbRegistros.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps it for
        // tableModel.
        tbRegistros.setModel(new DefaultTableModel(new Object [][] {
            {},
            {},
            {},
            {}
        }, new String [] {

        }));
        // The popup menu gives a right-click route to the same receipt printing as the button and
        // the R key.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        // Each mouse movement over the table recomputes the ticked total, so the label follows
        // checkbox clicks once the pointer moves.
        tbRegistros.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                tbRegistrosMouseMoved(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);
        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 140, 870, 350));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());
        txtPesquisaNome.setBackground(new Color(204, 204, 204));
        txtPesquisaNome.setFont(new Font("Tahoma", 0, 22));
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(284, 30, 400, 35));

        jLabel2.setFont(new Font("Tahoma Condensed", 0, 24));
        jLabel2.setText("Nome do cliente da operação");
        jPanel1.add(jLabel2, new AbsoluteConstraints(284, -1, 400, 30));

        // GridLayout keeps the row count fixed and adds columns as needed, so with three buttons
        // this becomes one row of three, each about 291 of the strip's 875 pixels.
        jPanel2.setLayout(new GridLayout(1, 2));
        jButton2.setFont(new Font("Tahoma", 0, 24));
        jButton2.setText("Receber total");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);
        jButton5.setFont(new Font("Tahoma", 0, 24));
        jButton5.setText("Receber parcial");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton5);

        jButton6.setFont(new Font("Tahoma", 0, 22));
        jButton6.setText("Imprimir cobrança");
        jButton6.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);
        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 490, 875, 30));

        jButton3.setFont(new Font("Tahoma", 0, 22));
        jButton3.setText("Pesquisar");
        jButton3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3, new AbsoluteConstraints(683, 30, 103, 35));

        jButton4.setFont(new Font("Tahoma", 0, 22));
        jButton4.setText("Limpar");
        jButton4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton4, new AbsoluteConstraints(785, 30, 90, 35));
        // Both code fields get a TextFieldLimit document, and their text is later parsed with
        // Long.parseLong.
        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
        txtPesquisaCodigo.setBackground(new Color(204, 204, 204));
        txtPesquisaCodigo.setFont(new Font("Tahoma", 0, 22));
        txtPesquisaCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new AbsoluteConstraints(145, 30, 140, 35));

        jLabel4.setFont(new Font("Tahoma Condensed", 0, 24));
        jLabel4.setText("Cód. cliente");
        jPanel1.add(jLabel4, new AbsoluteConstraints(145, 0, 130, 30));
        txtPesquisaCodigoRegistro.setDocument(new TextFieldLimit(8, true));
        txtPesquisaCodigoRegistro.setBackground(new Color(204, 204, 204));
        txtPesquisaCodigoRegistro.setFont(new Font("Tahoma", 0, 22));
        txtPesquisaCodigoRegistro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCodigoRegistro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoRegistroKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigoRegistro, new AbsoluteConstraints(5, 30, 141, 35));

        jLabel5.setFont(new Font("Tahoma Condensed", 0, 24));
        jLabel5.setText("Descrição da conta");
        jPanel1.add(jLabel5, new AbsoluteConstraints(5, 60, 680, 30));

        txtContaVencida.setFont(new Font("Tahoma", 0, 24));
        txtContaVencida.setText("Vencidas");
        txtContaVencida.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel1.add(txtContaVencida, new AbsoluteConstraints(753, 0, 120, 30));
        txtDescricao.setBackground(new Color(204, 204, 204));
        txtDescricao.setFont(new Font("Tahoma", 0, 22));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, new AbsoluteConstraints(5, 90, 870, 35));

        jLabel6.setFont(new Font("Tahoma Condensed", 0, 24));
        jLabel6.setText("Cód. reg.");
        jPanel1.add(jLabel6, new AbsoluteConstraints(5, 0, 141, 30));
        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 880, 520));

        // Style 2 is Font.ITALIC; this label shows the running total written by
        // setaTotalSelecionada.
        txtTotalSelecionado.setFont(new Font("Tahoma Condensed", 2, 24));
        txtTotalSelecionado.setForeground(new Color(255, 51, 51));
        txtTotalSelecionado.setHorizontalAlignment(SwingConstants.CENTER);
        jInternalFrame1.getContentPane().add(txtTotalSelecionado, new AbsoluteConstraints(0, 520, 870, 40));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);
        setBounds(0, 0, 887, 598);
    }

    /**
     * F1 opens FormPesquisaClienteRecebimentoCaixa; Enter moves on to the description field, the
     * next search step.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt){
        if(evt.getKeyCode() == KeyEvent.VK_F1){
            janela = FormPesquisaClienteRecebimentoCaixa.getInstancia();
            ChamarDialog.chamar(janela, true);
        }else if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }
    
    /**
     * Only a YES answer goes on to chamarTelaTrocoRecebimentoSelecionadas; any other answer leaves
     * the table untouched.
     */
    private void jButton2ActionPerformed(ActionEvent evt){
        int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o recebimento de todas as contas selecionadas ?");
        if(confirmacao == JOptionPane.YES_OPTION){
            chamarTelaTrocoRecebimentoSelecionadas();
        }
    }
    
    private void jButton3ActionPerformed(ActionEvent evt){
        janela = FormPesquisaClienteRecebimentoCaixa.getInstancia();
        ChamarDialog.chamar(janela, true);
    }
    
    private void tbRegistrosMouseMoved(MouseEvent evt){
        setaTotalSelecionada();
    }
    
    /**
     * Unlike limpar, this also clears the client code field and clienteSelecionado, so afterwards
     * the description search and client-checking receipt actions ask for a client again;
     * txtDescricao and txtPesquisaCodigoRegistro keep their text.
     */
    private void jButton4ActionPerformed(ActionEvent evt){
        txtPesquisaNome.setText(null);
        txtPesquisaCodigo.setText(null);
        tableModel.clear();
        clienteSelecionado = null;
        txtTotalSelecionado.setText(null);
    }
    
    private void jButton5ActionPerformed(ActionEvent evt) {
       receberContasParcial();
    }
    
    /**
     * Enter with a code searches by client id; with a blank field it opens
     * FormPesquisaClienteRecebimentoCaixa instead.
     */
    private void txtPesquisaCodigoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if(StringUtils.isNotBlank(txtPesquisaCodigo.getText().trim())){
                buscarClientePeloId();
            }else{
                janela = FormPesquisaClienteRecebimentoCaixa.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        }
    }
    
    /**
     * The R key on the table prints for the selected row; modifiers are not checked, so Shift+R
     * triggers it too.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_R){
            imprimirReciboDeCobranca();
        }
    }
    
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        imprimirReciboDeCobranca();
    }
    
    /**
     * Enter with an account code loads that account; a blank field hands focus on to the client
     * code field.
     */
    private void txtPesquisaCodigoRegistroKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if(StringUtils.isNotBlank(txtPesquisaCodigoRegistro.getText().trim())){
                buscarPeloIdDaConta();
            }else{
                txtPesquisaCodigo.grabFocus();
                txtPesquisaCodigo.selectAll();
            }
        }
    }
    
    /**
     * Without a client this opens FormPesquisaClienteRecebimentoCaixa, then checks
     * clienteSelecionado again; the search runs only if the field is set by the time
     * ChamarDialog.chamar returns, otherwise a message reports that no client was given.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER ){
            if(clienteSelecionado != null){
                buscarPorDescricao();
            }else{
                janela = FormPesquisaClienteRecebimentoCaixa.getInstancia();
                ChamarDialog.chamar(janela, true);
                if(clienteSelecionado != null){
                    buscarPorDescricao();
                }else{
                    MensagemUtil.mensagemGrande("<html><h1>Cliente não foi informado na busca</h1></html>");
                }
            }
        }
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        imprimirReciboDeCobranca();
    }
    
    /**
     * Fetches the client's PENDENTE accounts and runs CalcularJuros.calcular on each before
     * display. On any exception it passes the error to ErroERPUtil.gravar and returns whatever
     * list holds then: the empty list if the query threw, or the fetched rows if a calcular call
     * threw partway.
     */
    private List<ContaReceber> listar() {
       ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();
        try {
           list = clienteRepository.byClienteAndEstado(clienteSelecionado, EEstadoConta.PENDENTE);
           list.forEach(c -> CalcularJuros.calcular(c));
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    /**
     * Same pattern as listar, but the query is findAllById with the account code, with no client
     * or estado filter.
     */
    private List<ContaReceber> listarPorId(Long id) {
       ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();
        try {
           list = clienteRepository.findAllById(id);
           list.forEach(c -> CalcularJuros.calcular(c));
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    
    /**
     * Same pattern as listar, filtered by description, PENDENTE and clienteSelecionado; the text
     * is trimmed and uppercased first, so " agua " is sent as "AGUA".
     */
    private List<ContaReceber> listarDescricao() {
       ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();
        try {
           list = clienteRepository.byDescricaoAndEstadoAndCliente(txtDescricao.getText().trim().toUpperCase(), EEstadoConta.PENDENTE, clienteSelecionado);
           list.forEach(c -> CalcularJuros.calcular(c));
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    /**
     * Example: ticked rows summing 120.50 show "Total R$ 120,50", because the dot from
     * BigDecimal's string form is replaced by a comma; a zero total, or no ticked rows, clears the
     * label.
     */
    public void setaTotalSelecionada() {
        BigDecimal totalSelecionada = somaTotalSelecionada();
        if(totalSelecionada.compareTo(BigDecimal.ZERO) > 0){
            txtTotalSelecionado.setText("Total R$ "+String.valueOf(totalSelecionada).replace(".", ","));
        }else{
            txtTotalSelecionado.setText(null);
        }
    }
    
    /**
     * ProcessandoRotina.fechar() here closes whatever progress notice is open. In
     * receberContasParcial the notices are likewise closed at the total step, so they are
     * gone before the partial-payment dialog appears.
     */
    private BigDecimal somaTotalSelecionada(){
        // Sums every ticked row whatever its estado, while the receipt paths drop QUITADA and
        // CANCELADA rows, so this total can be higher than the amount they act on.
        List<ContaReceber> filtrados = tableModel.getData().stream().filter(cr -> cr.isSelecionado()).collect(Collectors.toList());
        BigDecimal total = SomaContasReceber.somar(filtrados);
        ProcessandoRotina.fechar();
        return total;
    }
    
    /**
     * Clears rows, client name and total but leaves clienteSelecionado and the code fields set, so
     * a later description search still uses the previous client.
     */
    public void limpar() {
        tableModel.clear();
        txtPesquisaNome.setText(null);
        txtTotalSelecionado.setText(null);
    }

    /**
     * With Vencidas ticked the rows go through filtrarContasVencidas. Focus then moves to the
     * table and row 0 is selected so R or the print button act at once; the selection is set even
     * when the table is empty, which imprimirReciboDeCobranca checks for.
     */
    public void setarDados() {
        if(txtContaVencida.isSelected()){
            tableModel.setData(filtrarContasVencidas(listar()));
        }else{
            tableModel.setData(listar());
        }
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }
    
    /**
     * Same flow as setarDados but for one account code; clienteSelecionado is left as it was, so
     * client-checking receipt actions still depend on an earlier client search.
     */
    public void setarDadosPorId(Long id) {
        if(txtContaVencida.isSelected()){
            tableModel.setData(filtrarContasVencidas(listarPorId(id)));
        }else{
            tableModel.setData(listarPorId(id));
        }
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbContaRecebers() {
        return tbRegistros;
    }

    /**
     * Only the field is replaced; the scroll pane still shows the table built in initComponents,
     * which keeps the listeners, renderers and model set there.
     */
    public void setTbContaRecebers(JTable tbContaRecebers) {
        this.tbRegistros = tbContaRecebers;
    }
    
    /**
     * Clearing the static holder lets getInstancia build a new dialog next time, and dispose
     * releases the window; static fields such as descontoConta are not reset.
     */
    public void fechar(){
        this.janela = null;
        formPesquisaContaReceber = null;
        this.dispose();
    }
    
    /**
     * Partial receipt needs a client, at least one ticked row that is neither QUITADA nor
     * CANCELADA, and no ticked row with a linked cheque; the ProcessandoRotina.exibir calls mark
     * each step until fechar runs just before the partial dialog is shown.
     */
    private void receberContasParcial(){
        if(clienteSelecionado == null){
            MensagemUtil.mensagemGrande("Nao existe nenhum cliente selecionado, para receber parcialmente deve filtrar os registros por cliente!");
        }else{
            ProcessandoRotina.exibir("Contabilizando contas....");
            long totalSelecionado = tableModel.getData().stream()
                    .filter(c -> c.isSelecionado() && !c.getEstado().equals(EEstadoConta.QUITADA) && !c.getEstado().equals(EEstadoConta.CANCELADA)).count();
            if(totalSelecionado > 0){
                if(contasSelecionadasComPossuiCheque()){
                    MensagemUtil.mensagemGrande("Existem contas que estão selecionadas e que possui cheques vinculados a elas.<br/>Favor receber de modo não parcial esses registros!");
                }else{
                    ProcessandoRotina.exibir("Exibindo formulário de recebimento...");
                    janela = FormReceberContaParcialCaixa.getInstancia(this);
                    ProcessandoRotina.exibir("Totalizando registros.....");
                    // This sums the same checked rows as the count above. The amount prints with
                    // BigDecimal's own "." separator, unlike the label in setaTotalSelecionada.
                    FormReceberContaParcialCaixa.lbTotalContas.setText("R$ "+SomaContasReceber.somar(tableModel.getData().stream()
                            .filter(c -> c.isSelecionado() && !c.getEstado().equals(EEstadoConta.QUITADA) && !c.getEstado().equals(EEstadoConta.CANCELADA))
                            .collect(Collectors.toList())));
                    ProcessandoRotina.fechar();
                    ChamarDialog.chamar(janela, true);
                }
            }else{
                MensagemUtil.mensagemGrande("Nao existe nenhuma conta selecionada!");
            } 
        }
    }
    
    /**
     * One ticked row whose possuiChequeVinculadoTipoPagamento is true, in any estado, is enough to
     * block partial receipt; the ProcessandoRotina notice opened here is left for the caller to
     * close.
     */
    private Boolean contasSelecionadasComPossuiCheque(){
        ProcessandoRotina.exibir("Verificando dependências....");
        return tableModel.getData().stream().filter(c -> c.isSelecionado() && c.possuiChequeVinculadoTipoPagamento()).count() > 0;
    }
    
    /**
     * compareTo returns 1 only when valorPago is greater than zero, so zero or negative amounts
     * get the invalid-value message, and a null valorPago throws NullPointerException. Otherwise
     * the ticked rows that are neither CANCELADA nor QUITADA go to receberParcialPDV with caixa
     * and null as second argument; unlike receberContasParcial, no client check is made here.
     */
    public void receberParcial(BigDecimal valorPago) {
        if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
             List<ContaReceber> listaReceber = tableModel.getData().
                      stream().filter(c -> c.isSelecionado() && !c.getEstado().equals(EEstadoConta.CANCELADA) && !c.getEstado().equals(EEstadoConta.QUITADA)).
                      collect(Collectors.toList());
              if(listaReceber.size() > 0){
                  ReceberContaParcial.receberParcialPDV(caixa, null, valorPago, listaReceber);
              }else{
                  MensagemUtil.mensagemGrande("Não existem contas pendentes selecionadas para receber");
              }
            } else {
                MensagemUtil.mensagemGrande("Valor de pagamento é inválido!");
        }
    }
    
    /**
     * Sends every ticked row, without the estado filter the other receipt paths apply, to
     * registrarRecebimentoPDV together with caixa and the static descontoConta.
     */
    public void receberSelecionadas(){
        if(clienteSelecionado == null){
            MensagemUtil.mensagemGrande("Nao existe nenhum cliente selecionado.<br/>Para receber  deve filtrar os registros por cliente!");
        }else{
            ReceberContaReceber.registrarRecebimentoPDV(caixa, tableModel.getData().stream().filter(conta -> conta.isSelecionado()).collect(Collectors.toList()), descontoConta);
        }
    }
    
    /**
     * Collects ticked rows that are neither CANCELADA nor QUITADA and, if there are any, opens
     * FormExibeTrocoRecebimentoCaixa with their total; this runs whether or not clienteSelecionado
     * is set.
     */
    public void chamarTelaTrocoRecebimentoSelecionadas() {
        List<ContaReceber> selecionadas = tableModel.getData().
                stream().filter(c -> c.isSelecionado() && 
                        !c.getEstado().equals(EEstadoConta.CANCELADA) && !c.getEstado().equals(EEstadoConta.QUITADA)).
                collect(Collectors.toList());
        
            if (selecionadas.size() > 0) {
                if(clienteSelecionado == null){
                    
                }
            // Example: rows with valorAtualizado 50.00 and 75.25 give 125.25; starting reduce at
            // ZERO keeps the sum defined for any list size.
            BigDecimal totalDasSelecionadas = selecionadas
                .stream()
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
            janela = FormExibeTrocoRecebimentoCaixa.getInstancia();
            // The OperacaoTroco is fully built, assigned to the dialog and passed through
            // preencherCampos before ChamarDialog.chamar shows it, so its fields are filled when
            // it appears.
            OperacaoTroco operacaoTroco = new OperacaoTroco();
            operacaoTroco.setValorOperacao(totalDasSelecionadas);
            operacaoTroco.setContaReceber(contasReceber);
            operacaoTroco.setDescricao("RECEBIMENTO DE CONTAS PDV");
            operacaoTroco.setContaReceber(selecionadas);
                FormExibeTrocoRecebimentoCaixa.getInstancia().operacaoTroco = operacaoTroco;
                FormExibeTrocoRecebimentoCaixa.getInstancia().preencherCampos();
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemGrande("Não existem contas pendentes selecionadas para receber",
                        "Pagamento com valor inválido",
                        JOptionPane.ERROR_MESSAGE);
        }

    }
    
     /**
      * A found client becomes clienteSelecionado, its getRazaoSocial fills the name field and its
      * accounts load; an unknown code leaves client and table as they were. Text that is not a
      * valid long makes Long.parseLong throw NumberFormatException, which this method does not
      * catch.
      */
     private void buscarClientePeloId(){
        if(txtPesquisaCodigo.getText().trim().length() > 0){
            ProcessandoRotina.exibir("Buscando registros....");
            Long id = Long.parseLong(txtPesquisaCodigo.getText().trim());
            BuscarClientePeloId buscador = new BuscarClientePeloId();
            Optional<Cliente> cliente = buscador.buscar(id);
            if(cliente.isPresent()){
                clienteSelecionado = cliente.get();
                txtPesquisaNome.setText(clienteSelecionado.getRazaoSocial());
                setarDados();
            }
            ProcessandoRotina.fechar();
        }else{
            janela = FormPesquisaClienteRecebimentoCaixa.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }
     
    /**
     * JTable.getSelectedRow reports the selection model's lowest index, which setarDados sets to 0
     * even for an empty table, so the row count check stops a lookup past the data. The view index
     * is used as the model index in getValue, which matches because no row sorter is installed
     * here.
     */
    private void imprimirReciboDeCobranca() {
       int vwSelected = tbRegistros.getSelectedRow();
       if(vwSelected > -1 && vwSelected < tableModel.getRowCount()){
           ContaReceber contaReceber = tableModel.getValue(vwSelected);
           janela = FormContaReceberConfirmaTipoRecibo.getInstancia();
           FormContaReceberConfirmaTipoRecibo.getInstancia().contaReceber = contaReceber;
           ChamarDialog.chamar(janela, true);
       }else{
           MensagemUtil.mensagemGrande("Não existem contas selecionadas", "Advertência!", JOptionPane.ERROR_MESSAGE); 
       }
    }
    
    /**
     * Same refresh and first-row selection as setarDados, but with the rows from listarDescricao.
     */
    private void buscarPorDescricao(){
        if(txtContaVencida.isSelected()){
            tableModel.setData(filtrarContasVencidas(listarDescricao()));
        }else{
            tableModel.setData(listarDescricao());
        }
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }
    
    /**
     * After loading, focus returns to the account code field with its text selected, ready for the
     * next code.
     */
    private void buscarPeloIdDaConta(){
        if(txtPesquisaCodigoRegistro.getText().trim().length() > 0){
            Long id = Long.parseLong(txtPesquisaCodigoRegistro.getText().trim());
            setarDadosPorId(id);
            txtPesquisaCodigoRegistro.grabFocus();
            txtPesquisaCodigoRegistro.selectAll();
        }
    }
    
    /**
     * CalcularJuros.calcular runs here again on rows the listar methods already processed; only
     * rows whose estado is VENCIDA at that point go into the new list, which is empty if none
     * match.
     */
    private List<ContaReceber> filtrarContasVencidas(List<ContaReceber> contas){
        contas.forEach(c -> CalcularJuros.calcular(c));
        return contas.stream().filter(conta -> conta.getEstado().equals(EEstadoConta.VENCIDA)).collect(Collectors.toList());
    }
    // Variables declaration - do not modify                     
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    private JCheckBox txtContaVencida;
    /**
     * These four fields are public static, so each new dialog replaces them, and other classes
     * reach the current instance's fields through the class.
     */
    public static JTextField txtDescricao;
    public static JTextField txtPesquisaCodigo;
    public static JTextField txtPesquisaCodigoRegistro;
    public static JTextField txtPesquisaNome;
    private JLabel txtTotalSelecionado;
    // End of variables declaration                   
}
