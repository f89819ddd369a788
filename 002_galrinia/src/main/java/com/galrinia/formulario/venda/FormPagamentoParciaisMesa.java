/*
 * Shows the partial payments already recorded on one sale in an undecorated modal dialog and lets
 * the user remove one of them. When the window first opens, the sale's partial payments are sorted
 * by payment-type name and loaded into a three-column table. Removal works from either the button
 * or the table's right-click menu. It takes the selected row back out of the sale, saves the whole
 * sale through VendaRepository, then reloads the table from the sale. One shared instance is kept
 * in a static field by getInstancia and cleared by fechar, which Escape, the close icon and the
 * footer link all call.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPagamentoParciaisMesa extends javax.swing.JDialog {

    /**
     * The sale being edited. Removals change this object directly, and the table is always rebuilt
     * from it rather than from the database.
     */
    private Venda venda;
    private final AnnotationResolver resolver;
    /**
     * Holds the rows shown in tbRegistros. setData replaces its whole contents on every reload.
     */
    private final ObjectTableModel<VendaPagamentoParcial> tableModel;

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. While it is non-null, later getInstancia calls
     * return this same dialog, whatever sale they pass.
     */
    private static FormPagamentoParciaisMesa formPagamentoPreVenda;
    private BotaoLink botaoLink1;
    private BotaoLink btRemoverPagamento;
    private JPanel centro;
    private JButton jButton1;
    private JLabel jLabel15;
    private JPanel jPanel1;
    private JPopupMenu jPopupMenu1;
    private JMenuItem menuPagamento;
    private JPanel panelLancamento;
    private JPanel panelLancamentoBotoes;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape1;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;

    public FormPagamentoParciaisMesa(Venda venda) {
        // Must run first, because it creates tbRegistros, scrollPane and the rest of the
        // components configured below.
        initComponents();
        this.venda = venda;
        // A fully transparent background on the undecorated window lets only the painted panels
        // show.
        this.setBackground(new Color(0, 0, 0, 0));
        resolver = new AnnotationResolver(VendaPagamentoParcial.class);
        // Each "path:Header" pair becomes one column; the path is resolved on each
        // VendaPagamentoParcial, so "tipoPagamento.nome" reads getTipoPagamento().getNome().
        tableModel = new ObjectTableModel<>(resolver, "tipoPagamento.id:Código,tipoPagamento.nome:Pagamento,valor:Valor");

        StripedCellRenderer renderer = new StripedCellRenderer(32);

        // With auto-resize off, the preferred widths below are the real column widths (100 + 350 +
        // 195 = 645 px), and any extra space is left blank instead of stretched.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setModel(tableModel);
        tbRegistros.setRowHeight(75);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(195);

        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // A renderer set on a column takes precedence over the table's default renderer, so every
        // column uses the striped renderer whatever class the model reports.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        this.tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                // Builds a new header component for every header cell that is painted, with the
                // header text as its label.
                TableHeader h = new TableHeader(value + "", 24);

                // Looks the column up by its header text, so only the "Código" header is
                // left-aligned; the other headers keep TableHeader's own alignment.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(LEFT);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog from whichever component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the shared dialog. The venda argument is used only when a new instance is
     * built, so showing another sale needs fechar to run first and clear the static field.
     */
    public static FormPagamentoParciaisMesa getInstancia(Venda venda) {
        if (formPagamentoPreVenda == null) {
            formPagamentoPreVenda = new FormPagamentoParciaisMesa(venda);
        }

        return formPagamentoPreVenda;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuPagamento = new javax.swing.JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jPanel1 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelLancamentoBotoes = new javax.swing.JPanel();
        btRemoverPagamento = new com.galrinia.formulario.componente.botao.BotaoLink();
        rodape1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();

        menuPagamento.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        menuPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png"))); // NOI18N
        menuPagamento.setText("Remover pagamento");
        menuPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(703, 490));
        setMinimumSize(new java.awt.Dimension(703, 490));
        // Modal, so a caller's setVisible(true) blocks until the dialog is disposed; min, max and
        // preferred sizes are all fixed at 703x490.
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(703, 490));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel1.setRequestFocusEnabled(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(255, 255, 0));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("PAGAMENTOS PARCIAIS REGISTRADOS");
        jLabel15.setMinimumSize(new java.awt.Dimension(40, 40));
        jLabel15.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel1.add(jLabel15, java.awt.BorderLayout.CENTER);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/icons8_close_20px.png"))); // NOI18N
        jButton1.setBorder(null);
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.setFocusable(false);
        jButton1.setPreferredSize(new java.awt.Dimension(50, 50));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, java.awt.BorderLayout.EAST);

        titulo.add(jPanel1, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        // CardLayout holding a single card, "cardLancamento", so that panel always fills the
        // center.
        centro.setLayout(new java.awt.CardLayout());

        panelLancamento.setOpaque(false);
        panelLancamento.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPane.setOpaque(false);

        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Right-clicking the table opens the "Remover pagamento" menu, which leads to the same
        // removal as the button.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelLancamentoBotoes.setOpaque(false);
        panelLancamentoBotoes.setPreferredSize(new java.awt.Dimension(50, 50));
        panelLancamentoBotoes.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 50, 5));

        btRemoverPagamento.setBackground(new java.awt.Color(204, 204, 204));
        btRemoverPagamento.setForeground(new java.awt.Color(102, 102, 102));
        btRemoverPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/remover_pagamento.png"))); // NOI18N
        btRemoverPagamento.setText("Remover pagamento");
        btRemoverPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btRemoverPagamento.setPreferredSize(new java.awt.Dimension(250, 40));
        btRemoverPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverPagamentoActionPerformed(evt);
            }
        });
        panelLancamentoBotoes.add(btRemoverPagamento);

        panelTabela.add(panelLancamentoBotoes, java.awt.BorderLayout.SOUTH);

        panelLancamento.add(panelTabela, java.awt.BorderLayout.CENTER);

        centro.add(panelLancamento, "cardLancamento");

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(200, 35));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        principal.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Same path as btRemoverPagamentoActionPerformed, so both entry points share the selection
     * check and the confirmation.
     */
    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoActionPerformed
        removerPagamento();
    }//GEN-LAST:event_menuPagamentoActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        fechar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void btRemoverPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRemoverPagamentoActionPerformed
        removerPagamento();
    }//GEN-LAST:event_btRemoverPagamentoActionPerformed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * The table is filled here, when the window is opened, rather than in the constructor.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        setarPagamentos();
    }//GEN-LAST:event_formWindowOpened

    /**
     * Rebuilds the table from the sale's current partial payments. Both the window-open handler
     * and each successful removal call it.
     */
    private void setarPagamentos() {
        List<VendaPagamentoParcial> pagamentos = new ArrayList<>();
        pagamentos = venda.getPagamentoParciais();
        
        // Sorts a new list by payment-type name using case-sensitive String order, for example
        // "Pix", "Cartão", "Dinheiro" become "Cartão", "Dinheiro", "Pix". A payment with a null
        // type or name makes the comparator throw.
        pagamentos = pagamentos.stream().sorted((p1, p2) -> p1.getTipoPagamento().getNome().compareTo(p2.getTipoPagamento().getNome()))
                .collect(Collectors.toList());
        tableModel.setData(pagamentos);
    }

    /**
     * Clearing the static field makes the next getInstancia build a fresh dialog for whatever sale
     * it receives.
     */
    private void fechar() {
        janela = null;
        formPagamentoPreVenda = null;
        dispose();
    }

    /**
     * Returns true when no row is selected, which is the case removerPagamento rejects.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void removerPagamento() {
        if (isRegistroSelecionado()) {
            // Uses the instance from getInstancia as the warning's parent; if the static field is
            // null at that moment, that call builds a new dialog.
            NotifyManager.aviso(getInstancia(venda), "Selecione um pagamento para remover");
            return;
        }

        // Nothing changes unless the user confirms.
        if (MensagemUtil.confirmacao("<html><h1><font color=\"red\">Remover o pagamento selecionado ?</font></h1></hmtl>")) {
            // getSelectedRow returns the lowest selected index, so with several rows selected only
            // that one is removed. No row sorter is installed, so the view index matches the model
            // index.
            VendaPagamentoParcial vendaPagamento = tableModel.getValue(tbRegistros.getSelectedRow());
            // Removes the payment from the sale in memory first, so the save below persists the
            // sale without it.
            venda.removerPagamentoParcial(vendaPagamento);
            // A new repository is created for each removal and saves the whole sale, not just the
            // removed payment.
            VendaRepository repository = new VendaRepository();
            repository.salvar(venda);

            // Reloads from the sale so the removed row disappears and the name order is reapplied.
            setarPagamentos();

        }
    }
}
