/*
 * Lists reserved tables (MesaReservada records) in one dialog. The filter bar's description,
 * number and state values go into getFiltro, listar queries MesaReservadaRepository with that
 * filter, and the result fills an ObjectTableModel bound to tbRegistros. A popup menu on the table
 * either edits the selected row in FormCadastrarReservaDeMesa or deletes it through the repository
 * and then reruns the search. The dialog lives as one static instance returned by getInstancia;
 * Escape, the window close event and the Fechar button all go through fecharFormulario, which
 * clears that instance. After each successful search the description filter is cleared and the
 * state filter goes back to RESERVADA, while the number filter keeps its text.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.EstadoMesa;
import com.galrinia.modelo.MesaReservada;
import com.galrinia.repositorio.MesaReservadaRepository;
import com.galrinia.repositorio.filtro.MesaReservadaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCadastroReservaMesa extends javax.swing.JDialog {

    /**
     * Rebuilt from the filter fields on every getFiltro call; listar uses its own local copy, not
     * this field.
     */
    private MesaReservadaFiltro filtro;
    /**
     * Assigned only in listar, which the constructor calls, so removerMesaReservada can rely on it
     * being set once the dialog exists.
     */
    private MesaReservadaRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(MesaReservada.class);
    /**
     * Each comma-separated entry is a MesaReservada property path and its column header, so the
     * model has five columns in this order: id, estado, mesa.numero, dataReserva, descricao. The
     * column indexes used for widths below follow this order.
     */
    final ObjectTableModel<MesaReservada> tableModel = new ObjectTableModel(resolver, "id:CÓD,estado:Estado,mesa.numero:Mesa número,dataReserva:Reserva,descricao:Descrição");
    private JDialog janela;
    /**
     * Shared instance for getInstancia; fecharFormulario sets it back to null so a closed dialog
     * is never handed out again.
     */
    private static FormCadastroReservaMesa formMesaReservada;

    /**
     * The order matters here. initComponents must run first because the later steps use
     * tbRegistros and the filter fields. The renderers and column widths are set up before the
     * first listing, and that listing runs only after the filters hold their defaults.
     */
    public FormCadastroReservaMesa() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog from any focused child, such as the
        // filter text fields or the table, not only from the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes the window close event through fecharFormulario so the static instance is cleared
        // just as it is on Escape or the Fechar button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        /* TABELA */
        tableModel.setData(null);
        // With auto-resize off the columns keep the widths set below: 70+150+100+150+400 gives 870
        // pixels, which is wider than the 830-pixel table panel, so the scroll pane shows a
        // horizontal scroll bar.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();

        TableCellRenderer renderer2 = new LocalDateCellRendererGrande();
        tbRegistros.setRowHeight(20);
        // JTable picks a default renderer by the model's column class, so Long, EstadoMesa,
        // Integer and any other class fall back to the large-font renderer, while LocalDate
        // columns get the date renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(EstadoMesa.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDate.class, renderer2);

        // Keeps the id column (index 0) from being edited in place.
        tableModel.setColEditable(0, false);
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(400);

        // limparCampos calls limparFiltros again and also clears the number field, so both filters
        // start blank and the state filter is RESERVADA before the first listar.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());
    }

    /**
     * Creates the dialog lazily on first use and returns the same object until fecharFormulario
     * resets the field.
     */
    public static FormCadastroReservaMesa getInstancia() {
        if (formMesaReservada == null) {
            formMesaReservada = new FormCadastroReservaMesa();
        }
        return formMesaReservada;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtFiltroNumero = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtEstadoReserva = new UJComboBox();
        jButton1 = new javax.swing.JButton();

        jMenuItem2.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        jMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/120.png"))); // NOI18N
        jMenuItem2.setText("Alterar reserva");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem2);

        jMenuItem1.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png"))); // NOI18N
        jMenuItem1.setText("Remover reserva");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setUndecorated(true);
        // AbsoluteLayout places each child at the fixed x, y, width and height passed in its
        // AbsoluteConstraints, so resizing the window does not move the components.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de reserva de mesas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Reservar  mesa");
        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Fechar formulário");
        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btSair.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 830, 30));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Right-clicking the table opens the popup with the edit and remove items, which act on
        // the currently selected row.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Single selection ensures that edit and remove each work on exactly one record.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltroDescricao.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 15, 400, 20));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Descrição");
        panelFiltroDescricao.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Número");
        panelFiltroDescricao.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 0, 190, -1));

        txtFiltroNumero.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNumeroKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 15, 190, 20));

        jLabel8.setText("Estado");
        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        panelFiltroDescricao.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 0, 130, -1));

        txtEstadoReserva.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelFiltroDescricao.add(txtEstadoReserva, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 15, 130, 20));

        jButton1.setText("Pesquisar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelFiltroDescricao.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(721, 15, 107, 20));

        panelTabela.add(panelFiltroDescricao, java.awt.BorderLayout.PAGE_START);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 830, 370));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, -1, 370));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 400));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 840, 440));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the reservation form for a new entry; the list is not reloaded here, so new records
     * appear after the next search.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed

        janela = FormCadastrarReservaDeMesa.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Enter in the description field runs the same search as the Pesquisar button.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarMesaReservadas();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    /**
     * Only single clicks are handled; a double click reports a click count of 2 and is ignored.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 1) {
            pegaMesaReservadaSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btSairActionPerformed

    /**
     * Enter in the number field also triggers the search.
     */
    private void txtFiltroNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNumeroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarMesaReservadas();
        }
    }//GEN-LAST:event_txtFiltroNumeroKeyPressed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        removerMesaReservada();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        alterarMesaReservada();
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        pesquisarMesaReservadas();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Reloads the table with the current filters and puts focus back on the description field so
     * the user can type the next search.
     */
    public void pesquisarMesaReservadas() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * A new repository is created on every call and kept in the field. If filtrados throws, the
     * error is recorded through ErroERPUtil and the empty ArrayList is returned, so the table is
     * cleared and the filters keep what the user typed. On success limparFiltros resets the
     * description and state filters, but the number field keeps its text.
     */
    public List<MesaReservada> listar() {
        repository = new MesaReservadaRepository();
        List<MesaReservada> lista = new ArrayList();
        MesaReservadaFiltro filtro = getFiltro();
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
     * Text filters are upper-cased and then trimmed, so a description typed as " mesa " is sent as
     * "MESA". The cast assumes the combo box's selected item is an EstadoMesa, which holds as long
     * as pesquisarEstado is the only code that fills it.
     */
    public MesaReservadaFiltro getFiltro() {
        filtro = new MesaReservadaFiltro();
        filtro.setDescricao(txtFiltroDescricao.getText().toUpperCase().trim());
        filtro.setNumero(txtFiltroNumero.getText().toUpperCase().trim());
        filtro.setEstado((EstadoMesa) txtEstadoReserva.getSelectedItem());

        return filtro;
    }

    /**
     * Resets the description text and rebuilds the state list. The number field is cleared only in
     * limparCampos.
     */
    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
        pesquisarEstado();
    }

    /**
     * Removing all items first keeps the values from being added twice on repeated calls. Each
     * EstadoMesa value is then added once, and RESERVADA is selected as the default state filter.
     */
    private void pesquisarEstado() {

        txtEstadoReserva.removeAllItems();
        Arrays.asList(EstadoMesa.values()).forEach(estado -> txtEstadoReserva.addItem(estado, estado));
        txtEstadoReserva.setSelectedItem(EstadoMesa.RESERVADA);

    }

    /**
     * Clears every filter field, including the number that limparFiltros leaves alone, and focuses
     * the description field.
     */
    private void limparCampos() {
        limparFiltros();
        txtFiltroNumero.setText(null);
        txtFiltroDescricao.setText(null);
        txtFiltroDescricao.grabFocus();
    }

    /**
     * getSelectedRow returns -1 when no row is selected, and the method returns early in that
     * case. No row sorter is installed here, so the view row index is also the model index passed
     * to getValue.
     */
    public void pegaMesaReservadaSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        MesaReservada objeto = tableModel.getValue(vwSelected);

    }

    /**
     * Deletes the selected record without asking for confirmation. The delete is not wrapped in a
     * try block, so if excluir throws, the exception reaches the event handler and neither the
     * success message nor the refresh runs. On success the search reruns, which also resets the
     * description and state filters.
     */
    public void removerMesaReservada() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            MesaReservada objeto = tableModel.getValue(vwSelected);
            repository.excluir(objeto);
            MensagemUtil.mensagemGrande("<html><h1>MesaReservada removida com sucesso</h1></html>");
            pesquisarMesaReservadas();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro</h1></html>");
        }
    }

    /**
     * The selected record is passed to the form through alterar before the form is shown, so it
     * opens already loaded with that row. With no row selected, the user only gets a prompt.
     */
    private void alterarMesaReservada() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            MesaReservada objeto = tableModel.getValue(vwSelected);
            janela = FormCadastrarReservaDeMesa.getInstancia();
            FormCadastrarReservaDeMesa.getInstancia().alterar(objeto);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro</h1></html>");
        }
    }

    /**
     * Resets all filter fields without running a search, so the table keeps its current rows.
     */
    public void cancelar() {
        limparCampos();

    }

    /**
     * Clearing the static field makes the next getInstancia build a fresh dialog. dispose releases
     * this window, and the janela reference to the reservation form is dropped without closing
     * that form.
     */
    public void fecharFormulario() {
        formMesaReservada = null;
        janela = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    private javax.swing.JTable tbRegistros;
    private UJComboBox txtEstadoReserva;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtFiltroNumero;
    // End of variables declaration//GEN-END:variables
}
