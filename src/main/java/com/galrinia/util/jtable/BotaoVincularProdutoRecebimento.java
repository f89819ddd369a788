/*
 * Renders a magnifier button on received invoice items and, on click, links the clicked item to a
 * registered product. One instance is renderer and editor of the column.
 * getTableCellEditorComponent records the row being edited, and actionPerformed acts on that row
 * rather than on the table selection. Linking runs only for fiscal receipts, and an existing link
 * to another product blocks it with a message. Otherwise the product is looked up by the item's
 * cEAN, then linked and registered under the supplier's code. If none is found, the user may open
 * a product form prefilled from the item, and the items form then rechecks it.
 */
package com.galrinia.util.jtable;

import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.helpers.estoque.RegistrarEntradaProdutoCodigoFornecedor;
import com.galrinia.helpers.estoque.VerificaExistenciaProdutoVinculado;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class BotaoVincularProdutoRecebimento extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    /**
     * Not final because the no-argument constructor leaves it and both buttons null.
     */
    private JTable table;
    private JButton renderButton;
    private JButton editButton;
    private String text;
    /**
     * Row of the cell last put into edit mode. It starts at 0 and is the row actionPerformed works
     * on.
     */
    private int linha = 0;
    private int coluna = 0;

    /**
     * Leaves every field unset; only the two-argument constructor installs the instance on a
     * column.
     */
    public BotaoVincularProdutoRecebimento() {
    }

    public BotaoVincularProdutoRecebimento(JTable table, int column) {
        super();
        this.table = table;
        renderButton = new JButton();
        renderButton = new JButton();
        renderButton.setBackground(new Color(204, 204, 204));
        renderButton.setFont(new Font("Segoe UI Semibold", 0, 12));
        renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png"))); // NOI18N
        renderButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setBackground(new Color(204, 204, 204));
        editButton.setFont(new Font("Segoe UI Semibold", 0, 18));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png"))); // NOI18N
        editButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Every branch paints the same grey; only the foreground changes, taking the selection
        // foreground for a selected cell without focus.
        if (hasFocus) {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(new Color(204, 204, 204));
        } else if (isSelected) {
            renderButton.setForeground(table.getSelectionForeground());
            renderButton.setBackground(new Color(204, 204, 204));
        } else {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(new Color(204, 204, 204));
        }
        return renderButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        text = (value == null) ? "" : value.toString();
        // Recorded here because the click arrives later in actionPerformed with no row of its own.
        linha = row;
        coluna = column;
        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return text;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ends edit mode before any dialog or message appears.
        this.fireEditingStopped();
        // linha holds a row index given by JTable or its initial 0, so the item at that index is
        // read from the model.
        if (linha > -1) {
            ObjectTableModel<RecebimentoProdutoItem> tableModel = (ObjectTableModel) table.getModel();
            RecebimentoProdutoItem objeto = tableModel.getValue(linha);
            if (objeto != null) {
                //Somente se for realizado o recebimento fiscal ele permite a vincular
                if (objeto.getRecebimentoProduto().getRecebimentoFiscal()) {
                    VerificaExistenciaProdutoVinculado verificaExistenciaProdutoVinculado = new VerificaExistenciaProdutoVinculado();

                    // registrarVinculo is the left operand, so it runs on every fiscal click. The
                    // block message appears only when it returns false and the item already has a
                    // product. A false result on an item with no product goes on to the lookup.
                    if (!verificaExistenciaProdutoVinculado.registrarVinculo(objeto.getRecebimentoProduto().getFornecedor(), objeto) && objeto.getProduto() != null) {
                        MensagemUtil.mensagemGrande("O item já está vinculado a outro produto<br/>"
                                + "Para realizar essa troca de vínculo, é necessário remover o item que está vinculado a ele.");
                    } else {
                        ProdutoRepository repository = new ProdutoRepository();
                        // The lookup key is the item's cEAN, and a null result leads to the
                        // not-found path below.
                        Produto p = repository.buscarCodidoBarrasIdSilencioso(objeto.getCean());

                        if (p != null) {
                            // The link is made on the item first, then recorded for the supplier,
                            // then the table repaints to show it.
                            objeto.vincular(p);
                            //Inserir no registro de leitura de código do erp-xml
                            RegistrarEntradaProdutoCodigoFornecedor registraEntradaCodigoFornecedor = new RegistrarEntradaProdutoCodigoFornecedor();
                            registraEntradaCodigoFornecedor.registrarVinculo(objeto.getRecebimentoProduto().getFornecedor(), objeto);
                            tableModel.fireTableDataChanged();
                            NotifyManager.sucesso("Código " + objeto.getCean() + " localizado<br/>" + objeto.getDescricao());
                        } else {
                            NotifyManager.aviso("Nenhum produto encontrado com o código " + objeto.getCean());
                            MensagemUtil.mensagemGrande("Nenhum produto encontrado com o código " + objeto.getCean());
                            // Declining leaves the item unlinked, and accepting opens the product
                            // form built from this item.
                            if (MensagemUtil.confirmacao("Deseja cadastrar esse item  ?")) {

                                ProcessandoRotina.exibir("Estruturando novo cadastro...");
                                JDialog janela = FormCadastroProduto.getInstancia();
                                FormCadastroProduto.getInstancia().criarCloneEntradaXML(objeto);
                                ChamarDialog.chamar(janela, true);
                                // Called after the ChamarDialog call returns, so the items form
                                // can check the item against the product just created.
                                FormRecebimentoProdutoItens.getInstancia().verificarProdutoAposCadastrado();
                            }
                        }
                    }
                }
            } else {
                // Reached when the model holds null at linha.
                MensagemUtil.mensagemGrande("Item nulo ou vazio");
            }
        }
    }

}
