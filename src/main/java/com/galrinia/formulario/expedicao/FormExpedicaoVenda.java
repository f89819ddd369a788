/*
 * Shows a dialog that lists sales waiting for their delivery items to be checked. It lets the
 * operator confirm a sale or print its delivery check receipt. Rows come from VendaRepository into
 * an ObjectTableModel, and the list reloads on Enter in the description field, on the Atualizar
 * button and on a java.util.Timer whose interval comes from the company configuration. Confirming
 * opens FormExpedicaoConfirmacao when the configuration asks for item-by-item checking; otherwise
 * it asks for authorization, updates and saves the sale, prints the receipt and reloads. A static
 * field keeps one dialog for getInstancia, and every close path clears it so the next call builds
 * a new dialog.
 */
package com.galrinia.formulario.expedicao;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.EstadoVendaCellRender;
import com.galrinia.util.cellrenderer.LocalVendaCellRender;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormExpedicaoVenda extends javax.swing.JDialog {
    public static CFOP cfopDevolucao;
    /**
     * Single instance handed out by getInstancia; it is set back to null by Escape, the
     * window-closing listener and fecharJanela, so a closed dialog is never returned again.
     */
    private static FormExpedicaoVenda formVendas;
    /**
     * Holds the FormExpedicaoConfirmacao dialog opened by confirmar; it is cleared together with
     * formVendas on every close path.
     */
    private JDialog janela;
    private VendaRepository repository;
    private VendaFiltro filtro;
    private AnnotationResolver resolver = new AnnotationResolver(Venda.class);
    /**
     * Each "property:HEADER" pair becomes one column resolved against Venda, giving five columns
     * in this order (caixa.id follows a nested property); the constructor's width settings address
     * them by index 0 to 4, so reordering this string shifts those widths.
     */
    public final ObjectTableModel<Venda> tableModel = new ObjectTableModel<>(resolver, "id:VENDA,localVenda:LOCAL,caixa.id:CAIXA,descricao:CLIENTE/DESCRIÇÃO,dtVenda:CRIAÇÃO");
    /**
     * Creates new form FormExpedicaoVenda
     */
    public FormExpedicaoVenda() {
        // Must run first, because it creates tbRegistros and the other components that the rest of
        // the constructor configures.
        initComponents();
        repository = new VendaRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the preferred widths set below are kept as given, and the scroll
        // pane shows a horizontal bar if they exceed its width.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        final TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasGrande(2);
        final TableCellRenderer iconeRenderer = new EstadoVendaCellRender();
        final TableCellRenderer localVendaRenderer = new LocalVendaCellRender();
        final TableCellRenderer dataRenderer = new DateCellRendererGrande();
        tbRegistros.setRowHeight(30);
        TableCellRenderer rendererMedio = new MyCellRendererLetraGrande();
        // JTable picks a default renderer by the class each model column reports, so these
        // registrations only take effect for columns whose values have a matching type.
        tbRegistros.setDefaultRenderer(Date.class, dataRenderer);
        tbRegistros.setDefaultRenderer(Long.class, rendererMedio);
        tbRegistros.setDefaultRenderer(Object.class, rendererMedio);
        tbRegistros.setDefaultRenderer(ELocalVenda.class, localVendaRenderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(EEstadoVendaEnun.class, iconeRenderer);
        tbRegistros.setDefaultRenderer(Integer.class, rendererMedio);
        // Replaces the placeholder DefaultTableModel from initComponents, which rebuilds the
        // column model; the widths must be set after this line or they would be applied to the
        // discarded placeholder columns.
        tbRegistros.setModel(tableModel);
        // The five widths add up to 960 px, which fits inside the 980 px scroll pane placed by
        // initComponents.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(450);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(250);
        // define uma só seleção por vez
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Bound at the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child has focus; it does the same three steps as fecharJanela.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            janela = null;
            formVendas = null;
            dispose();
        }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //ação janela close
        this.addWindowListener(new java.awt.event.WindowAdapter() {
        @Override
        public void windowClosing(java.awt.event.WindowEvent e) {
        janela = null;
        formVendas = null;
        dispose();
        }

        });
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
        }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);
        // Loads the table once right away, because the timer's first run only comes after one full
        // interval.
        listar();
        // intervalo configurado em minutos, convertido para milissegundos
        long TEMPO = (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTempoVerificarVendaNaoConfirmada().intValue()*1000) * 60;
        // The task runs on the Timer's own thread rather than the thread that built the dialog.
        Timer timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                listar();
            }
        };
        // TEMPO is both the first delay and the period; a configured value of 0 makes the period
        // 0, and scheduleAtFixedRate then throws IllegalArgumentException out of the constructor.
        timer.scheduleAtFixedRate(timerTask, TEMPO, TEMPO);
    }

    /**
     * Lazily creates the dialog on first use and returns the same object until one of the close
     * paths clears formVendas.
     */
    public static FormExpedicaoVenda getInstancia() {
        if (formVendas == null) {
            formVendas = new FormExpedicaoVenda();
        }

        return formVendas;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtDescricao = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btEditar = new javax.swing.JButton();
        btImprimir = new javax.swing.JButton();
        btDetalhar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtConferenciaConfirmadas = new javax.swing.JCheckBox();
        txtVenda = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();

        jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 24));
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pedido.png"))); // NOI18N
        jMenuItem1.setText("Visualizar venda");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Recebimento de produtos");
        // Without decorations there is no title bar or close box, so Escape and the Sair button
        // are the ways the user closes this screen.
        setUndecorated(true);

        jInternalFrame1.setTitle("Conferência de venda para entrega");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Placeholder model only; the constructor swaps in tableModel right after initComponents
        // returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // The right-click menu offers "Visualizar venda", which runs the same visualizar as the
        // Imprimir button.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, 980, 420));

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 18));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 100, 690, 30));

        // The grid has room for six cells but holds four buttons, so each button takes one
        // equal-width cell.
        jPanel2.setLayout(new java.awt.GridLayout(1, 6));

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 18));
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/processo.png"))); // NOI18N
        btEditar.setText("Atualizar");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        jPanel2.add(btEditar);

        btImprimir.setFont(new java.awt.Font("Tahoma", 0, 18));
        btImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/visualizar.png"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel2.add(btImprimir);

        btDetalhar.setFont(new java.awt.Font("Tahoma", 0, 18));
        btDetalhar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/visualizar.png"))); // NOI18N
        // Despite its field name, this button is labelled Confirmar and runs confirmar, the same
        // action as a double-click on a row.
        btDetalhar.setText("Confirmar");
        btDetalhar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btDetalhar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDetalharActionPerformed(evt);
            }
        });
        jPanel2.add(btDetalhar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 18));
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/importar.png"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 980, 50));

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("CONFERÊNCIA DE VENDA PARA ENTREGA");
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 980, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel4.setText("Cliente/Descrição");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 80, 310, 18));

        txtConferenciaConfirmadas.setFont(new java.awt.Font("Tahoma", 0, 18));
        txtConferenciaConfirmadas.setText("Confirmadas");
        jInternalFrame1.getContentPane().add(txtConferenciaConfirmadas, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 100, 160, -1));

        txtVenda.setDocument(new TextFieldLimit(10, true));
        txtVenda.setFont(new java.awt.Font("Tahoma", 0, 18));
        txtVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVendaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 100, 125, 30));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel5.setText("Venda");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 80, 125, 18));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter reloads the list using the current description text and the Confirmadas checkbox.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            listar();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        listar();
    }//GEN-LAST:event_btEditarActionPerformed

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharJanela();
    }//GEN-LAST:event_btSairActionPerformed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // The first click of a double-click has already selected the row, so confirmar finds a
        // selection when it runs.
        if(evt.getClickCount() == 2){
            confirmar();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btDetalharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDetalharActionPerformed
        confirmar();
    }//GEN-LAST:event_btDetalharActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        visualizar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        visualizar();
    }//GEN-LAST:event_btImprimirActionPerformed

    private void txtVendaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtVendaKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            listarPorVenda();
        }
    }//GEN-LAST:event_txtVendaKeyPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btDetalhar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btSair;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JCheckBox txtConferenciaConfirmadas;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtVenda;
    // End of variables declaration//GEN-END:variables

    public void listar() {
        // The description is trimmed before filtering, and the checkbox state is read on each
        // call, so ticking Confirmadas takes effect only on the next reload.
        tableModel.setData(repository.buscarVendaPendenteConfirmacao(txtDescricao.getText().trim(), txtConferenciaConfirmadas.isSelected()));
    }

    // retorna true quando nenhuma linha está selecionada
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void confirmar() {
        // Comparing to false means a row is selected, given that isRegistroSelecionado returns
        // true for an empty selection.
        if (isRegistroSelecionado() == false) {
            // The view row index goes straight to the model; this works because no row sorter is
            // installed, so view and model rows match.
            int vwSelected = tbRegistros.getSelectedRow();
            Venda venda = tableModel.getValue(vwSelected);
            // A sale whose items are already marked as verified is refused with a message, so it
            // cannot be confirmed twice.
            if (venda.getVerificadoItensEntrega()) {
                MensagemUtil.mensagemGrande("<html><h1>Registro já foi confirmado itens para entrega</h1></html>");
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()) {
                janela = FormExpedicaoConfirmacao.getInstancia();
                // The sale is handed to the confirmation dialog before ChamarDialog.chamar shows
                // it, so that screen opens with this sale already set.
                FormExpedicaoConfirmacao.getInstancia().setarVenda(venda);
                ChamarDialog.chamar(janela, true);
            } else {
                // Nothing is changed unless the authorization prompt returns true; on approval the
                // sale is updated, saved, its receipt is shown, and the list reloads so the table
                // reflects the saved state.
                if (ChamarDialog.confirmarAutorizacao()) {
                    venda.verificarItensVendaTotal();
                    repository.salvar(venda);
                    VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                    impressora.visualizarCupomDeConferenciaDeEntrega(venda);
                    this.listar();
                }
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro</h1></html>");
        }
    }

    /**
     * Clearing formVendas makes getInstancia build a fresh dialog the next time it is called.
     */
    public void fecharJanela() {
        janela = null;
        formVendas = null;
        dispose();
    }

    private void visualizar() {
        Venda venda;
        if (isRegistroSelecionado() == false) {
            int vwSelected = tbRegistros.getSelectedRow();
            venda = tableModel.getValue(vwSelected);
            // The table row is swapped for a copy reloaded by id, and the query is chosen from two
            // flags: for example, a sale with a client but no payments uses comItensSemPagamento,
            // and one with neither uses comItensSemClienteSemPagamento.
            if (venda.getVendaComCliente()) {
                if (venda.comPagamentos()) {
                    venda = repository.comItens(venda.getId());
                } else {
                    venda = repository.comItensSemPagamento(venda.getId());
                }
            } else {
                if (venda.comPagamentos()) {
                    venda = repository.comItensSemCliente(venda.getId());
                } else {
                    venda = repository.comItensSemClienteSemPagamento(venda.getId());
                }
            }
            // The receipt is built from the reloaded sale, not from the row object shown in the
            // table.
            VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
            impressora.visualizarCupomDeConferenciaDeEntrega(venda);
        } else {
            // Unlike confirmar, this message also passes a dialog title and an extra numeric
            // argument to mensagemGrande.
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)", "Reimpressão de vendas", 2);
        }
    }

    private void listarPorVenda() {
        // Searches by the sale number typed in txtVenda, converted with CampoUtil.converteLong,
        // and ignores both the description field and the Confirmadas checkbox.
        tableModel.setData(repository.buscarVendaPendenteConfirmacaoPorId(CampoUtil.converteLong(txtVenda)));
    }
}
