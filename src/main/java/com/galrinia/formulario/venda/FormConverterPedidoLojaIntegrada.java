/*
 * Shows the orders in a table and turns the one the user picks into a sale for the window that
 * asked. setarDados stores the target JanelaDeVenda and fills the table from PedidoListaDTO. It
 * keeps the list of PedidoDTO in the same order as the model rows. converter maps the selected row
 * back to that list, fetches the order by its number, and has VendaLojaIntegrada fill a new Venda.
 * It then hands the Venda to the window and closes. Both fechar and the windowClosed listener
 * clear the static instance, so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.VendaLojaIntegrada;
import com.galrinia.integracao.lojaintegrada.pedido.ConsultarPedidoLojaIntegrada;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.lojaintegrada.dto.PedidoDTO;
import com.galrinia.lojaintegrada.dto.PedidoListaDTO;
import com.galrinia.modelo.Venda;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the paid and awaiting-payment orders of the online store and converts the chosen one into
 * a sale of the window that asked for them (JanelaDeVenda.setarPedidoLojaIntegrada): the order's
 * details are fetched and VendaLojaIntegrada builds the Venda with its client and items.
 */
public class FormConverterPedidoLojaIntegrada extends javax.swing.JDialog {

    /**
     * Shared instance, cleared by fechar and by windowClosed, so a closed dialog is never handed
     * out again.
     */
    private static FormConverterPedidoLojaIntegrada formConverterPedido;
    /**
     * Set by setarDados. It must be set before converter runs, because converter calls it
     * unchecked.
     */
    private JanelaDeVenda janelaDeVenda;
    /**
     * The entry at index i matches model row i of tbPedidos. It starts empty until setarDados
     * replaces it.
     */
    private List<PedidoDTO> pedidos = new ArrayList<>();

    public FormConverterPedidoLojaIntegrada() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
    }

    public static FormConverterPedidoLojaIntegrada getInstancia() {
        if (formConverterPedido == null) {
            formConverterPedido = new FormConverterPedidoLojaIntegrada();
        }
        return formConverterPedido;
    }

    /**
     * Shows the orders; the chosen one goes to janela.
     */
    public void setarDados(JanelaDeVenda janela, PedidoListaDTO lista) {
        janelaDeVenda = janela;
        // The list is replaced and the old rows are removed before new ones are added, so the
        // model indexes stay aligned with pedidos.
        pedidos = lista.getObjects();
        DefaultTableModel model = (DefaultTableModel) tbPedidos.getModel();
        model.setRowCount(0);
        for (PedidoDTO pedido : pedidos) {
            // An order without a client or situation shows an empty cell instead of failing.
            model.addRow(new Object[]{
                pedido.getNumero(),
                pedido.getCliente() != null ? pedido.getCliente().getNome() : "",
                pedido.getSituacao() != null ? pedido.getSituacao().getNome() : "",
                pedido.getValor_total(),
                pedido.getData_criacao()});
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tbPedidos = new JTable();
        btConverter = new JButton();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pedidos da loja integrada");
        // Also clears the shared instance when the window is closed from the title bar, which
        // disposes through DISPOSE_ON_CLOSE without going through fechar.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formConverterPedido = null;
            }
        });

        tbPedidos.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {"Pedido", "Cliente", "Situação", "Valor total", "Data"}
        ) {
            // Cells are read-only, so a double-click reaches the mouse listener instead of
            // starting an edit.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tbPedidos.setRowHeight(24);
        tbPedidos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbPedidos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A double-click on a row converts it, the same as the button.
                if (evt.getClickCount() == 2) {
                    converter();
                }
            }
        });
        jScrollPane1.setViewportView(tbPedidos);

        btConverter.setText("Converter em venda");
        btConverter.addActionListener(evt -> converter());

        btFechar.setText("Fechar (ESC)");
        btFechar.addActionListener(evt -> fechar());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btFechar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btConverter)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btConverter)
                    .addComponent(btFechar))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void converter() {
        int linha = tbPedidos.getSelectedRow();
        // With no row selected, getSelectedRow returns -1. The method shows a message and returns
        // without converting.
        if (linha < 0) {
            MensagemUtil.mensagemGrande("Selecione um pedido");
            return;
        }
        try {
            // convertRowIndexToModel turns the view row into the model row that indexes pedidos.
            // The order is then fetched again by its number, and the full result is what builds
            // the sale.
            PedidoDTO pedido = ConsultarPedidoLojaIntegrada.consultar(pedidos.get(tbPedidos.convertRowIndexToModel(linha)).getNumero());
            Venda venda = new Venda();
            new VendaLojaIntegrada().montarVenda(pedido, venda);
            janelaDeVenda.setarPedidoLojaIntegrada(venda);
            fechar();
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    /**
     * Drops the target window and the shared instance before disposing, so a later opening needs
     * setarDados again.
     */
    private void fechar() {
        janelaDeVenda = null;
        formConverterPedido = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btConverter;
    private JButton btFechar;
    private JScrollPane jScrollPane1;
    private JTable tbPedidos;
    // End of variables declaration//GEN-END:variables
}
