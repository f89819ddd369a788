/*
 * Renders a print icon in a table column and reprints the chosen sale when it is clicked. The
 * constructor installs one instance as renderer and editor of the column. Editing parses the cell
 * value into idVenda, and actionPerformed passes it to a SwingWorker that loads the sale through
 * the repository and reprints it off the event thread.
 */
package com.galrinia.util;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.helpers.venda.VendaReimpressaoPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Optional;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class VendaButtonImprimir extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    /**
     * Supplies the two sale lookups used by the background worker.
     */
    private VendaRepository repository;
    JTable table;
    BotaoLink renderButton;
    BotaoLink editButton;
    Long idVenda;
    Font f = new Font("Ubuntu", Font.BOLD, 10);

    public VendaButtonImprimir(VendaRepository repository, JTable table, int column) {
        this.repository = repository;
        this.table = table;
        //Configura button para ser desenhado.
        renderButton = new BotaoLink();
        renderButton.setOpaque(true);
        //Configura botão para aceitar eventos.
        editButton = new BotaoLink();
        editButton.setFocusPainted(false);
        editButton.setOpaque(true);
        editButton.addActionListener(this);

        editButton.setFont(f);
        editButton.setToolTipText("Imprimir venda");

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {

        // The icon is reloaded on every paint. Colors follow focus first, then selection;
        // otherwise the cell uses the table foreground with the look-and-feel button background.
        renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif")));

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
        return renderButton;
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value, boolean isSelected, int row, int column) {

        // The cell value is expected to be a String holding the sale id; null becomes 0, which
        // actionPerformed reports as not found.
        idVenda = (value == null) ? 0L : CampoUtil.converteLong((String)value);

        editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif")));

        return editButton;
    }

    public Object getCellEditorValue() {
        return idVenda;
    }

    public void actionPerformed(ActionEvent e) {
        // Editing stops before the lookup starts, and only ids above zero reach the database.
        fireEditingStopped();       
        if(idVenda > 0) {
            buscarVenda4Imprimir(idVenda);
        } else {
            MensagemUtil.mensagemGrande("Venda não lozalizada no banco de dados");
        }
    }

    private void reimprirCupomVenda(Venda venda) throws Exception {
        // Cancelled sales get a message instead of a reprint; sales in any other state go to
        // VendaReimpressaoPDV.
        if (venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            MensagemUtil.mensagemGrande("A venda selecionada para impressão está CANCELADA, não é possível reimprimir um venda cancelada!");
        } else {
            VendaReimpressaoPDV vendaReimpressaoPDV = new VendaReimpressaoPDV();
            vendaReimpressaoPDV.imprimir(venda);
        }
    }

    private void buscarVenda4Imprimir(Long id) {        
        // The lookup runs in the background so the table stays responsive. A sale not found by
        // comItens is retried with comItensSemCliente, and if both return null nothing is shown.
        // Any exception, including one from printing, is recorded through ErroERPUtil.
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                try {                    
                    Optional<Venda> venda = Optional.ofNullable(repository.comItens(id));
                    if (venda.isPresent()) {
                        reimprirCupomVenda(venda.get());
                    } else {
                        Optional<Venda> vendaSemCliente = Optional.ofNullable(repository.comItensSemCliente(id));
                        if (vendaSemCliente.isPresent()) {
                            reimprirCupomVenda(vendaSemCliente.get());
                        }
                    }
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
                return null;
            }
        };
        worker.execute();
    }
}
