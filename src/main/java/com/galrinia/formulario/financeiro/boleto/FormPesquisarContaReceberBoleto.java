/*
 * Lets the user pick one receivable account (ContaReceber) for a boleto and hands it to
 * FormBoletoNovo. There are three ways to search: by account code, by client code (which loads
 * that client's pending accounts), or by description within the chosen client. The client lookup
 * dialog opens through F4, F1, the Pesquisar button, or Enter with an empty client code. Every
 * search fills tableModel with setData, keeps only VENCIDA rows when the Vencidas box is ticked,
 * then focuses the table with row 0 selected. The dialog lives as a static singleton that fechar
 * resets, and its search fields are static too.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * Undecorated single-instance dialog. It is reached through getInstancia and torn down through
 * fechar, which clears the static reference so the next call builds a fresh dialog.
 */
public class FormPesquisarContaReceberBoleto extends javax.swing.JDialog {
    // Annotation
    private AnnotationResolver resolver = new AnnotationResolver(ContaReceber.class);

    //Object Table
    public final ObjectTableModel<ContaReceber> tableModel = new ObjectTableModel(this.resolver, "estado:#,id:Cód.,cliente.id:Cód Cliente,cliente:CLIENTE,valorAtualizado:VLR_TOTAL R$,dataVencimento:VENCIMENTO,diasAtraso:ATRASO,parcela:Parcela,descricao:Descrição");
    List<ContaReceber> contasReceber = new LinkedList<>();

    /**
     * Null until a client is loaded by code or by the lookup dialog; listar and listarDescricao
     * pass it to the repository as the client filter. It is public so other code can set it, and
     * the Limpar button sets it back to null.
     */
    public Cliente clienteSelecionado;
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    public static BigDecimal descontoConta = BigDecimal.ZERO;

    /**
     * Backing field for getInstancia; fechar sets it to null so a closed dialog is never returned
     * again.
     */
    private static FormPesquisarContaReceberBoleto formPesquisaContaReceber;
    /**
     * Holds the last client lookup dialog opened from here; it only keeps a reference and is
     * cleared in fechar.
     */
    private JDialog janela;
    /**
     * These are static but reassigned by each initComponents call, so they always point at the
     * fields of the most recently built dialog.
     */
    public static JTextField txtPesquisaNome, txtPesquisaCodigo, txtPesquisaCodigoRegistro, txtDescricao;

