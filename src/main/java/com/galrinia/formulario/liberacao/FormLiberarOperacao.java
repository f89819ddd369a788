/*
 * A borderless dialog that lists operation-release requests in a table and lets the user approve
 * or deny the selected one. After construction it loads the pending, not yet viewed requests.
 * Three mutually exclusive switches swap the table contents for the viewed, approved or denied
 * requests, each queried in a SwingWorker, and the broom button clears the switches and reloads
 * the pending list. Approve and deny go through selecionarRetorno, a confirmation prompt and a
 * worker that saves the record and removes its row. One shared instance is handed out by
 * getInstancia and released by fechar.
 */
package com.galrinia.formulario.liberacao;

import com.galrinia.enumerador.TipoLiberacaoOperacao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.boleto.FormRetornoDeRemessa;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.componente.botao.SwitchButton;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.LiberacaoOperacao;
import com.galrinia.repositorio.LiberacaoOperacaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.VendaObservacaoButton;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class FormLiberarOperacao extends JDialog {

    /**
     * Every query and every save in this dialog goes through this single repository instance.
     */
    private LiberacaoOperacaoRepository repository = new LiberacaoOperacaoRepository();

    private final AnnotationResolver resolver = new AnnotationResolver(LiberacaoOperacao.class);
    /**
     * Each "property:header" pair becomes one column, in this order, so indexes 0 to 5 are id,
     * dataCriacao, observacao, usuario.username, valor and tipo; the constructor's width settings
     * and the editable column 2 depend on that order.
     */
    public final ObjectTableModel<LiberacaoOperacao> tableModel = new ObjectTableModel<>(resolver, "id:Cód.,dataCriacao:Data,observacao:Observação,usuario.username:Usuário,valor:Valor,tipo:Tipo");
    /**
     * Cached instance for getInstancia; fechar sets it back to null so the next call builds a new
     * dialog.
     */
    private static FormLiberarOperacao formulario;
    /**
     * Only ever assigned null, in fechar.
     */
    private JDialog janela;
    private SJButtonFlat btFechar;
    private SJButtonFlat btLimpar;
    private SwitchButton btListarAprovada;
    private SwitchButton btListarVisualizadas;
    private SJButtonFlat btNao;
    private SwitchButton btNegada;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scPaneRegistros;
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Returns whatever table tbRegistros currently references, which is the one bound to
     * tableModel unless the setter below replaced it.
     */
    public JTable getTbBoletoACBrRetornos() {
        return tbRegistros;
    }

    /**
     * Swaps only the field reference: the table already placed in the scroll pane stays there, but
     * selecionarRetorno will read the selection from the new table.
     */
    public void setTbBoletoACBrRetornos(JTable tbBoletoACBrRetornos) {
        this.tbRegistros = tbBoletoACBrRetornos;
    }

    /**
     * initComponents must run first because the listeners, the scroll bar setup and the table
     * formatting below all use the components it creates.
     */
    public FormLiberarOperacao() {
        initComponents();

        // Each switch acts only when it becomes selected, then turns the other two off; any
        // deselection is ignored by the if, so turning the others off starts no extra query.
        this.btListarVisualizadas.addEventSelected(selected -> {
            if(selected){
                this.visualizadas();
                this.btListarAprovada.setSelected(false);
                this.btNegada.setSelected(false);
            }
        });

        this.btListarAprovada.addEventSelected(selected -> {
           if(selected){
               this.aprovada();
               this.btNegada.setSelected(false);
               this.btListarVisualizadas.setSelected(false);
           }
        });

        this.btNegada.addEventSelected(selected -> {
            if(selected){
                this.negada();
                this.btListarAprovada.setSelected(false);
                this.btListarVisualizadas.setSelected(false);
            }
        });

        // Alpha 0 makes the window background fully transparent; Swing accepts a non-opaque
        // background only on an undecorated window, which setUndecorated(true) in initComponents
        // provides.
        this.setBackground(new Color(0, 0, 0, 0));
        this.scPaneRegistros.getHorizontalScrollBar().setUI(new SJScrollBarUI());


        this.scPaneRegistros.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        this.setIconImage(new IconeSistema().iconeDoSistema());

        /**
         * Atalho da janela(Fechar janela)
         */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through fechar, the same path as the close button, so the shared instance is
        // also cleared.
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus, including the
        // table.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        /**
         * Formatando tabela Consultar
         */
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        new FormRetornoDeRemessa();
        // Rows are 40 px tall, matching the 16-point table font set in initComponents.
        this.tbRegistros.setRowHeight(40);
        StripedCellRenderer parInsipar = new StripedCellRenderer(14);
        // Registered for Object, so it renders every column that has no more specific renderer.
        this.tbRegistros.setDefaultRenderer(Object.class, parInsipar);
        // Replaces the zero-column placeholder model from initComponents; this must come before
        // the width settings, because getColumn(5) exists only once the six-column tableModel is
        // installed.
        this.tbRegistros.setModel(tableModel);

        // With auto-resize off these widths are kept as given (50+150+100+180+100+250 = 830 px),
        // and the horizontal scroll bar appears when the viewport is narrower.
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(180);
        this.tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(250);

        // Nothing has been added to tableModel yet, since setarDados is only queued below, so at
        // this point the row count is zero.
        if (this.tbRegistros.getRowCount() > 0) {
            tbRegistros.changeSelection(0, 0, false, false);
        }

        this.scPaneRegistros.getVerticalScrollBar().setUI(new SJScrollBarUI());
        this.scPaneRegistros.getHorizontalScrollBar().setUI(new SJScrollBarUI());

        // Tornar a coluna 2 (observação) editável
        tableModel.setColEditable(2, true);
        // The column index passed here must stay 2, the observacao column made editable just
        // above.
        new VendaObservacaoButton(tbRegistros,2);
        // Queued for a later event-dispatch turn so the constructor returns first; the query in
        // setarDados still runs on the event thread.
        SwingUtilities.invokeLater(this::setarDados);
    }

    /**
     * Lazily builds the shared dialog on the first call, or on the first call after fechar has
     * reset it, and otherwise returns the existing one.
     */
    public static FormLiberarOperacao getInstancia(){
        if (formulario == null) {
            formulario = new FormLiberarOperacao();
        }
        return formulario;
    }


    /**
     * Assembles principal with a BorderLayout: the rounded title bar in the north, the filter row
     * and the table in the center, and the rounded footer with the approve, deny and close buttons
     * in the south.
     */
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        btListarVisualizadas = new SwitchButton();
        jLabel5 = new JLabel();
        jPanel3 = new JPanel();
        btListarAprovada = new SwitchButton();
        jLabel4 = new JLabel();
        jPanel4 = new JPanel();
        btNegada = new SwitchButton();
        jLabel3 = new JLabel();
        btLimpar = new SJButtonFlat();
        scPaneRegistros = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();
        btFechar = new SJButtonFlat();

        // The window close button does nothing; the dialog closes only through fechar, via the
        // close button or Escape.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new Dimension(887, 559));
        // Must be set before the window is displayed, and it is what lets the constructor give the
        // dialog a transparent background.
        setUndecorated(true);
        setResizable(false);

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setMinimumSize(new Dimension(792, 50));
        titulo.setPreferredSize(new Dimension(792, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("LIBERAÇÃO DE OPERAÇÃO INTERNA DO SISTEMA");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new BorderLayout());

        panelQuantidadeLancada1.setBackground(new Color(237, 235, 235));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(237, 235, 235));
        panelQuantidadeLancada1.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        // A 50 px horizontal gap spaces out the three switch-and-label groups and the broom
        // button.
        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 5));

        jPanel2.setOpaque(false);

        btListarVisualizadas.setBackground(new Color(43, 131, 201));
        jPanel2.add(btListarVisualizadas);

        jLabel5.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("VISUALIZADA");
        jPanel2.add(jLabel5);

        jPanel1.add(jPanel2);

        jPanel3.setOpaque(false);

        btListarAprovada.setBackground(new Color(43, 131, 201));
        jPanel3.add(btListarAprovada);

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("APROVADA");
        jPanel3.add(jLabel4);

        jPanel1.add(jPanel3);

        jPanel4.setOpaque(false);

        btNegada.setBackground(new Color(43, 131, 201));
        jPanel4.add(btNegada);

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("NEGADA");
        jPanel4.add(jLabel3);

        jPanel1.add(jPanel4);

        btLimpar.setBackground(new Color(102, 102, 102));
        btLimpar.setForeground(new Color(255, 255, 255));
        btLimpar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_broom_36px.png"))); // NOI18N
        btLimpar.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btLimpar.setPreferredSize(new Dimension(60, 50));
        btLimpar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparActionPerformed(evt);
            }
        });
        jPanel1.add(btLimpar);

        panelQuantidadeLancada1.add(jPanel1, BorderLayout.NORTH);

        scPaneRegistros.setBackground(new Color(255, 255, 204));
        scPaneRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scPaneRegistros.setAutoscrolls(true);
        scPaneRegistros.setOpaque(false);

        tbRegistros.setBackground(new Color(204, 204, 204));
        tbRegistros.setFont(new Font("Segoe UI", 0, 16)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{
                        {},
                        {},
                        {},
                        {}
                },
                new String[]{

                }
        ));
        tbRegistros.setOpaque(false);
        tbRegistros.setSelectionBackground(new Color(234, 243, 255));
        tbRegistros.setSelectionForeground(new Color(51, 153, 255));
        // Fixed headers keep the column positions matching the indexes used by the width settings
        // and by the editable observacao column.
        tbRegistros.getTableHeader().setResizingAllowed(false);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        scPaneRegistros.setViewportView(tbRegistros);

        panelQuantidadeLancada1.add(scPaneRegistros, BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 5));

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("APROVAR");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(250, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("NEGAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(250, 54));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        btFechar.setBackground(new Color(102, 102, 102));
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btFechar.setPreferredSize(new Dimension(60, 54));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Positioned at the origin, with the same 887 x 559 size as the minimum size above.
        setBounds(0, 0, 887, 559);
    }

    /**
     * Approve button: starts the select, confirm and save sequence in confirmarTransacao.
     */
    private void btSimActionPerformed(ActionEvent evt) {
        this.confirmarTransacao();
    }
    
    /**
     * Deny button: same sequence as approve, through cancelarTransacao.
     */
    private void btNaoActionPerformed(ActionEvent evt) {
        this.cancelarTransacao();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        this.fechar();
    }

    /**
     * Turns every filter switch off, which starts no query because the listeners ignore
     * deselection, then reloads the pending list on the event thread.
     */
    private void btLimparActionPerformed(ActionEvent evt) {
        this.btListarAprovada.setSelected(false);
        this.btListarVisualizadas.setSelected(false);
        this.btNegada.setSelected(false);
        this.setarDados();
    }

    /**
     * Clearing the static reference makes getInstancia build a new dialog next time; dispose
     * releases the window's native resources.
     */
    public void fechar() {
        this.janela = null;
        formulario = null;
        this.dispose();
    }

    /**
     * Reads the selected view row and uses it directly as the model index, which holds because no
     * sorter is installed and column reordering is off. When a row is selected, it shows the
     * progress indicator before returning, so callers that go no further must close it themselves.
     * When nothing is selected, it shows a message and returns null.
     */
    private LiberacaoOperacao selecionarRetorno(){
        int vwSelected = this.tbRegistros.getSelectedRow();

             if(vwSelected > -1){
                 ProcessandoRotina.exibir();
                 return tableModel.getValue(vwSelected);
             }else{
                MensagemUtil.mensagemGrande("Não existem retorno selecionado");
             }

        return null;
    }

    /**
     * Runs the pending, not yet viewed query on the calling thread, then replaces the model
     * contents: clear, setData, then a change event so the table repaints.
     */
    private void setarDados(){
        List<LiberacaoOperacao> dados = repository.pendentesNaoVisualizada();
        tableModel.clear();
        tableModel.setData(dados);
        tableModel.fireTableDataChanged();
    }


    /**
     * Queries the viewed requests off the event thread and posts the model update back to it. done
     * runs on the event thread after doInBackground returns, even if it threw, so the progress
     * window is closed in every case. The update was posted before done is scheduled.
     */
    private void visualizadas(){
           SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try{
                    ProcessandoRotina.exibir("Pesquisando liberações..");
                    List<LiberacaoOperacao> dados = repository.visualizadas();
                    SwingUtilities.invokeLater(() -> {
                        tableModel.clear();
                        tableModel.setData(dados);
                        tableModel.fireTableDataChanged();
                    });
                }catch(Exception ex) {
                    // An exception skips the table update, so the previous rows stay visible.
                    DialogExcecao.show(ex);
                }
                return null;
            }

            @Override
            protected void done() {
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }

    /**
     * Same worker pattern as visualizadas, loading the approved requests.
     */
    private void aprovada(){
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try{
                    ProcessandoRotina.exibir("Pesquisando liberações..");
                    List<LiberacaoOperacao> dados = repository.aprovada();
                    SwingUtilities.invokeLater(() -> {
                        tableModel.clear();
                        tableModel.setData(dados);
                        tableModel.fireTableDataChanged();
                    });
                }catch(Exception ex) {
                    DialogExcecao.show(ex);
                }
                return null;
            }

            @Override
            protected void done() {
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }

    /**
     * Same worker pattern as visualizadas, loading the denied requests.
     */
    private void negada(){
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try{
                    ProcessandoRotina.exibir("Pesquisando liberações..");
                    List<LiberacaoOperacao> dados = repository.negada();
                    SwingUtilities.invokeLater(() -> {
                        tableModel.clear();
                        tableModel.setData(dados);
                        tableModel.fireTableDataChanged();
                    });
                }catch(Exception ex) {
                    DialogExcecao.show(ex);
                }
                return null;
            }

            @Override
            protected void done() {
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }
    /**
     * The progress indicator shown by selecionarRetorno is closed here if the user declines the
     * prompt, and otherwise by the worker's done. With no selection, registro is null and nothing
     * was shown, so both branches are skipped.
     */
    private void confirmarTransacao(){
        LiberacaoOperacao registro = this.selecionarRetorno();
        if(registro != null && MensagemUtil.confirmacao("Aprovar a operação  " + registro.getId() + " ? ") ) {
           // The flag is set in memory before the permission check in the worker, so a record
           // refused for lack of permission still has liberado true in the table model.
           registro.setLiberado(true);

           this.processarRotinaDeConfirmacao(registro);
        }else if(registro != null){
           FormRotina.getInstancia().fechar();
        }

    }
    /**
     * Mirrors confirmarTransacao: declining the prompt closes the progress indicator, and
     * confirming sets liberado false and hands the record to the deny worker.
     */
    private void cancelarTransacao(){
        LiberacaoOperacao registro = this.selecionarRetorno();
        if(registro != null && MensagemUtil.confirmacao("Negar operação  " + registro.getId() + " ? ") ) {
            registro.setLiberado(false);

            this.processarRotinaDeNegar(registro);
        }else if(registro != null){
            FormRotina.getInstancia().fechar();
        }


    }

    /**
     * Checks the authenticated user's group in order. The flag for all operations approves
     * anything; failing that, a payment-type record needs the payment flag, and a discount record
     * needs the discount flag. Example: a group without the all-operations flag but with the
     * payment flag, given a DESCONTO record, reaches the third test, and if the discount flag is
     * false only the permission message is shown, with nothing saved and the row kept.
     */
    private void processarRotinaDeConfirmacao(LiberacaoOperacao registro){
          SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try{
                     if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getLiberarTodasOperacao()){
                         ProcessandoRotina.exibir("Aprovando operação..");
                         // aprovar runs before salvar, so the saved record carries whatever state
                         // aprovar set; if salvar throws, the catch shows the error and the row is
                         // not removed.
                         registro.aprovar();
                         repository.salvar(registro);
                         // Removes the row holding this same object on the event thread, once the
                         // save has returned.
                         SwingUtilities.invokeLater(() -> tableModel.remove(registro));
                         NotifyManager.sucesso("Operação aprovada...");
                     }else
                         if(registro.getTipo().equals(TipoLiberacaoOperacao.LIBERACAO_TIPO_PAGAMENTO)
                                 && FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getLiberarOperacaoTipoPagamento()){
                             ProcessandoRotina.exibir("Aprovando operação..");
                             registro.aprovar();
                             repository.salvar(registro);
                             SwingUtilities.invokeLater(() -> tableModel.remove(registro));
                             NotifyManager.sucesso("Operação aprovada...");
                         }else
                             if(registro.getTipo().equals(TipoLiberacaoOperacao.DESCONTO)
                                     && FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getLiberarOperacaoDesconto()){
                                 ProcessandoRotina.exibir("Aprovando operação..");
                                 registro.aprovar();
                                 repository.salvar(registro);
                                 SwingUtilities.invokeLater(() -> tableModel.remove(registro));
                                 NotifyManager.sucesso("Operação aprovada...");
                             }else{
                              // Reached for any type other than the two checked, unless the group
                              // has the all-operations flag.
                              MensagemUtil.mensagemGrande("Usuário sem permissão de liberar essa operação");
                         }
                }catch(Exception ex) {
                    DialogExcecao.show(ex);
                }
                return null;
            }

            @Override
            protected void done() {
                // Closes the progress window on every path, including after a permission refusal
                // or an exception.
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }

    /**
     * Unlike approval, denying checks no group permission: any confirmed deny is saved.
     */
    private void processarRotinaDeNegar(LiberacaoOperacao registro){
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try{
                    ProcessandoRotina.exibir("Negando operação..");
                    // negar runs before salvar, and the row is removed only if the save does not
                    // throw.
                    registro.negar();
                    repository.salvar(registro);
                    SwingUtilities.invokeLater(() -> tableModel.remove(registro));
                    NotifyManager.sucesso("Operação negada...");
                }catch(Exception ex) {
                    DialogExcecao.show(ex);
                }
                return null;
            }

            @Override
            protected void done() {
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }
}
