/*
 * Turns one JTable column into a button that removes a quote sale after confirmation. The same
 * object is installed as both renderer and editor of the column. Rendering looks the sale up by
 * the cell value to decide whether the button is shown, and editing stores the cell value as the
 * sale id in idVenda. The button's click reads that id, asks for confirmation and deletes the sale
 * through VendaRepository. Lookups try the sale with items first and then the variant without a
 * client.
 */
package com.galrinia.util;

import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Optional;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class VendaButtonFinalizarOrcamento extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    JTable table;
    JButton renderButton;
    JButton editButton;
    /**
     * Set by getTableCellEditorComponent and read by actionPerformed, so a click acts on the last
     * cell that entered edit mode.
     */
    Long idVenda;
    Font f = new Font("Ubuntu", Font.BOLD, 10);
    /**
     * One repository instance serves both the lookups made while rendering and the deletion.
     */
    VendaRepository repository = new VendaRepository();

    /**
     * Registers this object on the given column, replacing any renderer and editor that column
     * had.
     */
    public VendaButtonFinalizarOrcamento(JTable table, int column) {
        super();
        this.table = table;
        renderButton = new JButton();

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setFont(f);
        editButton.setToolTipText("Finalizar");

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
        
    }

    /**
     * Focus is checked before selection, so a focused cell keeps the normal button background even
     * when it is selected.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if (hasFocus) {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(UIManager.getColor("Button.background"));
        } else if (isSelected) {
            renderButton.setForeground(table.getSelectionForeground());
            renderButton.setBackground(table.getSelectionBackground());
        } else {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(UIManager.getColor("Button.background"));
        }
        // The icon is loaded from the classpath again on every render call.
        renderButton.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif")));
        
        // The cell value must be non-null and parse as a long; for example, "42" looks up sale 42,
        // and every render queries the repository.
        Optional<Venda> venda = Optional.ofNullable(buscarVenda(Long.parseLong((value.toString()))));
           
        if (venda.isPresent()) {
            
            // The button is shown and enabled only when a sale exists and the cell text equals
            // ETipoVenda.ORCAMENTO's string form; in every other case it is hidden and disabled.
            if (value.toString().equals(ETipoVenda.ORCAMENTO.toString())) {
                renderButton.setVisible(Boolean.TRUE);
                renderButton.setEnabled(Boolean.TRUE);
                
            } else {
                renderButton.setVisible(Boolean.FALSE);
                renderButton.setEnabled(Boolean.FALSE);
            }
            
        } else {
            renderButton.setVisible(Boolean.FALSE);
            renderButton.setEnabled(Boolean.FALSE);
        }
        
        return renderButton;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
           boolean isSelected, int row, int column) {

        // The value must be a Long; null becomes 0, which the click handler treats as not found.
        idVenda = value==null ? 0L : (Long)value;
        return editButton;
    }

    public Object getCellEditorValue() {
        return idVenda;
    }

    public void actionPerformed(ActionEvent e) {

        // Editing stops before the dialog, so the table leaves edit mode before the confirmation
        // and the deletion.
        fireEditingStopped();
        if (idVenda > 0L) {
            int retorno = MensagemUtil.mensagemConfirmacao("Remover orçamento ?");

            // The sale is deleted only when the confirmation returns YES_OPTION.
            if (retorno == JOptionPane.YES_OPTION) {
                removerOrcamento(idVenda);
            }

        } else {
            // Reached for an id of zero, which includes a null cell, or a negative id.
            MensagemUtil.mensagemGrande("Orçamento não lozalizado no banco de dados", "Remoção de orçamento" , JOptionPane.ERROR_MESSAGE);
        }
    }
    
     /**
      * The sale is fetched again before deleting, so an id with no matching sale is ignored
      * without a message.
      */
     private void removerOrcamento(Long id) {
        Optional<Venda> venda = Optional.ofNullable(buscarVenda(id));

        if (venda.isPresent()) {

            repository.excluir(venda.get());

        }

    }
    
    /**
     * Falls back to comItensSemCliente when comItens finds nothing, and returns null only if both
     * lookups find nothing.
     */
    private Venda buscarVenda(Long id) {

        Optional<Venda> venda = Optional.ofNullable(repository.comItens(id));

        if (venda.isPresent()) {

            return venda.get();

        } else {
            
            Optional<Venda> vendaSemCliente = Optional.ofNullable(repository.comItensSemCliente(id));
            
            if (vendaSemCliente.isPresent()) {
            
              return vendaSemCliente.get();
                
            }
            
            return null;
        }

    }
}