    /**
     * Builds the dialog only when none exists. The focus request is queued with invokeLater so it
     * runs after the current event finishes, giving the caller time to show the window first.
     * Returning an existing instance does not move focus again.
     */
    public static FormPesquisarContaReceberBoleto getInstancia() {
        if (formPesquisaContaReceber == null) {
            formPesquisaContaReceber = new FormPesquisarContaReceberBoleto();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaCodigo.grabFocus();
                    txtPesquisaCodigo.selectAll();
                }
            });
        }
        return formPesquisaContaReceber;
    }

    public FormPesquisarContaReceberBoleto() {
        initComponents();

        //Renderização Tabela
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        // JTable picks a renderer by the model's column class. So estado uses the icon renderer,
        // dates and money get their own formats, and Long, Integer and any other class fall back
        // to the medium-letter renderer.
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer dataRenderer = new LocalDateCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer iconeRenderer = new IconeContaReceberCellRender();
        TableCellRenderer localDateTime = new LocalDateTimeCellRenderer();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();
        TableCellRenderer clienteRenderer = new ClienteCellRenderer();
        tbRegistros.setDefaultRenderer(LocalDate.class, dataRenderer);
        tbRegistros.setDefaultRenderer(Cliente.class, clienteRenderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, localDateTime);
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(EEstadoConta.class, iconeRenderer);
        tbRegistros.setDefaultRenderer(Boolean.class, selecionaRenderer);
        // Marks the estado column (index 0) as editable before the model is installed in the
        // table.
        tableModel.setColEditable(0, true);
        // Replaces the empty placeholder model from initComponents. Because this rebuilds the
        // column model, the widths below must come after this line or they would be lost.
        tbRegistros.setModel(tableModel);

        //Atribuir Tamanho a comluna da Tabela
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        // Widths follow the column spec order, for example 450 for cliente at index 3 and 400 for
        // descricao at index 8. AUTO_RESIZE_OFF keeps these sizes and lets the scroll pane scroll
        // sideways.
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(450);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(400);
        //Chama o Icone dessa Janela
        setIconImage(new IconeSistema().iconeDoSistema());

        // May have no effect before the window is visible, which is why getInstancia repeats the
        // request later on the event thread.
        txtPesquisaCodigo.grabFocus();
        txtPesquisaCodigo.selectAll();

        // Adiciona Ações de Acordo as teclas
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The keys are bound WHEN_IN_FOCUSED_WINDOW, so they work whatever child has focus. Escape
        // goes through fechar, so the singleton is reset and not just hidden.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F4 opens the client lookup modally (second argument true) from anywhere in the dialog.
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaClienteContaReceberBoleto.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "F4");
        getRootPane().getActionMap().put("F4", f4Action);

        // F5 sends the cursor back to the client code field with its text selected, ready to be
        // overwritten.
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
    }

    /**
     * All positions and sizes here are absolute pixel values inside AbsoluteLayout, so moving a
     * control means editing its constraints by hand.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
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


        // With no title bar and DO_NOTHING_ON_CLOSE, the window closes only through Escape or a
        // successful selecionarConta, and both go through fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Selecionar Conta Receber");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new Font("Segoe UI", Font.PLAIN, 16)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor swaps it for
        // tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {},
                        {},
                        {},
                        {}
                },
                new String[]{

                }
        ));
        tbRegistros.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                tbRegistrosMouseMoved(evt);
            }
        });
        // Enter on the table confirms the highlighted account, just like the Selecionar conta
        // button.
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 140, 870, 350));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBackground(new Color(204, 204, 204));
        txtPesquisaNome.setFont(new Font("Segoe UI", Font.PLAIN, 22)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(284, 30, 400, 35));

        jLabel2.setFont(new Font("Segoe UI Condensed", Font.PLAIN, 24)); // NOI18N
        jLabel2.setText("Nome do cliente da operação");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(284, -1, 400, 30));

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton6.setFont(new java.awt.Font("Segoe UI", 0, 22)); // NOI18N
        jButton6.setText("Selecionar conta");
        jButton6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 490, 875, 30));

        jButton3.setFont(new java.awt.Font("Segoe UI", 0, 22)); // NOI18N
        jButton3.setText("Pesquisar");
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(683, 30, 103, 35));

        jButton4.setFont(new java.awt.Font("Segoe UI", 0, 22)); // NOI18N
        jButton4.setText("Limpar");
        jButton4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(785, 30, 90, 35));

        txtPesquisaCodigo.setDocument(new com.galrinia.util.TextFieldLimit(8, true));
        txtPesquisaCodigo.setBackground(new Color(204, 204, 204));
        txtPesquisaCodigo.setFont(new Font("Segoe UI", Font.PLAIN, 22)); // NOI18N
        txtPesquisaCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 30, 140, 35));

        jLabel4.setFont(new java.awt.Font("Segoe UI Condensed", 0, 24)); // NOI18N
        jLabel4.setText("Cód. cliente");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 0, 130, 30));

        txtPesquisaCodigoRegistro.setDocument(new com.galrinia.util.TextFieldLimit(8, true));
        txtPesquisaCodigoRegistro.setBackground(new java.awt.Color(204, 204, 204));
        txtPesquisaCodigoRegistro.setFont(new java.awt.Font("Segoe UI", 0, 22)); // NOI18N
        txtPesquisaCodigoRegistro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigoRegistro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoRegistroKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigoRegistro, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 141, 35));

        jLabel5.setFont(new java.awt.Font("Segoe UI Condensed", 0, 24)); // NOI18N
        jLabel5.setText("Descrição da conta");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 60, 680, 30));

        // The box is read only when a search runs, so ticking it does not re-filter rows already
        // on screen; the user has to search again.
        txtContaVencida.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        txtContaVencida.setText("Vencidas");
        txtContaVencida.setHorizontalTextPosition(SwingConstants.RIGHT);

        jPanel1.add(txtContaVencida, new org.netbeans.lib.awtextra.AbsoluteConstraints(753, 0, 120, 30));

        txtDescricao.setBackground(new java.awt.Color(204, 204, 204));
        txtDescricao.setFont(new java.awt.Font("Segoe UI", 0, 22)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 90, 870, 35));

        jLabel6.setFont(new java.awt.Font("Segoe UI Condensed", 0, 24)); // NOI18N
        jLabel6.setText("Cód. reg.");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 141, 30));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 520));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleDescription("");

        setBounds(0, 0, 887, 554);

    }

    /**
     * F1 opens the client lookup. Enter moves on to the description field, so the order of typing
     * flows from name to description.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            janela = FormPesquisaClienteContaReceberBoleto.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }

    /**
     * The Pesquisar button runs no query itself; it opens the client lookup dialog.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        janela = FormPesquisaClienteContaReceberBoleto.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    private void tbRegistrosMouseMoved(MouseEvent evt) {
    }

    /**
     * Resets the client, the table and the name and client code fields. The account code and
     * description fields keep their text. Unlike the public limpar, this also drops
     * clienteSelecionado.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        txtPesquisaNome.setText(null);
        txtPesquisaCodigo.setText(null);
        tableModel.clear();
        clienteSelecionado = null;
    }

    /**
     * Enter with digits loads that client and its accounts. Enter on a blank field opens the
     * lookup dialog instead.
     */
    private void txtPesquisaCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (StringUtils.isNotBlank(txtPesquisaCodigo.getText().trim())) {
                buscarClientePeloId();
            } else {
                janela = FormPesquisaClienteContaReceberBoleto.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        }
    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionarConta();
        }
    }

    /**
     * Enter with a code searches one account. Enter on a blank field skips ahead to the client
     * code field.
     */
    private void txtPesquisaCodigoRegistroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (StringUtils.isNotBlank(txtPesquisaCodigoRegistro.getText().trim())) {
                buscarPeloIdDaConta();
            } else {
                txtPesquisaCodigo.grabFocus();
                txtPesquisaCodigo.selectAll();
            }
        }
    }

    /**
     * A description search needs a client. Without one, the lookup opens modally and
     * clienteSelecionado is checked again after chamar returns; if it is still null, the warning
     * is shown and the table is left as it was.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (clienteSelecionado != null) {
                buscarPorDescricao();
            } else {
                janela = FormPesquisaClienteContaReceberBoleto.getInstancia();
                ChamarDialog.chamar(janela, true);
                if (clienteSelecionado != null) {
                    buscarPorDescricao();
                } else {
                    MensagemUtil.mensagemGrande("Cliente não foi informado na busca");
                }
            }
        }
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        selecionarConta();
    }

    /**
     * Asks the repository for the selected client's PENDENTE accounts. Any exception is logged
     * through ErroERPUtil and an empty list is returned, so a failed query just shows an empty
     * table.
     */
    private List<ContaReceber> listar() {
        ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();
        try {
            list = clienteRepository.byClienteAndEstado(clienteSelecionado, EEstadoConta.PENDENTE);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Looks up by account code only, with no client or state filter passed. Failures are logged
     * and give an empty list, the same as in listar.
     */
    private List<ContaReceber> listarPorId(Long id) {
        ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();
        try {
            list = clienteRepository.findAllById(id);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * The description is trimmed and upper-cased before the query; for example " boleto " becomes
     * "BOLETO". It is matched together with the PENDENTE state and clienteSelecionado.
     */
    private List<ContaReceber> listarDescricao() {
        ContaReceberRepository clienteRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();
        try {
            list = clienteRepository.byDescricaoAndEstadoAndCliente(txtDescricao.getText().trim().toUpperCase(), EEstadoConta.PENDENTE, clienteSelecionado);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Clears the table and both client fields but keeps clienteSelecionado, so a later description
     * search still uses the previous client.
     */
    public void limpar() {
        tableModel.clear();
        txtPesquisaCodigo.setText(null);
        txtPesquisaNome.setText(null);
    }

    /**
     * Fills the table with the client's accounts, keeping only VENCIDA ones when Vencidas is
     * ticked, then moves focus to the table.
     */
    public void setarDados() {
        if (txtContaVencida.isSelected()) {
            tableModel.setData(filtrarContasVencidas(listar()));
        } else {
            tableModel.setData(listar());
        }
        tbRegistros.requestFocus();
        // Selects row 0 even when the list is empty. In that case getSelectedRow returns 0 while
        // getRowCount is 0, and the bounds check in selecionarConta rejects it.
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Same as setarDados but sourced from listarPorId, so an account of any client can appear.
     */
    public void setarDadosPorId(Long id) {
        if (txtContaVencida.isSelected()) {
            tableModel.setData(filtrarContasVencidas(listarPorId(id)));
        } else {
            tableModel.setData(listarPorId(id));
        }
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Exposes the results table so outside code can reach it.
     */
    public JTable getTbContaRecebers() {
        return tbRegistros;
    }

    /**
     * Swaps only the field reference. The scroll pane, listeners and renderers stay attached to
     * the table built in initComponents.
     */
    public void setTbContaRecebers(JTable tbContaRecebers) {
        this.tbRegistros = tbContaRecebers;
    }

    /**
     * Clearing formPesquisaContaReceber before dispose is what lets getInstancia create a new
     * dialog next time. The lookup dialog in janela is only dereferenced here, not closed.
     */
    public void fechar() {
        janela = null;
        formPesquisaContaReceber = null;
        dispose();
    }

    /**
     * The typed code goes through BuscarClientePeloId. For example, "42" becomes 42L. If the
     * Optional is empty, nothing changes: the previous client, name and table stay. If a client is
     * found, its razão social fills the name field and its accounts are loaded.
     */
    private void buscarClientePeloId() {
        if (txtPesquisaCodigo.getText().trim().length() > 0) {
            Long id = Long.parseLong(txtPesquisaCodigo.getText().trim());

            BuscarClientePeloId buscador = new BuscarClientePeloId();
            Optional<Cliente> cliente = buscador.buscar(id);
            if (cliente.isPresent()) {
                clienteSelecionado = cliente.get();

                txtPesquisaNome.setText(clienteSelecionado.getRazaoSocial());
                setarDados();
            }
        } else {
            // Opens the lookup when the client code field is empty.
            janela = FormPesquisaClienteContaReceberBoleto.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Runs after clienteSelecionado is known and applies the same Vencidas filter and row-0
     * selection as setarDados.
     */
    private void buscarPorDescricao() {
        if (txtContaVencida.isSelected()) {
            tableModel.setData(filtrarContasVencidas(listarDescricao()));
        } else {
            tableModel.setData(listarDescricao());
        }
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Does nothing when the field is blank.
     */
    private void buscarPeloIdDaConta() {
        if (txtPesquisaCodigoRegistro.getText().trim().length() > 0) {
            // parseLong throws NumberFormatException on non-numeric text, and nothing here catches
            // it.
            Long id = Long.parseLong(txtPesquisaCodigoRegistro.getText().trim());
            setarDadosPorId(id);
            // Takes focus back from the table (setarDadosPorId moved it there) so the user can
            // type another account code right away.
            txtPesquisaCodigoRegistro.grabFocus();
            txtPesquisaCodigoRegistro.selectAll();
        }
    }

    /**
     * Keeps the accounts whose getEstado equals VENCIDA and returns them as a new list; the input
     * list is left unchanged.
     */
    private List<ContaReceber> filtrarContasVencidas(List<ContaReceber> contas) {
        return contas.stream().filter(conta -> conta.getEstado().equals(EEstadoConta.VENCIDA)).collect(Collectors.toList());
    }

    /**
     * The view row is used directly as the model index. This matches because no row sorter is
     * installed on tbRegistros. The processing indicator wraps the handoff to FormBoletoNovo, and
     * then this dialog closes through fechar.
     */
    private void selecionarConta() {
        int vwSelected = tbRegistros.getSelectedRow();
        // Accepts only rows that exist in the model. No selection gives -1, and an empty table
        // with row 0 selected gives 0 with a count of 0; both show the message.
        if (vwSelected > -1 && vwSelected < tableModel.getRowCount()) {
            ProcessandoRotina.exibir();
            ContaReceber contaReceber = tableModel.getValue(vwSelected);
            FormBoletoNovo.getInstancia().setarContaReceber(contaReceber);
            ProcessandoRotina.fechar();
            fechar();
        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }
    }

    /**
     * Component fields created in initComponents; tbRegistros is the only one replaceable from
     * outside, through setTbContaRecebers.
     */
    private JButton jButton3, jButton4, jButton6;
    private JCheckBox txtContaVencida;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2, jLabel4, jLabel5, jLabel6;
    private JPanel jPanel1, jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
}
