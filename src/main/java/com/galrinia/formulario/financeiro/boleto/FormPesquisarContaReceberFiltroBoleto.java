/*
 * Swing dialog for finding a client's receivable accounts (ContaReceber), showing them in a table
 * and handing the chosen one to FormBoletoFiltrarRegistros before closing. There are three search
 * paths: a client code loads that client's PENDENTE accounts, an account id loads matching
 * accounts regardless of client, and a description loads PENDENTE accounts of the current client
 * matching the text. The client lives in clienteSelecionado, set here by buscarClientePeloId and
 * re-checked after the modal client search returns. With "Vencidas" ticked, each result list keeps
 * only accounts whose estado is VENCIDA. One instance at a time is kept in a static field, which
 * fechar clears.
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

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormPesquisarContaReceberFiltroBoleto extends javax.swing.JDialog {

    /**
     * Reads the annotations on ContaReceber so the table model can turn each property path below
     * into a column value.
     */
    private AnnotationResolver resolver = new AnnotationResolver(ContaReceber.class);
    /**
     * Each "property:header" pair becomes a column in this order, so column indexes 0 to 8 used
     * for editability and widths in the constructor follow this string; "cliente.id" is a nested
     * path into the account's client.
     */
    public final ObjectTableModel<ContaReceber> tableModel = new ObjectTableModel(resolver, "estado:#,id:Cód.,cliente.id:Cód Cliente,cliente:CLIENTE,valorAtualizado:VLR_TOTAL R$,dataVencimento:VENCIMENTO,diasAtraso:ATRASO,parcela:Parcela,descricao:Descrição");
    List<ContaReceber> contasReceber = new LinkedList<>();
    /**
     * The client whose accounts listar and listarDescricao query, read at call time. It is set by
     * buscarClientePeloId and reset to null by the "Limpar" button but not by limpar().
     */
    public Cliente clienteSelecionado;
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    public static BigDecimal descontoConta = BigDecimal.ZERO;

    /**
     * Lazily created single instance; fechar sets it back to null so the next getInstancia builds
     * a new dialog with empty fields.
     */
    private static FormPesquisarContaReceberFiltroBoleto formPesquisaContaReceber;

    /**
     * Returns the live instance, creating it only when none exists. The focus request is queued
     * with invokeLater so it runs after the current event, when the caller has had a chance to
     * show the dialog; an existing instance is returned without touching focus.
     */
    public static FormPesquisarContaReceberFiltroBoleto getInstancia() {
        if (formPesquisaContaReceber == null) {
            formPesquisaContaReceber = new FormPesquisarContaReceberFiltroBoleto();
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
     * Last client search dialog opened from here; fechar drops the reference.
     */
    private JDialog janela;

    public FormPesquisarContaReceberFiltroBoleto() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Esc closes through fechar
        // whichever field or the table has focus; the window's own close button does nothing
        // because of DO_NOTHING_ON_CLOSE.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F4 opens the client search dialog from anywhere in the window, the same as the
        // "Pesquisar" button.
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaClienteContaReceberBoletoFiltro.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "F4");
        getRootPane().getActionMap().put("F4", f4Action);

        // F5 returns the cursor to the client code field with its text selected, so typing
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

        // Without auto-resize the preferred widths set below are kept as given and the table
        // scrolls sideways when they exceed the viewport.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        // JTable picks a default renderer by a column's class, so each registration below covers
        // every column of that class; Object.class is the fallback for classes with no entry of
        // their own.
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

        // Column 0 is the "estado" column from the spec string, the only one made editable.
        this.tableModel.setColEditable(0, true);
        // Replaces the placeholder DefaultTableModel from initComponents. Setting the model
        // rebuilds the table's columns, so the width settings must come after this line, not
        // before.
        tbRegistros.setModel(this.tableModel);

        // Widths in pixels per column index, in the order of the spec string; the total far
        // exceeds the scroll pane width, which is why auto-resize is off.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(450);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(400);

        // The client code field is the starting point of the usual flow: code, Enter, pending
        // accounts listed.
        txtPesquisaCodigo.grabFocus();
        txtPesquisaCodigo.selectAll();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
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

        // Window closing is left to fechar, reached through Esc or after a successful selection,
        // so the singleton field is always cleared on close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // No native title bar; the title is shown by the internal frame that fills the dialog.
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Selecionar Conta Receber");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        // Empty placeholder model; the constructor swaps in tableModel right after initComponents
        // returns.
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
        txtPesquisaNome.setFont(new java.awt.Font("Segoe UI", 0, 22)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(284, 30, 400, 35));

        jLabel2.setFont(new java.awt.Font("Segoe UI Condensed", 0, 24)); // NOI18N
        jLabel2.setText("Nome do cliente da operação");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(284, -1, 400, 30));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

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

        // Limits the client code to eight characters, so a numeric entry stays far below the range
        // of Long for parseLong.
        txtPesquisaCodigo.setDocument(new TextFieldLimit(8,true));
        txtPesquisaCodigo.setBackground(new java.awt.Color(204, 204, 204));
        txtPesquisaCodigo.setFont(new java.awt.Font("Segoe UI", 0, 22)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 30, 140, 35));

        jLabel4.setFont(new java.awt.Font("Segoe UI Condensed", 0, 24)); // NOI18N
        jLabel4.setText("Cód. cliente");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 0, 130, 30));

        txtPesquisaCodigoRegistro.setDocument(new TextFieldLimit(8,true));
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

        txtContaVencida.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        txtContaVencida.setText("Vencidas");
        txtContaVencida.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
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

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleDescription("");

        setBounds(0, 0, 887, 554);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * F1 opens the client search dialog; Enter moves on to the description field so a description
     * search can follow the client name.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            janela = FormPesquisaClienteContaReceberBoletoFiltro.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }

    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * The "Pesquisar" button only opens the client search dialog; it runs no account query itself.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        janela = FormPesquisaClienteContaReceberBoletoFiltro.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void tbRegistrosMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseMoved
    }//GEN-LAST:event_tbRegistrosMouseMoved

    /**
     * Clears the client code and name, the table and the selected client. The description and
     * account id fields keep their text.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        txtPesquisaNome.setText(null);
        txtPesquisaCodigo.setText(null);

        tableModel.clear();
        clienteSelecionado = null;
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Enter with a code loads that client and its accounts; Enter on a blank field opens the
     * client search dialog instead.
     */
    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (StringUtils.isNotBlank(txtPesquisaCodigo.getText().trim())) {
                buscarClientePeloId();
            } else {
                janela = FormPesquisaClienteContaReceberBoletoFiltro.getInstancia();
                ChamarDialog.chamar(janela, true);
            }

        }
    }//GEN-LAST:event_txtPesquisaCodigoKeyPressed

    /**
     * The key listener runs before JTable's own Enter binding moves the selection down, so the row
     * selected is the one highlighted when Enter was pressed.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionarConta();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * Enter with an id loads accounts by id; on a blank field it just moves to the client code
     * field.
     */
    private void txtPesquisaCodigoRegistroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoRegistroKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (StringUtils.isNotBlank(txtPesquisaCodigoRegistro.getText().trim())) {
                buscarPeloIdDaConta();
            } else {
                txtPesquisaCodigo.grabFocus();
                txtPesquisaCodigo.selectAll();
            }

        }
    }//GEN-LAST:event_txtPesquisaCodigoRegistroKeyPressed

    /**
     * A description search needs a client. If none is set, the client search dialog is opened and
     * clienteSelecionado is checked again once chamar returns; if it is still null the user is
     * told no client was given and no query runs.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (clienteSelecionado != null) {
                buscarPorDescricao();
            } else {
                janela = FormPesquisaClienteContaReceberBoletoFiltro.getInstancia();
                ChamarDialog.chamar(janela, true);

                if (clienteSelecionado != null) {
                    buscarPorDescricao();
                } else {
                    MensagemUtil.mensagemGrande("Cliente não foi informado na busca");
                }

            }

        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        selecionarConta();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Loads the selected client's PENDENTE accounts. Any exception is logged through ErroERPUtil
     * and the empty list is returned, so a failed query shows an empty table instead of
     * propagating.
     */
    private List<ContaReceber> listar() {
        ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();

        try {
            list = contaReceberRepository.byClienteAndEstado(clienteSelecionado, EEstadoConta.PENDENTE);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Loads accounts by account id, without restricting to the selected client or to PENDENTE;
     * failures are logged and yield an empty list.
     */
    private List<ContaReceber> listarPorId(Long id) {
        ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();

        try {
            list = contaReceberRepository.findAllById(id);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * The description is trimmed and upper-cased before querying PENDENTE accounts of the selected
     * client; failures are logged and yield an empty list.
     */
    private List<ContaReceber> listarDescricao() {
        ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<>();

        try {
            list = contaReceberRepository.byDescricaoAndEstadoAndCliente(txtDescricao.getText().trim().toUpperCase(), EEstadoConta.PENDENTE, clienteSelecionado);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Clears the table and the client code and name fields but keeps clienteSelecionado, so a
     * following description search still targets the previous client.
     */
    public void limpar() {
        tableModel.clear();
        txtPesquisaCodigo.setText(null);
        txtPesquisaNome.setText(null);
    }

    /**
     * Fills the table from listar, filtered to VENCIDA when the checkbox is ticked, then moves
     * focus to the table with the first row selected. The selection model does not check the row
     * count, so row 0 is "selected" even on an empty table; selecionarConta guards against that.
     */
    public void setarDados() {
        if (txtContaVencida.isSelected()) {
            tableModel.setData(filtrarContasVencidas(listar()));
        } else {
            tableModel.setData(listar());
        }

        tbRegistros.requestFocus();

        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Same as setarDados but sourced from listarPorId with the given id.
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

    public JTable getTbContaRecebers() {
        return tbRegistros;
    }

    public void setTbContaRecebers(JTable tbContaRecebers) {
        this.tbRegistros = tbContaRecebers;
    }

    /**
     * Clearing the static instance before dispose makes the next getInstancia build a new dialog
     * instead of returning this disposed one.
     */
    public void fechar() {
        janela = null;
        formPesquisaContaReceber = null;

        this.dispose();
    }

    /**
     * Parses the code and looks the client up. Text that is not a whole number makes
     * Long.parseLong throw NumberFormatException, which is not caught here. If no client is found,
     * nothing changes: the previous client and table stay as they were.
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
            janela = FormPesquisaClienteContaReceberBoletoFiltro.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Fills the table from listarDescricao, applying the VENCIDA filter when ticked, then focuses
     * the table with row 0 selected.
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
     * After loading, focus goes back to the id field with its text selected, overriding the table
     * focus set by setarDadosPorId so another id can be typed at once.
     */
    private void buscarPeloIdDaConta() {
        if (txtPesquisaCodigoRegistro.getText().trim().length() > 0) {
            Long id = Long.parseLong(txtPesquisaCodigoRegistro.getText().trim());
            setarDadosPorId(id);

            txtPesquisaCodigoRegistro.grabFocus();
            txtPesquisaCodigoRegistro.selectAll();
        }
    }

    /**
     * Keeps only accounts whose estado equals VENCIDA. For example, three accounts with estados
     * PENDENTE, VENCIDA, VENCIDA yield the last two; an account with a null estado makes
     * getEstado().equals throw NullPointerException.
     */
    private List<ContaReceber> filtrarContasVencidas(List<ContaReceber> contas) {
        return contas.stream()
                .filter(conta -> conta.getEstado().equals(EEstadoConta.VENCIDA))
                .collect(Collectors.toList());
    }

    /**
     * The upper-bound check matters because setSelectionInterval(0, 0) leaves row 0 selected on an
     * empty table. The view row is used directly as the model index, which holds while the table
     * has no sorter. After handing the account over, the dialog closes through fechar.
     */
    private void selecionarConta() {
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1 && vwSelected < tableModel.getRowCount()) {
            ProcessandoRotina.exibir();
            ContaReceber contaReceber = tableModel.getValue(vwSelected);
            FormBoletoFiltrarRegistros.getInstancia().setarConta(contaReceber);
            ProcessandoRotina.fechar();
            fechar();
        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JCheckBox txtContaVencida;
    /**
     * These text fields are static, so every instance shares them and each new dialog's
     * initComponents reassigns them; the invokeLater in getInstancia therefore reaches the fields
     * of the newest instance.
     */
    public static javax.swing.JTextField txtDescricao;
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaCodigoRegistro;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
